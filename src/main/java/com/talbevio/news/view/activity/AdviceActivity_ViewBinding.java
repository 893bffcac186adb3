/*
 * Binds AdviceActivity to its layout: the constructor looks up the text field, the grid and the
 * submit button by id, stores them in the target and wires the button to submitAdvice; unbind
 * undoes this once.
 */
package com.talbevio.news.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class AdviceActivity_ViewBinding implements Unbinder {
    public AdviceActivity target;

    public View submitView;

    public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
        this.target = target;

        View view;
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_pic, "field 'mRecyclerView'", RecyclerView.class);
        // findRequiredView throws if the id is missing from the layout, so a renamed view fails at
        // bind time.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submitAdvice'");
        submitView = view;
        // Filters rapid repeated taps before calling submitAdvice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitAdvice();
            }
        });
    }

    @Override
    public void unbind() {
        AdviceActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.mRecyclerView = null;

        // Detaching the listener drops the button's reference to the activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
