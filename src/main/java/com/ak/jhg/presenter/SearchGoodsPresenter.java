/*
 * Loads the list of search terms that many users are searching for and shows it on the search
 * screen. getTogetherSearchList builds the same three headers as other presenters, but it never
 * reads a saved token. The signature therefore covers an empty token and empty parameters, and the
 * From header ends with an empty token field. A successful response is read back as a JSON array
 * of strings and given to the view. Faults become toasts, and login demands go to needLogin.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.model.SearchGoodsModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.SearchGoodsView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 */
public class SearchGoodsPresenter extends BasePresenter<SearchGoodsModel, SearchGoodsView> {
    /**
     * 获取大家都在搜的数据
     */
    public void getTogetherSearchList() {
        if (model != null) {
            Map<String, String> map = new HashMap<>();
            int notSimple = RandomUtil.getNotSimple(6);
            Long time = System.currentTimeMillis();
            // Both the token and the parameter string are empty in the signature, matching the
            // empty token= field of the From header.
            map.put("Authorization", "nonce=" + notSimple
                    + ";sign=" + SignUtils.getSign(notSimple, "", "", time));
            map.put("From", "AppDef=com.jiuyan.jhg.android"
                    + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext)
                    + ";Version=5"
                    + ";token=");
            // DateTime carries the same time that went into the signature.
            map.put("DateTime", time + "");

            model.getTogetherSearchList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

                @Override
                public void onSuccess(Object t) {
                    // The untyped response is serialised to JSON and must be an array, or
                    // getAsJsonArray throws IllegalStateException.
                    String json = GsonUtils.toJson(t);
                    List<String> list = new ArrayList<>();
                    JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
                    // Each element is read as a String in order, so a response like ["a","b"]
                    // becomes a two-item list with "a" first.
                    for (JsonElement jsonEle : jsonArray) {
                        list.add(GsonUtils.gson.fromJson(jsonEle, String.class));
                    }
                    getView().setTonghterSearchData(list);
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

    /**
     * Performs no cleanup on view destruction.
     */
    @Override
    protected void onViewDestroy() {

    }
}
