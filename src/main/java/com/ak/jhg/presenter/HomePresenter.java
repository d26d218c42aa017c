/*
 * Loads the home screen for HomeView with two independent requests that share one header map. The
 * first reply fills the banners, entries and the two activity blocks. The second fills the product
 * list and is also cached as raw JSON in the ACache passed to the constructor. The two callbacks
 * can finish in either order, and each updates only its own part of the view.
 */
package com.ak.jhg.presenter;

import com.ak.jhg.api.res.OnSuccessAndFaultListener;
import com.ak.jhg.api.res.OnSuccessAndFaultSub;
import com.ak.jhg.base.BasePresenter;
import com.ak.jhg.entity.BannerEntity;
import com.ak.jhg.entity.Entry;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.HomeBean;
import com.ak.jhg.entity.NewUserAct;
import com.ak.jhg.entity.ZeroAct;
import com.ak.jhg.model.HomeModel;
import com.ak.jhg.utils.ACache;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.view.HomeView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeModel, HomeView> {

    /**
     * Cache supplied by whoever creates the presenter; only the product-list response is written
     * to it.
     */
    private ACache aCache;

    public HomePresenter(ACache aCache) {
        this.aCache = aCache;
    }

    public void getHomeInfo(Map map) {
        if (model != null) {
            model.getHomeInfo(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    String s = GsonUtils.toJson(o);
                    // Round-trips the Object reply through JSON to get a typed HomeBean, then
                    // passes its four parts to setData in one call.
                    HomeBean homeBean = GsonUtils.fromJson(s, HomeBean.class);
                    List<BannerEntity> bannerEntities = homeBean.getBanner();
                    List<Entry> entryList = homeBean.getEntry();
                    NewUserAct newUserAct = homeBean.getNewUserAct();
                    ZeroAct zeroAct = homeBean.getZeroAct();
                    getView().setData(bannerEntities, entryList, newUserAct, zeroAct);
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
            model.getExplosiveGoods(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(Object o) {
                    String s = GsonUtils.toJson(o);
                    // The JSON is cached before parsing, so it is stored even if the conversion
                    // below fails. Its lifetime is 60*60*24*7 = 604800, one week when counted in
                    // seconds.
                    aCache.put("homeList", s, 60 * 60 * 24 * 7);
                    JsonParser parser = new JsonParser();
                    // This reply must be a bare JSON array, not wrapped in a ListResult as in the
                    // search presenter.
                    JsonArray array = parser.parse(s).getAsJsonArray();
                    Gson gson = new Gson();
                    List<GoodsEntity> list = new ArrayList<>();
                    for (JsonElement el : array) {
                        GoodsEntity t = gson.fromJson(el, GoodsEntity.class);
                        list.add(t);
                    }
                    getView().setList(list);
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
    }

    @Override
    protected void onViewDestroy() {

    }


}
