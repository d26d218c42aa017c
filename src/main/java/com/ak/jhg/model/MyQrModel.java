/*
 * Fetches the user's invite QR code and Hb share data. getUserInviteQrCode uses UserService and
 * the other two use HbService. Each passes its Observable<ResponseBody> and the caller's observer
 * to RetrofitServiceManager.toSubscribe.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.HbService;
import com.ak.jhg.api.service.UserService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyQrModel implements Model {
    @Override
    public void stopRequest() {

    }

    public void getUserInviteQrCode(Map<String, String> config, DisposableObserver<ResponseBody> observer) {

        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserService.class).getUserInviteQrCode(config);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * userHbTemplNo and validDate are Strings sent in that order; validDate gets no format check
     * here.
     */
    public void getShareHbUrl(Map<String, String> config, String userHbTemplNo, String validDate, DisposableObserver<ResponseBody> observer) {

        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(HbService.class).getShareHbUrl(config, userHbTemplNo, validDate);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * Takes nothing besides config and the observer, and the list comes back unparsed in the
     * ResponseBody.
     */
    public void getHbBgList(Map<String, String> config, DisposableObserver<ResponseBody> observer) {

        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(HbService.class).getHbBgList(config);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }
}
