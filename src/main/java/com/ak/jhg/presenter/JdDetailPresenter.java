/*
 * Backs the product detail screen: converting a product link, checking whether the product is
 * already collected, and collecting it. Each method builds the same Authorization, From and
 * DateTime headers from the stored token, a nonce and a timestamp before calling GoodsListModel.
 * The view receives each result through OnSuccessAndFaultSub callbacks. jdToLink and scGoods take
 * the nonce and time from the caller, while isGoodMarked creates its own.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.ScGood;
import com.ak.jhg.model.GoodsListModel;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.JdDetailView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class JdDetailPresenter extends BasePresenter<GoodsListModel, JdDetailView> {


    /**
     * 转链
     */
    public void jdToLink(Long time, int nonce, String goodsUrl, String couponUrl, String goodId) {
        Map<String, String> map = new HashMap<>();
        String token = (String) SharedPreferencesUtil.getData("token", "");
        try {
            // Both URLs are encoded as UTF-8 before signing, so the signature and the model call
            // use the same encoded strings. Every Java platform must support UTF-8, so the catch
            // is not expected to run; if it did, the raw values would be used.
            goodsUrl = URLEncoder.encode(goodsUrl, "utf-8");
            couponUrl = URLEncoder.encode(couponUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("commodityId", goodId);
        paramsMap.put("commodityUrl", goodsUrl);
        paramsMap.put("couponUrl", couponUrl);
        // The signed parameters use the keys commodityId, commodityUrl and couponUrl, covering all
        // three values later passed to the model.
        String s = SignUtils.sortParams(paramsMap);
        String sign = SignUtils.getSign(nonce, token, s, time);
        map.put("Authorization", "nonce=" + nonce + ";" + "sign=" + sign);
        map.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";" + "DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";" + "Version=" + "5" + ";" + "token=" + token);
        map.put("DateTime", time + "");
        model.jdToLink(map, goodId, goodsUrl, couponUrl, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // The success value is cast to a String and handed to buy as the converted link.
                String s = (String) o;
                getView().buy(s);
            }

            @Override
            public void onFault(String s) {
                getView().showToast(s);
            }

            @Override
            public void onLogin() {
                getView().needLogin();
            }
        }));
    }

    /**
     * 此商品是否已收藏
     */
    public void isGoodMarked(final String goodsId) {
        String token = (String) SharedPreferencesUtil.getData("token", "");
        Long time = System.currentTimeMillis();
        // Unlike jdToLink and scGoods, this method makes its own nonce and timestamp.
        int nonce = RandomUtil.getNotSimple(6);
        Map<String, String> map = new HashMap<>();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("commodityId", goodsId);
        String s = SignUtils.sortParams(paramsMap);
        String sign = SignUtils.getSign(nonce, token, s, time);
        map.put("Authorization", "nonce=" + nonce + ";" + "sign=" + sign);
        map.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";" + "DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";" + "Version=" + "5" + ";" + "token=" + token);
        map.put("DateTime", time + "");
        model.isMarkedGoodExist(map, goodsId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // The reply is read as a Boolean; only success reaches the view, since the fault
                // and login handlers do nothing.
                Boolean isJdExist = (Boolean) o;
                getView().setJdGoodExist(isJdExist);
            }

            @Override
            public void onFault(String s) {
            }

            @Override
            public void onLogin() {
            }
        }));
    }

    public void scGoods(ScGood scGood,int nonce,Long time) {
        String token = (String) SharedPreferencesUtil.getData("token", "");
        Map<String, String> map = new HashMap<>();
        // The signature is computed over an empty parameter string, so no field of ScGood enters
        // it; the object goes to scProduct as it is.
        String sign = SignUtils.getSign(nonce, token, "", time);
        map.put("Authorization", "nonce=" + nonce + ";" + "sign=" + sign);
        map.put("From", "AppDef=" + "com.jiuyan.jhg.android" + ";" + "DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";" + "Version=" + "5" + ";" + "token=" + token);
        map.put("DateTime", time + "");
        model.scProduct(map, scGood, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                getView().sc();
            }

            @Override
            public void onFault(String s) {
                getView().showToast(s);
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
