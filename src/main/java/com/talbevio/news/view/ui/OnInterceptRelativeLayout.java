/*
 * A RelativeLayout that takes every touch gesture for itself, so none reaches its children and
 * only this layout's own touch handling runs.
 */
package com.talbevio.news.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class OnInterceptRelativeLayout extends RelativeLayout {
    public OnInterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //通过return true拦截所有触摸事件，不交给子View处理
        return true;
    }
}
