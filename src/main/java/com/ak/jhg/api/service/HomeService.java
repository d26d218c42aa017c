/*
 * Declares two header-only Retrofit GETs for home page data, each returning the raw response body
 * as an Observable for the caller to parse.
 */
package com.ak.jhg.api.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface HomeService {

    @GET("recommend/explosiveGoods")
    Observable<ResponseBody> searchBkGoods(@HeaderMap Map<String, String> map);

    @GET("recommend/homePageData")
    Observable<ResponseBody> getHomeInfo(@HeaderMap Map<String, String> map);
}
