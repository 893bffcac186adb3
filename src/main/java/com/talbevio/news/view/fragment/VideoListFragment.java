/*
 * Shows one video category as a two-column staggered grid with pull-to-refresh and load-more
 * paging. onCreate reads the category from the arguments. loadData then fetches page 1 from the
 * presenter when online, or falls back to the list cached under cacheKey, and showVideoList merges
 * each result into videoList, which the adapter shares. page holds the number of the next page to
 * request. Tapping an item opens its detail screen, and the counts returned from it are written
 * back into that item; EventBus events make the presenter reload status for the whole list.
 */
package com.talbevio.news.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.talbevio.news.R;
import com.talbevio.news.common.network.model.NewsCollectZanStatusBean;
import com.talbevio.news.common.network.model.NewsDetailNeedBean;
import com.talbevio.news.common.network.model.VideoItemBean;
import com.talbevio.news.view.activity.NewsDetailActivity;
import com.talbevio.news.view.adapter.VideoListAdapter;
import com.talbevio.news.view.ui.ShareView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import app.news.core.base.BaseFragment;
import app.news.core.event.EventMessage;
import app.config.AppConstants;
import app.manager.WrapperFactory;
import app.util.AppUtils;
import app.util.DoubleClickGuard;
import app.presenter.view.VideoListPresenter;
import app.presenter.view.VideoListView;
import app.focus.decoration.StaggeredSpacingDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import ezy.ui.layout.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.loadmore.LoadMoreRecycleViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class VideoListFragment extends BaseFragment implements VideoListView
{
    
    @BindView(R.id.load_more_list_view_ptr_frame)
    public PtrFrameLayout refreshLayout;
    @BindView(R.id.load_more_list_view_container)
    public LoadMoreRecycleViewContainer loadMoreLayout;
    @BindView(R.id.rv_detail)
    public RecyclerView mRecyclerView;
    @BindView(R.id.load_layout)
    public LoadingLayout loadLayout;
    
    public ShareView shareView;
    public VideoListAdapter adapter;
    public List<VideoItemBean> videoList;
    public VideoListPresenter presenter;
    /**
     * Starts at 1, is set to 2 after a first page arrives (online or from cache), and is
     * incremented after each further page, so load-more requests the page after the last one
     * shown.
     */
    public int page = 1;
    public int category;
    /**
     * Built in onCreate as "video_" plus the category, e.g. category 3 gives "video_3", so each
     * category caches its own list.
     */
    public String cacheKey;
    /**
     * Item whose detail screen was last opened; onActivityResult updates it in place.
     */
    public VideoItemBean selectedItem;
    
    public static VideoListFragment newInstance(int cate)
    {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        // onCreate reads the category back under this same key.
        args.putInt("mArgument", cate);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_list_fragment;
    }
    
    @Override
    public void attachPresenter(VideoListPresenter presenter)
    {
        this.presenter = presenter;
    }
    
    @Override
    public void initData()
    {
        // Registered here and unregistered in onDestroyView; the null check below keeps an
        // existing presenter when this runs again.
        EventBus.getDefault().register(this);
        if (presenter == null)
        {
            WrapperFactory.createVideoListPresenter(this);
        }
    }
    
    @Override
    public void initView()
    {
        initRecyclerView();
        initRefreshLayout();
        initLoadingLayout();
        initAdapterListener();
    }

    public final void initRecyclerView()
    {
        // Two columns, which matches the two first-visible positions, one per column, that the
        // scroll listener below reads.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        StaggeredSpacingDecoration spacingDecoration = new StaggeredSpacingDecoration(AppUtils.dp2px(getContext(),2));
        mRecyclerView.addItemDecoration(spacingDecoration);
        videoList = new ArrayList<>();
        adapter = new VideoListAdapter(getContext());
        adapter.setData(videoList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int[] positions = new int[2];
                layoutManager.findFirstVisibleItemPositions(positions);
                // When scrolling stops with the item at position 1 first in either column, the
                // decorations are recomputed so the spacing around the top items is redrawn.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (positions[0] == 1 || positions[1] == 1))
                {
                    recyclerView.invalidateItemDecorations();
                }
            }
        });
    }

    private void onItemClick(View view, int position)
    {
        openDetail(position);
    }

    public final void openDetail(int position)
    {
        // Taps that come too quickly after the previous one are ignored, so the detail screen
        // opens once.
        if (DoubleClickGuard.isFastClick()){
            return;
        }
        // Stored so onActivityResult knows which item to update; the news type value "2" and
        // request code 103 go with the launch.
        selectedItem = videoList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.newsIdKey, selectedItem.getDetailId());
        bundle.putString(AppConstants.newsTypeKey, "2");
        launchActivityForResult(NewsDetailActivity.class, bundle, 103);
    }
    
    public final void initLoadingLayout()
    {
        loadLayout.setErrorImage(R.drawable.load_layout_error);
        loadLayout.showContent();
        loadLayout.setRetryListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Retry starts over at page 1 with the loading view shown.
                loadLayout.showLoading();
                presenter.loadVideoList(1, category);
            }
        });
    }
    
    public final void initRefreshLayout()
    {
        // A refresh stays visible for at least 800 ms even if the response is faster.
        refreshLayout.setLoadingMinTime(800);
        MaterialHeader header = new MaterialHeader(getContext());
        header.setPadding(0, AppUtils.dp2px(getContext(),10),0,AppUtils.dp2px(getContext(),10));
        refreshLayout.setHeaderView(header);
        header.setPtrFrameLayout(refreshLayout);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                presenter.loadVideoList(1, category);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // Pull-to-refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView,
                        header);
            }
        });

        loadMoreLayout.setCubeRecyclerViewAdapter(adapter);
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setShowLoadingForFirstPage(true);
        // Load-more asks for the current page value, which showVideoList advances after each
        // success.
        loadMoreLayout.setLoadMoreHandler(container -> presenter.loadVideoList(page, category));
    }
    
    public final void initAdapterListener()
    {
        adapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
    }
    
    @Override
    public void showVideoList(List<VideoItemBean> dataList, int type)
    {
        // Ends the pull-to-refresh spinner for every result type, including load-more.
        refreshLayout.refreshComplete();
        // Type 1 is a first page that replaces the list, and any other type except -1 appends a
        // further page. Type -1 changes no data and only redraws; onEvent passes -1 to
        // loadVideoStatus.
        if (type == 1)
        {
            // The second argument says whether more pages may exist: a page shorter than
            // AppConstants.pageSize ends paging, while a full page leaves load-more enabled.
            loadMoreLayout.loadMoreFinish(dataList.isEmpty(), dataList.size() >= AppConstants.pageSize);
            videoList.clear();
            if (dataList.isEmpty()){
                loadLayout.showEmpty();
            }else{
                // Only a non-empty first page is cached, so an empty response never overwrites the
                // offline copy.
                presenter.saveVideosForCategory(dataList, cacheKey);
                loadLayout.showContent();
                videoList.addAll(dataList);
            }
            page = 2;
        }
        else if (type != -1)
        {
            page++;
            videoList.addAll(dataList);
            loadMoreLayout.loadMoreFinish(dataList.isEmpty(), dataList.size() >= AppConstants.pageSize);
        }
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void showVideoListFailure(Throwable error, String msg)
    {
        // With nothing shown, the full-screen error view with its retry is used; with items
        // already shown, only the load-more footer reports the error.
        if (videoList.isEmpty())
        {
            refreshLayout.refreshComplete();
            loadLayout.showError();
        }
        else
        {
            loadMoreLayout.loadMoreError(0, msg);
        }
    }
    
    @Override
    public void showVideoRequestError(int errorCode, String msg)
    {
    
    }

    // The list has no news actions; these NewsActionView results are never delivered to it.
    @Override public void showCollectResult(int kind, String newsId, int code, String msg) {}
    @Override public void showZanStatus(NewsCollectZanStatusBean statusBean) {}
    @Override public void showCollectCancelled(int kind, String newsId) {}
    @Override public void showCancelCollectError(String msg) {}
    @Override public void showLikeResult(int kind, String newsId, int code, String msg) {}
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        category = getArguments().getInt("mArgument");
        cacheKey = "video_"+ category;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 102 with data carries the counts and flags that are copied into
        // selectedItem below.
        if (resultCode == 102 && data != null){
            NewsDetailNeedBean needBean = (NewsDetailNeedBean)data.getSerializableExtra("newsInfo");
            if (needBean != null){
                selectedItem.setZan_num(needBean.getZan_num());
                selectedItem.setComment_num(needBean.getComment_num());
                selectedItem.setZan(needBean.isZan());
                selectedItem.setCollect(needBean.isCollect());
                // Redraws the whole list because the item's position is not kept.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (shareView != null)
        {
            shareView.destroyShare();
            shareView = null;
        }
        presenter.release();
        presenter = null;
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Pairs with the register call in initData; all GSY playback is stopped along with the
        // views.
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
        unbindView();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event)
    {
        // Codes 101 and 104 are handled the same way, reloading status for every item in
        // videoList.
        if (event.getCode() == 101) {
            presenter.loadVideoStatus(videoList, -1);
        } else if (event.getCode() == 104) {
            presenter.loadVideoStatus(videoList, -1);
        }
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Forwards the fragment's pause and resume to the player so playback pauses with the
        // screen.
        GSYVideoManager.onPause();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void loadData() {
        super.loadData();
        loadLayout.showLoading();
        // When offline, the list cached under cacheKey is shown instead, and an empty cache gives
        // the error view.
        if (isNetworkOk())
        {
            presenter.loadVideoList(1, category);
        }
        else
        {
            List<VideoItemBean> list = presenter.getCachedVideos(cacheKey);
            if (list.isEmpty())
            {
                loadLayout.showError();
            }
            else
            {
                // Cached items count as the first page, so the next load-more asks for page 2.
                page = 2;
                videoList.addAll(list);
                adapter.notifyDataSetChanged();
                // Paging stays enabled only if the cache holds at least a full page.
                loadMoreLayout.loadMoreFinish(videoList.isEmpty(), videoList.size() >= AppConstants.pageSize);
                loadLayout.showContent();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stops all playback when this page is no longer visible to the user.
        if (!isVisibleToUser){
            GSYVideoManager.releaseAllVideos();
        }
    }
}
