/*
 * Shows the signed-in user's messages in a single-column list with pull-to-refresh, fetching pages
 * through MessagePresenter and getting them back in setData. The page counter pageNo links the
 * two: the refresh listener resets it to 1, and setData uses it to choose between replacing and
 * appending, then moves it on after a non-empty page.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.MessageAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.Message;
import com.ak.jhg.model.MessageModel;
import com.ak.jhg.presenter.MessagePresenter;
import com.ak.jhg.view.MessageView;
import com.ak.jhg.widget.ToastViews;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseMvpActivity<MessageModel, MessageView, MessagePresenter> implements MessageView {


    private RelativeLayout layClose;

    private TextView txtTitle;
    private RecyclerView recyclerView;

    private MessageAdapter messageAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Next page to request, starting at 1; an empty or null response leaves it unchanged, so the
     * next request asks for the same page again.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 20;
    private List<Message> list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        layClose = findViewById(R.id.lay_close);
        txtTitle = findViewById(R.id.txt_title);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rv);
        refreshLayout.setEnableRefresh(true);
        // Load-more is off, so only the first request below and pull-to-refresh fetch data; the
        // load-more listener registered later is not triggered by the user while this is false.
        refreshLayout.setEnableLoadmore(false);
        // A GridLayoutManager with a span count of 1 lays the items out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this,1,LinearLayoutManager.VERTICAL,false));
        messageAdapter = new MessageAdapter(list,this);
        recyclerView.setAdapter(messageAdapter);
        txtTitle.setText("消息");
        presenter.getUserMessageList(pageNo,pageSize);
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to 1 makes setData replace the list. For example, with pages 1 and 2
                // shown (pageNo 3), a refresh reloads page 1 and a non-empty result sets pageNo to
                // 2.
                pageNo = 1;
                presenter.getUserMessageList(pageNo,pageSize);
                // Ends the refresh animation after 2000 ms, whenever the response arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                presenter.getUserMessageList(pageNo,pageSize);
                refreshLayout.finishLoadmore(2000);
            }
        });

    }

    @Override
    public MessageModel createModel() {
        return new MessageModel();
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public MessageView createView() {
        return this;
    }

    @Override
    public void showToast(String str) {
        new ToastViews(this, R.layout.toast_center_horizontal, str).show();
    }

    @Override
    public void showProgress() {
        MessageActivity.this.showProgressDialog();
    }

    @Override
    public void dissMissProgress() {
        MessageActivity.this.dismissProgressDialog();
    }

    @Override
    public void needLogin() {
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void setData(List<Message> list) {
        // The Integer is unboxed here, so this compares values; the list parameter shadows the
        // field of the same name.
        if (pageNo == 1) {
            messageAdapter.setData(list);
        } else {
            messageAdapter.addData(list);
        }
        if (list != null && list.size() > 0) {
            pageNo++;
        }
    }
}
