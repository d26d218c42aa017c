/*
 * Shows a paged list of CommissionOrder entries that can be filtered by status, and lets the user
 * cancel, request a refund for, or confirm single orders. Four filter tabs set the status string.
 * The tabs, pull-to-refresh and load-more all go through queryUserOrderList to the presenter,
 * which answers through setUserOrderInfoList. pageNo and status are shared by these paths, so each
 * request carries the current filter and the next page to load. Row actions store the row position
 * in updatePos before opening a dialog, and the presenter's success callbacks later update that
 * row in the adapter.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.MyOrderListAdapter;
import com.ak.jhg.adapter.OrderRoleAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.CommissionOrder;
import com.ak.jhg.model.MyOrdersModel;
import com.ak.jhg.presenter.MyOrdersPresenter;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.view.MyOrdersView;
import com.ak.jhg.widget.RefundDialog;
import com.ak.jhg.widget.SelfDialog;
import com.ak.jhg.widget.ToastViews;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersActivity extends BaseMvpActivity<MyOrdersModel, MyOrdersView, MyOrdersPresenter> implements MyOrdersView {

    private RelativeLayout layCLose,layQuery,layList,layNodata;
    private RecyclerView mRecyclerView,rvRole;
    private RefreshLayout mRefreshLayout;
    private MyOrderListAdapter myOrderListAdapter;
    private OrderRoleAdapter orderRoleAdapter;
    List<String> roleList = new ArrayList<>();
    private List<CommissionOrder> orders = new ArrayList<>();
    /**
     * Next page to request. It is reset to 1 on a tab change or refresh, and it only moves forward
     * when a non-empty page arrives.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 20;
    /**
     * Status filter sent as the third query argument. It is empty for the first tab and otherwise
     * holds the code string chosen in the tab click listener.
     */
    private String status = "";
    /**
     * Adapter position of the row whose action is pending. cancelSuccess, applyRefundSuccess and
     * confirmZyOrder read it, so a second row action started before the response arrives moves the
     * update to the newer row.
     */
    private int updatePos = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_orders);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // The order of these four labels must match the position cases in the tab listener,
        // because positions 0 to 3 select the status string.
        roleList.add("全部");
        roleList.add("未到账");
        roleList.add("已到账");
        roleList.add("已失效");

        layCLose = (RelativeLayout) findViewById(R.id.lay_close);
        layQuery = (RelativeLayout) findViewById(R.id.lay_query);
        layQuery.setVisibility(View.GONE);
        layCLose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        layList = (RelativeLayout) findViewById(R.id.lay_list);
        layNodata = (RelativeLayout) findViewById(R.id.lay_nodata);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        // A one-column grid, so the orders lay out as a plain vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false));
        myOrderListAdapter = new MyOrderListAdapter(orders,this);
        mRecyclerView.setAdapter(myOrderListAdapter);

        rvRole = (RecyclerView) findViewById(R.id.rv_role);
        GridLayoutManager managers = new GridLayoutManager(this,4);
        managers.setOrientation(GridLayoutManager.VERTICAL);
        rvRole.setLayoutManager(managers);
        orderRoleAdapter = new OrderRoleAdapter(roleList,this);
        rvRole.setAdapter(orderRoleAdapter);
        // The first load requests page 1 with the first tab's empty status.
        queryUserOrderList("","",status,""+pageNo,""+pageSize);

        orderRoleAdapter.setOnItemClickListener(new OrderRoleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                orderRoleAdapter.setSelectedIndex(position);
                // A tab change restarts from page 1 so that setUserOrderInfoList replaces the list
                // instead of appending to it. For example, after two loaded pages (pageNo is 3),
                // tapping the third tab requests page 1 with status "200".
                pageNo = 1;
                switch (position){
                    case 0:
                        status = "";
                        queryUserOrderList("","",status,""+String.valueOf(pageNo),""+String.valueOf(pageSize));
                        break;
                    case 1:
                        status = "1,100";
                        queryUserOrderList("","",status,""+String.valueOf(pageNo),""+String.valueOf(pageSize));
                        break;
                    case 2:
                        status = "200";
                        queryUserOrderList("","",status,""+String.valueOf(pageNo),""+String.valueOf(pageSize));
                        break;
                    case 3:
                        status = "99";
                        queryUserOrderList("","",status,""+String.valueOf(pageNo),""+String.valueOf(pageSize));
                        break;
                }


            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes at once, and the list then reloads from page 1 with
                // the current filter.
                mRefreshLayout.finishRefresh();
                pageNo = 1;
                queryUserOrderList("","",status,""+String.valueOf(pageNo),""+String.valueOf(pageSize));
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Requests the page held in pageNo without advancing it here. The increment
                // happens in setUserOrderInfoList, so if the last request returned nothing, the
                // same page is asked for again.
                mRefreshLayout.finishLoadmore();
                queryUserOrderList("","",status,""+String.valueOf(pageNo),""+String.valueOf(pageSize));
            }
        });

        myOrderListAdapter.setOnItemClickListener(new MyOrderListAdapter.onItemClickListener() {
            @Override
            public void onClick(View view, String orderStatus, String orderId, int pos) {

                updatePos = pos;
                // Status "1" opens a cancel confirmation, "2" or "3" opens the refund dialog, and
                // any other status does nothing.
                if(orderStatus.equals("1")){
                    final SelfDialog toastDialog = new SelfDialog(MyOrdersActivity.this);
                    toastDialog.setTitle("提示");
                    toastDialog.setMessage("是否取消订单?");
                    toastDialog.setYesOnclickListener("取消订单", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            toastDialog.dismiss();
                            presenter.cancelOrder(orderId);
                        }
                    });
                    toastDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {

                        @Override
                        public void onNoClick() {
                            toastDialog.dismiss();
                        }
                    });
                    toastDialog.show();
                }else if(orderStatus.equals("2")||orderStatus.equals("3")){

                    // RefundDialog gets the order id and passes it back with the entered reason
                    // and content in onYesClick, which sends all three to the presenter.
                    final RefundDialog refundDialog = new RefundDialog(MyOrdersActivity.this,orderId);

                    refundDialog.setYesOnclickListener(new RefundDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick(String orderId, String reason, String content) {
                            presenter.applyForRefund(orderId, reason, content);
                            refundDialog.dismiss();
                        }
                    });
                    refundDialog.setNoOnclickListener(new RefundDialog.onNoOnclickListener() {

                        @Override
                        public void onNoClick() {
                            refundDialog.dismiss();
                        }
                    });
                    refundDialog.show();
                }

            }
        });

        myOrderListAdapter.setOnConfirmListener(new MyOrderListAdapter.onConfirmOrderListener() {



            @Override
            public void onClick(View view, String orderStatus, String orderId, int pos) {
                // Uses the same updatePos handoff as the cancel and refund actions. confirmZyOrder
                // later updates the row stored here.
                updatePos = pos;
                final SelfDialog toastDialog = new SelfDialog(MyOrdersActivity.this);
                toastDialog.setTitle("提示");
                toastDialog.setMessage("是否确认订单？");
                toastDialog.setYesOnclickListener("确认订单", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        toastDialog.dismiss();
                        presenter.userConfirm(orderId);
                    }
                });
                toastDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {

                    @Override
                    public void onNoClick() {
                        toastDialog.dismiss();
                    }
                });
                toastDialog.show();
            }

        });



    }

    /**
     * Forwards to the presenter. Every caller passes an empty title and end time, puts the status
     * filter in the third parameter, and sends page values as strings.
     */
    private void queryUserOrderList(String itemTitle,String occurTimeEnd,String relationId,String pageNo,String pageSize){
        presenter.getUserOrderList(itemTitle,occurTimeEnd,relationId,pageNo,pageSize);
    }

    @Override
    public MyOrdersModel createModel() {
        return new MyOrdersModel();
    }

    @Override
    public MyOrdersPresenter createPresenter() {
        return new MyOrdersPresenter();
    }

    @Override
    public MyOrdersView createView() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        new ToastViews(this, R.layout.toast_center_horizontal, msg).show();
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
        // Shows the login-required message from ResponseCode and opens LoginActivity. This
        // activity is not finished, so it stays underneath.
        new ToastViews(mContext, R.layout.toast_center_horizontal, ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage()).show();
        //跳转登录页面
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void setUserOrderInfoList(int pageNo, int pageSize, int total, List<CommissionOrder> orderInfos) {
        // The page number in the response, not the field, decides whether to replace or append.
        // Only the field is advanced.
        dissMissProgress();

        // A non-empty page 1 replaces the adapter data and later pages append; either way the
        // field pageNo moves to the next page. An empty page 1 shows the no-data layout and clears
        // the adapter. An empty later page leaves the list and pageNo as they were.
        if(orderInfos!=null&&orderInfos.size()>0){
            layNodata.setVisibility(View.GONE);
            layList.setVisibility(View.VISIBLE);
            if(pageNo==1){
                myOrderListAdapter.setData(orderInfos);
            }else{
                myOrderListAdapter.addData(orderInfos);
            }
            this.pageNo ++;
        }else{
            if(pageNo==1){
                layNodata.setVisibility(View.VISIBLE);
                layList.setVisibility(View.GONE);
                myOrderListAdapter.setData(orderInfos);
            }
        }
    }

    @Override
    public void cancelSuccess() {
        showToast("取消订单成功");
        // The adapter updates the row at updatePos in place rather than reloading the whole list.
        myOrderListAdapter.updateItem(updatePos);
    }

    @Override
    public void applyRefundSuccess() {
        showToast("已申请退款");
        myOrderListAdapter.updateRefundItem(updatePos);
    }

    @Override
    public void confirmZyOrder() {
        showToast("确认收货成功");
        myOrderListAdapter.updateConfirm(updatePos);
    }
}
