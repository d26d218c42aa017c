/*
 * Stand-in for the Alibaba Baichuan trade SDK (not served): instead of opening the page in the
 * shop's app through the SDK, it hands the URL to the system (Intent.ACTION_VIEW), which opens it
 * in the shop's app or a browser.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    /**
     * Opens url with an ACTION_VIEW intent. callback gets onTradeSuccess once the page is handed
     * over, or onFailure(-1, message) when the url is empty or nothing can open it. The web view,
     * its clients and the parameters are not used here.
     */
    public static void openByUrl(Activity activity, String identity, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(-1, "链接为空");
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            callback.onFailure(-1, "未找到可以打开链接的应用");
            return;
        }
        callback.onTradeSuccess(new AlibcTradeResult());
    }
}
