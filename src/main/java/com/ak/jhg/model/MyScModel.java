/*
 * Reads and batch-deletes entries through MarkedGoodService, handing each Observable<ResponseBody>
 * and the caller's observer to RetrofitServiceManager.toSubscribe.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.MarkedGoodService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyScModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * ids is one String rather than a collection, so several ids must already be combined into it
     * in whatever form batchDeletMarkedGoods expects.
     */
    public void batchDelete(Map<String, String> config, String ids,
                                                              DisposableObserver<ResponseBody> observedr) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(MarkedGoodService.class).batchDeletMarkedGoods(config, ids);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observedr);
    }

    /**
     * page and pageSize are boxed Integers forwarded without checks.
     */
    public void markedGoodsList(Map<String, String> config, Integer page,Integer pageSize,
                                                              DisposableObserver<ResponseBody> observedr) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(MarkedGoodService.class).markedGoodsList(config, page,pageSize);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observedr);
    }
}
