/*
 * Feeds a generic list to MaterialSpinner. With the hint off, getCount and getItem hide the
 * selected entry, while get and getItems expose the raw list itself.
 */
package com.ak.jhg.adapter;

import android.content.Context;

import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.List;

public class MaterialSpinnerAdapter<T> extends MaterialSpinnerBaseAdapter {

  private final List<T> items;

  public MaterialSpinnerAdapter(Context context, List<T> items) {
    super(context);
    this.items = items;
  }

  @Override public int getCount() {
    int count = items.size();
    return count == 1 || isHintEnabled() ? count : count - 1;
  }

  @Override public T getItem(int position) {
    if (isHintEnabled()) {
      return items.get(position);
    } else if (position >= getSelectedIndex() && items.size() != 1) {
      return items.get(position + 1);
    } else {
      return items.get(position);
    }
  }

  /**
   * This method returns the raw object at position
   */
  @Override public T get(int position) {
    return items.get(position);
  }

  /**
   * This method returns the entire list
   */
  @Override public List<T> getItems() {
    return items;
  }
}
