/*
 * Shows one user's income and fan statistics for a chosen period, with three tabs (order
 * commission, other income, new fans) hosted as fragments under a period selector. The first
 * figures come from the "symx" intent extra, and the period mode is restored from the search
 * parameters stored in preferences. A preset chosen in the popup, or an end date picked in custom
 * mode, leads to search(). That method posts a NewFunsSearchParam on EventBus, stores it, and asks
 * the presenter for new totals, which return through setUserDataState. The shared field duration
 * selects the mode, with 0 meaning custom dates, and type tells the date-picker callback which
 * field it is filling.
 */
package com.ak.jhg.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.MarketAdapter;
import com.ak.jhg.adapter.PopAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.EventBusMessageEntity.NewFunsSearchParam;
import com.ak.jhg.entity.UserPeriodStatePo;
import com.ak.jhg.fragment.NewFunsFragment;
import com.ak.jhg.fragment.OrderIncomeFragment;
import com.ak.jhg.fragment.OtherIncomeFragment;
import com.ak.jhg.model.SyDetailModel;
import com.ak.jhg.presenter.SyDetailPresenter;
import com.ak.jhg.utils.DateUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.view.SyDetailView;
import com.ak.jhg.widget.ToastViews;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SyDetailActivity extends BaseMvpActivity<SyDetailModel, SyDetailView, SyDetailPresenter>
        implements SyDetailView {
    private RecyclerView rvMarket;
    List<String> marketList = new ArrayList<>();
    private MarketAdapter marketAdapter;
    private TimePickerView pvTime;
    /**
     * 1 means the picker fills the start field and 2 the end field; each click handler sets it
     * just before showing pvTime.
     */
    private int type = 1;
    private TextView txt_fk_count;
    private TextView txt_xdfs;
    private TextView txt_activit_funs_count;
    private TextView txt_xzfs;
    private TextView txt_ygsy;
    private TextView txt_jssy;
    private TextView txt_qtsy;
    private RelativeLayout layClose;
    /**
     * The indices match the order of marketList, because a tab click passes its index straight to
     * doNextFragment.
     */
    private Fragment[] fragments;

    private TextView txtStartTime;
    private TextView txtEndTime;
    private RelativeLayout layRight;
    /**
     * date1 and date2 are used only inside the picker callback, to compare the start text against
     * the picked end date.
     */
    private Date date1;
    private Date date2;
    private RelativeLayout laySelect;
    private TextView txtSelect;
    private PopupWindow popupWindow;
    /**
     * The value is the item index in showPop's menu, so 0 is the custom-date mode, the only mode
     * in which the date fields open the picker.
     */
    private Integer duration = 1;//0-全部1-今日2-昨日  3-本周 4-本月
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sy_detail);
        // This extra carries the first statistics to show; the null check before use is at the end
        // of onCreate.
        UserPeriodStatePo symx = (UserPeriodStatePo) getIntent().getExtras().get("symx");
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorDD2286));
        rvMarket = findViewById(R.id.rv_sxtj);
        layClose = findViewById(R.id.lay_close);
        txt_fk_count = findViewById(R.id.txt_fk_count);
        txt_xdfs = findViewById(R.id.txt_xdfs);
        txt_activit_funs_count = findViewById(R.id.txt_activit_funs_count);
        txt_xzfs = findViewById(R.id.txt_xzfs);
        txt_ygsy = findViewById(R.id.txt_ygsy);
        txt_jssy = findViewById(R.id.txt_jssy);
        txt_qtsy = findViewById(R.id.txt_qtsy);
        layRight = findViewById(R.id.lay_right);
        txtStartTime = findViewById(R.id.txt_start_time);
        txtEndTime = findViewById(R.id.txt_end_time);
        txtSelect = findViewById(R.id.txt_select);
        laySelect = findViewById(R.id.lay_select);
        // The last search saved by search() is restored here, so the label below reflects the
        // period chosen on the previous visit.
        NewFunsSearchParam newFunsSearchParam = (NewFunsSearchParam) SharedPreferencesUtil.getData("NewFunsSearchParam", new NewFunsSearchParam());
        duration=newFunsSearchParam.getDuration();
        // Any value outside 0 to 3 gets the month label, the same as 4.
        if (duration==0){
            txtSelect.setText("全部");
        }else if (duration==1){
            txtSelect.setText("今日");
        }else if (duration==2){
            txtSelect.setText("昨日");
        }else if (duration==3){
            txtSelect.setText("本周");
        }else {
            txtSelect.setText("本月");
        }
        // The order of these labels fixes the tab indices: 0 is order income, 1 is other income
        // and 2 is new fans, matching the fragments array.
        marketList.add("订单佣金收益");
        marketList.add("其他收入");
        marketList.add("新增粉丝");

        // Three columns hold all three labels in one row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMarket.setLayoutManager(manager);
        marketAdapter = new MarketAdapter(marketList, this);

        // The picker must exist before the date-field click handlers below can call pvTime.show.
        initTimePicker();

        rvMarket.setAdapter(marketAdapter);

        fragments = new Fragment[3];
        fragments[0] = new OrderIncomeFragment();
        fragments[1] = new OtherIncomeFragment();
        fragments[2] = new NewFunsFragment();
        // On first creation tab 0 is added. After recreation the fragment manager has already
        // re-added its fragment, so adding again would stack a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragments[0]).commit();
        } else {
            // After recreation the fragment manager restores the shown tab, so the array points at it.
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
            for (int i = 0; i < fragments.length; i++) {
                // Matching by class swaps the fresh instance for the restored one, so a later
                // replace() acts on the fragment that is really attached.
                if (fragments[i].getClass().isInstance(current)) {
                    fragments[i] = current;
                }
            }
        }
        marketAdapter.setOnItemClickListener(new MarketAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                marketAdapter.setSelectedIndex(i);
                doNextFragment(i);
            }
        });
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SyDetailActivity.this.finish();
            }
        });
        laySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showPop();
            }
        });
        txtStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preset periods have fixed dates, so the picker opens only in custom mode.
                if(duration==0){
                    type =1;
                    pvTime.show(v);
                }
            }
        });
        txtEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(duration==0){
                    type =2;
                    pvTime.show(v);
                }
            }
        });
        if (symx != null && symx.getUserPeriodState().getOrderPaidCount() != null) {
            txt_fk_count.setText("付款笔数:" + symx.getUserPeriodState().getOrderPaidCount());
            txt_xdfs.setText("下单粉丝:" + symx.getUserPeriodState().getOrderFansCount());
            txt_activit_funs_count.setText("活跃粉丝:" + symx.getUserPeriodState().getActiveFansCount());
            txt_xzfs.setText("新增粉丝:" + symx.getUserPeriodState().getNewFansCount());
            txt_ygsy.setText("预估收益:" + symx.getUserPeriodState().getTotalEstimateMoney());
            txt_jssy.setText("结算收益:" + symx.getUserPeriodState().getTotalActualMoney());
            txt_qtsy.setText("其他收入:" + symx.getUserPeriodState().getTotalOtherIncome());
            // Both times are multiplied by 1000, so the stored values are treated as seconds and
            // turned into milliseconds for formatting.
            txtStartTime.setText(DateUtil.stampToDateTimeText(symx.getStartTime() * 1000, "yyyy-MM-dd"));
            txtEndTime.setText(DateUtil.stampToDateTimeText(symx.getEndTime() * 1000, "yyyy-MM-dd"));
        }
    }

    @NonNull
    @Override
    public SyDetailModel createModel() {
        return new SyDetailModel();
    }

    @NonNull
    @Override
    public SyDetailPresenter createPresenter() {
        return new SyDetailPresenter();
    }

    @Override
    public SyDetailView createView() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        new ToastViews(mContext, R.layout.toast_center_horizontal, msg).show();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dissMissProgress() {
        dismissProgressDialog();
    }

    /**
     * The login screen is opened on top, and this activity is not finished.
     */
    @Override
    public void needLogin() {
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Builds a year-month-day picker, shown as a dialog along the bottom edge. Choosing a start
     * date only fills the start field. Choosing an end date needs a start date, clamps the end to
     * the start if it is earlier, and then searches. Example: start on day 10 and a pick of day 8
     * gives a toast, both fields show day 10, and search() still runs for that single day.
     */
    private void initTimePicker() {

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (SyDetailActivity.this.type == 1) {
                    SyDetailActivity.this.txtStartTime.setText(getTime(date));
                } else {
                    // A null result is read as no start date, which is the state after setTime(0)
                    // clears both fields.
                    SyDetailActivity.this.date1= DateUtil.strToDate(SyDetailActivity.this.txtStartTime.getText().toString().trim());
                    if (SyDetailActivity.this.date1 == null) {
                        SyDetailActivity.this.showToast("请先选择开始时间");
                        return;
                    }
                    SyDetailActivity.this.date2=date;
                    if (SyDetailActivity.this.date1.compareTo(SyDetailActivity.this.date2)==1){
                        SyDetailActivity.this.showToast("结束时间不能小于开始时间");
                        SyDetailActivity.this.txtEndTime.setText(SyDetailActivity.this.txtStartTime.getText().toString().trim());
                    }else {
                        SyDetailActivity.this.txtEndTime.setText(getTime(date));
                    }
                    // The search runs after both the normal and the clamped case.
                    SyDetailActivity.this.search();
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build();

        // The container is stretched to full width with zero side margins, and the dialog window
        // slides in from the bottom with a light dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    /**
     * position must be 0 to 2. Each switch is put on the back stack, but dispatchKeyEvent handles
     * the back key by finishing the activity, so the back key never pops these entries.
     */
    public void doNextFragment(int position) {
        getSupportFragmentManager().beginTransaction().addToBackStack("0").replace(R.id.container, fragments[position]).commit();
        marketAdapter.setSelectedIndex(position);
    }

    /**
     * The picked date is logged in milliseconds and then cut down to its date text, dropping the
     * time of day.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        return DateUtil.parseDateToStr(date, "yyyy-MM-dd");
    }

    /**
     * Called with the presenter's result after search(); a null result leaves the current figures
     * on screen. The date fields are overwritten with the range the result reports.
     */
    @Override
    public void setUserDataState(UserPeriodStatePo symx) {
        if (symx != null) {
            txt_fk_count.setText("付款笔数:" + symx.getUserPeriodState().getOrderPaidCount());
            txt_xdfs.setText("下单粉丝:" + symx.getUserPeriodState().getOrderFansCount());
            txt_activit_funs_count.setText("活跃粉丝:" + symx.getUserPeriodState().getActiveFansCount());
            txt_xzfs.setText("新增粉丝:" + symx.getUserPeriodState().getNewFansCount());
            txt_ygsy.setText("预估收益:" + symx.getUserPeriodState().getTotalEstimateMoney());
            txt_jssy.setText("结算收益:" + symx.getUserPeriodState().getTotalActualMoney());
            txt_qtsy.setText("其他收入:" + symx.getUserPeriodState().getTotalOtherIncome());
            txtStartTime.setText(DateUtil.stampToDateTimeText(symx.getStartTime() * 1000, "yyyy-MM-dd"));
            txtEndTime.setText(DateUtil.stampToDateTimeText(symx.getEndTime() * 1000, "yyyy-MM-dd"));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // This matches both the down and the up event of the back key, and finishing the activity
        // skips the fragment back stack.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
    /**
     * A new popup and adapter are built on every call. The width of 160 is in pixels, and the menu
     * index becomes duration directly. The current duration is preselected, and a preset choice
     * searches at once. The custom choice only clears the date fields and waits for an end date
     * from the picker.
     */
    public void showPop(){
        List<String> menuList=new ArrayList<>();
        menuList.add("自定义");
        menuList.add("今日");
        menuList.add("昨日");
        menuList.add("本周");
        menuList.add("本月");

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view;
        view = inflater.inflate(R.layout.pop_zh, null, false);
        popupWindow=new PopupWindow(view,160,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // A transparent background drawable is set next to the outside-touchable flag so that
        // touches outside the popup can close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        RecyclerView rvPop=view.findViewById(R.id.rv_zh);
        PopAdapter popAdapter = new PopAdapter(menuList,this);
        GridLayoutManager manager=new GridLayoutManager(this,1);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPop.setLayoutManager(manager);
        rvPop.setAdapter(popAdapter);
        popAdapter.setSelectedIndex(duration);
        popAdapter.setOnItemClickListener(new PopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                popAdapter.setSelectedIndex(i);
                txtSelect.setText(menuList.get(i));
                duration=i;
                setTime(duration);
                if (duration!=0){
                    search();
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(laySelect);
    }

    /**
     * Fills both fields as yyyy-MM-dd text for the given mode; the day begin and end times are
     * lost in formatting and search() adds them back. Values outside 0 to 4 leave the fields
     * unchanged.
     */
    private void setTime(Integer duration) {
        switch (duration){
            case 0://自定义
                txtStartTime.setText("");
                txtEndTime.setText("");
                break;
            case 1://今日
                txtStartTime.setText(DateUtil.parseDateToStr(DateUtil.getDayBeginTime(new Date()),"yyyy-MM-dd"));
                txtEndTime.setText(DateUtil.parseDateToStr(DateUtil.getDayEndTime(new Date()),"yyyy-MM-dd"));
                break;
            case 2://昨日
                // Yesterday is found by moving the current date back one day.
                Date date = DateUtil.addDate(new Date(), 0, 0, -1, 0, 0, 0, 0);
                txtStartTime.setText(DateUtil.parseDateToStr(DateUtil.getDayBeginTime(date),"yyyy-MM-dd"));
                txtEndTime.setText(DateUtil.parseDateToStr(DateUtil.getDayEndTime(date),"yyyy-MM-dd"));
                break;
            case 3://本周
                Date firstDayOfWeek = DateUtil.getFirstDayOfWeek(new Date());
                Date lastDayOfWeek = DateUtil.getLastDayOfWeek(new Date());
                txtStartTime.setText(DateUtil.parseDateToStr(DateUtil.getDayBeginTime(firstDayOfWeek),"yyyy-MM-dd"));
                txtEndTime.setText(DateUtil.parseDateToStr(DateUtil.getDayEndTime(lastDayOfWeek),"yyyy-MM-dd"));
                break;
            case 4://本月
                Integer year=DateUtil.getYear(new Date());
                Integer month=DateUtil.getMonth(new Date());
                Date firstDayOfMonth = DateUtil.getFirstDayOfMonth(year, month);
                Date lastDayOfMonth = DateUtil.getLastDayOfMonth(year, month);
                txtStartTime.setText(DateUtil.parseDateToStr(DateUtil.getDayBeginTime(firstDayOfMonth),"yyyy-MM-dd"));
                txtEndTime.setText(DateUtil.parseDateToStr(DateUtil.getDayEndTime(lastDayOfMonth),"yyyy-MM-dd"));
                break;
        }
    }
    /**
     * Builds the search from the current field texts. For example, the start text gets " 00:00:00"
     * and the end text gets " 23:59:59" appended before parsing, and then each is turned into a
     * long day bound.
     */
    private void search(){
        NewFunsSearchParam newFunsSearchParam=new NewFunsSearchParam();
        newFunsSearchParam.setDuration(this.duration);
        String startTime =SyDetailActivity.this.txtStartTime.getText().toString().trim() + " 00:00:00";
        String endTime =SyDetailActivity.this.txtEndTime.getText().toString().trim() + " 23:59:59";
        Date startDate = DateUtil.strToDate(startTime);
        Date endDate = DateUtil.strToDate(endTime);
        newFunsSearchParam.setStartTime(DateUtil.getDayBeginLongTime(startDate));
        newFunsSearchParam.setEndTime(DateUtil.getDayEndLongTime(endDate));
        // The event is posted for any subscribers, and the same object is stored so onCreate can
        // restore the mode on the next visit. The presenter then receives the same bounds to load
        // the totals shown by setUserDataState.
        EventBus.getDefault().post(newFunsSearchParam);
        SharedPreferencesUtil.putData("NewFunsSearchParam", newFunsSearchParam);
        presenter.userStatTotalData(this.duration,newFunsSearchParam.getStartTime(),newFunsSearchParam.getEndTime());
    }
}
