/*
 * Stand-in for the contrarywind WheelView library (com.contrarywind): told the index of the item
 * the user turned a WheelView to.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
