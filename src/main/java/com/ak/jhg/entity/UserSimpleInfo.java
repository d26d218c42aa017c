package com.ak.jhg.entity;

/**
 * Short public profile of a user (for example the inviter).
 */
public class UserSimpleInfo {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
