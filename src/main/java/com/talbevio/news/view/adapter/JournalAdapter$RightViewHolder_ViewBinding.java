/*
 * Binds a JournalAdapter.RightViewHolder to its cover image and month text by id under the given
 * root view; unbind sets both fields back to null.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class JournalAdapter$RightViewHolder_ViewBinding implements Unbinder {
  public JournalAdapter.RightViewHolder target;

  public JournalAdapter$RightViewHolder_ViewBinding(JournalAdapter.RightViewHolder target,
      View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
  }

  @Override
  public void unbind() {
    JournalAdapter.RightViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled first, a repeated unbind throws at the check above.
    this.target = null;

    target.ivPic = null;
    target.tvMonth = null;
  }
}
