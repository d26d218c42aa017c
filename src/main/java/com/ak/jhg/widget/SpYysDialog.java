package com.ak.jhg.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Review of an operator application: a title, the choices 通过 (type 1) and 不通过 (type 2), a box
 * for a remark, and two buttons. The yes listener gets the remark (trimmed) and the type, 0 when
 * nothing was chosen. The setters only store values that onCreate reads; neither button dismisses
 * the dialog, so the listeners must.
 */
public class SpYysDialog extends TwoButtonDialog {
    private EditText editRemark;
    private int type = 0;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public interface onYesOnclickListener {
        public void onYesClick(String message, int type);
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public SpYysDialog(Context context) {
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
        RadioButton[] choices = addChoices(root, d, "通过", "不通过");
        for (int i = 0; i < choices.length; i++) {
            final int choice = i + 1;
            choices[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = choice;
                }
            });
        }

        editRemark = new EditText(getContext());
        editRemark.setHint("审批意见");
        root.addView(editRemark);
    }

    @Override
    protected void yesClicked() {
        if (yesOnclickListener != null) {
            yesOnclickListener.onYesClick(editRemark.getText().toString().trim(), type);
        }
    }

    @Override
    protected void noClicked() {
        if (noOnclickListener != null) {
            noOnclickListener.onNoClick();
        }
    }
}
