/*
 * Model implementation with no requests, only the required stopRequest override.
 */
package com.ak.jhg.model;

import com.ak.jhg.base.Model;

public class GfggModel implements Model {
    @Override
    public void stopRequest() {

    }
}
