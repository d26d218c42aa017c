/*
 * Stand-in for the MeiQia customer-service SDK (not served): setup keeps the app key and always
 * succeeds.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {

    static String appKey;

    /**
     * Keeps appKey and reports success to callback at once, with a client id made here.
     */
    public static void init(Context context, String appKey, OnInitCallback callback) {
        MQConfig.appKey = appKey;
        callback.onSuccess("client-" + appKey);
    }
}
