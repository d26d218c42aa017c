package com.ak.jhg.view;

import com.ak.jhg.base.View;

/**
 * Marking state, the mark action and buying with a command string are separate callbacks.
 */
public interface JdDetailView extends View {
    /**
     * 设置该商品是否收藏
     * @param isMarked
     */
    void setJdGoodExist(boolean isMarked);
    /**
     * 收藏
     */
    void sc();
    /**
     * 立即购买
     * @param cmd
     */
    void buy(String cmd);
}
