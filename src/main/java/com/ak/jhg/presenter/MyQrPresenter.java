/*
 * Fetches three things for the invite screen through signed requests: the user's invite QR code, a
 * share link for a chosen poster background, and the list of poster backgrounds. Each public
 * method builds the same three headers from the stored token, a fresh nonce and the current time.
 * It then hands them to MyQrModel with an OnSuccessAndFaultSub and routes the outcome back to
 * MyQrView. Success, fault and login-required each map to one view call, and only getQrUrl shows
 * and dismisses a progress indicator. No state is kept between calls.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.HbEntity;
import com.ak.jhg.model.MyQrModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.MyQrView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyQrPresenter extends BasePresenter<MyQrModel, MyQrView> {

    /**
     * Requests the invite QR URL. Progress is shown before the request and dismissed in each of
     * the three callbacks, so every outcome hides it.
     */
    public void getQrUrl() {
        if (model != null) {
            getView().showProgress();
            // The token defaults to "" when none is stored, and it feeds both the signature and
            // the From header.
            String token = (String) SharedPreferencesUtil.getData("token", "");
            int randomNum = RandomUtil.getNotSimple(6);
            Long timestamp = System.currentTimeMillis();
            Map<String, String> head = new HashMap<>();
            // This request has no parameters, so an empty parameter string is signed. The nonce
            // and timestamp signed here are the same values sent in Authorization and DateTime.
            head.put("Authorization", "nonce=" + randomNum + ";sign="
                    + SignUtils.getSign(randomNum, token, "", timestamp));
            head.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId="
                    + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
            head.put("DateTime", timestamp + "");
            model.getUserInviteQrCode(head, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    getView().dissMissProgress();
                    // The model is expected to deliver the URL as a String, and any other type
                    // fails this cast.
                    String qrUrl = (String) o;
                    getView().showQr(qrUrl);
                }

                @Override
                public void onFault(String errorMsg) {
                    getView().dissMissProgress();
                    getView().showToast(errorMsg);
                }

                @Override
                public void onLogin() {
                    getView().dissMissProgress();
                    getView().needLogin();
                }
            }));
        }
    }

    /**
     * userId and bgid are signed through SignUtils.sortParams under the keys userId and
     * posterBgCode. The same two values are passed to the model, so the signed set and the sent
     * set stay in step.
     */
    public void getShareHbUrl(String userId, String bgid) {
        if (model != null) {
            String token = (String) SharedPreferencesUtil.getData("token", "");
            int randomNum = RandomUtil.getNotSimple(6);
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("posterBgCode", bgid);
            String paramStr = SignUtils.sortParams(params);
            Long timestamp = System.currentTimeMillis();
            Map<String, String> head = new HashMap<>();
            head.put("Authorization", "nonce=" + randomNum + ";sign="
                    + SignUtils.getSign(randomNum, token, paramStr, timestamp));
            head.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId="
                    + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
            head.put("DateTime", timestamp + "");
            model.getShareHbUrl(head, userId, bgid, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    String url = (String) o;
                    getView().setShareUrl(url);
                }

                @Override
                public void onFault(String errorMsg) {
                    getView().showToast(errorMsg);
                }

                @Override
                public void onLogin() {
                    getView().needLogin();
                }
            }));
        }
    }

    public void getHbBgList() {
        if (model != null) {
            String token = (String) SharedPreferencesUtil.getData("token", "");
            int randomNum = RandomUtil.getNotSimple(6);
            Long timestamp = System.currentTimeMillis();
            Map<String, String> head = new HashMap<>();
            head.put("Authorization", "nonce=" + randomNum + ";sign="
                    + SignUtils.getSign(randomNum, token, "", timestamp));
            head.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId="
                    + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
            head.put("DateTime", timestamp + "");
            model.getHbBgList(head, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    // The body arrives as an untyped Object, so it is written back to JSON, parsed
                    // as an array, and each element is read as an HbEntity. A body that is not a
                    // JSON array makes getAsJsonArray throw.
                    String s = GsonUtils.toJson(o);
                    System.out.println(s);
                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(s).getAsJsonArray();
                    List<HbEntity> list = new ArrayList<>();
                    for (JsonElement e : array) {
                        HbEntity po = GsonUtils.gson.fromJson(e, HbEntity.class);
                        list.add(po);
                    }
                    getView().setBgList(list);
                }

                @Override
                public void onFault(String errorMsg) {
                    getView().showToast(errorMsg);
                }

                @Override
                public void onLogin() {
                    getView().needLogin();
                }
            }));
        }
    }

    /**
     * No fields are held by this presenter, so there is nothing to release.
     */
    @Override
    protected void onViewDestroy() {

    }
}
