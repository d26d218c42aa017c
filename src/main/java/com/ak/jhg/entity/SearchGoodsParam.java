/*
 * Holds the filter and display flags for one goods query, with defaults set when the object is
 * built. Only the first rule flag starts true, and the four flag strings start at "0". Both price
 * bounds start empty and sortType starts at 0. The accessors only read and write the fields.
 */
package com.ak.jhg.entity;

public class SearchGoodsParam {
	/**
	 * Boxed and never initialized, so it is null on a fresh instance. sortType, by contrast, is a
	 * primitive and starts at 0.
	 */
	private Integer type;
	// 淘宝规则说明图片显示
	private boolean isShowTaoBaoRule = true;
	// 京东规则说明图片显示
	private boolean isShowJdRule = false;
	// 天猫按键点击
	private boolean isTmClicked = false;
	// 京东按钮点击
	private boolean isJdClicked = false;
	// 仅显示带券
	private String onlyCoupon = "0";
	// 仅天猫
	private String isTm = "0";
	// 仅京东
	private String isJd = "0";

	// 高价
	private String high = "";
	// 低价
	private String low = "";
	// 可用
	private String usePrice = "0";
	// 排序方式
	private int sortType = 0; 

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	/**
	 * Bean introspection takes property names from the accessors, so isShowTaoBaoRule() with
	 * setShowTaoBaoRule maps to the property showTaoBaoRule, not to the field name. The other
	 * three boolean pairs work the same way, while getIsTm maps to the property isTm.
	 */
	public boolean isShowTaoBaoRule() {
		return isShowTaoBaoRule;
	}

	public void setShowTaoBaoRule(boolean isShowTaoBaoRule) {
		this.isShowTaoBaoRule = isShowTaoBaoRule;
	}

	public boolean isShowJdRule() {
		return isShowJdRule;
	}

	public void setShowJdRule(boolean isShowJdRule) {
		this.isShowJdRule = isShowJdRule;
	}

	public boolean isTmClicked() {
		return isTmClicked;
	}

	public void setTmClicked(boolean isTmClicked) {
		this.isTmClicked = isTmClicked;
	}

	public boolean isJdClicked() {
		return isJdClicked;
	}

	public void setJdClicked(boolean isJdClicked) {
		this.isJdClicked = isJdClicked;
	}

	public String getOnlyCoupon() {
		return onlyCoupon;
	}

	public void setOnlyCoupon(String onlyCoupon) {
		this.onlyCoupon = onlyCoupon;
	}

	public String getIsTm() {
		return isTm;
	}

	public void setIsTm(String isTm) {
		this.isTm = isTm;
	}

	public String getIsJd() {
		return isJd;
	}

	public void setIsJd(String isJd) {
		this.isJd = isJd;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getUsePrice() {
		return usePrice;
	}

	public void setUsePrice(String usePrice) {
		this.usePrice = usePrice;
	}

}
