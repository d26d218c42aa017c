/*
 * Lets the user choose an image for the QR code shown in img_wx_qr and uploads it. Tapping the
 * image opens PictureSelector under request code 21. onActivityResult reads back the chosen file's
 * path, previews it in the image view and uploads it via UploadUtil with the model from
 * createModel and the Config.yysqr target. The View callbacks show toasts and progress dialogs,
 * and send the user to LoginActivity when login is required.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.api.Config;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.model.PersonalInfoModel;
import com.ak.jhg.presenter.YysWxPresenter;
import com.ak.jhg.utils.UploadUtil;
import com.ak.jhg.view.YysWxView;
import com.ak.jhg.widget.ToastViews;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;

public class YysWxActivity extends BaseMvpActivity<PersonalInfoModel, YysWxView, YysWxPresenter> implements YysWxView, View.OnClickListener{
    private RelativeLayout layClose;
    private SimpleDraweeView imgWxQr;
    private TextView txtTitle;
    /**
     * Assigned only in createModel; onActivityResult hands this instance to the upload.
     */
    private PersonalInfoModel model;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yys_wx);
        layClose = findViewById(R.id.lay_close);
        imgWxQr = findViewById(R.id.img_wx_qr);
        txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText("运营商微信二维码");

        layClose.setOnClickListener(this);
        imgWxQr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_close: {
                finish();
                break;
            }
            case R.id.img_wx_qr: {
                // Request code 21 must match the check in onActivityResult, or the picked image is
                // ignored.
                PictureSelector.create(this, 21)
                        .selectPicture(true, 200, 200, 1, 1);
                break;
            }
            default:
                break;
        }
    }


    @Override
    public PersonalInfoModel createModel() {
        model = new PersonalInfoModel();
        return model;
    }

    @Override
    public YysWxPresenter createPresenter() {
        return new YysWxPresenter();
    }

    @Override
    public void showToast(String msg) {
        new ToastViews(mContext, R.layout.toast_center_horizontal, msg).show();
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
        // Shows the login message and opens LoginActivity. This screen stays on the back stack
        // underneath.
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext,LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and picks that return no data such as a cancel, are ignored.
        if (requestCode == 21  && null != data) {
            String  path = data.getStringExtra("image_Path");
            File fileq = new File(path);
            // A path whose file no longer exists stops here, before any preview or upload.
            if (!fileq.exists()){
                return;
            }
            Uri uri = Uri.fromFile(fileq);
            // The local file is previewed right away, without waiting for the upload.
            imgWxQr.setImageURI(uri);
            //上传二维码图片
            UploadUtil.upload(this, path, model, Config.yysqr);
        }
    }

    @Override
    public YysWxView createView() {
        return this;
    }
}
