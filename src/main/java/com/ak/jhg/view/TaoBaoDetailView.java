package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.GoodsEntity;

/**
 * Unlike the JD and Pdd views, the goods detail itself arrives here as a GoodsEntity.
 */
public interface TaoBaoDetailView extends View {
    /**
     * 显示淘宝商品详情
     * @param taoBaoGoodDetailEntity
     */
    void showTaoBaoGoodDetail(GoodsEntity taoBaoGoodDetailEntity);
    /**
     * 设置该商品是否收藏
     * @param isMarked
     */
    void setTaoBaoGoodExist(boolean isMarked);
    /**
     * 购买
     * @param cmd
     */
    void buy(String cmd);
    /**
     * 收藏
     */
    void sc();
}
