/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. The presenter
 * delivers pages to showMessages, which replaces the rows on loadType 1 and appends them
 * otherwise, then keeps page as the number to request next; the load-more handler reads that
 * field. messageList is handed to messageAdapter once and afterwards only changed in place, each
 * change followed by notifyDataSetChanged. Failures go to showMessageError, which shows the full
 * error page or the footer error depending on whether any rows are shown. Tapping a row opens a
 * detail or web screen chosen by the message's object type.
 */
package com.talbevio.news.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.MessageItemBean;
import com.talbevio.news.view.adapter.BaseRecycleAdapter;
import com.talbevio.news.view.adapter.MessageAdapter;

import app.config.AppConstants;
import app.focus.decoration.LineDecoration;
import app.manager.WrapperFactory;
import app.presenter.view.MessagePresenter;
import app.presenter.view.MessageView;
import app.util.AppUtils;

import ezy.ui.layout.LoadingLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreRecycleViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements MessageView {
    @BindView(R.id.load_more_list_view_ptr_frame)
    public PtrFrameLayout refreshLayout;
    @BindView(R.id.load_more_list_view_container)
    public LoadMoreRecycleViewContainer loadMoreLayout;
    @BindView(R.id.rv_detail)
    public RecyclerView mRecyclerView;
    @BindView(R.id.load_layout)
    public LoadingLayout loadLayout;
    public MessageAdapter messageAdapter;
    public ArrayList<MessageItemBean> messageList;
    public MessagePresenter presenter;

    /**
     * Next page number to request. It is set to 2 after a first-page result and raised by one
     * after each appended page, so successive load-more requests ask for 2, 3, 4 in turn.
     */
    public int page = 1;

    @Override
    public void attachPresenter(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        // presenter is assigned only through attachPresenter, so it must be set before the request
        // below runs.
        WrapperFactory.createMessagePresenter(this);
        page = 1;
        presenter.loadMessagePage(page);
    }

    @Override
    public void initData() {
        initToolbar(getString(R.string.my_msg));
        initRecyclerView();
        initRefreshLayout();
        initLoadLayout();
    }

    public final void initLoadLayout() {
        //替换错误页面
        loadLayout.setErrorImage(R.drawable.load_layout_error);

        // Retry asks for page 1 again and shows the loading view until the presenter answers
        // through showMessages or showMessageError.
        loadLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLayout.showLoading();
                presenter.loadMessagePage(1);
            }
        });
    }

    @Override
    public void showMessages(List<MessageItemBean> list, int loadType) {
        // loadType 1 marks a first-page result such as a refresh or the initial load; any other
        // value is treated as a page to append.
        if (loadType == 1) {
            refreshLayout.refreshComplete();
            // The first argument tells the footer the page was empty, the second whether more may
            // follow: a page of at least AppConstants.pageSize items keeps load-more on, a shorter
            // one ends it. This runs even when the first page is empty.
            loadMoreLayout.loadMoreFinish(list.isEmpty(), (list.size() >= AppConstants.pageSize));
            // Old rows are dropped before the empty check, so an empty refresh leaves no rows
            // behind the empty view.
            messageList.clear();
            if (list.isEmpty()) {
                loadLayout.showEmpty();
            } else {
                loadLayout.showContent();
                messageList.addAll(list);
            }
            // Page 1 is now shown, so the next load-more request is for page 2.
            page = 2;
        } else {
            page++;
            messageList.addAll(list);
            loadMoreLayout.loadMoreFinish(list.isEmpty(), (list.size() >= AppConstants.pageSize));
        }
        messageAdapter.notifyDataSetChanged();
    }

    public final void initRecyclerView() {
        //LayoutManager管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //布局item中间分隔线
        LineDecoration recycleViewDivider = new LineDecoration(this, 1);
        recycleViewDivider.setDrawable(getResources().getDrawable(R.drawable.focus_line));
        recycleViewDivider.setSize(AppUtils.dp2px(this, 11), AppUtils.dp2px(this, 11));
        mRecyclerView.addItemDecoration(recycleViewDivider);
        //回调监听
        messageAdapter = new MessageAdapter();
        mRecyclerView.setAdapter(messageAdapter);
        // The list is handed to the adapter here; later code changes it in place rather than
        // assigning a new list.
        messageList = new ArrayList<>();
        messageAdapter.setData(messageList);
        messageAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MessageItemBean message = messageList.get(position);
                int obj_type = message.getObj_type();
                // Types 1 to 3 open the news detail screen with the id and the type as strings,
                // type 4 opens the web view with the message's url and title, and any other type
                // ignores the tap.
                switch (obj_type) {
                    case 1:
                    case 2:
                    case 3:
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(AppConstants.newsIdKey, message.getObj_id());
                        bundle1.putString(AppConstants.newsTypeKey, String.valueOf(message.getObj_type()));
                        startActivityWithBundle(NewsDetailActivity.class, bundle1);
                        break;
                    case 4:
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("url", message.getUrl());
                        bundle2.putString("title", message.getMessage_title());
                        startActivityWithBundle(WebViewActivity.class, bundle2);
                        break;
                }
            }
        });
    }

    public final void initRefreshLayout() {
        //下拉刷新
        //设置下拉时间
        refreshLayout.setLoadingMinTime(1000);
        MaterialHeader header = new MaterialHeader(this);
        header.setPadding(0, AppUtils.dp2px(this, 10), 0, AppUtils.dp2px(this, 10));
        refreshLayout.setHeaderView(header);
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests mRecyclerView rather than the passed content view, so a pull can start a
                // refresh only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always asks for page 1; its answer resets page in showMessages.
                presenter.loadMessagePage(1);
            }
        });
        //上拉加载更多
        loadMoreLayout.setCubeRecyclerViewAdapter(messageAdapter);
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // Uses the current page field, which only a successful result advances, so after a
                // failure the same page is requested again.
                presenter.loadMessagePage(page);
            }
        });
    }

    @Override
    public void showMessageError(Throwable e, String error) {
        // The refresh indicator is stopped on every failure, whichever request failed.
        refreshLayout.refreshComplete();
        // With no rows the whole screen shows the error view with its retry; with rows already
        // shown, only the footer reports the error, passing code 0 and the message.
        if (messageList.isEmpty()) {
            loadLayout.showError();
        } else {
            loadMoreLayout.loadMoreError(0, error);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }
}
