package com.ak.jhg.api.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/**
 * pn and rn are sent as pageNo and pageSize. changeUserMsgOnOff changes state through a GET with
 * query parameters; a null onOrOff or pushMsgType is left out of the URL.
 */
public interface MessageService {

    /**
     * 获取用户消息列表
     * @param map
     * @param pn
     * @param rn
     * @return
     */
    @GET("userdata/getUserMessageList")
    Observable<ResponseBody> getUserMessageList(@HeaderMap Map<String, String> map, @Query("pageNo")Integer pn, @Query("pageSize") Integer rn);


    /**
     * 获取用户是否打开接收技术消息
     * @param map
     * @return
     */
    @GET("userdata/canReceivePushMsg")
    Observable<ResponseBody> canReceivePushMsg(@HeaderMap Map<String, String> map);

    /**
     * 开启关闭接收技术消息
     * @param map
     * @param onOrOff
     * @param pushMsgType
     * @return
     */
    @GET("userdata/changeUserMsgOnOff")
    Observable<ResponseBody> changeUserMsgOnOff(@HeaderMap Map<String, String> map, @Query("onOrOff") Integer onOrOff, @Query("pushMsgType") Integer pushMsgType);
}
