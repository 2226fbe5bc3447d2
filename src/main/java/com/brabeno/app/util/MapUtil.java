/*
 * Wraps a Baidu MapView for one screen: construction points the map at this object as marker-click
 * listener and, unless turned off, registers with the App singleton for location fixes. Each fix
 * stores latitude, longitude and address, re-centres the map, and may drop a self marker. Callers
 * then draw polygons, circles, lines and marker sets. Avatar markers are built on worker threads
 * that fetch images over HTTP and post MarkerOptions to the handler, which adds them on its own
 * thread. The markers list lets later refills remove earlier markers, and Bundles attached to
 * markers drive the click handlers.
 */
package com.brabeno.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarTravelGroupUser;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.model.AttendanceLocation;
import com.brabeno.app.model.AttendanceRecord;
import com.brabeno.app.model.AttendanceRecordImage;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.OutSideRecord;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MapUtil implements App.YDTLocationListener,
		BaiduMap.OnMarkerClickListener{// 百度地图监听

	private static final String TAG = "MapUtil";
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private double longitude;
	private double latitude;
	private Context context;
	private int zoomLevel;
	private String address;
	private Marker marker;
	private boolean isShowSelf = true;
	/**
	 * Created with no Looper argument, so it runs on the thread that built this object. Only a
	 * MarkerOptions in msg.obj is added to the map. msg.getData() never returns null, so each
	 * marker added here carries a Bundle, even an empty one. onMarkerClick therefore gets past its
	 * null check for these markers.
	 */
	private	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.obj != null && msg.obj instanceof MarkerOptions){
				MarkerOptions option = (MarkerOptions) msg.obj;
				Marker marker = (Marker) mBaiduMap.addOverlay(option);
				marker.setExtraInfo(msg.getData());
			}
		}
	};
	
	/**
	 * Defaults isShowSelf to true, so every location fix also drops the icon_marka self marker.
	 */
	public MapUtil(Context context, MapView mMapView, int zoomLevel) {
		this.mMapView = mMapView;
		this.mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setOnMarkerClickListener(this);
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.zoomLevel = zoomLevel;
		this.markers = new ArrayList<Marker>();
	}

	public MapUtil(Context context, MapView mMapView, int zoomLevel, boolean isShowSelf) {
		this.mMapView = mMapView;
		this.mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setOnMarkerClickListener(this);
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.zoomLevel = zoomLevel;
		this.isShowSelf = isShowSelf;
		this.markers = new ArrayList<Marker>();
	}
	
	/**
	 * The only constructor that can skip location updates; with isStartService false, getLocation
	 * is never wired up and the map is not re-centred on the device. Zoom controls set here are
	 * hidden again by initMap on each fix.
	 */
	public MapUtil(Context context, MapView mMapView, int zoomLevel, boolean isShowSelf, boolean isShowZoomControl, boolean isStartService) {
		this.mMapView = mMapView;
		if(isShowZoomControl){
			mMapView.showZoomControls(true);
		}else{
			mMapView.showZoomControls(false);
		}
		this.mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setOnMarkerClickListener(this);
		
		if(isStartService){
			App.getInstance().setYDTLocationListener(this);
			App.getInstance().startGetCurrentLocation(context);
		}
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.zoomLevel = zoomLevel;
		this.isShowSelf = isShowSelf;
		this.markers = new ArrayList<Marker>();
	}

	/**
	 * Callback from App's location service. A null location is ignored. Every fix overwrites the
	 * stored position and address and calls initMap, so the map re-centres at zoomLevel on each
	 * update.
	 */
	@Override
	public void getLocation(BDLocation location) {
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			address = location.getAddrStr();
			setLatitude(latitude);
			setLongitude(longitude);
			setAddress(address);
			initMap(latitude, longitude, zoomLevel);
		}
	}

	/**
	 * 初始化地图缩放级别
	 * 
	 * @param latitude
	 * @param longitude
	 * @param zoomLevel
	 */
	private void initMap(double latitude, double longitude, int zoomLevel) {

		// 定义一个地址点
		LatLng location = new LatLng(latitude, longitude);
		// 构造MapStatusUpdate对象
		MapStatusUpdate center = MapStatusUpdateFactory.newLatLngZoom(location,
				zoomLevel);
		// Runs on every fix, so zoom controls turned on by the third constructor disappear once a
		// location arrives.
		mMapView.showZoomControls(false);
		// 改变地图状态
		mBaiduMap.animateMapStatus(center);

		// Each fix adds a new self marker and overwrites the marker field; earlier self markers
		// stay on the map and removeMarker can only reach the latest one.
		if(isShowSelf){
			// 绘制点
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_marka);
			MarkerOptions option = new MarkerOptions().position(location)
					.icon(bitmap);
			marker = (Marker) mBaiduMap.addOverlay(option);
			
		}
	}

	/**
	 * 删除覆盖物
	 */
	public void removeMarker() {
		// Removes only the single marker last stored by initMap or moveToCenterAndAddMarker.
		if (mBaiduMap != null && marker != null) {
			marker.remove();
		}
	}

	/**
	 * 画多边形
	 * 
	 * @param coordinates
	 */
	public void drawPolygon(List<Coordinate> coordinates) {
		// Fewer than three vertices cannot form a polygon, so null or short lists draw nothing.
		if (coordinates == null || coordinates.size() < 3) {
			return;
		}
		List<LatLng> polygonPoints = coordinateToLatLng(coordinates);

		PolygonOptions ooPolygon = new PolygonOptions()
				.points(polygonPoints)
				.stroke(new Stroke(1, Color.parseColor("#805599E5")))
				.fillColor(Color.parseColor("#805599E5"));
		mBaiduMap.addOverlay(ooPolygon);
	}
	
	/**
	 * 画多边形
	 * @param coordinates
	 * @param strokeColor
	 * @param fillColor
	 */
	public void drawPolygon(List<Coordinate> coordinates, String strokeColor, String fillColor){
		// Same as the other drawPolygon but with a 3-pixel stroke; both colour strings go through
		// Color.parseColor, which throws IllegalArgumentException for text it cannot parse.
		if (coordinates == null || coordinates.size() < 3) {
			return;
		}
		List<LatLng> polygonPoints = coordinateToLatLng(coordinates);

		PolygonOptions ooPolygon = new PolygonOptions()
				.points(polygonPoints)
				.stroke(new Stroke(3, Color.parseColor(strokeColor)))
				.fillColor(Color.parseColor(fillColor));
		mBaiduMap.addOverlay(ooPolygon);
	}
	
	/**
	 * 画圆形
	 * @param latitude
	 * @param longitude
	 * @param radius
	 */
	public void drawCircle(double latitude, double longitude, int radius){
		//定义圆心
		LatLng center = new LatLng(latitude, longitude);
		//定义圆
		CircleOptions option = new CircleOptions().fillColor(0x385599E5)
			.center(center).stroke(new Stroke(3, 0x785599E5)).radius(radius);
		// The circle is not tracked, so only mBaiduMap.clear() removes it.
		mBaiduMap.addOverlay(option);
	}

	/**
	 * 画具体点
	 * 
	 * @param latitude
	 * @param longitude
	 */
	public void drawAimPoint(double latitude, double longitude) {
		LatLng point = new LatLng(latitude, longitude);
		// 图标
		BitmapDescriptor bitmap =BitmapDescriptorFactory.fromResource(R.drawable.map_aim_icon);
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(false);
		// 在地图上添加Marker，并显示
		option.animateType(MarkerOptions.MarkerAnimateType.drop);
		// Not stored in markers or marker, so this aim point survives removeMarker and the
		// addOverlayAndClear methods.
		mBaiduMap.addOverlay(option);
	}

	/**
	 * 将Coordinate List类型转化为LatLng List类型
	 * 
	 * @param coordinates
	 * @return
	 */
	public List<LatLng> coordinateToLatLng(List<Coordinate> coordinates) {
		// Null or empty input yields an empty list rather than null; order is kept one-to-one with
		// the input.
		List<LatLng> latlngList = new ArrayList<LatLng>();
		if (coordinates != null && coordinates.size() > 0) {
			for (Coordinate coord : coordinates) {
				LatLng latlng = new LatLng(coord.getLatitude(),
						coord.getLongitude());
				latlngList.add(latlng);
			}
		}
		return latlngList;
	}

	/**
	 * 新增坐标点图标
	 */
	public void addOverlay(List<LatLng> points) {
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.school_scnice_guide_icon);
		// A null list throws here. These markers are not added to markers, so addOverlayAndClear
		// does not remove them.
		for (int i = 0; i < points.size(); i++) {
			LatLng point = points.get(i);
			// 构建MarkerOption，用于在地图上添加Marker
			MarkerOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(false);
			// 在地图上添加Marker，并显示
			
			option.animateType(MarkerOptions.MarkerAnimateType.drop);
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			
		}
	}

	/**
	 * 新增带头像覆盖物
	 * @param checkUsers
	 */
	public void addOverlayByCheckUsers(List<CheckInUser> checkUsers) {
		// Starts one thread per user, so markers arrive in whatever order the downloads finish.
		// The user's own portrait is used when set; otherwise the nested user's portrait is used.
		for (int i = 0; i < checkUsers.size(); i++) {
			final CheckInUser checkInUser = checkUsers.get(i);
			String url = checkInUser.getSmallPortrait() == null ? checkInUser.getUser().getSmallPortrait() : checkInUser.getSmallPortrait();
			final String url2 = url;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// An empty URL falls back to the default_head image. A non-empty URL whose
					// download or decode fails adds no marker at all for that user.
					if(!TextUtils.isEmpty(url2)) {
						Bitmap bitmap = getHttpBitmap(url2);
						if (bitmap != null) {
							// 构建Marker图标
							BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromBitmap(bitmap);
							// 定义Maker坐标点
							LatLng point = new LatLng(checkInUser.getLatitude(), checkInUser.getLongitude());
							// 构建MarkerOption，用于在地图上添加Marker
							MarkerOptions option = new MarkerOptions().position(point).icon(bitmap2).zIndex(9).draggable(false);
							// 交给主线程添加到地图
							option.animateType(MarkerOptions.MarkerAnimateType.drop);
							// No data is set, so the handler attaches an empty Bundle and
							// onMarkerClick finds no images.
							Message msg = handler.obtainMessage();
							msg.obj = option;
							handler.sendMessage(msg);
						}
					}else{
						// 构建Marker图标
						Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
								R.drawable.default_head);
						BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromBitmap(defaultBitmap);
						// 定义Maker坐标点
						LatLng point = new LatLng(checkInUser.getLatitude(), checkInUser.getLongitude());
						// 构建MarkerOption，用于在地图上添加Marker
						MarkerOptions option = new MarkerOptions().position(point).icon(bitmap2).zIndex(9).draggable(false);
						// 交给主线程添加到地图
						option.animateType(MarkerOptions.MarkerAnimateType.drop);
						Message msg = handler.obtainMessage();
						msg.obj = option;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	}
	
	/**
	 * 新增带头像覆盖物（校车）
	 * @param records
	 */
	public void addOverlayByCollegeBus(List<DrivingRecord> records) {
		// A copy, since the caller refills its list on the next poll while the worker reads it.
		final List<DrivingRecord> drivingRecordList = new ArrayList<DrivingRecord>(records);
		// Wipes every overlay, including the self marker and tracked markers, before the worker
		// adds the new set.
		mBaiduMap.clear();
		// Replaces this object as click listener; from here on clicks are consumed and do nothing,
		// and onMarkerClick below is no longer called for this map.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker clickedMarker) {

				return true;
			}
		});
		// The loop runs on a worker thread. Each marker is added later by handleMessage.
		// Latitude and longitude are strings and must parse as doubles.
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < drivingRecordList.size(); i++) {
					final DrivingRecord travelGroupUser = drivingRecordList.get(i);
					String url = "";
					// A record with no image leaves url empty; getHttpBitmap then fails on the
					// empty URL and the window shows default_head.
					try{
						url = travelGroupUser.getImage().get(0).getSmall().getUrl();
					}catch(Exception e){
						e.printStackTrace();
					}
					
					String title = travelGroupUser.getCarNum();// 标题
					String createTime = travelGroupUser.getUpdatedTime();// 时间
					// createTravelGroupInfoWindow does not read phone, so null is harmless.
					String phone = null;
					View createInfoWindow = createTravelGroupInfoWindow(url, title, createTime, phone);

					BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromView(createInfoWindow);
					// 定义Maker坐标点
					LatLng point = new LatLng(Double.parseDouble(travelGroupUser.getLatitude()), Double.parseDouble(travelGroupUser.getLongitude()));
					// 构建MarkerOption，用于在地图上添加Marker
					MarkerOptions option = new MarkerOptions().position(point).icon(bitmap2).zIndex(9).draggable(false);
					// An empty Bundle: the listener set above ignores extra info anyway.
					Bundle bundle = new Bundle();
					Message msg = handler.obtainMessage();
					msg.setData(bundle);
					msg.obj = option;
					handler.sendMessage(msg);
				}
			}
		}).start();
		
	}
	
	/**
	 * Shows each travel-group member as an avatar window built on a worker thread. Tapping a
	 * marker with a phone number offers to open the dialer.
	 */
	public void addOverlayByTravelGroupUsers(List<CarTravelGroupUser> users) {
		// A copy, since the caller refills its list on the next poll while the worker reads it.
		final List<CarTravelGroupUser> travelGroupUserList = new ArrayList<CarTravelGroupUser>(users);
		mBaiduMap.clear();
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Reads the name and phone the worker stored in the marker's Bundle. An empty or
				// missing phone means the tap shows nothing.
				if (marker != null) {
					Bundle extraInfo = marker.getExtraInfo();
					if (extraInfo != null) {
						final String name = extraInfo.getString("name");
						final String phone = extraInfo.getString("phone");
						if (!TextUtils.isEmpty(phone)) {
							CustomDialog(context, "提示", "是否立即呼叫" + name + "？", 0,
									new View.OnClickListener() {
										@Override
										public void onClick(View clickedView) {
											// ACTION_DIAL only opens the dialer with the number
											// filled in; the user still places the call.
											// FLAG_ACTIVITY_NEW_TASK lets this start from a
											// non-Activity context.
											Intent diallIntent = new Intent(Intent.ACTION_DIAL,
													Uri.parse("tel:" + phone));
											diallIntent
													.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											context
													.startActivity(diallIntent);
										}
									});
						}
					}
				}
				return true;
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < travelGroupUserList.size(); i++) {
					final CarTravelGroupUser travelGroupUser = travelGroupUserList.get(i);
					String url = travelGroupUser.getSmallImageUrl();
					String title = travelGroupUser.getNickName();// 标题
					String createTime = travelGroupUser.getCreateTime();// 时间
					String phone = null;
					// A member with no user gets an empty phone string, which the click handler
					// treats as no number.
					if(travelGroupUser.getUser() != null){
						phone = travelGroupUser.getUser().getPhone();
					}else{
						phone = "";
					}
					//准备信息窗口view
					View createInfoWindow = createTravelGroupInfoWindow(url, title, createTime, phone);
					//构建覆盖物（连同信息窗口view）
					BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromView(createInfoWindow);
					// 定义Maker坐标点
					LatLng point = new LatLng(Double.parseDouble(travelGroupUser.getLatitude()), Double.parseDouble(travelGroupUser.getLongitude()));
					// 构建MarkerOption，用于在地图上添加Marker
					MarkerOptions option = new MarkerOptions().position(point).icon(bitmap2).zIndex(9).draggable(false);
					// The keys name and phone must match those read by the click listener above.
					Bundle bundle = new Bundle();
					bundle.putString("name", travelGroupUser.getNickName());
					bundle.putString("phone", phone);
					Message msg = handler.obtainMessage();
					msg.setData(bundle);
					msg.obj = option;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * 创建带头像和文字的信息窗口
	 */
	private View createTravelGroupInfoWindow(String url, String title, String createTime, String phone) {
		// 获得InfoWindow
		View view = LayoutInflater.from(context).inflate(R.layout.travel_group_map_info_layout, null);
		// Inflates a fresh view on each call, unlike createInfoWindow, so each marker's descriptor
		// has its own view. The phone argument is not used.
		CircleImageView head_pic = (CircleImageView) view.findViewById(R.id.head_pic);
		TextView nick_name = (TextView) view.findViewById(R.id.nick_name);
		TextView time = (TextView) view.findViewById(R.id.time);
		// Blocking network fetch; callers invoke this from worker threads because Android rejects
		// network I/O on the main thread.
		Bitmap bitmap = getHttpBitmap(url);
		if(bitmap != null){
			head_pic.setImageBitmap(bitmap);
		}else{
			head_pic.setImageResource(R.drawable.default_head);
		}
		nick_name.setText(title);
		// createTime needs a space and at least five characters before it. For a value shaped like
		// yyyy-MM-dd HH:mm:ss, substring(5) leaves MM-dd in black, followed by HH:mm:ss in red.
		String[] strings = createTime.split(" ");
		time.setText(Html.fromHtml("<font color='#000000'>" + strings[0].substring(5) + "</font>" + " <font color='#F84F46'>" + strings[1] + "</font>"));
		return view;
	}
	
	/**
	 * 增加图标（Marker缓存到列表以备删除）
	 * @param point
	 * @param resId
	 */
	public void addIcon(LatLng point, int resId){
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(),
				resId));
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(false);
		// 在地图上添加Marker，并显示
		option.animateType(MarkerOptions.MarkerAnimateType.drop);
		// Kept in markers so the next addOverlayAndClear or attendance refill removes it.
		Marker marker = (Marker) mBaiduMap.addOverlay(option);
		markers.add(marker);
	}
	
	
	/**
	 * 画线
	 * @param list
	 */
	public void addLine(List<LatLng> list){
		// Lists of fewer than three points draw nothing.
		if (list == null || list.size() < 3) {
			return;
		}
		PolylineOptions lineOption = new PolylineOptions().color(Color.parseColor("#805599E5")).width(10).points(list);
		PolygonOptions ooPolygon = new PolygonOptions()
				.points(list)
				.stroke(new Stroke(5, Color.parseColor("#805599E5")));
		// Only the polyline is added to the map; ooPolygon is built but never drawn.
		mBaiduMap.addOverlay(lineOption);
	}

	/**
	 * 获取网络图片
	 * 
	 * @param url
	 * @return
	 */
	public Bitmap getHttpBitmap(String url) {
		// Blocking network call with a 5 s connect timeout. It returns null on a malformed URL or
		// an I/O error, or when the content cannot be decoded. Otherwise the result is the 35dp
		// round version.
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setConnectTimeout(5000);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			if (bitmap != null) {
				// Scales the download into the fixed 35dp circle from toRoundBitmap, whatever the
				// source size.
				bitmap = toRoundBitmap(bitmap);
			}
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 设置圆形头像
	 * 
	 * @param bitmap
	 * @return
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		// Width and height both come from dp2px(35), so the first branch is always taken. On a
		// 2.0-density screen both are 70, roundPx is 35, and the rounded rectangle is a full
		// circle.
		int width = dp2px(35);
		int height = dp2px(35);
		int roundPx;
		float dst_left, dst_top, dst_right, dst_bottom;
		if (width <= height) {
			roundPx = width / 2;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			width = height;

			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		final RectF rectF = new RectF(dst_left, dst_top, dst_right, dst_bottom);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps the source image only where the circle was painted, cropping the avatar to
		// a round shape; drawBitmap with a null source rect stretches the whole image into rectF.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, null, rectF, paint);
		return output;
	}
	// 将dp转化为像素值
	public int dp2px(int dp) {
		// applyDimension returns a float and the cast truncates; 35dp at density 1.5 is 52.5,
		// which becomes 52 pixels.
		int value = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
						.getDisplayMetrics());
		return value;
	}
	
	/**
	 * 将某点放置在中心
	 * @param point
	 */
	public void moveToCenter(LatLng point){
		MapStatusUpdate center = MapStatusUpdateFactory.newLatLngZoom(point,
				zoomLevel);
		// Jumps without animation, while moveToCenterAndAddMarker animates.
		mBaiduMap.setMapStatus(center);
	}
	
	/**
	 * 将某点放置在中心并显示覆盖物
	 * @param point
	 */
	public void moveToCenterAndAddMarker(LatLng point){
		MapStatusUpdate center = MapStatusUpdateFactory.newLatLngZoom(point,
				zoomLevel);
		mMapView.showZoomControls(false);
		// 绘制点
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka);
		MarkerOptions option = new MarkerOptions().position(point)
				.icon(bitmap);
		// Overwrites marker, so removeMarker afterwards removes this marker rather than a self
		// marker from initMap.
		marker = (Marker) mBaiduMap.addOverlay(option);
		// 改变地图状态
		mBaiduMap.animateMapStatus(center);
	}
	
	/**
	 * Filled by addIcon, addOverlayAndClear and addOverlayAndClearForAttendance; each refill first
	 * calls remove on every entry.
	 */
	private List<Marker> markers;

	/**
	 * 在地图上显示标记，同时缓存Marker到列表，清空可以直接操作列表
	 * @param points
	 */
	public void addOverlayAndClear(List<LatLng> points){
		// A null list returns before old markers are removed, so the previous set stays visible.
		if(points == null){
			return;
		}
		for(Marker marker:markers){
			marker.remove();
		}
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.school_scnice_guide_icon);
		for (int i = 0; i < points.size(); i++) {
			LatLng point = points.get(i);
			// 构建MarkerOption，用于在地图上添加Marker
			MarkerOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(false);
			// 在地图上添加Marker，并显示
			option.animateType(MarkerOptions.MarkerAnimateType.drop);
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			markers.add(marker);
		}
	}
	
	/**
	 * 显示覆盖物，同时添加额外参数
	 * @param locations
	 * @param records
	 */
	public void addOverlayAndClearForAttendance(List<AttendanceLocation> locations, List<AttendanceRecord> records) {
		for(Marker marker:markers){
			marker.remove();
		}
		// records is indexed in parallel with locations and must have at least as many entries.
		// Labels count from 1, so only the first location's window shows the date as well as the
		// time.
		for(int i = 0; i < locations.size(); i++){
			AttendanceLocation location2 = locations.get(i);
			AttendanceRecord record = records.get(i);
			View view = createInfoWindow(""+ (i+1), location2.getAddress(), location2.getTime(), record.getAttendanceRecordImages());
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
			LatLng point = new LatLng(location2.getLatitude(), location2.getLongitude());
			MarkerOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(false);
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			Bundle bundle = new Bundle();
			// The cast requires the image list to be Serializable; onMarkerClick reads it back
			// under the same images key and casts it to ArrayList.
			bundle.putSerializable("images", (Serializable)record.getAttendanceRecordImages());
			marker.setExtraInfo(bundle);
			markers.add(marker);
		}
	}
	
	/**
	 * 清空原覆盖物后循环添加新覆盖物
	 * @param list
	 */
	public void addOverlayAndClearForOutSideSign(final List<List<OutSideRecord>> list){
		// Removes tracked markers and then clears the whole map; the new markers are not added to
		// markers.
		for(Marker marker:markers){
			marker.remove();
		}
		mBaiduMap.clear();
		// The posted runnable reads list when it runs, not at call time. Each MarkerOptions it
		// builds is sent as a further message, so markers appear after the runnable finishes.
		handler.post(new Runnable() {
			@Override
			public void run() {
				for(int j = 0; j < list.size(); j++){
					List<OutSideRecord> addresses = list.get(j);
					for(int i = 0; i < addresses.size(); i++){
						OutSideRecord record = addresses.get(i);
						// Passing null images clears the image count text on the shared info view.
						View view = createInfoWindow(record.getNumber(), record.getAddress(), record.getCheckinTime(), null);
						BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
						LatLng point = new LatLng(record.getLatitude(), record.getLongitude());
						MarkerOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(false);
						Message msg = handler.obtainMessage();
						msg.obj = option;
						handler.sendMessage(msg);
					}
				}
			}
		});
		
	}
	
	/**
	 * inflater is set by every constructor; viewHolder and infoView are created lazily by
	 * createInfoWindow and reused after that.
	 */
	private LayoutInflater inflater = null;
	private ViewHolder viewHolder = null;
	public View infoView = null;
	
	/**
	 * A single view is built once and refilled on every call. Every marker's descriptor therefore
	 * comes from the same view instance. The image count text is cleared when no images exist. time
	 * must contain a space. Number "1" shows date and time, any other number shows time only.
	 */
	private View createInfoWindow(String num, String address, String time,
			List<AttendanceRecordImage> attendanceRecordImages) {
		// 获得InfoWindow
		if(infoView == null){
			viewHolder = new ViewHolder();
			infoView = inflater.inflate(
					R.layout.show_attendance_info_layout, null);
			viewHolder.number_text = (TextView) infoView
					.findViewById(R.id.number_text);
			viewHolder.attendance_time_tv = (TextView) infoView
					.findViewById(R.id.attendance_time_tv);
			viewHolder.image_count_tv = (TextView) infoView
					.findViewById(R.id.image_count_tv);
			infoView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) infoView.getTag();
		}
		// 设置InfoWindow
		viewHolder.number_text.setText("" + num);
		String[] strings = time.split(" ");
		// Compares the label string, so for OutSideRecord only a record whose number is the text 1
		// shows its date.
		if(num.equals("1")){
			viewHolder.attendance_time_tv.setText(Html.fromHtml("<font color='#000000'>" + strings[0] + "</font>" + " <font color='#F84F46'>" + strings[1] + "</font>"));
		}else{
			viewHolder.attendance_time_tv.setText(Html.fromHtml(" <font color='#F84F46'>" + strings[1] + "</font>"));
		}
		if (attendanceRecordImages != null && attendanceRecordImages.size() > 0) {
			viewHolder.image_count_tv.setText(attendanceRecordImages.size()
					+ "张图");
		} else {
			viewHolder.image_count_tv.setText("");
		}
		return infoView;
	}
	
	/**
	 * Holds the three text fields of the shared attendance view; it is stored as that view's tag
	 * so later calls skip findViewById.
	 */
	public class ViewHolder {
		TextView number_text;
		TextView attendance_time_tv;
		TextView image_count_tv;
	}
	
	/**
	 * Maps each record image's large and small URLs into an ImageContainer, in order, for the
	 * image viewer; a null list throws.
	 */
	public List<ImageContainer> getImageList(List<AttendanceRecordImage> imageList){
		List<ImageContainer> list2 = new ArrayList<ImageContainer>();
		for (AttendanceRecordImage image : imageList) {
            ImageContainer container = new ImageContainer();
            ImageDetail orignal = new ImageDetail();
            orignal.setUrl(image.getLargeImageUrl());
            ImageDetail small = new ImageDetail();
            small.setUrl(image.getSmallImageUrl());
            container.setLarge(orignal);
            container.setSmall(small);
            list2.add(container);
        }
		return list2;
	}
	
	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public BaiduMap getmBaiduMap() {
		return mBaiduMap;
	}

	public void setmBaiduMap(BaiduMap mBaiduMap) {
		this.mBaiduMap = mBaiduMap;
	}

	public MapView getmMapView() {
		return mMapView;
	}

	public void setmMapView(MapView mMapView) {
		this.mMapView = mMapView;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	private Dialog dialog;

	/**
	 * While a dialog from this object is showing, the call returns it unchanged and ignores the
	 * new title, content and listener. A layoutId of 0 picks custom_dialog; any layout passed in
	 * must contain view_titletext, view_content, btn_yes and btn_no.
	 */
	public Dialog CustomDialog(Context context, String title, String content,
			int layoutId, final View.OnClickListener clickListener) {
		if (dialog != null && dialog.isShowing()) {
			return dialog;
		}
		if (layoutId == 0) {
			layoutId = R.layout.custom_dialog;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(layoutId, null);
		TextView title_text = (TextView) view.findViewById(R.id.view_titletext);
		title_text.setText(title);
		TextView view_content = (TextView) view.findViewById(R.id.view_content);
		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams pa = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the two buttons close the dialog; touching outside does not.
		dialog.setCanceledOnTouchOutside(false);
		// 如果有提示语，则显示出来;
		if (!"".equals(content) && content != null) {
			view_content.setVisibility(View.VISIBLE);
			view_content.setText(content);
		} else {
			view_content.setVisibility(View.GONE);
		}
		Button yes = (Button) view.findViewById(R.id.btn_yes);

		// Dismisses before calling the listener, so the dialer starts after the dialog is gone.
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (clickListener != null) {
					clickListener.onClick(v);
				}
			}
		});
		Button no = (Button) view.findViewById(R.id.btn_no);

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.addContentView(view, pa);
		dialog.show();
		return dialog;

	}

	/**
	 * Markers with no extra info, such as those from initMap, addOverlay or addIcon, return true
	 * here. Handler-added markers carry an empty Bundle, have no images, and fall through to
	 * return false. Only attendance markers with at least one image open DynamicListImageActivity.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.setToTop();
		if (marker != null) {
			Bundle extraInfo = marker.getExtraInfo();
			if (extraInfo == null) {
				return true;
			}
			List<AttendanceRecordImage> imageList = (ArrayList)extraInfo.getSerializable("images");
			if(imageList != null && imageList.size() > 0){
				Intent mIntent = new Intent(context, DynamicListImageActivity.class);
				mIntent.putExtra("ImageConstants", 2);
				mIntent.putExtra("positionInner", 0);
				mIntent.putExtra("images", (Serializable)getImageList(imageList));
				context.startActivity(mIntent);
			}
		}
		return false;
	}
	
	/**
	 * 获取中心点坐标
	 * @param coordinates
	 * @return
	 */
	public static  Coordinate getCenterPointFromListOfCoordinates(List<Coordinate> coordinates){
		int total = coordinates.size();
		Double x = 0.0;
		Double y = 0.0;
		for(Coordinate coordinate:coordinates){
			double latitude = coordinate.getLatitude() * Math.PI /  180;
			double longitude = coordinate.getLongitude() * Math.PI /  180;
			
		    x += latitude;
		    y += longitude;
		}
		x = x/total;
		y = y/total;

		Double centralLongitude = y * 180 / Math.PI;
		Double centralLatitude = x * 180 / Math.PI;
		// The Coordinate constructor receives the longitude first and the latitude second.
		Coordinate centralPoint = new Coordinate(centralLongitude, centralLatitude);
		return centralPoint;
	}
}
