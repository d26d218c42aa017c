/*
 * Withdrawal form that sends a name, an Alipay account and an amount to the presenter and shows
 * the withdrawable balance. The balance is read from the walletBalance preference, both for the
 * label and for the withdraw-all shortcut. txSuccess writes the new balance back, so later reads
 * see it.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.model.TiXianModel;
import com.ak.jhg.presenter.TiXianPresenter;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.view.TiXianView;
import com.ak.jhg.widget.ToastViews;

/**
 * Describe: 提现页面
 */
public class TiXianActivity extends BaseMvpActivity<TiXianModel, TiXianView, TiXianPresenter> implements TiXianView, View.OnClickListener {

    private RelativeLayout layClose;//关闭
    private TextView txtTitle;//标题
    private EditText editName;//姓名
    private EditText editZfb;//支付宝
    private EditText editTxMoney;//提现金额
    private Button btnTx;//提现按钮
    private TextView txtQbtx;//全部提现
    private TextView txtEnableTx;//可提现金额

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tixian);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        //显示钱包余额
        String walletBalance = SharedPreferencesUtil.getData("walletBalance", "").toString();
        layClose = findViewById(R.id.lay_close);
        txtTitle = findViewById(R.id.txt_title);
        editName = findViewById(R.id.edit_name);
        editZfb = findViewById(R.id.edit_zfb);
        editTxMoney = findViewById(R.id.edit_tx_money);
        btnTx = findViewById(R.id.btn_tx);
        txtQbtx = findViewById(R.id.txt_qbtx);
        txtEnableTx = findViewById(R.id.txt_enable_tx);

        // onCreate makes no request, so the label shows the cached balance until txSuccess
        // replaces it.
        txtEnableTx.setText("可提现：￥" + walletBalance);
        txtTitle.setText("提现");
        layClose.setOnClickListener(this);
        btnTx.setOnClickListener(this);
        txtQbtx.setOnClickListener(this);
    }

    @Override
    public TiXianModel createModel() {
        return new TiXianModel();
    }

    @Override
    public TiXianPresenter createPresenter() {
        return new TiXianPresenter();
    }

    @Override
    public TiXianView createView() {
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
        // After the need-login toast, LoginActivity opens on top and this form stays on the stack.
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lay_close:
                finish();
                break;
            case R.id.txt_qbtx://全部提现
                // Read again on each tap rather than kept in a field, so after a successful
                // withdrawal it fills in the updated balance.
                String walletBalance = SharedPreferencesUtil.getData("walletBalance", "").toString();
                editTxMoney.setText(walletBalance);
                break;
            case R.id.btn_tx://提交提现申请
                // Values are only trimmed here; empty or non-numeric input goes to the presenter
                // as it is.
                String name = editName.getText().toString().trim();
                String zfbNo = editZfb.getText().toString().trim();
                String money = editTxMoney.getText().toString().trim();
                // Argument order is amount, account, name, which is not the order of the fields on
                // screen.
                presenter.tx(money,zfbNo,name);
                break;
        }
    }

    @Override
    public void txSuccess(String balance) {
        // Saved so that reopening this screen and the withdraw-all shortcut both use the new
        // balance.
        SharedPreferencesUtil.putData("walletBalance", balance);
        txtEnableTx.setText("可提现：￥" + balance);
        // Only the amount is cleared; name and account stay filled for another request.
        editTxMoney.setText("");
        // Uses the toast_center layout, unlike showToast's toast_center_horizontal.
        new ToastViews(this, R.layout.toast_center, "提现成功,剩余可提现金额 "+balance+"元").show();
    }
}
