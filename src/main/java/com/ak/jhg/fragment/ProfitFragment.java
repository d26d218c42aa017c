/*
 * Drives a screen that shows either a phone or WeChat login form or a profit dashboard, by
 * toggling the root views layLogin and layProfit according to whether a userInfo JSON string is
 * stored in shared preferences. init binds views, registers with EventBus and calls initView,
 * which asks the LoginPresenter for full user info, period statistics for the chosen duration and
 * account totals. Results come back through the LoginView setters below, which fill text views and
 * write tokens, user JSON and balances to preferences. Login requests are signed in onClick from a
 * nonce, sorted parameters and one timestamp, while WeChat codes and UI refreshes arrive as
 * EventBus events. Shared preferences are the common state: userInfo and token decide the layout,
 * and NewFunsSearchParam carries the selected period.
 */
package com.ak.jhg.fragment;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.BindPhoneLoginActivity;
import com.ak.jhg.activity.CardShareActivity;
import com.ak.jhg.activity.LoginActivity;
import com.ak.jhg.activity.MainActivity;
import com.ak.jhg.activity.MessageActivity;
import com.ak.jhg.activity.MyFunsActivity;
import com.ak.jhg.activity.MyOrdersActivity;
import com.ak.jhg.activity.SyDetailActivity;
import com.ak.jhg.activity.SzDetailActivity;
import com.ak.jhg.activity.TiXianActivity;
import com.ak.jhg.activity.WebActivity;
import com.ak.jhg.adapter.MarketAdapter;
import com.ak.jhg.api.SmsCodeEnum;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpFragment;
import com.ak.jhg.entity.ChangeUi;
import com.ak.jhg.entity.EventBusMessageEntity.NewFunsSearchParam;
import com.ak.jhg.entity.EventBusMessageEntity.WxLoginEntityFragProfit;
import com.ak.jhg.entity.SnsInfo;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.entity.UserPeriodStatePo;
import com.ak.jhg.entity.UserSimpleInfo;
import com.ak.jhg.entity.UserStatTotalProfitData;
import com.ak.jhg.entity.WxUserInfo;
import com.ak.jhg.model.LoginModel;
import com.ak.jhg.presenter.LoginPresenter;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SimpleUtils;
import com.ak.jhg.utils.SoftInputUtil;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.LoginView;
import com.ak.jhg.widget.SaundProgressBar;
import com.ak.jhg.widget.SelfDialog;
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
 * createView returns this, so every presenter result is delivered to the setter methods of this
 * same object, and onClick serves every view wired in initProfit and initLogin.
 */
public class ProfitFragment extends BaseMvpFragment<LoginModel, LoginView, LoginPresenter> implements LoginView, SaundProgressBar.onLoadingCallBackListener, View.OnClickListener {
    /**
     * Dashboard and login text views; each is bound in initProfit or initLogin, which init runs
     * before initView starts any request.
     */
    private TextView txt_money, txt_js, txt_sy, txt_tc, txtGetYzm, txtFkCount, txtFunsZz, txtYgsy, txtJssy, txtOtherSr, txtUseYzm, txtUsePassword, txtTx, txtXy, txtWjssy;
    private EditText username, password, yzm;
    private SelfDialog selfDialog;
    private Message message;
    /**
     * Chooses the login path in onClick: true signs username and password, false signs phone and
     * SMS code; usePassword and useYzm are the only writers, and both also swap the visible
     * inputs.
     */
    private boolean isUsePassword = false;
    private ImageView imgSee, imgWxLogin, imgBecomeYys, imgMessage, imgPhb, imgInvite;
    private RelativeLayout layForget;
    private View layLogin, layProfit;
    private Button btnLogin;
    private IWXAPI iwxapi;
    private CheckBox checkBox;
    /**
     * Countdown for the get-code text, created once in initLogin and started by setTimer.
     */
    private TimeCount time;
    private RelativeLayout layFuns, layOrder, layPhb, layMessage, layInvite, latEye, layRight, laySymx, layGzsm;
    private RecyclerView ivDate;
    private MarketAdapter marketAdapter;
    private List<String> dateList = new ArrayList<>();
    private UserInfo userInfo;
    /**
     * Period code sent to userStatTotalData, 1 to 4 for the four dateList labels in order; it
     * starts at 1 to match the default search parameter saved in initProfit.
     */
    private Integer duration = 1;//查询时间
    private List<SnsInfo> snsInfoList = new ArrayList<>();
    /**
     * Starts as an empty object rather than null, so the lay_symx click can open the detail screen
     * before setUserDataState has replaced it.
     */
    private UserPeriodStatePo data = new UserPeriodStatePo();
    /**
     * Mirrors the agreement checkbox; the checkbox click re-applies it to the widget, while the
     * login button reads the widget itself.
     */
    private Boolean isChecked = true;//协议勾选

    private LinearLayout layAYys;//A类云商布局


    @Override
    protected int setView() {
        return R.layout.fragment_profit;
    }

    @Override
    protected void init(View rootView) {
        // Both root layouts are found first because initView, called last, toggles them;
        // initProfit and initLogin then bind every view the presenter callbacks write to.
        layProfit = rootView.findViewById(R.id.lay_profit);
        layLogin = rootView.findViewById(R.id.lay_login);
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus refuses a second registration of the same subscriber, hence the
            // isRegistered guard; onDestroy undoes this registration.
            EventBus.getDefault().register(this);
        }
        initProfit(rootView);
        initLogin(rootView);

        //加载数据
        initView();
    }

    /**
     * 注册微信
     */
    private void initWxApi() {
        // Creates the WeChat API with signature checking on and registers the app id; iwxapi must
        // exist before the img_wx_login click calls isWXAppInstalled on it, which is why initLogin
        // runs this during init.
        iwxapi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", true);
        iwxapi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 初始化登录布局
     *
     * @param rootView
     */

    private void initLogin(View rootView) {
        btnLogin = (Button) rootView.findViewById(R.id.btn_login);
        username = (EditText) rootView.findViewById(R.id.username);
        password = (EditText) rootView.findViewById(R.id.password);
        yzm = (EditText) rootView.findViewById(R.id.yzm);
        imgSee = (ImageView) rootView.findViewById(R.id.img_see);
        txtGetYzm = (TextView) rootView.findViewById(R.id.txt_get_yzm);
        txtUseYzm = (TextView) rootView.findViewById(R.id.txt_use_yzm);
        txtUsePassword = (TextView) rootView.findViewById(R.id.txt_use_password);
        layForget = (RelativeLayout) rootView.findViewById(R.id.lay_forget);
        latEye = (RelativeLayout) rootView.findViewById(R.id.lay_eye);
        imgWxLogin = (ImageView) rootView.findViewById(R.id.img_wx_login);
        txtXy = (TextView) rootView.findViewById(R.id.txt_xy);
        // Starts masked, matching the initial true of isPasswordSee; the lay_eye click flips
        // between this and plain text.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        checkBox = (CheckBox) rootView.findViewById(R.id.checkbox);
        // Seeds the widget from the field so the two start in agreement.
        checkBox.setChecked(isChecked);
        //初始化微信
        initWxApi();
        // Only applies when password mode is already chosen; the field starts false, so a fresh
        // init leaves the layout's own visibility in place.
        if (isUsePassword) {
            txtGetYzm.setVisibility(View.GONE);
            imgSee.setVisibility(View.VISIBLE);
            yzm.setVisibility(View.GONE);
            password.setVisibility(View.VISIBLE);
            txtUseYzm.setVisibility(View.GONE);
            txtUsePassword.setVisibility(View.GONE);
            layForget.setVisibility(View.VISIBLE);
        }
        //弹出键盘
        username.clearFocus();
        SoftInputUtil.showKeyBoard(username);

        // Sixty seconds in total with a tick every second, used to hold back repeated SMS-code
        // requests.
        time = new TimeCount(60000, 1000);
        layForget.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        txtUsePassword.setOnClickListener(this);
        txtUseYzm.setOnClickListener(this);
        latEye.setOnClickListener(this);
        txtGetYzm.setOnClickListener(this);
        imgWxLogin.setOnClickListener(this);
        txtXy.setOnClickListener(this);
        checkBox.setOnClickListener(this);
    }

    /**
     * 布局赋值Profit
     *
     * @param rootView
     */
    private SaundProgressBar mPbar;
    /**
     * Fixed value shown by mPbar: with max 6 and progress 5 the bar is five sixths full; no other
     * method of this class assigns the field.
     */
    private int progress = 0;

    private void initProfit(View rootView) {
        // The order of these labels defines the period codes: positions 0 to 3 map to durations 1
        // to 4, both in onItemClick and in the lay_symx click, which uses selectedPosition + 1.
        dateList.add("今日");
        dateList.add("昨日");
        dateList.add("本周");
        dateList.add("本月");
        mPbar = (SaundProgressBar) rootView.findViewById(R.id.progress);
        mPbar.setMax(6);
        mPbar.setOnLoadingCallBackListener(this);
        progress = 5;
        mPbar.setProgress(progress);
        txtFkCount = (TextView) rootView.findViewById(R.id.txt_fk_count);
        txtFunsZz = (TextView) rootView.findViewById(R.id.txt_funs_zz);
        txtYgsy = (TextView) rootView.findViewById(R.id.txt_ygsy);
        txtJssy = (TextView) rootView.findViewById(R.id.txt_jssy);
        txtOtherSr = (TextView) rootView.findViewById(R.id.txt_other_sr);
        layFuns = (RelativeLayout) rootView.findViewById(R.id.lay_funs);
        layMessage = (RelativeLayout) rootView.findViewById(R.id.lay_message);
        layOrder = (RelativeLayout) rootView.findViewById(R.id.lay_order);
        layPhb = (RelativeLayout) rootView.findViewById(R.id.lay_phb);
        layInvite = (RelativeLayout) rootView.findViewById(R.id.lay_invite);
        ivDate = (RecyclerView) rootView.findViewById(R.id.iv_date);
        txtTx = (TextView) rootView.findViewById(R.id.txt_tx);

        imgBecomeYys = rootView.findViewById(R.id.img_b_yys);
        laySymx = rootView.findViewById(R.id.lay_symx);
        txt_money = rootView.findViewById(R.id.txt_money);
        txt_js = rootView.findViewById(R.id.txt_js);
        txt_sy = rootView.findViewById(R.id.txt_sy);
        txt_tc = rootView.findViewById(R.id.txt_tc);
        txtWjssy = rootView.findViewById(R.id.txt_wjssy);
        layRight = rootView.findViewById(R.id.lay_right);
        imgMessage = rootView.findViewById(R.id.imgMessage);
        imgPhb = rootView.findViewById(R.id.imgPhb);
        imgInvite = rootView.findViewById(R.id.imgInvite);
        layGzsm = rootView.findViewById(R.id.lay_gzsm);
        layAYys = rootView.findViewById(R.id.lay_a_yys);
        //图片设置为灰色

        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 renders the leaderboard icon in gray; its click only shows a toast.
        cm.setSaturation(0);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
        imgPhb.setColorFilter(colorMatrixColorFilter);

        // Four columns for four labels puts all periods in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ivDate.setLayoutManager(gridLayoutManager);
        marketAdapter = new MarketAdapter(dateList, getActivity());
        ivDate.setAdapter(marketAdapter);
        //添加默认选中值的时间
        NewFunsSearchParam newFunsSearchParam = new NewFunsSearchParam();
        // Default search parameter: zero start and end times with the current duration of 1, saved
        // so the NewFunsSearchParam entry exists before any period is tapped.
        newFunsSearchParam.setStartTime((long) 0);
        newFunsSearchParam.setEndTime((long) 0);
        newFunsSearchParam.setDuration(duration);
        SharedPreferencesUtil.putData("NewFunsSearchParam", newFunsSearchParam);

        // Highlights the tapped label, maps its text to a duration, saves a new search parameter
        // and requests period data again; for example tapping position 2 ("本周") sets duration 3,
        // and any label other than the first three falls through to 4.
        marketAdapter.setOnItemClickListener(new MarketAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                marketAdapter.setSelectedIndex(position);
                NewFunsSearchParam newFunsSearchParam = new NewFunsSearchParam();
                newFunsSearchParam.setStartTime((long) 0);
                newFunsSearchParam.setEndTime((long) 0);
                if (dateList.get(position).equals("今日")) {
                    duration = 1;
                    newFunsSearchParam.setDuration(duration);
                } else if (dateList.get(position).equals("昨日")) {
                    duration = 2;
                    newFunsSearchParam.setDuration(duration);
                } else if (dateList.get(position).equals("本周")) {
                    duration = 3;
                    newFunsSearchParam.setDuration(duration);
                } else {
                    duration = 4;
                    newFunsSearchParam.setDuration(duration);
                }

                // Stored before the request, so the saved period already matches the one being
                // asked for.
                SharedPreferencesUtil.putData("NewFunsSearchParam", newFunsSearchParam);

                presenter.userStatTotalData(duration);
            }
        });

        layFuns.setOnClickListener(this);
        layInvite.setOnClickListener(this);
        layOrder.setOnClickListener(this);
        layPhb.setOnClickListener(this);
        layMessage.setOnClickListener(this);
        txtTx.setOnClickListener(this);

        imgBecomeYys.setOnClickListener(this);
        laySymx.setOnClickListener(this);
        layRight.setOnClickListener(this);
        layGzsm.setOnClickListener(this);
    }

    /**
     * Picks the layout from the stored userInfo preference, where an empty string means nobody is
     * logged in; with a user present it shows the dashboard, sets the operator image and issues
     * three presenter requests.
     */
    private void initView() {
        //是否登录,本地没有存储用户信息则显示登录布局
        if ("".equals(SharedPreferencesUtil.getData("userInfo", ""))) {
            layLogin.setVisibility(View.VISIBLE);
            layProfit.setVisibility(View.GONE);

        } else {
            // The stored value is the JSON written by setUserInfo or setWxUserInfo; it is parsed
            // again on every initView call, including those from onResume and ChangeUi events.
            userInfo = GsonUtils.fromJson((String) SharedPreferencesUtil.getData("userInfo", ""), UserInfo.class);
            layProfit.setVisibility(View.VISIBLE);
            layLogin.setVisibility(View.GONE);
            //1.获取最新的用户信息
            presenter.getFullUserInfo();

            //2.根据类型判断按钮的图片展示
            if (userInfo.getEsYunyingshang() == 2) {
                // Every branch hides layAYys; they differ only in the become-operator image: value
                // 2 leaves it untouched, 1 shows bg_yys2 and disables it, any other value shows
                // bg_yys1 and enables it.
                layAYys.setVisibility(View.GONE);
            } else if (userInfo.getEsYunyingshang() == 1) {
                layAYys.setVisibility(View.GONE);
                imgBecomeYys.setBackgroundResource(R.mipmap.bg_yys2);
                imgBecomeYys.setClickable(false);
                imgBecomeYys.setEnabled(false);
            } else {
                layAYys.setVisibility(View.GONE);
                imgBecomeYys.setBackgroundResource(R.mipmap.bg_yys1);
                imgBecomeYys.setClickable(true);
                imgBecomeYys.setEnabled(true);
            }


            // Uses the duration field, so after a period tap a later initView requests that period
            // instead of going back to 1.
            presenter.userStatTotalData(duration);//用户数据状态
            //加载用户账号数额信息
            presenter.userStatTotalProfitData();
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // A single handler for all wired views, dispatched by view id; each case either validates
        // and sends a signed request, toggles login UI state, or starts another activity.
        switch (v.getId()) {
            case R.id.btn_login:
                btnLogin.setClickable(true);
                btnLogin.setEnabled(true);
                //判断协议是否勾选
                if (!checkBox.isChecked()) {
                    // Login checks run in the order agreement, empty phone, phone format, then the
                    // password or code; the first failure shows a toast and returns before any
                    // request is sent.
                    showToast("请您先阅读青禾服务协议,勾选确认再登录");
                    return;
                }
                //判断账号密码
                if (TextUtils.isEmpty(username.getText().toString().trim())) {
                    showToast("请输入手机号");
                    return;
                }
                if (SimpleUtils.isPhone(username.getText().toString().trim())) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (presenter != null) {
                    String username1 = username.getText().toString().trim();
                    // One timestamp feeds both the signature and the DateTime header, so the two
                    // always carry the same value.
                    Long timestamp = System.currentTimeMillis();
                    Map<String, String> headers = new HashMap<>();
                    if (isUsePassword) {
                        if (TextUtils.isEmpty(password.getText().toString().trim())) {
                            showToast("请输入密码");
                            return;
                        }
                        //生成签名
                        int num = RandomUtil.getNotSimple(6);
                        // Login requests are signed with an empty token, and the From header ends
                        // with an empty token as well.
                        String token = "";
                        String password1 = password.getText().toString().trim();

                        Map<String, String> params = new HashMap<>();
                        params.put("username", username1);
                        params.put("password", password1);

                        // The HashMap has no fixed iteration order, so parameters pass through
                        // SignUtils.sortParams before being signed.
                        String paramJson = SignUtils.sortParams(params);

                        // Signature inputs are the nonce, token, parameter string and timestamp;
                        // the nonce and signature then travel together in the Authorization header
                        // as nonce=...;sign=...
                        String sign = SignUtils.getSign(num, token, paramJson, timestamp);

                        headers.put("Authorization", "nonce=" + num + ";sign=" + sign);
                        headers.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(getContext()) + ";Version=5;token=");
                        headers.put("DateTime", "" + timestamp);
                        // Password login: the plain username and password are passed to the
                        // presenter next to the signed headers built from them.
                        presenter.loginByPhone(headers, username1, password1);
                    } else {
                        if (TextUtils.isEmpty(yzm.getText().toString().trim())) {
                            showToast("请输入验证码");
                            return;
                        }
                        // SMS-code path: same header scheme, but the signed parameters are
                        // phoneNo, smCode, lng and lat.
                        int num = RandomUtil.getNotSimple(6);
                        String token = "";
                        String smCode = yzm.getText().toString().trim();

                        // Location comes from preferences and is an empty string when nothing was
                        // stored; the same strings are both signed and sent, so they stay
                        // consistent.
                        String lng = SharedPreferencesUtil.getData("lng", "").toString();
                        String lat = SharedPreferencesUtil.getData("lat", "").toString();

                        Map<String, String> params = new HashMap<>();
                        params.put("phoneNo", username1);
                        params.put("smCode", smCode);
                        params.put("lng", lng);
                        params.put("lat", lat);
                        String paramJson = SignUtils.sortParams(params);
                        String sign = SignUtils.getSign(num, token, paramJson, timestamp);
                        headers.put("Authorization", "nonce=" + num + ";sign=" + sign);
                        headers.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(getContext()) + ";Version=5;token=");
                        headers.put("DateTime", "" + timestamp);
                        // Only headers, phone, code, lng and lat carry values; the empty strings
                        // and the null fill the presenter's remaining arguments.
                        presenter.loginOrRegisterByPhoneCode(headers, username1, smCode, "", "", "", "", null, "", "", "", "", lng, lat);
                    }
                }
                break;
            case R.id.img_wx_login:
                //判断微信是否安装
                if (iwxapi.isWXAppInstalled()) {
                    // The wxMethodType flag is written before sendReq, so it is already in place
                    // when WeChat is opened.
                    SharedPreferencesUtil.putData("wxMethodType", "loginProfit");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // Appending the current time makes the state string differ between requests.
                    req.state = "wechat_auth" + System.currentTimeMillis();
                    iwxapi.sendReq(req);
                } else {
                    showToast("检测到您还未安装微信客户端,请先安装微信");
                }
                break;
            case R.id.txt_xy:
                Intent xy = new Intent();
                xy.putExtra("url", "https://h5.app.example/agreement/user");
                xy.setClass(getActivity(), WebActivity.class);
                startActivity(xy);
                break;
            case R.id.checkbox:
                // A CheckBox toggles itself on tap; flipping the field and calling setChecked
                // keeps widget and field equal, so starting from true one tap leaves both false.
                if (isChecked) {
                    isChecked = false;
                } else {
                    isChecked = true;
                }
                checkBox.setChecked(isChecked);
                break;
            case R.id.lay_eye:
                // With the initial true, the first tap sets false, shows the open-eye icon and
                // reveals the text; the next tap masks it again.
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
                if (TextUtils.isEmpty(username.getText().toString().trim())) {
                    showToast("请输入手机号");
                    return;
                }
                if (presenter != null) {
                    //获取随机数
                    int num = RandomUtil.getNotSimple(6);
                    //手机号
                    String phoneNo = username.getText().toString().trim();

                    // Same signing scheme as login: nonce, empty token, sorted mobile and type,
                    // and one timestamp shared with the DateTime header.
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", phoneNo);
                    // The code type is signed as text and passed unchanged to getSmsCode, so
                    // signature and request carry the same value.
                    params.put("type", SmsCodeEnum.LOGIN_OR_REGISTER.getType() + "");
                    String paramJson = SignUtils.sortParams(params);


                    Long timestamp = System.currentTimeMillis();

                    String token = "";
                    String sign = SignUtils.getSign(num, token, paramJson, timestamp);

                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "nonce=" + num + ";sign=" + sign);
                    headers.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(getContext()) + ";Version=5;token=");
                    headers.put("DateTime", "" + timestamp);
                    // The countdown is not started here; setTimer starts it.
                    presenter.getSmsCode(headers, phoneNo, SmsCodeEnum.LOGIN_OR_REGISTER.getType());
                }
                break;
            case R.id.txt_use_yzm:
                useYzm();
                break;
            case R.id.txt_use_password:
                usePassword();
                break;

            case R.id.lay_right:
                Intent intent = new Intent(getActivity(), SzDetailActivity.class);
                startActivity(intent);
                break;

            case R.id.lay_symx:
                NewFunsSearchParam newFunsSearchParam1 = new NewFunsSearchParam();
                newFunsSearchParam1.setStartTime((long) 0);
                newFunsSearchParam1.setEndTime((long) 0);
                // Rebuilds the search parameter from the adapter's selectedPosition, e.g. position
                // 3 gives duration 4, replacing the saved NewFunsSearchParam before the latest
                // period data is sent to SyDetailActivity under the symx extra.
                newFunsSearchParam1.setDuration(marketAdapter.selectedPosition + 1);
                SharedPreferencesUtil.putData("NewFunsSearchParam", newFunsSearchParam1);

                if (data != null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), SyDetailActivity.class);
                    intent1.putExtra("symx", data);
                    startActivity(intent1);
                }
                break;

            case R.id.lay_gzsm:
                Intent intent3 = new Intent();
                intent3.putExtra("url", "https://h5.app.example/rule/commission");
                intent3.setClass(getActivity(), WebActivity.class);
                startActivity(intent3);
                break;
            case R.id.lay_message:
                //跳转到消息页面
                startActivity(new Intent(mActivity, MessageActivity.class));
                break;
            case R.id.lay_phb:
                showToast("程序猿努力开发中...");
                break;
            case R.id.lay_funs:
                //跳转到粉丝页面
                startActivity(new Intent(mActivity, MyFunsActivity.class));
                break;
            case R.id.lay_invite:
                //跳转到邀请页面
                startActivity(new Intent(mActivity, CardShareActivity.class));
                break;
            case R.id.lay_order:
                //跳转到订单页面
                startActivity(new Intent(mActivity, MyOrdersActivity.class));
                break;
            case R.id.txt_tx:
                startActivity(new Intent(getActivity(), TiXianActivity.class));
                break;


        }
    }


    /**
     * 创建Model中间件
     *
     * @return
     */
    @Override
    public LoginModel createModel() {
        return new LoginModel();
    }

    /**
     * 创建presenter层
     *
     * @return
     */
    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * 创建View层
     *
     * @return
     */
    @Override
    public void onDestroy() {
        // Cancelling stops onTick from writing to txtGetYzm after the fragment is destroyed;
        // unregistering pairs with the registration in init.
        if (time != null) {
            time.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returning this makes the fragment its own view layer, so presenter results arrive in the
     * setters below.
     */
    @Override
    public LoginView createView() {
        return this;
    }

    /**
     * 显示提示
     *
     * @param content
     */
    @Override
    public void showToast(String content) {
        new ToastViews(getContext(), R.layout.toast_center_horizontal, content).show();
    }

    /**
     * 显示等待框
     */
    @Override
    public void showProgress() {
        showProgressDialog();
    }

    /**
     * 隐藏等待框
     */
    @Override
    public void dissMissProgress() {
        dismissProgressDialog();
    }


    /**
     * 需要登录/使用此功能需要登录后，快去登录吧
     */
    @Override
    public void needLogin() {
        // Shows the shared need-login message, then opens LoginActivity.
        new ToastViews(mActivity, R.layout.toast_center_horizontal, ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage()).show();
        Intent loginIntent = new Intent();
        loginIntent.setClass(mActivity, LoginActivity.class);
        startActivity(loginIntent);
    }

    /**
     * Both progress-bar callbacks are required by onLoadingCallBackListener; this fragment reacts
     * to neither.
     */
    @Override
    public void onFinish(ProgressBar pr) {

    }

    @Override
    public void onLoadingCallBack(ProgressBar pr, int progress) {

    }

    /**
     * Each tick disables the get-code text and shows the seconds left; onFinish re-enables it with
     * the retry text.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            txtGetYzm.setText("重新获取验证码");
            txtGetYzm.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txtGetYzm.setClickable(false);
            // Integer division drops the remainder: 59400 ms left shows 59.
            txtGetYzm.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * 开始验证码倒计时
     */
    @Override
    public void setTimer() {
        //过60秒获取一次验证码
        time.start();
    }

    /**
     * 设置个人信息
     */
    @Override
    public void setUserInfo(UserInfo userInfo) {
        // Login success path: persists the whole user as JSON plus the token and identification
        // code under separate keys, closes the progress dialog, shows the dashboard, stores WeChat
        // binding info and opens MainActivity; a null user changes nothing, not even the dialog.
        if (userInfo != null) {
            SharedPreferencesUtil.putData("userInfo", GsonUtils.toJson(userInfo));

            String token = userInfo.getToken();
            String identificationCode = userInfo.getUser().getIdentificationCode();
            SharedPreferencesUtil.putData("token", token);
            SharedPreferencesUtil.putData("idCode", identificationCode);

            dissMissProgress();
            layLogin.setVisibility(View.GONE);
            layProfit.setVisibility(View.VISIBLE);

            List<SnsInfo> snsUserInfoList = userInfo.getSnsUserInfoList();
            if (snsUserInfoList != null) {
                setSns(snsUserInfoList);
            }
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
    }

    /**
     * 设置微信用户信息
     *
     * @param wxUserInfoJson
     */
    @Override
    public void setWxUserInfo(String wxUserInfoJson) {
        // An empty response skips everything, including closing the progress dialog; a parsed
        // wrapper without a login user only closes it.
        if (!TextUtils.isEmpty(wxUserInfoJson)) {

            // If the wrapper has no login user, nothing is stored and the login layout stays
            // shown.
            UserInfo userInfo = GsonUtils.fromJson(wxUserInfoJson, WxUserInfo.class).getLoginUser();
            if (userInfo != null) {
                // Same three preference keys as setUserInfo, so initView and onResume treat both
                // login paths alike.
                SharedPreferencesUtil.putData("userInfo", GsonUtils.toJson(userInfo));
                SharedPreferencesUtil.putData("idCode", userInfo.getUser().getIdentificationCode());
                SharedPreferencesUtil.putData("token", userInfo.getToken());

                List<SnsInfo> snsUserInfoList = userInfo.getSnsUserInfoList();
                if (snsUserInfoList != null) {
                    setSns(snsUserInfoList);
                }

                layLogin.setVisibility(View.GONE);
                layProfit.setVisibility(View.VISIBLE);
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
            dissMissProgress();
        }
    }


    /**
     * Round-trips the list through JSON and parses each element back into SnsInfo, appending to
     * the snsInfoList field; the loop then writes every entry with snsType 1 to snsWxInfo, so the
     * last such entry in the field list is the one kept.
     */
    private void setSns(List<SnsInfo> snsUserInfoList) {
        String json = GsonUtils.toJson(snsUserInfoList);
        if (json != null) {
            JsonArray jsonElements = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement passInfo : jsonElements) {
                //使用gson
                SnsInfo snsInfoListBean = GsonUtils.gson.fromJson(passInfo, SnsInfo.class);
                snsInfoList.add(snsInfoListBean);
            }

            if (snsInfoList.size() > 0) {
                for (SnsInfo snsInfo : snsInfoList) {
                    if (snsInfo.getSnsType() == 1) {
                        //保存微信的授权信息
                        SharedPreferencesUtil.putData("snsWxInfo", GsonUtils.toJson(snsInfo));
                    }
                }
            }
        }


    }


    /**
     * 设置数据
     */
    @Override
    public void setUserDataState(UserPeriodStatePo data) {
        // Keeps the latest period data for the lay_symx click and writes five counters from its
        // userPeriodState; a null argument leaves both the data and the labels as they were.
        if (data != null) {
            this.data = data;
            txtFkCount.setText("付款笔数:" + data.getUserPeriodState().getOrderPaidCount());
            txtFunsZz.setText("粉丝增长:" + data.getUserPeriodState().getNewFansCount());
            txtYgsy.setText("预估收益:" + data.getUserPeriodState().getTotalEstimateMoney());
            txtJssy.setText("结算收益:" + data.getUserPeriodState().getTotalActualMoney());
            txtOtherSr.setText("其他收入:" + data.getUserPeriodState().getTotalOtherIncome());
        }
    }

    /**
     * 账户数额信息
     *
     * @param data
     */
    @Override
    public void setUserStatTotalProfitData(UserStatTotalProfitData data) {
        if (data != null) {
            //账号数额
            txt_money.setText(data.getWallet_balance());
            // The wallet balance is both shown and saved under walletBalance in preferences.
            SharedPreferencesUtil.putData("walletBalance", data.getWallet_balance());
            txt_js.setText(data.getTotalSaved());
            txt_sy.setText(data.getTotalActualProfit());
            txt_tc.setText(data.getTotalTakeOut());
            txtWjssy.setText("未结算收益: " + data.getTotalEstimateProfit());
        }
    }

    @Override
    public void setInviter(UserSimpleInfo inviterUserInfo) {

    }

    @Override
    public void needPhoneLogin() {
        startActivity(new Intent(getActivity(), BindPhoneLoginActivity.class));
    }


    /**
     * 使用密码
     */
    void usePassword() {
        // Switches to password mode: shows the password field, eye toggle, forget link and
        // switch-back text, hides the code input and its button, and clears all three fields so no
        // value typed in the other mode is sent.
        isUsePassword = true;
        imgSee.setVisibility(View.VISIBLE);
        password.setVisibility(View.VISIBLE);
        txtUseYzm.setVisibility(View.VISIBLE);
        layForget.setVisibility(View.VISIBLE);
        yzm.setVisibility(View.GONE);
        txtUsePassword.setVisibility(View.GONE);
        txtGetYzm.setVisibility(View.GONE);
        layForget.setClickable(true);
        username.setText("");
        password.setText("");
        yzm.setText("");
    }

    /**
     * 使用验证码
     */
    void useYzm() {
        // Switches to SMS-code mode and clears all fields; onResume calls this every time, so
        // returning to the screen always shows code login with empty inputs.
        isUsePassword = false;
        imgSee.setVisibility(View.GONE);
        password.setVisibility(View.GONE);
        txtUseYzm.setVisibility(View.GONE);
        // INVISIBLE keeps the forget link's space in the layout while hiding it, and clickable
        // false stops taps on it.
        layForget.setVisibility(View.INVISIBLE);
        yzm.setVisibility(View.VISIBLE);
        txtUsePassword.setVisibility(View.GONE);
        txtGetYzm.setVisibility(View.VISIBLE);
        layForget.setClickable(false);
        username.setText("");
        password.setText("");
        yzm.setText("");
    }

    /**
     * True exactly when the password is masked; the lay_eye click flips it together with the
     * transformation method.
     */
    private boolean isPasswordSee = true;

    /**
     * Re-checks login on every resume: the layouts follow the userInfo preference, and if a token
     * is stored initView runs again and refreshes all three requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        //判断状态是否改变UI
        //判断登录状态
        if ("".equals(SharedPreferencesUtil.getData("userInfo", ""))) {
            //未登录
            layLogin.setVisibility(View.VISIBLE);
            layProfit.setVisibility(View.GONE);
        } else {
            //已登录
            layLogin.setVisibility(View.GONE);
            layProfit.setVisibility(View.VISIBLE);
        }

        // initView itself tests userInfo, not token, so this gate relies on both keys being
        // written together, as the login setters do.
        if (!"".equals(SharedPreferencesUtil.getData("token", ""))) {
            initView();
        }
        useYzm();
    }

    /**
     * 微信授权登录
     *
     * @param wxLoginEntityFragProfit
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxLoginEntityFragProfit wxLoginEntityFragProfit) {
        //登录接口调用
        String lng = SharedPreferencesUtil.getData("lng", "").toString();
        // The authorization code from the event, a fixed scope and the stored location, empty when
        // absent, are passed to loginByWx.
        String lat = SharedPreferencesUtil.getData("lat", "").toString();
        presenter.loginByWx("YOUR_WX_APP_ID", wxLoginEntityFragProfit.getCode(), "snsapi_userinfo", lng, lat);
    }

    /**
     * 更新UI
     *
     * @param changeUi
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeUi changeUi) {
        //更新Ui
        initView();
    }
}
