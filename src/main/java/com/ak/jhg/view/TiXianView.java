/*
 * Adds to View one success callback that carries a String message.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;

public interface TiXianView extends View {
    /**
     * 提现成功
     * @param message
     */
    void txSuccess(String message);
}
