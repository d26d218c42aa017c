/*
 * Shows a paged grid or list of goods for the keyword passed in the "search" extra, searched in
 * one of three markets picked from a one-row grid of labels. Sort headers, a coupon-only switch
 * and a filter popup all change shared fields (type, sortType, onlyCoupon, isTmClicked,
 * isJdClicked, low, high, usePrice). Each change resets pageNo to 1 and calls searchGoods, which
 * sends the work to one of three per-market methods. Each of those methods saves the current
 * filters as JSON under the "searchParam" preference, builds signed headers and passes the request
 * to the presenter. The view callback setGoodsData then replaces or extends the list and advances
 * pageNo. onCreate reads "searchParam" back to restore the last filters, and leaving through the
 * close button or the back key clears it.
 */
package com.ak.jhg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.GoodsListAdapter;
import com.ak.jhg.adapter.MarketAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.SearchGoodsParam;
import com.ak.jhg.model.GoodsListModel;
import com.ak.jhg.presenter.GoodsListPresenter;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.RandomUtil;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.SignUtils;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.utils.SystemUtil;
import com.ak.jhg.view.GoodsListView;
import com.ak.jhg.widget.ToastViews;
import com.google.android.material.snackbar.Snackbar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：商品列表
 */
public class GoodsListActivity extends BaseMvpActivity<GoodsListModel, GoodsListView, GoodsListPresenter> implements GoodsListView, View.OnClickListener {


    /**
     * Row of market choices. Its adapter gets marketList and reports taps to the item listener set
     * in onCreate.
     */
    private RecyclerView rvMarket;

    /**
     * Market labels in display order. The restore path selects the adapter item at position type,
     * so the label for type 0, 1 and 2 must stay at positions 0, 1 and 2.
     */
    List<String> marketList=new ArrayList<>();
    private RecyclerView mRecyclerView;
    private GoodsListAdapter mAdapter;
    /**
     * Sort code sent to the server and saved in the preference. 0 is the default, lay4 cycles 1
     * and 2, lay3 cycles 3 and 4, and lay2 cycles 5 and 6. sortSx turns each code into header
     * colours and arrows.
     */
    int sortType=0;
    private List<GoodsEntity> goodsEntityList;
    private RefreshLayout mRefreshLayout;
    private GridLayoutManager gridLayoutManager;
    private ImageView imgSwitch;
    private RelativeLayout layClose;
    private PopupWindow popupWindow2;
    private RelativeLayout lay1;
    private RelativeLayout lay2;
    private RelativeLayout lay3;
    private RelativeLayout lay4;
    private RelativeLayout lay5;
    private TextView txt1;
    private TextView txt2;
    private TextView txt3;
    private TextView txt4;
    private RelativeLayout layList;
    private RelativeLayout layNodata;
    private SwitchCompat switchButton;
    private Button editSearch;
    private MarketAdapter marketAdapter;
    /**
     * Selected market. Values 0 and 1 have their own search methods in searchGoods, and any other
     * value goes to the third market's method.
     */
    private int type=0;
    /**
     * Tap counters for lay2 (i), lay3 (j) and lay4 (k), each cycling 0, 1, 2, 0. lay1 zeroes all
     * three, but a tap on one header leaves the other two counters as they were.
     */
    private int i=0,k=0,j=0;
    /**
     * Identity table (value[n] == n), so each sort switch in onClick picks its case straight from
     * its counter.
     */
    private int[] value={0,1,2};
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private GoodsListModel model;
    /**
     * Next page to request. Filter changes set it to 1 before searching, and setGoodsData adds 1
     * only after a non-empty page. Load-more therefore asks for the page after the last one
     * received.
     */
    private int pageNo=1;
    private int pageSize=20;
    /**
     * These decide which popup sections showSxPop shows. They are set as a pair per market: first
     * market true/false, second false/true, third false/false.
     */
    private boolean isShowTaoBaoRule=true;
    private boolean isShowJdRule=false;
    /**
     * Popup chip states. searchGoods derives isTm and isJd from them right before each first- or
     * second-market request.
     */
    private boolean isTmClicked=false;
    private boolean isJdClicked=false;
    /**
     * Flags sent as "0" or "1". onlyCoupon follows switchButton, and usePrice becomes "1" only
     * after a valid price range is committed in the popup.
     */
    private String onlyCoupon="0";
    private String isTm="0";
    private String isJd="0";
    /**
     * Price bounds as typed and trimmed in the popup, or empty when no range is set.
     */
    private String high="";
    private String low="";
    private String usePrice="0";
    /**
     * Session token from preferences, used in both the signature and the From header of every
     * request.
     */
    private String token="";
    /**
     * Top offset and adapter position of the first visible child, updated by the scroll listener
     * through getPositionAndOffset.
     */
    private Integer lastOffset=0;
    private Integer lastPosition=0;
    /**
     * JSON of the last saved SearchGoodsParam. It is empty when none was saved or when it was
     * cleared on close.
     */
    private String searchParam="";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_goods);
        StatusBarUtil.setImmersiveStatusBar(this,true);

        // The keyword is only placed on editSearch here. Every search method reads it back from
        // that button's text, so the button text is the keyword actually sent.
        Bundle bundle = this.getIntent().getExtras();
        String search = bundle.getString("search");
        // With the "" default, searchParam stays empty on first use, and an empty value selects
        // the default-search branch below.
        token= (String) SharedPreferencesUtil.getData("token","");
        searchParam=(String)SharedPreferencesUtil.getData("searchParam","");
        marketList.add("淘宝/天猫");
        marketList.add("京东");
        marketList.add("拼多多");


        lay1 = (RelativeLayout)findViewById(R.id.lay1);
        lay2 = (RelativeLayout)findViewById(R.id.lay2);
        lay3 = (RelativeLayout)findViewById(R.id.lay3);
        lay4 = (RelativeLayout)findViewById(R.id.lay4);
        lay5 = (RelativeLayout)findViewById(R.id.lay5);

        img1 = (ImageView)findViewById(R.id.img1);
        img2 = (ImageView)findViewById(R.id.img2);
        img3 = (ImageView)findViewById(R.id.img3);

        txt1= (TextView)findViewById(R.id.txt1);
        txt2 = (TextView)findViewById(R.id.txt2);
        txt3 = (TextView)findViewById(R.id.txt3);
        txt4 = (TextView)findViewById(R.id.txt4);
        layNodata=(RelativeLayout)findViewById(R.id.lay_nodata);
        layList=(RelativeLayout)findViewById(R.id.lay_list);
        switchButton=(SwitchCompat)findViewById(R.id.switchBtn);
        imgSwitch = (ImageView)findViewById(R.id.img_switch);
        layClose=(RelativeLayout)findViewById(R.id.lay_close);
        editSearch=(Button) findViewById(R.id.edit_search);
        editSearch.setText(search);
        mRecyclerView=(RecyclerView) findViewById(R.id.rv);
        rvMarket=(RecyclerView) findViewById(R.id.rv_market);
        // Three columns for three labels, so all markets sit on a single row.
        GridLayoutManager manager=new GridLayoutManager(this,3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvMarket.setLayoutManager(manager);
        marketAdapter=new MarketAdapter(marketList,this);
        rvMarket.setAdapter(marketAdapter);


        mRefreshLayout=(RefreshLayout)findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);//启用刷新
        mRefreshLayout.setEnableLoadmore(true);
        // Starts with two columns. The imgSwitch click handler moves between one and two columns
        // on the same manager instance.
        gridLayoutManager= new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter=new GoodsListAdapter(GoodsListActivity.this, goodsEntityList);
        mRecyclerView.setAdapter(mAdapter);


        // Any toggle restarts from page 1. The search itself runs through autoRefresh, which calls
        // the OnRefreshListener registered further down.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pageNo=1;
                if (isChecked){
                   onlyCoupon="1";
                }else {
                    onlyCoupon="0";
                }
                mRefreshLayout.autoRefresh();
            }
        });


        // Starts with the grid icon, which is also the icon onClick sets when it returns to two
        // columns.
        imgSwitch.setBackgroundResource(R.mipmap.icon_grid);
        imgSwitch.setOnClickListener(this);
        layClose.setOnClickListener(this);
        lay1.setOnClickListener(this);
        lay2.setOnClickListener(this);
        lay3.setOnClickListener(this);
        lay4.setOnClickListener(this);
        lay5.setOnClickListener(this);

        if (isTmClicked){
            isTm="1";
        }

        // Highlights the default sort header. The sortSx call in either branch below then redraws
        // the headers for the restored or default sortType.
        pageNo=1;
        txt1.setTextColor(getResources().getColor(R.color.colorPurple));
        txt2.setTextColor(getResources().getColor(R.color.color_333333));
        txt3.setTextColor(getResources().getColor(R.color.color_333333));
        txt4.setTextColor(getResources().getColor(R.color.color_333333));


        // Restores the filter set last saved by one of the search methods. switchButton's listener
        // is already registered, so setChecked(true) runs it too: pageNo goes back to 1 and
        // autoRefresh is called. The restored search goes through autoRefresh as well, so the
        // first page is asked for once.
        if (!TextUtils.isEmpty(searchParam)){
            SearchGoodsParam bean = GsonUtils.fromJson(searchParam, SearchGoodsParam.class);
            // Each field is copied from the saved bean. The market-rule flags and chip states come
            // back exactly as saved, so the popup reopens in the saved state.
            type=bean.getType();
            isShowTaoBaoRule = bean.isShowTaoBaoRule();
            isShowJdRule = bean.isShowJdRule();
            isTmClicked = bean.isTmClicked();
            isJdClicked = bean.isJdClicked();
            onlyCoupon = bean.getOnlyCoupon();
            if (onlyCoupon.equals("1")){
                switchButton.setChecked(true);
            }else if (onlyCoupon.equals("0")){
                switchButton.setChecked(false);
            }
            isTm = bean.getIsTm();
            isJd=bean.getIsJd();
            high=bean.getHigh();
            low=bean.getLow();
            usePrice=bean.getUsePrice();
            sortType=bean.getSortType();
            // sortSx only redraws the headers. The tap counters i, j and k stay 0, so the next tap
            // on a sort header moves it to step 1 of its cycle.
            sortSx(sortType);
            // Uses type as the adapter position. This matches because marketList holds the labels
            // in the same order as type.
            marketAdapter.setSelectedIndex(type);
            mRefreshLayout.autoRefresh();
        }else {
            // No saved filters: search the first market (type is still 0) at page 1 directly,
            // without the refresh animation.
            searchGoods(type);
            scrollToPosition();
            sortSx(sortType);
        }

        marketAdapter.setOnItemClickListener(new MarketAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The highlight moves first. The branch for the tapped label then sets type and
                // the popup rules, resets paging, searches and jumps to the top. A label outside
                // the three listed leads to no search.
                marketAdapter.setSelectedIndex(position);
                if ("淘宝/天猫".equals(marketList.get(position))){
                    type=0;
                    pageNo=1;
                    isShowTaoBaoRule=true;
                    isShowJdRule=false;
                    searchGoods(type);
                    scrollToPosition();
                }else if ("京东".equals(marketList.get(position))){
                    type=1;
                    pageNo=1;
                    isShowTaoBaoRule=false;
                    isShowJdRule=true;
                    searchGoods(type);
                    scrollToPosition();

                }else if ("拼多多".equals(marketList.get(position))){
                    type=2;
                    isShowJdRule=false;
                    isShowTaoBaoRule=false;
                    pageNo=1;
                    searchGoods(type);
                    scrollToPosition();

                }
            }
        });

        editSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen without finishing this one, so the "searchParam" entry
                // saved by the last search stays in preferences.
                Intent intent=new Intent(GoodsListActivity.this,SearchGoodsActivity.class);
                startActivity(intent);
            }
        });



        // finishLoadmore runs as soon as the request is sent, not when setGoodsData is called.
        // pageNo already points past the last page received, so no reset is done here.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                searchGoods(type);
                mRefreshLayout.finishLoadmore();
            }
        });

        // Also reached through autoRefresh from the switch listener and the restore path. The
        // refresh animation ends in setGoodsData through finishRefresh.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo=1;
                searchGoods(type);
                scrollToPosition();
            }
        });

        // Records the first visible position each time the scroll state changes, such as when a
        // fling starts or stops.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (recyclerView.getLayoutManager()!=null){
                    getPositionAndOffset();
                }
            }
        });




    }

    /**
     * Keeps the new model in the model field as well as returning it.
     */
    @Override
    public GoodsListModel createModel() {
        model=new GoodsListModel();
        return model;
    }

    @Override
    public GoodsListPresenter createPresenter() {
        return new GoodsListPresenter();
    }

    /**
     * Shows the message with the custom centred toast layout instead of a plain Toast.
     */
    @Override
    public void showToast(String info) {
        new ToastViews(GoodsListActivity.this,R.layout.toast_center_horizontal,info).show();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dissMissProgress() {
        dismissProgressDialog();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_switch:
                // The adapter's style flag and the span count move together. true means one column
                // with icon_list, and false means two columns with icon_grid. Each tap flips both.
                if(mAdapter.getStyle()){
                    imgSwitch.setBackgroundResource(R.mipmap.icon_grid);
                    gridLayoutManager.setSpanCount(2);
                    mAdapter.switchStyle(false);
                }else {
                    gridLayoutManager.setSpanCount(1);
                    imgSwitch.setBackgroundResource(R.mipmap.icon_list);
                    mAdapter.switchStyle(true);

                }
                break;

            case R.id.lay_close:
                // Clearing the saved filters before finishing makes the next list screen start
                // from defaults.
                SharedPreferencesUtil.putData("searchParam","");
                finish();
                break;

            // Back to the default sort with all three cycle counters zeroed, so the next tap on
            // lay2, lay3 or lay4 starts at step 1. Colours and arrows are set inline here, with
            // the same result sortSx(0) gives.
            case R.id.lay1:
                sortType=0;
                txt1.setTextColor(getResources().getColor(R.color.colorPurple));
                txt2.setTextColor(getResources().getColor(R.color.color_333333));
                txt3.setTextColor(getResources().getColor(R.color.color_333333));
                txt4.setTextColor(getResources().getColor(R.color.color_333333));
                pageNo=1;
                searchGoods(type);
                scrollToPosition();
                i=0;
                j=0;
                k=0;
                img1.setBackgroundResource(R.mipmap.icon_null);
                img2.setBackgroundResource(R.mipmap.icon_null);
                img3.setBackgroundResource(R.mipmap.icon_null);

                break;

            case R.id.lay2:
                // each tap cycles: default -> ascending -> descending
                if (i<2){
                    i=i+1;
                }else {
                    i=0;
                }

                    pageNo=1;
                    // Trace on a fresh screen: three taps give i = 1, 2, 0, which request sortType
                    // 5, 6 and then 0.
                    switch (value[i]){
                        case 0:
                            sortType=0;
                            sortSx(sortType);
                            searchGoods(type);
                            scrollToPosition();
                            break;
                        case 1:
                            sortType=5;
                            sortSx(sortType);
                            searchGoods(type);
                            scrollToPosition();
                            break;
                        case 2:
                            sortType=6;
                            sortSx(sortType);
                            searchGoods(type);
                            scrollToPosition();

                            break;
                        default:
                            break;
                    }

                break;

            // Same three-step cycle on counter j with codes 3 and 4. Taps give j = 1, 2, 0, which
            // request sortType 3, 4, 0.
            case R.id.lay3:
                pageNo=1;
                if (j<2){
                    j=j+1;
                }else {
                    j=0;
                }
                switch (value[j]){
                    case 0:
                        sortType=0;
                        sortSx(sortType);
                        searchGoods(type);
                        scrollToPosition();
                        break;
                    case 1:
                        sortType=3;
                        sortSx(sortType);
                        searchGoods(type);
                        scrollToPosition();
                        break;
                    case 2:
                        sortType=4;
                        sortSx(sortType);
                        searchGoods(type);
                        scrollToPosition();

                        break;
                    default:
                        break;
                }

                break;

            // Same cycle on counter k with codes 1 and 2. Taps give k = 1, 2, 0, which request
            // sortType 1, 2, 0.
            case R.id.lay4:
                pageNo=1;
                if (k<2){
                    k=k+1;

                }else {
                    k=0;
                }

                switch (value[k]){
                    case 0:
                        sortType=0;
                        sortSx(sortType);
                        searchGoods(type);
                        scrollToPosition();
                        break;
                    case 1:
                        sortType=1;
                        sortSx(sortType);
                        searchGoods(type);
                        scrollToPosition();
                        break;
                    case 2:
                        sortType=2;
                        sortSx(sortType);
                        searchGoods(type);
                        scrollToPosition();

                        break;
                    default:
                        break;
                }

                break;

            // Opens the filter popup. Fields change right away only for the chips; searching waits
            // for the popup's commit button.
            case R.id.lay5:
                    showSxPop();

                break;
            default:
                break;
        }
    }

    /**
     * Only changes the display: it highlights the header text for the code's group and sets that
     * group's arrow, icon_up for the first code of a pair and icon_low for the second, clearing
     * the other arrows. Groups: 1 and 2 use txt4 and img3, 3 and 4 use txt3 and img2, 5 and 6 use
     * txt2 and img1, and 0 uses txt1 with no arrows. Codes outside 0 to 6 change nothing.
     */
    private void sortSx(int sortType){
        switch (sortType){
            case 0:
                txt1.setTextColor(getResources().getColor(R.color.colorPurple));
                txt2.setTextColor(getResources().getColor(R.color.color_333333));
                txt3.setTextColor(getResources().getColor(R.color.color_333333));
                txt4.setTextColor(getResources().getColor(R.color.color_333333));
                img1.setBackgroundResource(R.mipmap.icon_null);
                img2.setBackgroundResource(R.mipmap.icon_null);
                img3.setBackgroundResource(R.mipmap.icon_null);
                break;
            case 1:
                txt4.setTextColor(getResources().getColor(R.color.colorPurple));
                txt2.setTextColor(getResources().getColor(R.color.color_333333));
                txt3.setTextColor(getResources().getColor(R.color.color_333333));
                txt1.setTextColor(getResources().getColor(R.color.color_333333));
                img3.setBackgroundResource(R.mipmap.icon_up);
                img1.setBackgroundResource(R.mipmap.icon_null);
                img2.setBackgroundResource(R.mipmap.icon_null);
                break;
            case 2:
                txt4.setTextColor(getResources().getColor(R.color.colorPurple));
                txt2.setTextColor(getResources().getColor(R.color.color_333333));
                txt3.setTextColor(getResources().getColor(R.color.color_333333));
                txt1.setTextColor(getResources().getColor(R.color.color_333333));
                img3.setBackgroundResource(R.mipmap.icon_low);
                img1.setBackgroundResource(R.mipmap.icon_null);
                img2.setBackgroundResource(R.mipmap.icon_null);
                break;
            case 3:
                txt3.setTextColor(getResources().getColor(R.color.colorPurple));
                txt2.setTextColor(getResources().getColor(R.color.color_333333));
                txt1.setTextColor(getResources().getColor(R.color.color_333333));
                txt4.setTextColor(getResources().getColor(R.color.color_333333));
                img2.setBackgroundResource(R.mipmap.icon_up);
                img1.setBackgroundResource(R.mipmap.icon_null);
                img3.setBackgroundResource(R.mipmap.icon_null);
                break;
            case 4:
                txt3.setTextColor(getResources().getColor(R.color.colorPurple));
                txt2.setTextColor(getResources().getColor(R.color.color_333333));
                txt1.setTextColor(getResources().getColor(R.color.color_333333));
                txt4.setTextColor(getResources().getColor(R.color.color_333333));
                img2.setBackgroundResource(R.mipmap.icon_low);
                img1.setBackgroundResource(R.mipmap.icon_null);
                img3.setBackgroundResource(R.mipmap.icon_null);
                break;
            case 5:
                txt2.setTextColor(getResources().getColor(R.color.colorPurple));
                txt1.setTextColor(getResources().getColor(R.color.color_333333));
                txt3.setTextColor(getResources().getColor(R.color.color_333333));
                txt4.setTextColor(getResources().getColor(R.color.color_333333));
                img1.setBackgroundResource(R.mipmap.icon_up);
                img2.setBackgroundResource(R.mipmap.icon_null);
                img3.setBackgroundResource(R.mipmap.icon_null);
                break;
            case 6:
                txt2.setTextColor(getResources().getColor(R.color.colorPurple));
                txt1.setTextColor(getResources().getColor(R.color.color_333333));
                txt3.setTextColor(getResources().getColor(R.color.color_333333));
                txt4.setTextColor(getResources().getColor(R.color.color_333333));
                img1.setBackgroundResource(R.mipmap.icon_low);
                img2.setBackgroundResource(R.mipmap.icon_null);
                img3.setBackgroundResource(R.mipmap.icon_null);
                break;

                default:
                    break;
        }
    }


    /**
     * Builds a new popup and view each time it opens, so the chips start from the isTmClicked and
     * isJdClicked fields, and the price fields start empty rather than from low and high.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showSxPop() {
        LayoutInflater layoutInflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.pop_sx,null,false);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The last argument makes the
        // window focusable, so the price fields can take input.
        popupWindow2=new PopupWindow(view,-1,-2,true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setFocusable(true);
        popupWindow2.setTouchable(true);
        // A background drawable, here fully transparent, is set so that touches outside the window
        // can dismiss it.
        popupWindow2.setBackgroundDrawable(new ColorDrawable(0));
        EditText editHigh=view.findViewById(R.id.edit_high);
        EditText editLow=view.findViewById(R.id.edit_low);
        TextView txtJdzy=view.findViewById(R.id.txt_jdziying);
        TextView txtTm=view.findViewById(R.id.txt_jktm);
        TextView txtPopAll=view.findViewById(R.id.txt1);
        RelativeLayout layPopType=view.findViewById(R.id.laySjlx);
        LinearLayout layPopPrice=view.findViewById(R.id.lay_jgqj);
        // First-market rules show only the type row with the txtTm chip. Second-market rules show
        // the type row with txtJdzy plus the price row. With both rules false, the type row is
        // hidden and only the price row shows.
        if (isShowTaoBaoRule){
            txtPopAll.setVisibility(View.GONE);
            layPopPrice.setVisibility(View.GONE);
            layPopType.setVisibility(View.VISIBLE);
            txtJdzy.setVisibility(View.GONE);
            txtTm.setVisibility(View.VISIBLE);
            if (isTmClicked){
                txtTm.setTextColor(getResources().getColor(R.color.colorWhite));
                txtTm.setBackground(getResources().getDrawable(R.drawable.corner_shape_purple));
            }else {
                txtTm.setTextColor(getResources().getColor(R.color.colorTxtBlack));
                txtTm.setBackground(getResources().getDrawable(R.drawable.corner_line_purple));
            }
        }
        if (isShowJdRule){
            layPopType.setVisibility(View.VISIBLE);
            txtJdzy.setVisibility(View.VISIBLE);
            txtTm.setVisibility(View.GONE);
            layPopPrice.setVisibility(View.VISIBLE);
            txtPopAll.setVisibility(View.VISIBLE);
            if (isJdClicked){
                txtJdzy.setTextColor(getResources().getColor(R.color.colorWhite));
                txtJdzy.setBackground(getResources().getDrawable(R.drawable.corner_shape_purple));
            }else {
                txtJdzy.setTextColor(getResources().getColor(R.color.colorTxtBlack));
                txtJdzy.setBackground(getResources().getDrawable(R.drawable.corner_line_purple));
            }

        }
        if (!isShowJdRule&&!isShowTaoBaoRule){
            layPopType.setVisibility(View.GONE);
            layPopPrice.setVisibility(View.VISIBLE);
            txtPopAll.setVisibility(View.VISIBLE);
        }

        // A chip tap flips the field at once and restyles the chip. No search runs here, so a
        // flipped chip that is never committed still takes effect on the next search of any kind.
        txtTm.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (isTmClicked){
                    isTmClicked=false;
                    txtTm.setTextColor(getResources().getColor(R.color.colorTxtBlack));
                    txtTm.setBackground(getResources().getDrawable(R.drawable.corner_line_purple));
                }else {
                    isTmClicked=true;
                    txtTm.setTextColor(getResources().getColor(R.color.colorWhite));
                    txtTm.setBackground(getResources().getDrawable(R.drawable.corner_shape_purple));
                }
            }
        });

        txtJdzy.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (isJdClicked){
                    isJdClicked=false;
                    txtJdzy.setTextColor(getResources().getColor(R.color.colorTxtBlack));
                    txtJdzy.setBackground(getResources().getDrawable(R.drawable.corner_line_purple));
                }else {
                    isJdClicked=true;
                    txtJdzy.setTextColor(getResources().getColor(R.color.colorWhite));
                    txtJdzy.setBackground(getResources().getDrawable(R.drawable.corner_shape_purple));
                }
            }
        });

        TextView txtReset=view.findViewById(R.id.txt_resert);
        TextView txtCommit=view.findViewById(R.id.txt_commit);
        // Reset empties the text fields only. low, high and usePrice keep their values until the
        // next commit.
        txtReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    editHigh.setText("");
                    editLow.setText("");
            }
        });
        txtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paging restarts before any branch below. This also holds for the branches that
                // reject the input and keep the popup open.
                pageNo=1;
                String trim = editHigh.getText().toString().trim();
                String lowStr = editLow.getText().toString().trim();
                // Both fields empty clears the price filter and searches. Under first-market rules
                // the price row is hidden, so this is the branch that applies a chip change.
                if (TextUtils.isEmpty(trim)&&TextUtils.isEmpty(lowStr)){
                    low="";
                    high="";
                    usePrice="0";
                    searchGoods(type);
                    scrollToPosition();
                    popupWindow2.dismiss();
                    return;
                }else {
                    // With exactly one bound filled, neither branch acts: nothing is searched and
                    // the popup stays open.
                    if (!TextUtils.isEmpty(trim)&&!TextUtils.isEmpty(lowStr)){
                        // parseInt throws NumberFormatException for text that is not a plain
                        // integer or lies outside the int range. Such input is rejected with a message.
                        int low1;
                        int high1;
                        try {
                            low1=Integer.parseInt(lowStr);
                            high1=Integer.parseInt(trim);
                        } catch (NumberFormatException e) {
                            Snackbar.make(v,"请输入有效价格",Snackbar.LENGTH_LONG).show();
                            editHigh.setText("");
                            editLow.setText("");
                            return;
                        }
                        // Example: low "50" with high "20" fails here. Low "0" with high "30"
                        // fails the zero check below. Both cases clear the fields and keep the
                        // popup open.
                        if (low1>high1){
                            Snackbar.make(v,"最低价不能高于最高价",Snackbar.LENGTH_LONG).show();
                            editHigh.setText("");
                            editLow.setText("");
                            return;
                        }else {
                            if (low1==0||high1==0){
                                Snackbar.make(v,"设置价格至少为1",Snackbar.LENGTH_LONG).show();
                                editHigh.setText("");
                                editLow.setText("");
                                return;
                            }
                        }
                        // The trimmed text is stored, not the parsed number, so an input of "050"
                        // is sent and saved as "050".
                        low=lowStr;
                        high=trim;
                        usePrice="1";
                        searchGoods(type);
                        scrollToPosition();
                        popupWindow2.dismiss();
                    }

                }
            }
        });
        // Drops the popup down from under the filter header lay5.
        popupWindow2.showAsDropDown(lay5);
    }

    /**
     * Saves the first-market filter set, then sends the request. Only sort, coupon, isTm and type
     * are set on the saved param, with the rule flags fixed to the first market's pair.
     */
    private void searchTbGoods(){
        SearchGoodsParam param=new SearchGoodsParam();
        param.setSortType(sortType);
        param.setOnlyCoupon(onlyCoupon);
        param.setIsTm(isTm);
        param.setType(type);
        // tmClicked is saved from isTm, which searchGoods has just derived from isTmClicked.
        // Restoring it therefore gives back the chip state.
        if (isTm.equals("0")){
            param.setTmClicked(false);
        }else {
            param.setTmClicked(true);
        }
        param.setShowTaoBaoRule(true);
        param.setShowJdRule(false);
        SharedPreferencesUtil.putData("searchParam",GsonUtils.toJson(param));


        // signed request headers: nonce + signature over the sorted query params
        Map<String, String> headers = new HashMap<>();
        // The same millisecond value is passed into the signature and sent in the DateTime header.
        Long unixTime = System.currentTimeMillis();
        // The nonce is both signed and sent in the Authorization header next to the signature.
        int rand = RandomUtil.getNotSimple(6);
        String searchStr = editSearch.getText().toString().trim();
        Map<String,String> map=new HashMap<>();
        // The signature covers the raw trimmed keyword and the same string values passed to the
        // presenter. URL-encoding happens only afterwards, for the presenter call.
        map.put("keyword", searchStr);
        map.put("sortType", "" + sortType);
        map.put("onlyCoupon", onlyCoupon);
        map.put("isTMall", isTm);
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);

        // sortParams turns the map into the single string that getSign combines with the nonce,
        // token and time.
        String paramStr = SignUtils.sortParams(map);
        headers.put("Authorization", "nonce=" + rand + ";sign=" + SignUtils.getSign(rand, token, paramStr, unixTime));
        headers.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(mContext) + ";Version=5;token=" + token);
        headers.put("DateTime", "" + unixTime);
        try {
            // UTF-8 is supported on every Java platform, so this catch is not expected to run.
            searchStr = URLEncoder.encode(searchStr, "utf-8");
            // The presenter takes positional strings in this order: encoded keyword, sort, coupon,
            // isTm, page, size.
            presenter.searchTaobaoGoods(headers, searchStr, ""+sortType, onlyCoupon, isTm, ""+pageNo, ""+pageSize);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the second-market filter set, including price bounds and usePrice, then sends a
     * request signed the same way as the first-market one.
     */
    private void searchJdGoods(){
            SearchGoodsParam param=new SearchGoodsParam();
        param.setOnlyCoupon(onlyCoupon);
        param.setIsJd(isJd);
        if (isJd.equals("0")){
            param.setJdClicked(false);
        }else {
            param.setJdClicked(true);
        }
        param.setUsePrice(usePrice);
        param.setSortType(sortType);
        param.setLow(low);
        param.setHigh(high);
        param.setType(type);
        param.setShowTaoBaoRule(false);
        param.setShowJdRule(true);
        SharedPreferencesUtil.putData("searchParam",GsonUtils.toJson(param));


        Map<String, String> headers = new HashMap<>();
        long time = System.currentTimeMillis();
        int rand = RandomUtil.getNotSimple(6);
        String searchStr = editSearch.getText().toString().trim();
        Map<String,String> map=new HashMap<>();
        map.put("keyword", searchStr);
        map.put("sortType", "" + sortType);
        map.put("onlyCoupon", onlyCoupon);
        // The chip-derived isJd is signed under the key "owner", and the bounds under minPrice and
        // maxPrice. These keys must match what the presenter sends.
        map.put("owner", isJd);
        map.put("usePrice", usePrice);
        map.put("minPrice", low);
        map.put("maxPrice", high);
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);

        String paramStr = SignUtils.sortParams(map);
        headers.put("Authorization", "nonce=" + rand + ";sign=" + SignUtils.getSign(rand, token, paramStr, time));
        headers.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(mContext) + ";Version=5;token=" + token);
        headers.put("DateTime", "" + time);
        try {
            searchStr = URLEncoder.encode(searchStr, "utf-8");
            presenter.searchJdGoods(headers, searchStr, ""+sortType, onlyCoupon, isJd, usePrice, low, high, ""+pageNo, ""+pageSize);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Third market: saves sort, coupon and price filters with both rule flags false, which matches
     * the popup layout for this market. No chip flag is signed or sent.
     */
    private void searchPddGoods(){
        SearchGoodsParam param=new SearchGoodsParam();
        param.setSortType(sortType);
        param.setOnlyCoupon(onlyCoupon);
        param.setUsePrice(usePrice);
        param.setLow(low);
        param.setHigh(high);
        param.setType(type);
        param.setShowTaoBaoRule(false);
        param.setShowJdRule(false);
        SharedPreferencesUtil.putData("searchParam",GsonUtils.toJson(param));



        Map<String, String> headers = new HashMap<>();
        long time = System.currentTimeMillis();
        int rand = RandomUtil.getNotSimple(6);
        String searchStr = editSearch.getText().toString().trim();
        Map<String,String> map=new HashMap<>();
        map.put("keyword", searchStr);
        map.put("sortType", "" + sortType);
        map.put("onlyCoupon", onlyCoupon);
        map.put("usePrice", usePrice);
        map.put("minPrice", low);
        map.put("maxPrice", high);
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        // Same signing as the other two markets, without a chip field in the map.
        String paramStr = SignUtils.sortParams(map);
        headers.put("Authorization", "nonce=" + rand + ";sign=" + SignUtils.getSign(rand, token, paramStr, time));
        headers.put("From", "AppDef=com.jiuyan.jhg.android;DeviceId=" + SystemUtil.getDeviceId(mContext) + ";Version=5;token=" + token);

        headers.put("DateTime", "" + time);
        try {
            searchStr = URLEncoder.encode(searchStr, "utf-8");
            presenter.searchPddGoods(headers, searchStr, ""+sortType, onlyCoupon, usePrice, low, high, ""+pageNo, ""+pageSize);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows the progress dialog, which setGoodsData dismisses, then dispatches on type. pageNo is
     * read as it stands, so callers reset it first when they want page 1.
     */
    private void searchGoods(int type){
        showProgress();
        if (type==0){
            // Example: isTmClicked true gives isTm "1", which is sent as isTMall=1 and saved as
            // tmClicked true.
            isTm=isTmClicked?"1":"0";
            searchTbGoods();

        }else if (type==1){
            isJd=isJdClicked?"1":"0";
           searchJdGoods();

        }else {
           searchPddGoods();

        }

    }


    /**
     * Page 1 replaces the adapter data, and an empty page 1 shows layNodata and leaves pageNo at
     * 1. Later pages only append, and an empty later page leaves pageNo unchanged. Example: 20
     * items on page 1 move pageNo to 2, 20 more on load-more move it to 3, and an empty reply
     * keeps 3, so the next load-more asks for page 3 again.
     */
    @Override
    public void setGoodsData(List<GoodsEntity> data) {
        if (pageNo==1){
            if (data!=null&&data.size()>0){
                mAdapter.setData(data);
                pageNo=pageNo+1;
                layNodata.setVisibility(View.GONE);
                layList.setVisibility(View.VISIBLE);
            }else {
                layNodata.setVisibility(View.VISIBLE);
                layList.setVisibility(View.GONE);
            }
        }else {
            if (data!=null&&data.size()>0){
                pageNo=pageNo+1;
                mAdapter.addData(data);
            }
        }
        dissMissProgress();
        // Ends the refresh animation for searches started through the refresh listener.
        mRefreshLayout.finishRefresh();
    }

    /**
     * Shows the need-login message and opens LoginActivity on top. This screen is not finished.
     */
    @Override
    public void needLogin() {
        new ToastViews(mContext,R.layout.toast_center_horizontal,ResponseCode.Common. FAILURE_NEED_LOGIN.getMessage()).show();
        Intent intent=new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public GoodsListView createView() {
        return this;
    }

    /**
     * Always jumps to the first item at offset 0 when a layout manager is set. lastPosition only
     * gates the call and is not the target. The cast holds because GridLayoutManager extends
     * LinearLayoutManager.
     */
    private void scrollToPosition(){
        LinearLayoutManager layoutManager= (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (mRecyclerView.getLayoutManager()!=null&&lastPosition>=0){
            layoutManager.scrollToPositionWithOffset(0,0);
        }
    }

    /**
     * getChildAt(0) is the first attached child view, whose top edge and adapter position are
     * stored. With no children the stored values stay as they were.
     */
    private void getPositionAndOffset(){
        LinearLayoutManager layoutManager= (LinearLayoutManager) mRecyclerView.getLayoutManager();
        View firstView=layoutManager.getChildAt(0);
        if (firstView!=null){
            lastOffset=firstView.getTop();
            lastPosition=layoutManager.getPosition(firstView);
        }
    }

    /**
     * Back clears the saved filters the same way lay_close does, then the default key handling
     * runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            SharedPreferencesUtil.putData("searchParam","");
        }
        return super.onKeyDown(keyCode, event);
    }
}
