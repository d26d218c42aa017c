/*
 * Fetches the user's receiving addresses with ExpressService.getUserReceivingAddress, sending only
 * the caller's header map. The proxy comes from the shared RetrofitServiceManager, and the
 * Observable is handed to toSubscribe with the caller's observer. stopRequest is empty.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.ExpressService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class ZiyingAddressModel implements Model {
    @Override
    public void stopRequest() {
    }

    public void getUserReceivingAddress(Map<String, String> headMap, DisposableObserver<ResponseBody> sub) {
        ExpressService expressService = RetrofitServiceManager.getInstance().create(ExpressService.class);
        Observable<ResponseBody> observable = expressService.getUserReceivingAddress(headMap);
        RetrofitServiceManager.getInstance().toSubscribe(observable, sub);
    }
}
