/*
 * Loads and updates a user's profile data for FunsDetailView, and turns a JSON area list into
 * typed province, city and district objects. The two network calls build the same headers. They
 * sort the business parameters with SignUtils and sign them with a nonce, the stored token and the
 * current time. The results go out as Authorization, From and DateTime headers. Replies come back
 * through OnSuccessAndFaultSub, whose listener sends success, a fault message or a login prompt to
 * the view. getArea does no network work: it only parses its argument and hands the nested list to
 * showView.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.Citys;
import com.ak.jhg.entity.Districts;
import com.ak.jhg.entity.Province;
import com.ak.jhg.entity.Provinces;
import com.ak.jhg.entity.UserSimpleInfo;
import com.ak.jhg.model.FunsDetailModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.FunsDetailView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunsDetailPresenter extends BasePresenter<FunsDetailModel, FunsDetailView> {

    /**
     * 获取用户信息（简单）
     */
    public void getUserSimpleInfo(String userId) {
        if (model != null) {
            // The token falls back to an empty string when none is stored, and it feeds both the
            // signature and the From header.
            String token = (String) SharedPreferencesUtil.getData("token", "");
            int nonce = RandomUtil.getNotSimple(6);
            Map<String, String> map1 = new HashMap<>();
            map1.put("userId", userId);
            // Only userId is signed, and the same value goes to the model as the request argument,
            // so the signed parameters and the sent ones must be changed together.
            String s = SignUtils.sortParams(map1);
            // The clock is read once, and that value is used both in the signature and in the
            // DateTime header; reading it twice could make them differ.
            Long time = System.currentTimeMillis();
            Map<String, String> map = new HashMap<>();
            map.put("Authorization", "nonce=" + nonce + ";" + "sign=" + SignUtils.getSign(nonce, token, s, time));
            map.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";" + "DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";" + "Version=" + "5" + ";" + "token=" + token);
            map.put("DateTime", time + "");

            model.getUserSimpleInfo(map, userId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    // The reply arrives as a plain Object, so serializing it back to JSON and
                    // parsing that into UserSimpleInfo turns it into the typed entity.
                    String ss = GsonUtils.toJson(o);
                    UserSimpleInfo userSimpleInfo = GsonUtils.fromJson(ss, UserSimpleInfo.class);
                    getView().setUserSimpleInfo(userSimpleInfo);
                }

                @Override
                public void onFault(String s) {
                    getView().showToast(s);
                }

                @Override
                public void onLogin() {
                    getView().needLogin();
                }
            }));
        }
    }

    /**
     *  获取地区
     */
    public void getArea(String areaListData) {
        if (model != null) {
            System.out.println(areaListData);
            // The top level is parsed into Provinces. Its list is then re-serialized and parsed
            // element by element so that each entry becomes a Province instance.
            Provinces users = GsonUtils.fromJson(areaListData, Provinces.class);
            String s = GsonUtils.toJson(users.getProvinces());
            List<Province> provinceList = new ArrayList<>();
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(s).getAsJsonArray();
            for (JsonElement el : array) {
                Province user = GsonUtils.gson.fromJson(el, Province.class);
                provinceList.add(user);
            }

            // Each province's cities, and then each city's districts, go through the same JSON
            // round trip. setDistricts and setCities put the converted lists back, so the view
            // gets Province, Citys and Districts instances at every level. An empty array at any
            // level gives an empty list.
            for (Province province : provinceList) {
                List<Citys> cityList = new ArrayList<>();
                String cityListJson = GsonUtils.toJson(province.getCities());
                JsonArray jsonArray = parser.parse(cityListJson).getAsJsonArray();
                for (JsonElement jsonElement : jsonArray) {
                    Citys citys = GsonUtils.gson.fromJson(jsonElement, Citys.class);
                    cityList.add(citys);
                }
                for (Citys citys : cityList) {
                    List<Districts> districts = new ArrayList<>();
                    String districtsJson = GsonUtils.toJson(citys.getDistricts());
                    JsonArray districtsArray = parser.parse(districtsJson).getAsJsonArray();
                    for (JsonElement jsonElement : districtsArray) {
                        Districts district = GsonUtils.gson.fromJson(jsonElement, Districts.class);
                        districts.add(district);
                    }
                    citys.setDistricts(districts);
                }
                province.setCities(cityList);
            }
            getView().showView(provinceList);
        }
    }

    /**
     * 设置地区
     */
    public void setArea(String userId, String areaCode) {
        if (model != null) {
            String token = (String) SharedPreferencesUtil.getData("token", "");
            Long time = System.currentTimeMillis();
            int nonce = RandomUtil.getNotSimple(6);
            Map<String, String> map1 = new HashMap<>();
            map1.put("userId", userId);
            // Both userId and areaCode are signed, matching the two values sent to setArea.
            map1.put("areaCode", areaCode);
            String s = SignUtils.sortParams(map1);
            String sign = SignUtils.getSign(nonce, token, s, time);
            Map<String, String> map = new HashMap<>();
            map.put("Authorization", "nonce=" + nonce + ";" + "sign=" + sign);
            map.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";" + "DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";" + "Version=" + "5" + ";" + "token=" + token);
            map.put("DateTime", time + "");
            // Progress is shown before the request, and every callback dismisses it first, so each
            // outcome takes the indicator down.
            getView().showProgress();
            model.setArea(map, userId, areaCode, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    getView().dissMissProgress();
                    getView().setAreaSuccess();
                }

                @Override
                public void onFault(String s) {
                    getView().dissMissProgress();
                    getView().showToast(s);
                }

                @Override
                public void onLogin() {
                    getView().dissMissProgress();
                    getView().needLogin();
                }
            }));
        }
    }

    @Override
    protected void onViewDestroy() {

    }

}
