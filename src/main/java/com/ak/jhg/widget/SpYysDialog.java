package com.ak.jhg.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ak.jhg.R;

/**
 * Review of an operator application: a title, the choices 通过 (type 1) and 不通过 (type 2), a box
 * for a remark, and two buttons. The yes listener gets the remark (trimmed) and the type, 0 when
 * nothing was chosen. The setters only store values that onCreate reads; neither button dismisses
 * the dialog, so the listeners must.
 */
public class SpYysDialog extends Dialog {
    private TextView titleTv;
    private EditText editRemark;
    private RadioButton rbPass, rbReject;
    private String titleStr;
    private int type = 0;
    private String yesStr = "确定", noStr = "取消";
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private Button yes;
    private Button no;

    public interface onYesOnclickListener {
        public void onYesClick(String message, int type);
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public SpYysDialog(Context context) {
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
        rbPass = new RadioButton(context);
        rbPass.setText("通过");
        rbReject = new RadioButton(context);
        rbReject.setText("不通过");
        group.addView(rbPass);
        group.addView(rbReject);
        root.addView(group);

        editRemark = new EditText(context);
        editRemark.setHint("审批意见");
        root.addView(editRemark);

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
        yes.setText(yesStr);
        no.setText(noStr);
    }

    private void initEvent() {
        rbPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
            }
        });
        rbReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick(editRemark.getText().toString().trim(), type);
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
}
