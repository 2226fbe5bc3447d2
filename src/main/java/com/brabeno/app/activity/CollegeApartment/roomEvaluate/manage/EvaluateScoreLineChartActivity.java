/*
 * Shows a room's evaluation scores over a date range as a line chart. onCreate reads the room id
 * and the two range ends from the intent, then binds and sets up the views and makes the first
 * request. getScoresData sends the id and the text now shown in the two date views to the score
 * endpoint, and on success passes the list to setChartData, which replaces the chart data. Tapping
 * a date view opens a date selector for it. A watcher on each date view's text calls getScoresData
 * again whenever that text changes.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.HistoryScore;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.HistoryScoreAndRoomInfoVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateScoreLineChartActivity extends NormalActivity {

    /**
     * The empty defaults are replaced in onCreate by intent extras, which may be null if absent;
     * only roomId is checked.
     */
    private String roomId = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * Both text watchers check this flag before they refetch; while it is true, every edit to
     * either date view sends a new request.
     */
    private boolean textwatcherEnable = true;
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.room_info)
    TextView roomInfo;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.mChart)
    LineChart mChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_score_line_chart);
        roomId = getIntent().getStringExtra("roomId");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        // With no room id there is nothing to query, so the activity shows a toast and closes
        // before any view is bound or request is sent.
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
        // These two setText calls run before the watchers are added, so they do not start a
        // request; onCreate calls getScoresData itself after initViews.
        tvStartTime.setText(startDate);
        tvEndTime.setText(endDate);
        tvStartTime.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to this text, such as a new date from the selector, refetches with
                // the new range, because getScoresData reads the range straight from these views.
                if (textwatcherEnable) {
                    getScoresData();
                }
            }
        });
        tvEndTime.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textwatcherEnable) {
                    getScoresData();
                }
            }
        });
        // no description text
        mChart.setDescription("");
        mChart.setNoDataTextDescription("没有相关数据");

        // ll1, ll2 and ll3 are only built here; the code below does not add any of them to an
        // axis.
        LimitLine ll1 = new LimitLine(10f, "Index 10");
        ll1.setLineWidth(4f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setTextSize(10f);

        mChart.getXAxis();

        LimitLine ll2 = new LimitLine(130f, "Upper Limit");
        ll2.setLineWidth(4f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll2.setTextSize(10f);
        LimitLine ll3 = new LimitLine(-30f, "Lower Limit");
        ll3.setLineWidth(4f);
        ll3.enableDashedLine(10f, 10f, 0f);
        ll3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll3.setTextSize(10f);

        YAxis leftAxis = mChart.getAxisLeft();
        // Clears the left axis's limit lines so none are drawn over the data.
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // The left axis is fixed to the range 0 to 10 rather than scaled to the data.
        leftAxis.setAxisMaxValue(10f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setStartAtZero(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawLimitLinesBehindData(true);

        // Only the left axis shows values; the right one is hidden so the scale is not drawn
        // twice.
        mChart.getAxisRight().setEnabled(false);
        mChart.getLegend().setForm(Legend.LegendForm.LINE);
    }

    private void getScoresData() {
        // Without a connection no request is made and showProcess is not called, so there is no
        // progress indicator to stop.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of zero keeps a repeated GET for the same range from being answered
            // from the xUtils cache, so a changed score shows up.
            httpUtils.configCurrentHttpCacheExpiry(0L);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("roomId", roomId);
            // The range comes from the view text, not the startDate and endDate fields, so a range
            // picked after onCreate is what is sent.
            params.addQueryStringParameter("startDate", tvStartTime.getText().toString());
            params.addQueryStringParameter("endDate", tvEndTime.getText().toString());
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
                        // Only code 200 counts as success; optInt gives 0 when the code is
                        // missing, which takes the error branch.
                        if (json.optInt("code") == 200) {
                            // getJSONObject throws JSONException when body is missing, which the
                            // catch below handles by stopping the progress indicator.
                            JSONObject json_body = json.getJSONObject("body");
                            HistoryScoreAndRoomInfoVo vo = JSONBuilder.getBuilder().jsonToObject(json_body.toString(), HistoryScoreAndRoomInfoVo.class);
                            // An empty roomInfo leaves the text already shown in place instead of
                            // blanking it.
                            if (!TextUtils.isEmpty(vo.getRoomInfo())) {
                                roomInfo.setText(vo.getRoomInfo());
                            }
                            List<HistoryScore> historyScoreVos = vo.getHistoryScoreVos();
                            // The list may be null or empty; setChartData still replaces the chart
                            // data, with no entries in that case.
                            setChartData(historyScoreVos);
                            stopProcess();
                        } else {
                            stopProcess();
                            // The toast joins the server's code and message with a space, for
                            // example code 403 gives "403 " followed by the message.
                            showCustomToast("" + json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Stops the progress indicator started before the request, then reports the
                    // failure.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Builds one x label and one entry per score, both in list order, so the label at index i
     * belongs to the entry with x index i.
     */
    private void setChartData(List<HistoryScore> historyScoreVos) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<>();
        if (historyScoreVos != null && historyScoreVos.size() > 0) {
            for (int i = 0; i < historyScoreVos.size(); i++) {
                HistoryScore historyScore = historyScoreVos.get(i);
                // substring(5) drops the first five characters, so a value shaped like yyyy-MM-dd
                // is labelled MM-dd; each date must have at least five characters.
                xVals.add(historyScore.getDate().substring(5));
                float f_val = (float) historyScore.getScore();
                // The Entry takes the y value first and the x index second, and the x index is i,
                // which ties the point to xVals.get(i).
                yVals.add(new Entry(f_val, i));
            }
        }
        LineDataSet setComp1 = new LineDataSet(yVals, "考评得分");
        setComp1.enableDashedHighlightLine(10f, 5f, 0f);
        setComp1.setColor(Color.parseColor("#5599e5"));
        setComp1.setCircleColor(Color.parseColor("#5599e5"));
        setComp1.setLineWidth(1f);
        setComp1.setDrawCircleHole(false);
        setComp1.setValueTextSize(9f);
        setComp1.setFillColor(Color.parseColor("#5599e5"));
        // The fill alpha is 80 out of 255, so the area under the line is a light tint of the line
        // color.
        setComp1.setFillAlpha(80);
        setComp1.setDrawFilled(true);
        // setDrawCubic draws a smoothed curve through the points instead of straight segments.
        setComp1.setDrawCubic(true);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(setComp1);
        LineData data = new LineData(xVals, dataSets);
        // setData replaces whatever the chart showed before, and invalidate asks it to redraw with
        // the new data.
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * One handler serves all three views; the view binder passes the clicked view, and the switch
     * picks the action by its id.
     */
    @OnClick({R.id.close_button, R.id.tv_end_time, R.id.tv_start_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.tv_start_time:
                // The selector is given the date view itself; a change to its text then fires that
                // view's watcher, which refetches.
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
        }
    }
}
