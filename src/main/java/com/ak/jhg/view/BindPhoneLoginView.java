/*
 * Adds to View a callback that takes a UserInfo and a timer callback with no arguments, both
 * returning nothing.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.UserInfo;

public interface BindPhoneLoginView extends View {
    /**
     * 显示用户信息
     * @param userInfo
     */
    void setUserInfo(UserInfo userInfo);
    /**
     * 设置定时器
     */
    void setTimer();
}
