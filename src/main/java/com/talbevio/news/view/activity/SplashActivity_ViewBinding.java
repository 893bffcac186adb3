/*
 * Connects SplashActivity's background image and skip label to its fields and routes their taps to
 * goAd and skipAd. The constructor throws if either view is missing or has the wrong type. unbind
 * nulls both fields and detaches the listeners, and it throws if called a second time.
 */
package com.talbevio.news.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public View viewIvBg;

  public View viewTvSkip;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'goAd'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    viewIvBg = view;
    // Taps are debounced, so a quick double tap on the image calls goAd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'skipAd'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    viewTvSkip = view;
    // The skip label is debounced the same way before skipAd runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipAd();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null)
    {throw new IllegalStateException("Bindings already cleared.");}
    // target is cleared before the fields, so a second call to unbind fails at the check above.
    this.target = null;

    target.ivBg = null;
    target.tvSkip = null;

    // The listeners are removed so the views stop holding references to the activity.
    viewIvBg.setOnClickListener(null);
    viewIvBg = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }
}
