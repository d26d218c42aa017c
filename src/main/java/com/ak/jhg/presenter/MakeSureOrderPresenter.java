/*
 * Confirms an order: buildZiyingOrder signs every order field and submits it, handing the parsed
 * BuildOrder to the view, and getDefaultAddress fetches the user's default address. Both sign with
 * the stored token, a fresh nonce and one timestamp shared with the DateTime header, show faults
 * as toasts and send expired logins to needLogin.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.BuildOrder;
import com.ak.jhg.entity.UserAddress;
import com.ak.jhg.model.MakeSureOrderModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.MakeSureOrderView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MakeSureOrderPresenter extends BasePresenter<MakeSureOrderModel, MakeSureOrderView> {

    /**
     * Each argument goes into the signed map and is also passed to the model, so the two lists
     * must stay in step when order fields change.
     */
    public void buildZiyingOrder(String itemId, Integer quantity, String remark, String addressId, String deduction, BigDecimal payMoney, String payType) {
        String token = (String) SharedPreferencesUtil.getData("token","");
        int randomNum = RandomUtil.getNotSimple(6);
        Map<String, String> param = new HashMap<>();
        param.put("itemId", itemId);
        param.put("quantity", quantity + "");
        param.put("remark", remark + "");
        param.put("addressId", addressId);
        param.put("deduction", deduction);
        // BigDecimal concatenation uses toString, which keeps the scale, so a payMoney of 12.50 is
        // signed as 12.50, not 12.5.
        param.put("payMoney", payMoney + "");
        param.put("payType", payType);
        String sortParams = SignUtils.sortParams(param);
        Long timestamp = System.currentTimeMillis();
        Map<String, String> sParamMap = new HashMap<>();
        // The same nonce and timestamp are written into the Authorization and DateTime headers, so
        // the headers carry exactly the values that were signed.
        String sign = SignUtils.getSign(randomNum, token, sortParams, timestamp);
        sParamMap.put("Authorization", "nonce=" + randomNum + ";sign=" + sign);
        sParamMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
        sParamMap.put("DateTime", timestamp + "");
        model.buildOrderToPay(sParamMap,itemId, quantity, remark, addressId, deduction, payMoney, payType, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                String s = GsonUtils.toJson(o);
                BuildOrder buildOrder = GsonUtils.fromJson(s, BuildOrder.class);
                getView().buildOrderSuccess(buildOrder);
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

    /**
     * 获取默认地址
     */
    public void getDefaultAddress() {
        String token = (String) SharedPreferencesUtil.getData("token","");
        int randomNum = RandomUtil.getNotSimple(6);
        // There are no parameters, yet the empty map still goes through sortParams rather than a
        // literal empty string as in LoginPresenter.
        Map<String, String> param = new HashMap<>();
        String sortParams = SignUtils.sortParams(param);
        Long timestamp = System.currentTimeMillis();
        Map<String, String> sParamMap = new HashMap<>();
        String sign = SignUtils.getSign(randomNum, token, sortParams, timestamp);
        sParamMap.put("Authorization", "nonce=" + randomNum + ";sign=" + sign);
        sParamMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
        sParamMap.put("DateTime", timestamp + "");
        model.getDefautAddress(sParamMap,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // A null response means there is no default address; null is passed on explicitly
                // so the view hears back in both cases.
                if(o != null) {
                    String responseString = GsonUtils.toJson(o);
                    UserAddress address = GsonUtils.fromJson(responseString, UserAddress.class);
                    getView().setDefaultAddress(address);
                }else {
                    getView().setDefaultAddress(null);
                }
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

    /**
     * Nothing to release when the view is destroyed.
     */
    @Override
    protected void onViewDestroy() {

    }
}
