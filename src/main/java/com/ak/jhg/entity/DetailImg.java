/*
 * Plain bean for one goods image: the goods id, the image URL, and imgType and sortType stored as
 * boxed Float.
 */
package com.ak.jhg.entity;

public class DetailImg {

    /**
     * With ==, a boxed Float is compared by reference, so use equals or floatValue; the value is
     * null when unset.
     */
    private Float imgType;
    private Float sortType;
    private String goodsId;
    private String imgUrl;

    public Float getImgType() {
        return imgType;
    }

    public void setImgType(Float imgType) {
        this.imgType = imgType;
    }

    public Float getSortType() {
        return sortType;
    }

    public void setSortType(Float sortType) {
        this.sortType = sortType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
