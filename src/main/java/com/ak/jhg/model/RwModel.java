/*
 * Model with no requests; stopRequest has an empty body.
 */
package com.ak.jhg.model;

import com.ak.jhg.base.Model;

public class RwModel implements Model {
    @Override
    public void stopRequest() {

    }
}
