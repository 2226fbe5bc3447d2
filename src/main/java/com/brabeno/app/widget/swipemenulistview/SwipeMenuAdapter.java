/*
 * Wraps the list's adapter so each row comes out inside a SwipeMenuLayout. Data, enablement, ids
 * and view types are forwarded to the wrapped adapter, and observers register on it directly, so
 * its change notices reach the list unchanged. getView asks the wrapped adapter for the content,
 * offering the content view of a recycled layout, and builds a new layout with a fresh menu only
 * when that content was not reused.
 */
package com.brabeno.app.widget.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Hands the rows of the list's adapter on, each in a SwipeMenuLayout with the menu that the
 * list's creator makes for its view type.
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    private final ListAdapter adapter;
    private final XSwipeMenuListView listView;

    SwipeMenuAdapter(ListAdapter adapter, XSwipeMenuListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        // Handing over the inner content view lets the wrapped adapter recycle it as if no layout
        // were around it.
        View content = adapter.getView(position, layout == null ? null : layout.getContentView(), parent);
        // If the adapter returned another view, the old layout cannot hold it, so a new layout and
        // menu are built; the menu creator sees the row's view type through the menu.
        if (layout == null || layout.getContentView() != content) {
            SwipeMenu menu = new SwipeMenu(parent.getContext());
            menu.setViewType(adapter.getItemViewType(position));
            if (listView.getMenuCreator() != null) {
                listView.getMenuCreator().create(menu);
            }
            layout = new SwipeMenuLayout(parent.getContext(), content, menu, listView);
        } else {
            // A reused row is shut, so a menu left open on a row scrolled away does not show on
            // another item.
            layout.close();
        }
        // The position is set on every call because layouts move between rows.
        layout.setPosition(position);
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
