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
 * Notice before closing the account: a title, a fixed notice text and two buttons. The account is
 * closed through customer service, so the yes button's listener opens the chat. The setters only
 * store values that onCreate reads; neither button dismisses the dialog, so the listeners must.
 */
public class ToastDialog extends Dialog {
    private TextView titleTv;
    private TextView messageTv;
    private String titleStr;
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

    public ToastDialog(Context context) {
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

        messageTv = new TextView(context);
        messageTv.setTextSize(14);
        messageTv.setPadding(0, (int) (16 * d), 0, (int) (16 * d));
        messageTv.setText("注销账户需联系客服办理。账户注销后，账户中的资料、收益和订单记录将被清除且无法恢复，请谨慎操作。");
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
}
