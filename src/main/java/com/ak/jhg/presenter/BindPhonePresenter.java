/*
 * Binds a phone number to the current account. getSmsCode sends a caller-built header map and
 * starts the view's timer on success. bindPhone signs phoneNo and code with the stored token,
 * sends them, and calls notifyView on success. Both requests route faults to showToast and login
 * prompts to needLogin, and both do nothing when model is null.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.BindPhoneModel;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.BindPhoneView;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePresenter extends BasePresenter<BindPhoneModel, BindPhoneView> {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * Unlike bindPhone, this method adds no signature; the caller supplies the headers.
     */
    public void getSmsCode(Map map, String phoneNo, Integer sendType) {
        if (model != null) {
            model.getSmsCode(map, phoneNo, sendType, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    getView().setTimer();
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

    public void bindPhone(String phone, String code) {
        if (model != null) {
            int n = RandomUtil.getNotSimple(6);
            Map<String, String> headMap = new HashMap<>();
            headMap.put("phoneNo", phone);
            headMap.put("code", code);
            // The signed string is built from phoneNo and code under those keys, and the same
            // phone and code are then passed to model.bindPhone.
            String param = SignUtils.sortParams(headMap);
            String token = (String) SharedPreferencesUtil.getData("token", "");
            Long lDate = System.currentTimeMillis();
            // A missing token falls back to the empty string, which then also appears after token=
            // in the From header.
            String sign = SignUtils.getSign(n, token, param, lDate);
            HashMap<String, String> map = new HashMap<>();
            map.put("Authorization", "nonce=" + n + ";sign=" + sign);
            map.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=" + token);
            map.put("DateTime", lDate + "");
            model.bindPhone(map, phone, code, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    getView().notifyView();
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
}
