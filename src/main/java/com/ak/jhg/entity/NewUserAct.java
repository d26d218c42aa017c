package com.ak.jhg.entity;

/**
 * 新人福利 activity of the home page.
 */
public class NewUserAct {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
