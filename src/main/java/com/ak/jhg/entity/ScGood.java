/*
 * Carries one product listing under the same property names as MarkedGoods, as a plain mutable
 * bean with no validation, defaults or derived values. Prices, coupon amounts and rebates are
 * Strings that callers must parse, while saleCount and commodityState are boxed Integers that read
 * null until set. It does not implement Serializable, so Java object serialization cannot write it
 * the way it can write MarkedGoods.
 */
package com.ak.jhg.entity;

public class ScGood {
	private String title;
	private String imgUrl;
	private String originalPrice;
	private String url;
	/**
	 * saleCountPer, saleCountText and saleCountDisplay are separate strings, and nothing
	 * recomputes them from saleCount. Change them together to keep them consistent.
	 */
	private String saleCountPer;
	/**
	 * This Integer is the one type mismatch with MarkedGoods. Mapping from that class by name
	 * needs Integer.valueOf on the string: "3500" becomes 3500, while a non-numeric text throws
	 * NumberFormatException.
	 */
	private Integer saleCount;
	private String saleCountText;
	private String saleCountDisplay;
	private String commodityId;
	private String commodityUrl;
	private String clickUrl;
	private String mallPlatLogoUrl;
	private String mallPlatCode;
	/**
	 * Not computed from originalPrice and couponMoney; the string is stored exactly as given.
	 */
	private String afterCouponPrice;
	private String userRebate;
	private String couponUrl;
	private String couponMoney;
	private String shopName;
	/**
	 * Boxed Integer: unboxing it while it is still null throws NullPointerException.
	 */
	private Integer commodityState;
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
	public String getSaleCountPer() {
		return saleCountPer;
	}
	public void setSaleCountPer(String saleCountPer) {
		this.saleCountPer = saleCountPer;
	}
	public Integer getSaleCount() {
		return saleCount;
	}
	public void setSaleCount(Integer saleCount) {
		this.saleCount = saleCount;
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
	public String getClickUrl() {
		return clickUrl;
	}
	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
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
	public String getUserRebate() {
		return userRebate;
	}
	public void setUserRebate(String userRebate) {
		this.userRebate = userRebate;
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
	public Integer getCommodityState() {
		return commodityState;
	}
	public void setCommodityState(Integer commodityState) {
		this.commodityState = commodityState;
	}
	

}
