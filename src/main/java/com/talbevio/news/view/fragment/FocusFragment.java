/*
 * Hosts the tabbed focus screen: a sliding tab strip over a ViewPager of tab pages, a search entry
 * and a top background image. Tabs first come from the list cached in preferences under
 * AppConstants.focusTabKey. The presenter attached through attachPresenter then loads fresh tabs
 * and the title background, and calls back showTabs and showTitleBg. showTabs refills the same
 * tabItems list the pager adapter was built with, so setupViewPager must have run before that
 * callback arrives.
 */
package com.talbevio.news.view.fragment;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.talbevio.news.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.talbevio.news.common.network.model.FocusTabItemBean;
import com.talbevio.news.common.network.model.HomeTitleBgBean;
import com.talbevio.news.view.activity.SearchActivity;

import app.news.core.base.BaseFragment;
import app.config.AppConstants;
import app.manager.WrapperFactory;
import app.util.PrefsHelper;
import app.presenter.view.HomePresenter;
import app.presenter.view.HomeView;
import app.focus.adapter.FocusTabPagerAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FocusFragment extends BaseFragment implements HomeView {

    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mViewpagerTab;
    @BindView(R.id.viewpager)
    public ViewPager mViewpager;
    @BindView(R.id.iv_top_bg)
    public ImageView ivTopBg;

    /**
     * Assigned only in attachPresenter and released in onDestroy.
     */
    public HomePresenter presenter;
    public ArrayList<FocusTabItemBean> tabItems;
    public FocusTabPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_focus;
    }

    @Override
    public void initData() {
        // presenter is assigned only in attachPresenter, so the two calls below depend on this
        // factory call having attached one.
        WrapperFactory.createHomePresenter(this);
        presenter.loadTabs();
        presenter.loadTitleBg();
    }

    @Override
    public void initView() {
        setupViewPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    public final void setupViewPager() {
        // The TypeToken keeps the generic element type, so the stored value can be read back as a
        // list of FocusTabItemBean.
        Type type = new TypeToken<ArrayList<FocusTabItemBean>>() {
        }.getType();
        Object object = PrefsHelper.getObjectByType(getContext(),
                AppConstants.focusTabKey, type);
        // With no cached tabs the list starts empty and the pager has zero pages until showTabs
        // fills it.
        if (object == null) {
            tabItems = new ArrayList<>();
        } else {
            tabItems = (ArrayList<FocusTabItemBean>) object;
        }
        pagerAdapter = new FocusTabPagerAdapter(getChildFragmentManager(), tabItems);
        mViewpager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        mViewpager.setOffscreenPageLimit(1);
        mViewpagerTab.setViewPager(mViewpager);
    }

    @Override
    public void attachPresenter(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showHomeError(int code, String msg) {

    }

    @Override
    public void showTabs(List<FocusTabItemBean> localChannelItems) {
        // Saves the fresh tabs so the next setupViewPager starts from them; a null list keeps the tabs shown.
        if (localChannelItems != null) {
            PrefsHelper.putObject(getContext(),
                    AppConstants.focusTabKey, localChannelItems);
            tabItems.clear();
            tabItems.addAll(localChannelItems);
            // The tab strip is notified separately from the pager adapter so that its tabs also
            // follow the new list.
            pagerAdapter.notifyDataSetChanged();
            mViewpagerTab.notifyDataSetChanged();
        }
    }

    @Override
    public void showTabError(Throwable throwable, String msg) {

    }

    @OnClick(R.id.tv_search)
    public void goSearchActivity() {
        startActivity(SearchActivity.class);
    }

    @Override
    public void showTitleBg(HomeTitleBgBean homeTitleBgBean) {
        // A null bean or an empty image URL leaves the current background as it is; otherwise the
        // image cross-fades into ivTopBg.
        if (homeTitleBgBean != null) {
            if (!TextUtils.isEmpty(homeTitleBgBean.getImg())) {
                Glide.with(this).load(homeTitleBgBean.getImg())
                        .transition(DrawableTransitionOptions.withCrossFade()).into(ivTopBg);
            }
        }
    }
}
