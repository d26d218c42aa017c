/*
 * Works on an existing receiving address by id: one call deletes it, the other replaces its
 * contact and address fields. Both go through ExpressService and report to the caller's observer.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.ExpressService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class EditAddressModel implements Model {
    @Override
    public void stopRequest() {

    }

    public void deleteAddress(Map<String, String> headerParams, String addressId, DisposableObserver<ResponseBody> pDisposableObserver) {
        // Deletion is keyed only on addressId; nothing is removed locally, so any list the caller
        // holds stays as it was until reloaded.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(ExpressService.class).delUserReceivingAddress(headerParams, addressId);
        RetrofitServiceManager.getInstance().toSubscribe(observable, pDisposableObserver);
    }

    public void editUserReceivingAddress(Map<String, String> headerParams, String addressId, String username, String telephone, String province, String city, String district, String detail, String postcode, DisposableObserver<ResponseBody> pDisposableObserver) {
        // Unlike CreateAddressModel, the address id comes before the field list so that the edit
        // targets that record.
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(ExpressService.class).editUserReceivingAddress(headerParams,addressId,username,telephone,province,city,district,detail,postcode);
        RetrofitServiceManager.getInstance().toSubscribe(observable,pDisposableObserver);
    }
}
