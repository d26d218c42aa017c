/*
 * Three signed requests drive an application flow. checkApplyYys asks whether a user may apply,
 * applyYys submits the application, and on success applyYys calls getFullUserInfo to refresh the
 * cached user record. Each method builds the same headers from the stored token, a nonce, the
 * sorted parameters and the current time, and each does nothing when model is null.
 * getFullUserInfo stores the fresh profile as JSON under userInfo in SharedPreferences.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.ApplyYysModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.ApplyYysView;

import java.util.HashMap;
import java.util.Map;

public class ApplyYysPresenter extends BasePresenter<ApplyYysModel, ApplyYysView> {
    @Override
    protected void onViewDestroy() {

    }

    public void checkApplyYys(String uid) {
        // When model is null the call is dropped without telling the view.
        if (model != null) {
            String token = (String) SharedPreferencesUtil.getData("token", "");
            int n = RandomUtil.getNotSimple(6);
            Map<String, String> mapSort = new HashMap<>();
            // Only applyUserId goes into the signed parameter string.
            mapSort.put("applyUserId", uid);
            String p = SignUtils.sortParams(mapSort);
            Long lDate = System.currentTimeMillis();
            String sign = SignUtils.getSign(n, token, p, lDate);
            Map<String, String> map = new HashMap<>();
            map.put("Authorization", "nonce=" + n + ";sign=" + sign);
            map.put("From",
                    "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
            map.put("DateTime", lDate + "");
            model.checkApplyCondition(map, uid, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    getView().showView();
                }

                @Override
                public void onFault(String errorMsg) {
                    // A fault is not shown as an error here: the view switches to showTxVIew
                    // instead, and the errorMsg text is discarded; onLogin is ignored in this
                    // request.
                    getView().showTxVIew();
                }

                @Override
                public void onLogin() {
                }
            }));
        }
    }

    public void applyYys(String pwd) {
        if (model != null) {
            String token = (String) SharedPreferencesUtil.getData("token", "");
            int n = RandomUtil.getNotSimple(6);
            Map<String, String> mapSort = new HashMap<>();
            // The pwd argument is signed under the key deposit, and the same value is passed to
            // model.applyYys.
            mapSort.put("deposit", pwd);
            String p = SignUtils.sortParams(mapSort);
            Long lDate = System.currentTimeMillis();
            String sign = SignUtils.getSign(n, token, p, lDate);
            Map<String, String> map = new HashMap<>();
            map.put("Authorization", "nonce=" + n + ";sign=" + sign);
            map.put("From",
                    "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
            map.put("DateTime", lDate + "");
            model.applyYys(map, pwd, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    // Success does not update the view directly; it chains into getFullUserInfo,
                    // so userInfo in SharedPreferences is rewritten from the server.
                    getFullUserInfo();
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

    public void getFullUserInfo() {
        if (model != null) {
            String token = (String) SharedPreferencesUtil.getData("token", "");

            int n = RandomUtil.getNotSimple(6);
            Long lDate = System.currentTimeMillis();
            Map<String, String> map = new HashMap<>();
            // With no request parameters the signed parameter string is empty, but the nonce,
            // token and time still feed the sign.
            String sign = SignUtils.getSign(n, token, "", lDate);
            map.put("Authorization", "nonce=" + n + ";sign=" + sign);
            map.put("From",
                    "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
            map.put("DateTime", lDate + "");
            model.getFullUserInfo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    // The response Object is stored as JSON under userInfo, overwriting any
                    // earlier value; the view is not notified.
                    SharedPreferencesUtil.putData("userInfo", GsonUtils.toJson(o));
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
