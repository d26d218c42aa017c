/*
 * Links a WeChat account to the current user by sending an authorisation code. bindWx shows
 * progress, signs the code with the stored token, a nonce and the current time, then calls the
 * model. Each callback shows a message or a login prompt and then dismisses progress.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.BindWxModel;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.BindWxView;

import java.util.HashMap;
import java.util.Map;

public class BindWxPresenter extends BasePresenter<BindWxModel, BindWxView> {

    @Override
    protected void onViewDestroy() {

    }

    public void bindWx(String code) {
        if (model != null) {
            // Progress is shown before signing, and each of the three callbacks below dismisses
            // it, so none of them leaves it open once the request reports back.
            getView().showProgress();
            Map headMap = new HashMap<>();
            String token = (String) SharedPreferencesUtil.getData("token", "");
            int n = RandomUtil.getNotSimple(6);
            Map<String, String> mapSort = new HashMap<>();
            mapSort.put("code", code);
            String p = SignUtils.sortParams(mapSort);
            Long lDate = System.currentTimeMillis();
            String sign = SignUtils.getSign(n, token, p, lDate);
            Map<String, String> map = new HashMap<>();
            map.put("Authorization", "nonce=" + n + ";sign=" + sign);
            map.put("From",
                "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
            map.put("DateTime", lDate + "");

            model.bindWx(map, code, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override public void onSuccess(Object o) {
                    // Success shows a fixed confirmation text rather than anything from the server
                    // response.
                    getView().showToast("绑定微信成功");
                    getView().dissMissProgress();
                }

                @Override public void onFault(String errorMsg) {
                    getView().showToast(errorMsg);
                    getView().dissMissProgress();
                }

                @Override public void onLogin() {
                    getView().needLogin();
                    getView().dissMissProgress();
                }
            }));
        }
    }
}
