/*
 * Binds six views of the regular video row to VideoListAdapter.ViewHolder by id and nulls them on
 * unbind. The ids are those of FullViewHolder without view_video_shadow, so item_video_list needs
 * only these six.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public VideoListAdapter.ViewHolder target;

  public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each id must exist in the inflated row with the requested type. Otherwise construction
    // throws an exception naming the field.
    target.videoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'videoPlayerStandard'", ImageView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvComments'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_status_2, "field 'tvStatus2'", TextView.class);
    target.tvStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_status_1, "field 'tvStatus1'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoListAdapter.ViewHolder target = this.target;
    // After this line the binding is spent, and a further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayerStandard = null;
    target.tvComments = null;
    target.tvTitle = null;
    target.cardView = null;
    target.tvStatus2 = null;
    target.tvStatus1 = null;
  }
}
