package com.ak.jhg.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ak.jhg.R;

/**
 * Frame of the dialogs built in code: a white box with a bold centred title, the subclass's
 * content, then two buttons side by side (取消 left, 确定 right in purple). The setters only store
 * values that onCreate reads, so call them before the first show. A tap on a button calls
 * yesClicked or noClicked; neither dismisses the dialog, so the listeners must.
 */
abstract class TwoButtonDialog extends Dialog {
    private String titleStr;
    private String yesStr = "确定", noStr = "取消";

    TwoButtonDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * Only stores the title; a call made after onCreate does not change the displayed title.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    /**
     * Stores the label of the yes button; null keeps the current one.
     */
    protected void setYesLabel(String label) {
        if (label != null) {
            yesStr = label;
        }
    }

    /**
     * Stores the label of the no button; null keeps the current one.
     */
    protected void setNoLabel(String label) {
        if (label != null) {
            noStr = label;
        }
    }

    /**
     * Adds this dialog's views to root, below the title, filled from the stored values.
     *
     * @param d the screen density, to turn dp into pixels
     */
    protected abstract void addContent(LinearLayout root, float d);

    /**
     * Adds to root a centred row of radio buttons with the given texts, none chosen, and returns
     * the buttons in that order.
     */
    protected RadioButton[] addChoices(LinearLayout root, float d, String... texts) {
        RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(RadioGroup.HORIZONTAL);
        group.setGravity(Gravity.CENTER);
        group.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        RadioButton[] choices = new RadioButton[texts.length];
        for (int i = 0; i < texts.length; i++) {
            choices[i] = new RadioButton(getContext());
            choices[i].setText(texts[i]);
            group.addView(choices[i]);
        }
        root.addView(group);
        return choices;
    }

    /**
     * Called when the yes button is tapped.
     */
    protected abstract void yesClicked();

    /**
     * Called when the no button is tapped.
     */
    protected abstract void noClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        Context context = getContext();
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth((int) (280 * d));
        root.setPadding((int) (16 * d), (int) (16 * d), (int) (16 * d), (int) (8 * d));

        TextView titleTv = new TextView(context);
        titleTv.setTextSize(18);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.getPaint().setFakeBoldText(true);
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        root.addView(titleTv);

        addContent(root, d);

        LinearLayout bar = new LinearLayout(context);
        Button no = new Button(context);
        no.setText(noStr);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noClicked();
            }
        });
        Button yes = new Button(context);
        yes.setText(yesStr);
        yes.setTextColor(context.getResources().getColor(R.color.colorPurple));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesClicked();
            }
        });
        bar.addView(no, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(yes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }
}
