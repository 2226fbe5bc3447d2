/*
 * Shows an outside-work track on a map and drives its start, periodic upload and close against the
 * server, using the app-wide location client for background fixes. onCreate reads the intent
 * extras and calls getSignDetail, whose result supplies the batch and record ids, triggers
 * getrecordList and, when a batch id is present, initLocation. getrecordList rebuilds recordList
 * and calls initView again, so the map and the open/close button follow the latest state. Starting
 * goes through a confirmation dialog to startOutSideCheckIn, which on success sets isOpen to 1 and
 * reloads the detail. While running, MyLocationListener uploads fixes through recordLocation no
 * faster than the configured interval. Closing sets toEnd so the next usable fix goes to
 * closeLocation, which stops the client, releases the wake lock and clears the check-in's flag in
 * runingMap.
 */
package com.brabeno.app.activity.newSign;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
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
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.OutSideWorkCheckInListActivity;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.OutSideRecord;
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewOutSideWorkActivity extends NormalActivity {

    /**
     * Running flags keyed by checkinId. Being static, they outlive a single activity instance
     * within the process. initLocation stores true, a successful closeLocation stores false, and
     * initView reads the flag to avoid posting a second delayed start for the same check-in.
     */
    public static Map<String, Boolean> runingMap = new HashMap<String, Boolean>();
    private static String gpsServiceName = "com.brabeno.app.outside.gps.service";
    public String checkinId;
    public String signGroupId;
    private MapView mMapView;
    private TextView openCloseTv;
    private Button myLocationBtn;
    private MapUtil mapUtil;
    private Button schoolCenterBtn;
    /**
     * 0 means outside work is closed and 1 means it is open. It starts from the intent (default 0)
     * and is then changed only by the start and close server callbacks. Both onClick and initView
     * branch on exactly these two values.
     */
    private int isOpen;

    /**
     * Batch id of the running outside work. It is first taken from the "batchId" extra and then
     * overwritten by getSignDetail. Fixes are uploaded only while it is non-empty, and it is sent
     * with every track upload and with the close request.
     */
    private String bathNo;
    private String recordId;
    /**
     * Track segments, one inner list per element of the server's body array. It is replaced only
     * when the server returns a non-empty array, so an empty reply keeps the previous track on the
     * map.
     */
    private List<List<OutSideRecord>> recordList = new ArrayList<List<OutSideRecord>>();
    /**
     * Vertices of the allowed area, used both to draw the polygon and for the point-in-polygon
     * checks. When it is null, startOutSideCheckIn refuses to start.
     */
    private List<Coordinate> codes;
    private boolean showBottomButton = true;
    /**
     * userId and userName are set only when viewing another user. When they are empty, the title,
     * the record query and the list screen fall back to the logged-in user.
     */
    private String userId;
    private String userName;
    private int signGroupType;

    private PowerManager pm;
    /**
     * A partial wake lock that keeps the CPU awake while fixes are collected. It is acquired in
     * initLocation and released in closeLocation or onDestroy.
     */
    private PowerManager.WakeLock wakeLock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // keeps the CPU running so background location updates continue
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
        // Without reference counting, repeated initLocation calls do not stack up, and a single
        // release frees the lock however many times it was acquired.
        wakeLock.setReferenceCounted(false);

        setContentView(R.layout.out_side_work_layout);
        isOpen = getIntent().getIntExtra("isOpen", 0);
        checkinId = getIntent().getStringExtra("checkinId");
        signGroupId = getIntent().getStringExtra("signGroupId");
        signGroupType = getIntent().getIntExtra("signGroupType", 0);
        codes = (List<Coordinate>) getIntent().getSerializableExtra("codes");
        bathNo = getIntent().getStringExtra("batchId");
        showBottomButton = getIntent().getBooleanExtra("showBottom", true);
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        // The order matters. The title and views must exist before getSignDetail, because its
        // callbacks end in initView, which rebinds these same views.
        initTitle();
        initView();
        getSignDetail();
    }

    @Override
    protected void onDestroy() {
        // Only the listener is removed here. The shared client is not stopped and runingMap keeps
        // its entry, so a reopened screen relies on getSignDetail's call to initLocation rather
        // than on initView's delayed start.
        App.getInstance().getAppLocationClient().unRegisterLocationListener(myListener);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    private void initTitle() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.topbar_leftbtn_btn);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        backBtn.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        // With a name, the title is the name plus a fixed suffix. Otherwise a fixed first-person
        // title is used.
        if (!TextUtils.isEmpty(userName)) {
            titleTxt.setText(userName + "\u7684\u5916\u51fa\u529e\u516c");
        } else {
            titleTxt.setText("\u6211\u7684\u5916\u51fa\u529e\u516c");
        }
        backBtn.setOnClickListener(this);
        TextView sirbtnTv = (TextView) findViewById(R.id.sirbtn_tv);
        sirbtnTv.setText("\u67e5\u770b\u6d41\u6c34");
        sirbtnTv.setTextColor(Color.WHITE);
        sirbtnTv.setVisibility(View.VISIBLE);
        sirbtnTv.setOnClickListener(this);
    }


    private void initView() {
        myLocationBtn = (Button) findViewById(R.id.my_location_btn);
        schoolCenterBtn = (Button) findViewById(R.id.school_center_btn);
        openCloseTv = (TextView) findViewById(R.id.open_close_tv);
        if (showBottomButton) {
            openCloseTv.setVisibility(View.VISIBLE);
        } else {
            openCloseTv.setVisibility(View.GONE);
        }
        mMapView = (MapView) findViewById(R.id.map_activity_sign);
        if (recordList != null && recordList.size() > 0) {
            // MapUtil is built once per activity and reused by every later initView call. The
            // constructor flags therefore depend on whether records were already loaded on that
            // first call.
            if (mapUtil == null) {
                mapUtil = new MapUtil(NewOutSideWorkActivity.this, mMapView, 16, false, false, true);
            }
            mapUtil.addOverlayAndClearForOutSideSign(recordList);
            // Both coordinates must be non-zero before recentring. getLastRecordLocation can leave
            // a zero pair when no record has a usable position.
            if (recordlatitude != 0 && recordLongitude != 0) {
                LatLng ptCenter = new LatLng(recordlatitude, recordLongitude);
                mapUtil.moveToCenter(ptCenter);
            }
        } else {
            if (mapUtil == null) {
                mapUtil = new MapUtil(NewOutSideWorkActivity.this, mMapView, 16, true, false, true);
            }

        }
        // Because getrecordList calls initView after each start, upload and close, the button text
        // and colour follow isOpen without separate update code.
        if (isOpen == 0) {
            openCloseTv.setText("\u5f00\u542f\u5916\u51fa\u529e\u516c");
            openCloseTv.setBackgroundColor(getResources().getColor(R.color.green));
        } else if (isOpen == 1) {
            openCloseTv.setText("\u5173\u95ed\u5916\u51fa\u529e\u516c");
            openCloseTv.setBackgroundColor(getResources().getColor(R.color.red));
            // start background location only if it is not already running for this check-in
            if (!NewOutSideWorkActivity.runingMap.containsKey(checkinId) ||
                    (NewOutSideWorkActivity.runingMap.containsKey(checkinId) && !NewOutSideWorkActivity.runingMap.get(checkinId)))
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initLocation();
                    }
                }, 1000);
        }
        openCloseTv.setOnClickListener(this);
        myLocationBtn.setVisibility(View.VISIBLE);
        myLocationBtn.setOnClickListener(this);
        // The polygon and the centre button appear only when the area has at least one vertex.
        // drawPolygon runs again on every initView call.
        if (codes != null && codes.size() > 0) {
            schoolCenterBtn.setVisibility(View.VISIBLE);
            schoolCenterBtn.setOnClickListener(this);
            mapUtil.drawPolygon(codes);
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.topbar_leftbtn_btn:
                finish();
                break;
            case R.id.my_location_btn:
                // A one-off fix request. While outside work is open, this fix also reaches
                // MyLocationListener and goes through the same interval check.
                App.getInstance().startGetCurrentLocation(context);
                break;
            case R.id.open_close_tv:
                // The same view both starts and closes outside work. Which dialog is shown depends
                // on isOpen, and option 0 of each dialog is the confirm button.
                if (isOpen == 0) {
                    AlertView alert = new AlertView("\u5916\u51fa\u529e\u516c\u5f00\u542f",
                            "\u5f00\u542f\u540e,\u7cfb\u7edf\u5c06\u81ea\u52a8\u534f\u52a9\u8bb0\u5f55\u60a8\u7684\u5916\u51fa\u8f68\u8ff9\u3002\n\u4e3a\u4e86\u63d0\u9ad8\u4f4d\u7f6e\u7684\u7cbe\u51c6\u5ea6\uff0c\u8bf7\u6253\u5f00\u624b\u673aGPS\u4e14\u52ff\u9000\u51fa\u7a0b\u5e8f",
                            null, (new String[]{"\u786e\u8ba4\u5f00\u542f", "\u6682\u4e0d\u5f00\u542f"}), null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                startOutSideCheckIn();

                            }
                        }

                    });
                    alert.show();
                } else if (isOpen == 1) {
                    AlertView alert = new AlertView("\u5173\u95ed\u81ea\u52a8\u5b9a\u4f4d\u63d0\u793a",
                            "\u662f\u5426\u786e\u8ba4\u5173\u95ed\u5916\u51fa\u529e\u516c\u5de1\u7efc\uff0c\u5173\u95ed\u540e\uff0c\u5c06\u4ee5\u5f53\u524d\u65f6\u95f4\u4f5c\u4e3a\u60a8\u7684\u5916\u51fa\u7ed3\u675f\u65f6\u95f4\uff0c\u6709\u53ef\u80fd\u4f1a\u5f71\u54cd\u60a8\u7684\u5de5\u65f6\u7edf\u8ba1\u3002",
                            null, (new String[]{"\u786e\u8ba4\u5173\u95ed", "\u6682\u4e0d\u5173\u95ed"}), null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                // the next location fix closes the outside work
                                toEnd = true;
                                App.getInstance().startGetCurrentLocation(context);
                            }
                        }

                    });
                    alert.show();
                }

                break;

            case R.id.sirbtn_tv:
                // The flow list is opened only once at least one segment has been loaded.
                // Otherwise a toast is shown.
                if (recordList != null && recordList.size() > 0) {
                    Intent intent = new Intent(this, OutSideWorkCheckInListActivity.class);
                    // Falls back to the logged-in user's nickname and id when this screen was
                    // opened without a user.
                    intent.putExtra("userName", TextUtils.isEmpty(userName) ? AppConstants.USERINFO.getNickName() : userName);
                    intent.putExtra("userId", TextUtils.isEmpty(userId) ? AppConstants.USERINFO.getId() : userId);
                    intent.putExtra("recordId", recordId);
                    startActivity(intent);
                } else {
                    showCustomToast("\u6682\u65e0\u6d41\u6c34\u8bb0\u5f55");
                }
                break;
            case R.id.school_center_btn:
                if (codes != null && codes.size() > 0) {
                    // Centres on the last vertex of the area, not on a computed centroid.
                    double lat = codes.get(codes.size() - 1).getLatitude();
                    double lng = codes.get(codes.size() - 1).getLongitude();
                    LatLng ptCenter = new LatLng(lat, lng);
                    mapUtil.moveToCenter(ptCenter);

                }
                break;

            default:
                break;
        }
    }

    /**
     * Called both from the delayed start in initView and from getSignDetail. Each call acquires
     * the wake lock, which is not reference counted. Marking the check-in as running here is what stops initView from
     * posting this again.
     */
    private void initLocation() {
        wakeLock.acquire();
        NewOutSideWorkActivity.runingMap.put(checkinId, true);

        startGetCurrentLocation(DEFAULT_WAIT_TIME);
    }

    /**
     * Interval in seconds, derived from the configured attendance interval multiplied by 60. As a
     * static initialiser, it is read once when the class is first used, so later changes to the
     * setting are not seen. For example, a setting of 5 gives 300 seconds.
     */
    private static int DEFAULT_WAIT_TIME = (int) (ParamsConfigActivity.attendancetimeinterval * 60.0);

    /**
     * Stores the time of the last accepted fix under the "time" key of the "LastLocationTime"
     * preferences. Because this is persisted, throttling continues across activity instances.
     */
    private void saveClickMenuTime(long time) {
        SharedPreferences sp = App.getInstance().getSharedPreferences("LastLocationTime", Context.MODE_PRIVATE);
        sp.edit().putLong("time", time).commit();
    }

    /**
     * Returns 0 when nothing has been saved yet, so the first fix always passes the interval
     * check.
     */
    private Long getMenuClickTime() {
        SharedPreferences sp = App.getInstance().getSharedPreferences("LastLocationTime", Context.MODE_PRIVATE);
        return sp.getLong("time", 0);
    }

    /**
     * A single listener instance, so onDestroy and closeLocation unregister the same object that
     * startGetCurrentLocation registered.
     */
    private BDLocationListener myListener = new NewOutSideWorkActivity.MyLocationListener();


    /**
     * Handles every fix from the shared client. Only the two accepted location types are
     * processed, and anything else is silently ignored.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 61: GPS fix, 161: network fix
            if (location != null && (location.getLocType() == 61
                    || location.getLocType() == 161)) {
                // Close mode takes priority over normal uploads, so the closing fix is never
                // throttled.
                if (toEnd) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    String address = location.getAddrStr();
                    // A zero coordinate is treated as no position. toEnd stays set and another fix
                    // is requested, so the retry continues until a usable fix arrives.
                    if (latitude != 0 && longitude != 0) {
                        toEnd = false;
                        closeLocation(longitude, latitude, address);
                    } else {
                        App.getInstance().startGetCurrentLocation(context);
                    }
                } else {
                    long currentTimeMills = TimeUtils.getCurrentTimeMills();
                    // The threshold is the interval minus 5 seconds of slack. With
                    // DEFAULT_WAIT_TIME 300, fixes less than 295000 ms after the saved time are
                    // dropped: a fix at 290000 ms is logged and skipped, while one at 296000 ms
                    // goes on to the upload checks.
                    long elapsed = currentTimeMills - getMenuClickTime();
                    // drop fixes that arrive before the configured interval has passed
                    if (elapsed < DEFAULT_WAIT_TIME * 1000 - 5000) {
                        Log.i("\u95f4\u9694\u65f6\u95f4", elapsed + "MS,\u88ab\u4e22\u5f03");
                        return;
                    }

                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    String address = location.getAddrStr();
                    Log.i("\u95f4\u9694\u65f6\u95f4", elapsed + "MS");
                    Log.i("latitude", latitude + "");
                    Log.i("longitude", longitude + "");
                    Log.i("address", address);
                    // Uploads only for a known check-in and batch while open, and with a real
                    // position. A rejected fix does not update the saved time, so the next fix is
                    // checked against the older time.
                    if (!TextUtils.isEmpty(checkinId) &&
                            !TextUtils.isEmpty(bathNo) &&
                            isOpen == 1 && latitude != 0 && longitude != 0) {
                        // The time is saved before the request is sent, so a failed upload still
                        // counts as the last location for throttling.
                        saveClickMenuTime(currentTimeMills);
                        recordLocation(longitude, latitude, address);
                    }

                }
            }

        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public synchronized void startGetCurrentLocation(int wight) {
        // The scan span is set from the parameter, making the client deliver fixes on its own
        // schedule. Each of those fixes is then filtered by the elapsed-time check in the
        // listener.
        App.getInstance().getAppLocationClient().setLocOption(NewOutSideWorkActivity.getLocationOption(wight));
        App.getInstance().getAppLocationClient().registerLocationListener(myListener);
        Intent intent = new Intent(getApplicationContext(), NewOutSideWorkActivity.class);
        Notification.Builder builier = new Notification.Builder(NewOutSideWorkActivity.this);
        builier.setContentIntent(PendingIntent.getActivity(NewOutSideWorkActivity.this, 0, intent, 0))
                .setContentTitle("\u6b63\u5728\u8fdb\u884c\u540e\u53f0\u5b9a\u4f4d")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("\u540e\u53f0\u5b9a\u4f4d\u901a\u77e5")
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        Notification badge_push = builier.build();
        badge_push.defaults = Notification.DEFAULT_SOUND;
        // Attaches the built notification with id 1001 so the client can keep locating while the
        // app is in the background.
        App.getInstance().getAppLocationClient().enableLocInForeground(1001, badge_push);
        // A stopped client is started. An already running client is only asked for an immediate
        // fix, so its option change still produces a fix right away.
        if (!App.getInstance().getAppLocationClient().isStarted()) {
            App.getInstance().getAppLocationClient().start();
        } else {
            App.getInstance().getAppLocationClient().requestLocation();
        }

    }

    /**
     * Builds the location options with the given scan interval in seconds.
     */
    private static LocationClientOption getLocationOption(int intervalSeconds) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Converts the parameter in seconds to the milliseconds the option expects. For example,
        // 300 becomes 300000.
        option.setScanSpan(intervalSeconds * 1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setPriority(1);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(true);
        option.setEnableSimulateGps(false);

        option.disableCache(true);
        option.setLocationNotify(false);
        return option;
    }

    private void startOutSideCheckIn() {
        // Without the area or the map helper, there is nothing to validate against, so starting is
        // refused.
        if (codes == null || mapUtil == null) {
            showCustomToast("\u6682\u65e0\u6cd5\u7b7e\u5230");
            return;
        }
        if (mapUtil != null && mapUtil.getLatitude() == 0 || mapUtil.getLongitude() == 0) {
            showCustomToast("\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        // whether the current position lies inside the configured area
        boolean isOk = false;
        if (codes != null && codes.size() > 0) {
            isOk = SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng(codes), new LatLng(mapUtil.getLatitude(),
                    mapUtil.getLongitude()));
        }
        final RequestParams p = HttpTools.getRequestParams();
        p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        p.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        p.addQueryStringParameter("signId", this.checkinId);
        p.addQueryStringParameter("signGroupId", this.signGroupId);
        // signGroupType 0 is sent as type "1" and any other value as "2". getSignDetail uses the
        // same mapping.
        p.addQueryStringParameter("type", signGroupType == 0 ? "1" : "2");
        p.addQueryStringParameter("longitude", "" + mapUtil.getLongitude());
        p.addQueryStringParameter("latitude", "" + mapUtil.getLatitude());
        // Sends the containment result as "true" or "false". It stays false when the area has no
        // vertices.
        p.addQueryStringParameter("isValid", String.valueOf(isOk));
        p.addQueryStringParameter("address", mapUtil.getAddress());
        p.addQueryStringParameter("remark", "");
        p.addQueryStringParameter("phoneImei", App.imei);


        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                Config.START_OUTSIDE_CHECKIN_NEW, p,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "onSuccess\uff1a" + responseInfo.result);
                        try {
                            JSONObject data = new JSONObject(responseInfo.result);
                            // On success, getSignDetail is reloaded rather than setting the ids
                            // locally. Its reply supplies the batch id that starts location
                            // tracking.
                            if (data.getInt("code") == 200) {
                                isOpen = 1;
                                getSignDetail();
                            } else {
                                showCustomToast("\u5f00\u542f\u5916\u51fa\u529e\u516c\u7b7e\u5230\u5931\u8d25");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("\u5f00\u542f\u5916\u51fa\u529e\u516c\u7b7e\u5230\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        LogForYJP.i(TAG, "onFailure\uff1a" + s + e);
                        showCustomToast("\u5f00\u542f\u5916\u51fa\u529e\u516c\u7b7e\u5230\u5931\u8d25");
                    }
                });
    }

    /**
     * Uploads one point of the outside work track.
     */
    private void recordLocation(double longitude, double latitude, String address) {
        boolean isOk = false;
        if (codes != null && codes.size() > 0) {
            isOk = SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng(codes), new LatLng(latitude,
                    longitude));
        }
        RequestParams p = HttpTools.getRequestParams();
        p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        p.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        p.addQueryStringParameter("recordId", this.recordId);
        p.addQueryStringParameter("batchId", this.bathNo);
        p.addQueryStringParameter("longitude", "" + longitude);
        p.addQueryStringParameter("latitude", "" + latitude);
        p.addQueryStringParameter("address", address);
        p.addQueryStringParameter("phoneImei", App.imei);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                Config.RECORD_OUTSIDE_CHECKIN_NEW, p,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("code") == 200) {
                                Log.i("\u5916\u51fa\u7b7e\u5230\u7ecf\u7eac\u5ea6", "\u4e0a\u4f20\u6210\u529f");
                                // Each successful upload reloads the whole track, which redraws
                                // the map through initView.
                                getrecordList();
                            } else {
                                Log.i("\u5916\u51fa\u7b7e\u5230\u7ecf\u7eac\u5ea6", "\u4e0a\u4f20\u5931\u8d25");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.i("\u5916\u51fa\u7b7e\u5230\u7ecf\u7eac\u5ea6", "\u4e0a\u4f20\u5931\u8d25");
                    }
                });
    }

    /**
     * Ends the outside work at the given position and stops background location.
     */
    private void closeLocation(double longitude, double latitude, String address) {
        boolean isOk = false;
        if (codes != null && codes.size() > 0) {
            isOk = SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng(codes), new LatLng(latitude,
                    longitude));
        }
        RequestParams p = HttpTools.getRequestParams();
        p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        p.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        p.addQueryStringParameter("recordId", this.recordId);
        p.addQueryStringParameter("batchId", this.bathNo);
        p.addQueryStringParameter("longitude", "" + longitude);
        p.addQueryStringParameter("latitude", "" + latitude);
        p.addQueryStringParameter("address", address);
        p.addQueryStringParameter("phoneImei", App.imei);
        // Only the close request shows the progress indicator. The periodic uploads run without
        // it.
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                Config.COLOSE_OUTSIDE_CHECKIN_NEW, p,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("code") == 200) {
                                Log.i("\u7ed3\u675f\u5916\u51fa\u8003\u52e4\u7b7e\u5230", "\u6210\u529f");
                                showCustomToast("\u5173\u95ed\u5916\u51fa\u529e\u516c\u6210\u529f");

                                // The client is stopped and the listener removed only after the
                                // server confirms the close. On failure, tracking continues and
                                // the user can tap close again.
                                if (App.getInstance().getAppLocationClient() != null && App.getInstance().getAppLocationClient().isStarted()) {
                                    App.getInstance().getAppLocationClient().stop();
                                    App.getInstance().getAppLocationClient().unRegisterLocationListener(myListener);
                                }
                                // Releasing here is what lets the CPU sleep again once tracking
                                // has ended.
                                wakeLock.release();
                                runingMap.put(checkinId, false);
                                // Setting isOpen back to 0 before getrecordList makes its initView
                                // show the start state and skip the delayed location start.
                                isOpen = 0;

                                getrecordList();
                            } else {
                                Log.i("\u7ed3\u675f\u5916\u51fa\u8003\u52e4\u7b7e\u5230", "\u5931\u8d25");
                                showCustomToast("\u5173\u95ed\u5916\u51fa\u529e\u516c\u5931\u8d25");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("\u5173\u95ed\u5916\u51fa\u529e\u516c\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        Log.i("\u7ed3\u675f\u5916\u51fa\u8003\u52e4\u7b7e\u5230", "\u4e0a\u4f20\u5931\u8d25");
                        showCustomToast("\u5173\u95ed\u5916\u51fa\u529e\u516c\u5931\u8d25");
                    }
                });
    }

    /**
     * Loads today's sign record for this check-in.
     */
    private void getSignDetail() {
        RequestParams p = HttpTools.getRequestParams();
        p.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Asks only for today's record, using the device's current date string.
        p.addQueryStringParameter("date", TimeUtils.getDateString());
        p.addQueryStringParameter("signId", checkinId);
        p.addQueryStringParameter("signGroupId", signGroupId);
        p.addQueryStringParameter("type", signGroupType == 0 ? "1" : "2");
        Logs.log(p);
        HttpUtils get = HttpTools.getHttpUtils();
        showProcess();
        get.send(HttpRequest.HttpMethod.GET, Config.GET_SIGN_RECORD, p,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("\u6839\u636eID\u83b7\u53d6\u7b7e\u5230\u8bb0\u5f55" + responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // A reply without code 200 shows the retry dialog. A network failure
                            // only hides the progress indicator and offers no retry.
                            if (object.has("code") && object.getInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONObject data = object.getJSONObject("body");
                                    SignRecord record = JSONBuilder.getBuilder().jsonToObject(data.toString(), SignRecord.class);
                                    if (record != null) {
                                        // Both ids are overwritten from the server, replacing the
                                        // intent's batch id. An empty batch id means no outside
                                        // work is running.
                                        bathNo = record.getBatchId();
                                        recordId = record.getId();

                                        // getrecordList is called before initLocation. The list
                                        // request is asynchronous, so location starts right away
                                        // and runingMap is already true when the list's initView
                                        // runs.
                                        getrecordList();
                                        // a batch id means outside work is in progress
                                        if (!TextUtils.isEmpty(bathNo))
                                            initLocation();

                                    }
                                }
                            } else {
                                showgetCheckInDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showgetCheckInDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Hides the progress indicator only. The screen keeps the intent's values,
                        // and no retry dialog is shown.
                        stopProcess();
                    }
                });
    }

    /**
     * Shows a retry dialog when the sign record could not be loaded.
     */
    private void showgetCheckInDialog() {
        AlertView alert = new AlertView("\u7cfb\u7edf\u63d0\u793a", "\u83b7\u53d6\u7b7e\u5230\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01", null,
                (new String[]{"\u786e\u8ba4"}), null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    // Retries the same request; another failure opens this dialog again.
                    getSignDetail();
                }
            }

        });
        alert.show();
    }

    /**
     * Loads the recorded track points and refreshes the map.
     */
    private void getrecordList() {
        RequestParams p = HttpTools.getRequestParams();
        p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The track is fetched for the viewed user when one was passed in, otherwise for the
        // logged-in user.
        p.addQueryStringParameter("userId", TextUtils.isEmpty(userId) ? AppConstants.TOKENINFO.getUserId() : userId);
        p.addQueryStringParameter("recordId", this.recordId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_OUTSIDE_CHECKIN_RECORD_NEW, p, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("\u6839\u636eID\u83b7\u53d6\u7b7e\u5230\u4fe1\u606f" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // A body is required before the map is refreshed. A missing body or a
                            // non-200 code leaves the map untouched, and network failures are
                            // ignored.
                            if (object.has("code") && object.getInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray data = object.optJSONArray("body");
                                    // Clearing happens only inside this branch, so an empty array
                                    // keeps the previous segments.
                                    if (data != null && data.length() > 0) {
                                        recordList.clear();
                                        for (int i = 0; i < data.length(); i++) {
                                            // Each array element is read as a string and parsed
                                            // into its own segment list. For example, a body of
                                            // two arrays yields two inner lists.
                                            List<OutSideRecord> sub = JSONBuilder.getBuilder().jsonToObjects(data.optString(i),
                                                    OutSideRecord.class);
                                            recordList.add(sub);

                                        }
                                    }
                                    // The centre is computed before initView, because initView
                                    // reads recordlatitude and recordLongitude to recentre the
                                    // map.
                                    getLastRecordLocation();
                                    // Re-running initView redraws the overlays and refreshes the
                                    // button state from the current isOpen.
                                    initView();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * The map centre chosen by getLastRecordLocation. It stays 0 until records load, and initView
     * skips recentring while either value is 0.
     */
    private double recordlatitude;
    private double recordLongitude;
    /**
     * Set by the close dialog and cleared only when a fix with non-zero coordinates is passed to
     * closeLocation.
     */
    private boolean toEnd = false;

    /**
     * Takes the first record with non-zero coordinates as the map center.
     */
    private void getLastRecordLocation() {
        // With no records, the previous centre is left unchanged.
        if (recordList != null && recordList.size() > 0) {
            out:
            for (List<OutSideRecord> item : recordList) {
                for (int i = 0; i < item.size(); i++) {
                    OutSideRecord record = item.get(i);
                    recordLongitude = record.getLongitude();
                    recordlatitude = record.getLatitude();
                    // Both coordinates must be non-zero to stop the search. If no record
                    // qualifies, the fields keep the last record's values, which include a zero,
                    // so initView does not recentre.
                    if (recordLongitude != 0 && recordlatitude != 0) {
                        break out;
                    }
                }
            }
        }
    }
}
