/*
 * Serializable record of one product listing: title and shop, several prices and a coupon, rebate
 * amounts, sales figures and several links, each a private field with a get/set pair. Every field
 * is a String or an Integer, both Serializable, so a whole instance can be serialized. No value is
 * derived from another; each is stored exactly as set.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

/**
 * 商品实体类
 */
public class GoodsEntity implements Serializable {

    /**
     * 淘口令
     */
    private String taokouling;

    /**
     * inviteRebate, yysInviteRebate and tumamaYysUserRebate are strings separate from userRebate;
     * none is computed from another.
     */
    private String inviteRebate;
    private String yysInviteRebate;
    private String tumamaYysUserRebate;

    public String getTumamaYysUserRebate() {
        return tumamaYysUserRebate;
    }

    public void setTumamaYysUserRebate(String tumamaYysUserRebate) {
        this.tumamaYysUserRebate = tumamaYysUserRebate;
    }

    public String getTaokouling() {
        return taokouling;
    }

    public void setTaokouling(String taokouling) {
        this.taokouling = taokouling;
    }

    public String getInviteRebate() {
        return inviteRebate;
    }

    public void setInviteRebate(String inviteRebate) {
        this.inviteRebate = inviteRebate;
    }

    public String getYysInviteRebate() {
        return yysInviteRebate;
    }

    public void setYysInviteRebate(String yysInviteRebate) {
        this.yysInviteRebate = yysInviteRebate;
    }

    /**
     * These fields are declared after the first accessors; their position makes no difference
     * because none has an initializer.
     */
    private String afterCouponPrice;
    private String clickUrl;
    private String commodityId;
    /**
     * Boxed Integer that is null when unset; unboxing a null commodityState throws
     * NullPointerException.
     */
    private Integer commodityState;
    /**
     * afterCouponPrice, couponMoney and originalPrice are all text and are not kept consistent.
     * With originalPrice "20.00" and couponMoney "5.00", afterCouponPrice still holds whatever was
     * set, not a computed 15.00.
     */
    private String couponMoney;
    private String couponUrl;
    /**
     * clickUrl, couponUrl, imgUrl, mallPlatLogoUrl, url and commodityUrl are independent strings;
     * none falls back to another when null.
     */
    private String imgUrl;
    private String mallPlatCode;
    private String mallPlatLogoUrl;
    private String originalPrice;
    private String shopName;
    private String title;
    private String url;
    private String userRebate;
    /**
     * 累计销量
     */
    private Integer saleCount;
    /**
     * 销量标识
     */
    private String saleCountDisplay;
    /**
     * 相对销量,百分比
     */
    private String saleCountPer;
    /**
     * 销量描述
     */
    private String saleCountText;
    /**
     * 商品链接
     */
    private String commodityUrl;

    public String getCommodityUrl() {
        return commodityUrl;
    }

    public void setCommodityUrl(String commodityUrl) {
        this.commodityUrl = commodityUrl;
    }

    /**
     * saleCount is numeric while saleCountDisplay, saleCountPer and saleCountText are text;
     * setting saleCount leaves those three unchanged.
     */
    public Integer getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(Integer saleCount) {
        this.saleCount = saleCount;
    }

    public String getSaleCountDisplay() {
        return saleCountDisplay;
    }

    public void setSaleCountDisplay(String saleCountDisplay) {
        this.saleCountDisplay = saleCountDisplay;
    }

    /**
     * saleCountPer is text, so it must be parsed before any numeric use; the class applies no
     * format.
     */
    public String getSaleCountPer() {
        return saleCountPer;
    }

    public void setSaleCountPer(String saleCountPer) {
        this.saleCountPer = saleCountPer;
    }

    public String getSaleCountText() {
        return saleCountText;
    }

    public void setSaleCountText(String saleCountText) {
        this.saleCountText = saleCountText;
    }

    public String getAfterCouponPrice() {
        return afterCouponPrice;
    }

    public void setAfterCouponPrice(String afterCouponPrice) {
        this.afterCouponPrice = afterCouponPrice;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public Integer getCommodityState() {
        return commodityState;
    }

    public void setCommodityState(Integer commodityState) {
        this.commodityState = commodityState;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMallPlatCode() {
        return mallPlatCode;
    }

    public void setMallPlatCode(String mallPlatCode) {
        this.mallPlatCode = mallPlatCode;
    }

    public String getMallPlatLogoUrl() {
        return mallPlatLogoUrl;
    }

    public void setMallPlatLogoUrl(String mallPlatLogoUrl) {
        this.mallPlatLogoUrl = mallPlatLogoUrl;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * As in CommissionOrder, userRebate is a String and must be parsed before arithmetic.
     */
    public String getUserRebate() {
        return userRebate;
    }

    public void setUserRebate(String userRebate) {
        this.userRebate = userRebate;
    }
}
