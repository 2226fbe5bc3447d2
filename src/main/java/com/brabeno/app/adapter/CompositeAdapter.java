/*
 * Flattens a list of partitions into one ListView sequence: each partition gives a header row
 * followed by one row per item, so an empty partition still shows its header. locate maps a flat
 * position to a partition and an offset, and getCount, getItem, getItemViewType, isEnabled and
 * getView all rely on the same layout. Subclasses supply the header and item views. Headers have
 * their own view type, so recycled views never mix with item views, and they are disabled.
 * updateCollection swaps in new partitions and hands the subclass a fresh array of them.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List made of partitions: each partition shows a header row, then its items.
 */
public abstract class CompositeAdapter<T> extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /** The items of one partition. */
    public static class Partition<T> {
        private final List<T> list;

        public Partition(List<T> list) {
            this.list = list;
        }

        public List<T> getList() {
            return list;
        }
    }

    protected Context mContext;
    /**
     * Starts empty, so the list shows no rows before updateCollection.
     */
    private List<Partition<T>> partitions = new ArrayList<Partition<T>>();

    public CompositeAdapter(Context context) {
        this.mContext = context;
    }

    /** Shows lists, one partition each, instead of the partitions shown. */
    public void updateCollection(List<List<T>> lists) {
        // A new list is built rather than the old one cleared, so arrays returned earlier by
        // getPartitions keep the old partitions.
        partitions = new ArrayList<Partition<T>>();
        for (List<T> list : lists) {
            partitions.add(new Partition<T>(list));
        }
        // The hook gets a new array copy after the swap, so getCount already reflects the new data
        // when it runs.
        onPartitionsChanged(getPartitions());
    }

    /** Called after updateCollection. */
    protected void onPartitionsChanged(Partition<T>[] partitions) {
    }

    @SuppressWarnings("unchecked")
    protected Partition<T>[] getPartitions() {
        return partitions.toArray(new Partition[partitions.size()]);
    }

    /**
     * Row creation that sees the whole list and offset. By default it ignores them and delegates
     * to the item-only newView, so a subclass overrides this when a row depends on its neighbours.
     */
    protected View newView(Context context, int partition, List<T> list, int position, ViewGroup parent) {
        return newView(context, partition, parent);
    }

    protected void bindView(View view, int partition, List<T> list, int position) {
        bindView(view, partition, list.get(position));
    }

    /** A row view of an item, when the item alone decides its row. */
    protected abstract View newView(Context context, int partition, ViewGroup parent);

    protected abstract void bindView(View view, int partition, T item);

    protected abstract View newHeaderView(Context context, int partition, List<T> list, ViewGroup parent);

    protected abstract void bindHeaderView(View view, int partition, List<T> list);

    @Override
    public int getCount() {
        int count = 0;
        for (Partition<T> p : partitions) {
            // Each partition adds one extra row for its header: partitions of 2 and 3 items give 3
            // + 4 = 7 rows.
            count += 1 + p.getList().size();
        }
        return count;
    }

    /** {partition, offset} of a position; offset -1 is the partition's header. */
    protected int[] locate(int position) {
        int start = 0;
        for (int i = 0; i < partitions.size(); i++) {
            // Example with partitions of 2 and 3 items: position 4 fails 4 < 3 in the first
            // partition, start becomes 3, then 4 < 7 matches and gives {1, 4 - 3 - 1} = {1, 0},
            // the first item of the second partition. Position 3 gives offset -1, which is that
            // partition's header.
            int size = 1 + partitions.get(i).getList().size();
            if (position < start + size) {
                return new int[]{i, position - start - 1};
            }
            start += size;
        }
        // Positions past the last row return {-1, -1}.
        return new int[]{-1, -1};
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        // Headers and out-of-range positions have no item, so they return null.
        if (at[0] < 0 || at[1] < 0) {
            return null;
        }
        return partitions.get(at[0]).getList().get(at[1]);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the flat position, so it changes whenever the partitions are replaced.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows the offset, which keeps header and item views in separate recycle
        // pools. getViewTypeCount must stay 2 to match.
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only item rows are enabled, so clicks on headers are not delivered.
        return locate(position)[1] >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        List<T> list = partitions.get(at[0]).getList();
        View view;
        if (at[1] < 0) {
            // A recycled view is reused as it is and then rebound, so the bind methods must set
            // every field they show.
            view = convertView != null ? convertView : newHeaderView(mContext, at[0], list, parent);
            bindHeaderView(view, at[0], list);
        } else {
            view = convertView != null ? convertView : newView(mContext, at[0], list, at[1], parent);
            bindView(view, at[0], list, at[1]);
        }
        return view;
    }
}
