/*
 * Connects a submission fragment's fields to views found by id in a given root view, and routes
 * taps on the release and cancel views to the fragment's clickRelease and clickCancel. The
 * constructor must run before any of those fields are used. unbind reverses it by nulling the
 * fields and detaching both listeners, and it may be called only once.
 */
package com.talbevio.news.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class PicSubmissionFragment_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public PicSubmissionFragment target;
    
    /**
     * Kept only so unbind can remove the release listener.
     */
    public View releaseView;
    
    public View cancelView;
    
    public PicSubmissionFragment_ViewBinding(final PicSubmissionFragment target, View source)
    {
        this.target = target;
        View view;
        // findRequiredView fails with the given description if the id is absent, so a layout
        // missing either view stops binding here.
        view = Utils.findRequiredView(source, R.id.tv_release, "field 'tvRelease' and method 'clickRelease'");
        target.tvRelease = Utils.castView(view, R.id.tv_release, "field 'tvRelease'", TextView.class);
        releaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.clickRelease();
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_pic, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.clickCancel();
            }
        });
    }
    
    @Override
    public void unbind()
    {
        PicSubmissionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.tvRelease = null;
        target.etContent = null;
        target.mRecyclerView = null;
        
        releaseView.setOnClickListener(null);
        releaseView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
