/*
 * Lets the user file an overtime request with a reason, start and end times, a duration in hours
 * and the current location, then posts it as JSON. onCreate binds the views, reads the sign id and
 * sign group id from the intent, and registers for location updates, which fill the coordinates
 * and the address field. Text watchers keep the duration in step with the two times, which are
 * read as long values from the time views' tags. Pressing commit checks the inputs in a fixed
 * order, builds a type 1 record and hands it to the POST request. The reply either closes the
 * screen after an alert or shows a toast.
 */
package com.brabeno.app.activity.newSign;

import android.content.Intent;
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

public class NewSignOverTimeWorkActivity extends NormalActivity implements App.YDTLocationListener {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.right_text)
    TextView right_text;
    /**
     * These hold the coordinates from the last location callback and stay 0.0 until one arrives.
     */
    private double longitude;
    private double latitude;
    /**
     * Sent as 1 when true and 2 when false. This private field is never assigned in this class, so
     * it keeps its default false and 2 is sent.
     */
    private boolean isValid;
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
    /**
     * Both come from the launching intent. signId is also the record's checkin id, and both are
     * sent as query parameters.
     */
    private String signId;
    private String signGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.sign_overtime_work_layout);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        // It must also precede initTitle and initView, which use the bound fields.
        ButterKnife.bind(this);
        signId = getIntent().getStringExtra("signId");
        signGroupId = getIntent().getStringExtra("signGroupId");
        initTitle();
        initView();
        // Registers this activity as the receiver before starting the location request; results
        // arrive in getLocation.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(context);
    }

    /**
     * Shows the back button and the history link and routes both to onClick. The colour 0xffffffff
     * is opaque white.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我要加班");
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);

        right_text.setText("历史加班");
        right_text.setTextColor(0xffffffff);
        right_text.setTextSize(12);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
    }

    /**
     * Sends the time views and the commit button to onClick. Limits the duration field with
     * DecimalLengthInputFilter(2) plus a 10-character length cap, and attaches three watchers.
     */
    private void initView() {
        tv_starttime.setOnClickListener(this);
        tv_endtime.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_time_long.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2),new InputFilter.LengthFilter(10)});
        tv_starttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes the duration only once both times have text. At that point both tags
                // must hold long values, because a null tag cannot be unboxed. The result
                // overwrites anything the user typed, and because it is joined to an empty string,
                // a value of 2.5 appears as "2.5".
                if(!TextUtils.isEmpty(tv_starttime.getText().toString())&&!TextUtils.isEmpty(tv_endtime.getText().toString())){
                   long start =(long)tv_starttime.getTag();
                   long end =(long)tv_endtime.getTag();
                    double llh=getLeaveTimeHour(start,end);
                    tv_time_long.setText(llh+"");
                }
            }
        });
        tv_endtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same recomputation as the start watcher, so the duration fills in whichever of
                // the two times is picked last.
                if(!TextUtils.isEmpty(tv_starttime.getText().toString())&&!TextUtils.isEmpty(tv_endtime.getText().toString())){
                    long start =(long)tv_starttime.getTag();
                    long end =(long)tv_endtime.getTag();
                    double llh=getLeaveTimeHour(start,end);
                    tv_time_long.setText(llh+"");
                }
            }
        });
        tv_time_long.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only warns: a duration larger than the span between the times shows a toast, but
                // the text stays. The commit step repeats this check and blocks submission.
                if(!TextUtils.isEmpty(tv_starttime.getText().toString())&&!TextUtils.isEmpty(tv_endtime.getText().toString())&&!TextUtils.isEmpty(tv_time_long.getText().toString())){
                    long start =(long)tv_starttime.getTag();
                    long end =(long)tv_endtime.getTag();
                    String llh=tv_time_long.getText().toString();
                    if(!TextUtils.isEmpty(llh)){
                        if(Double.parseDouble(llh)>getLeaveTimeHour(start,end)){
                            showCustomToast("请假时长不能大于开始结束时间间隔");
                        }
                    }

                }
            }
        });
    }

    /**
     * Passes the span, end minus start, to TimeUtils.getTimeLongHour to get hours. If the end
     * comes before the start the span is negative, and any positive duration then fails the span
     * check at commit.
     */
    private double getLeaveTimeHour(long s,long e) {
        long timeSpan= (e - s);
        return TimeUtils.getTimeLongHour(timeSpan);
    }

    @Override
    public void onClick(View v) {
        // The parent handler runs first; the view id then picks this screen's action.
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.R.id.leftButton:
                finish();
                break;
            case com.brabeno.app.R.id.right_text:
               // Opens the history list with the group id under the key groupId and type 1, the
               // same type value the submitted record carries.
               Intent toList=new Intent(NewSignOverTimeWorkActivity.this, MyLeaveOverTimeListActivity.class);
               toList.putExtra("groupId",signGroupId);
               toList.putExtra("type",1);
               startActivity(toList);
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
                String hour=tv_time_long.getText().toString();
                // Checks run in this order and stop at the first failure: reason, start, end,
                // duration present, duration above 0, duration within the span, then address.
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
                if(TextUtils.isEmpty(hour)){
                    showCustomToast("请填写加班时间");
                    return;
                }
                if(!TextUtils.isEmpty(hour)){
                    if(Double.parseDouble(hour)<=0){
                        showCustomToast("加班时长要大于0");
                        return;
                    }
                }
                // The tags are read only after both time texts have proved non-empty, the same
                // condition under which the watchers read them.
                long start =(long)tv_starttime.getTag();
                long end =(long)tv_endtime.getTag();
                if(!TextUtils.isEmpty(hour)){
                    if(Double.parseDouble(hour)>getLeaveTimeHour(start,end)){
                        showCustomToast("加班时长不能大于开始结束时间间隔");
                        return;
                    }
                }
                // In this class the address text is set only in getLocation, so submission waits
                // until a location with an address has arrived.
                if(TextUtils.isEmpty(tv_address.getText().toString())){
                    showCustomToast("定位失败，请检查GPS以及定位权限是否开启");
                    return;
                }
                // The record carries type 1. The duration goes as the typed text, and the
                // coordinates are the latest ones received, or 0.0 if none has arrived.
                CheckinLeaveOvertime leaveOvertime=new CheckinLeaveOvertime();
                leaveOvertime.setUserId(AppConstants.USERINFO.getId());
                leaveOvertime.setCheckinId(signId);
                leaveOvertime.setType(1);
                leaveOvertime.setReason(reason);
                leaveOvertime.setStartDateStr(startTime);
                leaveOvertime.setEndDateStr(endTime);
                leaveOvertime.setHour(hour);
                leaveOvertime.setLatitude(latitude);
                leaveOvertime.setLongitude(longitude);
                leaveOvertime.setAddress(tv_address.getText().toString());
                leaveOvertime.setIsValid(isValid?1:2);
                LeaveCheckIn(leaveOvertime);
                break;
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        // A null location is ignored, which keeps the earlier coordinates and address. Otherwise
        // all three are replaced by the newest values.
        if(location!=null){
            longitude=location.getLongitude();
            latitude=location.getLatitude();
            tv_address.setText(location.getAddrStr());
        }
    }

    //提交加班申请
    private void LeaveCheckIn(CheckinLeaveOvertime model){
        // The token, user and sign ids go as query parameters, and the record is the UTF-8 JSON
        // body with a matching Content-Type header. If the entity cannot be built, the stack trace
        // is printed and the POST is still sent without that body.
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.CHECKIN_LEAVE_NEW;
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("signId", signId);
        params.addQueryStringParameter("signGroupId", signGroupId);
        StringEntity str;
        try {
            str = new StringEntity(JSONBuilder.getBuilder().toJson(model), "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "onSuccess："+ responseInfo.result);
                        try {
                            JSONObject data = new JSONObject(responseInfo.result);
                            int code=data.getInt("code");
                            if (code == 200) {
                                AlertView alertView = new AlertView("系统提示", "提交成功，请耐心等待审批，随时关注审批结果。", null, new String[]{"知道了"}, null, NewSignOverTimeWorkActivity.this, AlertView.Style.Alert, new OnItemClickListener(){
                                    @Override
                                    public void onItemClick(Object o,int position){
                                        if(position==0){
                                            finish();
                                        }
                                    }
                                });
                                alertView.show();
                            }else{
                                showCustomToast("提交失败,"+data.optString("message"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            showCustomToast("提交失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i(TAG, "onFailure："+ msg+error);
                        showCustomToast("提交失败");
                    }
                }
        );
    }


}
