/*
 * Looks up the tv_content TextView of a JournalDetailAdapter.SmallViewHolder row and stores it in
 * tvContent; unbind nulls the field and the target.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class JournalDetailAdapter$SmallViewHolder_ViewBinding implements Unbinder {
    public JournalDetailAdapter.SmallViewHolder target;

    public JournalDetailAdapter$SmallViewHolder_ViewBinding(JournalDetailAdapter.SmallViewHolder target,
            View source) {
        this.target = target;

        // Fails with an error naming tvContent if the row layout has no tv_content view or that
        // view is not a TextView.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        JournalDetailAdapter.SmallViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
    }
}
