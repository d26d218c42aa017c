/*
 * Shows one product's detail page, reading the goods entity passed in the launching intent,
 * loading its web detail view and filling the price bar. It offers four actions: buy, share, add
 * to favourites and close. Buying, favouriting and the link share go through the presenter, which
 * reports back through the TaoBaoDetailView methods (setTaoBaoGoodExist, sc, buy,
 * showTaoBaoGoodDetail, needLogin). Both shares fetch the goods image on a worker thread and hand
 * the result to mhandler on the main thread, which starts the WeChat share. State shared across
 * these paths includes token (reloaded in onResume), clickUrl (replaced by buy) and saveFileName
 * (written by the download thread, read by the handler).
 */
package com.ak.jhg.activity.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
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
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.activity.LoginActivity;
import com.ak.jhg.activity.WebActivity;
import com.ak.jhg.api.Config;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.Pids;
import com.ak.jhg.entity.ScGood;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.model.GoodsListModel;
import com.ak.jhg.presenter.TaoBaoDetailPresenter;
import com.ak.jhg.utils.ClickUtils;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.IoUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SimpleUtils;
import com.ak.jhg.view.TaoBaoDetailView;
import com.ak.jhg.widget.CustomWebview;
import com.ak.jhg.widget.SelfDialog;
import com.ak.jhg.widget.ToastViews;
import com.ak.jhg.wxapi.WechatShareManager;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The base class builds the model, view and presenter through createModel, createView and
 * createPresenter; this activity is its own view, so presenter results land in the overridden view
 * methods below.
 */
public class TaoBaoGoodDetailActivity extends BaseMvpActivity<GoodsListModel, TaoBaoDetailView, TaoBaoDetailPresenter>
        implements TaoBaoDetailView, View.OnClickListener {

    private RelativeLayout layClose;
    private RelativeLayout laySc;
    private RelativeLayout layShare;
    private RelativeLayout layBuy;
    private TextView txtTitle;
    private CustomWebview webView;
    private ProgressBar progressBar;
    /**
     * An empty string means not logged in. Every login-gated action tests it, and onResume reloads
     * it so a login finished in LoginActivity counts on return.
     */
    private String token = "";
    private LinearLayout layxj;
    private LinearLayout laywxj;
    private TextView txtPrice;
    private TextView txtOriginPrice;
    private String commodityId;
    /**
     * Starts as the entity's link. buy() replaces it, and while it is empty the buy button asks
     * the presenter for a link instead of opening the trade page.
     */
    private String clickUrl;
    private WechatShareManager mShareManager;
    private PopupWindow popupWindow;
    private FloatingActionButton floatingActionButton;
    private ImageView imgSc;
    private WindowManager.LayoutParams params;
    /**
     * mhandler acts on DOWNLOADED, which shares the saved file, and SHARE_TALK, which shares a web
     * link; runnable1 posts the literal 6, which equals SHARE_TALK.
     */
    private static final int DOWNLOADING = 3;
    private static final int DOWNLOADED = 4;
    private static final int DOWNLOAD_FAILED = 5;
    private static final int SHARE_TALK = 6;
    /**
     * Read by the copy loop in downloadImg, which stops after the current chunk once this is true.
     */
    private boolean cancelFlag = false;
    /**
     * Written on the download thread before copying starts and read on the main thread when
     * DOWNLOADED arrives, so it names the file of the latest download.
     */
    private String saveFileName = "";
    private GoodsEntity entity;
    private SelfDialog selfDialog;
    private String market;
    private Thread mThread;
    private Integer state;
    private UserInfo userInfo = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // initView must run first because initDefaultData sets visibility and text on the views it
        // looks up.
        initView();
        initDefaultData();
    }

    private void initView() {
        // Parses the stored user JSON, with an empty string as the default when nothing is saved.
        userInfo = GsonUtils.fromJson((String) SharedPreferencesUtil.getData("userInfo",""), UserInfo.class);
        layClose = (RelativeLayout) findViewById(R.id.lay_close);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (CustomWebview) findViewById(R.id.web_view);
        txtTitle.setText("商品详情页");
        layShare = (RelativeLayout) findViewById(R.id.lay_share);
        layBuy = (RelativeLayout) findViewById(R.id.lay_buy);
        txtOriginPrice = (TextView) findViewById(R.id.txt_origin_price);
        txtPrice = (TextView) findViewById(R.id.txt_price);
        laySc = (RelativeLayout) findViewById(R.id.laySc);
        laywxj = (LinearLayout) findViewById(R.id.laywxj);
        layxj = (LinearLayout) findViewById(R.id.layxj);
        imgSc = (ImageView) findViewById(R.id.img_sc);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.floatBtn);
        layClose.setOnClickListener(this);
        layShare.setOnClickListener(this);
        layBuy.setOnClickListener(this);
        laySc.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        mShareManager = WechatShareManager.getInstance(this);
    }

    private void initDefaultData() {
        String data = (String) SharedPreferencesUtil.getData("userInfo", "");
        token = (String) SharedPreferencesUtil.getData("token", "");
        // Assumes the intent carries extras holding a GoodsEntity under "good"; the whole set-up
        // below is skipped when that entry is null.
        entity = (GoodsEntity) getIntent().getExtras().get("good");
        if (entity != null) {
            commodityId = entity.getCommodityId();
            clickUrl = entity.getClickUrl();
            market = entity.getMallPlatCode();
            state = entity.getCommodityState();
            // State 1 shows layxj and hides laywxj; any other value does the reverse.
            if (state == 1) {
                laywxj.setVisibility(View.GONE);
                layxj.setVisibility(View.VISIBLE);
            } else {
                layxj.setVisibility(View.GONE);
                laywxj.setVisibility(View.VISIBLE);
            }
            // The favourite icon is only queried for a logged-in user; the answer comes back
            // through setTaoBaoGoodExist.
            if (!"".equals(token)) {
                presenter.isGoodMarked(commodityId);
            }
            String ysmoney = entity.getOriginalPrice();
            if (!TextUtils.isEmpty(data)) {
                UserInfo userInfo = GsonUtils.fromJson(data,UserInfo.class);
                txtPrice.setText("￥" + entity.getAfterCouponPrice() + "购买");
                txtOriginPrice.setText("￥" + ysmoney);
                // For the "tumama" org the second label shows savings: original minus after-coupon
                // price plus the user rebate. For example 100, 80 and 5 give 100 − 80 + 5 = 25.
                // BigDecimal keeps the decimal strings exact. For any other org both labels keep
                // their plain prices and the original is not struck through.
                if (userInfo.getBtOrgInfo() != null) {
                    if (userInfo.getBtOrgInfo().getOrgCode().equals("tumama")) {
                        txtPrice.setText("购买");
                        String afterCouponPrice = entity.getAfterCouponPrice();
                        String tumamaYysUserRebate = entity.getTumamaYysUserRebate();
                        BigDecimal subtractPrice = new BigDecimal(ysmoney).subtract(new BigDecimal(afterCouponPrice)).add(new BigDecimal(tumamaYysUserRebate));
                        txtOriginPrice.setText("省" + String.valueOf(subtractPrice));
                    }

                } else {
                    // Only reached when stored user info has no org info; the original price is
                    // then struck through.
                    txtPrice.setText("￥" + entity.getAfterCouponPrice() + "购买");
                    txtOriginPrice.getPaint().setStrikeThruText(true); //设置中划线
                }


            } else {
                txtPrice.setText("￥" + entity.getAfterCouponPrice() + "购买");
                txtOriginPrice.setText("￥" + ysmoney);
                txtOriginPrice.getPaint().setStrikeThruText(true); //设置中划线
            }
            // The web view loads the detail page for this commodity id and mall code.
            String url = "http://h5.shop.example/shoping/detail?cid=" + commodityId + "&mall=" + market;
            webView.loadUrl(url);
        }
    }

    @Override
    public GoodsListModel createModel() {
        return new GoodsListModel();
    }

    @Override
    public TaoBaoDetailView createView() {
        return this;
    }

    @Override
    public TaoBaoDetailPresenter createPresenter() {
        return new TaoBaoDetailPresenter();
    }

    @Override
    public void showToast(String msg) {
        new ToastViews(this, R.layout.toast_center_horizontal, msg).show();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dissMissProgress() {
        dismissProgressDialog();
    }

    /**
     * Shows the need-login message and opens LoginActivity without finishing this one, so the user
     * comes back here and onResume picks up the new token.
     */
    @Override
    public void needLogin() {
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(TaoBaoGoodDetailActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Sets the favourite icon to match the presenter's answer.
     */
    @Override
    public void setTaoBaoGoodExist(boolean isExist) {
        if (isExist) {
            imgSc.setBackgroundResource(R.mipmap.icon_have_sc);
        } else {
            imgSc.setBackgroundResource(R.mipmap.icon_no_sc);
        }
    }

    /**
     * Sets the filled favourite icon with no condition.
     */
    @Override
    public void sc() {
        imgSc.setBackgroundResource(R.mipmap.icon_have_sc);
    }

    /**
     * Keeps the link so later taps on buy open it directly. It then opens the link through the
     * Baichuan trade SDK in Native mode with the taobao client. Success is ignored and only
     * failure code -1 shows a toast.
     */
    @Override
    public void buy(String clickUrl) {
        this.clickUrl = clickUrl;
        AlibcShowParams showParams = new AlibcShowParams();
        //设置页面打开方式
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl("\"alisdk://\"");
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        taokeParams.setPid("YOUR_TAOBAO_PID");
        taokeParams.setAdzoneid("YOUR_ADZONE_ID");

        AlibcTrade.openByUrl(TaoBaoGoodDetailActivity.this, "", this.clickUrl,
                null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, null, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (code == -1) {
                            Toast.makeText(TaoBaoGoodDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * True only when user info is stored, its pids object exists and its tbRelationId is
     * non-empty; any other case returns false.
     */
    private boolean isTbBinded() {
        String data = (String) SharedPreferencesUtil.getData("userInfo", "");
        if ("".equals(data)) { //没有保存userInfo
            return false;
        }
        UserInfo userInfo = GsonUtils.fromJson(data,UserInfo.class);
        Pids pids = userInfo.getPids();
        if (pids != null) {
            return !TextUtils.isEmpty(pids.getTbRelationId());
        }
        return false;
    }

    /**
     * Builds a new bottom popup on each call and dims the activity window to alpha 0.4 with
     * FLAG_DIM_BEHIND while it is shown.
     */
    private void showSharePop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);//利用layoutInflater获得View
        View layout = inflater.inflate(R.layout.pop_share, null, false);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        ImageView imgWechat = (ImageView) layout.findViewById(R.id.img1);
        ImageView imgFriend = (ImageView) layout.findViewById(R.id.img2);
        TextView txtCancel = (TextView) layout.findViewById(R.id.txt_cancel);
        imgWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only goes ahead when ClickUtils.isFastClick returns true and the
                // WeChat app is installed.
                if (ClickUtils.isFastClick()) {
                    if (mShareManager.mWXApi.isWXAppInstalled()) {
                        // Web link share path: runnable1 fetches and shrinks the image, then posts
                        // SHARE_TALK to mhandler.
                        mThread = new Thread(runnable1);
                        mThread.start();
                        popupWindow.dismiss();
                    } else {
                        showToast("检测到您还未安装微信客户端,请先安装微信");
                    }
                }

            }
        });

        imgFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    if (mShareManager.mWXApi.isWXAppInstalled()) {
                        // Image share path needs a login. The presenter fetches the full details,
                        // which arrive in showTaoBaoGoodDetail; the popup closes whether or not a
                        // login was needed.
                        if (TextUtils.isEmpty(token)) {
                            needLogin();
                        } else {
                            presenter.getTbDetail(commodityId);
                        }
                        popupWindow.dismiss();
                    } else {
                        showToast("检测到您还未安装微信客户端,请先安装微信");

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

        // Every way of closing the popup (either share option, cancel, or a touch outside) ends
        // here, bringing the window alpha back to 1 and clearing the dim flag.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });

        popupWindow.showAtLocation(layShare, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Builds the share text from title, original price and after-coupon price, adding the
     * taokouling line only when it is non-empty. It copies the text to the clipboard, then starts
     * the image download; the actual image share waits for DOWNLOADED in mhandler.
     */
    @Override
    public void showTaoBaoGoodDetail(GoodsEntity data) {
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(data.getTitle());
        stringBuffer.append("\n");
        stringBuffer.append("[原价]:");
        stringBuffer.append(data.getOriginalPrice());
        stringBuffer.append("元");
        stringBuffer.append("\n");
        stringBuffer.append("[券后]:");
        stringBuffer.append(data.getAfterCouponPrice());
        stringBuffer.append("元");
        if (!TextUtils.isEmpty(data.getTaokouling())) {
            stringBuffer.append("\n");
            stringBuffer.append("长按复制 " + data.getTaokouling() + " ");
            stringBuffer.append("进入掏.寶即可购买");
        }
        SimpleUtils.clipboard(this, stringBuffer.toString());
        downloadImg(data.getImgUrl());
    }

    @Override
    public void onClick(View v) {
        // The floating button and the close bar both just finish the activity.
        switch (v.getId()) {
            case R.id.floatBtn:
                finish();
                break;
            case R.id.lay_close:
                finish();
                break;
            case R.id.lay_buy:
                // With no link yet, a logged-in user whose Taobao relation is bound asks the
                // presenter for one, but only for the taobao or tmall markets; other markets do
                // nothing. An unbound user gets a dialog whose confirm opens Config.TB_AUTH_URL in
                // WebActivity.
                if (TextUtils.isEmpty(clickUrl)) {
                    if (!TextUtils.isEmpty(token)) {
                        if (isTbBinded()) {
                            if ("taobao".equals(market) || "tmall".equals(market)) {
                                presenter.taobaoToLink(commodityId);
                            }
                        } else {
                            selfDialog = new SelfDialog(TaoBaoGoodDetailActivity.this);
                            selfDialog.setTitle("提示");
                            selfDialog.setMessage("需要淘宝授权，是否前往授权？");
                            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    selfDialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setClass(TaoBaoGoodDetailActivity.this, WebActivity.class);
                                    intent.putExtra("url", Config.TB_AUTH_URL);
                                    startActivity(intent);
                                }
                            });
                            selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    selfDialog.dismiss();

                                }
                            });
                            selfDialog.show();
                        }
                    } else {
                        needLogin();
                    }
                } else {
                    // A link is already known, so it opens the trade page the same way buy() does,
                    // still only for a logged-in user.
                    if (!TextUtils.isEmpty(token)) {
                        AlibcShowParams showParams = new AlibcShowParams();
                        //设置页面打开方式
                        showParams.setOpenType(OpenType.Native);
                        showParams.setClientType("taobao");
                        showParams.setBackUrl("\"alisdk://\"");
                        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                        taokeParams.setPid("YOUR_TAOBAO_PID");
                        taokeParams.setAdzoneid("YOUR_ADZONE_ID");

                        AlibcTrade.openByUrl(TaoBaoGoodDetailActivity.this, "", this.clickUrl,
                                null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, null, new AlibcTradeCallback() {
                                    @Override
                                    public void onTradeSuccess(AlibcTradeResult tradeResult) {

                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        if (code == -1) {
                                            Toast.makeText(TaoBaoGoodDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        needLogin();
                    }

                }

                break;
            case R.id.lay_share:
                showSharePop();
                break;
            // Favouriting needs a token. The presenter gets a snapshot of the goods, a nonce from
            // RandomUtil.getNotSimple(6) and the current time in milliseconds.
            case R.id.laySc:
                if (token.equals("")) {
                    needLogin();
                    return;
                }
                Long timestamp = System.currentTimeMillis();
                int nonceStr = RandomUtil.getNotSimple(6);
                presenter.scGoods(createScGood(), nonceStr, timestamp);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the listed fields of the entity field by field into the request object sent when
     * favouriting.
     */
    private ScGood createScGood() {
        ScGood scGood = new ScGood();
        scGood.setAfterCouponPrice(entity.getAfterCouponPrice());
        scGood.setClickUrl(entity.getClickUrl());
        scGood.setCommodityId(entity.getCommodityId());
        scGood.setCommodityState(entity.getCommodityState());
        scGood.setCommodityUrl(entity.getCommodityUrl());
        scGood.setCouponMoney(entity.getCouponMoney());
        scGood.setCouponUrl(entity.getCouponUrl());
        scGood.setImgUrl(entity.getImgUrl());
        scGood.setMallPlatCode(entity.getMallPlatCode());
        scGood.setMallPlatLogoUrl(entity.getMallPlatLogoUrl());
        scGood.setOriginalPrice(entity.getOriginalPrice());
        scGood.setSaleCount(entity.getSaleCount());
        scGood.setSaleCountDisplay(entity.getSaleCountDisplay());
        scGood.setSaleCountPer(entity.getSaleCountPer());
        scGood.setSaleCountText(entity.getSaleCountText());
        scGood.setShopName(entity.getShopName());
        scGood.setTitle(entity.getTitle());
        scGood.setUserRebate(entity.getUserRebate());
        scGood.setUrl(entity.getUrl());
        return scGood;
    }


    /**
     * Any exception is caught. On that failure no message is posted and no share opens.
     */
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            URL myFileUrl;
            // Any failure below, including a bad URL that leaves myFileUrl null, lands in the
            // outer catch.
            String url = entity.getImgUrl();
            myFileUrl = null;
            try {
                myFileUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try {
                // Downloads and decodes the full image, then shrinks it with
                // createBitmapThumbnail. The stream is closed in finally even if decoding fails.
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                Bitmap mThumbBitmap;
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    mThumbBitmap = createBitmapThumbnail(bitmap, false);
                } finally {
                    is.close();
                }
                Message msg = new Message();
                // The thumbnail rides to the main thread in msg.obj.
                msg.what = 6;
                msg.obj = mThumbBitmap;
                mhandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };

    /**
     * Scales each axis on its own to THUMB_SIZE, so the aspect ratio is not kept. For example,
     * 400×200 gives scales 0.2 and 0.4, so the result is 80×80. The source is recycled only when
     * needRecycler is true; runnable1 passes false.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitMap, boolean needRecycler) {
        int THUMB_SIZE = 80;
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        int newWidth = THUMB_SIZE;
        int newHeight = THUMB_SIZE;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        if (needRecycler) {
            bitMap.recycle();
        }
        return newBitMap;
    }


    /**
     * The handler is created when the activity is built on the main thread, so share calls made
     * here run on the UI thread even when posted from worker threads.
     */
    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shares the file the last download wrote, passing mode 1 to imageShare.
                case DOWNLOADED:
                    mShareManager.imageShare(saveFileName, 1);
                    break;
                case SHARE_TALK:
                    // If user info is stored, the shared link also carries the user's
                    // identification code as the ident parameter.
                    String data = (String) SharedPreferencesUtil.getData("userInfo", "");
                    String videoUrl = "";
                    if (!TextUtils.isEmpty(data)) {
                        UserInfo userInfo = GsonUtils.fromJson(data,UserInfo.class);
                        String personCode = userInfo.getUser().getIdentificationCode();
                        videoUrl = "http://h5.shop.example/shoping/detail?cid=" + entity.getCommodityId() + "&mall=" + market + "&ident=" + personCode;
                    } else {
                        videoUrl = "http://h5.shop.example/shoping/detail?cid=" + entity.getCommodityId() + "&mall=" + market;
                    }
                    String cpyh = "无优惠券";
                    // The test is an exact string compare, so only "0" counts as no coupon; "20"
                    // gives the label 优惠券：20元.
                    if (!entity.getCouponMoney().equals("0")) {
                        cpyh = "优惠券：" + entity.getCouponMoney() + "元";
                    }
                    String quanhoujia = "0";
                    try {
                        quanhoujia = entity.getAfterCouponPrice();
                    } catch (Exception e) {

                    }
                    quanhoujia = "券后价：" + quanhoujia + "元";
                    String userRebate = "赠金：" + entity.getUserRebate();
                    // For after-coupon 80, coupon 20 and rebate 5 the text is "券后价：80元 优惠券：20元
                    // 赠金：5".
                    String content = quanhoujia + " " + cpyh + " " + userRebate;
                    Bitmap bitmap = (Bitmap) msg.obj;
                    String title = entity.getTitle();
                    WechatShareManager.ShareContentWebpage webpage = (WechatShareManager.ShareContentWebpage) mShareManager.getShareContentWebpag(content, title, videoUrl, R.mipmap.ic_launcher, bitmap);
                    // Shares the page link, using the launcher icon and the thumbnail from
                    // msg.obj, with mode 0.
                    mShareManager.shareByWebchat(webpage, 0);
                    break;
            }
        }
    };

    /**
     * Runs on a new thread each call. It saves the image into the public Downloads folder as
     * shareWx_<commodityId>.jpg, replacing any file of that name, and reports progress to
     * mhandler.
     */
    private void downloadImg(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.connect();
                    is = conn.getInputStream();
                    String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    File dir = new File(fileDir);
                    // mkdir creates only the last folder level, and its result is not checked; a
                    // failure shows up when the output stream opens.
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    saveFileName = fileDir + "/shareWx_" + commodityId + ".jpg";
                    File file = new File(saveFileName);
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    // DOWNLOADED is only sent once the whole stream has been read, not on cancel
                    do {
                        // DOWNLOADING is posted once per read, including the final read that
                        // returns no data.
                        len = is.read(buffer);
                        mhandler.sendEmptyMessage(DOWNLOADING);
                        if (len <= 0) {
                            mhandler.sendEmptyMessage(DOWNLOADED);
                            break;
                        }
                        fos.write(buffer, 0, len);
                    } while (!cancelFlag);
                    // Closed here on success; the closeQuietly calls in finally cover the path
                    // where an exception skipped these lines.
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    // Any failure in connecting, creating the file or copying posts
                    // DOWNLOAD_FAILED; no share starts.
                    mhandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(fos);
                    IoUtils.closeQuietly(is);
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the token so a login done in another activity counts without recreating this
        // one.
        token = (String) SharedPreferencesUtil.getData("token", "");
    }
}
