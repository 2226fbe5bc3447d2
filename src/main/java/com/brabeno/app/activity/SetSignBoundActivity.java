/*
 * Lets the user draw a fence polygon on a Baidu map by tapping points, then returns the points to
 * the caller. Points passed in under "coordinates" preload coordinateList, and each location fix
 * from App re-centres the map and redraws the own-position marker, the point markers and the
 * polygon. Map taps add points, and tapping a point marker opens an info window whose OK button
 * deletes that point. The isShow flag blocks new taps while that window is open. Commit returns
 * the list only once it holds at least three points.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置电子围栏
 */
public class SetSignBoundActivity extends Activity implements View.OnClickListener,App.YDTLocationListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener{

	private Context mContext;
	private BaiduMap mBaiduMap;//百度地图
	private MapView mMapView;//百度地图view
	MapUtil mapUtil;//地图工具类
	private MapStatus ms;//地图状态
	private TextView mTvCommit;
	private InfoWindow infoWindow;
	/**
	 * True while the delete info window is shown; onMapClick ignores taps until hideDialog or the
	 * OK button resets it.
	 */
	private boolean isShow = false;
	/**
	 * The fence vertices in tap order, the one list that commit returns and the polygon is drawn
	 * from.
	 */
	private List<Coordinate> coordinateList = new ArrayList<>();
	/**
	 * Holds only the most recently added marker, whichever overload or tap created it.
	 */
	private Marker pickMarker;
	private EditText searchEdit;
	private LinearLayout tip_layout;
	private GeoCoder mSearch;
	/**
	 * Filled from the location fix and used as the geocode city; it stays empty until the first
	 * fix arrives.
	 */
	private String city = "";
	private TextView right_text;
	/**
	 * Last fixed position, 0.0 until getLocation runs; the clear and redraw paths put the
	 * own-position marker here.
	 */
	double latitude;
	double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_sign_bound);
		mContext = this;
		// Unchecked cast of the caller's extra; a missing or empty list leaves coordinateList
		// empty.
		List<Coordinate> coordinateBuffer = (List<Coordinate>) getIntent().getSerializableExtra("coordinates");
		if(coordinateBuffer != null && coordinateBuffer.size()>0){
			coordinateList.addAll(coordinateBuffer);
		}
		initTitle();
		initView();
	}
	@Override
	protected void onResume() {
		// Runs on every resume, so each return to this screen requests a fresh fix, which in turn
		// redraws the map through getLocation.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
		super.onResume();
	}


	private void initTitle(){
		ImageButton ib = (ImageButton) findViewById(R.id.left_img);
		ib.setVisibility(View.VISIBLE);
		ib.setOnClickListener(this);
		TextView titleTv = (TextView) findViewById(R.id.titleTxt);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText("设置电子围栏");
		titleTv.setTextColor(getResources().getColor(R.color.white));
		titleTv.setTextSize(22);
		right_text = (TextView) findViewById(R.id.right_text);
		right_text.setOnClickListener(this);
		right_text.setText("清除围栏");
		right_text.setTextSize(18);
		right_text.setTextColor(getResources().getColor(R.color.white));
	}

	private void initView(){
		searchEdit = (EditText) this.findViewById(R.id.et_map_search);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager)textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(textView.getApplicationWindowToken() , 0);
					}
					// Blank or whitespace-only input shows a toast instead of geocoding.
					if (searchEdit.getText() != null && !searchEdit.getText().toString().trim().equals("")) {
						addressToCoord(city, searchEdit.getText().toString());
					} else {
						ToastUtil.showS(mContext, "请输入查询条件");
					}
					// Returning true consumes the search action; other IME actions fall through to
					// default handling.
					return true;
				}
				return false;
			}
		});
		mMapView = (MapView) findViewById(R.id.mv_mapview);
		mTvCommit = (TextView) findViewById(R.id.tv_activity_set_sign_bound_commit);
		mTvCommit.setOnClickListener(this);
		// 隐藏缩放控件
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		//marker点击监听
		mBaiduMap.setOnMarkerClickListener(this);
		//map点击监听
		mBaiduMap.setOnMapClickListener(this);
		tip_layout = (LinearLayout) findViewById(R.id.tip_layout);
		tip_layout.setVisibility(View.VISIBLE);
		tip_layout.setOnClickListener(this);
	}

	/**
	 * 刷新地图
	 */
	private void intiMapView(double latitude, double longitude){
		// 定义地图状态
		ms = new MapStatus.Builder().target(new LatLng(latitude,longitude)).zoom(18).build();
		// Animates to the point at zoom 18 and changes no overlays.
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
	}



	/**
	 * 添加Marker
	 * @param lat
	 * @param lng
	 */
	private void addOverlay(double lat, double lng) {
		// 定义Maker坐标点
		LatLng point = new LatLng(lat, lng);
		// 构建MarkerOption，用于在地图上添加Marker
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
		// The one overlay tagged isMine true, which onMarkerClick uses to keep the own-position
		// marker from being deleted.
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(false);
		// 在地图上添加Marker，并显示
		pickMarker = (Marker) mBaiduMap.addOverlay(option);
		Bundle bundle=new Bundle();
		bundle.putBoolean("isMine", true);//标识这个marker是我的位置标志
		pickMarker.setExtraInfo(bundle);
	}

	/**
	 * 添加地址Marker
	 * @param points
	 * @param resId
	 */
	public void addOverlay(List<LatLng> points, int resId) {
		// 构建MarkerOption，用于在地图上添加Marker
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(resId);
		// All markers share one BitmapDescriptor; an empty list adds nothing.
		for (int i = 0; i < points.size(); i++) {
			// Maker坐标点
			LatLng point = points.get(i);
			OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(false);
			// 在地图上添加Marker，并显示
			pickMarker = (Marker) mBaiduMap.addOverlay(option);
			Bundle bundle=new Bundle();
			bundle.putBoolean("isMine", false);//标识这个marker不是我的位置标志
			pickMarker.setExtraInfo(bundle);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_img:
				finish();
				break;
			case R.id.right_text:
				// Clearing drops every point and overlay, then puts back only the own-position
				// marker at the last fix.
				coordinateList.clear();
				mBaiduMap.clear();
				addOverlay(latitude, longitude);
				break;
			case R.id.tip_layout:
				tip_layout.setVisibility(View.GONE);
				break;
			case R.id.tv_activity_set_sign_bound_commit:
				// A polygon needs three vertices; two or fewer shows a toast and the activity
				// stays open.
				if(coordinateList.size()>=3){
					Intent intent = new Intent();
					intent.putExtra("isSetSignBound", true);
					// The caller reads the points under "coords" with the flag "isSetSignBound"
					// set to true.
					intent.putExtra("coords", (Serializable) coordinateList);
					setResult(RESULT_OK, intent);
					finish();
				}else
					ToastUtil.showS(mContext, "围栏设置最少需要三个坐标点");
				break;
		}
	}
	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		// Returning false leaves POI taps unhandled here.
		return false;
	}
	@Override
	public void getLocation(BDLocation bdLocation) {
		if (bdLocation != null) {
			latitude = bdLocation.getLatitude();
			longitude = bdLocation.getLongitude();
			city = bdLocation.getCity();
			if(mapUtil==null)
				mapUtil = new MapUtil(this, mMapView, 18, false);
			// Centres on the fix, then adds an own-position marker without first clearing the map.
			intiMapView(bdLocation.getLatitude(), bdLocation.getLongitude());
			addOverlay(latitude, longitude);
			if(coordinateList != null && coordinateList.size()>0){
				right_text.setVisibility(View.VISIBLE);
				List<LatLng> drawPoints = new ArrayList<>();
				for(Coordinate coordinate : coordinateList){
					drawPoints.add(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
				}
				if(mapUtil==null)
					mapUtil = new MapUtil(this, mMapView, 18, false);
				// Preloaded or already tapped points are drawn as a polygon plus one marker per
				// vertex.
				mapUtil.drawPolygon(coordinateList);
				addOverlay(drawPoints, R.drawable.pick_snice_icon);
			}
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {
		if(isShow)
			return;
		// The Coordinate constructor takes longitude first, the reverse of LatLng's order.
		Coordinate coordinate = new Coordinate(latLng.longitude,latLng.latitude);
		coordinateList.add(coordinate);
		List<LatLng> drawPoints = new ArrayList<>();
		for(Coordinate buffer : coordinateList){
			drawPoints.add(new LatLng(buffer.getLatitude(), buffer.getLongitude()));
		}
		Log.i("coordinateList", coordinateList.toString());
		// 构建MarkerOption，用于在地图上添加Marker
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.pick_snice_icon);
		// Each tap gets a vertex marker at once, so with one or two points only markers show and
		// no polygon.
		OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(false);
		// 在地图上添加Marker，并显示
		pickMarker = (Marker) mBaiduMap.addOverlay(option);
		Bundle bundle=new Bundle();
		bundle.putBoolean("isMine", false);//标识这个marker不是我的位置标志
		pickMarker.setExtraInfo(bundle);
		// From the third point on, the whole map is rebuilt: clear, own marker, all vertex
		// markers, then the polygon. For example, the third tap replaces the three single markers
		// with three fresh ones plus a triangle.
		if(coordinateList != null && coordinateList.size()>2){
			// A fresh MapUtil is built on this path, unlike the lazy creation in the other paths.
			mapUtil = new MapUtil(this, mMapView, 18, false);
			// 清除地图上所有Maker
			mBaiduMap.clear();
			addOverlay(latitude, longitude);
			addOverlay(drawPoints, R.drawable.pick_snice_icon);
			mapUtil.drawPolygon(coordinateList);
			right_text.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker != null) {
			Bundle bundle=marker.getExtraInfo();
			// Only vertex markers, tagged isMine false, open the delete window; markers without
			// extra info are ignored.
			if(bundle != null && !bundle.getBoolean("isMine"))
				showDialog(marker);
		}
		// Returning false leaves the SDK's default marker-click handling in place.
		return false;
	}

	/**
	 * 点击地图点时的信息提示dialog
	 */
	private void showDialog(final Marker marker) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.set_sign_bound_info_window_layout, null);
		TextView cancel = (TextView) view.findViewById(R.id.cancel_button);
		TextView ok = (TextView) view.findViewById(R.id.ok_button);
		// The window is anchored at the marker's position and shifted by -50 on the y axis.
		infoWindow = new InfoWindow(view, marker.getPosition(), -50);
		mBaiduMap.showInfoWindow(infoWindow);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideDialog();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isShow)
					mBaiduMap.hideInfoWindow();
				isShow = false;
				// coordinateBuf refers to the same list object as coordinateList, so removals
				// change coordinateList directly.
				List<Coordinate> coordinateBuf = coordinateList;
				for(int i=0; i<coordinateList.size();i++){
					Coordinate coordinate = coordinateList.get(i);
					// Points match by exact double equality between stored values and the marker's
					// position.
					if(coordinate.getLatitude() == marker.getPosition().latitude && coordinate.getLongitude() == marker.getPosition().longitude){
						coordinateBuf.remove(i);
					}
				}
				coordinateList = coordinateBuf;
				if(marker != null){
					marker.remove();
				}
				List<LatLng> drawPoints = new ArrayList<>();
				for(Coordinate coordinate : coordinateList){
					drawPoints.add(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
				}
				// After removal the map is rebuilt from the remaining list; with fewer than three
				// points drawPolygon still receives the shorter list.
				mBaiduMap.clear();
				addOverlay(latitude, longitude);
				addOverlay(drawPoints, R.drawable.pick_snice_icon);
				if(mapUtil==null)
					mapUtil = new MapUtil(SetSignBoundActivity.this, mMapView, 18, false);
				mapUtil.drawPolygon(coordinateList);
				Log.i("coordinateList", coordinateList.toString());
			}
		});
		// Set after the window is shown, so map taps are ignored until cancel or OK resets it.
		isShow = true;
	}

	private void hideDialog() {
		if (isShow) {
			mBaiduMap.hideInfoWindow();
		}
		isShow = false;
	}

	/**
	 * 地址转坐标
	 */
	private void addressToCoord(String city, String address) {
		// A new GeoCoder is built per search; only the latest one is kept in mSearch for onDestroy
		// to destroy.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		// The city comes from the last location fix and is empty before the first fix.
		GeoCodeOption option = new GeoCodeOption().city(city).address(address);
		mSearch.geocode(option);
	}

	/**
	 * 地址转坐标回调
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showS(mContext, "未找到对应位置");
		} else {
			// A found address centres the map and adds a marker tagged isMine true there, so that
			// marker cannot be deleted through the info window and adds no fence point.
			LatLng locationLatLng = geoCodeResult.getLocation();
			if (locationLatLng != null) {
				intiMapView(locationLatLng.latitude, locationLatLng.longitude);
				addOverlay(locationLatLng.latitude, locationLatLng.longitude);
			}
		}
	}

	/**
	 * 坐标转地址回调
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showS(mContext, "未找到对应位置");
		} else {
			// Handles reverse results the same way as forward geocoding, though this class never
			// issues a reverse request.
			LatLng locationLatLng = reverseGeoCodeResult.getLocation();
			if (locationLatLng != null) {
				intiMapView(locationLatLng.latitude, locationLatLng.longitude);
				addOverlay(locationLatLng.latitude, locationLatLng.longitude);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSearch != null) {
			// Releases the most recent GeoCoder instance when the activity is destroyed.
			mSearch.destroy();
		}
	}
}
