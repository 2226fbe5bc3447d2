/*
 * Lets the user move a Baidu map under a fixed pin icon, name the point under it, and either
 * return that point or go on to set a geofence around it. The start centre comes from the
 * "latitude"/"longitude" extras, or from the App location callback into getLocation when either is
 * zero. Both routes go through reInitMap, which animates the map there and reverse-geocodes to
 * refresh the shared city field. city scopes keyword suggestions, which fill result through
 * SearchResultAdapter. Save projects the pin to a LatLng, reverse-geocodes it into a name for the
 * info window, and its buttons either finish with the point or launch
 * ApartmentSetSignBoundActivity with request code 301.
 */
package com.brabeno.app.activity.Administrator.areapremises;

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
import com.brabeno.app.activity.ApartmentSetSignBoundActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上选取坐标并设置电子围栏
 */
public class ManageSchoolCoordActivity extends NormalActivity implements View.OnClickListener,AdapterView.OnItemClickListener,
                                                    App.YDTLocationListener{
    /**标签来自哪里(参数)**/
    public static final String INTENT_FROM="intent_from";
    /**
     * Value of the INTENT_FROM extra, which may be null. When it equals
     * "AppointMentDetailActivity", initTitle hides the search bar and save button and shows a
     * plain "位置" title instead.
     */
    private String mIntentFrom;

    /**
     * imageView is the pin that stays fixed over the map, and its bottom centre is the point that
     * gets saved. delButton clears the search box and is visible only after a non-blank search.
     */
    private ImageView imageView, delButton;
    private Context mContext;
    /**
     * Set only when the info window's ok button launches the fence screen. Together with address,
     * it is copied into the result in onActivityResult.
     */
    private LatLng lateLng;
    /* 地图变量 */
    private MapView mMapView;
    /**
     * Taken from mMapView in initView. onCreate runs initView before reInitMap or the location
     * request because both use this map.
     */
    private BaiduMap mBaiduMap;
    /* 搜索地址 */
    private EditText searchEdit;
    private ListView searchList;
    /**
     * Shared suggestion list: the suggestion listener appends to it, the adapter and onItemClick
     * read it, and the delete button and each new search clear it.
     */
    private List<SuggestionResult.SuggestionInfo> result = new ArrayList<SuggestionResult.SuggestionInfo>();
    private SearchResultAdapter adapter = new SearchResultAdapter();
    /**
     * Becomes true once showDialog puts the confirmation window on the map. hideDialog reads it
     * and resets it to false.
     */
    private boolean isShow = false;
    /**
     * A zero latitude or longitude is treated as "no start position given" by the check in
     * onCreate.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * City that bounds suggestion searches. It keeps this default until reInitMap, getAddress or
     * getLocation replaces it with a geocoded or located city.
     */
    private String city = "北京";
    /**
     * province, district and street are written only by getLocation. address is written by the ok
     * button and read in onActivityResult.
     */
    private String province;
    private String district;
    private String street;
    private String address;

    // 搜索相关
    private SuggestionSearch mSuggestionSearch;
    /**
     * Holds the confirmation view anchored at the projected pin point on the map.
     */
    private InfoWindow infoWindow;
    private ImageView mSearchBtn;
    /**
     * Taken from the fence screen's "isSetSignBound" extra in onActivityResult.
     */
    private boolean isSetGeoFence = false; //是否设置电子围栏成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_to_alarm_address_layout);
        mContext = this;
        mIntentFrom=getIntent().getStringExtra(INTENT_FROM);
        longitude=getIntent().getDoubleExtra("longitude", 0);
        latitude= getIntent().getDoubleExtra("latitude", 0);
        initTitle();
        initView();
        // The extras are used only when both are nonzero. For example, latitude 39.9 with
        // longitude 0 falls through to the current-location path.
        if(longitude!=0&&latitude!=0){   //根据地址经纬度定位
            reInitMap(latitude, longitude);
        }else {
            // The listener is registered before the location request starts, so that the result
            // reaches getLocation.
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
        }
    }

    private void initTitle() {
        ImageButton location_search_back = (ImageButton) findViewById(R.id.title_btn_left);
        View location_search_title = findViewById(R.id.location_search_title_edit);
        searchEdit = (EditText) findViewById(R.id.editText);
        mSearchBtn = (ImageView) findViewById(R.id.location_search_image);
        mSearchBtn.setOnClickListener(this);
        delButton = (ImageView) findViewById(R.id.delete);
        TextView location_search_save = (TextView) findViewById(R.id.title_txt_right);
        /****初始化标题栏****/
        delButton.setVisibility(View.GONE);
        location_search_back.setVisibility(View.VISIBLE);
        location_search_title.setVisibility(View.VISIBLE);
        location_search_back.setOnClickListener(this);
        delButton.setOnClickListener(this);
        location_search_save.setText("保存");
        location_search_save.setVisibility(View.VISIBLE);
        location_search_save.setOnClickListener(this);

        /***根据来自界面初始化图标****/
        if(!TextUtils.isEmpty(mIntentFrom)&&mIntentFrom.equals("AppointMentDetailActivity")){
            location_search_title.setVisibility(View.GONE);
            location_search_save.setVisibility(View.GONE);
            TextView tv=(TextView) findViewById(io.rong.imkit.R.id.titleTxt);
            tv.setVisibility(View.VISIBLE);
            tv.setText("位置");
        }

        // The keyboard's search action repeats the search-icon steps in onClick. It hides the
        // keyboard and rejects blank input by hiding the delete button and the list. Otherwise it
        // shows delete and queries suggestions within city. Returning true consumes only the
        // search action.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                                0);
                    }
                    // 搜索
                    if (searchEdit.getText() == null || searchEdit.getText().toString().trim().equals("")) {
                        ToastUtil.showS(mContext, "请输入查询条件");
                        delButton.setVisibility(View.GONE);
                        searchList.setVisibility(View.GONE);
                    } else {
                        delButton.setVisibility(View.VISIBLE);
                        Logs.log("adress["+searchEdit.getText().toString().trim() + "  city="+city);
                        // With a null city the query is skipped without any message.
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

    private void initView(){
        imageView = (ImageView) findViewById(R.id.mapIcon);
        imageView.setVisibility(View.VISIBLE);  //只显示图标

        mMapView = (MapView) findViewById(R.id.mv_mapview);
        mBaiduMap = mMapView.getMap();
        searchList = (ListView) findViewById(R.id.search_location_list);
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(this);
    }

    /**
     * 移动地图到指定位置并反地理编码查询城市
     *
     * @param latitude
     * @param longitude
     */
    private void reInitMap(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Clearing the map drops any overlays, such as an open confirmation window, before the
        // camera moves to the new point at zoom level 16.
        mBaiduMap.clear();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MapStatus ms = new MapStatus.Builder().target(latLng).zoom(16).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

        // A new GeoCoder is created on each call. Its only job is to refresh city for later
        // suggestion searches.
        GeoCoder mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // city changes only on a successful result, so a failed lookup leaves the previous
                // city in place.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    city = reverseGeoCodeResult.getAddressDetail().city;
                }
                Logs.log("city=-=" + city);
            }
        });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        mGeoCoder.reverseGeoCode(reverseGeoCodeOption);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left: {
                this.finish();
                break;
            }
            case R.id.location_search_image: {
                //搜索
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                            0);
                }
                // 搜索
                if (searchEdit.getText() == null || searchEdit.getText().toString().trim().equals("")) {
                    ToastUtil.showS(mContext, "请输入查询条件");
                    delButton.setVisibility(View.GONE);
                    searchList.setVisibility(View.GONE);
                } else {
                    delButton.setVisibility(View.VISIBLE);
                    Logs.log("adress["+searchEdit.getText().toString().trim() + "  city="+city);
                    if (city != null) {
                        getSuggestionResultFromBaidu(searchEdit.getText().toString().trim(), city);
                    }
                }
                break;
            }
            case R.id.delete: {
                //清除搜索框
                searchEdit.setText("");
                delButton.setVisibility(View.GONE);
                result.clear();
                adapter.notifyDataSetChanged();
                searchList.setVisibility(View.GONE);
                break;
            }
            case R.id.title_txt_right: {
                //获取点标记的经纬度
                int[] screenLoc = new int[2];
                // The pin icon stays fixed while the map moves beneath it. The saved coordinate is
                // the icon's bottom centre relative to the map view, projected back to a latitude
                // and longitude.
                imageView.getLocationInWindow(screenLoc);
                int[] mapLoc = new int[2];
                mMapView.getLocationInWindow(mapLoc);
                // For example, an icon at window position (500,800), 60 wide and 90 high, over a
                // map view at (0,200) gives map point (500-0+30, 800-200+90) = (530,690).
                Point point = new Point(screenLoc[0] - mapLoc[0] + imageView.getWidth() / 2,
                        screenLoc[1] - mapLoc[1] + imageView.getHeight());
                LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(point);
                getAddress(latLng);
                break;
            }
        }
    }

    /**
     * 根据点击的经纬度获取详细地址
     *
     * @param point 点击位置的经纬度
     */
    private void getAddress(final LatLng point) {
        // The geocoder is declared final so the callback can destroy it. This runs first in the
        // callback, so it happens on both success and failure.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                geoCoder.destroy();
                // On a failed lookup only a toast appears, and no window is shown for the point.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtil.showS(mContext, "获取地址失败");
                    return;
                }
                ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult.getAddressDetail();
                // The parts are joined with no separators, for example province, city, district
                // and street run together. The result is only a suggested name that the user can
                // edit.
                String address = addressDetail.province + addressDetail.city + addressDetail.district + addressDetail.street;
                // Save also refreshes city, so later searches are scoped to the city of the chosen
                // point.
                city = reverseGeoCodeResult.getAddressDetail().city;
                showDialog(address, point);
            }
        });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(point);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 显示选中中心点位置信息的Dialog
     *
     * @param address
     * @param latLng
     */
    private void showDialog(String address, final LatLng latLng) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.manage_show_pick_scnice_dialog_layout, null);
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        final EditText addressText = (EditText) dialogView.findViewById(R.id.edit_text);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel_button);
        TextView ok = (TextView) dialogView.findViewById(R.id.ok_button);
        title.setText("确认坐标名称");
        addressText.setText(address);
        // The dialog view becomes a map info window anchored at the chosen LatLng with a vertical
        // offset of -110, so it moves with the map rather than floating over the screen.
        infoWindow = new InfoWindow(dialogView, latLng, -110);
        mBaiduMap.showInfoWindow(infoWindow);
        // The cancel_button finishes with RESULT_OK and the point and edited name, and skips the
        // geofence step.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String info = addressText.getText().toString();
                // getText().toString() yields a string, so the empty check is what rejects a blank
                // name. A name made only of spaces still passes.
                if (info == null || "".equals(info)) {
                    ToastUtil.showS(mContext, "请为此中心点添加名称");
                } else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("latitude", latLng.latitude);
                    mIntent.putExtra("longitude", latLng.longitude);
                    mIntent.putExtra("address", info);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }
        });
        // The ok button keeps the point and name in fields, because the activity result that
        // follows the fence screen arrives in a separate callback that still needs them.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String info = addressText.getText().toString();
                if (info == null || "".equals(info)) {
                    ToastUtil.showS(mContext, "请为此中心点添加名称");
                } else {
                    lateLng = latLng;
                    ManageSchoolCoordActivity.this.address = info;
                    Intent intent = new Intent(mContext, ApartmentSetSignBoundActivity.class);
                    intent.putExtra("latitude", latLng.latitude);
                    intent.putExtra("longitude", latLng.longitude);
                    intent.putExtra("address", info);
                    // Request code 301 is the one onActivityResult matches.
                    startActivityForResult(intent, 301);
                }
            }
        });
        isShow = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 301 returning RESULT_OK is handled. Any other return leaves this screen
        // open with the info window as it was.
        if (requestCode == 301 && resultCode == RESULT_OK) {    //设置电子围栏
            isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);

            // When the fence was set, the "coords" list is passed on as received, with
            // "isSetSignBound" true. The point and name are added only if the ok button stored
            // them.
            if (data != null && isSetGeoFence) {
                List coords = (List) data.getSerializableExtra("coords");
                Intent mIntent = new Intent();
                mIntent.putExtra("isSetSignBound", true);
                mIntent.putExtra("coords", (Serializable) coords);
                if(address!=null&&lateLng!=null){
                    mIntent.putExtra("latitude", lateLng.latitude);
                    mIntent.putExtra("longitude", lateLng.longitude);
                    mIntent.putExtra("address", address);
                }
                setResult(RESULT_OK, mIntent);
                finish();

            } else if(address!=null&&lateLng!=null) {
                showCustomToast("设置电子围栏失败,保留地址");
                Intent mIntent = new Intent();
                mIntent.putExtra("latitude", lateLng.latitude);
                mIntent.putExtra("longitude", lateLng.longitude);
                mIntent.putExtra("address", address);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        }
    }

    /**
     * 隐藏中心点位置信息的Dialog
     */
    private void hideDialog() {
        // The window is hidden only if one was shown, and the flag is reset either way.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
        isShow = false;
    }

    /**
     * 通过百度地图客户端获取搜索地址的结果
     */
    private void getSuggestionResultFromBaidu(String adress, String cityS) {
        // Old suggestions are dropped here and the list view is redrawn right away.
        result.clear();
        adapter.notifyDataSetChanged();
        // 搜索
        mSuggestionSearch = SuggestionSearch.newInstance();
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            public void onGetSuggestionResult(SuggestionResult res) {
                // On an empty response the list stays cleared and hidden, and a long toast
                // appears.
                if (res == null || res.getAllSuggestions() == null) {
                    ToastUtil.showL(mContext, "未找到结果");
                    mSuggestionSearch.destroy();
                    return;
                }
                // Every suggestion is appended to the just-cleared list, and the list view is then
                // shown.
                for (SuggestionResult.SuggestionInfo sug : res.getAllSuggestions()) {
                    result.add(sug);
                }
                adapter.notifyDataSetChanged();
                searchList.setVisibility(View.VISIBLE);

                mSuggestionSearch.destroy();
            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(adress).city(cityS));
    }

    /**
     * Reads the activity's result list directly, so every change to result must be followed by
     * notifyDataSetChanged, as each writer does. The item id is just the position.
     */
    class SearchResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int i) {
            return result.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                // A recycled row is reused and only inflated when the list has none to give.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_location_list_item_layout, null);
            }
            TextView adressCityTv = (TextView) convertView.findViewById(R.id.city_text);
            TextView adressTv = (TextView) convertView.findViewById(R.id.address_text);
            adressTv.setText(result.get(position).key);
            // The key is shown as the main line, and the city and district run together below it.
            adressCityTv.setText(result.get(position).city + result.get(position).district);
            return convertView;
        }
    }

    /**
     * 选中搜索的地点
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // pt can be null for a suggestion without coordinates, and then the user is asked to pick
        // again.
        LatLng location = result.get(position).pt;
        if (location != null) {
            longitude = location.longitude;
            latitude = location.latitude;
            // Picking a suggestion only recentres the map and refreshes city. The user still has
            // to press save to pick the point under the pin.
            reInitMap(latitude, longitude);
        }else {
            ToastUtil.showS(mContext,"经纬度无效，请重新选择");
        }
    }

    @Override
    public void getLocation(BDLocation bdLocation) {
        Logs.log( "定位成功");
        // Callback from App after startGetCurrentLocation. A null location is ignored, which
        // leaves the map at its default view.
        if (bdLocation != null) {
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            province = bdLocation.getProvince();
            city = bdLocation.getCity();
            Logs.log( "定位成功"+city);
            district = bdLocation.getDistrict();
            street = bdLocation.getStreet();
            // The located coordinates then go through the same recentring and city lookup as start
            // extras and picked suggestions.
            reInitMap(latitude, longitude);
        }
    }

}
