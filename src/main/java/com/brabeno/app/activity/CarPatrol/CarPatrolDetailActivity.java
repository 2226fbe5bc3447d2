/*
 * Shows one vehicle patrol task on a Baidu map. onCreate takes the task record from the launching
 * intent, initViews binds the views and wires the map listeners, and getData sends one POST for
 * the GPS history of the vehicle's device. A reply with code 200 is drawn as a polyline that the
 * map is fitted to, with car markers at the first and last fix. showPatrolPoints then adds one
 * station marker per patrol location of the task, and a non-200 reply still draws the stations.
 * Station markers are built in a runnable posted to the handler, which sends each marker's options
 * back as a queued message for adding to the map.
 */
package com.brabeno.app.activity.CarPatrol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CarPatrol.model.CoordinateInVehicle;
import com.brabeno.app.activity.CarPatrol.model.VehiclePatrolTaskRecord;
import com.brabeno.app.activity.CarPatrol.model.VehicleRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPatrolDetailActivity extends NormalActivity implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener,
		BaiduMap.OnMapClickListener{

	/**
	 * Task passed in as the intent extra "item"; the request parameters, labels and patrol
	 * stations all come from it, so onCreate finishes the activity when it is null.
	 */
	private VehiclePatrolTaskRecord record;
	/**
	 * Holds every GPS fix received; addAll appends, so index 0 and the last index are the route's
	 * ends only because getData runs once per activity.
	 */
	private List<VehicleRecord> gpsRecList = new ArrayList<>();
	/**
	 * Patrol stations copied from the record by showPatrolPoints; inside onSuccess a local LatLng
	 * list of the same name shadows this field.
	 */
	private List<CoordinateInVehicle> points = new ArrayList<>();
	private List<VehicleRecord> startAndEndRecList = new ArrayList<>();

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.back)
	ImageButton back;
	@Bind(R.id.top_layout)
	RelativeLayout topLayout;
	@Bind(R.id.item_task_name)
	TextView itemTaskName;
	@Bind(R.id.item_remark)
	TextView itemRemark;
	@Bind(R.id.item_signed_point_cnt)
	TextView itemSignedPointCnt;
	@Bind(R.id.item_unsigned_point_cnt)
	TextView itemUnsignedPointCnt;

	@Bind(R.id.mv_mapview)
	MapView mMapView; // 地图容器
	@Bind(R.id.map_layout)
	RelativeLayout mapLayout;

	private MapUtil mapUtil;
	private MapStatus ms;
	/**
	 * Map controller taken from mMapView; every overlay and camera change in this class goes
	 * through it.
	 */
	private BaiduMap mBaiduMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_patrol_detail);

		// Null when the extra is missing; views and the request are set up only after this check,
		// since both read record.
		record = (VehiclePatrolTaskRecord) getIntent().getSerializableExtra("item");
		if(record != null){
			initViews();
			getData();
		}else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void initViews(){
		ButterKnife.bind(this);

		mapUtil = new MapUtil(context, mMapView, 18, true, true, false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapLoadedCallback(this);
		mBaiduMap.setOnMapClickListener(this);
		mBaiduMap.setOnMarkerClickListener(this);

		// A null or empty task name is replaced by "", so setText never receives null.
		itemTaskName.setText(!TextUtils.isEmpty(record.getTaskName())? record.getTaskName() : "");

		itemRemark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A fast second tap does nothing, so repeated taps do not open stacked dialogs
				// with the task remarks.
				if (UIUtil.isFastDoubleClick()) {
				} else {
					SimpleDialog(context,"巡逻说明", record.getRemarks(), null);
				}
			}
		});
	}

	/**
	 * Shows the progress indicator and requests the track; each branch of onSuccess and onFailure
	 * calls stopProcess to hide it again.
	 */
	private void getData(){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("license", "UCONNECTION_GPS");
		// imei is the GPS device number stored on the task record, so the track belongs to that
		// vehicle's device.
		params.addQueryStringParameter("imei", record.getGpsNum());
		params.addQueryStringParameter("distinct", "1");

		http.send(HttpRequest.HttpMethod.POST, Config.CAR_PATROL_GET_PATROL_GPS_DETAIL, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","get car patrol gps Detail"+responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					Log.d("info","code"+String.valueOf(jsonObject.optInt("code")));

					// Only code 200 counts as data; any other code, including a missing one that
					// optInt reads as 0, skips the track, still draws the stations and shows a
					// toast with the code and message.
					if (jsonObject.optInt("code")==200) {
						// getJSONArray throws when body is missing or not an array; the catch
						// below then stops the progress, but no stations are drawn.
						JSONArray array = jsonObject.getJSONArray("body");
						List<VehicleRecord> recList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), VehicleRecord.class);
						// A null or empty parsed list only produces a toast; the stations are
						// still drawn after this branch.
						if(recList != null && recList.size() > 0){
							gpsRecList.addAll(recList);
							// 绘制轨迹
							List<LatLng> points = new ArrayList<LatLng>();
							for (VehicleRecord rec: gpsRecList){
								points.add(new LatLng(rec.getLat(), rec.getLng()));
							}
							drawRoute(points);
							// One car marker goes at the first fix and, when there are two or more
							// fixes, another at the last. Example: 5 fixes give markers at index 0
							// and index 4; a single fix gets just one marker.
							addCarOverlay(gpsRecList.get(0));
							if(recList.size() > 1){
								addCarOverlay(gpsRecList.get(gpsRecList.size() - 1));
							}
						}else {
							showCustomToast("没有位置数据");
						}

						// 绘制巡逻点
						showPatrolPoints();
						stopProcess();
					} else {
						showPatrolPoints();
						stopProcess();
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	private void showPatrolPoints(){
		// Stations come from the task record, not from the GPS reply, which is why both success
		// branches can draw them.
		List<CoordinateInVehicle> staList = record.getLocations();
		if(staList != null && staList.size() > 0){
			points.addAll(staList);
			addOverlayByPatrolPoints(points);
		}else {
			showCustomToast("没有巡逻点位信息");
		}
	}


	//地图加载回调
	@Override
	public void onMapLoaded() {
		// The GPS data is requested once, in onCreate, which runs before the map can load.
	}

	//绘制轨迹
	protected void drawRoute(List<LatLng> points) {
		// Polyline through every fix in list order, width 10; it is added before the camera moves.
		PolylineOptions polyline1 = new PolylineOptions().color(0x805599E5).width(10).points(points);
		mBaiduMap.addOverlay(polyline1);
		if(points.size() > 0){
			// The bounds grow to include each point, and the map then animates so the box fits the
			// map view's current width and height.
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (LatLng p : points){
				builder = builder.include(p);
			}
			//设置显示区域
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
			mBaiduMap.animateMapStatus(msu);
		}
	}

	//添加标注点
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message carries one station's MarkerOptions in obj and its Bundle in data;
			// messages with any other obj are ignored.
			if (msg.obj != null && msg.obj instanceof MarkerOptions) {
				MarkerOptions markerOption = (MarkerOptions) msg.obj;

				Marker markerListener = (Marker) mBaiduMap.addOverlay(markerOption);
				// The Bundle holding the station index under "pos" and the station under "sta" is
				// stored on the marker, linking it back to its station.
				markerListener.setExtraInfo(msg.getData());
			}
		}
	};

	public void addOverlayByPatrolPoints(final List<CoordinateInVehicle> staList){
		// The loop runs later on the handler's queue rather than inline; each station then becomes
		// its own message queued behind this runnable, so markers are added in list order after
		// the loop ends.
		handler.post(new Runnable() {
			@Override
			public void run() {
				//循环添加标注
				for (int ind = 0; ind < staList.size(); ind ++) {
					// 创建覆盖物配置
					final CoordinateInVehicle sta = staList.get(ind);
					// The icon is a bitmap rendered from an inflated layout that shows the station
					// name.
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(createStationInfoWindow(sta));
					LatLng latLng = new LatLng(sta.getLatitude(), sta.getLongitude());

					// 创建覆盖物配置对象
					MarkerOptions option = new MarkerOptions()
							.position(latLng)
							.icon(bitmap)
							.zIndex(9)
							.draggable(false);

					final Bundle extraInfo = new Bundle();
					extraInfo.putInt("pos", ind);
					extraInfo.putSerializable("sta", sta);

					// obtainMessage takes a message from the shared pool that is already targeted
					// at this handler.
					Message msg = handler.obtainMessage();
					msg.setData(extraInfo);
					msg.obj = option;

					handler.sendMessage(msg);
				}
			}
		});
	}

	private View createStationInfoWindow(CoordinateInVehicle sta){
		// Inflated with a null parent because the view is only rendered into a bitmap and never
		// attached.
		View view = LayoutInflater.from(context).inflate(R.layout.ele_car_station_map_info_layout1, null);
		((TextView)view.findViewById(R.id.tv_station_name)).setText(sta.getName());
		return view;
	}

	/**
	 * Adds the marker directly on the calling thread and attaches no extra info, unlike the
	 * station markers.
	 */
	private void addCarOverlay(VehicleRecord rec) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(createCarInfoWindow(rec));
		LatLng latLng = new LatLng(rec.getLat(), rec.getLng());

		// 创建覆盖物配置对象
		MarkerOptions option = new MarkerOptions()
				.position(latLng)
				.icon(bitmap)
				.zIndex(9)
				.draggable(false);
		mBaiduMap.addOverlay(option);
	}

	private View createCarInfoWindow(VehicleRecord rec){
		// The car label shows the record's optime string.
		View view = LayoutInflater.from(context).inflate(R.layout.car_patrol_trace_info_layout, null);
		((TextView)view.findViewById(R.id.tv_trace_info)).setText(rec.getOptime());
		return view;
	}

	@Override
	public void onMapClick(LatLng latLng) {

	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Marker clicks are not handled here; false is returned for every marker.
		return false;
	}
}
