/* Stand-in for the wheel view library's WheelView that StickyWheelView extends (the library is not
   served by any registry): draws the adapter's item drawables around a circle and turns with a drag.
   Each item takes 360 / getWheelItemCount() degrees (wheelItemCount from the XML, 8 when absent);
   angle 0 selects item 0, angle -n * itemAngle selects item n (angles past either end select the end
   item; items do not repeat), and the selected item is drawn at the top of the wheel. */
package com.lukedeighton.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lukedeighton.wheelview.adapter.WheelAdapter;

public class WheelView extends View {

    public interface OnWheelAngleChangeListener {
        void onWheelAngleChange(float angle);
    }

    public interface OnWheelItemSelectListener {
        void onWheelItemSelected(WheelView parent, Drawable itemDrawable, int position);
    }

    private WheelAdapter adapter;
    private int wheelItemCount = 8;
    private float angle;
    private int selectedPosition;
    private float lastTouchAngle;
    private OnWheelAngleChangeListener angleChangeListener;
    private OnWheelItemSelectListener itemSelectListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only wheelItemCount is read, matched by name in any namespace; the library's
            // WheelView also reads attributes such as the wheel and item radius and the selection
            // angle.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("wheelItemCount".equals(attrs.getAttributeName(i))) {
                    wheelItemCount = attrs.getAttributeIntValue(i, wheelItemCount);
                }
            }
        }
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        selectedPosition = positionAt(angle);
        invalidate();
    }

    public int getWheelItemCount() {
        return wheelItemCount;
    }

    public float getAngle() {
        return angle;
    }

    /** Turns the wheel; reports the angle and, when another item comes under the selection, that item. */
    public void setAngle(float angle) {
        this.angle = angle;
        if (angleChangeListener != null) angleChangeListener.onWheelAngleChange(angle);
        int position = positionAt(angle);
        if (position != selectedPosition) {
            selectedPosition = position;
            if (itemSelectListener != null && position >= 0) {
                itemSelectListener.onWheelItemSelected(this, adapter.getDrawable(position), position);
            }
        }
        invalidate();
    }

    public void setOnWheelAngleChangeListener(OnWheelAngleChangeListener listener) {
        angleChangeListener = listener;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectListener listener) {
        itemSelectListener = listener;
    }

    /** The adapter position under the selection at the given angle, or -1 with no items. */
    private int positionAt(float angle) {
        if (adapter == null || adapter.getCount() == 0) return -1;
        int position = Math.round(-angle / (360f / wheelItemCount));
        return Math.max(0, Math.min(adapter.getCount() - 1, position));
    }

    private float touchAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchAngle = touchAngle(event);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float current = touchAngle(event);
                float delta = current - lastTouchAngle;
                if (delta > 180) delta -= 360;
                if (delta < -180) delta += 360;
                lastTouchAngle = current;
                setAngle(angle + delta);
                return true;
            case MotionEvent.ACTION_UP:
            // The wheel stops where the finger left it, unlike the library's WheelView, which
            // keeps turning with the drag's speed and then slows down.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the item drawables are drawn here; the library's WheelView can also draw a wheel
        // background and a selection drawable.
        if (adapter == null) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        int itemRadius = (int) (radius / 5);
        float wheelRadius = radius - itemRadius;
        float itemAngle = 360f / wheelItemCount;
        for (int position = 0; position < adapter.getCount(); position++) {
            // Angle from the selection (top of the wheel), clockwise; only the half turn either side
            // is drawn, so at most wheelItemCount items show.
            float relative = angle + position * itemAngle;
            if (relative <= -180 || relative > 180) continue;
            double radians = Math.toRadians(relative - 90);
            int x = (int) (cx + wheelRadius * Math.cos(radians));
            int y = (int) (cy + wheelRadius * Math.sin(radians));
            Drawable drawable = adapter.getDrawable(position);
            if (drawable == null) continue;
            drawable.setBounds(x - itemRadius, y - itemRadius, x + itemRadius, y + itemRadius);
            drawable.draw(canvas);
        }
    }
}
