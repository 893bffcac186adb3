/*
 * Binds a JournalDetailAdapter.BigViewHolder to its row view by looking up the tv_content TextView
 * into tvContent, and clears that field again on unbind.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class JournalDetailAdapter$BigViewHolder_ViewBinding implements Unbinder {
    public JournalDetailAdapter.BigViewHolder target;

    public JournalDetailAdapter$BigViewHolder_ViewBinding(JournalDetailAdapter.BigViewHolder target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        JournalDetailAdapter.BigViewHolder target = this.target;
        // Unbinding twice throws, because the first call nulls target, so each binding may be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
    }
}
