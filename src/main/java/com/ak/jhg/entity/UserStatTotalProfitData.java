/*
 * Carries a user's profit summary totals as seven plain String properties, with pass-through
 * getters and setters and no computation.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

public class UserStatTotalProfitData implements Serializable{
	/**
	 * Every total, including the fans count and the wallet balance, is text and is null until set,
	 * so callers must parse it before doing arithmetic.
	 */
	private String	totalSaved;
	private String	todayEstimateProfit;
	private String	totalActualProfit;
	private String	totalEstimateProfit;
	private String	totalTakeOut;
	private String  totalFansCount;
	/**
	 * wallet_balance keeps its underscore in its accessor names, getWallet_balance and
	 * setWallet_balance, unlike the camel-case fields above.
	 */
	private String wallet_balance;

	public String getWallet_balance() {
		return wallet_balance;
	}

	public void setWallet_balance(String wallet_balance) {
		this.wallet_balance = wallet_balance;
	}

	public String getTotalSaved() {
		return totalSaved;
	}

	public void setTotalSaved(String totalSaved) {
		this.totalSaved = totalSaved;
	}

	public String getTodayEstimateProfit() {
		return todayEstimateProfit;
	}

	public void setTodayEstimateProfit(String todayEstimateProfit) {
		this.todayEstimateProfit = todayEstimateProfit;
	}

	public String getTotalActualProfit() {
		return totalActualProfit;
	}

	public void setTotalActualProfit(String totalActualProfit) {
		this.totalActualProfit = totalActualProfit;
	}

	public String getTotalEstimateProfit() {
		return totalEstimateProfit;
	}

	public void setTotalEstimateProfit(String totalEstimateProfit) {
		this.totalEstimateProfit = totalEstimateProfit;
	}

	public String getTotalTakeOut() {
		return totalTakeOut;
	}

	public void setTotalTakeOut(String totalTakeOut) {
		this.totalTakeOut = totalTakeOut;
	}

	public String getTotalFansCount() {
		return totalFansCount;
	}

	public void setTotalFansCount(String totalFansCount) {
		this.totalFansCount = totalFansCount;
	}
}
