/*
 * Binds the tv_content TextView of a SearchGuessAdapter.ViewHolder row to its tvContent field and,
 * on unbind, clears that field and the target.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class SearchGuessAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SearchGuessAdapter.ViewHolder target;

    public SearchGuessAdapter$ViewHolder_ViewBinding(SearchGuessAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchGuessAdapter.ViewHolder target = this.target;
        // Because target is nulled by the first unbind, calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
    }
}
