/*
 * Fetches the latest app version for a platform type through the shared Retrofit manager; the
 * result reaches the caller only through the observer it passes in.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.VersionService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class AboutUsModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * 获取最新版本信息
     */
    public void getLatestVersion(Map<String, String> headerParams, String platformType, DisposableObserver<ResponseBody> pDisposableObserver) {
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance()
                .create(VersionService.class)
                .getLatestVersion(headerParams, platformType);
        // A Retrofit observable sends nothing until it is subscribed, so it is handed to
        // toSubscribe together with the caller's observer.
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }
}
