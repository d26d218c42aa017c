/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): the refresh layout as the app's
 * screens hold it. SmartRefreshLayout implements it.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setEnableRefresh(boolean enable);

    void setEnableLoadmore(boolean enable);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Starts a refresh as if the user had pulled down: the refresh listener runs on the next main-loop turn. */
    void autoRefresh();

    void finishRefresh();

    /** Ends the refresh after {@code delayed} ms. */
    void finishRefresh(int delayed);

    void finishRefresh(boolean success);

    void finishLoadmore();

    /** Ends the load-more after {@code delayed} ms. */
    void finishLoadmore(int delayed);
}
