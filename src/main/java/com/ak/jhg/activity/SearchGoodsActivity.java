/*
 * Drives the product search screen, which offers a typed query, tags from saved history, "together
 * search" tags from the presenter and a fixed grid of common categories. The query button and both
 * tag lists follow the same path. They save the term through SearchHistoryUtils, read the history
 * back into the first tag container and start GoodsListActivity with the term as the "search"
 * extra. The history section lay_zj is hidden while history is empty and shown again once a term
 * is recorded. Leaving through the close button or the back key clears the "searchParam"
 * preference.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.RecyclerViewGridAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.model.SearchGoodsModel;
import com.ak.jhg.presenter.SearchGoodsPresenter;
import com.ak.jhg.utils.ClickUtils;
import com.ak.jhg.utils.ScreenUtil;
import com.ak.jhg.utils.SearchHistoryUtils;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.view.SearchGoodsView;
import com.ak.jhg.widget.ToastViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品
 */

public class SearchGoodsActivity
        extends BaseMvpActivity<SearchGoodsModel, SearchGoodsView, SearchGoodsPresenter>
        implements SearchGoodsView {

    private EditText editSearch;
    private ImageView imgDelete;
    private RelativeLayout layClose;
    private Button btnSearch;
    private Button btnClear;

    private TagContainerLayout mTagContainerLayout;//历史搜索
    private TagContainerLayout mTagContainerLayout2;//同类搜索
    /**
     * Reassigned from SearchHistoryUtils after every save and on each resume, never edited in
     * place.
     */
    private List<String> historyTags = new ArrayList<>();//历史数据
    /**
     * Fixed labels for the category grid; nine entries in five columns give two rows, five then
     * four.
     */
    private List<String> cyflList = new ArrayList<>();//常用分类

    private RecyclerView categoryView;
    private RecyclerViewGridAdapter recyclerViewGridAdapter;

    private RelativeLayout layZj;
    private RelativeLayout layRight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        // The true flag is passed to the immersive status-bar helper along with the activity.
        StatusBarUtil.setImmersiveStatusBar(this, true);

        cyflList.add("基础护肤");
        cyflList.add("面部清洁");
        cyflList.add("面膜");
        cyflList.add("兰蔻");
        cyflList.add("雅诗兰黛");
        cyflList.add("资生堂");
        cyflList.add("眼部护理");
        cyflList.add("悦诗风聆");
        cyflList.add("美容护肤");

        editSearch = (EditText) findViewById(R.id.edit_search);
        imgDelete = (ImageView) findViewById(R.id.img_delete);
        layClose = (RelativeLayout) findViewById(R.id.lay_close);
        btnSearch = (Button) findViewById(R.id.btn_search);
        btnClear = (Button) findViewById(R.id.btn_clear);

        // Stored history is loaded before the views are looked up, so the empty check below can
        // run right away.
        historyTags = SearchHistoryUtils.getSearchHistory(SearchGoodsActivity.this);
        mTagContainerLayout = (TagContainerLayout) findViewById(R.id.tagcontainerLayout);
        mTagContainerLayout2 = (TagContainerLayout) findViewById(R.id.tagcontainerLayout2);
        categoryView = (RecyclerView) findViewById(R.id.categoryView);

        layZj = (RelativeLayout) findViewById(R.id.lay_zj);
        layRight =(RelativeLayout)findViewById(R.id.lay_right);
        // The right-hand layout starts hidden, and nothing in this class makes it visible again.
        layRight.setVisibility(View.GONE);

        // Hides the history section on a first visit or after clearing; the search paths set it
        // VISIBLE again.
        if (historyTags.size() == 0) {
            layZj.setVisibility(View.GONE);
        }

        //设置常用分类
        GridLayoutManager layoutManager = new GridLayoutManager(SearchGoodsActivity.this, 5);
        // Five spans per row, as set in the constructor above, laid out top to bottom.
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        categoryView.setLayoutManager(layoutManager);
        recyclerViewGridAdapter = new RecyclerViewGridAdapter(SearchGoodsActivity.this, cyflList);
        categoryView.setAdapter(recyclerViewGridAdapter);

        //设置历史数据
        mTagContainerLayout.setTags(historyTags);

        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared "searchParam" value before closing; the back-key handler does
                // the same for the other exit.
                SharedPreferencesUtil.putData("searchParam", "");
                SearchGoodsActivity.this.finish();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler body runs only when ClickUtils.isFastClick() returns true; otherwise
                // the click does nothing.
                if (ClickUtils.isFastClick()) {
                    // Trimmed first, so a query of only spaces counts as empty and gets the prompt
                    // toast instead.
                    String search = editSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(search)) {
                        layZj.setVisibility(View.VISIBLE);

                        SearchHistoryUtils.saveSearchHistory(SearchGoodsActivity.this, search);
                        // History is read back from storage rather than appended locally, so the
                        // tags show whatever SearchHistoryUtils actually kept.
                        historyTags = SearchHistoryUtils.getSearchHistory(SearchGoodsActivity.this);
                        mTagContainerLayout.setTags(historyTags);

                        // Closes the keyboard before leaving; the tag-click paths skip this
                        // because they involve no typing.
                        ScreenUtil.hideKeyboard(editSearch);//收起键盘
                        Intent intent = new Intent();
                        intent.setClass(SearchGoodsActivity.this, GoodsListActivity.class);
                        intent.putExtra("search", search);
                        // This screen is not finished, so back from the results returns here and
                        // onResume refreshes the history.
                        startActivity(intent);
                    } else {
                        showToast("请输入查询的内容");
                    }
                }
            }
        });

        //同类搜索
        presenter.getTogetherSearchList();

        //历史搜索点击事件
        mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Uses the same guard and save-then-reload steps as the button, but needs no empty
                // check because a tag always carries text.
                if (ClickUtils.isFastClick()) {
                    layZj.setVisibility(View.VISIBLE);
                    SearchHistoryUtils.saveSearchHistory(SearchGoodsActivity.this, text);
                    historyTags = SearchHistoryUtils.getSearchHistory(SearchGoodsActivity.this);
                    mTagContainerLayout.setTags(historyTags);
                    Intent intent = new Intent();
                    intent.setClass(SearchGoodsActivity.this, GoodsListActivity.class);
                    intent.putExtra("search", text);
                    startActivity(intent);
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });

        //同类搜索点击事件
        mTagContainerLayout2.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                if (ClickUtils.isFastClick()) {
                    layZj.setVisibility(View.VISIBLE);
                    // A picked together-search term is also written to history, so it appears in
                    // the first tag container afterward.
                    SearchHistoryUtils.saveSearchHistory(SearchGoodsActivity.this, text);
                    historyTags = SearchHistoryUtils.getSearchHistory(SearchGoodsActivity.this);
                    mTagContainerLayout.setTags(historyTags);
                    Intent intent = new Intent();
                    intent.setClass(SearchGoodsActivity.this, GoodsListActivity.class);
                    intent.putExtra("search", text);
                    startActivity(intent);
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });

        //删除历史搜索
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears storage, the visible tags and the section in that order, so the screen
                // and the saved data stay in step.
                SearchHistoryUtils.clearSearchHistory(SearchGoodsActivity.this);
                mTagContainerLayout.removeAllTags();
                layZj.setVisibility(View.GONE);

            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the input text; history and results are untouched.
                editSearch.setText("");
            }
        });
    }

    @Override
    public void showToast(String s) {
        new ToastViews(SearchGoodsActivity.this, R.layout.toast_center_horizontal, s).show();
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
    public SearchGoodsModel createModel() {
        return new SearchGoodsModel();
    }

    @Override
    public SearchGoodsView createView() {
        return this;
    }

    @Override
    public SearchGoodsPresenter createPresenter() {
        return new SearchGoodsPresenter();
    }

    @Override
    public void setTonghterSearchData(List<String> list) {
        // Receives the together-search terms requested by getTogetherSearchList at the end of
        // onCreate.
        mTagContainerLayout2.setTags(list);
    }

    @Override
    public void setSearchGoodsList(ArrayList<String> value) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Unlike the other paths, which pass one "search" string, this one passes the whole list
        // under "ss" inside a nested Bundle.
        bundle.putStringArrayList("ss", value);
        intent.putExtra("", bundle);
        intent.setClass(this, GoodsListActivity.class);
        startActivity(intent);
    }

    @Override
    public void needLogin() {
        new ToastViews(mContext, R.layout.toast_center_horizontal, ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage()).show();
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads history each time the screen returns, so terms saved during an earlier visit to
        // the results screen are shown.
        historyTags = SearchHistoryUtils.getSearchHistory(SearchGoodsActivity.this);
        mTagContainerLayout.setTags(historyTags);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the back key clears "searchParam". Every key then goes to the superclass,
                // so back still closes the screen as usual.
                SharedPreferencesUtil.putData("searchParam", "");
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
