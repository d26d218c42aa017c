/*
 * Loads home page content with two independent HomeService requests that can be made in any order,
 * each reporting its raw body to its own observer.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.HomeService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class HomeModel implements Model {

    @Override
    public void stopRequest() {

    }

    /**
     * 获取首页滚动，子栏目, banner
     */
    public void getHomeInfo(Map<String, String> headerParams, DisposableObserver<ResponseBody> pDisposableObserver) {
        // Only headers are sent, so the content of the home info depends entirely on the server.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(HomeService.class)
                .getHomeInfo(headerParams);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }


    /**
     * 获取爆款精选商品列表
     */
    public void getExplosiveGoods(Map<String, String> headerParams, DisposableObserver<ResponseBody> pDisposableObserver) {
        // getExplosiveGoods calls searchBkGoods, which takes only headers, so no paging or filter
        // values are sent.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(HomeService.class)
                .searchBkGoods(headerParams);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

}
