package com.ak.jhg.entity;

/**
 * Answer to building an order. When needPay is true, callPay is handed to the payment of
 * payType ("weixinPay" or Alipay).
 */
public class BuildOrder {
    private Boolean needPay;
    private String payType;
    private String callPay;

    public Boolean getNeedPay() {
        return needPay;
    }

    public void setNeedPay(Boolean needPay) {
        this.needPay = needPay;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCallPay() {
        return callPay;
    }

    public void setCallPay(String callPay) {
        this.callPay = callPay;
    }
}
