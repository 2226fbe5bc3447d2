/*
 * Uploads the device's latest Baidu location for the current task ids at a server-configured
 * interval. On creation the service goes to the foreground on Android 8.0 and later, then requests
 * its settings. When the settings request succeeds, a Timer calls update() every upTime seconds.
 * update() does nothing until onStartCommand has set taskId. While no fix has arrived it starts or
 * re-requests the location client; once a fix is held it sends a PUT with the ids and the
 * coordinates that the listener last wrote into longitude and latitude. onDestroy cancels the
 * timer and stops the client.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarLocationSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ElectricCarLocationService extends Service {
    /**
     * Returned from onBind, so a bound client can reach this service instance through
     * getService().
     */
    private MyBinder myBinder = new MyBinder();
    /**
     * Holds the last accepted fix. It is 0 until the first GPS or network result, and update()
     * treats a longitude of 0 as "no fix yet".
     */
    private double longitude;
    private double latitude;
    /**
     * Created on the first startGetCurrentLocation call and reused after that.
     */
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.log("onCreate");
        // On API 26 and later, the service is promoted with notification id 1, built for channel
        // id "ELE_LOCSERVICE". Older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new Notification.Builder(getApplicationContext()
                    , "ELE_LOCSERVICE").build();
            startForeground(1, notification);
        }
        // The upload timer is created only in this request's success callback. If the request
        // fails, nothing is uploaded.
        getConfigData();

    }

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS and network fix types overwrite the coordinates. A null result or any other
            // type keeps the previous values.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        }
    }

    private void initLocation() {
        // upTime is 5 seconds until the server settings replace it.
        startGetCurrentLocation(upTime);
    }

    /**
     * Applies a fresh option with the given interval on every call. If the client is stopped it is
     * started; if it is already running, an immediate location request is sent instead.
     */
    public void startGetCurrentLocation(int scanSpanSeconds) {
        if (mLocationClient == null) {
            /***
             * 初始化定位sdk
             */
            mLocationClient = new LocationClient(this);
        }
        /***
         *注册定位监听接口
         */
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = getLocationOption(scanSpanSeconds);
        mLocationClient.setLocOption(option);
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }
    }

    /**
     * 返回定位配置选项
     * @param scanSpanSeconds 扫描时间间隔，单位：秒
     * @return
     */
    private static LocationClientOption getLocationOption(int scanSpanSeconds) {
        // The interval is converted from seconds to milliseconds, so 5 becomes 5000 ms.
        LocationClientOption option = new LocationClientOption();
        /***
         * 定位模式：高精度
         */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        /***
         * 设置返回经纬度坐标类型
         * bd09ll：百度经纬度坐标；
         */
        option.setCoorType("bd09ll");
        /***
         * 设置发起定位请求的间隔，单位ms
         */
        option.setScanSpan(scanSpanSeconds * 1000);
        /***
         * 设置定位结果包含地址信息
         */
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setPriority(LocationClientOption.GpsFirst);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);
        /***
         * 不需要位置的周边poi信息
         */
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        option.disableCache(true);
        return option;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and cleared, so no further update() runs are scheduled after
        // destruction.
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }


    /**
     * Empty means there is no task and nothing is uploaded. With several ids the value is the ids
     * joined by commas.
     */
    private String taskId = "";
    private Timer updateTimer;
    /**
     * Upload interval in seconds, used both for the timer period and for the location scan span.
     */
    private int upTime = 5;

    /**
     * Runs on the Timer thread and has three outcomes. With no taskId it does nothing. With no fix
     * it starts location and skips this tick. Otherwise it sends recordId (a single id or a list
     * such as "A,B") together with both coordinates as strings.
     */
    private void update() {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        if (longitude == 0) {
            initLocation();
            return;
        }
        String uri = Config.CAR_BUS_UPDATE_LOCATION;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("recordId", taskId);
        params.addQueryStringParameter("longitude", longitude + "");
        params.addQueryStringParameter("latitude", latitude + "");
        Log.i("info", "\n******************************ele**car***update***loc   ");
        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        if (longitude != 0) {
            httpUtils.send(HttpRequest.HttpMethod.PUT, uri, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // The response is not inspected and failures are dropped. The next tick sends
                    // a new request with whatever coordinates are current.
                    responseInfo.result.toString();
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                }
            });
        }
    }

    /**
     * tasks records each startId; its newest entry is removed when the incoming id is already in
     * taskIds. taskIds holds only ids registered through action "1".
     */
    private List<Integer> tasks = new ArrayList<>();
    private List<String> taskIds = new ArrayList<>();
    private boolean isHas = false;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //进行判断 如果已有则进行覆盖
        tasks.add(startId);

        // The stop request (action "2", sent with no taskId) ends the service, whose onDestroy
        // cancels the timer and stops the location client; the next start creates it anew.
        if (null != intent && "2".equals(intent.getAction())) {
            stopSelf();
            return START_STICKY;
        }

        if (null != intent && null != intent.getStringExtra("taskId")) {

            String taskId = intent.getStringExtra("taskId");
            if (taskId != null) {
                String mId = intent.getStringExtra("taskId");
                // Adds the id to the shared list if it is new, then rebuilds this.taskId. A single
                // id is used as is; more ids are joined by commas.
                this.taskId = "";
                isHas = false;
                // Example: the shared list is ["A"] and "B" arrives. "B" is appended, the loop
                // builds ",A,B", and the strip below turns it into "A,B". If "A" arrives again
                // with one entry present, taskId is just "A".
                if (AppConstants.taskIds.size()>0) {
                    for (int i = 0; i < AppConstants.taskIds.size(); i++) {
                        if (mId.equals(AppConstants.taskIds.get(i))) {
                            isHas = true;
                        }
                    }
                    if (isHas){
                        if (AppConstants.taskIds.size() == 1){
                            this.taskId = AppConstants.taskIds.get(0);
                        }else {
                            for (String str: AppConstants.taskIds){
                                this.taskId += ","+str;
                            }
                        }
                    }else {
                        AppConstants.taskIds.add(mId);
                        for (String str: AppConstants.taskIds){
                            this.taskId += ","+str;
                        }
                    }
                } else {
                    AppConstants.taskIds.add(mId);
                    if (AppConstants.taskIds.size() == 1){
                        this.taskId = AppConstants.taskIds.get(0);
                    }else {
                        for (String str: AppConstants.taskIds){
                            this.taskId += ","+str;
                        }
                    }
                }
                if (this.taskId.startsWith(",")){
                    this.taskId = this.taskId.substring(1);
                }
            // Calls update() at once, so the upload, or the start of location when no fix exists
            // yet, does not wait for the next timer tick.
            update();
            }

            // 判断有没有这个服务 进行关闭服务 或重新启动
            int i;
            // The loop ends with i equal to taskIds.size() only when the id was not found. On a
            // match, the startId just added to tasks is removed again.
            for (i = 0; i < taskIds.size(); i++) {
                if (taskIds.get(i).equals(intent.getStringExtra("taskId"))) {
                    Logs.log("    已有服务不在启动 id=" + tasks.get(tasks.size()-1) + "  size=" + tasks.size());
                    tasks.remove(tasks.get(tasks.size()-1));
                    break;
                }
            }

            // Only for ids not started before. Action "1" registers the id as the current task.
            if (taskIds.size() == i && null != intent) {
                String str = intent.getAction();
                if (str.equals("1")) {

                    // Replaces the joined list built above with this single id. Uploads use it
                    // until a later command rebuilds taskId.
                    this.taskId = intent.getStringExtra("taskId");
                    taskIds.add(intent.getStringExtra("taskId"));
                    Logs.log("启动服务 id=" + startId);
                    return START_STICKY;
                }
            }
            return START_STICKY;
        }
        return START_STICKY;
    }


    public class MyBinder extends Binder {
        public ElectricCarLocationService getService() {
            return ElectricCarLocationService.this;
        }
    }

    /**
     * Sends a GET with the user, token and college id, and sets a 500 ms cache expiry on the
     * returned HttpUtils.
     */
    private void getConfigData(){
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_DRIVER_LOC_PARAMS
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Log.d("info", "get ele car driver loc params " + result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(object.optInt("code")));
                            // The timer starts only for code 200 with a non-empty time. For
                            // example, time "10" gives a first update after 100 ms and then one
                            // every 10000 ms.
                            if (object.optInt("code") == 200) {
                                JSONObject jsonObject = object.getJSONObject("body");
                                BatteryCarLocationSetting setting =
                                        JSONBuilder.getBuilder().jsonToObject(jsonObject.toString()
                                                , BatteryCarLocationSetting.class);
                                if (setting != null && !TextUtils.isEmpty(setting.getTime())) {
                                    int time = Integer.parseInt(setting.getTime());
                                    upTime = time;
                                    // A new Timer is created on each successful response; onCreate
                                    // makes this request once per service instance.
                                    updateTimer = new Timer();
                                    updateTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            update();
                                        }
                                    }, 100, upTime * 1000);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }
}
