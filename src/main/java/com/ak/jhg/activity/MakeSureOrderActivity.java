/*
 * Lets a user confirm an order for one item, choose the quantity and a delivery address, and pay
 * through WeChat or Alipay. onCreate reads the item from a JSON "sku" extra, asks the presenter
 * for the default address (answered through setDefaultAddress), and binds the quantity control,
 * which recalculates payMoney. A pay button only asks the presenter to build an order once
 * addressId is set, either from the default address or from a pick returned by
 * ZiyingAddressActivity. buildOrderSuccess then hands the server's callPay string to wxPay or
 * zfbPay. Alipay runs on a worker thread and posts its result to mHandler, which opens
 * PayResultActivity on success.
 */
package com.ak.jhg.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.api.res.AuthResult;
import com.ak.jhg.api.res.PayResult;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.BuildOrder;
import com.ak.jhg.entity.Sku;
import com.ak.jhg.entity.UserAddress;
import com.ak.jhg.model.MakeSureOrderModel;
import com.ak.jhg.presenter.MakeSureOrderPresenter;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.view.MakeSureOrderView;
import com.ak.jhg.widget.AmountView;
import com.ak.jhg.widget.ToastViews;
import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 确认订单
 */

public class MakeSureOrderActivity extends BaseMvpActivity<MakeSureOrderModel, MakeSureOrderView, MakeSureOrderPresenter> implements MakeSureOrderView, View.OnClickListener {

    private RelativeLayout layClose;
    private TextView txtTitle, txtName, txtPhone, txtXh, txtShouldPay, txtAmount, txtPrice, txtDkje, txtClickSet;
    private TextView txtAddress;
    private EditText editBeian;
    private SimpleDraweeView img;
    private Button btnPayWx, btnPayZfb;
    private LinearLayout layAddress, layName;
    /**
     * The item being ordered, parsed once in onCreate. Its price and item id feed every total and
     * the order request.
     */
    private Sku sku;
    private AmountView mAmountView;
    /**
     * Quantity, kept in step with the amount control. It starts at 1 to match the single price
     * shown when the screen opens.
     */
    private Integer count = 1;
    private IWXAPI iwxapi;
    /**
     * An empty string means no address is chosen, and both pay buttons refuse to build an order
     * while it is empty.
     */
    private String addressId = "";
    /**
     * payMoney keeps the price's fraction: a price of 19.9 with count 3 gives 59.7.
     */
    private BigDecimal payMoney = BigDecimal.ZERO;
    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    private final int SELECT_ADDRESS = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_sure_order);
        // The WeChat API is set up before any view is bound so that wxPay can use it later.
        initWxApi();
        presenter.getDefaultAddress();
        // The activity must be started with a "sku" extra holding Sku JSON.
        sku = GsonUtils.fromJson(getIntent().getExtras().getString("sku"), Sku.class);
        layClose = findViewById(R.id.lay_close);
        txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText("确定订单");
        txtAddress = findViewById(R.id.txt_address);
        txtName = findViewById(R.id.txt_name);
        txtPhone = findViewById(R.id.txt_phone);
        txtXh = findViewById(R.id.txt_xh);
        editBeian = findViewById(R.id.edit_beian);
        txtShouldPay = findViewById(R.id.txt_should_pay);

        txtDkje = findViewById(R.id.txt_js);
        txtAmount = findViewById(R.id.txt_amount);
        img = findViewById(R.id.img);
        btnPayWx = findViewById(R.id.btn_pay_wx);
        btnPayZfb = findViewById(R.id.btn_pay_zfb);
        layAddress = findViewById(R.id.lay_address);
        txtPrice = findViewById(R.id.txt_price);
        // Built from the price's string form, so the decimal value is kept exactly as printed
        // rather than passing through a double.
        payMoney = new BigDecimal(sku.getNormalSellingPrice().toString());
        // The deduction is always shown as -0.0 here, and payMoney is not reduced by it.
        txtDkje.setText("-" + "0.0");
        txtClickSet = findViewById(R.id.txt_click_set);
        layName = findViewById(R.id.lay_name);
        mAmountView = findViewById(R.id.amount_view);
        mAmountView.setGoods_storage(50);
        // Each change rebuilds the total from the unit price, not from the previous total. E.g. a
        // price of 12.5 with amount 2 gives 25.0, and amount 3 then gives 37.5. Both the amount
        // text and the payable text show the result.
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                count = amount;
                payMoney = new BigDecimal(sku.getNormalSellingPrice().toString()).multiply(new BigDecimal(count));
                txtAmount.setText(payMoney + "");
                txtShouldPay.setText(payMoney + "");
            }
        });
        txtXh.setText(sku.getSkuText());
        // The initial texts show the single unit price, which equals payMoney while count is 1.
        txtAmount.setText(sku.getNormalSellingPrice() + "");
        txtShouldPay.setText(sku.getNormalSellingPrice() + "");
        txtPrice.setText("￥" + sku.getNormalSellingPrice());
        Uri uri = Uri.parse(sku.getSkuHeadImg());
        img.setImageURI(uri);
        layClose.setOnClickListener(this);
        btnPayZfb.setOnClickListener(this);
        btnPayWx.setOnClickListener(this);
        layAddress.setOnClickListener(this);
    }


    @Override
    public MakeSureOrderModel createModel() {
        return new MakeSureOrderModel();
    }

    @Override
    public MakeSureOrderPresenter createPresenter() {
        return new MakeSureOrderPresenter();
    }

    @Override
    public MakeSureOrderView createView() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_close:
                finish();
                break;
            case R.id.lay_address:
                // Opened for a result, so the chosen address comes back through onActivityResult.
                Intent intent = new Intent(MakeSureOrderActivity.this, ZiyingAddressActivity.class);
                startActivityForResult(intent, SELECT_ADDRESS);
                break;
            case R.id.btn_pay_wx:
                // Both pay buttons send the same item, count, trimmed note, address and payMoney.
                // Only the final pay type string differs, and buildOrderSuccess compares it to
                // pick the payment path.
                if (!addressId.equals("")) {
                    presenter.buildZiyingOrder(sku.getItemId(), count, editBeian.getText().toString().trim(), addressId, "", payMoney, "weixinPay");
                } else {
                    showToast("请选择收货地址");
                }
                break;
            case R.id.btn_pay_zfb:
                if (!addressId.equals("")) {
                    presenter.buildZiyingOrder(sku.getItemId(), count, editBeian.getText().toString().trim(), addressId, "", payMoney, "aliPay");
                } else {
                    showToast("请选择收货地址");
                }
                break;
        }
    }

    @Override
    public void setDefaultAddress(UserAddress address) {
        // With an address, its id enables payment and the name row replaces the set-address
        // prompt. With null, everything is reset to the prompt state and addressId is emptied
        // again.
        if (address != null) {
            addressId = address.getAddressId();
            txtAddress.setText(address.getAddrDistrict() + address.getAddrDetail());
            txtName.setText(address.getName());
            txtPhone.setText(address.getPhone());
            layName.setVisibility(View.VISIBLE);
            txtClickSet.setVisibility(View.GONE);
            txtAddress.setVisibility(View.VISIBLE);
        } else {
            txtClickSet.setVisibility(View.VISIBLE);
            txtAddress.setVisibility(View.GONE);
            layName.setVisibility(View.GONE);
            addressId = "";
            txtAddress.setText("");
            txtName.setText("");
            txtPhone.setText("");
        }
    }

    private void initWxApi() {
        iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        iwxapi.registerApp("YOUR_WX_APP_ID");

    }

    @Override
    public void buildOrderSuccess(BuildOrder buildOrder) {
        // Nothing happens when no payment is needed. Only the exact type "weixinPay" uses WeChat,
        // and every other type goes to Alipay.
        if (buildOrder.getNeedPay()) {
            if (buildOrder.getPayType().equals("weixinPay")) {
                wxPay(buildOrder.getCallPay());
            } else {
                zfbPay(buildOrder.getCallPay());
            }
        }

    }

    /**
     * Expects callPay as comma-separated key=value entries in a fixed order: package, app id,
     * sign, partner id, prepay id, nonce and timestamp, so at least seven entries must be present.
     * Each value is the text after the first '='. An entry without '=' is taken whole, because
     * indexOf returns -1.
     */
    public void wxPay(String wxReq) {
        String[] arr = wxReq.split(",");
        // Each raw entry is printed to standard output before use.
        for (String item : arr) {
            System.out.println(item);
        }
        // When WeChat is not installed, no request is built and only a toast is shown.
        if (iwxapi.isWXAppInstalled()) {
            String packageValue = arr[0].substring(arr[0].indexOf("=") + 1, arr[0].length());
            String appIdValue = arr[1].substring(arr[1].indexOf("=") + 1, arr[1].length());
            String signValue = arr[2].substring(arr[2].indexOf("=") + 1, arr[2].length());
            String partnerIdValue = arr[3].substring(arr[3].indexOf("=") + 1, arr[3].length());
            String prepayIdValue = arr[4].substring(arr[4].indexOf("=") + 1, arr[4].length());
            String nonceStrValue = arr[5].substring(arr[5].indexOf("=") + 1, arr[5].length());
            // The timestamp also loses its last character, e.g. an entry "t=12345" yields "1234".
            String timeStampValue = arr[6].substring(arr[6].indexOf("=") + 1, arr[6].length() - 1);
            PayReq request = new PayReq();
            request.packageValue = packageValue;
            request.appId = appIdValue;
            request.sign = signValue;
            request.partnerId = partnerIdValue;
            request.prepayId = prepayIdValue;
            request.nonceStr = nonceStrValue;
            request.timeStamp = timeStampValue;
            iwxapi.sendReq(request);
        } else {
            showToast("检测到您还未安装微信客户端,请先安装微信");
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
     * posted to mHandler instead of touching views here.
     */
    public void zfbPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MakeSureOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message codes for mHandler: 1 carries a pay result map and 2 carries an auth result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // finish comes first so that leaving PayResultActivity does not return to
                        // this already-paid order page. startActivity still runs after it.
                        finish();
                        Intent intent = new Intent(MakeSureOrderActivity.this, PayResultActivity.class);
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        showToast(getString(R.string.pay_failed));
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
                        // The toast appends the auth result's string form after the success text.
                        showToast(getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showToast(getString(R.string.auth_failed));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code changes nothing, so an address set earlier
        // stays selected.
        if (requestCode == SELECT_ADDRESS && resultCode == RESULT_OK) {
            layName.setVisibility(View.VISIBLE);
            txtClickSet.setVisibility(View.GONE);
            txtAddress.setVisibility(View.VISIBLE);
            // The picker must return the chosen address as UserAddress JSON in the "address"
            // extra. It replaces the shown fields and addressId, which enables the pay buttons.
            UserAddress address = GsonUtils.fromJson(data.getStringExtra("address"), UserAddress.class);
            addressId = address.getAddressId();
            txtPhone.setText(address.getPhone());
            txtName.setText(address.getName());
            txtAddress.setText(address.getAddrDistrict() + address.getAddrDetail());
        }

    }
}
