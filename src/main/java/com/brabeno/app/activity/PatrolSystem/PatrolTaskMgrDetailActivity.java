/*
 * Shows one patrol task, chosen by the "taskId" extra, as the people assigned to it and, under
 * each person, their time slots with sign-in results for a single day. onCreate checks the id,
 * binds views, then calls getData, which sends a GET with the stored user, token, college, task id
 * and the date text in tvDate. On code 200 the "body" array replaces the contents of dataList and
 * TaskListAdapter redraws, building a nested TimesAdapter for each person row. The date arrows,
 * the calendar dialog, pull-to-refresh and a successful return from the edit screen all funnel
 * back into getData, so the text of tvDate is the shared state that decides which day is loaded.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.PatrolSystem.model.PatrolSystemInPerson;
import com.brabeno.app.activity.PatrolSystem.model.PetrolTimeAndRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.WrapScrollViewListView;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//任务详情
public class PatrolTaskMgrDetailActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.date_left)
    LinearLayout dateLeft;
    @Bind(R.id.date_right)
    LinearLayout dateRight;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    /**
     * Filled from the intent in onCreate; an empty or missing value ends the screen before any
     * view is bound.
     */
    private String taskId = "";//任务Id

    private int taskType = -1;//任务类型
    /**
     * The same list instance is cleared and refilled on every load and is never reassigned, so
     * TaskListAdapter, which reads it directly, always sees the current rows.
     */
    private List<PatrolSystemInPerson> dataList = new ArrayList<PatrolSystemInPerson>();//数据列表

    private TaskListAdapter adapter;//适配器

    @Bind(R.id.btn_edit)
    TextView btnEdit;
    /**
     * Request code that onActivityResult matches to recognise a return from the edit screen.
     */
    private final int REQUEST_EDIT = 5555;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_task_mgr_detail);

        taskId = getIntent().getStringExtra("taskId");
        // Calling finish alone does not stop onCreate, so the else branch is what keeps initViews
        // and getData from running with no task id.
        if (TextUtils.isEmpty(taskId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            getData();
        }
    }

    //初始化UI
    private void initViews() {
        // Binding must come first because every following line uses a bound field.
        ButterKnife.bind(this);
        // Today's date becomes the first query date; getData later reads this same text as
        // curDate.
        tvDate.setText(TimeUtils.getDateString());
        listView.setPullRefreshEnable(true);
        // Load-more is off because one request returns all rows for the day.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new TaskListAdapter(context);
        listView.setAdapter(adapter);
    }

    //网络请求获取数据
    private void getData() {
        if (NetworkState.hasInternet(PatrolTaskMgrDetailActivity.this)) {
            showProcess();
            final HttpUtils httpUtils = HttpTools.getHttpUtils();
            // Sets a short cache expiry on the shared client, so an identical GET repeated within
            // that window may be answered from cache.
            httpUtils.configCurrentHttpCacheExpiry(500);
            RequestParams requestParams = HttpTools.getRequestParams();
            String url = Config.PATROL_SYSTEM_GET_TASK_PERSON_DETAIL;
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            requestParams.addQueryStringParameter("id", taskId);
            // The date is taken from the label, not stored separately; after a reset in the
            // calendar dialog this text is empty and the server receives an empty curDate.
            requestParams.addQueryStringParameter("curDate", tvDate.getText().toString());
            httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> stringResponseInfo) {
                            String result = stringResponseInfo.result.toString();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // optInt yields 0 when "code" is missing, so a reply without a
                                // code falls into the error toast branch.
                                if (jsonObject.optInt("code") == 200) {
                                    // getJSONArray throws if "body" is absent or not an array;
                                    // that lands in the catch below and empties the list.
                                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                                    final List<PatrolSystemInPerson> data = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),
                                            PatrolSystemInPerson.class);
                                    stopProcess();
                                    // Clearing before adding means a null or empty result shows an
                                    // empty list rather than the previous day's rows.
                                    dataList.clear();
                                    if (data != null && data.size() > 0) {
                                        dataList.addAll(data);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                dataList.clear();
                                adapter.notifyDataSetChanged();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    }
            );

        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(PatrolTaskMgrDetailActivity.this)) {
            // Stamps the pull header with the current time, for example "03-07 14:05:09" in MM-dd
            // HH:mm:ss form.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The header stops at once, without waiting for the response; getData's own progress
        // indicator covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Only reachable if load-more is triggered despite being disabled in initViews; it just
        // reports that there is no more data.
        showCustomToast("没有更多数据了");
        listView.stopLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit reloads; setResult then passes RESULT_OK on, so the screen that
        // opened this one can refresh as well.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            onRefresh();
            setResult(RESULT_OK);
        }
    }

    @OnClick({R.id.date_left, R.id.date_right, R.id.tv_date,  R.id.btn_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                // Opens the calendar without the reset option, so the date label can be changed
                // but never cleared from here.
                pickDate(view.getId(), false);
                break;
            case R.id.date_left:
                // Steps the shown date with setPlusDateTime, -1 for the left arrow and 1 for the
                // right, then loads that day.
                setPlusDateTime(tvDate, tvDate.getText().toString(), 0, 0, -1);
                getData();
                break;
            case R.id.date_right:
                setPlusDateTime(tvDate, tvDate.getText().toString(), 0, 0, 1);
                getData();
                break;
            case R.id.btn_edit:
                // The edit screen gets the task id under "id", not "taskId", and is started for a
                // result so that changes trigger a reload.
                startActivityForResult(new Intent(context, PatrolTaskEditActivity.class)
                        .putExtra("id", taskId), REQUEST_EDIT);
                break;
        }
    }

    /**
     * Kept as fields so the selection listeners, which are built before the dialog is assigned,
     * can dismiss the dialog that called them.
     */
    private MyCalendarDialog cDialog, canlendarDialog;

    //日期选择器
    private void pickDate(final int dataId, boolean hasReset) {
        // Resolves the view to update from its id; in this file the id is always tv_date.
        final TextView textView = (TextView) findViewById(dataId);
        // With hasReset the dialog also offers a reset button that clears the date; this file only
        // calls pickDate with false, so only the else branch runs.
        if (hasReset) {
            canlendarDialog = new MyCalendarDialog(PatrolTaskMgrDetailActivity.this, textView.getText().toString(),
                    new OnChooseListener() {
                        public void onDaySelecte(int day, int month, int year,
                                                 String week) {
                            Log.i("info", " dialog=" + canlendarDialog);
                            if (canlendarDialog != null) {
                                canlendarDialog.dismiss();
                            }
                            String str1 = "";
                            // Month and day are zero-padded to keep the yyyy-MM-dd form: month 3
                            // and day 7 become "03" and "07", giving year-03-07.
                            if (month < 10) {
                                str1 = "0" + month;
                            } else {
                                str1 = month + "";
                            }
                            String str2 = "";
                            if (day < 10) {
                                str2 = "0" + day;
                            } else {
                                str2 = day + "";
                            }
                            textView.setText(year + "-" + str1 + "-" + str2);
                            getData();

                        }
                    }, new MyCalendarDialog.OnResetListener() {

                @Override
                public void onClick(View v) {
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    // Reset leaves the label empty, so the following getData sends an empty
                    // curDate.
                    textView.setText("");
                    getData();
                }
            });

            canlendarDialog.show();
        } else {
            // The dialog opens on the date currently shown in the label.
            cDialog = new MyCalendarDialog(PatrolTaskMgrDetailActivity.this, textView.getText()
                    .toString(), new OnChooseListener() {
                public void onDaySelecte(int day, int month, int year, String week) {
                    if (cDialog != null) {
                        cDialog.dismiss();
                    }

                    // Same padding as the reset branch; a chosen date always replaces the label
                    // text and triggers a reload.
                    String str1 = "";
                    if (month < 10) {
                        str1 = "0" + month;
                    } else {
                        str1 = month + "";
                    }
                    String str2 = "";
                    if (day < 10) {
                        str2 = "0" + day;
                    } else {
                        str2 = day + "";
                    }
                    textView.setText(year + "-" + str1 + "-" + str2);
                    getData();
                }
            });
            cDialog.show();
        }
    }

    /**
     * 适配器
     */
    class TaskListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;//布局填充器
        private Context context;

        public TaskListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads the outer dataList, so a notifyDataSetChanged after getData refills it is
            // enough to redraw.
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the list cannot tell rows apart by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is built on each call but discarded in favour of the tagged one when
            // a row is recycled.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.patrol_system_task_mgr_list_item, parent, false);
                holder.personName = (TextView) convertView.findViewById(R.id.item_name);
                holder.personStatus = (TextView) convertView.findViewById(R.id.item_status);
                holder.patrolType = (TextView) convertView.findViewById(R.id.item_type);
                holder.subListView = (WrapScrollViewListView) convertView.findViewById(R.id.item_subListView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PatrolSystemInPerson patrolUser = dataList.get(position);
            holder.personName.setText(patrolUser.getEmployeeName());
            // abnormal 0 shows "正常" in green; any other value shows "异常" in red.
            if (patrolUser.getAbnormal() == 0) {
                holder.personStatus.setText("正常");
                holder.personStatus.setTextColor(Color.parseColor("#11BF73"));
            } else {
                holder.personStatus.setText("异常");
                holder.personStatus.setTextColor(Color.parseColor("#ff0000"));
            }
            // type 0 shows the scan label on a blue background; any other value shows GPS on
            // green.
            if (patrolUser.getType() == 0) {
                holder.patrolType.setText("扫码");
                holder.patrolType.setBackgroundResource(R.drawable.dark_blue_text_bg_fill);
            } else {
                holder.patrolType.setText("GPS");
                holder.patrolType.setBackgroundResource(R.drawable.dark_green_text_bg);
            }
            List<PetrolTimeAndRecord> petrolTimeAndRecordList = patrolUser.getPetrolTimeAndRecordList();
            // A new TimesAdapter is made on every bind, so a recycled row always shows the current
            // person's slots; with no slots the nested list is hidden.
            if (petrolTimeAndRecordList != null && petrolTimeAndRecordList.size() > 0) {
                TimesAdapter subAdapter = new TimesAdapter(context, petrolTimeAndRecordList, patrolUser.getEmployeeName());
                holder.subListView.setAdapter(subAdapter);
                holder.subListView.setVisibility(View.VISIBLE);
            } else {
                holder.subListView.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            public TextView personName;
            public TextView personStatus;
            public TextView patrolType;
            public WrapScrollViewListView subListView;
        }

    }

    /**
     * Lists one person's time slots, numbered from 1, with their sign-in result; tapping a slot's
     * detail area opens its sign-in records.
     */
    class TimesAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;//布局填充器
        private Context context;
        private List<PetrolTimeAndRecord> list;
        private String personName;

        public TimesAdapter(Context context, List<PetrolTimeAndRecord> list, String personName) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
            this.personName = personName;
        }

        public List<PetrolTimeAndRecord> getList() {
            return list;
        }

        /**
         * Swaps in a new list and redraws straight away.
         */
        public void setList(List<PetrolTimeAndRecord> list) {
            this.list = list;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so a missing slot list gives zero rows instead of
            // an error.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, or 0 when there is no list.
            return list == null ? 0 : position;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.patrol_time_record_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.timeRange = (TextView) convertView.findViewById(R.id.item_time_range);
                holder.situation = (TextView) convertView.findViewById(R.id.item_situation);
                holder.detail = (LinearLayout) convertView.findViewById(R.id.item_detail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PetrolTimeAndRecord item = list.get(position);
            // Positions start at 0, so the first slot is shown as 1.
            holder.index.setText((position + 1) + "");
            // An empty start or end is shown as "不限": start only gives "start - 不限", end only
            // gives "不限 - end", and neither gives "不限" alone.
            if (!TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime())) {
                holder.timeRange.setText(item.getStartTime() + " - " + item.getEndTime());
            } else if (!TextUtils.isEmpty(item.getStartTime()) && TextUtils.isEmpty(item.getEndTime())) {
                holder.timeRange.setText(item.getStartTime() + " - " + "不限");
            } else if (TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime())) {
                holder.timeRange.setText("不限" + " - " + item.getEndTime());
            } else {
                holder.timeRange.setText("不限");
            }
            // The abnormal flag is checked only after a sign-in; an unsigned slot is grey "未签到"
            // whatever that flag holds.
            if (item.getCheckIn() == 0) {//未签到
                holder.situation.setText("未签到");
                holder.situation.setTextColor(Color.parseColor("#666666"));
            } else {//已签到
                if (item.getAbnormal() == 0) {//正常
                    holder.situation.setText("正常");
                    holder.situation.setTextColor(Color.parseColor("#11BF73"));
                } else {//异常
                    holder.situation.setText("异常");
                    holder.situation.setTextColor(Color.parseColor("#ff0000"));
                }
            }
            // The listener is set again on every bind, so a recycled row opens the record of the
            // slot it now shows; the slot and person name are passed as extras.
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PatrolUserSignRecordsActivity.class);
                    intent.putExtra("item",item);
                    intent.putExtra("personName",personName);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView index;
            public TextView timeRange;
            public TextView situation;
            public LinearLayout detail;
        }

    }
}
