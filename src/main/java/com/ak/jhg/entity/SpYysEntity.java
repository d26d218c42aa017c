/*
 * Plain data holder for one operator application: id, applicant nickname and avatar, time and
 * state.
 */
package com.ak.jhg.entity;

/**
 * An application to become an operator. applyState 1 is waiting for approval.
 */
public class SpYysEntity {
    private String applyId;
    private String nickname;
    private String avatar;
    /**
     * Kept as the text received; nothing here parses or formats it.
     */
    private String applyTime;
    /**
     * Boxed, so a missing state reads as null; check for null or use equals before testing for 1,
     * since unboxing null throws.
     */
    private Integer applyState;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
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

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public Integer getApplyState() {
        return applyState;
    }

    public void setApplyState(Integer applyState) {
        this.applyState = applyState;
    }
}
