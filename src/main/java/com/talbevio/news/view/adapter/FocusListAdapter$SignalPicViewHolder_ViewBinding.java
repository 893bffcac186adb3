/*
 * Binds a FocusListAdapter.SignalPicViewHolder to its row: the constructor finds seven views by id
 * under the given root view and stores them in the holder's fields, and unbind sets each of those
 * fields back to null so the holder no longer refers to the row's views.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class FocusListAdapter$SignalPicViewHolder_ViewBinding implements Unbinder {
  public FocusListAdapter.SignalPicViewHolder target;

  public FocusListAdapter$SignalPicViewHolder_ViewBinding(
      FocusListAdapter.SignalPicViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    // ivPic, ivPlayer and tvStatus are required too, so the layout given to this holder must
    // contain all seven ids or binding throws.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivPlayer = Utils.findRequiredViewAsType(source, R.id.iv_player, "field 'ivPlayer'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    FocusListAdapter.SignalPicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared first, a second unbind fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvTag = null;
    target.tvTime = null;
    target.tvReadCount = null;
    target.ivPic = null;
    target.ivPlayer = null;
    target.tvStatus = null;
  }
}
