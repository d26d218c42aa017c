/*
 * Shows a modal consent dialog whose message embeds two tappable agreement links and whose confirm
 * and cancel buttons only forward to caller-supplied listeners. Callers set the title, button
 * texts and listeners first; onCreate then looks up the views, copies the stored strings into them
 * once and wires the click handlers, so values set after the dialog is first shown are not
 * applied. Neither the buttons nor the links dismiss the dialog here; closing it is left to the
 * listeners.
 */
package com.ak.jhg.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ak.jhg.R;

public class XyDialog extends Dialog {
    private TextView titleTv;
    private TextView messageTv;
    private String titleStr;
    private String messageStr;
    private String yesStr, noStr;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private onTextClickListener textOnClickListener;
    private onTextClickListener2 textClickListener2;
    private Button yes;
    private Button no;

    /**
     * 设置取消按钮的显示内容和监听
     *
     * @param str
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null text keeps whatever was set before, so the layout's own button text stays if no
        // string is ever given; the listener is replaced even when null, which turns the button
        // into a no-op.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     *
     * @param str
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // Same rule as the cancel setter: null text is ignored, while the listener is always
        // replaced.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void setTextOnClickListener(onTextClickListener textOnClickListener) {
        this.textOnClickListener = textOnClickListener;
    }

    public void setTextOnClickListener2(onTextClickListener2 textOnClickListener2) {
        this.textClickListener2 = textOnClickListener2;
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onTextClickListener {
        public void onTextClick();
    }

    public interface onTextClickListener2 {
        public void onTextClick2();
    }

    public XyDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xy_dialog);
        // Taps outside the window do not close it, so the user has to answer through a button; the
        // back key is not blocked here.
        setCanceledOnTouchOutside(false);
        // initView has to run first, because initData and initEvent dereference the buttons and
        // text views it looks up.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        //确定按钮的点击事件
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        //取消按钮的点击事件
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    private void initData() {
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }

        // Each link is a separate spannable whose ClickableSpan covers the whole string from 0 to
        // its length; sp fires onTextClick2 and sp2 fires onTextClick, and a missing listener
        // makes the tap do nothing.
        SpannableString sp = new SpannableString("《用户协议》");
        SpannableString sp2 = new SpannableString("《隐私权政策》");
        sp2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (textOnClickListener != null) {
                    textOnClickListener.onTextClick();
                }
            }
        }, 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (textClickListener2 != null) {
                    textClickListener2.onTextClick2();
                }
            }
        }, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //消息
        messageTv.setText("亲，感谢您对折耳兔一直以来的信任！我们依据最新的监管要求更新了");
        // The message is built by appending plain text and the two spannables in order, so the
        // links sit inline inside the first sentence.
        messageTv.append(sp);
        messageTv.append(",");
        messageTv.append(sp2);
        messageTv.append(",特向您说明如下：\n");
        messageTv.append("1.为向您提供交易相关基本功能，我们会收集、使用必要的信息;\n");
        messageTv.append("2.基于您的授权，我们可能会获取您的地理位置等信息，您有权限拒绝或取消授权;\n");
        messageTv.append("3.我们会采取业界先进的安全措施保护您的信息安全;\n");
        messageTv.append("4.未经您同意，我们不会从第三方获取、共享或向其提供您的信息;\n");
        messageTv.append("5.您也可以查询、更正、删除您的个人信息,我们也提供账号注销的渠道。");

        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans and
        // neither link would respond.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());

        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }


    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
    }

    /**
     * Overloads Dialog.setTitle with a String parameter and only stores the value; it reaches the
     * title view in initData, so it has to be called before the dialog is first shown.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }
}
