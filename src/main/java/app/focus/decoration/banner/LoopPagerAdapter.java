/*
 * Each page is a freshly created view added to the container and returned as the page's key;
 * isViewFromObject matches it by identity and destroyItem removes it, so page views are never
 * reused. createItemView gets the raw pager position, so implementations fold it with
 * getRealPosition.
 */
package app.focus.decoration.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter for a looping banner: subclasses report a large page count and fold each pager
 * position back onto their items with getRealPosition. Every page is a view built by
 * createItemView.
 */
public abstract class LoopPagerAdapter<T> extends PagerAdapter {

    public abstract int getRealPosition(int position);

    public abstract View createItemView(LayoutInflater inflater, int position);

    public abstract void setItems(List<T> items);

    @Override
    public abstract int getCount();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = createItemView(LayoutInflater.from(container.getContext()), position);
        // The created view must not have a parent yet, or addView fails.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt on every notifyDataSetChanged, so new items replace the shown ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
