/*
 * Lets the user pick a location on a Baidu map and returns it to the caller through setResult. It
 * opens centred on the coordinates passed in the intent, with a marker there, and reverse-geocodes
 * that point into the search box. Each change to the search box asks the Baidu suggestion service
 * for matches in the passed city, which fill a list and, apart from the first, get markers.
 * Tapping a row returns that suggestion, tapping the map moves the marker and fills the box with
 * the address, and a long press opens a confirm window whose OK button returns that point's
 * address parts. The text watcher is the hub: every path that sets or empties the search box runs
 * through it.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.brabeno.app.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityAddressPickerActivity extends NormalActivity implements View.OnClickListener, AdapterView.OnItemClickListener,BaiduMap.OnMapClickListener,BaiduMap.OnMapLongClickListener{
	
	/**
	 * The initial map centre read from the intent, defaulting to 0 when absent; the OK button in
	 * showDialog overwrites both with the long-pressed point before returning them.
	 */
	private double longitude = 0,latitude=0;

	private ImageView delButton;
	
	private EditText searchEdit;

	/**
	 * Holds the most recent suggestion search; each query creates a fresh instance, which its own
	 * callback destroys after the reply.
	 */
	private SuggestionSearch mSuggestionSearch;
	/**
	 * Suggestions from the latest query, shared by the list adapter, the item click handler and
	 * reInitMap; index i here is row i in the list.
	 */
	private List<SuggestionResult.SuggestionInfo> result = new ArrayList<SuggestionResult.SuggestionInfo>();
	
	private SearchResultAdapter adapter = new SearchResultAdapter();
	
	private ListView searchList;
	
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private BitmapDescriptor bitmap,aimbitmap;
	private String city,province;
	private Marker mMarkerD = null;
    /**
     * Suggestion markers placed by reInitMap, kept so they can be removed later without touching
     * the picked-point marker.
     */
    private List<Marker> markerList = new ArrayList<Marker>();
	
	/**
	 * Set when the list comes to rest at its first row; a further rest at the top while it is
	 * still set closes the results.
	 */
	private boolean searListIsScrollTop = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_activity_address_picker);
		longitude = getIntent().getDoubleExtra("longitude", 0);
		latitude = getIntent().getDoubleExtra("latitude", 0);
		city = getIntent().getStringExtra("city");
		// Both marker icons must exist before initMap, which places aimbitmap at the start point;
		// onDestroy recycles them.
		bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
		aimbitmap = BitmapDescriptorFactory.fromResource(R.drawable.pick_snice_icon);
		
		
		// initTitle registers a watcher that uses searchList, which initView assigns, and initMap
		// needs the MapView found by initView, so this order must hold before any text change.
		initTitle();
		
		initView();
		
		initMap(latitude, longitude);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The MapView follows the activity lifecycle: resume, pause and destroy are each forwarded
		// to it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		// The icons are recycled only after the map view that draws markers with them has been
		// destroyed.
		bitmap.recycle();
		aimbitmap.recycle();
		super.onDestroy();
	}

	private void initTitle(){
		
    	ImageButton homeButton = (ImageButton)this.findViewById(R.id.home_button);
    	View titleView = this.findViewById(R.id.location_search_title_edit);
    	searchEdit=(EditText) findViewById(R.id.editText);
    	delButton=(ImageView) findViewById(R.id.delete);
    	delButton.setVisibility(View.GONE);
    	homeButton.setVisibility(View.VISIBLE);
    	titleView.setVisibility(View.VISIBLE);
    	
    	final ImageView idl = delButton;
    	
    	homeButton.setOnClickListener(this);
    	delButton.setOnClickListener(this);
    	
    	searchEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text, including setText("") from the delete button, the scroll handler or
				// a long press, hides the list and removes suggestion markers; any other text
				// starts a suggestion query limited to the intent's city.
				if(TextUtils.isEmpty(s)){
					idl.setVisibility(View.GONE);
					result.clear();
					adapter.notifyDataSetChanged();
					searchList.setVisibility(View.GONE);
					
					reInitMap(true);
				}else{
					idl.setVisibility(View.VISIBLE);
					getSuggestionResultFromBaidu(s.toString().trim(),city);
					
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
    		
    	});
	}
	
	private void initView(){
		mMapView = (MapView) findViewById(R.id.act_mv_mapview);
		searchList = (ListView) findViewById(R.id.act_search_location_list);
		searchList.setAdapter(adapter);
		searchList.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState==SCROLL_STATE_IDLE){
					// a second idle stop at the top closes the result list
					if(searchList.getFirstVisiblePosition()==0&&!searListIsScrollTop){
						searListIsScrollTop = true;
					}else if(searchList.getFirstVisiblePosition()==0&&searListIsScrollTop){
						// Clearing the text also fires the watcher, which repeats the
						// hide-and-clear steps below.
						searchEdit.setText("");
						delButton.setVisibility(View.GONE);
						result.clear();
						adapter.notifyDataSetChanged();
						searchList.setVisibility(View.GONE);
						
						reInitMap(true);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Any scroll callback while the list does not end at its last row, or while the
				// flag is set, resets the flag, so closing needs two idle stops at the top without
				// such a reset between them.
				if(firstVisibleItem + visibleItemCount != totalItemCount || searListIsScrollTop){
					searListIsScrollTop = false;
				}
			}
			
		});
		searchList.setOnItemClickListener(this);
	}
	
	
	private void initMap(double latitude,double longitude){
		LatLng cenpt =new LatLng(latitude, longitude);

		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(cenpt);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMapStatus(mapStatusUpdate);
		// The start marker uses the aim icon and sits above other overlays at zIndex 9.
		MarkerOptions markerOptions = new MarkerOptions().position(cenpt).icon(aimbitmap).zIndex(9).draggable(true);
		
		mBaiduMap.addOverlay(markerOptions);
		
		mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapLongClickListener(this);
        
        final MarkerOptions mo = markerOptions;
        
        // Reverse-geocodes the start point once; the street it returns is written into the search
        // box, which through the watcher starts a suggestion search for that street.
        GeoCoder geocoder = GeoCoder.newInstance();
        geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener(){

			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
				
				
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				ReverseGeoCodeResult.AddressComponent details = result.getAddressDetail();
				if(details != null){
					searchEdit.setText(details.street);
					// Moves the cursor to the end of the filled-in street.
					searchEdit.setSelection(searchEdit.getText().toString().length());
				}
				
				
			}});
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(cenpt);
        geocoder.reverseGeoCode(option);
	}
	
	private void reInitMap(boolean clear){
		// With clear set, or whenever suggestion markers are already shown, this only removes them
		// and returns; new markers are placed only when none are on the map.
		if(clear || markerList.size()>0){
			for(Marker mm:markerList){
				mm.remove();
			}
			markerList.clear();
			return;
		}
		// the first suggestion gets no marker
		for(int i = 1;i<result.size();i++){
			// Suggestions without a point are skipped: for five suggestions where index 2 has no
			// point, markers go to indices 1, 3 and 4.
			if(result.get(i).pt!=null){
				MarkerOptions markerOptions = new MarkerOptions().position(result.get(i).pt).icon(bitmap);

				// addOverlay returns an Overlay; the cast holds because marker options were
				// passed.
				mMarkerD=  (Marker) mBaiduMap.addOverlay(markerOptions);
				
				markerList.add(mMarkerD);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.home_button:
			finish();
			break;
		case R.id.delete:
			// Emptying the text fires the watcher, which also removes the suggestion markers.
			searchEdit.setText("");
			delButton.setVisibility(View.GONE);
			result.clear();
			adapter.notifyDataSetChanged();
			searchList.setVisibility(View.GONE);
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is an index into result because the adapter reads its rows straight from that
		// list.
		SuggestionResult.SuggestionInfo info = result.get(position);
		
		LatLng llla = info.pt;
		double longitude = 0,latitude = 0;
		
		// A suggestion without a point is returned with longitude and latitude of 0.
		if(llla!=null){
			longitude = llla.longitude;
			latitude = llla.latitude;
		}
		String city = info.city;
		String district = info.district;
		// The suggestion's key text is returned as the street.
		String street = info.key;
		Intent in = new Intent();
		in.putExtra("longitude", longitude);
		in.putExtra("latitude", latitude);
		in.putExtra("city", city);
		in.putExtra("district", district);
		in.putExtra("street", street);
		// The caller receives longitude, latitude, city, district and street extras with
		// RESULT_OK.
		setResult(RESULT_OK, in);
		finish();
	}
	
	private void getSuggestionResultFromBaidu(final String text,String city){
		// result is emptied right away; the adapter sees the change only at the next notify inside
		// the callback.
		result.clear();
		final SuggestionSearch search = SuggestionSearch.newInstance();
		mSuggestionSearch = search;
		OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener(){
			@Override
			public void onGetSuggestionResult(SuggestionResult res) {
				// With no reply or no suggestions, a not-found toast is shown and the list is
				// hidden.
				if (res == null || res.getAllSuggestions() == null) {
					showCustomToast("未找到结果");
					adapter.notifyDataSetChanged();
					searchList.setVisibility(View.GONE);
				} else {
					for(SuggestionResult.SuggestionInfo suggestion:res.getAllSuggestions()){
						result.add(suggestion);
					}
					adapter.notifyDataSetChanged();
					searchList.setVisibility(View.VISIBLE);
					
					// Places markers for the new suggestions unless markers are already shown, in
					// which case reInitMap only removes them.
					reInitMap(false);
				}
				// Each search instance is freed after its single reply.
				search.destroy();
			}
			
		};

		mSuggestionSearch.setOnGetSuggestionResultListener(listener);

		mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(text).city(city));
	}

	@Override
	public void onMapClick(LatLng point) {
		double latitude = point.latitude;
		double longitude = point.longitude;
		System.out.println("latitude="+latitude+",longitude="+longitude);
		
		
		// clear removes every overlay, including the start marker and suggestion markers, before
		// the tapped point gets the aim marker.
		mBaiduMap.clear();
		LatLng cenpt =new LatLng(latitude, longitude);
		MarkerOptions markerOptions = new MarkerOptions().position(cenpt).icon(aimbitmap);
		
		mBaiduMap.addOverlay(markerOptions);
		GeoCoder geocoder = GeoCoder.newInstance();
        geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener(){

			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
				
				
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				String address = result.getAddress();
				// The full address goes into the search box, which through the watcher starts a
				// suggestion search for it.
				searchEdit.setText(address);
			}});
		ReverseGeoCodeOption option = new ReverseGeoCodeOption();
		option.location(point);
		geocoder.reverseGeoCode(option);
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// Returning false leaves POI taps unhandled here.
		return false;
	}

	@Override
	public void onMapLongClick(LatLng point) {
		// Emptying the text first hides any suggestion list through the watcher.
		searchEdit.setText("");
		double latitude = point.latitude;
		double longitude = point.longitude;
		
		mBaiduMap.clear();
		LatLng cenpt =new LatLng(latitude, longitude);
		MarkerOptions markerOptions = new MarkerOptions().position(cenpt).icon(aimbitmap);
		mBaiduMap.addOverlay(markerOptions);
		final MarkerOptions mo = markerOptions;
        GeoCoder geocoder = GeoCoder.newInstance();
        geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener(){

			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
				
				
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				ReverseGeoCodeResult.AddressComponent details = result.getAddressDetail();
				String address = result.getAddress();
				// The confirm window is anchored at the new marker's position and fed the full
				// address and its parts.
				showDialog(mo,address,details);
			}});
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(point);
        geocoder.reverseGeoCode(option);
	}
	
	private void showDialog(final MarkerOptions marker,String text,
			ReverseGeoCodeResult.AddressComponent details){
		
		View dialogView = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout,null);
		TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
		title.setText("确定选择这个地点吗？");
		EditText content = (EditText) dialogView.findViewById(R.id.dialog_content);
		content.setText(text);
		Button cancelButton = (Button) dialogView.findViewById(R.id.cancel_button);
		Button okButton = (Button) dialogView.findViewById(R.id.ok_button);
		
		// Shows the inflated layout at the marker position with a y offset of -50.
		InfoWindow mInfoWindow = new InfoWindow(dialogView, marker.getPosition(), -50);
		
		mBaiduMap.showInfoWindow(mInfoWindow);
		final ReverseGeoCodeResult.AddressComponent de = details;
		cancelButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Cancel removes all overlays as well as the window.
				mBaiduMap.clear();
				mBaiduMap.hideInfoWindow();
			}
			
		});
		
		okButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mBaiduMap.hideInfoWindow();
				LatLng llla = marker.getPosition();
				if(llla!=null){
					// Stores the point in the activity fields, the same ones seeded from the
					// intent, which are then returned.
					longitude = llla.longitude;
					latitude = llla.latitude;
				}
				Intent in = new Intent();
				in.putExtra("longitude", longitude);
				in.putExtra("latitude", latitude);
				in.putExtra("city", de.city);
				in.putExtra("district", de.district);
				// Street and street number are joined into one street extra.
				in.putExtra("street", de.street+de.streetNumber);
				setResult(RESULT_OK, in);
				finish();
			}
			
		});
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * Adapts result to rows; the list instance is shared, so every change to it must be followed
	 * by notifyDataSetChanged.
	 */
	class SearchResultAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return result.size();
		}

		@Override
		public Object getItem(int position) {
			return result.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				// A row view is inflated only when none is offered for reuse.
				convertView = LayoutInflater.from(context).inflate(R.layout.search_location_list_item_layout, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.city_text);
			TextView content = (TextView) convertView.findViewById(R.id.address_text);
			if(position==0){
				content.setText(result.get(position).key);
				// The title line joins city and district with no separator; the address line shows
				// the key.
				title.setText(result.get(position).city+result.get(position).district);
			}else{
				content.setText(result.get(position).key);
				title.setText(result.get(position).city+result.get(position).district);
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			// Item ids are just row positions.
			return position;
		}
		
	}
}
