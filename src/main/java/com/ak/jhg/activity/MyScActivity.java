/*
 * Shows the user's marked goods as a paged, single-column list with pull-to-refresh and load-more,
 * and lets them delete several at once. Pages are requested through the presenter with the stored
 * token, and results come back through setData, which also advances the page counter. An edit mode
 * shared through isShowEdit changes item clicks from opening details to toggling selection, and
 * shows a select-all box and a delete button. Delete asks for confirmation, joins the selected ids
 * into one string for the presenter and leaves edit mode; notifyList later reloads from the first
 * page.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.ScProductAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.MarkedGoodsPo;
import com.ak.jhg.model.MyScModel;
import com.ak.jhg.presenter.MyScPresenter;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.view.MyScView;
import com.ak.jhg.widget.SelfDialog;
import com.ak.jhg.widget.ToastViews;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyScActivity extends BaseMvpActivity<MyScModel, MyScView, MyScPresenter> implements MyScView, View.OnClickListener {

    private String token;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout layRight;
    private TextView txtRight;
    private RelativeLayout layClose;
    private RelativeLayout layEdit;
    private RecyclerView mRecyclerView;
    /**
     * Edit-mode flag read by the item click listener and the lay_right handler; the confirm-delete
     * handler also clears it.
     */
    private boolean isShowEdit=false;
    private RelativeLayout layBox;
    private CheckBox checkbox;
    private Button btnDelete;
    private ScProductAdapter scProductAdapter;
    /**
     * Next page to request. It starts at 1, pull-to-refresh resets it to 1, and only setData
     * advances it, after a non-empty page arrives.
     */
    private Integer pageNo=1;
    private Integer pageSize=20;
    /**
     * Backing list handed to the adapter when it is built; later pages reach the adapter through
     * setData and addData.
     */
    private List<MarkedGoodsPo> list=new ArrayList<>();
    private RelativeLayout layList;
    private RelativeLayout layNodata;
    private SelfDialog selfDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sc);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Read once here and reused for every list and delete request this screen makes.
        token= (String) SharedPreferencesUtil.getData("token","");
        refreshLayout=findViewById(R.id.refreshLayout);
        layRight=findViewById(R.id.lay_right);
        txtRight=findViewById(R.id.txt_right);
        layClose=findViewById(R.id.lay_close);
        layEdit=findViewById(R.id.lay_edit);
        refreshLayout=findViewById(R.id.refreshLayout);
        mRecyclerView=findViewById(R.id.rv);
        layBox=findViewById(R.id.layBox);
        checkbox=findViewById(R.id.checkbox);
        btnDelete=findViewById(R.id.btn_delete);
        layList=findViewById(R.id.lay_list);
        layNodata=findViewById(R.id.lay_nodata);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);

        //设置布局管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1 ,LinearLayoutManager.VERTICAL, false));
        //初始化适配器
        scProductAdapter = new ScProductAdapter(list, this);
        //设置适配器
        mRecyclerView.setAdapter(scProductAdapter);

        // First page request; its result arrives through setData while pageNo is still 1, so it
        // replaces the adapter contents.
        presenter.getMarkedGoodsList(pageNo,pageSize,token);

        scProductAdapter.setOnItemClickListener( new ScProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Outside edit mode a click opens the item; inside it the same click only toggles
                // that row's selection.
                if (isShowEdit) {
                    scProductAdapter.updateIsChecked(position);
                } else {
                    scProductAdapter.toDetail(position);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting before the request makes setData replace the list instead of appending
                // to it.
                pageNo=1;
                presenter.getMarkedGoodsList(pageNo,pageSize,token);
                // The refresh indicator is closed as soon as the request is issued, not when its
                // data arrives.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // Uses pageNo exactly as setData left it, so after an empty page the same page
                // number is requested again.
                presenter.getMarkedGoodsList(pageNo,pageSize,token);
                refreshlayout.finishLoadmore();
            }
        });

        txtRight.setText("编辑");
        layEdit.setOnClickListener(this);
        layRight.setOnClickListener(this);
        layBox.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        layClose.setOnClickListener(this);
    }

    @Override
    public MyScModel createModel() {
        return new MyScModel();
    }

    @Override
    public MyScPresenter createPresenter() {
        return new MyScPresenter();
    }

    @Override
    public void showToast(String msg) {
        new ToastViews(this,R.layout.toast_center_horizontal,msg).show();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_right:
                if (isShowEdit) {
                    isShowEdit=false;
                    txtRight.setText("编辑");
                    layEdit.setVisibility(View.GONE);
                    scProductAdapter.setDelete(false);
                    // Leaving edit mode clears every selection through reset(0).
                    scProductAdapter.reset(0);
                } else {
                    isShowEdit=true;
                    txtRight.setText("完成");
                    scProductAdapter.setDelete(true);
                    layEdit.setVisibility(View.VISIBLE);
                    // Entering edit mode starts with nothing selected and the select-all box
                    // unchecked, so the box and the adapter agree.
                    scProductAdapter.reset(0);
                    checkbox.setChecked(false);
                    scProductAdapter.getDeleteCommodityIds();
                }
                break;
            case R.id.lay_close:
                finish();
                break;
            case R.id.layBox:
                // Select-all toggle: reset(1) when the box becomes checked, reset(0) when it is
                // cleared, so the adapter's selection follows the box.
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                    scProductAdapter.reset(0);
                } else {
                    checkbox.setChecked(true);
                    scProductAdapter.reset(1);
                }
                break;
            case R.id.btn_delete: {
                final Map<Integer, String> map = scProductAdapter.getDeleteCommodityIds();
                // With nothing selected only a toast is shown and no dialog opens.
                if (map.size() == 0) {
                    showToast("请至少一个选择需要删除的藏品");
                } else {
                    selfDialog = new SelfDialog(MyScActivity.this);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("确定要删除所选收藏吗?");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            List<String> idList = new ArrayList<>();
                            // Only the map values, the ids, are sent; they are taken in the map's
                            // iteration order.
                            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                                idList.add(entry.getValue());
                            }

                            // Comma-joins the ids without a trailing separator, e.g. ids "a", "b",
                            // "c" give "a,b,c" and a single id "a" stays "a".
                            String deleteIds = "";
                            for (int i = 0; i < idList.size(); i++) {
                                if (i == 0) {
                                    deleteIds = idList.get(i);
                                } else {
                                    deleteIds = deleteIds + "," + idList.get(i);
                                }
                            }

                            // The list is not reloaded here; notifyList does that once the
                            // presenter reports back.
                            presenter.deleteMarkedProduct(deleteIds, token);
                            scProductAdapter.reset(0);

                            // Leaves edit mode as the lay_right handler does, but without touching
                            // the select-all box, which is cleared the next time edit mode is
                            // entered.
                            isShowEdit = false;
                            txtRight.setText("编辑");
                            layEdit.setVisibility(View.GONE);
                            scProductAdapter.setDelete(false);
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                }
            }break;
        }
    }

    @Override
    public MyScView createView() {
        return this;
    }

    @Override
    public void needLogin() {
        // Shows the shared need-login message and opens LoginActivity; this screen stays on the
        // back stack underneath it.
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void notifyList() {
        // autoRefresh fires the refresh listener above, so pageNo returns to 1 and the first page
        // is fetched again.
        dissMissProgress();
        refreshLayout.autoRefresh();
    }

    @Override
    public void setData(List<MarkedGoodsPo> list) {
        // Example: page 1 returns 20 items, which replace the adapter contents, and pageNo becomes
        // 2; page 2 returns 5 items, which are appended, and pageNo becomes 3.
        if (list != null && list.size() > 0) {
            layNodata.setVisibility(View.GONE);
            layList.setVisibility(View.VISIBLE);
            if (pageNo == 1) {
                scProductAdapter.setData(list);
            } else {
                scProductAdapter.addData(list);
            }
            pageNo = pageNo + 1;
        } else {
            // An empty first page shows the no-data view and clears the adapter. An empty later
            // page changes nothing, and pageNo keeps its value.
            if (pageNo == 1) {
                layNodata.setVisibility(View.VISIBLE);
                layList.setVisibility(View.GONE);
                scProductAdapter.setData(list);
            }
        }
    }
}
