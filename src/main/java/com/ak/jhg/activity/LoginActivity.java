/*
 * Runs a phone login screen with three ways in: password, SMS code and WeChat authorization.
 * onCreate binds the views and their click handlers, registers with EventBus and creates the
 * WeChat API. onClick checks the input, builds a signed header map (nonce plus sign in
 * Authorization, From, DateTime) and hands it to the presenter. The presenter answers through the
 * LoginView callbacks; setUserInfo and setWxUserInfo save the user data to SharedPreferences, open
 * MainActivity and finish. A WeChat code arrives later as a WxLoginEntity event and goes on to
 * presenter.loginByWx.
 */
package com.ak.jhg.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ak.jhg.MyApplication;
import com.ak.jhg.R;
import com.ak.jhg.api.SmsCodeEnum;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.EventBusMessageEntity.WxLoginEntity;
import com.ak.jhg.entity.SnsInfo;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.entity.UserPeriodStatePo;
import com.ak.jhg.entity.UserSimpleInfo;
import com.ak.jhg.entity.UserStatTotalProfitData;
import com.ak.jhg.entity.WxUserInfo;
import com.ak.jhg.model.LoginModel;
import com.ak.jhg.presenter.LoginPresenter;
import com.ak.jhg.utils.ClickUtils;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SimpleUtils;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.LoginView;
import com.ak.jhg.widget.ToastViews;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own LoginView and click listener, so every presenter callback and every tap lands
 * in this one object.
 */
public class LoginActivity extends BaseMvpActivity<LoginModel, LoginView, LoginPresenter> implements LoginView, View.OnClickListener {
    private RelativeLayout layClose, layForget;
    private RelativeLayout latEye;
    private EditText username, password, yzm;
    private ImageView imgSee, imgWxLogin;
    private TextView txtGetYzm, txtUseYzm, txtUsePassword, txtXy;
    private Button btnLogin;

    private CheckBox checkbox;
    /**
     * Starts false, so the screen opens in SMS-code mode; the onCreate branch that switches the
     * layout runs only when this is true.
     */
    private boolean isUsePassword = false;
    /**
     * True while the password is masked, matching the PasswordTransformationMethod set in
     * onCreate; each lay_eye tap flips it.
     */
    private boolean isPasswordSee = true;
    private TimeCount time;
    private IWXAPI iwxapi; //微信登录
    /**
     * Only ever appended to, by setSns.
     */
    private List<SnsInfo> snsInfoList = new ArrayList<>();
    /**
     * Mirrors the agreement checkbox and starts true, so the box opens ticked; the checkbox case
     * in onClick keeps the two in step.
     */
    private Boolean isChecked = true;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // EventBus throws if the same subscriber is registered twice, so the check guards a
        // repeated onCreate; onDestroy unregisters it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs before any listener is attached, so iwxapi is never null when the WeChat button
        // handler reads it.
        initWxApi();
        layClose = findViewById(R.id.lay_close);
        btnLogin = findViewById(R.id.btn_login);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        yzm = findViewById(R.id.yzm);
        imgSee = findViewById(R.id.img_see);

        txtGetYzm = findViewById(R.id.txt_get_yzm);
        txtUseYzm = findViewById(R.id.txt_use_yzm);
        txtUsePassword = findViewById(R.id.txt_use_password);
        layForget = findViewById(R.id.lay_forget);

        latEye = findViewById(R.id.lay_eye);

        // Masks the password from the start, which is the state isPasswordSee = true describes.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        imgWxLogin = findViewById(R.id.img_wx_login);
        txtXy = findViewById(R.id.txt_xy);
        checkbox = findViewById(R.id.checkbox);
        checkbox.setChecked(isChecked);
        // With the initial false value this block is skipped, and the layout's own visibility
        // defaults stand until usePassword or useYzm runs.
        if (isUsePassword) {
            txtGetYzm.setVisibility(View.GONE);
            imgSee.setVisibility(View.VISIBLE);
            yzm.setVisibility(View.GONE);
            password.setVisibility(View.VISIBLE);

            txtUseYzm.setVisibility(View.GONE);
            txtUsePassword.setVisibility(View.GONE);
            layForget.setVisibility(View.VISIBLE);
        }
        // Asks for the keyboard on the phone field; ADJUST_PAN moves the window instead of
        // resizing it, so the layout keeps its size while the keyboard is up.
        InputMethodManager inputManager = (InputMethodManager) MyApplication.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(username, 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Sixty seconds in one-second steps; it is built here but started only by setTimer.
        time = new TimeCount(60000, 1000);
        layForget.setOnClickListener(this);
        layClose.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        txtUsePassword.setOnClickListener(this);
        txtUseYzm.setOnClickListener(this);
        latEye.setOnClickListener(this);
        txtGetYzm.setOnClickListener(this);
        imgWxLogin.setOnClickListener(this);
        txtXy.setOnClickListener(this);
        checkbox.setOnClickListener(this);

    }

    private void initWxApi() {
        // The same app id is registered here and passed to loginByWx in the event handler, so the
        // two must stay equal.
        iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        iwxapi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from writing to txtGetYzm after the activity is gone;
        // unregistering matches the registration in onCreate.
        time.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public LoginView createView() {
        // Returning this makes the activity the target of every presenter callback.
        return this;
    }

    @Override
    public LoginModel createModel() {
        return new LoginModel();
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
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

    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // A null userInfo does nothing at all, so the screen stays open and the progress dialog is
        // left showing.
        if (userInfo != null) {
            SharedPreferencesUtil.putData("userInfo", GsonUtils.toJson(userInfo));
            String token = userInfo.getToken();
            // Expects getUser() to be non-null whenever userInfo is present.
            String idCode = userInfo.getUser().getIdentificationCode();
            SharedPreferencesUtil.putData("token", token);
            SharedPreferencesUtil.putData("idCode", idCode);
            // This local list shadows the field; setSns copies its entries into the field.
            List<SnsInfo> snsInfoList = userInfo.getSnsUserInfoList();
            if (snsInfoList != null) {
                setSns(snsInfoList);
            }
            dissMissProgress();
            // Finishing removes the login screen from the back stack, so Back from MainActivity
            // does not return here.
            startActivity(new Intent(LoginActivity.this,MainActivity.class));
            finish();
        }
    }

    @Override
    public void setTimer() {
        // Starts the countdown that locks txtGetYzm; TimeCount unlocks it when time runs out.
        time.start();
    }

    @Override
    public void setInviter(UserSimpleInfo userSimpleInfo) {

    }

    @Override
    public void setUserStatTotalProfitData(UserStatTotalProfitData data) {

    }

    @Override
    public void setUserDataState(UserPeriodStatePo data) {

    }

    @Override
    public void setWxUserInfo(String data) {
        // An empty string does nothing. Non-empty data whose getLoginUser() is null saves nothing
        // but still opens MainActivity.
        if (!TextUtils.isEmpty(data)) {
            WxUserInfo wxUserInfo = GsonUtils.fromJson(data, WxUserInfo.class);
            UserInfo userInfo = wxUserInfo.getLoginUser();
            if (userInfo != null) {
                SharedPreferencesUtil.putData("userInfo", GsonUtils.toJson(userInfo));
                String idCode = userInfo.getUser().getIdentificationCode();
                SharedPreferencesUtil.putData("idCode", idCode);
                SharedPreferencesUtil.putData("token", userInfo.getToken());
                List<SnsInfo> snsInfoList = userInfo.getSnsUserInfoList();
                if (snsInfoList != null) {
                    setSns(snsInfoList);
                }
            }
            dissMissProgress();
            startActivity(new Intent(LoginActivity.this,MainActivity.class));
            finish();
        }
    }

    /**
     * Writes the list to JSON, parses each array element back into a new SnsInfo and appends it to
     * the field. Every entry with snsType 1 overwrites "snsWxInfo", so with types [2, 1, 1] the
     * third entry is the one kept.
     */
    private void setSns(List<SnsInfo> data) {
        String snsInfo = GsonUtils.toJson(data);
        if (snsInfo != null) {
            JsonParser parse = new JsonParser();  //创建json解析器
            JsonArray json = parse.parse(snsInfo).getAsJsonArray();  //解析为jsonArray数组
            for (JsonElement jsonElement : json) {
                SnsInfo userBean = GsonUtils.gson.fromJson(jsonElement, SnsInfo.class);  //解析
                snsInfoList.add(userBean);
            }
            if (snsInfoList.size() > 0) {
                for (SnsInfo sns : snsInfoList) {
                    if (sns.getSnsType() == 1) {
                        SharedPreferencesUtil.putData("snsWxInfo", GsonUtils.toJson(sns));
                    }
                }
            }

        }
    }

    @Override
    public void needPhoneLogin() {
        startActivity(new Intent(LoginActivity.this, BindPhoneLoginActivity.class));
        finish();
    }

    /**
     * Each switch shows the toggle for the other mode and hides the toggle for the current one.
     */
    void usePassword() {
        // btn_login reads this flag to choose between the password request and the SMS-code
        // request.
        isUsePassword = true;
        imgSee.setVisibility(View.VISIBLE);
        password.setVisibility(View.VISIBLE);
        txtUseYzm.setVisibility(View.VISIBLE);
        layForget.setVisibility(View.VISIBLE);
        yzm.setVisibility(View.GONE);
        txtUsePassword.setVisibility(View.GONE);
        txtGetYzm.setVisibility(View.GONE);
        // The forgot-password area is clickable only in password mode; useYzm hides it and turns
        // clicks off again.
        layForget.setClickable(true);
    }

    void useYzm() {
        isUsePassword = false;
        imgSee.setVisibility(View.GONE);
        password.setVisibility(View.GONE);
        txtUseYzm.setVisibility(View.GONE);
        // INVISIBLE keeps the area's space in the layout, so the form does not move when switching
        // modes, as GONE would make it.
        layForget.setVisibility(View.INVISIBLE);
        yzm.setVisibility(View.VISIBLE);
        txtUsePassword.setVisibility(View.VISIBLE);
        txtGetYzm.setVisibility(View.VISIBLE);
        layForget.setClickable(false);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    @SuppressLint("MissingPermission")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_close:
                finish();
                break;
            case R.id.btn_login:
                // This check comes before the ClickUtils gate, so a tap without the agreement
                // ticked always shows the toast.
                if (!checkbox.isChecked()) {
                    showToast("请您先阅读折耳兔服务协议,勾选确认再登录");
                    return;
                }
                // The request path below runs only when ClickUtils.isFastClick() returns true.
                if (ClickUtils.isFastClick()) {
                    if (TextUtils.isEmpty(username.getText().toString().trim())) {
                        showToast("请输入手机号");
                        return;
                    }
                    if (SimpleUtils.isPhone(username.getText().toString().trim())) {
                        showToast("请输入正确的手机号");
                        return;
                    }
                    if (presenter != null) {
                        String mobile = username.getText().toString().trim();
                        // One timestamp feeds both the signature and the DateTime header, so the
                        // two values always match.
                        Long DateTime = System.currentTimeMillis();
                        Map<String, String> params = new HashMap<>();
                        if (isUsePassword) {
                            if (TextUtils.isEmpty(password.getText().toString().trim())) {
                                showToast("请输入密码");
                                return;
                            }
                            // The same nonce goes into the signature and into the Authorization
                            // header beside it.
                            int nonce = RandomUtil.getNotSimple(6);
                            String pwd = password.getText().toString().trim();

                            Map<String, String> loginParams = new HashMap<>();
                            loginParams.put("username", mobile);
                            loginParams.put("password", pwd);
                            // The signature covers the sorted body parameters (username, password)
                            // with an empty second argument; the From header carries the device id
                            // and an empty token.
                            params.put("Authorization", "nonce=" + nonce + ";" + "sign=" + SignUtils.getSign(nonce, "", SignUtils.sortParams(loginParams), DateTime));
                            // This branch gets the device id from the application object, while
                            // the SMS branches use mContext.
                            params.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(MyApplication.getApp()) + ";Version=5;token=");
                            params.put("DateTime", "" + DateTime);
                            presenter.loginByPhone(params, mobile, pwd);
                            break;
                        } else {
                            if (TextUtils.isEmpty(yzm.getText().toString().trim())) {
                                showToast("请输入验证码");
                                return;
                            }
                            int nonce = RandomUtil.getNotSimple(6);
                            String smCode = yzm.getText().toString().trim();//短信验证码

                            // Coordinates saved earlier in preferences, or "" if none were saved;
                            // they go both into the signed parameters and to the presenter.
                            String lng = SharedPreferencesUtil.getData("lng", "").toString();
                            String lat = SharedPreferencesUtil.getData("lat", "").toString();
                            Map<String, String> loginByCodeParams = new HashMap<>();
                            loginByCodeParams.put("phoneNo", mobile);
                            loginByCodeParams.put("smCode", smCode);
                            loginByCodeParams.put("lng", lng);
                            loginByCodeParams.put("lat", lat);
                            params.put("Authorization", "nonce=" + nonce + ";" + "sign=" + SignUtils.getSign(nonce, "", SignUtils.sortParams(loginByCodeParams), DateTime));
                            params.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(mContext) + ";Version=5;token=");
                            params.put("DateTime", "" + DateTime);
                            // Of the positional arguments, only mobile, smCode, lng and lat carry
                            // values; the rest are empty strings or null.
                            presenter.loginOrRegisterByPhoneCode(params, mobile, smCode, "", "", "", "",null,"","", "", "", lng, lat);
                        }
                    }
                }
                break;
            case R.id.lay_eye:
                // Toggles between HideReturnsTransformationMethod, which shows plain text, and
                // PasswordTransformationMethod, and swaps the eye icon to match.
                if (isPasswordSee) {
                    isPasswordSee = false;
                    imgSee.setImageResource(R.mipmap.icon_eye_open);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isPasswordSee = true;
                    imgSee.setImageResource(R.mipmap.icon_eye_close);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                break;
            case R.id.txt_get_yzm:
                if (ClickUtils.isFastClick()) {
                    if (TextUtils.isEmpty(username.getText().toString().trim())) {
                        showToast("请输入手机号");
                        return;
                    }
                    if (presenter != null) {
                        int nonce = RandomUtil.getNotSimple(6);
                        String mobile = username.getText().toString().trim();
                        Map<String, String> params = new HashMap<>();
                        // This map is used only to build the signature; the presenter gets mobile
                        // and the type number as separate arguments.
                        params.put("mobile", mobile);
                        params.put("type", SmsCodeEnum.LOGIN_OR_REGISTER.getType() + "");//业务类型：登录或注册
                        String valuesStr = SignUtils.sortParams(params);

                        Long DateTime = System.currentTimeMillis();
                        String sign = SignUtils.getSign(nonce, "", valuesStr, DateTime);
                        Map<String, String> headerMap = new HashMap<>();
                        headerMap.put("Authorization", "nonce=" + nonce + ";" + "sign=" + sign);
                        headerMap.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(mContext) + ";Version=5;token=");
                        headerMap.put("DateTime", "" + DateTime);
                        presenter.getSmsCode(headerMap, mobile, SmsCodeEnum.LOGIN_OR_REGISTER.getType());
                    }
                }
                break;
            case R.id.txt_use_password:
                usePassword();
                break;
            case R.id.txt_use_yzm:
                useYzm();
                break;
            case R.id.img_wx_login:
                if (ClickUtils.isFastClick()) {
                    // With no WeChat client installed, the user gets a toast and no request is
                    // sent.
                    if (iwxapi.isWXAppInstalled()) {
                        // Stores "login" under wxMethodType before the request leaves the app.
                        SharedPreferencesUtil.putData("wxMethodType", "login");
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // Adding the current time gives each authorization request its own state
                        // value.
                        req.state = "wechat_auth" + System.currentTimeMillis();
                        iwxapi.sendReq(req);
                    } else {
                        showToast("检测到您还未安装微信客户端,请先安装微信");
                    }
                }

                break;
            case R.id.txt_xy:
                // Opens WebActivity with the agreement page passed in the "url" extra.
                Intent intent = new Intent();
                intent.putExtra("url", "https://h5.service.example/agreement/user");
                intent.setClass(this, WebActivity.class);
                startActivity(intent);
                break;
            case R.id.checkbox:
                // Flips the stored state and writes it back to the checkbox, so isChecked decides
                // what the box shows after each tap.
                if (isChecked) {
                    isChecked = false;
                } else {
                    isChecked = true;
                }
                checkbox.setChecked(isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread, because it calls the presenter, which drives the UI callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxLoginEntity wxLoginEntity) {
        String lng = SharedPreferencesUtil.getData("lng", "").toString();
        String lat = SharedPreferencesUtil.getData("lat", "").toString();
        // Sends the code from the WeChat response along with the same scope used in the request
        // and the stored coordinates.
        presenter.loginByWx("YOUR_WX_APP_ID", wxLoginEntity.getCode(), "snsapi_userinfo", lng, lat);
    }

    /**
     * A non-static inner class, so it can reach txtGetYzm on the activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//Millis1000表示1秒
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disables the button on each tick, so repeated SMS requests are blocked for the full
            // minute.
            txtGetYzm.setClickable(false);
            // Integer division drops the fraction: 42500 ms left shows 42 seconds.
            txtGetYzm.setText("剩余" + (millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {

            // Turns the button back on and changes its label to invite a new request.
            txtGetYzm.setText("重新获取验证码");
            txtGetYzm.setClickable(true);
        }
    }
}
