/*
 * Stand-in for the zhy FlowLayout library (com.zhy.view.flowlayout): gives a TagFlowLayout its
 * tags (one view per item, made by getView) and which of them start selected.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    /** Positions selected through setSelectedList. */
    final Set<Integer> preSelected = new HashSet<>();
    /** The layout showing this adapter, set by TagFlowLayout.setAdapter. */
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects these positions (and only these), also in a layout already showing the tags. */
    public void setSelectedList(int... positions) {
        preSelected.clear();
        for (int position : positions) {
            preSelected.add(position);
        }
        if (layout != null) {
            layout.select(preSelected);
        }
    }
}
