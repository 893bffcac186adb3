/*
 * Binds the seven views of a MyCollectAdapter.ViewHolder row, from title, tag, time and read count
 * to the picture, play icon and video duration, by looking each id up in the row view. unbind
 * releases them by nulling every field and the target.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class MyCollectAdapter$ViewHolder_ViewBinding implements Unbinder {
    public MyCollectAdapter.ViewHolder target;

    public MyCollectAdapter$ViewHolder_ViewBinding(MyCollectAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, when the id is missing from the
        // layout or the view is not of the stated class, so a layout change shows up at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCollectAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind throws here, since target is already null.
        this.target = null;

        target.tvTitle = null;
        target.tvTag = null;
        target.tvTime = null;
        target.tvReadCount = null;
        target.ivPic = null;
        target.ivPlay = null;
        target.tvVideoTime = null;
    }
}
