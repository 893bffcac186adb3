/* Stand-in for the wheel view library's WheelAdapter (the library is not served by any registry): the
   items a WheelView draws. */
package com.lukedeighton.wheelview.adapter;

import android.graphics.drawable.Drawable;

public interface WheelAdapter {

    Drawable getDrawable(int position);

    int getCount();
}
