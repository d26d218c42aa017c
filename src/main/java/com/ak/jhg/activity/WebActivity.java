/*
 * Hosts a WebView that loads the page named in the launching intent and watches for an
 * authorization callback URL. Every navigation passes through the WebViewClient. Links with a
 * fixed set of app schemes, or one web prefix, go to the system as view intents, and all other
 * links load in place. When a finished page matches the success URL, its code query value is
 * extracted and sent by bindUserInfo. Success there triggers updateUserInfo, and only when that
 * second request succeeds is the user JSON stored and the screen closed. Both requests build the
 * same three headers from the stored token, a random nonce and one timestamp.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ak.jhg.MyApplication;
import com.ak.jhg.R;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.model.TbAuthModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.widget.ToastViews;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends AppCompatActivity{
    private TextView txtTitle;
    private RelativeLayout layClose;
    /**
     * One model instance serves both requests: saveTbCode in bindUserInfo and getFullUserInfo in
     * updateUserInfo.
     */
    private TbAuthModel model = new TbAuthModel();

    private WebView webView;

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Once loading reaches 100, network images are unblocked, so the page's images load
            // after the page itself is complete.
            if (newProgress == 100) {
                view.getSettings().setBlockNetworkImage(false);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };

    private WebViewClient client = new WebViewClient() {
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The match is a substring test on the whole URL, so extra query parameters before or
            // after the code still count as success.
            if(url.contains("https://h5.shop.example/taobao/auth/success?code=")){
                new ToastViews(WebActivity.this, R.layout.toast_center, "淘宝登录授权成功，请稍后即将返回折耳兔").show(3);
               // Takes the text after "code=": indexOf finds the first "code", and adding 5 skips
               // the five characters "code=". For "...?code=ab12&state=x" the end is the "&", so
               // the code is "ab12". With no later "&", the rest of the URL is used.
               int start = url.indexOf("code") + 5;
               int end = url.indexOf("&", start);
               String code = end == -1 ? url.substring(start) : url.substring(start, end);
               bindUserInfo(code);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false for a null URL leaves the navigation to the WebView's own handling.
            if (url == null) {
                return false;
            }

            try {
                System.out.println(url);
                // App-scheme links cannot render inside the WebView, so they are handed to the
                // system as ACTION_VIEW intents for an installed app.
                if (url.startsWith("wtloginmqq://") || url.startsWith("openapp.jdmobile://") ||
                        url.startsWith("pinduoduo://") || url.startsWith("https://jingfen.jd.com/") ||
                        url.startsWith("tbopen://") || url.startsWith("alipays://") ||
                        url.startsWith("gome://") || url.startsWith("suning://") ||
                        url.startsWith("kaola://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK is required because the intent is started from the application
                    // context, not from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getApp().startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // If starting the intent throws, for example when no app handles the scheme, true
                // is still returned so the WebView does not try to load the scheme URL itself.
                return true;
            }
            // Every other URL is loaded into this same WebView and true is returned, so navigation
            // stays on this screen.
            view.loadUrl(url);
            return true;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The launching intent must carry extras with a "url" string; if getExtras() returns null,
        // this line throws.
        final String  url = getIntent().getExtras().getString("url");
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("");
        layClose = (RelativeLayout) findViewById(R.id.lay_close);
        webView = (WebView) findViewById(R.id.webView);

        // Both clients are attached before loadUrl, so the very first navigation already goes
        // through the URL routing and progress callbacks.
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        initWebViewSettings();
        webView.loadUrl(url);


        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen finishes on every pause, so it does not survive being covered, for instance
        // when an external app opens from a scheme link.
        finish();
    }

    /**
     * WebView各种设置
     */
    private void initWebViewSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and goes to the
        // network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // setMixedContentMode exists only from API 21, hence the guard. It lets http resources
        // load inside https pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * 淘宝登录成功，绑定用户信息
     */
    private void bindUserInfo(String code){
        // The token defaults to "" when none is stored. The same token feeds both the signature
        // and the From header.
        String token = (String) SharedPreferencesUtil.getData("token", "");
        int nonce = RandomUtil.getNotSimple(6);
        String params="code="+code;
        // One timestamp is used for both the signature and the DateTime header, so the two values
        // agree.
        Long timeStamp = System.currentTimeMillis();

        Map<String, String> headers = new HashMap<>();
        // The signature is computed from the nonce, the token, the "code=..." parameter string and
        // the timestamp. The nonce is also sent in clear alongside it.
        headers.put("Authorization",
                "nonce="+nonce+";sign=" + SignUtils.getSign(nonce, token, params,
                        timeStamp));

        headers.put("From","AppDef=com.jiuyan.jhg.android;DeviceId="+ SystemUtil.getDeviceId(MyApplication.appContext)+";Version=5;token="+token);
        headers.put("DateTime",""+timeStamp);
        model.saveTbCode(headers,code,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object result) {
                // Binding succeeded, so the full user info is fetched next. The screen closes only
                // after that call succeeds.
                updateUserInfo();
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the server message is shown and the screen stays open.
                new ToastViews(WebActivity.this, R.layout.toast_center, errorMsg).show(3);
            }

            @Override
            public void onLogin() {

            }
        }));
    }

    private void updateUserInfo(){
        String token = (String) SharedPreferencesUtil.getData("token", "");
        int nonce = RandomUtil.getNotSimple(6);
        Long timeStamp = System.currentTimeMillis();

        Map<String, String> headers = new HashMap<>();
        // Same header scheme as bindUserInfo, but the parameter string is empty because this
        // request sends no parameters.
        headers.put("Authorization",
                "nonce="+nonce+";sign=" + SignUtils.getSign(nonce, token, "",
                        timeStamp));

        headers.put("From","AppDef=com.jiuyan.jhg.android;DeviceId="+ SystemUtil.getDeviceId(MyApplication.appContext)+";Version=5;token="+token);
        headers.put("DateTime",""+timeStamp);
        model.getFullUserInfo(headers,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object result) {
                // The result is stored as JSON under "userInfo", and then the activity closes,
                // ending the authorization flow.
                SharedPreferencesUtil.putData("userInfo", GsonUtils.toJson(result));
                finish();
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onLogin() {

            }
        }));
    }

}
