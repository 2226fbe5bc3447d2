/*
 * Backs a list of received diary summaries, one row per DiaryReceiveDate, showing the date, the
 * unread and total report counts, and the number of members who have not submitted. The caller
 * passes the list to the constructor. The caller should call setGroupId and setCollegeName before
 * a row's count is tapped, because the tap handler reads those fields at click time. Tapping the
 * unsubmitted count opens UnReportMemberActivity for that group and date. If the group id is empty
 * or the count is zero, a short toast is shown instead.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.workdiary.UnReportMemberActivity;
import com.brabeno.app.model.DiaryReceiveDate;
import com.brabeno.app.util.ToastUtil;

import java.util.List;

/**
 * @Description 日志-接收内容条目adapter
 *
 */
public class DiaryReceiveListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private List<DiaryReceiveDate> actList;
    /**
     * Read when a row's unsubmitted count is clicked, not when the row is bound, so a later
     * setGroupId call affects rows already on screen.
     */
    private String groupId;
    /**
     * May stay null; the click handler then passes the fallback name "未知" to the next screen.
     */
    private String collegeName;

    /**
     * Keeps the given list by reference; getCount and getItem read it on every call, so the
     * caller's later changes appear after notifyDataSetChanged.
     */
    public DiaryReceiveListAdapter(Context context,List<DiaryReceiveDate> actList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.actList = actList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public DiaryReceiveDate getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder as its tag; only a fresh inflation creates
        // one, and its constructor attaches itself through setTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.work_diary_received_listview_item, parent,false);
            new ViewHolder(convertView);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final DiaryReceiveDate diarySend = getItem(position);
        if (diarySend != null) {
            if (diarySend.getDate() != null) {
                viewHolder.tv_date.setText(diarySend.getDate());
            } else {
                viewHolder.tv_date.setText("");
            }

            // The report count is shown with a leading slash, e.g. 10 becomes "/10"; the unread
            // count below is turned into text by appending an empty string.
            viewHolder.tv_num.setText("/" + diarySend.getReportCount());
            viewHolder.tv_num0.setText(diarySend.getUnreadCount() + "");

            // Captured as final so the click listener sees this row's count; each binding installs
            // a new listener, so a recycled view never keeps an older row's count.
            final int weitijiao = diarySend.getUnReportCount();
            viewHolder.weitijiao_tv.setText(weitijiao + "");
            viewHolder.weitijiao_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The empty-group check runs before the zero-count check, so with no group id
                    // the "no unsubmitted members" message is never shown.
                    if(TextUtils.isEmpty(groupId)){
                        ToastUtil.showS(context,"参数不正确");
                        return;
                    }
                    if(weitijiao == 0){
                        ToastUtil.showS(context,"没有未提交人员");
                        return;
                    }
                    Intent intent = new Intent(context, UnReportMemberActivity.class);
                    intent.putExtra("groupId",groupId);
                    intent.putExtra("collegeName", collegeName == null ? "未知" : collegeName);
                    intent.putExtra("date", diarySend.getDate());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_date;
        TextView tv_num;

        TextView tv_num0;

        TextView weitijiao_tv;

        /**
         * Looks up the four row views once and stores itself as the row's tag, which getView
         * relies on when it casts getTag.
         */
        public ViewHolder(View convertView) {
            tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            tv_num0 = (TextView) convertView.findViewById(R.id.tv_num0);
            weitijiao_tv = (TextView) convertView.findViewById(R.id.weitijiao_count_tv);
            convertView.setTag(this);
        }
    }
}
