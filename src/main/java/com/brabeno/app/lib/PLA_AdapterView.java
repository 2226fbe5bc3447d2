package com.brabeno.app.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * Pull-to-refresh list whose item clicks go to its own OnItemClickListener, with positions that
 * count the header row.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends XSwipeMenuListView {

    public interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener itemClickListener;

    public PLA_AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                performPlaItemClick(view, position, id);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Tells the listener of a click on the item at the list position. */
    protected void performPlaItemClick(View view, int position, long id) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, view, position, id);
        }
    }
}
