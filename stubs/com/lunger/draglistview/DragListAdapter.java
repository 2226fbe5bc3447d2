// Replacement of DragListView (com.lunger.draglistview), written from this project's calls.
package com.lunger.draglistview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * The adapter a DragListView reorders: update(from, to) moves the row at from to to (a negative
 * to removes it). The project's adapters override it with their own lists.
 */
public abstract class DragListAdapter extends BaseAdapter {

    protected Context mContext;
    protected ArrayList<String> mData;

    public DragListAdapter(Context context, ArrayList<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void update(int from, int to) {
        String item = mData.remove(from);
        if (to >= 0) {
            mData.add(to, item);
        }
        notifyDataSetChanged();
    }
}
