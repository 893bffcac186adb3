/*
 * Looks up the four views of JournalFragment in the inflated layout and stores them in its fields,
 * then clears those fields on unbind. unbind works once: it nulls target, and a second call finds
 * target null and throws.
 */
package com.talbevio.news.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallalio.wheelview.StickyWheelView;
import com.talbevio.news.R;

import ezy.ui.layout.LoadingLayout;

public class JournalFragment_ViewBinding implements Unbinder {
    public JournalFragment target;

    public JournalFragment_ViewBinding(JournalFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the id and casts the view to the given class; the quoted
        // text names the field in the error raised when the view is missing or has the wrong type.
        target.wheelView = Utils.findRequiredViewAsType(source, R
                .id.wheelview, "field 'wheelView'", StickyWheelView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R
                .id.tv_time, "field 'tvTime'", TextView.class);
        target.loadLayout = Utils.findRequiredViewAsType(source,
                R
                        .id.load_layout, "field 'loadLayout'",
                LoadingLayout.class);
        target.rcJournal = Utils.findRequiredViewAsType(source,
                R
                        .id.rc_journal, "field 'rcJournal'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        JournalFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the fields is what makes any later unbind call throw.
        this.target = null;

        target.wheelView = null;
        target.tvTime = null;
        target.loadLayout = null;
        target.rcJournal = null;
    }
}
