/*
 * A leave-request screen that collects a reason, start and end times, a length in hours and the
 * current address, checks them, and posts them as JSON to the server. onCreate binds the views,
 * reads signId and signGroupId from the intent and registers this activity with App for location
 * updates. getLocation then fills in the coordinates and the address. Text watchers on the two
 * time fields read their long tags and write the span in hours into tv_time_long. Submitting runs
 * the checks in order, builds a CheckinLeaveOvertime with type 0 and passes it to LeaveCheckIn,
 * which sends the request and closes the screen after the success dialog.
 */
package com.brabeno.app.activity.newSign;

import android.content.Intent;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.TimeUtils;

import io.rong.imkit.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Implements App.YDTLocationListener so that App can call getLocation once a position has been
 * found.
 */
public class NewSignLeaveActivity extends NormalActivity implements App.YDTLocationListener{

    @Bind(com.brabeno.app.R.id.leftBtn)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.right_text)
    TextView right_text;
    @Bind(com.brabeno.app.R.id.tv_reason)
    EditText tv_reason;
    @Bind(com.brabeno.app.R.id.tv_starttime)
    TextView tv_starttime;
    @Bind(com.brabeno.app.R.id.tv_endtime)
    TextView tv_endtime;
    @Bind(com.brabeno.app.R.id.tv_time_long)
    EditText tv_time_long;
    @Bind(com.brabeno.app.R.id.tv_address)
    TextView tv_address;
    @Bind(com.brabeno.app.R.id.tv_commit)
    TextView tv_commit;

    private String signId;
    private String signGroupId;
    /**
     * Sent as 1 when true and 2 otherwise. Nothing in this class assigns it, so it keeps its
     * default of false.
     */
    private boolean isValid;//是否有效签到

    /**
     * Both coordinates stay 0.0 until getLocation receives a non-null location.
     */
    private double longitude;//经度
    private double latitude;//纬度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.sign_leave_layout);
        ButterKnife.bind(this);
        // getStringExtra gives null when an extra is missing, and both values are then passed on
        // as they are to the request and to the history screen.
        signId = getIntent().getStringExtra("signId");
        signGroupId = getIntent().getStringExtra("signGroupId");

        initTitle();
        initView();
        // The listener is registered before location lookup starts, so the first result already
        // reaches this activity.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(context);
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我要请假");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setText("历史请假");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(12f);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
    }

    private void initView(){
        tv_starttime.setOnClickListener(this);
        tv_endtime.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // Hours typed here pass DecimalLengthInputFilter(2) and are capped at 10 characters. Text
        // set from code goes through the same filters.
        tv_time_long.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2),
        new InputFilter.LengthFilter(10)});
        tv_starttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both texts must be non-empty before the tags are unboxed. The casts to long
                // throw if a tag is null, so the time picker must set the tag no later than the
                // text.
                if(!TextUtils.isEmpty(tv_starttime.getText().toString())
                        &&!TextUtils.isEmpty(tv_endtime.getText().toString())){
                    long startT=(long)tv_starttime.getTag();
                    long endT=(long)tv_endtime.getTag();
                    double hour=getLeaveTimeHour(startT,endT);
                    // Setting this text fires the hours watcher below, which compares the value
                    // with the same span. An auto-filled value is never greater than the span, so
                    // it raises no warning.
                    tv_time_long.setText(""+hour);
                }
            }
        });
        tv_endtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(tv_starttime.getText().toString())
                        &&!TextUtils.isEmpty(tv_endtime.getText().toString())){
                    long startT=(long)tv_starttime.getTag();
                    long endT=(long)tv_endtime.getTag();
                    double hour=getLeaveTimeHour(startT,endT);
                    tv_time_long.setText(""+hour);
                }
            }
        });
        tv_time_long.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns here; blocking a value that is too long is left to the submit checks.
                if(!TextUtils.isEmpty(tv_starttime.getText().toString())
                        &&!TextUtils.isEmpty(tv_endtime.getText().toString())
                        &&!TextUtils.isEmpty(tv_time_long.getText().toString())){
                    long startT=(long)tv_starttime.getTag();
                    long endT=(long)tv_endtime.getTag();
                    String str=tv_time_long.getText().toString();
                    if(!TextUtils.isEmpty(str)){
                        if(Double.parseDouble(str)>getLeaveTimeHour(startT,endT)){
                            showCustomToast("请假时长不能大于开始结束时间间隔");
                        }
                    }

                }
            }
        });

    }

    /**
     * Passes the difference endT minus startT to TimeUtils.getTimeLongHour. If the end is before
     * the start, the difference is negative, so the filled-in hours fail the "greater than 0"
     * check on submit.
     */
    private double getLeaveTimeHour(long startT,long endT){
        long longT=(endT-startT);
        double hour= TimeUtils.getTimeLongHour(longT);
        return hour;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch handles this screen's views.
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.R.id.leftBtn:
                finish();
                break;
            case com.brabeno.app.R.id.right_text:
                Intent intent=new Intent(NewSignLeaveActivity.this,MyLeaveOverTimeListActivity.class);
                intent.putExtra("groupId",signGroupId);
                // Type 0 matches the type given to the leave object on submit, so the history list
                // shows the same kind of request.
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case com.brabeno.app.R.id.tv_starttime:
                showDateTimeSelecterAfterNow(tv_starttime);
                break;
            case com.brabeno.app.R.id.tv_endtime:
                showDateTimeSelecterAfterNow(tv_endtime);
                break;
            case com.brabeno.app.R.id.tv_commit:
                String reason=tv_reason.getText().toString();
                String startTime=tv_starttime.getText().toString();
                String endTime=tv_endtime.getText().toString();
                String time_long=tv_time_long.getText().toString();
                // Checks run in order and stop at the first failure, which shows one toast. For
                // example, an empty reason is reported even when both times are also missing.
                if(TextUtils.isEmpty(reason)){
                    showCustomToast("请填写请假原因");
                    return;
                }
                if(TextUtils.isEmpty(startTime)){
                    showCustomToast("请选择请假开始时间");
                    return;
                }
                if(TextUtils.isEmpty(endTime)){
                    showCustomToast("请选择请假结束时间");
                    return;
                }
                if(TextUtils.isEmpty(time_long)){
                    showCustomToast("请填写请假时长");
                    return;
                }
                if(!TextUtils.isEmpty(time_long)){
                    // Rejects a length of zero or less, such as "0" or a negative span filled in
                    // from an end time set before the start time.
                    if(Double.parseDouble(time_long)<=0){
                        showCustomToast("请假时长要大于0");
                        return;
                    }
                }
                // Reading the tags is safe only because the checks above have already confirmed
                // both time texts are non-empty.
                long startT=(long)tv_starttime.getTag();
                long endT=(long)tv_endtime.getTag();

                if(!TextUtils.isEmpty(time_long)){
                    if(Double.parseDouble(time_long)>getLeaveTimeHour(startT,endT)){
                        showCustomToast("请假时长不能大于开始结束时间间隔");
                        return;
                    }
                }
                // An empty address means no non-null location has arrived yet, so the coordinates
                // would still be 0.0. Submitting is refused until one does.
                if(TextUtils.isEmpty(tv_address.getText().toString())){
                    showCustomToast("定位失败，请检查GPS以及定位权限是否开启");
                    return;
                }
                CheckinLeaveOvertime leave=new CheckinLeaveOvertime();
                leave.setUserId(AppConstants.USERINFO.getId());
                leave.setCheckinId(signId);
                // Type 0 marks this record as leave in the shared leave and overtime model.
                leave.setType(0);
                leave.setReason(reason);
                leave.setStartDateStr(startTime);
                leave.setEndDateStr(endTime);
                leave.setHour(time_long);
                leave.setLatitude(latitude);
                leave.setLongitude(longitude);
                leave.setAddress(tv_address.getText().toString());
                // Maps the boolean to the service's numeric form: true becomes 1 and false becomes
                // 2.
                leave.setIsValid(isValid?1:2);
                LeaveCheckIn(leave);
                break;
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            longitude=location.getLongitude();
            latitude=location.getLatitude();
            tv_address.setText(location.getAddrStr());
        }
    }

    /**
     * Identity values go in the query string, and the leave object is serialised by JSONBuilder
     * into a UTF-8 JSON body. The request is posted to Config.CHECKIN_LEAVE_NEW, and the results
     * are handled in the callbacks.
     */
    private void LeaveCheckIn(CheckinLeaveOvertime leave) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("signId", signId);
        params.addQueryStringParameter("signGroupId", signGroupId);
        try {
            String json=JSONBuilder.getBuilder().toJson(leave);
            final StringEntity dataEntity=new StringEntity(json,"utf-8");
            //content-type:application/json
            params.setHeader("Content-Type","application/json");
            params.setBodyEntity(dataEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.CHECKIN_LEAVE_NEW, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Both callbacks end the progress state first, so it is cleared even when
                        // parsing fails later.
                        stopProcess();
                        LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // There are four outcomes. Code 200 shows the success dialog, and any
                            // other code shows the toast with the server's "message" appended. A
                            // response with no code falls back to exceptionInfo.message or a
                            // generic toast, and unparseable JSON lands in the catch.
                            if (object.has("code")) {
                                int code = object.getInt("code");
                                if (code == 200) {
                                    new AlertView("系统提示", "提交成功，请耐心等待审批，随时关注审批结果。", null,
                                            new String[]{"知道了"}, null,
                                            NewSignLeaveActivity.this,
                                            AlertView.Style.Alert,
                                            new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object object, int position) {
                                                    // The dialog has one button, at index 0, and
                                                    // pressing it closes the screen.
                                                    if (position == 0) {
                                                        finish();
                                                    }
                                                }
                                            }).show();
                                } else {
                                    String msg = object.optString("message");
                                    showCustomToast("提交失败," + msg);
                                }
                            } else {
                                JSONObject exceptionInfo = object.optJSONObject("exceptionInfo");
                                if (exceptionInfo != null && exceptionInfo.has("message")) {
                                    String text = exceptionInfo.optString("message");
                                    showCustomToast(text);
                                } else {
                                    showCustomToast("提交失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("提交失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String str) {
                        // Covers transport errors; the user sees only the generic message, while
                        // the logged line also includes the error text.
                        stopProcess();
                        LogForYJP.i(TAG, "onFailure：" + str + e);
                        showCustomToast("提交失败");
                    }
                });

    }
}
