/*
 * Stand-in for the bigkoo Android-PickerView library (com.bigkoo.pickerview): told the date the
 * user confirmed in a TimePickerView, and the view passed to show(View).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
