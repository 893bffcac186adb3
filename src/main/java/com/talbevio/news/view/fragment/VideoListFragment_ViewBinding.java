/*
 * Assigns the refresh frame, load-more container, recycler view and loading layout of a video list
 * fragment from views found by id in a given root view, each cast to its expected type. unbind
 * nulls all four and throws IllegalStateException on a second call, so callers must unbind exactly
 * once after binding.
 */
package com.talbevio.news.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

import ezy.ui.layout.LoadingLayout;

import in.srain.cube.views.loadmore.LoadMoreRecycleViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class VideoListFragment_ViewBinding implements Unbinder
{
    public VideoListFragment target;
    
    public VideoListFragment_ViewBinding(VideoListFragment target, View source)
    {
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'refreshLayout'", PtrFrameLayout.class);
        target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreLayout'", LoadMoreRecycleViewContainer.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRecyclerView'", RecyclerView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    }
    
    @Override
    public void unbind()
    {
        VideoListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail with the exception above.
        this.target = null;
        
        target.refreshLayout = null;
        target.loadMoreLayout = null;
        target.mRecyclerView = null;
        target.loadLayout = null;
    }
}
