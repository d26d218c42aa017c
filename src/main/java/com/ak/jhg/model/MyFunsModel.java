/*
 * Fetches a filtered, paged list from UserService.getFuns and delivers it to the caller's observer
 * via RetrofitServiceManager.toSubscribe.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.UserService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyFunsModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * The interface call is getFuns. level, sort, keyword, page and pageSize pass through
     * unchecked in that order.
     */
    public void getMyFuns(Map<String, String> config,Integer level,Integer sort,
                                 String keyword, Integer page, Integer pageSize, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserService.class).getFuns(config, level, sort,keyword, page, pageSize);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }
}
