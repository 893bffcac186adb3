/*
 * Shows a paged, pull-to-refresh list of comment items loaded by a CommentListPresenter, and opens
 * the news detail screen for a tapped item. Requests go out with a page number and come back
 * through showComments or showCommentError; a result for page 1 replaces the list while later
 * pages append to it. The callbacks change the comments list in place and then call
 * notifyDataSetChanged on the adapter, which was given that same list in initRecyclerView. A
 * LoadingLayout switches between content, empty and error states, and its retry, pull-to-refresh
 * and load-more all request pages from the same presenter.
 */
package com.talbevio.news.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.MyCommentItemBean;
import com.talbevio.news.view.adapter.MyCommentsAdapter;

import app.config.AppConstants;
import app.manager.WrapperFactory;
import app.util.AppUtils;
import app.util.DoubleClickGuard;
import app.presenter.view.CommentListPresenter;
import app.presenter.view.CommentListView;
import app.focus.decoration.LineDecoration;
import app.focus.listener.BannerClickListener;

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

public class MyCommentsActivity extends BaseActivity implements CommentListView {

    @BindView(R.id.load_more_list_view_ptr_frame)
    public PtrFrameLayout refreshLayout;

    @BindView(R.id.load_more_list_view_container)
    public LoadMoreRecycleViewContainer loadMoreLayout;

    @BindView(R.id.rv_detail)
    public RecyclerView mRecyclerView;

    @BindView(R.id.load_layout)
    public LoadingLayout loadLayout;

    /**
     * Assigned only in attachPresenter. Every page request and onDestroy use it, so it must be set
     * before the first load in initView.
     */
    public CommentListPresenter presenter;
    /**
     * Created once in initView and then only cleared or appended to, never replaced.
     */
    public ArrayList<MyCommentItemBean> comments;
    public MyCommentsAdapter adapter;
    /**
     * Next page to request on load-more. It starts at 1 and becomes 2 after any page-1 result. It
     * then grows by one after each later result: first load gives 2, and one load-more gives 3.
     */
    public int page = 1;
    /**
     * The comment last tapped. Its id and type are what the detail screen receives.
     */
    public MyCommentItemBean selectedComment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        // Only attachPresenter fills the presenter field, so the loadCommentPage call two lines
        // below depends on this factory call having led to attachPresenter.
        WrapperFactory.createCommentListPresenter(this);
        comments = new ArrayList<>();
        // Here page is still 1, so this first result goes down the replace branch of showComments.
        presenter.loadCommentPage(page);
    }

    @Override
    public void initData() {
        initToolbar(getString(R.string.my_comments));
        initRecyclerView();
        initRefreshLayout();
        initLoadLayout();
    }

//---------------------------- View Init Start ----------------------------

    private void initLoadLayout() {
        loadLayout.setErrorImage(R.drawable.load_layout_error);
        loadLayout.showContent();
        // Retry asks for page 1 again, so a successful result clears and refills the list and
        // resets page to 2.
        loadLayout.setRetryListener(v -> {
            loadLayout.showLoading();
            presenter.loadCommentPage(1);
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);

        LineDecoration decoration =
                new LineDecoration(this, LinearLayout.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.focus_line));
        // Gives the divider drawable an 11dp size in both directions, converted to pixels for this
        // screen's density.
        decoration.setSize(AppUtils.dp2px(this, 11.0F), AppUtils.dp2px(this, 11.0F));
        mRecyclerView.addItemDecoration(decoration);
        adapter = new MyCommentsAdapter(this);
        adapter.setData(comments);
        mRecyclerView.setAdapter(adapter);
        adapter.setClickListener(new BannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // Ignores a tap that follows the previous one too quickly, so one item does not
                // open the detail screen twice.
                if (DoubleClickGuard.isFastClick()) {
                    return;
                }

                // The position indexes comments, the same list handed to the adapter. The item's
                // object id and type go to NewsDetailActivity under the news id and news type
                // keys.
                selectedComment = comments.get(position);
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.newsIdKey, selectedComment.getObj_id());
                bundle.putString(AppConstants.newsTypeKey, selectedComment.getObj_type());
                startActivityWithBundle(NewsDetailActivity.class, bundle);
            }
        });
    }

    private void initRefreshLayout() {
        // to keep the loading time >= 1000
        refreshLayout.setLoadingMinTime(1000);
        MaterialHeader header = new MaterialHeader(this);
        header.setPadding(0, AppUtils.dp2px(this, 10.0F), 0,
                AppUtils.dp2px(this, 10.0F));
        refreshLayout.setHeaderView(header);
        // The header is both set as the frame's header view and added as a UI handler, so it is
        // laid out at the top and also follows pull and refresh progress.
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads from page 1. The page counter is reset when that result
                // arrives in showComments.
                presenter.loadCommentPage(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks mRecyclerView rather than the content argument, so a pull starts only
                // when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }
        });

        // The load-more container is given the same adapter so it can attach its footer to the
        // list.
        loadMoreLayout.setCubeRecyclerViewAdapter(adapter);
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // Requests the stored next page. After the first load that is 2.
                presenter.loadCommentPage(page);
            }
        });
    }

//----------------------------Custom Method Start----------------------------

    @Override
    public void attachPresenter(CommentListPresenter presenter) {
        this.presenter = presenter;
    }

//----------------------------Presenter Callback Start----------------------------

    @Override
    public void showComments(List<MyCommentItemBean> list, int myPage) {
        // A result for page 1 counts as a refresh: the spinner stops and the old items are dropped
        // before the new ones are added.
        if (myPage == 1) {
            refreshLayout.refreshComplete();
            comments.clear();
            if (list.isEmpty()) {
                loadLayout.showEmpty();
            } else {
                loadLayout.showContent();
                comments.addAll(list);
                // The second argument says more may follow when the page is full. For example,
                // with a page size of 10, ten items allow another load while seven end the list.
                loadMoreLayout.loadMoreFinish(list.isEmpty(),
                        list.size() >= AppConstants.pageSize);
            }
            // Set after every page-1 result, empty or not, so the next load-more asks for page 2.
            page = 2;
        } else {
            // The counter moves on before the items are appended. An empty later page still
            // increments it, and the footer is told that the result was empty.
            page++;
            comments.addAll(list);
            loadMoreLayout.loadMoreFinish(list.isEmpty(),
                    list.size() >= AppConstants.pageSize);
        }
        // One full redraw covers both the replace path and the append path.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCommentError(Throwable t, String msg) {
        // Ends a pull-to-refresh no matter which request failed.
        refreshLayout.refreshComplete();
        // With nothing on screen, the error state and its retry take over. Otherwise the existing
        // items stay, and the footer reports the message with code 0.
        if (comments.isEmpty()) {
            loadLayout.showError();
        } else {
            loadMoreLayout.loadMoreError(0, msg);
        }
    }

//----------------------------System Method Start----------------------------

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources once the activity's own teardown has run.
        presenter.release();
    }
}
