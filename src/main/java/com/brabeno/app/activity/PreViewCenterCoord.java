/*
 * Shows a school's centre coordinate on a Baidu map. The coordinate comes from the
 * CampusTourSchoolCenter passed as the "centercoord" extra. The map is moved there at zoom 16 and
 * a fixed, non-draggable marker is dropped on the same point. The only action is the back button,
 * which closes the screen.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.brabeno.app.R;
import com.brabeno.app.model.CampusTourSchoolCenter;

public class PreViewCenterCoord extends NormalActivity implements View.OnClickListener{
	
	private MapView mapView;
	
	private BaiduMap mBaiduMap;
	
	//经度、纬度
	private double longitude;
	private double latitude;
		
	private MapStatus ms;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_school_guide_center_layout);
		// If the extra is missing, schoolCenter is null and the getLatitude call below throws a
		// NullPointerException.
		CampusTourSchoolCenter schoolCenter = (CampusTourSchoolCenter)getIntent().getSerializableExtra("centercoord");
		latitude = schoolCenter.getLatitude();
		longitude = schoolCenter.getLongitude();
		// initViews must precede the map steps because it sets mBaiduMap, which both of them use.
		initTitle();
		initViews();
		intiMapView(latitude , longitude);
		addOverlay();
	}
	
	private void initTitle(){
		ImageButton left = (ImageButton) findViewById(R.id.left_btn);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		title.setVisibility(View.VISIBLE);
		title.setText("中心坐标预览");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(22);
		ImageButton right = (ImageButton) findViewById(R.id.right_button);
		// The right button is hidden, and onClick has no case for it.
		right.setVisibility(View.GONE);
		right.setOnClickListener(this);
	}
	
	private void initViews(){
		mapView = (MapView) findViewById(R.id.mv_mapview);
		mBaiduMap = mapView.getMap();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
			}
	}
	
	private void intiMapView(double latitude , double longtitude){
		// Zoom 16 frames the area around the point rather than a single street.
		ms = new MapStatus.Builder().target(new LatLng(latitude, longtitude)).zoom(16).build();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
	}
	
	//添加图标
	private void addOverlay(){
		//图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.school_scnice_guide_icon);
		LatLng latLng = new LatLng(latitude, longitude);
		// zIndex 9 sets the marker's stacking order among overlays, and draggable(false) keeps it
		// on the given point.
		MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(false);
		// The marker drops in from above when it is added.
		markerOptions.animateType(MarkerOptions.MarkerAnimateType.drop);
		
		mBaiduMap.addOverlay(markerOptions);
	}
}
