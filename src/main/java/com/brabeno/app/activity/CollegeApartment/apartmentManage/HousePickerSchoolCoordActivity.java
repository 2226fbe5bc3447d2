/*
 * Lets the user choose a map point and name it, then returns its latitude, longitude and the
 * entered name to the calling activity. onCreate centres a Baidu map on coordinates from the
 * intent or a passed Premises, or else asks App for the current location and centres the map when
 * getLocation fires. Each centring reverse-geocodes the point to fill city, which the keyword
 * suggestion search requires; tapping a suggestion re-centres the map. Save turns the point under
 * the centre marker into a coordinate, reverse-geocodes it into an editable address shown in an
 * info window, and confirming ends the activity with RESULT_OK.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋选择位置
 * */
public class HousePickerSchoolCoordActivity extends NormalActivity implements
		OnClickListener, OnItemClickListener,
		App.YDTLocationListener {
	private Context mContext;
	private EditText searchEdit;
	private ImageView searchBtn;
	private ImageView delButton;
	private ListView searchList;
	/**
	 * Shared by the suggestion listener, the adapter and onItemClick; the adapter reads this list
	 * directly, so every change is followed by notifyDataSetChanged.
	 */
	private List<SuggestionResult.SuggestionInfo> result = new ArrayList<SuggestionResult.SuggestionInfo>();;
	private SearchResultAdapter adapter = new SearchResultAdapter();;

	private String city;
	private String district;
	private String street;
	private String province;
	/**
	 * True while an info window opened by showDialog is on the map, so hideDialog only asks the
	 * map to hide one when it exists.
	 */
	private boolean isShow = false;
	private SuggestionSearch mSuggestionSearch;

	/**
	 * Zero in either coordinate means no starting point is known; onCreate falls back to a
	 * location fix in that case.
	 */
	private double latitude = 0;
	private double longitude = 0;
	private int type = 0;//0设置地址  1查看电子围栏

	private ImageView imageView;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	
	/**调用本页面入口标志**/
	private String mIntentFrom;
	//上个页面传输的宿舍的数据对象
	private Premises premises;
	/**intent跳转标志，用于区分跳转来源*/
	public static final String INTENT_FROM = "intent_from";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pick_to_alarm_address_layout);
		mContext = this;
		// A non-null Premises replaces the plain latitude and longitude extras read just before
		// it.
		mIntentFrom = getIntent().getStringExtra(INTENT_FROM);
		longitude = getIntent().getDoubleExtra("longitude", 0);
		latitude = getIntent().getDoubleExtra("latitude", 0);
		premises = (Premises) getIntent().getSerializableExtra("premises");
		if(premises != null){
			longitude = premises.getLongitude();
			latitude = premises.getLatitude();
		}
		// Read before initTitle because initTitle chooses which title controls to show from this
		// value.
		type = getIntent().getIntExtra("type", 0);
		initTitle();
		initView();
		// Both values must be non-zero, so for example latitude 0 with longitude 116 still
		// triggers a location request instead of centring.
		if (longitude != 0 && latitude != 0) {
			reInitMap(latitude, longitude);
		} else {
			// The listener is registered before the request starts so the fix is delivered to
			// getLocation.
			App.getInstance().setYDTLocationListener(this);
			App.getInstance().startGetCurrentLocation(this);
		}
	}

	// 初始化标题栏
	private void initTitle() {
		// 获取对象
		ImageButton backButton = (ImageButton) findViewById(R.id.backbtn);
		// Holds the search box; it is hidden whenever the page is only for viewing.
		View titleEditView = findViewById(R.id.location_search_title_edit);
		searchEdit = (EditText) findViewById(R.id.editText);
		searchBtn = (ImageView) findViewById(R.id.location_search_image);
		searchBtn.setOnClickListener(this);
		delButton = (ImageView) findViewById(R.id.delete);
		TextView titleRight = (TextView) findViewById(R.id.title_right_btn);

		// 初始化标题栏显示
		delButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(this);
		delButton.setOnClickListener(this);
		titleRight.setText("保存");
		// Any type other than 0 or 1 leaves the search box and save button as the layout defines
		// them.
		if(type == 0){//设置地址
			titleEditView.setVisibility(View.VISIBLE);
			titleRight.setVisibility(View.VISIBLE);
		}else if(type == 1){//查看电子围栏
			titleEditView.setVisibility(View.GONE);
			titleRight.setVisibility(View.GONE);
			TextView titleCenter = (TextView)findViewById(R.id.titleTxt);
			titleCenter.setVisibility(View.VISIBLE);
			titleCenter.setTextColor(0xffffffff);
			titleCenter.setOnClickListener(this);
			titleCenter.setText("查看电子围栏");
		}
		titleRight.setOnClickListener(this);
		// Checked after the type branch, so this source hides search and save whatever type was
		// passed.
		if(!TextUtils.isEmpty(mIntentFrom) && mIntentFrom.equals("AppointMentDetailActivity")){
			titleEditView.setVisibility(View.GONE);
			titleRight.setVisibility(View.GONE);
			TextView titleCenter = (TextView)findViewById(R.id.titleTxt);
			titleCenter.setVisibility(View.VISIBLE);
			titleCenter.setText("位置");
		}
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action is consumed; returning false for other actions
				// lets the EditText handle them normally.
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
					// Blank or whitespace-only input shows a toast and hides both the delete
					// button and the result list.
					if (searchEdit.getText() == null
							|| searchEdit.getText().toString().trim()
									.equals("")) {
						ToastUtil.showS(mContext, "请输入查询条件");
						delButton.setVisibility(View.GONE);
						searchList.setVisibility(View.GONE);
					} else {
						delButton.setVisibility(View.VISIBLE);
						Logs.log("adress["
								+ searchEdit.getText().toString().trim()
								+ "  city=" + city);
						// city stays null until a reverse geocode or location fix completes, so a
						// search made earlier only shows the delete button and sends no request.
						if (city != null) {
							getSuggestionResultFromBaidu(searchEdit.getText()
									.toString().trim(), city);
						}
					}
					return true;
				default:
					return false;
				}
			}
		});
	}

	private void initView() {
		imageView = (ImageView) findViewById(R.id.center_point_image);
		imageView.setVisibility(View.VISIBLE);
		mMapView = (MapView) findViewById(R.id.mv_mapview);
		mBaiduMap = mMapView.getMap();
		searchList = (ListView) findViewById(R.id.search_location_list);
		searchList.setAdapter(adapter);
		searchList.setOnItemClickListener(this);
	}

	/**
	 * Clears the map, animates it to the point at zoom 16, and starts a new GeoCoder whose
	 * reverse-geocode callback refreshes city for later searches.
	 */
	private void reInitMap(double latitude, double longitude) {
		LatLng point = new LatLng(latitude, longitude);
		mBaiduMap.clear();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(point)
				.zoom(16.0f).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.animateMapStatus(mMapStatusUpdate);

		// 初始化搜索模块，注册事件监听
		GeoCoder mSearch = GeoCoder.newInstance();
		// 注册监听函数
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult res) {
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
				// 获取反向地理编码结果
				if (res != null && res.error == SearchResult.ERRORNO.NO_ERROR) {
					// On a failed lookup city keeps its previous value, which may still be null.
					city = res.getAddressDetail().city;
				}
				Logs.log("city=-=" + city);
			}
		});
		// 发起反地理编码请求(经纬度->地址信息)
		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();

		reverseGeoCodeOption.location(point);
		mSearch.reverseGeoCode(reverseGeoCodeOption);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			HousePickerSchoolCoordActivity.this.finish();
			break;
		case R.id.title_right_btn:
			// This is the bottom centre of the centre marker image relative to the map view,
			// converted to a map coordinate. The pick is whatever lies under the marker's tip, not
			// the last tapped point.
			int[] ccationInWindow = { 0, 0 };
			imageView.getLocationInWindow(ccationInWindow);
			int[] mapInWindow = { 0, 0 };
			mMapView.getLocationInWindow(mapInWindow);
			// Example: marker at window (500, 800), map at (0, 200), marker 40 by 60 pixels gives
			// map-view point (500 − 0 + 20, 800 − 200 + 60) = (520, 660).
			Point point = new Point(ccationInWindow[0] - mapInWindow[0] + imageView.getWidth() / 2,
					ccationInWindow[1] - mapInWindow[1] + imageView.getHeight());
			getAddress(mBaiduMap.getProjection().fromScreenLocation(point));
			break;
		// Same validation and search path as the keyboard's search action in initTitle.
		case R.id.location_search_image:
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
			}
			if (searchEdit.getText() == null
					|| searchEdit.getText().toString().trim().equals("")) {
				ToastUtil.showS(mContext, "请输入查询条件");
				delButton.setVisibility(View.GONE);
				searchList.setVisibility(View.GONE);
			} else {
				delButton.setVisibility(View.VISIBLE);
				Logs.log("adress["
						+ searchEdit.getText().toString().trim() + "  city="
						+ city);
				if (city != null) {
					getSuggestionResultFromBaidu(searchEdit.getText()
							.toString().trim(), city);
				}
			}

			break;
		// Resets the search: empties the text and the shared list, then hides the list.
		case R.id.delete:
			searchEdit.setText("");
			delButton.setVisibility(View.GONE);
			result.clear();
			adapter.notifyDataSetChanged();
			searchList.setVisibility(View.GONE);
			break;
		// The title text only has this listener in the type 1 branch of initTitle, where it opens
		// the fence view for the current premises.
		case R.id.titleTxt:
			Intent intent = new Intent(HousePickerSchoolCoordActivity.this, ShowApartmentSignActivity.class);
			intent.putExtra("premises", premises);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Reverse-geocodes the picked point on a fresh GeoCoder; on error it only shows a toast,
	 * otherwise it builds the address, updates city and opens the confirm window.
	 */
	private void getAddress(final LatLng point) {
		// 初始化搜索模块，注册事件监听
		GeoCoder mSearch = GeoCoder.newInstance();
		// 注册监听函数
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult res) {
			}

			@Override
			public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult res) {
				if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
					ToastUtil.showS(mContext, "获取地址失败");
					return;
				}
				// 获取反向地理编码结果
				String address = res.getAddressDetail().province
						+ res.getAddressDetail().city + res.getAddressDetail().district
						+ res.getAddressDetail().street;
				city = res.getAddressDetail().city;
				showDialog(address, point);
			}
		});
		// 发起反地理编码请求(经纬度->地址信息)
		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();

		reverseGeoCodeOption.location(point);
		mSearch.reverseGeoCode(reverseGeoCodeOption);
	}

	private InfoWindow infoWindow;

	/**
	 * Shows an editable name prefilled with the address inside a map info window anchored at the
	 * picked point, shifted 110 pixels up by the last constructor argument.
	 */
	private void showDialog(String address, final LatLng latLng) {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View view = mInflater.inflate(R.layout.show_pick_scnice_dialog_layout,
				null);
		TextView diaLogTitle = (TextView) view.findViewById(R.id.dialog_title);
		final EditText dialogText = (EditText) view
				.findViewById(R.id.edit_text);
		TextView diaLogCannelBtn = (TextView) view
				.findViewById(R.id.cancel_button);
		TextView diaLogOkBtn = (TextView) view.findViewById(R.id.ok_button);
		diaLogTitle.setText("确认坐标名称");
		dialogText.setText(address);
		infoWindow = new InfoWindow(view, latLng, -110);
		mBaiduMap.showInfoWindow(infoWindow);
		diaLogCannelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideDialog();
			}
		});
		diaLogOkBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = dialogText.getText().toString();
				// getText().toString() on an EditText yields a string, so only the empty check
				// matters; a name made of spaces is accepted.
				if (text == null || "".equals(text)) {
					ToastUtil.showS(mContext, "请为此中心点添加名称");
				} else {
					// The caller reads the picked point back from the latitude, longitude and
					// address extras of this result.
					Intent intent = new Intent();
					intent.putExtra("latitude", latLng.latitude);
					intent.putExtra("longitude", latLng.longitude);
					intent.putExtra("address", text);
					setResult(RESULT_OK, intent);
					HousePickerSchoolCoordActivity.this.finish();
				}
			}
		});
		isShow = true;
	}

	/**
	 * Sets isShow to false even when no window was shown, keeping the flag consistent.
	 */
	private void hideDialog() {
		if (isShow) {
			mBaiduMap.hideInfoWindow();
		}
		isShow = false;
	}

	// 搜索自百度获得搜索列表
	private void getSuggestionResultFromBaidu(String keyword, String cityStr) {
		// Old suggestions are cleared before the request so a slow or failed reply never leaves
		// stale entries on screen.
		result.clear();
		adapter.notifyDataSetChanged();
		// A new SuggestionSearch is made for each query and destroyed inside its own callback once
		// the reply arrives.
		mSuggestionSearch = SuggestionSearch.newInstance();
		OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
			@Override
			public void onGetSuggestionResult(SuggestionResult res) {
				// With no suggestions the list keeps its current visibility and stays empty after
				// the clear above.
				if (res == null || res.getAllSuggestions() == null) {
					ToastUtil.showL(mContext, "未找到结果");
				} else {
					for (SuggestionInfo info : res.getAllSuggestions()) {
						result.add(info);
					}
					adapter.notifyDataSetChanged();
					searchList.setVisibility(View.VISIBLE);
				}
				mSuggestionSearch.destroy();
			}
		};
		mSuggestionSearch.setOnGetSuggestionResultListener(listener);
		mSuggestionSearch
				.requestSuggestion((new SuggestionSearchOption()).keyword(
						keyword).city(cityStr));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the shared result list the adapter shows; a suggestion may carry no
		// coordinate, so pt is checked before use.
		LatLng pt = result.get(position).pt;
		if (pt != null) {
			// Stored in the fields so the chosen point replaces whatever starting point onCreate
			// set.
			longitude = pt.longitude;
			latitude = pt.latitude;
			reInitMap(latitude, longitude);
		} else {
			ToastUtil.showS(mContext, "经纬度无效，请重新选择");
		}
	}

	/**
	 * Displays the shared result list: the suggestion keyword on one line and city followed by
	 * district on the other.
	 */
	class SearchResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return result.size();
		}

		@Override
		public Object getItem(int position) {
			return result.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// A recycled row is reused and only its two texts are replaced, so rows keep no other
			// per-item state.
			if (convertView == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.search_location_list_item_layout, null);
			} else {
				view = convertView;
			}
			TextView city = (TextView) view.findViewById(R.id.city_text);
			TextView address = (TextView) view.findViewById(R.id.address_text);
			address.setText(result.get(position).key);
			city.setText(result.get(position).city
					+ result.get(position).district);
			return view;

		}
	}

	@Override
	public void getLocation(BDLocation location) {
		Logs.log("定位成功");
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			province = location.getProvince();
			// Filling city here lets keyword search work before any reverse geocode has returned.
			city = location.getCity();
			Logs.log("定位成功" + city);
			district = location.getDistrict();
			street = location.getStreet();
			// Centring here also starts a reverse geocode, which may overwrite city with the
			// geocoder's value.
			reInitMap(latitude, longitude);
		}
	}
}
