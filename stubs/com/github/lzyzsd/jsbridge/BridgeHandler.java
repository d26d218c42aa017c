/*
 * Stand-in for the lzyzsd JsBridge library (com.github.lzyzsd.jsbridge): app code the page of a
 * BridgeWebView calls by name; it answers through the CallBackFunction.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
