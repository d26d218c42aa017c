/*
 * Sends a WeChat union id to the user-bind endpoint of UserService with the caller's headers and
 * reports the response to the caller's observer.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.UserService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class BindWxModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * 绑定微信账号
     */
    public void bindWx(Map<String, String> headerParams, String unionId, DisposableObserver<ResponseBody> pDisposableObserver) {
        // A null or empty unionId is forwarded unchanged; nothing is validated before the request.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserService.class)
                .userBindWx(headerParams, unionId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }
}
