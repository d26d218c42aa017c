/*
 * Adds a receiving address by forwarding the contact name, phone and address parts to
 * ExpressService in one request; the result goes to the caller's observer.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.ExpressService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class CreateAddressModel implements Model {
    @Override
    public void stopRequest() {

    }

    public void createAddress(Map<String, String> headerParams, String username, String telephone, String province, String city, String district, String detail, String postcode, DisposableObserver<ResponseBody> pDisposableObserver) {
        // Arguments map to addUserReceivingAddress by position, so province, city and district
        // must stay in this order.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(ExpressService.class).addUserReceivingAddress(headerParams, username, telephone, province, city, district, detail, postcode);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }
}
