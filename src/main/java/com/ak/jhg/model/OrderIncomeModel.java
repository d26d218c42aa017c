/*
 * Requests order-derived profit data from UserDataService and hands it to the caller's observer
 * via RetrofitServiceManager.toSubscribe.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.UserDataService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class OrderIncomeModel implements Model {

    @Override
    public void stopRequest() {

    }

    /**
     * Eight values follow config in interface order. tisbName is the lone String among the Integer
     * and Long values, and nothing here checks for null or range.
     */
    public void userProfitFromOrder(Map<String, String> config,Integer statusType, Long startTime, Long endTime, String tisbName,Integer dateType, Integer orderStatFlag,Integer level,Integer sort,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserDataService.class).userProfitFromOrder(config,statusType,startTime,endTime,tisbName,dateType,orderStatFlag,level,sort);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }
}
