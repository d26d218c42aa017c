/*
 * Declares one form POST that applies to cash out an amount to an account given by its login name
 * and real name. The amount is a string, so the caller formats it.
 */
package com.ak.jhg.api.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface TxService {

    @FormUrlEncoded
    @POST("user/applyForCashToAlipayAccount")
    Observable<ResponseBody> txToAlipay(@HeaderMap Map<String, String> map, @Field("amount") String amount, @Field("alipayAccountLoginName") String userName, @Field("alipayAccountRealName") String userRealName);
}
