/*
 * Hosts a JavaScript-bridge web page whose address comes from the launching intent, and turns the
 * page's toGoodsDetail calls into native product screens. Each bridge call carries a JSON object
 * with cid and mall, and mall picks one of three request methods. Each method signs its request
 * with the stored token, a random nonce and the current time. It then asks BannerRecommendModel
 * for the item and opens the matching detail activity with the parsed GoodsEntity. The token is
 * read once in onCreate and reused for every later request. Failures and expired logins only show
 * a toast; the page stays open.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ak.jhg.MyApplication;
import com.ak.jhg.R;
import com.ak.jhg.activity.web.JdGoodDetailActivity;
import com.ak.jhg.activity.web.PddGoodDetailActivity;
import com.ak.jhg.activity.web.TaoBaoGoodDetailActivity;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.model.BannerRecommendModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.utils.SystemUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class BannerRecommendActivity extends AppCompatActivity{

    private RelativeLayout layClose;

    private BridgeWebView webView;

    /**
     * Starts empty; onCreate replaces it with the stored token, which defaults to an empty string
     * when none is saved.
     */
    private String token = "";

    private BannerRecommendModel model;

    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_detail);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        token = (String) SharedPreferencesUtil.getData("token", "");
        model = new BannerRecommendModel();
        // The page address travels in the extra named "type".
        String url = (String) getIntent().getExtras().get("type");
        layClose = findViewById(R.id.lay_close);
        title = findViewById(R.id.txt_title);
        title.setText("折耳兔特别推荐");
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21, hence the guard. Compatibility mode lets an
        // HTTPS page load some insecure subresources, as a browser would.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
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
        // LOAD_CACHE_ELSE_NETWORK serves cached copies even when they have expired and uses the
        // network only when nothing is cached, so an updated page may keep showing old content.
        webSettings.setCacheMode(webSettings.LOAD_CACHE_ELSE_NETWORK);
        // The default agent is read first so the platform marker is appended to it rather than
        // replacing it; the page still sees the standard WebView string.
        String userAgentString = webView.getSettings().getUserAgentString();
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setUserAgentString(userAgentString + " platform: android;");
        webView.loadUrl(url);
        // The name must match the one the page calls through the bridge. Registering after loadUrl
        // works because calls only arrive once the page's script runs.
        webView.registerHandler("toGoodsDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                System.out.println(data);
                // Gson parses into a raw Map, so cid and mall are cast to String. A mall value
                // outside the listed ones is ignored, and no reply is sent back through function.
                Map<String, Object> map = GsonUtils.fromJson(data, Map.class);
                String cid = (String) map.get("cid");
                String mall = (String) map.get("mall");
                // Two mall values share one request and therefore the same detail screen.
                if (mall.equals("taobao") || mall.equals("tmall")) {
                    getTbDetail(cid);
                } else if (mall.equals("jingdong")) {
                    getJdDetail(cid);
                } else if (mall.equals("pinduoduo")) {
                    getPddDetail(cid);
                }
            }
        });
    }

    /**
     * Signing takes a nonce from RandomUtil.getNotSimple(6), the token, the string "commodityId="
     * plus the id, and the current millisecond time. The same nonce and time also go in the
     * Authorization and DateTime headers, so the values used for signing travel with the request.
     */
    private void getTbDetail(String id) {
        int nonce = RandomUtil.getNotSimple(6);
        Long dateTime = System.currentTimeMillis();
        String params = "commodityId=" + id;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, params, dateTime));
        // Built on every call, so the device id is queried each time. It carries the app id, that
        // device id, a fixed Version=5 and the token.
        headers.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=" + token);
        headers.put("DateTime", dateTime + "");
        model.tbDetail(headers, id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // The response object is converted to JSON and back into a GoodsEntity, which is
                // then passed as the "good" extra.
                GoodsEntity good = GsonUtils.fromJson(GsonUtils.toJson(o), GoodsEntity.class);
                Intent intent = new Intent();
                intent.putExtra("good", good);
                intent.setClass(BannerRecommendActivity.this, TaoBaoGoodDetailActivity.class);
                BannerRecommendActivity.this.startActivity(intent);
            }

            @Override
            public void onFault(String err) {
                Toast.makeText(BannerRecommendActivity.this, err, Toast.LENGTH_SHORT).show();
            }

            // An expired login only shows a toast; it does not open the login screen or close this
            // one.
            @Override
            public void onLogin() {
                Toast.makeText(BannerRecommendActivity.this, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Builds the same headers as getTbDetail; only the model call and target activity differ, so a
     * change to signing or headers must be made in all three methods.
     */
    private void getJdDetail(String id) {
        int nonce = RandomUtil.getNotSimple(6);
        Long dateTime = System.currentTimeMillis();
        String params = "commodityId=" + id;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, params, dateTime));
        headers.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=" + token);
        headers.put("DateTime", dateTime + "");
        model.jdDetail(headers, id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // Same conversion as the other handlers, so all three detail activities read a
                // GoodsEntity from the "good" extra.
                GoodsEntity good = GsonUtils.fromJson(GsonUtils.toJson(o), GoodsEntity.class);
                Intent intent = new Intent();
                intent.putExtra("good", good);
                intent.setClass(BannerRecommendActivity.this, JdGoodDetailActivity.class);
                BannerRecommendActivity.this.startActivity(intent);
            }

            @Override
            public void onFault(String err) {
                Toast.makeText(BannerRecommendActivity.this, err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLogin() {
                Toast.makeText(BannerRecommendActivity.this, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Matches the other two apart from the pddDetail call and the detail activity it opens.
     */
    private void getPddDetail(String id) {
        int nonce = RandomUtil.getNotSimple(6);
        Long dateTime = System.currentTimeMillis();
        String params = "commodityId=" + id;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, params, dateTime));
        headers.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=" + token);
        headers.put("DateTime", dateTime + "");
        model.pddDetail(headers, id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                GoodsEntity good = GsonUtils.fromJson(GsonUtils.toJson(o), GoodsEntity.class);
                Intent intent = new Intent();
                intent.putExtra("good", good);
                intent.setClass(BannerRecommendActivity.this, PddGoodDetailActivity.class);
                BannerRecommendActivity.this.startActivity(intent);
            }

            // A failure shows the error text from the subscriber as a short toast and stays on the
            // page.
            @Override
            public void onFault(String err) {
                Toast.makeText(BannerRecommendActivity.this, err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLogin() {
                Toast.makeText(BannerRecommendActivity.this, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
