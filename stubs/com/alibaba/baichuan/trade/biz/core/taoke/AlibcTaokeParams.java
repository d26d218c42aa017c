/*
 * Stand-in for the Alibaba Baichuan trade SDK (not served): the affiliate (taoke) ids of a link.
 * The stand-in AlibcTrade keeps no use for these values.
 */
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {
    private String pid;
    private String unionId;
    private String subPid;
    private String adzoneid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAdzoneid(String adzoneid) {
        this.adzoneid = adzoneid;
    }
}
