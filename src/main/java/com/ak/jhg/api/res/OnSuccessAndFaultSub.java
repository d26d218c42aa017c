package com.ak.jhg.api.res;

import android.util.Log;

import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

/**
 * Reads the answer envelope {"code": int, "message": string, "data": any} and tells the listener:
 * code 200 gives onSuccess(data), 401 gives onLogin(), any other code onFault(message). A network
 * error or an unreadable answer also ends in onFault.
 */
public class OnSuccessAndFaultSub extends DisposableObserver<ResponseBody> {

    private final OnSuccessAndFaultListener listener;

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(ResponseBody body) {
        JsonObject envelope;
        try {
            envelope = new JsonParser().parse(body.string()).getAsJsonObject();
        } catch (Exception e) {
            Log.e("OnSuccessAndFaultSub", "unreadable answer", e);
            listener.onFault("数据解析失败");
            return;
        }
        int code = envelope.get("code").getAsInt();
        if (code == ResponseCode.Common.SUCCESS.getCode()) {
            JsonElement data = envelope.get("data");
            listener.onSuccess(data == null ? null : GsonUtils.gson.fromJson(data, Object.class));
        } else if (code == ResponseCode.Common.FAILURE_NEED_LOGIN.getCode()) {
            listener.onLogin();
        } else {
            // A WeChat login with no account yet is refused with data {"wxMpUser": ...}: the login
            // screens read it back under "wxMpUser" to send the user to bind a phone.
            JsonElement data = envelope.get("data");
            if (data != null && data.isJsonObject() && data.getAsJsonObject().has("wxMpUser")) {
                SharedPreferencesUtil.putData("wxMpUser", data.toString());
            }
            JsonElement message = envelope.get("message");
            listener.onFault(message == null || message.isJsonNull() ? "" : message.getAsString());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("OnSuccessAndFaultSub", "request failed", e);
        listener.onFault("网络连接失败，请稍后重试");
    }

    @Override
    public void onComplete() {
    }
}
