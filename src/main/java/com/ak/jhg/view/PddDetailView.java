package com.ak.jhg.view;

import com.ak.jhg.base.View;

/**
 * Like JdDetailView, except that buy receives a URL instead of a command.
 */
public interface PddDetailView extends View {
    /**
     * 设置拼多多商品是否存在
     * @param isMarked
     */
    void setPddGoodExist(boolean isMarked);
    /**
     * 收藏
     */
    void sc();
    /**
     * 购买
     * @param url
     */
    void buy(String url);
}
