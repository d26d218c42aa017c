package com.ak.jhg.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ak.jhg.R;

/**
 * Confirmation dialog: a title, a message and two buttons. The setters only store values, and the
 * views read them once in onCreate, so call the setters before the first show. Neither button
 * dismisses the dialog, so the listeners must.
 */
public class SelfDialog extends Dialog {
    private TextView titleTv;
    private TextView messageTv;
    private String titleStr;
    private String messageStr;
    private String yesStr = "确定", noStr = "取消";
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private Button yes;
    private Button no;

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public SelfDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * 设置取消按钮的显示内容和监听
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     */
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

    /**
     * Builds the layout in code: title, message, then the two buttons side by side (取消 left).
     */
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

        messageTv = new TextView(context);
        messageTv.setTextSize(15);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(0, (int) (16 * d), 0, (int) (16 * d));
        root.addView(messageTv);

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
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        yes.setText(yesStr);
        no.setText(noStr);
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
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
     * Only stores the message, like setTitle.
     */
    public void setMessage(String message) {
        this.messageStr = message;
    }
}
