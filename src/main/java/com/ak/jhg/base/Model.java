/*
 * Model-side contract a presenter receives; its single operation is stopRequest.
 */
package com.ak.jhg.base;

public interface Model {

    void stopRequest();
}
