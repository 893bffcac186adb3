/*
 * Binds the submission fragment's views and click handlers to the fragment, then undoes that
 * binding. The constructor looks up each view by id in the given root, stores it in a fragment
 * field or in this object, and routes taps on three views to fragment methods. unbind() nulls
 * those fields and detaches the listeners, and it may succeed only once per binding.
 */
package com.talbevio.news.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class VideoSubmissionFragment_ViewBinding implements Unbinder {
    public VideoSubmissionFragment fragment;
    /**
     * Clicked views are kept here so that unbind can detach their listeners; the cancel view has
     * no fragment field and is held only here.
     */
    public View releaseView;
    public View videoPicView;
    public View cancelView;

    public VideoSubmissionFragment_ViewBinding(final VideoSubmissionFragment fragment, View view) {
        this.fragment = fragment;

        // Fails with this description if the root has no tv_release view, so a missing layout id
        // shows up at bind time rather than later.
        View view1 = Utils.findRequiredView(view, R.id.tv_release, "field 'tvRelease' and method 'clickRelease'");
        fragment.tvRelease = Utils.castView(view1, R.id.tv_release, "field 'tvRelease'", TextView.class);
        releaseView = view1;
        // The debouncing listener turns rapid repeated taps into a single clickRelease call.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.clickRelease();
            }
        });

        View view2 = Utils.findRequiredView(view, R.id.iv_video_pic, "field 'ivVideoPic' and method 'changeVideo'");
        fragment.ivVideoPic = Utils.castView(view2, R.id.iv_video_pic, "field 'ivVideoPic'", ImageView.class);
        videoPicView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.changeVideo();
            }
        });

        // These inputs take no click handlers, so they are only looked up and cast.
        fragment.etTitle = Utils.findRequiredViewAsType(view, R.id.et_title, "field 'etTitle'", EditText.class);
        fragment.etContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'etContent'", EditText.class);
        fragment.etPhone = Utils.findRequiredViewAsType(view, R.id.et_phone, "field 'etPhone'", EditText.class);

        // The cancel view is bound for its click alone, so its description names just the method.
        View view3 = Utils.findRequiredView(view, R.id.tv_cancel, "method 'clickCancel'");
        cancelView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.clickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        VideoSubmissionFragment fragment = this.fragment;
        // Nulling the fragment reference below makes a second unbind throw here instead of
        // clearing twice.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.tvRelease = null;
        fragment.ivVideoPic = null;
        fragment.etTitle = null;
        fragment.etContent = null;
        fragment.etPhone = null;

        // Clearing each listener drops the anonymous handler and its hold on the fragment.
        releaseView.setOnClickListener(null);
        releaseView = null;
        videoPicView.setOnClickListener(null);
        videoPicView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
