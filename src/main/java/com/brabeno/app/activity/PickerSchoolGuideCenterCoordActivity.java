/*
 * Lets the user pick and name a new tour-center coordinate for a college on a Baidu satellite map.
 * Existing centers from the launching intent are drawn as markers, and a suggestion search runs
 * first with the college name and then with each change to the search text. Tapping a result with
 * coordinates drops a marker and opens an info window whose name can be edited. Confirming POSTs
 * the center as JSON, broadcasts an update action and finishes. The result list, the current
 * marker `mMarkerD`, the `isShow` flag and `mBaiduMap` are shared by the search, map and dialog
 * code.
 */
package com.brabeno.app.activity;

import android.content.Context;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.CampusTourSchoolCenter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 选取导览中心坐标
 */
public class PickerSchoolGuideCenterCoordActivity extends NormalActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    private ImageView delButton;
    private EditText searchEdit;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Replaced in onCreate by the "centers" extra; only its size and its coordinates are read.
     */
    private List<CampusTourSchoolCenter> centerList = new ArrayList<>();
    /**
     * Marker of the currently picked suggestion; each pick replaces it, and the reference is kept
     * after remove() is called on it.
     */
    private Marker mMarkerD = null;
    /**
     * Latest suggestion search started; callbacks compare themselves against it to discard stale
     * responses.
     */
    private SuggestionSearch mSuggestionSearch;
    /**
     * Backing data for SearchResultAdapter, filled by the suggestion callback and cleared on every
     * new query or reset.
     */
    private List<SuggestionResult.SuggestionInfo> result = new ArrayList<>();
    private SearchResultAdapter adapter = new SearchResultAdapter();
    private ListView searchList;
    /**
     * Arms a two-step reset: the first idle state at position 0 sets it, and a second idle at
     * position 0 clears the search.
     */
    private boolean searListIsScrollTop = false;
    private InfoWindow infoWindow;
    /**
     * True while an info window is shown, so hideDialog only calls hideInfoWindow when there is
     * one.
     */
    private boolean isShow = false;
    private String collegeName;
    private String collegeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_to_alarm_address_layout);
        mContext = this;
        collegeName = getIntent().getStringExtra("collegeName");
        collegeId = getIntent().getStringExtra("collegeId");
        // The cast list must be present, because its size is read on the next lines.
        centerList = (List<CampusTourSchoolCenter>) getIntent().getSerializableExtra("centers");
        initTitle();
        initView();
        //初始化地图
        if(centerList.size() > 0) {
            initMap(centerList);
        }
        // Seeds the result list with suggestions for the college name, using a fixed region string
        // as the city.
        getSuggestionResultFromBaidu(collegeName, "陕西");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView lifecycle calls are forwarded from the matching activity callbacks.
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
        super.onDestroy();
    }

    private void initTitle() {
        //初始化标题
        ImageButton backButton = (ImageButton) findViewById(R.id.title_back_btn);
        View searchTitleView = findViewById(R.id.location_search_title_edit);
        searchEdit = (EditText) findViewById(R.id.editText);
        delButton = (ImageView) findViewById(R.id.delete);
        // The delete icon stays hidden until the watcher sees non-empty text.
        delButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        searchTitleView.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        delButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(editOnText);
    }

    private void initView() {
        //初始化地图控制
        mMapView = (MapView) findViewById(R.id.mv_mapview);
        searchList = (ListView) findViewById(R.id.search_location_list);
        searchList.setAdapter(adapter);
        searchList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The first idle state with row 0 visible only arms the flag.
                    if (searchList.getFirstVisiblePosition() == 0 && !searListIsScrollTop) {
                        searListIsScrollTop = true;
                    } else if (searchList.getFirstVisiblePosition() == 0 && searListIsScrollTop) {
                        // A second idle state at the top clears the text, list, picked marker and
                        // info window. Setting the text to empty also runs afterTextChanged, which
                        // repeats the same reset.
                        searchEdit.setText("");
                        delButton.setVisibility(View.GONE);
                        result.clear();
                        adapter.notifyDataSetChanged();
                        searchList.setVisibility(View.GONE);
                        reInitMap(true, 0.0d, 0.0d);
                        hideDialog();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Any scroll while armed, or any scroll where the last row isn't visible, disarms
                // the flag. For a list of 10 rows with rows 3 to 7 visible, 3 + 5 = 8, not 10, so
                // the flag goes false.
                if (firstVisibleItem + visibleItemCount != totalItemCount || searListIsScrollTop) {
                    searListIsScrollTop = false;
                }
            }
        });
        searchList.setOnItemClickListener(this);
    }

    /**
     * 初始化地图
     */
    private void initMap(List<CampusTourSchoolCenter> centers) {
        // Adds one marker per center; only the first center sets the map type and moves the camera
        // to it at zoom 16.
        for (int i = 0; i < centers.size(); i++) {
            if(i == 0){
                LatLng ll = new LatLng(centers.get(i).getLatitude(),centers.get(i).getLongitude());
                mBaiduMap = mMapView.getMap();
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(ll)
                        .zoom(16)
                        .build();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));//设置地图显示的位置
            }
            //定义Maker坐标点
            LatLng point = new LatLng(centers.get(i).getLatitude(),centers.get(i).getLongitude());
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_marka);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        }
    }

    /***
     * 重新设置地图
     * @param isClean 是否清除地图覆盖物
     * @param lat 纬度
     * @param lon 经度
     */

    private void reInitMap(boolean isClean, double lat, double lon){
        // With isClean false, centers the camera at zoom 16 on (lat, lon) and stores the new
        // marker in mMarkerD. With isClean true, the coordinates are ignored and only mMarkerD is
        // removed.
        if(!isClean) {
            LatLng ll = new LatLng(lat,lon);
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(ll)
                    .zoom(16)
                    .build();
            //设置地图显示的位置
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));

            //定义Maker坐标点
            LatLng point = new LatLng(lat,lon);
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_marka);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            mMarkerD = (Marker) mBaiduMap.addOverlay(option);
        }else{
            if(mMarkerD != null){
                mMarkerD.remove();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;

            // Clears the search the same way an empty text would, without calling reInitMap
            // directly; setText("") still triggers the watcher, which calls it.
            case R.id.delete:
                searchEdit.setText("");
                delButton.setVisibility(View.GONE);
                result.clear();
                adapter.notifyDataSetChanged();
                searchList.setVisibility(View.GONE);
                hideDialog();
                break;
        }
    }

    TextWatcher editOnText = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text resets the list, marker and info window. Otherwise each edit starts a new
            // query with the trimmed text, so "  gate " queries "gate".
            if (TextUtils.isEmpty(s)) {
                delButton.setVisibility(View.GONE);
                result.clear();
                adapter.notifyDataSetChanged();
                searchList.setVisibility(View.GONE);
                reInitMap(true, 0.0d, 0.0d);
                hideDialog();
            } else {
                delButton.setVisibility(View.VISIBLE);
                getSuggestionResultFromBaidu(s.toString().trim(), "陕西");
            }
        }
    };

    /**
     * 获取检索提示
     */

    private void getSuggestionResultFromBaidu(String key, String city) {
        // Empties the list data before the request and tells the adapter at once.
        result.clear();
        adapter.notifyDataSetChanged();
        // 创建建议查询实例
        final SuggestionSearch search = SuggestionSearch.newInstance();
        mSuggestionSearch = search;
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            public void onGetSuggestionResult(SuggestionResult res) {
                // Drops a response whose request has been superseded. For example, typing "ab"
                // then "abc" makes the "abc" search current, so a late "ab" response is destroyed
                // without touching the list.
                if (search != mSuggestionSearch) {
                    search.destroy();
                    return;
                }
                if (res == null || res.getAllSuggestions() == null) {
                    ToastUtil.showL(mContext, "未找到结果");
                } else {
                    for (SuggestionResult.SuggestionInfo suggestionInfo : res.getAllSuggestions()) {
                        result.add(suggestionInfo);
                    }
                    adapter.notifyDataSetChanged();
                    searchList.setVisibility(View.VISIBLE);
                    // Showing new results also closes any info window and removes the picked
                    // marker.
                    hideDialog();
                }
                // Each instance is destroyed after its single response.
                search.destroy();
            }
        };

        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                .keyword(key)
                .city(city));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes result directly, because the adapter reads the same list.
        SuggestionResult.SuggestionInfo clickResult = result.get(position);
        if (clickResult.pt != null) {
            double longitude = clickResult.pt.longitude;
            double latitude = clickResult.pt.latitude;
            String city = clickResult.city;
            String district = clickResult.district;
            String key = clickResult.key;
            // The previous picked marker is removed before reInitMap(false) creates a new one and
            // overwrites mMarkerD.
            if(mMarkerD != null){
                reInitMap(true, 0.0d, 0.0d);
            }
            reInitMap(false, latitude, longitude);
            hideDialog();
            // The info window is anchored at mMarkerD's position and prefilled with city, then
            // district, then key.
            showDialog(city+district+key,mMarkerD);
        } else {
            // Suggestions without a point can't be placed, so the user is asked to choose again.
            ToastUtil.showS(mContext, "经纬度无效，请重新选择");
        }
    }

    /**
     * Views read result live, so every change to result must be followed by notifyDataSetChanged.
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
            if (convertView == null) {
                // The row layout is inflated only when no recycled view is given; recycled rows
                // are refilled below.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_location_list_item_layout, null);
            }
            TextView cityText = (TextView) convertView.findViewById(R.id.city_text);
            TextView keyText = (TextView) convertView.findViewById(R.id.address_text);
            keyText.setText(result.get(position).key);
            // The upper text joins city and district with no separator.
            cityText.setText(result.get(position).city+result.get(position).district);
            return convertView;
        }
    }

    /**
     * 显示dialog
     */
    private void showDialog(String address,Marker mMarker) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.show_pick_scnice_dialog_layout, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        EditText editText = (EditText) view.findViewById(R.id.edit_text);
        TextView cancleButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView confirmButton = (TextView) view.findViewById(R.id.ok_button);
        title.setText("确认坐标名称");
        editText.setText(address);
        // The window is anchored at the marker position with a vertical offset of -110.
        infoWindow = new InfoWindow(view, mMarker.getPosition(), -110);
        mBaiduMap.showInfoWindow(infoWindow);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String centerName = editText.getText().toString();
                // An empty name only shows a toast; a non-empty name submits the marker's latitude
                // and longitude.
                if(centerName != null && !"".equals(centerName)){
                    createCenterCoord(centerName,mMarker.getPosition().latitude,mMarker.getPosition().longitude);
                }else{
                    ToastUtil.showS(mContext,"请为此中心点添加名称");
                }
            }
        });
        isShow = true;
    }

    /**
     * 隐藏dialog
     */
    private void hideDialog() {
        // The marker is removed even when no window was shown, and isShow is reset either way.
        if(isShow){
            mBaiduMap.hideInfoWindow();
        }
        if(mMarkerD != null){
            mMarkerD.remove();
        }
        isShow = false;
    }

    /**
     * 添加中心坐标
     * @param centerName 中心点名称
     * @param latitude 纬度
     * @param longitude 经度
     */
    private void createCenterCoord(String centerName, double latitude, double longitude) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The user id and token go in the query string, and the center data goes in the JSON body.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        CampusTourSchoolCenter methodParam = new CampusTourSchoolCenter();
        methodParam.setCollegeId(collegeId);
        methodParam.setCampusName(centerName);
        methodParam.setLatitude(latitude);
        methodParam.setLongitude(longitude);
        methodParam.setCreator(AppConstants.USERINFO.getNickName());
        try {
            // If encoding throws, the exception is only printed, and the request is still sent
            // without this body.
            String json = JSONBuilder.getBuilder().toJson(methodParam);
            StringEntity body = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(body);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets the default cache expiry to 0 for this request.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_MY_CENTER_COORD, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Both callbacks stop the progress indicator before reporting anything.
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("code");
                    // A code of 200 broadcasts SetCenterCoordActivity.UPDATE_CENTER_COORD and
                    // closes the picker; any other code is shown in the toast.
                    if (code == 200) {
                        ToastUtil.showS(mContext, "添加成功");
                        Intent intent = new Intent(SetCenterCoordActivity.UPDATE_CENTER_COORD);
                        sendBroadcast(intent);
                        finish();
                    } else {
                        ToastUtil.showS(mContext, "添加失败" + "：" + obj.getInt("code"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext, "添加失败" + "：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext, "添加失败" + "：" + s);
            }
        });
    }
}
