/*
 * Stand-in for the JD Kepler SDK (not served): setup always succeeds, and a JD page is handed to
 * the system (Intent.ACTION_VIEW), which opens it in the JD app or a browser, instead of the SDK's
 * own web view.
 */
package com.kepler.jd.login;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    /**
     * Reports success to listener at once.
     */
    public static void asyncInitSdk(Application application, String appKey, String appSecret,
                                    AsyncInitListener listener) {
        listener.onSuccess();
    }

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    /**
     * Opens url with an ACTION_VIEW intent and reports to action: 1 when it starts, then 5 when
     * the page was handed over or 3 when nothing can open it.
     */
    public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter,
                                   OpenAppAction action) {
        action.onStatus(1, url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            action.onStatus(3, url);
            return;
        }
        action.onStatus(5, url);
    }
}
