/*
 * Changes and reads message-push settings through MessageService. Each call builds an
 * Observable<ResponseBody> from a RetrofitServiceManager proxy and hands it with the observer to
 * toSubscribe.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.MessageService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class MessageSettingModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * groupId and msgType are passed in that order, and no separate on or off flag is sent from
     * here.
     */
    public void changeUserMsgOnOff(Map<String, String> config, Integer groupId,Integer msgType,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(MessageService.class).changeUserMsgOnOff(config,groupId,msgType);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    public void canReceivePushMsg(Map<String, String> config, DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(MessageService.class).canReceivePushMsg(config);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }
}
