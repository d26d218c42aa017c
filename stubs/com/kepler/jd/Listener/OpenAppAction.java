/*
 * Stand-in for the JD Kepler SDK (not served): progress of opening a JD page.
 */
package com.kepler.jd.Listener;

public interface OpenAppAction {

    /**
     * status: 1 the page is being opened, 3 no app can open it ("JD app not installed"), 5 the page
     * was handed over. message is the url.
     */
    void onStatus(int status, String message);
}
