/*
 * Holds one order-profit record as a plain serializable bean. Every field has a matching getter
 * and setter that stores or returns the value unchanged, with no validation, conversion or derived
 * values. Most values, including amounts and times, are kept as text, while receiveType, status
 * and subStatus are Integer codes stored next to separate text fields.
 */
package com.ak.jhg.entity;

import java.io.Serializable;

public class UserProfitFromOrder implements Serializable {
	/**
	 * All text fields start null and nothing here fills in defaults, so callers must handle null
	 * for any value the source did not set.
	 */
	private	String	orderId;
	private	String	mallName;
	private	String	mallGroup;
	/**
	 * pay, money and receiveProfit are amounts held as String, so any arithmetic needs parsing by
	 * the caller. Compared as text they order by characters, not by number: "9.00" sorts after
	 * "12.50".
	 */
	private	String	pay;
	private	String	money;
	/**
	 * Times and dates here are opaque strings; this class neither enforces nor parses any format.
	 */
	private	String	receiveDate;
	private	String  receiveProfit;
	/**
	 * from_order_no, order_from and yys_user_id keep their underscores in the accessor names
	 * (getFrom_order_no), so bean-property lookups see these exact names.
	 */
	private	String from_order_no;
	private	String divideTime;
	private	String inviter;    //	上级(我的团队)
	private	String invalidTime;
	private	String order_from;
	private	String receiver;    //	receiverid
	/**
	 * receiveType, status and subStatus are boxed, so an unset code is null and unboxing it into
	 * an int throws NullPointerException.
	 */
	private	Integer receiveType;
	/**
	 * Each text partner, such as receiveTypeText, is stored independently of its code. Setting one
	 * never updates the other, so both must be set together to stay consistent.
	 */
	private	String receiveTypeText;
	private	String avatar;
	private	Integer status;
	private	String userId;
	private	Integer subStatus;
	private	String statusText;
	private	String yys_user_id;
	private	String createTime;
	private	String nickname;
	private	String subStatusDesc;
	private	String mallUrl;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDivideTime() {
		return divideTime;
	}

	public void setDivideTime(String divideTime) {
		this.divideTime = divideTime;
	}

	public String getFrom_order_no() {
		return from_order_no;
	}

	public void setFrom_order_no(String from_order_no) {
		this.from_order_no = from_order_no;
	}

	public String getInvalidTime() {
		return invalidTime;
	}

	public void setInvalidTime(String invalidTime) {
		this.invalidTime = invalidTime;
	}

	public String getInviter() {
		return inviter;
	}

	public void setInviter(String inviter) {
		this.inviter = inviter;
	}

	public String getMallGroup() {
		return mallGroup;
	}

	public void setMallGroup(String mallGroup) {
		this.mallGroup = mallGroup;
	}

	public String getMallName() {
		return mallName;
	}

	public void setMallName(String mallName) {
		this.mallName = mallName;
	}

	public String getMallUrl() {
		return mallUrl;
	}

	public void setMallUrl(String mallUrl) {
		this.mallUrl = mallUrl;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrder_from() {
		return order_from;
	}

	public void setOrder_from(String order_from) {
		this.order_from = order_from;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getReceiveProfit() {
		return receiveProfit;
	}

	public void setReceiveProfit(String receiveProfit) {
		this.receiveProfit = receiveProfit;
	}

	public Integer getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(Integer receiveType) {
		this.receiveType = receiveType;
	}

	public String getReceiveTypeText() {
		return receiveTypeText;
	}

	public void setReceiveTypeText(String receiveTypeText) {
		this.receiveTypeText = receiveTypeText;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public Integer getSubStatus() {
		return subStatus;
	}

	public void setSubStatus(Integer subStatus) {
		this.subStatus = subStatus;
	}

	public String getSubStatusDesc() {
		return subStatusDesc;
	}

	public void setSubStatusDesc(String subStatusDesc) {
		this.subStatusDesc = subStatusDesc;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getYys_user_id() {
		return yys_user_id;
	}

	public void setYys_user_id(String yys_user_id) {
		this.yys_user_id = yys_user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
