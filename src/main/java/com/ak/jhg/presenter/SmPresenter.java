/*
 * Submits real-name verification and then refreshes the cached user profile. setRealInfo shows a
 * progress indicator, signs idCardNo and name together, and sends both to the model. On success it
 * shows a toast, starts getFullUserInfo and then calls notifyView. The indicator is closed by
 * whichever callback ends the chain. That is either a fault or login prompt from the verification
 * request, or any outcome of the following user-info fetch. getFullUserInfo stores the returned
 * user object as JSON under the userInfo preference key.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.SmModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.SmView;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名
 */
public class SmPresenter extends BasePresenter<SmModel, SmView> {
    /**
     * 设置实名信息
     *
     * @param idCardNo idCardNo
     * @param name     name
     */
    public void setRealInfo(String idCardNo, String name) {
        if (model != null) {
            // The progress shown here is not dismissed in the success path of this request;
            // getFullUserInfo's callbacks close it instead.
            getView().showProgress();
            Map<String, String> map = new HashMap<>();
            Long time = System.currentTimeMillis();
            int nonceStr = RandomUtil.getNotSimple(6);
            String token = (String) SharedPreferencesUtil.getData("token", "");
            // Both idCardNo and name enter the signed parameter string and are also passed to the
            // model, so the signature covers exactly the two values sent.
            Map<String, String> mapForJsonResult = new HashMap<>();
            mapForJsonResult.put("idCardNo", idCardNo);
            mapForJsonResult.put("name", name);
            String jsonResult = SignUtils.sortParams(mapForJsonResult);
            // The signature covers the nonce, the saved token (empty when none is stored), the
            // sorted parameter string and the shared time.
            map.put("Authorization", "nonce=" + nonceStr
                    + ";sign=" + SignUtils.getSign(nonceStr, token, jsonResult, time));
            map.put("From", "AppDef=com.jiuyan.jhg.android"
                    + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp())
                    + ";Version=5"
                    + ";token=" + token);
            map.put("DateTime", "" + time);

            model.setRealInfo(map, idCardNo, name, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(Object t) {
                            getView().showToast("实名认证成功");
                            // Starts the profile refresh that later dismisses the progress
                            // indicator, then notifies the view.
                            getFullUserInfo();
                            getView().notifyView();
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            getView().showToast(errorMsg);
                            // On failure the indicator is closed here, since no follow-up fetch is
                            // started.
                            getView().dissMissProgress();
                        }

                        @Override
                        public void onLogin() {
                            getView().needLogin();
                            // A login demand also ends the chain, so progress is dismissed here
                            // too.
                            getView().dissMissProgress();
                        }
                    })
            );
        }
    }

    /**
     * 获取用户全部信息
     */
    public void getFullUserInfo() {
        if (model != null) {
            // The refresh signs only an empty parameter string along with the token, nonce and
            // time.
            String token = (String) SharedPreferencesUtil.getData("token", "");
            int nonce = RandomUtil.getNotSimple(6);
            Long time = System.currentTimeMillis();
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", "nonce=" + nonce
                    + ";sign=" + SignUtils.getSign(nonce, token, "", time));
            header.put("From", "AppDef=com.jiuyan.jhg.android"
                    + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext)
                    + ";Version=5"
                    + ";token=" + token);
            header.put("DateTime", time + "");
            model.getFullUserInfo(header, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object t) {
                    //更新用户信息
                    SharedPreferencesUtil.putData("userInfo", GsonUtils.toJson(t));
                    // Stores the new profile and then closes the progress begun in setRealInfo.
                    getView().dissMissProgress();
                }

                @Override
                public void onFault(String errorMsg) {
                    getView().showToast(errorMsg);
                    // Any outcome of the refresh dismisses progress, so the indicator never waits
                    // on a further call.
                    getView().dissMissProgress();
                }

                @Override
                public void onLogin() {
                    getView().needLogin();
                    getView().dissMissProgress();
                }
            }));
        }

    }

    /**
     * Performs no cleanup when the view is destroyed.
     */
    @Override
    protected void onViewDestroy() {

    }
}
