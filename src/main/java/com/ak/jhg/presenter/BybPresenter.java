/*
 * Runs a paged goods search and gives the view a BybEntity whose search result list holds typed
 * GoodsEntity items. byb reads the saved token, puts the six query values into a map, and signs
 * that map together with the nonce, token and current time. The resulting headers and the raw
 * values go to BybModel. On success the response is round-tripped through JSON into BybEntity,
 * then its result list is re-read element by element so each item becomes a GoodsEntity before the
 * list is written back.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.BybEntity;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.model.BybModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.BybView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BybPresenter extends BasePresenter<BybModel, BybView> {
    @Override
    protected void onViewDestroy() {

    }

    public void byb(String
                            key,
                    String
                            clazz,
                    String
                            brank,
                    String
                            site,
                    Integer
                            pageNo,
                    Integer
                            pageSize) {
        // Without a bound model nothing is sent and no callback fires.
        if (model == null) return;


        // A missing token reads as "", which is then used both in the signature and at the end of
        // the From header.
        String token = (String) SharedPreferencesUtil.getData("token","");
        int nonce = RandomUtil.getNotSimple(6);

        Map<String, String> params = new HashMap<>();

        params.put("key", key);
        params.put("clazz", clazz);
        params.put("brank", brank);
        params.put("site", site);
        // pageNo and pageSize are stored as text; string concatenation turns a null Integer into
        // "null" rather than failing.
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");

        // Only this map feeds the signature, so any parameter added to the model call must also be
        // put here to be part of the signed input.
        String sign = SignUtils.sortParams(params);

        Long dateTime = System.currentTimeMillis();
        Map<String, String> tManager = new HashMap<>();
        tManager.put("Authorization",
                "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, sign, dateTime));
        tManager.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=" + token);
        tManager.put("DateTime", dateTime + "");


        model.byb(tManager, key, clazz, brank, site, pageNo, pageSize, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {

                System.out.println(o.toString());
                // Converting the response to JSON and back yields a BybEntity whatever concrete
                // type the subscriber delivered.
                BybEntity data = GsonUtils.fromJson(GsonUtils.toJson(o), BybEntity.class);


                // Re-serializing the list and reading each element with GoodsEntity.class gives
                // every item that concrete type before the list replaces the original.
                String extra = GsonUtils.toJson(data.getSearchResultList());


                JsonParser parser = new JsonParser();
                JsonArray akChoiceArr  = parser.parse(extra).getAsJsonArray();
                Iterator<JsonElement> iterator = akChoiceArr.iterator();
                List<GoodsEntity> temp =new ArrayList<>();
                while (iterator.hasNext()) {
                    JsonElement should = iterator.next();
                    GoodsEntity entity = GsonUtils.gson.fromJson(should,GoodsEntity.class);
                    temp.add(entity);
                }

                // The view receives the same BybEntity with only its result list replaced.
                data.setSearchResultList(temp);
                getView().setData(data);

            }

            @Override
            public void onFault(String errorMsg) {
                getView().dissMissProgress();
                getView().showToast(errorMsg);

            }

            @Override
            public void onLogin() {
                getView().dissMissProgress();
                getView().needLogin();
            }
        }));
    }
}
