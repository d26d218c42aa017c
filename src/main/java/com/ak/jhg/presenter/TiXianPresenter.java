/*
 * Submits a withdrawal of an amount to a payment account, identified by login name and real name,
 * and reports the result to the view. tx does nothing when no model is set. Otherwise it shows
 * progress and signs the three sorted parameters with the stored token, a nonce and the current
 * time. Each callback hides progress before its own view update.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.TiXianModel;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.TiXianView;

import java.util.HashMap;
import java.util.Map;

public class TiXianPresenter extends BasePresenter<TiXianModel, TiXianView> {

    /**
     * 提现到支付宝账户
     */
    public void tx(String amount, String alipayAccountLoginName, String alipayAccountRealName) {
        if (model != null) {
            getView().showProgress();
            String token = (String) SharedPreferencesUtil.getData("token", "");
            Map<String, String> stringStringMap = new HashMap<>();
            Long dateTime = System.currentTimeMillis();
            int nonce = RandomUtil.getNotSimple(6);
            Map<String, String> params = new HashMap<>();
            // amount stays a String throughout, so its exact text, such as "10.50", is what gets
            // signed and sent, and no numeric check is made here.
            params.put("amount", amount);
            params.put("alipayAccountLoginName", alipayAccountLoginName);
            params.put("alipayAccountRealName", alipayAccountRealName);
            stringStringMap.put("Authorization", "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, SignUtils.sortParams(params), dateTime));
            stringStringMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5" + ";token=" + token);
            stringStringMap.put("DateTime", dateTime + "");
            model.tx(stringStringMap, amount, alipayAccountLoginName, alipayAccountRealName, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object t) {
                    getView().dissMissProgress();
                    // The success payload is passed on through toString, so it must be non-null or
                    // this throws NullPointerException.
                    getView().txSuccess(t.toString());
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

    @Override
    protected void onViewDestroy() {

    }

}
