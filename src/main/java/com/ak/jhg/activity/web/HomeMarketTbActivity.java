/*
 * Shows a shopping web page in a WebView and, when the loaded page is a recognised Taobao-family
 * product detail page, reveals a bottom bar with price, buy and share actions for that product.
 * onPageFinished pulls a product id out of the page URL and either asks the backend for a purchase
 * link (taobaoToLink) or for product details (getTbDetail). The details callback fills entity,
 * commodityId, market and state, which the buy button, the share popup and mhandler read later.
 * Sharing runs network work on plain threads and passes results to the main thread through
 * mhandler, so every share path assumes getTbDetail has already succeeded.
 */
package com.ak.jhg.activity.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ak.jhg.MyApplication;
import com.ak.jhg.R;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.fragment.ProgressDialogFragment;
import com.ak.jhg.model.GoodsListModel;
import com.ak.jhg.utils.ClickUtils;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.IoUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SimpleUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.widget.ToastViews;
import com.ak.jhg.wxapi.WechatShareManager;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity that is its own click listener for the back, close, share and buy views wired in
 * onCreate.
 */
public class HomeMarketTbActivity extends AppCompatActivity implements View.OnClickListener{

    private WebView webView;
    private RelativeLayout layClose;
    private TextView title;
    private RelativeLayout layShare;
    private RelativeLayout layBuy;
    private TextView txtOriginPrice;
    private TextView txtPrice;
    private RelativeLayout layBack;
    private LinearLayout laywxj;
    private LinearLayout layxj;
    private View bottomView;
    /**
     * Backend access object; both tbToLink and tbDetail calls go through this single instance.
     */
    private GoodsListModel model=new GoodsListModel();
    /**
     * Product returned by getTbDetail; it stays null until that call succeeds, and the share
     * handler, runnable1 and the popup buttons dereference it.
     */
    private GoodsEntity entity;
    private String market;
    /**
     * Set only from a successful getTbDetail response and passed as-is to taobaoToLink by the buy
     * button, so it is null before the details arrive.
     */
    private String commodityId;
    private String clickUrl;
    /**
     * Product state from the details response; the value 1 selects layxj over laywxj in the bottom
     * bar.
     */
    private Integer state;
    private String token="";

    /**
     * Single dialog fragment reused by showProgressDialog and dismissProgressDialog; the field is
     * initialised here and never reassigned in this class.
     */
    protected ProgressDialogFragment progress = new ProgressDialogFragment();
    /**
     * Chrome client that mostly delegates to the default behaviour; only the progress hook adds
     * logic.
     */
    private WebChromeClient chromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Once loading reaches 100 the page's network images are unblocked, so images are
            // never left blocked after a page completes.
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

    private WechatShareManager mShareManager;
    private WindowManager.LayoutParams params;
    private PopupWindow popupWindow;
    private Thread mThread;
    /**
     * WebView client whose onPageFinished decides whether the bottom bar is shown and which
     * product id to query, and whose shouldOverrideUrlLoading filters non-web schemes.
     */
    private WebViewClient client = new WebViewClient(){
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
            // Each recognised URL family makes the bar visible and then extracts an id. "&id" is
            // tried before a bare "id" because indexOf takes the first "id" anywhere in the URL.
            // The +4 skips the four characters "&id=" and the +3 skips "id=". Any other URL hides
            // the bar.
            super.onPageFinished(view, url);
            /*
              跳转淘宝界面网址格式
            */

             //   淘宝url1
            if (url.contains("https://detail")){
                bottomView.setVisibility(View.VISIBLE);
                if (url.contains("&id")){
                    // Example: a tail of "…?spm=a&id=12345" gives "12345", which is numeric, so
                    // taobaoToLink("12345") runs. A tail of "…&id=12345&sku=9" gives
                    // "12345&sku=9", so the regex below takes the first digit run "12345" and
                    // calls getTbDetail instead.
                    String id = url.substring(url.indexOf("&id") + 4, url.length());
                    if (SimpleUtils.isNumeric(id)) {
                        taobaoToLink(id);
                    }else {
                        // Fallback for a non-numeric tail: the first run of digits becomes the id;
                        // if there are no digits at all, the whole tail is passed on unchanged.
                        Pattern p = Pattern.compile("\\d+");
                        Matcher m = p.matcher(id);
                        String shoppingId = "";
                        if ( m.find( )) {
                            shoppingId = m.group(0);
                        } else {
                            shoppingId = id;
                        }
                        getTbDetail(shoppingId);
                    }
                }else if (url.contains("id")){
                    // Bare-"id" branch, reached only when "&id" is absent; "id" is typically the
                    // first query parameter here, such as "?id=12345".
                    String id = url.substring(url.indexOf("id") + 3, url.length());
                    if (SimpleUtils.isNumeric(id)) {
                        taobaoToLink(id);
                    }else {
                        Pattern p = Pattern.compile("\\d+");
                        Matcher m = p.matcher(id);
                        String shoppingId = "";
                        if ( m.find( )) {
                            shoppingId = m.group(0);
                        } else {
                            shoppingId = id;
                        }
                        getTbDetail(shoppingId);
                    }
                }
            } else if (url.contains("https://ju.taobao.com/m/jusp/alone/detailwap/mtp.htm?")){
                // 淘宝聚划算url
                bottomView.setVisibility(View.VISIBLE);
                if (url.contains("item_id")){
                    // Example: "…mtp.htm?item_id=678&x=1" gives "678&x=1", which is not numeric,
                    // so the regex picks "678" and getTbDetail("678") runs.
                    String id = url.substring(url.indexOf("item_id")+8, url.length());
                    if (SimpleUtils.isNumeric(id)) {
                        taobaoToLink(id);
                    }else {
                        Pattern p = Pattern.compile("\\d+");
                        Matcher m = p.matcher(id);
                        String shoppingId = "";
                        if ( m.find( )) {
                            shoppingId = m.group(0);
                        } else {
                            shoppingId = id;
                        }
                        getTbDetail(shoppingId);
                    }
                }
            } else if (url.contains("https://h5.m.taobao.com/awp/core/detail")){

                // h5.m.taobao.com url1
                bottomView.setVisibility(View.VISIBLE);
                if (url.contains("&id")){
                    String id = url.substring(url.indexOf("&id")+4, url.length());
                    if (SimpleUtils.isNumeric(id)) {
                        taobaoToLink(id);
                    }else {
                        Pattern p = Pattern.compile("\\d+");
                        Matcher m = p.matcher(id);
                        String shoppingId = "";
                        if ( m.find( )) {
                            shoppingId = m.group(0);
                        } else {
                            shoppingId = id;
                        }
                        getTbDetail(shoppingId);
                    }
                }else if (url.contains("id")){
                    String id = url.substring(url.indexOf("id")+3, url.length());
                    if (SimpleUtils.isNumeric(id)) {
                        taobaoToLink(id);
                    }else {
                        Pattern p = Pattern.compile("\\d+");
                        Matcher m = p.matcher(id);
                        String shoppingId = "";
                        if ( m.find( )) {
                            shoppingId = m.group(0);
                        } else {
                            shoppingId = id;
                        }
                        getTbDetail(shoppingId);
                    }
                }
            }else if (url.contains("https://h5.m.taobao.com/trip/travel-detail/index/index.html?")){

                // h5.m.taobao.com/trip/travel-detail/index/index.html? 飞猪url
                bottomView.setVisibility(View.VISIBLE);
                if (url.contains("&id")){
                    String id = url.substring(url.indexOf("&id")+4, url.length());
                    if (SimpleUtils.isNumeric(id)) {
                        taobaoToLink(id);
                    }else {
                        Pattern p = Pattern.compile("\\d+");
                        Matcher m = p.matcher(id);
                        String shoppingId = "";
                        if ( m.find( )) {
                            shoppingId = m.group(0);
                        } else {
                            shoppingId = id;
                        }
                        getTbDetail(shoppingId);
                    }
                }else if (url.contains("id")){
                    String id = url.substring(url.indexOf("id")+3, url.length());
                    if (SimpleUtils.isNumeric(id)) {
                        taobaoToLink(id);
                    }else {
                        Pattern p = Pattern.compile("\\d+");
                        Matcher m = p.matcher(id);
                        String shoppingId = "";
                        if ( m.find( )) {
                            shoppingId = m.group(0);
                        } else {
                            shoppingId = id;
                        }
                        getTbDetail(shoppingId);
                    }
                }
            }
            else {
                // Every unrecognised page hides the bar, so it never lingers from a previous
                // product page after navigation.
                bottomView.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL that begins with "http" (which includes "https") or "ftp" falls through to
            // return false, letting the WebView load it itself.
            if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                // Shopping-app and intent: schemes are swallowed: returning true with no action
                // means neither the WebView nor another app handles them.
                if (url.startsWith("tbopen") || url.startsWith("tmall") || url.startsWith("taobao") || url.startsWith("intent:")){
                    return true;
                } else {
                    // Other custom schemes are handed to the system as ACTION_VIEW in a new task.
                    // If no app can handle one, false is returned and the WebView attempts the URL
                    // itself.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
    };
    /**
     * Path of the last downloaded share image; written on the download thread and read on the main
     * thread when DOWNLOADED arrives.
     */
    private String saveFileName = "";
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tb);
        // The starting intent must carry extras with a "url" string; getExtras() returns null when
        // the intent has no extras, and that null is dereferenced on the next line.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");

        webView = findViewById(R.id.webView);
        bottomView = findViewById(R.id.bottomView);
        layClose = findViewById(R.id.lay_close);
        title = findViewById(R.id.txt_title);
        title.setText("");
        layShare = findViewById(R.id.lay_share);
        layBuy = findViewById(R.id.lay_buy);
        txtOriginPrice = findViewById(R.id.txt_origin_price);
        txtPrice = findViewById(R.id.txt_price);
        layBack = findViewById(R.id.layBack);
        laywxj = findViewById(R.id.laywxj);
        layxj = findViewById(R.id.layxj);
        layShare.setOnClickListener(this);
        layBuy.setOnClickListener(this);
        layBack.setOnClickListener(this);
        layClose.setOnClickListener(this);
        mShareManager = WechatShareManager.getInstance(this);

        // The clients and settings are installed before loadUrl so that the first page's
        // callbacks, including onPageFinished, already go through them.
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        initWebViewSettings();
        webView.loadUrl(url);
    }

    /**
     * Configures the WebView for full mobile pages: JavaScript and DOM storage on, wide viewport
     * with zoom, and an app cache with no size cap.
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
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even a stale one, and
        // goes to the network only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // setMixedContentMode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Requests a purchase link for the given product id and opens it natively through the Alibaba
     * trade SDK. Its headers are signed: a random nonce and the current time in milliseconds are
     * combined with the stored token and the sorted parameter map by SignUtils.
     */
    private void taobaoToLink(String id) {
        String token1 = (String) SharedPreferencesUtil.getData("token", "");
        Long dateTime = System.currentTimeMillis();
        int aa = RandomUtil.getNotSimple(6);
        Map<String, String> heads = new HashMap<>();
        Map<String, String> ss = new HashMap<>();
        ss.put("commodityId", id);
        heads.put("Authorization", "nonce=" + aa + ";" + "sign=" +
                SignUtils.getSign(aa, token1, SignUtils.sortParams(ss), dateTime));
        // The token is sent in plain form here as well as being folded into the signature; when no
        // token is stored, both use "".
        heads.put("From", "AppDef=com.example.shop.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp())
                + ";Version=5;token=" + token1);
        // The same dateTime value goes into the signature and the DateTime header, so the two
        // always match for one request.
        heads.put("DateTime", dateTime + "");
        model.tbToLink(heads,id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object result) {
                // The backend result is treated as the purchase URL string itself; any other type
                // would fail this cast.
                String url= (String) result;
                AlibcShowParams alibcShowParams = new AlibcShowParams();
                // Native open type with the "taobao" client type asks the SDK to open the link in
                // the shopping app.
                alibcShowParams.setOpenType(OpenType.Native);
                alibcShowParams.setClientType("taobao");
                alibcShowParams.setBackUrl("\"alisdk://\"");
                Map<String, String> exParams = new HashMap<>();
                AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                alibcTaokeParams.setPid("YOUR_TAOKE_PID");
                alibcTaokeParams.setAdzoneid("YOUR_ADZONE_ID");
                AlibcTrade.openByUrl(HomeMarketTbActivity.this, "", url, null,
                        new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, null, new AlibcTradeCallback() {
                            @Override
                            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                            }
                            @Override
                            public void onFailure(int i, String s) {
                                // Only failure code -1 shows the SDK's message; other failure
                                // codes are ignored silently.
                                if (i == -1) {
                                    Toast.makeText(HomeMarketTbActivity.this, s, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(HomeMarketTbActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLogin() {
            }
        }));
    }

    /**
     * Loads product details, shows the progress dialog while waiting and closes it in each of the
     * three callbacks. Unlike taobaoToLink, it signs the literal string "commodityId=<id>" instead
     * of a sorted parameter map.
     */
    public void getTbDetail(String commodityId) {
        showProgressDialog();
        String token1 = (String) SharedPreferencesUtil.getData("token", "");
        int aa = RandomUtil.getNotSimple(6);
        Long dateTime = System.currentTimeMillis();
        String ss = "commodityId=" + commodityId+"";
        Map<String, String> heads = new HashMap<>();
        heads.put("Authorization", "nonce=" + aa + ";" + "sign=" +
                SignUtils.getSign(aa, token1, ss, dateTime));
        heads.put("From", "AppDef=com.example.shop.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp())
                + ";Version=5;token=" + token1);
        heads.put("DateTime", dateTime + "");
        model.tbDetail(heads, commodityId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object result) {
                // The untyped result is serialised back to JSON and parsed again, which turns
                // whatever structure the network layer produced into a GoodsEntity.
                String s = GsonUtils.toJson(result);
                GoodsEntity goodsListEntity = GsonUtils.fromJson(s, GoodsEntity.class);
                entity = goodsListEntity;
                // These fields outlive the callback: the buy button reads commodityId, and the
                // share paths read entity and market.
                HomeMarketTbActivity.this.commodityId = entity.getCommodityId();
                clickUrl = entity.getClickUrl();
                market = entity.getMallPlatCode();
                state = entity.getCommodityState();
                // state 1 shows layxj and hides laywxj; any other value shows laywxj instead.
                if (state==1){
                    laywxj.setVisibility(View.GONE);
                    layxj.setVisibility(View.VISIBLE);
                }else {
                    layxj.setVisibility(View.GONE);
                    laywxj.setVisibility(View.VISIBLE);
                }
               String token =  (String) SharedPreferencesUtil.getData("token","");
                if ("".equals(token)) {
                }
                String user= (String) SharedPreferencesUtil.getData("userInfo","");
                String originalPrice = entity.getOriginalPrice();

                // The price bar depends on the stored user. Without one, or with a user that has
                // no BtOrgInfo, it shows the after-coupon price and a struck-through original
                // price. With BtOrgInfo, the original price is shown without strike-through, and
                // the org code "tumama" replaces it with a savings figure.
                if (!TextUtils.isEmpty(user)){
                    UserInfo info = GsonUtils.fromJson(user, UserInfo.class);
                    txtPrice.setText("￥" + entity.getAfterCouponPrice() + "购买");
                    txtOriginPrice.setText("￥" + originalPrice);
                    if (info.getBtOrgInfo()!=null){
                        if (info.getBtOrgInfo().getOrgCode().equals("tumama")){
                            txtPrice.setText("购买");
                            String price1 = entity.getAfterCouponPrice();
                            String price2 = entity.getTumamaYysUserRebate();
                            // BigDecimal keeps the decimal price strings exact. Example: original
                            // "59.90", after-coupon "39.90" and rebate "2.50" give 59.90 − 39.90 +
                            // 2.50 = 22.50, shown as "省22.50".
                            BigDecimal decimal1 = new BigDecimal(originalPrice);
                            BigDecimal decimal2 = new BigDecimal(price1);
                            BigDecimal decimal3 = decimal1.subtract(decimal2);
                            BigDecimal decimal4 = new BigDecimal(price2);
                            BigDecimal decimal5 = decimal3.add(decimal4);
                            txtOriginPrice.setText("省"+decimal5);

                        }
                    }else {
                        txtPrice.setText("￥" + entity.getAfterCouponPrice() + "购买");
                        txtOriginPrice.getPaint().setStrikeThruText(true);
                    }
                }else {
                    txtPrice.setText("￥" + entity.getAfterCouponPrice() + "购买");
                    txtOriginPrice.setText("￥" + originalPrice);
                    txtOriginPrice.getPaint().setStrikeThruText(true);
                }
                dismissProgressDialog();
            }
            @Override
            public void onFault(String errorMsg) {
                dismissProgressDialog();
                // On failure the bar is hidden, because the buy and share actions need the entity
                // that never arrived.
                bottomView.setVisibility(View.GONE);
            }
            @Override
            public void onLogin() {
                dismissProgressDialog();
            }
        }));
    }

    /**
     * Runs on its own thread from the share popup. It downloads entity's image, shrinks it to an
     * 80x80 thumbnail and posts it to mhandler with what 6. Returns without posting if the URL is
     * malformed or the stream does not decode to a bitmap.
     */
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            String urlpath = entity.getImgUrl();
            URL url = null;
            try {
                url = new URL(urlpath);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return;
            }
            HttpURLConnection connection = null;
            InputStream in = null;
            try {
                connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                Bitmap bmp = BitmapFactory.decodeStream(in);
                if (bmp == null) {
                    return;
                }
                bmp=createBitmapThumbnail(bmp, false);
                in.close();
                Message msg = new Message();
                // 6 is the value of SHARE_TALK, which is the case in mhandler that builds the
                // web-page share; the two must stay equal.
                msg.what=6;
                msg.obj=bmp;
                mhandler.sendMessage(msg);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the stream and connection even on the early return
                // after a failed decode; the extra close after the explicit in.close() is
                // harmless.
                IoUtils.closeQuietly(in);
                if (connection != null) {
                    connection.disconnect();
                }
            }

        }};

    private boolean cancelFlag = false;
    private static final int DOWNLOADING = 3;
    private static final int DOWNLOADED = 4;
    private static final int DOWNLOAD_FAILED = 5;
    /**
     * Created during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper and its cases may touch views and the share manager.
     */
    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOADING:
                    break;
                case DOWNLOADED:
                    // Shares the file saved by downloadImg as an image; saveFileName has been
                    // assigned before DOWNLOADED is sent.
                    mShareManager.imageShare(saveFileName, 1);
                    break;
                case SHARE_TALK:
                    // When a user is stored, the share link carries that user's identification
                    // code as an extra query parameter; otherwise the link has only the product id
                    // and mall code.
                    String aa= (String) SharedPreferencesUtil.getData("userInfo","");
                    String url ="";
                    if (!TextUtils.isEmpty(aa)){
                        UserInfo info = GsonUtils.fromJson(aa, UserInfo.class);
                        url = "http://h5.shop.example/shoping/detail?cid=" + entity.getCommodityId() + "&mall=" + market+"&ident=" + info.getUser().getIdentificationCode();
                    }else {
                        url = "http://h5.shop.example/shoping/detail?cid=" + entity.getCommodityId() + "&mall=" + market;
                    }
                    String discount =  "无优惠券";
                    // Only the exact string "0" counts as no coupon. Example: "0" gives "无优惠券",
                    // and "5" gives "优惠券：5元".
                    if (!entity.getCouponMoney().equals("0")) {
                        discount = "优惠券：" + entity.getCouponMoney() + "元";
                    }

                    String price = "0";
                    try {
                        price = entity.getAfterCouponPrice();
                    } catch (Exception e) {
                    }
                    String finalPrice = "券后价：" + price + "元";
                    String rebate = "赠金：" + entity.getUserRebate();
                    // Example: price "39.90", coupon "5" and rebate "2.50" give "券后价：39.90元 优惠券：5元
                    // 赠金：2.50".
                    String des = finalPrice + " " + discount + " " + rebate;//分享描述
                    String title = entity.getTitle();//商品名称
                    // The thumbnail produced by runnable1 arrives as the message object and
                    // becomes the share card's image.
                    Bitmap bmp = (Bitmap) msg.obj;
                    WechatShareManager.ShareContentWebpage webpage = (WechatShareManager.ShareContentWebpage)
                            mShareManager.getShareContentWebpag(des,title,url, R.mipmap.ic_launcher, bmp);
                    mShareManager.shareByWebchat(webpage, 0);
                    break;
                case DOWNLOAD_FAILED:
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Downloads the full image into the public Downloads folder as shareWx_<commodityId>.jpg on a
     * new thread. It reports DOWNLOADING after each read, DOWNLOADED at end of stream and
     * DOWNLOAD_FAILED on any exception. mkdir creates only the last path level.
     */
    private void downloadImg(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url)
                            .openConnection();
                    conn.connect();
                    in = conn.getInputStream();
                    String sdpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    File dirFile = new File(sdpath);
                    if (!dirFile.exists()) {
                        dirFile.mkdir();
                    }
                    saveFileName = sdpath + "/shareWx_" + commodityId + ".jpg";
                    File saveFile = new File(saveFileName);
                    out = new FileOutputStream(saveFile);
                    // The image is copied in 1 KB chunks; read returns -1 at end of stream, which
                    // satisfies the len <= 0 test.
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // DOWNLOADED is only sent once the stream is exhausted, not on cancel
                    do {
                        len = in.read(buffer);
                        mhandler.sendEmptyMessage(DOWNLOADING);
                        if (len <= 0) {
                            mhandler.sendEmptyMessage(DOWNLOADED);
                            break;
                        }
                        out.write(buffer, 0, len);
                    } while (!cancelFlag);

                    out.close();
                    in.close();
                } catch (Exception e) {
                    mhandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                } finally {
                    // The quiet closes in finally cover the exception path, where the explicit
                    // closes above are skipped.
                    IoUtils.closeQuietly(out);
                    IoUtils.closeQuietly(in);
                }
            }
        }).start();

    }
    /**
     * Message code shared with the literal 6 set in runnable1.
     */
    private static final int SHARE_TALK = 6;

    /**
     * Builds the bottom share popup and dims the activity window to 0.4 alpha while it is open.
     * The dismiss listener restores full alpha however the popup closes: cancel, outside touch, or
     * either share button.
     */
    private void showSharePop() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pop_share, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // A transparent background drawable gives the popup the background PopupWindow uses for
        // outside-touch dismissal without drawing anything visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        ImageView img1 = view.findViewById(R.id.img1);
        ImageView img2 = view.findViewById(R.id.img2);
        TextView txtCancel = view.findViewById(R.id.txt_cancel);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web-page share proceeds only when ClickUtils.isFastClick() returns true and
                // WeChat is installed. Unlike img2, this path shows no message when WeChat is
                // missing.
                if (ClickUtils.isFastClick()){
                    if (mShareManager.mWXApi.isWXAppInstalled()){
                        mThread=new Thread(runnable1);
                        mThread.start();
                        popupWindow.dismiss();
                    }
                }
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image share: a text summary goes to the clipboard first, then downloadImg saves
                // the image, and its DOWNLOADED message triggers the actual share.
                if (ClickUtils.isFastClick()){
                    if (mShareManager.mWXApi.isWXAppInstalled()){
                        StringBuffer textBuffer = new StringBuffer("");
                        textBuffer.append(entity.getTitle());
                        textBuffer.append("\n");
                        textBuffer.append("[原价]:");
                        textBuffer.append(entity.getOriginalPrice());
                        textBuffer.append("元");
                        textBuffer.append("\n");
                        textBuffer.append("[券后]:");
                        textBuffer.append(entity.getAfterCouponPrice());
                        textBuffer.append("元");
                        // The taokouling line is appended only when that field is non-empty.
                        if (!TextUtils.isEmpty(entity.getTaokouling())) {
                            textBuffer.append("\n");
                            textBuffer.append("长按复制 " + entity.getTaokouling() + " ");
                            textBuffer.append("进入掏.寶即可购买");

                        }
                        SimpleUtils.clipboard(HomeMarketTbActivity.this,textBuffer.toString());
                        downloadImg(entity.getImgUrl());
                        popupWindow.dismiss();
                    }else {
                        new ToastViews(HomeMarketTbActivity.this,R.layout.toast_center_horizontal,"检测到您还未安装微信客户端,请先安装微信").show();
                    }

                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        // Anchored to the share view's window at the bottom of the screen with no offset.
        popupWindow.showAtLocation(layShare, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Back and close both just finish the activity. Buy passes the current commodityId, which is
     * null until product details have loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layBack:
                finish();
                break;
            case R.id.lay_share:
                showSharePop();
                break;
            case R.id.lay_buy:
                taobaoToLink(commodityId);
                break;
            case R.id.lay_close:
                finish();
                break;
        }
    }

    /**
     * Shows the dialog only when it is not already showing, so repeated calls do not add the
     * fragment twice.
     */
    protected void showProgressDialog() {
        if (null == progress || progress.getDialog() == null || !progress.getDialog().isShowing()) {
            progress.show(getSupportFragmentManager(), "progress");
        }
    }

    /**
     * Dismisses only a dialog that is actually showing, so a callback arriving after the dialog
     * has closed is a no-op.
     */
    protected void dismissProgressDialog() {
        if (null != progress && progress.getDialog() != null && progress.getDialog().isShowing()) {
            progress.dismiss();
        }
    }
    /**
     * Scales each axis independently to exactly 80x80 pixels, ignoring aspect ratio. Example: a
     * 400x200 image gets factors 0.2 and 0.4 and comes out 80x80, squashed horizontally. The
     * source is recycled only when recycle is true; runnable1 passes false.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitmap, boolean recycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 80;
        int newHeight = 80;

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitMap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        if (recycle) {
            bitmap.recycle();
        }
        return newBitMap;
    }



}
