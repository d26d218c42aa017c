/*
 * Declares Retrofit endpoints for parcel tracking and for the user's receiving addresses: listing
 * all of them, fetching the default one, and adding, editing and deleting one. Each method takes a
 * header map that Retrofit copies into the request headers. Each returns an Observable of the raw
 * response body, so callers parse the payload themselves. The add and edit calls post the same
 * form fields, and edit differs only by a leading addrId that picks the record; delete needs just
 * that id.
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

/**
 * queryExpress sends no and type as query parameters, and Retrofit leaves a null value out of the
 * URL rather than sending it empty. In the two form posts the Java names differ from the wire
 * names: receiver goes out as name, mobile as phone, area as district, areaCode as districtCode
 * and address as detailAddr. Null form fields are dropped as well, so an edit that passes null for
 * a field does not send that field at all.
 */
public interface ExpressService {
    /**
     * 快递列表
     * @param map
     * @return
     */
    @GET("express/list")
    Observable<ResponseBody> getExpressList(@HeaderMap Map<String, String> map);
    /**
     * 进行快递查询
     * @param map
     * @return
     */
    @GET("express/query")
    Observable<ResponseBody> queryExpress(@HeaderMap Map<String, String> map, @Query("no") String no, @Query("type") String type);
    /**
     * 获取用户默认收件人地址
     * @param map
     * @return
     */
    @GET("express/getUserDefaultReceivingAddress")
    Observable<ResponseBody> getUserDefaultReceivingAddress(@HeaderMap Map<String, String> map);
    /**
     * 获取用户收件人地址列表
     * @param map
     * @return
     */
    @GET("express/getUserReceivingAddress")
    Observable<ResponseBody> getUserReceivingAddress(@HeaderMap Map<String, String> map);
    /**
     * 增加用户的收件人信息
     * @param map
     * @param defaultAddr
     * @param receiver
     * @param mobile
     * @param area
     * @param areaCode
     * @param address
     * @param flag
     * @return
     */
    @FormUrlEncoded
    @POST("express/addUserReceivingAddress")
    Observable<ResponseBody> addUserReceivingAddress(@HeaderMap Map<String, String> map,
                                                     @Field("defaultAddr") String defaultAddr,
                                                     @Field("name") String receiver,
                                                     @Field("phone") String mobile,
                                                     @Field("district") String area,
                                                     @Field("districtCode") String areaCode,
                                                     @Field("detailAddr") String address,
                                                     @Field("flag") String flag);
    /**
     * 修改用户的收件人信息
     * @param map
     * @param addrId
     * @param defaultAddr
     * @param receiver
     * @param mobile
     * @param area
     * @param areaCode
     * @param address
     * @param flag
     * @return
     */
    @FormUrlEncoded
    @POST("express/editUserReceivingAddress")
    Observable<ResponseBody> editUserReceivingAddress(@HeaderMap Map<String, String> map,
                                                      @Field("addrId") String addrId,
                                                      @Field("defaultAddr") String defaultAddr,
                                                      @Field("name") String receiver,
                                                      @Field("phone") String mobile,
                                                      @Field("district") String area,
                                                      @Field("districtCode") String areaCode,
                                                      @Field("detailAddr") String address,
                                                      @Field("flag") String flag);
    /**
     * 删除用户的收件地址
     * @param map
     * @param addrId
     * @return
     */
    @FormUrlEncoded
    @POST("express/delUserReceivingAddress")
    Observable<ResponseBody> delUserReceivingAddress(@HeaderMap Map<String, String> map,
                                                     @Field("addrId") String addrId);
}
