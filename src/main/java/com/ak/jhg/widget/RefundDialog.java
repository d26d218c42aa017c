/*
 * Collects a refund request in a dialog. It shows the order id given to the constructor and lets
 * the user type a phone number and a reason. The yes button hands the shown order id and both
 * typed texts to the yes listener, and the no button calls the no listener. Neither handler
 * dismisses the dialog, and a listener left unset makes its button do nothing.
 */
package com.ak.jhg.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.jhg.R;

public class RefundDialog extends Dialog {
    private TextView txtOrderId;
    private EditText editPhone, editReson;
    private Button btnNo, btnYes;
    /**
     * Copied into the order id label during onCreate; the yes listener receives the value read
     * back from that label.
     */
    private String zyorderId = "";

    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public interface onNoOnclickListener{
        void onNoClick();
    }

    public interface onYesOnclickListener{
        void onYesClick(String orderNo, String phone, String content);
    }

    public RefundDialog(Context context, String zyorderid) {
        super(context, R.style.MyDialog);
        this.zyorderId = zyorderid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_dialog);
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);

        initView();
        initEvent();

    }

    /**
     * init view
     */
    private void initView() {
        txtOrderId = (TextView) findViewById(R.id.txt_order_id);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editReson = (EditText) findViewById(R.id.edit_reson);
        btnNo = (Button) findViewById(R.id.btn_no);
        btnYes = (Button) findViewById(R.id.btn_yes);

        // This runs after the lookups above, so the label already exists.
        txtOrderId.setText(zyorderId);

    }

    private void initEvent() {
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(noOnclickListener != null){
                    noOnclickListener.onNoClick();
                }
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(yesOnclickListener != null){
                    // The texts are read at tap time, so the listener gets whatever is typed at
                    // that moment, possibly empty strings.
                    yesOnclickListener.onYesClick(txtOrderId.getText().toString(),
                            editPhone.getText().toString(), editReson.getText().toString());
                }
            }
        });
    }

    /**
     * Can be set before or after show, because the handler reads the field on each tap.
     */
    public void setYesOnclickListener(RefundDialog.onYesOnclickListener yesOnclickListener){
        this.yesOnclickListener = yesOnclickListener;
    }

    public void setNoOnclickListener(RefundDialog.onNoOnclickListener noOnclickListener){
        this.noOnclickListener = noOnclickListener;
    }


}
