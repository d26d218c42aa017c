/*
 * Stand-in for the JD Kepler SDK (not served): extra parameters attached to an opened JD page.
 */
package com.kepler.jd.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class KeplerAttachParameter {
    private final Map<String, String> params = new HashMap<>();

    /**
     * Adds (or replaces) the given parameters.
     */
    public void add2Map(Map<String, String> map) {
        params.putAll(map);
    }
}
