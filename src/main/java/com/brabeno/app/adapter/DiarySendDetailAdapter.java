/*
 * Backs a list of diary read records, one row per DiarySendReport, showing each record's comment
 * and the time it was read. Each field falls back to empty text when the record or the field is
 * null, so a recycled row never keeps old content. checkUserState separately reports whether the
 * "userinfo" shared preferences mark the user as logged in; getView does not call it.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.DiarySendReport;

import java.util.List;

/**
 * @Description 日志-查看内容条目adapter
 *
 */
public class DiarySendDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private List<DiarySendReport> actList;

    public DiarySendDetailAdapter(Context context,List<DiarySendReport> actList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.actList = actList;
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public DiarySendReport getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.diary_send_detail_listview_item, parent,false);
            new ViewHolder(convertView);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final DiarySendReport diarySend = getItem(position);
        // The null check on the record guards both fields; a null record blanks the content here
        // and the time below.
        if (diarySend != null && diarySend.getComment() != null) {
            viewHolder.tv_content.setText(diarySend.getComment());
        } else {
            viewHolder.tv_content.setText("");
        }
        // Only read times longer than 16 characters are shown, cut to their first 16; e.g. a
        // 19-character value keeps characters 0 to 15. A value of 16 characters or fewer shows as
        // empty text.
        if (diarySend != null && diarySend.getReadTime() != null  && diarySend.getReadTime().length() > 16) {
            viewHolder.tv_time.setText(diarySend.getReadTime().substring(0,16));
        } else {
            viewHolder.tv_time.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_content;
        TextView tv_time;

        public ViewHolder(View convertView) {
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(this);
        }
    }

    /**
     * Reads the "hasLogin" flag from the private "userinfo" preferences, defaulting to false when
     * the key is absent, so a user with no stored flag counts as logged out.
     */
    public boolean checkUserState() {
        boolean canGo = true;
        SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        if (sp.getBoolean("hasLogin", false)) {
            canGo = true;
        } else {
            canGo = false;
        }
        return canGo;
    }



}
