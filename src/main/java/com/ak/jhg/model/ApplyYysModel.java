/*
 * Groups three requests for a yys id: checking whether the application conditions are met,
 * submitting the application, and loading the user's full info. Each call builds its Retrofit
 * service from the shared manager and passes the observable and the caller's observer to
 * toSubscribe.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.UserService;
import com.ak.jhg.api.service.YysService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class ApplyYysModel implements Model {
    @Override
    public void stopRequest() {

    }

    public void checkApplyCondition(Map<String, String> headMap, String yysId, DisposableObserver<ResponseBody> observer)
    {
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(YysService.class).checkYysTj(headMap,yysId);
        RetrofitServiceManager.getInstance().toSubscribe(observable,observer);
    }

    /**
     * Nothing here makes checkApplyCondition run first; the observer receives whatever applyForYys
     * returns.
     */
    public void applyYys(Map<String, String> headMap, String yysId, DisposableObserver<ResponseBody> observer)
    {
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(YysService.class).applyForYys(headMap,yysId);
        RetrofitServiceManager.getInstance().toSubscribe(observable,observer);
    }

    public void getFullUserInfo(Map<String, String> headMap, DisposableObserver<ResponseBody> observer)
    {
        Observable<ResponseBody> observable =  RetrofitServiceManager.getInstance().create(UserService.class).getFullUserInfo(headMap);
        RetrofitServiceManager.getInstance().toSubscribe(observable,observer);
    }
}
