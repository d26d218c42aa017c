/*
 * Adds to View a single callback with no arguments to refresh the screen.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;

public interface SmView extends View {
    /**
     * 通知视图
     */
    void notifyView();
}
