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
 * User profile and binding endpoints. Several Java names differ from the wire names: setArea sends
 * province as areaCode, updateUserNickname sends intro as newNickname, and getFuns sends dir as
 * directly and key as keyword. Query parameters go out in declaration order, so getFuns(map, 1, 2,
 * null, 1, 20) requests user/getFans?directly=1&sort=2&pageNo=1&pageSize=20, with the null keyword
 * dropped. Form calls drop null fields the same way.
 */
public interface UserService {
    /**
     * 获取用户信息
     * @param header
     * @return
     */
    @GET("user/getFullUserInfo")
    Observable<ResponseBody> getFullUserInfo(@HeaderMap Map<String, String> header);

    /**
     * 获取当前登录用户的邀请二维码图片
     * @param header
     * @return
     */
    @GET("user/getUserInviteQRCodeUrl")
    Observable<ResponseBody> getUserInviteQrCode(@HeaderMap Map<String, String> header);

    /**
     * 获取用户简要信息
     * @param header
     * @param userId
     * @return
     */
    @GET("user/getUserSimpleInfo")
    Observable<ResponseBody> getUserSimpleInfo(@HeaderMap Map<String, String> header,@Query("userId") String userId);

    /**
     * 修改用户性别
     * @param header 头部
     * @param flag 1男，2女选择
     * @return
     */
    @FormUrlEncoded
    @POST("user/userChangeSex")
    Observable<ResponseBody> updateGender(@HeaderMap Map<String, String> header, @Field("newSex") Integer flag);

    /**
     * 修改用户生日
     * @param header
     * @param date
     * @return
     */
    @FormUrlEncoded
    @POST("user/userChangeBirthday")
    Observable<ResponseBody> updateBirthday(@HeaderMap Map<String, String> header, @Field("newBirthday") String date);

    /**
     * 修改用户头像
     * @param header
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST("user/userChangeAvatar")
    Observable<ResponseBody> updateAvatar(@HeaderMap Map<String, String> header, @Field("newAvatar") String url);

    /**
     * 设置实名信息
     * @param header
     * @param idCard
     * @param name
     * @return
     */
    @FormUrlEncoded
    @POST("user/setRealName")
    Observable<ResponseBody> setRealInfo(@HeaderMap Map<String, String> header, @Field("idCardNo") String idCard, @Field("name") String name);

    /**
     * 设置地址
     * @param header
     * @param id
     * @param province
     * @return
     */
    @FormUrlEncoded
    @POST("user/setUserArea")
    Observable<ResponseBody> setArea(@HeaderMap Map<String, String> header,@Field("userId") String id,@Field("areaCode") String province);

    /**
     * 修改用户昵称
     * @param header
     * @param intro
     * @return
     */
    @FormUrlEncoded
    @POST("user/userChangeNickname")
    Observable<ResponseBody> updateUserNickname(@HeaderMap Map<String, String> header, @Field("newNickname") String intro);

    /**
     * 用户绑定手机
     * @param header
     * @param phone
     * @param verCode
     * @return
     */
    @FormUrlEncoded
    @POST("banding/userBindPhone")
    Observable<ResponseBody> userBindPhone(@HeaderMap Map<String, String> header,@Field("phoneNo") String phone,@Field("code") String verCode);

    /**
     * 获取三方登录信息
     * @param header
     * @return
     */
    @GET("user/getSNSUserInfo")
    Observable<ResponseBody> getThirdInfo(@HeaderMap Map<String, String> header);

    /**
     * 用户绑定微信
     * @param header
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("banding/userBindWeixin")
    Observable<ResponseBody> userBindWx(@HeaderMap Map<String, String> header,@Field("code") String code);


    /**
     * 获取粉丝列表
     * @param map
     * @param dir  « 类型，直接和间接 » 0直接 1间接
     * @param sort  « 排序类型 » 1新人靠前 2新人靠后
     * @param key  « 关键词(搜索昵称和手机号码) »
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("user/getFans")
    Observable<ResponseBody> getFuns(@HeaderMap Map<String, String> map, @Query("directly") Integer dir,@Query("sort") Integer sort,@Query("keyword") String key,@Query("pageNo") Integer pageNo,@Query("pageSize") Integer pageSize);

    /**
     * inviterCode is the only field, so a null code still sends the POST, with an empty form body.
     * The unbind call below takes snsType as a String, while the login calls send it as Integer.
     */
    @FormUrlEncoded
    @POST("user/setInviter")
    Observable<ResponseBody> setInviter(@HeaderMap Map<String, String> header, @Field("inviterCode") String code);

    /**
     * 解绑三方信息
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST("banding/unBindSNSInfo")
    Observable<ResponseBody> userUnBindWx(@HeaderMap Map<String, String> header, @Field("snsType") String snsType);
}
