/* Stand-in for the wheel view library's WheelArrayAdapter (the library is not served by any registry):
   a WheelAdapter over a list; subclasses give each item's drawable. */
package com.lukedeighton.wheelview.adapter;

import java.util.List;

public abstract class WheelArrayAdapter<T> implements WheelAdapter {

    private final List<T> items;

    public WheelArrayAdapter(List<T> items) {
        this.items = items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
