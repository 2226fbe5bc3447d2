/*
 * Lets the user pick and name a point on a campus map, then opens AddCollegeMapActivity with that
 * name, its coordinates and the college id and name. On start it centres the map on the college
 * centre from the intent at zoom 16 and draws every CampusTour entry of the list shared with
 * CollegeMapActivity as a marker. Markers are built on a worker thread and posted to the
 * main-thread handler, tagged with a generation number so a newer rebuild or onDestroy makes older
 * posts ignored. Zooming across level 18 clears and rebuilds the markers with or without their
 * names. Tapping a marker fetches that spot's guide from the server and shows a naming info window
 * over it; the confirm button instead names the point under the centre crosshair in a popup.
 */
package com.brabeno.app.activity.collegemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolGuideActivity;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选取校园内点位的活动
 */
public class AddCollegeMapPickMapActivity extends NormalActivity implements BaiduMap.OnMapStatusChangeListener,
		View.OnClickListener,BaiduMap.OnMarkerClickListener,App.YDTLocationListener {
	/**
	 * Naming popup for the crosshair point; showPopWindow builds a new one on each call, and map
	 * scrolling stays disabled while it is showing.
	 */
	private PopupWindow mPopupWindow;
	private MapView mMapView;
	private Context mContext;
	private BaiduMap mBaiduMap;
	private LinearLayout pickSniceLayout;
	private Button cancelPickButton,myLocationBtn,schoolCenterBtn,okPickButton;
	private ImageView location_iv;
	/**
	 * Last map status built by intiMapView, always at zoom 16.
	 */
	private MapStatus ms;
	
	/**
	 * Info window that showDialog opens over a tapped marker; isShow records whether it is
	 * displayed, so hideDialog only hides it when one is up.
	 */
	private InfoWindow infoWindow;
	/**
	 * Read from intent extras in onCreate, so either can become null when the extra is absent;
	 * initViews treats a null or empty collegeId as no college and hides the school centre button.
	 */
	private String collegeId = "",collegeName = "";

	/**
	 * College centre from the intent; a 0.0 in either coordinate is treated as invalid in
	 * onCreate.
	 */
	private double centerLat = 0;
	private double centerLon = 0;

	/**
	 * Set true at the end of showDialog and back to false by hideDialog or by tapping a marker
	 * without extra info.
	 */
	private boolean isShow = false;


	
	private LayoutInflater inflater;
	
	/**
	 * Replaced in onCreate by CollegeMapActivity's static list, so both activities read the same
	 * list object; the marker thread reads it by index.
	 */
	private List<CampusTour> campusTourList = new ArrayList<>();

	private double myLat = 0 ;
	private double myLon = 0 ;
	/**
	 * Taken from the isMyLoc extra; when true, onCreate registers for location fixes and requests
	 * one.
	 */
	private boolean isMyLocation = false;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; it finishes this screen when a guide
	 * update broadcast arrives.
	 */
	private BroadcastReceiver receiver = new SchoolGuideUpdateReceiver();
	/**
	 * 是否显示点位名称
	 * <P>
	 * 缩放等级不小于18级且现在是隐藏状态的情况下则展示点位名称，
	 * 缩放等级小于18级且当前是展示点位名称的情况下则隐藏点位名称
	 */
	private boolean isShowName = false;
	/** 当前点位批次，旧批次的线程和消息不再添加点位 */
	private volatile int markerGeneration = 0;
	/**
	 * Setup order matters: the intent extras must be read before initTitle and initViews use
	 * collegeName and collegeId, and the map must exist before markers are posted to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_snice_pick_address_layout);
		mContext = this;
		registerReceiver();
		inflater = LayoutInflater.from(mContext);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		centerLat = getIntent().getDoubleExtra("centerLat", 0.0);
		centerLon = getIntent().getDoubleExtra("centerLon", 0.0);
		isMyLocation = getIntent().getBooleanExtra("isMyLoc",false);
		campusTourList = CollegeMapActivity.campusTourList;
		// finish() only schedules the close, so the rest of onCreate still runs and onDestroy
		// later unregisters the receiver.
		if(centerLat == 0.0 ||centerLon == 0.0){
			ToastUtil.showS(mContext, "地图中心位置错误，操作结束");
			finish();
		}
		initTitle();
		initViews();
		intiMapView(centerLat, centerLon);

		// First pass draws markers without names because isShowName starts false;
		// onMapStatusChangeFinish switches to names once zoom reaches 18.
		addOverlaySync(isShowName);
		
		if(isMyLocation){
			// The listener is set before the request so the resulting fix reaches getLocation.
			App.getInstance().setYDTLocationListener(this);
			App.getInstance().startGetCurrentLocation(this);
		}
	}
	
	private void initTitle(){
		ImageButton backImg = (ImageButton) findViewById(R.id.home_back);
		backImg.setVisibility(View.VISIBLE);
		backImg.setOnClickListener(this);
		TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText(collegeName);
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(22);
	}
	private void initViews(){
		mMapView = (MapView) findViewById(R.id.mv_mapview);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapStatusChangeListener(this);
		pickSniceLayout = (LinearLayout) findViewById(R.id.pick_snice_bottom_layout);
		cancelPickButton = (Button) findViewById(R.id.cancel_snice_pick);
		okPickButton = (Button) findViewById(R.id.ok_snice_pick);
		cancelPickButton.setOnClickListener(this);
		okPickButton.setOnClickListener(this);
		myLocationBtn = (Button) findViewById(R.id.my_location_btn);
		schoolCenterBtn = (Button) findViewById(R.id.school_center_btn);
		myLocationBtn.setOnClickListener(this);
		schoolCenterBtn.setOnClickListener(this);
		location_iv = (ImageView) findViewById(R.id.location_iv);
		if(collegeId == null || "".equals(collegeId)){
			schoolCenterBtn.setVisibility(View.GONE);
		}
		findViewById(R.id.ll_search).setVisibility(View.GONE);
	}
	/**
	 * Every call resets zoom to 16, so recentring from zoom 18 or more ends below 18, and
	 * onMapStatusChangeFinish then rebuilds the markers without names.
	 */
	private void intiMapView(double lat,double lon) {
		ms = new MapStatus.Builder()
				.target(new LatLng(lat,lon))
				.zoom(16).build();
		// Fallback for when the map has not been fetched yet; it attaches the same two listeners
		// as initViews.
		if(mBaiduMap == null){
			mBaiduMap = mMapView.getMap();
			mBaiduMap.setOnMarkerClickListener(this);
			mBaiduMap.setOnMapStatusChangeListener(this);
		}
		//设置地图状态
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

	}
	/**
	 * Rebuilds only when zoom crosses 18. For example, going from 17.5 to 18.2 with names hidden
	 * clears the map and redraws with names, while 18.2 to 19 changes nothing.
	 */
	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		float scale = mapStatus.zoom ;
		if(scale >= 18){
			//放大
			if(!isShowName){
				// Clearing first removes the old markers; the generation bump inside
				// addOverlaySync makes any still-queued markers from the previous pass get
				// dropped.
				mBaiduMap.clear();
				isShowName = true;
				addOverlaySync(isShowName);
			}
		}else{
			//缩小
			if(isShowName && scale <18){
				//当前是显示状态而且缩放等级小于18才进行隐藏点位名称
				mBaiduMap.clear();
				isShowName = false;
				addOverlaySync(isShowName);
			}
		}
	}
	/**
	 * Created as a field of the activity, so it handles messages on the main thread, where
	 * overlays are added. Messages whose arg1 is not the current generation come from an outdated
	 * pass and are ignored.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 100 && msg.arg1 == markerGeneration){
				MarkerOptions markerOption = (MarkerOptions)msg.obj;
				Marker  marker = (Marker) mBaiduMap.addOverlay(markerOption);
				Bundle mBundle  = msg.getData();
				// The CampusTour bundle becomes the marker's extra info, which onMarkerClick uses
				// to tell campus markers from others.
				marker.setExtraInfo(mBundle);
			}
		};
	};
	/**
	 * 开启异步线程，添加点位
	 * 
	 */
	private void addOverlaySync(final boolean isShow) {
		// Incrementing the counter invalidates any earlier pass. Its thread sees the new volatile
		// value in the loop test and stops, and the handler discards its messages.
		final int generation = ++markerGeneration;
		new Thread() {
			public void run() {
				for (int i = 0; i < campusTourList.size() && generation == markerGeneration; i++) {
					// createMarkerIcon downloads the icon synchronously, which is why markers are
					// built on this worker thread.
					View img = createMarkerIcon(campusTourList.get(i).getTypeIcon(), 
							campusTourList.get(i).getName(), isShow);
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(img);
					//获得经纬度
					LatLng latLng = new LatLng(campusTourList.get(i).getLatitude(), campusTourList.get(i).getLongitude());
					//设置marker
					MarkerOptions markerOption = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(false);
					//添加bundle
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("campustour", campusTourList.get(i));
					//添加到消息发送中
					Message m = new Message();
					m.what = 100;
					m.setData(mBundle);
					m.obj = markerOption;
					m.arg1 = generation;
					// Each marker is delivered 100 ms after it is queued, carrying the generation
					// it was built for.
					mHandler.sendMessageDelayed(m, 100);
				}
			}
		}.start();

	}
	
	/**
	 * 根据类型和点位名称动态获取两种view
	 */
	private View createMarkerIcon(String iconUrl,String name,boolean isShow){
		// A fresh view is inflated per marker because fromView renders it into a bitmap
		// descriptor.
		View mView = LayoutInflater.from(context).inflate(R.layout.daoyou_marker_view_layout, null);
		CircleImageView typeIcon = (CircleImageView) mView.findViewById(R.id.type_iv);
		TextView typeNameTxt = (TextView) mView.findViewById(R.id.type_name_tv);
		
		if(!TextUtils.isEmpty(iconUrl)){
			// loadImageSync blocks until the image is loaded.
			Bitmap bmp = ImageLoader.getInstance().loadImageSync(iconUrl, App.getImageLoaderDisplayOpition());
			typeIcon.setImageBitmap(bmp);
		}else{
			// With no icon URL, a default type icon is loaded from the media base URL with its
			// ":8080" port removed.
			String path = Config.MEDIA_BASE_URL.replace(":8080", "");
			path += "/preinstalled/campusmaptype/01.png";
			Bitmap bmp = ImageLoader.getInstance().loadImageSync(path, App.getImageLoaderDisplayOpition());
			typeIcon.setImageBitmap(bmp);
		}
		if(!TextUtils.isEmpty(name)){
			typeNameTxt.setText(name);
		}else{
			typeNameTxt.setText("");
		}
		// This parameter shadows the isShow field and only controls whether the name label takes
		// space.
		if(isShow){
			typeNameTxt.setVisibility(View.VISIBLE);
		}else{
			typeNameTxt.setVisibility(View.GONE);
		}
		
		return mView;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.home_back:
			finish();
			break;
		case R.id.cancel_snice_pick:
			//隐藏信息窗
			hideDialog();
			break;
		// The picked point is half the screen width across and 20 dp above half the height; the
		// map projection turns that screen point into coordinates.
		case R.id.ok_snice_pick:
			LatLng centerPosition = null;
			int [] location = new int[2];
			
			location[0] = dm.widthPixels/2;
			location[1] = dm.heightPixels/2 - dp2px(20);
			Point p = new Point(location[0],location[1]);
			
			centerPosition = mBaiduMap.getProjection().fromScreenLocation(p);
			
			//弹出起名窗口
			String existingName = "";
			// Shows an existing name only when a campus entry's coordinates equal the projected
			// point exactly.
			existingName = hasSniceByLocation(centerPosition.latitude, centerPosition.longitude);
			showPopWindow(existingName, centerPosition.latitude, centerPosition.longitude);
			break;
		case R.id.my_location_btn:
			App.getInstance().startGetCurrentLocation(this);
			break;
		case R.id.school_center_btn:
			// Recentres on the college centre, which also resets zoom to 16.
			intiMapView(centerLat, centerLon);
			break;
		default:
			break;
		}
	}
	/**
	 * 根据经纬度获得地图上点位的名称
	 * @param lat
	 * @param lon
	 * @return
	 */
	private String hasSniceByLocation(double lat,double lon){
		// Scans the list and compares coordinates with exact double equality; the first match's
		// name is returned, or "" when none matches.
		for(CampusTour campusTour : campusTourList){
			double clat = campusTour.getLatitude();
			double clon = campusTour.getLongitude();
			if(clat == lat && clon == lon){
				return campusTour.getName();
			}
		}
		return "";
	}
	private void showPopWindow(String existingName,final double latitude,final double longitude){
		// Closes any marker info window so only one naming dialog is visible.
		hideDialog();
		View root = inflater.inflate(R.layout.show_pick_scnice_dialog_layout, null);
		TextView contentTxt = (TextView) root.findViewById(R.id.dialog_title);
		final EditText editText  = (EditText)root.findViewById(R.id.edit_text);
		TextView cancelTxt = (TextView) root.findViewById(R.id.cancel_button);
		TextView okTxt = (TextView) root.findViewById(R.id.ok_button);
		
		if(!existingName.equals("")){
			contentTxt.setText("已有童鞋给我起名："+existingName+"\n 小主您可以给我起一个更准确的名字哦^_^");
		}else{
			contentTxt.setText("小主您可以给我起一个名字哦^^_^");
		}
		
		// A previous popup is dismissed and scrolling is restored before the replacement is built.
		if(mPopupWindow != null && mPopupWindow.isShowing()){
			//判断PopUpWindow是否有信息弹窗存在
			mPopupWindow.dismiss();
			mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
		}
		mPopupWindow = new PopupWindow(root);
		mPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(false);
		// Every way the popup closes re-enables map scrolling through this listener.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
			}
		});
		
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));  
		// A freshly created window is not showing, so the else branch runs here.
		if(mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
			mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
		}else{
			// Offsets depend on location_iv's position: at x=500, y=800 they come to -350 and -530
			// pixels.
			mPopupWindow.showAsDropDown(location_iv, -(int)location_iv.getX()/2-100, -(int)location_iv.getY()/2-130);
			// Scrolling is frozen so the map cannot move away from the point being named.
			mBaiduMap.getUiSettings().setScrollGesturesEnabled(false);
		}

		cancelTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mPopupWindow.isShowing()){
					mPopupWindow.dismiss();
					mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
				}
			}
		});
		
		okTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = editText.getText().toString();
				//显示到地图的数据中
				if(null != name && !name.equals("")){
					Intent intent = new Intent(AddCollegeMapPickMapActivity.this,AddCollegeMapActivity.class);
					intent.putExtra("name", name);
					intent.putExtra("latitude",latitude);
					intent.putExtra("longitude",longitude);
					intent.putExtra("collegeId", collegeId);
					intent.putExtra("collegeName", collegeName);
					AddCollegeMapPickMapActivity.this.startActivity(intent);
					if(mPopupWindow !=null && mPopupWindow.isShowing()){
						mPopupWindow.dismiss();
						mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
					}

				}else{
					ToastUtil.showS(mContext, "请先起个名字吧，亲");
				}
			}
		});
	}
	
	/**
	 * Same naming dialog as showPopWindow, but shown as a map info window anchored to the tapped
	 * marker, and it uses the marker's position instead of the crosshair.
	 */
	private void showDialog(String existingName,final Marker marker) {
		if(mPopupWindow != null && mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}
		View view = inflater.inflate(R.layout.show_pick_scnice_dialog_layout, null);
		TextView contentTxt = (TextView) view.findViewById(R.id.dialog_title);
		final EditText editText  = (EditText)view.findViewById(R.id.edit_text);
		TextView cancelTxt = (TextView) view.findViewById(R.id.cancel_button);
		TextView okTxt = (TextView) view.findViewById(R.id.ok_button);
		
		if(!existingName.equals("")){
			contentTxt.setText("已有童鞋给我起名："+existingName+"\n 小主您可以给我起一个更准确的名字哦^_^");
		}else{
			contentTxt.setText("小主您可以给我起一个名字哦^^_^");
		}
		//将地图中心定位到点击的点位上
		intiMapView(marker.getPosition().latitude, marker.getPosition().longitude);
		// The -50 offset raises the window above the marker's anchor point.
		infoWindow = new InfoWindow(view, marker.getPosition(), -50);
		mBaiduMap.showInfoWindow(infoWindow);
		cancelTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideDialog();
			}
		});
		
		okTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = editText.getText().toString();
				//显示到地图的数据中
				LatLng position = marker.getPosition();
				if(null != name && !name.equals("")){
					
					Intent intent = new Intent(AddCollegeMapPickMapActivity.this,AddCollegeMapActivity.class);
					intent.putExtra("name", name);
					intent.putExtra("latitude",position.latitude);
					intent.putExtra("longitude",position.longitude);
					intent.putExtra("collegeId", collegeId);
					intent.putExtra("collegeName", collegeName);
					AddCollegeMapPickMapActivity.this.startActivity(intent);
					hideDialog();

				}else{
					ToastUtil.showS(mContext, "请先起个名字吧，亲");
				}
			}
		});
		isShow = true;
	}
	
	private void hideDialog(){
		// Hides the map's info window only when showDialog has opened one.
		if(isShow){
			mBaiduMap.hideInfoWindow();
		}
		isShow = false;
	}
	/**
	 * Returns false, so the map still does its default marker handling after this callback.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if(marker != null){
			// Markers without a bundle only close an open info window; campus markers fetch their
			// guide first.
			if(marker.getExtraInfo() == null){
				if(isShow){
					mBaiduMap.hideInfoWindow();
					isShow = false;
				}
			}else{
				getFirstSchoolGuideByCoord(marker.getPosition().latitude,marker.getPosition().longitude,marker);
			}
		}
		return false;
	}
	/**
	 * Sends a GET with the coordinates as query parameters. On code 200 it parses body into a
	 * CampusTour and shows its name in the dialog; every other outcome shows a toast and opens no
	 * dialog.
	 */
	private void getFirstSchoolGuideByCoord(double latitude,double longitude,final Marker marker){
		if(!NetworkState.hasInternet(this)){
			ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("longitude", longitude + "");
		params.addQueryStringParameter("latitude", latitude + "");
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FIRST_SCHOOL_GUIDE_BY_COORD, params, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String ret = responseInfo.result;
				try {

					JSONObject mJson = new JSONObject(ret);
					if(mJson.getInt("code") == 200){
						if(mJson.has("body")){
							CampusTour campusTour = JSONBuilder.getBuilder()
									.jsonToObject(mJson.getString("body"), CampusTour.class);
							if(campusTour != null){
								String guide_id = campusTour.getName();
								String img_url = "";
								List<ImageContainer> images = campusTour.getImage();
								if(images != null && images.size()>0){
									ImageContainer imgs = images.get(0);
									if(imgs != null && imgs.getSmall() != null){
										img_url = imgs.getSmall().getUrl();
									}
								}
								String audio_url = "";
								Audio[] audios = campusTour.getVoice();
								if(audios != null && audios.length > 0 && audios[0] != null){
									audio_url = audios[0].getUrl();
								}
								if(campusTour != null){
									String name =  campusTour.getName();
									showDialog(name,marker);
								}
							}else{
								ToastUtil.showS(mContext, "没有数据哦，亲");
							}
						}else{
							ToastUtil.showS(mContext, "没有数据哦，亲");
						}
					}else{
						// A missing message field makes getString throw, which ends in the
						// parse-error toast instead.
						ToastUtil.showS(mContext, "访问错误："+mJson.getInt("code")+"-"+mJson.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showS(mContext, "解析数据发生异常");
				}
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				ToastUtil.showS(mContext, "获取导游失败，请重试");
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		App.getInstance().removeYDTLocationListener(this);
		markerGeneration++;
		mHandler.removeMessages(100);
		mMapView.onDestroy();
	}
	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
		
	}
	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
		
	}
	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

	}
	/**
	 * onResume and onPause forward the activity lifecycle to the MapView.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	
	private void registerReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(SchoolGuideActivity.UPDATE_GUIDE);
		registerReceiver(receiver, filter);
	}
	class SchoolGuideUpdateReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			//接收更新校园地图广播
			if(intent.getAction().equals(SchoolGuideActivity.UPDATE_GUIDE)){
				Log.i("更新校园地图广播", "更新校园地图广播");
				finish();
			}
			
		}
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void getLocation(BDLocation location) {
		if(location != null){
			myLat = location.getLatitude();
			myLon = location.getLongitude();
			intiMapView(myLat, myLon);
		}
	}
}
