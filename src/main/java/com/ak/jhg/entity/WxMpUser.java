/*
 * WeChat identity and profile of a user; OnSuccessAndFaultSub saves the refused login's data,
 * whose "wxMpUser" member has this shape, so the binding screens can read it back. Serializable so
 * it can be cached or passed whole.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

/**
 * WeChat profile of the user, as stored under "wxMpUser".
 */
public class WxMpUser implements Serializable {
    private String unionId;
    private String openId;
    private String nickname;
    private String headImgUrl;

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
