/*
 * Adds to View one callback that gets a list of UserAddress entries to display.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.UserAddress;

import java.util.List;

public interface ZiyingAddressView extends View {
    /**
     * 显示收货地址
     * @param data
     */
    void setData(List<UserAddress> data);
}
