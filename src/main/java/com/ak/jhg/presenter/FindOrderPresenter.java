/*
 * Asks the server to recover an order by its third-party order serial number. obtainPddOrder signs
 * that single value with the stored token, a nonce and the current time, and sends it through
 * FindOrderModel. It then tells the view the outcome with fixed toast messages or a login prompt.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.FindOrderModel;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.FindOrderView;

import java.util.HashMap;
import java.util.Map;

public class FindOrderPresenter extends BasePresenter<FindOrderModel, FindOrderView> {

    @Override
    protected void onViewDestroy() {

    }

    /*
     * 获取拼多多订单
     * thirdOrderSN 订单sn
     */
    public void obtainPddOrder(String thirdOrderSN){
        if (model == null) return;

        Map<String, String> params = new HashMap<>();
        params.put("thirdOrderSN",  thirdOrderSN);

        String sign = SignUtils.sortParams(params);
        // A missing token reads as "" and is still used in the signature and the From header.
        String token = (String) SharedPreferencesUtil.getData("token","");
        int nonce = RandomUtil.getNotSimple(6);
        // The same dateTime goes into the signature and the DateTime header, so it is read once.
        Long dateTime = System.currentTimeMillis();
        Map<String, String> tManager = new HashMap<>();
        tManager.put("Authorization",
                "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, sign, dateTime));
        tManager.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
        tManager.put("DateTime", dateTime + "");

        // Only the outcome is shown: the response body and the server's error message are both
        // ignored in favour of fixed messages.
        model.obtainPddOrder(tManager, thirdOrderSN, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                getView().showToast("找回订单成功");
            }

            @Override
            public void onFault(String errorMsg) {
                getView().showToast("找回订单失败");
            }

            @Override
            public void onLogin() {
                getView().needLogin();
            }
        }));
    }

}
