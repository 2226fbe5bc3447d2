/*
 * Wraps another RecyclerView adapter and adds footer views after its items. Positions below the
 * inner count, with their view types, go straight to the inner adapter. Each footer gets its own
 * view type, and that type is used again to find the footer's view when a holder is created.
 */
package com.brabeno.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a RecyclerView adapter's items on, followed by footer views.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FOOTER_TYPE_BASE = 200000;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private final List<View> footViews = new ArrayList<View>();

    @SuppressWarnings("unchecked")
    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    public void addFootView(View view) {
        footViews.add(view);
    }

    private int innerCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= innerCount()) {
            // Footer i gets type 200000 + i. With 5 inner items, position 6 is footer 1 and gets
            // type 200001.
            return FOOTER_TYPE_BASE + position - innerCount();
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= FOOTER_TYPE_BASE) {
            // The footer's own view becomes the holder. The empty anonymous subclass is needed
            // because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(footViews.get(viewType - FOOTER_TYPE_BASE)) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footers are shown as they were added and need no binding.
        if (position < innerCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return innerCount() + footViews.size();
    }
}
