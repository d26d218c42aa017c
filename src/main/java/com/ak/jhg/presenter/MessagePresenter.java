/*
 * Loads one page of the user's messages. getUserMessageList signs the page parameters into three
 * request headers and hands them to the model together with the page values. On success it turns
 * the loosely typed response into a list of Message beans for the view. The model and getView()
 * are inherited from BasePresenter, and a login callback sends the view to needLogin.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.ListResult;
import com.ak.jhg.entity.Message;
import com.ak.jhg.model.MessageModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.MessageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagePresenter extends BasePresenter<MessageModel, MessageView> {

    @Override
    protected void onViewDestroy() {

    }

    public void getUserMessageList(Integer pageNo, Integer pageSize) {
        // With no model attached there is nothing to send, so the call returns before reading
        // preferences or building a signature.
        if (model == null) {
            return;
        }
        String token = (String) SharedPreferencesUtil.getData("token", "");
        int nonce = RandomUtil.getNotSimple(6);
        Map<String, String> all = new HashMap<>();
        all.put("pageNo", pageNo + "");
        all.put("pageSize", pageSize + "");
        String content = SignUtils.sortParams(all);
        // The timestamp is read once, so the DateTime header and the signature carry the same
        // millisecond value.
        Long datetime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        // Authorization has the form nonce=<nonce>;sign=<signature>, where the signature covers
        // the nonce, token, parameter string and timestamp; changing any of them after this line
        // would make the headers disagree with the signature.
        String sign = "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, content, datetime);
        params.put("Authorization", sign);
        String from = "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token;
        params.put("From", from);
        params.put("DateTime", datetime + "");
        model.getUserMessageList(params, pageNo, pageSize, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // The response arrives as a plain Object, so it is serialized back to JSON and
                // re-read as ListResult. Its results are then serialized again and parsed element
                // by element, which is the step where each item becomes a typed Message.
                String json = GsonUtils.toJson(o);
                List<Message> messages = new ArrayList<>();
                ListResult result = GsonUtils.fromJson(json, ListResult.class);
                String msgsStr = GsonUtils.toJson(result.getResults());
                JsonElement msgsElement = new JsonParser().parse(msgsStr);
                // getAsJsonArray throws if results is not a JSON array, so this path expects
                // results to be an array; the view receives the messages in response order.
                JsonArray msgsArray = msgsElement.getAsJsonArray();
                for (JsonElement e : msgsArray) {
                    Message msgBean = GsonUtils.gson.fromJson(e, Message.class);
                    messages.add(msgBean);
                }
                getView().setData(messages);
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
