/*
 * Shows one bus schedule record received as the serializable "dr" extra and lets the user choose a
 * booking mode and a teacher booking time before confirming or cancelling that schedule on the
 * server. onCreate reads the record, binds views, wires the radio group to bookTypeValue,
 * preselects the record's booking type, locks controls by status, date and seat count, then
 * setData fills the text fields. Clicks arrive through onViewClicked, which sends a POST in
 * doConfirm, a DELETE in doCancel, or opens SeatStatusActivity with the same record. Both requests
 * show a progress indicator, hide it on every outcome, and close the screen when the server
 * returns code 200.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmPlanActivity extends NormalActivity {

    @Bind(R.id.btn_seat)
    TextView btnSeat;
    @Bind(R.id.tv_running_num)
    TextView tvRunningNum;
    @Bind(R.id.tv_car_num)
    TextView tvCarNum;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.tv_color)
    TextView tvColor;
    @Bind(R.id.tv_start_stop)
    TextView tvStartStop;
    @Bind(R.id.tv_end_stop)
    TextView tvEndStop;
    @Bind(R.id.tv_all_stops)
    TextView tvAllStops;
    @Bind(R.id.tv_real_start_time)
    TextView tvRealStartTime;
    @Bind(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @Bind(R.id.tv_seat_count)
    TextView tvSeatCount;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.rb_can_not)
    RadioButton rbCanNot;
    @Bind(R.id.rb_right_now)
    RadioButton rbRightNow;
    @Bind(R.id.rb_before_hours)
    RadioButton rbBeforeHours;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.et_pre_hour)
    EditText etPreHour;
    @Bind(R.id.teacher_layout)
    LinearLayout teacherLayout;
    @Bind(R.id.oper_btn_lay)
    LinearLayout operBtnLayout;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_save)
    Button btnSave;
    /**
     * Booking mode sent as bookType by doConfirm: 0 for rb_can_not, 1 for rb_right_now, 2 for
     * rb_before_hours; it stays 0 when the record carries no known type.
     */
    private int bookTypeValue = 0;
    /**
     * 排班信息
     */
    private DrivingRecord dr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_plan);
        // Keeps the keyboard from opening on entry even though etPreHour is an editable field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Without a record nothing is bound and the else branch closes the screen, so no code
        // after this point may touch the bound fields when dr is null.
        dr = (DrivingRecord) getIntent().getSerializableExtra("dr");
        if (dr != null) {
            // Must follow setContentView, because the views are looked up in the layout it just
            // inflated.
            ButterKnife.bind(this);
            // Registered before the preselection below, so setChecked on a radio button also fires
            // this listener and sets teacherLayout visibility; for example, a stored bookType of
            // "2" checks rbBeforeHours and makes teacherLayout visible.
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_can_not:
                            bookTypeValue = 0;
                            teacherLayout.setVisibility(View.INVISIBLE);
                            break;
                        case R.id.rb_right_now:
                            bookTypeValue = 1;
                            teacherLayout.setVisibility(View.INVISIBLE);
                            break;
                        case R.id.rb_before_hours:
                            bookTypeValue = 2;
                            teacherLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });
            // An empty or unrecognised bookType leaves every radio button unchecked and
            // bookTypeValue at 0, and teacherLayout keeps the visibility the layout gives it.
            if (!TextUtils.isEmpty(dr.getBookType())) {
                if (dr.getBookType().equals("0")) {
                    bookTypeValue = 0;
                    rbCanNot.setChecked(true);
                } else if (dr.getBookType().equals("1")) {
                    bookTypeValue = 1;
                    rbRightNow.setChecked(true);
                } else if (dr.getBookType().equals("2")) {
                    bookTypeValue = 2;
                    rbBeforeHours.setChecked(true);
                }
            }
            // A status above 1, for example 2, makes the screen read-only: the seat button
            // appears, and the confirm and cancel buttons are hidden; status 0 or 1 goes on to the
            // date check.
            if (dr.getStatus() > 1) {
                btnSeat.setVisibility(View.VISIBLE);
                rg.setEnabled(false);
                rbCanNot.setEnabled(false);
                rbRightNow.setEnabled(false);
                rbBeforeHours.setEnabled(false);
                etPreHour.setEnabled(false);
                operBtnLayout.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(dr.getDate()) && DateTimePicker.compareDateByString(TimeUtils.getDateString(), dr.getDate()) == -1) {//过期的排班
                // The same locking as the status branch, but btnSeat keeps whatever visibility the
                // layout gives it.
                rg.setEnabled(false);
                rbCanNot.setEnabled(false);
                rbRightNow.setEnabled(false);
                rbBeforeHours.setEnabled(false);
                etPreHour.setEnabled(false);
                operBtnLayout.setVisibility(View.GONE);
            }
            //是否有选座，实际座位数为0时
            if (dr.getRealSeatsCount() == 0) {
                // Disabling a RadioGroup does not disable its child buttons, so each button is
                // disabled as well; etPreHour and the action buttons stay usable, so saving still
                // sends the current bookTypeValue.
                rg.setEnabled(false);
                rbCanNot.setEnabled(false);
                rbRightNow.setEnabled(false);
                rbBeforeHours.setEnabled(false);
            }
            // Called last, after all locking, so the text fields are filled whatever state the
            // controls are left in.
            setData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        tvRunningNum.setText("班次:"+dr.getRunningNum());
        tvCarNum.setText(dr.getCarNum());
        tvDriver.setText(dr.getDriverName());
        tvBrand.setText(dr.getCarBrand());
        tvColor.setText(dr.getCarColor());
        tvStartStop.setText(dr.getStartStation());
        tvEndStop.setText(dr.getEndStation());
        tvAllStops.setText(dr.getViaStation());
        tvRealStartTime.setText(dr.getDate() + " " + dr.getStartTime());
        if (!TextUtils.isEmpty(dr.getCostTime())) {
            // costTime must be a decimal integer string; it goes to setPlusDateTime as its seventh
            // offset argument, and the code then reads the result back from tvArriveTime.
            int costTime = Integer.parseInt(dr.getCostTime());
            // The appended ":00" adds seconds to the start time, so a start time of 08:30 becomes
            // "<date> 08:30:00".
            String arriveTime = dr.getDate() + " " + dr.getStartTime() + ":00";
            setPlusDateTime(tvArriveTime, arriveTime, 0, 0, 0, 0, costTime, 0);
            String t = tvArriveTime.getText().toString();
            if (!TextUtils.isEmpty(t)) {
                // With a 10-character date, the first 16 characters are the date, a space and
                // HH:mm, so the seconds added above are dropped again.
                tvArriveTime.setText(t.substring(0, 16));
            }
        }
        // Appending "" turns the int into text; passing an int to setText would be read as a
        // string resource id.
        tvSeatCount.setText(dr.getSeatNum() + "");
        tvRemark.setText(dr.getRemarks());
        etPreHour.setText(dr.getTeacherBookTime());
    }

    /**
     * Entry point for all three debounced button listeners that ConfirmPlanActivity$$ViewBinder
     * installs.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_save, R.id.btn_seat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                doCancel();
                break;
            case R.id.btn_save:
                doConfirm();
                break;
            case R.id.btn_seat:
                // Passes the same record under the same "dr" key this screen reads.
                startActivity(new Intent(context, SeatStatusActivity.class).putExtra("dr", dr));
                break;
        }
    }
    /**
     * POSTs the record id, bookTypeValue and the raw etPreHour text as query parameters; the
     * teacher time is sent even when rb_before_hours is not selected.
     */
    private void doConfirm() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("recordId", dr.getId());
        params.addQueryStringParameter("bookType", bookTypeValue + "");
        params.addQueryStringParameter("teacherBookTime", etPreHour.getText().toString());
        params.setHeader("Content-Type", "application/json");
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CAR_CONFIRM_THE_PLAN, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }


            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "confirm the plan **************************" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // getInt throws JSONException when "code" is missing or not numeric, which
                    // lands in the catch and shows no toast.
                    int code = json.getInt("code");
                    // stopProcess also runs in the catch and after the try, so the progress
                    // indicator is dismissed on every path through onSuccess.
                    stopProcess();
                    if (code == 200) {
                        showCustomToast("确认成功");
                        finish();
                    } else {
                        // Shows the server's code and message, for example "500 : <message>", and
                        // leaves the screen open so the user can retry.
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network or HTTP failure: hides the progress indicator and keeps the screen open.
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }
        });
    }
    /**
     * Sends a DELETE with the record id and the static CollegeBusIndexActivity.collegeId, without
     * bookType or teacher time.
     */
    private void doCancel() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("recordId", dr.getId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.setHeader("Content-Type", "application/json");
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_CANCEL_THE_PLAN, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }


            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "confirm the plan **************************" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // Unlike doConfirm, optInt turns a missing "code" into 0, so such a response
                    // shows "0 : " followed by the message instead of failing silently.
                    int code = json.optInt("code");
                    stopProcess();
                    if (code == 200) {
                        showCustomToast("取消成功");
                        // Closes the screen only on code 200; the previous screen is not told
                        // about the cancellation here.
                        finish();
                    } else {
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Same handling as a failed confirm, with a cancel-specific message.
                stopProcess();
                showCustomToast("取消失败，请稍后重试..");
            }
        });
    }
}
