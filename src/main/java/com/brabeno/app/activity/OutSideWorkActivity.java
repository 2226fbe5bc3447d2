/*
 * Shows a user's out-of-office track on a map and lets them open or close an out-of-office
 * session, reporting positions to the server while it is open. onCreate reads the session from
 * intent extras and calls getrecordList; each answer fills recordList and calls initView, which
 * draws the overlays and binds the buttons. Opening runs startOutSideCheckIn, then getSignDetail,
 * then initLocation, which starts periodic location updates delivered to myListener. Each fix that
 * passes the interval check is posted by recordLocation, which then refreshes the list. Closing
 * sets toEnd, so the next fix goes to closeLocation, which stops the client; the static runingMap
 * remembers per checkinId whether tracking is active across activity instances.
 */
package com.brabeno.app.activity;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.OutSideRecord;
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

/**
 * 外出办公
 */
public class OutSideWorkActivity extends NormalActivity {
	private MapView mMapView;
	private MapUtil mapUtil;
	private Button myLocationBtn;
	private Button schoolCenterBtn;
	private TextView openCloseTv;
	private String userName;
	private String userId;

	/**
	 * One inner list per element of the server's body array, each parsed from that element's
	 * string. It is cleared and refilled only when a refresh returns a non-empty array, so an
	 * empty answer leaves the previous tracks drawn.
	 */
	private List<List<OutSideRecord>> recordList = new ArrayList<List<OutSideRecord>>();
	/**
	 * Filled by getLastRecordLocation; initView centers the map on this pair only when both values
	 * are non-zero.
	 */
	private double recordLongitude;
	private double recordlatitude;

	/**
	 * 0 means closed and 1 means open; any other value leaves the bottom label without text and
	 * makes its click do nothing. It becomes 1 after a successful start and 0 after a successful
	 * close.
	 */
	private int isOpen;
	/**
	 * Key into runingMap, and sent with every request this screen makes.
	 */
	public  String checkinId;
	/**
	 * Batch id from the "batchId" extra or from getSignDetail; periodic positions are posted only
	 * while it is non-empty.
	 */
	private String bathNo;
	/**
	 * Polygon vertices; containment of a position in this polygon decides isValid (1 inside, 2
	 * outside or no polygon), and the last vertex is the target of the center button.
	 */
	private List<Coordinate> codes;
	private boolean showBottomButton = true;

	/**
	 * 是否是要结束签到，是为true，否为false
	 */
	private boolean toEnd = false;
	
	private static String gpsServiceName = "com.brabeno.app.outside.gps.service";

	/**
	 * Static, so it outlives this activity within the process; true means tracking has been
	 * started for that check-in id.
	 */
	public static Map<String, Boolean> runingMap = new HashMap<String, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.out_side_work_layout);
		isOpen = getIntent().getIntExtra("isOpen", 0);
		checkinId = getIntent().getStringExtra("checkinId");
		codes = (List<Coordinate>) getIntent().getSerializableExtra("codes");
		bathNo = getIntent().getStringExtra("batchId");
		showBottomButton = getIntent().getBooleanExtra("showBottom", true);
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
		// Boolean.TRUE.equals treats a missing key as not running. When tracking is already
		// active, the shared app location client keeps running, so only this instance's listener
		// needs attaching.
		if (Boolean.TRUE.equals(runingMap.get(checkinId))) {
			App.getInstance().getAppLocationClient().registerLocationListener(myListener);
		}
		initTitle();
		// Views are bound later, from this request's callbacks, not here.
		getrecordList();

	}

	private void initTitle() {
		ImageButton backBtn = (ImageButton)this.findViewById(R.id.back_btn_id);
		TextView titleTv = (TextView)this.findViewById(R.id.titleTxt);
		backBtn.setVisibility(View.VISIBLE);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setTextColor(getResources().getColor(R.color.white));
		titleTv.setTextSize(18.0f);
		if (!TextUtils.isEmpty(userName)) {
			titleTv.setText(userName + "的外出办公");
		} else {
			titleTv.setText("我的外出办公");
		}
		backBtn.setOnClickListener(this);
		TextView confirmBtn = (TextView)findViewById(R.id.right_confirm_btn);
		confirmBtn.setText("查看流水");
		confirmBtn.setTextColor(Color.WHITE);
		confirmBtn.setVisibility(View.VISIBLE);
		confirmBtn.setOnClickListener(this);
	}

	/**
	 * Runs after each record-list response, so it can run many times; mapUtil is built once and
	 * reused. With records it is built with the fourth argument false and draws the overlays; with
	 * none, that argument is true.
	 */
	private void initView(){
		myLocationBtn = (Button)this.findViewById(R.id.my_location_btn);
		schoolCenterBtn = (Button)this.findViewById(R.id.school_center_btn);
		openCloseTv = (TextView)this.findViewById(R.id.open_close_tv);
		if (showBottomButton) {
			openCloseTv.setVisibility(View.VISIBLE);
		} else {
			openCloseTv.setVisibility(View.GONE);
		}
		mMapView = (MapView) this.findViewById(R.id.map_activity_sign);
		if (recordList != null && recordList.size() > 0) {
			if (mapUtil == null) {
				mapUtil = new MapUtil(this, mMapView, 16, false, false, true);
			}
			mapUtil.addOverlayAndClearForOutSideSign(recordList);
			if (recordlatitude != 0 && recordLongitude != 0) {
				LatLng position = new LatLng(recordlatitude, recordLongitude);
				mapUtil.moveToCenter(position);
			}
		} else {
			if (mapUtil == null) {
				mapUtil = new MapUtil(this, mMapView, 16, true, false, true);
			}
		}
		
		if(isOpen==0){
			openCloseTv.setText("开启外出办公");
			openCloseTv.setBackgroundColor(getResources().getColor(R.color.green));
		}else if(isOpen==1){
			openCloseTv.setText("关闭外出办公");
			openCloseTv.setBackgroundColor(getResources().getColor(R.color.red));
			// Equivalent to "runingMap does not hold true for this id", so repeated initView calls
			// start tracking at most once per session; the start is posted one second later on
			// this thread's looper.
			if (!runingMap.containsKey(checkinId) || (runingMap.containsKey(checkinId) && !runingMap.get(checkinId))) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						initLocation();
					}
				}, 1000);
			}
		}
		openCloseTv.setOnClickListener(this);
		myLocationBtn.setVisibility(View.VISIBLE);
		myLocationBtn.setOnClickListener(this);
		if (codes != null && codes.size() > 0) {
			schoolCenterBtn.setVisibility(View.VISIBLE);
			schoolCenterBtn.setOnClickListener(this);
			// The polygon is redrawn on every call, alongside the refreshed overlays.
			mapUtil.drawPolygon(codes);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_btn_id:
			this.finish();
			break;
		case R.id.my_location_btn:
			// Requests a position from App; this does not post anything to the server.
			App.getInstance().startGetCurrentLocation(context);
			break;
		case R.id.right_confirm_btn:
			// The record screen opens only when at least one track was loaded; without an explicit
			// user it falls back to the logged-in user's name and id.
			if (recordList != null && recordList.size() > 0) {
				Intent checkIntent = new Intent(this, OutSideWorkCheckInListActivity.class);
				checkIntent.putExtra("userName", TextUtils.isEmpty(userName)?AppConstants.USERINFO.getNickName():userName);
				checkIntent.putExtra("userId", TextUtils.isEmpty(userId)?AppConstants.USERINFO.getId():userId);
				checkIntent.putExtra("checkinId", checkinId);
				startActivity(checkIntent);
			} else {
				this.showCustomToast("暂无流水记录");
			}
			break;
		case R.id.school_center_btn:
			if (codes != null && codes.size() > 0) {
				// The last vertex of codes serves as the center point, e.g. a four-point polygon
				// centers on codes.get(3).
				double latitude = codes.get(codes.size() - 1).getLatitude();
				double longitude = codes.get(codes.size() - 1).getLongitude();
				LatLng position = new LatLng(latitude, longitude);
				mapUtil.moveToCenter(position);
			}
			break;
		case R.id.open_close_tv:
			if(isOpen==0){
				new AlertView("外出办公开启", "开启后,系统将自动协助记录您的外出轨迹。\n为了提高位置的精准度，请打开手机GPS且勿退出程序", null,
						new String[] { "确认开启", "暂不开启" }, null, this, AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								// Position 0 is the confirm button; the other button only
								// dismisses.
								if(position==0){
									startOutSideCheckIn();
								}
							}
						}).show();
			}else if(isOpen==1){
				new AlertView("关闭自动定位提示", "是否确认关闭外出办公巡综，关闭后，将以当前时间作为您的外出结束时间，有可能会影响您的工时统计。", null,
						new String[] { "确认关闭", "暂不关闭" }, null, this, AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								if(position==0){
									// Closing is deferred: the flag makes the next GPS or network
									// fix received by myListener go to closeLocation instead of
									// recordLocation.
									toEnd = true;
									App.getInstance().startGetCurrentLocation(context);
								}
							}
						}).show();
			}

			break;

		default:
			break;
		}
	}



	private MyLocationListener myListener = new MyLocationListener();

	/**
	 * 开始定位
	 */
	private void initLocation() {
		// Marked running before the client starts, so initView and onCreate in later instances see
		// the session as active.
		runingMap.put(checkinId, true);
		startGetCurrentLocation(DEFAULT_WAIT_TIME);
	}

	/**
	 * Seconds between fixes, computed once when the class loads, so later changes to the config
	 * value do not apply. For example, a config value of 5 gives 300 seconds, a 300000 ms scan
	 * span and a 295000 ms throttle in the listener.
	 */
	private static int DEFAULT_WAIT_TIME = (int) (ParamsConfigActivity.attendancetimeinterval * 60.0);
	/**
	 * 保存点击时间
	 * @param time
	 */
	private void saveClickMenuTime(long time) {
		// Last post time, stored in one preferences file for all check-ins; commit writes it
		// synchronously.
		SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences("LastLocationTime", Context.MODE_PRIVATE);
		sharedPreferences.edit().putLong("time", time).commit();
	}
	/**
	 * 上次点击时间
	 */
	private Long getMenuClickTime() {
		// Returns 0 when nothing was saved, so the first fix after install always passes the
		// throttle.
		return App.getInstance().getSharedPreferences("LastLocationTime", Context.MODE_PRIVATE).getLong("time", 0L);
	}

	/**
	 * 按给定间隔（秒）开启持续定位
	 */
	public synchronized void startGetCurrentLocation(int interval) {
		App.getInstance().getAppLocationClient().setLocOption(getLocationOption(interval));
		App.getInstance().getAppLocationClient().registerLocationListener(myListener);
		App.getInstance().getAppLocationClient().enableLocInForeground(1, new Notification());
		if (!App.getInstance().getAppLocationClient().isStarted()) {
			App.getInstance().getAppLocationClient().start();
		}
	}

	private static LocationClientOption getLocationOption(int interval) {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// The interval is in seconds and the SDK takes milliseconds: 300 becomes 300000.
		option.setScanSpan(interval * 1000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setPriority(1);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(false);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(true);
		option.setEnableSimulateGps(false);
		option.disableCache(true);
		return option;
	}

	/**
	 * Posts one tracking point. isValid is "1" when the point lies inside the codes polygon and
	 * "2" otherwise, including when codes is null or empty. Coordinates are sent as Java's default
	 * double-to-string text.
	 */
	private void recordLocation(final double longitude, final double latitude, final String address) {
		boolean tip = false;
		if(codes!=null&&codes.size()>0){
			List<LatLng> points = mapUtil.coordinateToLatLng(codes);
			LatLng point = new LatLng(latitude, longitude);
			tip = SpatialRelationUtil.isPolygonContainsPoint(points,point);
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId",checkinId);
		params.addQueryStringParameter("batchId",bathNo);
		params.addQueryStringParameter("longitude", longitude+"");
		params.addQueryStringParameter("latitude", latitude+"");
		params.addQueryStringParameter("isValid", tip?1+"":2+"");
		params.addQueryStringParameter("address", address);
		params.addQueryStringParameter("content","");
		params.addQueryStringParameter("phoneImei", App.imei);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,Config.RECORD_OUTSIDE_CHECKIN,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject json = new JSONObject(result);
					if(json.getInt("code")==200){
						Log.i("外出签到经纬度","上传成功");
						// A successful upload reloads the records, which redraws the track through
						// initView.
						getrecordList();
					}else{
						Log.i("外出签到经纬度","上传失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				Log.i("外出签到经纬度","上传失败");
			}
		});
	}

	/**
	 *关闭外出办公
	 */
	private void closeLocation(final double longitude, final double latitude, final String address) {
		boolean tip = false;
		if(codes!=null&&codes.size()>0){
			List<LatLng> points = mapUtil.coordinateToLatLng(codes);
			LatLng point = new LatLng(latitude, longitude);
			tip = SpatialRelationUtil.isPolygonContainsPoint(points,point);
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId",checkinId);
		params.addQueryStringParameter("batchId",bathNo);
		params.addQueryStringParameter("longitude", longitude+"");
		params.addQueryStringParameter("latitude", latitude+"");
		params.addQueryStringParameter("isValid", tip?1+"":2+"");
		params.addQueryStringParameter("address", address);
		params.addQueryStringParameter("content","");
		params.addQueryStringParameter("phoneImei", App.imei);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,Config.COLOSE_OUTSIDE_CHECKIN,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject json = new JSONObject(result);
					if(json.getInt("code")==200){
						Log.i("结束外出考勤签到","成功");
						showCustomToast("关闭外出办公成功");
						if (App.getInstance().getAppLocationClient() != null && App.getInstance().getAppLocationClient().isStarted()) {
							App.getInstance().getAppLocationClient().stop();
							App.getInstance().getAppLocationClient().unRegisterLocationListener(myListener);
						}
						// Cleared after stopping, so a later open of this check-in starts tracking
						// again through initView.
						runingMap.put(checkinId, false);
						isOpen=0;
						getrecordList();
					}else{
						Log.i("结束外出考勤签到","失败");
						showCustomToast("关闭外出办公失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast("关闭外出办公失败");
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				Log.i("结束外出考勤签到","上传失败");
				showCustomToast("关闭外出办公失败");
			}
		});
	}

	/**
	 * 开启外出签到，开启成功将开启本页面的GPS工作
	 */
	private void startOutSideCheckIn() {
		if (codes != null && mapUtil != null) {
			if (mapUtil != null && mapUtil.getLatitude() == 0 || mapUtil.getLongitude() == 0) {
				showCustomToast("定位失败，请稍后重试");
				return;
			}
			boolean tip = false;
			if(codes!=null&&codes.size()>0){
				List<LatLng> points = mapUtil.coordinateToLatLng(codes);
				LatLng point = new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude());
				tip = SpatialRelationUtil.isPolygonContainsPoint(points,point);
			}
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("checkinId",checkinId);
			params.addQueryStringParameter("longitude", mapUtil.getLongitude()+"");
			params.addQueryStringParameter("latitude", mapUtil.getLatitude()+"");
			params.addQueryStringParameter("isValid", tip?1+"":2+"");
			params.addQueryStringParameter("address", mapUtil.getAddress());
			params.addQueryStringParameter("content","");
			params.addQueryStringParameter("phoneImei", App.imei);
			showProcess();
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.START_OUTSIDE_CHECKIN,params,new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					String result = responseInfo.result;
					LogForYJP.i(TAG, "onSuccess："+result);
					try {
						JSONObject json = new JSONObject(result);
						if(json.getInt("code")==200){
							// isOpen is set before the refresh so the initView it triggers shows
							// the close label.
							isOpen=1;
							getrecordList();
							getSignDetail();
						}else{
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
					LogForYJP.i(TAG, "onFailure："+msg+error);
					showCustomToast("开启外出办公签到失败");
				}
			});
		}else{
			showCustomToast("暂无法签到");
		}
	}

	/**
	 * 获取签到明细，方获取考勤的batchid,
	 * 在获取到batchId后开始上报位置
	 */
	private void getSignDetail() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SIGN_DETAIL,params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("根据ID获取签到信息"+responseInfo.result);
				stopProcess();
				JSONObject json;
				try {
					json = new JSONObject(responseInfo.result);
					if(json.has("code")&&json.getInt("code")==200){
						if(json.has("body")){
							JSONObject body= json.getJSONObject("body");
							CheckIn checkIn = null;
							checkIn = JSONBuilder.getBuilder().jsonToObject(body.toString(), CheckIn.class);
							if(checkIn != null && checkIn.getCheckinUser() != null) {
								CheckInUser checkinUser = checkIn.getCheckinUser();
								bathNo = checkinUser.getBatchId();
								if (!TextUtils.isEmpty(bathNo)) {
									initLocation();
								} else {
									showgetCheckInDialog();
								}
							} else {
								showgetCheckInDialog();
							}
						} else {
							showgetCheckInDialog();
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
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showgetCheckInDialog();
			}
		});
	}

	/**
	 * The single button retries getSignDetail, so the user stays in this loop until a batch id is
	 * obtained.
	 */
	private void showgetCheckInDialog() {
		new AlertView("系统提示", "获取签到信息失败，请重试！", null,
				new String[] { "确认"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
			@Override
			public void onItemClick(Object o, int position) {
				if(position==0){
					getSignDetail();
				}
			}
		}).show();
	}

	/**
	 * Loads the tracks for the explicit userId when given, otherwise for the logged-in user. A
	 * code other than 200 or a missing body leaves both the list and the views unchanged.
	 */
	private void getrecordList(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",TextUtils.isEmpty(userId)?AppConstants.TOKENINFO.getUserId():userId);
		params.addQueryStringParameter("checkinId", checkinId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_OUTSIDE_CHECKIN_RECORD,params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("根据ID获取签到信息"+responseInfo.result);
				JSONObject json;
				try {
					json = new JSONObject(responseInfo.result);
					if(json.has("code")&&json.getInt("code")==200){
						if(json.has("body")){
							JSONArray array = json.optJSONArray("body");
							if (array != null && array.length() > 0) {
								recordList.clear();
								for (int i = 0; i < array.length(); i++) {
									List<OutSideRecord> list = JSONBuilder.getBuilder().jsonToObjects(array.optString(i), OutSideRecord.class);
									recordList.add(list);
								}
							}
							// Picks the map center before initView uses it.
							getLastRecordLocation();
							// initView runs after every successful refresh, not only once. It
							// rebinds the views and listeners, and redraws the overlays and
							// polygon. The buttons have no click handlers until the first refresh
							// answers with code 200 and a body, or fails.
							initView();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("获取外出记录失败");
				// initView also runs on failure, so the screen becomes usable with an empty or
				// earlier recordList.
				initView();
			}
		});
	}

	/**
	 * Scans records in list order and stops at the first with both coordinates non-zero, e.g.
	 * [(0,0), (116.3,39.9)] yields the second. If none qualifies, the fields keep the last
	 * record's values, which contain a zero, so initView skips centering; an empty list leaves
	 * earlier values untouched.
	 */
	private void getLastRecordLocation() {
		if (recordList != null && recordList.size() > 0) {
			for (List<OutSideRecord> list : recordList) {
				for (OutSideRecord record : list) {
					recordLongitude = record.getLongitude();
					recordlatitude = record.getLatitude();
					if (recordLongitude != 0 && recordlatitude != 0) {
						return;
					}
				}
			}
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			// Fixes of any type other than GPS or network are ignored below, so such updates
			// neither record nor close.
			if (location == null)
				return;
			if (location != null
					&&
					(location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation) ) {
				if(toEnd){
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					String address = location.getAddrStr();
					// A zero coordinate is treated as no fix; toEnd stays set and another position
					// is requested.
					if(latitude !=0 && longitude!=0){
						toEnd = false;
						closeLocation(longitude, latitude, address);
					} else {
						App.getInstance().startGetCurrentLocation(context);
					}
				} else {
					long currentTimeMillis = TimeUtils.getCurrentTimeMills();
					long l = currentTimeMillis - getMenuClickTime();
					// Throttle against the saved post time: with DEFAULT_WAIT_TIME 300, a fix
					// 294000 ms after the last post is dropped and one at 296000 ms passes. The
					// 5000 ms margin lets a fix that arrives slightly before a full scan span
					// still count.
					if(l < DEFAULT_WAIT_TIME * 1000 - 5000) {
						Log.i("间隔时间", l + "MS,被丢弃");
						return;
					}
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					String address = location.getAddrStr();
					Log.i("间隔时间", l + "MS");
					Log.i("latitude", latitude + "");
					Log.i("longitude", longitude + "");
					Log.i("address", address + "");
					if(!TextUtils.isEmpty(checkinId)
							&&!TextUtils.isEmpty(bathNo)
							&&isOpen==1
							&&latitude!=0
							&&longitude!=0){
						// The time is saved before the upload, so a failed post still starts a new
						// interval instead of retrying on the next fix.
						saveClickMenuTime(currentTimeMillis);
						recordLocation(longitude, latitude, address);
					}
				}
			}
		}
	}


}
