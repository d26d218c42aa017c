/*
 * Adds to View one callback that gets a list of UserProfitFromOrder records.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.UserProfitFromOrder;

import java.util.List;

public interface OrderIncomeView extends View {
    /**
     * 设置数据
     * @param data
     */
    void setData(List<UserProfitFromOrder> data);
}
