/*
 * Adds to View two callbacks: one takes an AppVersion for an update dialog, the other takes a
 * single GoodsEntity for a search result.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.AppVersion;
import com.ak.jhg.entity.GoodsEntity;

public interface MainView extends View {
    /**
     * 显示更新弹框
     * @param appVersion
     */
    void update(AppVersion appVersion);
    /**
     * 淘口令简单物料搜索
     * @param entity
     */
    void showSearch(GoodsEntity entity);

}
