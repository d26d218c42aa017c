/*
 * Submits real-name information and reads the full user record through UserService. Each call
 * hands its Observable<ResponseBody> and the observer to RetrofitServiceManager.toSubscribe. The
 * two calls are independent, and nothing here runs the read after the write.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.UserService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class SmModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * realName and cardNumber are forwarded as Strings with no validation here.
     */
    public void setRealInfo(Map<String, String> config, String realName, String cardNumber,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserService.class).setRealInfo(config,realName, cardNumber);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    public void getFullUserInfo(Map<String, String> config,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserService.class).getFullUserInfo(config);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

}
