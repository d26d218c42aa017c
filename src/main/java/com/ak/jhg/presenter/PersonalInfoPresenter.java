/*
 * Drives the personal-info screen by sending signed profile requests and by rebuilding an area
 * tree from JSON. Each request method reads the saved token and picks a nonce from
 * RandomUtil.getNotSimple(6). It then builds three headers: Authorization with the nonce and
 * signature, From with a fixed app identifier, device id, version 5 and the token, and DateTime
 * with the millisecond time used in the signature. These headers go to the model with the call's
 * arguments, and the result returns through an OnSuccessAndFaultSub listener. Faults become toasts
 * and login demands call needLogin. Every successful profile edit ends in getFullUserInfo, which
 * rewrites the cached userInfo preference.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.Citys;
import com.ak.jhg.entity.Districts;
import com.ak.jhg.entity.OssData;
import com.ak.jhg.entity.Province;
import com.ak.jhg.entity.Provinces;
import com.ak.jhg.model.PersonalInfoModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.PersonalInfoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料
 */
public class PersonalInfoPresenter extends BasePresenter<PersonalInfoModel, PersonalInfoView> {
    /**
     * 获取oss
     */
    public void getOssToken() {
        // Every method here does nothing while no model is attached, so no request starts and no
        // callback reaches the view.
        if (model != null) {
            Map<String, String> map = new HashMap<>();
            // One clock reading feeds both the signature and the DateTime header, so the two
            // values always match.
            Long time = System.currentTimeMillis();
            int nonceStr = RandomUtil.getNotSimple(6);
            // With no saved token this is an empty string, and that empty value still goes into
            // both the signature and the From header.
            String token = (String) SharedPreferencesUtil.getData("token", "");
            // The signature covers the nonce, the token, an empty parameter string (this request
            // sends no body parameters) and the time.
            map.put("Authorization", "nonce=" + nonceStr
                    + ";sign=" + SignUtils.getSign(nonceStr, token, "", time)
            );
            map.put("From", "AppDef=com.jiuyan.jhg.android"
                    + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp())
                    + ";Version=5"
                    + ";token=" + token
            );
            map.put("DateTime", time + "");
            model.getOssToken(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object t) {
                    // Turns the untyped response into OssData by serialising it to JSON and
                    // parsing it back as that class.
                    String code = GsonUtils.toJson(t);
                    OssData ossData = GsonUtils.fromJson(code, OssData.class);
                }

                @Override
                public void onFault(String errorMsg) {
                    // A failed request only shows the error text; nothing else on the view
                    // changes.
                    getView().showToast(errorMsg);
                }

                @Override
                public void onLogin() {
                    getView().needLogin();
                }
            }));
        }
    }

    /**
     * 修改昵称
     *
     * @param nickname 昵称
     */
    public void updateNickname(String nickname) {
        if (model != null) {
            Map<String, String> map = new HashMap<>();
            Long time = System.currentTimeMillis();
            int nonceStr = RandomUtil.getNotSimple(6);
            String token = (String) SharedPreferencesUtil.getData("token", "");
            // The signed parameter string is built from this map, so the key newNickname and its
            // value are what the signature covers.
            Map<String, String> mapForJsonResult = new HashMap<>();
            mapForJsonResult.put("newNickname", nickname);
            String jsonResult = SignUtils.sortParams(mapForJsonResult);
            map.put("Authorization", "nonce=" + nonceStr
                    + ";sign=" + SignUtils.getSign(nonceStr, token, jsonResult, time));
            map.put("From", "AppDef=com.jiuyan.jhg.android"
                    + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp())
                    + ";Version=5"
                    + ";token=" + token);
            map.put("DateTime", "" + time);
            // The nickname goes to the model alongside the headers whose signature already
            // includes it.
            model.updateNickname(map, nickname, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(Object t) {
                            getView().showToast("修改昵称成功");
                            // After a successful change, refreshes the cached user info so the
                            // stored profile holds the new nickname.
                            getFullUserInfo();
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            getView().showToast(errorMsg);
                        }

                        @Override
                        public void onLogin() {
                            getView().needLogin();
                        }
                    })
            );
        }
    }


    /**
     * 修改性别
     *
     * @param sex 性别
     */
    public void updateGender(Integer sex) {
        if (model != null) {
            Map<String, String> map = new HashMap<>();
            Long time = System.currentTimeMillis();
            int nonceStr = RandomUtil.getNotSimple(6);
            String token = (String) SharedPreferencesUtil.getData("token", "");
            Map<String, String> mapForJsonResult = new HashMap<>();
            // The sex value is signed as its decimal text, for example 1 becomes "1"; a null
            // Integer would be signed as the text "null".
            mapForJsonResult.put("newSex", sex + "");
            String jsonResult = SignUtils.sortParams(mapForJsonResult);
            map.put("Authorization", "nonce=" + nonceStr
                    + ";sign=" + SignUtils.getSign(nonceStr, token, jsonResult, time));
            map.put("From", "AppDef=com.jiuyan.jhg.android"
                    + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp())
                    + ";Version=5"
                    + ";token=" + token);
            map.put("DateTime", "" + time);
            model.updateGender(map, sex, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(Object t) {
                            // Shows a fixed success message, then refetches the full user info to
                            // update the cached copy.
                            getView().showToast("修改性别成功");
                            getFullUserInfo();
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            getView().showToast(errorMsg);
                        }

                        @Override
                        public void onLogin() {
                            getView().needLogin();
                        }
                    })
            );
        }
    }

    /**
     * 修改生日
     *
     * @param birthday 生日
     */
    public void updateBirthday(String birthday) {
        if (model != null && model != null) {
            Map<String, String> map = new HashMap<>();
            Long time = System.currentTimeMillis();
            int nonceStr = RandomUtil.getNotSimple(6);
            String token = (String) SharedPreferencesUtil.getData("token", "");
            Map<String, String> mapForJsonResult = new HashMap<>();
            // The birthday string is signed exactly as passed, under the key newBirthday, with no
            // formatting applied here.
            mapForJsonResult.put("newBirthday", birthday);
            String jsonResult = SignUtils.sortParams(mapForJsonResult);
            map.put("Authorization", "nonce=" + nonceStr
                    + ";sign=" + SignUtils.getSign(nonceStr, token, jsonResult, time));
            map.put("From", "AppDef=com.jiuyan.jhg.android"
                    + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp())
                    + ";Version=5"
                    + ";token=" + token);
            map.put("DateTime", "" + time);
            model.updateBirthday(map, birthday, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(Object t) {
                            getView().showToast("修改生日成功");
                            // Refreshes the cached profile after the birthday change succeeds.
                            getFullUserInfo();
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            getView().showToast(errorMsg);
                        }

                        @Override
                        public void onLogin() {
                            getView().needLogin();
                        }
                    })
            );
        }
    }

    /**
     * 获取用户信息
     */
    public void getFullUserInfo() {
        if (model != null) {
            // The token falls back to an empty string when none is saved, and the signature then
            // covers that empty token.
            String token = (String) SharedPreferencesUtil.getData("token", "");
            int nonce = RandomUtil.getNotSimple(6);
            Long time = System.currentTimeMillis();
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", "nonce=" + nonce
                    + ";sign=" + SignUtils.getSign(nonce, token, "", time));
            header.put("From", "AppDef=com.jiuyan.jhg.android"
                    + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext)
                    + ";Version=5"
                    + ";token=" + token);
            header.put("DateTime", time + "");
            // On success the whole response is serialised to JSON and replaces the userInfo
            // preference entry; the view is not told directly.
            model.updateFullUserInfo(header, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object t) {
                    //更新用户信息
                    SharedPreferencesUtil.putData("userInfo", GsonUtils.toJson(t));
                }

                @Override
                public void onFault(String errorMsg) {
                    // Errors from the refresh are shown as toasts even when the refresh was
                    // started by a successful edit.
                    getView().showToast(errorMsg);
                }

                @Override
                public void onLogin() {
                    getView().needLogin();
                }
            }));
        }

    }

    /**
     * 获取所有地址
     *
     * @param json 地址Json
     */
    public void getArea(String json) {
        if (model != null) {
            getView().showProgress();
            // Parses the complete area document into Provinces before the province list is walked.
            Provinces provinces = GsonUtils.fromJson(json, Provinces.class);
            // Each level is serialised back to JSON and each array element is read again as its
            // own type, so the lists given to the view hold Province, Citys and Districts
            // instances.
            String prindata = GsonUtils.toJson(provinces.getProvinces());
            //一级数据
            List<Province> mlistprin = new ArrayList<Province>();
            //解析整个Json对象完整信息
            JsonParser parser = new JsonParser();
            JsonElement root = parser.parse(prindata);
            // getAsJsonArray requires the provinces value to serialise to a JSON array; a JSON
            // null or object throws IllegalStateException.
            JsonArray arry = root.getAsJsonArray();
            for (JsonElement pson : arry) {
                mlistprin.add(GsonUtils.gson.fromJson(pson, Province.class));
            }
            // For each province, the city list is converted first, then each city's districts, and
            // only then is the new city list set on the province.
            for (Province p : mlistprin) {
                //二级数据
                List<Citys> mlistcity = new ArrayList<Citys>();

                // The cities of a province must also serialise to a JSON array, or getAsJsonArray
                // throws.
                JsonElement element = parser.parse(GsonUtils.toJson(p.getCities()));
                for (JsonElement sonel : element.getAsJsonArray()) {
                    mlistcity.add(GsonUtils.gson.fromJson(sonel, Citys.class));
                }
                for (Citys city : mlistcity) {
                    //三级数据
                    List<Districts> listDis = new ArrayList<Districts>();
                    // District lists are converted one level deeper in the same way as the cities.
                    JsonElement dise = parser.parse(GsonUtils.toJson(city.getDistricts()));
                    for (JsonElement sonel : dise.getAsJsonArray()) {
                        listDis.add(GsonUtils.gson.fromJson(sonel, Districts.class));
                    }
                    // Replaces the city's districts in place with the converted list.
                    city.setDistricts(listDis);
                }
                p.setCities(mlistcity);
            }
            // Hands over the same Province objects modified above, now holding converted cities
            // and districts at every level.
            getView().showView(mlistprin);
        }
    }

    /**
     * 设置地址
     *
     * @param userId 用户id
     * @param area   地址
     */
    public void setArea(String userId, String area) {
        if (model != null) {
            String token = (String) SharedPreferencesUtil.getData("token", "");
            Long time = System.currentTimeMillis();
            int nonce = RandomUtil.getNotSimple(6);
            // Both userId and areaCode enter the signed parameter string, and the same two values
            // are passed to the model.
            Map<String, String> network = new HashMap<>();
            network.put("userId", userId);
            network.put("areaCode", area);
            String mJsonResult = SignUtils.sortParams(network);
            String sign = SignUtils.getSign(nonce, token, mJsonResult, time);
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", "nonce=" + nonce
                    + ";sign=" + sign);
            header.put("From", "AppDef=com.jiuyan.jhg.android"
                    + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp())
                    + ";Version=5"
                    + ";token=" + token);
            header.put("DateTime", "" + time);
            model.setArea(header, userId, area, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(Object t) {
                            // A successful area change shows no message; it only refreshes the
                            // cached user info.
                            getFullUserInfo();
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            getView().showToast(errorMsg);
                        }

                        @Override
                        public void onLogin() {
                            getView().needLogin();
                        }
                    })
            );
        }
    }

    /**
     * Performs no cleanup when the view is destroyed, and requests already started are not
     * cancelled here.
     */
    @Override
    protected void onViewDestroy() {

    }
}
