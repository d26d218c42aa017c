/*
 * Requests the shopping-guide configuration through GoodSearchService; only headers are sent, and
 * the raw response body goes to the supplied observer.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.GoodSearchService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class BuyModel implements Model {
    @Override
    public void stopRequest() {

    }


    public void getShoppingGuideCfg(Map<String, String> headerParams, DisposableObserver<ResponseBody> observer) {
        // A new observable is built on each call, so calling twice sends two requests.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(GoodSearchService.class).getShoppingGuide(headerParams);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }
}
