/*
 * Sends an SMS code to a phone, then binds that phone to the account with the code. The two calls
 * are independent requests, so the caller decides their order.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.SmsService;
import com.ak.jhg.api.service.UserService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class BindPhoneModel implements Model {
    @Override
    public void stopRequest() {

    }

    public void getSmsCode(Map<String, String> headerParams, String phone, Integer type, DisposableObserver<ResponseBody> pDisposableObserver) {
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(SmsService.class)
                .getSms(headerParams, phone, type);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    /**
     * The smsCode is forwarded exactly as given; nothing here checks it against the code that
     * getSmsCode requested.
     */
    public void bindPhone(Map<String, String> headerParams, String phone, String smsCode, DisposableObserver<ResponseBody> pDisposableObserver) {
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(UserService.class)
                .userBindPhone(headerParams, phone, smsCode);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }
}
