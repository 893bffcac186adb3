/*
 * Banner container that creates its ViewPager in code and places it at the bottom of a
 * RelativeLayout, filling it. Children declared in XML therefore draw over the pager. Page-change
 * listeners are added to the pager, so repeated calls stack them rather than replace one.
 */
package com.talbevio.news.view.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner area: a ViewPager filling the layout, below any children declared in XML (such as a
 * title or indicator).
 */
public class SliderBanner extends RelativeLayout {

    public ViewPager viewPager;

    public SliderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The constructor runs before the inflater appends the XML children, and index 0 puts the
        // pager first in drawing order, beneath them.
        addView(viewPager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }
}
