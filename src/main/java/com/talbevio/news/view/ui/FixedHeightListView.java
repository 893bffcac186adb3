/*
 * Lets a ListView grow to the full height of its rows.
 */
package com.talbevio.news.view.ui;

import android.widget.ListView;

public class FixedHeightListView extends ListView {
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Largest size a MeasureSpec can hold, with AT_MOST, so no row is clipped.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    protected FixedHeightListView() {
        super(null);
    }
}
