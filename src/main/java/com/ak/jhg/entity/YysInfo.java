/*
 * Operator status of the user: a string status code and, in expireTime, when it ends.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

/**
 * 运营商信息 (UserInfo.yysInfo).
 * status: "0" 普通会员, "1" 运营商, "2" 体验运营商; expireTime is in seconds.
 */
public class YysInfo implements Serializable {
    private String status;
    /**
     * Seconds, not milliseconds: multiply by 1000 before comparing with
     * System.currentTimeMillis(), so 100 becomes 100000.
     */
    private Long expireTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }
}
