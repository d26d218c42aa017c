/*
 * Starts WeChat OAuth so the current account can be linked to WeChat. The bind button checks that
 * the WeChat app is installed, records bindWx under wxMethodType in preferences, and sends a
 * SendAuth request with user-info scope. The resulting authorization code reaches this screen as a
 * WxBindMineEntity EventBus event, whose code is passed to presenter.bindWx. The EventBus
 * subscription is active between onCreate and onDestroy.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.EventBusMessageEntity.WxBindMineEntity;
import com.ak.jhg.model.BindWxModel;
import com.ak.jhg.presenter.BindWxPresenter;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.view.BindWxView;
import com.ak.jhg.widget.ToastViews;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定微信
 */
public class BindWxActivity extends BaseMvpActivity<BindWxModel, BindWxView, BindWxPresenter> implements BindWxView,View.OnClickListener {

    private RelativeLayout layClose;
    private TextView txtTitle;
    private Button btnBindWx;

    private IWXAPI iwxapi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx);
        // Registering the same subscriber twice makes EventBus throw, so the isRegistered check
        // guards against that.
        if(!EventBus.getDefault().isRegistered(this)){     //加上判断
            EventBus.getDefault().register(this);
        }
        initWxApi();
        layClose = findViewById(R.id.lay_close);
        txtTitle = findViewById(R.id.txt_title);
        btnBindWx = findViewById(R.id.btn_bind_wx);
        txtTitle.setText("绑定微信");
        layClose.setOnClickListener(this);
        btnBindWx.setOnClickListener(this);
    }

    //初始化微信api
    private void initWxApi() {
        // Creates the API client and registers the app id with WeChat; this must happen before
        // isWXAppInstalled or sendReq is used.
        iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        iwxapi.registerApp("YOUR_WX_APP_ID");
    }


    @Override
    public BindWxModel createModel() {
        return new BindWxModel();
    }

    @Override
    public BindWxPresenter createPresenter() {
        return new BindWxPresenter();
    }

    //对外提示信息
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

    //判断是否需要登录
    @Override
    public void needLogin() {
        new ToastViews(mContext, R.layout.toast_center_horizontal, ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage()).show();
        Intent intent = new Intent();
        intent.setClass(BindWxActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lay_close:
                finish();
                break;
            case R.id.btn_bind_wx:
                if (iwxapi.isWXAppInstalled()){
                    // Saved before the request is sent, so the flow type is already stored when
                    // the authorization result comes back.
                    SharedPreferencesUtil.putData("wxMethodType","bindWx");
                    //唤醒微信授权
                    SendAuth.Req req = new SendAuth.Req();
                    //授权读取用户信息
                    req.scope = "snsapi_userinfo";
                    //自定义信息
                    req.state = "wechat_auth" + System.currentTimeMillis();
                    iwxapi.sendReq(req);
                }else{
                    showToast("检测到您还未安装微信客户端,请先安装微信");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public BindWxView createView() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(WxBindMineEntity event){
        presenter.bindWx(event.getCode());
    }
}
