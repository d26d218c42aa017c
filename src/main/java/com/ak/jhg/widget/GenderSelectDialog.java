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
 * Gender picker: a title, the choices 男 (1) and 女 (2), and two buttons. The yes listener gets the
 * chosen gender, or the one given to setGender (0 or null: not set) when the user picked none.
 * The setters only store values that onCreate reads; neither button dismisses the dialog.
 */
public class GenderSelectDialog extends Dialog {
    private TextView titleTv;
    private RadioButton rbMale, rbFemale;
    private String titleStr;
    private Integer gender;
    private String yesStr = "确定", noStr = "取消";
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private Button yes;
    private Button no;

    public interface onYesOnclickListener {
        public void onYesClick(Integer gender);
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public GenderSelectDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        Context context = getContext();
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth((int) (280 * d));
        root.setPadding((int) (16 * d), (int) (16 * d), (int) (16 * d), (int) (8 * d));

        titleTv = new TextView(context);
        titleTv.setTextSize(18);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.getPaint().setFakeBoldText(true);
        root.addView(titleTv);

        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        group.setGravity(Gravity.CENTER);
        group.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        rbMale = new RadioButton(context);
        rbMale.setText("男");
        rbFemale = new RadioButton(context);
        rbFemale.setText("女");
        group.addView(rbMale);
        group.addView(rbFemale);
        root.addView(group);

        LinearLayout bar = new LinearLayout(context);
        no = new Button(context);
        yes = new Button(context);
        yes.setTextColor(context.getResources().getColor(R.color.colorPurple));
        bar.addView(no, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(yes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }

    private void initData() {
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        if (gender != null && gender == 1) {
            rbMale.setChecked(true);
        } else if (gender != null && gender == 2) {
            rbFemale.setChecked(true);
        }
        yes.setText(yesStr);
        no.setText(noStr);
    }

    private void initEvent() {
        rbMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = 1;
            }
        });
        rbFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = 2;
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick(gender);
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * Only stores the title; a call made after onCreate does not change the displayed title.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    /**
     * The gender shown as chosen when the dialog opens: 1 男, 2 女, 0 or null none.
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }
}
