/*
 * Stand-in for the contrarywind WheelView library (com.contrarywind), which no registry serves:
 * the items of a WheelView. The wheel shows String.valueOf(getItem(i)) for each item.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    /** The index of item {@code o}, -1 if it is not there. */
    int indexOf(Object o);
}
