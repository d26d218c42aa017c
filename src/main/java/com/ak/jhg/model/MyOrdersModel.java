/*
 * Lists the user's orders and sends three order actions: cancel, refund request and receipt
 * confirmation. The list call goes to OrderService, while the actions go to ZiyingService. Every
 * method gets its proxy from the RetrofitServiceManager singleton and hands the resulting
 * Observable<ResponseBody> and the observer to toSubscribe. Nothing here orders the calls or
 * tracks an order's state between them.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.OrderService;
import com.ak.jhg.api.service.ZiyingService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyOrdersModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * All five filter values are Strings forwarded by position to getUserOrderList, so their order
     * must match that interface.
     */
    public void getUserOrders(Map<String, String> config, String orderItemStatus,
                              String orderStatus, String payWay, String delegateStatus,
                              String orderStatFlag, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(OrderService.class).getUserOrderList(config, orderItemStatus, orderStatus, payWay,
                delegateStatus, orderStatFlag);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    public void cancelOrder(Map<String, String> config, String orderRecId,
                                   DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(ZiyingService.class).cancelOrder(config, orderRecId);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * refundType and remarks follow orderRecId in the call; refundType is a String, not a number.
     */
    public void applyForRefund(Map<String, String> config, String orderRecId,String refundType, String remarks,
                               DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(ZiyingService.class).applyForRefund(config, orderRecId,refundType,remarks);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * Takes only the order record id, the same shape as cancelOrder.
     */
    public void userConfirmReceived(Map<String, String> config, String orderRecId,
                              DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(ZiyingService.class).userConfirmReceived(config, orderRecId);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }
}
