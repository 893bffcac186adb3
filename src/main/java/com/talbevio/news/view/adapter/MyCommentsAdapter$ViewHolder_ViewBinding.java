/*
 * Connects a MyCommentsAdapter.ViewHolder to its row view: it looks up the avatar, the title,
 * comment text and time, the reply block and the reply text and time, and stores each in the
 * matching field. unbind nulls all seven fields and the target.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class MyCommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public MyCommentsAdapter.ViewHolder target;

    public MyCommentsAdapter$ViewHolder_ViewBinding(MyCommentsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // llReply is bound as a LinearLayout, so the layout's ll_reply must be one; the holder
        // hides or shows it as a whole.
        target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
        target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
        target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCommentsAdapter.ViewHolder target = this.target;
        // Nulling target before the fields makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvTime = null;
        target.llReply = null;
        target.tvReplyContent = null;
        target.tvReplyTime = null;
    }
}
