/*
 * Adds to View a UserInfo callback and a timer callback with no arguments, the same pair that
 * BindPhoneLoginView declares.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.UserInfo;

public interface MineView extends View {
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
