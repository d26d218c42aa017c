/*
 * Serializable bean for one banner: image URL, link target and link type.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

public class BannerEntity implements Serializable {
    /**
     * Changing this value breaks deserialization of instances written with the current one.
     */
    private static final long serialVersionUID = -1580228911487178238L;
    private String imgLink;
    private Integer imgLinkType;
    private String imgUrl;

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    /**
     * Returns a boxed Integer that may be null; check it before unboxing.
     */
    public Integer getImgLinkType() {
        return imgLinkType;
    }

    public void setImgLinkType(Integer imgLinkType) {
        this.imgLinkType = imgLinkType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
