/*
 * Shows a white ListView in a focusable PopupWindow under an anchor view. The items list backs the
 * ArrayAdapter, so add and replace change it and then notify the adapter; each row's text comes
 * from label, which subclasses override to show something other than toString.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list under a view; the list's adapter items are the items added.
 */
abstract class PopListBase {

    protected final Context context;
    private final PopupWindow popupWindow;
    private final ListView listView;
    /**
     * Shared with the adapter: change it only through add or replace, which notify afterwards.
     */
    private final List<Object> items = new ArrayList<Object>();
    private final ArrayAdapter<Object> adapter;

    PopListBase(Context context, PopupWindow.OnDismissListener onDismissListener) {
        this.context = context;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((android.widget.TextView) view).setText(label(getItem(position)));
                return view;
            }
        };
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /** Text shown for an item. */
    protected String label(Object item) {
        // A null item shows as an empty row.
        return item == null ? "" : item.toString();
    }

    protected void add(List<?> list) {
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    protected void replace(List<?> list) {
        items.clear();
        // Clearing without notifying is fine because add notifies once after refilling.
        add(list);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void showAsDropDown(View anchor) {
        // An anchor not yet laid out has width 0, so the popup then wraps its content instead.
        popupWindow.setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
