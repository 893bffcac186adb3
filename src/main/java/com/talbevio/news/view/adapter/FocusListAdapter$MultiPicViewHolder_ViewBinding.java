/*
 * Binds a FocusListAdapter.MultiPicViewHolder to its row: the constructor finds four text views
 * and the picture RecyclerView by id under the given root view and stores them in the holder's
 * fields, and unbind sets those fields back to null.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class FocusListAdapter$MultiPicViewHolder_ViewBinding implements Unbinder {
  public FocusListAdapter.MultiPicViewHolder target;

  public FocusListAdapter$MultiPicViewHolder_ViewBinding(
      FocusListAdapter.MultiPicViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or if the view found is of another
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.rcPic = Utils.findRequiredViewAsType(source, R.id.rc_pic, "field 'rcPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FocusListAdapter.MultiPicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind call fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvTag = null;
    target.tvTime = null;
    target.tvReadCount = null;
    target.rcPic = null;
  }
}
