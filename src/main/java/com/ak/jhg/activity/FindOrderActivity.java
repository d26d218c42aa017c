/*
 * Lets the user type an order number and pick a marketplace from a three-column grid; tapping a
 * tile marks it selected, checks the trimmed order number and, for the one listed marketplace,
 * asks the presenter to look that order up. The remaining methods are the view callbacks the
 * presenter uses for toasts, the progress dialog and redirecting to login.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.MarketAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.model.FindOrderModel;
import com.ak.jhg.presenter.FindOrderPresenter;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.view.FindOrderView;
import com.ak.jhg.widget.ToastViews;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 查找订单
 **/
public class FindOrderActivity extends BaseMvpActivity<FindOrderModel, FindOrderView, FindOrderPresenter> implements FindOrderView {

    private RelativeLayout layClose;
    /**
     * Holds the display names of the tiles; the click handler compares the tapped entry with the
     * same literal, so the name added in onCreate and the one tested there must match exactly.
     */
    List<String> marketList = new ArrayList<>();
    private RecyclerView rvMarket;
    private MarketAdapter marketAdapter;
    private EditText editOrdeNo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_order);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        layClose = (RelativeLayout) findViewById(R.id.lay_close);
        // The grid has a single entry, so it shows one tile in the first of its three columns.
        marketList.add("拼多多");
        rvMarket = (RecyclerView) findViewById(R.id.rv_market);
        editOrdeNo = (EditText) findViewById(R.id.edit_order_no);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvMarket.setLayoutManager(manager);
        marketAdapter = new MarketAdapter(marketList, this);
        rvMarket.setAdapter(marketAdapter);
        marketAdapter.setOnItemClickListener(new MarketAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tile is highlighted before the input is checked, so it shows as selected
                // even when the empty-number toast appears.
                marketAdapter.setSelectedIndex(position);
                // Trimming makes input of only spaces count as empty.
                String marketOrderNo = editOrdeNo.getText().toString().trim();
                if (TextUtils.isEmpty(marketOrderNo)) {
                    showToast("订单号不能为空");
                } else {
                    // Any tile whose name does not match starts no lookup.
                    if (marketList.get(position).equals("拼多多")) {
                        presenter.obtainPddOrder(marketOrderNo);
                    }
                }
            }
        });
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public FindOrderModel createModel() {
        return new FindOrderModel();
    }

    @Override
    public FindOrderPresenter createPresenter() {
        return new FindOrderPresenter();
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
    public void dissMissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void needLogin() {
        // Shows the login-required message and opens LoginActivity without finishing this screen,
        // so going back returns here.
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public FindOrderView createView() {
        // The activity itself is the view the presenter calls back.
        return this;
    }
}
