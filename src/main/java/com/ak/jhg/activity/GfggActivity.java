/*
 * Shows the activity_gfgg layout and nothing else; createModel, createPresenter and createView all
 * return null, so the base class receives no model, presenter or view from this screen. The toast,
 * progress and login methods work the same way as on the other screens.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.model.GfggModel;
import com.ak.jhg.presenter.GfggPresenter;
import com.ak.jhg.view.GfggView;
import com.ak.jhg.widget.ToastViews;

public class GfggActivity extends BaseMvpActivity<GfggModel, GfggView, GfggPresenter> implements GfggView {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfgg);

    }


    @Override
    public GfggModel createModel() {
        return null;
    }

    @Override
    public GfggPresenter createPresenter() {
        return null;
    }

    @Override
    public GfggView createView() {
        return null;
    }

    @Override
    public void showToast(String msg) {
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
    public void needLogin() {
        // Shows the login-required message and then opens LoginActivity on top of this screen,
        // leaving it in the back stack.
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

}
