/*
 * Fetches another user's basic info by id, loads the list of regions, and saves a chosen province
 * and city. The first and last calls use UserService, the middle one AreaService, and all report
 * to the caller's observer.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.AreaService;
import com.ak.jhg.api.service.UserService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class FunsDetailModel implements Model {
    @Override
    public void stopRequest() {

    }

    public void getUserSimpleInfo(Map<String, String> headerParams, String userId, DisposableObserver<ResponseBody> pDisposableObserver) {
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(UserService.class).getUserSimpleInfo(headerParams, userId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    public void getArea(Map<String, String> headerParams, DisposableObserver<ResponseBody> pDisposableObserver) {
        // Loading regions and saving them through setArea are separate requests, so setArea does
        // not wait for getArea to finish.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(AreaService.class).getArea(headerParams);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    public void setArea(Map<String, String> headerParams, String province, String city, DisposableObserver<ResponseBody> pDisposableObserver) {
        // province and city are forwarded as given, with no check against the list from getArea.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(UserService.class).setArea(headerParams, province, city);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

}
