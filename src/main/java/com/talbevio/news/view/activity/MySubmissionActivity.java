/*
 * Hosts a two-page ViewPager whose tab strip is driven by that same pager. The tab titles come
 * from a fixed array and the pages from TitledFragmentPagerAdapter. When the screen is destroyed,
 * the shared SubmissionFragmentCache is emptied.
 */
package com.talbevio.news.view.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;

import app.manager.SubmissionFragmentCache;
import app.focus.adapter.TitledFragmentPagerAdapter;

public class MySubmissionActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    public ViewPager mViewpager;

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mViewpagerTab;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_submission;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        initToolbar(getString(R.string.my_submission));
        initViewPager();
    }

    public final void initViewPager()  {
        String[] titles = new String[]{"图文投稿", "视频投稿"};
        // The adapter receives the title array, so the array's length, two here, sets the number
        // of tabs.
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), titles);
        mViewpager.setAdapter(adapter);
        // Must follow setAdapter, because the tab strip reads the pager's adapter to build its
        // tabs.
        mViewpagerTab.setViewPager(mViewpager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the cache held by the shared singleton once this screen is destroyed.
        SubmissionFragmentCache.getInstance().clear();
    }
}
