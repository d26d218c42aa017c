/*
 * Fetches one page of goods for a category and turns the paged result into a list of GoodsEntity
 * for the view. The request is signed like the other presenters' calls: stored token, a fresh
 * nonce and timestamp, a signature over the sorted query parameters, and Authorization, From and
 * DateTime headers. The progress indicator is shown before the call and dismissed on success,
 * fault and login-required alike.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.ListResult;
import com.ak.jhg.model.ZiyingModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.ZiyingView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiyingPresenter extends BasePresenter<ZiyingModel,ZiyingView> {
    public void getGoodsList(String classificationId,int pageNo,int pageSize){

        // Returning before showProgress leaves no open spinner when there is no model.
        if (model == null){
            return;
        }

        getView().showProgress();
        String token = (String) SharedPreferencesUtil.getData("token","");

        String authorization;
        Map<String,String> header = new HashMap<>();
        Long timestamp = System.currentTimeMillis();
        //随机数
        int nonce = RandomUtil.getNotSimple(6);
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", classificationId);
        // The page numbers are signed as strings, so pageNo 2 is signed as "2". The same values go
        // to the model unchanged, so the signed and sent parameters match.
        params.put("pageNo", ""+pageNo);
        params.put("pageSize", ""+pageSize);
        //生成签名
        String sign = SignUtils.getSign(nonce,token, SignUtils.sortParams(params), timestamp);
        authorization = "nonce=" + nonce + ";" + "sign=" + sign;
        header.put("Authorization", authorization);

        header.put("From", "AppDef=com.example.shop.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=" + token);
        header.put("DateTime", timestamp + "");

        model.getGoodsList(header, classificationId, pageNo, pageSize, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object t) {
                getView().dissMissProgress();

                String json = GsonUtils.toJson(t);
                List<GoodsEntity> goodsSearchEntityList = new ArrayList<>();

                // ListResult's results carry no element type here, so they are serialised again
                // and each array element is parsed into GoodsEntity one by one.
                ListResult listResult = GsonUtils.fromJson(json,ListResult.class);
                String json1 = GsonUtils.toJson(listResult.getResults());
                JsonParser parser = new JsonParser();
                // getAsJsonArray throws an IllegalStateException if results serialises to anything
                // other than a JSON array, such as null.
                JsonArray array = parser.parse(json1).getAsJsonArray();
                for (JsonElement element : array){
                    goodsSearchEntityList.add(GsonUtils.gson.fromJson(element, GoodsEntity.class));
                }
                // The list keeps the server's order, and an empty results array gives an empty
                // list.
                getView().setGoodsData(goodsSearchEntityList);
            }

            @Override
            public void onFault(String errorMsg) {
                getView().dissMissProgress();
                getView().showToast(errorMsg);
            }

            @Override
            public void onLogin() {
                // A login-required result first closes the spinner, then asks the view to prompt
                // for login.
                getView().dissMissProgress();
                getView().needLogin();
            }
        }));
    }

    @Override
    protected void onViewDestroy() {

    }
}
