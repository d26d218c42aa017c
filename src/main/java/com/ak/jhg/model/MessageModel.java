/*
 * Fetches one page of the user's message list through MessageService. The result is delivered to
 * the caller's observer by RetrofitServiceManager.toSubscribe.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.MessageService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class MessageModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * page and pageSize are boxed Integers forwarded without range or null checks.
     */
    public void getUserMessageList(Map<String, String> config, Integer page,Integer pageSize,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(MessageService.class).getUserMessageList(config,page,pageSize);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }
}
