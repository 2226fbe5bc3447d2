/*
 * Links CompositeAdapter's partitions to PinnedHeaderListView. Each time the partitions change,
 * the subclass builds a SectionIndexer over them, and the section lookups and pinned header state
 * are all derived from that indexer. The pinned header view itself is built from the first
 * partition.
 */
package com.brabeno.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.brabeno.app.adapter.CompositeAdapter;

/**
 * Partitioned list whose current partition header stays pinned at the top of a
 * PinnedHeaderListView, with a section index over the partitions.
 */
public abstract class PinnedHeaderAdapter<T> extends CompositeAdapter<T>
        implements PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * Null until the first partition change; until then lookups return -1 and the header stays
     * gone.
     */
    private SectionIndexer indexer;

    public PinnedHeaderAdapter(Context context) {
        super(context);
    }

    /** The section index over the partitions. */
    protected abstract SectionIndexer updateIndexer(Partition<T>[] partitions);

    @Override
    protected void onPartitionsChanged(Partition<T>[] partitions) {
        // Rebuilt on every change so section starts follow the current partitions.
        indexer = updateIndexer(partitions);
    }

    public SectionIndexer getSectionIndexer() {
        return indexer;
    }

    public int getSectionForPosition(int position) {
        return indexer == null ? -1 : indexer.getSectionForPosition(position);
    }

    public int getPositionForSection(int section) {
        return indexer == null ? -1 : indexer.getPositionForSection(section);
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Negative positions come from the list when one of its own header views is at the top.
        if (indexer == null || getCount() == 0 || position < 0) {
            return PINNED_HEADER_GONE;
        }
        int section = getSectionForPosition(position);
        // If the next section starts right after this position, the top row is the last of its
        // section and the header is pushed up: a section starting at 5 makes position 4 return
        // pushed up.
        int next = getPositionForSection(section + 1);
        if (next != -1 && position == next - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public View newPinnedHeader(ViewGroup parent) {
        Partition<T>[] partitions = getPartitions();
        // Null with no partitions, which the list treats as nothing to pin.
        return partitions.length == 0 ? null
                : newHeaderView(mContext, 0, partitions[0].getList(), parent);
    }
}
