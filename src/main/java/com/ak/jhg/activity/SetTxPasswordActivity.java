/*
 * Shows a screen titled for setting the withdrawal password, with a close button as its only wired
 * control. The activity is its own click listener and hands itself to BaseMvpActivity as the
 * SetTxPasswordView, next to a new model and presenter.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.model.SetTxPasswordModel;
import com.ak.jhg.presenter.SetTxPasswordPresenter;
import com.ak.jhg.view.SetTxPasswordView;
import com.ak.jhg.widget.ToastViews;

/**
 * 设置提现密码
 * */
public class SetTxPasswordActivity
        extends BaseMvpActivity<SetTxPasswordModel, SetTxPasswordView, SetTxPasswordPresenter>
        implements SetTxPasswordView, View.OnClickListener {

    private RelativeLayout layClose;
    private TextView txtTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_tx_password);

        layClose = (RelativeLayout) findViewById(R.id.lay_close);
        txtTitle = (TextView) findViewById(R.id.txt_title);

        // The title is set in code, so the shared title bar layout can be reused across screens.
        txtTitle.setText("设置提现密码");

        // The activity itself is the listener, so onClick below must branch on the view id.
        layClose.setOnClickListener(this);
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
    public SetTxPasswordModel createModel() {
        return new SetTxPasswordModel();
    }

    @Override
    public SetTxPasswordView createView() {
        return this;
    }

    @Override
    public SetTxPasswordPresenter createPresenter() {
        return new SetTxPasswordPresenter();
    }

    @Override
    public void needLogin() {
        // Shows the need-login message as a toast, then opens LoginActivity without finishing this
        // screen.
        new ToastViews(mContext, R.layout.toast_center_horizontal, ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage()).show();
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only lay_close is handled; clicks from any other view that gets this listener fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.lay_close:
                finish();
                break;
        }
    }
}
