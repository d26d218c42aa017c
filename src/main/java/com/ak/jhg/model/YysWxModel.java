/*
 * Implements Model with only an empty stopRequest, so it issues no requests.
 */
package com.ak.jhg.model;

import com.ak.jhg.base.Model;

public class YysWxModel implements Model {
    @Override
    public void stopRequest() {

    }
}
