/*
 * Adds to View one callback that gets a list of GoodsEntity, and ZiyingView declares the same
 * method.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.GoodsEntity;

import java.util.List;

public interface GoodsListView extends View {
    /**
     * 设置商品列表
     * @param goods
     */
    void setGoodsData(List<GoodsEntity> goods);
}
