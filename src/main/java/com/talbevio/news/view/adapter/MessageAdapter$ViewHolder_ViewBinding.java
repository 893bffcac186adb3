/*
 * Fills the four view fields of a MessageAdapter.ViewHolder (head image, name, time and content)
 * from its row view, and unbind nulls them all so the holder no longer references those views.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
    public MessageAdapter.ViewHolder target;

    public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once, naming the field, if the layout lacks the id or holds another
        // view type.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageAdapter.ViewHolder target = this.target;
        // Target is nulled first, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvContent = null;
    }
}
