/*
 * Shows news search results for a keyword passed in the launching intent, and lets the user search
 * again, pull to refresh and page through more results. initView builds the list, the refresh
 * header, the load-more footer, the loading layout and the search listeners. initData then creates
 * the presenter, binds the results list to the adapter and requests page 1. Every search path
 * calls mPresenter.searchNews, and the presenter answers through showSearchResults or
 * showSearchError, which update the results list, the page counter and the loading, refresh and
 * load-more states. The presenter is released in onDestroy.
 */
package com.talbevio.news.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;
import com.talbevio.news.common.network.model.SearchResultItemBean;
import com.talbevio.news.view.adapter.BaseRecycleAdapter;
import com.talbevio.news.view.adapter.SearchResultAdapter;

import app.config.AppConstants;
import app.manager.WrapperFactory;
import app.util.AppUtils;
import app.util.DoubleClickGuard;
import app.util.ToastUtils;
import app.presenter.view.NewsSearchPresenter;
import app.presenter.view.NewsSearchView;
import app.focus.decoration.LineDecoration;

import ezy.ui.layout.LoadingLayout;

import in.srain.cube.views.loadmore.LoadMoreRecycleViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 搜索结果
 */
public class SearchResultActivity extends BaseActivity implements NewsSearchView {

    //界面组件
    @BindView(R.id.load_layout)
    public LoadingLayout loadLayout;
    @BindView(R.id.rv_detail)
    public RecyclerView mRecyclerView;
    @BindView(R.id.load_more_list_view_ptr_frame)
    public PtrFrameLayout refreshLayout;
    @BindView(R.id.load_more_list_view_container)
    public LoadMoreRecycleViewContainer loadMoreLayout;
    @BindView(R.id.iv_clear_search_content)
    public ImageView ivClear;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    // 列表
    public ArrayList<SearchResultItemBean> results;
    // 适配器
    public SearchResultAdapter adapter;

    /**
     * initData calls this right after WrapperFactory.createNewsSearchPresenter, so the presenter must be attached by
     * then through attachPresenter.
     */
    public NewsSearchPresenter mPresenter;

    /**
     * Set from results at the tapped position just before the detail screen opens; only its id and
     * type are read.
     */
    public SearchResultItemBean selectedItem;
    // 当前第几页
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void attachPresenter(NewsSearchPresenter presenter) {
        this.mPresenter = presenter;
    }

    @OnClick(R.id.tv_cancel)
    public void closeActivity(){
        finish();
    }

    /**
     * Clearing the text also fires afterTextChanged, which hides this clear icon again.
     */
    @OnClick(R.id.iv_clear_search_content)
    public void clearSearch(){
        etSearch.setText("");
    }

    @Override
    public void initData() {
        // 初始化Presenter 对应的依赖
        WrapperFactory.createNewsSearchPresenter(this);
        // 首先将ArrayList 传入adapter
        results = new ArrayList<>();
        // adapter is created in initRecyclerView, which initView calls, so initView must have run
        // before this line or adapter is null. Afterwards results is only cleared and appended to,
        // never reassigned.
        adapter.setData(results);
        // The keyword comes from the "keyword" extra of the launching intent and is shown in the
        // field with the cursor placed after its last character.
        String keyword = getIntent().getStringExtra("keyword");
        etSearch.setText(keyword);
        etSearch.setSelection(keyword.length());
        // The page-1 answer goes through the first-page branch of showSearchResults, which resets
        // the list and sets page to 2.
        mPresenter.searchNews(1, keyword);
    }

    @Override
    public void initView() {
        // initRecyclerView must run before initRefreshLayout, because the load-more container is
        // handed the adapter that initRecyclerView creates.
        initRecyclerView();
        initRefreshLayout();
        initLoadLayout();
        // 搜索监听
        initSearchListeners();
    }

    /**
     * 搜索监听
     */
    public final void initSearchListeners() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent event) {
                // Returning true for both the down and the up event of Enter keeps the key from
                // reaching the EditText; any other key returns false and is handled normally.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // One Enter searches once, on its key up, as on the search page.
                    if (event.getAction() != KeyEvent.ACTION_UP) return true;
                    // The soft keyboard is hidden before searching, so the results it would cover
                    // become visible.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchResultActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // 执行搜索的业务逻辑
                    String keyword = etSearch.getText().toString().trim();
                    // The text is checked after trimming, so "   " counts as empty: only the toast
                    // is shown and no request is sent.
                    if(TextUtils.isEmpty(keyword)){
                        ToastUtils.showShortToast(SearchResultActivity.this, getString(R.string.input_search_content));
                    }else {
                        // 执行搜索
                        mPresenter.searchNews(1, keyword);
                    }
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the text field does not
                // change width as the icon toggles.
                if(TextUtils.isEmpty(s.toString())){
                    ivClear.setVisibility(View.INVISIBLE);
                }else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化显示加载状态的布局
     */
    public final void initLoadLayout() {
        loadLayout.setErrorImage(R.drawable.load_layout_error);
        // The first request starts with the content view shown; the loading view appears only
        // after a retry.
        loadLayout.showContent();
        loadLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always reloads page 1 with the current trimmed text and, unlike the Enter
                // key, does not check that the text is non-empty.
                loadLayout.showLoading();
                mPresenter.searchNews(1, etSearch.getText().toString().trim());
            }
        });
    }

    /**
     * 初始化 LinearRecyclerView
     */
    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        LineDecoration lineDecoration = new LineDecoration(this, RecyclerView.VERTICAL);
        lineDecoration.setDrawable(getResources().getDrawable(R.drawable.focus_line));
        // Divider size is 11 dp on both axes, converted to pixels for this device.
        lineDecoration.setSize(AppUtils.dp2px(this, 11.0F), AppUtils.dp2px(this, 11.0F));
        mRecyclerView.addItemDecoration(lineDecoration);
        adapter = new SearchResultAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // 点击事件
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A second tap that DoubleClickGuard reports as too fast is ignored, so one tap
                // opens one detail screen.
                if (DoubleClickGuard.isFastClick()) return;
                // The position indexes results directly, because the adapter was given this same
                // list in initData.
                selectedItem = results.get(postion);
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.newsIdKey, selectedItem.getId());
                // obj_type is passed as a string, since the bundle carries both values as strings.
                bundle.putString(AppConstants.newsTypeKey, String.valueOf(selectedItem.getObj_type()));
                startActivityWithBundle(NewsDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 初始化刷新
     */
    public final void initRefreshLayout() {

        // The refresh header stays up for at least 1000 ms, so a fast response does not make it
        // flash.
        refreshLayout.setLoadingMinTime(1000);
        MaterialHeader mainHeader = new MaterialHeader(this);
        mainHeader.setPadding(0, AppUtils.dp2px(this, 10.0F), 0, AppUtils.dp2px(this, 10.0F));
        refreshLayout.setHeaderView(mainHeader);
        mainHeader.setPtrFrameLayout(refreshLayout);
        refreshLayout.addPtrUIHandler(mainHeader);
        // Horizontal drags do not start a pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            // A pull always reloads page 1; the header is closed by refreshComplete in
            // showSearchResults or showSearchError.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新最新的数据，从第一页开始
                mPresenter.searchNews(1, etSearch.getText().toString().trim());
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the list cannot scroll further up, meaning it is at
                // its top.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }
        });

        // load more container
        loadMoreLayout.setCubeRecyclerViewAdapter(adapter);
        loadMoreLayout.useDefaultFooter();

        loadMoreLayout.setLoadMoreHandler(new in.srain.cube.views.loadmore.LoadMoreHandler() {
            @Override
            public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer event) {
                // Load-more requests the stored page, which showSearchResults advances: 2 after a
                // first-page answer, then 3 after the page-2 answer.
                mPresenter.searchNews(page, etSearch.getText().toString().trim());
            }
        });

    }

    @Override
    public void onDestroy() {
        // The presenter is released after the activity's own teardown, so it delivers no further
        // results to this view.
        super.onDestroy();
        // 对应的将订阅的事件取消了
        mPresenter.release();
    }

    @Override
    public void showSearchResults(List<SearchResultItemBean> results, int page) {
        // A page-1 answer, whether from the first load, a search, a retry or a pull, replaces the
        // list instead of appending to it.
        if (page == 1) {
            refreshLayout.refreshComplete();
            this.results.clear();
            // A null or empty first page shows the empty view and leaves the load-more footer
            // untouched.
            if(results == null || results.isEmpty()){
                // 显示空界面
                loadLayout.showEmpty();
            }else {
                loadLayout.showContent();
                // loadMoreFinish receives whether this page was empty and whether it was full.
                // With a page size of 10, 10 results keep load-more enabled, while 7 results turn
                // it off.
                this.results.addAll(results);
                // 加载更多
                loadMoreLayout.loadMoreFinish(results.isEmpty(), results.size() >= AppConstants.pageSize);
            }
            // This is set to 2 even when page 1 was empty, so the next load-more asks for page 2.
            this.page = 2;
        } else {
            // The stored counter is incremented rather than taken from the page argument. For
            // example, a stored 2 becomes 3 after a load-more answer.
            this.page += 1;
            // A null later page is treated as the end of the results, so the footer reports that
            // no more data is available.
            if (results != null) {
                this.results.addAll(results);
                // 加载更多
                loadMoreLayout.loadMoreFinish(results.isEmpty(), results.size() >= AppConstants.pageSize);
            } else {
                // 没有更多数据
                loadMoreLayout.loadMoreFinish(true, false);
            }
        }
        // 刷新列表
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchError(Throwable t, String errorMsg) {
        // 第一次加载失败
        refreshLayout.refreshComplete();
        // An empty list means nothing is on screen yet, so the full error view with its retry is
        // shown. Otherwise the footer shows the error and the existing items stay visible; the
        // refresh header is closed in both cases.
        if (results.isEmpty()) {
            loadLayout.showError();
        } else {
            // The footer error uses code 0 together with the presenter's message.
            loadMoreLayout.loadMoreError(0, errorMsg);
        }
    }
}
