package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.entity.UserPeriodStatePo;
import com.ak.jhg.entity.UserSimpleInfo;
import com.ak.jhg.entity.UserStatTotalProfitData;

/**
 * Largest contract here: besides user info and inviter, it covers the phone login prompt, a timer,
 * the third-party nickname, period state and total profit, each through its own callback.
 */
public interface LoginView extends View {
    /**
     * 显示用户信息
     * @param userInfo
     */
    void setUserInfo(UserInfo userInfo);
    /**
     * 显示邀请人
     * @param userSimpleInfo
     */
    void setInviter(UserSimpleInfo userSimpleInfo);
    /**
     * 需要手机登录
     */
    void needPhoneLogin();
    /**
     * 设置定时器
     */
    void setTimer();
    /**
     * 设置三方绑定的用户信息
     * @param nickName
     */
    void setWxUserInfo(String nickName);
    /**
     * 设置用户数据
     * @param userPeriodStatePojo
     */
    void setUserDataState(UserPeriodStatePo userPeriodStatePojo);
    /**
     * 设置用户收益
     * @param data
     */
    void setUserStatTotalProfitData(UserStatTotalProfitData data);
}
