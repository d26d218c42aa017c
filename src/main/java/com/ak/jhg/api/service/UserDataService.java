/*
 * Declares Retrofit GETs for the user's earnings totals, the earnings list, new fans and wallet
 * records. Three of the five take a duration code with startTime and endTime as boxed Long values.
 * A null time is left out of the query, so the server then sees only the duration. Paging uses
 * Integer pageNo and pageSize, and a null one is dropped in the same way.
 */
package com.ak.jhg.api.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface UserDataService {

    /**
     * 获取用户收益统计数据
     * @param map
     * @return
     */
    @GET("userdata/userStatTotalData")
    Observable<ResponseBody> userStatTotalData(@HeaderMap Map<String, String> map, @Query("duration") Integer duration,@Query("startTime") Long startTime,@Query("endTime") Long endTime);

    /**
     * 用户总成交和收益数据
     * @param map
     * @return
     */
    @GET("userdata/userStatTotalProfitData")
    Observable<ResponseBody> userStatTotalProfitData(@HeaderMap Map<String, String> map);

    /**
     * 获取用户收益列表
     * @param map
     * @param duration  时间类型
     * @param platCode  平台归属 1京东 2淘宝 3拼多多 0其他
     * @param profitCat 类型1即时结算返现2实时到账3采礼金
     * @param orderCat  订单状态  1预估 2完成
     * @param pageNo  页数
     * @param pageSize  条数
     * @param startTime
     * @param endTime
     * @return
     */
    @GET("userdata/userProfitFromOrder")
    Observable<ResponseBody> userProfitFromOrder(@HeaderMap Map<String, String> map, @Query("duration") Integer duration,@Query("startTime") Long startTime, @Query("endTime") Long endTime,
                                                 @Query("mallCode") String platCode,
                                                 @Query("receiveKind") Integer profitCat,
                                                 @Query("orderStatusKind") Integer orderCat,
                                                 @Query("pageNo") Integer pageNo,
                                                 @Query("pageSize") Integer pageSize);

    /**
     * Uses the same duration and time window as the statistics calls, plus paging, with no
     * platform or status filter.
     */
    @GET("userdata/userNewFans")
    Observable<ResponseBody> getNewFuns(@HeaderMap Map<String, String> map, @Query("duration") Integer duration,@Query("startTime") Long startTime,@Query("endTime") Long endTime, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    /**
     * Takes a scope code instead of a duration and has no time window.
     */
    @GET("userdata/getUserWalletRecord")
    Observable<ResponseBody> getUserWalletRecord(@HeaderMap Map<String, String> map, @Query("scope") Integer scope, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);
}
