/*
 * Looks up the video holder's cover image view and count text view in the inflated row by id. The
 * lookup fails if either view is missing or has the wrong type. Both fields are nulled on unbind.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class FocusItemVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FocusItemVideoAdapter.ViewHolder target;

    public FocusItemVideoAdapter$ViewHolder_ViewBinding(FocusItemVideoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    }

    @Override
    public void unbind() {
        FocusItemVideoAdapter.ViewHolder target = this.target;
        // Unbinding works only once: the target is cleared below, so a second call throws instead
        // of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPic = null;
        target.tvCommentCount = null;
    }
}
