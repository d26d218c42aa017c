/*
 * Stand-in for the Alibaba Baichuan trade SDK (not served): the outcome of its setup.
 */
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
