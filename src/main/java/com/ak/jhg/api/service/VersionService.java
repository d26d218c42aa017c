package com.ak.jhg.api.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/**
 * platform and versionCode are Strings, so pass the platform as text, e.g. "1"; a null one is left
 * out of the query.
 */
public interface VersionService {

    /**
     * 获取当前版本信息
     * @param map
     * @param platType 1：安卓 2：ios
     * @return
     */
    @GET("appVer/getLatestVersion")
    Observable<ResponseBody> getLatestVersion(@HeaderMap Map<String, String> map, @Query("platform") String platType);

    /**
     * 根据当前版本，获取最新版本
     * @param map
     * @param platTyp
     * @param code 版本code
     * @return
     */
    @GET("appVer/getVersionForUpdate")
    Observable<ResponseBody> getVersionForUpdate(@HeaderMap Map<String, String> map, @Query("platform") String platTyp,@Query("versionCode") String code);
}
