/*
 * Adds to View only the Province-list callback for an address picker, the same as in the address
 * views.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.Province;

import java.util.List;

public interface PersonalInfoView extends View {
    /**
     * 显示地址选择器
     * @param provinces
     */
    void showView(List<Province> provinces);
}
