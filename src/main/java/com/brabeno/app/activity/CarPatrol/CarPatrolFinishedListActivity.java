/*
 * Shows a paged, pull-to-refresh list of finished vehicle patrol tasks, which can be narrowed to
 * one day picked from a calendar dialog. getData sends one GET per page with the user's token,
 * college id, optional date and curPage, and its callback either replaces or extends recordList
 * before the inner adapter redraws from it. pageNum and totalPage are shared between onRefresh,
 * onLoadMore and that callback: the callers move pageNum first, and failed requests move it back.
 * Picking a date restarts at page 1 through onRefresh, and tapping a row opens the detail screen
 * for that record.
 */
package com.brabeno.app.activity.CarPatrol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.brabeno.app.activity.CarPatrol.model.VehiclePatrolTaskRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡更已完成列表
 */

public class CarPatrolFinishedListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{


    @Bind(R.id.menu_search)
    ImageView menuSearch;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    /**
     * Page being requested, counted from 1; the callback treats page 1 as a fresh load that
     * replaces the list.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful response; optInt gives 0 when the field is missing,
     * which stops any further load-more.
     */
    private int totalPage = 1;
    private CarPatrolFinishedListActivity.PatrolRecordAdapter adapter;
    /**
     * Backing data the adapter reads by position; only the getData callback clears it or adds to
     * it.
     */
    private List<VehiclePatrolTaskRecord> recordList = new ArrayList<>();
    private MyCalendarDialog cDialog;
    private MyCalendarDialog canlendarDialog;
    /**
     * Day filter in the year-month-day form built by pickDate; empty means no filter, and then no
     * date parameters are sent.
     */
    private String date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_patrol_finished_list);
        // Views and adapter must exist before getData, because its callback calls
        // adapter.notifyDataSetChanged.
        initViews();
        getData();
    }

    private void initViews() {
        // Fills the @Bind fields; every listView call below depends on this having run first.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Pull-down and pull-up gestures arrive here as onRefresh and onLoadMore.
        listView.setXListViewListener(this);
        adapter = new CarPatrolFinishedListActivity.PatrolRecordAdapter();
        listView.setAdapter(adapter);

        //列表项的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The whole record travels as the "item" extra, so VehiclePatrolTaskRecord has to
                // be Serializable or Parcelable for this putExtra to compile.
                VehiclePatrolTaskRecord obj = (VehiclePatrolTaskRecord) parent.getItemAtPosition(position);
                startActivity(new Intent(context, CarPatrolDetailActivity.class).putExtra("item", obj));
            }
        });
    }

    /**
     * 获取列表
     */
    private void getData() {
        // When offline, no request is made and only a toast is shown.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // A single day is requested by sending the same value as both the start and the end of
            // the range.
            if(!TextUtils.isEmpty(date)){
                params.addQueryStringParameter("startDate",date);
                params.addQueryStringParameter("endDate",date);
            }
            // pageNum has already been set by onRefresh or onLoadMore before this request is
            // built.
            params.addQueryStringParameter("curPage", pageNum + "");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_PATROL_ACTION_RECORD_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> response) {
                    String result = response.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code 200 counts as success; any other code is shown as "code
                        // message" and rolls the page back.
                        if(jsonObject.optInt("code") == 200){
                            JSONObject body = jsonObject.getJSONObject("body");
                            // Stored before the rows are used, so the next onLoadMore compares
                            // against the latest count.
                            totalPage = body.optInt("totalPage");
                            JSONArray jsonArray=body.getJSONArray("list");
                            List<VehiclePatrolTaskRecord> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),VehiclePatrolTaskRecord.class);
                            stopProcess();
                            // Page 1 replaces the data and later pages append. Example: a refresh
                            // that returns 10 rows leaves 10 even if 20 were shown before, and
                            // page 2 with 10 more brings it to 20.
                            if (pageNum == 1) recordList.clear();
                            // An empty or null page leaves the current rows as they are, but the
                            // list is still redrawn.
                            if (list != null && list.size() > 0) {
                                recordList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            stopProcess();
                            // Undoes the increment from onLoadMore so the same page is asked for
                            // again next time, e.g. pageNum 3 drops back to 2; page 1 is never
                            // lowered.
                            if (pageNum > 1) pageNum--;
                            showCustomToast(jsonObject.optInt("code") + " "
                                    + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed body closes the progress dialog and gives the page number
                        // back; the user sees no message.
                        stopProcess();
                        if (pageNum > 1) pageNum--;
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    // A transport failure gets the same page rollback as a bad response, plus a
                    // try-again-later toast.
                    if (pageNum > 1) pageNum--;
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Resets to the first page and stamps the header with the current time before reloading.
     * stopRefresh runs as soon as the asynchronous request has been sent, so the pull header
     * closes at once and the progress dialog covers the wait.
     */
    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    /**
     * Moves forward one page only while pages remain. Example: pageNum 2 with totalPage 3 requests
     * curPage 3; at pageNum 3 the no-more-data toast shows instead. With totalPage 0 no further
     * page is ever requested.
     */
    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        }else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }


    /**
     * Count, items and ids all come straight from recordList by position, so the list shows
     * whatever the getData callback last left there.
     */
    class PatrolRecordAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CarPatrolFinishedListActivity.PatrolRecordAdapter.ViewHolder viewHolder;
            View view;
            // Rows are recycled: a row is inflated only when none is passed in, and its three text
            // views are cached in a ViewHolder stored as the view's tag.
            if (convertView == null) {
                viewHolder = new CarPatrolFinishedListActivity.PatrolRecordAdapter.ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.car_patrol_finished_record_list_item, null);
                viewHolder.time = (TextView) view.findViewById(R.id.item_patrol_time);
                viewHolder.name = (TextView) view.findViewById(R.id.item_patrol_name);
                viewHolder.status = (TextView) view.findViewById(R.id.item_status);
                view.setTag(viewHolder);
            } else {
                viewHolder = (CarPatrolFinishedListActivity.PatrolRecordAdapter.ViewHolder) convertView.getTag();
                view = convertView;
            }
            // Every text is set on each call, and the name is cleared when empty, so a recycled
            // row never keeps data from its previous record.
            VehiclePatrolTaskRecord obj = recordList.get(position);

            //任务时间
            String startTime = obj.getStartTime();
            String endTime = obj.getEndTime();
            viewHolder.time.setText(startTime + " - " + endTime);

            //任务名称
            if (!TextUtils.isEmpty(obj.getTaskName())){
                viewHolder.name.setText(obj.getTaskName());
            }else {
                viewHolder.name.setText("");
            }

            //状态
            int taskStatus = obj.getStatus();
            // Status 1 means completed normally and is shown in green; 2 means completed overdue,
            // 3 means missed inspection, and any other value means not completed, all in red.
            if(taskStatus == 1){
                viewHolder.status.setText("正常完成");
                viewHolder.status.setTextColor(Color.parseColor("#11BF73"));
            }else if(taskStatus == 2){
                viewHolder.status.setText("超时完成");
                viewHolder.status.setTextColor(Color.parseColor("#ff0000"));
            }else if(taskStatus == 3){
                viewHolder.status.setText("漏检");
                viewHolder.status.setTextColor(Color.parseColor("#ff0000"));
            }else {
                viewHolder.status.setText("未完成");
                viewHolder.status.setTextColor(Color.parseColor("#ff0000"));
            }

            return view;
        }

        class ViewHolder {
            public TextView time,name,status;
        }
    }


    @OnClick({R.id.menu_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The only bound click opens the calendar in its variant without a reset action.
            case R.id.menu_search: //选择时间日期
                pickDate(date,false);
                break;
        }
    }

    /**
     * 选择时间
     *
     * @param date
     * @param isShowWheelDialog
     */
    private void pickDate(final String date, boolean isShowWheelDialog) {
        // Both dialog variants open on the value from TimeUtils.getDateString.
        final String sdate = TimeUtils.getDateString();
        // The true branch adds a reset action that clears the filter; onViewClicked passes false,
        // so the search icon opens the dialog without reset.
        if (isShowWheelDialog) {
            canlendarDialog = new MyCalendarDialog(this, sdate, new OnChooseListener() {
                @Override
                public void onDaySelecte(int mCurrentDay, int mCurrentMonth, int mCurrentYear, String week) {
                    Log.i("info", " dialog=" + canlendarDialog);
                    if (canlendarDialog != null)
                        canlendarDialog.dismiss();
                    // Month and day are padded to two digits, so month 3 and day 7 become "03" and
                    // "07" and the date ends in -03-07; onRefresh then reloads from page 1 with
                    // this filter.
                    String monthstr = mCurrentMonth < 10 ? "0" + mCurrentMonth : "" + mCurrentMonth;
                    String daystr = mCurrentDay < 10 ? "0" + mCurrentDay : "" + mCurrentDay;
                    CarPatrolFinishedListActivity.this.date = mCurrentYear + "-" + monthstr + "-" + daystr;
                    onRefresh();
                }
            }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View view) {
                    if (canlendarDialog != null)
                        canlendarDialog.dismiss();
                    // An empty date drops the startDate and endDate parameters, so the refresh
                    // loads the unfiltered list.
                    CarPatrolFinishedListActivity.this.date = "";
                    onRefresh();
                }
            });
            canlendarDialog.show();
        } else {
            // Handles a picked day the same way as the variant above, but has no reset action.
            cDialog = new MyCalendarDialog(this, sdate, new OnChooseListener() {
                @Override
                public void onDaySelecte(int mCurrentDay, int mCurrentMonth, int mCurrentYear, String week) {
                    if (cDialog != null)
                        cDialog.dismiss();
                    String monthstr = mCurrentMonth < 10 ? "0" + mCurrentMonth : "" + mCurrentMonth;
                    String daystr = mCurrentDay < 10 ? "0" + mCurrentDay : "" + mCurrentDay;
                    CarPatrolFinishedListActivity.this.date = mCurrentYear + "-" + monthstr + "-" + daystr;
                    onRefresh();
                }
            });
            cDialog.show();
        }
    }


}
