/*
 * Serializable and holds only one text code, which stays null when the answer has none.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

/**
 * 归属运营商 (UserInfo.btYunyingshangUserInfo).
 */
public class BtYunyingshangUserInfo implements Serializable {
    private String yysCode;

    public String getYysCode() {
        return yysCode;
    }

    public void setYysCode(String yysCode) {
        this.yysCode = yysCode;
    }
}
