/*
 * Basic profile of the logged-in user, kept Serializable so it can be stored or passed as a whole;
 * values stay as received, and numeric codes are boxed so an absent one reads as null.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

/**
 * 用户基本信息 (UserInfo.user).
 * gender: 0 未设置, 1 男, 2 女; areaManuallySet: 0 while the user has not chosen an area yet.
 */
public class User implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping fields makes copies serialized earlier fail to read, which ACache.getAsObject
     * turns into null.
     */
    private String userId;
    private String identificationCode;
    private String nickname;
    private String avatar;
    /**
     * Null when absent, which differs from 0 未设置; unboxing it without a check throws.
     */
    private Integer gender;
    private String birthday;
    private String phoneNo;
    private String btOrgCode;
    /**
     * Compare with 0 only after a null check: an absent value is null, not 0.
     */
    private Integer areaManuallySet;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdentificationCode() {
        return identificationCode;
    }

    public void setIdentificationCode(String identificationCode) {
        this.identificationCode = identificationCode;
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

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getBtOrgCode() {
        return btOrgCode;
    }

    public void setBtOrgCode(String btOrgCode) {
        this.btOrgCode = btOrgCode;
    }

    public Integer getAreaManuallySet() {
        return areaManuallySet;
    }

    public void setAreaManuallySet(Integer areaManuallySet) {
        this.areaManuallySet = areaManuallySet;
    }
}
