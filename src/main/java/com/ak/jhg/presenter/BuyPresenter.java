/*
 * Fetches the shopping-guide configuration through the model and hands the view a list of
 * ShoppingGuideEntity objects. getShoppingGuideCfg builds three request headers: Authorization
 * with a nonce and signature, From with the device id and an empty token, and DateTime. It passes
 * them with a callback to BuyModel. The callback turns the response into a JSON array and maps
 * each element to an entity, while faults and login prompts close the progress indicator and
 * notify the view.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.ShoppingGuideEntity;
import com.ak.jhg.model.BuyModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.BuyView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BuyPresenter extends BasePresenter<BuyModel, BuyView> {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * Signs with an empty token and an empty parameter string, since the request carries no
     * parameters and the stored token is not read here.
     */
    public void getShoppingGuideCfg() {
        if (model == null) return;

        int nonce = RandomUtil.getNotSimple(6);
        // The same timestamp feeds both the signature and the DateTime header, so both must come
        // from this single value.
        Long dateTime = System.currentTimeMillis();
        Map<String , String> tManager = new HashMap<>();
        tManager.put("Authorization",
                "nonce=" + nonce + ";sign=" +  SignUtils.getSign(nonce, "", "", dateTime));
        tManager.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=");
        tManager.put("DateTime", dateTime + "");



        model.getShoppingGuideCfg(tManager, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                List<ShoppingGuideEntity> data = new ArrayList<>();
                JsonParser parser = new JsonParser();
                // A response that arrives as a raw String is parsed directly, and any other object
                // is first turned into a Gson tree; either way the result must be a JSON array or
                // getAsJsonArray throws.
                JsonArray akChoiceArr  = (o instanceof String ? parser.parse((String) o) : GsonUtils.gson.toJsonTree(o)).getAsJsonArray();
                Iterator<JsonElement> iterator = akChoiceArr.iterator();
                while (iterator.hasNext()) {
                    JsonElement should = iterator.next();
                    ShoppingGuideEntity entity = GsonUtils.gson.fromJson(should, ShoppingGuideEntity.class);
                    data.add(entity);
                }

                // An empty array still reaches the view, as an empty list.
                getView().setData(data);
            }

            @Override
            public void onFault(String errorMsg) {
                getView().dissMissProgress();
                getView().showToast("哎呦~,没查到此商品");

            }

            @Override
            public void onLogin() {
                getView().dissMissProgress();
                getView().needLogin();
            }
        }));

    }
}
