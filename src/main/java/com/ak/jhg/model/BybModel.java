/*
 * Runs a comparison search through GoodSearchService.goodCompare, paging by page and pageSize, and
 * reports each page's raw body to the caller's observer.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.GoodSearchService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class BybModel implements Model {
    @Override
    public void stopRequest() {

    }

    public void byb(Map<String, String> headerParams, String keyword, String compareId, String platform, String sort, Integer page, Integer pageSize, DisposableObserver<ResponseBody> pDisposableObserver) {
        // page and pageSize are boxed Integers passed on unchanged, so the service interface
        // decides how a null is sent.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(GoodSearchService.class).goodCompare(headerParams, keyword, compareId, platform, sort, page, pageSize);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }
}
