/*
 * ListView adapter for CheckIn records, one row per record. Each row shows the record's name,
 * creation time and nickname followed by a colon. getItemViewType splits rows by whether the
 * record's user id equals the logged-in user's id in AppConstants.USERINFO. addItemLast appends
 * more records to the same backing list.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.util.AppConstants;

import java.text.SimpleDateFormat;
import java.util.List;

public class MySignAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    private List<CheckIn> mDatas;
    private SimpleDateFormat formatter;

    public MySignAdapter(Context context, List<CheckIn> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mDatas = items;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getItemViewType(int position) {
        // This needs both getUserId() and AppConstants.USERINFO to be non-null, otherwise it
        // throws NullPointerException. It returns 0 for the current user's own records and 1 for
        // everyone else's.
        if (mDatas.get(position).getUserId().equals(AppConstants.USERINFO.getId())) {
            return 0;// 自己
        } else {
            return 1;// 他人
        }
    }

    public void addItemLast(List<CheckIn> datas) {
        // The new records are added into the list passed to the constructor and nothing is
        // refreshed, so the caller must call notifyDataSetChanged afterwards.
        mDatas.addAll(datas);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int index) {
        return mDatas == null ? null : mDatas.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call, but it is replaced by the tagged one when a view
        // is reused.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mysign_item, parent, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.mysign_item_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.mysign_item_time);
            holder.tv_name = (TextView) convertView.findViewById(R.id.mysign_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Unlike getCount, this line reads mDatas directly; it is reached only when getCount
        // returned a positive size, which means the list is non-null.
        CheckIn item = mDatas.get(position);

        holder.tv_title.setText(item.getName());
        holder.tv_time.setText(item.getCreateTime());
        // The colon is appended after the nickname, so a null nickname would show "null:".
        holder.tv_name.setText(item.getNickName() + ":");
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_title, tv_time, tv_name;
    }
}
