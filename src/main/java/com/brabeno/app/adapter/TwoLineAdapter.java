/*
 * Base for the simple list adapters. Subclasses only say which text goes on each line, and this
 * class counts the rows, recycles them and fills the platform's simple_list_item_2 layout.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of two lines (the platform's simple_list_item_2) over a list of beans.
 */
abstract class TwoLineAdapter<T> extends BaseAdapter {

    protected final Context context;
    /**
     * Protected and not final, so subclasses such as NoticeAdapter can swap it; null counts as
     * empty.
     */
    protected List<T> list;

    TwoLineAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /** First, larger line of the row. */
    protected abstract String title(T item, int position);

    /** Second line of the row. */
    protected abstract String subtitle(T item, int position);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids do not stay stable across changes to the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent for its layout params but not attached, because the list
            // view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        T item = getItem(position);
        // A null from either hook shows as an empty line below.
        String title = title(item, position);
        String subtitle = subtitle(item, position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(title == null ? "" : title);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(subtitle == null ? "" : subtitle);
        return convertView;
    }
}
