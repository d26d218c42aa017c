/*
 * Stand-in for the bigkoo Android-PickerView library (com.bigkoo.pickerview): told the date shown
 * each time the user turns a wheel of a TimePickerView.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
