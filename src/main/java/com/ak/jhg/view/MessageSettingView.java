/*
 * Adds to View one callback that gets the list of OnOrOff entries for the switches.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.OnOrOff;

import java.util.List;

public interface MessageSettingView extends View {
    /**
     * 设置开关
     * @param data
     */
    void setSwitch(List<OnOrOff> data);
}
