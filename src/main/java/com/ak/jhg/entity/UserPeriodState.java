/*
 * Holds a set of period figures: four Integer counts of orders and fans, and three money totals
 * kept as Strings. It is a Serializable bean with no checks or derived values, and every field
 * reads null until set.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

public class UserPeriodState implements Serializable {

	/**
	 * Boxed counts: unboxing a null one for arithmetic throws NullPointerException.
	 */
	private Integer orderPaidCount;

	private Integer orderFansCount;

	private Integer activeFansCount;

	private Integer newFansCount;

	/**
	 * The money totals are text, so adding them needs parsing first. For example, new
	 * BigDecimal("12.50") plus new BigDecimal("3.5") gives 16.00, while concatenating the strings
	 * would give "12.503.5".
	 */
	private String totalEstimateMoney;

	private String totalActualMoney;

	private String totalOtherIncome;

	public Integer getOrderPaidCount() {
		return orderPaidCount;
	}

	public void setOrderPaidCount(Integer orderPaidCount) {
		this.orderPaidCount = orderPaidCount;
	}

	public Integer getOrderFansCount() {
		return orderFansCount;
	}

	public void setOrderFansCount(Integer orderFansCount) {
		this.orderFansCount = orderFansCount;
	}

	public Integer getActiveFansCount() {
		return activeFansCount;
	}

	public void setActiveFansCount(Integer activeFansCount) {
		this.activeFansCount = activeFansCount;
	}

	public Integer getNewFansCount() {
		return newFansCount;
	}

	public void setNewFansCount(Integer newFansCount) {
		this.newFansCount = newFansCount;
	}

	public String getTotalEstimateMoney() {
		return totalEstimateMoney;
	}

	public void setTotalEstimateMoney(String totalEstimateMoney) {
		this.totalEstimateMoney = totalEstimateMoney;
	}

	public String getTotalActualMoney() {
		return totalActualMoney;
	}

	public void setTotalActualMoney(String totalActualMoney) {
		this.totalActualMoney = totalActualMoney;
	}

	public String getTotalOtherIncome() {
		return totalOtherIncome;
	}

	public void setTotalOtherIncome(String totalOtherIncome) {
		this.totalOtherIncome = totalOtherIncome;
	}

}
