/*
 * Fetches summary statistics by building a UserDataService proxy through the shared
 * RetrofitServiceManager, then passing the resulting Observable to toSubscribe with the caller's
 * observer; stopRequest is empty.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.UserDataService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class SyDetailModel implements Model {
    @Override public void stopRequest() {
    }

    /**
     * type, startTime and endTime are boxed and forwarded unchanged, so null values reach the
     * service call as null.
     */
    public void userStatTotalData(Map<String, String> headMap, Integer type, Long startTime, Long endTime,
            DisposableObserver<ResponseBody> sub) {
        UserDataService userDataService = RetrofitServiceManager.getInstance().create(UserDataService.class);
        Observable<ResponseBody> observable = userDataService.userStatTotalData(headMap, type, startTime, endTime);
        RetrofitServiceManager.getInstance().toSubscribe(observable, sub);
    }
}
