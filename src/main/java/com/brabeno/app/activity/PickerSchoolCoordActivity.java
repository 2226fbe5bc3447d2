/*
 * Lets the user pick a point on a Baidu map, name it, and return its latitude, longitude and name
 * to the caller with RESULT_OK. The map centres on coordinates from the Intent or, when either one
 * is 0, on the device location delivered through App's location listener. Each recentre also
 * reverse-geocodes the point to refresh city, which scopes keyword suggestions. Search text fills
 * result with suggestions shown by SearchResultAdapter, and tapping one recentres the map. Saving
 * converts the screen point under the marker image to a map coordinate, reverse-geocodes it into
 * an address, and shows an editable info window whose OK button returns the result.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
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
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择或添加学校内地址
 */
public class PickerSchoolCoordActivity extends NormalActivity implements View.OnClickListener, AdapterView.OnItemClickListener, App.YDTLocationListener {

    /**
     * Extra key naming the caller. The value "AppointMentDetailActivity" hides search and save and
     * shows the title "位置" instead.
     */
    public static final String INTENT_FROM = "intent_from";

    private Context mContext;

    private EditText searchEdit;

    private ImageView delButton, searchBtn;

    private ListView searchList;
    /**
     * Suggestions from the latest search. The suggestion callback, the adapter and onItemClick all
     * share this list, and onItemClick reads it by list position.
     */
    private List<SuggestionResult.SuggestionInfo> result = new ArrayList<SuggestionResult.SuggestionInfo>();
    private SearchResultAdapter adapter = new SearchResultAdapter();

    private SuggestionSearch mSuggestionSearch;

    //百度地图相关配置
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private InfoWindow infoWindow;
    /**
     * True while the confirm info window is up, so hideDialog calls hideInfoWindow only after
     * showDialog has run.
     */
    private boolean isShow = false;

    /**
     * A value of 0 means "not given": onCreate treats either coordinate being 0 as having no
     * starting position.
     */
    private double latitude = 0, longitude = 0;
    /**
     * Default city that scopes suggestion searches until a reverse geocode or the location
     * callback replaces it.
     */
    private String city = "北京";

    private ImageView imageView;

    private String mIntentFrom;

    private int type = 0;//0:搜索可用 1：搜索不可用

    private String province;
    private String district;
    private String street;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_to_alarm_address_layout);
        mContext = this;
        mIntentFrom = getIntent().getStringExtra(INTENT_FROM);
        // Both coordinates default to 0.0 when absent, which sends onCreate down the location
        // path.
        longitude = getIntent().getDoubleExtra("longitude", 0.0d);
        latitude = getIntent().getDoubleExtra("latitude", 0.0d);
        type = getIntent().getIntExtra("type", 0);
        initTitle();
        initView();
        // Both must be non-zero. For example, latitude 39.9 with longitude 0 still triggers a
        // location request instead of recentring.
        if ((longitude != 0.0d) && (latitude != 0.0d)) {
            reInitMap(latitude, longitude);
        } else {
            // The listener is registered before the request starts, so getLocation has a target
            // when the fix arrives.
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
        }
    }

    private void initTitle() {
        ImageButton ibBack = (ImageButton) findViewById(R.id.title_back_paiban);
        View search = findViewById(R.id.location_search_title_edit);
        searchEdit = (EditText) findViewById(R.id.editText);
        searchBtn = (ImageView) findViewById(R.id.location_search_image);
        searchBtn.setOnClickListener(this);
        delButton = (ImageView) findViewById(R.id.delete);
        TextView tvRight = (TextView) findViewById(R.id.right_button);
        delButton.setVisibility(View.GONE);
        ibBack.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(this);
        delButton.setOnClickListener(this);
        tvRight.setText("保存");
        // Type 0 shows both search and save, and type 1 hides both; any other value leaves the
        // layout's own visibility.
        if (type == 0) {
            search.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            search.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }
        tvRight.setOnClickListener(this);
        // This runs after the type branch, so this caller hides search and save whatever the type
        // is.
        if (!TextUtils.isEmpty(mIntentFrom) && mIntentFrom.equals("AppointMentDetailActivity")) {
            search.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText("位置");
        }
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is handled; returning false leaves every other
                // action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Blank input, after trimming, gives a toast and hides the list. Otherwise
                    // suggestions are requested, the same way the search icon click does it.
                    if (searchEdit.getText() == null || searchEdit.getText().toString().trim().equals("")) {
                        ToastUtil.showS(mContext, "请输入查询条件");
                        delButton.setVisibility(View.GONE);
                        searchList.setVisibility(View.GONE);
                    } else {
                        delButton.setVisibility(View.VISIBLE);
                        Logs.log("adress[" + searchEdit.getText().toString().trim() + "  city=" + city);
                        // Suggestions are always scoped by city, so the request is skipped while
                        // city is null.
                        if (city != null) {
                            getSuggestionResultFromBaidu(searchEdit.getText().toString().trim(), city);
                        }
                    }
                    return true;
                }
                return false;
            }

        });
    }

    private void initView() {
        // Overlay image whose bottom-centre marks the map point that gets saved.
        imageView = (ImageView) findViewById(R.id.qiandao_handle_img_button);
        imageView.setVisibility(View.VISIBLE);
        mMapView = (MapView) findViewById(R.id.mv_mapview);
        mBaiduMap = mMapView.getMap();
        searchList = (ListView) findViewById(R.id.search_location_list);
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(this);
    }

    /**
     * Recentres at zoom 16 on the given point and reverse-geocodes it only to refresh city.
     */
    private void reInitMap(double latitude, double longitude) {
        LatLng ll = new LatLng(latitude, longitude);
        // Removes existing map overlays before moving the view.
        mBaiduMap.clear();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(16).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        // A fresh GeoCoder is made on each call. Its callback replaces city only on success; on
        // failure the previous city is kept.
        GeoCoder mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    city = result.getAddressDetail().city;
                }
                Logs.log("city=-=" + city);
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }
        });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(ll);
        mSearch.reverseGeoCode(reverseGeoCodeOption);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                // Resets the search: clears the text, empties result, and hides both the list and
                // the clear button.
                searchEdit.setText("");
                delButton.setVisibility(View.GONE);
                result.clear();
                adapter.notifyDataSetChanged();
                searchList.setVisibility(View.GONE);
                break;
            // 编辑框搜索位置
            case R.id.location_search_image:
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                if (searchEdit.getText() == null || searchEdit.getText().toString().trim().equals("")) {
                    ToastUtil.showS(mContext, "请输入查询条件");
                    delButton.setVisibility(View.GONE);
                    searchList.setVisibility(View.GONE);
                } else {
                    delButton.setVisibility(View.VISIBLE);
                    Logs.log("adress[" + searchEdit.getText().toString().trim() + "  city=" + city);
                    if (city != null)
                        getSuggestionResultFromBaidu(searchEdit.getText().toString().trim(), city);
                }
                break;
            // 点击确定保存
            case R.id.right_button:
                // The marker image's bottom centre relative to the map view is mapped to a map
                // coordinate: the point under the marker's tip.
                int[] location = new int[2];
                imageView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                int[] mapLoc = new int[2];
                mMapView.getLocationInWindow(mapLoc);
                // Worked example: image at window (500, 900) sized 80×100, map at (0, 200), gives
                // point (500-0+40, 900-200+100) = (540, 800).
                Point point = new Point(location[0] - mapLoc[0] + imageView.getWidth() / 2,
                        location[1] - mapLoc[1] + imageView.getHeight());
                // fromScreenLocation takes coordinates relative to the map view, which is why the
                // map's own window offset is subtracted above.
                getAddress(mBaiduMap.getProjection().fromScreenLocation(point));
                break;
            //点击返回按钮
            case R.id.title_back_paiban:
                finish();
                break;
            default:
                break;
        }
    }

    private void getAddress(final LatLng latLng) {
        // Declared final so the callback can destroy it; the callback does so first, on both
        // success and failure.
        final GeoCoder mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                mSearch.destroy();
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtil.showS(mContext, "获取地址失败");
                    return;
                }
                ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
                // Province, city, district and street are joined without separators to give the
                // default name shown in the editable field.
                String address = addressComponent.province + addressComponent.city + addressComponent.district + addressComponent.street;
                // Also refreshes city, so later searches are scoped to the picked point's city.
                city = result.getAddressDetail().city;
                showDialog(address, latLng);
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }
        });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        mSearch.reverseGeoCode(reverseGeoCodeOption);
    }

    private void showDialog(String address, final LatLng ll) {
        // The inflated view becomes an InfoWindow anchored at ll with a y offset of -110, placing
        // it above the point.
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.show_pick_scnice_dialog_layout, null);
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        final EditText content = (EditText) dialogView.findViewById(R.id.edit_text);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel_button);
        TextView ok = (TextView) dialogView.findViewById(R.id.ok_button);
        title.setText("确认坐标名称");
        content.setText(address);
        infoWindow = new InfoWindow(dialogView, ll, -110);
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
                String contentStr = content.getText().toString();
                // Only an empty name is rejected; any other text, spaces included, is returned as
                // the address.
                if (contentStr == null || "".equals(contentStr)) {
                    ToastUtil.showS(mContext, "请为此中心点添加名称");
                } else {
                    Intent intent = new Intent();
                    // The caller gets latitude and longitude as doubles plus the entered name
                    // under "address".
                    intent.putExtra("latitude", ll.latitude);
                    intent.putExtra("longitude", ll.longitude);
                    intent.putExtra("address", contentStr);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Set only after the window is shown, so hideDialog knows there is one to hide.
        isShow = true;
    }

    private void hideDialog() {
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
        // Cleared on every call, so repeated cancels are harmless.
        isShow = false;
    }


    /**
     * 利用百度搜索地点
     */
    private void getSuggestionResultFromBaidu(String key, String city) {
        // Old results are cleared and the list refreshed before the request, so old and new
        // suggestions never mix.
        result.clear();
        adapter.notifyDataSetChanged();
        // A new instance is stored on each search; the callback destroys the stored one once it
        // has handled the result.
        mSuggestionSearch = SuggestionSearch.newInstance();
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                // On success every suggestion is appended and the list is shown. A null response
                // or null list gives the "未找到结果" toast and leaves the list empty.
                if (res != null && res.getAllSuggestions() != null) {
                    for (SuggestionResult.SuggestionInfo spd : res.getAllSuggestions()) {
                        result.add(spd);
                    }
                    adapter.notifyDataSetChanged();
                    searchList.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showL(mContext, "未找到结果");
                }
                mSuggestionSearch.destroy();
            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(key).city(city));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The position indexes result directly, matching the adapter's getItem. A suggestion can
        // lack a point, which gives a toast instead of a move.
        LatLng ll = result.get(position).pt;
        if (ll != null) {
            longitude = ll.longitude;
            latitude = ll.latitude;
            // Recentring also reverse-geocodes, so city follows the chosen suggestion.
            reInitMap(latitude, longitude);
        } else {
            ToastUtil.showS(mContext, "经纬度无效，请重新选择");
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        Logs.log("定位成功");
        if (null != location) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            province = location.getProvince();
            city = location.getCity();
            Logs.log("定位成功" + city);
            district = location.getDistrict();
            street = location.getStreet();
            // Recentres the map and looks up city again through reverse geocoding, on top of the
            // city just taken from the fix.
            reInitMap(latitude, longitude);
        }
    }

    /**
     * Lists result: each row shows the suggestion key as the address and city plus district as the
     * city text.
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
            // The position doubles as the id; onItemClick reads result by position, not by id.
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            // A recycled row view is reused and only inflated when none is given; its text views
            // are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_location_list_item_layout, null);
            }
            TextView cityTxt = (TextView) convertView.findViewById(R.id.city_text);
            TextView adderTxt = (TextView) convertView.findViewById(R.id.address_text);
            adderTxt.setText(result.get(position).key);
            cityTxt.setText(result.get(position).city + result.get(position).district);
            return convertView;
        }
    }

}
