/*
 * Shows one product's detail page in a web view and offers share, buy and favourite actions for
 * it. onCreate binds the views, then reads the product passed in the launching intent, fills the
 * price labels and loads a detail page URL built from the product id and mall code. Buying and
 * text sharing need a product link: when none is held, the presenter's pddToLink is called, and
 * the link handed to buy(url) is then either copied for sharing or opened in WebActivity,
 * depending on shareOrBuy. Downloads and bitmap fetches run on worker threads and report back
 * through the handler, which makes the actual share calls on the main thread.
 */
package com.ak.jhg.activity.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.activity.LoginActivity;
import com.ak.jhg.activity.WebActivity;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.ScGood;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.model.GoodsListModel;
import com.ak.jhg.presenter.PddDetailPresenter;
import com.ak.jhg.utils.ClickUtils;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.IoUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SimpleUtils;
import com.ak.jhg.view.PddDetailView;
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
 * Serves as its own PddDetailView: createView returns this, so the overridden view methods below
 * are the callbacks for presenter results.
 */
public class PddGoodDetailActivity extends BaseMvpActivity<GoodsListModel, PddDetailView, PddDetailPresenter> implements PddDetailView, View.OnClickListener {

    private RelativeLayout laySc,layClose;
    private CustomWebview webView;
    private TextView txtTitle,txtPrice,txtOriginPrice;
    private FloatingActionButton floatingActionButton;
    private ProgressBar progressBar;
    /**
     * token is re-read from preferences in onResume, so a login done on another screen counts once
     * this screen resumes. An empty clickUrl means no link is held yet; the buy and share handlers
     * then request one.
     */
    private String commodityId,token = "",clickUrl,market;
    private RelativeLayout layShare,layBuy;
    private LinearLayout laywxj,layxj;
    /**
     * A value of 1 shows layxj; any other value shows laywxj.
     */
    private Integer state;
    private ImageView imgSc;
    private PopupWindow popupWindow;
    private WechatShareManager mShareManager;
    private Thread mThread;
    /**
     * Must be set before pddToLink is called, because buy(url) reads it only when the link
     * arrives; the share path sets 0 and the buy path sets 1.
     */
    private int shareOrBuy = 0;//0:分享1：购买
    private WindowManager.LayoutParams params;
    /**
     * The download loop stops after the current chunk once this is true.
     */
    private boolean cancelFlag = false;
    /**
     * Written by the download thread and read by the handler on DOWNLOADED to share the saved
     * file.
     */
    private String saveFileName = "";
    /**
     * Message codes handled by handler below.
     */
    private static final int DOWNLOADING = 3;
    private static final int DOWNLOADED = 4;
    private static final int DOWNLOAD_FAILED = 5;
    private static final int SHARE_PDD_TALK = 7;

    private GoodsEntity entity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        initView();
        initDefaultData();
    }

    private void initView() {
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
        String userInfo = (String) SharedPreferencesUtil.getData("userInfo","");
        token = (String) SharedPreferencesUtil.getData("token","");
        // The product comes from the "good" extra; everything after this depends on it, so the
        // rest of setup is skipped when it is null.
        entity = (GoodsEntity) getIntent().getExtras().get("good");
        if(entity != null){
            commodityId = entity.getCommodityId();
            clickUrl = entity.getClickUrl();
            market = entity.getMallPlatCode();
            state = entity.getCommodityState();
            if(state == 1){
                laywxj.setVisibility(View.GONE);
                layxj.setVisibility(View.VISIBLE);
            }else{
                layxj.setVisibility(View.GONE);
                laywxj.setVisibility(View.VISIBLE);
            }
            // The favourite state is queried only for a logged-in user; the answer arrives in
            // setPddGoodExist.
            if(!"".equals(token)){
                presenter.isGoodMarked(commodityId);
            }
            //设置优惠券价格
            String originPrice = entity.getOriginalPrice();
            // Without stored user info, and for a user with no org info, the coupon price is shown
            // with a struck-through original price. With org info the original price is not struck
            // through, and for the "tumama" org code the second label becomes a saving: original
            // minus coupon price plus rebate, e.g. 59.90 - 49.90 + 2.50 = "省12.50". All three
            // strings must be plain decimals, or the BigDecimal constructor throws.
            if(!TextUtils.isEmpty(userInfo)){
                UserInfo u = GsonUtils.fromJson(userInfo,UserInfo.class);
                txtPrice.setText("￥"+entity.getAfterCouponPrice()+"购买");
                txtOriginPrice.setText("￥"+originPrice);
                if(u.getBtOrgInfo() != null){
                    if(u.getBtOrgInfo().getOrgCode().equals("tumama")){
                        txtPrice.setText("购买");
                        String tumamaCouponPrice = entity.getAfterCouponPrice();
                        String tumamaYysUserRebate = entity.getTumamaYysUserRebate();
                        BigDecimal original = new BigDecimal(originPrice);
                        BigDecimal couper = new BigDecimal(tumamaCouponPrice);
                        BigDecimal yysRebate = new BigDecimal(tumamaYysUserRebate);
                        BigDecimal d = original.subtract(couper).add(yysRebate);
                        txtOriginPrice.setText("省"+d);
                    }
                }else {
                    txtPrice.setText("￥"+entity.getAfterCouponPrice()+"购买");
                    txtOriginPrice.getPaint().setStrikeThruText(true);
                }
            }else{
                txtPrice.setText("￥"+entity.getAfterCouponPrice()+"购买");
                txtOriginPrice.setText("￥"+originPrice);
                txtOriginPrice.getPaint().setStrikeThruText(true);
            }

            // commodityId and market go into the query as they stand, with no URL encoding.
            String url = "http://h5.shop.example/shoping/detail" +"?cid="+commodityId+"&mall="+market;

            webView.loadUrl(url);
        }
    }

    @Override
    public GoodsListModel createModel() {
        return new GoodsListModel();
    }

    @Override
    public PddDetailPresenter createPresenter() {
        return new PddDetailPresenter();
    }

    @Override
    public PddDetailView createView() {
        return this;
    }

    /**
     * Toggles the favourite icon between its filled and empty images.
     */
    @Override
    public void setPddGoodExist(boolean state) {
        if(state){
            imgSc.setBackgroundResource(R.mipmap.icon_have_sc);
        }else{
            imgSc.setBackgroundResource(R.mipmap.icon_no_sc);
        }
    }

    /**
     * Only ever sets the filled icon; nothing on this screen switches it back to empty.
     */
    @Override
    public void sc() {
        imgSc.setBackgroundResource(R.mipmap.icon_have_sc);
    }

    @Override
    public void buy(String url) {
        // Keeping the link means later buy or share taps use it directly instead of asking for
        // another.
        clickUrl = url;
        switch (shareOrBuy){
            case 0:
                StringBuffer title = new StringBuffer("");
                // Share text: title, original price, after-coupon price and the link, one per
                // line. After it is copied to the clipboard the product image is downloaded, and
                // the handler shares the file once DOWNLOADED arrives.
                StringBuffer cont = title.append(entity.getTitle())
                    .append("\n")
                    .append("[原价]:")
                    .append(entity.getOriginalPrice())
                    .append("元")
                    .append("\n")
                    .append("[券后]:")
                    .append(entity.getAfterCouponPrice())
                    .append("\n")
                    .append("点击打开拼多多链接：" + url);
                
                SimpleUtils.clipboard(this,cont.toString());
                //下载图片
                downloadImg(entity.getImgUrl());
                break;
            // Buy path: opens the link inside WebActivity, tagged with "from" = "pdd".
            case 1:
                Intent i = new Intent();
                i.setClass(this,WebActivity.class);
                i.putExtra("from","pdd");
                i.putExtra("url",clickUrl);
                startActivity(i);
                break;
        }
    }
    @Override
    public void showToast(String s) {
        new ToastViews(this,R.layout.toast_center_horizontal,s).show();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dissMissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void needLogin() {
        // Shows the login-required message and opens LoginActivity; callers return straight after
        // it.
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent i = new Intent();
        i.setClass(this,LoginActivity.class);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lay_close:
                finish();
                break;
            case R.id.lay_share:
                showSharePop();
                break;
            case R.id.lay_buy:
                //购买：判断是否登录，没有链接时先生成链接
                if(TextUtils.isEmpty(clickUrl)){
                    if(TextUtils.isEmpty(token)){
                        needLogin();
                        return;
                    }else{
                        shareOrBuy = 1;
                        Long timestamp = System.currentTimeMillis();
                        int randomnum = RandomUtil.getNotSimple(6);
                        presenter.pddToLink(timestamp,randomnum,commodityId);
                    }
                }else{
                    if(TextUtils.isEmpty(token)){
                        needLogin();
                        return;
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(this,WebActivity.class);
                        intent.putExtra("from","pdd");
                        intent.putExtra("url",clickUrl);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.laySc:
                //收藏商品
                if(token .equals("")){
                    needLogin();
                    return;
                }
                Long timestamp = System.currentTimeMillis();
                int randomnum = RandomUtil.getNotSimple(6);
                presenter.scGoods(createScGood(),randomnum,timestamp);
                break;
            // The floating button closes the screen, like lay_close.
            case R.id.floatBtn:
                finish();
        }
    }

    /**
     * Copies the product's fields one by one into the favourite record; the click URL comes from
     * entity, not from the clickUrl field that buy(url) may have replaced.
     */
    private ScGood createScGood() {
        ScGood g = new ScGood();
        g.setAfterCouponPrice(entity.getAfterCouponPrice());
        g.setClickUrl(entity.getClickUrl());
        g.setCommodityId(entity.getCommodityId());
        g.setCommodityState(entity.getCommodityState());
        g.setCommodityUrl(entity.getCommodityUrl());
        g.setCouponMoney(entity.getCouponMoney());
        g.setCouponUrl(entity.getCouponUrl());
        g.setImgUrl(entity.getImgUrl());
        g.setMallPlatCode(entity.getMallPlatCode());
        g.setMallPlatLogoUrl(entity.getMallPlatLogoUrl());
        g.setOriginalPrice(entity.getOriginalPrice());
        g.setSaleCount(entity.getSaleCount());
        g.setSaleCountDisplay(entity.getSaleCountDisplay());
        g.setSaleCountPer(entity.getSaleCountPer());
        g.setSaleCountText(entity.getSaleCountText());
        g.setShopName(entity.getShopName());
        g.setTitle(entity.getTitle());
        g.setUserRebate(entity.getUserRebate());
        g.setUrl(entity.getUrl());
        return g;
    }

    /**
     * Saves the image to the public Downloads folder as shareWx_<commodityId>.jpg, so a second
     * download for the same product overwrites the first file.
     */
    private void downloadImg(final String fileURL) {
        //下载图片
        Thread get = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(fileURL);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    inputStream = conn.getInputStream();
                    String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    File file = new File(filePath);
                    // mkdir creates only the last directory of the path, not missing parents.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    saveFileName = filePath + "/shareWx_"+commodityId+".jpg";
                    File saveFile = new File(saveFileName);
                    fos = new FileOutputStream(saveFile);
                    int hasRead = 0;
                    byte[] buf = new byte[1024];
                    // Each read takes up to 1024 bytes and posts DOWNLOADING, which the handler
                    // does nothing with. read returns -1 at end of stream, which posts DOWNLOADED
                    // and so starts the image share.
                    do {
                        hasRead = inputStream.read(buf);
                        handler.sendEmptyMessage(DOWNLOADING);
                        if (hasRead <= 0) {
                            handler.sendEmptyMessage(DOWNLOADED);
                            break;
                        }
                        fos.write(buf, 0, hasRead);  //写入到文件中
                    } while (!cancelFlag);  //检测用户是否终止下载
                } catch (Exception e) {
                    // Any failure posts DOWNLOAD_FAILED; the handler takes no action for it, so
                    // nothing is shared.
                    handler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                } finally {
                    // Runs whether the download finished, failed or stopped early.
                    IoUtils.closeQuietly(fos);
                    IoUtils.closeQuietly(inputStream);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        get.start();
    }

    /**
     * A new popup and params are built on each call, replacing the previous ones. The window is
     * dimmed to alpha 0.4 while the popup shows, and the dismiss listener puts alpha back to 1 and
     * clears the dim flag.
     */
    private void showSharePop() {
        View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_share, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        params = getWindow().getAttributes();
        // 设置背景
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        //设置各个控件的点击响应
        ImageView img1 = (ImageView) view.findViewById(R.id.img1);
        ImageView img2 = (ImageView) view.findViewById(R.id.img2);
        TextView txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        // First option shares the product as a web page and needs no login: a worker thread runs
        // runnable to fetch a thumbnail, and the handler's SHARE_PDD_TALK case sends the share.
        // The tap is acted on only when ClickUtils.isFastClick() returns true.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    if (!mShareManager.mWXApi.isWXAppInstalled()) {
                        showToast("检测到您还未安装微信客户端,请先安装微信");
                    } else {
                        mThread = new Thread(runnable);
                        mThread.start();
                        popupWindow.dismiss();
                    }
                }
            }
        });
        // Second option shares text plus image and needs login. Without a link it sets shareOrBuy
        // to 0 and requests one, and buy(url) finishes the share; with a link it does the same
        // clipboard and download steps inline.
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    if (!mShareManager.mWXApi.isWXAppInstalled()) {
                        showToast("检测到您还未安装微信客户端,请先安装微信");
                    } else {
                        if(TextUtils.isEmpty(token)){
                            needLogin();
                        }else{
                            if(TextUtils.isEmpty(clickUrl)){
                                shareOrBuy = 0;
                                int randomnum = RandomUtil.getNotSimple(6);
                                Long timestamp = System.currentTimeMillis();
                                presenter.pddToLink(timestamp,randomnum,commodityId);
                            }else{
                                StringBuffer title = new StringBuffer("");
                                StringBuffer cont = title.append(entity.getTitle())
                                        .append("\n")
                                        .append("[原价]:")
                                        .append(entity.getOriginalPrice())
                                        .append("元")
                                        .append("\n")
                                        .append("[券后]:")
                                        .append(entity.getAfterCouponPrice())
                                        .append("\n")
                                        .append("点击打开拼多多链接：" + clickUrl);

                                SimpleUtils.clipboard(PddGoodDetailActivity.this,cont.toString());
                                //下载图片
                                downloadImg(entity.getImgUrl());
                            }
                        }
                        // Reached after the login prompt too, so the popup closes on every path
                        // where the chat app is installed.
                        popupWindow.dismiss();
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
                params.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        popupWindow.showAtLocation(layShare, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fetches the product image, shrinks it to an 80x80 thumbnail and passes it to the handler as
     * SHARE_PDD_TALK. A malformed URL, an undecodable image or an IO error ends the run without a
     * message, so no share happens.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String fileURL = entity.getImgUrl();
            URL url = null;
            try {
                url = new URL(fileURL);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return;
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream inputStream = conn.getInputStream();
                Bitmap mbitmap = BitmapFactory.decodeStream(inputStream);
                if (mbitmap == null) {
                    // decodeStream returns null when the bytes are not an image; the stream is
                    // closed before giving up.
                    inputStream.close();
                    return;
                }
                // needRecycle is false, so the full-size bitmap is left for the garbage collector.
                mbitmap = createBitmapThumbnail(mbitmap, false);
                inputStream.close();
                Message msg = new Message();
                msg.what = SHARE_PDD_TALK;
                msg.obj = mbitmap;
                handler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so every message, including
     * those posted from worker threads, is handled on the main thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHARE_PDD_TALK:
                    String strt = "";
                    String title1 = "";
                    String cont1 = "";
                    // When user info is stored, the shared link carries the user's identification
                    // code as an extra ident parameter.
                    String userInfoStr = (String) SharedPreferencesUtil.getData("userInfo", "");
                    if (!TextUtils.isEmpty(userInfoStr)) {
                        UserInfo userInfo = GsonUtils.fromJson(userInfoStr, UserInfo.class);
                        String identificationCode = userInfo.getUser().getIdentificationCode();
                        strt = "http://h5.shop.example/shoping/detail"+"?cid="+entity.getCommodityId()+"&mall="+market+"&ident=" + identificationCode;
                    }else{
                        strt = "http://h5.shop.example/shoping/detail"+"?cid="+entity.getCommodityId()+"&mall="+market;
                    }
                    String couponMoney = "无优惠券";
                    // Only the exact string "0" counts as no coupon; "0.00", for example, would be
                    // shown as a 0.00 coupon.
                    if (!entity.getCouponMoney().equals("0")) {
                        couponMoney = "优惠券：" + entity.getCouponMoney() + "元";
                    }
                    String afterPrice = "0";
                    try {
                        afterPrice = entity.getAfterCouponPrice();
                    } catch (Exception e) {

                    }
                    title1 = "券后价：" + afterPrice + "元";
                    String rebate = "赠金：" + entity.getUserRebate();
                    // Gives a line like "券后价：49.9元 优惠券：10元 赠金：2.5", used as the description beside
                    // the product title.
                    cont1 = title1 + " " + couponMoney + " " + rebate;
                    Bitmap bitmap1 = (Bitmap) msg.obj;
                    String title = entity.getTitle();
                    WechatShareManager.ShareContentWebpage webpage = (WechatShareManager.ShareContentWebpage) mShareManager.getShareContentWebpag(cont1, title, strt, R.mipmap.ic_launcher, bitmap1);
                    mShareManager.shareByWebchat(webpage, 0);

                    break;
                case DOWNLOADING:
                    break;
                case DOWNLOADED:
                   // The file path is the one the download thread stored in saveFileName before
                   // writing.
                   mShareManager.imageShare(saveFileName, 1);
                    break;
                case DOWNLOAD_FAILED:
                    break;
            }
        }
    };
    /**
     * Scales the width and height separately to exactly 80x80 whatever the aspect ratio: a 400x200
     * image gets factors 0.2 and 0.4, so it is squeezed to a square. The filter flag asks for
     * smoothed scaling.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitMap, boolean needRecycle) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 设置想要的大小
        int newWidth = 80;
        int newHeight = 80;
        // 计算缩放比例
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
                matrix, true);
        if (needRecycle) {
            bitMap.recycle();
        }
        return newBitMap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the token so login state changed on another screen, such as LoginActivity,
        // counts for the next tap.
        token = (String) SharedPreferencesUtil.getData("token","");
    }
}
