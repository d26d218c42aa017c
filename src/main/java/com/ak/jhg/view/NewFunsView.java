/*
 * Adds to View one callback that gets a list of NewFunsUserInfo entries.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.NewFunsUserInfo;

import java.util.List;

public interface NewFunsView extends View {
    /**
     * 显示新粉丝
     * @param data
     */
    void setFuns(List<NewFunsUserInfo> data);
}
