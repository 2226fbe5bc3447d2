/*
 * Lets the user file an overtime request tagged with their current location. onCreate reads
 * checkinId and isValid from the intent, binds the views and wires the title and listeners. It
 * then registers this activity for location callbacks and starts a lookup; getLocation stores the
 * coordinates and address. The start and end fields hold display text plus a long tag. Text
 * watchers recompute the hour length from those tags and warn when a typed length exceeds the
 * interval. The commit button checks the fields in order, builds a CheckinLeaveOvertime and posts
 * it as JSON to the check-in leave endpoint.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.TimeUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 我要加班
 */

public class SignOverTimeWorkActivity extends NormalActivity implements App.YDTLocationListener{

    @Bind(R.id.lef_tv)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.tv_reason)
    EditText tv_reason;
    @Bind(R.id.tv_starttime)
    TextView tv_starttime;
    @Bind(R.id.tv_endtime)
    TextView tv_endtime;
    @Bind(R.id.tv_time_long)
    EditText tv_time_long;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_commit)
    TextView tv_commit;

    /**
     * Both stay 0.0 until getLocation receives a non-null fix. Commit only proceeds once
     * tv_address has text, and getLocation sets that address at the same time as the coordinates.
     */
    private double longitude, latitude;
    /**
     * This is null when the launching intent carries no "checkinId" extra; it is passed into the
     * request unchanged.
     */
    private String checkinId;
    /**
     * This defaults to false when the extra is missing. On submit it is sent as 1 for true and 2
     * for false.
     */
    private boolean isValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_overtime_work_layout);
        ButterKnife.bind(this);
        checkinId = getIntent().getStringExtra("checkinId");
        isValid = getIntent().getBooleanExtra("isValid", false);
        initTitle();
        initView();
        // The listener is registered before the lookup starts, so the first result reaches
        // getLocation.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(context);
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我要加班");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView() {
        tv_starttime.setOnClickListener(this);
        tv_endtime.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // Input passes through DecimalLengthInputFilter(2) and then a cap of 10 characters in
        // total.
        tv_time_long.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(10)});
        tv_starttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Once both times show text, the duration is recomputed from their tags. This relies
            // on each tag holding a Long whenever its text is non-empty; an unset tag would fail
            // the unboxing cast.
            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(tv_starttime.getText().toString()) && !TextUtils.isEmpty(tv_endtime.getText().toString())){
                    long startTime = (long)tv_starttime.getTag();
                    long endTime = (long)tv_endtime.getTag();
                    double timeHour = getLeaveTimeHour(startTime, endTime);
                    // Setting this text fires tv_time_long's own watcher. It compares the value
                    // with the same interval, so a computed length never triggers the warning.
                    tv_time_long.setText(""+timeHour);
                }
            }
        });

        // This mirrors the start-time watcher, so changing either end refreshes the duration.
        tv_endtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(tv_starttime.getText().toString()) && !TextUtils.isEmpty(tv_endtime.getText().toString())){
                    long startTime = (long)tv_starttime.getTag();
                    long endTime = (long)tv_endtime.getTag();
                    double timeHour = getLeaveTimeHour(startTime, endTime);
                    tv_time_long.setText(""+timeHour);
                }
            }
        });

        // A manually typed length is only checked here and warned about. Nothing is reset, and the
        // hard rejection happens again on commit.
        tv_time_long.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(tv_starttime.getText().toString()) && !TextUtils.isEmpty(tv_endtime.getText().toString())
                        && !TextUtils.isEmpty(tv_time_long.getText().toString())){
                    long startTime = (long)tv_starttime.getTag();
                    long endTime = (long)tv_endtime.getTag();
                    String inputEditStr = tv_time_long.getText().toString();
                    if(!TextUtils.isEmpty(inputEditStr) && (Double.parseDouble(inputEditStr) > getLeaveTimeHour(startTime, endTime))){
                        showCustomToast("请假时长不能大于开始结束时间间隔");
                    }
                }
            }
        });
    }

    /**
     * This subtracts the start tag from the end tag and hands the difference to
     * TimeUtils.getTimeLongHour. An end earlier than the start gives a negative difference.
     */
    private double getLeaveTimeHour(long startTime, long endTime){
        long temp = endTime - startTime;
        double timeHour = TimeUtils.getTimeLongHour(temp);
        return timeHour;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then this switch routes it by view id.
        super.onClick(v);
        switch (v.getId()){
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_starttime:
                showDateTimeSelecterAfterNow(tv_starttime);
                break;
            case R.id.tv_endtime:
                showDateTimeSelecterAfterNow(tv_endtime);
                break;
            // The checks run in this order: reason, start, end, length present, length above zero,
            // length within the interval, address present. The first failure shows a toast and
            // returns without sending anything.
            case R.id.tv_commit:
                String reason = tv_reason.getText().toString();
                String startTime = tv_starttime.getText().toString();
                String endTime = tv_endtime.getText().toString();
                String timeLong = tv_time_long.getText().toString();
                if(TextUtils.isEmpty(reason)){
                    showCustomToast("请填写加班原因");
                    return;
                }
                if(TextUtils.isEmpty(startTime)){
                    showCustomToast("请选择加班开始时间");
                    return;
                }
                if(TextUtils.isEmpty(endTime)){
                    showCustomToast("请选择加班结束时间");
                    return;
                }
                if(TextUtils.isEmpty(timeLong)){
                    showCustomToast("请填写加班时间");
                    return;
                }
                if(!TextUtils.isEmpty(timeLong) && Double.parseDouble(timeLong) <= 0){
                    showCustomToast("加班时长要大于0");
                    return;
                }

                // The tags are read only after both time texts are known to be non-empty.
                long startTimeTemp = (long)tv_starttime.getTag();
                long endTimeTemp = (long)tv_endtime.getTag();
                // For example, a typed length of 3 is rejected when the computed interval is 2.5,
                // while 2.5 itself passes.
                if(!TextUtils.isEmpty(timeLong) && (Double.parseDouble(timeLong) > getLeaveTimeHour(startTimeTemp, endTimeTemp))){
                    showCustomToast("加班时长不能大于开始结束时间间隔");
                    return;
                }
                // An empty address means getLocation has not yet received a non-null fix.
                if(TextUtils.isEmpty(tv_address.getText().toString())){
                    showCustomToast("定位失败，请检查GPS以及定位权限是否开启");
                    return;
                }
                CheckinLeaveOvertime checkinLeaveOvertime = new CheckinLeaveOvertime();
                // The body's userId comes from USERINFO, while the query string in LeaveCheckIn
                // uses TOKENINFO's userId.
                checkinLeaveOvertime.setUserId(AppConstants.USERINFO.getId());
                checkinLeaveOvertime.setCheckinId(checkinId);
                // Every request from this screen uses type 1.
                checkinLeaveOvertime.setType(1);
                checkinLeaveOvertime.setReason(reason);
                checkinLeaveOvertime.setStartDateStr(startTime);
                checkinLeaveOvertime.setEndDateStr(endTime);
                // The hour is sent exactly as typed, not as the computed interval.
                checkinLeaveOvertime.setHour(timeLong);
                checkinLeaveOvertime.setLatitude(latitude);
                checkinLeaveOvertime.setLongitude(longitude);
                checkinLeaveOvertime.setAddress(tv_address.getText().toString());
                checkinLeaveOvertime.setIsValid(isValid ? 1 : 2);
                LeaveCheckIn(checkinLeaveOvertime);
                break;
        }
    }

    /**
     * A null location is ignored, so the earlier coordinates and address stay in place.
     */
    @Override
    public void getLocation(BDLocation location) {
        if(location != null){
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            tv_address.setText(location.getAddrStr());
        }

    }

    /**
     * The token and user id go in the query string, and the record goes in the body as UTF-8 JSON,
     * posted to Config.CHECKIN_LEAVE. If building the entity throws, the trace is printed and the
     * request is still sent without that body.
     */
    private void LeaveCheckIn(CheckinLeaveOvertime checkinLeaveOvertime){
        String url = Config.CHECKIN_LEAVE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String jsonObject= JSONBuilder.getBuilder().toJson(checkinLeaveOvertime);
            StringEntity entity = new StringEntity(jsonObject,"utf-8");//解决中文乱码问题
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Both the success and failure callbacks call stopProcess before showing any result to the
        // user.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only a "code" of 200 counts as success. A reply with a missing code
                            // or invalid JSON throws into the catch below and shows the generic
                            // failure toast.
                            if (object.getInt("code") == 200) {
                                AlertView alertView = new AlertView("系统提示", "提交成功，请耐心等待审批，随时关注审批结果。", null,
                                        new String[]{"知道了"}, null, SignOverTimeWorkActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Position 0 is the only button ("知道了"), so acknowledging
                                        // the dialog closes the screen.
                                        if(position == 0){
                                            finish();
                                        }

                                    }
                                });
                                alertView.show();
                            } else {
                                // optString yields an empty string when "message" is absent, so
                                // the toast then ends with the comma.
                                showCustomToast("提交失败," +object.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("提交失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i(TAG, "onFailure：" + msg + error);
                        showCustomToast("提交失败");
                    }

                });
    }
}
