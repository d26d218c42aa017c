/*
 * Turns an area JSON string into a province, city and district tree for the view, and submits a
 * new receiving address to the server. getArea needs no network: it parses the string into
 * Provinces, then walks three levels. At each level it re-reads the list from JSON so every entry
 * becomes a Province, Citys or Districts object, and writes the typed lists back into their
 * parents. createAddress signs its seven form values with the stored token, a nonce and a
 * timestamp and sends them through CreateAddressModel; the callback reports success, an error
 * message or a login prompt to the view.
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
import com.ak.jhg.model.CreateAddressModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.CreateAddressView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CreateAddressPresenter extends BasePresenter<CreateAddressModel, CreateAddressView> {

    @Override
    protected void onViewDestroy() {

    }

    /**
     * Expects an object whose provinces field is an array, and each nested cities and districts
     * value must also serialize to an array, since getAsJsonArray throws on anything else and the
     * view is then never called.
     */
    public void getArea(String jsonString){
        if(model == null) return;
        Provinces temp = GsonUtils.fromJson(jsonString, Provinces.class);
        String provinceJson = GsonUtils.toJson(temp.getProvinces());
        List<Province> provinces = new ArrayList<>();
        JsonParser parser = new JsonParser();

        //省份
        JsonArray provinceArr  = parser.parse(provinceJson).getAsJsonArray();
        Iterator<JsonElement> iterator = provinceArr.iterator();
        while (iterator.hasNext()) {
            JsonElement should = iterator.next();
            Province entity = GsonUtils.gson.fromJson(should, Province.class);
            provinces.add(entity);
        }

        //城市
        for (int i = 0; i < provinces.size(); i ++){
            Province province = provinces.get(i);
            List<Citys> citys = new ArrayList<>();
            JsonArray citysArr = parser.parse(GsonUtils.toJson(province.getCities())).getAsJsonArray();
            Iterator<JsonElement> citysiterator = citysArr.iterator();
            while (citysiterator.hasNext()){
                JsonElement should = citysiterator.next();
                Citys entity = GsonUtils.gson.fromJson(should, Citys.class);
                citys.add(entity);
            }

            //区县
            for (int j = 0; j < citys.size(); j++){
                Citys city = citys.get(j);
                List<Districts> districtses = new ArrayList<>();
                JsonArray districtsArr = parser.parse(GsonUtils.toJson(city.getDistricts())).getAsJsonArray();
                Iterator<JsonElement> districtsiterator = districtsArr.iterator();
                while (districtsiterator.hasNext()){
                    JsonElement should = districtsiterator.next();
                    Districts entity = GsonUtils.gson.fromJson(should, Districts.class);
                    districtses.add(entity);
                }

                city.setDistricts(districtses);
            }

            province.setCities(citys);
        }

        // Only the rebuilt list of typed provinces is passed on; the Provinces wrapper is dropped.
        getView().showView(provinces);
    }

    /**
     * Each argument goes both into params for signing and again into the model call, so the two
     * sets must hold the same seven values.
     */
    public void createAddress(String defaultAddr, String
            name, String phone, String district, String districtCode, String detailAddr, String flag){
        Map<String , String> tManager = new HashMap<>();
        int nonce = RandomUtil.getNotSimple(6);
        Long dateTime = System.currentTimeMillis();

        Map<String, String> params = new HashMap<>();
        params.put("defaultAddr",  defaultAddr);
        params.put("name", name);
        params.put("phone", phone);
        params.put("district",  district);
        params.put("districtCode", districtCode);
        params.put("detailAddr", detailAddr);
        params.put("flag", flag);

        String sign = SignUtils.sortParams(params);
        // A missing token reads as "" and is still used in the signature and appended to the From
        // header.
        String token = (String) SharedPreferencesUtil.getData("token","");

        // The nonce and dateTime used in the signature are the same values sent in the
        // Authorization and DateTime headers, so they are read once and reused.
        tManager.put("Authorization",
                "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, sign, dateTime));
        tManager.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
        tManager.put("DateTime", dateTime + "");

        model.createAddress(tManager, defaultAddr, name, phone, district, districtCode, detailAddr, flag,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // The response object is ignored; only the fact of success is reported.
                        getView().createSuccess();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        getView().showToast(errorMsg);
                    }

                    @Override
                    public void onLogin() {
                        getView().needLogin();
                    }
                }));
    }
}
