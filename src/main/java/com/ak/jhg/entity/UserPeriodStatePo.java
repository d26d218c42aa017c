package com.ak.jhg.entity;

import java.io.Serializable;

/**
 * The user's figures over a period; startTime and endTime are in seconds.
 */
public class UserPeriodStatePo implements Serializable {
    // Never null on a new object, so an empty one can be shown.
    private UserPeriodState userPeriodState = new UserPeriodState();
    private Long startTime;
    private Long endTime;

    public UserPeriodState getUserPeriodState() {
        return userPeriodState;
    }

    public void setUserPeriodState(UserPeriodState userPeriodState) {
        this.userPeriodState = userPeriodState;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
