/*
 * Adds to View a callback that gets the Province list for the address picker, and a success
 * callback with no arguments.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.Province;

import java.util.List;

public interface CreateAddressView extends View {
    /**
     * 显示地址选择器
     * @param provinces
     */
    void showView(List<Province> provinces);
    /**
     * 提交收货地址成功
     */
    void createSuccess();
}
