/*
 * Binds a FocusListAdapter.VideoLiveViewHolder to its row by finding seven views by id under the
 * given root view and storing them in the holder's fields; unbind later sets each field back to
 * null and drops its own reference to the holder.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class FocusListAdapter$VideoLiveViewHolder_ViewBinding implements Unbinder {
  public FocusListAdapter.VideoLiveViewHolder target;

  public FocusListAdapter$VideoLiveViewHolder_ViewBinding(
      FocusListAdapter.VideoLiveViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // tvReadCount is bound even though the live holder hides it, because this holder uses the same
    // layout as the single-picture holder and the lookup is required.
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivPlayer = Utils.findRequiredViewAsType(source, R.id.iv_player, "field 'ivPlayer'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    FocusListAdapter.VideoLiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws at the check above.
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
