/*
 * Stand-in for the MeiQia customer-service SDK (not served): the outcome of its setup.
 */
package com.meiqia.core.callback;

public interface OnInitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
