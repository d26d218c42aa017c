/*
 * Declares one header-only GET that fetches a token for image upload as the raw response body in
 * an Observable.
 */
package com.ak.jhg.api.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface UpdateService {

    /**
     * 获取图片上传sts
     * @param map
     * @return
     */
    @GET("aliyun/getOSSstsToken")
    Observable<ResponseBody> getOssToken(@HeaderMap Map<String, String> map);
}
