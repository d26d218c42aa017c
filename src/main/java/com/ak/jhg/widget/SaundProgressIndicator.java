/*
 * Adds no behaviour to the compat text view: the shorter constructors chain to the three-argument
 * one, which passes straight to the superclass.
 */
package com.ak.jhg.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SaundProgressIndicator extends AppCompatTextView {

    public SaundProgressIndicator(Context context) {
        this(context, null);
    }

    public SaundProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaundProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
