/*
 * Fills UpdateDialog's ButterKnife fields from the inflated layout and routes taps on tv_cancel
 * and iv_now_update to closeDialog and update through debouncing listeners. It keeps both
 * clickable views so that unbind can remove their listeners and clear the target's fields. The
 * required-view lookups make binding fail when an id is missing from the layout.
 */
package com.talbevio.news.view.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  public UpdateDialog target;

  public View viewTvCancel;

  public View viewIvNowUpdate;

  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    View view;
    target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'closeDialog'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_now_update, "method 'update'");
    viewIvNowUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // The first call nulls target, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateContent = null;
    target.tvCancel = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIvNowUpdate.setOnClickListener(null);
    viewIvNowUpdate = null;
  }
}
