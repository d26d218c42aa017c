/*
 * Holds the data of one fan as parsed from the answer. Being Serializable, the whole record,
 * including its nested AreaInfo, can be passed to another screen in one piece. The class has one
 * getter and one setter for each field and no logic of its own.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

/**
 * A fan of the user, as listed on the fans screen and shown on its detail screen.
 * sex: 0 未设置, 1 男, other 女.
 */
public class FunsResult implements Serializable {
    private String userId;
    private String nickname;
    private String avatar;
    private String phoneNo;
    /**
     * An Integer that stays null when the field is absent, so check for null before unboxing it to
     * choose a label.
     */
    private Integer sex;
    /**
     * Kept as the text it arrived in; nothing here checks its format.
     */
    private String belongToTime;
    /**
     * Both tribute amounts are kept as the server's text, with no parsing or rounding here.
     */
    private String actualTribute;
    private String estimateTribute;
    /**
     * The three auth flags are primitives, so a field missing from the answer reads as false, not
     * null.
     */
    private boolean realnameAuth;
    private boolean taobaoAuth;
    private boolean weixinAuth;
    /**
     * A nested object that is null when the answer has no areaInfo.
     */
    private AreaInfo areaInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBelongToTime() {
        return belongToTime;
    }

    public void setBelongToTime(String belongToTime) {
        this.belongToTime = belongToTime;
    }

    public String getActualTribute() {
        return actualTribute;
    }

    public void setActualTribute(String actualTribute) {
        this.actualTribute = actualTribute;
    }

    public String getEstimateTribute() {
        return estimateTribute;
    }

    public void setEstimateTribute(String estimateTribute) {
        this.estimateTribute = estimateTribute;
    }

    public boolean isRealnameAuth() {
        return realnameAuth;
    }

    public void setRealnameAuth(boolean realnameAuth) {
        this.realnameAuth = realnameAuth;
    }

    public boolean isTaobaoAuth() {
        return taobaoAuth;
    }

    public void setTaobaoAuth(boolean taobaoAuth) {
        this.taobaoAuth = taobaoAuth;
    }

    public boolean isWeixinAuth() {
        return weixinAuth;
    }

    public void setWeixinAuth(boolean weixinAuth) {
        this.weixinAuth = weixinAuth;
    }

    public AreaInfo getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(AreaInfo areaInfo) {
        this.areaInfo = areaInfo;
    }
}
