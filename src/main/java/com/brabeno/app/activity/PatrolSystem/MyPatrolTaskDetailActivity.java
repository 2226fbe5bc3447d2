/*
 * Shows one patrol task: onCreate reads the task id from the intent, binds the views, and fetches
 * the task over HTTP, refilling a shared list of time slots that the outer adapter renders. Each
 * slot row expands to show its checkpoints through a nested adapter whose button starts the
 * sign-in screen for a result. A successful result marks this screen OK and fetches again. The
 * range, type and picture values from the response are kept in fields so the history button and
 * each sign-in launch can forward them; until the first fetch succeeds they hold 0 or null.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.PatrolSystem.model.PatrolSetting;
import com.brabeno.app.activity.PatrolSystem.model.PatrolSystem;
import com.brabeno.app.activity.PatrolSystem.model.PatrolTimeSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.WrapScrollViewListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPatrolTaskDetailActivity extends NormalActivity {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_see_history)
    TextView btnSeeHistory;

    /**
     * Copied from the task's patrol setting in getData and forwarded both to the history list and
     * to the sign-in screen.
     */
    private int range;
    private String type;
    /**
     * Forwarded only to the sign-in screen, not to the history list.
     */
    private int picture;
    /**
     * Links onActivityResult to the sign-in screens started from PointAdapter rows.
     */
    private static final int REQUEST_PATROL_SIGN_IN = 5555;

    /**
     * Loaded once in initViews and shared by every group row; bounds are set again before each use
     * because setCompoundDrawables draws nothing without bounds.
     */
    private Drawable drawableOpen;
    private Drawable drawableClose;

    private String taskId = ""; //任务id
    private TimesGroupAdapter adapter;
    /**
     * The same instance is handed to the adapter, and getData clears and refills it in place, so
     * the adapter sees new data without being rebuilt.
     */
    private List<PatrolTimeSetting> timeSettings = new ArrayList<>(); //所有时间段和点数据数组

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_patrol_task_detail);

        // A missing or empty id shows a toast and finishes, so the views are never bound and no
        // request is sent.
        taskId = getIntent().getStringExtra("taskId");
        if (!TextUtils.isEmpty(taskId)) {
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    private void initViews() {
        // Must run before listView is touched; it only runs on the valid-id path.
        ButterKnife.bind(this);

        drawableOpen =getResources().getDrawable(R.drawable.zhankai_pinglun);
        drawableClose =getResources().getDrawable(R.drawable.shouqi_pinglun);

        // With pull refresh and load-more off, the list changes only through getData.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new TimesGroupAdapter(context, timeSettings);
        listView.setAdapter(adapter);
    }

    //查看巡逻任务详情
    private void getData() {
        // Offline, only a toast is shown; no progress indicator is started and the list keeps its
        // current contents.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // The request carries the token, user id, college id, task id and the date from
            // TimeUtils as query parameters.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("id",taskId);
            params.addQueryStringParameter("date", TimeUtils.getDateString());
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.PATROL_SYSTEM_GET_ALL_RECORD_BY_ID, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code 200 reads the body. optInt yields 0 when "code" is absent, so
                        // such a reply takes the else branch and shows e.g. "0 " plus the message.
                        if (jsonObject.optInt("code") == 200) {
                            // getJSONObject throws if "body" is missing; the catch below stops the
                            // progress indicator and shows the user nothing.
                            JSONObject object = jsonObject.getJSONObject("body");
                            PatrolSystem patrolSystem = JSONBuilder.getBuilder().jsonToObject(object.toString(), PatrolSystem.class);
                            // A null parse leaves both the title and the list unchanged.
                            if(patrolSystem != null){
                                PatrolSetting patrolSetting = patrolSystem.getPatrolSetting();
                                titleText.setText(patrolSetting.getName());

                                range = patrolSetting.getRange();
                                type = patrolSetting.getType();
                                picture = patrolSetting.getPicture();

                                List<PatrolTimeSetting> settingList = patrolSystem.getTimeSettingList();

                                // Cleared before refilling, so a refetch after sign-in replaces
                                // the slots rather than appending; a null or empty list leaves no
                                // groups on screen.
                                timeSettings.clear();
                                if(settingList != null && settingList.size() > 0){
                                    timeSettings.addAll(settingList);
                                }
                                // The custom notify resets every group to collapsed before
                                // redrawing, so an earlier expansion is lost on each refetch.
                                adapter.notifyDateChanged();
                            }
                            // The progress indicator is stopped on every outcome: success, error
                            // code, JSON failure and HTTP failure.
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    @OnClick(R.id.btn_see_history)
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.btn_see_history:
                Intent intent = new Intent(context, HistoryPatrolSignRecordListActivity.class);
                // The history screen gets taskId, range and type, but not picture.
                intent.putExtra("taskId", taskId);
                intent.putExtra("range", range);
                intent.putExtra("type",type);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PATROL_SIGN_IN:
                // Only a successful sign-in triggers a refetch; a cancelled one leaves the list as
                // it is. setResult passes the OK on to whichever screen opened this one.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    getData();
                }

                break;
        }
    }

    /**
     * Lists the time slots; whether each row is expanded is kept per position in isSelected.
     */
    class TimesGroupAdapter extends BaseAdapter {

        private Context context;
        private List<PatrolTimeSetting> list;
        LayoutInflater inflater = null;
        /**
         * Keyed by row position; getView unboxes the value for every visible row, so each position
         * needs an entry, which initData supplies.
         */
        private LinkedHashMap<Integer, Boolean> isSelected;

        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public TimesGroupAdapter(Context context, List<PatrolTimeSetting> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
            isSelected = new LinkedHashMap<Integer, Boolean>();
            // At construction the list is the still-empty timeSettings, so the map starts empty
            // and gets entries when notifyDateChanged runs after a fetch.
            initData();
        }

        // 初始化isSelected的数据
        public void initData() {
            // Writes false for every current position, collapsing all rows. Keys left over from a
            // longer earlier list stay but are never read, because getCount bounds the positions.
            for (int i = 0; i < list.size(); i++) {
                getIsSelected().put(i, false);
            }
        }

        /**
         * Use this after the list changes instead of plain notifyDataSetChanged, so that new
         * positions get map entries before getView reads them.
         */
        public void notifyDateChanged() {
            initData();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return list == null ? 0 : position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and caches the child views only for a new row; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.patrol_system_task_user_time_list_item, parent, false);

                holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.item_time_layout);
                holder.listTitle = (LinearLayout) convertView.findViewById(R.id.item_list_title);
                holder.timeRange = (TextView) convertView.findViewById(R.id.item_time_range);
                holder.switcher = (TextView) convertView.findViewById(R.id.item_switcher);
                holder.pointListView = (WrapScrollViewListView) convertView.findViewById(R.id.item_pointListView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PatrolTimeSetting timeSetting = list.get(position);
            // Builds the range text. For example, start "08:00" and end "10:00" gives "08:00 -
            // 10:00"; start "08:00" with an empty end gives "08:00 - 不限"; both empty gives "不限"
            // alone.
            if(!TextUtils.isEmpty(timeSetting.getStartTime()) && !TextUtils.isEmpty(timeSetting.getEndTime())){
                holder.timeRange.setText(timeSetting.getStartTime() + " - " + timeSetting.getEndTime());
            }else if(!TextUtils.isEmpty(timeSetting.getStartTime()) && TextUtils.isEmpty(timeSetting.getEndTime())){
                holder.timeRange.setText(timeSetting.getStartTime() + " - " + "不限");
            }else if(TextUtils.isEmpty(timeSetting.getStartTime()) && !TextUtils.isEmpty(timeSetting.getEndTime())){
                holder.timeRange.setText("不限" + " - " + timeSetting.getEndTime());
            }else{
                holder.timeRange.setText("不限");
            }
            // The range color follows outTime: 0 shows red, 1 shows black, and any other value
            // shows gray.
            if(timeSetting.getOutTime() == 0){
                holder.timeRange.setTextColor(Color.parseColor("#ff0000"));
            }else if(timeSetting.getOutTime() == 1){
                holder.timeRange.setTextColor(Color.parseColor("#000000"));
            }else{
                holder.timeRange.setTextColor(Color.parseColor("#666666"));
            }
            // A new PointAdapter is built on every getView call. It holds this slot's start and
            // end, with empty strings for missing values, and the slot's id for the sign-in
            // launch.
            List<PatrolLocations> pointList = new ArrayList<>();
            PointAdapter pointAdapter = new PointAdapter(context, pointList,
                    TextUtils.isEmpty(timeSetting.getStartTime())?"":timeSetting.getStartTime(),
                    TextUtils.isEmpty(timeSetting.getEndTime())?"":timeSetting.getEndTime(),
                    timeSetting.getId());
            List<PatrolLocations> points = timeSetting.getLocationsList();
            // The points are added after the adapter is constructed. The adapter holds this same
            // list reference, so it already sees them when setAdapter runs.
            if(points != null && points.size() > 0){
                pointList.addAll(points);
            }
            holder.pointListView.setAdapter(pointAdapter);

            // The position is stored on the view so the click listener reads the row's current
            // position even after the view is recycled for another row.
            holder.groupLayout.setTag(position);

            //展开关闭
            if (getIsSelected().get(position)) {
                drawableClose.setBounds(0, 0, drawableClose.getMinimumWidth(), drawableClose.getMinimumHeight());
                holder.switcher.setCompoundDrawables(null, null, drawableClose, null);
                holder.switcher.setText("收起");
                holder.listTitle.setVisibility(View.VISIBLE);
                holder.pointListView.setVisibility(View.VISIBLE);
            } else {
                drawableOpen.setBounds(0, 0, drawableOpen.getMinimumWidth(), drawableOpen.getMinimumHeight());
                holder.switcher.setCompoundDrawables(null, null, drawableOpen, null);
                holder.switcher.setText("展开");
                holder.listTitle.setVisibility(View.GONE);
                holder.pointListView.setVisibility(View.GONE);
            }

            holder.groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips this row's flag and redraws the whole list, which reapplies the
                    // expanded or collapsed branch above.
                    int currPosition = (int) v.getTag();
                    if (getIsSelected().get(currPosition)) {
                        getIsSelected().put(currPosition, false);
                    } else {
                        getIsSelected().put(currPosition, true);
                    }
                    notifyDataSetChanged();
                }
            });

            return convertView;

        }

        class ViewHolder {
            public LinearLayout groupLayout;
            public LinearLayout listTitle;
            public TextView timeRange;
            public WrapScrollViewListView pointListView;
            public TextView switcher;
        }
    }

    /**
     * Lists the checkpoints of one time slot. Its sign-in launch combines the slot values held in
     * its fields with the task values held by the activity.
     */
    class PointAdapter extends BaseAdapter {

        private Context context;
        private List<PatrolLocations> list;
        LayoutInflater inflater = null;
        private String startTime;
        private String endTime;
        private String timeId;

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

        public void setList(List<PatrolLocations> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return list == null ? 0 : position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.patrol_system_task_user_point_list_item, parent, false);

                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.point = (TextView) convertView.findViewById(R.id.item_point);
                holder.checkTime = (TextView) convertView.findViewById(R.id.item_check_time);
                holder.abnormal = (TextView) convertView.findViewById(R.id.item_abnormal);
                holder.operate = (TextView) convertView.findViewById(R.id.item_operate);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final PatrolLocations item = list.get(position);
            // Numbering is 1-based, so position 0 shows "1".
            holder.index.setText((position + 1)+"");
            if(!TextUtils.isEmpty(item.getName())){
                holder.point.setText(item.getName());
            }else{
                holder.point.setText("");
            }
            final PatrolCheckinRecord checkRec = item.getPatrolCheckinRecord();
            // With a record, the badge is shown with a red background by default; status 1 inside
            // range is the only case switched to blue. For statuses 2 and 3, range 1 adds the
            // out-of-range prefix, and any other status hides the badge.
            if(checkRec != null){
                holder.checkTime.setText(checkRec.getCreateTime());
                holder.checkTime.setTextColor(Color.parseColor("#333333"));
                int rangeLocal = checkRec.getRange();
                int status = checkRec.getStatus();
                holder.abnormal.setVisibility(View.VISIBLE);
                holder.abnormal.setBackgroundResource(R.drawable.red_text_bg_all);
                if(status == 1){
                    if(rangeLocal == 1){
                        holder.abnormal.setText("范围外签到");
                    }else{
                        holder.abnormal.setBackgroundResource(R.drawable.blue_text_bg_all);
                        holder.abnormal.setText("正常签到");
                    }
                }else if(status == 2){
                    if(rangeLocal == 1){
                        holder.abnormal.setText("范围外\n提前签到");
                    }else{
                        holder.abnormal.setText("提前签到");
                    }

                }else if(status == 3){
                    if(rangeLocal == 1){
                        holder.abnormal.setText("范围外\n延时签到");
                    }else{
                        holder.abnormal.setText("延时签到");
                    }

                }else{
                    holder.abnormal.setText("");
                    holder.abnormal.setVisibility(View.GONE);
                }
                // A row with a record offers signing in again instead of a first sign-in.
                holder.operate.setText("再次签到");
            }else{
                // No record: the badge is hidden and the time column shows the not-signed text in
                // red.
                holder.abnormal.setVisibility(View.GONE);
                holder.checkTime.setText("未签到");
                holder.checkTime.setTextColor(Color.parseColor("#ff0000"));
                holder.operate.setText("签到");
            }
            // The listener captures this row's item and record, so each button launches for its
            // own checkpoint.
            holder.operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PatrolSignInActivity.class);
                    intent.putExtra("item", item);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    intent.putExtra("timeId", timeId);
                    // range, type and picture are read from the activity fields at click time, so
                    // they reflect the latest successful fetch.
                    intent.putExtra("range", range);
                    intent.putExtra("type", type);
                    intent.putExtra("picture", picture);
                    // recordId is sent only for a row that already has a record, which is the
                    // sign-in-again case.
                    if(checkRec != null){
                        intent.putExtra("recordId", checkRec.getId());
                    }
                    // Started for a result under REQUEST_PATROL_SIGN_IN, so a RESULT_OK return
                    // makes onActivityResult fetch the task again.
                    startActivityForResult(intent, REQUEST_PATROL_SIGN_IN);
                }
            });

            return convertView;

        }

        class ViewHolder {
            public TextView index;
            public TextView point;
            public TextView checkTime;
            public TextView abnormal;
            public TextView operate;  //签到或者再次签到
        }
    }
}
