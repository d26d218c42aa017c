/*
 * Carries one product listing as a mutable bean: title, image and link URLs, price and coupon
 * figures, several sales-count variants, and shop and platform fields, each behind a plain
 * getter/setter pair with no validation or derived values. Every price, count and rebate is a
 * String, so callers must parse it before comparing or adding, and commodityState is the only
 * boxed Integer. The class is Serializable but declares no serialVersionUID, so the stream
 * identifier is computed from the class shape, and adding, removing or retyping fields stops
 * earlier serialized copies from loading.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

public class MarkedGoods implements Serializable{
	private String title;
	private String imgUrl;
	private String originalPrice;
	private String url;
	/**
	 * saleCount is a String here but an Integer in ScGood, whose fields otherwise match by name.
	 * Copying between the two by property name therefore fails on this one field or needs a
	 * conversion, for example "120" to 120.
	 */
	private String saleCount;
	private String saleCountPer;
	private String saleCountText;
	private String saleCountDisplay;
	private String commodityId;
	private String commodityUrl;
	private String mallPlatLogoUrl;
	private String mallPlatCode;
	/**
	 * afterCouponPrice, originalPrice and couponMoney are independent strings. Nothing keeps the
	 * after-coupon value in step with the coupon amount, so when a coupon changes, the related
	 * setters must be called together.
	 */
	private String afterCouponPrice;
	private String clickUrl;
	private String userRebate;
	/**
	 * Boxed, so it reads null until set; unboxing it into an int, for example in a switch, throws
	 * NullPointerException.
	 */
	private Integer commodityState;
	private String couponUrl;
	private String couponMoney;
	private String shopName;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getSaleCount() {
		return saleCount;
	}
	public void setSaleCount(String saleCount) {
		this.saleCount = saleCount;
	}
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
	public String getSaleCountDisplay() {
		return saleCountDisplay;
	}
	public void setSaleCountDisplay(String saleCountDisplay) {
		this.saleCountDisplay = saleCountDisplay;
	}
	public String getCommodityId() {
		return commodityId;
	}
	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}
	public String getCommodityUrl() {
		return commodityUrl;
	}
	public void setCommodityUrl(String commodityUrl) {
		this.commodityUrl = commodityUrl;
	}
	public String getMallPlatLogoUrl() {
		return mallPlatLogoUrl;
	}
	public void setMallPlatLogoUrl(String mallPlatLogoUrl) {
		this.mallPlatLogoUrl = mallPlatLogoUrl;
	}
	public String getMallPlatCode() {
		return mallPlatCode;
	}
	public void setMallPlatCode(String mallPlatCode) {
		this.mallPlatCode = mallPlatCode;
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
	public String getUserRebate() {
		return userRebate;
	}
	public void setUserRebate(String userRebate) {
		this.userRebate = userRebate;
	}
	public Integer getCommodityState() {
		return commodityState;
	}
	public void setCommodityState(Integer commodityState) {
		this.commodityState = commodityState;
	}
	public String getCouponUrl() {
		return couponUrl;
	}
	public void setCouponUrl(String couponUrl) {
		this.couponUrl = couponUrl;
	}
	public String getCouponMoney() {
		return couponMoney;
	}
	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
}
