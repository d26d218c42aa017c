/*
 * Supports parcel tracking: one call loads the list of express companies, the other queries a
 * number for a chosen company. Both share the ExpressService and observer pattern.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.ExpressService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class ExpressQueryModel implements Model {
    @Override
    public void stopRequest() {

    }

    public void getExpressList(Map<String, String> headerParams, DisposableObserver<ResponseBody> pDisposableObserver) {
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(ExpressService.class).getExpressList(headerParams);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    /**
     * query and com are forwarded as given; nothing here checks com against the list returned by
     * getExpressList.
     */
    public void queryExpress(Map<String, String> headerParams, String query, String com, DisposableObserver<ResponseBody> pDisposableObserver) {
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(ExpressService.class).queryExpress(headerParams, query, com);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }
}
