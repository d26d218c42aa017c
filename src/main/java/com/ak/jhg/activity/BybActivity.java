/*
 * Runs a price-comparison search screen. The typed keyword and three optional filters (class,
 * brand, site) go to the presenter's byb call, and the reply arrives in setData, which fills a
 * single-column list and rebuilds the three filter option lists from strings in the same reply.
 * Every new search goes through refreshLayout.autoRefresh, whose refresh listener resets pageNo to
 * 1, while load-more reuses the current pageNo. pageNo, the filter ids and the selected positions
 * are the state shared by the listeners, the popups and setData. The popups read option lists that
 * an earlier reply built.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.BybAdapter;
import com.ak.jhg.adapter.PopBrankAdapter;
import com.ak.jhg.adapter.PopClazzAdapter;
import com.ak.jhg.adapter.PopSiteAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.BybBrankEntity;
import com.ak.jhg.entity.BybClassEntity;
import com.ak.jhg.entity.BybEntity;
import com.ak.jhg.entity.BybSiteEntity;
import com.ak.jhg.entity.ClassEntity;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.model.BybModel;
import com.ak.jhg.presenter.BybPresenter;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.utils.StringUtils;
import com.ak.jhg.view.BybView;
import com.ak.jhg.widget.ToastViews;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own BybView (see createView) and as the click listener for the search button and the
 * three filter headers.
 */
public class BybActivity extends BaseMvpActivity<BybModel , BybView , BybPresenter> implements BybView , View.OnClickListener  {

    private RelativeLayout layClose;

    private RelativeLayout lay1;
    private RelativeLayout lay2;
    private RelativeLayout lay3;

    private RelativeLayout laySearch;

    private TextView txt1;
    private TextView txt2;
    private TextView txt3;

    private EditText editSearch;

    private RecyclerView rv;

    private TextView txtTitle;

    private SmartRefreshLayout refreshLayout;

    private BybAdapter mAdapter;

    /**
     * Backing list handed to BybAdapter once at creation; later pages reach the adapter through
     * its setData and addData, not through this field.
     */
    List<GoodsEntity> list = new ArrayList<>();

    /**
     * Filter options parsed from the latest reply. Each list is null until the first setData and
     * is then replaced whole by every reply.
     */
    private List<BybClassEntity> listBybClazz; //分类
    private List<BybBrankEntity> listBybBrank; //品牌
    private List<BybSiteEntity> listBybSite; //站点

    private PopupWindow popupWindow;

    /**
     * Next page to request. It starts at 1, every refresh resets it to 1, and setData raises it by
     * one after each non-empty page: three successful loads leave it at 4.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 5;

    /**
     * Ids of the chosen filters, sent with every request; an empty string is sent while no option
     * has been picked.
     */
    private String clazz = "";
    private String brank = "";
    private String site = "";

    /**
     * Index of the chosen option in each list, used to re-highlight it when a popup is rebuilt; it
     * indexes whatever list the latest reply produced.
     */
    private Integer clazzPosition = 0;
    private Integer brankPosition = 0;
    private Integer sitePosition = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bib);

        StatusBarUtil.setImmersiveStatusBar(BybActivity.this, true);

        // The launching intent must carry extras, because getExtras() is dereferenced directly; a
        // ClassEntity stored under "classEntity" pre-fills the keyword and starts a search.
        ClassEntity classEntity = (ClassEntity) getIntent().getExtras().get("classEntity");

        layClose = findViewById(R.id.lay_close);

        lay1 = findViewById(R.id.lay1);
        lay2 = findViewById(R.id.lay2);
        lay3 = findViewById(R.id.lay3);

        editSearch = findViewById(R.id.edit_search);

        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);

        txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText("比价搜索");

        rv = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        laySearch = findViewById(R.id.lay_search);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);

        // A span count of 1 makes the grid a plain vertical single-column list.
        GridLayoutManager mLayout = new GridLayoutManager(this , 1 , RecyclerView.VERTICAL , false);
        rv.setLayoutManager(mLayout);

        mAdapter = new BybAdapter(this , list);
        rv.setAdapter(mAdapter);

        // Load-more requests the page held in pageNo with the current keyword and filters. The
        // footer closes at once, while the progress dialog stays open until setData dismisses it.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                showProgress();
                presenter.byb(editSearch.getText().toString() , clazz , brank , site , pageNo , pageSize);
                refreshlayout.finishLoadmore();
            }
        });

        // Refresh is the entry point for every new search: resetting pageNo to 1 makes setData
        // replace the list instead of appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                showProgress();
                presenter.byb(editSearch.getText().toString() , clazz , brank , site , pageNo , pageSize);
                refreshlayout.finishRefresh();
            }
        });

        // With a pre-filled keyword, autoRefresh fires the refresh listener above, so the first
        // request goes out without a tap.
        if(classEntity != null){
            editSearch.setText(classEntity.getClassName());
            refreshLayout.autoRefresh();
        }else{
            editSearch.setText("");
        }


        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The search button and the three filter headers share onClick below; the close button has
        // its own listener.
        laySearch.setOnClickListener(this);
        lay1.setOnClickListener(this);
        lay2.setOnClickListener(this);
        lay3.setOnClickListener(this);

    }

    @Override
    public BybPresenter createPresenter() {
        return new BybPresenter();
    }

    @Override
    public BybModel createModel() {
        return new BybModel();
    }

    @Override
    public BybView createView(){
        return this;
    }

    @Override
    public void showToast(String msg) {
        new ToastViews(this , R.layout.toast_center_horizontal , msg).show();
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
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext , LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.lay_close:
                finish();
                break;

            case R.id.lay1:
                showPop1();
                break;

            case R.id.lay2:
                showPop2();
                break;

            case R.id.lay3:
                showPop3();
                break;

            case R.id.lay_search:
                // An empty keyword only shows a toast. Otherwise the search runs through
                // autoRefresh, so pageNo is reset first.
                if (TextUtils.isEmpty(editSearch.getText().toString())){
                    showToast("请输入需要查询的商品");
                    return;
                }else{
                    refreshLayout.autoRefresh();
                }
                break;

        }

    }

    /**
     * Shows the class options as a dropdown under lay1. Picking one stores its index and id,
     * relabels txt1 and starts a fresh search through autoRefresh, so the results match the new
     * filter.
     */
    public void showPop1(){

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_zh, null, false);

        // The popup is a third of the screen width: a 1080-pixel display gives 360 pixels, and
        // integer division drops any remainder.
        int width=getWindowManager().getDefaultDisplay().getWidth();
        int popupwindow_width=width/3;

        // The last argument makes the window focusable. Together with the outside-touchable flag
        // and the transparent ColorDrawable(0) background, a touch outside the popup closes it.
        popupWindow = new PopupWindow(view, popupwindow_width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        RecyclerView rv = view.findViewById(R.id.rv_zh);

        final PopClazzAdapter popAdapter = new PopClazzAdapter(listBybClazz , this);

        GridLayoutManager mLayout = new GridLayoutManager(this , 1);
        mLayout.setOrientation(RecyclerView.VERTICAL);

        rv.setLayoutManager(mLayout);
        rv.setAdapter(popAdapter);

        // Only a non-zero stored index is passed to the adapter, so index 0 is never set
        // explicitly here.
        if(clazzPosition != 0)
            popAdapter.setSelectedIndex(clazzPosition);

        popAdapter.setOnItemClickListener(new PopClazzAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The id is stored before autoRefresh, because the refresh listener reads the
                // clazz field when it builds the request.
                popAdapter.setSelectedIndex(position);
                txt1.setText(listBybClazz.get(position).getClazzName());
                clazzPosition = position;
                clazz = listBybClazz.get(position).getClazzId();
                refreshLayout.autoRefresh();
                popupWindow.dismiss();
            }
        });

        popupWindow.showAsDropDown(lay1);

    }

    /**
     * Same flow as showPop1 for brands: it anchors under lay2 and updates txt2, brankPosition and
     * brank.
     */
    public void showPop2(){

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_zh, null, false);

        int width=getWindowManager().getDefaultDisplay().getWidth();
        int popupwindow_width=width/3;

        popupWindow = new PopupWindow(view, popupwindow_width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        RecyclerView rv = view.findViewById(R.id.rv_zh);

        final PopBrankAdapter popAdapter = new PopBrankAdapter(listBybBrank , this);

        GridLayoutManager mLayout = new GridLayoutManager(this , 1);
        mLayout.setOrientation(RecyclerView.VERTICAL);

        rv.setLayoutManager(mLayout);
        rv.setAdapter(popAdapter);

        if(brankPosition != 0)
            popAdapter.setSelectedIndex(brankPosition);

        popAdapter.setOnItemClickListener(new PopBrankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                popAdapter.setSelectedIndex(position);
                txt2.setText(listBybBrank.get(position).getBrankName());
                brankPosition = position;
                brank = listBybBrank.get(position).getBrankId();
                refreshLayout.autoRefresh();
                popupWindow.dismiss();
            }
        });

        popupWindow.showAsDropDown(lay2);

    }

    /**
     * Same flow as showPop1 for sites: it anchors under lay3 and updates txt3, sitePosition and
     * site.
     */
    public void showPop3(){

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_zh, null, false);

        int width=getWindowManager().getDefaultDisplay().getWidth();
        int popupwindow_width=width/3;

        popupWindow = new PopupWindow(view, popupwindow_width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        RecyclerView rv = view.findViewById(R.id.rv_zh);

        final PopSiteAdapter popAdapter = new PopSiteAdapter(listBybSite , this);

        GridLayoutManager mLayout = new GridLayoutManager(this , 1);
        mLayout.setOrientation(RecyclerView.VERTICAL);

        rv.setLayoutManager(mLayout);
        rv.setAdapter(popAdapter);

        if(sitePosition != 0)
            popAdapter.setSelectedIndex(sitePosition);

        popAdapter.setOnItemClickListener(new PopSiteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                popAdapter.setSelectedIndex(position);
                txt3.setText(listBybSite.get(position).getSiteName());
                sitePosition = position;
                site = listBybSite.get(position).getSiteId();
                refreshLayout.autoRefresh();
                popupWindow.dismiss();
            }
        });

        popupWindow.showAsDropDown(lay3);

    }

    /**
     * Handles each byb reply. On page 1 the list is replaced, and an empty or missing result
     * clears it; later pages append. pageNo grows only after a non-empty page: if pages 1 and 2
     * both return items it reaches 3, and an empty third page leaves it at 3, so the next
     * load-more asks for page 3 again. A null reply clears the list and leaves the filter options
     * as they were.
     */
    @Override
    public void setData(BybEntity bybEntity) {

        if (bybEntity != null) {
            if (pageNo == 1) {

                if (bybEntity.getSearchResultList() != null && bybEntity.getSearchResultList().size() > 0) {
                    mAdapter.setData(bybEntity.getSearchResultList());
                    pageNo += 1;
                } else {
                    mAdapter.setData(new ArrayList<>());
                }
            } else {
                if (bybEntity.getSearchResultList() != null && bybEntity.getSearchResultList().size() > 0) {
                    mAdapter.addData(bybEntity.getSearchResultList());
                    pageNo += 1;
                }
            }

            // These locals shadow the filter-id fields of the same names; they hold the raw option
            // strings and do not change the chosen filters.
            String clazz = bybEntity.getClassList();
            String brank = bybEntity.getBrankList();
            String site = bybEntity.getSiteList();

            // All three option lists are rebuilt from every reply, whether for page 1 or a later
            // page.
            sortBrankList(brank);
            sortClazzList(clazz);
            sortSiteList(site);

        }else{
            mAdapter.setData(new ArrayList<>());
        }

        // Closes the dialog opened by showProgress in the listeners, on both the null and non-null
        // paths.
        dissMissProgress();

    }

    /**
     * Splits the string on commas, then splits each entry on a literal "|" (the pipe is escaped
     * because a bare | is regex alternation). An entry is kept only with exactly three parts and a
     * non-empty third part; the first part becomes the id, the third the name, and the middle part
     * is ignored. For "12|x|Shoes,5|Bags" only id 12 named Shoes survives.
     */
    private void sortClazzList(String clazz){
        List<BybClassEntity> lists = new ArrayList<>();
        List<String> clazzs = StringUtils.splitToList(clazz , ",");
        for(String s : clazzs){
            List<String> listStr2 = StringUtils.splitToList(s , "\\|");
            BybClassEntity classEntity = new BybClassEntity();
            if(listStr2.size() == 3){
                classEntity.setClazzId(listStr2.get(0));
                classEntity.setClazzName(listStr2.get(2));
                if(!listStr2.get(2).equals(""))
                    lists.add(classEntity);
            }
        }

        listBybClazz = lists;

    }

    /**
     * Same parsing rule as sortClazzList, producing the brand options.
     */
    private void sortBrankList(String brank){
        List<BybBrankEntity> lists = new ArrayList<>();
        List<String> brankStr = StringUtils.splitToList(brank , ",");
        for(String s : brankStr){
            List<String> listStr2 = StringUtils.splitToList(s , "\\|");
            BybBrankEntity brankEntity = new BybBrankEntity();
            if(listStr2.size() == 3){
                brankEntity.setBrankId(listStr2.get(0));
                brankEntity.setBrankName(listStr2.get(2));
                if(!listStr2.get(2).equals(""))
                    lists.add(brankEntity);
            }
        }

        listBybBrank = lists;

    }

    /**
     * Same parsing rule as sortClazzList, producing the site options.
     */
    private void sortSiteList(String site){
        List<BybSiteEntity> lists = new ArrayList<>();
        List<String> listStr = StringUtils.splitToList(site , ",");
        for(String s : listStr){
            List<String> listStr2 = StringUtils.splitToList(s , "\\|");
            BybSiteEntity siteEntity = new BybSiteEntity();
            if(listStr2.size() == 3){
                siteEntity.setSiteId(listStr2.get(0));
                siteEntity.setSiteName(listStr2.get(2));
                if(!listStr2.get(2).equals(""))

                    lists.add(siteEntity);
            }
        }

        listBybSite = lists;

    }
}
