/*
 * Binds a ChangePicDialog to views found under a source view. The btn_item1 and btn_item2 views
 * are cast to TextView and stored in the dialog's fields. All three buttons get debouncing click
 * listeners that call the dialog's handlers. unbind undoes this by clearing the dialog's two
 * fields and each button's listener and stored view.
 */
package com.talbevio.news.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class ChangePicDialog_ViewBinding implements Unbinder {
    public ChangePicDialog target;

    public View item1View;
    public View item2View;
    public View cancelView;

    public ChangePicDialog_ViewBinding(ChangePicDialog dialog, View source) {
        target = dialog;
        View view;
        // findRequiredView throws if the id is missing, and the description names the field and
        // method in that error. castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.btn_item1, "field 'item1' and method 'changeItem1'");
        dialog.item1 = Utils.castView(view, R.id.btn_item1, "field 'item1'", TextView.class);
        item1View = view;
        // The debouncing listener ignores further clicks on bound views until its reset is posted,
        // so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeItem1();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_item2, "field 'item2' and method 'changeItem2'");
        dialog.item2 = Utils.castView(view, R.id.btn_item2, "field 'item2'", TextView.class);
        item2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeItem2();
            }
        });
        // Cancel is bound only for its click and has no dialog field, so no cast is done.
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
        ChangePicDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After unbind, the dialog's item1 and item2 are null, so dialog code must not use them.
        target.item1 = null;
        target.item2 = null;

        item1View.setOnClickListener(null);
        item1View = null;
        item2View.setOnClickListener(null);
        item2View = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
