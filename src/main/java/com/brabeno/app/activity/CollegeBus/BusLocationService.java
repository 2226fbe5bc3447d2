/*
 * Uploads the device's current location for one or more trip record ids at a fixed interval. A
 * Timer started in onCreate calls update every upTime seconds. update does nothing while taskId is
 * empty, and while longitude is still 0 it starts the Baidu location client instead of uploading.
 * MyLocationListener then fills longitude and latitude from GPS or network fixes, so the first
 * upload happens on a later tick. onStartCommand merges the incoming taskId into the process-wide
 * AppConstants.taskIds list, rebuilds the comma-joined taskId and calls update at once; action "1"
 * records the id as started and action "2" cancels the timer. Bound clients get the instance
 * through MyBinder.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BusLocationService extends Service {

    /**
     * Returned from onBind so a bound client can call getService and reach this instance directly.
     */
    private MyBinder myBinder = new MyBinder();
    /**
     * A longitude of 0 is read by update as "no fix yet"; both coordinates are written only by the
     * location listener.
     */
    private  double longitude;
    private  double latitude;
    /**
     * Drives the periodic update calls; once cancelled and nulled by action "2" or onDestroy,
     * uploads only happen when onStartCommand calls update directly.
     */
    private Timer t;
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();


    /**
     * Comma-joined record ids sent as recordId, e.g. "a,b"; empty means update skips the upload.
     */
    private String taskId = "";
    /**
     * Seconds; used both for the timer period fixed in onCreate and for the location client's scan
     * span.
     */
    private  int upTime = 30;

    /**
     * Reset on every start command, then set when the incoming id is already present in
     * AppConstants.taskIds.
     */
    private boolean isHas = false;

    /**
     * Start ids in arrival order; the last one is removed when a repeat id arrives or a stop
     * action is handled.
     */
    private List<Integer> tasks = new ArrayList<>();
    /**
     * Ids started with action "1"; a later command carrying one of them is treated as a repeat.
     */
    private List<String> taskIds = new ArrayList<>();
    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.log("onCreate");
        // From API 26 the service is promoted to foreground with notification id 1 on the
        // "BUS_LOCSERVICE" channel.
        if (Build.VERSION.SDK_INT >= 26) {
            Notification notification = new Notification.Builder(getApplicationContext() , "BUS_LOCSERVICE").build();
            startForeground(1,notification);
        }
        t = new Timer();
        // The first tick runs after 100 ms, then every upTime*1000 = 30000 ms.
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                update();
            }
        },100,upTime*1000);
    }

    private void initLocation(){
        startGetCurrentLocation(upTime);
    }

    /**
     * @param upTime            更新频率，单位：秒
     */

    public void startGetCurrentLocation(int upTime){
        // The client is created lazily, but the listener and options are applied on every call.
        if (mLocationClient == null){
            mLocationClient = new LocationClient(this);
        }
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.setLocOption(getLocationOption(upTime));
        // A client that is already running is asked for an immediate fix instead of being started
        // again.
        if (!mLocationClient.isStarted()){
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }
    }
    //直接获取地址的option
    private static LocationClientOption getLocationOption(int upTime) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates come back in Baidu's bd09ll latitude/longitude system, and the server
        // receives them in that system.
        option.setCoorType("bd09ll");
        // The scan span is in milliseconds, so 30 seconds becomes 30000.
        option.setScanSpan(upTime * 1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setPriority(1);
        option.setLocationNotify(false);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息，默认为不需要，在网络定位成功的情况下才有效
        option.setIsNeedLocationPoiList(false);//可选，是否需要位置POI信息，默认为不需要，在网络定位成功的情况下才有效
        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        option.disableCache(true);

        return option;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start id is recorded before any check, so the duplicate and stop branches below
        // can remove it again.
        tasks.add(startId);
        // With several ids, taskId is rebuilt from the shared list joined by commas, e.g. "a,b".
        if (intent != null && null != intent.getStringExtra("taskId")){
            String taskId = intent.getStringExtra("taskId");
            if (taskId != null){
                String tId = intent.getStringExtra("taskId");
                this.taskId = "";
                isHas = false;
                // Worked case: with ["a"] stored and "b" arriving, "b" is added and the loop
                // builds ",a,b". With ["a"] and "a" arriving, the single-entry branch gives "a".
                // With an empty list, "a" is added and also gives "a".
                if (AppConstants.taskIds.size() > 0){
                    for (int i = 0; i < AppConstants.taskIds.size(); i++) {
                        if (tId.equals(AppConstants.taskIds.get(i))){
                            isHas = true;
                        }
                    }
                    if (isHas){
                        if (AppConstants.taskIds.size() == 1){
                            this.taskId = AppConstants.taskIds.get(0);
                        } else {
                            for (String id : AppConstants.taskIds) {
                                this.taskId+=","+id;
                            }
                        }

                    } else {
                        AppConstants.taskIds.add(tId);
                        for (String id : AppConstants.taskIds) {
                            this.taskId+=","+id;
                        }
                    }
                } else {
                    AppConstants.taskIds.add(tId);
                    if (AppConstants.taskIds.size() ==1){
                        this.taskId = AppConstants.taskIds.get(0);
                    } else {
                        for (String id : AppConstants.taskIds) {
                            this.taskId+=","+id;
                        }
                    }
                }
                // The join loops prefix every id with a comma, so the leading one is stripped
                // here.
                if (this.taskId.startsWith(",")){
                    this.taskId = this.taskId.substring(1);
                }

                // Uploads or starts location at once instead of waiting up to 30 s for the next
                // timer tick.
                update();
            }

            for (int i = 0 ; i < taskIds.size(); i++){

                if (taskIds.get(i).equals(intent.getStringExtra("taskId"))){
                    Logs.log("    已有服务不在启动 id="+ tasks.get(tasks.size() -1) + "  size="+ tasks.size());
                    // Passing the Integer object selects List.remove(Object), so the first entry
                    // equal to that start id is removed rather than an index.
                    tasks.remove(tasks.get(tasks.size() -1));
                    return START_STICKY;
                }

            }
            if (intent == null){
                return START_STICKY;
            }
            String type = intent.getAction();

            // Action "1" marks a start and action "2" a stop; other actions fall through to the
            // final return.
            if (type.equals("1")){
                //开始
                this.taskId = intent.getStringExtra("taskId");
                taskIds.add(intent.getStringExtra("taskId"));
                Logs.log("启动服务 id="+ startId);
                return START_STICKY;


            } else if (type.equals("2")){
                //结束
                if( t != null) t.cancel();
                t = null;
                if (tasks.size() >0){
                    Logs.log("      关闭服务 id="+ tasks.get(tasks.size() -1) + "  size="+ tasks.size());
                    tasks.remove(tasks.get(tasks.size() -1));
                }

                return START_STICKY;
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops the periodic uploads when the system destroys the service.
        super.onDestroy();
        if ( t != null ){
            t.cancel();
            t = null;
        }
    }

    public class MyBinder extends Binder{
        public BusLocationService getService(){
            return BusLocationService.this;
        }
    }

    /**
     * 上传位置
     */
    private void update(){
        // Nothing is uploaded until some start command has set a task id.
        if (TextUtils.isEmpty(taskId)) return;
        // With no fix yet, location updates are started and this tick returns; a later tick
        // uploads once the listener has set longitude.
        if (longitude == 0){
            initLocation();
            return;
        }
        String uri = Config.CAR_BUS_UPDATE_LOCATION;
        RequestParams params = HttpTools.getRequestParams();
        // The user id here comes from USERINFO, while the token comes from TOKENINFO.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("recordId", taskId);
        // Coordinates are sent as Java's decimal text form of the doubles.
        params.addQueryStringParameter("longitude", longitude +"");
        params.addQueryStringParameter("latitude", latitude +"");
        Logs.log("\n******************************   ");
        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        if (longitude != 0){
            // The reply and any failure are ignored; the next timer tick sends the latest
            // coordinates again.
            httpUtils.send(HttpRequest.HttpMethod.PUT, uri, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    responseInfo.result.toString();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        }

    }

    private class MyLocationListener implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                // Only GPS and network fixes update the coordinates; any other result leaves the
                // previous values in place.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                        || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                    longitude = bdLocation.getLongitude();
                    latitude = bdLocation.getLatitude();
                }
            }
        }
    }

}
