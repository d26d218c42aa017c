/*
 * Lets a user change the bound phone number in two steps: request an SMS code, then submit that
 * code with the number. The get-code tap reads the phone field, builds signed request headers and
 * hands them to the presenter, which is expected to call setTimer so the TimeCount countdown locks
 * the get-code text for 60 seconds. The bind tap reuses the number captured by the last get-code
 * tap, not the field's current text. Success is reported through notifyView, and an expired
 * session through needLogin.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.api.SmsCodeEnum;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.model.BindPhoneModel;
import com.ak.jhg.presenter.BindPhonePresenter;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.BindPhoneView;
import com.ak.jhg.widget.ToastViews;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseMvpActivity<BindPhoneModel, BindPhoneView, BindPhonePresenter> implements BindPhoneView,View.OnClickListener {

    private RelativeLayout layCloes;
    private Button btnBindPhone;
    private EditText editPhone,editCode;
    private TextView txtGetYzm,txtTitle;
    /**
     * phone is only filled in when a code is requested, so binding without first requesting a code
     * fails the empty-phone check.
     */
    private String phone = "",yzm="";
    private TimeCount time;    //倒计时工具类

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        txtTitle = findViewById(R.id.txt_title);
        layCloes = findViewById(R.id.lay_close);
        editCode = findViewById(R.id.edit_code);
        editPhone = findViewById(R.id.edit_phone);
        txtGetYzm = findViewById(R.id.txt_get_yzm);
        btnBindPhone = findViewById(R.id.btn_bind_phone);
        //初始化倒计时
        time = new TimeCount(60000,1000);
        txtTitle.setText("修改绑定手机号");
        txtGetYzm.setOnClickListener(this);
        layCloes.setOnClickListener(this);
        btnBindPhone.setOnClickListener(this);
    }

    @Override
    public BindPhoneModel createModel() {
        return new BindPhoneModel();
    }

    @Override
    public BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public void showToast(String toast) {
        new ToastViews(mContext,R.layout.toast_center_horizontal,toast).show();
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
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext,LoginActivity.class);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lay_close:
                finish();
                break;
            case R.id.txt_get_yzm:
                phone = editPhone.getText().toString().trim();
                if (Objects.equals("",phone)){
                    showToast("请输入绑定的手机号");
                }else {
                    // The nonce, the sorted body parameters, the stored token and one timestamp
                    // all go into the sign. The same dateTime is also sent in the DateTime header,
                    // so the sign and that header carry the same value.
                    int nonce = RandomUtil.getNotSimple(6);
                    Map<String, String> bodyParams = new HashMap<>();
                    bodyParams.put("mobile", phone);
                    bodyParams.put("type", SmsCodeEnum.SNS_BINDING.getType()+"");
                    String params = SignUtils.sortParams(bodyParams);
                    // Falls back to an empty token when none has been saved, and that empty value
                    // appears both in the From header and in the sign.
                    String token  = (String)SharedPreferencesUtil.getData("token", "");
                    Long dateTime = System.currentTimeMillis();
                    String from = "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(mContext) + ";Version=5;token=" + token;
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, token, params, dateTime));
                    headers.put("From", from);
                    headers.put("DateTime", dateTime + "");
                    presenter.getSmsCode(headers,phone, SmsCodeEnum.SNS_BINDING.getType());
                }
                break;
            case R.id.btn_bind_phone:
                yzm = editCode.getText().toString().trim();
                // Checks the phone field value saved by the get-code branch rather than re-reading
                // editPhone, so a number edited after requesting a code is not what gets bound.
                if (Objects.equals("",phone)){
                    showToast("请输入绑定的手机号");
                }else if(Objects.equals("",yzm)){
                    showToast("请输入验证码");
                }else {
                    presenter.bindPhone(phone,yzm);
                }
                break;
        }
    }

    //开始计时
    @Override
    public void setTimer() {
        time.start();
    }

    @Override
    public void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public BindPhoneView createView() {
        return this;
    }

    //更新UI
    @Override
    public void notifyView() {
        new ToastViews(this,R.layout.toast_center,"修改手机号成功").show();
    }


    //倒计时工具类
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时过程
        @Override
        public void onTick(long millisUntilFinished) {
            txtGetYzm.setClickable(false);
            // Integer division truncates the remaining time, for example 45300 ms shows as 45
            // seconds.
            txtGetYzm.setText("剩余" + millisUntilFinished / 1000 + "秒");

        }
        //计时完毕的方法
        @Override
        public void onFinish() {
            txtGetYzm.setText("重新获取验证码");
            txtGetYzm.setClickable(true);//设置可点击
        }
    }

}
