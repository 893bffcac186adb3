/*
 * Fills the image field of the picture adapter's row holder from the inflated row, and clears it
 * again on unbind; the lookup fails at construction if the id is absent or the view is not an
 * ImageView.
 */
package com.talbevio.news.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbevio.news.R;

public class FocusItemPicAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FocusItemPicAdapter.ViewHolder target;

    public FocusItemPicAdapter$ViewHolder_ViewBinding(FocusItemPicAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    }

    @Override
    public void unbind() {
        FocusItemPicAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the target is cleared below after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPic = null;
    }
}
