package com.ak.jhg.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Notice before closing the account: a title, a fixed notice text and two buttons. The account is
 * closed through customer service, so the yes button's listener opens the chat. The setters only
 * store values that onCreate reads; neither button dismisses the dialog, so the listeners must.
 */
public class ToastDialog extends TwoButtonDialog {
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public ToastDialog(Context context) {
        super(context);
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        setNoLabel(str);
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        setYesLabel(str);
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void addContent(LinearLayout root, float d) {
        TextView messageTv = new TextView(getContext());
        messageTv.setTextSize(14);
        messageTv.setPadding(0, (int) (16 * d), 0, (int) (16 * d));
        messageTv.setText("注销账户需联系客服办理。账户注销后，账户中的资料、收益和订单记录将被清除且无法恢复，请谨慎操作。");
        root.addView(messageTv);
    }

    @Override
    protected void yesClicked() {
        if (yesOnclickListener != null) {
            yesOnclickListener.onYesClick();
        }
    }

    @Override
    protected void noClicked() {
        if (noOnclickListener != null) {
            noOnclickListener.onNoClick();
        }
    }
}
