/*
 * Uploads a local picture in three asynchronous steps: fetch temporary credentials, PUT the file
 * to the object store with OkHttp, then record the new address on the server according to kind.
 * Each step starts from the success callback of the step before. Each server call is wrapped in an
 * Answer that sends faults and login prompts to the activity, which must also be a
 * com.ak.jhg.base.View. headers builds the signed headers for every server call and reads the
 * saved token each time.
 */
package com.ak.jhg.utils;

import android.app.Activity;

import com.ak.jhg.api.Config;
import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.api.service.YysService;
import com.ak.jhg.base.View;
import com.ak.jhg.entity.OssData;
import com.ak.jhg.model.PersonalInfoModel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picture to the object store and hands its address on by kind.
 */
public class UploadUtil {

    /**
     * Gets STS credentials (aliyun/getOSSstsToken), PUTs the file at path to
     * endpoint/bucketName/kind/&lt;uuid&gt;.jpg with header x-oss-security-token, and then, that URL
     * being the file's public address: for Config.avatar sets it as the user's avatar and stores the
     * refreshed profile under "userInfo"; for Config.yysqr sets it as the WeChat group QR code.
     * activity must implement com.ak.jhg.base.View: results and errors are shown through it.
     */
    public static void upload(final Activity activity, final String path, final PersonalInfoModel model, final String kind) {
        // The cast happens once, up front: an activity that is not a View throws
        // ClassCastException here, before any request is made.
        final View view = (View) activity;
        // The token request has no form fields, so an empty parameter string is signed.
        model.getOssToken(headers(activity, ""), new OnSuccessAndFaultSub(new Answer(view) {
            @Override
            public void onSuccess(Object result) {
                // result arrives untyped, so it is written to JSON and read back as OssData.
                OssData oss = GsonUtils.fromJson(GsonUtils.toJson(result), OssData.class);
                // A fresh random UUID for each upload makes a new object each time instead of
                // replacing an earlier picture.
                final String url = oss.getEndpoint() + "/" + oss.getBucketName() + "/" + kind + "/"
                        + UUID.randomUUID() + ".jpg";
                Request request = new Request.Builder().url(url)
                        .header("x-oss-security-token", oss.getSecurityToken())
                        .put(RequestBody.create(MediaType.parse("image/jpeg"), new File(path)))
                        .build();
                // enqueue runs the request and its callbacks off the main thread, so uploaded
                // switches back with runOnUiThread before it touches views or starts the next
                // request.
                new OkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        uploaded(false);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // The body is never read, so the response is closed at once; isSuccessful
                        // reads only the status code, which stays available after close.
                        response.close();
                        uploaded(response.isSuccessful());
                    }

                    private void uploaded(final boolean ok) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ok) {
                                    save(activity, model, kind, url);
                                } else {
                                    view.showToast("图片上传失败");
                                }
                            }
                        });
                    }
                });
            }
        }));
    }

    private static void save(final Activity activity, final PersonalInfoModel model, String kind, String url) {
        final View view = (View) activity;
        Map<String, String> params = new HashMap<>();
        // For a kind other than Config.avatar or Config.yysqr, the picture is uploaded but its
        // address is recorded nowhere.
        if (Config.avatar.equals(kind)) {
            params.put("newAvatar", url);
            // params holds the address only so it can be signed; the address itself is passed to
            // updateAvatar as an argument.
            model.updateAvatar(headers(activity, SignUtils.sortParams(params)), url, new OnSuccessAndFaultSub(new Answer(view) {
                @Override
                public void onSuccess(Object result) {
                    view.showToast("修改头像成功");
                    // The full profile is fetched again only after the avatar change succeeds, so
                    // the copy cached under "userInfo" is refreshed after the change.
                    model.updateFullUserInfo(headers(activity, ""), new OnSuccessAndFaultSub(new Answer(view) {
                        @Override
                        public void onSuccess(Object result) {
                            SharedPreferencesUtil.putData("userInfo", GsonUtils.toJson(result));
                        }
                    }));
                }
            }));
        } else if (Config.yysqr.equals(kind)) {
            params.put("wxQRCodeUrl", url);
            RetrofitServiceManager manager = RetrofitServiceManager.getInstance();
            // This call goes straight through RetrofitServiceManager, not through the model.
            manager.toSubscribe(manager.create(YysService.class).setWxGroupQRCode(headers(activity, SignUtils.sortParams(params)), url),
                    new OnSuccessAndFaultSub(new Answer(view) {
                        @Override
                        public void onSuccess(Object result) {
                            view.showToast("微信群二维码设置成功");
                        }
                    }));
        }
    }

    /**
     * Signed request headers, made as the presenters make them; signedParams is the sorted text of
     * the form fields ("" for none).
     */
    private static Map<String, String> headers(Activity activity, String signedParams) {
        String token = (String) SharedPreferencesUtil.getData("token", "");
        int nonce = RandomUtil.getNotSimple(6);
        // The same millisecond value is passed to getSign and sent as DateTime, so the header and
        // the signature agree.
        Long time = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, signedParams, time));
        map.put("From", "AppDef=com.jiuyan.jhg.android"
                + ";DeviceId=" + SystemUtil.getDeviceId(activity)
                + ";Version=5"
                + ";token=" + token);
        map.put("DateTime", time + "");
        return map;
    }

    /**
     * Shows faults and the need to log in through the screen.
     */
    private abstract static class Answer implements OnSuccessAndFaultListener {
        /**
         * Handles only faults and login; each subclass supplies onSuccess.
         */
        private final View view;

        Answer(View view) {
            this.view = view;
        }

        @Override
        public void onFault(String errorMsg) {
            view.showToast(errorMsg);
        }

        @Override
        public void onLogin() {
            view.needLogin();
        }
    }
}
