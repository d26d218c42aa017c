/*
 * Builds an invite-poster screen and shares the chosen poster to WeChat. The steps run as a fixed
 * chain. onCreate reads the user id from stored JSON and asks the presenter for the QR URL. showQr
 * then requests the poster backgrounds. setBgList stores them and starts a worker thread that
 * posts message 2, on which the handler fills the banner, each page showing one background with
 * the same QR image; only after that are the share buttons shown. A share tap requests a poster
 * URL for the current background, and setShareUrl downloads it on a background thread whose
 * messages make the handler share the file or report failure.
 */
package com.ak.jhg.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.HbEntity;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.model.MyQrModel;
import com.ak.jhg.presenter.MyQrPresenter;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.IoUtils;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.view.MyQrView;
import com.ak.jhg.widget.ToastViews;
import com.ak.jhg.wxapi.WechatShareManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CardShareActivity extends BaseMvpActivity<MyQrModel , MyQrView , MyQrPresenter> implements MyQrView {

    private MZBannerView mXBanner;
    private RelativeLayout laySharePyq;
    private RelativeLayout layShareWx;
    private RelativeLayout layClose;
    private TextView txtTitle;
    /**
     * QR image URI set by showQr. It must be set before the banner pages are built, since each
     * holder captures it at creation.
     */
    private Uri qrUri;
    private BannerViewHolder bannerViewHolder;

    private String userId;

    private WechatShareManager mShareManager;

    /**
     * uriList gets one background URI per poster when message 2 is handled; hbEntityList is the
     * list from setBgList, and its order matches the banner pages.
     */
    private List<Uri> uriList = new ArrayList<>();
    private List<HbEntity> hbEntityList = new ArrayList<>();

    private String url = "";
    /**
     * Set to 0 or 1 by the button tapped, and read when the download completes to pick the target
     * passed to imageShare.
     */
    private Integer shareType = 0;
    private Thread mThread;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card_share);

        mShareManager = WechatShareManager.getInstance(CardShareActivity.this);

        mXBanner = findViewById(R.id.xbanner);
        layShareWx = findViewById(R.id.lay_share_wx);
        laySharePyq = findViewById(R.id.lay_share_pyq);
        layClose = findViewById(R.id.lay_close);
        txtTitle = findViewById(R.id.txt_title);

        txtTitle.setText("邀请好友");

        // Expects stored user-info JSON: the parsed object and its user are dereferenced without
        // checks.
        String userStr = (String) SharedPreferencesUtil.getData("userInfo" , "");
        UserInfo userInfo = GsonUtils.fromJson(userStr , UserInfo.class);
        userId = userInfo.getUser().getUserId();

        // Both buttons stay hidden until setBgList has delivered a poster list.
        laySharePyq.setVisibility(View.GONE);
        layShareWx.setVisibility(View.GONE);

        presenter.getQrUrl();

        layShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty poster list ignores the tap, which also keeps the modulo below from
                // dividing by zero. The modulo folds the pager's item index into the list: item 7
                // with 3 posters picks index 1.
                if (hbEntityList.isEmpty()) { return; }
                shareType = 0;
                // The page the banner shows.
                Integer pos = mXBanner.getViewPager().getCurrentItem() % hbEntityList.size();
                String bgCode = hbEntityList.get(pos).getPosterBackgroundCode();
                presenter.getShareHbUrl(userId , bgCode);
            }
        });

        laySharePyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hbEntityList.isEmpty()) { return; }
                // Same as the WeChat button, but with shareType 1.
                shareType = 1;
                Integer pos = mXBanner.getViewPager().getCurrentItem() % hbEntityList.size();
                String bgCode = hbEntityList.get(pos).getPosterBackgroundCode();
                presenter.getShareHbUrl(userId , bgCode);
            }
        });

        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The handler acts on DOWNLOADED, DOWNLOAD_FAILED and the literal 2. DOWNLOADING falls
     * through its switch.
     */
    private static final int DOWNLOADING = 3;//下载进度

    private static final int DOWNLOADED = 4;//下载完

    private static final int DOWNLOAD_FAILED = 5;

    private boolean cancelFlag = false;

    /**
     * Keeps downloadImg to one download at a time. downloadImg sets it, and the handler clears it
     * on the completion or failure message.
     */
    private final AtomicBoolean downloading = new AtomicBoolean(false);

    /**
     * Path of the downloaded poster. The download thread writes it before posting DOWNLOADED, and
     * the handler reads it.
     */
    private String saveFileName = "";

    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to that thread's looper and its cases run there, where views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case DOWNLOADED:
                    switch (shareType){
                        case 0:
                            mShareManager.imageShare(saveFileName , 0);
                            break;
                        case 1:
                            mShareManager.imageShare(saveFileName , 1);
                            break;
                    }
                    downloading.set(false);
                    break;

                case DOWNLOAD_FAILED:
                    downloading.set(false);
                    showToast("下载失败");
                    break;

                case 2:

                    // Each time this case is handled it appends one URI per poster to uriList,
                    // then passes the list to the banner.
                    for(HbEntity entity : hbEntityList){
                        uriList.add(Uri.parse(entity.getPosterBackgroundUrl()));
                    }

                    // Each holder the banner requests gets the current qrUri; bannerViewHolder
                    // ends up pointing at the last holder created.
                    mXBanner.setPages(uriList, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            bannerViewHolder =  new BannerViewHolder(qrUri);
                            return bannerViewHolder;
                        }
                    });

                    break;
            }

        }

        ;
    };

    @Override
    public MyQrView createView(){
        return this;
    }

    @Override
    public MyQrModel createModel() {
        return new MyQrModel();
    }

    @Override
    public MyQrPresenter createPresenter() {
        return new MyQrPresenter();
    }

    @Override
    public void showQr(String url) {
        // Stores the QR URI before requesting backgrounds, so qrUri is already set when the
        // banner's holders are created.
        qrUri = Uri.parse(url);

        presenter.getHbBgList(); //领取背景

    }

    @Override
    public void setBgList(List<HbEntity> hbEntityList) {
        mXBanner.setDelayedTime(600000);
        this.hbEntityList = hbEntityList;
        dissMissProgress();

        // The thread only posts message 2; the handler builds the banner pages later on its own
        // thread, after this method returns.
        Runnable runnable3 = new Runnable() {
            @Override
            public void run() {
                sendMsg();
            }
        };

        mThread = new Thread(runnable3);
        mThread.start();

        laySharePyq.setVisibility(View.VISIBLE);
        layShareWx.setVisibility(View.VISIBLE);

    }

    @Override
    public void setShareUrl(String url) {
        // The URL is kept in a field because the download thread started by downloadImg reads it.
        this.url = url;
        downloadImg();
    }

    private void downloadImg() {
        // compareAndSet flips the flag from false to true for only one caller; any call made while
        // a download runs returns here.
        if (!downloading.compareAndSet(false, true)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    connection = (HttpURLConnection) new URL(
                            url).openConnection();
                    connection.connect();//连接服务器
                    inputStream = connection.getInputStream();

                    // Saves into the public Downloads folder, creating it if it is missing. The
                    // file name depends only on userId, so each share overwrites the previous
                    // poster file.
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    File filePath = new File(path);
                    if (!filePath.exists()) {
                        filePath.mkdir();
                    }

                    saveFileName = path + "/shareWx_" + userId + ".jpg";

                    File file = new File(saveFileName);

                    outputStream = new FileOutputStream(file);//实例化文件输出流

                    // Copies in 1024-byte chunks; a read returning -1 at end of stream posts
                    // DOWNLOADED and leaves the loop.
                    byte[] buff = new byte[1024];
                    do {
                        int len = inputStream.read(buff);
                        handler.sendEmptyMessage(DOWNLOADING);
                        if (len <= 0) {
                            handler.sendEmptyMessage(DOWNLOADED);//下载完成
                            break;
                        }
                        outputStream.write(buff, 0, len);//写入数据到文件中
                    } while (!cancelFlag);
                    outputStream.close();
                    inputStream.close();
                } catch (Exception e) {
                    // Any failure while connecting, reading or writing posts DOWNLOAD_FAILED, so
                    // the handler clears the flag and shows a toast; the finally block closes
                    // whatever was opened on either path.
                    handler.sendEmptyMessage(DOWNLOAD_FAILED);//下载失败
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(outputStream);
                    IoUtils.closeQuietly(inputStream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    @Override
    public void needLogin() {
    }

    @Override
    public void showToast(String s) {
        new ToastViews(mContext , R.layout.toast_center_horizontal , s).show();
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
     * Posts message 2 to the handler; the worker thread started in setBgList calls it.
     */
    private void sendMsg(){
        Message msg2 = new Message();
        msg2.what=2;
        handler.sendMessage(msg2);
    }

    /**
     * Static, so it holds no reference to the activity; the QR URI it needs is passed in at
     * construction.
     */
    public static class BannerViewHolder implements MZViewHolder<Uri> {
        private SimpleDraweeView mImageView;
        private SimpleDraweeView imgQr;
        private Integer currentPos = 0;

        private Uri qrUri;

        public BannerViewHolder(Uri qrUri){
            this.qrUri = qrUri;
        }

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            imgQr = view.findViewById(R.id.img_qr);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Uri data) {
            mImageView.setImageURI(data);
            imgQr.setImageURI(qrUri);
            setPos(position);
        }

        public Integer getCurrentPos() {
            return currentPos;
        }

        private void setPos(Integer currentPos) {
            this.currentPos = currentPos;
        }
    }

}
