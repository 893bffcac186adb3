/*
 * Connects JournalDetailActivity's view fields to views looked up by id under a source view, and
 * clears them again. The constructor finds and casts each required view. unbind nulls every field
 * and may run only once; a second call throws IllegalStateException.
 */
package com.talbevio.news.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;
import com.xw.repo.BubbleSeekBar;

import ezy.ui.layout.LoadingLayout;

public class JournalDetailActivity_ViewBinding implements Unbinder {
  public JournalDetailActivity target;

  public JournalDetailActivity_ViewBinding(JournalDetailActivity target, View source) {
    this.target = target;

    // A required lookup fails at once if the id is missing or the view has another type, instead
    // of leaving a null field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.llViewPager = Utils.findRequiredViewAsType(source, R.id.ll_viewpager, "field 'llViewPager'", LinearLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", BubbleSeekBar.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_journal_detail, "field 'mRecyclerView'", RecyclerView.class);
    target.tvCurrentPosition = Utils.findRequiredViewAsType(source, R.id.tv_current_position, "field 'tvCurrentPosition'", TextView.class);
  }

  @Override
  public void unbind() {
    JournalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mViewPager = null;
    target.llViewPager = null;
    target.mSeekBar = null;
    target.loadLayout = null;
    target.mRecyclerView = null;
    target.tvCurrentPosition = null;
  }
}
