/*
 * Sends a binding code to the server through a signed request and reports the outcome to the view.
 * bindWx does nothing, and shows no progress indicator, when no model is set. Otherwise it shows
 * progress and signs the sorted code parameter with the stored token, a nonce and the current
 * time. Every callback ends by hiding the progress indicator.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.ThirdBindModel;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.ThirdBindView;

import java.util.HashMap;
import java.util.Map;

public class ThirdBindPresenter extends BasePresenter<ThirdBindModel, ThirdBindView> {


    /**
     * 绑定微信
     */
    public void bindWx(String code) {
        if (model != null) {
            getView().showProgress();
            String token = (String) SharedPreferencesUtil.getData("token", "");
            int nonce = RandomUtil.getNotSimple(6);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("code", code);
            // The single code parameter goes through sortParams so that it is signed in the same
            // form as requests with several parameters.
            String s = SignUtils.sortParams(hashMap);
            Long dateTime = System.currentTimeMillis();
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("Authorization", "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, s, dateTime));
            // The From header carries the token again, next to the device id taken from the
            // application context.
            stringStringMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId="
                    + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5" + ";token=" + token);
            stringStringMap.put("DateTime", dateTime + "");
            model.bindWx(stringStringMap, code, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object t) {
                    // A fixed success message is shown, and the response payload itself is not
                    // used.
                    getView().showToast("绑定微信成功");
                    getView().dissMissProgress();
                }

                @Override
                public void onFault(String errorMsg) {
                    getView().showToast(errorMsg);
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

    @Override
    protected void onViewDestroy() {

    }
}
