/*
 * Stand-in for the Alibaba Baichuan trade SDK (not served): the result handed to
 * AlibcTradeCallback.onTradeSuccess, here only meaning that the page was handed over.
 */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
