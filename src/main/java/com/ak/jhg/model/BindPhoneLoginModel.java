/*
 * Supports phone sign-in. One call requests an SMS code for a phone and type; the other logs in or
 * registers with that code plus social profile fields. Both go through the shared Retrofit manager
 * and report to the caller's observer.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.LoginService;
import com.ak.jhg.api.service.SmsService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class BindPhoneLoginModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * 获取短信验证码
     */
    public void getSmsCode(Map<String, String> headerParams, String phone, Integer type, DisposableObserver<ResponseBody> pDisposableObserver) {
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(SmsService.class)
                .getSms(headerParams, phone, type);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    /**
     * 登录
     */
    public void loginOrRegisterByPhoneCode(Map<String, String> headerParams, String phoneNo, String phoneCode, String openId, String unionId, String nickname, String avatar, Integer sex, String province, String city, String country, String headimgurl, String device, String channel, DisposableObserver<ResponseBody> pDisposableObserver) {
        // The thirteen values after the headers are passed by position to LoginService, so their
        // order here must match that interface's parameter order exactly; swapping two String
        // fields would still compile but send wrong data.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(LoginService.class)
                .loginOrRegisterByPhoneCode(headerParams, phoneNo, phoneCode, openId, unionId, nickname, avatar, sex, province, city, country, headimgurl, device, channel);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }


}
