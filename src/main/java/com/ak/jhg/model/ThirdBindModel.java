/*
 * Sends a binding code to UserService.userBindWx. A proxy is built from the shared
 * RetrofitServiceManager, the call gets the caller's header map and code, and the Observable goes
 * to toSubscribe with the caller's observer. stopRequest is empty.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.UserService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class ThirdBindModel implements Model {
    @Override public void stopRequest() {
    }

    public void bindWx(Map<String, String> headMap, String code, DisposableObserver<ResponseBody> sub) {
        UserService userService = RetrofitServiceManager.getInstance().create(UserService.class);
        Observable<ResponseBody> observable = userService.userBindWx(headMap, code);
        RetrofitServiceManager.getInstance().toSubscribe(observable, sub);
    }
}
