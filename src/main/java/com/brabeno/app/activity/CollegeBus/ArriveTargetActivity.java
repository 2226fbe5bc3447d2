/*
 * Shows a driver's driving record at arrival and submits the arrival. onCreate reads the record
 * from the Intent, registers for location fixes and fills the views through setData. Each non-null
 * fix then updates longitude and latitude and is sent at once through updateLoc. The arrive button
 * runs onViewClicked, which checks the inputs and opens a dialog for the arrival time. The
 * dialog's OK button calls doArrive, which POSTs the inputs and, on code 200, signals
 * BusLocationService and closes the screen.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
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

/**
 * 司机端
 * 到达目的地界面
 */

public class ArriveTargetActivity extends NormalActivity implements App.YDTLocationListener {

        /**
         * ButterKnife.bind in onCreate assigns these fields, and it runs only when a record was
         * passed in. Until then the fields are null.
         */
        @Bind(R.id.iv_pic)
        ImageView ivPic;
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
        @Bind(R.id.tv_real_start_time)
        TextView tvRealStartTime;
        @Bind(R.id.tv_arrive_time)
        TextView tvArriveTime;
        @Bind(R.id.tv_book_way)
        TextView tvBookWay;
        @Bind(R.id.tv_teacher)
        TextView tvTeacher;
        @Bind(R.id.tv_before_time)
        TextView tvBeforeTime;
        @Bind(R.id.tv_all_seat_count)
        TextView tvAllSeatCount;
        @Bind(R.id.tv_booked_count)
        TextView tvBookedCount;
        @Bind(R.id.via_station)
        TextView viaStation;
        @Bind(R.id.et_passenger_cnt)
        EditText etPassengerCnt;
        @Bind(R.id.et_income)
        EditText etIncome;
        @Bind(R.id.tv_start_reading)
        TextView tvStartReading;
        @Bind(R.id.et_end_reading)
        EditText etEndReading;
        @Bind(R.id.btn_arrive)
        Button btnArrive;

    /**
     * Set once in onCreate from the "dr" extra. Later methods read it without a null check; they
     * are only reached after onCreate has confirmed it is non-null.
     */
    private DrivingRecord dr = null;
    /**
     * Latest coordinates from getLocation. They stay 0 until a non-null fix arrives, and updateLoc
     * sends them as text built by string concatenation.
     */
    private double longitude = 0;
    private double latitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrive_target);
        //输入法的显示状态
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The record must be put into the Intent as a Serializable under the key "dr". A missing
        // extra gives null and takes the else branch, which shows a toast and finishes without
        // binding any views.
        dr = (DrivingRecord) getIntent().getSerializableExtra("dr");
        if(dr!=null){
            // This can come before binding because getLocation and updateLoc read only the record
            // and the coordinates, never the views.
            initLocation();
            ButterKnife.bind(this);
            setData();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Registers this activity as the App's location listener and starts a location request; fixes
     * then arrive through getLocation.
     */
    private void initLocation() {
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    /**
     * Copies the record into the bound views, so ButterKnife.bind must already have run.
     */
    private void setData() {
        String headUrl = "";
        try {
            // Any exception on this chain, such as an empty image list, is caught and leaves
            // headUrl empty, so the default picture is shown instead.
            headUrl = dr.getImage().get(0).getLarge().getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 车辆图片
        if(!TextUtils.isEmpty(headUrl)){
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The float casts keep widthPixels / heightPixels from truncating to 0 in integer
            // division. For example, widthPixels 1080, heightPixels 1920 and dp2px(40) = 120 give
            // 0.5625 × 960 = 540 px of height at full width.
            RelativeLayout.LayoutParams paramsl = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)((float)(dm.widthPixels) / dm.heightPixels * (dm.widthPixels - (float) dp2px(40))));
            ivPic.setLayoutParams(paramsl);
            ImageLoader.getInstance().displayImage(headUrl, ivPic, App.getImageLoaderDisplayOpition());
        }else {
            ivPic.setImageResource(R.drawable.default_pic);
        }
        // 运行线路
        tvRunningNum.setText(dr.getRunningNum());
        // 车牌号
        tvCarNum.setText(dr.getCarNum());
        // 司机
        tvDriver.setText(dr.getDriverName());
        // 品牌
        tvBrand.setText(dr.getCarBrand());
        // 颜色
        tvColor.setText(dr.getCarColor());
        // 出发地
        tvStartStop.setText(dr.getStartStation());
        //终点
        tvEndStop.setText(dr.getEndStation());
        // 途经站，去掉首尾两站
        if(!TextUtils.isEmpty(dr.getViaStation())){
            String str = dr.getViaStation();
            String[] stations = str.split(",");
            // Only lists of three or more stations are shown. The substring between the first and
            // last comma drops the two end stations, so "A,B,C,D" displays "B,C", while "A,B"
            // hides the row.
            if(stations.length > 2){
                viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font>" + "<font color=#666666 >" + str.substring(str.indexOf(",")+1,str.lastIndexOf(",")) + "</font>"));
            }else {
                viaStation.setVisibility(View.GONE);
            }
        }else {
            viaStation.setVisibility(View.GONE);
        }
        // 出发时间
        tvRealStartTime.setText(dr.getRealStartTime());
        // 到达时间
        tvArriveTime.setText(dr.getArriveTime());
        // 是否预定
        if(dr.getBookType().equals("0")){
            // Book type "0" hides the teacher and advance-time rows. Types "1" and "2" set the
            // label and show getTeacherBookTime with an hours suffix. Any other value leaves these
            // views as the layout set them.
            tvBookWay.setText("不支持预订");
            tvTeacher.setVisibility(View.GONE);
            tvBeforeTime.setVisibility(View.GONE);
        }else if(dr.getBookType().equals("1")){
            tvBookWay.setText("立即预订");
            tvBeforeTime.setText(dr.getTeacherBookTime()+"小时");
        }else if(dr.getBookType().equals("2")){
            tvBookWay.setText("开车前24小时");
            tvBeforeTime.setText(dr.getTeacherBookTime()+"小时");
        }
        // 总座位数
        tvAllSeatCount.setText(dr.getSeatNum()+"");
        // 已预定座位
        tvBookedCount.setText(dr.getPassengerNum()+"");
        // 出车路码表读数
        tvStartReading.setText(dr.getStartReading()+"");
    }

    /**
     * Checks that passenger count, income and end reading are filled in, that the end reading is
     * not below the start reading, and that income parses as a number. It stops at the first
     * failure with a toast, and only when all checks pass does it open the arrival-time dialog.
     */
    @OnClick(R.id.btn_arrive)
    public void onViewClicked() {
        // 合法性校验
        String passengerCnt_s = etPassengerCnt.getText().toString();
        if(TextUtils.isEmpty(passengerCnt_s)){
            showCustomToast("请输入乘车人数");
            return;
        }
        // 本次收入
        String income_s = etIncome.getText().toString();
        if(TextUtils.isEmpty(income_s)){
            showCustomToast("请输入本次收入");
            return;
        }
        // 码表读数
        String endReading_s = etEndReading.getText().toString();
        if(TextUtils.isEmpty(endReading_s)){
            showCustomToast("请输入到站路码表读数");
            return;
        }
        // The start reading comes from the text setData wrote. The order check runs only when that
        // text is a non-empty number, and equal readings pass.
        String startReading_s = tvStartReading.getText().toString();
        if(!TextUtils.isEmpty(startReading_s)){
            double endReading;
            try {
                // A non-numeric end reading stops submission with its own toast before any
                // comparison.
                endReading = Double.parseDouble(endReading_s);
            }catch (NumberFormatException e){
                showCustomToast("请输入正确的路码表读数");
                return;
            }
            try {
                double startReading = Double.parseDouble(startReading_s);
                // With a start reading of 1200, an end reading of 1150 is rejected, while 1200 or
                // more passes.
                if(endReading < startReading){
                    showCustomToast("路码表到站读数不能小于出车读数");
                    return;
                }
            }catch (NumberFormatException e){
                // An unparsable start text is only logged; the comparison is skipped and
                // validation continues.
                e.printStackTrace();
            }
        }
        try {
            // The parsed value is not kept. The parse only serves to reject income text that
            // Double.parseDouble cannot read, such as "12a".
            double income = Double.parseDouble(income_s);
        }catch (NumberFormatException e){
            showCustomToast("请输入正确的收入");
            return;
        }
        // 选择 到达时间
        showSelectArriveTimeDialog(dr.getRealStartTime());
    }

    /**
     * Builds a dialog in which the driver picks the arrival time. realStarTime is the record's
     * start time; both the text watcher and the OK button compare the chosen time against it, and
     * the elapsed time shown is computed from it.
     */
    private void showSelectArriveTimeDialog(final String realStarTime) {
        View select_engin_view = LayoutInflater.from(context).inflate(R.layout.car_arrive_time_set_dialog_layout, null);
        TextView titleText = (TextView) select_engin_view.findViewById(R.id.edit_title_text);
        final TextView tvArriveTime = (TextView) select_engin_view.findViewById(R.id.tv_arrive_time);
        final TextView tvRealcostTime = (TextView) select_engin_view.findViewById(R.id.tv_realcost_time);
        // Re-validates whenever the arrival text changes, whether the change comes from the
        // initial value set below or from a later selection.
        tvArriveTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 判断时间先后
                if(!TextUtils.isEmpty(s.toString())){
                    // A compareDateTimeByString result of zero or below is treated as an arrival
                    // that is not later than the start.
                    if(DateTimePicker.compareDateTimeByString(realStarTime,s.toString()) <= 0){
                        showCustomToast("到站时间应晚于出车时间");
                        // Clearing the text fires afterTextChanged again with empty text, which
                        // the isEmpty check above skips, so the watcher does not loop.
                        s.clear();
                        tvRealcostTime.setText("");
                    }else {
                        // Both strings are converted to milliseconds, and TimeUtils formats the
                        // span between them for display.
                        String passedTimeFromTimeAToTimeB = TimeUtils.getPassedTimeFromTimeAToTimeB(TimeUtils.getMillSecondsByStringDate(realStarTime), TimeUtils.getMillSecondsByStringDate(s.toString()));
                        tvRealcostTime.setText(passedTimeFromTimeAToTimeB);
                    }
                }
            }
        });
        // This is set after the watcher is attached so that the default current time is checked at
        // once and the elapsed time is filled in.
        tvArriveTime.setText(TimeUtils.getTimeString());
        tvArriveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is given this view as its target.
                showDateTimeSelecterBeforeNow(tvArriveTime);
            }
        });
        final TextView cancelButton = (TextView) select_engin_view.findViewById(R.id.cancel_button);
        final TextView okButton = (TextView) select_engin_view.findViewById(R.id.ok_button);

        dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(select_engin_view);
        // Touches outside the dialog are ignored, so it closes only through its buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = tvArriveTime.getText().toString();
                if(TextUtils.isEmpty(s)){
                    showCustomToast("到站时间不能为空");
                    return;
                }
                // The watcher's ordering rule is applied again here before anything is submitted.
                if(DateTimePicker.compareDateTimeByString(realStarTime,s) <= 0){
                    showCustomToast("到站时间应晚于出车时间");
                    return;
                }
                // 提交信息
                doArrive(s);
                // The dialog closes right after the request is sent; the result arrives later
                // through the callback in doArrive.
                dialog.dismiss();
            }
        });
    }

    /**
     * 提交接口
     * 司机到达终点
     * @param arriveTime
     */
    private void doArrive(String arriveTime) {

        // Sends the arrival as a POST to Config.CAR_ARRIVE_TARGET, with every field as a
        // query-string parameter. The progress indicator shown here is stopped again in the
        // success and failure callbacks.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("collegeId",CollegeBusIndexActivity.collegeId);
        rp.addQueryStringParameter("recordId",dr.getId());
        // endReading, income and passengerNum are sent as the raw text of their edit texts, not as
        // parsed numbers.
        rp.addQueryStringParameter("endReading",etEndReading.getText().toString());
        rp.addQueryStringParameter("income",etIncome.getText().toString());
        rp.addQueryStringParameter("passengerNum",etPassengerCnt.getText().toString());
        rp.addQueryStringParameter("arriveTime",arriveTime);

        //设置content-type
        rp.setHeader("Content-Type", "application/json");

        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CAR_ARRIVE_TARGET, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","car arrived **************************"+responseInfo.result);
                try {
                    // The body must be JSON with an integer "code". Invalid JSON or a missing code
                    // throws JSONException, which only stops the progress indicator and logs the
                    // error, with no toast.
                    JSONObject jsonObj = new JSONObject(responseInfo.result);
                    int code = jsonObj.getInt("code");
                    stopProcess();
                    // Only code 200 counts as success: the location service is signalled through
                    // stopService and the activity finishes. Any other code shows the code
                    // together with the server's "message".
                    if(code == 200){
                        showCustomToast("提交成功");

                        // 停止并释放后台服务
                        stopService(context);

                        finish();
                    }else {
                        showCustomToast(jsonObj.optInt("code") + " : " + jsonObj.optString("message"));
                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }
        });
    }

    /**
     * Reports the latest coordinates for this record with a PUT and is called from getLocation on
     * each fix. userId here comes from USERINFO.getId, while doArrive uses TOKENINFO.getUserId.
     */
    private void updateLoc() {
        String url = Config.CAR_BUS_UPDATE_LOCATION;
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("recordId", dr.getId());
        rp.addQueryStringParameter("longitude", longitude + "");
        rp.addQueryStringParameter("latitude", latitude + "");

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Both callbacks are empty, so a failed update is dropped and the next fix simply sends
        // newer coordinates.
        httpUtils.send(HttpRequest.HttpMethod.PUT, url, rp, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Delivers an Intent with action "2" to BusLocationService through a start call, which is how
     * the service receives it. The Context argument is used only to build the Intent.
     */
    private void stopService(Context context) {
        Intent service = new Intent(context, BusLocationService.class);
        service.setAction("2");
        // From API 26 (Android O) on, an app in the background may not call startService, so
        // startForegroundService is used there instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
    }

    /**
     * Location callback from the App listener. A null fix is ignored; each non-null fix overwrites
     * the stored coordinates and is sent immediately.
     */
    @Override
    public void getLocation(BDLocation location) {
        if(location != null){
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            updateLoc();
        }
    }
}
