/*
 * Adds to View one callback that gets a list of Message items to show.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.Message;

import java.util.List;

public interface MessageView extends View {
    /**
     * 显示数据
     * @param data
     */
    void setData(List<Message> data);
}
