/*
 * Collects a name and ID card number for real-name verification and passes them to SmPresenter. A
 * click on the verify button checks the input before anything is sent. When notified through
 * notifyView, the screen clears both fields and shows a success toast.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.model.SmModel;
import com.ak.jhg.presenter.SmPresenter;
import com.ak.jhg.utils.SimpleUtils;
import com.ak.jhg.view.SmView;
import com.ak.jhg.widget.ToastViews;

/**
 * 实名认证 activity
 * */
public class SmActivity
        extends BaseMvpActivity<SmModel, SmView, SmPresenter>
        implements SmView, View.OnClickListener {

    private TextView txtTitle;
    private RelativeLayout layClose;
    /**
     * Both fields are read trimmed each time they are checked, so leading or trailing spaces never
     * reach the presenter.
     */
    private EditText editName, editIdCard;
    private Button btnRz;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sm);

        txtTitle = (TextView) findViewById(R.id.txt_title);
        layClose = (RelativeLayout) findViewById(R.id.lay_close);
        txtTitle.setText("实名认证");
        editName = (EditText) findViewById(R.id.edit_name);
        editIdCard = (EditText) findViewById(R.id.edit_idcard);
        btnRz = (Button) findViewById(R.id.btn_rz);

        layClose.setOnClickListener(this);
        btnRz.setOnClickListener(this);
    }

    @Override
    public SmModel createModel() {
        return new SmModel();
    }

    @Override
    public SmView createView() {
        return this;
    }

    @Override
    public SmPresenter createPresenter() {
        return new SmPresenter();
    }

    @Override
    public void showToast(String s) {
        new ToastViews(SmActivity.this, R.layout.toast_center_horizontal, s).show();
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
        // Routes through this class's own showToast, so it uses the same centered toast layout as
        // the form errors.
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rz:
                // The checks run in order: empty name, then empty ID number, then ID format. The
                // first one that fails shows its toast and returns, so at most one message appears
                // per click.
                if (TextUtils.isEmpty(editName.getText().toString().trim())) {
                    showToast("姓名不能为空，请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(editIdCard.getText().toString().trim())) {
                    showToast("身份证号不能为空,请填写身份证号");
                    return;
                }
                // Format checking is left to SimpleUtils.isIdCard, and it runs only after the
                // emptiness check has passed.
                if (!SimpleUtils.isIdCard(editIdCard.getText().toString().trim())) {
                    showToast("身份证号有误，请填写正确的身份证号");
                    return;
                }
                // The argument order is ID number first, then name, the reverse of the on-screen
                // field order.
                presenter.setRealInfo(editIdCard.getText().toString().trim(), editName.getText().toString().trim());
                break;
            case R.id.lay_close:
                finish();
                break;
        }
    }

    @Override
    public void notifyView() {
        // Clearing the fields before the toast lets the same form take a new entry at once.
        editName.setText("");
        editIdCard.setText("");
        // Uses the toast_center layout rather than the toast_center_horizontal one used for
        // errors.
        new ToastViews(SmActivity.this, R.layout.toast_center, "实名认证成功").show();
    }
}
