/*
 * Lets the user pick a location, either by moving a pin on a Baidu map or by choosing a keyword
 * suggestion, and returns it to the caller through setResult. The map starts at the coordinates
 * and city passed in the launching intent. Text typed in the search box sends a suggestion request
 * scoped to that city, and the answers fill the shared result list that the inner adapter shows.
 * Tapping a suggestion returns it at once. Dragging the pin updates latitude and longitude, and
 * the confirm text reverse-geocodes those coordinates before returning city, district and street
 * with them. isShow tracks whether the hint window above the pin is showing; marker clicks and
 * drag starts toggle it.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.baidu.mapapi.map.MapStatus;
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
import com.brabeno.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PickerToAlarmAddressActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        BaiduMap.OnMarkerDragListener, BaiduMap.OnMarkerClickListener {
    //上下文参数
    private Context mContext;
    //搜索编辑
    private EditText searchEdit;
    //删除按钮
    private ImageView delButton;
    //地图
    private MapView mMapView;
    //地图接口
    private BaiduMap mBaiduMap;
    //经度、纬度
    private double longitude = 0.0;
    /**
     * Starts from the intent extras, or 0.0 when the caller omits them, and changes only in
     * onMarkerDragEnd; the confirm action reads these two fields.
     */
    private double latitude = 0.0;
    //城市、地市、省份、街道
    private String city;
    private String province;
    private String district;
    private String street;
    //搜索结果列表
    private ListView searchList;
    //搜索结果
    private List<SuggestionResult.SuggestionInfo> result = new ArrayList<SuggestionResult.SuggestionInfo>();
    //搜索地址
    private SuggestionSearch mSuggestionSearch;
    //适配器
    private SearchResultAdapter adapter = new SearchResultAdapter();
    //mark点
    private Marker mMarkerD = null;
    private List<Marker> markerList = new ArrayList<Marker>();
    //是否已经滚动到列表顶部
    private boolean searListIsScrollTop = false;

    //监听搜索编辑框
    TextWatcher editOnText = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text made only of spaces is not empty here, so it is trimmed and sent as an empty
            // keyword.
            if (TextUtils.isEmpty(s)) {
                delButton.setVisibility(View.GONE);
                result.clear();
                adapter.notifyDataSetChanged();
                searchList.setVisibility(View.GONE);
            } else {
                delButton.setVisibility(View.VISIBLE);
                // city is the raw intent extra and may be null if the caller did not pass it.
                getSuggestionResultFromBaidu(s.toString().trim(), city);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitle and initView look up their views.
        setContentView(R.layout.pick_to_alarm_address_layout);
        mContext = this;
        longitude = getIntent().getDoubleExtra("longitude", 0.0);
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        city = getIntent().getStringExtra("city");
        province = getIntent().getStringExtra("province");
        district = getIntent().getStringExtra("district");
        street = getIntent().getStringExtra("street");
        // initView must run before initMap, which reads mMapView.
        initTitle();
        initView();
        initMap(latitude, longitude);
    }

    private void initTitle() {
        ImageButton left = (ImageButton) findViewById(R.id.left_btn);
        View editLayout = findViewById(R.id.location_search_title_edit);
        searchEdit = (EditText) findViewById(R.id.editText);
        delButton = (ImageView) findViewById(R.id.delete);
        // Hidden until the watcher sees non-empty text.
        delButton.setVisibility(View.GONE);
        left.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        delButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(editOnText);

        TextView right = (TextView) findViewById(R.id.right_text);
        right.setVisibility(View.VISIBLE);
        // This text view acts as the confirm button and is routed to onClick via right_text.
        right.setText("确定");
        right.setTextColor(getResources().getColor(R.color.white));
        right.setTextSize(18);
        right.setOnClickListener(this);
    }

    private void initView() {
        mMapView = (MapView) findViewById(R.id.mv_mapview);
        searchList = (ListView) findViewById(R.id.search_location_list);
        searchList.setAdapter(adapter);
        searchList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The list has to settle at the top twice with no onScroll call in between. The
                // first idle sets the flag and the second clears the search box and the results.
                // Any onScroll in between resets the flag, so the next idle only sets it again.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (searchList.getFirstVisiblePosition() == 0 && !searListIsScrollTop)
                        searListIsScrollTop = true;
                    else if (searchList.getFirstVisiblePosition() == 0 && searListIsScrollTop) {
                        searchEdit.setText("");
                        delButton.setVisibility(View.GONE);
                        result.clear();
                        adapter.notifyDataSetChanged();
                        searchList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When the flag is true it is always cleared, and when false it stays false, so
                // after any onScroll the flag is false.
                if (firstVisibleItem + visibleItemCount != totalItemCount || searListIsScrollTop)
                    searListIsScrollTop = false;
            }
        });
        searchList.setOnItemClickListener(this);
    }

    private void initMap(double Latgitude, double longititue) {
        LatLng ll = new LatLng(Latgitude, longititue);
        // Zoom 19 gives a street-level start around the pin.
        MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(19).build();
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMarkerDragListener(this);

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.push_pin);
        MarkerOptions option = new MarkerOptions().position(ll).icon(bitmap).draggable(true);
        // The marker is draggable, so the drag listener registered above updates the coordinates.
        Marker marker = (Marker) (mBaiduMap.addOverlay(option));

        Button button = new Button(getApplicationContext());
        button.setBackgroundColor(Color.parseColor("#eeeeee"));
        button.setText("长按拖拽可移动位置哦");
        button.setTextColor(Color.parseColor("#333333"));
        // -180 is the window's vertical offset, lifting the hint above the pin icon.
        InfoWindow mInfoWindow = new InfoWindow(button, marker.getPosition(), -180);
        mBaiduMap.showInfoWindow(mInfoWindow);
        // Marks the hint as showing, so the first marker click hides it rather than adding a
        // second one.
        isShow = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.delete:
                searchEdit.setText("");
                delButton.setVisibility(View.GONE);
                result.clear();
                adapter.notifyDataSetChanged();
                searchList.setVisibility(View.GONE);
                break;
            case R.id.right_text:
                // Uses the current fields, so it is the intent position unless the pin has been
                // dragged.
                getAddress(new LatLng(latitude, longitude));
                break;

        }
    }

    /**
     * A new GeoCoder is made per confirm tap and answers asynchronously. On a result with an
     * address detail, the activity returns it and finishes. On a null detail it shows a toast and
     * stays open, so the user can try again.
     */
    private void getAddress(LatLng latLng) {
        GeoCoder mGeoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                ReverseGeoCodeResult.AddressComponent address = result.getAddressDetail();
                if (address == null) {
                    ToastUtil.showL(mContext, "未找到结果");
                    return;
                }
                String location = address.province + address.city + address.district + address.street;
                Intent intent = new Intent();
                // The returned coordinates are the pin's fields, not a position from the geocoder.
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("city", address.city);
                intent.putExtra("district", address.district);
                intent.putExtra("street", address.street);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        mGeoCoder.setOnGetGeoCodeResultListener(listener);
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 联想搜索获取结果
     */
    private void getSuggestionResultFromBaidu(final String key, String city) {
        // Old suggestions are cleared before the request and the list is redrawn at once. Only the
        // answer to the newest request fills the list.
        result.clear();
        // Redraws the now empty list before the asynchronous request goes out.
        adapter.notifyDataSetChanged();
        final SuggestionSearch search = SuggestionSearch.newInstance();
        // Each call makes its own SuggestionSearch and records it as the newest. The listener
        // captures its own instance so it can tell whether it is still current.
        mSuggestionSearch = search;
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // A stale answer is dropped. For example, typing "a" then "ab" quickly starts two
                // requests. If the answer for "a" arrives later, its search no longer equals
                // mSuggestionSearch, so it is destroyed without touching the list.
                if (search != mSuggestionSearch) {
                    search.destroy();
                    return;
                }
                // On a null answer or a null suggestion list the list stays empty, since it was
                // cleared when the request was sent.
                if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                    ToastUtil.showL(mContext, "未找到结果");
                } else {
                    // Appends into the same list the adapter counts, then shows the list.
                    for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                        result.add(info);
                    }
                    adapter.notifyDataSetChanged();
                    searchList.setVisibility(View.VISIBLE);
                }
                // Each instance is destroyed after its one answer, whether the answer was used or
                // dropped.
                search.destroy();
            }
        };
        // The listener is attached before the request is sent.
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        mSuggestionSearch.requestSuggestion(
                new SuggestionSearchOption().keyword(key).city(city));
    }

    /**
     * 回调函数
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the shared result list, the same list the adapter reads for its count
        // and rows.
        SuggestionResult.SuggestionInfo info = result.get(position);
        LatLng latLng = info.pt;
        double longitude = 0.0D;
        double latitude = 0.0D;
        // A suggestion without a point returns 0.0 for both coordinates.
        if (latLng != null) {
            longitude = latLng.longitude;
            latitude = latLng.latitude;
        }
        String city = info.city;
        String district = info.district;
        // The street extra is the suggestion's key, the same text shown in the row's address line.
        String street = info.key;
        Intent intent = new Intent();
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("street", street);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // The only place the pin's coordinates change after onCreate.
        latitude = marker.getPosition().latitude;
        longitude = marker.getPosition().longitude;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        // Starting a drag hides the hint if it is showing.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
            isShow = false;
        }
    }

    /**
     * Each click toggles the hint: it hides a showing window, or else builds a new one over the
     * marker's current position.
     */
    public boolean onMarkerClick(Marker marker) {
        if (isShow) {
            mBaiduMap.hideInfoWindow();
            isShow = false;
        } else {
            Button button = new Button(getApplicationContext());
            button.setBackgroundColor(Color.parseColor("#eeeeee"));
            // The re-shown hint uses a shorter text than the first one, with the same -180 offset.
            button.setText("拖拽移动位置哦");
            button.setTextColor(Color.parseColor("#333333"));
            InfoWindow mInfoWindow = new InfoWindow(button, marker.getPosition(), -180);
            mBaiduMap.showInfoWindow(mInfoWindow);
            isShow = true;
        }
        return false;
    }

    /**
     * Set true by initMap and by re-showing on click; cleared on drag start or by a click that
     * hides the hint.
     */
    private boolean isShow = false;

    /**
     * 搜索结果适配器
     */
    class SearchResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the shared result list, so every change to it must be followed by
            // notifyDataSetChanged, as the callers above do.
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
            // Rows are inflated only when no recycled view is given, and both texts are set on
            // every call so a recycled row shows current data.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_location_list_item_layout, null);
            }
            TextView city = (TextView) convertView.findViewById(R.id.city_text);
            TextView address = (TextView) convertView.findViewById(R.id.address_text);
            address.setText(result.get(position).key);
            // City and district are joined with no separator; a null field becomes the text "null"
            // under Java string concatenation.
            city.setText(result.get(position).city + result.get(position).district);
            return convertView;
        }
    }

}
