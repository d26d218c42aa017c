/*
 * Adds to View two display callbacks that take no arguments and return nothing.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;

public interface ApplyYysView extends View {
    /**
     * 第一次输入
     */
    void showTxVIew();
    /**
     * 显示基本视图
     */
    void showView();
}
