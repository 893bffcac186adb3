/*
 * Binds a FocusListAdapter.VideosViewHolder to its one RecyclerView, and unbind clears that field
 * again.
 */
package com.talbevio.news.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class FocusListAdapter$VideosViewHolder_ViewBinding implements Unbinder {
  public FocusListAdapter.VideosViewHolder target;

  public FocusListAdapter$VideosViewHolder_ViewBinding(
      FocusListAdapter.VideosViewHolder target, View source) {
    this.target = target;

    // The field named rcPic is filled from the view with id rv_focus_video, so the layout needs
    // that id, not rc_pic.
    target.rcPic = Utils.findRequiredViewAsType(source, R.id.rv_focus_video, "field 'rcPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FocusListAdapter.VideosViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcPic = null;
  }
}
