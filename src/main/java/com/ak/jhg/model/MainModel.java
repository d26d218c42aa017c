/*
 * Fetches version information and one goods record. Each method builds an Observable<ResponseBody>
 * from a proxy created by the RetrofitServiceManager singleton. It passes that Observable with the
 * caller's observer to toSubscribe, so results arrive only through that observer.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.GoodSearchService;
import com.ak.jhg.api.service.VersionService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class MainModel implements Model {
    @Override
    public void stopRequest() {

    }

    public void getLatestVersion(Map<String, String> config, String system,DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(VersionService.class).getLatestVersion(config,system);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * Same VersionService call path as getLatestVersion, adding the version string after system.
     */
    public void getVersionForUpdate(Map<String, String> config, String system,String version,DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(VersionService.class).getVersionForUpdate(config,system,version);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * goodId is forwarded as a String to GoodSearchService.wnsGood with no check for null or
     * empty.
     */
    public void wnsGood(Map<String, String> config, String goodId,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(GoodSearchService.class).wnsGood(config,goodId);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }
}
