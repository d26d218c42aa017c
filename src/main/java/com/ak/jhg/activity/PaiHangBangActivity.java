/*
 * A screen that shows the activity_paihangbang layout with an immersive status bar. Its only wired
 * control is lay_close, which finishes the activity. The model and presenter are created through
 * the base class's factory methods, but onCreate issues no request. The view methods route toasts,
 * the progress dialog and the login redirect through the base class and LoginActivity.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.model.PaiHangBangModel;
import com.ak.jhg.presenter.PaiHangBangPresenter;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.view.PaiHangBangView;
import com.ak.jhg.widget.ToastViews;

public class PaiHangBangActivity extends BaseMvpActivity<PaiHangBangModel, PaiHangBangView, PaiHangBangPresenter> implements PaiHangBangView, View.OnClickListener {

    private RelativeLayout layClose;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paihangbang);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        layClose=findViewById(R.id.lay_close);

        layClose.setOnClickListener(this);
    }

    @Override
    public PaiHangBangModel createModel() {
        return new PaiHangBangModel();
    }

    @Override
    public PaiHangBangPresenter createPresenter() {
        return new PaiHangBangPresenter();
    }

    @Override
    public void showToast(String msg) {
        // Uses mContext from the base class rather than this, unlike the other screens here.
        new ToastViews(mContext,R.layout.toast_center_horizontal,msg).show();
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
    public PaiHangBangView createView() {
        return this;
    }

    @Override
    public void needLogin() {
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        // The login screen is started on top, and this activity is not finished.
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lay_close:
                finish();
                break;
        }
    }
}
