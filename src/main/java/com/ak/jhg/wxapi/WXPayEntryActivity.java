/*
 * Receives the WeChat SDK's payment results: a successful payment opens PayResultActivity, a
 * cancelled or failed one shows a toast, and the activity finishes in every case. The api is
 * created and registered in onCreate, and both onCreate and onNewIntent pass their intent to
 * handleIntent, which calls back onReq or onResp.
 */
package com.ak.jhg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ak.jhg.R;
import com.ak.jhg.activity.PayResultActivity;
import com.ak.jhg.widget.ToastViews;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static final String TAG = "WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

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
        // Replacing the stored intent first keeps getIntent consistent with the intent being
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are ignored and the activity closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("wx", "NetWorkWXEntryActivity onResp " + "type:" + resp.getType() + " code:" + resp.errCode + " errStr:" + resp.errStr);
        // Each branch calls finish itself; for ERR_OK with a non-payment type nothing is started
        // and the activity simply closes.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_PAY_BY_WX: {
                        // PayResultActivity is started before finish so that the result screen
                        // replaces this one; no payment data is passed in the intent.
                        startActivity(new Intent(WXPayEntryActivity.this, PayResultActivity.class));
                        break;
                    }
                }
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_PAY_BY_WX: {
                        showToast("取消支付");
                        break;
                    }
                }
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_COMM: {
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_PAY_BY_WX: {
                        showToast("支付失败");
                        break;
                    }
                }
                finish();
                break;
            }
            // Any other error code falls here; only share and authorization failures get a toast,
            // so an unexpected payment error closes with no message.
            default: {
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: {
                        showToast("微信分享失败" + resp.errStr);
                        break;
                    }
                    case ConstantsAPI.COMMAND_SENDAUTH: {
                        showToast("微信授权失败" + resp.errStr);
                        break;
                    }
                }
                finish();
                break;
            }
        }
    }


    public void showToast(String s) {
        new ToastViews(this, R.layout.toast_center_horizontal, s).show();
    }
}
