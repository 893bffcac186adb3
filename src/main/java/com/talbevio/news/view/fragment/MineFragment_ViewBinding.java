/*
 * Connects MineFragment to its layout: it fills the avatar and name fields and attaches click
 * listeners to seven views, each forwarding to the matching fragment method. The clicked views are
 * kept in fields so that unbind can remove their listeners, and unbind, like the other bindings,
 * throws if called a second time.
 */
package com.talbevio.news.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class MineFragment_ViewBinding implements Unbinder {
    public MineFragment target;

    public View headView;
    public View collectionView;
    public View commentsView;
    public View submissionView;
    public View msgView;
    public View adviceView;
    public View systemView;

    /**
     * target is final so the anonymous listeners below can capture it.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredView fails with this text, naming both the field and the click method, if
        // the layout has no such id.
        view = Utils.findRequiredView(source, R
                .id.iv_head, "field 'ivHead' and method 'clickHead'");
        // castView checks the found view against ImageView and fails with the field name if it has
        // another type.
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'",
                ImageView.class);
        headView = view;
        // DebouncingOnClickListener drops a repeated click that arrives before the previous one
        // has been handled, so a double tap runs the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHead();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R
                .id.tv_name, "field 'tvName'", TextView.class);

        // The rows have no fields in the fragment, so only the view reference is kept, and only
        // for unbinding.
        view = Utils.findRequiredView(source, R.id.rl_collection,
                "method 'goCollectionActivity'");
        collectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goCollectionActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_comments, "method 'goCommentsActivity'");
        commentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goCommentsActivity();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_submission,
                "method 'goSubmissionActivity'");
        submissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goSubmissionActivity();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_msg, "method 'goMsgActivity'");
        msgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goMsgActivity();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_advice, "method 'goAdviceActivity'");
        adviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goAdviceActivity();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_system, "method 'goSystemActivity'");
        systemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goSystemActivity();
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fields are cleared before the listeners so the fragment keeps no reference to views that
        // are being released.
        target.ivHead = null;
        target.tvName = null;

        // Removing each listener stops the view from calling into the fragment after unbind.
        headView.setOnClickListener(null);
        headView = null;
        collectionView.setOnClickListener(null);
        collectionView = null;
        commentsView.setOnClickListener(null);
        commentsView = null;
        submissionView.setOnClickListener(null);
        submissionView = null;
        msgView.setOnClickListener(null);
        msgView = null;
        adviceView.setOnClickListener(null);
        adviceView = null;
        systemView.setOnClickListener(null);
        systemView = null;
    }
}
