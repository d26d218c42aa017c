/*
 * Edits the user's profile and fetches supporting data: an Oss token, the full user record and
 * area lists. Each method creates a proxy for UpdateService, UserService or AreaService from the
 * RetrofitServiceManager singleton and calls one endpoint. It then passes the
 * Observable<ResponseBody> with the caller's observer to toSubscribe. Each field is updated by its
 * own request, so changing several fields sends several independent calls whose completion order
 * is not set here.
 */
package com.ak.jhg.model;

import com.ak.jhg.api.RetrofitServiceManager;
import com.ak.jhg.api.service.AreaService;
import com.ak.jhg.api.service.UpdateService;
import com.ak.jhg.api.service.UserService;
import com.ak.jhg.base.Model;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class PersonalInfoModel implements Model {
    @Override
    public void stopRequest() {

    }

    /**
     * The only method in this class that uses UpdateService.
     */
    public void getOssToken(Map<String, String> config, DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UpdateService.class).getOssToken(config);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);

    }

    public void updateNickname(Map<String, String> config, String nickname,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserService.class).updateUserNickname(config,nickname);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * sex is a boxed Integer passed as is.
     */
    public void updateGender(Map<String, String> config, Integer sex,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserService.class).updateGender(config,sex);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * birthday is sent as a String, so its date format is whatever the caller supplies.
     */
    public void updateBirthday(Map<String, String> config, String birthday,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserService.class).updateBirthday(config,birthday);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    public void updateAvatar(Map<String, String> config, String avatar,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserService.class).updateAvatar(config,avatar);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * Calls UserService.getFullUserInfo with config alone, the same read request as
     * LoginModel.getFullUserInfo and SmModel.getFullUserInfo; no new values are sent.
     */
    public void updateFullUserInfo(Map<String, String> config, DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserService.class).getFullUserInfo(config);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }



    /**
     * 获取省市区的数据
     * */
    public void getArea(Map<String, String> config, DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(AreaService.class).getArea(config);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }

    /**
     * Sends provinceId and cityId through UserService.setArea, not AreaService; no third area
     * level is passed.
     */
    public void setArea(Map<String, String> config, String provinceId, String cityId,DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> ApiSer = RetrofitServiceManager.getInstance().create(UserService.class).setArea(config,provinceId, cityId);
        RetrofitServiceManager.getInstance().toSubscribe(ApiSer, observer);
    }
}
