/*
 * Lists the attendance rules that the current user created for one group, and opens one for
 * editing when tapped. onCreate reads groupId and groupType from the starting intent, registers a
 * receiver for UPDATE_ACTION and runs the first GET request. That request filters by the group and
 * by the creator id from AppConstants.USERINFO, parses the JSON "body" into ListAttendanceList
 * objects and appends them to the shared attendances list, which the inner adapter reads directly.
 * A pull-to-refresh or an UPDATE_ACTION broadcast clears that list and fetches again. Each row
 * shows a check-in block, a check-out block or both, built from the entries' attendanceType and
 * recordType, with times given as minutes after midnight.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.ListAttendanceList;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我发起的考勤列表
 */
public class WorkAttendanceActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Any broadcast with this action makes the screen reload its whole list through the receiver
     * below.
     */
    public static final String UPDATE_ACTION = "com.ydt.app.update.attendance";
    private XSwipeMenuListView listView;
    /**
     * The single backing list for the adapter. getAttendancesList only appends to it, so callers
     * must clear it first to avoid duplicate rows, as onRefresh does.
     */
    private List<ListAttendanceList> attendances = new ArrayList<ListAttendanceList>();
    private WorkAttendanceAdapter adapter = new WorkAttendanceAdapter();
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only reacts while this activity
     * exists.
     */
    private BroadcastReceiver receiver = new AttedanceBroadCaseReceiver();
    private String groupId;
    private int groupType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_attendance_create_list_layout);
        groupId = getIntent().getStringExtra("groupId");
        // Falls back to 0 when the starting intent has no groupType extra.
        groupType = getIntent().getIntExtra("groupType", 0);
        initTitle();
        initViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_ACTION);
        // The receiver is registered before the first fetch, so an update sent while that request
        // is running still triggers a reload.
        registerReceiver(receiver, filter);
        // The first load appends into the still-empty list, so it needs no clear.
        getAttendancesList();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 初始化顶部
     */
    private void initTitle(){
        ImageButton back_button = (ImageButton) findViewById(R.id.title_back_btn);
        TextView lefttext = (TextView) findViewById(R.id.title_lefttext);
        TextView titletext = (TextView) findViewById(R.id.titleTxt);
        TextView save = ((TextView)findViewById(R.id.save));
        findViewById(R.id.right_button).setVisibility(View.GONE);

        back_button.setVisibility(View.VISIBLE);
        lefttext.setVisibility(View.GONE);
        titletext.setVisibility(View.VISIBLE);
		titletext.setTextSize(18);
        titletext.setTextColor(Color.WHITE);
        titletext.setText("我发起的巡踪考勤");

        save.setText("保存");
        save.setTextSize(18);
        // The save text is hidden, although it still gets the shared click listener below.
        save.setVisibility(View.GONE);
        // The back button, the left text and the save text all route to onClick below, and only
        // the back button has a case there.
        back_button.setOnClickListener(this);
        lefttext.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    private void initViews(){
        listView = (XSwipeMenuListView) findViewById(R.id.attendance_listview);
        // Load-more is switched on, but onLoadMore only closes the footer, so every row comes from
        // a single request.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn: {
                finish();// 返回
            } break;
            case R.id.add_attendance_layout: {
                // type 1 is sent together with the group extras to the settings screen.
                Intent intent = new Intent(this, WorkAttendanceSetActivity.class);
                intent.putExtra("groupType", groupType);
                intent.putExtra("groupId", groupId);
                intent.putExtra("type", 1);
                startActivity(intent);
            } break;
            default:
                break;
        }
    }

    private void getAttendancesList() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("groupId", groupId);
        // groupType is sent as its decimal string, for example 0 becomes "0".
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("creatorId", AppConstants.USERINFO.getId());
        // Both callbacks hide this progress indicator and also stop the list's refresh and
        // load-more animations, so no spinner is left running after a pull.
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ATTENDANCES, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                listView.stopRefresh();
                listView.stopLoadMore();
                stopProcess();
                String result = info.result;
                try{
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 counts as success. Any other code shows the code and the
                    // server message in a toast.
                    if (obj.getInt("code")==200) {
                        if (obj.has("body")) {
                            List<ListAttendanceList> list = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), ListAttendanceList.class);
                            // An empty body array leaves the list unchanged. After a refresh that
                            // means an empty list plus a toast.
                            if (list.size() > 0) {
                                attendances.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showS(WorkAttendanceActivity.this, "没有考勤数据");
                            }
                        } else {
                            ToastUtil.showS(WorkAttendanceActivity.this, "获取失败：no value for body");
                        }
                    } else {
                        ToastUtil.showS(WorkAttendanceActivity.this, "获取失败：" + obj.getInt("code") + "=" + obj.get("message"));
                    }
                }catch (Exception e){
                    ToastUtil.showS(WorkAttendanceActivity.this, "获取失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listView.stopRefresh();
                listView.stopLoadMore();
                stopProcess();
                ToastUtil.showS(WorkAttendanceActivity.this, "获取失败：" + s);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The rows are cleared and redrawn before the request starts, so stale rows vanish right
        // away and the response fills an empty list.
        attendances.clear();
        adapter.notifyDataSetChanged();
        getAttendancesList();
    }

    @Override
    public void onLoadMore() {
        // There is no paging here; this only dismisses the footer that the pull started.
        listView.stopLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带下拉刷新头部，位置需减一
        ListAttendanceList item = attendances.get(position - 1);
        // The whole item goes into the intent as an extra, so ListAttendanceList must be
        // Serializable or Parcelable for this putExtra call to compile.
        Intent intent = new Intent(this, EditAttendanceActivity.class);
        intent.putExtra("attendances", item);
        startActivity(intent);
    }

    /**
     * Reads the activity's attendances list directly, so every change to that list needs
     * notifyDataSetChanged.
     */
    class WorkAttendanceAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return attendances.size();
        }

        @Override
        public Object getItem(int position) {

            return attendances.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The row position serves as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their earlier visibility states. That is why getView hides the
            // repeat-day row first and then sets each block's visibility in every branch below.
            if (convertView == null) {
                convertView = LayoutInflater.from(
                        WorkAttendanceActivity.this).inflate(
                        R.layout.work_attendance_set_item_layout, null);
            }
            TextView repeatDayTxt = (TextView) convertView.findViewById(R.id.repeat_days);
            RelativeLayout repeatDayLayout = (RelativeLayout) convertView.findViewById(R.id.pm_check_repeat_day_layout);
            RelativeLayout qiandaoLayout = (RelativeLayout) convertView.findViewById(R.id.am_qiandao_layout);
            RelativeLayout qiantuiLayout = (RelativeLayout) convertView.findViewById(R.id.am_qiantui_layout);
            repeatDayLayout.setVisibility(View.GONE);

            ListAttendanceList item = attendances.get(position);
            // With two entries, the check-in block is always shown and the check-out block stays
            // hidden unless one entry has type 1 and record type 0. Example: [type 0, type
            // 1/record 0] shows both blocks, and the repeat days come from the type 0 entry. The
            // visibility check lets only the first entry that qualifies set the repeat text. Lists
            // of any other size besides one or two only hide the repeat-day row.
            if (item.getAttendanceList().size() == 2) {
                qiandaoLayout.setVisibility(View.VISIBLE);
                qiantuiLayout.setVisibility(View.GONE);
                for (Attendance attendance : item.getAttendanceList()) {
                    if (attendance.getAttendanceType() == 0) {
                        if (repeatDayLayout.getVisibility() == View.GONE) {
                            repeatDayLayout.setVisibility(View.VISIBLE);
                            repeatDayTxt.setText(getRepeatDays(attendance));
                        }
                        shouQianDaoViews(attendance, convertView);
                    } else if (attendance.getAttendanceType() == 1) {
                        if (attendance.getRecordType() == 0) {
                            if (repeatDayLayout.getVisibility() == View.GONE) {
                                repeatDayLayout.setVisibility(View.VISIBLE);
                                repeatDayTxt.setText(getRepeatDays(attendance));
                            }
                            qiantuiLayout.setVisibility(View.VISIBLE);
                            showQianTuiViews(attendance, false, convertView);
                        }
                    }
                }
            } else if (item.getAttendanceList().size() == 1) {
                // With one entry, the repeat text is always set from it. A type 1 entry with
                // record type 1 shows the check-out block in its temporary form, without a time.
                Attendance a = item.getAttendanceList().get(0);
                repeatDayTxt.setText(getRepeatDays(a));
                if (a.getAttendanceType() == 0) {
                    repeatDayLayout.setVisibility(View.VISIBLE);
                    qiandaoLayout.setVisibility(View.VISIBLE);
                    qiantuiLayout.setVisibility(View.GONE);
                    shouQianDaoViews(a, convertView);
                } else if (a.getAttendanceType() == 1) {
                    if (a.getRecordType() == 0) {
                        repeatDayLayout.setVisibility(View.VISIBLE);
                        qiandaoLayout.setVisibility(View.GONE);
                        qiantuiLayout.setVisibility(View.VISIBLE);
                        showQianTuiViews(a, false, convertView);
                    } else if (a.getRecordType() == 1) {
                        repeatDayLayout.setVisibility(View.VISIBLE);
                        qiandaoLayout.setVisibility(View.GONE);
                        qiantuiLayout.setVisibility(View.VISIBLE);
                        showQianTuiViews(a, true, convertView);
                    }
                }
            }

            return convertView;
        }
    }

    /**
     * Turns the comma-separated day codes into weekday names, where 1 is Sunday and 7 is Saturday,
     * and skips any other token. For example, "2,4,6" becomes "周一,周三,周五". A null value, an empty
     * value or a value with only unknown codes gives "".
     */
    private String getRepeatDays(Attendance attendance) {
        StringBuffer sb = new StringBuffer();
        String day = attendance.getRepeatDay();
        if (day != null && !"".equals(day)) {
            String[] days = day.split(",");
            for (int i = 0; i < days.length; i++) {
                if (days[i].equals("1")) {
                    sb.append("周日,");
                } else if (days[i].equals("2")) {
                    sb.append("周一,");
                } else if (days[i].equals("3")) {
                    sb.append("周二,");
                } else if (days[i].equals("4")) {
                    sb.append("周三,");
                } else if (days[i].equals("5")) {
                    sb.append("周四,");
                } else if (days[i].equals("6")) {
                    sb.append("周五,");
                } else if (days[i].equals("7")) {
                    sb.append("周六,");
                }
            }
        } else {
            sb.append("");
        }
        // Without this guard, an empty buffer would reach substring(0, -1) and throw.
        if (sb.length() == 0) {
            return "";
        }
        // 去掉末尾的逗号
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Fills the check-in block. attendanceMin counts minutes after midnight, and values above 1440
     * mean the next day. For example, 1530 is labelled 次日 and shows 90 minutes as "1:30". Exactly
     * 1440 stays 当日 and shows "24:00".
     */
    private void shouQianDaoViews(Attendance attendance ,View convertView) {
        ImageView qiandaoIcon = (ImageView) convertView.findViewById(R.id.am_qiandao_icon);
        TextView nameText = (TextView) convertView.findViewById(R.id.am_qiandao_text);
        TextView peopleCountTxt = (TextView) convertView.findViewById(R.id.am_qiandao_pick_member_text);
        TextView startTimeTxt = (TextView) convertView.findViewById(R.id.am_qiandao_start_time);
        TextView startTimeLeftTxt = (TextView) convertView.findViewById(R.id.am_qiandao_start_time_left);
        qiandaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiandao));
        nameText.setText(attendance.getName());
        peopleCountTxt.setText(attendance.getAssignUserCount() + "人");
        int m = attendance.getAttendanceMin();
        if (m > 24 * 60) {
            startTimeLeftTxt.setText("次日");
            m = m - 24 * 60;
        } else {
            startTimeLeftTxt.setText("当日");
        }
        // Only the minutes get zero-padded, and hours print as they are. For example, 545 gives
        // "9:05".
        String ts = (m % 60 < 10) ? ("0" + m % 60) : (m % 60 + "");
        startTimeTxt.setText((m / 60) + ":" + ts);
    }

    /**
     * Same time formatting as the check-in block. The temporary form swaps the icon and hides the
     * time and its day label, and the normal form shows them again, because this row view may have
     * come from a temporary row.
     */
    private void showQianTuiViews(Attendance attendance, boolean temporary, View convertView) {
        ImageView qiandaoIcon = (ImageView) convertView.findViewById(R.id.am_qiantui_icon);
        TextView nameText = (TextView) convertView.findViewById(R.id.am_qiantui_text);
        TextView peopleCountTxt = (TextView) convertView.findViewById(R.id.am_qiantui_pick_member_count);
        TextView endTimeTxt = (TextView) convertView.findViewById(R.id.am_qiantui_end_time);
        TextView startTimeLeftTxt = (TextView) convertView.findViewById(R.id.am_qiantui_start_time_left);
        if (temporary) {
            qiandaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_gjgz));
            endTimeTxt.setVisibility(View.INVISIBLE);
            startTimeLeftTxt.setVisibility(View.INVISIBLE);
        } else {
            qiandaoIcon.setImageDrawable(getResources().getDrawable(R.drawable.work_attendance_qiantui));
            endTimeTxt.setVisibility(View.VISIBLE);
            startTimeLeftTxt.setVisibility(View.VISIBLE);
        }
        nameText.setText(attendance.getName());
        peopleCountTxt.setText(attendance.getAssignUserCount() + "人");
        int m = attendance.getAttendanceMin();
        if (m > 24 * 60) {
            startTimeLeftTxt.setText("次日");
            m = m - 24 * 60;
        } else {
            startTimeLeftTxt.setText("当日");
        }
        String ts = (m % 60 < 10) ? ("0" + m % 60) : (m % 60 + "");
        endTimeTxt.setText((m / 60) + ":" + ts);
    }

    class AttedanceBroadCaseReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast clears and refetches through onRefresh, the same path as a
            // pull-to-refresh.
            if (intent.getAction().equals(UPDATE_ACTION)) {
                onRefresh();
            }
        }
    }

}
