/*
 * Shows two text tabs above one vertical RecyclerView that share a single RwAdapter. Tapping a tab
 * passes that tab's list to the adapter and colors the chosen tab purple and the other black. As a
 * BaseMvpActivity, it supplies a new RwModel, itself as the RwView and a new RwPresenter.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.RwAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.model.RwModel;
import com.ak.jhg.presenter.RwPresenter;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.view.RwView;
import com.ak.jhg.widget.ToastViews;

import java.util.ArrayList;
import java.util.List;

public class RwActivity
        extends BaseMvpActivity<RwModel, RwView, RwPresenter>
        implements RwView {

    private TextView rwDay;
    private TextView rwMain;
    private RecyclerView signRv;
    /**
     * Backing list for the day tab; the adapter is built around it, so it is the list shown first.
     */
    private List<String> rwDayList = new ArrayList<>();
    /**
     * Backing list for the main tab; it reaches the adapter only through updateData when that tab
     * is tapped.
     */
    private List<String> rwMainList = new ArrayList<>();
    private RwAdapter rwAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rw);
        // Tints the status bar with the purple brand color to match the selected-tab text color.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPurple));

        rwDay = (TextView) findViewById(R.id.rw_day);
        rwMain = (TextView) findViewById(R.id.rw_main);
        signRv = (RecyclerView) findViewById(R.id.sign_rv);
        // Vertical orientation and not reversed, so the first item sits at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        signRv.setLayoutManager(layoutManager);
        rwAdapter = new RwAdapter(RwActivity.this,rwDayList);
        signRv.setAdapter(rwAdapter);

        rwDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is reused rather than rebuilt, so switching tabs only swaps its data
                // and keeps the RecyclerView setup.
                rwAdapter.updateData(rwDayList);
                // The two color calls must always be set as a pair so exactly one tab looks
                // selected.
                rwDay.setTextColor(getResources().getColor(R.color.colorTxtPurple));
                rwMain.setTextColor(getResources().getColor(R.color.colorTxtBlack));
            }
        });

        rwMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rwAdapter.updateData(rwMainList);
                rwDay.setTextColor(getResources().getColor(R.color.colorTxtBlack));
                rwMain.setTextColor(getResources().getColor(R.color.colorTxtPurple));
            }
        });

    }

    @Override
    public void showToast(String s) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void dissMissProgress() {

    }

    @Override
    public RwModel createModel() {
        return new RwModel();
    }

    @Override
    public RwView createView() {
        // The activity itself implements RwView, so it is returned as the view the presenter talks
        // to.
        return this;
    }

    @Override
    public RwPresenter createPresenter() {
        return new RwPresenter();
    }

    @Override
    public void needLogin() {
        // Shows the shared need-login message, then opens LoginActivity; this screen is not
        // finished, so back returns here.
        new ToastViews(mContext, R.layout.toast_center_horizontal, ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage()).show();
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }
}
