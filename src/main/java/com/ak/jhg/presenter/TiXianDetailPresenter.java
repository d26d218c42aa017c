/*
 * Loads one page of the user's wallet records for a scope and hands them to the view as a typed
 * list. getUserWalletRecord signs scope, pageNo and pageSize, shows progress, and on success
 * unwraps the paged ListResult and converts its results one element at a time. On a fault it shows
 * a fixed message and passes null to setData, so the view has to accept null as well as a list.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.ListResult;
import com.ak.jhg.entity.UserWalletRecord;
import com.ak.jhg.model.TiXianDetailModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.TiXianDetailView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TiXianDetailPresenter extends BasePresenter<TiXianDetailModel, TiXianDetailView> {

    public void getUserWalletRecord(Integer scope,Integer pageNo,Integer pageSize) {
        if( model != null){
            Map<String, String> stringStringMap = new HashMap<>();
            Long dateTime = System.currentTimeMillis();
            int nonce = RandomUtil.getNotSimple(6);
           String token =(String)SharedPreferencesUtil.getData("token", "");
           Map<String, String> params = new HashMap<>();
            // Values become text by concatenation, so scope 1, pageNo 2 and pageSize 20 are signed
            // as "1", "2" and "20", and a null value is signed as "null".
            params.put("scope",scope+"");
            params.put("pageNo",pageNo+"");
            params.put("pageSize",pageSize+"");
            stringStringMap.put("Authorization", "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, SignUtils.sortParams(params), dateTime));
            stringStringMap.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5" + ";token=" + token);
            stringStringMap.put("DateTime", dateTime + "");
            getView().showProgress();
            model.getUserWalletRecord(stringStringMap,scope,pageNo,pageSize, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object t) {
                    getView().dissMissProgress();
                    String s = GsonUtils.toJson(t);
                   ListResult listResult = GsonUtils.fromJson(s, ListResult.class);
                   List<UserWalletRecord> list = new ArrayList<>();
                    JsonParser jsonParser = new JsonParser();
                    // The results are serialized again and read back as a JsonArray so that each
                    // element can be converted on its own into a UserWalletRecord. If the results
                    // are not a JSON array, getAsJsonArray throws IllegalStateException.
                    String json = GsonUtils.toJson(listResult.getResults());
                    JsonArray arry = jsonParser.parse(json).getAsJsonArray();
                    for (JsonElement jsonElement : arry) {
                       // Each JsonElement is converted directly with the shared gson field, which
                       // skips another round trip through a string.
                       UserWalletRecord userWalletRecord = GsonUtils.gson.fromJson(jsonElement, UserWalletRecord.class);
                        list.add(userWalletRecord);
                    }
                    getView().setData(list);
                }
                @Override
                public void onFault(String errorMsg) {
                    getView().dissMissProgress();
                    // The server's errorMsg is not shown here; a fixed message is used instead,
                    // and setData receives null rather than a list.
                    getView().showToast("哎呦~,没查到此商品");
                    getView().setData(null);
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
