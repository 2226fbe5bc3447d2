/*
 * Backs a list of check-in records, one row per DiaryTextCheckIn, showing the check-in time of
 * day, the address, and whether the user was inside the allowed range. Each binding first makes
 * the three text views visible, then hides whichever ones the record can't fill, so recycled rows
 * start from a known state. Tapping the location icon opens SignMapDetailActivity. It passes the
 * CheckInUser as a serializable extra together with its check-in id. A row with no user still gets
 * a listener, but clicking it does nothing.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.SignMapDetailActivity;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.DiaryTextCheckIn;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @Description 日志-签到条目adapter
 *
 */
public class DiaryTextAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private List<DiaryTextCheckIn> actList;
    private TYPE type;
    private SimpleDateFormat formatter;

    /**
     * Sets up the inflater and keeps the list by reference; getCount and getItem read it directly
     * on each call.
     */
    public DiaryTextAdapter(Context context, List<DiaryTextCheckIn> actList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.actList = actList;
        this.type = type;
        formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public DiaryTextCheckIn getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.diary_text_list_qiandao, parent,false);
            new ViewHolder(convertView);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Visibility is reset first because a recycled row may have had these views hidden by an
        // earlier record with no user or no time.
        viewHolder.tv_title.setVisibility(View.VISIBLE);
        viewHolder.tv_title_time.setVisibility(View.VISIBLE);
        viewHolder.tv_state.setVisibility(View.VISIBLE);
        getItem(position).getCheckin();

        final CheckInUser user = getItem(position).getUser();
        if (user != null) {
            // Shows characters 10 to 15 of the check-in time; for a value shaped like "yyyy-MM-dd
            // HH:mm:ss" that is the separating space plus HH:mm. Values shorter than 16 characters
            // hide the time view instead.
            if (user.getCheckinTime() != null && user.getCheckinTime().length() >= 16) {
                viewHolder.tv_title.setText(user.getCheckinTime().substring(10,16));
            } else {
                viewHolder.tv_title.setVisibility(View.GONE);
            }
            if (user.getAddress() != null) {
                viewHolder.tv_title_time.setText(user.getAddress());
            } else {
                viewHolder.tv_title_time.setText("");
            }
            // Any validity value other than 1 counts as out of range. The label is built as HTML
            // so "范围外" is grey and the bracketed distance is red; e.g. a distance of 150 renders
            // as 范围外(150).
            if (user.getIsValid() != 1) {
                String text = "<font color='#666666'><b>范围外</b></font>"
                        + "<font color='#ff0000'><b>(" + user.getDistanceToCentroid() + ")</b></font>";
                viewHolder.tv_state.setText(Html.fromHtml(text));
            } else {
                viewHolder.tv_state.setText("范围内");
                // The text color is set only in this branch; the out-of-range branch uses the HTML
                // font colors instead.
                viewHolder.tv_state.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            // With no user, all three text views are hidden, so the row shows only its fixed
            // layout and the location icon.
            viewHolder.tv_title.setVisibility(View.GONE);
            viewHolder.tv_title_time.setVisibility(View.GONE);
            viewHolder.tv_state.setVisibility(View.GONE);
        }
        // A new listener is set on each binding and captures this row's final user, so a recycled
        // view never opens a previous row's location.
        viewHolder.iv_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    showPostion(user);
                }
            }
        });
        return convertView;
    }

    /**
     * Passes the whole user under "checkInUser", a fixed "type" of 1, and the check-in id as its
     * own extra, so the map screen receives both the object and its id.
     */
    private void showPostion(CheckInUser user){
        Intent intent = new Intent(context, SignMapDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkInUser", user);
        intent.putExtras(bundle);
        intent.putExtra("type", 1);
        intent.putExtra("checkinId", user.getCheckinId());
        context.startActivity(intent);
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_title_time;
        TextView tv_title_time2;
        TextView tv_state;
        ImageView iv_loc;

        public ViewHolder(View convertView) {
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_title_time = (TextView) convertView.findViewById(R.id.tv_title_time);
            tv_title_time2 = (TextView) convertView.findViewById(R.id.tv_title_time2);
            // The second time view is hidden once at inflation, and getView never shows it again.
            tv_title_time2.setVisibility(View.GONE);
            iv_loc = (ImageView) convertView.findViewById(R.id.iv_loc);
            tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(this);
        }
    }

    public static enum TYPE {
        RECEIVE, SEND
    }
}
