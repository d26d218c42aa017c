/*
 * Fetches search keys from GoodSearchService and subscribes the caller's observer through
 * RetrofitServiceManager.toSubscribe.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.GoodSearchService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class SearchGoodsModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * The interface call is getHotSearchKeys, and it takes config alone.
     */
    public void getTogetherSearchList(Map<String, String> config,DisposableObserver<ResponseBody> observer){

        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(GoodSearchService.class).getHotSearchKeys(config);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }
}
