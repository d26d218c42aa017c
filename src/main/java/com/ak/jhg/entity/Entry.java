/*
 * Serializable bean describing one button: its name, image URL, link, link type and a hint
 * message, each a plain get/set field.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

/**
 * 底部导航实体类
 */
public class Entry implements Serializable {
    /**
     * Fixed so that instances already serialized still deserialize; changing it makes those
     * streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8528954546696169849L;

    private String hintMsg;
    private String btnImgUrl;
    private String btnLink;
    private Integer btnLinkType;
    private String btnName;

    public String getHintMsg() {
        return hintMsg;
    }

    public void setHintMsg(String hintMsg) {
        this.hintMsg = hintMsg;
    }

    public String getBtnImgUrl() {
        return btnImgUrl;
    }

    public void setBtnImgUrl(String btnImgUrl) {
        this.btnImgUrl = btnImgUrl;
    }

    public String getBtnLink() {
        return btnLink;
    }

    public void setBtnLink(String btnLink) {
        this.btnLink = btnLink;
    }

    /**
     * Boxed, so a missing link type reads as null; unbox only after a null check.
     */
    public Integer getBtnLinkType() {
        return btnLinkType;
    }

    public void setBtnLinkType(Integer btnLinkType) {
        this.btnLinkType = btnLinkType;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }
}
