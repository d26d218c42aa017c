/*
 * Wraps a single WxMpUser in a plain holder with one getter and one setter; unlike WxUserInfo it
 * does not implement Serializable.
 */
package com.ak.jhg.entity;

public class WxData {
    private WxMpUser wxMpUser;

    public WxMpUser getWxMpUser() {
        return wxMpUser;
    }

    public void setWxMpUser(WxMpUser wxMpUser) {
        this.wxMpUser = wxMpUser;
    }
}
