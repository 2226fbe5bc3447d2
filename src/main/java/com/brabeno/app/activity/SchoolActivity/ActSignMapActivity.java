/*
 * Shows a view-only map of an activity's check-ins. It draws the activity's polygon centred on its
 * first vertex. Each ActivitySign from the "actSigns" extra is copied into a CheckInUser, and
 * MapUtil.addOverlayByCheckUsers places them on the map. A missing activity or an empty sign list
 * ends the screen with a toast. MapView lifecycle calls are forwarded from this activity.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ActivitySign;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.MapUtil;

import java.util.ArrayList;
import java.util.List;

/**
	 * 仅显示签到地图界面
	 * */
	public class ActSignMapActivity extends NormalActivity{
		private MapView mMapView;
		private MapUtil mapUtil;
		private Activity activity;
		private List<ActivitySign> checkInUsers = new ArrayList<ActivitySign>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_sign_map);
		activity = (Activity)getIntent().getSerializableExtra("act");
		// Unchecked cast of the Serializable "actSigns" extra to a list of ActivitySign.
		checkInUsers = (List<ActivitySign>)getIntent().getSerializableExtra("actSigns");
		// Finishing here returns before mMapView is assigned, so onDestroy still runs with a null
		// map view; the null checks below cover that case.
		if (activity == null || checkInUsers == null || checkInUsers.size() <= 0) {
			showCustomToast("参数传递错误");
			finish();
			return;
		}
		mMapView = (MapView) findViewById(R.id.map_activity_sign);
		
		// MapUtil is built with 16 and false passed as given.
		mapUtil = new MapUtil(this, mMapView, 16,false);
		List<Coordinate> coordinates = activity.getCoordinates();
		if(activity.getCoordinates()!= null && activity.getCoordinates().size() >0){
			mapUtil.drawPolygon(coordinates);
			Coordinate coor = coordinates.get(0);
			mapUtil.moveToCenter(new LatLng(coor.getLatitude(), coor.getLongitude()));
		}
		//显示签到人员
		List<CheckInUser> mdels = new ArrayList<CheckInUser>();
		// Only address, time, coordinates, nickname, user id and User are copied into each
		// CheckInUser.
		for (ActivitySign member : checkInUsers) {
			CheckInUser model = new CheckInUser();
			model.setAddress(member.getAddress());
			model.setCheckinCreateTime(member.getCreateTime());
			model.setLatitude(member.getLatitude());
			model.setLongitude(member.getLongitude());
			model.setNickName(member.getNickName());
			model.setUserId(member.getUserId());
			model.setUser(member.getUser());
			mdels.add(model);
		}
			mapUtil.addOverlayByCheckUsers(mdels);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
	}
}
