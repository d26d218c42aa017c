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
 * Picks the label of an address (家, 公司 or 学校; 家 is chosen when the dialog opens). 确定 hands the
 * chosen label to the yes listener. Neither button dismisses the dialog, so the listeners must.
 */
public class FlagDialog extends Dialog {
    private static final String[] FLAGS = {"家", "公司", "学校"};
    private String flag = FLAGS[0];
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private Button yes;
    private Button no;

    public interface onYesOnclickListener {
        public void onYesClick(String flag);
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public FlagDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void setYesOnclickListener(onYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        initView();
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

        TextView titleTv = new TextView(context);
        titleTv.setTextSize(18);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.getPaint().setFakeBoldText(true);
        titleTv.setText("选择标签");
        root.addView(titleTv);

        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        group.setGravity(Gravity.CENTER);
        group.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        for (final String f : FLAGS) {
            RadioButton rb = new RadioButton(context);
            rb.setText(f);
            group.addView(rb);
            rb.setChecked(f.equals(flag));
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flag = f;
                }
            });
        }
        root.addView(group);

        LinearLayout bar = new LinearLayout(context);
        no = new Button(context);
        no.setText("取消");
        yes = new Button(context);
        yes.setText("确定");
        yes.setTextColor(context.getResources().getColor(R.color.colorPurple));
        bar.addView(no, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(yes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick(flag);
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
}
