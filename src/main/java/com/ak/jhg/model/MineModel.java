/*
 * Repeats three of LoginModel's requests with the same service calls and argument order: login,
 * the SMS code request, and phone-code login or registration. Each builds an
 * Observable<ResponseBody> through the RetrofitServiceManager singleton and subscribes the
 * caller's observer with toSubscribe; the class holds no state.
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

public class MineModel implements Model {

    @Override
    public void stopRequest() {

    }

    public void login(Map<String, String> config, String cellphone,
                      String verifyCode, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(LoginService.class).login(config,cellphone, verifyCode);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }


    /**
     * Identical to LoginModel.getSmsCode, so a change to the parameters of SmsService.getSms needs
     * both places updated.
     */
    public void getSmsCode(Map<String, String> config, String phoneNumber, Integer verifyCodeScene, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(SmsService.class).getSms(config, phoneNumber,verifyCodeScene);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * Thirteen values follow config by position into LoginService.loginOrRegisterByPhoneCode. Only
     * appId is an Integer and the rest are Strings, so misordered String arguments would still
     * compile.
     */
    public void loginOrRegisterByPhoneCode(
            Map<String, String> config,
            String phoneNumber,
            String phoneCode,
            String startUserId,
            String deviceId,
            String appVersion,
            String appPlatform,
            Integer appId,
            String ua,
            String token,
            String openId,
            String unionId,
            String tag,
            String channel,
            DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(LoginService.class).loginOrRegisterByPhoneCode(config,phoneNumber, phoneCode, startUserId, deviceId,
                appVersion, appPlatform,appId,ua,token,openId,unionId,tag,channel);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }
}
