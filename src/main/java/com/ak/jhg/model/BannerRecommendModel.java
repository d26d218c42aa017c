/*
 * Loads the jump-target detail of a goods id from Taobao, JD or Pinduoduo. The three methods
 * differ only in which GoodSearchService endpoint they call, and each result goes to the caller's
 * DisposableObserver through the shared manager's toSubscribe.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.GoodSearchService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class BannerRecommendModel implements Model {


    @Override
    public void stopRequest() {

    }

    /**
     * 获取淘宝商品详情（条转）
     */
    public void tbDetail(Map<String, String> headerParams, String goodsId, DisposableObserver<ResponseBody> pDisposableObserver) {
        // Headers are passed through on each call, so the caller supplies any values they need;
        // nothing is added here.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(GoodSearchService.class)
                .tbDetail(headerParams, goodsId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    /**
     * 获取京东商品详情（条转）
     */
    public void jdDetail(Map<String, String> headerParams, String goodsId, DisposableObserver<ResponseBody> pDisposableObserver) {
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(GoodSearchService.class)
                .jdDetail(headerParams, goodsId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    /**
     * 获取拼多多商品详情（条转）
     */
    public void pddDetail(Map<String, String> headerParams, String goodsId, DisposableObserver<ResponseBody> pDisposableObserver) {
        // Follows the same flow as the two methods above, using the Pinduoduo endpoint; the
        // observer holds the subscription and disposes of it.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(GoodSearchService.class)
                .pddDetail(headerParams, goodsId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }
}
