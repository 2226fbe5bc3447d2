/*
 * Shows one security guard duty task on a map and lets the guard record an arrival or a departure
 * against it. onCreate takes the task and a read-only flag from the launching intent. When a task
 * is present, initViews binds the views, draws the patrol point's circle, and fills the arrival,
 * departure and worked-time rows according to the task's execution status and its check-in
 * records. Map drawing and the live elapsed-time counter go through mHandler, which a background
 * Timer feeds once per second. Tapping arrive or leave runs gpsSign, which tests the current
 * location against the point's radius and the current time against the task window. It then opens
 * a dialog whose confirmation calls submitSignInfo to post the record as JSON, and a code 200
 * reply closes the screen with RESULT_OK.
 */
package com.brabeno.app.activity.SecurityGuard;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SecurityGuard.model.SecurityCheckinRecord;
import com.brabeno.app.activity.SecurityGuard.model.SecurityPatrolPoint;
import com.brabeno.app.activity.SecurityGuard.model.SecurityTask;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 保安打卡签到
 */

public class SecurityGuardSignActivity extends NormalActivity{

    /**
     * Every field annotated with Bind is filled by the generated view binder during initViews, so
     * these fields stay null if onCreate finishes early for a missing task.
     */
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.map_activity_sign)
    MapView mMapView;
    @Bind(R.id.my_location_btn)
    Button myLocationBtn;
    @Bind(R.id.check_in_area_btn)
    Button checkInAreaBtn;
    @Bind(R.id.task_name)
    TextView taskName;
    @Bind(R.id.absent_ico)
    TextView absentIco;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.time_range_lay)
    LinearLayout timeRangeLay;
    @Bind(R.id.arrive_time)
    TextView arriveTime;
    @Bind(R.id.arrive_info)
    TextView arriveInfo;
    @Bind(R.id.arrive_outside)
    TextView arriveOutside;
    @Bind(R.id.arrive_lay)
    LinearLayout arriveLay;
    @Bind(R.id.leave_time)
    TextView leaveTime;
    @Bind(R.id.leave_info)
    TextView leaveInfo;
    @Bind(R.id.leave_outside)
    TextView leaveOutside;
    @Bind(R.id.leave_lay)
    LinearLayout leaveLay;
    @Bind(R.id.working_time)
    TextView workingTime;
    @Bind(R.id.working_time_lay)
    LinearLayout workingTimeLay;
    @Bind(R.id.worked_time)
    TextView workedTime;
    @Bind(R.id.worked_time_lay)
    LinearLayout workedTimeLay;
    @Bind(R.id.tip)
    TextView tip;
    @Bind(R.id.btn_leave)
    TextView btnLeave;
    @Bind(R.id.btn_arrive)
    TextView btnArrive;

    /**
     * Obtained from mMapView right after binding; mHandler adds the markers to it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Created only when the task carries a patrol point; otherwise it stays null, and gpsSign
     * treats null as having no location fix. It also supplies the latitude, longitude and address
     * sent with a sign-in.
     */
    private MapUtil mapUtil;
    private SecurityTask mTask = null;
    /**
     * Starts as an empty point and is replaced by the task's point when one exists. Its
     * coordinates and range are the center and radius of the valid sign-in area.
     */
    private SecurityPatrolPoint mPoint = new SecurityPatrolPoint();
    /**
     * Created only for a task that is arrived but not yet left, in editable mode, and cancelled in
     * onDestroy.
     */
    private Timer timer;
    @Bind(R.id.arrive_loc)
    TextView arriveLoc;
    @Bind(R.id.arrive_loc_lay)
    LinearLayout arriveLocLay;
    @Bind(R.id.leave_loc)
    TextView leaveLoc;
    @Bind(R.id.leave_loc_lay)
    LinearLayout leaveLocLay;

    /**
     * Created on the activity's thread, so its messages run there and may touch views even when
     * sent from the Timer's background thread. Code 100 refreshes the live working time, measured
     * from the check-in string in obj up to now. Code 1000 adds the MarkerOptions in obj to the
     * map. Code 2000 draws the patrol point's range circle and its target mark.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==100) {
                String workedTime = TimeUtils.getWholePassedTimeBetweenTimes(msg.obj.toString(),
                        TimeUtils.getTimeString());
                workingTime.setText(workedTime);
            }else if(msg.what==1000){
                MarkerOptions markerOptions = (MarkerOptions) msg.obj;
                mBaiduMap.addOverlay(markerOptions);
            }else if(msg.what==2000){
                mapUtil.drawCircle(mPoint.getLatitude(), mPoint.getLongitude(),mPoint.getRange());
                mapUtil.drawAimPoint(mPoint.getLatitude(),mPoint.getLongitude());
            }
        }
    };
    /**
     * Set by gpsSign to whether the current location lies inside the point's circle.
     */
    private boolean isValid = false;
    /**
     * Reason or note text for the next submission. It is cleared on every dialog confirmation
     * before the typed text is read, so an earlier entry is never resent.
     */
    private String signMsg = "";
    /**
     * When true, no arrive or leave button and no deadline tip is shown; the stored location rows
     * are displayed instead.
     */
    private boolean readOnly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_guard_sign);
        // A null task leads to the error toast and finish before any view is bound.
        mTask = (SecurityTask) getIntent().getSerializableExtra("task");
        readOnly = getIntent().getBooleanExtra("readOnly",false);
        if(mTask!=null){
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }


    /**
     * Must run only with mTask set. The execution status chooses the layout: 0 means not yet
     * arrived, 1 means arrived and not yet left, and 2 means left. Any other value leaves only the
     * defaults set before the switch. Those defaults are placeholder dashes, so a status that
     * finds no matching record still shows dashes rather than stale text.
     */
    private void initViews() {
        ButterKnife.bind(this);
        mBaiduMap = mMapView.getMap();

        if(mTask.getSecurityPatrolPoint()!=null){
            mPoint = mTask.getSecurityPatrolPoint();
            tvTitle.setText(mPoint.getName());
            mMapView.showZoomControls(true);
            mapUtil = new MapUtil(context,mMapView,18);
            // Posted to the handler, so the drawing runs after onCreate returns rather than inline
            // here.
            mHandler.sendEmptyMessage(2000);
        }

        taskName.setText(mTask.getPlanName());
        // Only the value 1 shows the absence badge; any other value hides it.
        if(mTask.getAbsent()==1){
            absentIco.setVisibility(View.VISIBLE);
        }else{
            absentIco.setVisibility(View.GONE);
        }

        startTime.setText(mTask.getPlanDate()+"  "+mTask.getStartTime());
        endTime.setText(mTask.getPlanDate()+"  "+mTask.getEndTime());
        arriveTime.setText("--");
        arriveInfo.setText("");
        arriveOutside.setVisibility(View.GONE);
        arriveLoc.setText("--");
        leaveTime.setText("--");
        leaveInfo.setText("");
        leaveLoc.setText("--");
        leaveOutside.setVisibility(View.GONE);

        List<SecurityCheckinRecord> list = mTask.getCheckinRecordList();
        switch (mTask.getExeStatus()){
            case 0:
                //未执行
                if(!readOnly) {
                    btnArrive.setVisibility(View.VISIBLE);
                    tip.setVisibility(View.VISIBLE);
                    // The deadline text is built from the start time and the task's timeZone
                    // value. For leaving (status 1), the same helper is given the end time and the
                    // negated value.
                    String distHourMin = TimeUtils.getDistHourMin(mTask.getStartTime(), mTask.getTimeZone());
                    tip.setText("到岗晚于" + mTask.getPlanDate()+" "+distHourMin + " 则为旷工！");
                }else{
                    arriveLay.setVisibility(View.VISIBLE);
                    arriveLocLay.setVisibility(View.VISIBLE);
                    leaveLay.setVisibility(View.VISIBLE);
                    leaveLocLay.setVisibility(View.VISIBLE);
                    workedTimeLay.setVisibility(View.VISIBLE);
                    arriveTime.setText("--");
                    arriveLoc.setText("--");
                    leaveTime.setText("--");
                    leaveLoc.setText("--");
                    workedTime.setText("--");
                }
                break;
            case 1:
                //已到岗，待离岗
                if(!readOnly) {
                    btnLeave.setVisibility(View.VISIBLE);
                    tip.setVisibility(View.VISIBLE);
                    String distHourMin = TimeUtils.getDistHourMin(mTask.getEndTime(),-mTask.getTimeZone());
                    tip.setText("离岗早于" + mTask.getPlanDate()+" "+distHourMin + " 则为旷工！");
                }else{
                    leaveLay.setVisibility(View.VISIBLE);
                    leaveLocLay.setVisibility(View.VISIBLE);
                    workedTimeLay.setVisibility(View.VISIBLE);
                    leaveTime.setText("--");
                    leaveLoc.setText("--");
                    workedTime.setText("--");
                }
                if(list!=null&&list.size()>0){
                    //展示到岗签到
                    SecurityCheckinRecord record1 = null;
                    // Takes the first arrival record (signType 0) and stops, so any later arrival
                    // records are ignored.
                    for(SecurityCheckinRecord record:list){
                        if(record.getSignType()==0){
                            //到岗签到
                            record1 = record;
                            break;
                        }
                    }
                    if(record1!=null){
                        arriveLay.setVisibility(View.VISIBLE);
                        arriveTime.setText(record1.getCreateTime());
                        setTimeStatusName(record1.getTimeStatus(),record1.getTime(),arriveInfo);
                        // Range status 6 is the value submitSignInfo sends for an out-of-range
                        // sign-in, so it turns on the outside marker.
                        if(record1.getRangeStatus()==6){
                            arriveOutside.setVisibility(View.VISIBLE);
                        }else{
                            arriveOutside.setVisibility(View.GONE);
                        }


                        //设置到岗点图标
                        View startView = createPointInfoWindow("到岗点");
                        BitmapDescriptor startPoint = BitmapDescriptorFactory.fromView(startView);
                        LatLng latLng = new LatLng(record1.getLatitude(),record1.getLongitude());
                        MarkerOptions startOption = new MarkerOptions()
                                .position(latLng)//设置位置
                                .icon(startPoint)//设置图标样式
                                .zIndex(9)
                                .draggable(false);//设置手动拖拽;
                        Message msg1 = new Message();
                        msg1.what = 1000;
                        msg1.obj = startOption;
                        // The marker is handed to mHandler with a 100 ms delay instead of being
                        // added directly; the handler then adds it on the main thread.
                        mHandler.sendMessageDelayed(msg1,100);


                        if(!readOnly){
                            //工时展示
                            workingTimeLay.setVisibility(View.VISIBLE);
                            String checkinTime = record1.getCreateTime();
                            // Ticks start after one second and repeat every second on the Timer
                            // thread. Each tick posts code 100 with the check-in time, so the
                            // elapsed text updates while the screen is open.
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Message msg1 = new Message();
                                    msg1.obj = checkinTime;
                                    msg1.what = 100;
                                    mHandler.sendMessage(msg1);
                                }
                            },1000,1000);
                        }else{
                            arriveLocLay.setVisibility(View.VISIBLE);
                            arriveLoc.setText(record1.getLocation());
                        }
                    }
                }
                break;
            case 2:
                //已离岗
                if(list!=null&&list.size()>0){
                    //展示到岗签到及出岗签到
                    SecurityCheckinRecord record1 = null;
                    SecurityCheckinRecord record2 = null;
                    // Unlike status 1, this scan has no break, so when several records share a
                    // sign type the last one in the list wins.
                    for(SecurityCheckinRecord record:list){
                        if(record.getSignType()==0){
                            record1 = record;
                        }else if(record.getSignType()==1){
                            record2 = record;
                        }
                    }
                    if(record1!=null){
                        arriveLay.setVisibility(View.VISIBLE);
                        arriveTime.setText(record1.getCreateTime());
                        setTimeStatusName(record1.getTimeStatus(),record1.getTime(),arriveInfo);
                        if(record1.getRangeStatus()==6){
                            arriveOutside.setVisibility(View.VISIBLE);
                        }else{
                            arriveOutside.setVisibility(View.GONE);
                        }
                        if(readOnly){
                            arriveLocLay.setVisibility(View.VISIBLE);
                            arriveLoc.setText(record1.getLocation());
                        }

                        //设置到岗点图标
                        View startView = createPointInfoWindow("到岗点");
                        BitmapDescriptor startPoint = BitmapDescriptorFactory.fromView(startView);
                        LatLng latLng = new LatLng(record1.getLatitude(),record1.getLongitude());
                        MarkerOptions startOption = new MarkerOptions()
                                .position(latLng)//设置位置
                                .icon(startPoint)//设置图标样式
                                .zIndex(9)
                                .draggable(false);//设置手动拖拽;
                        Message msg1 = new Message();
                        msg1.what = 1000;
                        msg1.obj = startOption;
                        mHandler.sendMessageDelayed(msg1,100);

                        // The departure row, the departure marker and the total worked time all
                        // need both records. With only an arrival record, the departure rows keep
                        // their hidden or placeholder state.
                        if(record2!=null){

                            if(readOnly){
                                leaveLocLay.setVisibility(View.VISIBLE);
                                leaveLoc.setText(record2.getLocation());
                            }

                            //设置离岗点图标
                            View endView = createPointInfoWindow("离岗点");
                            BitmapDescriptor endPoint = BitmapDescriptorFactory.fromView(endView);
                            LatLng latLng2 = new LatLng(record2.getLatitude(),record2.getLongitude());
                            MarkerOptions endOption = new MarkerOptions()
                                    .position(latLng2)//设置位置
                                    .icon(endPoint)//设置图标样式
                                    .zIndex(9)
                                    .draggable(false);//设置手动拖拽;
                            Message msg2 = new Message();
                            msg2.what = 1000;
                            msg2.obj = endOption;
                            mHandler.sendMessageDelayed(msg2,100);


                            //离岗展示
                            leaveLay.setVisibility(View.VISIBLE);
                            leaveTime.setText(record2.getCreateTime());
                            setTimeStatusName(record2.getTimeStatus(),record2.getTime(),leaveInfo);
                            if(record2.getRangeStatus()==6){
                                leaveOutside.setVisibility(View.VISIBLE);
                            }else{
                                leaveOutside.setVisibility(View.GONE);
                            }

                            //工时展示
                            workedTimeLay.setVisibility(View.VISIBLE);
                            String timeStr = TimeUtils.getWholePassedTimeBetweenTimes(record1.getCreateTime(),record2.getCreateTime());
                            workedTime.setText(timeStr);
                        }
                    }
                }

                break;
        }
    }

    //自定义POI气泡view
    private View createPointInfoWindow(String type){

        // Builds the label view that BitmapDescriptorFactory.fromView turns into a marker image.
        // It is inflated without a parent, and the status line is hidden so only the given label
        // shows.
        View infoView = LayoutInflater.from(context).inflate(R.layout.security_guard_point_map_info_layout,null);
        TextView pointNameView = (TextView) infoView.findViewById(R.id.item_point_name);
        TextView statusView = (TextView) infoView.findViewById(R.id.item_status);
        statusView.setVisibility(View.GONE);
        pointNameView.setText(type);
        return infoView;
    }

    /**
     * Writes a time status label into view. Statuses 0, 1 and 2 use green text, and statuses 3 and
     * 4 use red. For statuses 1 to 4, the minute count time is formatted by
     * TimeUtils.getHourAndMinBaseOnMin and appended to the label. Any other status clears the text
     * but keeps the view's current color. In records built by submitSignInfo, time is negative for
     * statuses 3 and 4.
     */
    private void setTimeStatusName(int timeStatus, int time, TextView view) {
        switch (timeStatus){
            case 0:
                //正常
                view.setText("正常");
                view.setTextColor(Color.parseColor("#40D043"));
                break;
            case 1:
                //早到
                String timeStr = TimeUtils.getHourAndMinBaseOnMin(time);
                view.setText("早到"+timeStr);
                view.setTextColor(Color.parseColor("#40D043"));
                break;
            case 2:
                //晚走
                String timeStr2 = TimeUtils.getHourAndMinBaseOnMin(time);
                view.setText("晚走"+timeStr2);
                view.setTextColor(Color.parseColor("#40D043"));
                break;
            case 3:
                //早退
                String timeStr3 = TimeUtils.getHourAndMinBaseOnMin(time);
                view.setText("早退"+timeStr3);
                view.setTextColor(Color.parseColor("#f85b5b"));
                break;
            case 4:
                //迟到
                String timeStr4 = TimeUtils.getHourAndMinBaseOnMin(time);
                view.setText("迟到"+timeStr4);
                view.setTextColor(Color.parseColor("#f85b5b"));
                break;
            default:
                view.setText("");
                break;
        }
    }


    /**
     * Shared handler for the five clickable views, selected by view id. Arrive and leave are also
     * guarded by UIUtil.isFastDoubleClick, and they pass sign type 0 or 1 to gpsSign.
     */
    @OnClick({R.id.back, R.id.btn_leave, R.id.my_location_btn, R.id.btn_arrive, R.id.check_in_area_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_leave:
                //离岗
                if (UIUtil.isFastDoubleClick())
                    return;
                gpsSign(1);
                break;
            case R.id.btn_arrive:
                //到岗
                if (UIUtil.isFastDoubleClick())
                    return;
                gpsSign(0);
                break;
            case R.id.my_location_btn:
                App.getInstance().startGetCurrentLocation(context);
                break;
            case R.id.check_in_area_btn:
                // Skips recentering when either coordinate of the point is zero.
                if(mPoint.getLatitude()!=0&&mPoint.getLongitude()!=0){
                    mapUtil.moveToCenter(new LatLng(mPoint.getLatitude(),mPoint.getLongitude()));
                }
                break;
        }
    }

    /**
     * type is the sign type: 0 for arrive, 1 for leave. A null mapUtil or a latitude of exactly
     * zero counts as no fix. The range check runs first, and the time check runs only when inside
     * the range, so an out-of-range sign-in shows the range warning even if the time is also
     * outside the window. Dialog mode 0 means out of range, 1 means in range but outside the time
     * window, and -1 is a normal confirmation.
     */
    private void gpsSign(int type) {
        if(mapUtil==null||mapUtil.getLatitude()==0){
            showCustomToast("定位失败，请稍后重试");
            return;
        }
        if(mPoint==null){
            showCustomToast("岗位数据信息有误");
            return;
        }

        LatLng center = new LatLng(mPoint.getLatitude(),mPoint.getLongitude());
        // mPoint.getRange() is used as the circle's radius around the point; for example, with a
        // 200 m range, a fix 250 m away gives false.
        isValid = SpatialRelationUtil.isCircleContainsPoint(center, mPoint.getRange(), new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()));
        if(!isValid){
            //不在范围内
            showManagerDialog(isValid,0,type);
        }else{
            // isTimeInValid puts today's date before the HH:mm times itself.
            String startTime = mTask.getStartTime();
            String endTime = mTask.getEndTime();
            if(!isTimeInValid(startTime,endTime)){
                //不在规定时间打卡内
                showManagerDialog(isValid,1,type);
            }else{
                //打卡
                showManagerDialog(isValid,-1,type);
            }
        }

    }

    /**
     * isValid and recordType come from gpsSign and are captured by the OK listener, while type
     * selects the message. The dialog width is 60% of the display width, for example 648 px on a
     * 1080 px display. For a normal confirmation (-1), the note is optional and the record is sent
     * with range status 5. In the two warning modes a non-empty reason is required, and the status
     * is 6 only when outside the range, so an off-time sign-in inside the range is still sent as
     * 5. With an empty reason the dialog stays open.
     */
    private void showManagerDialog(boolean isValid,int type,int recordType){
        View v = LayoutInflater.from(this).inflate(R.layout.sign_dialog, null);// 得到加载view
        final Dialog dialog = new Dialog(this, R.style.dialog);// 创建自定义样式dialog
        dialog.setContentView(v); // 设置布局
        Display display = getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.6); // 宽度为屏幕宽度的0.6
        window.setAttributes(lp);
        dialog.show();

        TextView title = (TextView) v.findViewById(R.id.request_title);
        title.setText("签到异常提醒");
        final TextView mConTent2 = (TextView) v.findViewById(R.id.request_title2);
        final EditText mConTent = (EditText) v.findViewById(R.id.request_content);
        InputFilter[] filters = new InputFilter[1];
        // Caps the reason at 100 characters.
        filters[0] = new InputFilter.LengthFilter(100);
        mConTent.setFilters(filters);
        Button okBt = (Button) v.findViewById(R.id.ok_bt);
        Button cancelBt = (Button) v.findViewById(R.id.cancel_bt);
        switch (type){
            case 0:
                mConTent2.setText("您当前不在有效范围内，是否确认签到？");
                mConTent.setHint("请输入"+"签到"+"异常原因(100字以内)");
                break;
            case 1:
                mConTent2.setText("当前时间不在有效签到时间范围内，是否确认签到？");
                mConTent.setHint("请输入"+"签到"+"异常原因(100字以内)");
                break;
            case -1:
                title.setText("签到确认");
                mConTent2.setText( "请输入到岗说明(100字以内)");
                break;
        }
        okBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signMsg = "";
                // Trimmed, so a reason made only of spaces counts as empty.
                String content = mConTent.getText().toString().trim();
                if(type==-1){
                    if(!TextUtils.isEmpty(content))
                        signMsg = content;
                    submitSignInfo(recordType,5);
                    dialog.dismiss();

                }else{
                    if(!TextUtils.isEmpty(content)){
                        signMsg=content;
                        if(!isValid){
                            submitSignInfo(recordType,6);
                        }else{
                            submitSignInfo(recordType,5);
                        }
                        dialog.dismiss();
                    }else{
                        showCustomToast("原因不能为空哦^_^");
                    }
                }

            }
        });
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns true when now lies within the window, with both ends inclusive. Times are expected
     * as HH:mm: ":00" is appended and today's date from TimeUtils.getDateString is prefixed, so
     * parsing succeeds only if that date has the yyyy-MM-dd form. With only a start, any moment
     * from the start on passes. With only an end, any moment up to the end passes. With neither,
     * the result is true. Example: with start 08:00 and end 17:00, a check at 17:00:30 gives now >
     * end, so the result is false.
     */
    private boolean isTimeInValid(String startTime, String endTime) {
        long currentTimeMillis = new Date().getTime();
        SimpleDateFormat sdff = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        if(!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
            String str1 = TimeUtils.getDateString()+" "+startTime+":00";
            String str2 = TimeUtils.getDateString()+" "+endTime+":00";
            Date date1, date2;
            try {
                date1 = sdff.parse(str1);
                date2 = sdff.parse(str2);
                long start = date1.getTime();
                long end = date2.getTime();
                Logs.log(" 1="+str1+"  2="+str2);
                Logs.log(" start="+start);
                Logs.log(" nowss="+currentTimeMillis);
                Logs.log(" endss="+end);
                if (currentTimeMillis < start) {
                    return false;
                } else if (currentTimeMillis > end) {
                    return false;
                }else{
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }else if(!TextUtils.isEmpty(startTime)&&TextUtils.isEmpty(endTime)){
            String str1 = TimeUtils.getDateString()+" "+startTime+":00";
            Date date1;
            try {
                date1 = sdff.parse(str1);
                long start = date1.getTime();
                Logs.log(" 1="+str1+"  2="+endTime);
                Logs.log(" start="+start);
                Logs.log(" nowss="+currentTimeMillis);
                if (currentTimeMillis < start) {
                    return false;
                } else  {
                    return true;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

        }else if(TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
            String str2 = TimeUtils.getDateString()+" "+endTime+":00";
            try {
                Date date2 = sdff.parse(str2);
                long end = date2.getTime();
                Logs.log(" 1="+startTime+"  2="+str2);
                Logs.log(" nowss="+currentTimeMillis);
                Logs.log(" endss="+end);
                if (currentTimeMillis > end) {
                    return false;
                }else{
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            return true;
        }
        // Reached only after a ParseException in one of the three parsing branches.
        return false;
    }

    /**
     * type is the sign type (0 arrive, 1 leave), and status is the range status (5 or 6) from the
     * dialog. The record copies point, task and user details, then derives a time status from
     * minute values for now and for the planned start or end. Arrival uses i = start - now: 15
     * minutes early gives 15 and status 1, 10 minutes late gives -10 and status 4, and equal gives
     * 0. Leaving uses i = now - end: 10 minutes before the end gives -10 and status 3, and any
     * later time gives status 2. i is stored as the record's time.
     */
    private void submitSignInfo(int type,int status) {
        //签到
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        SecurityCheckinRecord mRecord = new SecurityCheckinRecord();
        mRecord.setCollegeId(AppConstants.indexCollegeId);
        mRecord.setPointId(mPoint.getId());
        mRecord.setPointName(mPoint.getName());
        mRecord.setPlanId(mTask.getPlanId());
        mRecord.setPlanName(mTask.getPlanName());
        mRecord.setPlanType(mTask.getPlanType());
        mRecord.setPlanTypeName(mTask.getPlanTypeName());
        mRecord.setPlanDate(mTask.getPlanDate());
        mRecord.setStartTime(mTask.getStartTime());
        mRecord.setEndTime(mTask.getEndTime());
        mRecord.setGroupId(mTask.getGroupId());
        mRecord.setSignUserId(AppConstants.TOKENINFO.getUserId());
        mRecord.setSignUserName(AppConstants.USERINFO.getNickName());
        mRecord.setSignUserPhone(AppConstants.USERINFO.getPhone());
        mRecord.setTaskId(mTask.getId());
        mRecord.setSignType(type);
        mRecord.setRangeStatus(status);

        //打卡记录状态计算
        String currentTimeMillis = TimeUtils.getTimeString();
        // These use the task's plan date, whereas isTimeInValid uses today's date.
        String mStartTime = mTask.getPlanDate()+" "+mTask.getStartTime();
        String mEndTime = mTask.getPlanDate()+" "+mTask.getEndTime();
        // Now carries seconds and the planned times do not, so each value goes through
        // TimeUtils.getMinutes with its own pattern.
        int current = TimeUtils.getMinutes(currentTimeMillis,"yyyy-MM-dd HH:mm:ss");

        if(type==0){
            //到岗
            int startMin = TimeUtils.getMinutes(mStartTime,"yyyy-MM-dd HH:mm");
            int i = startMin-current;
            if(i == 0){
                //正常
                mRecord.setTimeStatus(0);
            }else if(i>0){
                //早到
                mRecord.setTimeStatus(1);
            }else{
                //迟到
                mRecord.setTimeStatus(4);
            }
            mRecord.setTime(i);

        }else if(type==1){
            //离岗
            int endMin = TimeUtils.getMinutes(mEndTime,"yyyy-MM-dd HH:mm");
            int i = current-endMin;
            if(i == 0){
                //正常
                mRecord.setTimeStatus(0);
            }else if(i>0){
                //晚走
                mRecord.setTimeStatus(2);
            }else{
                //早退
                mRecord.setTimeStatus(3);
            }
            mRecord.setTime(i);
        }
        mRecord.setRemarks(signMsg);
        // The location is read again here at submission time, not taken from the moment gpsSign
        // checked the range.
        mRecord.setLatitude(mapUtil.getLatitude());
        mRecord.setLongitude(mapUtil.getLongitude());
        mRecord.setLocation(mapUtil.getAddress());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The record travels as a UTF-8 JSON body, while the token and user id go as query
        // parameters.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mRecord), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(mRecord).toString() + "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The progress indicator is stopped on both the success and the failure path.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.SECURITY_GUARD_DO_SIGN, params, new RequestCallBack<String>(){

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "security guard  do sign ："+responseInfo.result);
                try {
                    JSONObject o = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success: the screen returns RESULT_OK and closes.
                    // Any other code shows the server's message and keeps the screen open for
                    // another try. A body that is not JSON, or that lacks the read keys, lands in
                    // the catch.
                    if(o.getInt("code")==200){
                        showCustomToast("签到成功");
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        showCustomToast(o.getString("message"));
                    }
                    stopProcess();
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure only hides the progress indicator and logs; no message is shown to the
                // user.
                stopProcess();
                LogForYJP.i(TAG, "onFailure："+s+e);
            }
        });
    }

    /**
     * Cancelling the timer stops the once-per-second posts to mHandler once the activity is gone.
     * mMapView is null when onCreate finished early without binding, which is why it is checked.
     * Otherwise the map view's own onDestroy runs with the activity's.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        if(mMapView!=null){
            mMapView.onDestroy();
        }
    }
}
