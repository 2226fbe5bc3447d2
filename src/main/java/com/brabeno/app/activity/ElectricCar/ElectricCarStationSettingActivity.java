/*
 * Lets a user build the list of stops for the current college on a map, then rename, delete and
 * submit them. Stops come from the intent or a GET request and live in stationsList. Every change
 * redraws all stop markers with addOverlayByEleCarStations and then the red current-location
 * marker with addOverlay. Adding a stop runs in steps: show the crosshair, confirm, turn the
 * screen point under it into a LatLng, and name it in a popup. Tapping a stop marker first asks
 * the server whether the stop is in use, then opens an in-map info window for rename or delete.
 * Submitting posts the whole list as JSON and closes the screen on success.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.App.YDTLocationListener;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the title and buttons, location callback, marker-click
 * listener and geocoder result listener, so each of those callbacks lands in a method of this
 * class.
 */
public class ElectricCarStationSettingActivity extends NormalActivity implements OnClickListener ,YDTLocationListener,OnMapClickListener,OnMarkerClickListener,OnGetGeoCoderResultListener{
	private TextView rightText;
	private MapView mMapView;
	private MapStatus ms;
	private ImageView mAim;
	private BaiduMap mBaiduMap;
	private EditText searchEdit;
	private Button aimPickOk;
	private TextView btnCommit;
	private Marker pickMarker;
	MapUtil mapUtil;
	/**
	 * Last device fix from getLocation, 0.0 until the first fix arrives; each redraw puts the red
	 * marker back here.
	 */
	double latitude;
	double longitude;
	private PopupWindow mPopupWindow;
	private InfoWindow infoWindow;
	private GeoCoder mSearch;
	private LinearLayout tip_layout;
    /**
     * True while marker taps may open the edit flow; set false on entering pick mode and restored
     * when the add popup closes.
     */
    private boolean isShow = true;
    /**
     * Ordered list of stops: marker bundles store an index into it, and doSaveStations sends it
     * whole.
     */
    private List<Station> stationsList = new ArrayList<>();
    /**
     * Empty until the first location fix; passed to the geocoder so address searches are scoped to
     * that city.
     */
    private String city ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electric_car_station_setting);
		// Unchecked cast of an optional extra; it is null when the caller passed no "stations".
		List<Station> stations = (List<Station>) getIntent().getSerializableExtra("stations");
		// initTitle must run before initView, because initView calls rightText.setVisibility and
		// rightText is only assigned in initTitle.
		initTitle();
		initView();
        // Passed-in stops skip the network fetch; their markers are drawn later, when getLocation
        // receives a fix.
        if(stations != null && stations.size()>0){
				tip_layout.setVisibility(View.GONE);
            stationsList.addAll(stations);
        }else {
            // The tip is hidden here too; getStationsData shows it again only if the server
            // returns an empty list.
            tip_layout.setVisibility(View.GONE);
            getStationsData();
        }
	}

	@Override
	protected void onResume() {
		// The listener is registered before the location request so the fix reaches getLocation;
		// it runs on every resume, so each resume recenters the map.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
		super.onResume();
		// MapView needs the activity lifecycle forwarded to it, here and in onPause and onDestroy.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	private void initTitle() {
		ImageButton leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.titleTxt);
		title.setVisibility(View.VISIBLE);
		title.setText("行车站点设置");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18f);
		
		rightText = (TextView) findViewById(R.id.setRightTxt);
		rightText.setOnClickListener(this);
		rightText.setText("添加站点");
		rightText.setTextSize(15f);
		rightText.setTextColor(getResources().getColor(R.color.white));
	}
	
	private void initView() {
		searchEdit = (EditText) findViewById(R.id.edit_search);
		// Acts only on the keyboard's search action: it hides the keyboard and geocodes the text
		// within city. It returns true to consume that action and false for any other.
		searchEdit.setOnEditorActionListener(new  OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					
					if (searchEdit.getText() != null && !"".equals(searchEdit.getText().toString().trim())) {
						addressToCoord(city, searchEdit.getText().toString());
					} else {
						ToastUtil.showS(context,"请输入查询条件");
					}
					return true;
				}
				return false;
			}
		});
		// Crosshair image shown in pick mode; the add popup is anchored to it.
		mAim = (ImageView) findViewById(R.id.location_iv);
		aimPickOk = (Button) findViewById(R.id.aim_pick_ok);
		aimPickOk.setOnClickListener(this);
		btnCommit = (TextView) findViewById(R.id.btn_set_done_commit);
		btnCommit.setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.mStationMapview);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// Marker taps go to onMarkerClick.
		mBaiduMap.setOnMarkerClickListener(this);
		tip_layout = (LinearLayout) findViewById(R.id.tip_layout);
		// Shown here, but onCreate then hides it on both paths.
		tip_layout.setVisibility(View.VISIBLE);
		tip_layout.setOnClickListener(this);
        rightText.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示地图
	 * 
	 */
	private void intiMapView(double latitude, double longitude) {
		ms = new MapStatus.Builder().target(new LatLng(latitude, longitude)).zoom(18).build();
		if (mBaiduMap == null ) {
			mBaiduMap = mMapView.getMap();
			mBaiduMap.setOnMarkerClickListener(this);
		}
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
				
	}
	
	/**
	 * Adds the red marker and stores it in pickMarker, replacing the previous reference. Its
	 * extras hold "isMine" and no "item", so onMarkerClick ignores taps on it.
	 */
	private void addOverlay(double latitude, double longitude) {
		LatLng llD = new LatLng(latitude, longitude);
		BitmapDescriptor iconD = BitmapDescriptorFactory.fromResource(R.drawable.red_location);
		MarkerOptions ooD = new MarkerOptions().position(llD).icon(iconD).zIndex(9).draggable(false);
		pickMarker = (Marker) (mBaiduMap.addOverlay(ooD));
		Bundle b = new Bundle();
		b.putBoolean("isMine", true);
		pickMarker.setExtraInfo(b);
	}
    
	/**
	 * GET for the college's stops, expecting {"code":200,"body":[...]}. On success it replaces
	 * stationsList and redraws. The red marker goes at whatever latitude and longitude hold at
	 * that moment; getLocation redraws both once a fix arrives.
	 */
	private void getStationsData() {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_ALL_STATION, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> res) {
				String result = res.result.toString();
				try {
					JSONObject ret = new JSONObject(result);
					if(ret.optInt("code")==200) {
						JSONArray body = ret.getJSONArray("body");
						List<Station> _stations = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Station.class);
						stopProcess();
						// Cleared before adding so the list mirrors the server response instead of
						// appending to stops passed in earlier.
						stationsList.clear();
						if (_stations != null && _stations.size() >0) {
							stationsList.addAll(_stations);
							addOverlayByEleCarStations(stationsList);
							addOverlay(latitude, longitude);
						} else {
							// An empty server list brings the tip back.
							tip_layout.setVisibility(View.VISIBLE);
						}
					} else {
						stopProcess();
						showCustomToast("获取站点"+ret.optInt("code")+" "+ret.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取站点数据失败,稍后请重试");
			}
		});
	}



	/**
	 * GET with the stop's id; a boolean body of true means the stop is in use. In that case a
	 * confirm dialog must be accepted before showDialog opens; false opens it directly. Marker and
	 * index are passed through unchanged to showDialog.
	 */
	private void checkStationIfInUse(final Marker marker, final Station sta,final int pos) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("stationId", sta.getId());
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_CHECK_STOP_IF_IN_USE, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> res) {
				String result = res.result.toString();
				try {
					JSONObject ret = new JSONObject(result);
					if (ret.optInt("code") == 200) {
						stopProcess();
						if (ret.optBoolean("body")) {
							CustomDialog(context, "提示", "该站点正在使用中，是否一定要修改？", 0);
							// CustomDialog sets up the inherited dialog, okButton and cancelButton
							// fields, so their listeners are attached after the call.
							okButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									showDialog(marker,sta, pos);
									dialog.dismiss();
								}
							});
							cancelButton.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});

						}else{
							showDialog(marker, sta,pos);
						}
					}else{
						stopProcess();
						showCustomToast(ret.optInt("code")+" "+ret.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("检查站点数据失败,稍后请重试");
			}
		});
	}

	/**
	 * One handler for every view registered with setOnClickListener(this), dispatched on view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		// Enters pick mode: shows the crosshair and its confirm button, hides submit, and stops
		// marker taps from opening the edit flow.
		case R.id.setRightTxt:
			mAim.setVisibility(View.VISIBLE);
			aimPickOk.setVisibility(View.VISIBLE);
			btnCommit.setVisibility(View.GONE);
            isShow = false;
			break;
		case R.id.aim_pick_ok:
			aimPickOk.setVisibility(View.GONE);
			btnCommit.setVisibility(View.VISIBLE);
			// Screen point at horizontal center, 20 dp above vertical center. For example, on a
			// 1080x1920 screen where dp2px(20) gives 60, it is (540, 900).
			int[] points = {dm.widthPixels/2,dm.heightPixels/2-dp2px(20)};
			Point point = new Point(points[0],points[1]);
			LatLng center = mBaiduMap.getProjection().fromScreenLocation(point);
			// Opens the naming popup with an empty name for the coordinate under that point.
			showPopWindow("",center.latitude,center.longitude);
			break;
		case R.id.btn_set_done_commit:
			// Submitting needs at least one stop in the list.
			if (stationsList.size() > 0) {
				doSaveStations();
			} else {
				ToastUtil.showS(context,"您还没有设置站点");
			}
			break;
		case R.id.tip_layout:
			tip_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each fix stores the coordinates and city, recenters the camera and redraws the markers.
	 */
	@Override
	public void getLocation(BDLocation location) {
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			city = location.getCity();
			intiMapView(location.getLatitude(), location.getLongitude());
			// Only the stop redraw depends on this check; addOverlay on the next line runs for
			// every non-null fix.
			if (stationsList!= null && stationsList.size() > 0)
				addOverlayByEleCarStations(stationsList);
			addOverlay(latitude,longitude);
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {
		
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}

	/**
	 * Only markers whose extras carry an "item" Station start the edit flow, and only while isShow
	 * is true. Returning false lets the map still apply its own handling of the tap.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker != null && isShow) {
			Bundle b = marker.getExtraInfo();
			if (b != null && b.getSerializable("item") != null) {
				checkStationIfInUse(marker,(Station)b.getSerializable("item"),b.getInt("pos"));
		}
		}
		return false;
	}
	
	
	/**
	 * 显示站点编辑信息窗
	 * 
	 */
	private void showDialog(final Marker marker,final Station sta, final int pos) {
		if (null != mPopupWindow && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
		}
		hideDialog();
		View view = LayoutInflater.from(context).inflate(R.layout.ele_car_station_setting_dialog_layout, null);
		final TextView title = (TextView) view.findViewById(R.id.dialog_title);
		final EditText editText = (EditText) view.findViewById(R.id.edit_text);
		TextView cancelTxt = (TextView) view.findViewById(R.id.cancel_button);
		TextView okTxt = (TextView) view.findViewById(R.id.ok_button);
		TextView delTxt = (TextView) view.findViewById(R.id.del_button);
		delTxt.setVisibility(View.VISIBLE);
		title.setText("站点名称");
		if (!TextUtils.isEmpty(sta.getStation())) {
			editText.setText(sta.getStation());
		}
		infoWindow = new InfoWindow(view, marker.getPosition(), -50);
		mBaiduMap.showInfoWindow(infoWindow);
		cancelTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				hideDialog();
			}
		});
		okTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String content = editText.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					ToastUtil.showS(context,"请输入站点名称");
				} else  {
					// Renaming a stop to its own current name passes this check, because the loop
					// skips that stop.
					for (Station  s:stationsList) {
						// 跳过正在编辑的站点，未保存的站点没有id
						if(s == sta || (s.getId() != null && s.getId().equals(sta.getId())))
							continue;
						if(s.getStation().equals(content)) {
							showCustomToast("站点名称【"+content+"】已存在");
							return;
						}
					}
					sta.setStation(content);
					// pos is the index saved in the marker when markers were last drawn; the
					// redraw below writes fresh indexes.
					stationsList.set(pos, sta);
					addOverlayByEleCarStations(stationsList);
					addOverlay(latitude, longitude);
					hideDialog();
				}
			}
		});
		delTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CustomDialog(context, "提示", "是否删除该站点？", 0);
				okButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// A stop with an id is deleted on the server first, and removed from the
						// list only when the server answers 200. A stop without an id was never
						// saved, so it is only removed locally.
						if(!TextUtils.isEmpty(sta.getId()))
								doDelete(sta.getId(),sta);
						else {
							stationsList.remove(sta);
							addOverlayByEleCarStations(stationsList);
							addOverlay(latitude, longitude);
							dialog.dismiss();
							hideDialog();
						}
					}
				});
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						hideDialog();
					}
				});
			}
		});
	}

	/**
	 * Shows the naming popup under the crosshair. Map scrolling is turned off while the popup is
	 * open so the picked point stays under the crosshair. Dismissing the popup turns scrolling
	 * back on, hides the crosshair and sets isShow back to true.
	 */
	private void showPopWindow(String name, final double latitude, final double longitude) {
		hideDialog();
		View view = LayoutInflater.from(context).inflate(R.layout.ele_car_station_setting_dialog_layout, null);
		final TextView title = (TextView) view.findViewById(R.id.dialog_title);
		final EditText editText = (EditText) view.findViewById(R.id.edit_text);
		TextView cancelTxt = (TextView) view.findViewById(R.id.cancel_button);
		TextView okTxt = (TextView) view.findViewById(R.id.ok_button);
		title.setText("站点名称");
		if (!TextUtils.isEmpty(name)) {
			editText.setText(name);
		}
		// A previous popup is dismissed before mPopupWindow is replaced, otherwise it would stay
		// on screen with no reference left.
		if (null != mPopupWindow && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
		}
		mPopupWindow = new PopupWindow(view);
		mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
				mAim.setVisibility(View.GONE);
				isShow = true;
			}
		});
		mPopupWindow.setOutsideTouchable(false);
		// 设置透明背景
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// The popup was just created, so the else branch shows it. The offset binds as (-(int)x)/2
		// - 100; with the crosshair at x 500, y 800 that gives (-350, -530).
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
		} else {
			mPopupWindow.showAsDropDown(mAim, -(int) mAim.getX()/2-100, -(int) mAim.getY()/2-130);
			mBaiduMap.getUiSettings().setScrollGesturesEnabled(false);
		}
		cancelTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
                }
                mAim.setVisibility(View.GONE);
                isShow = true;
			}
		});
		okTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String content = editText.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					ToastUtil.showS(context,"请输入站点名称");
				} else {
					// A new name must differ from every existing stop name; no stop is skipped
					// here.
					for (Station sta:stationsList) {
						if(sta.getStation().equals(content)) {
							showCustomToast("站点名称【"+content+"】已存在");
							return;
						}
					}
					// The new stop takes the last stop's sortNum plus one, so a last sortNum of 4
					// gives 5, and an empty list gives -1 + 1 = 0.
					int sortNum = -1;
					if (stationsList.size() > 0)
						 sortNum =stationsList.get(stationsList.size() -1).getSortNum();//最后一个站点的编号
					Station station = new Station();
					station.setSortNum(sortNum+1);
					station.setCollegeId(AppConstants.indexCollegeId);
					station.setStation(content);
					station.setLatitude(latitude);
					station.setLongitude(longitude);
					// The new stop has no id, so deleting it later only removes it locally.
					station.setType(1);
					stationsList.add(station);
					addOverlayByEleCarStations(stationsList);
					// Qualified with the class name because the parameters shadow the latitude and
					// longitude fields; the red marker stays at the device fix, not at the new
					// stop.
					addOverlay(ElectricCarStationSettingActivity.this.latitude,ElectricCarStationSettingActivity.this.longitude);
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                        mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
                    }
                    mAim.setVisibility(View.GONE);
                    isShow = true;
				}
			}
		});
	}

	/**
	 * Hides only the map InfoWindow; the add popup is closed separately through mPopupWindow.
	 */
	private void hideDialog() {
		mBaiduMap.hideInfoWindow();
	}
	
	/**
	 * Creates a new GeoCoder for each search and keeps it in mSearch so onDestroy can release it.
	 */
	private void addressToCoord(String city, String address) {
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mSearch.geocode(new GeoCodeOption().city(city).address(address));
	}
	/**
	 * A found address recenters the map and drops a red marker there; the stop markers are not
	 * redrawn.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showS(context,"未找到对应位置");
		} else {
			LatLng lating = result.getLocation();
			if (lating != null) {
				intiMapView(lating.latitude, lating.longitude);
				addOverlay(lating.latitude,lating.longitude);
			}
		}
	}

	/**
	 * Handled the same way as a forward geocode result.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showS(context,"未找到对应位置");
		} else {
			LatLng lating = result.getLocation();
			if (lating != null) {
				intiMapView(lating.latitude, lating.longitude);
				addOverlay(lating.latitude,lating.longitude);
			}
		}
	}

	/**
	 * Clears every overlay at once, then builds the stop markers in a posted Runnable. That
	 * Runnable sends one message per stop, and the handler adds each marker. Because markers
	 * arrive after this call returns, an addOverlay call made right after it is not wiped by the
	 * clear. Each message bundle carries "pos" and "item" for onMarkerClick.
	 */
	public void addOverlayByEleCarStations(final List<Station> stationList) {
		mBaiduMap.clear();
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0;i < stationList.size(); i++) {
					Station station = stationList.get(i);
					station.getStation();
					BitmapDescriptor textBD = null;
					// Each marker icon is a bitmap rendered from an inflated label view that shows
					// the stop name.
					textBD = BitmapDescriptorFactory.fromView(createStationInfoWindow(station));
					final LatLng llD = new LatLng(station.getLatitude(), station.getLongitude());
					MarkerOptions ooD = new MarkerOptions().position(llD).icon(textBD).zIndex(9).draggable(false);
					Bundle b = new Bundle();
					b.putInt("pos",i);
					b.putSerializable("item", station);
					Message msg = handler.obtainMessage();
					msg.setData(b);
					msg.obj = ooD;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Built with the no-argument constructor while the activity is created, so messages run on
	 * that thread's looper. Only messages carrying MarkerOptions are acted on.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.obj!=null && msg.obj instanceof MarkerOptions) {
				MarkerOptions ooD = (MarkerOptions) msg.obj;
				Marker m = (Marker) (mBaiduMap.addOverlay(ooD));
				// The pos/item bundle goes onto the marker so a tap can find its stop and its
				// index in the list.
				m.setExtraInfo(msg.getData());
			}
		}

	};

	private View createStationInfoWindow(Station station){
		View view = LayoutInflater.from(context).inflate(R.layout.ele_car_station_map_info_layout, null);
		TextView stationName = (TextView) view.findViewById(R.id.tv_station_name);
		stationName.setText(station.getStation());
		return view;
	}

	/**
	 * DELETE by id. On 200 it removes the stop from the list, redraws, and closes both the confirm
	 * dialog and the info window. Any other code shows the server message and leaves the list
	 * unchanged. A response that is not valid JSON is only logged.
	 */
	private void doDelete(String id,final Station sta) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("id", id);
		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELELE_STATION, requestParams, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "ele car station do delete***" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200){
						showCustomToast("删除成功");
						stationsList.remove(sta);
						addOverlayByEleCarStations(stationsList);
						addOverlay(latitude, longitude);
						dialog.dismiss();
						hideDialog();
					}else{
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}


	/**
	 * POSTs {"stations":[...]} with the full list, including unsaved stops without ids and renamed
	 * ones; tokenId and userId go in the query string. On 200 the activity finishes; any other
	 * code is shown with its message.
	 */
	private void doSaveStations() {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.setHeader("Content-Type","application/json");
		try {
			params.setBodyEntity(new StringEntity("{\"stations\":"+JSONBuilder.getBuilder().toJson(stationsList)+"}","utf-8"));
			Log.i("info",JSONBuilder.getBuilder().toJson(stationsList).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.CAR_INSERT_STATIONS, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// Sets the progress text that showProcess displays.
				setProcessMsg("提交信息");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "insert ele car stations **************************" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int code = obj.getInt("code");
					stopProcess();
					if (code == 200) {
						showCustomToast("设置成功");
						ElectricCarStationSettingActivity.this.finish();
					}else{
						showCustomToast(obj.optInt("code")+" : "+ obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("提交失败，请稍后重试..");
			}
		});

	}
	/**
	 * Releases the geocoder, if one was created, and the map view.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mSearch != null)
			mSearch.destroy();
		mMapView.onDestroy();
	}

}
