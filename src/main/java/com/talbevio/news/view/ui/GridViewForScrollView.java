/*
 * Lets a GridView grow tall enough to show every cell.
 */
package com.talbevio.news.view.ui;

import android.widget.GridView;

public class GridViewForScrollView extends GridView {

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unbounded AT_MOST height makes the grid report its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    protected GridViewForScrollView() {
        super(null);
    }
}
