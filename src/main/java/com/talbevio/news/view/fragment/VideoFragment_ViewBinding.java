/*
 * Looks up the tab strip and pager of a video fragment by id in a given root view and assigns them
 * to its fields; unbind clears both fields and throws IllegalStateException if called a second
 * time.
 */
package com.talbevio.news.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talbevio.news.R;

public class VideoFragment_ViewBinding implements Unbinder
{
    public VideoFragment target;
    
    public VideoFragment_ViewBinding(VideoFragment target, View source)
    {
        this.target = target;
        // Throws if the id is missing or if the view is not a SlidingTabLayout.
        target.mViewpagerTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mViewpagerTab'", SlidingTabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    }
    
    @Override
    public void unbind()
    {
        VideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mViewpagerTab = null;
        target.mViewpager = null;
    }
}
