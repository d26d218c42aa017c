/*
 * Implements the message-center view contract on top of BaseMvpActivity; its login-required
 * callback shows the need-login message in the centered toast and then starts LoginActivity.
 */
package com.ak.jhg.activity;

import android.content.Intent;

import com.ak.jhg.R;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.model.MessageCenterModel;
import com.ak.jhg.presenter.MessageCenterPresenter;
import com.ak.jhg.view.MessageCenterView;
import com.ak.jhg.widget.ToastViews;

public class MessageCenterActivity extends BaseMvpActivity<MessageCenterModel, MessageCenterView, MessageCenterPresenter> implements MessageCenterView {
    /**
     * Builds the toast through ToastViews directly, since showToast in this class has an empty
     * body.
     */
    @Override
    public void needLogin() {
        new ToastViews(mContext, R.layout.toast_center_horizontal, ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage()).show();
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void showToast(String mgs) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void dissMissProgress() {

    }

    @Override
    public MessageCenterModel createModel() {
        return null;
    }

    @Override
    public MessageCenterPresenter createPresenter() {
        return null;
    }

    @Override
    public MessageCenterView createView() {
        return null;
    }

}
