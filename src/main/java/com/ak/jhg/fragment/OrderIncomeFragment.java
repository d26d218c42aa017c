/*
 * Shows a paged, pull-to-refresh list of order profit records that the user can narrow by trade
 * type, mall and order status through three drop-down popups. Every request goes through
 * presenter.userProfitFromOrder with the shared filter fields plus pageNo and pageSize. The
 * presenter answers through setData, which replaces or appends rows. The date filter (duration,
 * statTime, endTime) is loaded from the stored NewFunsSearchParam once in init; after that it
 * changes only when a NewFunsSearchParam event arrives. Each popup choice and each event resets
 * pageNo to 1 before requesting, and a scroll listener keeps track of the first visible row.
 */
package com.ak.jhg.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.OrderSyAdapter;
import com.ak.jhg.adapter.PopAdapter;
import com.ak.jhg.base.BaseMvpFragment;
import com.ak.jhg.entity.EventBusMessageEntity.NewFunsSearchParam;
import com.ak.jhg.entity.UserProfitFromOrder;
import com.ak.jhg.model.OrderIncomeModel;
import com.ak.jhg.presenter.OrderIncomePresenter;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.view.OrderIncomeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderIncomeFragment extends BaseMvpFragment<OrderIncomeModel, OrderIncomeView, OrderIncomePresenter> implements OrderIncomeView {

    /**
     * Header cells that open the trade type, mall and status popups; txt1 to txt3 below show the
     * label chosen in each.
     */
    private RelativeLayout lay1, lay2, lay3;

    private RecyclerView mRecyclerView;
    private RelativeLayout layNodata;
    private RefreshLayout mRefreshLayout;
    private RelativeLayout layList;
    private OrderSyAdapter orderSyAdapter;
    /**
     * Next page to request. It is reset to 1 for a new query and advanced in setData only when a
     * non-empty page arrives.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 20;
    /**
     * Has no initial value; getParam in init fills it before the first request is made.
     */
    private Integer duration;
    private String mallCode = "";//""表示全部，taobao表示淘宝，jingdong表示京东，pinduoduo表示拼多多，other表示其他
    private Integer receiveKind = 0;//交易类型 0全部,1自购,2粉丝
    private Integer orderStatusKind = 0;//订单状态分类 0全部，200已到账，1未结算，99已失效
    /**
     * Each field holds the latest popup built by its sbowPop method. The item listener dismisses
     * through the field, so it closes the window that was just shown.
     */
    private PopupWindow popupWindow;
    private PopupWindow popupWindow2;
    private PopupWindow popupWindow3;
    private TextView txt1, txt2, txt3;
    /**
     * First visible adapter position and its top offset in pixels, updated by getPositionAndOffset
     * on each scroll state change.
     */
    private Integer lastOffset = 0;
    private Integer lastPosition = 0;

    private Long statTime = 0l;
    private Long endTime = 0l;

    @Override
    protected void init(View view) {
        // The check is needed because EventBus throws when the same subscriber registers twice;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        lay1 = (RelativeLayout) view.findViewById(R.id.lay1);
        lay2 = (RelativeLayout) view.findViewById(R.id.lay2);
        lay3 = (RelativeLayout) view.findViewById(R.id.lay3);
        txt1 = (TextView) view.findViewById(R.id.txt1);
        txt2 = (TextView) view.findViewById(R.id.txt2);
        txt3 = (TextView) view.findViewById(R.id.txt3);
        // Called before the first request so that it carries the stored date filter. The mall,
        // trade type and status filters start at their all values: an empty string, 0 and 0.
        getParam();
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
        List<UserProfitFromOrder> list = new ArrayList<>();
        orderSyAdapter = new OrderSyAdapter(getActivity(), list);
        mRecyclerView.setAdapter(orderSyAdapter);

        pageNo = 1;
        presenter.userProfitFromOrder(duration, statTime, endTime, mallCode, receiveKind, orderStatusKind, pageNo, pageSize);
        // Unlike NewFunsFragment, refresh and load-more here do not reread the stored filter. They
        // reuse the fields last set by getParam, a popup or an event.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                presenter.userProfitFromOrder(duration, statTime, endTime, mallCode, receiveKind, orderStatusKind, pageNo, pageSize);
                // The spinner is closed straight after the request is sent; setData also calls
                // finishRefresh when the reply comes.
                mRefreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pageNo is not reset, so this requests the page after the last non-empty one,
                // e.g. page 3 after pages 1 and 2 both returned rows.
                presenter.userProfitFromOrder(duration, statTime, endTime, mallCode, receiveKind, orderStatusKind, pageNo, pageSize);
                mRefreshLayout.finishLoadmore();
            }
        });
        lay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sbowPop1();
            }
        });

        lay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sbowPop2();
            }
        });

        lay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sbowPop3();
            }
        });

        // Records the top row whenever the scroll state changes (dragging, settling or idle). The
        // null check keeps getPositionAndOffset from running before a layout manager is set.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });
    }

    @Override
    protected int setView() {
        return R.layout.fragment_order_income;
    }

    @Override
    public OrderIncomeModel createModel() {
        return new OrderIncomeModel();
    }

    @Override
    public OrderIncomePresenter createPresenter() {
        return new OrderIncomePresenter();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void dissMissProgress() {

    }

    @Override
    public void needLogin() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public OrderIncomeView createView() {
        return this;
    }

    /**
     * 交易类型筛选
     */
    public void sbowPop1() {
        // The labels, popup and adapter are rebuilt on every tap of the header. The list is final
        // because the click listener below reads it.
        final List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("自购");
        list.add("粉丝");
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_zh, null, false);
        //使用PopupWindow加载layout
        //view:PopupWindow中显示的布局
        //width:PopupWindow的宽度
        //height:PopupWindow的高度
        //focusable:是否可需要焦点
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
        // The width is one third of the display width, e.g. 360 px on a 1080 px wide screen; the
        // height wraps the rows.
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击Popup以外的区域，Popup消失
        popupWindow.setOutsideTouchable(true);
        //设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);
        //设置是否可以接收点击事件,true为可以,会拦截事件,false为不拦截
        popupWindow.setTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // The colour value has zero alpha, so the background is fully transparent and only the
        // inflated layout shows.
        popupWindow.setBackgroundDrawable(dw);
        RecyclerView mRecyclerView = view.findViewById(R.id.rv_zh);
        final PopAdapter popAdapter = new PopAdapter(list, getActivity());
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getActivity(), 1);
        //相当于ListView的setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器的展开方向
        gridlayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        mRecyclerView.setLayoutManager(gridlayoutManager);
        mRecyclerView.setAdapter(popAdapter);
        // Positions equal the receiveKind codes, so passing the current receiveKind highlights the
        // row of the active choice.
        popAdapter.setSelectedIndex(receiveKind);

        popAdapter.setOnItemClickListener(new PopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // The highlight and the header label follow the tapped row before the query is
                // rerun.
                popAdapter.setSelectedIndex(pos);
                txt1.setText(list.get(pos));

                // Position maps straight to the code, and any position above 1 falls to 2.
                if (pos == 0) {
                    receiveKind = 0;
                } else if (pos == 1) {
                    receiveKind = 1;
                } else {
                    receiveKind = 2;
                }
                // A new filter means starting again at page 1, so setData replaces the rows
                // instead of appending.
                pageNo = 1;
                presenter.userProfitFromOrder(duration, statTime, endTime, mallCode, receiveKind, orderStatusKind, pageNo, pageSize);
                popupWindow.dismiss();
            }
        });

        // Anchored just below the trade-type header cell.
        popupWindow.showAsDropDown(lay1);
    }

    /**
     * 商城筛选
     */
    public void sbowPop2() {
        // Same popup layout and sizing as the trade-type filter; only the labels and the code
        // mapping differ.
        final List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("京东");
        list.add("淘宝");
        list.add("拼多多");
        list.add("其他");
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_zh, null, false);
        //使用PopupWindow加载layout
        //view:PopupWindow中显示的布局
        //width:PopupWindow的宽度
        //height:PopupWindow的高度
        //focusable:是否可需要焦点
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
        popupWindow2 = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击Popup以外的区域，Popup消失
        popupWindow2.setOutsideTouchable(true);
        //设置点击窗口外边窗口消失
        popupWindow2.setFocusable(true);
        //设置是否可以接收点击事件,true为可以,会拦截事件,false为不拦截
        popupWindow2.setTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow2.setBackgroundDrawable(dw);
        RecyclerView mRecyclerView = view.findViewById(R.id.rv_zh);
        final PopAdapter popAdapter = new PopAdapter(list, getActivity());
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getActivity(), 1);
        //相当于ListView的setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器的展开方向
        gridlayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        mRecyclerView.setLayoutManager(gridlayoutManager);
        mRecyclerView.setAdapter(popAdapter);
        popAdapter.setOnItemClickListener(new PopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                popAdapter.setSelectedIndex(pos);
                txt2.setText(list.get(pos));

                // Position 0 clears mallCode to the empty string, meaning all malls. Positions 1
                // to 3 each pick one mall code, and any higher position picks "other". Since the
                // labels are in a different order from the mallCode field comment, the mapping
                // follows list position, not that comment.
                if (pos == 0) {
                    mallCode = "";
                } else if (pos == 1) {
                    mallCode = "jingdong";
                } else if (pos == 2) {
                    mallCode = "taobao";
                } else if (pos == 3) {
                    mallCode = "pinduoduo";
                } else {
                    mallCode = "other";
                }
                // Only the mall choice changes; trade type, status and dates stay as they were,
                // and paging restarts at 1.
                pageNo = 1;
                presenter.userProfitFromOrder(duration, statTime, endTime, mallCode, receiveKind, orderStatusKind, pageNo, pageSize);
                popupWindow2.dismiss();
            }
        });
        // Anchored just below the mall header cell.
        popupWindow2.showAsDropDown(lay2);
    }

    /**
     * 订单状态筛选
     */
    public void sbowPop3() {
        final List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("已到账");
        list.add("未结算");
        list.add("已失效");

        // Same popup layout and sizing as the other two filters.
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_zh, null, false);
        //使用PopupWindow加载layout
        //view:PopupWindow中显示的布局
        //width:PopupWindow的宽度
        //height:PopupWindow的高度
        //focusable:是否可需要焦点
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
        popupWindow3 = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击Popup以外的区域，Popup消失
        popupWindow3.setOutsideTouchable(true);
        //设置点击窗口外边窗口消失
        popupWindow3.setFocusable(true);
        //设置是否可以接收点击事件,true为可以,会拦截事件,false为不拦截
        popupWindow3.setTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow3.setBackgroundDrawable(dw);
        RecyclerView mRecyclerView = view.findViewById(R.id.rv_zh);
        final PopAdapter popAdapter = new PopAdapter(list, getActivity());
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getActivity(), 1);
        //相当于ListView的setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器的展开方向
        gridlayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        mRecyclerView.setLayoutManager(gridlayoutManager);
        mRecyclerView.setAdapter(popAdapter);
        popAdapter.setOnItemClickListener(new PopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                popAdapter.setSelectedIndex(pos);
                txt3.setText(list.get(pos));

                // Here positions are not the codes. 0 stays 0, 1 becomes 200, 2 becomes 1, and any
                // higher position becomes 99; e.g. tapping the second row sends orderStatusKind
                // 200.
                if (pos == 0) {
                    orderStatusKind = 0;
                } else if (pos == 1) {
                    orderStatusKind = 200;
                } else if (pos == 2) {
                    orderStatusKind = 1;
                } else {
                    orderStatusKind = 99;
                }
                pageNo = 1;
                presenter.userProfitFromOrder(duration, statTime, endTime, mallCode, receiveKind, orderStatusKind, pageNo, pageSize);
                popupWindow3.dismiss();
            }
        });
        // Anchored just below the status header cell.
        popupWindow3.showAsDropDown(lay3);
    }

    @Override
    public void setData(List<UserProfitFromOrder> list) {
        // Same paging rule as NewFunsFragment.setFuns. Page 1 replaces the rows and shows either
        // the list or the no-data view, and later pages append. pageNo advances only on non-empty
        // replies; e.g. 20 rows on page 1 make it 2.
        if (pageNo == 1) {
            if (list != null && list.size() > 0) {
                orderSyAdapter.setData(list);
                pageNo++;
                layNodata.setVisibility(View.GONE);
                layList.setVisibility(View.VISIBLE);
            } else {
                layNodata.setVisibility(View.VISIBLE);
                layList.setVisibility(View.GONE);
            }
        } else {
            if (list != null && list.size() > 0) {
                orderSyAdapter.addData(list);
                pageNo++;
            }
        }
        // dissMissProgress does nothing in this class, so in effect only the refresh spinner is
        // closed here.
        dissMissProgress();
        mRefreshLayout.finishRefresh();
    }

    private void scrollToPosition() {
        if (mRecyclerView.getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).
                    scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * 获取可视的第一个view
     */
    private void getPositionAndOffset() {
        // The cast holds because GridLayoutManager extends LinearLayoutManager. getChildAt(0) is
        // the first attached child, so topView is null while no rows are laid out, and the
        // previous values are then kept.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewFunsSearchParam param) {
        // Only the date filter comes from the event; the mall, trade type and status choices are
        // kept. Page 1 makes setData replace the list.
        pageNo = 1;
        statTime = param.getStartTime();
        endTime = param.getEndTime();
        duration = param.getDuration();
        presenter.userProfitFromOrder(duration, statTime, endTime, mallCode, receiveKind, orderStatusKind, pageNo, pageSize);
    }

    private NewFunsSearchParam getParam() {
        // Reads the saved filter with a fresh NewFunsSearchParam as the default and copies its
        // duration, start time and end time into the fields. The return value is not used by init.
        NewFunsSearchParam param = (NewFunsSearchParam) SharedPreferencesUtil.getData("NewFunsSearchParam", new NewFunsSearchParam());
        duration = param.getDuration();
        statTime = param.getStartTime();
        endTime = param.getEndTime();
        return param;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in init, so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
