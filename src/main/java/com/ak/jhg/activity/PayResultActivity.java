/*
 * A standalone screen, outside the MVP base, that shows a fixed payment-success title. It has two
 * exits: the close area only finishes this screen. The back button finishes it and then opens
 * ZiyingActivity.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ak.jhg.R;

public class PayResultActivity extends AppCompatActivity {

    private RelativeLayout layClose;
    private TextView txtTitle;
    private Button btnBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        layClose=findViewById(R.id.lay_close);
        txtTitle=findViewById(R.id.txt_title);
        btnBack=findViewById(R.id.btn_back);
        txtTitle.setText("支付成功");
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only marks this activity to close, so ZiyingActivity is still started
                // and replaces this screen instead of stacking on it.
                finish();
                Intent intent1 = new Intent(PayResultActivity.this, ZiyingActivity.class);
                startActivity(intent1);
            }
        });
    }
}
