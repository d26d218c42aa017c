/*
 * Requests data from UserDataService.getNewFuns and subscribes the caller's observer through
 * RetrofitServiceManager.toSubscribe.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.UserDataService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewFunsModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * dateType, startTime, endTime, level and sort go through by position; startTime and endTime
     * are boxed Longs with no null or order check.
     */
    public void getNewFuns(Map<String, String> config, Integer dateType,Long startTime,Long endTime,
                           Integer level,Integer sort, DisposableObserver<ResponseBody> observer){
            Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserDataService.class).getNewFuns(config,dateType,startTime,endTime,level,sort);
            RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }
}
