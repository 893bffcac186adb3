/*
 * Maps adapter positions onto three bands, headers, data and footers, and subtracts the header
 * count before any position reaches data code. Data rows are built by reflection from the class
 * registered for their view type; header and footer views get view types of their own and are used
 * as they are. setData only swaps the list reference, so the caller must notify afterwards, while
 * adding or removing a header or footer notifies by itself. Click listeners look up the row's data
 * position when the tap happens, not when the row was created.
 */
package adapterlib.recycler.view.base.core;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter laid out as header views, then the data rows, then footer views. Each data
 * row is built by the BaseItemViewHolder class registered for its view type (getViewType). Item
 * listeners get data positions, so position 0 is the first data item whatever the headers.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ItemViewHolder> {

    /**
     * View types of header and footer views count up from here, one per view, clear of the small
     * types that subclasses register.
     */
    private static final int TYPE_FIXED_VIEW = Integer.MIN_VALUE;

    /**
     * Held by reference, not copied; null counts as zero rows.
     */
    private List<T> data;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /**
     * A header or footer view keeps the type it first got, even after removeFooterView, so adding
     * the same view again reuses it; keys run Integer.MIN_VALUE, MIN_VALUE + 1, and so on.
     */
    private final SparseArray<View> fixedViews = new SparseArray<>();
    private final SparseArray<Class<?>> holderClasses = new SparseArray<>();
    /**
     * Same keys as holderClasses; registering a view type again replaces both entries.
     */
    private final SparseArray<Object> holderOuters = new SparseArray<>();

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View itemView, int position);
    }

    /**
     * RecyclerView holder of one row: itemHolder is the data row's BaseItemViewHolder, or null for
     * a header or footer view.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Raw type, so showData receives the item without a generic check.
         */
        public BaseItemViewHolder itemHolder;

        public ItemViewHolder(View itemView, BaseItemViewHolder itemHolder) {
            super(itemView);
            this.itemHolder = itemHolder;
        }
    }

    /**
     * outer is the enclosing instance for an inner (non-static) holder class; a static holder class
     * is built with its no-argument constructor.
     */
    public void registerViewHolder(int viewType, Object outer, Class<? extends BaseItemViewHolder> holderClass) {
        holderClasses.put(viewType, holderClass);
        holderOuters.put(viewType, outer);
    }

    /**
     * View type of the data item at dataPosition; it must be one passed to registerViewHolder.
     */
    public int getViewType(int dataPosition) {
        return 0;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public int getDataCount() {
        return data == null ? 0 : data.size();
    }

    public void addHeaderView(View view) {
        registerFixedView(view);
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        registerFixedView(view);
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        if (footerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + getDataCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 2 headers, 5 items and 1 footer give 8 rows; positions 0 and 1 are headers, 2
        // to 6 are data positions 0 to 4, and position 7 gives dataPosition 5, which is footer
        // index 0.
        if (position < headerViews.size()) {
            return fixedViewType(headerViews.get(position));
        }
        int dataPosition = position - headerViews.size();
        if (dataPosition < getDataCount()) {
            return getViewType(dataPosition);
        }
        return fixedViewType(footerViews.get(dataPosition - getDataCount()));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A fixed view's type belongs to it alone, so a holder of that type always wraps that same
        // View instance; registered data types must stay clear of these negative keys.
        View fixedView = fixedViews.get(viewType);
        if (fixedView != null) {
            return new ItemViewHolder(fixedView, null);
        }
        BaseItemViewHolder itemHolder = newItemHolder(viewType);
        View view = itemHolder.createView(LayoutInflater.from(parent.getContext()), parent);
        final ItemViewHolder holder = new ItemViewHolder(view, itemHolder);
        // Rows are made clickable only for a listener set before they are created, so rows of a
        // list without listeners (such as a grid nested in another row) leave taps to their parent.
        if (onItemClickListener != null) {
            view.setOnClickListener(v -> {
                // Read at tap time because inserts and removals shift rows after the holder was
                // made; -1 ignores a row that is being removed.
                int position = dataPosition(holder);
                if (position >= 0) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
        if (onItemLongClickListener != null) {
            view.setOnLongClickListener(v -> {
                int position = dataPosition(holder);
                // Without a data position the long click returns false and is not consumed.
                return position >= 0 && onItemLongClickListener.onItemLongClick(v, position);
            });
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Header and footer holders have nothing to bind.
        if (holder.itemHolder != null) {
            int dataPosition = position - headerViews.size();
            holder.itemHolder.showData(dataPosition, getItem(dataPosition));
        }
    }

    private int dataPosition(ItemViewHolder holder) {
        int position = holder.getAdapterPosition();
        // NO_POSITION comes back while the row's position is pending, such as during its removal.
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        position -= headerViews.size();
        // Positions past the data band belong to footers and also give -1.
        return position < getDataCount() ? position : -1;
    }

    private void registerFixedView(View view) {
        // A view already known keeps its type; the key uses the current count, which never
        // shrinks, so keys stay unique.
        if (fixedViews.indexOfValue(view) < 0) {
            fixedViews.put(TYPE_FIXED_VIEW + fixedViews.size(), view);
        }
        // Header and footer rows span the list's width unless they bring their own params.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private int fixedViewType(View view) {
        // Linear search over all fixed views; the view must have gone through registerFixedView,
        // or the index found is negative.
        return fixedViews.keyAt(fixedViews.indexOfValue(view));
    }

    private BaseItemViewHolder newItemHolder(int viewType) {
        Class<?> holderClass = holderClasses.get(viewType);
        if (holderClass == null) {
            throw new IllegalStateException("No view holder registered for view type " + viewType);
        }
        Object outer = holderOuters.get(viewType);
        try {
            // Takes the first declared constructor with no parameters or with one parameter that
            // outer is an instance of; an inner class's constructor takes its enclosing instance,
            // so registerViewHolder(0, fragment, TextHolder.class) builds TextHolder(fragment),
            // and a null outer matches only the no-argument form.
            for (Constructor<?> constructor : holderClass.getDeclaredConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length == 0) {
                    // Lets private constructors and private nested classes be used.
                    constructor.setAccessible(true);
                    return (BaseItemViewHolder) constructor.newInstance();
                }
                if (params.length == 1 && params[0].isInstance(outer)) {
                    constructor.setAccessible(true);
                    return (BaseItemViewHolder) constructor.newInstance(outer);
                }
            }
        } catch (Exception e) {
            // A constructor that throws is reported wrapped, with the holder class named.
            throw new RuntimeException("Cannot create " + holderClass.getName(), e);
        }
        throw new IllegalStateException(holderClass.getName()
                + " needs a no-argument constructor or one taking " + outer);
    }
}
