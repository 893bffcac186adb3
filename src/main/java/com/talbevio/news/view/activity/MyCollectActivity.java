/*
 * Shows the user's collected items as a paged list with pull-to-refresh and load-more, and lets
 * them be opened or deleted. Pages arrive in showCollectList, which replaces collectList on
 * loadType 1 and appends otherwise while keeping page as the next page to ask for. A long press
 * asks for confirmation and sends a delete, and showCollectDeleted later removes the row. Opening
 * a row starts the detail screen for a result and remembers the row in selectedItem, so
 * onActivityResult can copy back its counts or drop it once it is no longer collected.
 */
package com.talbevio.news.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.CollectItemBean;
import com.talbevio.news.common.network.model.NewsDetailNeedBean;
import com.talbevio.news.view.adapter.BaseRecycleAdapter;
import com.talbevio.news.view.adapter.MyCollectAdapter;

import app.config.AppConstants;
import app.focus.decoration.LineDecoration;
import app.manager.WrapperFactory;
import app.presenter.view.ZanPresenter;
import app.presenter.view.ZanView;
import app.util.AppUtils;
import app.util.DoubleClickGuard;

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

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements ZanView {
    @BindView(R.id.load_more_list_view_ptr_frame)
    public PtrFrameLayout refreshLayout;
    @BindView(R.id.load_more_list_view_container)
    public LoadMoreRecycleViewContainer loadMoreLayout;
    @BindView(R.id.rv_detail)
    public RecyclerView mRecyclerView;
    @BindView(R.id.load_layout)
    public LoadingLayout loadLayout;
    public MyCollectAdapter adapter;
    public ArrayList<CollectItemBean> collectList;
    public ZanPresenter presenter;

    /**
     * Next page number to request; showCollectList sets it to 2 after a first page and adds 1
     * after each appended page.
     */
    public int page = 1;
    //记录选中的item
    public CollectItemBean selectedItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void attachPresenter(ZanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        WrapperFactory.createZanPresenter(this);
        // A new list is created here. adapter is created only in initRecyclerView, which runs
        // after this method and hands it the list.
        collectList = new ArrayList<>();
        presenter.loadCollectList(page);
    }

    @Override
    public void initData() {
        initToolbar(getString(R.string.my_collection));
        initRecyclerView();
        initRefreshLayout();
        initLoadLayout();
    }

    @Override
    public void showDeleteCollectError(String msg) {
    }

    public final void initLoadLayout() {
        loadLayout.setErrorImage(R.drawable.load_layout_error);
        // The content view is shown before any data arrives.
        loadLayout.showContent();
        loadLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLayout.showLoading();
                // Retry always restarts from page 1.
                presenter.loadCollectList(1);
            }
        });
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
        adapter = new MyCollectAdapter(this);
        adapter.setData(collectList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap that DoubleClickGuard.isFastClick flags is ignored, so two quick taps open
                // one detail screen.
                if (DoubleClickGuard.isFastClick()) return;
                selectedItem = collectList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.newsIdKey, selectedItem.getObj_id());
                bundle.putString(AppConstants.newsTypeKey, String.valueOf(selectedItem.getObj_type()));
                // Request code 103 is passed, but onActivityResult looks only at the result code.
                startActivityForResultAnimated(NewsDetailActivity.class, bundle, 103);
            }
        });
        adapter.setOnItemLongClickListener(new BaseRecycleAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, final int position) {
                // Returning true marks the long press as handled.
                showDeleteDialog(position);
                return true;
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
                // Tests mRecyclerView rather than the passed content view, so a pull refreshes
                // only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.loadCollectList(1);
            }
        });
        //上拉加载更多
        loadMoreLayout.setCubeRecyclerViewAdapter(adapter);
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // Only a successful result advances page, so after a load-more failure the same
                // page is requested again.
                presenter.loadCollectList(page);
            }
        });
    }

    @Override
    public void showCollectListError(Throwable e, String error) {
        // The refresh indicator is stopped only in this branch; with rows shown, the footer
        // reports the error with code 0.
        if (collectList.isEmpty()) {
            refreshLayout.refreshComplete();
            loadLayout.showError();
        } else {
            loadMoreLayout.loadMoreError(0, error);
        }
    }

    /**
     * Confirming only sends the request. The row is removed later, in showCollectDeleted, when the
     * presenter reports back with the position and id.
     */
    public final void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否删除这个收藏?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item is read when the user confirms, not when the dialog opens, and its id
                // and type travel with the position so showCollectDeleted can compare them.
                CollectItemBean item = collectList.get(position);
                presenter.deleteCollect(position, item.getObj_id(), String.valueOf(item.getObj_type()));
            }
        });
        builder.setNegativeButton("否", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons are recolored after show, because the dialog's buttons exist only once it is
        // shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color24));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color24));
    }

    /**
     * The position is checked against the current size first: with 3 rows, position 3 yields null
     * and the call changes nothing.
     */
    @Override
    public void showCollectDeleted(int position, String id) {
        //移除已取消收藏的条目
        CollectItemBean collectItem = position < collectList.size() ? collectList.get(position) : null;
        // The row is removed only if the row at that position still has the same id, so a list
        // that shifted or shrank meanwhile keeps its rows.
        if (collectItem != null && TextUtils.equals(collectItem.getObj_id(), id)) {
            // The presenter is given the item's id and type with the new status before the row is
            // removed.
            presenter.setZanStatus(id, String.valueOf(collectItem.getObj_type()), 1, false);
            collectList.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCollectList(List<CollectItemBean> list, int loadType) {
        // loadType 1 is a first-page result; any other value appends.
        if (loadType == 1) {
            refreshLayout.refreshComplete();
            collectList.clear();
            if (list.isEmpty()) {
                loadLayout.showEmpty();
            } else {
                loadLayout.showContent();
                collectList.addAll(list);
                // Load-more is updated only when the first page has rows: a page of at least
                // AppConstants.pageSize items leaves it on, a shorter one ends it.
                loadMoreLayout.loadMoreFinish(list.isEmpty(), (list.size() >= AppConstants.pageSize));
            }
            // The next load-more request asks for page 2.
            page = 2;
        } else {
            page++;
            collectList.addAll(list);
            loadMoreLayout.loadMoreFinish(list.isEmpty(), (list.size() >= AppConstants.pageSize));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode; requestCode is not examined, so any child screen returning 102
        // reaches this branch.
        switch (resultCode) {
            case 102:
                if (data == null) return;
                // Nothing changes unless the child set isDelCollect to true and also sent a
                // newsInfo object.
                boolean isDel = data.getBooleanExtra("isDelCollect", false);
                if (isDel) {
                    NewsDetailNeedBean newInfo = (NewsDetailNeedBean) data.getSerializableExtra("newsInfo");
                    if (newInfo != null) {
                        //回退数据
                        selectedItem.setZan_num(newInfo.getZan_num());
                        selectedItem.setComment_num(newInfo.getComment_num());
                        //删除收藏
                        if (!newInfo.isCollect()) {
                            // Removed by object, not index, so the row goes even if its position
                            // has changed since it was opened.
                            collectList.remove(selectedItem);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }
}
