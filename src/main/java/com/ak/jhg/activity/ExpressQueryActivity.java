/*
 * Looks up shipment tracking for an order number entered by the user. On creation the presenter is
 * asked for the courier list, which arrives through setExpressList and feeds a wheel popup.
 * Confirming a courier stores its key in expressValue and posts its name on EventBus, where this
 * activity's own subscriber shows it in txtExpress. The query button sends the order number and
 * stored key to the presenter, and the tracking entries come back through setData into the list
 * adapter.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.ExpressDetaillAdapter;
import com.ak.jhg.adapter.ExpressWheelAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.ExpressData;
import com.ak.jhg.entity.ExpressEntity;
import com.ak.jhg.model.ExpressQueryModel;
import com.ak.jhg.presenter.ExpressQueryPresenter;
import com.ak.jhg.utils.MessageEvent;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.view.ExpressQueryView;
import com.ak.jhg.widget.ToastViews;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:快递查询
 */
public class ExpressQueryActivity extends BaseMvpActivity<ExpressQueryModel, ExpressQueryView, ExpressQueryPresenter> implements ExpressQueryView {

    private RelativeLayout layClose;
    private TextView txtTitle;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private ExpressDetaillAdapter expressDetaillAdapter;
    private List<ExpressData.Detail> list = new ArrayList<>();
    private TextView txtExpress; //快递公司名称
    /**
     * Starts empty and is replaced whole by setExpressList; a popup opened before the list arrives
     * shows no couriers.
     */
    private List<ExpressEntity> expressEntitieslist = new ArrayList<>();
    private PopupWindow popupWindow;
    private LinearLayout layExpress;
    private WindowManager.LayoutParams params;
    /**
     * Name of the chosen courier, posted as the event text; it stays null until a courier is
     * picked.
     */
    private String value;
    /**
     * Courier key sent with each query; it stays empty if the user never confirms a courier.
     */
    private String expressValue = ""; //快递公司key值
    private Button btnQuery;
    private EditText editOrderNo;
    private TextView txtExpressName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_query);
        StatusBarUtil.setImmersiveStatusBar(this,true);

        // 初始化快递公司
        presenter.getExpressList();
        layClose = (RelativeLayout) findViewById(R.id.lay_close);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("快递查询");
        recyclerView = (RecyclerView) findViewById(R.id.rv_express);
        txtExpress = (TextView) findViewById(R.id.txt_express);
        layExpress = (LinearLayout) findViewById(R.id.lay_express);
        btnQuery = (Button) findViewById(R.id.btn_query);
        editOrderNo = (EditText) findViewById(R.id.edit_order_no);
        txtExpressName = (TextView) findViewById(R.id.txt_express_name);

        // Registration must happen before the popup's confirm can post, or the courier name would
        // not reach txtExpress.
        EventBus.getDefault().register(this);

        gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        expressDetaillAdapter = new ExpressDetaillAdapter(this, list);
        recyclerView.setAdapter(expressDetaillAdapter);

        layClose.setOnClickListener(new View.OnClickListener() { //关闭
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layExpress.setOnClickListener(new View.OnClickListener() { //点击选择物流公司
            @Override
            public void onClick(View view) {
                showExpressList();
            }
        });
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String orderNo = editOrderNo.getText().toString().trim();
                // Only an empty order number blocks the query; a missing courier does not.
                if ("".equals(orderNo)) {
                    Snackbar.make(view, "请输入订单号", Snackbar.LENGTH_LONG).show();
                    return;
                }
                presenter.queryExpress(orderNo, expressValue);
            }
        });

    }

    @Override
    public ExpressQueryModel createModel() {
        return new ExpressQueryModel();
    }

    @Override
    public ExpressQueryPresenter createPresenter() {
        return new ExpressQueryPresenter();
    }

    @Override
    public void showToast(String msg) {
        new ToastViews(ExpressQueryActivity.this, R.layout.toast_center_horizontal, msg).show();
    }

    @Override
    public ExpressQueryView createView() {
        return this;
    }

    @Override
    public void setExpressList(List<ExpressEntity> expressEntitieslist) {
        // A null list is ignored and the previous list kept.
        if (expressEntitieslist != null)
            this.expressEntitieslist = expressEntitieslist;
    }

    @Override
    public void setData(List<ExpressData.Detail> mlist, String company) {
        if (mlist != null) {
            // Collections.reverse reorders the presenter's list in place before display, so
            // entries A, B, C are shown as C, B, A.
            Collections.reverse(mlist);
            expressDetaillAdapter.updateData(mlist);
            txtExpressName.setText(company);
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void dissMissProgress() {
    }

    @Override
    public void needLogin() {
        new ToastViews(mContext, R.layout.toast_center_horizontal, ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage()).show();
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 功能描述: 选择快递公司弹窗
     */
    private void showExpressList() {
        // 设置布局文件
        View popupWindowView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_wheel, null, false);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        // 让popupView获取焦点
        popupWindow.setFocusable(true);
        // 设置弹出框可触摸
        popupWindow.setTouchable(true);
        // 设置透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置背景色透明度
        params = getWindow().getAttributes();
        // Dims the activity to 40% opacity behind the popup; the dismiss listener restores full
        // opacity and clears the dim flag.
        params.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        Button btnCancel = (Button) popupWindowView.findViewById(R.id.btn_cancel);
        Button btnCommit = (Button) popupWindowView.findViewById(R.id.btn_commit);
        WheelView wheelView = (WheelView) popupWindowView.findViewById(R.id.wheelView);
        wheelView.setTextColorCenter(getResources().getColor(R.color.colorPurple));
        // The wheel is bound to the list object current at opening; a later setExpressList does
        // not change an open popup.
        wheelView.setAdapter(new ExpressWheelAdapter(expressEntitieslist));

        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
             @Override
             public void onItemSelected(int index) {
                 // Key and name are recorded when the wheel reports a selection change. Commit
                 // also records the item currently shown.
                 String key = expressEntitieslist.get(index).getKey();
                 expressValue = key;
                 value = expressEntitieslist.get(index).getValue();
                 wheelView.setCurrentItem(index);
             }
         });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event goes to this activity's own subscriber, which writes the company name
                // into txtExpress. The key is stored in expressValue.
                int index = wheelView.getCurrentItem();
                // The bounds check keeps an empty list from throwing; in that case the previous
                // key and name are kept.
                if (index >= 0 && index < expressEntitieslist.size()) {
                    expressValue = expressEntitieslist.get(index).getKey();
                    value = expressEntitieslist.get(index).getValue();
                }
                MessageEvent messageEvent = new MessageEvent(value);
                EventBus.getDefault().post(messageEvent);
                popupWindow.dismiss();
            }
        });
        //popupWindow消失的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });

        // Shown at the bottom of the screen, using layExpress only to reach the activity's window.
        popupWindow.showAtLocation(layExpress, Gravity.BOTTOM, 0, 0);


    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) //在ui线程执行
    public void Event(MessageEvent event) {
        txtExpress.setText(event.getMessage());
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps the popup window from outliving the activity, and also triggers
        // the listener that restores the window's opacity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        // The isRegistered check makes the unregister safe to run even if registration never
        // happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
