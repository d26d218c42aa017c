/*
 * Stand-in for the lzyzsd JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves.
 * Here: a WebView (JavaScript on) that lets its page call app code by name. The page sees one
 * object, window.WebViewJavascriptBridge, and calls
 *     WebViewJavascriptBridge.callHandler(handlerName, data, callbackId)
 * which runs, on the main thread, the BridgeHandler registered under that name with data. When the
 * handler answers through its CallBackFunction and the page gave a callbackId, the page gets
 *     window.WebViewJavascriptBridgeCallback(callbackId, answer)
 * evaluated. Unknown names are ignored.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageBridge(), "WebViewJavascriptBridge");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** The object the page sees as window.WebViewJavascriptBridge. */
    public class PageBridge {

        /** Called by the page (on the WebView's JavaScript thread); the handler runs on the main thread. */
        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId != null) {
                                evaluateJavascript("window.WebViewJavascriptBridgeCallback(" + JSONObject.quote(callbackId)
                                        + "," + JSONObject.quote(answer) + ")", null);
                            }
                        }
                    });
                }
            });
        }
    }
}
