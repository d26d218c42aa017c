/*
 * Loads a product's detail, checks whether it is already marked, and submits a ScGood through the
 * model. Each request is signed with the same steps: read the stored token, draw a nonce, take the
 * current time, sign, then send Authorization, From and DateTime headers. A listener then routes
 * the success, fault and login-required results back to the view. getDetail and scGoods report
 * faults and login prompts to the view, while isGoodMarked makes no view call unless it succeeds.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.BannerImg;
import com.ak.jhg.entity.DetailImg;
import com.ak.jhg.entity.ScGood;
import com.ak.jhg.entity.Sku;
import com.ak.jhg.entity.ZiyingGoodsEntity;
import com.ak.jhg.model.GoodsListModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.ZiyingDetailView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiyingDetailPresenter extends BasePresenter<GoodsListModel,ZiyingDetailView> {

    public void getDetail(String id){
        // Returning before showProgress means no spinner is left open when there is no model; the
        // other two methods make no such check.
        if (model==null){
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
        params.put("goodsId", id);
        //生成签名
        String sign = SignUtils.getSign(nonce,token, SignUtils.sortParams(params), timestamp);
        // The header has the form nonce=<nonce>;sign=<sign>, with both parts separated by a
        // semicolon.
        authorization = "nonce=" + nonce + ";" + "sign=" + sign;
        header.put("Authorization", authorization);

        header.put("From", "AppDef=com.example.shop.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=" + token);
        header.put("DateTime", timestamp + "");

        model.ziyingDetail(header, id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object t) {
                getView().dissMissProgress();
                // The response comes in as an untyped Object, so it is written back to JSON and
                // read again as ZiyingGoodsEntity to get typed fields.
                String json = GsonUtils.toJson(t);
                System.out.println("自营商品详情："+json);
                Type type = new TypeToken<ZiyingGoodsEntity>(){}.getType();
                ZiyingGoodsEntity ziyingGoodsEntity =  GsonUtils.gson.fromJson(json, type);

                List<BannerImg> bannerImgs = ziyingGoodsEntity.getBannerImgs();
                List<DetailImg> detailImgs = ziyingGoodsEntity.getDetailImgs();
                List<Sku> skus = ziyingGoodsEntity.getSkus();
                // Only the banner images, detail images and SKUs are passed on; the rest of the
                // entity is dropped here.
                getView().setData(bannerImgs,detailImgs,skus);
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

    public void isGoodMarked(String commodityId){
        String token = (String) SharedPreferencesUtil.getData("token", "");
        String authorization;
        Long timestamp = System.currentTimeMillis();
        //随机数
        int nonce = RandomUtil.getNotSimple(6);
        Map<String, String> header = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("commodityId", commodityId);
        //生成签名
        String sign = SignUtils.getSign(nonce,token, SignUtils.sortParams(params), timestamp);
        authorization = "nonce=" + nonce + ";" + "sign=" + sign;
        header.put("Authorization", authorization);

        header.put("From", "AppDef=com.example.shop.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=" + token);
        header.put("DateTime", timestamp + "");
        model.isMarkedGoodExist(header,commodityId,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object t) {
                // The model's result is cast straight to Boolean, so the marked state arrives as
                // the raw success value.
                Boolean result = (Boolean)t;
                getView().setGoodExist(result);
            }

            // Faults and login-required results make no view call, so the view gets no
            // setGoodExist call when the check fails.
            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onLogin() {

            }
        }));
    }

    /**
     * The caller supplies the nonce and timestamp, and the same values must appear in the
     * signature and the DateTime header built here.
     */
    public void scGoods(ScGood scGood ,int nonce,Long timestamp){
        String token = (String) SharedPreferencesUtil.getData("token", "");
        String authorization;
        Map<String, String> header = new HashMap<>();
        //生成签名
        String sign = SignUtils.getSign(nonce,token, "", timestamp);
        authorization = "nonce=" + nonce + ";" + "sign=" + sign;
        header.put("Authorization", authorization);

        header.put("From", "AppDef=com.example.shop.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=" + token);
        header.put("DateTime", timestamp + "");
        model.scProduct(header, scGood, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object t) {
                // On success the response value is ignored; the view is only told through sc()
                // that the submit went through.
                getView().sc();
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


    @Override
    protected void onViewDestroy() {

    }
}
