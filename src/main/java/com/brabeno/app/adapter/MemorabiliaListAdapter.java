/*
 * Binds memorable events to rows of memorabilia_list_item1, putting each event's date and title in
 * its row. addItemLast appends a further page to the same list the adapter holds.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Memorabilia;

import java.util.List;

/**
 * Rows of the college's memorable events: date and title.
 */
public class MemorabiliaListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<Memorabilia> dataList;

    public MemorabiliaListAdapter(Context context, List<Memorabilia> dataList) {
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because size is called on it directly.
        return dataList.size();
    }

    @Override
    public Memorabilia getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when none is offered for reuse; a reused row just has its
            // two texts overwritten.
            convertView = inflater.inflate(R.layout.memorabilia_list_item1, null);
        }
        Memorabilia memorabilia = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.item_date)).setText(memorabilia.getDate());
        ((TextView) convertView.findViewById(R.id.item_event)).setText(memorabilia.getTitle());
        return convertView;
    }

    /** Adds a further page after the rows shown. */
    public void addItemLast(List<Memorabilia> datas) {
        // Appends to the list that was passed to the constructor, so the caller's list grows too.
        // This method requests no redraw.
        dataList.addAll(datas);
    }
}
