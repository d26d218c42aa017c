package com.ak.jhg.entity;

import java.io.Serializable;

/**
 * A third-party account bound to the user; snsType 1 is WeChat.
 */
public class SnsInfo implements Serializable {
    private Integer snsType;

    public Integer getSnsType() {
        return snsType;
    }

    public void setSnsType(Integer snsType) {
        this.snsType = snsType;
    }
}
