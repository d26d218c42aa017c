/*
 * Declares Retrofit calls for marked goods: adding one, checking whether a commodity id is marked,
 * paging the list, and removing several at once. markedGood sends the ScGood object as the request
 * body, so the Retrofit instance needs a converter that can serialize it. The other calls use
 * query or form parameters.
 */
package com.ak.jhg.api.service;

import com.ak.jhg.entity.ScGood;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * batchDeletMarkedGoods sends every id in one string under commodityIds, so the caller builds that
 * joined string. A null pageNo or pageSize is left out of the list query.
 */
public interface MarkedGoodService {

    /**
     *收藏商品
     * @param map
     * @return
     */
    @POST("markedGoods/add")
    Observable<ResponseBody> markedGood(@HeaderMap Map<String, String> map, @Body ScGood good);

    /**
     * 商品是否收藏
     * @param map
     * @param goodCode
     * @return
     */
    @GET("markedGoods/exist")
    Observable<ResponseBody> isMarkedGoodExist(@HeaderMap Map<String, String> map,
                                               @Query("commodityId") String goodCode);

    /**
     * 收藏列表
     * @param map
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("markedGoods/list")
    Observable<ResponseBody> markedGoodsList(@HeaderMap Map<String, String> map,
                                             @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    /**
     * 批量取消收藏
     * @param map
     * @param ids
     * @return
     */
    @FormUrlEncoded
    @POST("markedGoods/batchDelete")
    Observable<ResponseBody> batchDeletMarkedGoods(@HeaderMap Map<String, String> map, @Field("commodityIds") String ids);
}
