/*
 * Runs as a bound and started Android service that periodically reports the device's latitude and
 * longitude to the server with an HTTP PUT, tagged with a comma-separated list of task ids. Start
 * intents carry a task id, which is merged into the shared AppConstants.taskIds list and into
 * taskId. A Timer calls update every two minutes. update asks App for a fix through getLocation
 * when none is held. The server's reply replaces AppConstants.taskIds.
 */
package com.brabeno.app;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationService extends Service implements App.YDTLocationListener {

	private MyBinder myBinder = new MyBinder();
	/**
	 * Returned from onBind so a client in the same process can reach this service object directly.
	 */
	public class MyBinder extends Binder {
		public LocationService getService() {
			return LocationService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return myBinder;
	}

	/**
	 * Last fix from getLocation; both stay 0 until one arrives, and update treats a longitude of 0
	 * as no fix.
	 */
	private double latitude;
	private double longitude;

	@Override
	public void getLocation(BDLocation location) {
		// A null location leaves the previous coordinates in place.
		if(location != null){
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}


	@Override
	public void onCreate() {
		super.onCreate();
		Logs.log("onCreate");
		// 开启前台进程
		if (Build.VERSION.SDK_INT >= 26) {
			startForeground(1, new Notification.Builder(getApplicationContext(),"LOCATIONSERVICE").build());
		}
		// Field initializers have already run, so upTime is 120000 ms: the first update comes
		// after 100 ms and then every two minutes, on the Timer's own thread.
		t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				update();
			}
		}, 100, upTime);


	}
	private String taskId = "";
	private int upTime = 2 * 60 * 1000;
	private Timer t;
	private boolean isHas = false;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every start id is recorded; duplicate starts and action 2 later drop the last one by
		// value, since remove receives an Integer object.
		tasks.add(startId);
		if(intent != null && intent.getStringExtra("taskId") != null ){
			String id = intent.getStringExtra("taskId");
			if(id != null){
				String taskid = intent.getStringExtra("taskId");
				// taskId is rebuilt from scratch on each start that carries a task id.
				taskId = "";
				isHas = false;
				if(AppConstants.taskIds.size()>0){
					for(int i = 0;i<AppConstants.taskIds.size();i++){
						if(taskid.equals(AppConstants.taskIds.get(i))){
							isHas = true;
						}
					}
					if(isHas){
						if(AppConstants.taskIds.size() == 1){
							taskId = AppConstants.taskIds.get(0);
						}else{
							for(String str:AppConstants.taskIds){
								taskId += "," + str;
							}
						}
					}else{
						AppConstants.taskIds.add(taskid);
						for(String str:AppConstants.taskIds){
							taskId += "," + str;
						}
					}
				}else{
					AppConstants.taskIds.add(taskid);
					if(AppConstants.taskIds.size() == 1){
						taskId = AppConstants.taskIds.get(0);
					}else{
						for(String str:AppConstants.taskIds){
							taskId += "," + str;
						}
					}
				}
				// Lists built in the loops start with a comma; for example, shared ids [a] plus a
				// new id b give ",a,b" and then "a,b".
				if(taskId.startsWith(",")){
					taskId = taskId.substring(1);
				}
				// Sends the position at once rather than waiting for the next timer tick.
				update();
			}
			//处理多次启动问题
			int j = 0;
			// The local taskIds list holds ids already accepted with action 1; a repeated id stops
			// j below size, so the branch below is skipped.
			for(;j<taskIds.size();j++){
				if(taskIds.get(j).equals(intent.getStringExtra("taskId"))){
					Logs.log("    已有服务不在启动 id=" + tasks.get(tasks.size()-1) + "  size=" + tasks.size());
					tasks.remove(tasks.get(tasks.size()-1));
					break;
				}
			}

			if(taskIds.size() == j){//此服务id未存在

				if(intent != null){
					String action = intent.getAction();
					// Action 1 narrows taskId to this intent's single id and creates a new Timer
					// only if action 2 had cleared it.
					if(action.equals("1")){
						taskId = intent.getStringExtra("taskId");
						taskIds.add(intent.getStringExtra("taskId"));
						if(t == null){
							t = new Timer();
							t.schedule(new TimerTask() {
								@Override
								public void run() {
									update();
								}
							}, 100, upTime);
						}
						Logs.log("启动服务 id=" + startId);
					}
					else if(action.equals("2")){
						// Action 2 stops periodic updates; they resume only after another action 1
						// start.
						if(t!=null){
							t.cancel();
						}
						t = null;
						if(tasks.size()>0){
							Logs.log("      关闭服务 id=" + tasks.get(tasks.size()-1) + "  size=" + tasks.size());
							tasks.remove(tasks.get(tasks.size()-1));
						}
					}
				}

			}
		}

		// START_STICKY lets the system recreate the service after it is killed, possibly with a
		// null intent, which skips every branch above.
		return START_STICKY;
	}

	private List<Integer>tasks = new ArrayList<Integer>();
	private List<String>taskIds = new ArrayList<String>();
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the Timer ends its thread, so no update runs after destroy.
		if(t!=null){
			t.cancel();
		}
		t = null;
	}
	
	private void update(){
		// With no task id, nothing is sent.
		if(TextUtils.isEmpty(taskId)){
			return;
		}
		// No fix yet: registers this service as the listener and requests a location, so the
		// position goes out on a later tick.
		if(longitude == 0){
			App app = App.getInstance();
			app.setYDTLocationListener(this);
			app.startGetCurrentLocation(this);
			return;
		}
		String url = Config.PUT_WORKER_LOC_NEW;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("taskId",taskId);
		params.addQueryStringParameter("longitude",longitude+"");
		params.addQueryStringParameter("latitude",latitude+"");
		Logs.log("\n******************************   ");
		Logs.log(params);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		if(longitude != 0){
			httpUtils.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> info) {
					String result = info.result.toString();
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						if(jsonObject.has("body")){
							JSONObject body = jsonObject.getJSONObject("body");
							if(body.has("taskIds")){
								JSONArray arr = body.getJSONArray("taskIds");
								// The server's taskIds array replaces the shared list, so the next
								// start merges against the server's view.
								AppConstants.taskIds.clear();
								for(int i = 0;arr.length()>0&&i<arr.length();i++){
									AppConstants.taskIds.add(arr.getString(i));
								}
								Logs.log("result="+result);
							}
						 }
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String msg) {
					Logs.log("更新维修工位置"+msg);
				}
			});
		}
		
		
	}
	
}
