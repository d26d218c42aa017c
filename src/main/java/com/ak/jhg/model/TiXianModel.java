/*
 * Submits a tx request by passing the amount, Alipay account number and account name to
 * TxService.txToAlipay through a proxy from the shared RetrofitServiceManager, then subscribes the
 * caller's observer via toSubscribe. The amount stays a String, so no parsing or rounding happens
 * here; stopRequest is empty.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.TxService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class TiXianModel implements Model {
    @Override
    public void stopRequest() {
    }

    public void tx(Map<String, String> headMap, String txPrice, String alipayNo, String alipayName, DisposableObserver<ResponseBody> sub) {
        TxService txService = RetrofitServiceManager.getInstance().create(TxService.class);
        Observable<ResponseBody> observable = txService.txToAlipay(headMap, txPrice, alipayNo, alipayName);
        RetrofitServiceManager.getInstance().toSubscribe(observable, sub);
    }
}
