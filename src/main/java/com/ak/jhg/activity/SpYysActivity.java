/*
 * Lists operator applications awaiting approval in a single-column list with pull-to-refresh. The
 * list is loaded from the presenter when the screen opens and again on each refresh, and results
 * arrive through setData. The adapter is given this activity as an IActivityUpData. Its calls to
 * upDataUi pass an account, an operation type and a shop id on to presenter.audityys.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.SpYysAdapter;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.SpYysEntity;
import com.ak.jhg.intf.IActivityUpData;
import com.ak.jhg.model.SpYysModel;
import com.ak.jhg.presenter.SpYysPresenter;
import com.ak.jhg.view.SpYysView;
import com.ak.jhg.widget.ToastViews;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批运营商
 * */
public class SpYysActivity
        extends BaseMvpActivity<SpYysModel, SpYysView, SpYysPresenter>
        implements SpYysView, IActivityUpData {

    private TextView txtTitle;
    private RelativeLayout layClose;
    private RecyclerView mRecyclerView;//列表
    private RefreshLayout mRefreshLayout;

    private SpYysAdapter spYysAdapter;
    /**
     * Keeps the model created in createModel so the activity holds its own reference to the model
     * instance.
     */
    private SpYysModel spYysModel;

    /**
     * Starts empty and is given to the adapter at construction; later data goes in through
     * spYysAdapter.setData instead.
     */
    private List<SpYysEntity> list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp_yys);

        layClose = (RelativeLayout) findViewById(R.id.lay_close);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("审批运营商");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-down refresh is on and load-more is off, so the whole list is always fetched in one
        // request.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(false);

        // A one-span grid acts as a plain vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(SpYysActivity.this, 1, GridLayoutManager.VERTICAL, false));
        // Passing this as the third argument lets adapter rows call back into upDataUi.
        spYysAdapter = new SpYysAdapter(list, SpYysActivity.this, this);
        mRecyclerView.setAdapter(spYysAdapter);

        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpYysActivity.this.finish();
            }
        });
        // The first load runs in onCreate, after the adapter is attached, so setData always has an
        // adapter to fill.
        presenter.getApplyList();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.getApplyList();
                // finishRefresh is called right after getApplyList returns, not from setData.
                mRefreshLayout.finishRefresh(true);

            }
        });
    }

    @Override
    public void showToast(String s) {
        new ToastViews(SpYysActivity.this, R.layout.toast_center_horizontal, s).show();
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
    public SpYysModel createModel() {
        // Stores the instance in a field as well as returning it.
        spYysModel = new SpYysModel();
        return spYysModel;
    }

    @Override
    public SpYysView createView() {
        return this;
    }

    @Override
    public SpYysPresenter createPresenter() {
        return new SpYysPresenter();
    }

    @Override
    public void needLogin() {
        // Unlike the other screens, this one opens LoginActivity with no toast.
        startActivity(new Intent(SpYysActivity.this, LoginActivity.class));
    }

    @Override
    public void setData(List<SpYysEntity> SpYysEntityList) {
        // Hands the presenter's list straight to the adapter rather than to the local list field.
        spYysAdapter.setData(SpYysEntityList);
    }

    @Override
    public void upDataUi(String yunYingShangAccount, String caoZuoType, String shopId) {
        // The three strings are passed on to the presenter unchanged and in the same order.
        presenter.audityys(yunYingShangAccount, caoZuoType, shopId);
    }
}
