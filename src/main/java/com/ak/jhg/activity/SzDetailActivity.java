/*
 * Lists the user's wallet income and expense records page by page, filtered by a scope chosen from
 * a dropdown. onCreate asks the presenter for page 1, and the presenter answers through setData.
 * setData replaces the list when pageNo is 1 and appends otherwise, advancing pageNo only after a
 * non-empty page. Pull-to-refresh resets pageNo to 1 and load-more asks for the current pageNo.
 * Picking a filter stores the new scope and triggers a refresh, so every request goes out as
 * (scope, pageNo, pageSize).
 */
package com.ak.jhg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.PopAdapter;
import com.ak.jhg.adapter.SzListAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.UserWalletRecord;
import com.ak.jhg.model.TiXianDetailModel;
import com.ak.jhg.presenter.TiXianDetailPresenter;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.view.TiXianDetailView;
import com.ak.jhg.widget.ToastViews;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 收支明细
 */
public class SzDetailActivity extends BaseMvpActivity<TiXianDetailModel, TiXianDetailView, TiXianDetailPresenter> implements TiXianDetailView, View.OnClickListener {

    private RelativeLayout layClose;//关闭
    private RelativeLayout layRight;//筛选按钮
    private TextView txtTitle;//标题
    private TextView txtSzType;//收支类型
    private RecyclerView mRecyclerView;//列表
    private RefreshLayout mRefreshLayout;//刷新
    private SzListAdapter mAdapter;
    private Integer selectPosition = 0;
    private GridLayoutManager gridLayoutManager;//行布局
    private RelativeLayout layList;//列表
    private RelativeLayout layNodata;//nodata
    private PopupWindow popupWindow;
    private List<UserWalletRecord> list = new ArrayList<>();
    /**
     * Next page to ask for; setData bumps it after each non-empty page, so after pages 1 and 2
     * have loaded it holds 3.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 20;
    private Integer scope = 0;//0全部 1提现 2佣金

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tixian_detail);

        StatusBarUtil.setImmersiveStatusBar(this, true);

        layClose = findViewById(R.id.lay_close);
        layRight = findViewById(R.id.lay_right);
        txtTitle = findViewById(R.id.txt_title);
        txtSzType = findViewById(R.id.txt_sz_type);
        mRecyclerView = findViewById(R.id.rv);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        layList = findViewById(R.id.lay_list);
        layNodata = findViewById(R.id.lay_nodata);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);

        // A one-span vertical grid lays out rows as a single-column list.
        gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts with the empty field list; later pages reach it only through setData
        // and addData.
        mAdapter = new SzListAdapter(list, this);
        mRecyclerView.setAdapter(mAdapter);
        // First load uses scope 0 and page 1; the result comes back through setData.
        presenter.getUserWalletRecord(scope,pageNo,pageSize);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header closes at once rather than when the data arrives.
                mRefreshLayout.finishRefresh();
                // Back to page 1 so that setData replaces the list instead of appending to it.
                pageNo = 1;
                presenter.getUserWalletRecord(scope,pageNo,pageSize);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadmore();
                // No increment here, because setData has already moved pageNo past the last page
                // that loaded.
                presenter.getUserWalletRecord(scope,pageNo,pageSize);
            }
        });

        txtTitle.setText("收支明细");
        layClose.setOnClickListener(this);
        layRight.setOnClickListener(this);
    }

    @Override
    public TiXianDetailModel createModel() {
        return new TiXianDetailModel();
    }

    @Override
    public TiXianDetailPresenter createPresenter() {
        return new TiXianDetailPresenter();
    }

    @Override
    public void showToast(String msg) {
        new ToastViews(mContext, R.layout.toast_center_horizontal, msg).show();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public TiXianDetailView createView() {
        return this;
    }

    @Override
    public void dissMissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void needLogin() {
        // After the need-login toast, LoginActivity opens on top and this screen is not finished.
        new ToastViews(mContext, R.layout.toast_center_horizontal, ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage()).show();
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lay_right:
                showPop();
                break;
            case R.id.lay_close:
                finish();
                break;
        }
    }

    /**
     * Builds a new popup on each tap; the option index doubles as the scope value sent with
     * requests.
     */
    public void showPop() {


        // Shadows the record list field; positions 0, 1 and 2 become scope 0, 1 and 2.
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("只看提现");
        list.add("只看佣金");
        View popView;
        popView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_zh, null, false);
        // 180 is a width in pixels and the height wraps the content; the last argument makes the
        // popup focusable.
        popupWindow = new PopupWindow(popView, 180, WindowManager.LayoutParams.WRAP_CONTENT, true);
        //设置各个参数
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        // A background drawable is needed for an outside touch to dismiss the popup on older
        // Android versions; the transparent color keeps it invisible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView rv = popView.findViewById(R.id.rv_zh);
        final PopAdapter popAdapter = new PopAdapter(list,this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(popAdapter);
        popAdapter.setSelectedIndex(scope);
        popAdapter.setOnItemClickListener(new PopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                popAdapter.setSelectedIndex(position);
                // Example: tapping 只看佣金 gives position 2, so scope becomes 2 and the label shows
                // that text. autoRefresh then runs the refresh listener, which resets pageNo and
                // requests (2, 1, 20).
                scope = position;
                txtSzType.setText(list.get(position));
                mRefreshLayout.autoRefresh();
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(layRight);

    }

    @Override
    public void setData(List<UserWalletRecord> list) {
        // pageNo 1 means a fresh load, so the adapter contents are replaced and the no-data view
        // is chosen from this page alone.
        if(pageNo == 1){
            if(list != null && list.size() > 0){
                mAdapter.setData(list);
                pageNo++;
                layNodata.setVisibility(View.GONE);
                layList.setVisibility(View.VISIBLE);
            }else{
                // An empty or null first page shows the no-data view and leaves pageNo at 1, so
                // the next load-more asks for page 1 again.
                layNodata.setVisibility(View.VISIBLE);
                layList.setVisibility(View.GONE);
            }
        }else{
            // An empty later page changes nothing, so pageNo stays put and the next load-more
            // repeats the same page number.
            if(list != null && list.size() > 0){
                pageNo++;
                mAdapter.addData(list);
            }
        }
    }
}
