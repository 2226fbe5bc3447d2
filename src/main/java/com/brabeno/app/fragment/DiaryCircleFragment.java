/*
 * Shows grade statistics for the diary receipt selected in the host WorkDiaryMyReceivedActivity:
 * the sender's name and portrait, a pie chart of grade counts with a total score, and the group's
 * grading rules. When the view is created, and when the fragment is shown again with a different
 * selected index, it reads index, diaryReceive and groupType from the activity and fills in the
 * name and photo. It then sends two independent GET requests, one for grade counts and one for
 * grade configurations. The count response becomes a DiaryRank whose grades are serialized into
 * JavaScript literals and passed to a chart function in a local HTML page inside the WebView. The
 * user can pick start and end dates in a calendar dialog and press OK to request the counts again
 * for that range.
 */
package com.brabeno.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.WorkDiaryMyReceivedActivity;
import com.brabeno.app.adapter.WorkCalendarAdapter;
import com.brabeno.app.model.DiaryRank;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.GradeConfig;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by WorkDiaryMyReceivedActivity: every getActivity() cast below assumes it, and
 * any other host throws ClassCastException.
 */
public class DiaryCircleFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_start_time1, tv_end_time1, tv_ok1, tv_name2, tv_name3;
    private TextView tv_name;
    private WebView chartshow_wb; //饼状图控件
    private CircleImageView iv_photo;

    private GroupMember groupUser;
    private ListView listView;
    private WorkCalendarAdapter adapter;


    private int groupType;
    private DiaryReceive diaryReceive;
    private List<GradeConfig> gradeConfigs;
    private MyCalendarDialog dialog;
    /**
     * setDataToView replaces data, names and colors with new arrays sized to the grade list before
     * it reads them.
     */
    private String data[] = {"88", "2", "44", "66", "88", "99", "22", "35"};
    private String names[] = {"王", "B", "c", "D1", "张小四", "啊啊2", "啊啊3", "啊啊4"};
    /**
     * Palette for chart slices; setDataToView reads only its first three entries.
     */
    private String colors2[] = {"#6bdb9d", "#f6eca5", "#f5c5c4", "#f5c5c4", "#6bdb9d", "#f6eca5",
            "#6bdb9d", "#f5c5c4"};
    private String colors[] = {"#6bdb9d", "#f6eca5", "#6bdb9d", "#f6eca5",
            "#6bdb9d", "#f6eca5", "#6bdb9d", "#f5c5c4"};
    /**
     * dataStr and colorStr hold the JavaScript array literals from the last chart build and are
     * reset to empty before each rebuild.
     */
    private String dataStr = "";
    private String colorStr = "";
    /**
     * Activity index whose data is currently shown; onHiddenChanged compares against it to skip
     * reloading unchanged data.
     */
    private int index = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.diary_pie_chart_layout, container, false);
        index = ((WorkDiaryMyReceivedActivity) getActivity()).getIndex();
        diaryReceive = ((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
        groupType = ((WorkDiaryMyReceivedActivity) getActivity()).getGroupType();
        // initView must run before setNameAndPhoto because it assigns tv_name and iv_photo, which
        // setNameAndPhoto writes to.
        initView(layout);
        setNameAndPhoto();
        // A fixed wide date range is used for the first load, since the date fields start out
        // empty.
        String s = "2016-01-01";
        String e = "2099-01-01";
        // Both requests are asynchronous, so their callbacks can arrive in either order; each one
        // calls stopProcess on its own.
        getDiarySendState(s, e);
        getAllConfigs();
        return layout;
    }


    // 页面可见且所选条目变化时才重新加载数据

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, but reloads only when the fragment is visible and the
        // activity's index has moved since the last load.
        if (isVisible()) {
            if (index != ((WorkDiaryMyReceivedActivity) getActivity()).getIndex()) {
                index = ((WorkDiaryMyReceivedActivity) getActivity()).getIndex();
                diaryReceive = ((WorkDiaryMyReceivedActivity) getActivity())
                        .getDiaryReceive();
                setNameAndPhoto();
                String s = "2016-01-01";
                String e = "2099-01-01";
                getDiarySendState(s, e);
                getAllConfigs();
            }
        }
    }

    private void initView(View layout) {
        tv_name2 = (TextView) layout.findViewById(R.id.tv_name2);
        tv_name3 = (TextView) layout.findViewById(R.id.tv_name3);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(new Date());
        tv_start_time1 = (TextView) layout.findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        tv_end_time1 = (TextView) layout.findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);
        // Both date fields start empty, so pressing OK without picking dates sends no startDate or
        // endDate parameters.
        tv_start_time1.setText("");
        tv_end_time1.setText("");
        tv_ok1 = (TextView) layout.findViewById(R.id.tv_ok1);
        tv_ok1.setOnClickListener(this);
        // setDataToView later calls createChart2 on this page through a javascript: URL, so the
        // page must define that function.
        chartshow_wb = (WebView) layout.findViewById(R.id.chartshow_wb);
        WebSettings webSettings = chartshow_wb.getSettings();
        //设置支持file协议
        webSettings.setAllowFileAccess(true);
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //加载本地图表页面
        chartshow_wb.loadUrl("file:///android_asset/echart/myechart.html");
        tv_name = (TextView) layout.findViewById(R.id.tv_name);
        iv_photo = (CircleImageView) layout.findViewById(R.id.iv_photo);
    }

    /**
     * A null rank leaves the screen unchanged. An empty grade list hides only the total score and
     * keeps the last chart drawn. Example: grades A with count 3 and B with count 5 give dataStr
     * [{value:3, name:"A-3次"},{value:5, name:"B-5次"}] and colorStr ["#6bdb9d","#f6eca5"].
     */
    private void setDataToView(DiaryRank diaryRank) {

        if (diaryRank != null) {
            if (diaryRank.getGradesResult() != null && diaryRank.getGradesResult().size() > 0) {
                data = new String[diaryRank.getGradesResult().size()];
                names = new String[diaryRank.getGradesResult().size()];
                colors = new String[diaryRank.getGradesResult().size()];
                for (int i = 0; i < diaryRank.getGradesResult().size(); i++) {
                    // The count goes into the JavaScript unquoted, so it is passed as a number,
                    // while the label goes through toJsString.
                    data[i] = "" + diaryRank.getGradesResult().get(i).getGradeCount();
                    names[i] = "" + diaryRank.getGradesResult().get(i).getGrade();
                    // Each slice picks its color from colors2 by the slice index mod 3, so
                    // neighbouring grades differ. colors2 is only read, never replaced, so it
                    // must keep at least 3 entries.
                    colors[i] = colors2[i % 3];
                }
                dataStr = "";
                for (int i = 0; i < data.length; i++) {
                    dataStr = dataStr + "{value:" + data[i] + ", name:" + toJsString(names[i] + "-" + data[i] + "次") + "},";
                }
                // Drops the trailing comma. This cannot fail on an empty string, because this
                // branch runs only when the list has at least one entry.
                dataStr = dataStr.substring(0, dataStr.length() - 1);
                dataStr = "[" + dataStr + "]";
                colorStr = "";
                for (int j = 0; j < colors.length; j++) {
                    colorStr = colorStr + "\"" + colors[j] + "\",";
                }
                colorStr = colorStr.substring(0, colorStr.length() - 1);
                colorStr = "[" + colorStr + "]";
                // The same dataStr is passed for both data arguments of createChart2.
                chartshow_wb.loadUrl("javascript:createChart2('pie'," + dataStr + "," + dataStr + "," + colorStr + ");");
                tv_name2.setVisibility(View.VISIBLE);
                tv_name2.setText("总分:" + diaryRank.getTotalScore() + "分");
            } else {
                tv_name2.setVisibility(View.GONE);
            }
        }
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    public void setNameAndPhoto() {

        if (diaryReceive != null && diaryReceive.getDiary() != null && diaryReceive.getDiary().getGroupUser() != null && diaryReceive.getDiary().getGroupUser().getUser() != null) {
            ImageLoader.getInstance().displayImage(diaryReceive.getDiary().getGroupUser().getUser().getSmallPortrait(), iv_photo, App.getPortraitImageLoaderDisplayOpition());
            tv_name.setText(diaryReceive.getDiary().getGroupUser().getAlias() == null ?
                    (diaryReceive.getDiary().getGroupUser().getUser().getNickName() == null ? "" : diaryReceive.getDiary().getGroupUser().getUser().getNickName()) :
                    diaryReceive.getDiary().getGroupUser().getAlias());
        } else {
            tv_name.setText("");
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, iv_photo);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time1:
                pickDate(v.getId());
                break;
            case R.id.tv_end_time1:
                pickDate(v.getId());
                break;
            // Sends whatever the two date fields currently hold, trimmed. Only the grade counts
            // are reloaded here, not the grade configurations.
            case R.id.tv_ok1:
                showProcess();
                getDiarySendState(tv_start_time1.getText().toString().trim(), tv_end_time1.getText().toString().trim());
                break;

            default:
                break;
        }
    }

    /**
     * tvID is used to find the target TextView in the fragment's root view, so this must only be
     * called while the view exists.
     */
    private void pickDate(final int tvID) {
        final TextView textView = (TextView) getView().findViewById(tvID);
        // The dialog is kept in a field so the listener can dismiss it; the listener reads the
        // field when a day is chosen, so it dismisses the most recently created dialog.
        dialog = new MyCalendarDialog(getActivity(), "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String full) {
                Log.i("diary", " dialog=" + dialog);
                if (dialog != null) {
                    dialog.dismiss();
                }
                String s = "";
                // Month and day are zero-padded to two digits, so day 7 of month 3 is written as
                // -03-07, matching the yyyy-MM-dd form used for the request dates.
                if (month < 10) {
                    s = "0" + month;
                } else {
                    s = "" + month;
                }
                String s2 = "";
                if (day < 10) {
                    s2 = "0" + day;
                } else {
                    s2 = "" + day;
                }
                textView.setText(year + "-" + s + "-" + s2);
            }
        });
        dialog.show();
    }


    //	 获取个人工作汇报统计
    public void getDiarySendState(String startDate, String endDate) {
        // Without a selected receipt there is no diary to query, so this stops the progress
        // indicator and returns before building any request.
        if (((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive() == null) {
            showCustomToast("id为空哦");
            stopProcess();
            return;
        }
        diaryReceive = ((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
        RequestParams params = HttpTools.getRequestParams();
        String uri = Config.GET_DIARY_RECORD;
        // userId is the diary author's id, while leaderId is the logged-in user's id, so the
        // counts are for the author as seen by the current viewer.
        params.addQueryStringParameter("userId", diaryReceive.getDiary().getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("groupId", diaryReceive.getGroupId());
        params.addQueryStringParameter("leaderId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("diaryType", diaryReceive.getDiary().getDiaryType() + "");
        if (!TextUtils.isEmpty(startDate)) {
            params.addQueryStringParameter("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            params.addQueryStringParameter("endDate", endDate);
        }
        Log.i("diary", "doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
        Log.i("diary", "doAddNotice************************** groupId: startTime  " + startDate);
        Log.i("diary", "doAddNotice************************** groupId:   endTime " + endDate);
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.GET,
                uri,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String json = responseInfo.result.toString();
                        Log.d("info", "工作汇报统计dogetMySendNotes**************************" + json);
                        try {
                            JSONObject obj = new JSONObject(json);
                            // Some responses wrap the payload in exceptionInfo; from here on,
                            // code, body and message are read from that inner object.
                            if (obj.has("exceptionInfo")) {
                                obj = obj.getJSONObject("exceptionInfo");
                            }
                            // optInt returns 0 when code is absent or not numeric, so a missing
                            // code falls through to the toast, shown as "0 " followed by the
                            // message.
                            if (obj.has("code") && obj.optInt("code") == 200 && obj.has("body")) {
                                JSONArray array = obj.getJSONArray("body");
                                if (array != null && array.length() > 0) {
                                    chartshow_wb.setVisibility(View.VISIBLE);
                                    // Every body entry that has a groupUser overwrites groupUser
                                    // and redraws the chart, so with several entries the last one
                                    // is what stays on screen.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = (JSONObject) array.get(i);
                                        if (object.has("groupUser")) {
                                            String utstr = object.getJSONObject("groupUser").toString();
                                            groupUser = JSONBuilder.getBuilder().jsonToObject(utstr, GroupMember.class);
                                            DiaryRank diaryRank = JSONBuilder.getBuilder().jsonToObject(object.toString(), DiaryRank.class);
                                            setDataToView(diaryRank);
                                        }
                                    }
                                } else {
                                    // An empty body hides the chart and shows a no-records toast,
                                    // but tv_name2 keeps its previous text.
                                    chartshow_wb.setVisibility(View.GONE);
                                    showCustomToast("没有记录");
                                }
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }

                            stopProcess();
                        } catch (JSONException e1) {
                            stopProcess();
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    // 获取群组内所有评分等级配置
    public void getAllConfigs() {
        if (((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive() == null) {
            showCustomToast("id为空哦");
            stopProcess();
            return;
        }
        diaryReceive = ((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
        RequestParams params = HttpTools.getRequestParams();
        String uri = Config.GET_GRADE_BY_GROUP_ID;
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("groupId", diaryReceive.getGroupId());
        Logs.log("doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.GET,
                uri,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String json = responseInfo.result.toString();
                        Logs.log("获取群组内所有评分等级**************************" + json);
                        try {
                            JSONObject obj = new JSONObject(json);
                            if (obj.has("exceptionInfo")) {
                                obj = obj.getJSONObject("exceptionInfo");
                            }
                            if (obj.has("code") && obj.optInt("code") == 200 && obj.has("body")) {
                                JSONArray array = obj.getJSONArray("body");
                                // Kept in a field, but only read within this callback to build the
                                // rules text.
                                gradeConfigs = JSONBuilder.getBuilder().jsonToObjects(array.toString(), GradeConfig.class);
                                if (gradeConfigs != null && gradeConfigs.size() != 0) {
                                    // Builds a rules line such as 计分准则:A: 10分;B: 20分; for configs
                                    // A with upper limit 10 and B with upper limit 20. A null or
                                    // empty list leaves tv_name3 with whatever text it already
                                    // had.
                                    String s = "计分准则:";
                                    for (int i = 0; i < gradeConfigs.size(); i++) {
                                        s += gradeConfigs.get(i).getName() + ": " + gradeConfigs.get(i).getUpperLimit() + "分;";
                                    }
                                    if (s.length() > 7) {
                                        tv_name3.setText(s);
                                    } else {
                                        tv_name3.setText("");
                                    }
                                }
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }

                            stopProcess();
                        } catch (JSONException e1) {
                            stopProcess();
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

}
