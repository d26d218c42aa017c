/*
 * Stand-in for the Alibaba Baichuan trade SDK (not served): where a shop page opens.
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    /** In the shop's own app. */
    Native
}
