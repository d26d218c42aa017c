package com.ak.jhg.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Gender picker: a title, the choices 男 (1) and 女 (2), and two buttons. The yes listener gets the
 * chosen gender, or the one given to setGender (0 or null: not set) when the user picked none.
 * The setters only store values that onCreate reads; neither button dismisses the dialog.
 */
public class GenderSelectDialog extends TwoButtonDialog {
    private Integer gender;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public interface onYesOnclickListener {
        public void onYesClick(Integer gender);
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public GenderSelectDialog(Context context) {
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
     * The gender shown as chosen when the dialog opens: 1 男, 2 女, 0 or null none.
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    @Override
    protected void addContent(LinearLayout root, float d) {
        RadioButton[] choices = addChoices(root, d, "男", "女");
        for (int i = 0; i < choices.length; i++) {
            final int choice = i + 1;
            choices[i].setChecked(gender != null && gender == choice);
            choices[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gender = choice;
                }
            });
        }
    }

    @Override
    protected void yesClicked() {
        if (yesOnclickListener != null) {
            yesOnclickListener.onYesClick(gender);
        }
    }

    @Override
    protected void noClicked() {
        if (noOnclickListener != null) {
            noOnclickListener.onNoClick();
        }
    }
}
