package com.ak.jhg.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ak.jhg.MyApplication;

/**
 * Network state.
 */
public class NetUtils {

    /**
     * The type of the active connection ("WIFI", "MOBILE", ...), or "NONE" when there is none.
     */
    public static String getConnectedType() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getConText()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        String type = info != null && info.isConnected() ? info.getTypeName() : null;
        return type == null ? "NONE" : type;
    }
}
