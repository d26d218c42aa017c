/*
 * Plain holder for a poster background, given by code, status and image URL, plus two coordinate
 * pairs: avatarX/avatarY and qrx/qry. Each field is set and read independently, with no range
 * check.
 */
package com.ak.jhg.entity;

public class HbEntity {

    private String posterBackgroundCode;
    /**
     * Boxed Integer that is null when unset; unboxing it then throws NullPointerException.
     */
    private Integer posterBackgroundStatus;
    private String posterBackgroundUrl;
    /**
     * A pair is only usable when both halves are set; if avatarX is set but avatarY is not,
     * getAvatarY still returns null.
     */
    private Integer avatarX;
    private Integer avatarY;
    private Integer qrx;
    private Integer qry;

    public String getPosterBackgroundCode() {
        return posterBackgroundCode;
    }

    public void setPosterBackgroundCode(String posterBackgroundCode) {
        this.posterBackgroundCode = posterBackgroundCode;
    }

    public Integer getPosterBackgroundStatus() {
        return posterBackgroundStatus;
    }

    public void setPosterBackgroundStatus(Integer posterBackgroundStatus) {
        this.posterBackgroundStatus = posterBackgroundStatus;
    }

    public String getPosterBackgroundUrl() {
        return posterBackgroundUrl;
    }

    public void setPosterBackgroundUrl(String posterBackgroundUrl) {
        this.posterBackgroundUrl = posterBackgroundUrl;
    }

    public Integer getAvatarX() {
        return avatarX;
    }

    public void setAvatarX(Integer avatarX) {
        this.avatarX = avatarX;
    }

    public Integer getAvatarY() {
        return avatarY;
    }

    public void setAvatarY(Integer avatarY) {
        this.avatarY = avatarY;
    }

    public Integer getQrx() {
        return qrx;
    }

    public void setQrx(Integer qrx) {
        this.qrx = qrx;
    }

    /**
     * No bounds are enforced, so negative values pass through unchanged.
     */
    public Integer getQry() {
        return qry;
    }

    public void setQry(Integer qry) {
        this.qry = qry;
    }
}
