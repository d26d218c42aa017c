/*
 * Parses the area JSON into typed province, city and district lists for the view, and runs two
 * signed address requests: deleting an address by id and editing one. getArea needs no network and
 * rebuilds the tree level by level, writing typed children back into their parents. deleteAddress
 * and editUserReceivingAddress follow one pattern. Each puts the request values in a map, signs it
 * with the stored token, a nonce and the current time, and builds the Authorization, From and
 * DateTime headers. It then passes headers, values and a callback to EditAddressModel, whose
 * callback reports success, an error message or a login prompt to the view.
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
import com.ak.jhg.model.EditAddressModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.EditAddressView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditAddressPresenter extends BasePresenter<EditAddressModel, EditAddressView> {

    @Override
    protected void onViewDestroy() {

    }

    /**
     * Mirrors CreateAddressPresenter.getArea: it expects a provinces array whose cities and
     * districts values each serialize to JSON arrays, and any other shape makes getAsJsonArray
     * throw before the view is called.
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

        // An empty provinces array still reaches the view as an empty list.
        getView().showView(provinces);
    }

    /**
     * Only addrId is signed, so the signature and the model call both rest on that single value.
     */
    public void deleteAddress(String addrId){
        Map<String , String> tManager = new HashMap<>();
        int nonce = RandomUtil.getNotSimple(6);
        Long dateTime = System.currentTimeMillis();

        Map<String, String> params = new HashMap<>();
        params.put("addrId", addrId);

        String sign = SignUtils.sortParams(params);
        // A missing token reads as "" and still goes into both the signature and the From header.
        String token = (String) SharedPreferencesUtil.getData("token","");

        // The nonce and dateTime are read once because the same values must appear in the
        // signature and in the Authorization and DateTime headers.
        tManager.put("Authorization",
                "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, sign, dateTime));
        tManager.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
        tManager.put("DateTime", dateTime + "");

        model.deleteAddress(tManager, addrId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // The response body is ignored; the view is only told the delete succeeded.
                getView().delSuccess();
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

    /**
     * 编辑地址
     */

    public void editUserReceivingAddress(String addrId, String defaultAddr, String
            name, String phone, String district, String districtCode, String detailAddr, String flag){
        // Signs eight values: addrId plus the seven fields that createAddress sends.
        Map<String , String> tManager = new HashMap<>();
        int nonce = RandomUtil.getNotSimple(6);
        Long dateTime = System.currentTimeMillis();

        Map<String, String> params = new HashMap<>();
        params.put("addrId", addrId);
        params.put("defaultAddr",  defaultAddr);
        params.put("name", name);
        params.put("phone", phone);
        params.put("district",  district);
        params.put("districtCode", districtCode);
        params.put("detailAddr", detailAddr);
        params.put("flag", flag);

        // The signature is computed from all eight entries, so a value added to the model call but
        // not to params would be left out of the signed input.
        String sign = SignUtils.sortParams(params);
        String token = (String) SharedPreferencesUtil.getData("token","");

        tManager.put("Authorization",
                "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, sign, dateTime));
        tManager.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
        tManager.put("DateTime", dateTime + "");

        model.editUserReceivingAddress(tManager, addrId, defaultAddr, name, phone, district, districtCode, detailAddr, flag,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // The response body is ignored; only the fact of success reaches the view.
                        getView().editSuccess();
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
