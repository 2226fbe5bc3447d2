/*
 * Backs a list of sent diary entries, one row per DiarySend, showing the work summary, the diary
 * date and the grade. The ViewHolder styles the grade text bold and dark green once per inflated
 * row. getView then fills or blanks each field on every binding, so recycled rows don't keep stale
 * values. The name field always gets empty text and the level view is always hidden, whatever the
 * entry holds.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.DiarySend;

import java.util.List;

/**
 * @Description 日志-发送内容条目adapter
 *
 */
public class DiarySendListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private List<DiarySend> actList;

    public DiarySendListAdapter(Context context,List<DiarySend> actList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.actList = actList;
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public DiarySend getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.work_diary_listview_item, parent,false);
            // A fresh row gets its ViewHolder here; the constructor stores it as the tag that the
            // cast below reads back.
            new ViewHolder(convertView);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        DiarySend diarySend = getItem(position);
        if (diarySend != null) {
            if (diarySend.getWorkSummary() != null) {
                viewHolder.tv_name.setText("");
            } else {
                viewHolder.tv_name.setText("");
            }
            // Hidden on every binding, so the level view never shows for any entry.
            viewHolder.iv_level.setVisibility(View.GONE);


            if (diarySend.getWorkSummary() != null) {
                viewHolder.tv_content.setText(diarySend.getWorkSummary());
            } else {
                viewHolder.tv_content.setText("");
            }
            // A null diary date blanks the field, so a recycled row doesn't show the previous
            // entry's date.
            if (diarySend.getDiaryDate() != null) {
                viewHolder.tv_time.setText(diarySend.getDiaryDate());
            } else {
                viewHolder.tv_time.setText("");
            }
            // Uses TextUtils.isEmpty rather than a plain null check, so both a null and an empty
            // grade blank the field.
            if (!TextUtils.isEmpty(diarySend.getGrade())) {
                viewHolder.tv_read.setText(diarySend.getGrade());
            } else {
                viewHolder.tv_read.setText("");
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_read;
        TextView tv_content;
        TextView iv_level;
        TextView tv_time;

        public ViewHolder(View convertView) {
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_read = (TextView) convertView.findViewById(R.id.tv_read);
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            iv_level = (TextView) convertView.findViewById(R.id.iv_level);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            // Styling is applied once when the row is inflated; getView never changes it, so every
            // recycled row keeps the bold dark green grade text.
            tv_read.getPaint().setFakeBoldText(true);
            tv_read.setTextColor(Color.parseColor("#0d6d4e"));
            convertView.setTag(this);
        }
    }
}
