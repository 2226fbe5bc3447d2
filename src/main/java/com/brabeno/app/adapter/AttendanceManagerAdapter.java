/*
 * Lists one row per AttendanceResponse, showing the person's nickname marked (正常) and a nested
 * ListView of that entry's Attendance records. On each bind it flattens the entry's AttendanceList
 * groups into one list for an AttendanceManagerAdapter2. It then fixes the nested list's height so
 * every record shows inside the outer row. Rows use the same layout as AttendanceDetailAdapter.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.AttendanceList;
import com.brabeno.app.model.AttendanceResponse;

import java.util.ArrayList;
import java.util.List;

public class AttendanceManagerAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<AttendanceResponse> actList;
    private Context context;
    private String userName = "";

    public AttendanceManagerAdapter(Context context, List<AttendanceResponse> actList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.actList = actList;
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
        ListView listView2;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
            listView2 = (ListView) view.findViewById(R.id.listView2);

            // Storing the holder as the tag lets getView read it back for both fresh and recycled
            // views.
            view.setTag(this);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.attendance_manager_listview_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
        }
        final ViewHolder finalHolder = (ViewHolder) convertView.getTag();
        final AttendanceResponse item = getItem(position);
        // On a fresh view the nested list has no adapter yet, so this returns at once. On a
        // recycled view it measures the previous entry's adapter, and the height is set again
        // after the new adapter below.
        setListViewHeightBasedOnChildren(finalHolder.listView2);
        List<Attendance> attendanceLists = new ArrayList<>();
        if (item != null && item.getAttendances() != null && item.getAttendances().size() > 0) {
            for (int j = 0; j < item.getAttendances().size(); j++) {
                AttendanceList attendances = item.getAttendances().get(j);
                if (attendances != null) {
                    attendanceLists.addAll(attendances.getAttendanceList());
                }
            }
        }
        // A new adapter is built on each bind, so the nested list shows this entry's records and
        // not a recycled row's.
        AttendanceManagerAdapter2 adapter = new AttendanceManagerAdapter2(context, attendanceLists);
        finalHolder.listView2.setAdapter(adapter);
        setListViewHeightBasedOnChildren(finalHolder.listView2);


        // A null nickname clears the text; otherwise (正常) is always appended, e.g. nickname A
        // becomes A(正常).
        finalHolder.tv_name.setText(item.getNickName() == null ? "" : (item.getNickName() + "(正常)"));

        return convertView;
    }

    /**
     * Sets the nested list to a fixed height equal to its summed child heights plus one divider
     * between each pair, e.g. two 50 px children with a 1 px divider give 101 px. Returns without
     * change when no adapter is set.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        // The height is written into the existing layout params and reapplied, so the parent lays
        // the list out again at that fixed size.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
