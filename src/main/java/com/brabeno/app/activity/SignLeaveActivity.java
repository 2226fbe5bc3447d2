/*
 * Lets a user apply for leave by entering a reason, start and end times, a duration in hours and
 * the current address, then posting them as JSON to the check-in leave endpoint. onCreate binds
 * the views, reads the checkinId and isValid extras and starts location; the location callback
 * fills the address and coordinates used in the request. Text watchers on the start and end fields
 * keep the duration equal to the span between the times held in those fields' tags, and a watcher
 * on the duration warns when a typed value exceeds that span. The submit handler validates every
 * field before sending, and a server code of 200 shows a dialog that closes the screen.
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

public class SignLeaveActivity extends NormalActivity implements App.YDTLocationListener{

    @Bind(R.id.leftButton) ImageButton leftButton;

    @Bind(io.rong.imkit.R.id.titleTxt) TextView titleTxt;

    @Bind(R.id.right_button) ImageButton right_Button;

    //请假原因
    @Bind(R.id.tv_reason) EditText tv_reason;

    //请假开始时间
    @Bind(R.id.tv_starttime) TextView tv_starttime;

    //请假结束时间
    @Bind(R.id.tv_endtime) TextView tv_endtime;

    //请假时长
    @Bind(R.id.tv_time_long) EditText tv_time_long;

    //地址
    @Bind(R.id.tv_address) TextView tv_address;

    //提交
    @Bind(R.id.tv_commit) TextView tv_commit;

    //经度
    private double longitude;

    //纬度
    private double latitude;

    /**
     * The check-in record this leave belongs to, taken from the launching intent and copied
     * unchanged into the request; it is null when the extra is absent.
     */
    private String checkinId;

    /**
     * Read from the launching intent with false as the default, and sent as 1 when true and 2 when
     * false.
     */
    private boolean isValid;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_leave_layout);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set. It must also come before initTitle and initView, which use the bound fields.
        ButterKnife.bind(this);
        checkinId = getIntent().getStringExtra("checkinId");
        isValid = getIntent().getBooleanExtra("isValid",false);
        initTitle();
        initView();
        //获取定位
        App.getInstance().setYDTLocationListener(this);
        // The listener is registered before location starts so that the first result already
        // reaches getLocation. Submission is refused until that result has filled tv_address.
        App.getInstance().startGetCurrentLocation(context);
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我要请假");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView(){
        tv_starttime.setOnClickListener(this);
        tv_endtime.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // Filters run on setText as well as on typing, so the duration written by the watchers
        // below is also held to ten characters.
        tv_time_long.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2),new InputFilter.LengthFilter(10)});
        tv_starttime.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Both fields must be non-empty before their tags are read. The casts unbox the
                // tags, so whatever fills a time field must also store its value as a Long tag.
                // The span becomes text by string concatenation: 8.5 gives "8.5" and 8 gives
                // "8.0".
                if (!TextUtils.isEmpty(tv_starttime.getText().toString()) && !TextUtils.isEmpty(tv_endtime.getText().toString())) {
                    long startlong = (long) tv_starttime.getTag();
                    long endlong = (long) tv_endtime.getTag();
                    double hour = getLeaveTimeHour(startlong,endlong);
                    tv_time_long.setText(hour + "");
                }
            }
        });

        tv_endtime.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // This repeats the start watcher's computation, so the duration is filled once
                // both times are set, whichever is picked first. The setText below also fires the
                // duration watcher, which sees a value equal to the span and shows nothing.
                if (!TextUtils.isEmpty(tv_starttime.getText().toString()) && !TextUtils.isEmpty(tv_endtime.getText().toString())) {
                    long startlong = (long) tv_starttime.getTag();
                    long endlong = (long) tv_endtime.getTag();
                    double hour = getLeaveTimeHour(startlong,endlong);
                    tv_time_long.setText(hour + "");
                }
            }
        });

        tv_time_long.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The guards return early until both times and a duration exist. A value above the
            // span only shows a warning and the text is kept; the submit handler repeats the check
            // and refuses it. For example, with a span of 8.0, typing 9 warns while 7.5 passes.
            @Override public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(tv_starttime.getText().toString())) {
                    return;
                }
                if (TextUtils.isEmpty(tv_endtime.getText().toString())) {
                    return;
                }

                if (TextUtils.isEmpty(tv_time_long.getText().toString())) {
                    return;
                }

                long startlong = (long) tv_starttime.getTag();
                long endlong = (long) tv_endtime.getTag();
                String leavetimelong = tv_time_long.getText().toString();

                if (!TextUtils.isEmpty(leavetimelong)) {
                    if(Double.parseDouble(leavetimelong)>getLeaveTimeHour(startlong,endlong)){
                        showCustomToast("请假时长不能大于开始结束时间间隔");
                        return;
                    }
                }

            }
        });

    }

    //获取时间间隔 单位 小时
    private double getLeaveTimeHour(long startlong,long endlong){
        // The difference is end minus start, so an end chosen before the start passes a negative
        // value to TimeUtils.getTimeLongHour.
        return TimeUtils.getTimeLongHour(endlong-startlong);
    }

    /*
* 控件点击事件处理
* @param v
*/
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_starttime:
                // Whatever fills this field must also set its tag to a Long, because the watchers
                // and the submit code cast that tag.
                showDateTimeSelecterAfterNow(tv_starttime);
                break;
            case R.id.tv_endtime:
                showDateTimeSelecterAfterNow(tv_endtime);
                break;
            case R.id.tv_commit:
                //提交
                String reason = tv_reason.getText().toString();

                String starttimestr = tv_starttime.getText().toString();

                    String endtimestr = tv_endtime.getText().toString();

                String time_long = tv_time_long.getText().toString();

                // Checks run in a fixed order: reason, start, end, empty duration, duration not
                // above zero, duration above the span, then missing address. The first failure
                // shows its message and returns without sending anything.
                if (TextUtils.isEmpty(reason)) {
                    showCustomToast("请填写请假原因");
                    return;
                }

                if (TextUtils.isEmpty(starttimestr)) {
                    showCustomToast("请选择请假开始时间");
                    return;
                }

                if (TextUtils.isEmpty(endtimestr)) {
                    showCustomToast("请选择请假结束时间");
                    return;
                }

                if (TextUtils.isEmpty(time_long)) {
                    showCustomToast("请填写请假时长");
                    return;
                }

                if (!TextUtils.isEmpty(time_long)) {
                    if(Double.parseDouble(time_long)<=0){
                        showCustomToast("请假时长要大于0");
                        return;
                    }
                }

                long startlong = (long) tv_starttime.getTag();

                long endlong = (long) tv_endtime.getTag();

                if (!TextUtils.isEmpty(time_long)) {
                    if(Double.parseDouble(time_long)>getLeaveTimeHour(startlong,endlong)){
                        showCustomToast("请假时长不能大于开始结束时间间隔");
                        return;
                    }
                }

                // Only getLocation writes tv_address, so an empty address means no location result
                // has arrived yet.
                if (TextUtils.isEmpty(tv_address.getText().toString())) {
                    showCustomToast("定位失败，请检查GPS以及定位权限是否开启");
                    return;
                }
                CheckinLeaveOvertime checkinLeaveOvertime = new CheckinLeaveOvertime();
                checkinLeaveOvertime.setUserId(AppConstants.USERINFO.getId());
                checkinLeaveOvertime.setCheckinId(checkinId);
                // Each submission from this screen uses type 0 and maps isValid to 1 or 2. The
                // times are sent as the displayed strings and the hour as the typed text, not as
                // numbers.
                checkinLeaveOvertime.setType(0);
                checkinLeaveOvertime.setReason(reason);
                checkinLeaveOvertime.setStartDateStr(starttimestr);
                checkinLeaveOvertime.setEndDateStr(endtimestr);
                checkinLeaveOvertime.setHour(time_long);
                checkinLeaveOvertime.setLatitude(latitude);
                checkinLeaveOvertime.setLongitude(longitude);
                checkinLeaveOvertime.setAddress(tv_address.getText().toString());
                checkinLeaveOvertime.setIsValid(isValid ? 1 : 2);
                LeaveCheckIn(checkinLeaveOvertime);
                break;
        }
    }

    @Override public void getLocation(BDLocation bdLocation) {
        // A null result is ignored and the previous coordinates and address are kept. Each
        // non-null result overwrites them, and until the first one arrives the coordinates stay
        // 0.0.
        if(bdLocation!=null){
            longitude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();
            tv_address.setText(bdLocation.getAddrStr());

        }
    }

    /*
        * 请假提交
        */
    private void LeaveCheckIn(final CheckinLeaveOvertime o) {
        // Authentication goes in the query string, and the model goes in the body as UTF-8 JSON.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String jsonString = JSONBuilder.getBuilder().toJson(o);
            StringEntity entity = new StringEntity(jsonString,"utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The send is asynchronous. The callbacks run later, and both of them call stopProcess
        // before reporting the result.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.CHECKIN_LEAVE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Only a code of 200 counts as success. Any other code shows the server's
                    // message, and optString gives an empty string when no message is present.
                    // Malformed JSON or a missing code goes to the catch block and shows a generic
                    // failure.
                    if (jsonObject.getInt("code") == 200) {
                        new AlertView("系统提示", "提交成功，请耐心等待审批，随时关注审批结果。",
                            null, new String[]{"知道了"},null,SignLeaveActivity.this,
                            AlertView.Style.Alert,new OnItemClickListener(){
                            @Override public void onItemClick(Object o, int position) {
                                // The dialog has one button, at position 0, so tapping it closes
                                // the screen.
                                if (position == 0) {
                                    finish();
                                }
                            }
                        }).show();
                    } else {
                        showCustomToast("提交失败," + jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("提交失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure ends the same way as an unparsable reply: stopProcess, a log
                // line and a generic failure toast.
                stopProcess();
                LogForYJP.i(TAG, "onFailure：" + msg + error);
                showCustomToast("提交失败");
            }
        });
    }
}
