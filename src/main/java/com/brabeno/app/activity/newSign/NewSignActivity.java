/*
 * Shows one attendance group's sign-in or sign-out screen and sends the user's check-in to the
 * server. Each time the activity resumes it fetches today's record for the group, then builds the
 * views and the map in showViews and loads the ranking list. A once-per-second Handler counts down
 * to the group's start or end time and sets canSign, which the commit button checks. Tapping
 * commit runs sign(), which tests the location polygon and the time and may open a remark dialog
 * before commitSign posts the record. A successful post fetches the record again, so the screen is
 * rebuilt from the server's state.
 */
package com.brabeno.app.activity.newSign;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.NewSignVo;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignGroup;
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.TimeUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class NewSignActivity extends NormalActivity {
    private TextView title;
    private ImageButton right_Button;

    /**
     * 签到按钮
     */
    private TextView mTvCommit;

    /**
     * 外出办公按钮
     */
    private TextView mTvOut;

    /**
     * 签到排行ListView
     */
    private ListView mListView;
    /**
     * Backs the ranking ListView through mAdapter; initView replaces it with a new empty list on
     * each rebuild, and getSignRankingList and commitSign clear and refill that same instance.
     */
    private List<SignRecord> mDatas;
    private NewSignRankingListAdapter mAdapter;

    /**
     * 地图
     */
    private MapView mMapView;
    /**
     * Built in showViews after the record request returns, so it is null until the first fetch
     * completes; sign() and startOutSideCheckIn check for that before reading the location.
     */
    private MapUtil mapUtil;
    /**
     * 签到类型 0:签到 1:签退
     */
    private int signGroupType = 0;
    /**
     * 标题2 "距离签到结束还有......"
     */
    private TextView tv_title2;
    /**
     * 早于或者晚于...
     */
    private TextView standard_time_tv;
    /**
     * 最新的签到时间跟地址
     */
    private TextView tv_news;
    /**
     * 是否可以签到
     */
    private boolean canSign = true;
    /**
     * 最后离截止剩余的时间
     */
    private String lastTimeToEnd = "";
    /**
     * 截止时间
     */
    private long endDate = 0;
    /**
     * 起始时间长
     */
    private long startDate = 0;
    /**
     * Read from the "sign" Intent extra; its coordinate list is the check-in polygon drawn on the
     * map and used for the inside-area test.
     */
    private Sign sign;
    /**
     * Read from the "signGroup" Intent extra; supplies the signId, the group id and the
     * sign-in/sign-out windows, which are minutes of the day (for example 540 is 09:00).
     */
    private SignGroup signGroup;
    /**
     * Today's record from the server, or null when none was parsed; initData, the out-of-office
     * button and the re-sign dialog all branch on it.
     */
    private SignRecord signRecord;

    /**
     * 请假，加班
     */
    private TextView tv_sign_leave, tv_sign_overtime;
    /**
     * Log tag used by the start-out-of-office and commit callbacks.
     */
    private static String TAG = NewSignActivity.class
            .getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_sign);
        // The three extras are read once here; views are not built yet, because the layout state
        // depends on the record fetched in onResume.
        sign = (Sign) getIntent().getSerializableExtra("sign");
        signGroup = (SignGroup) getIntent().getSerializableExtra("signGroup");
        signGroupType = getIntent().getIntExtra("signGroupType", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title only needs signGroup and signGroupType, so it is set before the network call
        // and is visible while the request runs.
        initTitle();
        // Runs on every resume, so returning from the leave, overtime or out-of-office screens
        // re-fetches the record and rebuilds the views; getSignRecord requires signGroup to be
        // non-null.
        getSignRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending countdown tick; after the next resume and fetch, initView schedules
        // it again if the target time is still ahead.
        mHandler.removeMessages(0);
    }


    /**
     * Must run only after signRecord is set, because initData reads it; initView comes first so
     * the TextViews initData writes to exist.
     */
    private void showViews() {
        initView();
        initData();
        mapUtil = new MapUtil(this, mMapView, 16);
        // With no coordinates the map is shown without a polygon, and sign() then never finds the
        // user inside the area.
        if (sign.getCoordinates() != null && sign.getCoordinates().size() > 0) {
            mapUtil.drawPolygon(sign.getCoordinates());
        }
    }

    /**
     * Requests today's record for this user, group and type; on success it calls showViews whether
     * or not parsing worked.
     */
    private void getSignRecord() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("date",
                TimeUtils.getDateString());
        params.addQueryStringParameter("signId", signGroup.getSignId());
        params.addQueryStringParameter("signGroupId", signGroup.getId());
        // signGroupType 0 is sent as type "1" (sign-in) and any other value as "2" (sign-out); the
        // same mapping is used by every request in this class.
        params.addQueryStringParameter("type", signGroupType == 0 ? "1" : "2");
        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The progress indicator shown here is stopped in both callbacks, and initData then starts
        // another one for the ranking request.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SIGN_RECORD, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("根据ID获取签到记录" + responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only a code of 200 together with a "body" object replaces
                            // signRecord; any other reply leaves the previous value, which is null
                            // on the first load.
                            if (object.has("code")
                                    && object.getInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONObject mJo = object.getJSONObject("body");
                                    signRecord = JSONBuilder.getBuilder().jsonToObject(mJo.toString(), SignRecord.class);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // In finally, so a malformed reply or a parse exception still builds
                            // the screen, just without record details.
                            showViews();
                        }
                    }

                    // On a network failure only the progress indicator is stopped, so showViews is
                    // not called and the buttons get no click listeners for this resume.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // 失败
                        stopProcess();
                    }
                });
    }

    /**
     * Maps signRecord onto the button labels and status text, then always starts the ranking
     * request, even when no record exists.
     */
    private void initData() {
        if (signRecord != null) {
            //已经签到并且未签退，此时需要开启外出办公
            if (signRecord != null && signRecord.getEnd() == 0 && !TextUtils.isEmpty(signRecord.getBatchId())) {
                // A record whose end is 0 and which has a batchId means an out-of-office session
                // is still open for this group.
                mTvOut.setText("外出办公\n已开启");
                // NewOutSideWorkActivity.runingMap holds one Boolean per signId; the tracking
                // screen is launched only when the key is absent or its value is false, so a
                // resume does not open a second copy while it already runs.
                if (!NewOutSideWorkActivity.runingMap.containsKey(signGroup.getSignId()) || (NewOutSideWorkActivity.runingMap.containsKey(signGroup.getSignId()) && !NewOutSideWorkActivity.runingMap.get(signGroup.getSignId()))) {
                    Intent intent = new Intent(this, NewOutSideWorkActivity.class);
                    intent.putExtra("checkinId", signGroup.getSignId());
                    intent.putExtra("signGroupId", signGroup.getId());
                    intent.putExtra("signGroupType", signGroupType);
                    // isOpen 1 tells the tracking screen to resume the open batch given below, not
                    // to start a new one.
                    intent.putExtra("isOpen", 1);
                    intent.putExtra("codes", (Serializable) sign.getCoordinates());
                    if (signRecord != null) {
                        intent.putExtra("batchId", signRecord.getBatchId());
                    }
                    startActivity(intent);
                }
            } else if ((signRecord != null && signRecord.getEnd() == 1)) {
                // end == 1 means the last session was closed, so the button shows it as not open.
                mTvOut.setText("外出办公\n未开启");
            } else {
                // Reached when a record exists but no session is open, for example end 0 with an
                // empty batchId, so the user has signed already and the commit button offers a
                // repeat sign.
                mTvCommit.setText("再次签到");
            }

            // Leave and overtime share one getLeaveOvertime object; type 0 is read as leave here
            // and type 1 as overtime below, so at most one of the two labels shows a status.
            if (signRecord != null && signRecord.getLeaveOvertime() != null) {
                if (signRecord.getLeaveOvertime().getType() == 0) {
                    CheckinLeaveOvertime checkinLeaveOvertime = signRecord.getLeaveOvertime();
                    // status 1 shows the plain action label; status 0 adds approveStatus, where 0
                    // is pending, 2 approved and 1 rejected, and any other value leaves the label
                    // text unchanged.
                    if (checkinLeaveOvertime.getStatus() == 1) {
                        tv_sign_leave.setText("请假");
                    } else if (checkinLeaveOvertime.getStatus() == 0) {
                        // Only approveStatus 0, 2 and 1 change the text; any other value keeps
                        // whatever the label held before.
                        if (checkinLeaveOvertime.getApproveStatus() == 0) {
                            tv_sign_leave.setText("已请假(待审批)");
                        } else if (checkinLeaveOvertime.getApproveStatus() == 2) {
                            tv_sign_leave.setText("已请假(已通过)");
                        } else if (checkinLeaveOvertime.getApproveStatus() == 1) {
                            tv_sign_leave.setText("已请假(未通过)");
                        }
                    }
                } else {
                    tv_sign_leave.setText("请假");
                }
            } else {
                tv_sign_leave.setText("请假");
            }
            //加班
            if (signRecord != null && signRecord.getLeaveOvertime() != null) {
                // Mirrors the leave branch above for type 1, with the same status and
                // approveStatus meanings.
                if (signRecord.getLeaveOvertime().getType() == 1) {
                    CheckinLeaveOvertime checkinLeaveOvertime = signRecord.getLeaveOvertime();
                    if (checkinLeaveOvertime.getStatus() == 1) {
                        tv_sign_overtime.setText("加班");
                    } else if (checkinLeaveOvertime.getStatus() == 0) {
                        if (checkinLeaveOvertime.getApproveStatus() == 0) {
                            tv_sign_overtime.setText("已加班(待审批)");
                        } else if (checkinLeaveOvertime.getApproveStatus() == 2) {
                            tv_sign_overtime.setText("已加班(已通过)");
                        } else if (checkinLeaveOvertime.getApproveStatus() == 1) {
                            tv_sign_overtime.setText("已加班(未通过)");
                        }
                    }
                } else {
                    tv_sign_overtime.setText("加班");
                }
            } else {
                tv_sign_overtime.setText("加班");
            }
            // For sign-in a positive intervalMin is shown as late with a leading "+" (12 gives
            // "+12分钟(迟到)"); zero or negative is shown as early with the sign carried by the number
            // (-5 gives "-5分钟(提前)").
            if (signGroupType == 0) {
                int intervalMin = signRecord.getIntervalMin();
                String string = "";
                // Html.fromHtml is used so the difference can be coloured red and the lines split
                // with <br>.
                if (intervalMin > 0) {
                    string = "最新签到时间:" + signRecord.getSignTime() + "<br>最新签到地址:" + signRecord.getAddress() + "<br>时差:<font color='red'>+" + intervalMin + "分钟(迟到)</font>";
                    tv_news.setText(Html.fromHtml(string));
                } else {
                    string = "最新签到时间:" + signRecord.getSignTime() + "<br>最新签到地址:" + signRecord.getAddress() + "<br>时差:<font color='red'>" + intervalMin + "分钟(提前)</font>";
                    tv_news.setText(Html.fromHtml(string));
                }
            } else {
                int intervalMin = signRecord.getIntervalMin();
                String string = "";
                // For sign-out the sense flips: a negative intervalMin is shown as leaving early,
                // while zero or positive gets "+" and is shown as leaving late.
                if (intervalMin < 0) {
                    string = "最新签到时间:" + signRecord.getSignTime() + "<br>\n最新签到地址:" + signRecord.getAddress() + "<br>时差:<font color='red'>" + intervalMin + "分钟(早退)</font>";
                    tv_news.setText(Html.fromHtml(string));
                } else {
                    string = "最新签到时间:" + signRecord.getSignTime() + "<br>\n最新签到地址:" + signRecord.getAddress() + "<br>时差:<font color='red'>+" + intervalMin + "分钟(晚走)</font>";
                    tv_news.setText(Html.fromHtml(string));
                }
            }
        }
        // Runs even when signRecord is null, so the ranking list always loads once the views
        // exist.
        showProcess();
        getSignRankingList();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // The back button uses this activity's onClick, which calls finish() for its id.
        ImageButton return_Btn = (ImageButton) findViewById(R.id.ask_leave_ness_return_Btn);
        title = (TextView) findViewById(R.id.titleTxt);
        return_Btn.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        if (signGroup != null) {
            title.setText(signGroup.getName());
        } else {
            title.setText("签到");
        }
        title.setTextColor(getResources()
                .getColor(R.color.white));
        title.setTextSize(18);
        TextView tv_rule = (TextView) findViewById(R.id.tv_title_right_activity_sign);
        tv_rule.setVisibility(View.VISIBLE);
        tv_rule.setTextColor(Color.WHITE);
        // The right-hand label shows only whether this screen signs in (type 0) or signs out (any
        // other type).
        if (signGroupType == 0) {
            tv_rule.setText("上班签到");
        } else {
            tv_rule.setText("下班签退");
        }
        return_Btn.setOnClickListener(this);
        right_Button = (ImageButton) findViewById(R.id.right_button);
        // The refresh button is hidden, but its click listener is still set and mapped to a
        // location refresh in onClick.
        right_Button.setVisibility(View.GONE);
        right_Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.refresh_location_icon));
        right_Button.setOnClickListener(this);
    }

    /**
     * Binds the views, fills the fixed time text, sets startDate and endDate, and starts the
     * countdown; it runs on every showViews call, so listeners and the adapter are created again
     * each time.
     */
    private void initView() {
        mTvCommit = (TextView) findViewById(R.id.tv_activity_sign_commit);
        mTvCommit.setOnClickListener(NewSignActivity.this);
        mTvOut = (TextView) findViewById(R.id.tv_activity_sign_out);
        mTvOut.setOnClickListener(NewSignActivity.this);
        tv_sign_leave = (TextView) findViewById(R.id.tv_sign_leave);
        tv_sign_leave.setOnClickListener(NewSignActivity.this);

        tv_sign_overtime = (TextView) findViewById(R.id.tv_sign_overtime);
        tv_sign_overtime.setOnClickListener(NewSignActivity.this);
        mListView = (ListView) findViewById(R.id.lv_activity_sign_ranking);
        // A fresh list and adapter per rebuild means the ranking is empty until getSignRankingList
        // fills it.
        mDatas = new ArrayList<>();
        mAdapter = new NewSignRankingListAdapter(this, mDatas);
        mListView.setAdapter(mAdapter);
        mMapView = (MapView) findViewById(R.id.map_activity_sign);
        mMapView.showZoomControls(false);
        tv_title2 = (TextView) findViewById(R.id.tv_title_type);
        standard_time_tv = (TextView) findViewById(R.id.standard_time);
        tv_news = (TextView) findViewById(R.id.tv_news);
        // 默认
        String timeString = "";
        // Sign-in shows the latest on-time point (signinEnd) and counts down to signinStart;
        // sign-out shows signoutStart and counts down to signoutEnd.
        if (signGroupType == 0) {
            timeString = "早于" + TimeUtils.getHourMin(signGroup.getSigninEnd());
            // Group times are minutes of the day, so multiplying by 60 gives seconds since
            // midnight, matching nowMinites: signinEnd 540 becomes 32400.
            endDate = signGroup.getSigninEnd() * 60;//单位 秒
            startDate = signGroup.getSigninStart() * 60;
        } else {
            timeString = "晚于" + TimeUtils.getHourMin(signGroup.getSignoutStart());
            startDate = signGroup.getSignoutStart() * 60;
            endDate = signGroup.getSignoutEnd() * 60;
        }
        standard_time_tv.setText("考勤时间点:" + timeString);
        tv_news.setText("最新签到时间:\n" + "最新签到地址:\n时差:");
        //计算当前时间到签到结束时间时差
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Seconds since midnight: 07:30:15 gives 7*3600 + 30*60 + 15 = 27015.
        nowMinites = hour * 60 * 60 + minute * 60 + second;
        if (signGroupType == 0) {
            // For sign-in, signing is blocked only before the start; after signinStart canSign
            // stays true with no upper bound here, and lateness is handled later by isTimeInValid.
            // Example: startDate 28800 at 27015 leaves 1785 s, shown as 0小时29分45秒.
            if (nowMinites < startDate) {
                canSign = false;
                String string = "距离签到开始还有: " + ((startDate - nowMinites) / 60 / 60) + "小时"
                        + (((startDate - nowMinites) / 60) % 60) + "分"
                        + ((startDate - nowMinites) % 60) + "秒";
                tv_title2.setText(string);
                // Schedules the first tick; mHandler keeps re-posting itself until the target time
                // is reached.
                mHandler.sendEmptyMessageDelayed(0, 1000L);
            } else {
                tv_title2.setText("请及时签到");
                canSign = true;
            }
        } else {
            // For sign-out, signing is allowed until signoutEnd and blocked after it; the
            // countdown runs only while the end is ahead.
            if (nowMinites < endDate) {
                canSign = true;
                String string = "距离签到结束还有: " + ((endDate - nowMinites) / 60 / 60) + "小时"
                        + (((endDate - nowMinites) / 60) % 60) + "分"
                        + ((endDate - nowMinites) % 60) + "秒";
                tv_title2.setText(string);
                mHandler.sendEmptyMessageDelayed(0, 1000L);
            } else {
                tv_title2.setText("签到已结束");
                canSign = false;
            }
        }
    }

    /**
     * Created on the main thread with the no-argument Handler constructor, so ticks run on the UI
     * thread and may touch views directly; each tick repeats initView's check with the current
     * time.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // A tick re-posts message 0 only while the target is still ahead, so the chain stops
            // by itself once the time passes, and onStop removes any pending one.
            if (msg.what == 0) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                nowMinites = hour * 60 * 60 + minute * 60 + second;
                //签到还没开始
                if (signGroupType == 0) {
                    if (nowMinites < startDate) {
                        canSign = false;
                        String string = "距离签到开始还有: " + ((startDate - nowMinites) / 60 / 60) + "小时"
                                + (((startDate - nowMinites) / 60) % 60) + "分"
                                + ((startDate - nowMinites) % 60) + "秒";
                        tv_title2.setText(string);
                        // One-second delay gives the seconds field of the countdown text; the text
                        // is rebuilt from the clock each time, so a late tick does not drift.
                        mHandler.sendEmptyMessageDelayed(0, 1000L);
                    } else {
                        tv_title2.setText("请及时签到");
                        canSign = true;
                    }
                } else {
                    // Once now reaches endDate the message is not re-posted, so sign-out stays
                    // closed until the next rebuild.
                    if (nowMinites < endDate) {
                        canSign = true;
                        String string = "距离签到结束还有: " + ((endDate - nowMinites) / 60 / 60) + "小时"
                                + (((endDate - nowMinites) / 60) % 60) + "分"
                                + ((endDate - nowMinites) % 60) + "秒";
                        tv_title2.setText(string);
                        mHandler.sendEmptyMessageDelayed(0, 1000L);
                    } else {
                        tv_title2.setText("签到已结束");
                        canSign = false;
                    }
                }
            }
        }
    };
    /**
     * Holds seconds since midnight, not minutes; written by initView and each handler tick.
     */
    private long nowMinites;

    /**
     * The superclass handles any shared ids first; the cases here cover the map, the back button,
     * commit, out-of-office, leave and overtime.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both the hidden refresh button and the location button only ask the App to fetch the
            // current position; they do not re-sign.
            case R.id.right_button:
                App.getInstance().startGetCurrentLocation(context);
                break;
            case R.id.my_location_btn:
                App.getInstance().startGetCurrentLocation(context);
                break;
            // Centres the map on the first vertex of the check-in polygon; it does not fit the
            // whole polygon.
            case R.id.check_in_area_btn:
                if (sign != null) {
                    if (sign.getCoordinates() != null
                            && sign.getCoordinates().size() > 0) {
                        Coordinate coordinate = sign.getCoordinates().get(0);
                        mapUtil.moveToCenter(new LatLng(coordinate.getLatitude(),
                                coordinate.getLongitude()));
                    } else {
                        showCustomToast("无签到范围");
                    }
                } else {
                    showCustomToast("未获取到数据或者数据已被删除");
                }
                break;
            case R.id.ask_leave_ness_return_Btn:
                finish();
                break;
            //区分是上班签到还是下班签退
            case R.id.tv_activity_sign_commit:
                // 判断是否已经签到
                if (signGroupType == 0 && signGroup.isSignedin()) {
                    // If the group says this user already signed in or out, the re-sign dialog
                    // opens instead, showing the earlier record; its OK button goes through sign()
                    // again.
                    showManagerDialog(signRecord);
                    return;
                } else if (signGroupType == 1 && signGroup.isSignedout()) {
                    showManagerDialog(signRecord);
                    return;
                }
                // canSign is whatever the last countdown check set, so it can lag the clock by up
                // to one second.
                if (canSign) {
                    sign();
                } else {
                    showCustomToast("暂时不能签到");
                }
                break;
            // Three paths: an open batch (end 0) resumes with isOpen 1, a batch that exists but is
            // not open continues with isOpen 0, and no batch asks for confirmation before creating
            // one.
            case R.id.tv_activity_sign_out:
                //  判断是否有未结束的外出办公
                if (signRecord != null && !TextUtils.isEmpty(signRecord.getBatchId())) {
                    //如果有外出办公开启
                    if (signRecord != null && !TextUtils.isEmpty(signRecord.getBatchId()) && signRecord.getEnd() == 0) {
                        Intent intent = new Intent(this, NewOutSideWorkActivity.class);
                        intent.putExtra("checkinId", signGroup.getSignId());
                        intent.putExtra("signGroupId", signGroup.getId());
                        intent.putExtra("signGroupType", signGroupType);
                        intent.putExtra("isOpen", 1);
                        intent.putExtra("codes", (Serializable) sign.getCoordinates());
                        if (signRecord != null) {
                            intent.putExtra("batchId", signRecord.getBatchId());
                        }
                        startActivity(intent);
                    } else {
                        //继续外出办公
                        Intent intent = new Intent(NewSignActivity.this, NewOutSideWorkActivity.class);
                        // isOpen 0 with the old batchId is passed when a batch exists but end is
                        // not 0.
                        intent.putExtra("checkinId", signGroup.getSignId());
                        intent.putExtra("signGroupId", signGroup.getId());
                        intent.putExtra("signGroupType", signGroupType);
                        intent.putExtra("isOpen", 0);
                        intent.putExtra("codes", (Serializable) sign.getCoordinates());
                        if (signRecord != null) {
                            intent.putExtra("batchId", signRecord.getBatchId());
                        }
                        startActivity(intent);
                    }
                } else {
                    //创建新的外出办公时同时也需要关联到当前的签到记录上去
                    new AlertView("外出办公开启", "开启后,系统将自动协助记录您的外出轨迹。\n为了提高位置的精准度，请打开手机WIFI(无需连接)", null, new String[]{"确认开启", "暂不开启"}, null, NewSignActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 is the first button, "确认开启"; the second button only
                            // dismisses the dialog.
                            if (position == 0) {
                                startOutSideCheckIn();
                            }
                        }
                    }).show();

                }
                break;
            case R.id.tv_sign_leave:
                // signId comes from signGroup but signGroupId from sign.getGroupId(); the overtime
                // case below passes the same pair.
                startActivity(new Intent(this, NewSignLeaveActivity.class).putExtra("signId", signGroup.getSignId()).putExtra("signGroupId", sign.getGroupId()));
                break;
            case R.id.tv_sign_overtime:
                startActivity(new Intent(this, NewSignOverTimeWorkActivity.class).putExtra("signId", signGroup.getSignId()).putExtra("signGroupId", sign.getGroupId()));
                break;
        }
    }

    /**
     * Starts a new out-of-office batch linked to the current group and reuses sign()'s location
     * checks, but posts even when the user is outside the polygon, sending the result as isValid.
     */
    private void startOutSideCheckIn() {
        if (sign == null || mapUtil == null) {
            showCustomToast("暂无法签到");
            return;
        }
        // A latitude of exactly 0 is treated as having no fix yet, and nothing is sent.
        if ((mapUtil != null && mapUtil.getLatitude() == 0) || mapUtil.getLatitude() == 0) {
            showCustomToast("定位失败，请稍后重试");
            return;
        }
        List<Coordinate> coordinates = sign.getCoordinates();
        boolean isInVailed = false;
        // With no coordinates isInVailed stays false, so the request records the position as
        // outside the area.
        if (coordinates != null && coordinates.size() > 0) {
            List<LatLng> mList = mapUtil.coordinateToLatLng(sign
                    .getCoordinates());
            isInVailed = SpatialRelationUtil.isPolygonContainsPoint(mList,
                    new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()));
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("signId",
                signGroup.getSignId());
        params.addQueryStringParameter("signGroupId",
                signGroup.getId());
        params.addQueryStringParameter("type",
                signGroupType == 0 ? "1" : "2");
        params.addQueryStringParameter("longitude",
                mapUtil.getLongitude() + "");
        params.addQueryStringParameter("latitude",
                mapUtil.getLatitude() + "");
        // The boolean is sent as the string "true" or "false".
        params.addQueryStringParameter("isValid", isInVailed + "");
        params.addQueryStringParameter("address", mapUtil.getAddress());
        params.addQueryStringParameter("remark", "");
        params.addQueryStringParameter("phoneImei",
                App.imei);
        // Parameters go in the query string even though the method is POST.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                Config.START_OUTSIDE_CHECKIN_NEW, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                        try {
                            JSONObject jo = new JSONObject(responseInfo.result);
                            int code = jo.getInt("code");
                            // On 200 the record is fetched again, and initData can then see the
                            // new batch and open the tracking screen itself.
                            if (code == 200) {
                                getSignRecord();
                            } else {
                                showCustomToast("开启外出办公签到失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("开启外出办公签到失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i(TAG, "onFailure：" + msg + error);
                        showCustomToast("开启外出办公签到失败");
                    }
                });
    }

    /**
     * Loads today's ranking for this group and type and replaces mDatas in place; it is called
     * from initData after every rebuild.
     */
    private void getSignRankingList() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("date",
                TimeUtils.getDateString());
        params.addQueryStringParameter("signId", signGroup.getSignId());
        params.addQueryStringParameter("signGroupId", signGroup.getId());
        // Unlike getSignRecord, no userId is sent, since the ranking covers the whole group.
        params.addQueryStringParameter("type", signGroupType == 0 ? "1" : "2");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_SIGN_RECORD_RANK, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i("获取签到排行:onSuccess", responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject jo = new JSONObject(responseInfo.result);
                            int code = jo.getInt("code");
                            // Any non-200 code or parse error leaves the list as it was; the
                            // explicit return only leaves the callback early.
                            if (code == 200) {
                                List<SignRecord> mList;
                                String body = jo.optString("body");
                                // The "body" string is parsed as a NewSignVo, and its list becomes
                                // the ranking in server order, which getMyInListRank reads as the
                                // rank.
                                NewSignVo mVo = JSONBuilder.getBuilder().jsonToObject(body, NewSignVo.class);
                                mList = mVo.getList();
                                // Clearing and refilling the same list object keeps the adapter
                                // attached, so notifyDataSetChanged is enough to redraw.
                                mDatas.clear();
                                mDatas.addAll(mList);
                                mAdapter.notifyDataSetChanged();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i("获取签到排名数据:onFailure", error + msg);
                    }
                }
        );
    }

    /**
     * Remark dialog shown when a sign is out of area or out of time; OK still commits with the
     * given isValid, so the server receives the sign together with the remark.
     */
    private void showManagerDialog(final boolean isValid, final int reason) {
        View outerView = LayoutInflater.from(this).inflate(
                R.layout.sign_dialog, null);
        final Dialog d = new Dialog(this, R.style.dialog);
        d.setContentView(outerView);
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = d.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        double i = 0.6;
        // The dialog is sized to 60% of the display width after setContentView and before show.
        lp.width = (int) (display.getWidth() * i);
        dialogWindow.setAttributes(lp);
        d.show();
        TextView request_title = (TextView) outerView
                .findViewById(R.id.request_title);
        TextView request_title2 = (TextView) outerView
                .findViewById(R.id.request_title2);
        final EditText request_content = (EditText) outerView
                .findViewById(R.id.request_content);
        Button cancel_bt = (Button) outerView.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) outerView.findViewById(R.id.ok_bt);

        // reason 0 is late sign-in and 1 is early sign-out; sign() passes -1 for out-of-area,
        // which matches neither, so the layout's own title and hint remain.
        if (reason == 0) {
            request_title2.setText("迟到，确认签到吗？");
            request_content.setHint("Oh my God~你的签到有异常，需要添加一个备注说明噢~^-^(150字以内)");
        } else if (reason == 1) {
            request_title2.setText("早退，确认签到吗？");
            request_content.setHint("Oh my God~你的签到有异常，需要添加一个备注说明噢~^-^(150字以内)");
        }

        ok_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The remark is trimmed and may be empty; commitSign sends it as given.
                String remark = request_content.getText().toString().trim();
                commitSign(isValid, remark);
                d.dismiss();
            }
        });

        cancel_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
    }


    /**
     * Decides whether a sign can go straight to the server or needs a remark: location first, then
     * time, and each failed check ends in a dialog instead of a commit.
     */
    private void sign() {
        if (sign == null || sign.getCoordinates() == null || mapUtil == null) {
            showCustomToast("暂无法签到");
            return;
        }

        // Same no-fix rule as startOutSideCheckIn: latitude 0 stops the sign with a toast.
        if ((mapUtil != null && mapUtil.getLatitude() == 0) || mapUtil.getLatitude() == 0) {
            showCustomToast("定位失败，请稍后重试");
            return;
        }

        List<Coordinate> coordinates = sign.getCoordinates();
        boolean isValid = false;
        // An empty coordinate list leaves isValid false, so every sign for such a group goes
        // through the remark dialog.
        if (coordinates != null && coordinates.size() > 0) {
            List<LatLng> mList = mapUtil.coordinateToLatLng(sign
                    .getCoordinates());
            isValid = SpatialRelationUtil.isPolygonContainsPoint(mList,
                    new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()));
        }

        // Out of area takes priority: the time check is skipped and the dialog opens with reason
        // -1.
        if (isValid == false) {
            // 弹出签到审核
            showManagerDialog(isValid, -1);
            return;
        }

        if (signGroupType == 0) {
            // 上班签到组
            // 判断是否迟到
            boolean isTimeValid = isTimeInValid(signGroup.getSigninEnd());
            // For sign-in the limit is signinEnd; being later than it opens the dialog as late
            // (reason 0).
            if (isTimeValid == false) {
                // 弹出签到审核
                showManagerDialog(isValid, 0);
                return;
            }
        } else {
            // 下班签退
            boolean isTimeValid = isTimeInValid(signGroup.getSignoutStart());
            // For sign-out the limit is signoutStart; being earlier than it opens the dialog as
            // early (reason 1).
            if (isTimeValid == false) {
                // 弹出签到审核
                showManagerDialog(isValid, 1);
                return;
            }
        }
        // 上传签到信息
        commitSign(isValid, "");
    }

    /**
     * Returns true when the current hour and minute are on time against the minutes-of-day limit:
     * not after it for sign-in, not before it for sign-out. Equal counts as on time in both cases.
     */
    private boolean isTimeInValid(int minutes) {
        Calendar calendar = Calendar.getInstance();
        if (signGroupType == 0) {
            // 上班
            int mCurMinutes = calendar.get(Calendar.HOUR_OF_DAY);
            int mCurRealMinutes = calendar.get(Calendar.MINUTE);
            // Builds an "H:m" string from the calendar and converts it with TimeUtils.getMinutes
            // so it can be compared with the group's minute value; seconds are ignored.
            int mCurTime = TimeUtils.getMinutes(mCurMinutes + ":"
                    + mCurRealMinutes);
            // Sign-in is late only when strictly past the limit.
            if (mCurTime > minutes) {
                return false;
            }
        } else {
            // 下班
            int mCurMinutes = calendar.get(Calendar.HOUR_OF_DAY);
            int mCurRealMinutes = calendar.get(Calendar.MINUTE);
            int mCurTime = TimeUtils.getMinutes(mCurMinutes + ":"
                    + mCurRealMinutes);
            // Sign-out is early only when strictly before the limit.
            if (mCurTime < minutes) {
                return false;
            }
        }
        // Also reached when none of the early returns apply, so any time that is not late or early
        // counts as valid.
        return true;
    }


    /**
     * Posts the sign as a JSON body built from the current map location; isValid and remark come
     * from sign() or the remark dialog.
     */
    private void commitSign(boolean isValid, String remark) {
        // 清空一次签到榜数据
        if (mDatas != null && mAdapter != null) {
            // The ranking is emptied before posting, and it refills when the success path
            // re-fetches the record and rebuilds the views.
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        // Only tokenId travels as a query parameter; user, position, IMEI, group and validity go
        // in this JSON record.
        SignRecord record = new SignRecord();
        record.setUserId(AppConstants.TOKENINFO.getUserId());
        record.setAddress(mapUtil.getAddress());
        record.setImei(App.imei);
        record.setLatitude(mapUtil.getLatitude());
        record.setLongitude(mapUtil.getLongitude());
        record.setRemark(remark == null ? "" : remark);
        record.setSignGroupId(signGroup.getId());
        record.setSignId(signGroup.getSignId());
        // Same type mapping as the query requests: group type 0 becomes 1 and anything else 2.
        record.setType(signGroupType == 0 ? 1 : 2); // 1===上班签到 2===下班签退
        record.setValid(isValid);

        String json = null;
        try {
            json = JSONBuilder.getBuilder().toJson(record);
            StringEntity payload = new StringEntity(json, "utf-8");
            // The header marks the string entity as JSON for the server.
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(payload);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // stopProcess is called in both callbacks; on success it can run twice, once before
        // parsing and once after.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Config.POST_NEW_SIGN_RECORD, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                        try {
                            JSONObject jo = new JSONObject(responseInfo.result);
                            int code = jo.getInt("code");
                            // The server's code decides success; the local isValid only records
                            // whether the sign was inside the area.
                            if (code == 200) {
                                showCustomToast("签到成功");
                                if (mTvCommit != null) {
                                    mTvCommit.setText("再次签到");
                                    // Re-fetching rebuilds the whole screen from the new record,
                                    // including the ranking cleared above.
                                    getSignRecord();
                                }
                            } else {
                                // Any non-200 reply shows the server's "message" text; if that key
                                // is missing the exception is caught and nothing is shown.
                                showCustomToast(jo.getString("message"));
                            }
                            stopProcess();
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i(TAG, "onFailure：" + msg + error);
                    }
                });
    }

    /**
     * 已经签到过后，点击"再次签到"建显示的弹窗
     */
    private void showManagerDialog(final SignRecord mSignRecord) {
        // Re-sign dialog, 80% of the display width, comparing the earlier record with now; OK runs
        // the full sign() check again and does not commit directly.
        View outerView = LayoutInflater.from(this).inflate(
                R.layout.sign_resign_dialog, null);
        final Dialog d = new Dialog(this, R.style.dialog);
        d.setContentView(outerView);

        final EditText request_content = (EditText) outerView
                .findViewById(R.id.request_content);
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = d.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        double i = 0.8;
        lp.width = (int) (display.getWidth() * i);
        dialogWindow.setAttributes(lp);
        d.show();
        Button cancel_bt = (Button) outerView.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) outerView.findViewById(R.id.ok_bt);
        TextView tv_time1 = (TextView) outerView.findViewById(R.id.tv_time1);
        TextView tv_time2 = (TextView) outerView.findViewById(R.id.tv_time2);
        TextView tv_time3 = (TextView) outerView.findViewById(R.id.tv_time3);
        TextView tv_time4Rank = (TextView) outerView.findViewById(R.id.tv_time4_rank);
        TextView tv_time21 = (TextView) outerView.findViewById(R.id.tv_time21);
        TextView tv_time22 = (TextView) outerView.findViewById(R.id.tv_time22);
        TextView tv_time23 = (TextView) outerView.findViewById(R.id.tv_time23);
        TextView request_title = (TextView) outerView
                .findViewById(R.id.request_title);
        TextView request_title2 = (TextView) outerView
                .findViewById(R.id.request_title2);
        LinearLayout ll_time_dif = (LinearLayout) outerView.findViewById(R.id.ll_time_dif);
        if (mSignRecord != null) {
            // lastTimeToEnd is appended to the heading as it stands.
            request_title.setText("离签到截止还剩:" + lastTimeToEnd);
            tv_time1.setText(mSignRecord.getSignTime() == null ? "" : mSignRecord.getSignTime());
            tv_time2.setText(mSignRecord.getAddress() == null ? "" : mSignRecord.getAddress());
            // The rank comes from the ranking list currently loaded, so it is 0 while the list is
            // empty.
            tv_time4Rank.setText("第" + getMyInListRank() + "名");
            String timeString = mSignRecord.getIntervalMin() + "分钟";
            // Differences above 60 minutes in either direction are split into hours and minutes:
            // -75 gives -75/60 = -1 and |-75%60| = 15, so "-1小时15分钟"; exactly 60 stays "60分钟".
            tv_time3.setText(Math.abs(mSignRecord.getIntervalMin()) > 60 ? (mSignRecord.getIntervalMin() / 60 + "小时" + Math.abs(mSignRecord.getIntervalMin() % 60) + "分钟") : timeString);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tv_time21.setText(df.format(new Date()) + "");
            if (signGroupType == 0) {
                //上班签到
                Calendar calendar = Calendar.getInstance();
                // The group limit in minutes of the day is split into hour and minute: 540 gives 9
                // and 0; seconds and the date keep today's current values.
                calendar.set(Calendar.HOUR_OF_DAY, signGroup.getSigninEnd() / 60);
                calendar.set(Calendar.MINUTE, signGroup.getSigninEnd() % 60);
                // TimeUtils.getTime compares now with today's sign-in deadline; the last argument
                // is 0 here and 1 in the sign-out branch.
                tv_time23.setText(TimeUtils.getTime(df.format(new Date()), TimeUtils.getTimeStringByMillSeconds(calendar.getTimeInMillis()), 0));
            } else {
                //下班签退
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, signGroup.getSignoutEnd() / 60);
                calendar.set(Calendar.MINUTE, signGroup.getSignoutEnd() % 60);
                tv_time23.setText(TimeUtils.getTime(df.format(new Date()), TimeUtils.getTimeStringByMillSeconds(calendar.getTimeInMillis()), 1));
            }
            ll_time_dif.setVisibility(View.VISIBLE);
        } else {
            request_title.setText("");
            tv_time1.setText("");
            tv_time2.setText("");
            tv_time4Rank.setText("");
            tv_time21.setText("");
            ll_time_dif.setVisibility(View.GONE);
        }
        // The current address comes from the map location, with a waiting text until a location
        // with an address has arrived.
        if (mapUtil != null && mapUtil.getAddress() != null) {
            tv_time22.setText(mapUtil.getAddress());
        } else {
            tv_time22.setText("等待定位成功...");
        }
        ok_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.cancel();
                // The dialog is closed before sign(), because sign() can open another dialog of
                // its own.
                sign();
            }
        });

        cancel_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.cancel();
            }
        });
    }

    /**
     * Returns the current user's 1-based position in the loaded ranking by matching each entry's
     * userId with USERINFO's id.
     */
    private int getMyInListRank() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getUserId().equals(AppConstants.USERINFO.getId())) {
                return i + 1;
            }
        }
        // 0 means the user is not in the loaded list, for example before the ranking loads or
        // after commitSign clears it.
        return 0;
    }


}
