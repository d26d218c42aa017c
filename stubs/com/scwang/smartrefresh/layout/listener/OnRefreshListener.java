/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): told when the user pulls the
 * content down (or autoRefresh() runs).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
