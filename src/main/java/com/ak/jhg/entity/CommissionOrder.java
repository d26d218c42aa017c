/*
 * Mutable record of one commission order, with a private field and a get/set pair for each value
 * and no logic of its own. Most values, amounts and times included, are kept as String; only
 * quantity, status and actualRate are Integer. Unlike GoodsEntity it does not implement
 * Serializable, so it cannot be passed where a Serializable is required.
 */
package com.ak.jhg.entity;

/**
 * 佣金订单
 */
public class CommissionOrder {

    /**
     * userId and yysUserId are separate string ids; nothing here links them or checks one against
     * the other.
     */
    private String userId;
    /**
     * Amount-like fields such as userRebate, money, unitPrice, pay, estimatedReturn and
     * actualReturn are text, so arithmetic needs parsing first. For example, new
     * BigDecimal("9.90").multiply(BigDecimal.valueOf(2)) gives 19.80, and null or non-numeric text
     * throws.
     */
    private String userRebate;
    private String subStatusDesc;
    /**
     * subStatus, subStatusDesc and subStatusStep are three independent strings; setting one leaves
     * the others unchanged.
     */
    private String subStatus;
    private String subStatusStep;
    private String mallName;
    private String itemId;
    private String itemTitle;
    /**
     * fromOrderNo and orderId are stored separately, and the class has no equals or hashCode that
     * uses either one.
     */
    private String fromOrderNo;
    private String orderId;
    private String money;
    /**
     * Boxed, so an unset quantity is null, and unboxing it to int throws NullPointerException.
     */
    private Integer quantity;
    private String unitPrice;
    private String estimatedRate;
    private String pay;
    private String actualReturn;
    private String itemThumbUrl;
    /**
     * status is numeric while statusText and statusDescription are text; the class keeps no
     * mapping between them.
     */
    private Integer status;
    /**
     * actualRate is an Integer but estimatedRate is a String, so comparing the two requires
     * converting one side.
     */
    private Integer actualRate;
    private String orderFrom;
    private String statusText;
    private String yysCode;
    private String yysUserId;
    private String estimatedReturn;
    /**
     * createTime, receiveDate, invalidTime, settledTime and divideTime are raw strings; no date
     * format is parsed or enforced here.
     */
    private String createTime;
    private String receiveDate;
    private String statusDescription;
    private String mallGroup;
    private String invalidTime;
    private String settledTime;
    private String divideTime;
    private String inviter;
    private String mallUrl;

    /**
     * The accessors are plain pass-throughs and do not follow field order. Setters accept any
     * value, null included, without validation.
     */
    public String getSubStatusDesc() {
        return subStatusDesc;
    }

    public void setSubStatusDesc(String subStatusDesc) {
        this.subStatusDesc = subStatusDesc;
    }

    public String getSubStatusStep() {
        return subStatusStep;
    }

    public void setSubStatusStep(String subStatusStep) {
        this.subStatusStep = subStatusStep;
    }

    public String getUserRebate() {
        return userRebate;
    }

    public void setUserRebate(String userRebate) {
        this.userRebate = userRebate;
    }

    /**
     * Returns null when never set, so callers that expect an int must check first.
     */
    public Integer getActualRate() {
        return actualRate;
    }

    public void setActualRate(Integer actualRate) {
        this.actualRate = actualRate;
    }

    public String getActualReturn() {
        return actualReturn;
    }

    public void setActualReturn(String actualReturn) {
        this.actualReturn = actualReturn;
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

    public String getEstimatedRate() {
        return estimatedRate;
    }

    public void setEstimatedRate(String estimatedRate) {
        this.estimatedRate = estimatedRate;
    }

    public String getEstimatedReturn() {
        return estimatedReturn;
    }

    public void setEstimatedReturn(String estimatedReturn) {
        this.estimatedReturn = estimatedReturn;
    }

    public String getFromOrderNo() {
        return fromOrderNo;
    }

    public void setFromOrderNo(String fromOrderNo) {
        this.fromOrderNo = fromOrderNo;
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

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemThumbUrl() {
        return itemThumbUrl;
    }

    public void setItemThumbUrl(String itemThumbUrl) {
        this.itemThumbUrl = itemThumbUrl;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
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

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getSettledTime() {
        return settledTime;
    }

    public void setSettledTime(String settledTime) {
        this.settledTime = settledTime;
    }

    /**
     * The same null rule as getActualRate applies; compare with equals or after a null check
     * rather than unboxing directly.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getYysCode() {
        return yysCode;
    }

    public void setYysCode(String yysCode) {
        this.yysCode = yysCode;
    }

    /**
     * Read and written like every other field, with no link to userId.
     */
    public String getYysUserId() {
        return yysUserId;
    }

    public void setYysUserId(String yysUserId) {
        this.yysUserId = yysUserId;
    }
}
