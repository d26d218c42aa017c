/*
 * Shows a mall product's detail page in a web view, with price labels, a favourite toggle, a buy
 * button and a WeChat share menu. onCreate binds views, then reads the GoodsEntity passed in the
 * intent, fills the price labels, asks the presenter whether the item is already marked, and loads
 * the product page. Buy and share taps either use the cached clickUrl or ask the presenter for one
 * via jdToLink. The shareOrBuy flag, set before that request, tells the buy() callback whether to
 * copy share text or open the link. Image downloads run on background threads and report back
 * through whandler, which performs the WeChat share.
 */
package com.ak.jhg.activity.web;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.activity.LoginActivity;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.ScGood;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.jd.JdShow;
import com.ak.jhg.model.GoodsListModel;
import com.ak.jhg.presenter.JdDetailPresenter;
import com.ak.jhg.utils.ClickUtils;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.IoUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SimpleUtils;
import com.ak.jhg.view.JdDetailView;
import com.ak.jhg.widget.CustomWebview;
import com.ak.jhg.widget.ToastViews;
import com.ak.jhg.wxapi.WechatShareManager;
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
 * 京东 商品详情 页面
 */
public class JdGoodDetailActivity extends BaseMvpActivity<GoodsListModel, JdDetailView, JdDetailPresenter> implements JdDetailView, View.OnClickListener {

    /**
     * Message codes posted to whandler by the download threads. DOWNLOADING is sent once per read
     * chunk and ignored; DOWNLOADED and SHARE_JD_TALK trigger the two share paths.
     */
    private static final int DOWNLOADING = 3;
    private static final int DOWNLOADED = 4;    //下载完成
    private static final int DOWNLOAD_FAILED = 5;
    private static final int SHARE_JD_TALK = 6;

    private RelativeLayout layClose;
    private RelativeLayout layShare;
    private RelativeLayout layBuy;
    private TextView txtTitle;
    private ProgressBar progressBar;
    private CustomWebview webView;
    private PopupWindow popupWindow;
    private TextView txtPrice;
    private TextView txtOriginPrice;
    private FloatingActionButton floatingActionButton;
    private ImageView imgSc;
    private RelativeLayout laySc;
    private LinearLayout laywxj, layxj;
    /**
     * An empty string means not logged in; every gated action compares against "" or uses
     * TextUtils.isEmpty. Reloaded in onResume.
     */
    private String token = "";

    //领券下单后的 口令
    private String clickUrl;
    //领券下单参数
    private String commodityId;
    private String market;
    private String commodityUrl;
    private String couponUrl;

    //1 已下架  0 在售
    private Integer state;

    //详情 总实体
    private GoodsEntity entity;
    //分享或 下单标志位
    private int shareOrBuy = 0;
    //下载取消标志位
    private boolean cancelFlag = false;


    /**
     * Supplies mWXApi for the WeChat install check, plus imageShare, getShareContentWebpag and
     * shareByWebchat used from whandler.
     */
    private WechatShareManager mShareManager;
    /**
     * Written by the downloadImg thread before it sends DOWNLOADED, so the handler can read the
     * file path when it shares the image.
     */
    private String saveFileName = "";
    /**
     * Kept as a field because the dismiss listener restores alpha on the same attributes object
     * that showSharePop dimmed.
     */
    private WindowManager.LayoutParams params;
    private Thread mThread;


    /**
     * initView must run before initDefaultData, because the latter writes into the views the
     * former looks up.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        initView();
        initDefaultData();
    }

    private void initView() {
        layClose = findViewById(R.id.lay_close);
        txtTitle = findViewById(R.id.txt_title);
        progressBar = findViewById(R.id.progressbar);
        webView = findViewById(R.id.web_view);
        txtTitle.setText("商品详情页");
        layShare = findViewById(R.id.lay_share);
        layBuy = findViewById(R.id.lay_buy);
        txtOriginPrice = findViewById(R.id.txt_origin_price);
        txtPrice = findViewById(R.id.txt_price);
        laySc = findViewById(R.id.laySc);
        laywxj = findViewById(R.id.laywxj);
        layxj = findViewById(R.id.layxj);
        imgSc = findViewById(R.id.img_sc);
        floatingActionButton = findViewById(R.id.floatBtn);

        layClose.setOnClickListener(this);
        layShare.setOnClickListener(this);
        layBuy.setOnClickListener(this);
        laySc.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
        mShareManager = WechatShareManager.getInstance(this);
    }

    /**
     * Builds the page state from the "good" intent extra: copies the order parameters into fields,
     * toggles the on-sale and delisted layouts, and fills the price labels. It then loads the
     * detail page URL. If the extra is null, nothing is set and no page loads.
     */
    private void initDefaultData() {
        String userInfo = (String) SharedPreferencesUtil.getData("userInfo", "");
        token = (String) SharedPreferencesUtil.getData("token", "");
        // The extra is cast to GoodsEntity, so the caller must put a GoodsEntity under the key
        // "good".
        entity = (GoodsEntity) getIntent().getExtras().get("good");
        if (entity != null) {
            commodityId = entity.getCommodityId();
            clickUrl = entity.getClickUrl();
            market = entity.getMallPlatCode();
            commodityUrl = entity.getCommodityUrl();
            couponUrl = entity.getCouponUrl();
            state = entity.getCommodityState();
            // A state of 1 shows the delisted layout (layxj); any other value shows the on-sale
            // layout (laywxj).
            if (state == 1) {
                laywxj.setVisibility(View.GONE);
                layxj.setVisibility(View.VISIBLE);
            } else {
                layxj.setVisibility(View.GONE);
                laywxj.setVisibility(View.VISIBLE);
            }
            // The favourite lookup needs a login, so it is skipped for guests; the icon then keeps
            // its layout default until setJdGoodExist or sc runs.
            if (!"".equals(token)) {
                presenter.isGoodMarked(commodityId);
            }
            String originPrice = entity.getOriginalPrice();
            // Three price displays. A guest sees the after-coupon price with the struck-through
            // original. A stored user with no org info sees the same. A user whose org code
            // matches the special literal sees only "购买" and a saving figure. Any other org code
            // keeps the first two texts, without strike-through.
            if (!TextUtils.isEmpty(userInfo)) {
                UserInfo userInfoBean = GsonUtils.fromJson(userInfo, UserInfo.class);
                txtPrice.setText("￥" + entity.getAfterCouponPrice() + "购买");
                txtOriginPrice.setText("￥" + originPrice);
                if (userInfoBean.getBtOrgInfo() == null) {
                    txtPrice.setText("￥" + entity.getAfterCouponPrice() + "购买");
                    txtOriginPrice.getPaint().setStrikeThruText(true);//中划线


                } else if (userInfoBean.getBtOrgInfo().getOrgCode().equals("tumama")) {
                    txtPrice.setText("购买");
                    String afterCouponPrice = entity.getAfterCouponPrice();
                    String tumamaYysUserRebate = entity.getTumamaYysUserRebate();
                    // Saving = original − after-coupon + rebate, computed with BigDecimal so
                    // decimal strings stay exact. Example: original "100", after-coupon "80",
                    // rebate "5" give 100 − 80 + 5 = 25, shown as "省25".
                    BigDecimal auctionPrice = new BigDecimal(originPrice);
                    BigDecimal alipayCouPrice = new BigDecimal(afterCouponPrice);
                    BigDecimal rebateAmount = new BigDecimal(tumamaYysUserRebate);
                    BigDecimal spuPrice = auctionPrice.subtract(alipayCouPrice).add(rebateAmount);
                    txtOriginPrice.setText("省" + spuPrice);
                }
            } else {
                txtPrice.setText("￥" + entity.getAfterCouponPrice() + "购买");
                txtOriginPrice.setText("￥" + originPrice);
                txtOriginPrice.getPaint().setStrikeThruText(true);//中划线
            }
            // The cid and mall query values are commodityId and market, the same pair whandler
            // uses when it builds the share link.
            String url = "http://h5.shop.example/shoping/detail?cid=" + commodityId + "&mall=" + market;
            webView.loadUrl(url);
        }
    }


    @Override
    public GoodsListModel createModel() {
        return new GoodsListModel();
    }

    @Override
    public JdDetailPresenter createPresenter() {
        return new JdDetailPresenter();
    }

    @Override
    public JdDetailView createView() {
        return this;
    }

    /**
     * Presenter callback with the result of isGoodMarked; it swaps the star icon between the
     * marked and unmarked images.
     */
    @Override
    public void setJdGoodExist(boolean flag) {
        if (flag == true) {
            imgSc.setBackgroundResource(R.mipmap.icon_have_sc);
        } else {
            imgSc.setBackgroundResource(R.mipmap.icon_no_sc);
        }
    }

    @Override
    public void showToast(String s) {
        new ToastViews(this, R.layout.toast_center_horizontal, s).show();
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
     * Shows the standard need-login message and opens LoginActivity. On return, onResume rereads
     * the token so the gated buttons work without reopening this screen.
     */
    @Override
    public void needLogin() {
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Routes taps from the five views registered in initView. Both lay_close and floatBtn close
     * the page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_close:
                finish();
                break;
            case R.id.laySc:
                if (token.equals("")) {
                    needLogin();
                } else {
                    // Each favourite request carries the current millisecond time and a value from
                    // RandomUtil.getNotSimple(6), passed to the presenter with the ScGood
                    // snapshot.
                    long timestamp = System.currentTimeMillis();
                    int random = RandomUtil.getNotSimple(6);
                    presenter.scGoods(createScGood(), random, timestamp);
                }
                break;
            case R.id.lay_buy:
                // Without a cached clickUrl a link must be fetched first. shareOrBuy = 1 tells the
                // buy() callback to open the result instead of sharing it. With a cached link, it
                // is opened directly after the login check.
                if (TextUtils.isEmpty(clickUrl)) {
                    if (TextUtils.isEmpty(token)) {
                        needLogin();
                    } else {
                        shareOrBuy = 1;
                        long timestamp = System.currentTimeMillis();
                        int random = RandomUtil.getNotSimple(6);
                        presenter.jdToLink(timestamp, random, commodityUrl, couponUrl, commodityId);
                    }
                } else {
                    if (TextUtils.isEmpty(token)) {
                        needLogin();
                    } else {
                        JdShow.openJdUrl(clickUrl, this);
                    }
                }
                break;
            case R.id.lay_share:
                showSharePop();
                break;
            case R.id.floatBtn:
                finish();
                break;
        }
    }

    /**
     * Receives a link for the pending action and caches it in clickUrl. Later buy and share taps
     * then take their direct branches and skip another jdToLink request.
     */
    @Override
    public void buy(String clickUrl) {
        this.clickUrl = clickUrl;
        // The flag is 0 by default and is set by whichever tap last made the request (1 from the
        // buy button, 0 from the share popup).
        switch (shareOrBuy) {
            case 0:
                //分享
                StringBuffer sbf = new StringBuffer("");
                // Share text: title, original price, after-coupon price and the link, one per
                // line. img2's direct branch builds the same text.
                sbf.append(entity.getTitle()).append("\n")
                        .append("[原价]:").append(entity.getOriginalPrice()).append("元").append("\n")
                        .append("[券后]:").append(entity.getAfterCouponPrice()).append("\n")
                        .append("点击打开JD链接：" + clickUrl);
                // The text goes to the clipboard before the image download starts. The DOWNLOADED
                // step shares only the image file, so the text must be pasted by the user.
                SimpleUtils.clipboard(this, sbf.toString());
                downloadImg(entity.getImgUrl());
                break;
            case 1:
                JdShow.openJdUrl(clickUrl, this);
                break;
        }
    }

    /**
     * Called after a successful favourite request; it sets the marked icon without asking the
     * server again.
     */
    @Override
    public void sc() {
        imgSc.setBackgroundResource(R.mipmap.icon_have_sc);
    }


    /**
     * Copies the product fields from entity into a new ScGood, the body of the favourite request.
     * Its clickUrl comes from the entity, not from a link fetched later in this screen.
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
     * Builds a new share popup on each tap. It dims the activity window to alpha 0.4 while the
     * popup is open. img1 starts the thumbnail and web-page share; img2 starts the clipboard and
     * image share; cancel only dismisses.
     */
    private void showSharePop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.pop_share, null, false);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // A background drawable is set so that outside taps reach the popup and dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        ImageView img1 = popupView.findViewById(R.id.img1);
        ImageView img2 = popupView.findViewById(R.id.img2);
        TextView txtCancel = popupView.findViewById(R.id.txt_cancel);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is acted on only when ClickUtils.isFastClick() returns true; otherwise
                // it is dropped silently.
                if (ClickUtils.isFastClick()) {
                    if (mShareManager.mWXApi.isWXAppInstalled()) {
                        // img1 needs no login: runnable2 fetches the product image off the main
                        // thread and posts SHARE_JD_TALK with a thumbnail.
                        mThread = new Thread(JdGoodDetailActivity.this.runnable2);
                        mThread.start();
                        popupWindow.dismiss();
                    } else {
                        showToast("检测到您还未安装微信客户端,请先安装微信");
                    }
                }
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    if (mShareManager.mWXApi.isWXAppInstalled()) {
                        if (TextUtils.isEmpty(token)) {
                            needLogin();
                        } else if (TextUtils.isEmpty(clickUrl)) {
                            // Same request as the buy button, but with flag 0, so the buy()
                            // callback copies the share text and downloads the image.
                            shareOrBuy = 0;
                            int random = RandomUtil.getNotSimple(6);
                            long timestamp = System.currentTimeMillis();
                            presenter.jdToLink(timestamp, random, commodityUrl, couponUrl, commodityId);
                        } else {
                            StringBuffer sbf = new StringBuffer("");
                            sbf.append(entity.getTitle()).append("\n")
                                    .append("[原价]:").append(entity.getOriginalPrice()).append("元").append("\n")
                                    .append("[券后]:").append(entity.getAfterCouponPrice()).append("\n")
                                    .append("点击打开JD链接：" + clickUrl);
                            SimpleUtils.clipboard(JdGoodDetailActivity.this, sbf.toString());
                            downloadImg(entity.getImgUrl());
                        }
                        // The popup closes on every branch once WeChat is installed, even when the
                        // user is sent to login instead.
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
        // Restores full alpha and clears the dim flag on any dismissal, whether by cancel, an
        // outside tap or a share branch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        // Anchored to layShare only for its window token; Gravity.BOTTOM places the popup at the
        // bottom of the screen.
        popupWindow.showAtLocation(layShare, Gravity.BOTTOM, 0, 0);
    }


    /**
     * A Handler built with no looper argument binds to the looper of the thread that constructs
     * the activity. The download threads post here so the share calls run on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler whandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOADING:
                    break;
                // Sent after the file has been fully written, so saveFileName already points at
                // the complete JPEG.
                case DOWNLOADED:
                    // 1：分享到朋友圈
                    mShareManager.imageShare(saveFileName, 1);
                    break;
                // Builds a web-page share from the thumbnail in msg.obj. The page link gets an
                // ident parameter with the user's identification code when user info is stored;
                // guests get the plain link.
                case SHARE_JD_TALK:
                    WechatShareManager.ShareContentWebpage shareContentWebpag = null;
                    String userInfo = (String) SharedPreferencesUtil.getData("userInfo", "");
                    String url = "";
                    if (!TextUtils.isEmpty(userInfo)) {
                        UserInfo infoEntity = GsonUtils.fromJson(userInfo, UserInfo.class);
                        String identificationCode = infoEntity.getUser().getIdentificationCode();
                        url = "http://h5.shop.example/shoping/detail?cid=" + entity.getCommodityId() + "&mall=" + market + "&ident=" + identificationCode;
                    } else {
                        url = "http://h5.shop.example/shoping/detail?cid=" + entity.getCommodityId() + "&mall=" + market;
                    }

                    String yhq;
                    // A coupon amount equal to the string "0" shows "无优惠券"; any other string is
                    // printed as the coupon value.
                    if (!entity.getCouponMoney().equals("0")) {
                        yhq = "优惠券：" + entity.getCouponMoney() + "元";
                    } else {
                        yhq = "无优惠券";
                    }
                    String bhj = "";
                    try {
                        bhj = "券后价：" + entity.getAfterCouponPrice() + "元";
                    } catch (Exception e) {
                        bhj = "券后价：0元";
                    }
                    String zjf = "赠金：" + entity.getUserRebate();
                    String friendText = bhj + " " + yhq + " " + zjf;
                    String tile = entity.getTitle();
                    Bitmap bitmap = (Bitmap) msg.obj;
                    shareContentWebpag = (WechatShareManager.ShareContentWebpage) mShareManager.getShareContentWebpag(friendText, tile, url, R.mipmap.ic_launcher, bitmap);
                    // 0：分享给好友
                    mShareManager.shareByWebchat(shareContentWebpag, 0);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Runs on mThread: downloads the product image, scales it to an 80×80 thumbnail and posts it
     * as SHARE_JD_TALK. A malformed URL, an undecodable stream or an IOException returns without
     * posting, so nothing is shared.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            String url = entity.getImgUrl();
            URL imageurl = null;
            Bitmap bitmap = null;
            try {
                imageurl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return;
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                Bitmap bitmap2 = null;
                bitmap2 = BitmapFactory.decodeStream(is);
                if (bitmap2 == null) {
                    is.close();
                    return;
                }
                // Scaled down before the image is handed to getShareContentWebpag. needRecycle is
                // false, so the decoded original is left for the garbage collector.
                bitmap = createBitmapThumbnail(bitmap2, false);
                is.close();
                Message msg = new Message();
                msg.what = SHARE_JD_TALK;
                msg.obj = bitmap;
                whandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Streams the image at url into the public Downloads folder as shareWx_<commodityId>.jpg on a
     * new thread, overwriting any earlier file for the same item. Completion is signalled with
     * DOWNLOADED; any exception sends DOWNLOAD_FAILED.
     */
    private void downloadImg(final String url) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.connect();
                    inputStream = connection.getInputStream();
                    String savePath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    File savedir = new File(savePath);
                    if (!savedir.exists()) {
                        savedir.mkdir();
                    }
                    // The path is stored in the shared field before writing, so the handler can
                    // read it once DOWNLOADED arrives.
                    saveFileName = savePath + "/shareWx_" + commodityId + ".jpg";
                    File file = new File(saveFileName);
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int len = 0;
                    // Copies in 1024-byte chunks. A read of 0 or less ends the stream and is the
                    // only exit that sends DOWNLOADED. A cancelFlag set to true instead ends the
                    // loop after the current write, with no completion message.
                    do {
                        len = inputStream.read(buf);
                        whandler.sendEmptyMessage(DOWNLOADING);
                        if (len <= 0) {
                            whandler.sendEmptyMessage(DOWNLOADED);
                            break;
                        }
                        fos.write(buf, 0, len);
                    } while (!cancelFlag);
                    fos.close();
                    inputStream.close();
                } catch (Exception e) {
                    whandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                } finally {
                    // The explicit closes above may already have run. The finally block also
                    // covers the exception path, where the streams would otherwise stay open.
                    IoUtils.closeQuietly(fos);
                    IoUtils.closeQuietly(inputStream);
                }
            }
        });
        thread.start();
    }


    /**
     * Scales any bitmap to exactly 80×80 without keeping the aspect ratio. Example: 400×200 gives
     * scale factors 80/400 = 0.2 and 80/200 = 0.4. The factors are float, because integer division
     * would round 80/400 down to 0.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitmap, boolean needRecycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int BITMAP_W = 80;
        int BITMAP_H = 80;
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) BITMAP_W / width);
        float scaleHeight = ((float) BITMAP_H / height);
        matrix.postScale(scaleWidth, scaleHeight);
        // createBitmap applies the matrix to the whole source with filtering on and returns a new
        // bitmap. The source is recycled only when needRecycle is true.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (needRecycle)
            bitmap.recycle();
        return newBitmap;
    }


    /**
     * Refreshes the token each time the screen returns, for example from LoginActivity. Tap
     * handlers read it at tap time, so a fresh login takes effect immediately.
     */
    @Override
    protected void onResume() {
        super.onResume();
        token = (String) SharedPreferencesUtil.getData("token", "");
    }
}
