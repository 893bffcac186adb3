/*
 * Connects FocusListFragment to its layout: the constructor looks up the refresh frame, the
 * load-more container, the list and the loading layout by id and assigns them to the fragment.
 * unbind sets those four fields back to null. No click listeners are wired here.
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

public class FocusListFragment_ViewBinding implements Unbinder {
  public FocusListFragment target;

  public FocusListFragment_ViewBinding(FocusListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'refreshLayout'", PtrFrameLayout.class);
    target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreLayout'", LoadMoreRecycleViewContainer.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRecyclerView'", RecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    FocusListFragment target = this.target;
    // Clearing target first makes a second call to unbind throw rather than touch the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment's view fields are null, so nothing may use them until the
    // next bind.
    target.refreshLayout = null;
    target.loadMoreLayout = null;
    target.mRecyclerView = null;
    target.loadLayout = null;
  }
}
