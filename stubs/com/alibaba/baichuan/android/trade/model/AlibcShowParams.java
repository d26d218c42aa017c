/*
 * Stand-in for the Alibaba Baichuan trade SDK (not served): how a shop page is to be shown. The
 * stand-in AlibcTrade keeps no use for these values.
 */
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private OpenType openType;
    private String clientType;
    private String backUrl;

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
