/*
 * Binds MySubmissionActivity's tab strip and pager from the root view, failing at once if either
 * id is missing or of another type, and nulls both fields on unbind.
 */
package com.talbevio.news.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talbevio.news.R;

public class MySubmissionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second unbind throws instead of running again.
   */
  public MySubmissionActivity target;

  public MySubmissionActivity_ViewBinding(MySubmissionActivity target, View source) {
    this.target = target;

    target.mViewpagerTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mViewpagerTab'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MySubmissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpagerTab = null;
    target.mViewpager = null;
  }
}
