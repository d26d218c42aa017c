package com.ak.jhg.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast whose view is a layout with a TextView at its root (toast_center,
 * toast_center_horizontal) showing text.
 */
public class ToastViews {

    private final Toast toast;

    public ToastViews(Context context, int layoutId, String text) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(layoutId, null);
        view.setText(text);
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public void show() {
        toast.show();
    }

    /**
     * Shows the toast for the given seconds (at most as long as a long toast).
     */
    public void show(int seconds) {
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, seconds * 1000L);
    }
}
