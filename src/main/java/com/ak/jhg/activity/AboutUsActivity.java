/*
 * Shows the about screen: a fixed version label, the current cache size with a confirm-to-clear
 * action, a version check, and a line of two clickable agreement links. onCreate finds every view
 * and attaches all listeners. The version check is only started here. The presenter answers later
 * through the AboutUsView methods, and setVersion decides from the returned version code whether
 * to show a toast or an update dialog. createModel, createPresenter and createView supply the MVP
 * parts to BaseMvpActivity.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.jhg.MyApplication;
import com.ak.jhg.R;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.AppVersion;
import com.ak.jhg.model.AboutUsModel;
import com.ak.jhg.presenter.AboutUsPresenter;
import com.ak.jhg.utils.CleanDataUtils;
import com.ak.jhg.utils.UpdateManager;
import com.ak.jhg.view.AboutUsView;
import com.ak.jhg.widget.SelfDialog;
import com.ak.jhg.widget.ToastViews;

public class AboutUsActivity extends BaseMvpActivity<AboutUsModel, AboutUsView, AboutUsPresenter> implements AboutUsView {

    private RelativeLayout layCloes;

    private TextView txtVersion, txtCurrentVersion, txtCache, txtXy1;

    private RelativeLayout layCheckVersion, layClean;

    /**
     * Holds the latest clear-cache dialog so its button callbacks can dismiss it; each tap on the
     * clean row replaces it with a new instance.
     */
    private SelfDialog selfDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        txtVersion = findViewById(R.id.txt_version);
        txtCurrentVersion = findViewById(R.id.txt_currentVersion);
        layCheckVersion = findViewById(R.id.lay_check_version);
        txtCache = findViewById(R.id.txt_cache);
        layClean = findViewById(R.id.lay_clean);
        layCloes = findViewById(R.id.lay_close);
        txtXy1 = findViewById(R.id.txt_xy1);

        // Both labels get the same literal version text plus the service environment's suffix, so
        // the shown version is not read from the installed package.
        txtVersion.setText("v1.2.1"+MyApplication.serviceEnv.getChr());
        txtCurrentVersion.setText("v1.2.1"+MyApplication.serviceEnv.getChr());

        layCheckVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the request; the result arrives asynchronously in setVersion.
                presenter.getLatestVersion("android");
            }
        });

        // The size is read once when the screen opens; if reading throws, the error is only
        // printed and the label keeps its layout text.
        try {
            String totalCacheSize = CleanDataUtils.getTotalCacheSize(MyApplication.getApp());
            txtCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        layClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfDialog = new SelfDialog(AboutUsActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("确定要清空缓存么?");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // Clears first, then reads the size again so the label shows what remains;
                        // if that read throws, totalCacheSize stays null and the label is set to
                        // null, which a TextView shows as empty.
                        CleanDataUtils.clearAllCache(AboutUsActivity.this);
                        String totalCacheSize = null;
                        try {
                            totalCacheSize = CleanDataUtils.getTotalCacheSize(MyApplication.getApp());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        txtCache.setText(totalCacheSize);
                        selfDialog.dismiss();
                    }
                });
                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            }
        });

        layCloes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each label becomes a SpannableString whose ClickableSpan covers the whole text (0 to
        // length). Tapping either label opens WebActivity with its page passed in the "url" extra.
        SpannableString xy1 = new SpannableString("用户服务协议");


        SpannableString yszc = new SpannableString("隐私政策");

        xy1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", "https://h5.shop.example/agreement/user");
                intent.setClass(AboutUsActivity.this, WebActivity.class);
                startActivity(intent);
            }
        }, 0, xy1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        yszc.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", "https://h5.shop.example/agreement/privacy");
                intent.setClass(AboutUsActivity.this, WebActivity.class);
                startActivity(intent);
            }
        }, 0, yszc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The separator is appended as plain text between the two spans, so only the two labels
        // react to taps.
        txtXy1.append(xy1);
        txtXy1.append(" | ");
        txtXy1.append(yszc);
        // LinkMovementMethod routes touches to the ClickableSpans; without it the spans are drawn
        // but taps do nothing.
        txtXy1.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public AboutUsModel createModel() {
        return new AboutUsModel();
    }

    @Override
    public AboutUsPresenter createPresenter() {
        return new AboutUsPresenter();
    }

    @Override
    public void showToast(String message) {
        ToastViews toastViews = new ToastViews(mContext,R.layout.toast_center_horizontal,message);
        toastViews.show();
    }

    @Override
    public void needLogin() {
        // Shows the common login-required message, then opens LoginActivity on top of this screen
        // without finishing it.
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Both progress hooks are empty, so no loading indicator appears during the version request.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void dissMissProgress() {

    }

    @Override
    public void setVersion(AppVersion appVersion) {
        // Compares the server's version code with the literal 5. Equal shows an up-to-date toast,
        // and greater opens UpdateManager's notice dialog. A smaller code or a null response does
        // nothing. For example, versionCode 6 with forceUpdate 1 opens the dialog in forced mode.
        if (appVersion != null) {
            if (appVersion.getVersionCode() == 5) {
                showToast("当前已是最新版本");
            }
            if (appVersion.getVersionCode() > 5) {
                // Only the value 1 counts as forced; 0, 2 or any other value gives a normal update
                // dialog.
                boolean forceUpdate = appVersion.getForceUpdate() == 1;
                UpdateManager updateDialog = new UpdateManager(this, appVersion.getDownloadUrl(), appVersion.getVersion(), appVersion.getContent(), forceUpdate);
                updateDialog.showNoticeDialog();
            }
        }
    }

    @Override
    public AboutUsView createView() {
        // The activity itself is the view the presenter reports back to.
        return this;
    }
}
