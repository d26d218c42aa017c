/*
 * Loads the list of express carriers and looks up the tracking details of one shipment.
 * getExpressList sends a request signed with an empty parameter string and converts the returned
 * JSON object into ExpressEntity key/value pairs, one per field. queryExpress signs the tracking
 * number and type, then turns the response into ExpressData. It re-reads that data's list so each
 * entry becomes an ExpressData.Detail, and hands those and the carrier name to the view. Both
 * methods report faults as toasts and login prompts through needLogin.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.ExpressData;
import com.ak.jhg.entity.ExpressEntity;
import com.ak.jhg.model.ExpressQueryModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.ExpressQueryView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpressQueryPresenter extends BasePresenter<ExpressQueryModel, ExpressQueryView> {

    @Override
    protected void onViewDestroy() {

    }

    public void getExpressList(){
        if (model == null) return;
        Map<String , String> tManager = new HashMap<>();

        HashMap<String,String> map = new HashMap<String, String>();

        String token = (String) SharedPreferencesUtil.getData("token","");
        int nonce = RandomUtil.getNotSimple(6);

        Long dateTime = System.currentTimeMillis();

        // There are no request parameters, so the parameter part of the signature is "" while the
        // stored token is still included.
        tManager.put("Authorization",
                "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, "", dateTime));
        tManager.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
        tManager.put("DateTime", dateTime + "");


        model.getExpressList(tManager, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                String data = GsonUtils.toJson(o);
                // Gson reads the object into a raw Map, and the loop below treats every value as a
                // String, so this relies on each value in the response being a JSON string.
                Map<String,String> map =  GsonUtils.gson.fromJson(data,Map.class);
                List<ExpressEntity> datas = new ArrayList<>();

                Set<Map.Entry<String,String>> entrySet = map.entrySet();
                Iterator<Map.Entry<String,String>> it = entrySet.iterator();
                // Each map entry becomes one ExpressEntity, in the map's iteration order; for
                // example an object with fields a and b yields two entities, keyed a and b with
                // their values.
                while(it.hasNext()){
                    ExpressEntity entity = new ExpressEntity();
                    Map.Entry<String, String> me = it.next();
                    entity.setKey(me.getKey());
                    entity.setValue(me.getValue());
                    datas.add(entity);
                }
                getView().setExpressList(datas);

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
     * Both query values are signed, so no and type must match between params and the model call.
     */
    public void queryExpress(String no, String type){
        if(model == null) return;

        Map<String, String> params = new HashMap<>();

        String token = (String) SharedPreferencesUtil.getData("token","");
        int nonce = RandomUtil.getNotSimple(6);

        params.put("no", no);
        params.put("type", type);

        String sign = SignUtils.sortParams(params);

        Long dateTime = System.currentTimeMillis();
        Map<String, String> tManager = new HashMap<>();
        tManager.put("Authorization",
                "nonce=" + nonce + ";sign=" +  SignUtils.getSign(nonce, token, sign, dateTime));
        tManager.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.appContext) + ";Version=5;token=" + token);
        tManager.put("DateTime", dateTime + "");


        model.queryExpress(tManager, no, type, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // Round-tripping through JSON yields an ExpressData whatever type the subscriber
                // delivered.
                ExpressData data = GsonUtils.fromJson(GsonUtils.toJson(o), ExpressData.class);

                // The detail list is re-serialized and read element by element so each entry
                // becomes an ExpressData.Detail.
                String extra = GsonUtils.toJson(data.getList());


                JsonParser parser = new JsonParser();
                JsonArray akChoiceArr  = parser.parse(extra).getAsJsonArray();
                Iterator<JsonElement> iterator = akChoiceArr.iterator();
                List<ExpressData.Detail> temp =new ArrayList<>();
                while (iterator.hasNext()) {
                    JsonElement should = iterator.next();
                    ExpressData.Detail entity = GsonUtils.gson.fromJson(should,ExpressData.Detail.class);
                    temp.add(entity);
                }

                // The carrier name and the typed detail list from the same response are passed
                // together.
                getView().setData(temp, data.getExpName());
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
