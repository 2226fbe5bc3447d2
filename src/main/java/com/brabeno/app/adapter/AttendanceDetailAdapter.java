/*
 * Lists one row per day of attendance, with the formatted date and a status label. Each row
 * expands to a nested list of that day's Attendance records. On each bind it flattens the day's
 * AttendanceList groups into one list and wraps it in an AttendanceManagerAdapter2. It then sizes
 * the nested list to fit all its children and hides it until the title is tapped. One
 * CalendarUtils is shared by all rows, so its date must be set right before its time is read.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.AttendanceList;
import com.brabeno.app.model.AttendanceResponse;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

public class AttendanceDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<AttendanceResponse> actList;
    private Context context;
    private String userName = "";
    /**
     * Shared across rows: each bind sets the date and then reads the formatted time back, so those
     * two calls must stay together.
     */
    private CalendarUtils calendarUtils2;

    public AttendanceDetailAdapter(Context context, List<AttendanceResponse> actList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.calendarUtils2 = new CalendarUtils();
        this.actList = actList;
    }

    /**
     * Replaces the list by reference and redraws at once.
     */
    public void setList(List<AttendanceResponse> actList) {
        this.actList = actList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public AttendanceResponse getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView tv_name,tv_name2;
        RelativeLayout rl_title;
        NoScrollListView listView2;

        /**
         * Constructing the holder stores it as the view's tag, which is how getView retrieves it
         * for both fresh and recycled views.
         */
        public ViewHolder(View view) {
            rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
            listView2 = (NoScrollListView) view.findViewById(R.id.listView2);

            view.setTag(this);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.attendance_manager_listview_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
        }
        final ViewHolder finalHolder = (ViewHolder) convertView.getTag();
        final AttendanceResponse item = getItem(position);
        // Flattens every AttendanceList of the day into one list for the nested adapter, skipping
        // null entries.
        List<Attendance> attendanceLists = new ArrayList<>();
        if (item != null && item.getAttendances() != null && item.getAttendances().size() > 0) {
            for (int j = 0; j < item.getAttendances().size(); j++) {
                AttendanceList attendances = item.getAttendances().get(j);
                if (attendances != null) {
                    attendanceLists.addAll(attendances.getAttendanceList());
                }
            }
        }
        // A new nested adapter is built on every bind, so the nested list shows this day's records
        // and never a recycled row's.
        AttendanceManagerAdapter2 adapter = new AttendanceManagerAdapter2(context, attendanceLists);
        finalHolder.listView2.setAdapter(adapter);
        // The height is fixed before the list is hidden, so when a title tap shows it, every
        // record is displayed at full size.
        setListViewHeightBasedOnChildren(finalHolder.listView2);
        // Each bind starts collapsed, so a recycled row never keeps another day's expanded state.
        finalHolder.listView2.setVisibility(View.GONE);
        // With an empty date, tv_name keeps whatever text it had, which on a recycled row is the
        // previous day's date.
        if(!TextUtils.isEmpty(item.getAttendanceDate())){
            calendarUtils2.setCurrentDate(item.getAttendanceDate());
            finalHolder.tv_name.setText(calendarUtils2.getCurrentTime());
        }


        finalHolder.tv_name2.setVisibility(View.VISIBLE);


        // Status 1 shows 正常 in dark grey, 0 shows 异常 in red, and any other value shows 未签到 in
        // purple.
        if (item.getUserAttendStatus() == 1) {
            finalHolder.tv_name2.setTextColor(Color.parseColor("#333333"));
            finalHolder.tv_name2.setText("正常");
        } else if (item.getUserAttendStatus() == 0){
            finalHolder.tv_name2.setTextColor(Color.parseColor("#FF0000"));
            finalHolder.tv_name2.setText("异常");
        } else {
            finalHolder.tv_name2.setTextColor(Color.parseColor("#bb5fa7"));
            finalHolder.tv_name2.setText("未签到");
        }

        // Tapping the title toggles the nested list between GONE and VISIBLE. The listener
        // captures this row's holder and is reattached on every bind.
        finalHolder.rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(View.GONE == finalHolder.listView2.getVisibility()){
                    finalHolder.listView2.setVisibility(View.VISIBLE);
                } else {
                    finalHolder.listView2.setVisibility(View.GONE);
                }
            }
        });

        return convertView;
    }

    /**
     * Fixes the list's height to the sum of its children's measured heights plus dividers, so it
     * can sit fully expanded inside another list. A list with no adapter is left unchanged.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Each child is built fresh with no convertView and measured with 0, which as a
        // MeasureSpec means unspecified with size 0, so each child reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        // With three children of 40 px and a 2 px divider, the height becomes 120 + 2 × 2 = 124.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // Reapplying the params makes the parent lay the list out again at the new fixed height.
        listView.setLayoutParams(params);
    }
}
