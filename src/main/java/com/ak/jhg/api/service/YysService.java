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
 * The apply, audit and QR-code calls are form POSTs. pass is a String and is sent exactly as
 * given. reason goes out as auditResult and url as wxQRCodeUrl. checkYysTj sends userId as
 * applyUserId, and a null one is dropped from the query.
 */
public interface YysService {

    /**
     * 校验用户是否可以申请一元购团长
     * @param map
     * @param userId
     * @return
     */
    @GET("yys/checkApplyCondition")
    Observable<ResponseBody> checkYysTj(@HeaderMap Map<String, String> map,@Query("applyUserId") String userId);

    /**
     * 申请一元购团长
     * @param map
     * @param deposit
     * @return
     */
    @FormUrlEncoded
    @POST("yys/applyForYYS")
    Observable<ResponseBody> applyForYys(@HeaderMap Map<String, String> map,@Field("deposit") String deposit);

    /**
     * 获取申请一元购团长的列表
     * @param map
     * @return
     */
    @GET("yys/getApplyForYYSList")
    Observable<ResponseBody> getApplyList(@HeaderMap Map<String, String> map);

    /**
     *  审核一元购
     * @param map
     * @param applyId
     * @param pass
     * @param reason
     * @return
     */
    @FormUrlEncoded
    @POST("yys/auditApplyForYYS")
    Observable<ResponseBody> auditApplyForYYS(@HeaderMap Map<String, String> map,@Field("applyId") String applyId, @Field("pass") String pass, @Field("auditResult") String reason);
    /**
     *  设置微信群二维码图片地址
     * @param map
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST("yys/setWeixinGroupQRCode")
    Observable<ResponseBody> setWxGroupQRCode(@HeaderMap Map<String, String> map, @Field("wxQRCodeUrl") String url);

}
