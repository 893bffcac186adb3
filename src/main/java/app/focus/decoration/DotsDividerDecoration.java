/*
 * Draws a timeline behind a RecyclerView: a straight line through the middle of the list, one
 * marker per attached child, and in horizontal mode an end marker followed by endText.
 * getItemOffsets insets consecutive positions on alternate sides, staggers the first two items
 * with edgeMargin, and in horizontal mode reserves trailing room for the text. onDraw copies the
 * public fields into the three paints on every pass, then draws the line before the dots so
 * markers paint over it. Builder fills the fields through the static setters, passing most
 * dimensions through AppUtils.dp2px first; fields set directly, such as textSize, are stored as
 * given.
 */
package app.focus.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talbevio.news.MyApp;
import com.talbevio.news.R;

import app.util.AppUtils;

public class DotsDividerDecoration extends RecyclerView.ItemDecoration {

  /**
   * Only this value selects vertical layout; any other orientation value takes the horizontal
   * branches everywhere.
   */
  public static final int ORIENTATION_VERTICAL = 1;

  /**
   * When drawableMode equals this, markers are dotDrawable bounds; any other value, including the
   * default 0, draws circles with dotPaint.
   */
  public static final int USE_DRAWABLE = 1;

  /**
   * Assigned in onDraw in drawable mode; the dot methods read it without loading it themselves, so
   * they rely on that assignment.
   */
  public Drawable dotDrawable;
  public int drawableMode = 0;
  public int orientation = ORIENTATION_VERTICAL;
  public int edgeMargin = 40; //边距
  public int spacing = 20;  //item间距
  public int sideMargin = 20;  //左右边距
  public int innerMargin = 20;  //左右间距
  public int lineWidth = 4;
  public int lineColor = 0xffffffff;
  public int dotImageRes = R.drawable.dot;
  /**
   * Distance from a child's leading edge to its marker.
   */
  public int dotOffset = 20;
  /**
   * Also used as the marker width when placing the end text in circle mode.
   */
  public int dotRadius = 5; //点半径
  public int dotColor = 0xffffffff;
  public String endText = "END";
  public int textColor = 0xffffffff;
  public int textSize = 18;
  public int textPadding = 10;
  /**
   * How far the line runs past the last children, and the gap before the end marker and text.
   */
  public int lineOffset = 30;
  public boolean zigzag = false;
  public int zigzagOffset = 30;

  public Context context;

  public Paint textPaint;
  public Paint linePaint;
  public Paint dotPaint;

  /**
   * Filled by getTextBounds in drawHorizontalDots and read by getItemOffsets, so until the first
   * horizontal draw it holds the zero rect from construction and adds no text width.
   */
  public Rect textBounds;

  public DotsDividerDecoration(Context context) {
    this.context = context;
    textPaint = new Paint();
    textBounds = new Rect();
    linePaint = new Paint();
    dotPaint = new Paint();
    dotPaint.setAntiAlias(true);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Used only by the horizontal check for the last two items.
    int itemcout = parent.getAdapter().getItemCount();
    int p = parent.getChildAdapterPosition(view);
    getSpanCount(parent);
    if (orientation == ORIENTATION_VERTICAL) {
      // Even positions are inset on the right by innerMargin and odd ones on the left by
      // sideMargin, so consecutive items sit on alternate sides.
      if (p % 2 == 0) {
        outRect.right = innerMargin;
        outRect.left = 0;
      } else {
        outRect.left = sideMargin;
        outRect.right = 0;
      }
      outRect.bottom = spacing;
      // Position 0 gets edgeMargin on top and position 1 twice that, so with the default 40 the
      // second item starts 40 px lower than the first.
      if (parent.getChildAdapterPosition(view) == 0) {
        outRect.top = edgeMargin;
      } else if (parent.getChildAdapterPosition(view) == 1) {
        outRect.top = edgeMargin * 2;
      }
    } else {
      // Every horizontal item gets the same top, bottom and right insets; only the left inset and
      // the last two items differ.
      outRect.top = sideMargin;
      outRect.bottom = innerMargin;
      outRect.right = spacing;

      if (parent.getChildAdapterPosition(view) == 0) {
        outRect.left = edgeMargin;
      } else if (parent.getChildAdapterPosition(view) == 1) {
        outRect.left = edgeMargin * 2;
      } else if (parent.getAdapter() != null) {
        //为最后两项预留END文字的空间
        if (p == itemcout - 1 || p == itemcout - 2) {
          // width() is right minus left at this point, so with left 0, spacing 20, lineOffset 30,
          // textPadding 10, textSize 18, a text width of 0 and dotRadius 5 the right inset becomes
          // 20+20+30+10+18+0+5 = 103. Positions 0 and 1 never reach this branch.
          outRect.right = outRect.width() + spacing + lineOffset + textPadding + textSize + textBounds.width() + dotRadius;
        }
      }
    }
  }

  /**
   * Returns -1 for any layout manager that is neither a GridLayoutManager nor a
   * StaggeredGridLayoutManager, such as a LinearLayoutManager.
   */
  public final int getSpanCount(RecyclerView parent) {
    int spanCount = -1;
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    }
    return spanCount;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    // Re-fetched from dotImageRes on each pass, so a changed resource id shows on the next draw.
    if (drawableMode == USE_DRAWABLE) {
      dotDrawable = ContextCompat.getDrawable(context, dotImageRes);
    }

    // Paints are refreshed from the fields on every pass, so field changes made after build take
    // effect on the next draw.
    textPaint.setColor(textColor);
    textPaint.setTextSize(textSize);
    linePaint.setColor(lineColor);
    linePaint.setStrokeWidth(lineWidth);
    dotPaint.setColor(dotColor);
    if (orientation == ORIENTATION_VERTICAL) {
      drawVerticalLine(c, parent);
      drawVerticalDots(c, parent);
    } else {
      drawHorizontalLine(c, parent);
      drawHorizontalDots(c, parent);
    }
  }

  /**
   * The line runs along the vertical centre from the left padding to lineOffset past whichever of
   * the last two children reaches further right; for rights 500 and 540 with lineOffset 30 it ends
   * at 570. Nothing is drawn when no children are attached.
   */
  public void drawHorizontalLine(Canvas c, RecyclerView parent) {
    if (parent.getChildCount() == 0) {
      return;
    }
    int left = parent.getPaddingLeft();
    int right = 0;
    int top = parent.getMeasuredHeight();

    View lastChild = parent.getChildAt(parent.getChildCount() - 1);

    if (parent.getChildCount() > 1) {
      View lastChild2 = parent.getChildAt(parent.getChildCount() - 2);
      if (lastChild2.getRight() > lastChild.getRight()) {
        right = lastChild2.getRight() + lineOffset;
      } else {
        right = lastChild.getRight() + lineOffset;
      }
    } else {
      right = lastChild.getRight() + lineOffset;
    }

    c.drawLine(left, top / 2, right, top / 2, linePaint);
  }

  /**
   * Mirrors drawHorizontalLine on the horizontal centre, ending lineOffset below the lower bottom
   * of the last two children.
   */
  public void drawVerticalLine(Canvas c, RecyclerView parent) {
    if (parent.getChildCount() == 0) {
      return;
    }
    int top = parent.getPaddingTop();
    int right = parent.getMeasuredWidth();

    View lastChild = parent.getChildAt(parent.getChildCount() - 1);
    View lastChild2 = null;
    int bottom = 0;

    if (parent.getChildCount() > 1) {
      lastChild2 = parent.getChildAt(parent.getChildCount() - 2);
      if (lastChild2.getBottom() > lastChild.getBottom()) {
        bottom = lastChild2.getBottom() + lineOffset;
      } else {
        bottom = lastChild.getBottom() + lineOffset;
      }
    } else {
      bottom = lastChild.getBottom() + lineOffset;
    }

    c.drawLine((right / 2), top, (right / 2),
            bottom, linePaint);
  }


  /**
   * Each marker sits on the vertical centre at the child's left plus dotOffset; in zigzag circle
   * mode it moves to the child's horizontal centre plus dotOffset.
   */
  public void drawHorizontalDots(Canvas c, RecyclerView parent) {
    int height = parent.getMeasuredHeight();

    int childCount = parent.getChildCount();

    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);

      int left = child.getLeft() + dotOffset;
      int dotY;

      if (drawableMode == USE_DRAWABLE) {
        int right = left + dotDrawable.getIntrinsicWidth();
        // Intrinsic width sets both dimensions, so the bounds are square. dotY here is the top of
        // those bounds and is reused for the end marker.
        dotY = height / 2 - dotDrawable.getIntrinsicWidth() / 2;
        int bottom = height / 2 + dotDrawable.getIntrinsicWidth() / 2;
        dotDrawable.setBounds(left, dotY, right, bottom);
        dotDrawable.draw(c);
      } else {
        dotY = height / 2;

        if (!zigzag) {
          c.drawCircle(left, dotY, dotRadius, dotPaint);
        } else {
          c.drawCircle((child.getLeft() + child.getRight()) / 2 + dotOffset, dotY, dotRadius, dotPaint);
        }
      }

      //最后一个添加END字样
      if (i == childCount - 1) {
        int startX;
        int markerRight;

        // With a single child it is compared with itself, so both branches give the same result.
        View lastChild2 = i > 0 ? parent.getChildAt(i - 1) : child;

        // Picks whichever of the last two children reaches further right; on a tie the previous
        // child is used, which gives the same coordinates.
        if (lastChild2.getRight() < child.getRight()) {
          startX = child.getRight() + lineOffset;
          // The text is placed from markerRight, not startX: for a right edge of 500 with
          // dotRadius 5, lineOffset 30, textPadding 10 and textSize 18 it starts at x 505+30+10+18
          // = 563.
          markerRight = child.getRight() + (drawableMode == USE_DRAWABLE ? dotDrawable.getIntrinsicWidth() : dotRadius);
        } else {
          startX = lastChild2.getRight() + lineOffset;
          markerRight = lastChild2.getRight() + (drawableMode == USE_DRAWABLE ? dotDrawable.getIntrinsicWidth() : dotRadius);
        }

        if (drawableMode == USE_DRAWABLE) {
          // Uses the same top and bottom as the item markers so the end marker lines up with them.
          dotDrawable.setBounds(startX, dotY, startX + dotDrawable.getIntrinsicWidth(), height / 2 + dotDrawable.getIntrinsicWidth() / 2);
          dotDrawable.draw(c);
        } else {
          c.drawCircle(startX, dotY, dotRadius, dotPaint);
        }

        //画“END”文字
        textPaint.getTextBounds(endText, 0, endText.length(), textBounds);  //测量text的区块
        // Measuring still matches the drawn size because onDraw already set textSize on textPaint
        // before this call.
        textPaint.setTextSize(textSize);

        //文字垂直居中
        c.drawText(endText, markerRight + lineOffset + textPadding + textSize,
                height / 2 + textBounds.height() / 2, textPaint);
      }
    }
  }

  /**
   * The marker is centred horizontally on the line and keyed off child top plus dotOffset; in
   * drawable mode it takes the drawable's intrinsic size with its top at that point.
   */
  public void drawVerticalDots(Canvas c, RecyclerView parent) {
    int width = parent.getMeasuredWidth();

    int childCount = parent.getChildCount();

    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);

      int startY = child.getTop() + dotOffset;

      if (drawableMode == USE_DRAWABLE) {
        int endY = startY + dotDrawable.getIntrinsicHeight();
        int left = width / 2 - dotDrawable.getIntrinsicWidth() / 2;
        int right = width / 2 + dotDrawable.getIntrinsicWidth() / 2;
        dotDrawable.setBounds(left, startY, right, endY);
        dotDrawable.draw(c);
      } else {
        int centerX = width / 2;
        // Without zigzag, dots at even adapter positions sit zigzagOffset above startY and odd
        // ones zigzagOffset below, as getItemOffsets places their items by position.
        if (!zigzag) {
          if (parent.getChildAdapterPosition(child) % 2 == 0) {
            c.drawCircle(centerX, startY - zigzagOffset, dotRadius, dotPaint);
          } else {
            c.drawCircle(centerX, startY + zigzagOffset, dotRadius, dotPaint);
          }
        } else {
          // Draws a ring: a color14 circle 3px wider, then a dotColor circle over it. For a child
          // spanning 100 to 300 with dotOffset 20 and zigzagOffset 30, an even position is centred
          // at y 150.
          if (parent.getChildAdapterPosition(child) % 2 == 0) {
            // The colour is read from the application's resources for every zigzag dot; dotPaint
            // is restored to dotColor afterwards so later circles keep the configured colour.
            dotPaint.setColor(MyApp.getInstance().getResources().getColor(R.color.color14));
            c.drawCircle(centerX, ((child.getTop() + child.getBottom()) / 2) - dotOffset - zigzagOffset, dotRadius + 3, dotPaint);
            dotPaint.setColor(dotColor);
            c.drawCircle(centerX, ((child.getTop() + child.getBottom()) / 2) - dotOffset - zigzagOffset, dotRadius, dotPaint);

          } else {

            dotPaint.setColor(MyApp.getInstance().getResources().getColor(R.color.color14));
            // For a child spanning 100 to 300 with dotOffset 20 and zigzagOffset 30, an odd
            // position is centred at y 200+20+30 = 250.
            c.drawCircle(centerX, ((child.getTop() + child.getBottom()) / 2) + dotOffset + zigzagOffset, dotRadius + 3, dotPaint);
            dotPaint.setColor(dotColor);
            c.drawCircle(centerX, ((child.getTop() + child.getBottom()) / 2) + dotOffset + zigzagOffset, dotRadius, dotPaint);

          }
        }
      }
    }
  }


  /**
   * Holds the one decoration created in the constructor; build returns that same instance each
   * time, so setter calls after build still change it.
   */
  public static class Builder {

    public DotsDividerDecoration decoration;
    public Context context;

    public Builder(Context context) {
      this.context = context;
      decoration = new DotsDividerDecoration(context);
    }

    public DotsDividerDecoration build() {
      return decoration;
    }

    /**
     * The value passes through AppUtils.dp2px with the builder's context before it is stored; the
     * other dimension setters do the same.
     */
    public DotsDividerDecoration.Builder setLineOffset(float lineOffset) {
      DotsDividerDecoration.setLineOffset(decoration, AppUtils.dp2px(context, lineOffset));
      return this;
    }

    /**
     * Colours, zigzag, drawable mode and orientation are stored as given, without dp2px.
     */
    public DotsDividerDecoration.Builder setDotColor(int color) {
      DotsDividerDecoration.setDotColor(decoration, color);
      return this;
    }

    public DotsDividerDecoration.Builder setZigzag(boolean zigzag) {
      DotsDividerDecoration.setZigzag(decoration, zigzag);
      return this;
    }

    public DotsDividerDecoration.Builder setZigzagOffset(int zigzagOffset) {
      DotsDividerDecoration.setZigzagOffset(decoration, AppUtils.dp2px(context, zigzagOffset));
      return this;
    }


    public DotsDividerDecoration.Builder setTextPadding(float textPadding) {
      DotsDividerDecoration.setTextPadding(decoration, AppUtils.dp2px(context, textPadding));
      return this;
    }

    public DotsDividerDecoration.Builder setDotOffset(int dotOffset) {
      DotsDividerDecoration.setDotOffset(decoration, AppUtils.dp2px(context, dotOffset));
      return this;
    }

    public DotsDividerDecoration.Builder setDotRadius(int dotRadius) {
      DotsDividerDecoration.setDotRadius(decoration, AppUtils.dp2px(context, dotRadius));
      return this;
    }

    public DotsDividerDecoration.Builder setSpacing(float spacing) {
      DotsDividerDecoration.setSpacing(decoration, AppUtils.dp2px(context, spacing));
      return this;
    }

    public DotsDividerDecoration.Builder setSideMargin(float sideMargin) {
      DotsDividerDecoration.setSideMargin(decoration, AppUtils.dp2px(context, sideMargin));
      return this;
    }

    public DotsDividerDecoration.Builder setInnerMargin(float innerMargin) {
      DotsDividerDecoration.setInnerMargin(decoration, AppUtils.dp2px(context, innerMargin));
      return this;
    }

    public DotsDividerDecoration.Builder setDrawableMode(int drawableMode) {
      DotsDividerDecoration.setDrawableMode(decoration, drawableMode);
      return this;
    }

    public DotsDividerDecoration.Builder setLineColor(int color) {
      DotsDividerDecoration.setLineColor(decoration, color);
      return this;
    }

    public DotsDividerDecoration.Builder setLineWidth(float width) {
      DotsDividerDecoration.setLineWidth(decoration, AppUtils.dp2px(context, width));
      return this;
    }

    public DotsDividerDecoration.Builder setOrientation(int orientation) {
      DotsDividerDecoration.setOrientation(decoration, orientation);
      return this;
    }

    public DotsDividerDecoration.Builder setEdgeMargin(float margin) {
      DotsDividerDecoration.setEdgeMargin(decoration, AppUtils.dp2px(context, margin));
      return this;
    }
  }

  /**
   * Each static setter writes one field on the given decoration and returns the value it stored.
   */
  public static int setOrientation(DotsDividerDecoration dotsDividerDecoration, int orientation) {
    dotsDividerDecoration.orientation = orientation;
    return orientation;
  }

  public static int setDotRadius(DotsDividerDecoration dotsDividerDecoration, int dotRadius) {
    dotsDividerDecoration.dotRadius = dotRadius;
    return dotRadius;
  }

  public static int setDrawableMode(DotsDividerDecoration dotsDividerDecoration, int drawableMode) {
    dotsDividerDecoration.drawableMode = drawableMode;
    return drawableMode;
  }

  public static int setDotColor(DotsDividerDecoration dotsDividerDecoration, int dotColor) {
    dotsDividerDecoration.dotColor = dotColor;
    return dotColor;
  }

  public static int setTextPadding(DotsDividerDecoration dotsDividerDecoration, int textPadding) {
    dotsDividerDecoration.textPadding = textPadding;
    return textPadding;
  }

  public static boolean setZigzag(DotsDividerDecoration dotsDividerDecoration, boolean zigzag) {
    dotsDividerDecoration.zigzag = zigzag;
    return zigzag;
  }


  public static int setLineOffset(DotsDividerDecoration dotsDividerDecoration, int lineOffset) {
    dotsDividerDecoration.lineOffset = lineOffset;
    return lineOffset;
  }

  public static int setZigzagOffset(DotsDividerDecoration dotsDividerDecoration, int zigzagOffset) {
    dotsDividerDecoration.zigzagOffset = zigzagOffset;
    return zigzagOffset;
  }

  public static int setEdgeMargin(DotsDividerDecoration dotsDividerDecoration, int margin) {
    dotsDividerDecoration.edgeMargin = margin;
    return margin;
  }


  public static int setSideMargin(DotsDividerDecoration dotsDividerDecoration, int margin) {
    dotsDividerDecoration.sideMargin = margin;
    return margin;
  }

  public static int setInnerMargin(DotsDividerDecoration dotsDividerDecoration, int margin) {
    dotsDividerDecoration.innerMargin = margin;
    return margin;
  }

  public static int setSpacing(DotsDividerDecoration dotsDividerDecoration, int spacing) {
    dotsDividerDecoration.spacing = spacing;
    return spacing;
  }

  public static int setLineWidth(DotsDividerDecoration dotsDividerDecoration, int width) {
    dotsDividerDecoration.lineWidth = width;
    return width;
  }

  public static int setLineColor(DotsDividerDecoration dotsDividerDecoration, int color) {
    dotsDividerDecoration.lineColor = color;
    return color;
  }


  public static int setDotOffset(DotsDividerDecoration dotsDividerDecoration, int dotOffset) {
    dotsDividerDecoration.dotOffset = dotOffset;
    return dotOffset;
  }
}
