/*
 * Backs a goods detail screen with three actions: it checks whether a commodity is saved, fetches
 * a link URL that the view's buy receives, and saves a commodity. Each method builds the
 * Authorization, From and DateTime headers and calls GoodsListModel, routing results to
 * PddDetailView. isGoodMarked makes its own nonce and timestamp. pddToLink and scGoods take them
 * from the caller, and the same pair is used both in the signature and in the headers.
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
import com.ak.jhg.view.PddDetailView;

import java.util.HashMap;
import java.util.Map;

public class PddDetailPresenter extends BasePresenter<GoodsListModel, PddDetailView> {

    public void isGoodMarked(String commodityId) {
        String token = (String) SharedPreferencesUtil.getData("token", "");
        Long timeStamp = System.currentTimeMillis();
        int randomNum = RandomUtil.getNotSimple(6);
        Map<String, String> head = new HashMap<>();
        Map<String, String> pa = new HashMap<>();
        // commodityId is the only signed parameter, and it is sent unchanged to isMarkedGoodExist.
        pa.put("commodityId", commodityId);
        String paramStr = SignUtils.sortParams(pa);
        head.put("Authorization", "nonce=" + randomNum
                + ";sign=" + SignUtils.getSign(randomNum, token, paramStr, timeStamp));
        head.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId="
                + SystemUtil.getDeviceId(MyApplication.getApp())
                + ";Version=5;token=" + token);
        head.put("DateTime", timeStamp + "");
        model.isMarkedGoodExist(head, commodityId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast to Boolean and passed through, while the fault and login
                // callbacks leave the view untouched.
                Boolean result = (Boolean) o;
                getView().setPddGoodExist(result);
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onLogin() {

            }
        }));
    }

    /**
     * 拼多多转链
     * @param timestamp
     * @param randomNum
     * @param commodityId
     */
    public void pddToLink(Long timestamp, int randomNum, String commodityId) {
        String token = (String) SharedPreferencesUtil.getData("token", "");
        Map<String, String> head = new HashMap<>();
        // The caller supplies the nonce and timestamp. The parameter string is written by hand as
        // "commodityId=" plus the id instead of going through SignUtils.sortParams, so an id of
        // 123 gives commodityId=123.
        head.put("Authorization", "nonce=" + randomNum + ";sign=" +
                SignUtils.getSign(randomNum, token, "commodityId=" + commodityId, timestamp));
        head.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId="
                + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=" + token);
        head.put("DateTime", timestamp + "");
        model.pddToLink(head, commodityId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // The model must deliver the link as a String, which goes to the view's buy.
                String url = (String) o;
                getView().buy(url);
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
     * 收藏拼多多商品
     * @param good
     */
    public void scGoods(ScGood good, int randomNum, Long timestamp) {
        String token = (String) SharedPreferencesUtil.getData("token", "");
        Map<String, String> head = new HashMap<>();
        // The nonce and timestamp come from the caller. An empty parameter string is signed, while
        // the ScGood object is passed to scProduct.
        head.put("Authorization", "nonce=" + randomNum + ";sign="
                + SignUtils.getSign(randomNum, token, "", timestamp));
        head.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId="
                + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=" + token);
        head.put("DateTime", timestamp + "");
        model.scProduct(head, good, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(Object o) {
                // Success carries no payload to the view, and sc() is called with no arguments.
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

    /**
     * No fields are held by this presenter, so there is nothing to release.
     */
    @Override
    protected void onViewDestroy() {

    }
}
