/*
 * Shows a list adapter in rows of columnNumber items when more than one column is set, by handing
 * the base list a ColumnAdapter over the caller's adapter. The caller's adapter is kept in
 * itemAdapter, so a column change can wrap it again and getItemAtPosition can look items up
 * directly. Each cell's click is passed to performPlaItemClick with the item's own index plus the
 * header count, so positions count items, not rows.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.database.DataSetObserver;

import com.brabeno.app.lib.PLA_AdapterView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * Pull-to-refresh list of one or more columns (setmColumnNumber); item positions count the header
 * row, as in XSwipeMenuListView.
 */
public class XListView extends PLA_AdapterView<ListAdapter> {

    /** Told when the user pulls down to refresh or asks for the next page. */
    public interface IXListViewListener extends XSwipeMenuListView.IXListViewListener {
    }

    /**
     * At least 1; at 1 the caller's adapter is set unwrapped.
     */
    private int columnNumber = 1;
    /**
     * The caller's adapter as given, never the wrapper.
     */
    private ListAdapter itemAdapter;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmColumnNumber(int columnNumber) {
        // Values below 1 become 1; an adapter already set is wrapped again so rows rebuild with
        // the new width.
        this.columnNumber = Math.max(1, columnNumber);
        if (itemAdapter != null) {
            setAdapter(itemAdapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        itemAdapter = adapter;
        super.setAdapter(adapter != null && columnNumber > 1 ? new ColumnAdapter(adapter) : adapter);
    }

    @Override
    public Object getItemAtPosition(int position) {
        if (columnNumber > 1 && itemAdapter != null) {
            // Positions count header rows first: with one header, position 3 is item 2; anything
            // outside the items gives null.
            int index = position - getHeaderViewsCount();
            return index >= 0 && index < itemAdapter.getCount() ? itemAdapter.getItem(index) : null;
        }
        return super.getItemAtPosition(position);
    }

    /** Puts columnNumber items side by side in each row; each item takes its own clicks. */
    private class ColumnAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        ColumnAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Passes changes of the item adapter on to the list, so rows are rebuilt when items
            // change.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            // Rounds up so a part-filled last row counts: 7 items in 3 columns give (7 + 2) / 3 =
            // 3 rows.
            return (adapter.getCount() + columnNumber - 1) / columnNumber;
        }

        @Override
        public Object getItem(int row) {
            // A row stands for its first item.
            return adapter.getItem(row * columnNumber);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            // The tag marks rows built by this wrapper; any other recycled view is not reused.
            LinearLayout rowView = convertView instanceof LinearLayout && convertView.getTag() == this
                    ? (LinearLayout) convertView : null;
            if (rowView == null) {
                rowView = new LinearLayout(parent.getContext());
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                rowView.setTag(this);
            }
            for (int col = 0; col < columnNumber; col++) {
                final int index = row * columnNumber + col;
                // The cell already in this column of a recycled row, if any.
                View old = col < rowView.getChildCount() ? rowView.getChildAt(col) : null;
                View cell;
                if (index < adapter.getCount()) {
                    // A Space placeholder is never passed to the item adapter as a view to reuse.
                    cell = adapter.getView(index, old instanceof Space ? null : old, rowView);
                    final View clicked = cell;
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the item's index plus the header count and the item
                            // adapter's id, matching getItemAtPosition.
                            performPlaItemClick(clicked, index + getHeaderViewsCount(), adapter.getItemId(index));
                        }
                    });
                } else {
                    // Columns after the last item get an empty Space, reused if one is already
                    // there.
                    cell = old instanceof Space ? old : new Space(parent.getContext());
                }
                // Only a different view is swapped in; removing and then adding at col keeps the
                // columns in order.
                if (cell != old) {
                    if (old != null) {
                        rowView.removeViewAt(col);
                    }
                    // addView throws if the view still has a parent, so a cell moved from another
                    // row is detached first.
                    if (cell.getParent() != null) {
                        ((ViewGroup) cell.getParent()).removeView(cell);
                    }
                    // Zero width with weight 1 splits the row's width evenly among the columns.
                    rowView.addView(cell, col, new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            }
            return rowView;
        }
    }

    /** Empty cell at the end of the last row. */
    private static class Space extends View {
        Space(Context context) {
            super(context);
        }
    }
}
