/*
 * Shows whether a WeChat account is linked and, if not, starts WeChat authorization to link it.
 * The bound state comes only from the snsWxInfo JSON cached in SharedPreferences and read in
 * onCreate. Tapping the WeChat row while unbound sends a SendAuth request through IWXAPI. The
 * authorization code later arrives as a WxBindEntity EventBus event on the main thread and is
 * passed to presenter.bindWx. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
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
import com.ak.jhg.entity.EventBusMessageEntity.WxBindEntity;
import com.ak.jhg.entity.SnsInfo;
import com.ak.jhg.model.ThirdBindModel;
import com.ak.jhg.presenter.ThirdBindPresenter;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.view.ThirdBindView;
import com.ak.jhg.widget.SelfDialog;
import com.ak.jhg.widget.ToastViews;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 三方绑定
 */
public class ThirdBindActivity extends BaseMvpActivity<ThirdBindModel, ThirdBindView, ThirdBindPresenter> implements ThirdBindView {


    private TextView txtBindWx;//微信绑定状态
    private TextView txtTitle;//标题
    private RelativeLayout layClose;//关闭
    private RelativeLayout layBindWx;//微信

    /**
     * Parsed cached WeChat profile; null means no stored binding, and only then does a tap start
     * authorization.
     */
    private SnsInfo wxMpUser;
    private IWXAPI iwxapi;
    private SelfDialog selfDialog;
    private TextView txtRight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_third_bind);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A missing key yields the empty default, which is left unparsed so wxMpUser stays null.
        String wxInfo = (String) SharedPreferencesUtil.getData("snsWxInfo", "");
        if (!"".equals(wxInfo)) {
            wxMpUser = GsonUtils.fromJson(wxInfo, SnsInfo.class);
        }

        // Must run before any tap, because the click handler calls isWXAppInstalled and sendReq on
        // iwxapi.
        initWxApi();

        layClose = findViewById(R.id.lay_close);
        txtTitle = findViewById(R.id.txt_title);
        txtRight = findViewById(R.id.txt_right);
        txtBindWx = findViewById(R.id.txt_bind_wx);


        txtRight.setVisibility(View.GONE);
        if (wxMpUser != null) {
            txtBindWx.setText("已绑定");
        } else {
            txtBindWx.setText("未绑定");
        }

        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txtTitle.setText("三方授权");
        layBindWx = findViewById(R.id.lay_bind_wx);
        layBindWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a binding is already cached, the tap does nothing.
                if (wxMpUser == null) {
                    if (iwxapi.isWXAppInstalled()) {
                        // The wxMethodType value is saved before sendReq, so it is already stored
                        // when the WeChat round trip starts.
                        SharedPreferencesUtil.putData("wxMethodType", "bind2");
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // Appending the current time in milliseconds gives each request its own
                        // state value.
                        req.state = "wechat_auth" + System.currentTimeMillis();
                        iwxapi.sendReq(req);
                    } else {
                        showToast("检测到您还未安装微信客户端,请先安装微信");
                    }
                    if (EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().unregister(this);
                    }
                }
            }
        });
    }

    // 初始化微信api
    private void initWxApi() {
        // The third argument turns on the SDK's signature check; registerApp follows with the same
        // app id.
        iwxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public ThirdBindModel createModel() {
        return new ThirdBindModel();
    }

    @Override
    public ThirdBindPresenter createPresenter() {
        return new ThirdBindPresenter();
    }

    @Override
    public ThirdBindView createView() {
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
        new ToastViews(mContext, R.layout.toast_center_horizontal, ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage()).show();
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    // 用户点击授权微信登录按钮，处理返回code逻辑
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxBindEntity event) {
        // The code carried by the event is forwarded unchanged, and the presenter makes the
        // binding call.
        String code = event.getCode();
        //绑定微信
        presenter.bindWx(code);
    }
}
