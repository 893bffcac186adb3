/*
 * Draws a timeline over a RecyclerView: a straight line along the items plus a marker for each
 * visible child, either a filled circle or a drawable, laid out vertically or horizontally.
 * getItemOffsets reserves padding around items, wider at the ends. In horizontal mode it also
 * reserves right space for the end marker and label that drawHorizontalIndicators paints after the
 * last child. onDraw refreshes the paints, then draws the line before the markers. Configuration
 * lives in public fields, usually set through the nested Builder.
 */
package app.focus.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevio.news.R;

import app.util.AppUtils;

public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    public int indicatorType = 0; //指示器标类型，0为画圆，1为图片
    public int orientation = LinearLayout.VERTICAL;//线的方向
    /**
     * The four paddings map by orientation: vertical uses them as top, bottom, left and right,
     * horizontal as left, right, top and bottom. Defaults are raw pixels, while Builder setters
     * pass values through AppUtils.dp2px.
     */
    public int startPadding = 40;
    public int endPadding = 20;
    public int sidePadding = 20;
    public int otherSidePadding = 20;
    public int lineStrokeWidth = 4;//线的粗细
    public int lineColor = Color.WHITE;//线的颜色
    public int indicatorResId = R.drawable.dot;
    public int indicatorOffset = 20;//指示器在Item中的偏移量，可正可负
    public int indicatorRadius = 5;//指示器半径
    public int indicatorColor = Color.WHITE;//指示器颜色
    public String endLabel = "END";//尾标签内容
    public int textColor = Color.WHITE;//文字颜色
    public int textSize = 18;//文字大小
    public int textMargin = 10;//文字与indicator的距离
    public int edgeSpacing = 30;//线与圆间的距离留空边距
    public int lineOffset = 20;//线的偏移量
    public Paint textPaint;
    /**
     * Filled with the end label's measured size in drawHorizontalIndicators and read by
     * getItemOffsets; it stays empty until the first horizontal draw.
     */
    public Rect textBounds;
    public Paint linePaint;
    public Paint circlePaint;
    public Drawable indicatorDrawable;
    public Context context;
    public boolean centered = false;
    /**
     * Vertical distance of a non-centered vertical circle from its offset top: above it for
     * children tagged 0, below it otherwise.
     */
    public int tagOffset = 30;

    public PageIndicatorDecoration(Context context) {
        this.context = context;
        textPaint = new Paint();
        textBounds = new Rect();
        linePaint = new Paint();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter's full count identifies the first and last items, while position is this
        // child's adapter position.
        int itemCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        if (orientation == LinearLayout.VERTICAL) {
            outRect.left = sidePadding;
            outRect.right = otherSidePadding;
            outRect.bottom = endPadding;
            outRect.top = startPadding;
            // With defaults the first item gets top 80, the last gets bottom 40, and the others
            // get top 40 and bottom 20. The first-item case wins, so a lone item gets only the
            // doubled top. Middle children tagged 1 get no vertical spacing, and tags must be
            // Integer for the cast.
            if (position == 0) {
                outRect.top = 2 * outRect.top;
            } else if (itemCount != 0 && position == itemCount - 1) {
                outRect.bottom = 2 * outRect.bottom;
            }else if(view.getTag()!=null&&(int)view.getTag()==1){
                outRect.top=0;
                outRect.bottom=0;
            }
        } else {
            outRect.top = sidePadding;
            outRect.bottom = otherSidePadding;
            outRect.right = endPadding;
            // Left is set only for the first two items; RecyclerView passes in a zeroed rect, so
            // later items keep left 0.
            if (position == 0) {
                outRect.left = startPadding;
            } else if (position == 1) {
                outRect.left = 2 * startPadding;
            } else if (parent.getAdapter() != null && (position == itemCount - 1 || position == itemCount - 2)) {
                // Here outRect.width() equals endPadding, since left is 0 and right was just set.
                // With defaults and no label measured yet, 20 + 20 + 30 + 10 + 18 + 0 + 5 = 103 px
                // are reserved after each of the last two items.
                outRect.right = outRect.width() + endPadding + edgeSpacing + textMargin + textSize + textBounds.width() + indicatorRadius;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With drawable markers the drawable is fetched again on each draw; the draw methods need
        // it non-null whenever indicatorType is 1.
        if (indicatorType == 1) {
            indicatorDrawable = ContextCompat.getDrawable(context, indicatorResId);
        }
        // Paints are configured on every draw, so changes to the color and size fields take effect
        // on the next frame.
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineStrokeWidth);
        circlePaint.setColor(indicatorColor);
        if (orientation == LinearLayout.VERTICAL) {
            // Line first and markers second, so the markers cover the line.
            drawVerticalLine(c, parent);
            drawVerticalIndicators(c, parent);
        } else {
            drawHorizontalLine(c, parent);
            drawHorizontalIndicators(c, parent);
        }
    }

    public void drawHorizontalLine(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int top = parent.getMeasuredHeight();
        // Child count covers only laid-out children, so the line spans the visible part of the
        // list; with no children getChildAt(-1) gives null and nothing is drawn.
        int itemCount = parent.getChildCount();
        View itemLast = parent.getChildAt(itemCount - 1);
        if (itemLast == null) {
            return;
        }
        int right = 0;
        if (itemCount > 1) {
            View itemLastTwo = parent.getChildAt(itemCount - 2);
            // The line ends edgeSpacing past whichever of the last two children reaches further
            // right.
            right = itemLastTwo.getRight() > itemLast.getRight() ? (itemLastTwo.getRight() + edgeSpacing) : (itemLast.getRight() + edgeSpacing);
        } else {
            right = itemLast.getRight() + edgeSpacing;
        }
        // Drawn at half the measured height, the same y the horizontal markers use.
        c.drawLine(left, top / 2, right, top / 2, linePaint);
    }

    public void drawVerticalLine(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        View itemFirst = parent.getChildAt(0);
        if(itemFirst!=null){
            // The line starts at the vertical center of the first visible child plus the top
            // padding, not at the list top.
            top +=(itemFirst.getTop()+itemFirst.getBottom())/2;
        }
        int itemCount = parent.getChildCount();
        View itemLast = parent.getChildAt(itemCount - 1);
        if(itemLast==null){
            return;
        }
        int bottom = 0;
        if (itemCount > 1) {
            View itemLastTwo = parent.getChildAt(itemCount - 2);
            bottom = itemLastTwo.getBottom() > itemLast.getBottom() ? (itemLastTwo.getBottom() + edgeSpacing) : (itemLast.getBottom() + edgeSpacing);
        } else {
            bottom = itemLast.getBottom() + edgeSpacing;
        }
        // x is lineOffset, and vertical circles sit at lineOffset + 1 so they land on this line.
        c.drawLine(lineOffset, top, lineOffset, bottom, linePaint);
    }

    public void drawHorizontalIndicators(Canvas c, RecyclerView parent) {
        int height = parent.getMeasuredHeight();
        int itemCount = parent.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view = parent.getChildAt(i);
            int left = view.getLeft() + indicatorOffset;
            int top = height / 2;
            // A drawable marker is a square sized by its intrinsic width, centered on mid-height
            // and starting indicatorOffset right of the child's left edge; top keeps that value
            // for the end marker below.
            if (indicatorType == 1) {
                int right = left + indicatorDrawable.getIntrinsicWidth();
                top = height / 2 - (indicatorDrawable.getIntrinsicWidth() / 2);
                int bottom = height / 2 + (indicatorDrawable.getIntrinsicWidth() / 2);
                indicatorDrawable.setBounds(left, top, right, bottom);
                indicatorDrawable.draw(c);
            } else {
                if (centered) {
                    c.drawCircle((view.getLeft() + view.getRight()) / 2 + indicatorOffset, height / 2, indicatorRadius, circlePaint);
                } else {
                    c.drawCircle(left, height / 2, indicatorRadius, circlePaint);
                }
            }
            if (i == itemCount - 1) {
                // a single child is compared with itself
                View itemLastTwo = i > 0 ? parent.getChildAt(i - 1) : view;
                int endLeft = 0, right = 0;
                // Example with circles and defaults: if the farther right edge is 500, the end
                // circle sits at x 530 and right is 505.
                if (itemLastTwo.getRight() < view.getRight()) {
                    endLeft = view.getRight() + edgeSpacing;
                    right = view.getRight() + (indicatorType == 1?indicatorDrawable.getIntrinsicWidth():indicatorRadius);
                } else {
                    endLeft = itemLastTwo.getRight() + edgeSpacing;
                    right = itemLastTwo.getRight() + (indicatorType == 1?indicatorDrawable.getIntrinsicWidth():indicatorRadius);
                }
                if (indicatorType == 1) {
                    indicatorDrawable.setBounds(endLeft, top, endLeft + indicatorDrawable.getIntrinsicWidth(), height / 2 + (indicatorDrawable.getIntrinsicWidth() / 2));
                    indicatorDrawable.draw(c);
                } else {
                    c.drawCircle(endLeft, height / 2, indicatorRadius, circlePaint);
                }
                // Measures the label into textBounds, which getItemOffsets later reads.
                textPaint.getTextBounds(endLabel, 0, endLabel.length(), textBounds);
                textPaint.setTextSize(textSize);
                // Label x is right + edgeSpacing + textMargin + textSize, which is 563 in the
                // example above; the baseline drops by half the text height to center the label on
                // the line.
                c.drawText(endLabel, right + edgeSpacing + textMargin+textSize, height / 2 + textBounds.height() / 2, textPaint);
            }
        }
    }

    public void drawVerticalIndicators(Canvas c, RecyclerView parent) {
        int width = parent.getMeasuredWidth();
        int itemCount = parent.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view = parent.getChildAt(i);
            int top = view.getTop() + indicatorOffset;
            if (indicatorType == 1) {
                int bottom = top + indicatorDrawable.getIntrinsicHeight();
                // Drawable markers are centered on the list's width, not on the line at
                // lineOffset, and start indicatorOffset below the child's top.
                int left = width / 2 - (indicatorDrawable.getIntrinsicWidth() / 2);
                int right = width / 2 + (indicatorDrawable.getIntrinsicWidth() / 2);
                indicatorDrawable.setBounds(left, top, right, bottom);
                indicatorDrawable.draw(c);
            } else {
                int left = lineOffset+1;
                if (centered) {
                    // Children tagged 0 get a doubled radius.
                    if(view.getTag()!=null&&(int)view.getTag()==0){
                        c.drawCircle(left, (view.getTop()+view.getBottom())/2, indicatorRadius*2, circlePaint);
                    }else{
                        c.drawCircle(left, (view.getTop()+view.getBottom())/2, indicatorRadius, circlePaint);
                    }
                } else
                    if(view.getTag()!=null&&(int)view.getTag()==0){
                        // Example: a child top of 100 with offsets 20 and 30 puts a tagged-0
                        // circle at y 90 with radius 10, and any other circle at y 150 with radius
                        // 5.
                        c.drawCircle(left, top-tagOffset, indicatorRadius*2, circlePaint);
                    }else{
                        c.drawCircle(left, top+tagOffset, indicatorRadius, circlePaint);
                    }

            }
        }
    }

    /**
     * Creates the decoration up front; each setter edits it and returns the builder, and build
     * returns that same instance, so setters called after build still change it. Colors, type,
     * orientation and centering are stored as given. Sizes and offsets pass through AppUtils.dp2px
     * with the builder's context. endLabel, textColor, textSize, indicatorResId and tagOffset have
     * no setter and keep their field values.
     */
    public static class Builder {

        public Context context;
        public PageIndicatorDecoration decoration;

        public Builder(Context c) {
            this.context = c;
            decoration = new PageIndicatorDecoration(context);
        }

        public PageIndicatorDecoration build() {
            return decoration;
        }

        public Builder setEdgeSpacing(float edgeSpacing) {
            decoration.edgeSpacing = AppUtils.dp2px(context, edgeSpacing);
            return this;
        }

        public Builder setIndicatorColor(int indicatorColor) {
            decoration.indicatorColor = indicatorColor;
            return this;
        }

        public Builder setCentered(boolean isCentered) {
            decoration.centered = isCentered;
            return this;
        }

        public Builder setTextMargin(float textMargin) {
            decoration.textMargin = AppUtils.dp2px(context, textMargin);
            return this;
        }

        public Builder setIndicatorOffset(int indicatorOffset) {
            decoration.indicatorOffset = AppUtils.dp2px(context, indicatorOffset);
            return this;
        }


        public Builder setIndicatorRadius(int indicatorRadius) {
            decoration.indicatorRadius = AppUtils.dp2px(context, indicatorRadius);
            return this;
        }

        public Builder setEndPadding(float endPadding) {
            decoration.endPadding =AppUtils.dp2px(context, endPadding);
            return this;
        }

        public Builder setSidePadding(float sidePadding) {
            decoration.sidePadding = AppUtils.dp2px(context, sidePadding);
            return this;
        }

        public Builder setOtherSidePadding(float otherSidePadding) {
            decoration.otherSidePadding =AppUtils.dp2px(context, otherSidePadding);
            return this;
        }

        public Builder setIndicatorType(int indicatorType) {
            decoration.indicatorType = indicatorType;
            return this;
        }

        public Builder setLineColor(int lineColor) {
            decoration.lineColor = lineColor;
            return this;
        }

        public Builder setLineOffset(int lineOffset) {
            decoration.lineOffset =AppUtils.dp2px(context, lineOffset);
            return this;
        }

        public Builder setLineStrokeWidth(float lineStrokeWidth) {
            decoration.lineStrokeWidth = AppUtils.dp2px(context, lineStrokeWidth);
            return this;
        }

        public Builder setOrientation(int orientation) {
            decoration.orientation = orientation;
            return this;
        }

        public Builder setStartPadding(float startPadding) {
            decoration.startPadding = AppUtils.dp2px(context, startPadding);
            return this;
        }
    }
}
