/*
 * Shows a paged two-column product grid with pull-to-refresh and load-more. Both gestures call
 * searchGoods with an empty key, which asks the presenter for page pageNo of pageSize items, and
 * the answer comes back through setGoodsData. pageNo is the shared cursor. Refresh resets it to 1,
 * and setGoodsData advances it only when a non-empty page arrives, replacing the grid on page 1
 * and appending after that. An empty first page swaps the grid for the no-data layout.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.ZiyingGoodsListAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.model.ZiyingModel;
import com.ak.jhg.presenter.ZiyingPresenter;
import com.ak.jhg.view.ZiyingView;
import com.ak.jhg.widget.ToastViews;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ZiyingActivity extends BaseMvpActivity<ZiyingModel, ZiyingView, ZiyingPresenter> implements ZiyingView{
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout layNodata, layList;
    private ZiyingGoodsListAdapter mAdapter;
    private GridLayoutManager gridLayoutManager;
    private List<GoodsEntity> goodsEntityList;
    /**
     * Next page to request, starting at 1. It is reset by refresh and incremented only in
     * setGoodsData.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Read only by the guard in scrollToPosition.
     */
    private Integer lastPosition = 0;
    private RelativeLayout layClose;
    private TextView txtTitle;
    @Override
    public ZiyingModel createModel() {
        return new ZiyingModel();
    }

    @Override
    public ZiyingPresenter createPresenter() {
        return new ZiyingPresenter();
    }

    @Override
    public void showToast(String msg) {
        new ToastViews(mContext, R.layout.toast_center_horizontal, msg).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziying);
        mRecyclerView = findViewById(R.id.rv);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        layNodata = findViewById(R.id.lay_nodata);
        layList = findViewById(R.id.lay_list);
        layClose = (RelativeLayout) findViewById(R.id.lay_close);
        txtTitle = findViewById(R.id.txt_title);
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtTitle.setText("自营商城");
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        // Two spans laid out vertically, so products fill two columns.
        gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new ZiyingGoodsListAdapter(this, goodsEntityList);
        mRecyclerView.setAdapter(mAdapter);
        // Starts the refresh state programmatically when the screen opens.
        mRefreshLayout.autoRefresh();

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                searchGoods("");
                // The footer is closed right after the request is sent, without waiting for the
                // reply. Appended items arrive later through setGoodsData.
                mRefreshLayout.finishLoadmore();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // pageNo is reset before the request, so setGoodsData treats the reply as the
                // first page and replaces the grid instead of appending.
                pageNo = 1;
                searchGoods("");
                scrollToPosition();
            }
        });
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
    public void needLogin() {
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext,LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 滚动到顶部
     */
    private void scrollToPosition() {
        // The cast holds because GridLayoutManager extends LinearLayoutManager. Offset 0 puts item
        // 0 flush with the top.
        if (mRecyclerView.getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * 搜索
     */
    private void searchGoods(String key) {
        // The key is passed through unchanged; both callers pass "". pageSize is fixed at 20.
        presenter.getGoodsList(key, pageNo, pageSize);
    }

    @Override
    public void setGoodsData(List<GoodsEntity> goodsEntities) {
        // Example: on page 1 with 20 items, the grid is replaced and pageNo becomes 2. A load-more
        // returning 15 items appends them and sets pageNo to 3. A later empty reply changes
        // nothing, so pageNo stays 3 and the next load-more asks for page 3 again.
        if (pageNo == 1) {
            if (null != goodsEntities && goodsEntities.size() > 0) {
                //初始化商品列表
                mAdapter.setData(goodsEntities);
                //更新页
                pageNo++;
                layNodata.setVisibility(View.GONE);
                layList.setVisibility(View.VISIBLE);
            } else {
                layNodata.setVisibility(View.VISIBLE);
                layList.setVisibility(View.GONE);
            }
        } else {
            if (null != goodsEntities && goodsEntities.size()>0) {
                //更新页
                pageNo++;
                //追加商品数据
                mAdapter.addData(goodsEntities);
            }
        }
        // Runs for every reply, empty or not, so the progress dialog and refresh indicator always
        // close.
        dissMissProgress();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public ZiyingView createView() {
        return this;
    }
}
