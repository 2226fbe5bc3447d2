/*
 * Shows one patrol task's check-in history a week at a time. The task id from the launching
 * intent, plus optional range and type extras, drive a GET request for the current week's date
 * span, and the reply is turned into the rows of mapList. changeCurrentDate is the one path that
 * recomputes the week bounds, updates the bottom label and refetches; it is used both at start-up
 * and by the previous and next week buttons. MyAdapter shows one expandable group per day with at
 * most one child row, which hosts a TimesGroupAdapter list of time windows, each of which hosts a
 * PointAdapter list of patrol points with their check-in state. The inner adapters read the
 * activity's range and type fields, so initViews sets these before the first fetch.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PatrolSystem.model.PatrolCheckinRecord;
import com.brabeno.app.activity.PatrolSystem.model.PatrolLocations;
import com.brabeno.app.activity.PatrolSystem.model.PatrolTimeSetting;
import com.brabeno.app.activity.PatrolSystem.model.PatrolWeekSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.WrapScrollViewListView;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史巡更打卡记录浏览界面
 */

public class HistoryPatrolSignRecordListActivity extends NormalActivity{
    @Bind(R.id.left_button)
    ImageButton leftButton;
    /**
     * Bound through the io.rong.imkit R class, the same id the binder looks up for this field.
     */
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.bottom_title)
    TextView bottomTitle;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.last_week)
    TextView lastWeek;
    @Bind(R.id.next_week)
    TextView nextWeek;
    @Bind(R.id.rl0)
    RelativeLayout rl0;
    @Bind(R.id.expandable_listview)
    ExpandableListView expandableListview;
    /**
     * Today's date string, captured once in initViews as the starting anchor.
     */
    private String todayString;
    /**
     * Anchor date that each week button moves by seven days; any date inside a week yields that
     * week's bounds.
     */
    private String currentDateString;
    /**
     * First and last days of the anchor's week, recomputed together in changeCurrentDate and sent
     * as startDate and endDate.
     */
    private String currentWeekFirstDate;
    private String currentWeekLastDate;
    /**
     * Range extra from the intent, defaulting to 0; it is not used for display here, only
     * forwarded to PatrolSignInActivity when a point's record is opened.
     */
    private int range;
    /**
     * Required: an empty or missing value closes the screen in onCreate.
     */
    private String taskId = "";
    /**
     * Read by TimesGroupAdapter for the switcher label and forwarded to the sign-in screen; it
     * stays "0" when the intent carries no non-empty type.
     */
    private String type = "0";//打卡类型，"0"显示扫码，其他显示GPS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_patrol_sign_record_list);
        // Views are bound and data fetched only when a task id was passed; otherwise a toast is
        // shown and the activity finishes without ever calling ButterKnife.bind.
        taskId = getIntent().getStringExtra("taskId");
        if(!TextUtils.isEmpty(taskId)){
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding has to happen before the adapter is attached and before changeCurrentDate writes
        // to bottomTitle.
        ButterKnife.bind(this);
        range = getIntent().getIntExtra("range", 0);
        String t = getIntent().getStringExtra("type");
        if(!TextUtils.isEmpty(t)){
            type = t;
        }
        // The adapter reads mapList, which starts empty, so the list shows nothing until the first
        // response arrives.
        adapter = new MyAdapter();
        expandableListview.setAdapter(adapter);

        // Starting from today means the first request covers the current week.
        todayString = TimeUtils.getDateString();
        currentDateString = todayString;
        changeCurrentDate();
    }

    @OnClick({R.id.left_button, R.id.last_week, R.id.next_week})
    public void onViewClicked(View view) {
        // One handler serves all three buttons attached by the binder; any other id falls through
        // the switch and does nothing.
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.last_week:
                // Moves the anchor back seven days, so, for example, a Wednesday anchor becomes
                // the previous Wednesday and both week bounds shift by exactly one week.
                currentDateString = CalendarUtils.getDistDate(DateUtils.getDateString(currentDateString, "yyyy-MM-dd"), -7);
                changeCurrentDate();
                break;
            case R.id.next_week:
                // Moves the anchor forward seven days; nothing caps this, so future weeks can be
                // requested too.
                currentDateString = CalendarUtils.getDistDate(DateUtils.getDateString(currentDateString, "yyyy-MM-dd"), 7);
                changeCurrentDate();
                break;
        }
    }

    private void changeCurrentDate() {
        // Both bounds derive from the same anchor, so they describe one week, and the label shows
        // them as first and last day joined by "  --  ".
        currentWeekFirstDate = TimeUtils.getFirstDayOfWeekByDate(currentDateString);
        currentWeekLastDate = TimeUtils.getLastDayOfWeekByDate(currentDateString);
        bottomTitle.setText(currentWeekFirstDate+"  --  "+currentWeekLastDate);
        // The fetch runs after the label update, so the label shows the new week even if the
        // request fails or there is no network.
        getData();
    }

    private void getData() {
        // Offline, only a toast is shown, and mapList and the list keep the previous week's rows.
        if (NetworkState.hasInternet(this)) {
            // stopProcess is called on the success, error-code, JSON-exception and HTTP-failure
            // paths below to end this indicator.
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // Credentials come from the shared AppConstants token, and the date span plus task id
            // narrow the history to one task and one week.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("startDate",currentWeekFirstDate);
            params.addQueryStringParameter("endDate",currentWeekLastDate);
            params.addQueryStringParameter("taskId",taskId);
            http.send(HttpRequest.HttpMethod.GET, Config.PATROL_SYSTEM_GET_SIGN_HISTORY_RECORDS_BY_ID_AND_DATES, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    JSONObject dataJson;
                    try {
                        dataJson = new JSONObject(result);
                        // Only code 200 replaces the data; any other code shows the code and
                        // message as a toast and leaves mapList as it was.
                        if (dataJson.optInt("code") == 200) {
                            // Clearing before parsing means that a 200 reply without a body, or
                            // with an empty array, leaves an empty list.
                            mapList.clear();
                            if (dataJson.has("body")) {
                                JSONArray objArray = dataJson.getJSONArray("body");
                                List<PatrolWeekSetting> list = JSONBuilder.getBuilder().jsonToObjects(objArray.toString(), PatrolWeekSetting.class);
                                if(list != null && list.size() > 0){
                                    for(PatrolWeekSetting weekSetting : list) {
                                        // Each day becomes one group entry: "main" holds the
                                        // PatrolWeekSetting and "child" holds its time settings,
                                        // or null when there are none, which getChildrenCount and
                                        // the group click handler test.
                                        Map<String,Object> map = new HashMap<String,Object>();
                                        map.put("main", weekSetting);
                                        //判断巡更时段设置是否为空
                                        List<PatrolTimeSetting> patrolTimeSettingList = weekSetting.getPatrolSettings().getTimeSettings();
                                        if (patrolTimeSettingList != null && patrolTimeSettingList.size() > 0) {
                                            map.put("child", patrolTimeSettingList);
                                        } else {
                                            map.put("child",null);
                                        }
                                        mapList.add(map);
                                    }
                                }
                            }
                            // This runs on the same path as the clear, so the list redraws even
                            // when nothing was added.
                            adapter.notifyDataSetChanged();
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(dataJson.optInt("code")+" "+dataJson.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed reply only stops the indicator; if getJSONArray threw,
                        // mapList has already been cleared at that point.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * One map per day group, rebuilt on each successful fetch and read by the adapter by position.
     */
    private List<Map<String,Object>> mapList = new ArrayList<Map<String,Object>>();
    private MyAdapter adapter;

    //自定义适配器
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // All of a day's time settings share a single child row that holds a nested list, so
            // the count is 1 when the list is non-empty and 0 otherwise; for example, three time
            // windows still give one child.
            List list = (List) mapList.get(i).get("child");
            if (list != null && list.size() > 0) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public PatrolWeekSetting getGroup(int groupPosition) {
            PatrolWeekSetting item = (PatrolWeekSetting) mapList.get(groupPosition).get("main");
            if (item != null) {
                return item;
            }
            return null;
        }

        @Override
        public List<PatrolTimeSetting> getChild(int i, int i1) {
            // The child position is ignored because there is at most one child, so the whole
            // time-setting list is returned, or null when it is empty.
            List<PatrolTimeSetting> patrolTimeSettingList = (List<PatrolTimeSetting>) mapList.get(i).get("child");
            if (patrolTimeSettingList != null && patrolTimeSettingList.size() > 0) {
                return patrolTimeSettingList;
            } else {
                return null;
            }
        }

        @Override
        public long getGroupId(int i) {
            // Ids are plain positions: the group index for groups and the child index for
            // children.
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
            final PatrolWeekSetting item = getGroup(i);
            final ViewHolder viewHolder;
            //优化 ViewHolder
            if (view == null) {
                // 用LayoutInflater获取 xml文件
                LayoutInflater infalter = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated against the parent without attaching, and the holder is stored as the
                // tag so recycled rows skip the lookup.
                view = infalter.inflate(R.layout.patrol_history_group_list_item, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The date text is set only when the day has a non-empty date, shown as the date and
            // then the weekday, separated by four spaces.
            if (item != null && !TextUtils.isEmpty(item.getDate())) {
                viewHolder.ItemDate.setText(item.getDate()+"    "+item.getWeek());
            }
            // The row handles its own clicks and toggles expansion itself, swapping the arrow
            // icon: title_back when collapsing and down_pic when expanding.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(item != null){
                        if (expandableListview.isGroupExpanded(i)) {
                            expandableListview.collapseGroup(i);
                            viewHolder.ItemArrow.setBackgroundResource(R.drawable.title_back);
                        } else {
                            viewHolder.ItemArrow.setBackgroundResource(R.drawable.down_pic);
                            // Expansion is attempted only when the day has a child list; getData
                            // stores null for days without time settings, so tapping those rows
                            // only changes the arrow.
                            List list = (List) mapList.get(i).get("child");
                            if (list != null) {
                                notifyDataSetChanged();
                                expandableListview.expandGroup(i);
                            }
                        }
                    }
                }
            });
            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            List<PatrolTimeSetting> patrolTimeSettingList = getChild(i, i1);
            ChildViewHolder childViewHolder;
            //优化 ViewHolder
            if (view == null) {
                // 用LayoutInflater获取 xml文件
                LayoutInflater infalter = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = infalter.inflate(R.layout.patrol_system_history_child_list_item, viewGroup, false);
                childViewHolder = new ChildViewHolder(view);
                view.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) view.getTag();
            }
            // A new TimesGroupAdapter is created on every bind so that a recycled child row shows
            // the current day's time windows; without a list, the nested view is hidden.
            if (patrolTimeSettingList != null && patrolTimeSettingList.size() > 0) {
                TimesGroupAdapter adapter = new TimesGroupAdapter(context,patrolTimeSettingList);
                childViewHolder.ItemChildListView.setAdapter(adapter);
                childViewHolder.ItemChildListView.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.ItemChildListView.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        /**
         * Holder for a group row; its constructor binds both fields through ButterKnife.
         */
        class ViewHolder {
            @Bind(R.id.item_date)
            TextView ItemDate;
            @Bind(R.id.item_arrow)
            ImageView ItemArrow;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        class ChildViewHolder {

            @Bind(R.id.item_subListView)
            WrapScrollViewListView ItemChildListView;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Lists the patrol points of one time window, showing for each its index, name, check-in time
     * and a status badge, and opening the read-only sign-in screen for points that have a record.
     */
    class PointAdapter extends BaseAdapter {
        // 上下文
        private Context context;
        // 视图容器
        private LayoutInflater inflater = null;
        private List<PatrolLocations> list;
        private String startTime;
        private String endTime;
        private String timeId;

        /**
         * startTime, endTime and timeId belong to the enclosing time window and are only passed on
         * in the intent; the list is kept by reference, not copied.
         */
        public PointAdapter(Context context, List<PatrolLocations> list, String startTime, String endTime, String timeId) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
            this.startTime = startTime;
            this.endTime = endTime;
            this.timeId = timeId;
        }

        public List<PatrolLocations> getList() {
            return list;
        }

        /**
         * Replaces the backing list and triggers a redraw.
         */
        public void setList(List<PatrolLocations> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list == null ? null : list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return list == null ? 0 : i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // When a recycled view is passed in, the holder from its tag replaces this new one.
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                view = inflater.inflate(R.layout.patrol_system_task_user_point_list_item, viewGroup, false);
                holder.index = (TextView) view.findViewById(R.id.item_index);
                holder.point = (TextView) view.findViewById(R.id.item_point);
                holder.checkTime = (TextView) view.findViewById(R.id.item_check_time);
                holder.abnormal = (TextView) view.findViewById(R.id.item_abnormal);
                holder.operate = (TextView) view.findViewById(R.id.item_operate);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final PatrolLocations item = list.get(i);
            // The index is 1-based, so position 0 shows "1".
            holder.index.setText(""+(i+1));
            if(!TextUtils.isEmpty(item.getName())){
                holder.point.setText(item.getName());
            }else{
                holder.point.setText("");
            }
            PatrolCheckinRecord checkinRecord = item.getPatrolCheckinRecord();
            // A record means the point was signed, so its time is shown in dark gray and the badge
            // reflects its status and range.
            if (checkinRecord != null) {
                holder.checkTime.setText(checkinRecord.getCreateTime());
                holder.checkTime.setTextColor(Color.parseColor("#333333"));
                int checkinRange = checkinRecord.getRange();
                int status = checkinRecord.getStatus();
                // The badge starts red and visible; only a normal, in-range check-in switches it
                // to blue.
                holder.abnormal.setVisibility(View.VISIBLE);
                holder.abnormal.setBackgroundResource(R.drawable.red_text_bg_all);
                // Status 1 is a normal check-in, 2 an early one and 3 a late one, each prefixed
                // with an out-of-range note when the record's range is 1. For example, status 3
                // with range 1 shows the two-line out-of-range late text on red. Any other status
                // hides the badge.
                if(status == 1){
                    if(checkinRange == 1){
                        holder.abnormal.setText("范围外签到");
                    }else{
                        holder.abnormal.setBackgroundResource(R.drawable.blue_text_bg_all);
                        holder.abnormal.setText("正常签到");
                    }
                }else if(status == 2){
                    if(checkinRange == 1){
                        holder.abnormal.setText("范围外\n提前签到");
                    }else{
                        holder.abnormal.setText("提前签到");
                    }
                }else if(status == 3){
                    if(checkinRange == 1){
                        holder.abnormal.setText("范围外\n延时签到");
                    }else{
                        holder.abnormal.setText("延时签到");
                    }
                }else{
                    holder.abnormal.setText("");
                    holder.abnormal.setVisibility(View.GONE);
                }
                holder.operate.setText("查看");
                holder.operate.setVisibility(View.VISIBLE);
            } else {
                // Unsigned points show the not-signed text in red and hide the view button with
                // INVISIBLE, which keeps its space in the row.
                holder.abnormal.setVisibility(View.GONE);
                holder.checkTime.setText("未签到");
                holder.checkTime.setTextColor(Color.parseColor("#ff0000"));
                holder.operate.setText("");
                holder.operate.setVisibility(View.INVISIBLE);
            }
            // The listener is reattached on every bind with this row's item and record; because
            // the button is INVISIBLE when there is no record, only signed points receive taps.
            final PatrolCheckinRecord finalCheckinRecord = checkinRecord;
            holder.operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the sign-in screen in read-only mode, passing the point, the window's
                    // times and id, and the activity's range and type; recordId is added only when
                    // a record exists.
                    Intent intent = new Intent(context, PatrolSignInActivity.class);
                    intent.putExtra("item", item);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    intent.putExtra("timeId", timeId);
                    intent.putExtra("range",range);
                    intent.putExtra("type",type);
                    intent.putExtra("readOnly",true);
                    if(finalCheckinRecord != null){
                        intent.putExtra("recordId",finalCheckinRecord.getId());
                    }
                    startActivity(intent);
                }
            });
            return view;
        }

        class ViewHolder {
            public TextView index;
            public TextView point;
            public TextView checkTime;
            public TextView operate;
            public TextView abnormal;
        }
    }

    /**
     * Lists the time windows of one day; each row shows the time span, a check-in method tag and a
     * nested PointAdapter list of that window's points.
     */
    class TimesGroupAdapter extends BaseAdapter {
        // 上下文
        private Context context;
        // 视图容器
        private LayoutInflater inflater = null;
        private List<PatrolTimeSetting> list;

        public TimesGroupAdapter(Context context, List<PatrolTimeSetting> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list == null ? null : list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return list == null ? 0 : i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                view = inflater.inflate(R.layout.patrol_system_task_user_time_list_item, viewGroup, false);
                holder.groupLayout = (LinearLayout) view.findViewById(R.id.item_time_layout);
                holder.listTitle = (LinearLayout) view.findViewById(R.id.item_list_title);
                holder.timeRange = (TextView) view.findViewById(R.id.item_time_range);
                holder.switcher = (TextView) view.findViewById(R.id.item_switcher);
                holder.pointListView = (WrapScrollViewListView) view.findViewById(R.id.item_pointListView);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The switcher is restyled on every bind (drawables cleared, white text, fixed
            // padding), so a recycled row does not keep an earlier style.
            holder.switcher.setCompoundDrawables(null,null,null,null);
            holder.switcher.setTextColor(Color.parseColor("#ffffff"));
            holder.switcher.setPadding(10,5,10,5);
            // The label follows the activity's type: "0" gives the scan tag on dark blue, and any
            // other value gives the GPS tag on dark green.
            if(type.equals("0")){
                holder.switcher.setText("扫码");
                holder.switcher.setBackgroundResource(R.drawable.dark_blue_text_bg_fill);
            }else{
                holder.switcher.setText("GPS");
                holder.switcher.setBackgroundResource(R.drawable.dark_green_text_bg);
            }
            // For every window, the point list's header is hidden and the list itself is forced
            // visible.
            holder.listTitle.setVisibility(View.GONE);
            holder.pointListView.setVisibility(View.VISIBLE);
            PatrolTimeSetting item = list.get(i);
            // A missing start or end is shown as the unlimited text; for example, start 08:00 with
            // no end gives "08:00 - 不限", and when both are missing only "不限" is shown.
            if(!TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime())){
                holder.timeRange.setText(item.getStartTime() + " - " + item.getEndTime());
            }else if(!TextUtils.isEmpty(item.getStartTime()) && TextUtils.isEmpty(item.getEndTime())){
                holder.timeRange.setText(item.getStartTime() + " - 不限");
            }else if(TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime())){
                holder.timeRange.setText("不限 - "+item.getEndTime());
            }else{
                holder.timeRange.setText("不限");
            }
            // The span's text color depends on outTime: 0 is red, 1 is black, and any other value
            // is gray.
            if (item.getOutTime() == 0) {
                holder.timeRange.setTextColor(Color.parseColor("#ff0000"));
            } else if (item.getOutTime() == 1) {
                holder.timeRange.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.timeRange.setTextColor(Color.parseColor("#666666"));
            }
            // This local list hides the adapter's own list field; PointAdapter keeps a reference
            // to it, so the locations added below are seen once the adapter is attached. Missing
            // times are passed to it as empty strings.
            List<PatrolLocations> list = new ArrayList<PatrolLocations>();
            PointAdapter adapter = new PointAdapter(context, list,
                    TextUtils.isEmpty(item.getStartTime()) ? "" : item.getStartTime(),
                    TextUtils.isEmpty(item.getEndTime()) ? "" : item.getEndTime(),
                    item.getId());
            List<PatrolLocations> locationsList = item.getLocationsList();
            if (locationsList != null && locationsList.size() > 0) {
                list.addAll(locationsList);
            }
            holder.pointListView.setAdapter(adapter);
            return view;
        }

        class ViewHolder {
            public LinearLayout groupLayout;
            public LinearLayout listTitle;
            public TextView timeRange;
            public TextView switcher;
            public WrapScrollViewListView pointListView;
        }
    }
}
