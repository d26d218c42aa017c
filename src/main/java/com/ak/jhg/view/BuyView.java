/*
 * Adds to View one callback that gets the whole list of ShoppingGuideEntity items to display.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.ShoppingGuideEntity;

import java.util.List;

public interface BuyView extends View {
    /**
     * 设置导购列表
     * @param data
     */
    void setData(List<ShoppingGuideEntity> data);
}
