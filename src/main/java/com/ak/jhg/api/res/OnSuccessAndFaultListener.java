package com.ak.jhg.api.res;

/**
 * Outcome of one API call, as OnSuccessAndFaultSub reads it.
 */
public interface OnSuccessAndFaultListener {

    /**
     * The call succeeded; result is the "data" of the answer as Gson parses it into plain objects
     * (maps, lists, doubles, strings), or null.
     */
    void onSuccess(Object result);

    /**
     * The call failed; errorMsg can be shown to the user.
     */
    void onFault(String errorMsg);

    /**
     * The server asks the user to log in first.
     */
    void onLogin();
}
