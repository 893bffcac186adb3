/*
 * Binds a SearchHistoryAdapter.ViewHolder row: it stores the tv_content text view and the
 * iv_delete image, and makes a tap on the delete image call deleteItem on the holder. unbind nulls
 * the fields and removes that click listener.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class SearchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SearchHistoryAdapter.ViewHolder target;

    /**
     * Kept so unbind can remove the click listener from the delete view after the holder's own
     * field is cleared.
     */
    public View ivDeleteView;

    public SearchHistoryAdapter$ViewHolder_ViewBinding(final SearchHistoryAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deleteItem'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = view;
        // The debouncing listener filters rapid repeat clicks, so a quick double tap calls
        // deleteItem only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteItem();
            }
        });
    }

    @Override
    public void unbind() {
        SearchHistoryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.ivDelete = null;

        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
    }
}
