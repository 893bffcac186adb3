/*
 * Connects FocusFragment to its layout: each view field is looked up by id in the source view and
 * assigned to the fragment. A click on the search text calls goSearchActivity through a debouncing
 * listener. unbind reverses this by clearing the fields and the click listener.
 */
package com.talbevio.news.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talbevio.news.R;

public class FocusFragment_ViewBinding implements Unbinder {
  public FocusFragment target;

  public View searchView;

  public FocusFragment_ViewBinding(final FocusFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'goSearchActivity'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // The search view is kept so that unbind can detach its click listener later.
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearchActivity();
      }
    });
    target.mViewpagerTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mViewpagerTab'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    FocusFragment target = this.target;
    // target is cleared just below, so a second call to unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.mViewpagerTab = null;
    target.mViewpager = null;
    target.ivTopBg = null;

    // Removing the listener stops later clicks from reaching a fragment whose fields are already
    // null.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
