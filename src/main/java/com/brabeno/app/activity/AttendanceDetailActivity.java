/*
 * Shows one member's check-in records for a group, one week at a time, fetched from the server.
 * onCreate only sets the layout; the first onResume reads the intent extras (title, groupId,
 * item), builds the title bar and list, sets the date range and requests data. The week shown is
 * held in startDate/endDate plus a CalendarUtils cursor, which the last-week and next-week buttons
 * move, with lastWeekClickCount tracking how many weeks back the view is. getSendPlans sends the
 * range with the user and group ids, keeps only records whose nickname equals title, and gives
 * them to the adapter.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.AttendanceDetailAdapter;
import com.brabeno.app.model.AttendanceResponse;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceDetailActivity extends NormalActivity implements View.OnClickListener{
    private final static String TAG = "AttendanceDetailActivit";
    /**
     * Set in onCreate and cleared in the first onResume, so setup and the first load run once per
     * creation, not on every return to this screen.
     */
    private boolean isOnCreate = false;
    private String title = "";// 用户昵称
    private int groupType = 1;
    private String groupId;
    /**
     * Weeks back from the starting week; 0 means the starting week, and next_week does nothing at
     * 0, so the view never moves past it.
     */
    private int lastWeekClickCount = 0;
    /**
     * Comes from item's attendance date; when empty, CalendarUtils keeps its own current date.
     */
    private String date;//签到日期
    private String startDate;
    private String endDate;
    private CalendarUtils calendarUtils2;
    private XSwipeMenuListView listView;
    private AttendanceDetailAdapter mAdapter;
    private AttendanceResponse item;
    private List<AttendanceResponse> mList = new ArrayList<AttendanceResponse>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.attendance_detail_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate){
            isOnCreate = false;
            title = getIntent().getStringExtra("title");
            groupId = getIntent().getStringExtra("groupId");
            // item must be non-null, because getSendPlans reads item.getUser().getId() without a
            // check.
            item = (AttendanceResponse) getIntent().getSerializableExtra("item");
            initTitle();
            initViews();
            initDate();
            getSendPlans();
        }
    }

    /**
     * 初始化当前周第一天，今天
     */
    private void initDate() {
        // Builds a new cursor on each call, so any earlier week navigation is discarded. startDate
        // becomes the first day of the week that contains date, endDate becomes date itself, and
        // the cursor is reset to startDate so a later preDay steps into the previous week.
        calendarUtils2 = new CalendarUtils();
        if (item != null){
            date = item.getAttendanceDate();
        }
        if (!TextUtils.isEmpty(date)){
            calendarUtils2.setCurrentDate(date);
        }
        startDate = calendarUtils2.getFirstDayOfWeek();// 本周第一天
        endDate = calendarUtils2.getCurrentDate2();//今天
        calendarUtils2.setCurrentDate(startDate);//重置当前日期
    }

    private void initTitle() {
        ImageButton title_lefttext = (ImageButton) findViewById(R.id.title_lefttext);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        title_lefttext.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
        }else{
            titleTxt.setText("签到详情");
        }
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        title_lefttext.setOnClickListener(this);
    }

    private void initViews() {
        findViewById(R.id.last_week).setOnClickListener(this);
        findViewById(R.id.next_week).setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.att_listView);
        // Only pull-to-refresh is enabled; both callbacks reload the week already shown rather
        // than paging.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getSendPlans();
            }

            @Override
            public void onLoadMore() {
                getSendPlans();
            }
        });
        mAdapter = new AttendanceDetailAdapter(this,mList);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.last_week:
                // The cursor sits on startDate here: preDay moves it to the day before, which
                // becomes the new endDate, and preWeek then moves it back to the new startDate,
                // where it stays for the next click.
                lastWeekClickCount ++;
                calendarUtils2.preDay();
                endDate = calendarUtils2.getCurrentDate2();
                calendarUtils2.preWeek();
                startDate = calendarUtils2.getCurrentDate2();
                getSendPlans();
                break;
            case R.id.next_week:
                // At the starting week there is no later week to show, so the click is ignored.
                if (lastWeekClickCount == 0){
                    return;
                }
                lastWeekClickCount --;
                // The new week begins the day after the current endDate; mondayToSunday moves the
                // cursor to that week's end, and the cursor is then put back on startDate so a
                // later last_week click steps back from it.
                calendarUtils2.setCurrentDate(endDate);
                calendarUtils2.nextDay();
                startDate = calendarUtils2.getCurrentDate2();
                calendarUtils2.mondayToSunday();
                endDate = calendarUtils2.getCurrentDate2();
                calendarUtils2.setCurrentDate(startDate);
                getSendPlans();
                break;

            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 获取圈子签到
     */
    private void getSendPlans(){
        if (TextUtils.isEmpty(groupId)){
            LogForYJP.i(TAG,"圈子id为空");
            showCustomToast("参数传递错误");
            stopProcess();
            stopListViewLoadMore();
            return;
        }
        // Back at the starting week, initDate rebuilds the range from item's date and the label
        // shows fixed text; otherwise the label shows the range on two lines.
        if (lastWeekClickCount == 0){
            setTextMsg(R.id.quike_change,"本周签到记录");
            initDate();
        }else{
            setTextMsg(R.id.quike_change,startDate+" -\n   "+endDate);
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",item.getUser().getId());
        params.addQueryStringParameter("groupId",groupId);
        params.addQueryStringParameter("groupType",groupType+"");
        params.addQueryStringParameter("startDate",startDate);
        params.addQueryStringParameter("endDate",endDate);
        showProcess();
        // The request is asynchronous; the list and indicators are updated only in the callbacks
        // below.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MANAGE_ATTENDANCE,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        LogForYJP.i(TAG,"获取我管理的签到-->onSuccess:"+responseInfo.result);
                        stopProcess();
                        try {
                            String response = responseInfo.result.toString();
                            JSONObject jsonObj = new JSONObject(response);
                            // Only code 200 is parsed; any other code shows the code and message.
                            // A 200 without a body leaves the list as it was.
                            if (jsonObj.has("code")&&jsonObj.optInt("code")==200){
                                if (jsonObj.has("body")){
                                    JSONArray array = jsonObj.getJSONArray("body");
                                    List<AttendanceResponse> list = JSONBuilder.getBuilder().
                                            jsonToObjects(array.toString(), AttendanceResponse.class);
                                    // mList is the same list the adapter holds, so it is cleared
                                    // first so that each response replaces the previous week
                                    // instead of appending to it.
                                    mList.clear();
                                    if (list ==null || list.size() ==0){
                                        showCustomToast("暂无数据");
                                        mAdapter.setList(mList);
                                    }else {
                                        for (AttendanceResponse res:list) {
                                            // Records with no user or an empty nickname are
                                            // dropped, and only those whose nickname equals title
                                            // are kept; if title is null, none match and the list
                                            // stays empty without the no-data toast.
                                            if (res != null && res.getUser()!=null
                                                    && !TextUtils.isEmpty(res.getUser().getNickName())
                                                    &&res.getUser().getNickName().equals(title)){
                                                mList.add(res);
                                            }
                                        }
                                        mAdapter.setList(mList);
                                    }

                                }
                            }else{
                                showCustomToast(jsonObj.optInt("code")+" "+jsonObj.optString("message"));
                            }
                            // Called on every outcome so the pull-to-refresh header never stays
                            // spinning.
                            stopListViewLoadMore();
                        } catch (JSONException e) {
                            // On a parse error the list keeps its previous rows and only the stack
                            // trace is printed.
                            stopListViewLoadMore();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                        stopListViewLoadMore();
                        LogForYJP.i(TAG,"获取我管理的签到-->onFailure:"+e+"  "+s);
                    }
                });
    }

    /**
     * Stops both the footer and header states, since a load may start from a pull, a week button
     * or onResume.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
}
