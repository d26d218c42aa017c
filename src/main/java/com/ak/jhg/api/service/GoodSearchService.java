/*
 * Declares Retrofit endpoints for goods search, hot-search keys and guide config, and three
 * per-shop groups under cps/jd, cps/pdd and cps/tb. Each group has a search, a getCommodityInfo
 * that takes a commodityId and a getCPSUrl that returns a link for that id. savaPublisherInfo and
 * obtainPddOrder are form posts, and the other calls are GETs. Every call takes a header map and
 * returns an Observable of the raw response body for the caller to parse.
 */
package com.ak.jhg.api.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GoodSearchService {

    /**
     * text is a normal query parameter, so Retrofit percent-encodes it, unlike the keyword of the
     * three shop searches below.
     */
    @GET("cps/searchByText")
    Observable<ResponseBody> wnsGood(@HeaderMap Map<String, String> map, @Query("text") String text);


    /**
     * Paging values are Integer, so a null pageNo or pageSize is left out of the query. The Java
     * name classz is sent as clazz, and brank is sent under that same name.
     */
    @GET("cps/comparePriceSearch")
    Observable<ResponseBody> goodCompare(@HeaderMap Map<String, String> map,
                                         @Query("key") String key,
                                         @Query("clazz") String classz,
                                         @Query("brank") String brank,
                                         @Query("site") String site,
                                         @Query("pageNo") Integer pageNo,
                                         @Query("pageSize") Integer pageSize);


    /**
     * Takes only headers, as does getShoppingGuide below.
     */
    @GET("recommend/getHotSearchKeys")
    Observable<ResponseBody> getHotSearchKeys(@HeaderMap Map<String, String> map);


    @GET("recommend/getShoppingGuideCfg")
    Observable<ResponseBody> getShoppingGuide(@HeaderMap Map<String, String> map);

    /**
     * keyword is marked encoded, so Retrofit puts it into the URL exactly as given. The caller
     * must percent-encode it first, or spaces and non-ASCII text can break the query. The numeric
     * filters and paging values travel as strings.
     */
    @GET("cps/jd/jdSearch")
    Observable<ResponseBody> searchJdGoods(@HeaderMap Map<String, String> map,
                                           @Query(value = "keyword", encoded = true) String keyword,
                                           @Query("sortType") String sortType,
                                           @Query("onlyCoupon") String onlyCoupon,
                                           @Query("owner") String owner,
                                           @Query("usePrice") String usePrice,
                                           @Query("minPrice") String minPrice,
                                           @Query("maxPrice") String maxPrice,
                                           @Query("pageNo") String pageNo,
                                           @Query("pageSize") String pageSize);

    /**
     * Same shape as searchJdGoods without owner; keyword again must arrive already encoded.
     */
    @GET("cps/pdd/pddSearch")
    Observable<ResponseBody> searchPddGoods(@HeaderMap Map<String, String> map,
                                            @Query(value = "keyword", encoded = true) String keyword,
                                            @Query("sortType") String sortType,
                                            @Query("onlyCoupon") String onlyCoupon,
                                            @Query("usePrice") String usePrice,
                                            @Query("minPrice") String minPrice,
                                            @Query("maxPrice") String maxPrice,
                                            @Query("pageNo") String pageNo,
                                            @Query("pageSize") String pageSize);

    /**
     * keyword must be encoded as above; this search takes isTMall in place of the price filters.
     */
    @GET("cps/tb/tbSearch")
    Observable<ResponseBody> searchTaobaoGoods(@HeaderMap Map<String, String> map,
                                               @Query(value = "keyword", encoded = true) String keyword,
                                               @Query("sortType") String sortType,
                                               @Query("onlyCoupon") String onlyCoupon,
                                               @Query("isTMall") String isTMall,
                                               @Query("pageNo") String pageNo,
                                               @Query("pageSize") String pageSize);

    /**
     * The three detail calls differ only in path; each sends the id as commodityId.
     */
    @GET("cps/jd/getCommodityInfo")
    Observable<ResponseBody> jdDetail(@HeaderMap Map<String, String> map, @Query("commodityId") String id);


    @GET("cps/pdd/getCommodityInfo")
    Observable<ResponseBody> pddDetail(@HeaderMap Map<String, String> map, @Query("commodityId") String id);


    @GET("cps/tb/getCommodityInfo")
    Observable<ResponseBody> tbDetail(@HeaderMap Map<String, String> map, @Query("commodityId") String id);


    /**
     * Unlike the other two getCPSUrl calls, this one also sends commodityUrl and couponUrl, and a
     * null one is left out of the query.
     */
    @GET("cps/jd/getCPSUrl")
    Observable<ResponseBody> toJdLink(@HeaderMap Map<String, String> map, @Query("commodityId") String id, @Query("commodityUrl") String commodityUrl, @Query("couponUrl") String couponUrl);

    /**
     * 推广授权（上传授权邀请码）
     * @param map
     * @param inviteCode
     * @return
     */
    @FormUrlEncoded
    @POST("cps/tb/savePublisherInfo")
    Observable<ResponseBody> savaPublisherInfo(@HeaderMap Map<String, String> map, @Field("code") String inviteCode);

    @GET("cps/tb/getCPSUrl")
    Observable<ResponseBody> toTaobaoLink(@HeaderMap Map<String, String> map, @Query("commodityId") String id);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL. Every other path in this interface is relative to the base URL.
     */
    @FormUrlEncoded
    @POST("/cps/pdd/obtainOrder")
    Observable<ResponseBody> obtainPddOrder(@HeaderMap Map<String, String> map, @Field("thirdOrderSN") String thirdOrderSN);

    @GET("cps/pdd/getCPSUrl")
    Observable<ResponseBody> toPddLink(@HeaderMap Map<String, String> map, @Query("commodityId") String id);
}
