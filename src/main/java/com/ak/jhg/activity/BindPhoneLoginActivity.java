/*
 * Handles the first WeChat login, where the user must attach a phone number before the account can
 * be used. The get-code listener sends a signed SMS request with an empty token. The login
 * listener reads the WeChat user saved in preferences under wxMpUser and sends it to the presenter
 * with the phone number and code, together with the lng and lat values also read from preferences.
 * On success, setUserInfo stores the user JSON, token and identification code, and setSns stores
 * the WeChat binding entry, before the screen closes. The same 60-second TimeCount as in the
 * phone-change screen gates repeat code requests.
 */
package com.ak.jhg.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.api.SmsCodeEnum;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.SnsInfo;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.entity.WxData;
import com.ak.jhg.entity.WxMpUser;
import com.ak.jhg.model.BindPhoneLoginModel;
import com.ak.jhg.presenter.BindPhoneLoginPresenter;
import com.ak.jhg.utils.ClickUtils;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SimpleUtils;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.BindPhoneLoginView;
import com.ak.jhg.widget.ToastViews;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第一次微信登录时，需要绑定手机号
 */
public class BindPhoneLoginActivity extends BaseMvpActivity<BindPhoneLoginModel, BindPhoneLoginView, BindPhoneLoginPresenter> implements BindPhoneLoginView{

    private RelativeLayout layClose;
    private EditText username,yzm;
    private TextView txtGetyzm,txtTitle;
    private Button btnLogin;
    private TimeCount time;    //倒计时工具类


    /**
     * Entries are appended on every setSns call and the list is never cleared, so it can hold
     * entries from more than one response.
     */
    private List<SnsInfo> snsInfoList = new ArrayList<>();      //微信信息

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_login);
        txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText("绑定手机号");
        layClose = findViewById(R.id.lay_close);
        username = findViewById(R.id.username);
        txtGetyzm = findViewById(R.id.txt_get_yzm);
        btnLogin = findViewById(R.id.btn_login);
        yzm = findViewById(R.id.yzm);
        //初始化倒计时
        time = new TimeCount(60000,1000);
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtGetyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes ahead only when ClickUtils.isFastClick() returns true, and any
                // other tap is dropped before validation.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(username.getText().toString().trim())){
                    showToast("请输入手机号");
                    return;
                }
                // If the presenter is not yet attached, the tap does nothing and gives no toast.
                if (presenter != null){
                    int nonce = RandomUtil.getNotSimple(6);
                    String phoneNumber = username.getText().toString().trim();
                    Map<String, String> bodyParams = new HashMap<>();
                    bodyParams.put("mobile", phoneNumber);
                    bodyParams.put("type", SmsCodeEnum.LOGIN_OR_REGISTER.getType()+"");
                    //拼接请求体参数
                    String params = SignUtils.sortParams(bodyParams);
                    Long dateTime = System.currentTimeMillis();
                    // There is no session yet, so the token part of From is empty and getSign
                    // receives an empty token.
                    String from = "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(mContext) + ";Version=5;token=";
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "nonce=" + nonce + ";sign=" + SignUtils.getSign(nonce, "", params, dateTime));
                    headers.put("From", from);
                    headers.put("DateTime", dateTime+"");
                    presenter.getSmsCode(headers,phoneNumber, SmsCodeEnum.LOGIN_OR_REGISTER.getType());
                }
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(username.getText().toString().trim())){
                    showToast("请输入手机号");
                    return;
                }
                if (SimpleUtils.isPhone(username.getText().toString().trim())){
                    showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(yzm.getText().toString().trim())){
                    showToast("请输入验证码");
                    return;
                }
                String phone = username.getText().toString().trim();
                String yzmString = yzm.getText().toString().trim();
                String lng = SharedPreferencesUtil.getData("lng", "").toString();
                String lat = SharedPreferencesUtil.getData("lat", "").toString();
                // The saved wxMpUser preference string is parsed as a WxData wrapper, and its
                // WxMpUser supplies the unionId, openId, nickname and avatar URL sent with the
                // login request.
                WxMpUser wxMpUser = GsonUtils.fromJson(SharedPreferencesUtil.getData("wxMpUser", "").toString(), WxData.class).getWxMpUser();
                System.out.println(" 微信： "+wxMpUser.getUnionId());
                presenter.loginOrRegisterByPhoneCode(phone,yzmString,"","","","",1,wxMpUser.getUnionId(),wxMpUser.getOpenId(),wxMpUser.getNickname(),wxMpUser.getHeadImgUrl(),lng,lat);
            }
        });
    }

    @Override
    public BindPhoneLoginModel createModel() {
        return new BindPhoneLoginModel();
    }

    @Override
    public BindPhoneLoginPresenter createPresenter() {
        return new BindPhoneLoginPresenter();
    }

    @Override
    public void showToast(String toast) {
        new ToastViews(this,R.layout.toast_center_horizontal,toast).show();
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

    }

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
    public void setUserInfo(UserInfo userInfo) {
        // A null userInfo is ignored, so the progress dialog is not dismissed and the screen stays
        // open.
        if (userInfo != null) {
            SharedPreferencesUtil.putData("userInfo", GsonUtils.toJson(userInfo));
            String token = userInfo.getToken();
            String identificationCode = userInfo.getUser().getIdentificationCode();
            SharedPreferencesUtil.putData("token", token);
            SharedPreferencesUtil.putData("idCode", identificationCode);
            List<SnsInfo> snsUserInfoList = userInfo.getSnsUserInfoList();
            // The SNS entries are saved before dissMissProgress and finish, so they are already in
            // preferences when the screen closes.
            if (snsUserInfoList != null)
                setSns(snsUserInfoList);
            dissMissProgress();
            finish();
        }
    }

    //保存微信绑定信息
    private void setSns(List<SnsInfo> data) {
        // Serializes the list to JSON and parses each array element back into a new SnsInfo before
        // appending it to snsInfoList. A null JSON string skips all of this.
        String jsonString = GsonUtils.toJson(data);
        if (jsonString != null) {
            JsonElement jsonElement = new JsonParser().parse(jsonString);
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (JsonElement e : jsonArray) {
                SnsInfo arrayData = GsonUtils.gson.fromJson(e, SnsInfo.class);
                snsInfoList.add(arrayData);
            }
            if (snsInfoList.size() > 0) {
                // Each entry with snsType equal to 1 is written under snsWxInfo, so if several
                // match, the last one in the list is what remains stored.
                for (SnsInfo snsInfo : snsInfoList) {
                    if (snsInfo.getSnsType() == 1) {
                        SharedPreferencesUtil.putData("snsWxInfo", GsonUtils.toJson(snsInfo));
                    }
                }
            }
        }


    }

    @Override
    public BindPhoneLoginView createView() {
        return this;
    }


    //倒计时工具类
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时过程
        @Override
        public void onTick(long millisUntilFinished) {
            txtGetyzm.setClickable(false);
            txtGetyzm.setText("剩余" + millisUntilFinished / 1000 + "秒");

        }
        //计时完毕的方法
        @Override
        public void onFinish() {
            txtGetyzm.setText("重新获取验证码");
            txtGetyzm.setClickable(true);//设置可点击
        }
    }

}
