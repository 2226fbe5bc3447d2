/*
 * Shows a college's dormitory buildings as markers on a Baidu map and lets the user open a
 * building's floors. onCreate binds views, fills the title bar, centers the map and requests the
 * building list. A successful response fills premisesList and calls addOverlaySync, which builds
 * each marker on a worker thread and posts it to mHandler, which adds it on the main thread. Zoom
 * changes and marker taps both clear the map and redraw every marker. isShowName decides whether
 * names are visible, and currentShowingMarkerId decides which marker shows occupancy figures;
 * tapping the selected marker again opens the floor screen.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageBean;
import com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingNewActivity;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.PremisesRate;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高校寝室管理 - 地图找房界面
 */

public class HouseManageMapActivity extends NormalActivity implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, App.YDTLocationListener {

    /**
     * The bound fields below are assigned directly by the view binder, so they must not be private
     * and are only valid after ButterKnife.bind in onCreate.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;//标题2
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.location_search_title_edit)
    RelativeLayout locationSearchTitleEdit;//地图、列表模式切换布局

    @Bind(R.id.mv_mapview)
    MapView mvMapview;//百度地图的MapView
    @Bind(R.id.mapview_mode_layout)
    RelativeLayout mapviewModeLayout;//地图模式布局

    @Bind(R.id.xlistview)
    XListView xlistview;//列表布局

    @Bind(R.id.list_mode_layout)
    RelativeLayout listModeLayout;//列表布局

    @Bind(R.id.my_location_btn)
    Button myLocationBtn;//定位按钮

    /**
     * Obtained from mvMapview in initViews, which must run before intiMapView or any marker
     * drawing uses it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Read by the marker thread in addOverlaySync, and replaced or cleared by the building-list
     * response.
     */
    private List<Premises> premisesList=new ArrayList<>();//显示列表数据源
    /**
     * Rebuilt on every call to intiMapView and never read elsewhere.
     */
    private MapStatus ms;//百度地图的状态

    private String TAG;
    private String collegeId;
    private String collegeName;

    /**
     * Default map center, used unless AppConstants supplies a non-zero coordinate in onCreate; the
     * location button also returns the map here.
     */
    private double centerLat = 34.253163;//中心点纬度
    private double centerLon = 108.990051;//中心点经度

    /**
     * True once markers were last drawn with names. The zoom handler compares it with the new
     * zoom, so a redraw happens only when the map crosses the zoom threshold.
     */
    private boolean isShowName=false;;//地图等级达到一定级别,才显示名称
    /**
     * Empty means no building is selected. Each marker compares its building id against this value
     * to decide whether it shows occupancy details.
     */
    private String  currentShowingMarkerId="";//在地图上当前选中的位置id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_map_layout);
        ButterKnife.bind(this);
        // Passed unchanged to the floor screen when a selected marker is tapped again.
        TAG = getIntent().getStringExtra("tag");

        // Any missing link in the user, college or id chain leaves collegeId as an empty string
        // rather than null.
        if (AppConstants.USERINFO!=null && AppConstants.USERINFO.getCollege()!=null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getId())) {
            collegeId = AppConstants.USERINFO.getCollege().getId();
        }else{
            collegeId = "";
        }

        // Same fallback for the name, which becomes the second title line, so initTitle must run
        // after this.
        if (AppConstants.USERINFO!=null && AppConstants.USERINFO.getCollege()!=null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            collegeName = AppConstants.USERINFO.getCollege().getXxmc();
        }else{
            collegeName = "";
        }

        initTitle();
        initViews();

        //获取定位信息
        App.getInstance().setYDTLocationListener(this);
        // getLocation is empty, so the device location never moves centerLat or centerLon.
        App.getInstance().startGetCurrentLocation(this);

        // A stored value that parses to 0.0 is treated as unset and keeps the default. For
        // example, "0" leaves centerLat at its default value, while "34.5" replaces it.
        if (!"".equals(AppConstants.indexCollegeWD)) {
            double lat = Double.parseDouble(AppConstants.indexCollegeWD);
            if (0.0 != lat) {
                centerLat = lat;
            }
        }
        if (!"".equals(AppConstants.indexCollegeJD)) {
            double lon = Double.parseDouble(AppConstants.indexCollegeJD);
            if (0.0 != lon) {
                centerLon = lon;
            }
        }
        // Runs after initViews, because it animates through mBaiduMap.
        intiMapView(centerLat,centerLon);
        getAllPremises();//获取所有的楼栋
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lifecycle calls are forwarded so the map view pauses, resumes and releases along
        // with the activity.
        mvMapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvMapview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mvMapview.onDestroy();
    }

    private void initViews() {
        // Registers this activity for marker taps, map taps and map-status changes; those
        // callbacks drive all redrawing after the first load.
        mvMapview.showZoomControls(true);//设置显示百度地图的放大、缩小图标
        // 为 map 设置 BaiduMap 对象
        mBaiduMap = mvMapview.getMap();
        mBaiduMap.setOnMarkerClickListener(this);//marker点击事件
        mBaiduMap.setOnMapClickListener(this);//地图点击事件
        mBaiduMap.setOnMapStatusChangeListener(this);//监听地图状态变化
        myLocationBtn.setOnClickListener(this);
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("地图找房");
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setText(collegeName);
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(Color.WHITE);
        rightText.setText("列表查看");
        rightText.setOnClickListener(this);

    }

    private void intiMapView(double lat,double lon){//设置地图中心点
        // Zoom 19 is above the name threshold of 17, so the first status-change finish switches
        // names on.
        ms = new MapStatus.Builder().target(new LatLng(lat, lon)).zoom(19).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
            if (v==leftButton){
                finish();
            }else if (v==rightText){//跳到列表界面
                // Finishes after starting the list screen, so Back from the list does not return
                // to the map.
                startActivity(new Intent(context, HouseThingNewActivity.class)
                        .putExtra("name","住宿信息")
                        .putExtra("TAG","noPro"));
                finish();
            }else if (v==myLocationBtn){
                // Animates back to the stored center rather than the device position.
                intiMapView(centerLat,centerLon);
            }
    }

    /**
     * 点击地图监听
     */
    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * 百度地图的点击监听
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps unhandled.
        return false;
    }

    /**
     * 地图状态发生变化
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * 地图状态发生变化完毕
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // The zoom is checked only when a pan or zoom finishes, so intermediate frames never
        // trigger a redraw.
        float zoom = mapStatus.zoom;

        // Example: zooming from 16 to 18 with names hidden clears the map and redraws with names.
        // Zooming on from 18 to 19 changes nothing, because the flag is already true.
        if (zoom>=17){
            if (!isShowName){//重新画出显示自定义marker
                mBaiduMap.clear();
                isShowName=true;
                addOverlaySync(isShowName);
            }
        }else {
            // Example: dropping from 18 to 16 while names are shown clears the map and redraws
            // every marker without names.
            if (isShowName && zoom<17){
                mBaiduMap.clear();
                isShowName=false;
                addOverlaySync(isShowName);
            }
        }
    }

    /**
     * marker 点击监听事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Each marker carries a Bundle with the "premises" entry, set in handleMessage. Markers
        // without it, or without a building id, are ignored, and true is returned.
        if (marker != null) {
            Bundle extraInfo = marker.getExtraInfo();
            if (extraInfo == null) {
                return true;
            }
            Premises premises= (Premises) extraInfo.getSerializable("premises");
            if(premises==null){
                return true;
            }
            if (TextUtils.isEmpty(premises.getId())) {//如果该id为空
                return true;
            }

            // A tap on the already selected building opens its floor screen with the building id,
            // the building object and TAG.
            if (!TextUtils.isEmpty(currentShowingMarkerId) && currentShowingMarkerId.equals(premises.getId())) {//如果再次点击，则进入楼层界面
                startActivity(new Intent(this, HouseManagePremisesFloorActivity.class).putExtra("premisesId", premises.getId()).putExtra("premises", premises).putExtra("TAG", TAG));
            } else {
                // A tap on a different building selects it and redraws all markers. The new
                // selection then shows its occupancy panel, and the old one collapses.
                currentShowingMarkerId = premises.getId();
                mBaiduMap.clear();
                //绘制marker
                addOverlaySync(isShowName);
            }
        }
        return false;
    }

    private void getAllPremises() {
        // The progress indicator is stopped on each path out of the callbacks below: success, a
        // JSON error or a network failure.
        showProcess();
        String url = Config.GET_STUDENT_PREMISES;
        RequestParams params = HttpTools.getRequestParams();
        // The query uses AppConstants.indexCollegeId, not the collegeId computed in onCreate.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        HttpUtils http = HttpTools.getHttpUtils();
        // Socket timeout of 40000 ms, so a slow response waits up to 40 seconds before onFailure.
        http.configSoTimeout(40000);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject js = new JSONObject(result);

                    // Only code 200 counts as success. A response with code and message shows
                    // both; anything else shows a generic failure toast.
                    if (js.has("code") && js.optInt("code")==200) {
                        //清除list
                        premisesList.clear();
                        if (js.has("body")) {
                            JSONArray objects = js.getJSONArray("body");
                            JSONBuilder jb = JSONBuilder.getBuilder();
                            // tempList may be null, and then neither branch runs and the map keeps
                            // whatever it showed.
                            List<Premises> tempList = jb.jsonToObjects(objects.toString(), Premises.class);
                            if (tempList != null) {
                                if (tempList.size() > 0) {
                                    // The list reference is replaced, not copied, before drawing,
                                    // so the marker thread iterates the new data.
                                    premisesList = tempList;

                                    // This draws with names visible regardless of zoom. isShowName
                                    // is left as it was, so the next zoom change decides from the
                                    // old flag.
                                    mBaiduMap.clear();
                                    //绘制marker
                                    addOverlaySync(true);
                                } else {
                                    // An empty body clears both the data and any markers already
                                    // drawn.
                                    premisesList.clear();
                                    //刷新地图
                                    mBaiduMap.clear();
                                    showCustomToast("没有更多数据了");
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }else if (js.has("code") && js.has("message")) {
                        showCustomToast(js.optInt("code") + " : " + js.optString("message"));
                    }else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // Malformed JSON only stops the progress indicator, and no toast is shown.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }

    private void getHouseManageData(){
        // This request uses the user id from USERINFO, while getAllPremises uses TOKENINFO's user
        // id.
        showProcess();
        String url = Config.GET_COLLEGE_HOUSE_MANAGE_AREALIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",  AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,params,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // stopProcess runs first on success, so the catch block calls it a second time
                // when parsing fails.
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject js = new JSONObject(result);

                    if (js.has("code") && js.optInt("code")==200) {
                        if (js.has("body")) {
                            JSONArray jsonArray = js.getJSONArray("body");
                            JSONBuilder jb = JSONBuilder.getBuilder();
                            List<HouseManageBean> list = jb.jsonToObjects(jsonArray.toString(), HouseManageBean.class);
                            if (list != null) {
                                int size = list.size();

                            }

                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 在子线程中生成住宿位置的marker,交给handler添加到地图上
     */
    private void addOverlaySync( final boolean isShowName){
        // The worker thread only builds marker options and icons. Adding overlays to the map is
        // left to mHandler on the main thread.
        new Thread() {

            @Override
            public void run() {

                // The size is re-read each pass, so a list swapped or cleared while the loop runs
                // changes how many markers are posted.
                for (int i=0;i<premisesList.size();i++) {
                    //定制化自定义Marker 传入图标、名称、楼栋信息及是否为当前选中
                    Premises premises = premisesList.get(i);
                    // With currentShowingMarkerId empty, no building matches unless its own id is
                    // also empty.
                    boolean isShowing = currentShowingMarkerId.equals(premises.getId());//根据id判断是否是当前选中的楼栋
                    //将传入过来的资源转化为view，通过 view 生成 BitmapDescriptor 对象
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(createMarkerIcon(R.drawable.house_manage_map_location_icon, premisesList.get(i).getName(), isShowName,premises,isShowing));
                    LatLng latLng = new LatLng(premisesList.get(i).getLatitude(), premisesList.get(i).getLongitude());//位置
                    // 给marker设置详细信息
                    OverlayOptions options = new MarkerOptions().position(latLng).icon(descriptor).zIndex(9).draggable(false);

                    //marke设置data数据
                    final Bundle bundle=new Bundle();
                    // This Bundle becomes the marker's extra info, which onMarkerClick reads back
                    // by the same "premises" key.
                    bundle.putSerializable("premises",premises);
                    //添加marker
                    Message msg = null;
                    msg = new Message();
                    // What 100 is the only code handleMessage acts on; any other code is dropped.
                    msg.what = 100;
                    msg.setData(bundle);
                    msg.obj = options;
                    // Each marker is posted with a 100 ms delay relative to its own send time, so
                    // markers still arrive in list order.
                    mHandler.sendMessageDelayed(msg, 100);
                }
            }
        }.start();
    }

    /**
     * 根据自定义的布局生成marker的View
     *
     * @param markIconId
     * @param typeName
     */
    private View createMarkerIcon(int markIconId, String typeName, boolean isShowTypeName, Premises premises, boolean isShowing) {
        View mIconMaker = null;

        LayoutInflater inflater = LayoutInflater.from(context);
        mIconMaker = inflater.inflate(R.layout.premises_marker_view_layout, null);
        CircleImageView typeIv = (CircleImageView) mIconMaker.findViewById(R.id.type_iv);
        TextView typeNameTv = (TextView) mIconMaker.findViewById(R.id.type_name_tv);
        LinearLayout moreInfoLay = (LinearLayout) mIconMaker.findViewById(R.id.more_info_lay);
        TextView tv_room_cnt = (TextView) mIconMaker.findViewById(R.id.tv_room_cnt);
        TextView tv_bed_cnt = (TextView) mIconMaker.findViewById(R.id.tv_bed_cnt);
        TextView tv_occupy_cnt = (TextView) mIconMaker.findViewById(R.id.tv_occupy_cnt);
        TextView tv_empty_cnt = (TextView) mIconMaker.findViewById(R.id.tv_empty_cnt);
        TextView tv_occupy_rate = (TextView) mIconMaker.findViewById(R.id.tv_occupy_rate);

        // Zero selects the remote-icon path. The shown caller always passes a drawable resource.
        if (markIconId != 0) {//图标赋值
            typeIv.setImageResource(markIconId);
        } else {
            // The URL is built from MEDIA_BASE_URL with ":8080" removed and a fixed path and file
            // name appended. The image is loaded synchronously, which blocks the calling thread
            // until it finishes.
            String iconUrl= Config.MEDIA_BASE_URL.replace(":8080","")+"/preinstalled/campusmaptype/"+"01"+".png";//图片地址
            typeIv.setImageBitmap(ImageLoader.getInstance().loadImageSync(iconUrl,App.getImageLoaderDisplayOpition()));//使用universal-image-loader同步加载
        }

        // A null or empty name becomes an empty label, never null text.
        if (!TextUtils.isEmpty(typeName)) {//图标名称赋值
            typeNameTv.setText(typeName);
        } else {
            typeNameTv.setText("");
        }

        //显示楼栋名称
        if (isShowTypeName){
            typeNameTv.setVisibility(View.VISIBLE);
        }else{
            typeNameTv.setVisibility(View.GONE);
        }

        // A selected building forces its name visible even below the zoom threshold, and shows the
        // counts panel. It does so only when rate data exists, so a selected building without it
        // looks unselected.
        if (isShowing && premises!=null && premises.getPremisesRate()!=null) {//如果显示，则显示更多内容
            typeNameTv.setVisibility(View.VISIBLE);
            moreInfoLay.setVisibility(View.VISIBLE);
            PremisesRate premisesRate = premises.getPremisesRate();
            tv_room_cnt.setText("" + premisesRate.getRoomCount());
            tv_bed_cnt.setText("" + premisesRate.getBedCount());
            tv_occupy_cnt.setText("" + premisesRate.getPersonCount());
            tv_empty_cnt.setText("" + premisesRate.getEmptyCount());
            // An empty occupancy rate is shown as "0%"; otherwise the server's string is shown as
            // is.
            tv_occupy_rate.setText(TextUtils.isEmpty(premisesRate.getStuOccupancyRate())?"0%":premisesRate.getStuOccupancyRate());
        }

        return mIconMaker;
    }

    /**
     * 在主线程中将Marker添加到地图上
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The Handler is created with the activity, so messages are handled on the main
            // thread, where adding overlays to the map happens.
            switch (msg.what) {
                case 100:
                    OverlayOptions options = (OverlayOptions) msg.obj;
                    // The return value of addOverlay is cast to Marker, which holds because
                    // options were built as MarkerOptions.
                    Marker marker = (Marker) mBaiduMap.addOverlay(options);
                    // Attaches the building Bundle that onMarkerClick reads; a marker added
                    // without it would be ignored when tapped.
                    marker.setExtraInfo(msg.getData());
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void getLocation(BDLocation location) {
    }

}
