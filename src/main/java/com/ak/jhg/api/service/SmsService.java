/*
 * Declares one form POST that asks the server to send a verification code to a mobile number. type
 * is an Integer, and a null type is left out of the form.
 */
package com.ak.jhg.api.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface SmsService {

    @FormUrlEncoded
    @POST("sms/sendVerificationCode")
    Observable<ResponseBody> getSms(@HeaderMap Map<String, String> header, @Field("mobile") String mobile, @Field("type") Integer type);

}
