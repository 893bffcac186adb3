/*
 * Binds the seven views of the full-layout video row to VideoListAdapter.FullViewHolder and nulls
 * them on unbind. This includes vShadow, which the regular ViewHolder binding does not have.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class VideoListAdapter$FullViewHolder_ViewBinding implements Unbinder {
  public VideoListAdapter.FullViewHolder target;

  public VideoListAdapter$FullViewHolder_ViewBinding(VideoListAdapter.FullViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups throw an exception naming the quoted field if an id is missing or the view's
    // class does not match.
    target.videoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'videoPlayerStandard'", ImageView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvComments'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_status_2, "field 'tvStatus2'", TextView.class);
    target.tvStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_status_1, "field 'tvStatus1'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    // vShadow uses findRequiredView without a type check, because the field is a plain View.
    target.vShadow = Utils.findRequiredView(source, R.id.view_video_shadow, "field 'vShadow'");
  }

  @Override
  public void unbind() {
    VideoListAdapter.FullViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled first, any later unbind call throws instead of clearing again.
    this.target = null;

    target.videoPlayerStandard = null;
    target.tvComments = null;
    target.tvTitle = null;
    target.tvStatus2 = null;
    target.tvStatus1 = null;
    target.cardView = null;
    target.vShadow = null;
  }
}
