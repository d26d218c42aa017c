/*
 * Adds to View a callback that gets the MarkedGoodsPo list and a callback with no arguments to
 * refresh that list.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.MarkedGoodsPo;

import java.util.List;

public interface MyScView extends View {
    /**
     * 显示用户收藏
     * @param data
     */
    void setData(List<MarkedGoodsPo> data);
    /**
     *通知刷新
     */
    void notifyList();
}
