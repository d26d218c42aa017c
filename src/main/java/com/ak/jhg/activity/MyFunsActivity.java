/*
 * Lists the signed-in user's fans, split into direct fans (directly 0) and indirect fans (directly
 * 1). The list uses one of two sort keys, can be filtered by the search text, and pages through
 * pull-to-refresh and load-more. The user record stored as JSON under "userInfo" gives the
 * referrer nickname and decides the tabs: the indirect tab is shown, and both lists requested at
 * start, only when esYunyingshang is 2. onClick changes the shared fields pageNo, sort, directly
 * and isDirect and calls autoRefresh; the refresh and load-more listeners read those fields to
 * build the getMyFuns request. Results come back through setDiiectFuns and setUnDirectfuns.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.MyFunsAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.FunsResult;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.model.MyFunsModel;
import com.ak.jhg.presenter.MyFunsPresenter;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.view.MyFunsView;
import com.ak.jhg.widget.ToastViews;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyFunsActivity extends BaseMvpActivity<MyFunsModel, MyFunsView, MyFunsPresenter> implements MyFunsView, View.OnClickListener {

    private RelativeLayout layClose;

    private ImageView imgClear;
    private EditText editFunsSearch;
    private TextView txtSearch;
    private ImageView img1;
    private TextView txt1;
    private RelativeLayout lay1;
    private ImageView img2;
    private TextView txt2;
    private RelativeLayout lay2;

    private TextView txtInviter;
    private TextView btnFunsUndirect;
    private TextView btnFunsDirect;

    private List<FunsResult> list = new ArrayList<>();
    private RecyclerView rv;
    private MyFunsAdapter myFunsAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Next page to request; it is reset to 1 by refresh and restart and moves on by one after each
     * non-empty page in the result callbacks.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 20;

    /**
     * Sort key passed to getMyFuns: 0 when the lay1 header is selected, 1 for lay2.
     */
    private Integer sort = 0;
    /**
     * Which tab is highlighted; setUnDirectfuns changes the list only while this is false.
     */
    private boolean isDirect = true;
    /**
     * Tab value the refresh and load-more listeners pass to getMyFuns: 0 for direct fans, 1 for
     * indirect.
     */
    private Integer directly = 0;


    /**
     * View.setBackground, used here and in the tab helpers, requires API 16 (JELLY_BEAN).
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_funs);
        StatusBarUtil.setStatusBarColor(MyFunsActivity.this, getResources().getColor(R.color.colorPurple));
        // This is an empty string when no user record is stored. The block below is then skipped,
        // leaving the referrer label, the tab highlight and the first request untouched.
        String userInfoJson = (String) SharedPreferencesUtil.getData("userInfo", "");

        layClose = findViewById(R.id.lay_close);
        imgClear = findViewById(R.id.img_clear);
        editFunsSearch = findViewById(R.id.edit_funs_search);
        txtSearch = findViewById(R.id.txt_search);

        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        lay1 = findViewById(R.id.lay1);
        lay2 = findViewById(R.id.lay2);
        txtInviter = findViewById(R.id.txt_inviter);
        btnFunsUndirect = findViewById(R.id.btn_funs_undirect);
        btnFunsDirect = findViewById(R.id.btn_funs_direct);

        layClose.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        txtSearch.setOnClickListener(this);

        img1.setBackgroundResource(R.mipmap.icon_purple_down);
        txt1.setTextColor(getResources().getColor(R.color.colorTxtPurple));

        rv = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);

        if (!TextUtils.isEmpty(userInfoJson)) {
            UserInfo userInfo = GsonUtils.fromJson(userInfoJson, UserInfo.class);
            if (userInfo.getRefereeUserInfo() != null) {
                txtInviter.setText("我的推荐人:" + userInfo.getRefereeUserInfo().getNickname());
            } else {
                txtInviter.setText("我的推荐人:--");
            }

            isDirect = true;
            btnFunsDirect.setBackground(getResources().getDrawable(R.drawable.txt_pressed));
            // This user type gets the indirect tab, and both lists are requested for page 1 so
            // that both tab counts can be filled from the responses. Other users see only the
            // direct tab and its request.
            if (userInfo.getEsYunyingshang() == 2) {  //运营商
                btnFunsUndirect.setVisibility(View.VISIBLE);
                presenter.getMyFuns(0, sort, "", pageNo, pageSize);
                presenter.getMyFuns(1, sort, "", pageNo, pageSize);
            } else {
                btnFunsUndirect.setVisibility(View.GONE);
                presenter.getMyFuns(0, sort, "", pageNo, pageSize);
            }

            if (isDirect) {
                setDirectClick();
            } else {
                setUnDirectClick();
            }

        }
        rv.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false));
        myFunsAdapter = new MyFunsAdapter(list, this);
        rv.setAdapter(myFunsAdapter);

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Uses the pageNo left by the last non-empty response and the trimmed search text;
                // finishLoadmore ends the animation at once instead of waiting for the data.
                presenter.getMyFuns(directly, sort, editFunsSearch.getText().toString().trim(), pageNo, pageSize);
                refreshLayout.finishLoadmore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting again at page 1 makes the result callbacks replace the adapter
                // contents. autoRefresh in onClick also ends up here, so each tab, sort or search
                // change reloads page 1 with the current directly, sort and search text.
                pageNo = 1;
                presenter.getMyFuns(directly, sort, editFunsSearch.getText().toString().trim(), pageNo, pageSize);
                refreshLayout.finishRefresh();
            }
        });

        btnFunsDirect.setOnClickListener(this);
        btnFunsUndirect.setOnClickListener(this);
        lay1.setOnClickListener(this);
        lay2.setOnClickListener(this);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setDirectClick() {
        isDirect = true;
        btnFunsDirect.setBackground(getResources().getDrawable(R.drawable.txt_pressed));
        btnFunsUndirect.setBackground(getResources().getDrawable(R.drawable.txt_unpressed));
        btnFunsDirect.setTextColor(getResources().getColor(R.color.colorPurple));
        btnFunsUndirect.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setUnDirectClick() {
        isDirect = false;
        btnFunsDirect.setBackground(getResources().getDrawable(R.drawable.txt_unpressed));
        btnFunsUndirect.setBackground(getResources().getDrawable(R.drawable.txt_pressed));
        btnFunsDirect.setTextColor(getResources().getColor(R.color.colorWhite));
        btnFunsUndirect.setTextColor(getResources().getColor(R.color.colorPurple));
    }

    @Override
    public MyFunsModel createModel() {
        return new MyFunsModel();
    }

    @Override
    public MyFunsPresenter createPresenter() {
        return new MyFunsPresenter();
    }

    @Override
    public MyFunsView createView() {
        return this;
    }

    @Override
    public void showToast(String str) {
        new ToastViews(mContext, R.layout.toast_center_horizontal, str).show();
    }

    @Override
    public void showProgress() {
        MyFunsActivity.this.showProgressDialog();
    }

    @Override
    public void dissMissProgress() {
        MyFunsActivity.this.dismissProgressDialog();
    }

    @Override
    public void needLogin() {
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Replaces the list on page 1 and appends on later pages, whichever tab is selected. The
     * direct button's total changes only while the search box is empty, so a filtered query keeps
     * the unfiltered count; for example, an empty search with size 35 reads 直属粉丝35人.
     */
    @Override
    public void setDiiectFuns(List<FunsResult> list,Integer size) {
        if (pageNo == 1) {
            myFunsAdapter.setData(list);
        } else {
            myFunsAdapter.addData(list);
        }
        if (list != null && list.size() > 0) {
            pageNo++;
        }
        if(editFunsSearch.getText().toString().trim().equals("")){
            btnFunsDirect.setText("直属粉丝"+size+"人");
        }
    }

    @Override
    public void setUnDirectfuns(List<FunsResult> list,Integer size) {
        // Indirect results change the list only while the indirect tab is selected; the count
        // label below is still updated from any response that arrives while the search box is
        // empty.
        if (!isDirect) {
            if (pageNo == 1) {
                myFunsAdapter.setData(list);
            } else {
                myFunsAdapter.addData(list);
            }
            if (list != null && list.size() > 0) {
                pageNo++;
            }
        }
        if(editFunsSearch.getText().toString().trim().equals("")){
            btnFunsUndirect.setText("间接粉丝数"+size+"人");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_close:
                finish();
                break;
            // Clears only the search box; the list keeps its results until the next refresh.
            case R.id.img_clear:
                editFunsSearch.setText("");
                break;
            case R.id.txt_search: //按条件查询
                // autoRefresh runs the refresh listener, which reads the search text and requests
                // page 1.
                refreshLayout.autoRefresh();
                break;
            case R.id.lay1:
                img2.setBackgroundResource(R.mipmap.icon_gray_down);
                pageNo = 1;
                txt1.setTextColor(getResources().getColor(R.color.colorTxtPurple));
                txt2.setTextColor(getResources().getColor(R.color.color_333333));
                img1.setBackgroundResource(R.mipmap.icon_purple_down);
                sort = 0;
                refreshLayout.autoRefresh();
                break;
            case R.id.lay2:
                pageNo = 1;
                img1.setBackgroundResource(R.mipmap.icon_gray_down);
                txt1.setTextColor(getResources().getColor(R.color.color_333333));
                txt2.setTextColor(getResources().getColor(R.color.colorTxtPurple));
                img2.setBackgroundResource(R.mipmap.icon_purple_down);
                sort = 1;
                refreshLayout.autoRefresh();
                break;
            case R.id.btn_funs_direct:   //我的直属粉丝
                setDirectClick();
                // Set before autoRefresh so the refresh listener reads the new tab value.
                directly = 0;
                refreshLayout.autoRefresh();
                break;
            case R.id.btn_funs_undirect:  //我的间接粉丝
                setUnDirectClick();
                directly = 1;
                refreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Coming back to the screen resets to page 1 and clears the search. If a user record is
     * stored, it is read again, the view returns to the direct tab and the start-up requests are
     * repeated. The sort choice and its header highlight are kept.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        String userInfoJson = (String) SharedPreferencesUtil.getData("userInfo", "");
        pageNo = 1;
        // Cleared before the requests below so the result callbacks see an empty search and update
        // the tab counts.
        editFunsSearch.setText("");
        if (!TextUtils.isEmpty(userInfoJson)) {
            UserInfo userInfo = GsonUtils.fromJson(userInfoJson, UserInfo.class);
            if (userInfo.getRefereeUserInfo() != null) {
                txtInviter.setText("我的推荐人:" + userInfo.getRefereeUserInfo().getNickname());
            } else {
                txtInviter.setText("我的推荐人:--");
            }
            isDirect = true;
            directly = 0;
            btnFunsDirect.setBackground(getResources().getDrawable(R.drawable.txt_pressed));
            if (userInfo.getEsYunyingshang() == 2) {  //运营商
                btnFunsUndirect.setVisibility(View.VISIBLE);
                presenter.getMyFuns(0, sort, "", pageNo, pageSize);
                presenter.getMyFuns(1, sort, "", pageNo, pageSize);
            } else {
                btnFunsUndirect.setVisibility(View.GONE);
                presenter.getMyFuns(0, sort, "", pageNo, pageSize);
            }

            if (isDirect) {
                setDirectClick();
            } else {
                setUnDirectClick();
            }
        }
    }
}
