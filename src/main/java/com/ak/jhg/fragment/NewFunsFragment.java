/*
 * Shows a paged, pull-to-refresh list of new-fan user records filtered by a duration and a start
 * and end time. On first load, refresh and load-more, the filter is read from the stored
 * NewFunsSearchParam; when a NewFunsSearchParam is posted on the EventBus, it is taken straight
 * from the event. Each path calls presenter.getNewFuns, and the presenter answers through setFuns.
 * pageNo is the shared cursor: it is reset to 1 before a fresh query and advanced only in setFuns
 * when a non-empty page arrives.
 */
package com.ak.jhg.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.NewFunsAdapter;
import com.ak.jhg.base.BaseMvpFragment;
import com.ak.jhg.entity.EventBusMessageEntity.NewFunsSearchParam;
import com.ak.jhg.entity.NewFunsUserInfo;
import com.ak.jhg.model.NewFunsModel;
import com.ak.jhg.presenter.NewFunsPresenter;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.view.NewFunsView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFunsFragment extends BaseMvpFragment<NewFunsModel, NewFunsView, NewFunsPresenter> implements NewFunsView {

    private RecyclerView mRecyclerView;
    private RelativeLayout layNodata;
    private RefreshLayout mRefreshLayout;
    private NewFunsAdapter mAdapter;
    private RelativeLayout layList;

    /**
     * Filter and paging state sent with every getNewFuns call. Before each request, duration,
     * statTime and endTime are overwritten by getParam or by an incoming event.
     */
    private Integer duration = 0;
    private Integer pageNo = 1;
    private Integer pageSize = 20;
    private Long statTime = 0l;
    private Long endTime = 0l;

    @Override
    protected void init(View view) {
        // The check is needed because EventBus throws when the same subscriber registers twice;
        // onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        layList = view.findViewById(R.id.lay_list);
        mRecyclerView = view.findViewById(R.id.rv);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        layNodata = view.findViewById(R.id.lay_nodata);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getActivity(), 1);
        //相当于ListView的setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器的展开方向
        gridlayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        mRecyclerView.setLayoutManager(gridlayoutManager);
        List<NewFunsUserInfo> list = new ArrayList<>();
        mAdapter = new NewFunsAdapter(getActivity(), list);
        mRecyclerView.setAdapter(mAdapter);
        // The stored filter is loaded before the first request so that page 1 uses it rather than
        // the zero defaults of the fields.
        getParam();
        pageNo = 1;
        presenter.getNewFuns(duration, statTime, endTime, pageNo, pageSize);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load-more spinner is closed at once instead of on reply. pageNo is not
                // reset, so this asks for the page after the last non-empty one, e.g. page 2 after
                // a first page of 20 rows.
                mRefreshLayout.finishLoadmore();
                getParam();
                presenter.getNewFuns(duration, statTime, endTime, pageNo, pageSize);

            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 so that setFuns replaces the list instead of
                // appending to it.
                pageNo = 1;
                getParam();
                presenter.getNewFuns(duration, statTime, endTime, pageNo, pageSize);
            }
        });
    }

    /**
     * Reads the saved filter under the key NewFunsSearchParam, with a fresh NewFunsSearchParam as
     * the default. It copies its duration, start time and end time into the fields; the callers
     * here use only this side effect, not the return value.
     */
    private NewFunsSearchParam getParam() {
        NewFunsSearchParam param = (NewFunsSearchParam) SharedPreferencesUtil.getData("NewFunsSearchParam", new NewFunsSearchParam());
        duration = param.getDuration();
        statTime = param.getStartTime();
        endTime = param.getEndTime();
        return param;
    }

    @Override
    protected int setView() {
        return R.layout.fragment_new_funs;
    }

    @Override
    public NewFunsModel createModel() {
        return new NewFunsModel();
    }

    @Override
    public NewFunsPresenter createPresenter() {
        return new NewFunsPresenter();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dissMissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void needLogin() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void setFuns(List<NewFunsUserInfo> list) {
        // Page 1 replaces the adapter data and shows either the list or the no-data view; later
        // pages only append. Example: page 1 with 20 rows makes pageNo 2, and page 2 with 5 rows
        // makes it 3. An empty reply then leaves it at 3, so the next load-more asks for page 3
        // again.
        if (pageNo == 1) {
            if (list != null && list.size() > 0) {
                mAdapter.setData(list);
                pageNo++;
                layNodata.setVisibility(View.GONE);
                layList.setVisibility(View.VISIBLE);
            } else {
                layNodata.setVisibility(View.VISIBLE);
                layList.setVisibility(View.GONE);
            }
        } else {
            if (list != null && list.size() > 0) {
                mAdapter.addData(list);
                pageNo++;
            }
        }
        // This runs on every reply, including a null or empty list, so the progress dialog and the
        // refresh spinner close in all cases.
        dissMissProgress();
        mRefreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewFunsSearchParam param) {
        // The event carries the new filter itself, so storage is not read here. Resetting to page
        // 1 makes setFuns replace the list.
        pageNo = 1;
        statTime = param.getStartTime();
        endTime = param.getEndTime();
        duration = param.getDuration();
        presenter.getNewFuns(duration, statTime, endTime, pageNo, pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so the bus stops delivering search events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public NewFunsView createView() {
        return this;
    }
}
