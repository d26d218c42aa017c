/*
 * Declares no methods beyond View, since the interface body is empty.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;

public interface FindOrderView extends View {
}
