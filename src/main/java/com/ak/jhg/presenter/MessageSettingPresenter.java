/*
 * Reads and changes the user's push-message switches. canReceivePushMsg sends a signed request
 * with no query parameters and gives the view a list of OnOrOff entries parsed from a bare JSON
 * array. changeUserMsgOnOff signs the switch value and the message type and sends them. Both build
 * the same three headers (Authorization, From, DateTime) from the stored token, a fresh nonce and
 * the current time, and both route a login callback to the view's needLogin.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.OnOrOff;
import com.ak.jhg.model.MessageSettingModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.MessageSettingView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSettingPresenter extends BasePresenter<MessageSettingModel, MessageSettingView>{
    @Override
    protected void onViewDestroy() {

    }

    public void canReceivePushMsg() {
        String token = (String) SharedPreferencesUtil.getData("token", "");
        int nonce = RandomUtil.getNotSimple(6);
        // There are no query parameters to sign here, so only the nonce, token and timestamp give
        // the signature its content.
        String content = "";
        // The same datetime value feeds both the signature and the DateTime header, keeping the
        // two consistent.
        Long datetime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        String sign = "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, content, datetime);
        params.put("Authorization", sign);
        String from = "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token;
        params.put("From", from);
        params.put("DateTime", datetime + "");
        model.canReceivePushMsg(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // Unlike the paged list endpoints, this response is parsed directly as a JSON
                // array rather than through ListResult. Each element becomes one OnOrOff, and the
                // whole list goes to setSwitch in response order.
                String json = GsonUtils.toJson(o);
                List<OnOrOff> goodsListBeans = new ArrayList<>();
                JsonElement mElement = new JsonParser().parse(json);
                JsonArray mArrat = mElement.getAsJsonArray();
                for (JsonElement e : mArrat) {
                    OnOrOff goodsListBeansItem = GsonUtils.gson.fromJson(e, OnOrOff.class);
                    goodsListBeans.add(goodsListBeansItem);
                }
                getView().setSwitch(goodsListBeans);
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onLogin() {
                getView().needLogin();
            }
        }));

    }

    public void changeUserMsgOnOff(Integer onOrOff, Integer pushMsgType) {
        // Returns before any signing work when no model is attached.
        if (model == null) {
            return;
        }
        String token = (String) SharedPreferencesUtil.getData("token", "");
        int nonce = RandomUtil.getNotSimple(6);
        Map<String, String> all = new HashMap<>();
        // Both integers are turned into strings for the signed parameter string. The same values
        // are also passed separately to the model, so the signed text and the sent values come
        // from one source.
        all.put("onOrOff", onOrOff + "");
        all.put("pushMsgType", pushMsgType + "");
        String content = SignUtils.sortParams(all);
        Long datetime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        String sign = "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, content, datetime);
        params.put("Authorization", sign);
        String from = "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token;
        params.put("From", from);
        params.put("DateTime", datetime + "");
        model.changeUserMsgOnOff(params, onOrOff, pushMsgType, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            // A successful change makes no view call; of the three callbacks, only the login one
            // reaches the view.
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onLogin() {
                getView().needLogin();
            }
        }));
    }
}
