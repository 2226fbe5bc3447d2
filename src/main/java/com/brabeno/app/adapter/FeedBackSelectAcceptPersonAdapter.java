/*
 * Shows one row of the platform's two-line layout per employee, with the name on the first line
 * and the telephone on the second. setList swaps in a whole new list and asks the list view to
 * redraw.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.model.OrganEmployeeBean;

import java.util.List;

/**
 * Rows of the employees of a department: name and phone.
 */
public class FeedBackSelectAcceptPersonAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Not final, because setList replaces it; a null list counts as no rows.
     */
    private List<OrganEmployeeBean> mList;

    public FeedBackSelectAcceptPersonAdapter(Context context, List<OrganEmployeeBean> list) {
        this.context = context;
        this.mList = list;
    }

    public void setList(List<OrganEmployeeBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public OrganEmployeeBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled one is offered. The parent is passed for its
            // layout params but the row is not attached, since the list view adds it itself.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        OrganEmployeeBean bean = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                bean.getTelephone() == null ? "" : bean.getTelephone());
        return convertView;
    }
}
