/*
 * Lets the stored user request operator status. onCreate parses the saved user JSON once, takes
 * its org info, and asks the presenter to check eligibility. The presenter answers through
 * showView or showTxVIew, which set the title, choose one of two layouts, and enable or lock the
 * apply button. The apply button branches on getEsYunyingshang. For 0 it opens a confirmation
 * dialog whose confirm sends applyYys("0") and switches the button to its pending look; for 1 it
 * only shows that pending look. userInfo and orgInfo are read once, so later changes to the stored
 * data are not seen until the screen is recreated.
 */
package com.ak.jhg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ak.jhg.R;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.BtOrgInfo;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.model.ApplyYysModel;
import com.ak.jhg.presenter.ApplyYysPresenter;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.view.ApplyYysView;
import com.ak.jhg.widget.SelfDialog;
import com.ak.jhg.widget.ToastViews;

public class ApplyYysActivity extends BaseMvpActivity<ApplyYysModel, ApplyYysView, ApplyYysPresenter> implements ApplyYysView {

    private RelativeLayout layClose;

    private TextView imgApplyYys,txtTitle;

    /**
     * Two alternative content blocks: showView always shows the formal one, while showTxVIew can
     * swap in the trial one for a matching org.
     */
    private View layFormalYys,layTyYys;

    private UserInfo userInfo;

    private SelfDialog selfDialog;

    /**
     * Taken from userInfo. It is null when there is no stored user or getBtOrgInfo returns null,
     * and showTxVIew treats null as not eligible.
     */
    private BtOrgInfo orgInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_yys);
        layClose = findViewById(R.id.lay_close);
        txtTitle = findViewById(R.id.txt_title);
        layFormalYys = findViewById(R.id.lay_formal_yys);
        layTyYys = findViewById(R.id.lay_ty_yys);
        imgApplyYys = findViewById(R.id.img_apply_yys);

        // The preference defaults to an empty string. A null parse result is treated as no stored
        // user: orgInfo is then null and no eligibility check is sent.
        userInfo = GsonUtils.fromJson((String) SharedPreferencesUtil.getData("userInfo", ""), UserInfo.class);
        orgInfo = userInfo != null ? userInfo.getBtOrgInfo() : null;

        if (userInfo != null) {
            // The answer comes back later through showView or showTxVIew, not as a return value.
            presenter.checkApplyYys(userInfo.getUser().getUserId());
        }

        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgApplyYys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored user, taps are ignored.
                if (userInfo == null) {
                    return;
                }
                // For state 0 the button is enabled again before the dialog opens, so it stays
                // usable if the user cancels.
                if (userInfo.getEsYunyingshang() == 0) {
                    imgApplyYys.setClickable(true);
                    imgApplyYys.setEnabled(true);
                    selfDialog = new SelfDialog(ApplyYysActivity.this);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("是否申请运营商身份？");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            // The button is locked right after the request is sent, without
                            // waiting for the response, so further taps do nothing; userInfo
                            // itself is not updated.
                            presenter.applyYys("0");
                            imgApplyYys.setClickable(false);
                            imgApplyYys.setEnabled(false);
                            imgApplyYys.setText("运营商申请中");
                            imgApplyYys.setBackground(getResources().getDrawable(R.drawable.corner_shape_purple));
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
                } else if(userInfo.getEsYunyingshang() == 1){
                    imgApplyYys.setClickable(false);
                    imgApplyYys.setEnabled(false);
                    imgApplyYys.setBackground(getResources().getDrawable(R.drawable.corner_shape_purple));
                    imgApplyYys.setText("运营商申请中");
                }
            }
        });
    }

    @Override
    public ApplyYysModel createModel() {
        return new ApplyYysModel();
    }

    @Override
    public ApplyYysPresenter createPresenter() {
        return new ApplyYysPresenter();
    }

    @Override
    public void showToast(String message) {
        ToastViews toastViews=new ToastViews(this,R.layout.toast_center_horizontal,message);
        toastViews.show();
    }

    /**
     * Empty, so a login-required result from the presenter has no visible effect on this screen.
     */
    @Override
    public void needLogin() {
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
    public void showView() {
        // These are two separate checks, not else-if. State 0 activates the button, and state 1
        // shows a pending title and locks the button. Other values change nothing, and both cases
        // keep the formal layout visible.
        if (userInfo.getEsYunyingshang() == 0) {
            layFormalYys.setVisibility(View.VISIBLE);
            layTyYys.setVisibility(View.GONE);
            txtTitle.setText("申请运营商");
            imgApplyYys.setBackground(getResources().getDrawable(R.drawable.corner_shape_purple));
            imgApplyYys.setClickable(true);
            imgApplyYys.setEnabled(true);
        }
        if (userInfo.getEsYunyingshang() == 1) {
            layFormalYys.setVisibility(View.VISIBLE);
            layTyYys.setVisibility(View.GONE);
            txtTitle.setText("申请运营商中...");
            imgApplyYys.setBackground(getResources().getDrawable(R.drawable.corner_shape_purple));
            imgApplyYys.setClickable(false);
            imgApplyYys.setEnabled(false);
        }
    }

    @Override
    public void showTxVIew() {
        // There are three outcomes. Without org info, the formal layout shows with a grey,
        // disabled button. With the org code checked here, state 0 switches to the trial layout
        // with an active button, and state 1 locks the button as pending. Any other org code
        // leaves the views unchanged.
        if (orgInfo != null) {
            if (orgInfo.getOrgCode().equals("tumama")) {
                if (userInfo.getEsYunyingshang() == 0) {
                    if (orgInfo != null) {
                        layFormalYys.setVisibility(View.GONE);
                        layTyYys.setVisibility(View.VISIBLE);
                        imgApplyYys.setText("申请体验运营商");
                        imgApplyYys.setClickable(true);
                        imgApplyYys.setEnabled(true);
                        imgApplyYys.setBackground(getResources().getDrawable(R.drawable.corner_shape_purple));
                        txtTitle.setText("申请体验运营商");
                    }
                }
                if (userInfo.getEsYunyingshang() == 1) {
                    imgApplyYys.setText("体验运营商申请中...");
                    imgApplyYys.setBackground(getResources().getDrawable(R.drawable.corner_shape_purple));
                    imgApplyYys.setClickable(false);
                    imgApplyYys.setEnabled(false);
                }
            }
        } else {
            txtTitle.setText("申请运营商");
            layFormalYys.setVisibility(View.VISIBLE);
            layTyYys.setVisibility(View.GONE);
            imgApplyYys.setClickable(false);
            imgApplyYys.setEnabled(false);
            imgApplyYys.setBackground(getResources().getDrawable(R.drawable.corner_circle_gray));
            imgApplyYys.setText("未达条件,无法申请");
        }
    }

    @Override
    public ApplyYysView createView() {
        return this;
    }
}
