package com.ak.jhg.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares web pages and saved images to WeChat through the open SDK. The scene argument is 0 for a
 * chat (WXSceneSession) and 1 for Moments (WXSceneTimeline). Callers check
 * mWXApi.isWXAppInstalled() before sharing.
 */
public class WechatShareManager {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final int THUMB_SIZE = 150;
    private static WechatShareManager mInstance;
    private Context mContext;
    public IWXAPI mWXApi;

    /**
     * What a web page share carries: description, title, link, and the thumbnail (the bitmap, or
     * the picture resource when the bitmap is null).
     */
    public static class ShareContentWebpage {
        private String content;
        private String title;
        private String url;
        private int pictureResource;
        private Bitmap bitmap;

        public ShareContentWebpage(String content, String title, String url, int pictureResource, Bitmap bitmap) {
            this.content = content;
            this.title = title;
            this.url = url;
            this.pictureResource = pictureResource;
            this.bitmap = bitmap;
        }
    }

    private WechatShareManager(Context context) {
        mContext = context.getApplicationContext();
        mWXApi = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
        mWXApi.registerApp(APP_ID);
    }

    /**
     * One manager for the whole app, built on the application context of the first caller.
     */
    public static WechatShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context);
        }
        return mInstance;
    }

    public ShareContentWebpage getShareContentWebpag(String content, String title, String url, int pictureResource, Bitmap bitmap) {
        return new ShareContentWebpage(content, title, url, pictureResource, bitmap);
    }

    /**
     * Shares a link card with the title, description and thumbnail.
     */
    public void shareByWebchat(ShareContentWebpage shareContent, int scene) {
        WXWebpageObject webpage = new WXWebpageObject(shareContent.url);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.title;
        msg.description = shareContent.content;
        Bitmap thumb = shareContent.bitmap;
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(mContext.getResources(), shareContent.pictureResource);
        }
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        send(msg, "webpage", scene);
    }

    /**
     * Shares the picture stored at imagePath. Nothing is sent when the file cannot be decoded.
     */
    public void imageShare(String imagePath, int scene) {
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        if (bmp == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
        int height = Math.max(1, THUMB_SIZE * bmp.getHeight() / bmp.getWidth());
        msg.setThumbImage(Bitmap.createScaledBitmap(bmp, THUMB_SIZE, height, true));
        send(msg, "img", scene);
    }

    private void send(WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }
}
