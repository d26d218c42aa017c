/*
 * Serializable holder of the referrer's nickname, so it serializes along with the user data
 * holding it.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

/**
 * 推荐人信息 (UserInfo.refereeUserInfo).
 */
public class RefereeUserInfo implements Serializable {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
