/*
 * Adds spacing around items in a StaggeredGridLayoutManager list: span 0 gets it on the right,
 * every other span on the left, and each item above and below. The span index is logged on every
 * call.
 */
package app.focus.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Logger;

public class StaggeredSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing = 0;

    /**
     * @param spacing 每个item的间距
     */
    public StaggeredSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //假定列数都为2，为了填满Item的间距，四个支撑点都添加相同的偏移距离就可以保证item之间的距离相等
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        //获取第几列
        if (params.getSpanIndex() == 0) {
            //左边
            outRect.left = 0;
            outRect.right = spacing;
        } else {
            //右边
            outRect.left = spacing;
            outRect.right = 0;
        }
        Logger.error("---params.getSpanIndex()=="+params.getSpanIndex());
        // Top and bottom both get spacing, so vertically adjacent items end up 40 px apart for a
        // spacing of 20.
        outRect.top = outRect.bottom = spacing;
    }
}
