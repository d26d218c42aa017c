/*
 * Shows the push-notification settings screen with four switches, asks MessageSettingPresenter for
 * their current states and sends each toggle back through changeUserMsgOnOff. Each switch is tied
 * to a numeric type: switchBtn1, 2 and 3 use types 1, 2 and 3, and switchBtn4 uses type 0.
 * setSwitch applies the same pairing in the other direction when states are reported.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.ak.jhg.R;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.OnOrOff;
import com.ak.jhg.model.MessageSettingModel;
import com.ak.jhg.presenter.MessageSettingPresenter;
import com.ak.jhg.view.MessageSettingView;
import com.ak.jhg.widget.ToastViews;

import java.util.List;

public class MessageSettingActivity extends BaseMvpActivity<MessageSettingModel, MessageSettingView, MessageSettingPresenter> implements MessageSettingView {


    private RelativeLayout layClose;

    private TextView txtTitle;

    private SwitchCompat switchBtn1;
    private SwitchCompat switchBtn2;
    private SwitchCompat switchBtn3;
    private SwitchCompat switchBtn4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        layClose = findViewById(R.id.lay_close);
        txtTitle = findViewById(R.id.txt_title);

        txtTitle.setText("推送设置");
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        switchBtn1 = findViewById(R.id.switchBtn1);
        switchBtn2 = findViewById(R.id.switchBtn2);
        switchBtn3 = findViewById(R.id.switchBtn3);
        switchBtn4 = findViewById(R.id.switchBtn4);
        // Asks the presenter for the current switch states before any change listener is attached.
        presenter.canReceivePushMsg();
        switchBtn1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends 0 and unchecked sends 1 as the first argument; for example,
                // turning switchBtn1 on calls changeUserMsgOnOff(0, 1).
                if (isChecked) {   //打开
                    presenter.changeUserMsgOnOff(0,1);
                } else {
                    presenter.changeUserMsgOnOff(1,1);
                }
            }
        });
        switchBtn2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {   //打开
                    presenter.changeUserMsgOnOff(0,2);
                } else {
                    presenter.changeUserMsgOnOff(1,2);
                }
            }
        });
        switchBtn3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {   //打开
                    presenter.changeUserMsgOnOff(0,3);
                } else {
                    presenter.changeUserMsgOnOff(1,3);
                }
            }
        });
        switchBtn4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {   //打开
                    // switchBtn4 is the one switch whose type, 0, differs from its number.
                    presenter.changeUserMsgOnOff(0,0);
                } else {
                    presenter.changeUserMsgOnOff(1,0);
                }
            }
        });

    }

    @Override
    public MessageSettingModel createModel() {
        return new MessageSettingModel();
    }

    @Override
    public MessageSettingPresenter createPresenter() {
        return new MessageSettingPresenter();
    }

    @Override
    public MessageSettingView createView() {
        return this;
    }

    @Override
    public void showToast(String str) {
        new ToastViews(this, R.layout.toast_center_horizontal, str).show();
    }

    @Override
    public void showProgress() {
        MessageSettingActivity.this.showProgressDialog();
    }

    @Override
    public void dissMissProgress() {
        MessageSettingActivity.this.dismissProgressDialog();
    }

    /**
     * Opens LoginActivity without finishing this screen, so the screen stays on the back stack.
     */
    @Override
    public void needLogin() {
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void setSwitch(List<OnOrOff> list) {
        // setChecked fires the listener set in onCreate when it changes a switch's state. A
        // reported state that differs from the current one therefore also sends a
        // changeUserMsgOnOff call, while a matching state sends nothing. Types outside 0 to 3 are
        // ignored, and if a type repeats, its last entry wins.
        for (OnOrOff o : list) {
            if (o.getType() == 0) {
                switchBtn4.setChecked(o.isSwitchOn());
            }

            if (o.getType() == 1) {
                switchBtn1.setChecked(o.isSwitchOn());
            }
            if (o.getType() == 2) {
                switchBtn2.setChecked(o.isSwitchOn());
            }
            if (o.getType() == 3) {
                switchBtn3.setChecked(o.isSwitchOn());
            }

        }
    }

}
