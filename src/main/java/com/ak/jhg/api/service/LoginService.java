package com.ak.jhg.api.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Login endpoints. Each annotated method posts form fields, and null field values are omitted from
 * the body, so optional values such as inviteCode, agentCode or the sns fields can be passed as
 * null in loginOrRegisterByPhoneCode. The Java parameter names are not the wire names: agentCode
 * goes out as orgCode, verCode as smCode, nick and avatar as snsNick and snsAvatar, and wxAppId as
 * appId. snsType is Integer and is sent as its decimal text. lng and lat are Strings, so they
 * reach the server in whatever format the caller passes.
 */
public interface LoginService {

    /**
     * 账号密码登录
     * @param header 请求头
     * @param userName 用户名字 （目前可以是手机，欧罗巴）
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("auth/loginByUsername")
    Observable<ResponseBody> login(@HeaderMap Map<String, String> header, @Field("username") String userName, @Field("password") String password);

    /**
     * 验证码登录验证码
     * @param header
     * @param phone 手机号码
     * @param verCode 验证码
     * @param inviteCode 邀请码
     * @param agentCode 代理码
     * @param fromSource
     * @param snsAppId
     * @param snsType
     * @param snsId
     * @param openId 唯一标示
     * @param nick 昵称
     * @param avatar 头像
     * @param lng
     * @param lat
     * @return
     */
    @FormUrlEncoded
    @POST("auth/loginOrRegisterByPhoneCode")
    Observable<ResponseBody> loginOrRegisterByPhoneCode(@HeaderMap Map<String, String> header,
                                                        @Field("phoneNo") String phone,
                                                        @Field("smCode") String verCode,
                                                        @Field("inviteCode") String inviteCode,
                                                        @Field("orgCode") String agentCode,
                                                        @Field("fromSource") String fromSource,
                                                        @Field("snsAppId") String snsAppId,
                                                        @Field("snsType") Integer snsType,
                                                        @Field("snsId") String snsId,
                                                        @Field("openId") String openId,
                                                        @Field("snsNick") String nick,
                                                        @Field("snsAvatar") String avatar,
                                                        @Field("lng") String lng,
                                                        @Field("lat") String lat);

    /**
     * 三方登录
     * @param header
     * @param snsAppId
     * @param snsType
     * @param snsId
     * @param openId
     * @param nick
     * @param avatar
     * @return
     */
    Observable<ResponseBody> thirdLogin(@HeaderMap Map<String, String> header,
                                                        @Field("snsAppId") String snsAppId,
                                                        @Field("snsType") Integer snsType,
                                                        @Field("snsId") String snsId,
                                                        @Field("openId") String openId,
                                                        @Field("snsNick") String nick,
                                                        @Field("snsAvatar") String avatar);


    /**
     * 微信授权登录 登录
     * @param header
     * @param wxAppId
     * @param code
     * @param scope
     * @param lng
     * @param lat
     * @return
     */
    @FormUrlEncoded
    @POST("auth/loginByWeixinAuth")
    Observable<ResponseBody> wxLogin(@HeaderMap Map<String, String> header, @Field("appId") String wxAppId,
                                     @Field("code") String code,
                                     @Field("scope") String scope,
    @Field("lng") String lng,@Field("lat") String lat);
}
