/*
 * Adds to View one callback that gets a list of SpYysEntity video entries.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.SpYysEntity;

import java.util.List;

public interface SpYysView extends View {
    /**
     * 显示视频数据
     * @param data
     */
    void setData(List<SpYysEntity> data);
}
