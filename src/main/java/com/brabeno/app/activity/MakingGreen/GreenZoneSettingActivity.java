/*
 * Lists green zones fetched page by page from a server and shows the same zones as named markers
 * on a map, with two tabs switching between list and map. getData fills the shared greenZoneList,
 * which the adapter, the marker builder and the bounds fitter all read. Refresh resets pageNum to
 * 1 so the response replaces the list, while load-more appends. Tapping a marker draws the zone's
 * polygon, recentres the map and opens a window that pages through the zone's users. Swipe items
 * edit or delete a zone, and a deleted row is removed only after the server answers 200.
 */
package com.brabeno.app.activity.MakingGreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.baidu.mapapi.model.LatLngBounds;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.MakingGreen.model.GreenUsers;
import com.brabeno.app.activity.MakingGreen.model.GreenZone;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/** 绿化区域设置 **/
public class GreenZoneSettingActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.topLayout)
    RelativeLayout topLayout;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.list_layout)
    LinearLayout listLayout;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;
    @Bind(R.id.mv_mapview)
    MapView mMapView;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    @Bind(R.id.btn_add_zone)
    TextView btnAddGreenZone;
    /**
     * Being static, the flag belongs to the class rather than one instance; onResume reloads from
     * page one only when it is true, and clears it first.
     */
    public static boolean isNeedRefresh = false;
    private ZoneListAdapter adapter;//list adapter
    private BaiduMap mBaiduMap;
    private MapUtil mapUtil;
    /**
     * 1 while the list tab is shown, 2 for the map tab; written on every tab change.
     */
    private int tab = 1;//表示那一个tab页被选中
    /**
     * Backing list shared by the adapter, the map markers and the bounds fit; getData clears it on
     * page 1 and appends otherwise, and deleteById removes from it by position.
     */
    private List<GreenZone> greenZoneList = new ArrayList<>();//绿化区域列表
    /**
     * Page requested next by getData; onRefresh resets it to 1 and onLoadMore advances it only
     * while it is below totalPage.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful response; starting at 1 makes load-more refuse until a
     * response reports more pages.
     */
    private int totalPage = 1;
    private InfoWindow infoWindow;
    /**
     * True while the window opened by showInfoWindow is on screen; the close button and the next
     * showInfoWindow call check it to hide the old window first.
     */
    private boolean isShow = false;
    /**
     * Index into the tapped zone's user list that the info window currently shows; reset to 0 on
     * each showInfoWindow call and moved by its arrow buttons.
     */
    private int userIndex = 0;

    /**
     * Created on the main thread while the activity is constructed, so both the posted Runnable
     * and the messages run there. Each message carries a MarkerOptions in obj and the zone Bundle
     * in data; the marker returned by addOverlay gets that Bundle as extra info, which
     * onMarkerClick later reads back under key item.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null && msg.obj instanceof MarkerOptions) {
                MarkerOptions option = (MarkerOptions) msg.obj;
                Marker marker = (Marker) mBaiduMap.addOverlay(option);

                marker.setExtraInfo(msg.getData());
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft input mode keeps the keyboard closed when the screen opens, even though the
        // search field is present.
        setContentView(R.layout.activity_green_zone_setting);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initViews must run before getData, because getData reads searchEdit and fills the
        // adapter that initViews creates.
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //有数据更新时请求数据
        if (isNeedRefresh) {
            isNeedRefresh = false;
            onRefresh();
        }
    }

    private void initViews() {
        // Binds the annotated fields; every later line here dereferences those fields, so this
        // must come first.
        ButterKnife.bind(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action hides the keyboard and reloads from page one
                // with the current text as filter; returning false leaves the key event to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                }
                return false;
            }
        });
        //初始化地图
        mapUtil = new MapUtil(context, mMapView, 18, true, true, false);
        mBaiduMap = mMapView.getMap();
        // All three callbacks come back to this activity: onMapLoaded fits and marks the zones,
        // onMarkerClick opens the zone window, onMapClick does nothing.
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMarkerClickListener(this);

        // The custom buttons drive the TabHost: index 0 selects tab1 and index 1 selects tab2, and
        // the change listener below restyles both buttons.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));

        // 设置按钮下方的选择条
        final Drawable drawable = getResources().getDrawable(
                R.drawable.tab_base_blue);
        // The underline is half the screen wide, one half per tab; a 1080 px wide display gives a
        // 540 px bar. Only tab 1 carries it at start.
        drawable.setBounds(0, 0, dm.widthPixels / 2,
                drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, drawable);

        // setup() must run before addTab on a TabHost that is not hosted by a TabActivity; it
        // finds the tabs and tabcontent children.
        tabHost.setup();
        // The tags tab1 and tab2 are the ids the change listener compares.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.list_layout));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.mv_mapview));

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            // 这儿会传进去每个选项卡的标签lable
            public void onTabChanged(String tabId) {
                // Returning to the list reloads from page one; the map tab reuses the loaded list
                // without a request, fitting the view to the zone centres and redrawing the
                // markers.
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#5599e5"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tab = 1;
                    onRefresh();

                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#5599e5"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tab = 2;
                    adjustAllZone(greenZoneList);
                    addZoneCenterPointOverlays(greenZoneList);
                }
            }
        });
        // The adapter holds the same list instance as greenZoneList, so changing that list and
        // calling notifyDataSetChanged updates the rows.
        adapter = new ZoneListAdapter(context, greenZoneList);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        //添加左滑编辑删除按钮
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // The order of addMenuItem calls sets the menu index: edit is 0 and delete is 1,
            // matching the switch in the click listener below.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(context);

                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("编辑");
                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        //设置左滑菜单点击监听
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position indexes greenZoneList directly; item and position are captured for the
                // dialog's confirm callback, which runs later.
                final GreenZone item = greenZoneList.get(position);
                switch (index) {
                    // Edit opens the same form as the add button, but with the zone passed under
                    // extra item.
                    case 0:
                        //编辑
                        startActivity(new Intent(context, AddGreenZoneActivity.class)
                                .putExtra("item", item));
                        break;
                    case 1:
                        //删除
                        CustomDialog(context, "提示", "是否确认删除改绿化区域？", 0);
                        // Listeners go on the parent's okButton and cancelButton after
                        // CustomDialog is called; confirming sends the delete and closes the
                        // dialog without waiting for the response.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteById(item.getId(), position);
                                dialog.dismiss();
                            }
                        });

                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        //设置列表项点击监听
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the row through the adapter view rather than greenZoneList, and opens the
                // detail screen with the zone under extra item.
                GreenZone item = (GreenZone) adapterView.getItemAtPosition(i);
                startActivity(new Intent(context, GreenZoneDetailActivity.class)
                        .putExtra("item", item));
            }
        });

    }

    /**
     * 获取绿化区域数据
     */
    private void getData() {
        // The callbacks below stop the progress indicator on success, server error, JSON error and
        // network failure.
        showProcess();

        String url = Config.GREEN_MGR_GET_GREEN_ZONE_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The page goes out as curPage; the search text is added as searchContent only when it is
        // non-blank after trimming.
        params.addQueryStringParameter("curPage", "" + pageNum);

        if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            params.addQueryStringParameter("searchContent", searchEdit.getText().toString().trim());
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String str = objectResponseInfo.result.toString();
                    Logs.log("get green zone list**************************" + str);
                    JSONObject obj = new JSONObject(str);
                    // Only code 200 counts as data. Page 1 replaces the list and later pages
                    // append, so a refresh that returns an empty or null page leaves the list
                    // empty.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        JSONObject body = obj.getJSONObject("body");
                        // totalPage gates onLoadMore; a missing value reads as 0, so pageNum 1 is
                        // not below it and every load-more answers that there is no more data.
                        totalPage = body.optInt("totalPage");
                        JSONArray jsonArray = body.getJSONArray("list");
                        List<GreenZone> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), GreenZone.class);
                        stopProcess();
                        if (pageNum == 1) {
                            greenZoneList.clear();
                        }
                        if (list != null && list.size() > 0) {
                            greenZoneList.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Non-200 responses show code and message when both are present, else a
                        // generic failure toast; the list is left unchanged.
                        if (obj.has("code") && obj.has("message")) {
                            showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                        } else {
                            showCustomToast("获取数据失败");
                        }
                    }

                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    /**
     * 删除绿化区域
     *
     * @param zoneId 绿化区域id
     * @param position 点击位置
     */
    private void deleteById(String zoneId, final int position) {
        if (TextUtils.isEmpty(zoneId) || TextUtils.isEmpty(zoneId)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.GREEN_MGR_DELETE_GREEN_ZONE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // User, token and zone id go as query parameters on an HTTP DELETE.
        params.addQueryStringParameter("zoneId", zoneId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String str = objectResponseInfo.result.toString();
                    Logs.log("delete green zone **************************" + str);
                    JSONObject obj = new JSONObject(str);
                    // The row is removed only on code 200, by the position captured when the menu
                    // was opened, and setResult reports RESULT_OK to a caller that started this
                    // screen for a result. A body without code shows nothing at all.
                    if (obj.has("code")) {
                        if (obj.optInt("code") == 200) {
                            greenZoneList.remove(position);
                            adapter.notifyDataSetChanged();
                            showCustomToast("删除成功");
                            setResult(RESULT_OK);
                        } else {
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    }

                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a network nothing is reset or requested. With one, pageNum returns to 1 so the
        // response replaces the list, and the refresh label gets the current time as month-day
        // hour:minute:second.
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The pull indicator is stopped right after the request is sent, not when the response
        // arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // With totalPage 3, two load-mores fetch pages 2 and 3 and a third shows the
            // no-more-data toast; pageNum only advances when a request follows.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    @Override
    public void onMapLoaded() {
        // If zones arrived before the map finished loading, the view is fitted and markers added
        // now; with no zones a new MapUtil replaces the one built in initViews.
        if (greenZoneList.size() > 0) {
            adjustAllZone(greenZoneList);
            addZoneCenterPointOverlays(greenZoneList);
        } else {
            mapUtil = new MapUtil(context, mMapView, 18, true, true, true);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Marker extras come from the Bundle attached in handleMessage; markers without an item
        // are ignored.
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null && bundle.getSerializable("item") != null) {
                GreenZone item = (GreenZone) bundle.getSerializable("item");
                if (item != null) {
                    // Redrawing the markers clears the whole map first, which removes the polygon
                    // from an earlier tap; the new polygon is drawn at once, while the markers
                    // come back later through the handler.
                    addZoneCenterPointOverlays(greenZoneList);
                    List<Coordinate> coordinates = item.getCoordinates();
                    if (coordinates != null && coordinates.size() > 0) {
                        mapUtil.drawPolygon(coordinates, "#ff0000", "#805599E5");
                    }
                    double latitude = item.getLatitude();
                    double longitude = item.getLongitude();
                    // A coordinate of 0 on either axis counts as unset, so the map is recentred
                    // only when both are non-zero.
                    if (latitude != 0 && longitude != 0) {
                        LatLng point = new LatLng(latitude, longitude);
                        mapUtil.moveToCenter(point);
                    }

                    showInfoWindow(marker.getPosition(), item);

                }
            }
        }
        return false;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return true;
    }

    /**
     * 在地图上标出所有绿化区域的中心点
     */
    public void addZoneCenterPointOverlays(final List<GreenZone> zoneList) {
        // Clearing removes every overlay, polygons and earlier markers alike, before the new set
        // is built.
        mBaiduMap.clear();
        // Marker building runs in a later main-thread turn, and each marker is then added by
        // handleMessage in its own message, after this method has returned.
        handler.post(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < zoneList.size(); i++) {
                    final GreenZone zone = zoneList.get(i);
                    //设置覆盖物的dialog布局
                    View view = createPointInfoWindow(zone);
                    //将布局转换成bitmap
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromView(view);
                    // Each marker sits at the zone's centre point; a zone at latitude and
                    // longitude 0 is still marked, unlike the recentring in onMarkerClick.
                    LatLng cenpt = new LatLng(zone.getLatitude(), zone.getLongitude());
                    //在地图上添加该覆盖物
                    MarkerOptions option = new MarkerOptions().position(cenpt).icon(bitmap)
                            .zIndex(9).draggable(false);
                    // The zone travels with its marker in a Bundle under key item, which is how
                    // onMarkerClick finds the zone behind a tapped marker.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", zone);
                    //		把覆盖物主键和item绑定，用于点击覆盖物弹出详细布局
                    android.os.Message msg = handler.obtainMessage();
                    msg.setData(bundle);
                    msg.obj = option;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 根据数据调整地图视野
     */
    private void adjustAllZone(List<GreenZone> list) {
        // Fits the camera to the zone centres, not their polygons, so zone edges may lie outside
        // the view; an empty list leaves the map as it is.
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (GreenZone zone : list) {
            LatLng center = new LatLng(zone.getLatitude(), zone.getLongitude());
            latLngs.add(center);
        }
        if (latLngs.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng llb : latLngs) {
                builder.include(llb); // 把区域中心点加进去
            }
            // The MapView's current pixel width and height are the area the bounds are fitted
            // into.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(),
                    mMapView.getHeight());
            mMapView.getMap().animateMapStatus(mapStatusUpdate);
        }
    }

    /**
     * 创建地图覆盖物窗体
     */
    private View createPointInfoWindow(GreenZone zone) {
        // Builds the marker icon from a layout: only the zone name is shown, and the status text
        // is removed from the layout with GONE.
        View view = LayoutInflater.from(context).inflate(
                R.layout.patrol_user_record_point_map_info_layout, null);
        TextView item_point_name = (TextView) view
                .findViewById(R.id.item_point_name);

        TextView item_status = (TextView) view
                .findViewById(R.id.item_status);
        item_status.setVisibility(View.GONE);

        item_point_name.setText(zone.getName());
        return view;

    }

    /**
     * 显示InfoWindow
     *
     * @param position 信息窗位置
     * @param zone 绿化区域
     */
    private void showInfoWindow(final LatLng position, final GreenZone zone) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.green_zone_map_info_layout, null);
        ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);
        TextView itemZoneAlbum = (TextView) view.findViewById(R.id.item_zone_album);
        TextView itemZoneRemark = (TextView) view.findViewById(R.id.item_zone_remark);
        TextView itemWorkRec = (TextView) view.findViewById(R.id.item_work_rec);
        TextView itemDetail = (TextView) view.findViewById(R.id.item_detail);
        TextView itemZoneName = (TextView) view.findViewById(R.id.item_zone_name);
        TextView itemZoneArea = (TextView) view.findViewById(R.id.item_zone_area);
        final TextView itemUserName = (TextView) view.findViewById(R.id.item_user_name);
        final TextView itemFacultyName = (TextView) view.findViewById(R.id.item_faculty_name);
        final TextView itemMajorName = (TextView) view.findViewById(R.id.item_major_name);
        final ImageView itemUserIcon = (ImageView) view.findViewById(R.id.item_user_icon);
        final LinearLayout btnLeft = (LinearLayout) view.findViewById(R.id.btn_left);
        // The left arrow starts hidden because the window always opens on the first user.
        btnLeft.setVisibility(View.INVISIBLE);
        final LinearLayout btnRight = (LinearLayout) view.findViewById(R.id.btn_right);
        itemZoneName.setText(zone.getName());
        itemZoneArea.setText(zone.getArea() + "m²");
        final List<GreenUsers> usersList = zone.getGreenUsers();
        // userIndex is shared with the arrow listeners below and restarts at 0 for each zone.
        userIndex = 0;
        if (usersList != null && usersList.size() > 0) {
            List userList = usersList;
            // With one user neither arrow shows and no listener is attached; with more, right
            // pages forward and left pages back.
            if (usersList.size() == 1) {
                btnRight.setVisibility(View.INVISIBLE);
            } else {
                btnRight.setVisibility(View.VISIBLE);

                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rapid repeated taps are dropped by UIUtil.isFastDoubleClick before the
                        // index moves.
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        // With three users, right moves 0 to 1 and shows left, then 1 to 2, which
                        // equals size - 1 and hides right; left walks back the same way and hides
                        // itself at 0.
                        userIndex++;
                        btnLeft.setVisibility(View.VISIBLE);
                        if (userIndex == usersList.size() - 1) {
                            btnRight.setVisibility(View.INVISIBLE);
                        }
                        GreenUsers user = usersList.get(userIndex);

                        if (!TextUtils.isEmpty(user.getImageUrl())) {
                            ImageLoader.getInstance().displayImage(user.getImageUrl(), itemUserIcon, App.getPortraitImageLoaderDisplayOpition());
                        } else {
                            itemUserIcon.setImageResource(R.drawable.home_button_info_normal);
                        }
                        itemUserName.setText(user.getName());
                        itemFacultyName.setText(!TextUtils.isEmpty(user.getFacultyName()) ? user.getFacultyName() : "");
                        itemMajorName.setText(!TextUtils.isEmpty(user.getMajorName()) ? user.getMajorName() : "");
                    }
                });
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UIUtil.isFastDoubleClick()) {
                            return;
                        }
                        userIndex--;
                        btnRight.setVisibility(View.VISIBLE);
                        if (userIndex == 0) {
                            btnLeft.setVisibility(View.INVISIBLE);
                        }
                        GreenUsers user = usersList.get(userIndex);

                        if (!TextUtils.isEmpty(user.getImageUrl())) {
                            ImageLoader.getInstance().displayImage(user.getImageUrl(), itemUserIcon, App.getPortraitImageLoaderDisplayOpition());
                        } else {
                            itemUserIcon.setImageResource(R.drawable.home_button_info_normal);
                        }
                        itemUserName.setText(user.getName());
                        itemFacultyName.setText(!TextUtils.isEmpty(user.getFacultyName()) ? user.getFacultyName() : "");
                        itemMajorName.setText(!TextUtils.isEmpty(user.getMajorName()) ? user.getMajorName() : "");
                    }
                });
            }

            // The first user fills the window when it opens; a null or empty user list leaves
            // those views as the layout defines them.
            GreenUsers user = (GreenUsers) userList.get(userIndex);
            if (!TextUtils.isEmpty(user.getImageUrl())) {
                ImageLoader.getInstance().displayImage(user.getImageUrl(), itemUserIcon, App.getPortraitImageLoaderDisplayOpition());
            } else {
                itemUserIcon.setImageResource(R.drawable.home_button_info_normal);
            }
            itemUserName.setText(user.getName());
            itemFacultyName.setText(!TextUtils.isEmpty(user.getFacultyName()) ? user.getFacultyName() : "");
            itemMajorName.setText(!TextUtils.isEmpty(user.getMajorName()) ? user.getMajorName() : "");
        }
        //相册列表
        final List<ImageContainer> albumList = new ArrayList<>();
        if (zone.getImage() != null && zone.getImage().size() > 0) {
            albumList.addAll(zone.getImage());
        }
        if (zone.getVideo() != null && zone.getVideo().size() > 0) {
            for (int i = 0; i < zone.getVideo().size(); i++) {
                // Each video becomes a container whose small entry holds the thumbnail URL and
                // whose large entry holds the video URL, both tagged with the video's type.
                ImageDetail small = new ImageDetail();

                small.setUrl(zone.getVideo().get(i).getSmall().getUrl());
                small.setType(zone.getVideo().get(i).getVideo().getType());

                ImageDetail large = new ImageDetail();
                large.setUrl(zone.getVideo().get(i).getVideo().getUrl());
                large.setType(zone.getVideo().get(i).getVideo().getType());

                ImageContainer container = new ImageContainer();
                container.setSmall(small);
                container.setLarge(large);

                albumList.add(container);
            }
        }
        // The album link is hidden when there is nothing to show; otherwise it opens the image
        // viewer at the first entry with the combined list.
        if (albumList.size() > 0) {
            itemZoneAlbum.setVisibility(View.VISIBLE);
            itemZoneAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DynamicListImageActivity.class);
                    intent.putExtra("ImageConstants", 2);
                    intent.putExtra("positionInner", 0);
                    intent.putExtra("images", (Serializable) albumList);
                    startActivity(intent);
                }
            });
        }else {
            itemZoneAlbum.setVisibility(View.GONE);
        }

        itemZoneRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                SimpleDialog(context, "实习内容", zone.getRemarks(), null);
            }
        });

        itemWorkRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // Opens the work record list for this zone by id, with its name passed along.
                startActivity(new Intent(context, GreenWorkRecordListActivity.class)
                .putExtra("zoneId",zone.getId()).putExtra("zoneName", zone.getName()));
            }
        });

        itemDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(context, GreenZoneDetailActivity.class)
                .putExtra("item", zone));
            }
        });

        // 关闭InfoWindow
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    mBaiduMap.hideInfoWindow();
                    isShow = false;
                }
            }
        });
        // A window already open is hidden before the new one is shown, so at most one is open at a
        // time; either branch leaves isShow true.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
            isShow = false;
            infoWindow = new InfoWindow(view, position, -35);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        } else {
            infoWindow = new InfoWindow(view, position, -35);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        }
    }

    /**
     * Back finishes the activity; the add button opens the zone form with no item, unlike the edit
     * menu, which passes one.
     */
    @OnClick({R.id.back, R.id.btn_add_zone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_add_zone:
                startActivity(new Intent(context, AddGreenZoneActivity.class));
                break;
        }
    }

    /**
     * tab点击监听
     */
    class MyOnClickListener implements View.OnClickListener {
        /**
         * Tab position passed to setCurrentTab: 0 for the list tab, 1 for the map tab.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }

    }

    /**
     * Map taps are ignored; the open window is closed only by its own close button or replaced on
     * the next marker tap.
     */
    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * list adapter
     */
    class ZoneListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater = null;// 视图容器
        private List<GreenZone> list;

        /**
         * Keeps the caller's list instance rather than a copy, so the rows follow changes to
         * greenZoneList.
         */
        public ZoneListAdapter(Context context, List<GreenZone> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg) {
            return list.get(arg);
        }

        @Override
        public long getItemId(int arg) {
            return 0;
        }

        @Override
        public View getView(int arg, View convertView, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();

            // A fresh row inflates the layout and caches its text views in the tag; a recycled row
            // reuses the cached holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.green_zone_mgr_list_item, parent, false);

                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.area = (TextView) convertView.findViewById(R.id.item_area);
                holder.dutyman = (TextView) convertView.findViewById(R.id.item_dutyman);
                holder.greenUsers = (TextView) convertView.findViewById(R.id.item_green_users);
                holder.qrCode = (TextView) convertView.findViewById(R.id.item_qr_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final GreenZone item = list.get(arg);
            // The row number is one-based: the first zone shows 1.
            holder.index.setText((arg + 1) + "");
            holder.name.setText(item.getName());
            holder.area.setText(item.getArea() + "m²");
            if (!TextUtils.isEmpty(item.getEmployeeName())) {
                holder.dutyman.setText("管理员: " + item.getEmployeeName());
            } else {
                holder.dutyman.setText("管理员: ");
            }
            List<GreenUsers> greenUsers = item.getGreenUsers();
            if (greenUsers != null && greenUsers.size() > 0) {
                GreenUsers user = greenUsers.get(0);
                // More than one user shows the first user's name plus 等 and the count, so three
                // users give that name followed by 等3人; one user shows just the name, and none
                // shows empty text.
                if (greenUsers.size() > 1) {
                    holder.greenUsers.setText(user.getName() + " 等" + greenUsers.size() + "人");
                } else {
                    holder.greenUsers.setText(user.getName());
                }
            } else {
                holder.greenUsers.setText("");
            }
            // The QR button gets a new listener on every bind, so a recycled row opens the code of
            // the zone it now shows; a blank code URL shows a toast instead.
            holder.qrCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(item.getCodeUrl())) {
                        startActivity(new Intent(context, PhotoActivity.class)
                                .putExtra("photo",   Uri.parse(item.getCodeUrl())));
                    }else {
                        showCustomToast("二维码不可用");
                    }
                }
            });

            return convertView;
        }

        /**
         * Cached views of one row, stored as that row's tag.
         */
        class ViewHolder {
            public TextView name;
            public TextView dutyman;
            public TextView index;
            public TextView area;
            public TextView greenUsers;
            public TextView qrCode;
        }
    }

}
