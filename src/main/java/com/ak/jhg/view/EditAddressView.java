/*
 * Shares the Province-list picker callback with CreateAddressView, but instead of a create result
 * it has separate callbacks with no arguments for edit success and delete success.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.Province;

import java.util.List;

public interface EditAddressView extends View {
    /**
     * 显示地址选择器
     * @param provinces
     */
    void showView(List<Province> provinces);
    /**
     * 更新收货地址成功
     */
    void editSuccess();
    /**
     * 删除成功
     */
    void delSuccess();
}
