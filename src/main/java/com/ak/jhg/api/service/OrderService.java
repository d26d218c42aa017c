/*
 * Declares one Retrofit GET that pages the user's commission orders, filtered by mall group, mall
 * code and status.
 */
package com.ak.jhg.api.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface OrderService {

    /**
     * All filters and paging values are strings, and a null one is left out of the query rather
     * than sent empty.
     */
    @GET("userdata/commissionOrderList")
    Observable<ResponseBody> getUserOrderList(@HeaderMap Map<String, String> map, @Query("mallPlatGroup") String mallPlatGroup,
                                              @Query("mallPlatCode") String mallPlatCode,
                                              @Query("status") String status ,
                                              @Query("pageNo") String pageNo,
                                              @Query("pageSize") String pageSize);
}
