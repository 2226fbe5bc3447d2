/*
 * Shows one location on a map, using coordinates, a title, a name and info text passed as intent
 * extras. If either coordinate is 0 it shows a toast and closes; otherwise it centres the map on
 * the point and adds a marker. The marker icon depends on the name, and a text bubble with the
 * info appears when the name is "提货地点".
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.brabeno.app.R;

/**
 * 在地图上显示位置
 * 
 */
public class ShowAddressActivity extends NormalActivity  {

	/**
	 * Defaults are replaced by the extras and become null when an extra is missing; the later
	 * checks use TextUtils.isEmpty, which accepts null.
	 */
	private String title = "";
	private String name = "";
	private String info = "";
	private double latitude = 0;
	private double longitude = 0;
	private TextView tvTitle;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private ImageView imageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_address);
		title = getIntent().getStringExtra("title");
		name = getIntent().getStringExtra("name");
		info = getIntent().getStringExtra("info");
		longitude = getIntent().getDoubleExtra("longitude", 0);
		latitude = getIntent().getDoubleExtra("latitude", 0);
		initView();
		// Either coordinate alone being 0 rejects the point; for example, latitude 0 with
		// longitude 116.4 is refused.
		if (longitude != 0 && latitude != 0) {
			reInitMap(latitude, longitude);
		} else {
			showCustomToast("位置传递有误");
			finish();
		}
	}

	private void initView() {
		tvTitle = (TextView) this.findViewById(R.id.tv_title);
		tvTitle.setText(title);

		mMapView = (MapView) findViewById(R.id.mv_mapview);
		mBaiduMap = mMapView.getMap();
	}

	private void reInitMap(double latitude, double longitude) {
		LatLng gp = new LatLng(latitude, longitude);

		// Removes any earlier overlays so only this marker is shown.
		mBaiduMap.clear();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// Animates the camera to the point at zoom level 18.
		MapStatus mMapStatus = new MapStatus.Builder().target(gp).zoom(18)
				.build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.animateMapStatus(mMapStatusUpdate);

		BitmapDescriptor picWhere = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka);

		// Three exact names swap in their own icon; any other name keeps icon_marka.
		if (!TextUtils.isEmpty(name) && name.equals("配送员")) {
			picWhere = BitmapDescriptorFactory
					.fromResource(R.drawable.peisongyuan_icon);
		}

		if (!TextUtils.isEmpty(name) && name.equals("取货位置")) {
			picWhere = BitmapDescriptorFactory
					.fromResource(R.drawable.shangjia_icon);
		}

		if (!TextUtils.isEmpty(name) && name.equals("送货位置")) {
			picWhere = BitmapDescriptorFactory
					.fromResource(R.drawable.maijia_icon);
		}

		OverlayOptions overlayOptionsWhere = new MarkerOptions()
				.position(gp)
				.icon(picWhere);
		mBaiduMap.addOverlay(overlayOptionsWhere);
		if (!TextUtils.isEmpty(name) && name.equals("配送员") && name.equals("取货位置")
				&& name.equals("送货位置")) {
			showInfoWindow(gp, name);
		}

		// The bubble shows the info text, not the name, and only when both are non-empty.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(info)
				&& name.equals("提货地点")) {
			showInfoWindow(gp, info);
		}
	}

	/**
	 * 显示InfoWindow
	 */
	private void showInfoWindow(LatLng latLng, String name) {
		// 存放InfoWindow显示内容的视图
		View infoWindow = LayoutInflater.from(context).inflate(
				R.layout.info_window_textview, null);

		TextView infoTv = (TextView) infoWindow
				.findViewById(R.id.info_tv_text);
		infoTv.setText(name);
		// The bubble is placed at the marker's position, moved by -80 as the y offset.
		InfoWindow mInfoWindow = new InfoWindow(infoWindow, latLng, -80);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

}
