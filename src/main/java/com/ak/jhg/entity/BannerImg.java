package com.ak.jhg.entity;

/**
 * Banner picture of a self-run (ziying) goods item.
 */
public class BannerImg {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
