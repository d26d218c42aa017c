/*
 * Shows the user tab as one of two panels: a login panel when the "userInfo" preference is an
 * empty string, otherwise a profile panel filled from the JSON stored under that key. Clicks in
 * onClick check the login input, build signed request headers and hand the request to
 * LoginPresenter. Results come back through the LoginView callbacks. setUserInfo and setWxUserInfo
 * store the user and post a "changeUi" string on EventBus, and onEventMainThread(String) then
 * re-runs initView, so the screen always shows what is in preferences. WeChat auth codes arrive as
 * EventBus messages and go to the presenter for login or binding. For trial operators, a
 * background thread posts a message every second to timeHandler, which redraws an expiry countdown
 * on the main thread.
 */
package com.ak.jhg.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ak.jhg.R;
import com.ak.jhg.activity.AboutUsActivity;
import com.ak.jhg.activity.ApplyYysActivity;
import com.ak.jhg.activity.BindPhoneActivity;
import com.ak.jhg.activity.BindPhoneLoginActivity;
import com.ak.jhg.activity.ExpressQueryActivity;
import com.ak.jhg.activity.FindOrderActivity;
import com.ak.jhg.activity.LoginActivity;
import com.ak.jhg.activity.MainActivity;
import com.ak.jhg.activity.MyQrCodeActivity;
import com.ak.jhg.activity.MyScActivity;
import com.ak.jhg.activity.PersonalInfoActivity;
import com.ak.jhg.activity.SpYysActivity;
import com.ak.jhg.activity.WebActivity;
import com.ak.jhg.api.Config;
import com.ak.jhg.api.SmsCodeEnum;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpFragment;
import com.ak.jhg.entity.BtOrgInfo;
import com.ak.jhg.entity.EventBusMessageEntity.WxBindMineEntity;
import com.ak.jhg.entity.EventBusMessageEntity.WxLoginEntityFragMine;
import com.ak.jhg.entity.Pids;
import com.ak.jhg.entity.SnsInfo;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.entity.UserPeriodStatePo;
import com.ak.jhg.entity.UserSimpleInfo;
import com.ak.jhg.entity.UserStatTotalProfitData;
import com.ak.jhg.entity.WxUserInfo;
import com.ak.jhg.model.LoginModel;
import com.ak.jhg.presenter.LoginPresenter;
import com.ak.jhg.utils.DateUtil;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.SimpleUtils;
import com.ak.jhg.utils.SoftInputUtil;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.LoginView;
import com.ak.jhg.widget.ChangeInfoDialog;
import com.ak.jhg.widget.ToastViews;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own LoginView (createView returns this) and as the single click listener for every
 * clickable view, dispatching by view id.
 */
public class MineFragment extends BaseMvpFragment<LoginModel, LoginView, LoginPresenter> implements LoginView, View.OnClickListener{
    /**
     * Holds the user parsed from the "userInfo" preference by initView. onClick branches and
     * setLogin read it, so they assume a user has already been loaded.
     */
    private UserInfo userInfo;
    private Button btnLogin;
    private EditText phone;
    private EditText password;
    private EditText yzm;
    private ImageView imgSee;
    private TextView txtGetYzm;
    private TextView txtUseYzm;
    private TextView txtUsePassword;
    private RelativeLayout layForget;
    private RelativeLayout latEye;
    private ImageView imgWxLogin;
    private TextView txtXy;
    /**
     * Selects password login over SMS-code login in the btn_login branch. usePassword sets it to
     * true, and useYzm, which runs on every onResume, sets it back to false.
     */
    private boolean isUsePassword = false;
    /**
     * True while the password text is masked. The lay_eye click flips this flag, the eye icon and
     * the transformation method together.
     */
    private boolean isPasswordSee = true;
    private IWXAPI iwxapi;
    private View layMine;
    private View layLogin;
    private RelativeLayout laySc;
    private RelativeLayout layOrderZh;
    private RelativeLayout layGzsm;
    private RelativeLayout layGfgg;
    private LinearLayout layTbgwc;
    private RelativeLayout layKf;
    private RelativeLayout layGywm;
    private RelativeLayout layCjwt;
    private RelativeLayout laySetting;
    private RelativeLayout layImg;
    private RelativeLayout layBindPhone;
    private RelativeLayout layBindTb;
    private RelativeLayout layBindWx;
    private TextView txtMyInvitor;
    private TextView txtCode;
    private TextView txtName;
    private TextView txtSf;
    private SimpleDraweeView imgHead;
    private TextView txtBindPhone;
    private TextView txtBindTb;
    private TextView txtBindWx;
    /**
     * Drives the 60-second resend countdown on the get-code button. The presenter starts it
     * through setTimer, and onDestroy cancels it.
     */
    private TimeCount time;
    private ChangeInfoDialog changeInfoDialog;
    private TextView btnInviter;
    private CheckBox checkBox;
    private SimpleDraweeView imgOrgFlag;
    /**
     * Organisation info of the loaded user. Whether it is null decides if the review link (status
     * 1) and the trial countdown (status 2) can appear.
     */
    private BtOrgInfo org_2;
    private TextView txtFz;
    private ImageView imgGg;
    private ImageView imgGwc;
    private ImageView imgGzsm;
    private ImageView imgCjwt;
    /**
     * Reused by the txt_fz click to put the identification code on the system clipboard.
     */
    private ClipboardManager cm;
    private ClipData mClipData;
    private RelativeLayout countDown;
    private TextView timeTv;
    private TextView txtSpYys;
    /**
     * Receives the SnsInfo entries parsed in setSns, which then scans it for a WeChat binding.
     */
    private List<SnsInfo> snsInfoList = new ArrayList<>();
    private LoginModel model;
    /**
     * Mirrors the agreement checkbox. It starts as true, so the box is pre-checked, and btn_login
     * refuses to proceed while the box is unchecked.
     */
    private Boolean isChecked = true;
    /**
     * mDay to mSecond hold the parts of the remaining trial time set by computeTime and formatted
     * by timeHandler.
     */
    private long mDay = 0;
    private long mHour = 0;
    private long mMin = 0;
    private long mSecond = 0;
    /**
     * Loop flag for the thread started in startRun, which keeps ticking while this is true and it
     * is still the latest one started.
     */
    private boolean isRun = true;
    /**
     * Thread that is currently allowed to tick. It is volatile so the tick loop sees when the main
     * thread replaces it in startRun or nulls it in onDestroy. Either change ends the older loop
     * after its current sleep.
     */
    private volatile Thread runThread;
    /**
     * Trial expiry used as epoch milliseconds: the stored value multiplied by 1000 in initView.
     * For example, a stored 1,000 becomes 1,000,000.
     */
    private Long expireTime;
    private ImageView txtKdQuery;
    private ImageView txtJfsc;
    private TextView txtApplyYys;


    /**
     * The isRegistered guard keeps a second init on the same instance from registering twice,
     * which EventBus rejects with an exception.
     */
    @Override
    protected void init(View view) {
        layMine = view.findViewById(R.id.lay_mine);
        layLogin = view.findViewById(R.id.lay_login);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Login and profile views must be bound before initView, because initView fills the
        // profile text views and may focus the phone field for the keyboard.
        initLogin(view);
        initMine(view);
        initView();
    }

    public void initMine(View view) {
        txtKdQuery = (ImageView) view.findViewById(R.id.txt_kd_query);
        txtName = (TextView) view.findViewById(R.id.txt_name);
        txtCode = (TextView) view.findViewById(R.id.txt_code);
        txtSf = (TextView) view.findViewById(R.id.txt_sf);
        txtBindPhone = (TextView) view.findViewById(R.id.txt_bind_phone);
        txtBindTb = (TextView) view.findViewById(R.id.txt_bind_taobao);
        txtBindWx = (TextView) view.findViewById(R.id.txt_bind_wx);


        layImg = (RelativeLayout) view.findViewById(R.id.layImg);
        laySetting = (RelativeLayout) view.findViewById(R.id.laySetting);
        txtFz = (TextView) view.findViewById(R.id.txt_fz);

        imgHead = (SimpleDraweeView) view.findViewById(R.id.img_head);
        imgOrgFlag = (SimpleDraweeView) view.findViewById(R.id.img_org_flag);
        laySc = (RelativeLayout) view.findViewById(R.id.laySc);
        layOrderZh = (RelativeLayout) view.findViewById(R.id.layOrderZh);
        layGzsm = (RelativeLayout) view.findViewById(R.id.layGzsm);
        layGfgg = (RelativeLayout) view.findViewById(R.id.layGfgg);
        layTbgwc = (LinearLayout) view.findViewById(R.id.layTbgwc);
        layKf = (RelativeLayout) view.findViewById(R.id.layKf);
        layGywm = (RelativeLayout) view.findViewById(R.id.layGywm);
        layCjwt = (RelativeLayout) view.findViewById(R.id.layCjwt);
        txtMyInvitor = (TextView) view.findViewById(R.id.txt_my_invitor);
        layBindPhone = (RelativeLayout) view.findViewById(R.id.layPhoneBind);
        layBindWx = (RelativeLayout) view.findViewById(R.id.layBindWx);
        btnInviter = (TextView) view.findViewById(R.id.btn_set_inviter);
        layBindTb = (RelativeLayout) view.findViewById(R.id.layBindTb);
        txtJfsc = (ImageView) view.findViewById(R.id.txt_jfsc);
        imgGg = (ImageView) view.findViewById(R.id.img_gg);
        imgGwc = (ImageView) view.findViewById(R.id.img_gwc);
        imgGzsm = (ImageView) view.findViewById(R.id.img_gz);
        imgCjwt = (ImageView) view.findViewById(R.id.img_cjwt);
        txtSpYys = (TextView) view.findViewById(R.id.txt_sp_yys);
        timeTv = (TextView) view.findViewById(R.id.tv);
        countDown = (RelativeLayout) view.findViewById(R.id.countdown_layout);
        txtApplyYys = (TextView) view.findViewById(R.id.txt_apply_yys);


        // A saturation of 0 renders txtJfsc and imgGwc in grayscale. The txt_jfsc and layTbgwc
        // clicks only show a not-yet-available toast.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);//设置饱和度
        ColorMatrixColorFilter colorMatrix = new ColorMatrixColorFilter(cm);//颜色矩阵滤镜

        txtJfsc.setColorFilter(colorMatrix);//设置ImageView的滤镜效果
        imgGwc.setColorFilter(colorMatrix);//设置ImageView的滤镜效果


        // Every listener set here and in initLogin is this fragment, so adding a clickable view
        // also needs a matching case in onClick.
        laySc.setOnClickListener(this);
        layOrderZh.setOnClickListener(this);
        layGzsm.setOnClickListener(this);
        layGfgg.setOnClickListener(this);
        layTbgwc.setOnClickListener(this);
        layKf.setOnClickListener(this);
        layGywm.setOnClickListener(this);
        layCjwt.setOnClickListener(this);
        layImg.setOnClickListener(this);
        txtKdQuery.setOnClickListener(this);
        laySetting.setOnClickListener(this);
        txtFz.setOnClickListener(this);
        layBindPhone.setOnClickListener(this);
        layBindWx.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        btnInviter.setOnClickListener(this);
        layBindTb.setOnClickListener(this);
        txtJfsc.setOnClickListener(this);
        txtApplyYys.setOnClickListener(this);
        txtSpYys.setOnClickListener(this);


    }

    public void initLogin(View view) {
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        phone = (EditText) view.findViewById(R.id.phone);
        password = (EditText) view.findViewById(R.id.password);
        yzm = (EditText) view.findViewById(R.id.yzm);
        imgSee = (ImageView) view.findViewById(R.id.img_see);
        txtGetYzm = (TextView) view.findViewById(R.id.txt_get_yzm);
        txtUseYzm = (TextView) view.findViewById(R.id.txt_use_yzm);
        txtUsePassword = (TextView) view.findViewById(R.id.txt_use_password);
        layForget = (RelativeLayout) view.findViewById(R.id.lay_forget);
        latEye = (RelativeLayout) view.findViewById(R.id.lay_eye);
        // Starts masked, which matches the initial isPasswordSee value of true.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        imgWxLogin = (ImageView) view.findViewById(R.id.img_wx_login);
        txtXy = (TextView) view.findViewById(R.id.txt_xy);
        checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        checkBox.setChecked(isChecked);

        // Must run before any WeChat click, because the img_wx_login and layBindWx branches call
        // iwxapi without a null check.
        initWxApi();
        // Puts the inputs into password mode when the view is built while isUsePassword is already
        // true.
        if (isUsePassword) {
            txtGetYzm.setVisibility(View.GONE);
            imgSee.setVisibility(View.VISIBLE);
            yzm.setVisibility(View.GONE);
            password.setVisibility(View.VISIBLE);
            txtUseYzm.setVisibility(View.GONE);
            txtUsePassword.setVisibility(View.GONE);
            layForget.setVisibility(View.VISIBLE);
        }
        // Gives 60000 ms in total with a tick every 1000 ms, so onTick shows about 60 remaining
        // seconds and counts down to onFinish.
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
     * Rebuilds the whole panel from preferences. initView is called from init, from onResume and
     * for every String EventBus event, so it must be safe to run repeatedly.
     */
    private void initView() {
        // Uses an exact empty-string match for logged out. needLogin writes "" to this key to
        // return to the login panel.
        if ("".equals(SharedPreferencesUtil.getData("userInfo", ""))) {
            layLogin.setVisibility(View.VISIBLE);
            layMine.setVisibility(View.GONE);
            phone.clearFocus();
            SoftInputUtil.showKeyBoard(phone);
        } else {
            // Parses the stored JSON afresh each time, so the profile reflects the last login
            // response that was saved. getUser() is assumed to be non-null below.
            userInfo = GsonUtils.fromJson((String) SharedPreferencesUtil.getData("userInfo", ""), UserInfo.class);
            List<SnsInfo> snsUserInfoList = userInfo.getSnsUserInfoList();
            if (snsUserInfoList != null) {
                setSns(snsUserInfoList);
            }

            layLogin.setVisibility(View.GONE);
            layMine.setVisibility(View.VISIBLE);
            org_2 = userInfo.getBtOrgInfo();
            txtCode.setText("身份码:" + userInfo.getUser().getIdentificationCode());
            txtName.setText(userInfo.getUser().getNickname());
            // When esYunyingshang is 2, the yysInfo status chooses the label. The status string
            // goes through Integer.valueOf, so a non-numeric status throws NumberFormatException.
            if (userInfo.getEsYunyingshang() == 2) {
                Integer status = Integer.valueOf(userInfo.getYysInfo().getStatus());
                switch (status) {
                    case 0:
                        //普通会员

                        txtSf.setText("普通会员");
                        txtSf.setVisibility(View.VISIBLE);
                        txtApplyYys.setVisibility(View.VISIBLE);
                        countDown.setVisibility(View.GONE);
                        txtSpYys.setVisibility(View.GONE);
                        break;
                    case 1:
                        //已认证运营商
                        txtSf.setText("运营商");
                        txtSf.setVisibility(View.VISIBLE);
                        txtApplyYys.setVisibility(View.GONE);
                        // A certified operator sees the review link only when the organisation
                        // code equals one specific value. A non-null org_2 must carry a non-null
                        // orgCode, or equals throws.
                        if (org_2==null) {
                            txtSpYys.setVisibility(View.GONE);
                        } else {
                            if (org_2.getOrgCode().equals("tumama")) {
                                txtSpYys.setVisibility(View.VISIBLE);
                            } else {
                                txtSpYys.setVisibility(View.GONE);
                            }
                        }
                        countDown.setVisibility(View.GONE);
                        break;
                    case 2:
                        //体验运营商
                        txtSf.setText("体验运营商");
                        txtSf.setVisibility(View.VISIBLE);
                        txtApplyYys.setVisibility(View.GONE);
                        countDown.setVisibility(View.VISIBLE);
                        txtSpYys.setVisibility(View.GONE);
                        // Starts the countdown only when org_2 exists and the expiry is not zero.
                        // Each call to startRun replaces runThread, so repeated initView runs
                        // leave only the newest ticking thread.
                        if (org_2 != null) {
                            expireTime = userInfo.getYysInfo().getExpireTime() * 1000L;
                            if (!expireTime.equals(0L)) {
                                startRun();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }else {

                if (userInfo.getBtYunyingshangUserInfo()==null) {
                    txtSf.setText("普通会员");
                    txtSf.setVisibility(View.VISIBLE);
                    countDown.setVisibility(View.GONE);
                    txtSpYys.setVisibility(View.GONE);
                } else {
                    txtSf.setText("普通会员");
                    txtSf.setVisibility(View.VISIBLE);
                    countDown.setVisibility(View.GONE);
                    txtSpYys.setVisibility(View.GONE);
                }

                //普通会员

                txtApplyYys.setVisibility(View.VISIBLE);
            }


            // Shows the referee's nickname, or "无" when the stored user has none.
            if (userInfo.getRefereeUserInfo() != null) {
                txtMyInvitor.setText("我的推荐人 : " + userInfo.getRefereeUserInfo().getNickname());
            } else {
                txtMyInvitor.setText("我的推荐人 : 无");
            }
            String phoneNo = userInfo.getUser().getPhoneNo();
            if (!TextUtils.isEmpty(phoneNo)) {
                txtBindPhone.setText(phoneNo);
            } else {
                txtBindPhone.setText("(未绑定)");
            }

            // Shows the filed label only when pids exists and has a non-empty Taobao relation id.
            // The layBindTb click applies the same test to decide whether to open the auth page.
            Pids pids = userInfo.getPids();
            if (pids != null) {
                if (!TextUtils.isEmpty(pids.getTbRelationId())) {
                    txtBindTb.setText("(已备案)");
                } else {
                    txtBindTb.setText("(未备案)");
                }
            } else {
                txtBindTb.setText("(未备案)");
            }

            String btOrgCode = userInfo.getUser().getBtOrgCode();
            // Comparing from the constant side keeps a null organisation code from throwing. The
            // flag is shown only for that one code.
            if (!TextUtils.isEmpty(btOrgCode) && ("tumama".equals(btOrgCode))) {
                imgOrgFlag.setVisibility(View.VISIBLE);
            } else {
                imgOrgFlag.setVisibility(View.GONE);
            }
            // Evicts the avatar URI from Fresco's memory and disk caches before setting it. An
            // avatar changed at the same URI is then fetched again instead of served from cache.
            Uri uri = Uri.parse(userInfo.getUser().getAvatar());
            //刷新图片
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromMemoryCache(uri);//清除内存缓存
            imagePipeline.evictFromDiskCache(uri);//清除硬盘缓存
            imagePipeline.evictFromCache(uri);//清除内存和硬盘缓存

            imgHead.setImageURI(uri);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The agreement must be accepted before any other field is checked. Each failed
                // check shows one toast and stops.
                if (!checkBox.isChecked()) {
                    showToast("请您先阅读折耳兔服务协议,勾选确认再登录");

                } else {
                    if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                        showToast("请输入手机号");
                    } else {
                        if (SimpleUtils.isPhone(phone.getText().toString().trim())) {
                            showToast("请输入正确的手机号");
                        } else {
                            // Does nothing when no presenter exists, so no request is sent.
                            if (presenter != null) {
                                String phone = this.phone.getText().toString().trim();
                                // One timestamp goes into both the signature and the DateTime
                                // header, so the two stay consistent.
                                Long timeMillis = System.currentTimeMillis();
                                Map<String, String> reqOptions = new HashMap<>();
                                if (isUsePassword) {
                                    if (TextUtils.isEmpty(this.password.getText().toString().trim())) {
                                        showToast("请输入密码");
                                    } else {
                                        // The nonce appears in the Authorization header and is
                                        // also an input to getSign. The signature covers the
                                        // sorted username and password with an empty token,
                                        // matching the empty token in the From header before
                                        // login.
                                        int i = RandomUtil.getNotSimple(6);
                                        String password = this.password.getText().toString().trim();
                                        Map<String, String> sign = new HashMap<>();
                                        sign.put("username", phone);
                                        sign.put("password", password);

                                        reqOptions.put("Authorization", "nonce=" + i + ";sign=" + SignUtils.getSign(i, "", SignUtils.sortParams(sign), timeMillis));
                                        reqOptions.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(getContext()) + ";Version=5;token=");
                                        reqOptions.put("DateTime", timeMillis + "");

                                        presenter.loginByPhone(reqOptions, phone, password);

                                    }
                                } else {
                                    if (TextUtils.isEmpty(yzm.getText().toString().trim())) {
                                        showToast("请输入验证码");
                                    } else {
                                        int i = RandomUtil.getNotSimple(6);
                                        String yzm_s = yzm.getText().toString().trim();
                                        // Coordinates fall back to empty strings when never saved.
                                        // The same lng and lat values are both signed and sent, so
                                        // the signed parameters match the request.
                                        String lng = SharedPreferencesUtil.getData("lng", "").toString();
                                        String lat = SharedPreferencesUtil.getData("lat", "").toString();
                                        Map<String, String> sign = new HashMap<>();
                                        sign.put("phoneNo", phone);
                                        sign.put("smCode", yzm_s);
                                        sign.put("lng", lng);
                                        sign.put("lat", lat);

                                        reqOptions.put("Authorization", "nonce=" + i + ";sign=" + SignUtils.getSign(i, "", SignUtils.sortParams(sign), timeMillis));
                                        reqOptions.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(getContext()) + ";Version=5;token=");
                                        reqOptions.put("DateTime", timeMillis + "");

                                        presenter.loginOrRegisterByPhoneCode(reqOptions, phone, yzm_s, "", "", "", "", null, "", "", "", "", lng, lat);
                                    }
                                }

                            }
                        }
                    }

                }

                break;
            // Only the phone field is required here. The resend countdown starts when the
            // presenter calls setTimer, not at click time.
            case R.id.txt_get_yzm:
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    showToast("请输入手机号");
                } else {
                    if (presenter != null) {
                        // Signs the mobile number and the login-or-register SMS type with the same
                        // nonce and timestamp scheme as the login branch.
                        int i = RandomUtil.getNotSimple(6);
                        String phone = this.phone.getText().toString().trim();

                        Map<String, String> sign = new HashMap<>();
                        sign.put("mobile", phone);
                        sign.put("type", SmsCodeEnum.LOGIN_OR_REGISTER.getType() + "");

                        String param = SignUtils.sortParams(sign);
                        Long timeMillis = System.currentTimeMillis();

                        Map<String, String> reqOptions = new HashMap<>();
                        reqOptions.put("Authorization", "nonce=" + i + ";sign=" + SignUtils.getSign(i, "", param, timeMillis));
                        reqOptions.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(getContext()) + ";Version=5;token=");
                        reqOptions.put("DateTime", timeMillis + "");
                        presenter.getSmsCode(reqOptions, phone, SmsCodeEnum.LOGIN_OR_REGISTER.getType());

                    }
                }

                break;
            case R.id.txt_use_yzm:
                useYzm();
                break;
            case R.id.txt_use_password:
                usePassword();
                break;
            case R.id.lay_eye:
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
            case R.id.txt_xy:
                //用户协议
                Intent intent1 = new Intent();
                intent1.putExtra("url", "https://h5.app-host.example/agreement/user");
                intent1.setClass(getActivity(), WebActivity.class);
                startActivity(intent1);
                break;
            // The CheckBox has already toggled itself when the click arrives. Flipping isChecked
            // and writing it back keeps the field and the box in step.
            case R.id.checkbox:
                if (isChecked) {
                    isChecked = false;
                } else {
                    isChecked = true;
                }
                checkBox.setChecked(isChecked);
                break;
            case R.id.img_wx_login:
                //微信登录
                if (iwxapi.isWXAppInstalled()) {
                    // Saves "loginMine" before sending the request. The layBindWx branch saves
                    // "bind" instead, which is the only thing that tells apart the two flows using
                    // the same SendAuth request.
                    SharedPreferencesUtil.putData("wxMethodType", "loginMine");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // Appending the current time gives each auth request a distinct state value.
                    req.state = "wechat_auth" + System.currentTimeMillis();
                    iwxapi.sendReq(req);
                } else {
                    showToast("检测到您还未安装微信客户端,请先安装微信");
                }
                break;
            case R.id.laySc:
                mActivity.startActivity(new Intent(mActivity, MyScActivity.class));
                break;
            case R.id.layImg:
                startActivity(new Intent(mActivity, MyQrCodeActivity.class));
                break;
            case R.id.layOrderZh:
                mActivity.startActivity(new Intent(mActivity, FindOrderActivity.class));
                break;
            case R.id.laySetting:
                mActivity.startActivity(new Intent(mActivity, PersonalInfoActivity.class));
                break;
            // Copies the loaded user's identification code. This branch assumes userInfo was set
            // by initView.
            case R.id.txt_fz:
                cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                mClipData = ClipData.newPlainText("Label", userInfo.getUser().getIdentificationCode());
                cm.setPrimaryClip(mClipData);
                ToastViews testToastView = new ToastViews(mActivity, R.layout.toast_center_horizontal, "复制成功");
                testToastView.show();
                break;
            case R.id.txt_apply_yys:
                mActivity.startActivity(new Intent(mActivity, ApplyYysActivity.class));
                break;
            case R.id.txt_sp_yys:
                Intent intent = new Intent(getActivity(), SpYysActivity.class);
                startActivity(intent);
                break;
            case R.id.layGzsm:
                Intent intent3 = new Intent();
                //佣金规则
                intent3.putExtra("url", "https://h5.app-host.example/rule/commission");
                intent3.setClass(getActivity(), WebActivity.class);
                startActivity(intent3);
                break;
            case R.id.layGfgg:
                Intent intent4 = new Intent();
                //公告
                intent4.putExtra("url", "https://h5.app-host.example/mine/notice");
                intent4.setClass(getActivity(), WebActivity.class);
                startActivity(intent4);
                break;
            case R.id.layCjwt:
                Intent intent5 = new Intent();
                //常见问题
                intent5.putExtra("url", "https://h5.app-host.example/mine/question");
                intent5.setClass(getActivity(), WebActivity.class);
                startActivity(intent5);
                break;
            case R.id.txt_kd_query:
                startActivity(new Intent(mActivity, ExpressQueryActivity.class));
                break;
            case R.id.txt_jfsc:
                showToast("研发中，敬请期待");
                break;
            case R.id.layTbgwc:
                showToast("研发中，敬请期待");
                break;
            case R.id.layGywm:
                mActivity.startActivity(new Intent(mActivity, AboutUsActivity.class));
                break;
            case R.id.layPhoneBind:
                Intent i = new Intent(getActivity(), BindPhoneActivity.class);
                startActivity(i);
                break;
            case R.id.layBindWx:
                if (iwxapi.isWXAppInstalled()) {
                    SharedPreferencesUtil.putData("wxMethodType", "bind");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_auth" + System.currentTimeMillis();
                    iwxapi.sendReq(req);
                } else {
                    showToast("检测到您还未安装微信客户端,请先安装微信");
                }
                break;
            case R.id.img_head:
                Intent i1 = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(i1);
                break;
            // Opens the inviter dialog only for a new user without a referee. The entered code
            // goes to presenter.setInviter, and the result comes back through the setInviter
            // callback.
            case R.id.btn_set_inviter:
                if (userInfo.isNewUser()) {
                    if (userInfo.getRefereeUserInfo() == null) {
                        changeInfoDialog = new ChangeInfoDialog(getActivity());
                        changeInfoDialog.setTitle("设置邀请人（邀请人身份码）");
                        changeInfoDialog.setMessage("");
                        changeInfoDialog.setYesOnclickListener("确定", new ChangeInfoDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick(String message) {
                                presenter.setInviter(message);
                                changeInfoDialog.dismiss();
                            }
                        });
                        changeInfoDialog.setNoOnclickListener("取消", new ChangeInfoDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                changeInfoDialog.dismiss();
                            }
                        });
                        changeInfoDialog.show();
                    }


                }

                break;
            case R.id.layKf:
                // Opens the customer-service chat screen built by MQIntentBuilder.
                MQIntentBuilder intentBuilder = new MQIntentBuilder(getActivity());
                Intent intent6 = intentBuilder.build();
                startActivity(intent6);

                break;
            case R.id.layBindTb:
                Intent i2 = new Intent();
                // Opens the Taobao auth page only while no relation id is on file. Once one is
                // stored, the click does nothing.
                if (userInfo.getPids() == null || TextUtils.isEmpty(userInfo.getPids().getTbRelationId())) {
                    i2.putExtra("url", Config.TB_AUTH_URL);
                    i2.setClass(mActivity, WebActivity.class);
                    startActivity(i2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches the inputs to SMS-code mode and clears phone, password and code. onResume calls it
     * every time, so returning to this tab always resets to SMS mode and wipes typed text.
     */
    void useYzm() {
        isUsePassword = false;
        imgSee.setVisibility(View.GONE);
        password.setVisibility(View.GONE);
        txtUseYzm.setVisibility(View.GONE);
        layForget.setVisibility(View.INVISIBLE);
        yzm.setVisibility(View.VISIBLE);
        txtUsePassword.setVisibility(View.GONE);
        txtGetYzm.setVisibility(View.VISIBLE);
        // The forget-password row is both hidden and made unclickable in SMS mode. usePassword
        // reverses both.
        layForget.setClickable(false);
        phone.setText("");
        password.setText("");
        yzm.setText("");
    }

    /**
     * Switches the inputs to password mode and clears all three fields, just as useYzm does.
     */
    void usePassword() {
        isUsePassword = true;
        imgSee.setVisibility(View.VISIBLE);
        password.setVisibility(View.VISIBLE);
        txtUseYzm.setVisibility(View.VISIBLE);
        layForget.setVisibility(View.VISIBLE);
        yzm.setVisibility(View.GONE);
        txtUsePassword.setVisibility(View.GONE);
        txtGetYzm.setVisibility(View.GONE);
        layForget.setClickable(true);
        phone.setText("");
        password.setText("");
        yzm.setText("");
    }


    /**
     * Controls the get-code button: it is unclickable and shows the remaining seconds while
     * ticking, then becomes clickable again with a retry label.
     */
    class TimeCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            txtGetYzm.setClickable(false);
            // Uses integer division, so 45,600 ms left shows as 45 seconds.
            txtGetYzm.setText("剩余" + l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            txtGetYzm.setText("重新获取验证码");
            txtGetYzm.setClickable(true);
        }
    }


    private void initWxApi() {
        // The third argument, true, asks the WeChat SDK to check the app signature. The same app
        // id is then registered and later passed to loginByWx.
        iwxapi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }


    @Override
    public LoginModel createModel() {
        // Keeps the model in a field as well as returning it to the base class.
        model = new LoginModel();
        return model;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void showToast(String msg) {
        ToastViews testToastView = new ToastViews(getContext(), R.layout.toast_center_horizontal, msg);
        testToastView.show();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dissMissProgress() {
        dismissProgressDialog();
    }

    /**
     * Called by the presenter, so the countdown starts only once it decides the code request went
     * through.
     */
    @Override
    public void setTimer() {
        time.start();
    }


    @Override
    public void setUserInfo(UserInfo userInfo) {
        // A null response changes nothing. Otherwise the JSON, token and identification code are
        // saved before "changeUi" is posted, so initView, reached through
        // onEventMainThread(String), reads the new user. setLogin then reads the userInfo field
        // rather than this argument.
        if (userInfo != null) {
            String userInfoStr = GsonUtils.toJson(userInfo);
            SharedPreferencesUtil.putData("userInfo", userInfoStr);
            String token = userInfo.getToken();
            String identificationCode = userInfo.getUser().getIdentificationCode();
            SharedPreferencesUtil.putData("token", token);
            SharedPreferencesUtil.putData("idCode", identificationCode);
            dissMissProgress();
            EventBus.getDefault().post("changeUi");
            setLogin();
        }
    }

    /**
     * The "changeUi" post happens even when the response has no login user, in which case nothing
     * new is stored. The panel switch then happens only if a user was already loaded.
     */
    @Override
    public void setWxUserInfo(String wxUserInfo) {
        if (!TextUtils.isEmpty(wxUserInfo)) {
            WxUserInfo wx = GsonUtils.fromJson(wxUserInfo, WxUserInfo.class);
            UserInfo loginUser = wx.getLoginUser();
            if (loginUser != null) {
                String userInfoStr = GsonUtils.toJson(loginUser);
                SharedPreferencesUtil.putData("userInfo", userInfoStr);
                SharedPreferencesUtil.putData("idCode", loginUser.getUser().getIdentificationCode());
                SharedPreferencesUtil.putData("token", loginUser.getToken());
            }
            dissMissProgress();
            EventBus.getDefault().post("changeUi");
            if (userInfo != null) {
                setLogin();
            }
        }
    }

    /**
     * Round-trips the list through JSON to obtain SnsInfo objects. Every entry with snsType 1 is
     * saved under "snsWxInfo" and marks WeChat as bound. If that preference is still empty
     * afterwards, the label shows unbound.
     */
    private void setSns(List<SnsInfo> list) {
        String listStr = GsonUtils.toJson(list);
        if (listStr != null) {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(listStr);
            JsonArray array = element.getAsJsonArray();
            for (JsonElement e : array) {
                SnsInfo sns = GsonUtils.gson.fromJson(e, SnsInfo.class);
                snsInfoList.add(sns);
            }
            if (snsInfoList.size() > 0) {
                for (SnsInfo info : snsInfoList) {
                    if (info.getSnsType() == 1) {
                        String s = GsonUtils.toJson(info);
                        SharedPreferencesUtil.putData("snsWxInfo", s);
                        txtBindWx.setText("(已绑定)");
                    }
                }
            }
            if (TextUtils.isEmpty((String) SharedPreferencesUtil.getData("snsWxInfo", ""))) {
                txtBindWx.setText("(未绑定)");
            }
        }

    }

    @Override
    public void setInviter(UserSimpleInfo userSimpleInfo) {
        // On success, asks the presenter for the full user again and shows the bare nickname,
        // without the label prefix that initView uses.
        if (userSimpleInfo != null) {
            presenter.getFullUserInfo();
            txtMyInvitor.setText(userSimpleInfo.getNickname());
        }
    }

    /**
     * Neither profit nor period data is shown on this screen, so both callbacks are empty.
     */
    @Override
    public void setUserDataState(UserPeriodStatePo po) {

    }

    @Override
    public void setUserStatTotalProfitData(UserStatTotalProfitData data) {

    }

    @Override
    public void needPhoneLogin() {
        // Opens phone binding when the presenter reports that a phone login is required.
        Intent i = new Intent(getActivity(), BindPhoneLoginActivity.class);
        startActivity(i);
    }

    /**
     * Applies a shorter labelling than initView. esYunyingshang 2 gives the operator label.
     * Otherwise the label shows the owning operator code, or stays hidden when there is none. It
     * then starts MainActivity.
     */
    private void setLogin() {
        layLogin.setVisibility(View.GONE);
        layMine.setVisibility(View.VISIBLE);
        org_2 = userInfo.getBtOrgInfo();
        txtCode.setText("身份码:" + userInfo.getUser().getIdentificationCode());
        txtName.setText(userInfo.getUser().getNickname());
        if (userInfo.getEsYunyingshang() == 2) {
            txtSf.setText("运营商");
            txtSf.setVisibility(View.VISIBLE);
        } else {
            if (userInfo.getBtYunyingshangUserInfo() == null) {
                txtSf.setText("归属运营商: 无");
                txtSf.setVisibility(View.GONE);
            } else {
                txtSf.setText("归属运营商:" + userInfo.getBtYunyingshangUserInfo().getYysCode());
                txtSf.setVisibility(View.VISIBLE);
            }

        }
        startActivity(new Intent(getActivity(), MainActivity.class));

    }

    @Override
    public void needLogin() {
        // Writes "" to "userInfo" after launching LoginActivity, so the next initView or onResume
        // shows the login panel.
        ToastViews testToastView = new ToastViews(mActivity, R.layout.toast_center_horizontal, ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        testToastView.show();
        Intent i = new Intent();
        i.setClass(mActivity, LoginActivity.class);
        startActivity(i);
        SharedPreferencesUtil.putData("userInfo", "");
    }


    /**
     * The phone field is editable only when logged out. useYzm then resets the login inputs, and
     * initView re-derives both panels from preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ("".equals(SharedPreferencesUtil.getData("userInfo", ""))) {
            layLogin.setVisibility(View.VISIBLE);
            layMine.setVisibility(View.GONE);
            phone.setEnabled(true);
        } else {
            layLogin.setVisibility(View.GONE);
            layMine.setVisibility(View.VISIBLE);
            phone.setEnabled(false);
        }
        useYzm();
        initView();
    }

    @Override
    public void onDestroy() {
        // Nulling runThread makes the tick loop's identity check fail after its next sleep.
        // Removing messages with what 1 drops ticks that are already queued.
        runThread = null;
        timeHandler.removeMessages(1);
        if (time != null) {
            time.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public LoginView createView() {
        return this;
    }

    /**
     * Receives the WeChat auth code for the login flow. It is sent with the same scope as the
     * request and the stored coordinates, which default to empty strings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxLoginEntityFragMine mine) {
        String lng = SharedPreferencesUtil.getData("lng", "").toString();
        String lat = SharedPreferencesUtil.getData("lat", "").toString();
        presenter.loginByWx("YOUR_WECHAT_APP_ID", mine.getCode(), "snsapi_userinfo",lng,lat);
    }

    /**
     * Receives the WeChat auth code for the bind flow and passes only the code to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxBindMineEntity entity) {
        presenter.bindWx(entity.getCode());
    }


    /**
     * Any String posted on EventBus, including this fragment's own "changeUi", re-runs initView on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String s) {
        initView();
    }


    @Override
    protected int setView() {
        return R.layout.fragment_mine;
    }


    /**
     * Each loop sleeps 1000 ms, then posts a message with what 1. The loop continues only while
     * isRun is true and the running thread is still runThread. Any exception, including an
     * interrupt, is printed and the loop keeps going.
     */
    private void startRun() {

        runThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRun && Thread.currentThread() == runThread) {
                    try {
                        Thread.sleep(1000);
                        Message message = Message.obtain();
                        message.what = 1;
                        timeHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        runThread.start();
    }


    /**
     * Built without an explicit Looper during fragment construction, so the handler binds to the
     * constructing thread's Looper. The ticking thread only posts messages, and the text views are
     * changed here.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                computeTime();
                // Pads the seconds with a zero below 10, so 3 seconds appears as "03秒". Days,
                // hours and minutes are not padded.
                if (mSecond < 10) {
                    timeTv.setText(mDay + "天" + mHour + "时" + mMin + "分0" + mSecond + "秒");
                } else {
                    timeTv.setText(mDay + "天" + mHour + "时" + mMin + "分" + mSecond + "秒");
                }
                // Hides the countdown only when all four parts are zero. The ticking thread itself
                // keeps running.
                if (mDay == 0) {
                    if (mHour == 0) {
                        if (mMin == 0) {
                            if (mSecond == 0) {
                                countDown.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * DateUtil.getDistanceTime receives the expiry and the current time. The four array elements
     * are read in the order day, hour, minute, second.
     */
    private void computeTime() {
        expireTime -= 1;
        //截止时间和当前时间  距离
        long[] times = DateUtil.getDistanceTime(new Date(expireTime), new Date());
        mDay = times[0];
        mHour = times[1];
        mMin = times[2];
        mSecond = times[3];
    }
}
