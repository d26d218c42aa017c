package com.ak.jhg.entity;

/**
 * 0元购 activity of the home page.
 */
public class ZeroAct {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
