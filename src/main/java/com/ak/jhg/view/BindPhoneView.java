/*
 * Adds to View two callbacks with no arguments, one for the timer and one to refresh.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;

public interface BindPhoneView extends View {
    /**
     * 定时器
     */
    void setTimer();
    /**
     * 通知视图
     */
    void notifyView();
}
