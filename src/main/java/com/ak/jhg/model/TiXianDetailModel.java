/*
 * Requests one page of wallet records through UserDataService.getUserWalletRecord. It uses the
 * shared RetrofitServiceManager both to build the proxy and to subscribe the caller's observer to
 * the Observable; stopRequest is empty.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.UserDataService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class TiXianDetailModel implements Model {
    @Override public void stopRequest() {
    }

    /**
     * capitalType, page and pageSize are forwarded unchanged and are not checked here.
     */
    public void getUserWalletRecord(Map<String, String> headMap, Integer capitalType, Integer page, Integer pageSize,
            DisposableObserver<ResponseBody> sub) {
        UserDataService userDataService = RetrofitServiceManager.getInstance().create(UserDataService.class);
        Observable<ResponseBody> observable = userDataService.getUserWalletRecord(headMap, capitalType, page, pageSize);
        RetrofitServiceManager.getInstance().toSubscribe(observable, sub);
    }
}
