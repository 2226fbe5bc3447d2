/*
 * Shows one month of a room's evaluation scores on a calendar and opens the evaluation for a day
 * that has one. onCreate reads the room id and a student flag from the intent, sets up the
 * calendar on the current day, then requests the month's scores. A successful reply refills the
 * shared static scoresList and refreshes the calendar. Tapping a day looks that day up in the list
 * and opens a detail screen for students or an evaluation screen otherwise. The see-accounting
 * view opens the line chart for the same room and month.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.HistoryScore;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.HistoryScoreAndRoomInfoVo;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.student.RoomEvaluateScoreDetailActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryScoreCalendarActivity extends NormalActivity {

    private String roomId = "";
    /**
     * Set once when the activity is created; the calendar, the request range and the range passed
     * to the chart all come from this value.
     */
    private String currentDay = TimeUtils.getDateString();
    private boolean isFromStudent = false;
    /**
     * scoresList is static, so it is shared by every instance of this activity; a successful fetch
     * in one instance replaces the list that all of them read.
     */
    public static List<HistoryScore> scoresList = new ArrayList<>();
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.see_accounting)
    TextView seeAccounting;
    @Bind(R.id.room_info)
    TextView roomInfo;
    @Bind(R.id.id_calendar)
    ScoreCalendarView calView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_score_calendar);
        roomId = getIntent().getStringExtra("roomId");
        // The flag defaults to false when the caller does not pass it, which picks the non-student
        // branch on a day tap.
        isFromStudent = getIntent().getBooleanExtra("fromStudent", false);
        if (!TextUtils.isEmpty(roomId)) {
            initViews();
            getScoresData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The calendar starts on the month of the current day, the same month that getScoresData
        // asks for.
        Calendar calendar = CalendarUtils.getCalendarByString(currentDay);
        calView.initCalendar(calendar);
        calView.setBackgroundColor(Color.parseColor("#ffffff"));

        calView.setOnCalendarViewListener(new ScoreCalendarView.OnCalendarViewListener() {
            @Override
            public void onCalendarItemClick(ScoreCalendarView view, Date date) {
                // A tap that follows the previous one too quickly is ignored, so one day does not
                // open two screens.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // The tapped date becomes a string so it can be matched against the dates in
                // scoresList by exact string equality; the two formats must match for any day to
                // open.
                String dateString = DateUtils.getSimpleDateString(date);
                for (int i = 0; i < scoresList.size(); i++) {
                    HistoryScore score = scoresList.get(i);
                    // Only a date found in scoresList opens anything; a tap on a day without a
                    // score does nothing.
                    if (score.getDate().equals(dateString)) {
                        if (isFromStudent) {
                            // setResult only records RESULT_OK for whoever started this activity;
                            // it does not close the activity, which stays open under the detail
                            // screen.
                            setResult(RESULT_OK);
                            Intent intent1 = new Intent(context, RoomEvaluateScoreDetailActivity.class);
                            intent1.putExtra("roomId", roomId);
                            intent1.putExtra("date", dateString);
                            startActivity(intent1);
                        } else {
                            Intent intent2 = new Intent(context, RoomEvaluateActivity.class);
                            intent2.putExtra("roomId", roomId);
                            intent2.putExtra("date", dateString);
                            startActivity(intent2);
                        }
                        // Stops at the first match, so if a date appears twice only one screen
                        // opens.
                        break;
                    }
                }
            }
        });
    }

    private void getScoresData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(0L);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("roomId", roomId);
            // The range covers the whole month of currentDay, from its first day to its last.
            params.addQueryStringParameter("startDate", CalendarUtils.getFirstDayOfMonthByDate(currentDay));
            params.addQueryStringParameter("endDate", CalendarUtils.getLastDayOfMonthByDate(currentDay));
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.EVALUATE_GET_HISTORY_SCORE, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "get room evaluate score by id" + responseInfo.result);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(json.optInt("code")));
                        if (json.optInt("code") == 200) {
                            JSONObject json_body = json.getJSONObject("body");
                            HistoryScoreAndRoomInfoVo vo = JSONBuilder.getBuilder().jsonToObject(json_body.toString(), HistoryScoreAndRoomInfoVo.class);
                            if (!TextUtils.isEmpty(vo.getRoomInfo())) {
                                roomInfo.setText(vo.getRoomInfo());
                            }
                            List<HistoryScore> historyScoreVos = vo.getHistoryScoreVos();
                            // The list is cleared even when the reply holds no scores, so stale
                            // days from an earlier fetch are not kept.
                            scoresList.clear();
                            if (historyScoreVos != null && historyScoreVos.size() > 0) {
                                scoresList.addAll(historyScoreVos);
                            }
                            // refreshView is called only after the list is refilled, so the
                            // calendar redraws after the new scores are in scoresList.
                            calView.refreshView();
                            stopProcess();
                        } else {
                            stopProcess();
                            // The toast joins the server's code and message with a space; optInt
                            // gives 0 if the code is missing.
                            showCustomToast("" + json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @OnClick({R.id.left_button, R.id.see_accounting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.see_accounting:
                // The chart gets the same room and the same month range sent in this activity's
                // request, as the roomId, startDate and endDate extras it reads in onCreate.
                Intent intent = new Intent(context, EvaluateScoreLineChartActivity.class);
                intent.putExtra("roomId", roomId);
                intent.putExtra("startDate", CalendarUtils.getFirstDayOfMonthByDate(currentDay));
                intent.putExtra("endDate", CalendarUtils.getLastDayOfMonthByDate(currentDay));
                startActivity(intent);
                break;
        }
    }
}
