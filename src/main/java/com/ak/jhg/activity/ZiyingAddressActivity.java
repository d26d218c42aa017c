/*
 * Lists the user's saved delivery addresses and lets the caller pick one. The presenter's
 * getUserReceivingAddress fills the list through setData. It is requested in onCreate, on each
 * pull-to-refresh and in onResume, so returning from CreateAddressActivity (opened by the header's
 * right button) reloads the list. Tapping an address returns it to the caller as JSON in the
 * "address" extra with RESULT_OK, then closes the screen.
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
import com.ak.jhg.adapter.AddressAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.UserAddress;
import com.ak.jhg.model.ZiyingAddressModel;
import com.ak.jhg.presenter.ZiyingAddressPresenter;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.view.ZiyingAddressView;
import com.ak.jhg.widget.ToastViews;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ZiyingAddressActivity extends BaseMvpActivity<ZiyingAddressModel, ZiyingAddressView, ZiyingAddressPresenter> implements ZiyingAddressView, View.OnClickListener{

    private RelativeLayout layClose, layRight;
    private TextView txtTitle, txtRight;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv;
    private List<UserAddress> list;
    private AddressAdapter addressAdapter;
    @Override
    public ZiyingAddressModel createModel() {
        return new ZiyingAddressModel();
    }

    @Override
    public ZiyingAddressPresenter createPresenter() {
        return new ZiyingAddressPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziying_address);
        layClose = findViewById(R.id.lay_close);
        layRight = findViewById(R.id.lay_right);
        txtTitle = findViewById(R.id.txt_title);
        txtRight = findViewById(R.id.txt_right);
        refreshLayout = findViewById(R.id.refreshLayout);
        rv = findViewById(R.id.rv);
        txtTitle.setText("我的收货地址");
        txtRight.setText("新建地址");
        layClose.setOnClickListener(this);
        layRight.setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);
        // The adapter is created once. Each setData call replaces its rows rather than creating a
        // new adapter.
        addressAdapter = new AddressAdapter(this, list);
        rv.setAdapter(addressAdapter);

        refreshLayout.setEnableRefresh(true);
        // The whole list comes back in one response, so load-more is off and only refresh is
        // offered.
        refreshLayout.setEnableLoadmore(false);
        // On first start, both onCreate and the following onResume run, so the list is requested
        // twice.
        presenter.getUserReceivingAddress();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.getUserReceivingAddress();
            }
        });

        addressAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserAddress address) {
                Intent intent = new Intent();
                // The chosen address is serialized with GsonUtils under "address" for the calling
                // screen to read from the result intent.
                intent.putExtra("address", GsonUtils.toJson(address));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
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
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext,LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_close: {
                finish();
                break;
            }
            case R.id.lay_right: {
                Intent intent = new Intent(ZiyingAddressActivity.this, CreateAddressActivity.class);
                // Started without expecting a result. The new address shows up because onResume
                // reloads the list on return.
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setData(List<UserAddress> result) {
        addressAdapter.setData(result);
        // The refresh indicator is finished after every result, including the loads from onCreate
        // and onResume where no refresh was showing.
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getUserReceivingAddress();
    }

    @Override
    public ZiyingAddressView createView() {
        return this;
    }
}
