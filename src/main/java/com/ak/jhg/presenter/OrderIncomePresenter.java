/*
 * Fetches a page of per-order profit records filtered by time window, mall code, receive kind and
 * order status. userProfitFromOrder signs all eight filter values and sends them to
 * OrderIncomeModel. It turns the nested page results into UserProfitFromOrder items for
 * OrderIncomeView. Faults become toasts, and login-required prompts a login.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.UserDataFromOrderPo;
import com.ak.jhg.entity.UserProfitFromOrder;
import com.ak.jhg.model.OrderIncomeModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.OrderIncomeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderIncomePresenter extends BasePresenter<OrderIncomeModel, OrderIncomeView> {

    /**
     *
     * @param duration
     * @param startTime
     * @param endTime
     * @param mallCode
     * @param receiveKind
     * @param orderStatusKind
     * @param pageNo
     * @param pageSize
     * 注意需要对某些字段进行排序后再组合成签名的类型
     */
    public void userProfitFromOrder(Integer duration, Long startTime, Long endTime,
                                    String mallCode, Integer receiveKind, Integer orderStatusKind,
                                    Integer pageNo, Integer pageSize) {
        if (model != null) {
            // The token defaults to "" when none is stored.
            String token = (String) SharedPreferencesUtil.getData("token", "");
            Map<String, String> head = new HashMap<>();
            // One timestamp is used for both the signature and the DateTime header.
            Long timestamp = System.currentTimeMillis();
            int randomNum = RandomUtil.getNotSimple(6);
            Map<String, String> params = new HashMap<>();
            // Integer and Long values are turned into strings, so a null becomes "null". mallCode
            // is put as it is and may be null in the map.
            params.put("duration", duration + "");
            params.put("startTime", startTime + "");
            params.put("endTime", endTime + "");
            params.put("mallCode", mallCode);
            params.put("receiveKind", receiveKind + "");
            params.put("orderStatusKind", orderStatusKind + "");
            params.put("pageNo", pageNo + "");
            params.put("pageSize", pageSize + "");
            // All eight keys are combined by SignUtils.sortParams into the signed string. A filter
            // added to the model call must also be added here, or the signature will not cover it.
            String paramStr = SignUtils.sortParams(params);
            head.put("Authorization", "nonce=" + randomNum + ";sign="
                    + SignUtils.getSign(randomNum, token, paramStr, timestamp));
            head.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId="
                    + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=" + token);
            head.put("DateTime", timestamp + "");
            model.userProfitFromOrder(head, duration, startTime, endTime, mallCode, receiveKind,
                    orderStatusKind, pageNo, pageSize,
                    new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(Object o) {
                            // The body is read as UserDataFromOrderPo, but its results list
                            // carries no element type. So it is re-serialized and each element is
                            // read as UserProfitFromOrder, and an empty array gives an empty list
                            // for setData.
                            UserDataFromOrderPo po = GsonUtils.fromJson(GsonUtils.toJson(o), UserDataFromOrderPo.class);
                            List<UserProfitFromOrder> list = new ArrayList<>();
                            String s = GsonUtils.toJson(po.getPageData().getResults());
                            JsonParser parser = new JsonParser();
                            JsonArray array = parser.parse(s).getAsJsonArray();
                            for (JsonElement element : array) {
                                UserProfitFromOrder order = GsonUtils.gson.fromJson(element, UserProfitFromOrder.class);
                                list.add(order);
                            }
                            getView().setData(list);
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            // No callback in this request touches a progress indicator.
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
