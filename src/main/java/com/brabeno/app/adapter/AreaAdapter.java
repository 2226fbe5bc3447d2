/*
 * Shows Area rows as a 1-based index, the area name and a premises count, and reports taps on the
 * count to an OnAdapterClickListener with code 3. Rows are recycled through a ViewHolder kept in
 * the view's tag, and the count text is underlined once at inflation.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Area;

import java.text.SimpleDateFormat;
import java.util.List;

public class AreaAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    private List<Area> data;
    private SimpleDateFormat formatter;
    private boolean isFromHomework = false;
    private OnAdapterClickListener onAdapterClickListener;

    public AreaAdapter(Context context, List<Area> data, OnAdapterClickListener onAdapterClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        this.data = data;
        // Held for the click handler on the count cell in each row.
        this.onAdapterClickListener = onAdapterClickListener;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Area getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sr_area_list_item, null);
            holder.user_count = (TextView) convertView.findViewById(R.id.user_count);
            holder.user_count2 = (TextView) convertView.findViewById(R.id.user_count2);
            holder.user_count3 = (TextView) convertView.findViewById(R.id.user_count3);
            // setFlags replaces all paint flags with just underline, which clears anti-aliasing,
            // so the next line turns it back on. Recycled views keep this paint, so it is set only
            // once.
            holder.user_count3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.user_count3.getPaint().setAntiAlias(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Area item = getItem(position);


        // The index is position plus one, e.g. row 0 shows 1.
        holder.user_count.setText(position + 1 + "");
        // A null item or a null name both clear the text, so a recycled row doesn't show the
        // previous area.
        if(item != null){
            if(item.getName() != null){
                holder.user_count2.setText(item.getName());
            } else {
                holder.user_count2.setText("");
            }
        } else {
            holder.user_count2.setText("");
        }

        if(item != null){
            // The count is concatenated with "" so it displays as its number text.
            holder.user_count3.setText(item.getPremisesCount() + "");
        } else {
            holder.user_count3.setText("");
        }
        // Reattached on every bind to capture this row's item and position. The listener receives
        // 3 as the column code, and the item it gets can be null.
        holder.user_count3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterClickListener.onClick(item, position, 3);
            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView user_count;
        public TextView user_count2;
        public TextView user_count3;

    }
}
