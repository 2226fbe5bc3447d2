/*
 * Shows one driving record, passed in the launching intent, as an outward-run form and lets the
 * driver submit the departure. onCreate reads the record, starts location updates, binds the views
 * and fills them in setData; without a record the screen closes at once. A go-out click checks the
 * odometer input and compares the start time with the current time, asking for confirmation on one
 * outcome. It then POSTs the reading and remark, and a 200 code starts the location-reporting
 * service and closes the screen. Meanwhile each location callback stores the coordinates and PUTs
 * them for the same record.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Implements the App location callback; initLocation registers this instance so getLocation
 * receives the fixes.
 */
public class OutwardRunActivity extends NormalActivity implements App.YDTLocationListener {

    @Bind(R.id.btn_seat)
    TextView btnSeatStatus;
    @Bind(R.id.tv_running_num)
    TextView tvRunningNum;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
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
    @Bind(R.id.tv_cost_min)
    TextView tvCostMin;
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
    @Bind(R.id.tv_empty_count)
    TextView tvEmptyCount;
    @Bind(R.id.tv_passenger_count)
    TextView tvPassengerCount;
    @Bind(R.id.via_station)
    TextView viaStation;
    @Bind(R.id.et_mile_clock)
    EditText etMileClock;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.btn_go_out)
    Button btnGoOut;
    /**
     * The record that every request and every view refers to; later methods rely on it being
     * non-null, which onCreate ensures before anything else runs.
     */
    private DrivingRecord dr = null;
    /**
     * Last received coordinates, sent by updateLoc; they stay zero until the first non-null
     * location arrives.
     */
    private double longitude = 0;
    private double latitude = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outward_run);
        // Keeps the keyboard closed on entry even though the screen holds two text inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dr = (DrivingRecord) getIntent().getSerializableExtra("dr");
        if(null != dr){
            initLocation();
            // ButterKnife.bind must come before setData, which writes into the bound fields.
            ButterKnife.bind(this);
            setData();
        }else{
            // Without a record nothing can be shown or submitted, so the screen shows an error
            // toast and closes.
            showCustomToast("参数传递错误");
            finish();
        }

    }

    private void initLocation() {
        // The listener is registered before the request starts, so the first fix reaches
        // getLocation.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    private void setData() {

        String pic ="";
        // A missing link anywhere in the image list, its first entry, the large variant or the URL
        // throws here; the exception is only logged, pic stays empty, and the default picture is
        // used.
        try {
            pic = dr.getImage().get(0).getLarge().getUrl();
        }catch (Exception e){
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(pic)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The height is the screen's width-to-height ratio times the width minus 40dp: on a
            // 1080 by 1920 screen where dp2px(40) gives 120 pixels, that is 0.5625 × 960 = 540
            // pixels.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (((float) dm.widthPixels / dm.heightPixels) * (dm.widthPixels - dp2px(40))));
            ivPic.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(pic, ivPic, App.getImageLoaderDisplayOpition());
        } else {
            ivPic.setImageResource(R.drawable.default_pic);
        }

        tvRunningNum.setText(dr.getRunningNum() );
        tvCarNum.setText(dr.getCarNum());
        tvDriver.setText(dr.getDriverName());
        tvBrand.setText(dr.getCarBrand());
        tvColor.setText(dr.getCarColor());
        tvStartStop.setText(dr.getStartStation());
        tvEndStop.setText(dr.getEndStation());

        // The text between the first and last comma is shown, dropping the first and last items,
        // so "A,B,C,D" shows "B,C"; a list of one or two items, or an empty value, hides the row.
        if (!TextUtils.isEmpty(dr.getViaStation())){
            String viaStation1 = dr.getViaStation();
            if (viaStation1.split(",").length>2)
            viaStation.setText(Html.fromHtml("<font color=#333333 >途经站: </font>"
                    + "<font color=#666666 >" + viaStation1.substring(viaStation1.indexOf(",")+1,viaStation1.lastIndexOf(",")) + "</font>"));
            else
                viaStation.setVisibility(View.GONE);
        }
        else
            viaStation.setVisibility(View.GONE);

        // The date and start time are joined by a space; the go-out check later reads this same
        // text back, so its format matters there.
        tvRealStartTime.setText(dr.getDate()+" "+dr.getStartTime());
        tvCostMin.setText(dr.getCostTime()+"分钟");

        // Booking type "0" hides the teacher, lead-time and seat-status views; "1" and "2" only
        // change the wording and show the lead time in hours; any other value leaves the layout's
        // defaults.
        if(dr.getBookType().equals("0")){
            tvBookWay.setText("不支持预订");
            tvTeacher.setVisibility(View.GONE);
            tvBeforeTime.setVisibility(View.GONE);
            btnSeatStatus.setVisibility(View.GONE);
        }else if(dr.getBookType().equals("1")){
            tvBookWay.setText("立即预订");
            tvBeforeTime.setText(dr.getTeacherBookTime()+"小时");
        }else if(dr.getBookType().equals("2")){
            tvBookWay.setText("开车前24小时");
            tvBeforeTime.setText(dr.getTeacherBookTime()+"小时");
        }

        // Concatenating with "" turns each count into text, whatever its type; the free-seat count
        // is passed to setText as it is.
        tvAllSeatCount.setText(""+dr.getSeatNum());
        tvBookedCount.setText(""+dr.getAlreadyBookCount());
        tvPassengerCount.setText(""+dr.getPassengerNum());
        tvEmptyCount.setText(dr.getFreeSeatsCount());
    }

    @OnClick({R.id.btn_seat, R.id.btn_go_out})
    public void onViewClicked(View view) {
        // Both bound buttons arrive here; the seat button opens SeatStatusActivity with the same
        // record under the "dr" key.
        switch (view.getId()) {
            case R.id.btn_seat:
                startActivity(new Intent(context,SeatStatusActivity.class).putExtra("dr",dr));
                break;
            case R.id.btn_go_out:
                // Departure needs an odometer reading; the remark may stay empty.
                if(TextUtils.isEmpty(etMileClock.getText().toString())){
                    showCustomToast("请输入路码表读数");
                }else{
                    // The start-time text gets ":00" appended as seconds before it is compared
                    // with the current time string; a result of zero or less goes through the
                    // confirmation dialog, and any other result submits at once.
                    if(DateTimePicker.compareDateTimeByString(tvRealStartTime.getText().toString()+":00",TimeUtils.getTimeString())<=0){//司机提前点考发车
                        CustomDialog(context,"提示","还没到出车时间，确定出车吗？",0);
                        // okButton and dialog are set up by CustomDialog, so the listener can only
                        // be attached after that call; confirming dismisses the dialog before the
                        // request starts.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                doOutwardRun();
                            }
                        });
                    }else {
                        doOutwardRun();
                    }
                }
                break;
        }
    }

    /**
     * Posts the departure for the current record, with the token, user, odometer reading and
     * remark as query parameters, and shows a progress indicator until a response or a failure
     * arrives.
     */
    private void doOutwardRun() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("recordId", dr.getId());
        params.addQueryStringParameter("startReading", etMileClock.getText().toString());
        params.addQueryStringParameter("startRemarks", etRemark.getText().toString());
        params.setHeader("Content-Type","application/json");
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CAR_GO_OUT, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "car go outward **************************" + responseInfo.result);
                try {
                    // The body must be JSON with an integer "code"; a body that fails to parse
                    // ends the progress with no message to the user.
                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    stopProcess();
                    // Only code 200 counts as success, and the location-reporting service is
                    // started before the screen closes; any other code is shown to the user
                    // together with the server's message.
                    if(code==200){
                        showCustomToast("提交成功");
                        startService(context);
                        finish();
                    }else{
                        showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network or HTTP failure shows a generic retry message and leaves the form open
                // for another try.
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }
        });
    }

    @Override
    public void getLocation(BDLocation location) {
        // A null fix is ignored; every other fix is stored and sent right away, so the server gets
        // one update per callback.
        if (location != null) {
            longitude = location.getLongitude();
            latitude =location.getLatitude();
            updateLoc();
        }
    }
    private void updateLoc(){
        String url =  Config.CAR_BUS_UPDATE_LOCATION;
        RequestParams params = HttpTools.getRequestParams();
        // Unlike doOutwardRun, the user id here comes from USERINFO rather than TOKENINFO.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("recordId", dr.getId());
        params.addQueryStringParameter("longitude", longitude+"");
        params.addQueryStringParameter("latitude", latitude+"");
        // The update is sent with PUT and both callbacks are empty, so a failed update is dropped
        // and only the next fix sends a position again.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                    }
                });
    }
    /**
     * 开启服务位置上报服务
     *
     * @param context
     */
    private void startService(Context context) {
        // Nothing is started without a record id.
        if (dr.getId()!= null) {
            Intent intentLocationService = new Intent(context, BusLocationService.class);
            intentLocationService.putExtra("taskId",dr.getId());
            // The service receives the record id as "taskId" and the action "1".
            intentLocationService.setAction("1");
            // From Android 8.0 a plain background service start can be refused, so
            // startForegroundService is used there, which requires the service to call
            // startForeground shortly after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intentLocationService);
            }else {
                // This call resolves to the Activity's startService(Intent), not to this method,
                // because the argument is an Intent.
                startService(intentLocationService);
            }
        }
    }
}
