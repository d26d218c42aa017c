/*
 * Looks up a Pinduoduo order by its order serial number through GoodSearchService.obtainPddOrder
 * and delivers the raw response to the caller's observer.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.GoodSearchService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class FindOrderModel implements Model {
    @Override
    public void stopRequest() {

    }

    public void obtainPddOrder(Map<String, String> headerParams, String orderSn, DisposableObserver<ResponseBody> pDisposableObserver) {
        // Each call builds a new service proxy and request; nothing is cached between lookups.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(GoodSearchService.class).obtainPddOrder(headerParams, orderSn);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

}
