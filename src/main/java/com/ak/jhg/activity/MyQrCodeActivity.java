/*
 * Shows the user's invite code and a QR image, and copies the code to the clipboard when the
 * button is pressed. The code is read once in onCreate from SharedPreferences under "idCode", with
 * an empty default. The QR image URL is requested from the presenter and arrives in showQr, which
 * loads it into the SimpleDraweeView. Only showQr and the progress methods act among the view
 * callbacks.
 */
package com.ak.jhg.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.HbEntity;
import com.ak.jhg.model.MyQrModel;
import com.ak.jhg.presenter.MyQrPresenter;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.view.MyQrView;
import com.ak.jhg.widget.ToastViews;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyQrCodeActivity extends BaseMvpActivity<MyQrModel, MyQrView, MyQrPresenter> implements MyQrView {

    private RelativeLayout layClose;

    private Button btnCopy;
    private TextView txtInviteCode, txtTitle;
    private ClipboardManager cm;
    private ClipData mClipData;
    private SimpleDraweeView imgQr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        layClose = (RelativeLayout) findViewById(R.id.lay_close);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtInviteCode = (TextView) findViewById(R.id.txt_invite_code);
        String idCode = (String) SharedPreferencesUtil.getData("idCode", "");
        imgQr = (SimpleDraweeView) findViewById(R.id.img_qr);
        txtInviteCode.setText(idCode);
        btnCopy = (Button) findViewById(R.id.btn_copy);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the idCode captured in onCreate, so a code saved later is only picked up
                // after the activity is created again.
                cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                mClipData = ClipData.newPlainText("Label", idCode);
                cm.setPrimaryClip(mClipData);
                new ToastViews(MyQrCodeActivity.this, R.layout.toast_center_horizontal, "复制成功").show();
            }
        });
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after the views are bound, because the answer goes to showQr, which writes into
        // imgQr.
        presenter.getQrUrl();

    }

    @Override
    public MyQrModel createModel() {
        return new MyQrModel();
    }

    @Override
    public MyQrPresenter createPresenter() {
        return new MyQrPresenter();
    }

    @Override
    public MyQrView createView() {
        return this;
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
    public void showQr(String url) {
        // A null or empty URL leaves the image as it is. Otherwise the parsed Uri is handed to the
        // SimpleDraweeView to load.
        if(!TextUtils.isEmpty(url)){
            Uri img = Uri.parse(url);
            imgQr.setImageURI(img);
        }
    }

    @Override
    public void setBgList(List<HbEntity> hbList) {

    }

    @Override
    public void needLogin() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void setShareUrl(String url) {

    }
}
