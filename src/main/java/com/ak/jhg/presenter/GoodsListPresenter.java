/*
 * Runs product searches against three backends through GoodsListModel and hands the results to
 * GoodsListView as GoodsEntity lists. Callers build and pass the signed header map themselves; the
 * presenter only forwards it with the search arguments. All three success handlers share one
 * conversion: the reply is re-serialized, read as ListResult, and its results array is converted
 * element by element. On a fault, a fixed toast replaces the server message and setGoodsData
 * receives null, so the view must handle null as a failed search. Nothing is sent when no model is
 * attached.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.ListResult;
import com.ak.jhg.model.GoodsListModel;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.view.GoodsListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsListPresenter extends BasePresenter<GoodsListModel, GoodsListView> {

    /**
     * 淘宝商品列表
     */
    public void searchTaobaoGoods(Map<String, String> map, String keyword, String sort, String page,
                                  String pageSize, String startCommission, String endCommission) {
        if (model != null) {
            model.searchTaobaoGoods(map, keyword, sort, page, pageSize, startCommission, endCommission, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    // The Object reply is turned into JSON and parsed as ListResult. Its results
                    // are then re-serialized and parsed again so each array element becomes a
                    // GoodsEntity rather than a generic value.
                    String s = GsonUtils.toJson(o);
                    ListResult listResult = GsonUtils.fromJson(s, ListResult.class);
                    List<GoodsEntity> list = new ArrayList<>();
                    String ss = GsonUtils.toJson(listResult.getResults());
                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(ss).getAsJsonArray();
                    for (JsonElement el : array) {
                        GoodsEntity entity = GsonUtils.gson.fromJson(el, GoodsEntity.class);
                        list.add(entity);
                    }
                    // Success does not call dissMissProgress; only the fault and login paths do.
                    getView().setGoodsData(list);
                }

                @Override
                public void onFault(String s) {
                    // The server message s is ignored, the toast text is fixed, and null tells the
                    // view that no goods came back.
                    getView().dissMissProgress();
                    getView().showToast("哎呦~,没查到此商品");
                    getView().setGoodsData(null);
                }

                @Override
                public void onLogin() {
                    getView().dissMissProgress();
                    getView().needLogin();
                }
            }));
        }
    }

    /**
     * 拼多多商品列表
     */
    public void searchPddGoods(Map<String,String> map, String categoryId, String keyword, String sortType, String pageSize, String pageNo,
                               String customParameters,String goodsSign,String searchKey) {
        if (model != null) {
            // All arguments are positional strings in the model's order: categoryId comes before
            // keyword, then sort type, page size and page number. This is the reverse of the first
            // search, which takes page before pageSize.
            model.searchPddGoods(map,categoryId, keyword, sortType, pageSize, pageNo, customParameters,goodsSign,searchKey, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    String s = GsonUtils.toJson(o);
                    ListResult listResult = GsonUtils.fromJson(s, ListResult.class);
                    List<GoodsEntity> list = new ArrayList<>();
                    String ss = GsonUtils.toJson(listResult.getResults());
                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(ss).getAsJsonArray();
                    for (JsonElement el : array) {
                        GoodsEntity entity = GsonUtils.gson.fromJson(el, GoodsEntity.class);
                        list.add(entity);
                    }
                    getView().setGoodsData(list);
                }
                @Override
                public void onFault(String s) {
                    getView().showToast("哎呦~,没查到此商品");
                    getView().dissMissProgress();
                    getView().setGoodsData(null);
                }

                @Override
                public void onLogin() {
                    // Here needLogin runs before dissMissProgress, the reverse order of the other
                    // two searches.
                    getView().needLogin();
                    getView().dissMissProgress();
                }
            }));
        }
    }

    /**
     * 京东商品列表
     */
    public void searchJdGoods(Map<String, String> map, String categoryId, String keyword, String sort,
                                 String pageNo, String startPrice, String endPrice, String brandCode, String shopId,
                                 String goodsUrl) {
        if (model != null) {
            // Only pageNo is sent for paging, and goodsUrl is forwarded as given, with no URL
            // encoding in this presenter.
            model.searchJdGoods(map,categoryId, keyword, sort, pageNo, startPrice, endPrice, brandCode,
                    shopId,goodsUrl, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    String s = GsonUtils.toJson(o);
                    ListResult listResult = GsonUtils.fromJson(s, ListResult.class);
                    List<GoodsEntity> list = new ArrayList<>();
                    String ss = GsonUtils.toJson(listResult.getResults());
                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(ss).getAsJsonArray();
                    for (JsonElement el : array) {
                        GoodsEntity entity = GsonUtils.gson.fromJson(el, GoodsEntity.class);
                        list.add(entity);
                    }
                    getView().setGoodsData(list);
                }

                @Override
                public void onFault(String s) {
                    // Same fault handling as the other searches: progress off, fixed toast, null
                    // list.
                    getView().dissMissProgress();
                    getView().showToast("哎呦~,没查到此商品");
                    getView().setGoodsData(null);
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
