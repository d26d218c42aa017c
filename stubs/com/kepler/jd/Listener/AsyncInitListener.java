/*
 * Stand-in for the JD Kepler SDK (not served): the outcome of its setup.
 */
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
