/*
 * Builds, in code, a horizontal row of a minus button, a count and a plus button, and keeps
 * amount, goods_storage and the text view in step. Button clicks and setGoods_storage are the only
 * paths that change amount. Both update the text and notify the listener only when the value
 * actually changes.
 */
package com.ak.jhg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity control "- amount +". The amount starts at 1 and stays between 1 and the storage set
 * with setGoods_storage. Each change made with the buttons is reported to the listener.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {
    private int amount = 1;
    /**
     * Starts at 1, so the + button does nothing until setGoods_storage raises this value.
     */
    private int goods_storage = 1;
    private OnAmountChangeListener mListener;
    private TextView txtAmount;
    private Button btnDecrease, btnIncrease;

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float d = context.getResources().getDisplayMetrics().density;
        btnDecrease = new Button(context);
        btnDecrease.setText("-");
        txtAmount = new TextView(context);
        txtAmount.setGravity(Gravity.CENTER);
        // Gives the count a minimum width of 40 dp, converted to pixels with the screen density.
        txtAmount.setMinWidth((int) (40 * d));
        txtAmount.setText(String.valueOf(amount));
        btnIncrease = new Button(context);
        btnIncrease.setText("+");
        addView(btnDecrease);
        addView(txtAmount);
        addView(btnIncrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    /**
     * The largest amount the + button reaches.
     */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
        // Keeps amount within 1..goods_storage, and the lower bound wins. Amount 5 with storage 3
        // becomes 3 and is reported. With storage 0 it becomes 1, and + stays inactive because 1 <
        // 0 is false.
        int clamped = Math.max(1, Math.min(amount, goods_storage));
        if (clamped != amount) {
            amount = clamped;
            txtAmount.setText(String.valueOf(amount));
            if (mListener != null) {
                mListener.onAmountChange(this, amount);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click that would pass a bound returns early, so the text and the listener are left
        // alone.
        if (v == btnDecrease && amount > 1) {
            amount--;
        } else if (v == btnIncrease && amount < goods_storage) {
            amount++;
        } else {
            return;
        }
        txtAmount.setText(String.valueOf(amount));
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }
}
