package com.ak.jhg.api.service;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Goods and order endpoints. In buildOrderToPay the wire names differ from the Java ones: goodid
 * goes out as itemId, num as quantity, leaveMsg as remark, address as addressId, ruleid as
 * deduction, and score, a BigDecimal, as payMoney. Null fields are dropped from the form.
 * getGoodsList drops a null categoryId from the query. cancelOrder, userConfirmReceived and
 * applyForRefund all send the order id as zyOrderId.
 */
public interface ZiyingService {

    /**
     * 获取自营商品列表
     * @param map
     * @param category 商品分类 传空就是全部
     * @return
     */
    @GET("ziying/getGoodsList")
    Observable<ResponseBody> getGoodsList(@HeaderMap Map<String, String> map, @Query("categoryId") String category, @Query("pageNo") Integer pn, @Query("pageSize") Integer rn);


    /**
     * 获取自营详情
     * @param map
     * @param goodid
     * @return
     */
    @GET("ziying/getGoodsDetail")
    Observable<ResponseBody> getGoodsDetail(@HeaderMap Map<String, String> map, @Query("goodsId") String goodid);

    /**
     * 取消自营订单
     * @param map
     * @param orderid
     * @return
     */
    @FormUrlEncoded
    @POST("ziying/cancelOrder")
    Observable<ResponseBody> cancelOrder(@HeaderMap Map<String, String> map, @Field("zyOrderId") String orderid);

    /**
     * 确认收货
     * @param map
     * @param orderid
     * @return
     */
    @FormUrlEncoded
    @POST("ziying/userConfirmReceived")
    Observable<ResponseBody> userConfirmReceived(@HeaderMap Map<String, String> map, @Field("zyOrderId") String orderid);

    /**
     * 下单
     * @param map
     * @param goodid
     * @param num
     * @param leaveMsg
     * @param address
     * @param ruleid
     * @param score
     * @param payType
     * @return
     */
    @FormUrlEncoded
    @POST("ziying/buildOrderToPay")
    Observable<ResponseBody> buildOrderToPay(@HeaderMap Map<String, String> map , @Field("itemId") String goodid, @Field("quantity") Integer num, @Field("remark") String leaveMsg,
                                             @Field("addressId") String address,@Field("deduction") String ruleid,@Field("payMoney") BigDecimal score,@Field("payType") String payType);

    /**
     * 申请售后
     * @param map
     * @param orderid
     * @param phone
     * @param reason
     * @return
     */
    @FormUrlEncoded
    @POST("ziying/applyForRefund")
    Observable<ResponseBody> applyForRefund(@HeaderMap Map<String, String> map, @Field("zyOrderId") String orderid, @Field("phone") String phone, @Field("reason") String reason);
}
