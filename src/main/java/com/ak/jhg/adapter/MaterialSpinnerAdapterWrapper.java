/*
 * Wraps any ListAdapter for MaterialSpinner and applies the same rule: with the hint off, the
 * selected item is left out of the dropdown, while get and getItems read the wrapped adapter
 * directly.
 */
package com.ak.jhg.adapter;

import android.content.Context;

import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MaterialSpinnerAdapterWrapper extends MaterialSpinnerBaseAdapter {

  private ListAdapter listAdapter;

  public MaterialSpinnerAdapterWrapper(Context context, ListAdapter listAdapter) {
    super(context);
    this.listAdapter = listAdapter;
  }

  @Override public int getCount() {
    int count = listAdapter.getCount();
    // A single item is never hidden, so that dropdown still shows its only entry.
    return count == 1 || isHintEnabled() ? count : count - 1;
  }

  @Override public Object getItem(int position) {
    if (isHintEnabled()) {
      return listAdapter.getItem(position);
    } else if (position >= getSelectedIndex() && listAdapter.getCount() != 1) {
      return listAdapter.getItem(position + 1);
    } else {
      return listAdapter.getItem(position);
    }
  }

  /**
   * This method returns the raw object at position
   */
  @Override public Object get(int position) {
    return listAdapter.getItem(position);
  }

  /**
   * This method returns the entire list
   */
  @Override public List<Object> getItems() {
    // Builds a new list on each call from every item of the wrapped adapter, in order, so edits to
    // the returned list do not reach the adapter.
    List<Object> itemList = new ArrayList<>();
    for (int i = 0; i < listAdapter.getCount(); ++i) {
      itemList.add(listAdapter.getItem(i));
    }
    return itemList;
  }
}
