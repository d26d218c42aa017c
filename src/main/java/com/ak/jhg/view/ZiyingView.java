/*
 * Adds to View one callback that gets a GoodsEntity list, the same method as in GoodsListView.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.GoodsEntity;

import java.util.List;

public interface ZiyingView extends View {
    /**
     * 设置商品列表
     * @param goods
     */
    void setGoodsData(List<GoodsEntity> goods);
}
