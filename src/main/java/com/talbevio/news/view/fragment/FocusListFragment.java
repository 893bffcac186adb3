/*
 * Shows one focus channel's news feed, chosen by the int argument from newInstance, as a list with
 * a swipe banner header, pull-to-refresh and load-more. Requests go to a FocusCachePresenter,
 * which answers through showFocusList or showFocusException. The first page is also saved under
 * per-channel cache keys, and loadData falls back to that cache when the network is down. The
 * field page holds the next page to request and is shared by the load-more handler and
 * showFocusList, while the banner autoplays only when the fragment is resumed and visible to the
 * user.
 */
package com.talbevio.news.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talbevio.news.R;
import com.talbevio.news.common.network.model.FocusListBannerItemBean;
import com.talbevio.news.common.network.model.FocusListBean;
import com.talbevio.news.common.network.model.FocusListItemBean;
import com.talbevio.news.common.network.model.VideoItemBean;
import com.talbevio.news.view.activity.NewsDetailActivity;
import com.talbevio.news.view.adapter.FocusListAdapter;
import com.talbevio.news.view.ui.banner.SliderBanner;

import app.news.core.base.BaseFragment;
import app.config.AppConstants;
import app.manager.WrapperFactory;
import app.util.AppUtils;
import app.util.DoubleClickGuard;
import app.util.Logger;
import app.presenter.view.FocusCachePresenter;
import app.presenter.view.FocusView;
import app.focus.adapter.FocusBannerAdapter;
import app.focus.decoration.LineDecoration;
import app.news.core.ui.widget.banner.BannerController;

import ezy.ui.layout.LoadingLayout;

import in.srain.cube.views.loadmore.LoadMoreRecycleViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

public class FocusListFragment extends BaseFragment implements FocusView {

    @BindView(R.id.load_more_list_view_ptr_frame)
    public PtrFrameLayout refreshLayout;
    @BindView(R.id.load_more_list_view_container)
    public LoadMoreRecycleViewContainer loadMoreLayout;
    @BindView(R.id.rv_detail)
    public RecyclerView mRecyclerView;
    @BindView(R.id.load_layout)
    public LoadingLayout loadLayout;

    public BannerController<FocusListBannerItemBean> bannerController;
    public FocusListAdapter adapter;
    public FocusBannerAdapter bannerAdapter;
    public SliderBanner sliderBanner;
    public TextView bannerTitle;

    public List<FocusListItemBean> items;
    public List<FocusListBannerItemBean> bannerItems;
    public FocusCachePresenter presenter;
    public FocusListBannerItemBean currentBanner;

    /**
     * The next page to request: 1 until a first page arrives, then 2, then one more for each later
     * page loaded.
     */
    public int page = 1;
    public int argument;
    /**
     * Built in onCreate from a prefix plus argument, so each channel has its own cache; for
     * example, argument 3 gives focus_news_3 and focus_banner_3.
     */
    public String newsCacheKey;
    public String bannerCacheKey;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_fragment;
    }

    @Override
    public void attachPresenter(FocusCachePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initData() {
        // A presenter is created only when absent, so running initData again for a recreated view
        // keeps the existing one.
        if (presenter == null) WrapperFactory.createFocusCachePresenter(this);
    }

    @Override
    public void initView() {
        Logger.error("initView", "---------" + argument + "------------");
        // initRecyclerView must run first, because it creates items, both adapters, sliderBanner
        // and bannerController, which the later steps use.
        initRecyclerView();
        initRefreshAndLoadMore();
        setupErrorRetry();
        bindListeners();
    }

    @Override
    public void showFocusError(int code, String msg) {

    }

    /**
     * The channel id travels in the arguments Bundle so it survives fragment recreation, and
     * onCreate reads it back.
     */
    public static FocusListFragment newInstance(int argument) {
        FocusListFragment fragment = new FocusListFragment();
        Bundle args = new Bundle();
        args.putInt("mArgument", argument);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //拿到参数
        argument = getArguments().getInt("mArgument");
        newsCacheKey = "focus_news_" + argument;
        bannerCacheKey = "focus_banner_" + argument;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released and cleared here, after onDestroyView has already dropped the
        // views.
        presenter.release();
        presenter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is released while its views are still bound, and only then are the bindings
        // dropped.
        releaseBanner();
        unbindView();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        startBanner();
    }

    @Override
    public void loadData() {
        super.loadData();
        loadLayout.showLoading();
        // Online, this requests page 1. Offline, it uses the cache, and the error view shows
        // when no news is cached.
        if (isNetworkOk()) {
            presenter.loadFocusList(1, argument);
        } else {
            List<FocusListItemBean> cacheNews = presenter.getFocusList(newsCacheKey);
            List<FocusListBannerItemBean> cacheBanner = presenter.getBannerList(bannerCacheKey);
            if (cacheNews.isEmpty()) {
                loadLayout.showError();
            } else {
                // The cache counts as page 1, so the next load-more asks for page 2.
                page = 2;
                items.addAll(cacheNews);
                adapter.notifyDataSetChanged();
                loadLayout.showContent();
                // The second flag is true only when the cache holds a full page or more; fewer
                // items mark the end of the list.
                loadMoreLayout.loadMoreFinish(items.isEmpty(), items.size() >= AppConstants.pageSize);
                setBanners(cacheBanner);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The pager can call this before initView, which is why startBanner and stopBanner
            // check bannerController for null.
            startBanner();
        } else {
            stopBanner();
        }
    }

    @Override
    public void showFocusException(Throwable e, String msg) {
        // The refresh spinner ends in both cases. With nothing shown yet the full error view
        // appears; otherwise only the load-more footer shows msg.
        refreshLayout.refreshComplete();
        if (items.isEmpty()) {
            loadLayout.showError();
        } else {
            loadMoreLayout.loadMoreError(0, msg);
        }
    }

    @Override
    public void showFocusList(FocusListBean focusList, int page) {
        refreshLayout.refreshComplete();
        // A missing news_list becomes an empty list, so the size checks below still work.
        List<FocusListItemBean> newList = focusList.getNews_list() == null ?
                new ArrayList<>() : focusList.getNews_list();
        List<VideoItemBean> videos = focusList.getVideos();//视频列表
        List<VideoItemBean> video_lives = focusList.getVideo_live();//直播新闻
        // Page 1 replaces the list and puts the live item and the videos row near the top. With
        // news [n1, n2] and both present, the live item goes to index 0 to give [L, n1, n2], then
        // videos go to index 1 to give [L, V, n1, n2]. With no news the result is [L, V], or [V]
        // alone; with news but no live item the videos row lands after n1.
        if (page == 1) {
            items.clear();
            if (video_lives != null && !video_lives.isEmpty()) {
                FocusListItemBean focusItem = new FocusListItemBean();
                focusItem.setVideo_live(video_lives.get(0));
                if (newList.isEmpty()) {
                    newList.add(focusItem);
                } else {
                    newList.add(0, focusItem);
                }
            }
            if (videos != null && !videos.isEmpty()) {
                FocusListItemBean focusItem = new FocusListItemBean();
                focusItem.setVideos(videos);
                if (newList.isEmpty()) {
                    newList.add(focusItem);
                } else {
                    newList.add(1, focusItem);
                }
            }
            if (newList == null || newList.isEmpty()) {
                loadLayout.showEmpty();
            } else {
                // Only a non-empty first page is cached, so an empty answer keeps the last good
                // cache for offline use.
                presenter.saveFocusList(newList, newsCacheKey);
                loadLayout.showContent();
                items.addAll(newList);
                loadMoreLayout.loadMoreFinish(newList.isEmpty(), newList.size() >= AppConstants.pageSize);
            }
            // This sets the field, not the parameter page, which only says which page this answer
            // belongs to.
            this.page = 2;
            List<FocusListBannerItemBean> banners = focusList.getNews_banner();
            // Banners are cached only when present, but setBanners still runs with null so that it
            // can hide the slider.
            if (banners != null) {
                presenter.saveBannerList(banners, bannerCacheKey);
            }
            setBanners(banners);
        } else {
            // Later pages append to the list and advance the counter; for example, once page 2
            // arrives, page becomes 3.
            this.page += 1;
            items.addAll(newList);
            loadMoreLayout.loadMoreFinish(newList.isEmpty(), newList.size() >= AppConstants.pageSize);
        }
        adapter.notifyDataSetChanged();
    }

    public final void startBanner() {
        if (bannerController != null) {
            // Autoplay starts only for the page shown to the user, so when a hidden pager page is
            // resumed its banner stays stopped.
            if (getUserVisibleHint()) {
                bannerController.start();
            }
        }
    }

    public final void stopBanner() {
        if (bannerController != null) {
            bannerController.stop();
        }
    }

    public final void releaseBanner() {
        if (bannerController != null) {
            bannerController.release();
        }
    }

    public final void setBanners(List<FocusListBannerItemBean> banners) {
        // Null or empty input only hides the slider, and bannerItems keeps its old content.
        if (banners == null || banners.isEmpty()) {
            sliderBanner.setVisibility(View.GONE);
        } else {
            sliderBanner.setVisibility(View.VISIBLE);
            bannerItems.clear();
            bannerItems.addAll(banners);
            bannerController.setItems(bannerItems);
            // Sets the title for the page already selected, since onPageSelected fires only on
            // later page changes.
            showTitle(sliderBanner.getViewPager().getCurrentItem());
        }
    }

    public final void setupErrorRetry() {
        loadLayout.setErrorImage(R.drawable.load_layout_error);//设置错误视图
        // A retry shows the loading view and restarts at page 1.
        loadLayout.setRetryListener(v -> {
            loadLayout.showLoading();
            presenter.loadFocusList(1, argument);
        });
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        LineDecoration divider = new LineDecoration(getContext(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.focus_line));
        divider.setSize(AppUtils.dp2px(getContext(), 16.0F),
                AppUtils.dp2px(getContext(), 16.0F));
        mRecyclerView.addItemDecoration(divider);

        // Later code changes these lists in place and then notifies the adapter, rather than
        // handing it a new list.
        this.items = new ArrayList<>();
        this.bannerItems = new ArrayList<>();

        adapter = new FocusListAdapter(getContext());
        adapter.setData(items);
        mRecyclerView.setAdapter(adapter);

        //添加HeaderView
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_banner, null);
        sliderBanner = headerView.findViewById(R.id.slider_banner);
        bannerTitle = headerView.findViewById(R.id.slider_banner_title);
        // The banner sits in a header view of the list, above the news rows.
        adapter.addHeaderView(headerView);

        int bannerWidth = AppUtils.getScreenWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                bannerWidth, (int) (bannerWidth / 2.03));
        sliderBanner.setLayoutParams(params);

        bannerAdapter = new FocusBannerAdapter(getContext());
        bannerController = new BannerController<>(sliderBanner, bannerAdapter);
    }

    public final void initRefreshAndLoadMore() {
        // A refresh stays visible for at least 1000 ms, even if the data returns sooner.
        refreshLayout.setLoadingMinTime(1000);
        //创建头部
        MaterialHeader header = new MaterialHeader(getContext());
        int padding = AppUtils.dp2px(getContext(), 10.0F);
        header.setPadding(0, padding, 0, padding);
        refreshLayout.setHeaderView(header);
        header.setPtrFrameLayout(refreshLayout);

        refreshLayout.addPtrUIHandler(header);
        // Horizontal drags do not start a pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Offline, the spinner ends at once and the current list stays as it is.
                if (isNetworkOk()) {
                    presenter.loadFocusList(1, argument);
                } else {
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }
        });

        //加载更多
        loadMoreLayout.setCubeRecyclerViewAdapter(adapter);
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(
                container -> presenter.loadFocusList(page, argument));
    }

    public final void bindListeners() {
        adapter.setOnItemClickListener(FocusListFragment.this::onItemClick);
        bannerAdapter.setClickListener(FocusListFragment.this::onBannerClick);
        sliderBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void showTitle(int position) {
        // The title comes from bannerAdapter at the given pager position, so the position must
        // fall within its items.
        bannerTitle.setText(bannerAdapter.getItem(position).getTitle());
    }

    private void onItemClick(View view, int position) {
        // Fast repeat clicks are dropped, so one tap opens one detail screen.
        if (DoubleClickGuard.isFastClick()) return;
        FocusListItemBean item = items.get(position);
        int itemType = adapter.getViewType(position);
        // Type 2 rows open nothing. Type 3 is the live item and opens its detail with type "2";
        // every other row opens as news with type "1".
        if (itemType == 2) {
            return;
        } else if (itemType == 3) {
            VideoItemBean video = item.getVideo_live();
            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.newsIdKey, video.getDetailId());
            bundle.putString(AppConstants.newsTypeKey, "2");
            startActivityWithBundle(NewsDetailActivity.class, bundle);
        } else { //新闻
            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.newsIdKey, item.getDetailId());
            bundle.putString(AppConstants.newsTypeKey, "1");
            startActivityWithBundle(NewsDetailActivity.class, bundle);
        }
    }

    private void onBannerClick(int position) {
        if (DoubleClickGuard.isFastClick()) return;
        // position indexes bannerItems, the list last passed to bannerController in setBanners.
        currentBanner = bannerItems.get(position);

        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.newsIdKey, currentBanner.getDetailId());
        bundle.putString(AppConstants.newsTypeKey, "1");
        startActivityWithBundle(NewsDetailActivity.class, bundle);
    }
}
