/*
 * Sends the order-to-pay request and fetches the default receiving address, both through the
 * RetrofitServiceManager singleton. A service proxy produces an Observable<ResponseBody>, and
 * toSubscribe connects it to the caller's observer. The two calls are independent here; nothing in
 * the class feeds the address result into addressId.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.ExpressService;
import com.ak.jhg.api.service.ZiyingService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.math.BigDecimal;
import java.util.Map;

import okhttp3.ResponseBody;

public class MakeSureOrderModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * Eight values follow config in the order ZiyingService.buildOrderToPay expects. quantity is a
     * boxed Integer and payMethod a BigDecimal, and nothing here checks them for null, zero or range.
     */
    public void buildOrderToPay(Map<String, String> config,String goodId, Integer quantity, String skuId, String addressId,
                                String couponCode, BigDecimal payMethod,String user ,DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(ZiyingService.class).buildOrderToPay(config, goodId, quantity, skuId, addressId,
                couponCode, payMethod,user);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * Calls ExpressService.getUserDefaultReceivingAddress with config alone, so no user or address
     * identifier is passed beyond what config carries.
     */
    public void getDefautAddress(Map<String, String> config, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(ExpressService.class).getUserDefaultReceivingAddress(config);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }
}
