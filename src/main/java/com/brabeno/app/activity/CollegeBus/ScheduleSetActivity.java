/*
 * Screen for creating or editing a bus timetable entry: type, departure time, duration in minutes,
 * an outgoing and a returning campus point, and an ordered list of at least two stops. On start it
 * fetches every station for the current college into parallel name and id arrays used by the stop
 * pickers, and if an existing CarSchedule arrives in the intent it prefills the form and rebuilds
 * extra stop rows. Two text watchers keep the end time derived from start time plus duration.
 * Saving runs validate, which first rebuilds the shared slist of stop names from the form and then
 * checks it, before doSaveSchedule posts the schedule as JSON and finishes on success.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.brabeno.app.activity.CollegeBus.model.CarSchedule;
import com.brabeno.app.activity.CollegeBus.model.CarWayStation;
import com.brabeno.app.activity.CollegeBus.model.DepartureSetting;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stops 1 and 2 live in fixed layout views; every further stop is a runtime-built row inside
 * newStopContainer, each holding a delete icon and a tappable name TextView.
 */
public class ScheduleSetActivity extends NormalActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.ll_type)
    LinearLayout llType;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.ll_starttime)
    LinearLayout llStarttime;
    @Bind(R.id.et_duration)
    EditText etDuration;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.ll_endtime)
    LinearLayout llEndtime;
    @Bind(R.id.stop_tv_1)
    TextView stopTv1;
    @Bind(R.id.stop_tv_2)
    TextView stopTv2;
    @Bind(R.id.stop_container)
    LinearLayout newStopContainer;
    @Bind(R.id.add_stop_lay)
    LinearLayout addStopLay;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.tv_go_campus)
    TextView tvGoCampus;
    @Bind(R.id.ll_go_campus)
    LinearLayout llGoCampus;
    @Bind(R.id.tv_back_campus)
    TextView tvBackCampus;
    @Bind(R.id.ll_back_campus)
    LinearLayout llBackCampus;
    /**
     * Counts the extra stop rows beyond the two fixed ones; checkStationItems reads
     * newStopContainer only when this is nonzero, so it must be incremented on every row add and
     * decremented on every delete.
     */
    private int newStopCount = 0;   // 新的站点数量
    private final static int SELECT_GO_CAMPUS_POINT_REQUEST = 200;
    private final static int SELECT_BACK_CAMPUS_POINT_REQUEST = 300;

    /**
     * Right-hand arrow drawable shared by all added stop rows; its bounds are set once in
     * initViews, because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable arrow;
    /**
     * Filled by getStationsData; showSelectStations checks this list, not the arrays below, to
     * decide whether a picker can open.
     */
    private List<Station> stationList = new ArrayList<>();
    /**
     * names and codes are parallel arrays, index i holding the display name and id of stationList
     * entry i; they start with one null slot each and are replaced only when a non-empty station
     * list arrives.
     */
    private String[] names = new String[1];
    private String[] codes = new String[1];
    /**
     * Rebuilt from the form by checkStationItems on every save attempt and then sent as the
     * schedule's stop list, so it is valid only between validate and doSaveSchedule.
     */
    private List<CarWayStation> slist = new ArrayList<>();
    /**
     * Non-null only when the screen is editing an existing schedule; it switches the title,
     * prefills fields, tags new stop rows with its id and is reused as the object that gets saved.
     */
    private CarSchedule cschedule = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_set);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The extra must be read before initViews, because initViews branches on cschedule to
        // decide between create and edit mode.
        cschedule = (CarSchedule) getIntent().getSerializableExtra("schedule");
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Bounds are taken from the drawable's minimum size so it shows at its natural dimensions
        // beside each stop name.
        arrow = getResources().getDrawable(R.drawable.d_ico);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());

        // Puts the cursor after any text already in the duration field so typing appends instead
        // of inserting at the start.
        etDuration.setSelection(etDuration.getText().length());

        // The station request starts before the watchers and prefill below; until it succeeds,
        // taps on a stop field show the no-stations message.
        getStationsData();

        tvStartTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // End time is recomputed only when both start time and duration are non-empty; the
                // start text, 0 and the parsed duration go to setPlusHourMin, which writes into
                // tvEndTime.
                if (!TextUtils.isEmpty(s.toString())
                        && !TextUtils.isEmpty(etDuration.getText().toString())) {
                    int duration = Integer.parseInt(etDuration.getText().toString());
                    setPlusHourMin(tvEndTime, s.toString(), 0, duration);
                }
            }
        });
        etDuration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the start-time watcher, so editing either input refreshes the end
                // time, e.g. start text 08:00 with duration 45 is handed over as 08:00, 0, 45.
                if (!TextUtils.isEmpty(s.toString())
                        && !TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    int duration = Integer.parseInt(s.toString());
                    setPlusHourMin(tvEndTime, tvStartTime.getText().toString(), 0, duration);
                }
            }
        });
        // 如果是修改时刻表
        if (cschedule != null) {
            // 标题改为修改时刻表
            tvTitle.setText("修改时刻表");
            // 设置类型
            transValue(R.array.car_schedule_type, R.array.car_schedule_type_code, tvType, cschedule.getType() + "");
            // Start time is set before duration, so the start watcher may find duration empty and
            // skip; setting duration next fires its own watcher with both present, and the end
            // time gets computed either way.
            tvStartTime.setText(cschedule.getStartTime());
            etDuration.setText(cschedule.getCostMin());
            // Name and id are applied together, keeping text and tag in step, because
            // doSaveSchedule reads the id from the tag.
            if(!TextUtils.isEmpty(cschedule.getStartStation()) && !TextUtils.isEmpty(cschedule.getStartStationName())){
                tvGoCampus.setText(cschedule.getStartStationName());
                tvGoCampus.setTag(cschedule.getStartStation());
            }
            if(!TextUtils.isEmpty(cschedule.getEndStation()) && !TextUtils.isEmpty(cschedule.getEndStationName())){
                tvBackCampus.setText(cschedule.getEndStationName());
                tvBackCampus.setTag(cschedule.getEndStation());
            }
            List<CarWayStation> carWayStations = cschedule.getCarWayStations();
            // With three or more stops, the first two fill the fixed views and each later stop
            // gets a row built like the add_stop_lay branch of onViewClicked but with its name
            // prefilled; lists of one or two go to the else branch.
            if(carWayStations != null && carWayStations.size() > 2){
                stopTv1.setText(carWayStations.get(0).getName());
                stopTv2.setText(carWayStations.get(1).getName());
                // 为前两个站点之后的其余站点逐个添加一行
                for (int i = 2;i < carWayStations.size();i++) {
                    // The count is raised before building the row so the hint and id use the new
                    // value, e.g. the third stop gives count 1 and hint number 3.
                    newStopCount++;
                    final LinearLayout stopline = new LinearLayout(context);
                    // Row ids are 0, 1, 2 and so on from the running count.
                    stopline.setId(newStopCount-1);
                    Log.i("info","setid="+(newStopCount-1));
                    // Each row is 50dp tall with a 1dp bottom margin; the padding values are raw
                    // pixels, not dp.
                    LinearLayout.LayoutParams paramsl = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            dp2px(50));
                    paramsl.setMargins(0, 0, 0, dp2px(1));
                    stopline.setLayoutParams(paramsl);
                    stopline.setPadding(15, 0, 5, 0);
                    stopline.setGravity(Gravity.CENTER_VERTICAL);
                    stopline.setBackgroundColor(Color.parseColor("#ffffff"));
                    // 删除图标
                    ImageView ivDelete = new ImageView(context);
                    ivDelete.setBackgroundResource(R.drawable.icon_delete);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    ivDelete.setLayoutParams(params);
                    ivDelete.setTag(newStopCount-1);
                    ivDelete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 删除图标所在的那一行
                            View view = (View) v.getParent();
                            // The clicked icon's parent is its own row, so only that row leaves
                            // the container; the count drops to keep checkStationItems reading the
                            // container.
                            newStopContainer.removeView(view);
                            newStopCount--;
                            // 删除后重新编号各站点的提示语
                            for (int i = 0; i < newStopContainer.getChildCount(); i++) {
                                LinearLayout linearLayout = (LinearLayout) newStopContainer.getChildAt(i);
                                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                                    View v1 = linearLayout.getChildAt(j);

                                    if (v1 instanceof TextView) {
                                        TextView tv = (TextView) v1;
                                        tv.setHint("请选择站点" + (i + 3));
                                    }
                                }
                            }
                        }
                    });
                    // 站点名称
                    final TextView tvNew = new TextView(context);
                    // The saved stop name becomes the row's text; the hint shows only if the user
                    // has not picked a name yet.
                    tvNew.setText(carWayStations.get(i).getName());
                    tvNew.setGravity(Gravity.CENTER_VERTICAL);
                    tvNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    tvNew.setTextColor(Color.parseColor("#333333"));
                    tvNew.setSingleLine(false);
                    // A length filter of 200 characters caps the text the row can hold.
                    tvNew.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(200)
                    });
                    tvNew.setEllipsize(TextUtils.TruncateAt.END);
                    tvNew.setHint("请选择站点" + (newStopCount + 2));
                    tvNew.setCompoundDrawables(null, null, arrow, null);
                    // Width 0 with weight 1 makes the name fill whatever width the delete icon
                    // leaves.
                    LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    params0.gravity = Gravity.CENTER_VERTICAL;
                    params0.setMargins(dp2px(10), 0, dp2px(5), 0);
                    tvNew.setLayoutParams(params0);
                    tvNew.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSelectStations(tvNew);
                        }
                    });

                    stopline.addView(ivDelete);
                    stopline.addView(tvNew);
                    newStopContainer.addView(stopline);

                    // The scroll is delayed 100ms so the new row has been laid out and
                    // childLayout's measured height includes it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollview.smoothScrollTo(0, childLayout.getMeasuredHeight());
                        }
                    }, 100);
                }
            }
            else if(carWayStations != null && !carWayStations.isEmpty()){
                stopTv1.setText(carWayStations.get(0).getName());
                if(carWayStations.size() > 1)
                    stopTv2.setText(carWayStations.get(1).getName());
            }
        }
    }

    /**
     * 获取所有站点信息
     */
    private void getStationsData(){
        // Without a connection no request is sent, stationList stays empty and every stop picker
        // reports that no stations exist.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // Stations are scoped by the user and by the college id held statically in
            // CollegeBusIndexActivity.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_ALL_STATION, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String json = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        // Only code 200 updates the lists; any other code shows the server's code
                        // and message, and the progress dialog is closed on every path, including
                        // a JSON parse error.
                        if(code == 200){
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<Station> list  = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),Station.class);
                            stopProcess();
                            // The old list is cleared before the new one is checked, so an empty
                            // reply empties stationList and disables the pickers, while names and
                            // codes keep their previous contents.
                            stationList.clear();
                            if(list != null && list.size() > 0){
                                stationList.addAll(list);

                                // The arrays are rebuilt at the list's size so each index lines
                                // up, e.g. three stations give names[0..2] and codes[0..2].
                                names = new String[stationList.size()];
                                codes = new String[stationList.size()];

                                for (int i = 0; i < stationList.size(); i++) {
                                    names[i] = stationList.get(i).getStation();
                                    codes[i] = stationList.get(i).getId();
                                }
                            }
                        }else{
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code")+ " "+jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取站点数据失败,稍后请重试");
                }
            });
        }
        else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Builds the schedule from the form and posts it; it depends on validate having filled slist,
     * and on tvType, tvGoCampus and tvBackCampus all holding tags, since each tag is read with
     * toString.
     */
    private void doSaveSchedule(final CarSchedule cs) {

        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        // When editing, the incoming schedule is changed in place, so its id and other server
        // fields travel with the update; a new empty object is used only for creation.
        CarSchedule schedule = cs;
        if(schedule == null)
            schedule = new CarSchedule();
        schedule.setCollegeId(CollegeBusIndexActivity.collegeId);
        schedule.setStartTime(tvStartTime.getText().toString());
        schedule.setCostMin(etDuration.getText().toString());
        // The type code is read from tvType's tag, not its visible text, and must parse as an
        // integer.
        schedule.setType(Integer.parseInt(tvType.getTag().toString()));
        schedule.setStartStation(tvGoCampus.getTag().toString());
        schedule.setEndStation(tvBackCampus.getTag().toString());
        // The stop list is the slist that checkStationItems just built; passing it here shares the
        // same list object.
        schedule.setCarWayStations(slist);

        // The schedule goes as a UTF-8 JSON body, while the token, user and college ids go as
        // query parameters.
        params.setHeader("Content-Type","application/json");
        StringEntity bodyEntity = null;
        try {
            bodyEntity = new StringEntity(JSONBuilder.getBuilder().toJson(schedule), "utf-8");
            params.setBodyEntity(bodyEntity);

            Log.i("info", JSONBuilder.getBuilder().toJson(schedule).toString());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CAR_INSERT_OR_UPDATE_SCHEDULE, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.d("info","insert car schedule **************************"+ result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws if the reply has no code field, which lands in the catch and
                    // leaves the screen open.
                    int code = jsonObject.getInt("code");
                    stopProcess();
                    if(code == 200){
                        showCustomToast("保存成功");
                        // On success the list screen's static refresh flag is set before
                        // finishing, so returning there can reload.
                        ScheduleListActivity.isRefresh = true;
                        finish();
                    }
                    else{
                        showCustomToast(jsonObject.optInt("code") + " : "+ jsonObject.optString("message") );
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                // Closing progress again covers every path through the try, including the
                // parse-error one.
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

        });
    }

    @OnClick({
            R.id.btn_save,
            R.id.ll_type,
            R.id.ll_starttime,
            R.id.stop_tv_1,
            R.id.stop_tv_2,
            R.id.add_stop_lay,
            R.id.ll_go_campus,
            R.id.ll_back_campus
    })
    public void onViewClicked(View view) {
        // One handler serves every id listed in the annotation; the generated binder routes all
        // their clicks here.
        switch (view.getId()) {
            case R.id.btn_save:
                validate();
                break;
            case R.id.ll_type:

                showSelectDialog(R.array.car_schedule_type, R.array.car_schedule_type_code, tvType);
                break;
            case R.id.ll_starttime:
                // The time picker is handed tvStartTime and its callback does nothing, so any
                // end-time update comes from the start-time watcher when that text changes.
                showTimeSelecter(tvStartTime, new CallBack() {
                    @Override
                    public void onBack(Object object, List list, int position) {

                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
                break;
            case R.id.stop_tv_1:
                showSelectStations(stopTv1);
                break;
            case R.id.stop_tv_2:
                showSelectStations(stopTv2);
                break;
            case R.id.add_stop_lay:
                // Same row construction as the edit-mode prefill in initViews, minus the preset
                // name; the row starts empty and shows only its hint.
                newStopCount++;
                final LinearLayout stopline = new LinearLayout(context);
                stopline.setId(newStopCount - 1);
                Log.i("info", "setid=" + (newStopCount - 1));
                LinearLayout.LayoutParams paramsl = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dp2px(50));
                paramsl.setMargins(0, 0, 0, dp2px(1));
                stopline.setLayoutParams(paramsl);
                stopline.setPadding(15, 0, 5, 0);
                stopline.setGravity(Gravity.CENTER_VERTICAL);
                stopline.setBackgroundColor(Color.parseColor("#ffffff"));
                // 删除图标
                ImageView ivDelete = new ImageView(context);
                ivDelete.setBackgroundResource(R.drawable.icon_delete);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ivDelete.setLayoutParams(params);
                ivDelete.setTag(newStopCount - 1);
                ivDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 删除图标所在的那一行
                        View view = (View) v.getParent();
                        newStopContainer.removeView(view);
                        newStopCount--;
                        // 删除后重新编号各站点的提示语
                        for (int i = 0; i < newStopContainer.getChildCount(); i++) {
                            LinearLayout linearLayout = (LinearLayout) newStopContainer.getChildAt(i);
                            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                                View v1 = linearLayout.getChildAt(j);

                                if (v1 instanceof TextView) {
                                    TextView tv = (TextView) v1;
                                    tv.setHint("请选择站点" + (i + 3));
                                }
                            }
                        }
                    }
                });
                // 站点名称
                final TextView tvNew = new TextView(context);
                tvNew.setGravity(Gravity.CENTER_VERTICAL);
                tvNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvNew.setTextColor(Color.parseColor("#333333"));
                tvNew.setSingleLine(false);
                tvNew.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(200)
                });
                tvNew.setEllipsize(TextUtils.TruncateAt.END);
                // The hint number is the count plus two for the fixed stops, e.g. the first added
                // row reads 3 and the second 4.
                tvNew.setHint("请选择站点" + (newStopCount + 2));
                tvNew.setCompoundDrawables(null, null, arrow, null);
                LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params0.gravity = Gravity.CENTER_VERTICAL;
                params0.setMargins(dp2px(10), 0, dp2px(5), 0);
                tvNew.setLayoutParams(params0);
                tvNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectStations(tvNew);
                    }
                });

                stopline.addView(ivDelete);
                stopline.addView(tvNew);
                newStopContainer.addView(stopline);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.smoothScrollTo(0, childLayout.getMeasuredHeight());
                    }
                }, 100);
                break;
            case R.id.ll_go_campus: // 出发校区
                // Both campus buttons open the same picker in select mode and differ only by
                // request code, which onActivityResult uses to choose the field to fill.
                startActivityForResult(new Intent(context, CampusPointSetActivity.class).putExtra("isSelect", true), SELECT_GO_CAMPUS_POINT_REQUEST);
                break;
            case R.id.ll_back_campus: // 返回校区
                startActivityForResult(new Intent(context, CampusPointSetActivity.class).putExtra("isSelect", true), SELECT_BACK_CAMPUS_POINT_REQUEST);
                break;
        }
    }


    /**
     * 各种校验
     */
    private void validate() {
        // Checks run in order and stop at the first failure, each showing one message; only when
        // all pass is the schedule saved.
        if (TextUtils.isEmpty(tvType.getText().toString())) {
            showCustomToast("请选择类型");
        } else if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
            showCustomToast("请选择发车时间");
        } else if (TextUtils.isEmpty(etDuration.getText().toString())) {
            showCustomToast("请输入预计用时");
        } else if (!TextUtils.isEmpty(etDuration.getText().toString())
                && Integer.parseInt(etDuration.getText().toString()) == 0) {
            showCustomToast("预计用时不能为0");
        }
        else if (TextUtils.isEmpty(tvGoCampus.getText().toString())) {
            showCustomToast("出发校区不能为空");
        }
        else if (TextUtils.isEmpty(tvBackCampus.getText().toString())) {
            showCustomToast("返回校区不能为空");
        }
        else if (TextUtils.isEmpty(stopTv1.getText().toString()) || TextUtils.isEmpty(stopTv2.getText().toString())) {
            showCustomToast("至少要设置两个站点");
        }
        else if(!checkStationItems()){
            showCustomToast("站点名称不能为空");
        }
        else if(slist.size() == 2 && stopTv1.getText().toString().equals(stopTv2.getText().toString())){
            showCustomToast("起止站名称不能相同");
        }
        else if(!checkDuplicateStationItems()){
            showCustomToast("相邻站点名称不能相同");
        }
        else {
            // Passing cschedule makes the save an update of the existing schedule; null makes it a
            // new one.
            if (cschedule != null) {
                doSaveSchedule(cschedule);
            } else {
                doSaveSchedule(null);
            }
        }
    }

    /**
     * 检查所有站点设置 返回是否都被填充
     */
    private boolean checkStationItems(){
        // slist is rebuilt from scratch on every call, fixed stops first, so repeated save taps
        // never stack up entries.
        slist.clear();
        // 初始站点添加
        CarWayStation ws1 = new CarWayStation();
        ws1.setName(stopTv1.getText().toString());
        slist.add(ws1);

        CarWayStation ws2 = new CarWayStation();
        ws2.setName(stopTv2.getText().toString());
        slist.add(ws2);

        // With no extra rows counted the container is skipped entirely and the result is just the
        // two fixed stops.
        if (newStopCount != 0) {
            for (int i = 0; i < newStopContainer.getChildCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) newStopContainer.getChildAt(i);
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    View v1 = linearLayout.getChildAt(j);

                    // In each row only the name view matches, because the delete icon is an
                    // ImageView, not a TextView, so each row adds at most one stop.
                    if (v1 instanceof TextView) {
                        TextView tv = (TextView) v1;
                        String value = tv.getText().toString().trim();
                        // A blank or whitespace-only name empties slist and returns false, e.g.
                        // rows C and blank give false with nothing kept.
                        if("".equals(value)){
                            slist.clear();
                            return false;
                        }
                        else{
                            CarWayStation carWayStation = new CarWayStation();
                            carWayStation.setName(value);
                            // When editing, added stops carry the schedule id; the two fixed stops
                            // above are not given one.
                            if (cschedule != null) {
                                carWayStation.setCarScheduleId(cschedule.getId());
                            }
                            slist.add(carWayStation);
                        }
                    }
                }
            }
        }
        return true;    // 全能到这里说明都被填充了
    }


    /**
     * 检查相邻是否有相同的站名
     */
    private boolean checkDuplicateStationItems(){
        // Names are compared only with their immediate predecessor, e.g. A, B, B fails on the
        // third entry while A, B, A passes; a failure also empties slist.
        List<String> arr = new ArrayList<>();
        for (CarWayStation w: slist) {
            arr.add(w.getName());
        }
        // The empty-string seed cannot match the first name, because checkStationItems has already
        // rejected empty names.
        String temp = "";
        for (String string: arr) {
            if(string.equals(temp)){
                slist.clear();
                return false;
            }else{
                temp = string;
            }
        }
        return true;
    }

    /**
     * Shared by the fixed stops and every added row; the picker gets the parallel names and codes
     * arrays and the view to fill.
     */
    private void showSelectStations(final TextView textView){

        if(stationList != null && stationList.size() > 0){
            showSelectDialog(names, codes, textView);
        }else{
            showCustomToast("不存在可选的站点");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for one of the two request codes is handled; cancellations and other
        // codes leave both campus fields as they were.
        if (requestCode == SELECT_GO_CAMPUS_POINT_REQUEST && resultCode == Activity.RESULT_OK) {
            DepartureSetting departureSetting = (DepartureSetting) data.getSerializableExtra("setting");
            if (departureSetting != null) {
                tvGoCampus.setText(departureSetting.getName());
                // The chosen point's id goes into the tag, which doSaveSchedule sends as the start
                // station; the name is only for display.
                tvGoCampus.setTag(departureSetting.getId());
            }
        }
        else if(requestCode == SELECT_BACK_CAMPUS_POINT_REQUEST && resultCode == Activity.RESULT_OK){
            DepartureSetting departureSetting = (DepartureSetting) data.getSerializableExtra("setting");
            if (departureSetting != null) {
                tvBackCampus.setText(departureSetting.getName());
                tvBackCampus.setTag(departureSetting.getId());
            }
        }
    }
}
