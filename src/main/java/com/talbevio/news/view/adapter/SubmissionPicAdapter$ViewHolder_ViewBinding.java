/*
 * Binds the single iv_pic image view to SubmissionPicAdapter.ViewHolder.ivPic and clears it on
 * unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class SubmissionPicAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SubmissionPicAdapter.ViewHolder target;

  public SubmissionPicAdapter$ViewHolder_ViewBinding(SubmissionPicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if iv_pic is absent from the row or is not an ImageView.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubmissionPicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
  }
}
