package com.brabeno.app.widget.draggridview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a DragGridView: makes and fills the cells, and moves an item when the user drags it.
 */
public abstract class BaseAdapter {

    /** A cell's view and what the adapter keeps of it. */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract int getCount();

    public abstract Object getItem();

    public abstract long getItemId();

    public abstract ViewHolder onCreateView(ViewGroup parent);

    public abstract void onBindView(int position, ViewHolder holder);

    /**
     * The dragged item moved by one cell, between start and end; isEnd is true once the user let
     * go, and then the adapter moves its item.
     */
    public abstract void onExchange(int start, int end, boolean isEnd);
}
