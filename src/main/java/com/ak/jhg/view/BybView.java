/*
 * Adds to View one callback that takes a single BybEntity.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.BybEntity;

public interface BybView extends View {
    /**
     * 设置数据
     * @param bybEntity
     */
    void setData(BybEntity bybEntity);
}
