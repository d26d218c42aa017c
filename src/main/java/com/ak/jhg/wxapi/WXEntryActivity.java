/*
 * Receives callbacks from the WeChat SDK after authorization, payment or sharing, turns each
 * result into a toast or an EventBus event, and then finishes itself. onCreate and onNewIntent
 * both pass the launching intent to IWXAPI.handleIntent, which calls back onReq or onResp on this
 * handler. For a successful authorization, the code is routed to one of five event types chosen by
 * the wxMethodType preference, so the requester has to store that value before the authorization
 * returns.
 */
package com.ak.jhg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ak.jhg.R;
import com.ak.jhg.entity.EventBusMessageEntity.WxBindEntity;
import com.ak.jhg.entity.EventBusMessageEntity.WxBindMineEntity;
import com.ak.jhg.entity.EventBusMessageEntity.WxLoginEntity;
import com.ak.jhg.entity.EventBusMessageEntity.WxLoginEntityFragMine;
import com.ak.jhg.entity.EventBusMessageEntity.WxLoginEntityFragProfit;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.widget.ToastViews;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static final String TAG = "WXEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api object is created and registered before handleIntent runs, and onNewIntent
        // reuses the same instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Exceptions thrown while handling the intent are printed and swallowed, so onCreate
        // completes without finishing the activity.
        try {
            Log.i(TAG, "onCreate");
            api.handleIntent(this.getIntent(), this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent");
        // setIntent keeps getIntent in step with the newest intent when the already-running
        // activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("wx", "NetWorkWXEntryActivity onResp " + "type:" + resp.getType() + " code:" + resp.errCode + " errStr:" + resp.errStr);
        // Branches first on the error code, then on the command type; pairs that are not listed
        // reach finish with no toast, e.g. an ERR_COMM share result.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_PAY_BY_WX: {
                        showToast("支付成功");
                        break;
                    }
                    case ConstantsAPI.COMMAND_SENDAUTH: {
                        // The cast holds because only COMMAND_SENDAUTH responses reach this case.
                        final String code = ((SendAuth.Resp) resp).code;
                        Log.i(TAG, "wx code received");
                        // Defaults to an empty string, so a missing preference, like any unknown
                        // value, lands in the final else and posts WxBindMineEntity; e.g.
                        // "loginProfit" posts WxLoginEntityFragProfit carrying the code to its
                        // subscribers.
                        String wxMethodType = (String) SharedPreferencesUtil.getData("wxMethodType", "");
                        if ("login".equals(wxMethodType)) {
                            WxLoginEntity wxLoginEntity = new WxLoginEntity();
                            wxLoginEntity.setCode(code);
                            EventBus.getDefault().post(wxLoginEntity);
                        } else if ("loginProfit".equals(wxMethodType)) {
                            WxLoginEntityFragProfit wxLoginEntity = new WxLoginEntityFragProfit();
                            wxLoginEntity.setCode(code);
                            EventBus.getDefault().post(wxLoginEntity);
                        } else if ("loginMine".equals(wxMethodType)) {
                            WxLoginEntityFragMine wxLoginEntity = new WxLoginEntityFragMine();
                            wxLoginEntity.setCode(code);
                            EventBus.getDefault().post(wxLoginEntity);
                        } else if ("bind2".equals(wxMethodType)) {
                            WxBindEntity wxLoginEntity = new WxBindEntity();
                            wxLoginEntity.setCode(code);
                            EventBus.getDefault().post(wxLoginEntity);
                        } else {
                            WxBindMineEntity wxLoginEntity = new WxBindMineEntity();
                            wxLoginEntity.setCode(code);
                            EventBus.getDefault().post(wxLoginEntity);
                        }
                        break;
                    }
                }
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_PAY_BY_WX: {
                        showToast("取消支付");
                        break;
                    }
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        showToast("取消分享");
                        break;
                }
                break;
            }
            case BaseResp.ErrCode.ERR_COMM: {
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_PAY_BY_WX: {
                        showToast("支付失败");
                        break;
                    }
                }
                break;
            }
            default: {
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: {
                        // Failure toasts append the SDK's errStr to the fixed message text.
                        showToast("微信分享失败" + resp.errStr);
                        break;
                    }
                    case ConstantsAPI.COMMAND_SENDAUTH: {
                        showToast("微信授权失败" + resp.errStr);
                        break;
                    }
                }
                break;
            }
        }
        // Every branch ends here, so the activity never stays open after a response.
        finish();
    }


    public void showToast(String s) {
        new ToastViews(this, R.layout.toast_center_horizontal, s).show();
    }
}
