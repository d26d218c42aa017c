package com.ak.jhg.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation dialog: a title, a message and two buttons. The setters only store values, and the
 * views read them once in onCreate, so call the setters before the first show. Neither button
 * dismisses the dialog, so the listeners must.
 */
public class SelfDialog extends TwoButtonDialog {
    private String messageStr;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public SelfDialog(Context context) {
        super(context);
    }

    /**
     * 设置取消按钮的显示内容和监听
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        setNoLabel(str);
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        setYesLabel(str);
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * Only stores the message, like setTitle.
     */
    public void setMessage(String message) {
        this.messageStr = message;
    }

    @Override
    protected void addContent(LinearLayout root, float d) {
        TextView messageTv = new TextView(getContext());
        messageTv.setTextSize(15);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(0, (int) (16 * d), 0, (int) (16 * d));
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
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
