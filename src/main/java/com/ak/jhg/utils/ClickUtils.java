package com.ak.jhg.utils;

import android.os.SystemClock;

import com.ak.jhg.MyApplication;

/**
 * Guard against fast repeated taps.
 */
public class ClickUtils {

    private static final long MIN_DELAY_TIME = 1000;
    private static long lastClickTime;
    private static Object app;

    /**
     * True when at least a second (of SystemClock.elapsedRealtime) has passed since the last tap
     * it let through, so the tap may act; false for a tap that follows too fast. The first tap
     * after the application starts always passes, also in a host that keeps this class loaded
     * across application instances.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (app == MyApplication.app && now - lastClickTime < MIN_DELAY_TIME) {
            return false;
        }
        app = MyApplication.app;
        lastClickTime = now;
        return true;
    }
}
