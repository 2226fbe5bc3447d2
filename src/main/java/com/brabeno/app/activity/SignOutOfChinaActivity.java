/*
 * Shows one attendance sign-in on a Google map, counts down the daily sign-in window once per
 * second and lists the users who have already signed in. onResume either takes the sign-in from
 * the intent or fetches it by checkinId, and then showViews fills the views, loads the ranking and
 * draws the allowed area once the map exists. The map arrives through onMapReady, which may run
 * before or after the data, and isShowMap keeps the area from being set up by both. Tapping the
 * commit label checks the location against the area polygon and the time rule before commitSign
 * sends a PUT. For a user who has already signed in, the tap instead shows the last sign-in in a
 * dialog that leads back into sign(). mHandler, initView and onClick share the seconds-of-day
 * fields and canSign.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.SignRankingListAdapter;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.GoogleMapUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 境外签到及签到排名
 */
public class SignOutOfChinaActivity extends NormalActivity implements OnMapReadyCallback {

    /**
     * Refresh button in the title bar. initTitle hides it but still wires it to onClick, where it
     * starts a location request through App.
     */
    private ImageButton right_Button;


    // 排名列表控件
    private ListView mListView;
    /**
     * Backing list owned by mAdapter. Each ranking response replaces its whole content, and
     * commitSign empties it while a sign-in request runs.
     */
    private List<CheckInUser> mDatas;
    private SignRankingListAdapter mAdapter;
    private TextView mTvCommit;

    /**
     * The sign-in being shown. It comes from the "item" extra or from the body parsed in
     * getSignDetail(int), and it is set before showViews runs; the handler, onClick and sign read
     * it afterwards.
     */
    private CheckIn item;
    private String checkinId;
    private TextView title;
    private static String TAG = "SignOutOfChinaActivity";
    private GoogleMapUtil mapUtil;
    private TextView tv_title2;
    private TextView standard_time_tv;
    /**
     * True only from onCreate until the first onResume, so the extras are read and the data loaded
     * once. Later resumes only restart the countdown.
     */
    private boolean isOncreate = false;

    private GoogleMap googleMap;

    //自动定位时 显示倒计时是否可以签到
    private boolean canSign = true;
    /**
     * Remaining-time text computed once in initView and shown as the title of the re-sign dialog.
     * The ticking handler does not refresh it.
     */
    private String lastTimeToEnd = "";
    //倒计时是否已启动
    private boolean isTicking = false;
    //是否是循环的，是 1
    private int isRepeat = 0;
    /**
     * Absolute end time in milliseconds. initView sets it only when the end string can be parsed;
     * otherwise it stays 0.
     */
    private long endDate = 0;
    /**
     * These three fields hold seconds of the day, not minutes: end and start come from the
     * sign-in's times, and now from the clock at each tick.
     */
    private long endMinites;
    private long nowMinites;
    private long startminites;

    /**
     * Current epoch milliseconds, refreshed by initView and on every tick.
     */
    private long todayTime;

    private TextView tv_news;
    /**
     * Set once the area has been set up on the map for a loaded item, so onMapReady does not
     * repeat what showViews already did.
     */
    private boolean isShowMap = false;

    @SuppressWarnings("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    Date dates = new Date();
                    todayTime = dates.getTime();
                    Calendar calendar = Calendar.getInstance();

                    calendar.setTime(dates);

                    // 时
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    // 分
                    int minute = calendar.get(Calendar.MINUTE);
                    // 秒
                    int second = calendar.get(Calendar.SECOND);
                    // Seconds of the day. For example, 14:05:42 gives 50742. Start and end are
                    // compared by time of day only, so a repeating sign-in opens the same window
                    // every day.
                    nowMinites = (60 * 60 * hour + 60 * minute + second);
                    // Both bounds are strict, so the exact start time counts as outside the
                    // window. The handler re-posts itself below in either branch, so the label
                    // keeps ticking once per second until onStop removes it.
                    if (nowMinites > startminites && nowMinites < endMinites) {
                        // Example: endMinites 64800 (18:00:00) and now 50742 give a gap of 14058
                        // seconds. 14058/60/60 is 3 hours, 14058/60%60 is 54 minutes and 14058%60
                        // is 18 seconds.
                        tv_title2.setText("离签到截止还剩: " + (endMinites - nowMinites) / 60 / 60 + "小时" + (endMinites - nowMinites) / 60 % 60 + "分" + (endMinites - nowMinites) % 60 + "秒");
                        canSign = true;

                    } else {
                        // For a time in yyyy-MM-dd HH:mm:ss form, characters 11 to 15 are the
                        // HH:mm part, so a start time of 08:30:00 prints as 08:30.
                        tv_title2.setText("不在签到时间:" + item.getStartTime().substring(11, 16) + "-" + item.getEndTime().substring(11, 16));
                        canSign = false;

                    }
                    sendEmptyMessageDelayed(0, 1000);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_out_china);
        isOncreate = true;

        MapFragment fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume, the extras decide the path: with no "item" extra the sign-in is
        // fetched over the network, and showViews runs from the response. Otherwise it is shown
        // directly.
        if (isOncreate) {
            isOncreate = false;
            checkinId = getIntent().getStringExtra("checkinId");
            item = (CheckIn) getIntent().getSerializableExtra("item");
            isRepeat = getIntent().getIntExtra("isRepeat", 0);
            initTitle();
            if (item == null) {
                getSignDetail(isRepeat);
            } else {
                showViews();
            }
        } else if (isTicking) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the pending tick stops the countdown while the page is not visible. isTicking
        // stays true, so onResume restarts it.
        mHandler.removeMessages(0);
    }



    /**
     * Runs initView before initData because initData writes to mTvCommit, and the ranking request
     * fills the list and adapter that initView creates. If the map is not ready yet, onMapReady
     * draws the area later.
     */
    private void showViews() {
        if (item != null) {
            title.setText(item.getName());
        } else {
            title.setText("签到");

        }
        initView();
        initData();
        if (googleMap != null) {
            isShowMap = true;
            // Created with false here, as in the matching branch of onMapReady; the my-location
            // button and the other onMapReady branch pass true.
            mapUtil = new GoogleMapUtil(this, googleMap, false);
            if (item.getCoordinates() != null && item.getCoordinates().size() > 0) {

                List<Coordinate> list = item.getCoordinates();
                List<LatLng> list2 = new ArrayList<>();
                for (Coordinate coordinate : list) {
                    LatLng latlnt = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                    list2.add(latlnt);
                }
                // The polygon vertices are drawn in their stored order as a polyline.
                mapUtil.addPolyLine(list2);
            }
        }
    }

    /**
     * GETs GET_SIGN_DETAIL with userId and checkinId. With code 200 and a body, the body is parsed
     * into item and showViews runs. Any other code is shown as "code message" in a toast. An empty
     * checkinId gives a toast and sends no request.
     */
    private void getSignDetail(int isRepeated) {

        if (TextUtils.isEmpty(checkinId)) {
            showCustomToast("id为空");
            return;
        }

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();

        String url = Config.GET_SIGN_DETAIL;

        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.log("根据ID获取签到信息" + responseInfo.result);
                // The progress indicator stops before parsing, so a parse failure caught below
                // leaves nothing spinning.
                stopProcess();

                JSONObject jobj;
                try {
                    jobj = new JSONObject(responseInfo.result);
                    if (jobj.has("code") && jobj.getInt("code") == 200) {
                        if (jobj.has("body")) {
                            JSONObject obj = jobj.getJSONObject("body");
                            item = JSONBuilder.getBuilder().jsonToObject(obj.toString(), CheckIn.class);
                            Logs.log("item" + item.getName());

                            showViews();

                        }
                    } else {
                        showCustomToast(jobj.optInt("code") + " " + jobj.optString("message"));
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
        });
    }

    /**
     * A user who has not signed in yet (isUserCheckedin other than 1) has the sign-in marked as
     * read. A user who has sees the label "再次签到". The ranking is loaded in both cases, and each
     * callback calls stopProcess.
     */
    private void initData() {
        if (item != null) {
            if (item.getIsUserCheckedin() != 1) {
                sendReadInfor();
            } else {
                mTvCommit.setText("再次签到");
            }
        }
        showProcess();
        getSignRankingList();
    }

    /**
     * May run before item is loaded, so the title falls back to "签到" and showViews sets the real
     * name later. The title view id comes from the io.rong.imkit resources.
     */
    private void initTitle() {
        ImageButton left_Button = (ImageButton) findViewById(R.id.left_Button);
        title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        left_Button.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        if (item != null) {
            title.setText(item.getName());
        } else {
            title.setText("签到");

        }
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        left_Button.setOnClickListener(this);
        right_Button = (ImageButton) findViewById(R.id.right_button);
        right_Button.setVisibility(View.GONE);
        right_Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.refresh_location_icon));
        right_Button.setOnClickListener(this);
    }

    /**
     * Creates the ranking list and adapter, and builds the standard-time label: type 0 reads "早于"
     * and every other type reads "晚于". It then decides whether the countdown runs.
     */
    private void initView() {
        mTvCommit = (TextView) findViewById(R.id.tv_activity_sign_commit);
        mTvCommit.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lv_activity_sign_ranking);
        mDatas = new ArrayList<>();


        mAdapter = new SignRankingListAdapter(this, mDatas);
        mListView.setAdapter(mAdapter);


        tv_title2 = (TextView) findViewById(R.id.tv_title_type);
        standard_time_tv = (TextView) findViewById(R.id.standard_time);
        tv_news = (TextView) findViewById(R.id.tv_news);


        String st = item.getStandardTime();
        String standardTime;
        if (item.getType() == 0) {
            standardTime = "早于" + st;
        } else {
            standardTime = "晚于" + st;
        }
        standard_time_tv.setText("考勤时间点:" + standardTime);
        tv_news.setText("最新签到时间:\n" + "最新签到地址:");


        Date dates = new Date();
        todayTime = dates.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            // A full yyyy-MM-dd HH:mm:ss value has 19 characters. Anything of 16 or fewer is not
            // parsed, and endDate keeps its previous value.
            if (item == null || item.getEndTime() == null || item.getEndTime().length() <= 16) {

            } else {
                Date endDate2 = sdf.parse(item.getEndTime());
                endDate = endDate2.getTime();
                String todayStr = sdf.format(dates);
                Logs.log(endDate + "  == " + todayStr);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar;
        // A non-repeating sign-in (isRepeated other than 1) gets the instant message and canSign
        // true. A repeating one without full start and end times gets the same message, but
        // canSign keeps its current value. Only the remaining case starts the countdown.
        if (item != null && item.getIsRepeated() != 1) {

            tv_title2.setText("这是一个即时签到,请尽快确认签到!");
            canSign = true;

        } else {
            if (item == null || item.getEndTime() == null || item.getEndTime().length() <= 16 || item.getStartTime() == null || item.getStartTime().length() <= 16) {
                tv_title2.setText("这是一个即时签到,请尽快确认签到!");
            } else {
                try {
                    Date endDate2 = sdf.parse(item.getEndTime());
                    Date startDate = sdf.parse(item.getStartTime());

                    calendar = Calendar.getInstance();

                    calendar.setTime(endDate2);

                    // 时
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    // 分
                    int minute = calendar.get(Calendar.MINUTE);
                    // 秒
                    int second = calendar.get(Calendar.SECOND);
                    endMinites = (60 * 60 * hour + 60 * minute + second);
                    calendar.setTime(startDate);

                    // 时
                    int hour4 = calendar.get(Calendar.HOUR_OF_DAY);
                    // 分
                    int minute4 = calendar.get(Calendar.MINUTE);
                    // 秒
                    int second4 = calendar.get(Calendar.SECOND);
                    // second4 / 60 is always 0, so the start is counted to the minute.
                    startminites = (60 * 60 * hour4 + 60 * minute4 + second4 / 60);

                    calendar.setTime(dates);

                    // 时
                    int hour2 = calendar.get(Calendar.HOUR_OF_DAY);
                    // 分
                    int minute2 = calendar.get(Calendar.MINUTE);
                    // 秒
                    int second2 = calendar.get(Calendar.SECOND);
                    nowMinites = (60 * 60 * hour2 + 60 * minute2
                            + second2);

                    // After the end time the gap is negative and each part keeps its sign. For
                    // example, -90 seconds gives "0小时-1分-30秒".
                    lastTimeToEnd = (endMinites - nowMinites) / 60 / 60 + "小时" + (endMinites - nowMinites) / 60 % 60 + "分" + (endMinites - nowMinites) % 60 + "秒";
                    Logs.log("还有" + (endMinites - nowMinites) / 60 / 60 + "小时" + (endMinites - nowMinites) / 60 % 60 + "分" + (endMinites - nowMinites) % 60 + "秒");

                    Logs.log("nowMinites=" + nowMinites + " startminites=" + startminites);
                    if (nowMinites > startminites && nowMinites < endMinites) {
                        tv_title2.setText("离签到截止还剩: " + (endMinites - nowMinites) / 60 / 60 + "小时" + (endMinites - nowMinites) / 60 % 60 + "分" + (endMinites - nowMinites) % 60 + "秒");
                        canSign = true;
                    } else {
                        tv_title2.setText("不在签到时间:" + item.getStartTime().substring(11, 16) + "-" + item.getEndTime().substring(11, 16));
                        canSign = false;
                    }
                    // The one-second countdown starts here, whether or not the page opens inside
                    // the window. onResume restarts it after onStop has dropped the pending tick.
                    isTicking = true;
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.my_location_btn:
                if (googleMap != null) {
                    mapUtil = new GoogleMapUtil(this, googleMap, true);
                }
                break;
            case R.id.left_Button:
                finish();
                break;
            case R.id.check_in_area_btn:


                if (googleMap != null) {
                    // Redraws the allowed area with a fresh GoogleMapUtil. This works only when
                    // the map is ready and the sign-in has vertices.
                    if (item.getCoordinates() != null && item.getCoordinates().size() > 0) {

                        List<Coordinate> list = item.getCoordinates();
                        List<LatLng> list2 = new ArrayList<>();
                        for (Coordinate coordinate : list) {
                            LatLng latlnt = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                            list2.add(latlnt);
                        }
                        mapUtil = new GoogleMapUtil(this, googleMap, false);
                        mapUtil.addPolyLine(list2);
                    }
                }
                break;
            case R.id.right_button:
                App.getInstance().startGetCurrentLocation(this);
                break;
            case R.id.tv_activity_sign_commit:
                if (item.getIsUserCheckedin() == 1) {
                    // Calls the no-argument overload, which fetches the user's last sign-in for
                    // the re-sign dialog rather than the sign-in itself.
                    getSignDetail();
                } else {
                    // canSign is true for instant sign-ins and, for repeating ones, only while the
                    // current tick is inside the window.
                    if (canSign) {
                        sign();
                    } else {
                        showCustomToast("不在签到时间内");
                    }
                }
                break;
        }
    }

    /**
     * 标识已读
     */
    private void sendReadInfor() {
        // PUTs tokenId, userId and checkinId to UPDATE_READ. The response is only logged.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_READ, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "onFailure：" + msg + error);
            }
        });
    }

    /**
     * 获取已签到列表
     */
    private void getSignRankingList() {
        // GETs GET_READ_CHECKIN for the users who have signed in and replaces the whole ranking
        // with the response body.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        // A lastId is sent only when the list is non-empty and its size is a multiple of 20. It is
        // taken from the first entry: 20 entries send one, 25 send none.
        if (mDatas != null && mDatas.size() % 20 == 0 && mDatas.size() > 0) {
            params.addQueryStringParameter("lastId", mDatas.get(0).getCheckinId());
        }
        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_READ_CHECKIN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i("获取已签到数据:onSuccess", responseInfo.result);
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray array = jsonObject.getJSONArray("body");
                        List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckInUser.class);
                        LogForYJP.i("checkInUsers.size()", "" + checkInUsers.size());
                        mDatas.clear();
                        mDatas.addAll(checkInUsers);
                        mAdapter.notifyDataSetChanged();

                        // Every entry is scanned, so if the current user appears more than once,
                        // the last match sets the "最新签到" text.
                        for (int i = 0; i < checkInUsers.size(); i++) {
                            if (checkInUsers.get(i).getUserId().equals(AppConstants.TOKENINFO.getUserId())) {
                                tv_news.setText("最新签到时间:" + checkInUsers.get(i).getCheckinTime() + "\n" + "最新签到地址:" + checkInUsers.get(i).getAddress());
                            }
                        }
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
        });
    }


    /**
     * 告诉上级您已迟到，签到
     */
    private void showManagerDialog(final boolean isValid, final int type) {


        View signInAreaView = LayoutInflater.from(this).inflate(R.layout.sign_dialog, null);
        final Dialog signInAreaDialog = new Dialog(this, R.style.dialog);
        signInAreaDialog.setContentView(signInAreaView);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

        WindowManager.LayoutParams p = signInAreaDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.6);
        signInAreaDialog.getWindow().setAttributes(p);

        signInAreaDialog.show();
        TextView request_title = (TextView) signInAreaView.findViewById(R.id.request_title);
        TextView request_title2 = (TextView) signInAreaView.findViewById(R.id.request_title2);
        final EditText request_content = (EditText) signInAreaView.findViewById(R.id.request_content);
        Button cancel_bt = (Button) signInAreaView.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) signInAreaView.findViewById(R.id.ok_bt);
        if (type == 0) {
            request_title2.setText("迟到，确认签到吗？");
            request_content.setHint("Oh my God~你的签到有异常，需要添加一个备注说明噢~^-^(150字以内)");
        } else if (type == 1) {
            request_title2.setText("早退，确认签到吗？");
            request_content.setHint("Oh my God~你的签到有异常，需要添加一个备注说明噢~^-^(150字以内)");
        }
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String request = request_content.getText().toString().trim();
                // A remark that is blank after trimming is refused with a toast and the dialog
                // stays open. Otherwise the sign-in is committed and the dialog closes.
                if (!TextUtils.isEmpty(request)) {
                    commitSign(isValid, request);
                    signInAreaDialog.dismiss();
                } else {
                    showCustomToast("原因不能为空哦^^");
                }
            }
        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInAreaDialog.dismiss();
            }
        });
    }

    /**
     * Signing needs the sign-in's coordinates, a GoogleMapUtil and a latitude other than 0.
     * Latitude 0 is treated as no location fix and gives a toast.
     */
    private void sign() {

        if (item == null || item.getCoordinates() == null) {
            showCustomToast("暂无法签到");

            return;
        } else {

            if (mapUtil == null) {
                showCustomToast("暂无法签到");
                return;
            }

            if (mapUtil == null || mapUtil.getLatitude() == 0) {
                showCustomToast("定位失败，请稍后重试");
                return;
            } else if (mapUtil.getLatitude() == 0) {
                showCustomToast("定位失败，请稍后重试");
                return;
            }
        }
        boolean isExist = false;
        List<Coordinate> list = item.getCoordinates();
        if (list != null && list.size() > 0) {
            // The current position is tested against the area polygon with the map SDK's
            // SpatialRelationUtil, after mapUtil converts the stored coordinates. An empty or
            // missing list leaves isExist false, so the sign-in counts as outside.
            isExist = SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng(item.getCoordinates()),
                    new com.baidu.mapapi.model.LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()));
        }
        // Outside the area, the remark dialog opens with type -1. Inside, the dialog opens only
        // when isTimeInValid returns true; otherwise the sign-in is committed with an empty
        // remark.
        if (!isExist) {
            showManagerDialog(isExist, -1);
        } else {
            if (isTimeInValid(item.getType(), item.getStandardTime(), item.getEndTime())) {
                showManagerDialog(isExist, item.getType());
            } else {
                commitSign(isExist, "");
            }
        }
    }

    /**
     * 时间判断
     */
    private boolean isTimeInValid(int type, String st, String et) {
        long nows;
        long start;
        long end;
        Date now = new Date();
        nows = now.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        if (st != null && et != null) {

            try {
                Date startDate = sdf.parse(st);
                Date endDate = sdf.parse(et);

                start = startDate.getTime();
                end = endDate.getTime();
                Logs.log(" 1=" + st + "  2=" + et);
                Logs.log(" start=" + start);
                Logs.log(" nowss=" + nows);
                Logs.log(" endss=" + end);
                // Type 0 is flagged from one minute before the standard time onward. With a
                // standard time of 09:00:00, 08:59:30 plus 60 s is 09:00:30, which is not earlier,
                // so it returns true; 08:58:00 plus 60 s is 08:59:00, so it returns false.
                if (type == 0) {// 早于
                    if (nows + (60 * 1000) < start) {
                        return false;
                    } else {
                        return true;
                    }
                } else if (type == 1) {
                    // Type 1 is flagged only while now is before the standard time. At or after
                    // it, control falls through to false.
                    if (nows < start) {
                        return true;
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * Empties the ranking first, so the list is blank while the request runs. It then PUTs the
     * location, address and remark from mapUtil, with isValid 1 inside the area and 2 outside.
     */
    private void commitSign(boolean isExit, String request) {
        if (mDatas != null && mAdapter != null) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        params.addQueryStringParameter("longitude", mapUtil.getLongitude() + "");
        params.addQueryStringParameter("latitude", mapUtil.getLatitude() + "");
        params.addQueryStringParameter("isValid", isExit ? 1 + "" : 2 + "");
        params.addQueryStringParameter("address", mapUtil.getAddress());
        params.addQueryStringParameter("content", request);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_CHECKIN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    // On code 200 the item is marked as signed in, so the next tap opens the
                    // re-sign dialog, and the ranking is reloaded. Any other code shows the
                    // server's message.
                    if (jsonObject.getInt("code") == 200) {
                        showCustomToast("签到成功");
                        item.setIsUserCheckedin(1);
                        if (mTvCommit != null) {
                            mTvCommit.setText("再次签到");
                            getSignRankingList();

                        }
                    } else {
                        showCustomToast(jsonObject.getString("message"));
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
     * GETs GET_CHECKIN_LAST_DETAIL with userId and checkinId. With code 200 and a body, it parses
     * the user's last sign-in and shows it in the re-sign dialog. An empty checkinId gives a toast
     * only.
     */
    private void getSignDetail() {

        if (TextUtils.isEmpty(checkinId)) {
            showCustomToast("id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);

        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();

        String url = Config.GET_CHECKIN_LAST_DETAIL;

        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.log("根据筛选条件获取所有签到信息" + responseInfo.result);
                JSONObject jobj;
                try {
                    jobj = new JSONObject(responseInfo.result);
                    if (jobj.has("code") && jobj.getInt("code") == 200) {
                        if (jobj.has("body")) {
                            JSONObject obj = jobj.getJSONObject("body");
                            // This local item is the last sign-in, not the field with the same
                            // name.
                            CheckInUser item = JSONBuilder.getBuilder().jsonToObject(obj.toString(), CheckInUser.class);
                            showManagerDialog(item);

                        }
                    } else {
                        showCustomToast(jobj.optInt("code") + " " + jobj.optString("message"));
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
                LogForYJP.i("获取签到排名数据:onFailure", error + msg);
            }
        });
    }

    /**
     * 显示上次签到信息，确认后再次签到
     */
    private void showManagerDialog(CheckInUser item) {
        View signInAreaView = LayoutInflater.from(this).inflate(R.layout.sign_resign_dialog, null);
        final Dialog signInAreaDialog = new Dialog(this, R.style.dialog);
        signInAreaDialog.setContentView(signInAreaView);
        final EditText request_content = (EditText) signInAreaView.findViewById(R.id.request_content);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

        Window dialogWindow = signInAreaDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(p);

        signInAreaDialog.show();
        Button cancel_bt = (Button) signInAreaView.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) signInAreaView.findViewById(R.id.ok_bt);

        TextView tv_time21 = (TextView) signInAreaView.findViewById(R.id.tv_time21);
        TextView tv_time22 = (TextView) signInAreaView.findViewById(R.id.tv_time22);
        TextView tv_time23 = (TextView) signInAreaView.findViewById(R.id.tv_time23);
        TextView tv_time1 = (TextView) signInAreaView.findViewById(R.id.tv_time1);
        TextView tv_time2 = (TextView) signInAreaView.findViewById(R.id.tv_time2);
        TextView tv_time3 = (TextView) signInAreaView.findViewById(R.id.tv_time3);
        TextView tv_time4_rank = (TextView) signInAreaView.findViewById(R.id.tv_time4_rank);
        TextView request_title = (TextView) signInAreaView.findViewById(R.id.request_title);
        TextView request_title2 = (TextView) signInAreaView.findViewById(R.id.request_title2);
        if (item != null) {
            request_title.setText("离签到截止还剩:" + lastTimeToEnd);
            tv_time1.setText(item.getCheckinTime() == null ? "" : item.getCheckinTime());
            tv_time2.setText(item.getAddress() == null ? "" : item.getAddress());
            tv_time4_rank.setText("第" + item.getRank() + "名");


            // Intervals over 60 minutes either way are split into hours and minutes. For example,
            // 135 gives "2小时15分钟" and -135 gives "-2小时15分钟", while exactly 60 stays "60分钟".
            String interval = item.getIntervalMin() + "分钟";
            if (Math.abs(item.getIntervalMin()) > 60) {
                interval = (item.getIntervalMin() / 60) + "小时" + Math.abs(item.getIntervalMin() % 60) + "分钟";
            }


            tv_time3.setText(interval);
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            tv_time21.setText("" + sdf.format(new Date()));
            // this.item is needed because the parameter named item hides the field; the standard
            // time and type come from the sign-in itself.
            tv_time23.setText(TimeUtils.getTime(sdf.format(new Date()), this.item.getStandardTime(), this.item.getType()));

        } else {
            request_title.setText("");
            tv_time1.setText("");
            tv_time2.setText("");
            tv_time4_rank.setText("");
            tv_time21.setText("");
        }

        // The current address comes from mapUtil. Until it has one, the dialog shows "等待定位成功...".
        if (mapUtil != null && mapUtil.getAddress() != null) {
            tv_time22.setText(mapUtil.getAddress());
        } else {
            tv_time22.setText("等待定位成功...");
        }

        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInAreaDialog.cancel();
                sign();

            }
        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInAreaDialog.cancel();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (!isShowMap && item != null) {
            isShowMap = true;
            mapUtil = new GoogleMapUtil(this, googleMap, false);
            if (item.getCoordinates() != null && item.getCoordinates().size() > 0) {

                List<Coordinate> list = item.getCoordinates();
                List<LatLng> list2 = new ArrayList<>();
                for (Coordinate coordinate : list) {
                    LatLng latlnt = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                    list2.add(latlnt);
                }
                mapUtil.addPolyLine(list2);
            }
        } else {
            mapUtil = new GoogleMapUtil(this, googleMap, true);
        }
    }
}
