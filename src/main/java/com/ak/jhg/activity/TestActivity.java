/*
 * Test screen that starts an Alipay app payment with a fixed, pre-signed order string when its
 * button is tapped. pay runs the blocking PayTask.payV2 call on a new thread and posts the result
 * map to mHandler. The handler unpacks the map with PayResult on the main thread and shows a
 * success or failure dialog depending on the status.
 */
package com.ak.jhg.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ak.jhg.R;
import com.ak.jhg.api.res.AuthResult;
import com.ak.jhg.api.res.PayResult;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class TestActivity extends AppCompatActivity {
    /**
     * Values of Message.what that tell mHandler which result wrapper to build from msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);

        // Each tap on this button starts a separate payment thread.
        Button btn1 = findViewById(R.id.btn1);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });

    }


    /**
     * 支付宝支付业务
     *
     */
    public void pay() {
       //已签名的订单信息
        final String orderInfo = "alipay_root_cert_sn=ALIPAY_ROOT_CERT_SN_PLACEHOLDER&alipay_sdk=alipay-sdk-java-4.5.0.ALL&app_cert_sn=APP_CERT_SN_PLACEHOLDER&app_id=ALIPAY_APP_ID_PLACEHOLDER&biz_content=%7B%22body%22%3A%22AAA%3D111%22%2C%22out_trade_no%22%3A%22201%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22subject%22%3A%22AAA%22%2C%22timeout_express%22%3A%2230m%22%2C%22total_amount%22%3A%220.01%22%7D&charset=UTF-8&format=json&method=alipay.trade.app.pay&sign=SIGN_PLACEHOLDER&sign_type=RSA2&timestamp=2020-01-29+23%3A43%3A46&version=1.0";

        // payV2 blocks until the Alipay flow ends, so it must not run on the main thread; this
        // Runnable carries it to a worker thread.
        Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                PayTask alipay = new PayTask(TestActivity.this);

                Map<String, String> result = alipay.payV2(orderInfo,true); //true：加载ActivityLoading转圈


                // Logs the raw result map under the msp tag before it is handed over.
                Log.i("msp", result.toString());

                // The result map travels in msg.obj because the dialog must be shown from the main
                // thread, not from the worker.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);

                }
        };

        // 支付在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }




    /**
     *  处理回调信息
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // mHandler is built with the no-argument Handler constructor during field
            // initialization, so it is bound to the main thread's Looper and this method runs
            // there.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();// 同步返回的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The dialog text is the localized prefix followed by the PayResult's
                        // string form.
                        showAlert(TestActivity.this, getString(R.string.pay_success) + payResult);
                    } else {
                        showAlert(TestActivity.this, getString(R.string.pay_failed) + payResult);
                    }

                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")


                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);


                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(TestActivity.this, getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(TestActivity.this, getString(R.string.auth_failed) + authResult);
                    }

                    break;
                }
                default:
                    break;
            }
        }

    };



    private static void showAlert(Context ctx, String info) {
        // Same dialog with no dismiss callback.
        showAlert(ctx, info, null);
    }

    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        // The confirm button has no listener, so it only closes the dialog; onDismiss may be null.
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }


}
