/*
 * Connects SearchResultActivity's layout views to its fields and routes taps on the cancel text
 * and the clear icon to closeActivity and clearSearch. The constructor looks up each view by id
 * and throws if one is missing or has the wrong type. unbind nulls the activity's fields and
 * detaches the two click listeners, and a second call to unbind throws. The two clickable views
 * are also kept in fields of this class, so unbind can still reach them after the activity's
 * fields are cleared.
 */
package com.talbevio.news.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevio.news.R;

import ezy.ui.layout.LoadingLayout;

import in.srain.cube.views.loadmore.LoadMoreRecycleViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  public SearchResultActivity target;

  public View viewTvCancel;

  public View viewIvClear;

  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The description text names both the field and the method, so a missing cancel view produces
    // an error that mentions both.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'closeActivity'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps calls closeActivity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_search_content, "field 'ivClear' and method 'clearSearch'");
    target.ivClear = Utils.castView(view, R.id.iv_clear_search_content, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    // The clear icon's taps are debounced the same way before clearSearch runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearch();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'refreshLayout'", PtrFrameLayout.class);
    target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_container, "field 'loadMoreLayout'", LoadMoreRecycleViewContainer.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRecyclerView'", RecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    if (target == null)
    {throw new IllegalStateException("Bindings already cleared.");}
    // target is cleared first, so any later call to unbind hits the check above and throws.
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.ivClear = null;
    target.refreshLayout = null;
    target.loadMoreLayout = null;
    target.mRecyclerView = null;
    target.loadLayout = null;

    // The listeners are removed so the views stop holding references to the activity.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
  }
}
