/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), which no registry serves.
 * Here: a FrameLayout around one content view (its first child). Pulling the content down while it
 * is at its top starts a refresh, pulling it up while it is at its end starts a load-more; each
 * calls its listener and shows a one-line status until finishRefresh/finishLoadmore. While one
 * runs, no other starts.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView status;
    private final int touchSlop;
    /** How far the finger must pull before release starts a refresh or load-more. */
    private final float triggerDistance;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while the content is pulled down, -1 while pulled up, 0 otherwise. */
    private int pull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 80 * getResources().getDisplayMetrics().density;
        status = new TextView(context);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        status.setPadding(pad, pad, pad, pad);
        status.setVisibility(GONE);
        status.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(status);
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void autoRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0);
    }

    /**
     * The success flag is ignored here: a failed refresh ends exactly like a successful one, with
     * the status line simply hidden. SmartRefreshLayout instead passes the flag on to its header,
     * which shows a failed-refresh state when it is false.
     */
    @Override
    public void finishRefresh(boolean success) {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                showStatus();
            }
        }, delayed);
    }

    @Override
    public void finishLoadmore() {
        finishLoadmore(0);
    }

    @Override
    public void finishLoadmore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                showStatus();
            }
        }, delayed);
    }

    private void refresh() {
        if (!enableRefresh || refreshing || loading) {
            return;
        }
        refreshing = true;
        showStatus();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void loadmore() {
        if (!enableLoadmore || refreshing || loading) {
            return;
        }
        loading = true;
        showStatus();
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        } else {
            finishLoadmore();
        }
    }

    /** Shows "refreshing" at the top or "loading" at the bottom while one runs. */
    private void showStatus() {
        status.setVisibility(refreshing || loading ? VISIBLE : GONE);
        status.setText(refreshing ? "正在刷新..." : "正在加载...");
        ((LayoutParams) status.getLayoutParams()).gravity =
                (refreshing ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
        status.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Follows a drag over the content; returns whether it has become a pull of this layout. */
    private boolean track(MotionEvent ev) {
        View content = getChildAt(0);
        float dy = ev.getY() - downY;
        boolean idle = !refreshing && !loading && content != null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0 && idle && dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    pull = 1;
                } else if (pull == 0 && idle && dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
                    pull = -1;
                }
                if (pull != 0) {
                    content.setTranslationY(pull * Math.max(0, dy * pull) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pull != 0 && dy * pull >= triggerDistance) {
                    if (pull > 0) {
                        refresh();
                    } else {
                        loadmore();
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (pull != 0) {
                    content.setTranslationY(0);
                }
                pull = 0;
                break;
        }
        return pull != 0;
    }
}
