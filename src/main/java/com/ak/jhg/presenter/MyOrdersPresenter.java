/*
 * Handles the order list and three order actions: cancelling, requesting a refund and confirming
 * receipt. Every method follows one sequence. It puts its query values in an insertion-ordered
 * map, turns that map into a signing string and signs it with a fresh nonce, the stored token and
 * the current time. It then sets the Authorization, From and DateTime headers, shows progress and
 * calls the model. For the list, progress is hidden on fault and on login; the actions hide it in
 * all three callbacks and report only success to the view.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.CommissionOrder;
import com.ak.jhg.entity.OrderResult;
import com.ak.jhg.model.MyOrdersModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.MyOrdersView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyOrdersPresenter extends BasePresenter<MyOrdersModel, MyOrdersView> {
    @Override
    protected void onViewDestroy() {

    }

    public void getUserOrderList(String mallPlatGroup, String mallPlatCode, String status, String pageNo, String pageSize) {
        if (model == null) {
            return;
        }

        // A LinkedHashMap keeps the insertion order mallPlatGroup, mallPlatCode, status, pageNo,
        // pageSize when the map is handed to SignUtils.sortParams.
        Map<String, String> allParams = new LinkedHashMap<>();
        allParams.put("mallPlatGroup", mallPlatGroup);
        allParams.put("mallPlatCode", mallPlatCode);
        allParams.put("status", status);
        // pageNo and pageSize are already strings, so appending "" leaves them unchanged, except
        // that a null becomes the text "null".
        allParams.put("pageNo", pageNo + "");
        allParams.put("pageSize", pageSize + "");
        String sort = SignUtils.sortParams(allParams);

        Map<String, String> headpParams = new HashMap<>();
        int nonce = RandomUtil.getNotSimple(6);
        // datetime is read once and reused for both the signature and the DateTime header.
        Long datetime = System.currentTimeMillis();
        String token = (String) SharedPreferencesUtil.getData("token", "");
        // The signature covers the nonce, token, parameter string and timestamp, and Authorization
        // carries it as nonce=<nonce>;sign=<signature>.
        String sign = "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, sort, datetime);
        headpParams.put("Authorization", sign);
        // From joins an app identifier, the device id, a version field of 5 and the token as
        // semicolon-separated key=value pairs.
        String from = "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token;
        headpParams.put("From", from);
        headpParams.put("DateTime", datetime + "");

        // Progress is shown only after the headers are built, and the null-model return happens
        // before it, so that early exit never leaves a progress indicator open.
        getView().showProgress();
        model.getUserOrders(headpParams, mallPlatGroup, mallPlatCode, status, pageNo, pageSize, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // The untyped response is read as OrderResult for the paging data. Its results are
                // then re-parsed as a JSON array so that each entry becomes a CommissionOrder, and
                // the view gets the page number, page size, total and list in response order.
                String json = GsonUtils.toJson(o);
                OrderResult result = GsonUtils.fromJson(json, OrderResult.class);
                String strList = GsonUtils.toJson(result.getResults());
                JsonElement jsonElement = new JsonParser().parse(strList);
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                List<CommissionOrder> commissionOrderList = new ArrayList<>();
                for (JsonElement element : jsonArray) {
                    CommissionOrder commissionOrder = GsonUtils.gson.fromJson(element, CommissionOrder.class);
                    commissionOrderList.add(commissionOrder);
                }
                getView().setUserOrderInfoList (result.getPageNo(), result.getPageSize(), result.getTotal(), commissionOrderList);
            }

            @Override
            public void onFault(String errorMsg) {
                getView().dissMissProgress();
                getView().showToast(errorMsg);
            }

            @Override
            public void onLogin() {
                // Progress is hidden before the view is asked to log in, so the indicator does not
                // stay over the login prompt.
                getView().dissMissProgress();
                getView().needLogin();
            }
        }));
    }

    public void cancelOrder(String zyOrderId) {
        if (model == null) {
            return;
        }
        // Only zyOrderId is signed and sent when cancelling.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("zyOrderId", zyOrderId);
        String content = SignUtils.sortParams(params);

        Map<String, String> headParams = new HashMap<>();
        int nonce = RandomUtil.getNotSimple(6);
        Long datetime = System.currentTimeMillis();
        String token = (String) SharedPreferencesUtil.getData("token", "");
        String sign = "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, content, datetime);
        headParams.put("Authorization", sign);
        String from = "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token;
        headParams.put("From", from);
        headParams.put("DateTime", datetime + "");

        getView().showProgress();
        // Success hides progress and tells the view the cancel went through. Fault and login only
        // hide progress, without a message or a login prompt.
        model.cancelOrder(headParams, zyOrderId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                getView().dissMissProgress();
                getView().cancelSuccess();
            }

            @Override
            public void onFault(String errorMsg) {
                getView().dissMissProgress();
            }

            @Override
            public void onLogin() {
                getView().dissMissProgress();
            }
        }));
    }

    public void applyForRefund(String zyOrderId, String phone, String reason) {
        if (model == null) {
            return;
        }
        // A refund request signs the order id, phone and reason in that order, and the model
        // receives the same three values.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("zyOrderId", zyOrderId);
        params.put("phone", phone);
        params.put("reason", reason);
        String content = SignUtils.sortParams(params);

        Map<String, String> headParams = new HashMap<>();
        int nonce = RandomUtil.getNotSimple(6);
        Long datetime = System.currentTimeMillis();
        String token = (String) SharedPreferencesUtil.getData("token", "");
        String sign = "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, content, datetime);
        headParams.put("Authorization", sign);
        String from = "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token;
        headParams.put("From", from);
        headParams.put("DateTime", datetime + "");

        getView().showProgress();
        // As with cancel, only success notifies the view; the other two callbacks just close the
        // progress indicator.
        model.applyForRefund(headParams, zyOrderId, phone, reason, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                getView().dissMissProgress();
                getView().applyRefundSuccess();
            }

            @Override
            public void onFault(String errorMsg) {
                getView().dissMissProgress();
            }

            @Override
            public void onLogin() {
                getView().dissMissProgress();
            }
        }));
    }

    public void userConfirm(String zyOrderId) {
        if (model == null) {
            return;
        }
        // Confirming receipt signs only the order id, as cancelOrder does, but calls
        // userConfirmReceived on the model.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("zyOrderId", zyOrderId);
        String content = SignUtils.sortParams(params);

        Map<String, String> headParams = new HashMap<>();
        int nonce = RandomUtil.getNotSimple(6);
        Long datetime = System.currentTimeMillis();
        String token = (String) SharedPreferencesUtil.getData("token", "");
        String sign = "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, content, datetime);
        headParams.put("Authorization", sign);
        String from = "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token;
        headParams.put("From", from);
        headParams.put("DateTime", datetime + "");

        getView().showProgress();
        model.userConfirmReceived(headParams, zyOrderId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object object) {
                // Progress is hidden first, and then the view is told through confirmZyOrder that
                // the receipt was confirmed.
                getView().dissMissProgress();
                getView().confirmZyOrder();
            }
            @Override
            public void onFault(String errorMsg) {
                getView().dissMissProgress();
            }
            @Override
            public void onLogin() {
                getView().dissMissProgress();
            }
        }));
    }
}
