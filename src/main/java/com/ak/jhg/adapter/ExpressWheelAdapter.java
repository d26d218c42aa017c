package com.ak.jhg.adapter;

import com.ak.jhg.entity.ExpressEntity;
import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Feeds the express companies to the WheelView: each row shows the company name (getValue), and
 * row i is entry i of the list, so a selected index maps straight back into it.
 */
public class ExpressWheelAdapter implements WheelAdapter<String> {
    private List<ExpressEntity> list;

    public ExpressWheelAdapter(List<ExpressEntity> list) {
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int index) {
        return list.get(index).getValue();
    }

    @Override
    public int indexOf(Object o) {
        for (int i = 0; i < getItemsCount(); i++) {
            if (list.get(i).getValue().equals(o)) {
                return i;
            }
        }
        return -1;
    }
}
