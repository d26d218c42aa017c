/*
 * Shows one product's detail page, where the user can buy it, favourite it and share it. The
 * product arrives in the launching Intent under "good". onCreate asks the presenter for the banner
 * images, detail images and SKUs, and the presenter calls back through the view methods to fill
 * the adapter and set the favourite icon. Buying turns a chosen Sku into JSON and hands it to
 * MakeSureOrderActivity. Sharing fetches the product image on a background thread and passes it to
 * the main-thread handler, which builds the WeChat webpage share. saveFileName, skus and entity
 * are shared between these callbacks and threads.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.LoginActivity;
import com.ak.jhg.activity.MakeSureOrderActivity;
import com.ak.jhg.adapter.ZiyingGoodsAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.BannerImg;
import com.ak.jhg.entity.DetailImg;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.ScGood;
import com.ak.jhg.entity.Sku;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.model.GoodsListModel;
import com.ak.jhg.presenter.ZiyingDetailPresenter;
import com.ak.jhg.utils.ClickUtils;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.view.ZiyingDetailView;
import com.ak.jhg.widget.ToastViews;
import com.ak.jhg.widget.ZiyingDialog;
import com.ak.jhg.wxapi.WechatShareManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ZiyingGoodDetailActivity extends BaseMvpActivity<GoodsListModel, ZiyingDetailView, ZiyingDetailPresenter> implements ZiyingDetailView, View.OnClickListener {
    private RelativeLayout layClose;
    private TextView txtTitle;
    private RelativeLayout layShare, layBuy;
    private TextView txtPrice;
    private RecyclerView mRecyclerView;
    private ZiyingGoodsAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    private WechatShareManager mShareManager;
    /**
     * Stays "" until onCreate reads the stored token; an empty value means the user is logged out,
     * and the favourite click then sends them to login.
     */
    private String token = "";
    private PopupWindow popupWindow;
    private List<BannerImg> bannerImgs = new ArrayList<>();
    private List<DetailImg> detailImgs = new ArrayList<>();
    private RelativeLayout laySc;
    private LinearLayout laywxj, layxj;
    private GoodsEntity entity;
    private List<Sku> skus;
    private TextView txtOriginPrice;
    private Thread mThread;
    /**
     * Message codes read by handler; DOWNLOADED starts an image share of saveFileName, and
     * SHARE_ZY_TALK starts a webpage share with a Bitmap in msg.obj.
     */
    private static final int DOWNLOADING = 3;
    private static final int DOWNLOADED = 4;
    private static final int DOWNLOAD_FAILED = 5;
    private static final int SHARE_ZY_TALK = 8;
    private String commodityId;

    /**
     * Written by the download thread before DOWNLOADED is sent, so the handler reads the finished
     * file's path.
     */
    private String saveFileName = "";
    private Integer state;
    /**
     * Checked after each chunk that downloadImg writes; when true the loop stops without sending
     * DOWNLOADED.
     */
    private boolean cancelFlag = false;
    private ImageView imgSc;

    @Override
    public GoodsListModel createModel() {
        return new GoodsListModel();
    }

    @Override
    public ZiyingDetailPresenter createPresenter() {
        return new ZiyingDetailPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zy_detail);
        layClose = findViewById(R.id.lay_close);
        txtTitle = findViewById(R.id.txt_title);
        layShare = findViewById(R.id.lay_share);
        layBuy = findViewById(R.id.lay_buy);
        txtOriginPrice = findViewById(R.id.txt_origin_price);
        txtPrice = findViewById(R.id.txt_price);
        laySc = findViewById(R.id.laySc);
        laywxj = findViewById(R.id.laywxj);
        layxj = findViewById(R.id.layxj);
        imgSc = findViewById(R.id.img_sc);
        mRecyclerView = findViewById(R.id.rv);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        layShare.setVisibility(View.GONE);
        layClose.setOnClickListener(this);
        layShare.setOnClickListener(this);
        layBuy.setOnClickListener(this);
        laySc.setOnClickListener(this);
        mShareManager = WechatShareManager.getInstance(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        mAdapter = new ZiyingGoodsAdapter(this, bannerImgs, detailImgs);
        mRecyclerView.setAdapter(mAdapter);
        txtTitle.setText("商品详情");
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must put a GoodsEntity under the "good" extra; everything below reads prices
        // and state from it.
        entity = (GoodsEntity) getIntent().getExtras().get("good");
        String userInfo = (String) SharedPreferencesUtil.getData("userInfo", "");
        token = (String) SharedPreferencesUtil.getData("token", "");
        // Starts the detail request; the presenter later delivers images and SKUs through setData.
        presenter.getDetail(entity.getCommodityId());
        if (entity != null) {
            commodityId = entity.getCommodityId();
            state = entity.getCommodityState();

            // A state of 1 shows the layxj block and hides laywxj; any other value does the
            // reverse.
            if (state == 1) {
                laywxj.setVisibility(View.GONE);
                layxj.setVisibility(View.VISIBLE);
            } else {
                layxj.setVisibility(View.GONE);
                laywxj.setVisibility(View.VISIBLE);
            }
            // The favourite status is only asked for when logged in; its answer arrives in
            // setGoodExist.
            if (!"".equals(token)) {
                presenter.isGoodMarked(entity.getCommodityId());
            }

            String finalOriginPrice = entity.getOriginalPrice();
            // The price labels depend on the saved user JSON: none, a user with no org info, or a
            // user in one org.
            if (!TextUtils.isEmpty(userInfo)) {
                UserInfo user = GsonUtils.fromJson(userInfo, UserInfo.class);
                txtPrice.setText("￥" + entity.getAfterCouponPrice() + "购买");
                txtOriginPrice.setText("￥" + finalOriginPrice);
                if (user.getBtOrgInfo() != null) {
                    // For users whose org code matches, the buy button drops the price and the
                    // second label shows the saving, not a struck-through original price.
                    if (user.getBtOrgInfo().getOrgCode().equals("tumama")) {
                        txtPrice.setText("购买");
                        String afterCoupon = entity.getAfterCouponPrice();
                        String userRebate = entity.getTumamaYysUserRebate();
                        // Saving is original minus after-coupon plus rebate. For example 59.90 -
                        // 49.90 + 3.50 gives "省13.50". BigDecimal keeps the cents exact.
                        BigDecimal cost = (new BigDecimal(finalOriginPrice)).subtract(new BigDecimal(afterCoupon)).add(new BigDecimal(userRebate));
                        txtOriginPrice.setText("省" + cost);
                    }
                } else {
                    txtPrice.setText("￥" + entity.getAfterCouponPrice() + "购买");
                    txtOriginPrice.getPaint().setStrikeThruText(true);

                }
            } else {
                txtPrice.setText("￥" + entity.getAfterCouponPrice() + "购买");
                txtOriginPrice.setText("￥" + finalOriginPrice);
                txtOriginPrice.getPaint().setStrikeThruText(true);
            }
        }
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
     * Called for a click that needs a token while none is stored; it shows the server's
     * login-required message and opens LoginActivity.
     */
    @Override
    public void needLogin() {
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent it = new Intent();
        it.setClass(mContext, LoginActivity.class);
        startActivity(it);
    }

    /**
     * Presenter callback with the loaded detail; the SKUs are kept for the buy click, which does
     * nothing until they arrive.
     */
    @Override
    public void setData(List<BannerImg> bannerImgs, List<DetailImg> detailImgs, List<Sku> skus) {
        mAdapter.setBannerData(bannerImgs, detailImgs);
        this.skus = skus;
    }

    @Override
    public void sc() {

    }

    /**
     * Presenter callback that swaps the favourite icon between its filled and empty images.
     */
    @Override
    public void setGoodExist(boolean exist) {
        if (exist) {
            imgSc.setBackgroundResource(R.mipmap.icon_have_sc);
        } else {
            imgSc.setBackgroundResource(R.mipmap.icon_no_sc);
        }
    }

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
                    // The current time in milliseconds and a value from RandomUtil.getNotSimple(6)
                    // are sent with the product snapshot from createScGood.
                    Long timestamp = System.currentTimeMillis();
                    int n = RandomUtil.getNotSimple(6);
                    presenter.scGoods(createScGood(), n, timestamp);
                }
                break;
            case R.id.lay_buy:
                // Before setData runs, skus is null and the buy click is ignored.
                if (skus != null) {
                    // With several SKUs the user picks one in a dialog at the bottom of the
                    // screen; with exactly one it goes straight to the order screen.
                    if (skus.size() > 1) {
                        ZiyingDialog ziyingDialog = new ZiyingDialog(this);
                        ziyingDialog.setData(skus);
                        ziyingDialog.setYesOnclickListener(new ZiyingDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick(Sku sku) {
                                Intent it = new Intent();
                                it.putExtra("sku", GsonUtils.toJson(sku));
                                it.setClass(ZiyingGoodDetailActivity.this, MakeSureOrderActivity.class);
                                startActivity(it);
                            }
                        });
                        ziyingDialog.show();
                        // Gravity is set on the dialog window after show(), pinning it to the
                        // bottom edge.
                        ziyingDialog.getWindow().setGravity(Gravity.BOTTOM);
                    } else {
                        Intent it = new Intent();
                        it.putExtra("sku", GsonUtils.toJson(skus.get(0)));
                        it.setClass(this, MakeSureOrderActivity.class);
                        startActivity(it);
                    }
                }
                break;
        }
    }

    /**
     * Kept as a field so the dismiss listener restores alpha on the same attributes that
     * showSharePop dimmed.
     */
    private WindowManager.LayoutParams params;

    /**
     * Builds and shows a full-width bottom share popup while dimming the activity window. The
     * first icon starts the image-fetch runnable when WeChat is installed.
     */
    private void showSharePop() {
        View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_share, null, false);
        //设置显示内容
        //设置popupWindow  高就设置为WRAP_CONTENT
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置popupWindow外面可点击
        popupWindow.setOutsideTouchable(true);
        //设置焦点
        popupWindow.setFocusable(true);
        //设置触摸拦截
        popupWindow.setTouchable(true);
        //设置透明背景 注意:要点击外面popupWindow消失起效果,必须要设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Alpha 0.4 plus FLAG_DIM_BEHIND darkens the activity under the popup; onDismiss sets 1.0
        // again.
        params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        ImageView img1 = contentView.findViewById(R.id.img1);
        ImageView img2 = contentView.findViewById(R.id.img2);
        TextView txtCancel = contentView.findViewById(R.id.txt_cancel);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 防止连续点击
                if (ClickUtils.isFastClick()) {
                    // Proceeds only when ClickUtils.isFastClick() returns true. The network fetch
                    // runs on mThread, and its result comes back through handler as SHARE_ZY_TALK.
                    if (mShareManager.mWXApi.isWXAppInstalled()) {
                        mThread = new Thread(runnable);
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

            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Every path that closes the popup, the cancel text, an outside touch or a share start,
        // runs this and undoes the dimming.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.f;//当PopupWindow消失时 让背景变亮
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        //设置PopupWindow的显示位置
        popupWindow.showAtLocation(layShare, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Streams the URL's bytes into a product-named JPEG in the public Downloads folder on a new
     * thread. It reports progress, completion or failure to handler.
     */
    private void downloadImg(final String url) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url1 = new URL(url);       //新建url类
                    HttpURLConnection conn = (HttpURLConnection) url1.openConnection(); //新建连接实例

                    conn.connect();               //开始连接

                    InputStream is = conn.getInputStream();//文件流输入
                    String absolutePath = Environment.
                            getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).
                            getAbsolutePath();//下载目录地址

                    File file = new File(absolutePath);  //创建文件夹class类
                    if (!file.exists()) {                //如果文件夹不存在
                        file.mkdir();                    //生成文件夹
                    }
                    // The name is built from commodityId, so downloading again for the same
                    // product overwrites the same file.
                    saveFileName = absolutePath + "/" + "shareWx" + "_" + commodityId + ".jpg";
                    File ApkFile = new File(saveFileName);          //生成文件名
                    FileOutputStream fos = new FileOutputStream(ApkFile);  //文件写入输出流
                    byte bufr[] = new byte[1024];  //读取缓冲区

                    // Each pass reads up to 1024 bytes; a read of -1 at end of stream reaches the
                    // read <= 0 branch and sends DOWNLOADED.
                    while (true) {

                        int read = is.read(bufr);               //字节读取
                        // Sent once per chunk, but handler has no DOWNLOADING case, so these
                        // messages cause no action.
                        handler.sendEmptyMessage(DOWNLOADING);  //正在下载

                        if (read <= 0) {

                            handler.sendEmptyMessage(DOWNLOADED); //下载完成
                            break;
                        }
                        fos.write(bufr, 0, read);                //文件写入
                        if (cancelFlag) {

                            break;
                        }
                    }

                    fos.close();   //关闭
                    is.close();

                } catch (Exception e) {

                    // Any error while connecting, opening the file or writing sends
                    // DOWNLOAD_FAILED, which handler also has no case for.
                    handler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Made with the no-argument constructor while the activity is built, so it uses the main
     * thread's Looper. Messages from the worker threads are therefore handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {

                case DOWNLOADED:
                    mShareManager.imageShare(saveFileName, 1);
                    break;
                // msg.obj is the 80x80 thumbnail from runnable. The link points to the product
                // page, with the user's identification code appended when a user is saved.
                case SHARE_ZY_TALK:
                    String str = (String) SharedPreferencesUtil.getData("userInfo", "");
                    String url;
                    if (!TextUtils.isEmpty(str)) {
                        UserInfo userInfo = GsonUtils.fromJson(str, UserInfo.class);
                        String identificationCode = userInfo.getUser().getIdentificationCode();
                        url = "http://h5.shop.example/shoping/detail?cid="
                                + entity.getCommodityId() + "&ident=" + identificationCode;
                    } else {
                        url = "http://h5.shop.example/shoping/detail?cid="
                                + entity.getCommodityId();
                    }

                    String content = "";
                    String content1 = "无优惠券";
                    // A coupon amount of exactly the string "0" keeps the no-coupon wording; any
                    // other value is shown as a coupon in yuan.
                    if (!entity.getCouponMoney().equals("0")) {
                        content1 = "优惠券：" + entity.getCouponMoney() + "元";
                    }
                    String afterPrice = "0";
                    try {
                        afterPrice = entity.getAfterCouponPrice();
                    } catch (Exception e) {

                    }
                    String content2 = "券后价：" + afterPrice + "元";
                    String content3 = "赠金：" + entity.getUserRebate();
                    // The description joins the after-coupon price, the coupon text and the rebate
                    // with single spaces.
                    content = content2 + " " + content1 + " " + content3;
                    Bitmap bmp = (Bitmap) msg.obj;
                    String title = entity.getTitle();
                    WechatShareManager.ShareContentWebpage webmedia =
                            (WechatShareManager.ShareContentWebpage) mShareManager.getShareContentWebpag(content, title, url, R.mipmap.ic_launcher, bmp);
                    // The shared entry uses the product title, the description, the link and the
                    // thumbnail; R.mipmap.ic_launcher is passed to getShareContentWebpag too. The
                    // 0 is the scene argument given to shareByWebchat.
                    mShareManager.shareByWebchat(webmedia, 0);
                    break;
            }
        }
    };

    /**
     * Copies the fields of entity into a new ScGood for presenter.scGoods; it reads entity at
     * click time.
     */
    private ScGood createScGood() {
        ScGood good = new ScGood();
        good.setAfterCouponPrice(entity.getAfterCouponPrice());
        good.setClickUrl(entity.getClickUrl());
        good.setCommodityId(entity.getCommodityId());
        good.setCommodityState(entity.getCommodityState());
        good.setCommodityUrl(entity.getCommodityUrl());
        good.setCouponMoney(entity.getCouponMoney());
        good.setCouponUrl(entity.getCouponUrl());
        good.setImgUrl(entity.getImgUrl());
        good.setMallPlatCode(entity.getMallPlatCode());
        good.setMallPlatLogoUrl(entity.getMallPlatLogoUrl());
        good.setOriginalPrice(entity.getOriginalPrice());
        good.setSaleCount(entity.getSaleCount());
        good.setSaleCountDisplay(entity.getSaleCountDisplay());
        good.setSaleCountPer(entity.getSaleCountPer());
        good.setSaleCountText(entity.getSaleCountText());
        good.setShopName(entity.getShopName());
        good.setTitle(entity.getTitle());
        good.setUserRebate(entity.getUserRebate());
        good.setUrl(entity.getUrl());
        return good;

    }

    @Override
    public ZiyingDetailView createView() {
        return this;
    }

    /**
     * Run on mThread from the share popup. It downloads the product image, shrinks it and posts it
     * to handler as SHARE_ZY_TALK.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 尝试从此路径中获取网络图片
            String imageUrl = entity.getImgUrl();
            URL url = null;
            try {
                url = new URL(imageUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed image URL ends the thread quietly, so no share starts.
                return;
            }
            try {
                // 利用HttpURLConnection对象从网络中获取图片数据
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                // 调用getInputStream（）方法从服务器获取输入流
                conn.connect();
                InputStream inputStream = conn.getInputStream();
                // 利用传入的输入流创建Bitmap对象
                Bitmap picture = BitmapFactory.decodeStream(inputStream);
                // decodeStream returns null for data it cannot decode; the thread stops without
                // posting, so nothing is shared.
                if (picture == null) {
                    inputStream.close();
                    return;
                }
                // Passing false keeps the full-size bitmap from being recycled here, and the
                // thumbnail is what goes into the message.
                picture = createBitmapThumbnail(picture, false);
                inputStream.close();
                // 通过Message对象将图片内容传入到Handler之中
                Message msg = new Message();
                msg.what = SHARE_ZY_TALK;
                msg.obj = picture;
                handler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Scales any bitmap to exactly 80x80 with separate x and y factors, so the aspect ratio is not
     * kept. Recycles the source only when needRecycle is true.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitMap, boolean needRecycle) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 设置想要的大小
        int newWidth = 80;
        int newHeight = 80;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
                matrix, true);
        if (needRecycle)
            bitMap.recycle();
        return newBitMap;
    }
}
