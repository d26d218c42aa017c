/*
 * Serves the main screen with two signed requests: an update check whose parsed AppVersion goes to
 * the view, and a search for given text whose parsed GoodsEntity is shown when present. Both build
 * the Authorization, From and DateTime headers the same way as the login flow, but neither reports
 * failures or expired logins to the view.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.AppVersion;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.model.MainModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.MainView;

import java.util.HashMap;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainModel, MainView> {

    /**
     * Calls the model with no null check, so the model must be set before this runs; versionCode
     * is sent as a string, so 42 becomes "42" in both the signed map and the request.
     */
    public void getVersionForUpdate(String platform, Integer versionCode) {
        String token = (String) SharedPreferencesUtil.getData("token","");
        int randomNum = RandomUtil.getNotSimple(6);
        Map<String, String> param = new HashMap<>();
        param.put("platform", platform);
        param.put("versionCode", versionCode + "");
        String sortParams = SignUtils.sortParams(param);
        Long timestamp = System.currentTimeMillis();
        Map<String, String> sParamMap = new HashMap<>();
        String sign = SignUtils.getSign(randomNum, token, sortParams, timestamp);
        sParamMap.put("Authorization", "nonce=" + randomNum + ";sign=" + sign);
        sParamMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
        sParamMap.put("DateTime", timestamp + "");
        model.getVersionForUpdate(sParamMap,platform, versionCode + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                String json = GsonUtils.toJson(o);
                AppVersion appVersion = GsonUtils.fromJson(json, AppVersion.class);
                getView().update(appVersion);
            }

            // Faults are ignored, so a failed update check stays silent.
            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onLogin() {

            }
        }));
    }

    /**
     * Signs with an empty token and a hand-built text=<q> string, so the stored user token is not
     * used; a query of shoes signs text=shoes.
     */
    public void getClipSearch(String q) {
        Map<String, String> sParamMap = new HashMap<>();
        int randomNum = RandomUtil.getNotSimple(6);
        String sign = "text="+q;
        Long timestamp = System.currentTimeMillis();
        String token = "";
        sParamMap.put("Authorization", "nonce=" + randomNum + ";sign=" + SignUtils.getSign(randomNum, token, sign, timestamp));
        sParamMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
        sParamMap.put("DateTime", timestamp + "");
        model.wnsGood(sParamMap,q, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                String json = GsonUtils.toJson(o);
                GoodsEntity goodsEntity = GsonUtils.fromJson(json, GoodsEntity.class);
                // Nothing is shown if the response parses to null.
                if (goodsEntity != null) {
                    getView().showSearch(goodsEntity);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onLogin() {
            }
        }));
    }

    /**
     * Nothing to release here, unlike LoginPresenter, which stops model requests.
     */
    @Override
    protected void onViewDestroy() {

    }
}
