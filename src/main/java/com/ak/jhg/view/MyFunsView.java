/*
 * Adds to View two callbacks of the same shape, each taking a FunsResult list plus an Integer
 * size, one for direct entries and one for indirect entries.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.FunsResult;

import java.util.List;

public interface MyFunsView extends View {
    /**
     * 设置直接粉丝
     * @param data
     */
    void setDiiectFuns(List<FunsResult> data,Integer size);
    /**
     * 设置间接粉丝
     * @param data
     */
    void setUnDirectfuns(List<FunsResult> data,Integer size);
 }
