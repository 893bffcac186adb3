/*
 * Binds NewsDetailActivity's layout fields from the root view and wires three of those views to
 * methods on the activity. tv_comments calls goComment, iv_collect calls collectNews and tv_zan
 * calls zanNews, each through a debouncing listener. The three clickable views are also kept in
 * fields of this binder. That way unbind can still remove their listeners after it has nulled the
 * target's fields. Like the other binders, unbind runs once and throws if it is called again.
 */
package com.talbevio.news.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevio.news.R;

import ezy.ui.layout.LoadingLayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  public NewsDetailActivity target;

  /**
   * Kept here so unbind can still reach this view and remove its listener after target.tvComments
   * has been set to null.
   */
  public View commentsView;

  public View collectView;

  public View zanView;

  /**
   * target is final because the anonymous click listeners below call methods on it.
   */
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadingLayout.class);
    target.videoHeadView = Utils.findRequiredViewAsType(source, R.id.video_head_view, "field 'videoHeadView'", RelativeLayout.class);
    target.newsHeadView = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'newsHeadView'", RelativeLayout.class);
    target.webViewLayout = Utils.findRequiredViewAsType(source, R.id.fl_web_view, "field 'webViewLayout'", FrameLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // Looked up as a plain View first because the same view is both a field and a click target.
    // The description names both, so an error for a missing view says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_comments, "field 'tvComments' and method 'goComment'");
    target.tvComments = Utils.castView(view, R.id.tv_comments, "field 'tvComments'", TextView.class);
    commentsView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous one has been
    // processed, so a double tap does not call goComment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goComment();
      }
    });
    // Same pattern as the comments view: the field is cast from the found view, and the view
    // itself is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'collectNews'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectNews();
      }
    });
    // These two views are only assigned to fields; no click handler is attached here.
    target.ivVideoBack = Utils.findRequiredViewAsType(source, R.id.video_iv_back, "field 'ivVideoBack'", ImageView.class);
    target.ivVideoRight = Utils.findRequiredViewAsType(source, R.id.video_iv_right, "field 'ivVideoRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'zanNews'");
    target.tvZan = Utils.castView(view, R.id.tv_zan, "field 'tvZan'", TextView.class);
    zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zanNews();
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGroup = null;
    target.rlContent = null;
    target.loadLayout = null;
    target.videoHeadView = null;
    target.newsHeadView = null;
    target.webViewLayout = null;
    target.etComment = null;
    target.tvComments = null;
    target.ivCollect = null;
    target.ivVideoBack = null;
    target.ivVideoRight = null;
    target.tvZan = null;

    // Each listener is cleared before its view reference is dropped, so the views stop calling
    // into the released target.
    commentsView.setOnClickListener(null);
    commentsView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    zanView.setOnClickListener(null);
    zanView = null;
  }
}
