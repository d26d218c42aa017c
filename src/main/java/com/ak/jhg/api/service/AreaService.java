/*
 * Declares one header-only Retrofit GET that fetches the area list as a raw response body wrapped
 * in an Observable.
 */
package com.ak.jhg.api.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface AreaService {

    @GET("basic/getAreas")
    Observable<ResponseBody> getArea(@HeaderMap Map<String, String> header);
}
