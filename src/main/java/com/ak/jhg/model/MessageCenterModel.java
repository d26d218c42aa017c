/*
 * Model with no requests; its stopRequest body is empty.
 */
package com.ak.jhg.model;

import com.ak.jhg.base.Model;

public class MessageCenterModel implements Model {
    @Override
    public void stopRequest() {

    }
}
