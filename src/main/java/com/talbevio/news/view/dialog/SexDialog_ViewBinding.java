/*
 * Sets debouncing click listeners on btn_item1, btn_item2 and btn_cancel under the source view.
 * They route to SexDialog's changeBoy, changeGirl and cancelDialog, and no dialog fields are
 * filled. unbind clears the target and removes all three listeners. A second call throws
 * IllegalStateException, because the target is null by then.
 */
package com.talbevio.news.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class SexDialog_ViewBinding implements Unbinder {
    public SexDialog target;

    public View boyView;
    public View girlView;
    public View cancelView;

    /**
     * The listeners capture the final parameter rather than the field, so they keep calling the
     * dialog until unbind removes them.
     */
    public SexDialog_ViewBinding(final SexDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing, and the description names the handler method in
        // that error.
        view = Utils.findRequiredView(source, R.id.btn_item1, "method 'changeBoy'");
        boyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeBoy();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_item2, "method 'changeGirl'");
        girlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeGirl();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelDialog'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelDialog();
            }
        });
    }

    @Override
    public void unbind() {
        SexDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target makes the guard above reject any later unbind call.
        this.target = null;

        boyView.setOnClickListener(null);
        boyView = null;
        girlView.setOnClickListener(null);
        girlView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
