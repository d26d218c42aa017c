/*
 * Loads one page of goods for a classify value via ZiyingService.getGoodsList, building the proxy
 * from the shared RetrofitServiceManager and subscribing the caller's observer through
 * toSubscribe.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.ZiyingService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class ZiyingModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * page and pageSize are primitive ints, so they can never be null; no range check is made on
     * them.
     */
    public void getGoodsList(Map<String, String> head, String classify, int page, int pageSize, DisposableObserver<ResponseBody> observer) {
        ZiyingService ziyingService = RetrofitServiceManager.getInstance().create(ZiyingService.class);
        Observable<ResponseBody> observable = ziyingService.getGoodsList(head, classify, page, pageSize);
        RetrofitServiceManager.getInstance().toSubscribe(observable, observer);
    }
}
