/*
 * Loads the user's saved goods page by page and removes saved goods in a batch, both through
 * signed requests to MyScModel. Here the token comes in as an argument instead of being read from
 * preferences. Each call turns its parameters into a string with SignUtils.sortParams and signs it
 * with a fresh nonce and timestamp. Success, fault and login-required are then mapped onto
 * MyScView, and each callback dismisses progress.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.MyApplication;
import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.ListResult;
import com.ak.jhg.entity.MarkedGoodsPo;
import com.ak.jhg.model.MyScModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.MyScView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyScPresenter extends BasePresenter<MyScModel, MyScView> {

    /**
     * 收藏的商品
     * @param pageNo
     * @param pageSize
     * @param token
     */
    public void getMarkedGoodsList(Integer pageNo, Integer pageSize, String token) {
        if (model != null) {
            Map<String, String> head = new HashMap<>();
            Long timestamp = System.currentTimeMillis();
            int randomNum = RandomUtil.getNotSimple(6);
            Map<String, String> params = new HashMap<>();
            // pageNo and pageSize are turned into strings for signing, and a null Integer becomes
            // the text "null".
            params.put("pageNo", pageNo + "");
            params.put("pageSize", pageSize + "");
            // Only the string built here is covered by getSign, so any parameter added to the
            // model call must also be added to this map.
            String paramStr = SignUtils.sortParams(params);
            head.put("Authorization", "nonce=" + randomNum
                    + ";sign=" + SignUtils.getSign(randomNum, token, paramStr, timestamp));
            head.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId="
                    + SystemUtil.getDeviceId(MyApplication.getApp())
                    + ";Version=5;token=" + token);
            head.put("DateTime", timestamp + "");
            // The same pageNo and pageSize that were signed are passed to the model, so the signed
            // and sent values match.
            model.markedGoodsList(head, pageNo, pageSize,
                    new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(Object o) {
                            // ListResult.class carries no element type, so the results come back
                            // as generic JSON objects. They are re-serialized, each element is
                            // read as GoodsEntity, and each is wrapped in a MarkedGoodsPo for the
                            // view.
                            ListResult<GoodsEntity> result = GsonUtils
                                    .fromJson(GsonUtils.toJson(o), ListResult.class);
                            JsonParser parser = new JsonParser();
                            String s = GsonUtils.toJson(result.getResults());
                            JsonArray array = parser.parse(s).getAsJsonArray();
                            List<MarkedGoodsPo> list = new ArrayList<>();
                            for (JsonElement e : array) {
                                GoodsEntity po = GsonUtils.gson.fromJson(e, GoodsEntity.class);
                                MarkedGoodsPo goods = new MarkedGoodsPo();
                                goods.setMarkedGoods(po);
                                list.add(goods);
                            }
                            // The list is handed to the view before progress is dismissed, and an
                            // empty results array gives an empty list.
                            getView().setData(list);
                            getView().dissMissProgress();
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            // The fault and login paths dismiss progress as well.
                            getView().showToast(errorMsg);
                            getView().dissMissProgress();
                        }

                        @Override
                        public void onLogin() {
                            getView().needLogin();
                            getView().dissMissProgress();
                        }
                    }));
        }
    }

    /**
     * 批量取消收藏
     * @param commodityIds
     * @param token
     */
    public void deleteMarkedProduct(String commodityIds, String token) {
        if (model != null) {
            Map<String, String> head = new HashMap<>();
            Long timestamp = System.currentTimeMillis();
            int randomNum = RandomUtil.getNotSimple(6);
            Map<String, String> params = new HashMap<>();
            // commodityIds is one string that is signed and sent unchanged. Progress is shown only
            // after the headers are built.
            params.put("commodityIds", commodityIds);
            String paramStr = SignUtils.sortParams(params);
            head.put("Authorization", "nonce=" + randomNum
                    + ";sign=" + SignUtils.getSign(randomNum, token, paramStr, timestamp));
            head.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId="
                    + SystemUtil.getDeviceId(MyApplication.getApp())
                    + ";Version=5;token=" + token);
            head.put("DateTime", timestamp + "");
            getView().showProgress();
            model.batchDelete(head, commodityIds,
                    new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(Object o) {
                            // On success the response body is ignored, and the view is only told
                            // through notifyList.
                            getView().notifyList();
                            getView().dissMissProgress();
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            getView().showToast(errorMsg);
                            getView().dissMissProgress();
                        }

                        @Override
                        public void onLogin() {
                            getView().needLogin();
                            getView().dissMissProgress();
                        }
                    }));
        }
    }

    /**
     * No fields are held by this presenter, so there is nothing to release.
     */
    @Override
    protected void onViewDestroy() {

    }
}
