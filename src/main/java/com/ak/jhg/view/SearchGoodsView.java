/*
 * Adds to View two list callbacks: suggestions come in as any List of String, while search history
 * must be an ArrayList.
 */
package com.ak.jhg.view;

import com.ak.jhg.base.View;

import java.util.ArrayList;
import java.util.List;

public interface SearchGoodsView extends View {
    /**
     * 显示搜索提示
     * @param list
     */
    void setTonghterSearchData(List<String> list);
    /**
     * 显示搜索记录
     * @param list
     */
    void setSearchGoodsList(ArrayList<String> list);
}
