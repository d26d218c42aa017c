/*
 * Two request methods share one pattern: build a service proxy from the shared
 * RetrofitServiceManager, call one endpoint with the caller's header map, and pass the Observable
 * and the caller's DisposableObserver to toSubscribe. saveTbCode sends the href to
 * GoodSearchService.savaPublisherInfo, while getFullUserInfo calls UserService.getFullUserInfo. No
 * state is shared between them, and stopRequest does nothing.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.GoodSearchService;
import com.ak.jhg.api.service.UserService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class TbAuthModel implements Model {
    @Override
    public void stopRequest() {

    }

    public void saveTbCode(Map<String, String> header, String href, DisposableObserver<ResponseBody> sub) {
        GoodSearchService goodSearchService = RetrofitServiceManager.getInstance().create(GoodSearchService.class);
        Observable<ResponseBody> observable = goodSearchService.savaPublisherInfo(header, href);
        RetrofitServiceManager.getInstance().toSubscribe(observable, sub);
    }

    public void getFullUserInfo(Map<String,String> header, DisposableObserver<ResponseBody> sub) {
        UserService userService = RetrofitServiceManager.getInstance().create(UserService.class);
        Observable<ResponseBody> observable = userService.getFullUserInfo(header);
        RetrofitServiceManager.getInstance().toSubscribe(observable, sub);
    }
}
