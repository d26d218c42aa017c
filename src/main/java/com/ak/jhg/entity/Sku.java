/*
 * Describes one SKU of an item: identifiers, display text and image, barcodes, a set of Float
 * price and rebate amounts, and a Long time value, each behind a plain getter/setter with no
 * checks or defaults. All numeric fields are boxed, so each reads null until set, and no amount is
 * derived from another.
 */
package com.ak.jhg.entity;

public class Sku {
	private String itemId;
	private String skuGoodsId;
	private String skuText;
	private String skuHeadImg;
	/**
	 * Typed Float like the price fields; unboxing it while it is null throws NullPointerException,
	 * as it does for every boxed field here.
	 */
	private Float defaultGoods;
	/**
	 * Prices are binary floats, so decimal amounts are only approximate: 19.9f is stored as
	 * 19.8999996185..., and summing many such values drifts. new BigDecimal(Float.toString(price))
	 * recovers the short decimal form.
	 */
	private Float supplyPrice;
	private Float limitPrice;
	private Float originalPrice;
	private Float referencePrice;
	/**
	 * refPriceText is independent of referencePrice; setting one does not update the other.
	 */
	private String refPriceText;
	private Float normalSellingPrice;
	private Float superiorSellingPrice;
	private Float superiorReturnAmount;
	/**
	 * The supply-side identifiers and barcodes are strings, so leading zeros in a code are kept
	 * exactly as set.
	 */
	private String supplyProductId;
	private String supplyItemBarcode;
	private String supplyBagBarcode;
	private String skuRemark;
	/**
	 * A Long with no unit fixed in this class; callers decide how to read it, and null means it is
	 * unset.
	 */
	private Long skuRecordTime;
	/**
	 * buyRebate and inviteRebate are stored as given and are not linked to the selling prices
	 * above.
	 */
	private Float buyRebate;
	private Float inviteRebate;
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getSkuGoodsId() {
		return skuGoodsId;
	}
	public void setSkuGoodsId(String skuGoodsId) {
		this.skuGoodsId = skuGoodsId;
	}
	public String getSkuText() {
		return skuText;
	}
	public void setSkuText(String skuText) {
		this.skuText = skuText;
	}
	public String getSkuHeadImg() {
		return skuHeadImg;
	}
	public void setSkuHeadImg(String skuHeadImg) {
		this.skuHeadImg = skuHeadImg;
	}
	public Float getDefaultGoods() {
		return defaultGoods;
	}
	public void setDefaultGoods(Float defaultGoods) {
		this.defaultGoods = defaultGoods;
	}
	public Float getSupplyPrice() {
		return supplyPrice;
	}
	public void setSupplyPrice(Float supplyPrice) {
		this.supplyPrice = supplyPrice;
	}
	public Float getLimitPrice() {
		return limitPrice;
	}
	public void setLimitPrice(Float limitPrice) {
		this.limitPrice = limitPrice;
	}
	public Float getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(Float originalPrice) {
		this.originalPrice = originalPrice;
	}
	public Float getReferencePrice() {
		return referencePrice;
	}
	public void setReferencePrice(Float referencePrice) {
		this.referencePrice = referencePrice;
	}
	public String getRefPriceText() {
		return refPriceText;
	}
	public void setRefPriceText(String refPriceText) {
		this.refPriceText = refPriceText;
	}
	public Float getNormalSellingPrice() {
		return normalSellingPrice;
	}
	public void setNormalSellingPrice(Float normalSellingPrice) {
		this.normalSellingPrice = normalSellingPrice;
	}
	public Float getSuperiorSellingPrice() {
		return superiorSellingPrice;
	}
	public void setSuperiorSellingPrice(Float superiorSellingPrice) {
		this.superiorSellingPrice = superiorSellingPrice;
	}
	public Float getSuperiorReturnAmount() {
		return superiorReturnAmount;
	}
	public void setSuperiorReturnAmount(Float superiorReturnAmount) {
		this.superiorReturnAmount = superiorReturnAmount;
	}
	public String getSupplyProductId() {
		return supplyProductId;
	}
	public void setSupplyProductId(String supplyProductId) {
		this.supplyProductId = supplyProductId;
	}
	public String getSupplyItemBarcode() {
		return supplyItemBarcode;
	}
	public void setSupplyItemBarcode(String supplyItemBarcode) {
		this.supplyItemBarcode = supplyItemBarcode;
	}
	public String getSupplyBagBarcode() {
		return supplyBagBarcode;
	}
	public void setSupplyBagBarcode(String supplyBagBarcode) {
		this.supplyBagBarcode = supplyBagBarcode;
	}
	public String getSkuRemark() {
		return skuRemark;
	}
	public void setSkuRemark(String skuRemark) {
		this.skuRemark = skuRemark;
	}
	public Long getSkuRecordTime() {
		return skuRecordTime;
	}
	public void setSkuRecordTime(Long skuRecordTime) {
		this.skuRecordTime = skuRecordTime;
	}
	public Float getBuyRebate() {
		return buyRebate;
	}
	public void setBuyRebate(Float buyRebate) {
		this.buyRebate = buyRebate;
	}
	public Float getInviteRebate() {
		return inviteRebate;
	}
	public void setInviteRebate(Float inviteRebate) {
		this.inviteRebate = inviteRebate;
	}
	
}
