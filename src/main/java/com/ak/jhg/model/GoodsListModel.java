/*
 * Searches goods on Taobao, Pinduoduo and JD, turns a keyword into a platform link, saves or
 * checks a favourite, and loads details, including a fourth source through ZiyingService. Every
 * method follows one pattern: build the Retrofit service from the shared manager, call one
 * endpoint with the caller's headers, and hand the observable and observer to toSubscribe. No
 * state is kept between calls, so the methods can be used in any order.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.GoodSearchService;
import com.ak.jhg.api.service.MarkedGoodService;
import com.ak.jhg.api.service.ZiyingService;
import com.ak.jhg.base.Model;
import com.ak.jhg.entity.ScGood;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class GoodsListModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * 淘宝商品列表
     */
    public void searchTaobaoGoods(Map<String, String> headerParams, String keyword, String catId, String pageId, String pageSize, String start_price, String end_price, DisposableObserver<ResponseBody> pDisposableObserver) {
        // Taobao search takes paging and a price range only; unlike the JD and Pinduoduo searches
        // it has no coupon or sort filter.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(GoodSearchService.class)
                .searchTaobaoGoods(headerParams, keyword, catId, pageId, pageSize, start_price, end_price);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    /**
     * 拼多多商品列表
     */
    public void searchPddGoods(Map<String, String> headerParams, String keyword, String catId, String pageId, String pageSize, String start_price, String end_price, String coupon, String sort, DisposableObserver<ResponseBody> pDisposableObserver) {
        // Pinduoduo search adds coupon and sort to the Taobao parameters; every value is a String
        // passed unchanged, so the service interface decides how a null is sent.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(GoodSearchService.class)
                .searchPddGoods(headerParams, keyword, catId, pageId, pageSize, start_price, end_price, coupon, sort);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    /**
     * 京东商品列表
     */
    public void searchJdGoods(Map<String, String> headerParams, String keyword, String catId, String pageId, String pageSize, String start_price, String end_price, String coupon, String sort, String is_coupon, DisposableObserver<ResponseBody> pDisposableObserver) {
        // JD search takes coupon and is_coupon as separate parameters, with is_coupon placed after
        // sort; this positional order is what keeps each value on its own query field.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(GoodSearchService.class)
                .searchJdGoods(headerParams, keyword, catId, pageId, pageSize, start_price, end_price, coupon, sort, is_coupon);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }


    /**
     * 获取京东商品链接
     */
    public void jdToLink(Map<String, String> headerParams, String keyword, String coupon, String positionId, DisposableObserver<ResponseBody> pDisposableObserver) {
        // JD link conversion also needs coupon and a positionId, while the Pinduoduo and Taobao
        // versions below take only the keyword.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(GoodSearchService.class)
                .toJdLink(headerParams, keyword, coupon, positionId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    /**
     * 获取拼多多商品链接
     */
    public void pddToLink(Map<String, String> headerParams, String keyword, DisposableObserver<ResponseBody> pDisposableObserver) {
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(GoodSearchService.class)
                .toPddLink(headerParams, keyword);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    /**
     * 获取淘宝商品链接
     */
    public void tbToLink(Map<String, String> headerParams, String keyword, DisposableObserver<ResponseBody> pDisposableObserver) {
        // Taobao link conversion mirrors pddToLink and differs only in the endpoint.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(GoodSearchService.class)
                .toTaobaoLink(headerParams, keyword);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    /**
     * 收藏商品
     */
    public void scProduct(Map<String, String> headerParams, ScGood scGood, DisposableObserver<ResponseBody> pDisposableObserver) {
        // The whole ScGood object is handed to markedGood, so the service interface's annotation
        // decides how it is sent.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(MarkedGoodService.class)
                .markedGood(headerParams, scGood);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }


    /**
     * 判断收藏商品是否存在
     */
    public void isMarkedGoodExist(Map<String, String> headerParams, String goodId, DisposableObserver<ResponseBody> pDisposableObserver) {
        // Existence is checked by goodId alone; calling this before scProduct can prevent a
        // duplicate favourite, but nothing here enforces that order.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(MarkedGoodService.class)
                .isMarkedGoodExist(headerParams, goodId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    /**
     * 获取淘宝商品详情（条转）
     */
    public void tbDetail(Map<String, String> headerParams, String goodsId, DisposableObserver<ResponseBody> pDisposableObserver) {
        // These three detail calls match BannerRecommendModel's methods one for one and use the
        // same GoodSearchService endpoints.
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
        // The Pinduoduo detail takes a goods id, whereas pddToLink above takes a keyword.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(GoodSearchService.class)
                .pddDetail(headerParams, goodsId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    /**
     * 根据商品id获取商品详情
     */
    public void ziyingDetail(Map<String, String> headerParams, String goodsId, DisposableObserver<ResponseBody> pDisposableObserver) {
        // Detail for the fourth source goes through ZiyingService.getGoodsDetail instead of
        // GoodSearchService.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(ZiyingService.class)
                .getGoodsDetail(headerParams, goodsId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }
}
