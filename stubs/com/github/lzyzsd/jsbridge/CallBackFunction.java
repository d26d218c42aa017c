/*
 * Stand-in for the lzyzsd JsBridge library (com.github.lzyzsd.jsbridge): sends a BridgeHandler's
 * answer back to the page that called it.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
