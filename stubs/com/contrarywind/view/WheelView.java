/*
 * Stand-in for the contrarywind WheelView library (com.contrarywind), which no registry serves.
 * Here: a vertical wheel (Android's NumberPicker, not wrapping round, keyboard entry off) showing
 * the adapter's items; when the user turns it to another item, the listener gets that item's
 * index. setCurrentItem moves the wheel without telling the listener; getCurrentItem gives the
 * index shown.
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows the adapter's items, the first one chosen. */
    public void setAdapter(WheelAdapter adapter) {
        // A NumberPicker needs at least one entry; an empty adapter shows one blank row.
        String[] items = new String[Math.max(1, adapter.getItemsCount())];
        items[0] = "";
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            items[i] = String.valueOf(adapter.getItem(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setWrapSelectorWheel(false);
        setValue(0);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemSelected(newVal);
            }
        });
    }

    /** Colour of the item texts. */
    public void setTextColorCenter(int color) {
        setTextColor(color);
    }
}
