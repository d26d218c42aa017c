/*
 * Plain data holder for one line of the wallet history: when, what happened, its label, its
 * direction and the amount.
 */
package com.ak.jhg.entity;

/**
 * A wallet record. inOrOut 1 is income, 2 is a withdrawal.
 */
public class UserWalletRecord {
    private String recordTime;
    private String actionDescription;
    private String actionText;
    /**
     * Boxed; a missing direction is null, so compare with equals(1) or equals(2) rather than
     * unboxing.
     */
    private Integer inOrOut;
    /**
     * Kept as text as received, so no rounding happens here; parse it before any sum.
     */
    private String amount;

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public Integer getInOrOut() {
        return inOrOut;
    }

    public void setInOrOut(Integer inOrOut) {
        this.inOrOut = inOrOut;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
