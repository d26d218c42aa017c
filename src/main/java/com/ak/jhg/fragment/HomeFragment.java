/*
 * Shows the home page as a four-span grid under a pull-to-refresh layout, with one HomeAdapter for
 * the banners, entries, new-user and zero activities, and the goods list. init builds the adapter
 * over empty placeholders and calls getHome, which sends a signed header map to the presenter.
 * Results come back through setData and setList. Each pull-down refresh repeats the same request.
 */
package com.ak.jhg.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.LoginActivity;
import com.ak.jhg.adapter.HomeAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpFragment;
import com.ak.jhg.entity.BannerEntity;
import com.ak.jhg.entity.Entry;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.NewUserAct;
import com.ak.jhg.entity.ZeroAct;
import com.ak.jhg.model.HomeModel;
import com.ak.jhg.presenter.HomePresenter;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.HomeView;
import com.ak.jhg.widget.ToastViews;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseMvpFragment<HomeModel,HomeView, HomePresenter> implements HomeView{
    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    private List<BannerEntity> list = new ArrayList<>();
    private List<Entry> entryList = new ArrayList<>();
    private NewUserAct newUserWelfare = new NewUserAct();
    private ZeroAct zeroWelfare = new ZeroAct();
    private List<GoodsEntity> goodsEntityList = new ArrayList<>();

    @Override
    protected void init(View view) {
        mRecyclerView = view.findViewById(R.id.rv);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled; there is no load-more paging.
        mRefreshLayout.setEnableLoadmore(false);
        GridLayoutManager manager = new GridLayoutManager(getContext(),4,GridLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        // The adapter receives the initial empty lists and placeholder objects. Later data reaches
        // it through setBannerData and setmData, and these fields are not updated afterwards.
        mAdapter = new HomeAdapter(getContext(), list,entryList,newUserWelfare,zeroWelfare,goodsEntityList);
        mRecyclerView.setAdapter(mAdapter);

        getHome();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getHome();
                // finishRefresh runs right after the request is issued, so the refresh indicator
                // closes without waiting for the response.
                mRefreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Builds the request headers from a fresh nonce, the stored token and the current time. One
     * timestamp value is both signed and sent in DateTime, so the two agree. With nonce 482913 the
     * Authorization header reads "nonce=482913;sign=" followed by the signature. A missing token
     * is read as the empty string, so From ends with "token=" and no value.
     */
    private void getHome(){
        int salt = RandomUtil.getNotSimple(6);
        String token = (String) SharedPreferencesUtil.getData("token", "");
        Long timestamp = System.currentTimeMillis();
        Map<String,String> map = new HashMap<>();
        String sign = SignUtils.getSign(salt,"","",timestamp);
        map.put("Authorization","nonce="+salt+";sign="+sign);
        map.put("From","AppDef=com.jiuyan.jhg.android;DeviceId="+ SystemUtil.getDeviceId(mActivity)+";Version=5;token="+token);
        map.put("DateTime",timestamp+"");
        presenter.getHomeInfo(map);
    }

    @Override
    public HomeModel createModel() {
        return new HomeModel();
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(mAcache);
    }

    @Override
    public void showToast(String msg) {
        new ToastViews(getContext(), R.layout.toast_center_horizontal, msg).show();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dissMissProgress() {
        dismissProgressDialog();
    }

    @Override
    protected int setView() {
        return R.layout.fragment_home;
    }

    @Override
    public void setData(List<BannerEntity> mData,List<Entry> entries,NewUserAct newUserAct,ZeroAct zeroAct) {
        mAdapter.setBannerData(mData,entries,newUserAct,zeroAct);
        // Only this banner callback closes the progress dialog; setList leaves it as it is.
        dissMissProgress();
    }

    @Override
    public void setList(List<GoodsEntity> list) {
        mAdapter.setmData(list);
    }

    @Override
    public void needLogin() {
        new ToastViews(mActivity, R.layout.toast_center_horizontal, ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage()).show();
        Intent intent = new Intent();
        intent.setClass(mActivity, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public HomeView createView() {
        return this;
    }

}
