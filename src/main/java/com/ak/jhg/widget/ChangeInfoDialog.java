package com.ak.jhg.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Dialog that edits one value: a title, a text box prefilled with the message, and two buttons.
 * The yes listener gets the typed text, trimmed. The setters only store values that onCreate
 * reads; neither button dismisses the dialog, so the listeners must.
 */
public class ChangeInfoDialog extends TwoButtonDialog {
    private EditText editInfo;
    private String messageStr;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public interface onYesOnclickListener {
        public void onYesClick(String message);
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public ChangeInfoDialog(Context context) {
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

    /**
     * Stores the text the box starts with.
     */
    public void setMessage(String message) {
        this.messageStr = message;
    }

    @Override
    protected void addContent(LinearLayout root, float d) {
        editInfo = new EditText(getContext());
        editInfo.setSingleLine(true);
        editInfo.setHint("请输入");
        if (messageStr != null) {
            editInfo.setText(messageStr);
            editInfo.setSelection(messageStr.length());
        }
        root.addView(editInfo);
    }

    @Override
    protected void yesClicked() {
        if (yesOnclickListener != null) {
            yesOnclickListener.onYesClick(editInfo.getText().toString().trim());
        }
    }

    @Override
    protected void noClicked() {
        if (noOnclickListener != null) {
            noOnclickListener.onNoClick();
        }
    }
}
