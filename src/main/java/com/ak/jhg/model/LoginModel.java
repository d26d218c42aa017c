/*
 * Sends account requests: sign-in, SMS codes, Wx login and binding, inviter and Yys applications,
 * user records and statistics. Each method asks the RetrofitServiceManager singleton for a proxy
 * of one service interface and calls one endpoint method to get an Observable<ResponseBody>. It
 * then hands that Observable and the caller's observer to toSubscribe. Results and errors reach
 * the caller only through that observer, since every method returns void and the class has no
 * fields.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.LoginService;
import com.ak.jhg.api.service.SmsService;
import com.ak.jhg.api.service.UserDataService;
import com.ak.jhg.api.service.UserService;
import com.ak.jhg.api.service.YysService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class LoginModel implements Model {

    /**
     * The body is empty, so calling stopRequest has no effect on requests already handed to
     * toSubscribe.
     */
    @Override
    public void stopRequest() {

    }

    /**
     * config is passed unchanged as the first argument of every service call in this class, ahead
     * of the request-specific values; here cellphone and verifyCode follow it in that order.
     */
    public void login(Map<String, String> config, String cellphone,
                      String verifyCode, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(LoginService.class).login(config,cellphone, verifyCode);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }




    /**
     * verifyCodeScene is a boxed Integer passed as is, so a null reaches SmsService.getSms without
     * any check here.
     */
    public void getSmsCode(Map<String, String> config, String phoneNumber, Integer verifyCodeScene, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(SmsService.class).getSms(config, phoneNumber,verifyCodeScene);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * The thirteen values after config are forwarded by position to
     * LoginService.loginOrRegisterByPhoneCode, so this parameter order must match that interface
     * method. Swapping two adjacent String parameters such as openId and unionId would still
     * compile and send each in the other's place.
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

    /**
     * The interface method called is wxLogin. appId here is a String, unlike the Integer appId of
     * loginOrRegisterByPhoneCode.
     */
    public void loginByWx(Map<String, String> config, String appId, String openId, String unionId,
                          String encryptionType, String token,DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(LoginService.class).wxLogin(config,appId,openId,unionId,encryptionType,token);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * Goes through UserService rather than LoginService, passing only unionId after config.
     */
    public void bindWx(Map<String, String> config, String unionId,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserService.class).userBindWx(config,unionId);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    public void getSnsInfo(Map<String, String> config,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserService.class).getThirdInfo(config);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * setInviter and applyYys take the same inviterId argument but send it to different
     * interfaces, UserService and YysService.
     */
    public void setInviter(Map<String, String> config, String inviterId,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserService.class).setInviter(config,inviterId);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    public void applyYys(Map<String, String> config, String inviterId,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(YysService.class).applyForYys(config,inviterId);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    public void getFullUserInfo(Map<String, String> config, DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserService.class).getFullUserInfo(config);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * startTime and endTime are boxed Long values forwarded without checking that either is
     * non-null or that start precedes end.
     */
    public void userStatTotalData(Map<String, String> config, Integer type, Long startTime, Long endTime, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserDataService.class).userStatTotalData(config,type,startTime,endTime);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    public void userStatTotalProfitData(Map<String, String> config, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserDataService.class).userStatTotalProfitData(config);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }



}
