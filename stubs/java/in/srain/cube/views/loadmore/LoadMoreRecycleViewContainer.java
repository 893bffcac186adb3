/* Stand-in for the cube "LoadMoreRecycleViewContainer" (not in the served cube-sdk, nor served by any
   registry): a LinearLayout whose first child (from XML) is a RecyclerView. It puts its footer view on
   the list's BaseRecyclerAdapter and calls the LoadMoreHandler when the list is scrolled to its last
   item while more pages remain, or when the footer is tapped while more remain or after an error. */
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapterlib.recycler.view.base.core.BaseRecyclerAdapter;

public class LoadMoreRecycleViewContainer extends LinearLayout implements LoadMoreContainer {

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<?> adapter;
    private View footerView;
    private TextView defaultFooter;
    private LoadMoreHandler loadMoreHandler;
    private LoadMoreUIHandler loadMoreUIHandler;
    private boolean showLoadingForFirstPage;
    private boolean autoLoadMore = true;
    private boolean firstPageDone;
    private boolean loading;
    private boolean hasMore;
    private boolean error;
    private String errorMessage;

    public LoadMoreRecycleViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) getChildAt(0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (autoLoadMore && hasMore && !loading && !error && lastItemVisible()) {
                    loadMore();
                }
            }
        });
    }

    /** The adapter of the list; the footer view is added to it as its footer. */
    public void setCubeRecyclerViewAdapter(BaseRecyclerAdapter<?> adapter) {
        if (this.adapter != null && footerView != null) this.adapter.removeFooterView(footerView);
        this.adapter = adapter;
        if (adapter != null && footerView != null) adapter.addFooterView(footerView);
    }

    /** Uses a text footer: loading / no more / error message / tap to load. */
    public void useDefaultFooter() {
        defaultFooter = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        defaultFooter.setPadding(padding, padding, padding, padding);
        defaultFooter.setGravity(Gravity.CENTER);
        setLoadMoreView(defaultFooter);
        updateFooter();
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        showLoadingForFirstPage = showLoading;
        updateFooter();
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** A RecyclerView reports no AbsListView scrolls, so this listener is never called. */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
    }

    @Override
    public void setLoadMoreView(View view) {
        if (adapter != null && footerView != null) adapter.removeFooterView(footerView);
        footerView = view;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading && (hasMore || error)) loadMore();
            }
        });
        if (adapter != null) adapter.addFooterView(view);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        loadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        firstPageDone = true;
        loading = false;
        error = false;
        this.hasMore = hasMore;
        updateFooter();
        if (loadMoreUIHandler != null) loadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
    }

    /** Ends the current load with an error; the footer shows the message and a tap retries. */
    public void loadMoreError(int errorCode, String errorMessage) {
        firstPageDone = true;
        loading = false;
        error = true;
        this.errorMessage = errorMessage;
        updateFooter();
    }

    private void loadMore() {
        loading = true;
        error = false;
        updateFooter();
        if (loadMoreUIHandler != null) loadMoreUIHandler.onLoading(this);
        if (loadMoreHandler != null) loadMoreHandler.onLoadMore(this);
    }

    private boolean lastItemVisible() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null || manager.getItemCount() == 0) return false;
        int last = -1;
        for (int i = 0; i < manager.getChildCount(); i++) {
            last = Math.max(last, manager.getPosition(manager.getChildAt(i)));
        }
        return last == manager.getItemCount() - 1;
    }

    private void updateFooter() {
        if (defaultFooter == null) return;
        String text;
        if (loading || (!firstPageDone && showLoadingForFirstPage)) {
            text = "加载中...";
        } else if (!firstPageDone) {
            text = "";
        } else if (error) {
            text = (errorMessage == null ? "加载失败" : errorMessage) + "，点击重试";
        } else if (hasMore) {
            text = "点击加载更多";
        } else {
            text = "没有更多数据了";
        }
        defaultFooter.setText(text);
    }
}
