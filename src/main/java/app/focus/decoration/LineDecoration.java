/*
 * getItemOffsets reserves a gap the size of the drawable's intrinsic height (vertical) or width
 * (horizontal) after every row but the last, and onDraw paints the drawable into that gap for each
 * attached child. left and right only inset the drawn line and never change the reserved gap. With
 * no drawable set, nothing is reserved or drawn.
 */
package app.focus.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable between the rows of a linear list. For a vertical list the line sits
 * under each row except the last, inset by left and right from the list's padded edges; for a
 * horizontal list it sits after each item, inset by left from the top and right from the bottom.
 */
public class LineDecoration extends RecyclerView.ItemDecoration {

    public int orientation;
    public Drawable drawable;
    public int left;
    public int right;

    public LineDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setSize(int left, int right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item, judged against the state's item count, gets no gap, so no line trails the
        // list.
        if (drawable == null || isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, drawable.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The margin puts the line below the row's margin box and the translation makes it
                // follow the row while it animates; bottom 300, bottomMargin 8 and intrinsic
                // height 2 give a line from y 308 to 310.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                drawable.setBounds(parent.getPaddingLeft() + left, top,
                        parent.getWidth() - parent.getPaddingRight() - right,
                        top + drawable.getIntrinsicHeight());
            } else {
                int start = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                drawable.setBounds(start, parent.getPaddingTop() + left,
                        start + drawable.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom() - right);
            }
            drawable.draw(c);
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the view's adapter position with the index of the last item in the current
        // state.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
