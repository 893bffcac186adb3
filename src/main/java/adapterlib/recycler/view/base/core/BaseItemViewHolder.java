/*
 * Abstract row builder that BaseRecyclerAdapter instantiates by reflection per view type, calling
 * createView once per created row and showData on every bind.
 */
package adapterlib.recycler.view.base.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a BaseRecyclerAdapter: createView builds the row's view once, showData fills it for
 * the item at a data position.
 */
public abstract class BaseItemViewHolder<T> {

    public abstract View createView(LayoutInflater layoutInflater, ViewGroup parent);

    public abstract void showData(int position, T item);
}
