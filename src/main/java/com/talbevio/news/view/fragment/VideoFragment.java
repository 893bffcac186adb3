/*
 * Hosts a pager of video category tabs inside a sliding tab strip. setupViewPager first fills the
 * tabs from the list cached in preferences, and initData then asks a presenter for fresh
 * categories. showVideoCategories stores that result back in preferences and refills the same list
 * the adapter holds. Playback in the GSY player is stopped whenever the fragment is hidden or is
 * no longer visible to the user.
 */
package com.talbevio.news.view.fragment;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.talbevio.news.R;
import com.talbevio.news.common.network.model.FocusTabItemBean;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import app.news.core.base.BaseFragment;
import app.config.AppConstants;
import app.manager.WrapperFactory;
import app.util.PrefsHelper;
import app.presenter.view.VideoCategoryPresenter;
import app.presenter.view.VideoCategoryView;
import app.focus.adapter.VideoTabPagerAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment implements VideoCategoryView
{

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mViewpagerTab;
    @BindView(R.id.viewpager)
    public ViewPager mViewpager;
    public VideoTabPagerAdapter pagerAdapter;
    /**
     * Shared by reference with pagerAdapter, so it is cleared and refilled in place rather than
     * replaced; showVideoCategories relies on setupViewPager having created it.
     */
    public ArrayList<FocusTabItemBean> tabList;
    public VideoCategoryPresenter presenter;
    
    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_video;
    }
    
    @Override
    public void initData()
    {
        // The next line needs presenter to be set already, which attachPresenter does when the
        // factory hands the presenter back.
        WrapperFactory.createVideoCategoryPresenter(this);
        presenter.loadVideoCategories();
    }
    
    @Override
    public void attachPresenter(VideoCategoryPresenter presenter)
    {
        this.presenter = presenter;
    }
    
    @Override
    public void initView()
    {
        setupViewPager();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser){
            GSYVideoManager.releaseAllVideos();
        }
    }

    public final void setupViewPager()
    {
        Type type = new TypeToken<ArrayList<FocusTabItemBean>>(){}.getType();
        // Returns null when nothing is stored under the key, for example before any categories
        // were saved, which leaves the pager with no tabs until categories arrive.
        Object obj = PrefsHelper.getObjectByType(getContext(),AppConstants.videoTabKey,type);
        if (obj == null){
            tabList = new ArrayList<>();
        }else{
            tabList = (ArrayList<FocusTabItemBean>)obj;
        }
        pagerAdapter = new VideoTabPagerAdapter(getChildFragmentManager(),tabList);
        mViewpager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        mViewpager.setOffscreenPageLimit(1);
        mViewpagerTab.setViewPager(mViewpager);
    }
    
    @Override
    public void showVideoCategories(List<FocusTabItemBean> dataList)
    {
        PrefsHelper.putObject(getContext(),AppConstants.videoTabKey,dataList);
        tabList.clear();
        tabList.addAll(dataList);
        pagerAdapter.notifyDataSetChanged();
        // The tab strip is refreshed separately from the pager adapter so that the new tab titles
        // appear.
        mViewpagerTab.notifyDataSetChanged();
    }
    
    @Override
    public void showCategoryFailure(Throwable error, String msg)
    {
    
    }
    
    @Override
    public void showCategoryError(int errorCode, String msg)
    {
    
    }

}
