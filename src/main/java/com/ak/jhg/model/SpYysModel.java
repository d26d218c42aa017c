/*
 * Three request methods each build a Retrofit service proxy from the shared RetrofitServiceManager
 * instance. Each calls one endpoint with the caller's header map and any extra arguments, then
 * hands the resulting Observable to toSubscribe together with the caller's DisposableObserver. No
 * state is kept between calls, and stopRequest is empty, so this class cancels nothing itself.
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

public class SpYysModel implements Model {
    @Override
    public void stopRequest() {
    }

    public void getApplyList(Map<String,String> header, DisposableObserver<ResponseBody> sub) {
        YysService yysService = RetrofitServiceManager.getInstance().create(YysService.class);
        Observable<ResponseBody> observable = yysService.getApplyList(header);
        RetrofitServiceManager.getInstance().toSubscribe(observable, sub);
    }

    /**
     * id, isSuccess and failCause go to auditApplyForYYS exactly as given; no checks or conversion
     * happen here.
     */
    public void auditYys(Map<String, String> header, String id, String isSuccess, String failCause, DisposableObserver<ResponseBody> sub) {
        YysService yysService = RetrofitServiceManager.getInstance().create(YysService.class);
        Observable<ResponseBody> observable = yysService.auditApplyForYYS(header, id, isSuccess, failCause);
        RetrofitServiceManager.getInstance().toSubscribe(observable, sub);
    }

    public void getFullUserInfo(Map<String,String> header, DisposableObserver<ResponseBody> sub) {
        UserService userService = RetrofitServiceManager.getInstance().create(UserService.class);
        Observable<ResponseBody> observable = userService.getFullUserInfo(header);
        RetrofitServiceManager.getInstance().toSubscribe(observable, sub);
    }
}
