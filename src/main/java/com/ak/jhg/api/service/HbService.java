/*
 * Declares two Retrofit calls: a GET that lists poster backgrounds, and a form POST of a user id
 * and a chosen background code that creates an invite poster. Both return the raw response body as
 * an Observable.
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

public interface HbService {

    @GET("poster/getPosterBackgroundList")
    Observable<ResponseBody> getHbBgList(@HeaderMap Map<String, String> header);

    @FormUrlEncoded
    @POST("poster/createInvitePoster")
    Observable<ResponseBody> getShareHbUrl(@HeaderMap Map<String, String> header, @Field("userId")String userId, @Field("posterBgCode") String bgCode);
}
