/*
 * Holder for one listed new fan; each of the four fields may be null when the answer leaves it
 * out.
 */
package com.ak.jhg.entity;

/**
 * A new fan. belongToType 0 is a direct fan, any other value an indirect one.
 */
public class NewFunsUserInfo {
    private String nickname;
    private String avatar;
    /**
     * Kept as the server's text, with no parsing here.
     */
    private String belongToTime;
    /**
     * An Integer that may be null, and a comparison such as == 0 unboxes it and throws on null, so
     * check for null first.
     */
    private Integer belongToType;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBelongToTime() {
        return belongToTime;
    }

    public void setBelongToTime(String belongToTime) {
        this.belongToTime = belongToTime;
    }

    public Integer getBelongToType() {
        return belongToType;
    }

    public void setBelongToType(Integer belongToType) {
        this.belongToType = belongToType;
    }
}
