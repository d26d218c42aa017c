/*
 * Builds one radio choice for each entry of FLAGS through addChoices and keeps the picked label in
 * flag, which each choice's click listener overwrites. yesClicked reads flag when 确定 is pressed,
 * so the listener gets the label clicked last. Both listeners are read from their fields at click
 * time, so they can be set before or after the dialog is shown.
 */
package com.ak.jhg.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Picks the label of an address (家, 公司 or 学校; 家 is chosen when the dialog opens). 确定 hands the
 * chosen label to the yes listener. Neither button dismisses the dialog, so the listeners must.
 */
public class FlagDialog extends TwoButtonDialog {
    private static final String[] FLAGS = {"家", "公司", "学校"};
    /**
     * Not reset when the dialog is dismissed, so showing the same instance again still returns the
     * label clicked last.
     */
    private String flag = FLAGS[0];
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public interface onYesOnclickListener {
        public void onYesClick(String flag);
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public FlagDialog(Context context) {
        super(context);
        setTitle("选择标签");
    }

    public void setYesOnclickListener(onYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    @Override
    protected void addContent(LinearLayout root, float d) {
        RadioButton[] choices = addChoices(root, d, FLAGS);
        for (int i = 0; i < choices.length; i++) {
            // f is a final copy of FLAGS[i], so the click listener can capture it.
            final String f = FLAGS[i];
            // Relies on choices[i] carrying the label FLAGS[i], so the button whose label equals
            // flag starts checked.
            choices[i].setChecked(f.equals(flag));
            choices[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag = f;
                }
            });
        }
    }

    @Override
    protected void yesClicked() {
        if (yesOnclickListener != null) {
            yesOnclickListener.onYesClick(flag);
        }
    }

    @Override
    protected void noClicked() {
        if (noOnclickListener != null) {
            noOnclickListener.onNoClick();
        }
    }
}
