/*
 * Shows the buildings a student can choose on a Baidu map for the selected college, with one
 * marker per building and its count of selectable beds. onCreate reads the intent extras, sets up
 * the title and map listeners, and centres the map on the college coordinates from AppConstants.
 * It then fetches the building list over HTTP. A successful response replaces premisesList and
 * redraws the markers through addOverlaySync, which builds the marker options on a worker thread
 * and hands them to mHandler to be added on the UI thread. Finished zoom changes that cross level
 * 17 redraw the markers with or without labels. Tapping a marker opens the next step with request
 * code 1101, and result code 1102 is passed back up.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoicePremisesAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoomStudent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线选房第一步选择楼栋
 */
public class SelectRoomOnlineFirstMapActivity extends NormalActivity implements BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, View.OnClickListener,App.YDTLocationListener{

    /**
     * Set in initViews, so initViews must run before intiMapView or any overlay work in onCreate.
     */
    private BaiduMap mBaiduMap;
    /**
     * Defaults to 1 when the intent lacks the extra; this screen only forwards it to the next
     * activities.
     */
    private int ifOpenReserveGoods;
    private String collegeName;
    private String collegeId;

    /**
     * Replaced as a whole by a non-empty server response and read by the worker thread in
     * addOverlaySync.
     */
    private List<CanChoicePremisesAndBedCount> premisesList = new ArrayList<>();
    /**
     * Fallback map centre; onCreate overwrites each coordinate only when AppConstants holds a
     * non-zero value.
     */
    private double centerLat = 34.253163;
    private double centerLon = 108.990051;
    /**
     * Tracks whether the drawn markers show their labels. The server callback draws labelled
     * markers without setting it, so the next finished status change at zoom 17 or more clears and
     * redraws them with labels and sets it to true.
     */
    private boolean isShowName = false;
    @Bind(R.id.list_mode_layout)
    RelativeLayout listModeLayout;
    @Bind(R.id.location_search_title_edit)
    RelativeLayout locationSearchTitleEdit;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tvTitle2)
    TextView tvTitle2;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.mv_mapview)
    MapView mvMapview;
    @Bind(R.id.mapview_mode_layout)
    RelativeLayout mapviewModeLayout;
    @Bind(R.id.xlistview)
    XListView xlistview;
    @Bind(R.id.my_location_btn)
    Button myLocationBtn;
    /**
     * Taken from the "tag" extra and forwarded to the next screen under the key "TAG".
     */
    private String TAG;
    private MapStatus ms;
    /**
     * Overwritten in onCreate by the "taskId" extra, which is null when the intent does not carry
     * it.
     */
    private String taskId = "";
    /**
     * Read from the intent and passed unchanged to SelectRoomOnlineFirstMapNextActivity.
     */
    private ChoiceRoomStudent choiceRoomStudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_online_map_layout);
        // Must follow setContentView so the bound views exist; initTitle and initViews both depend
        // on these fields.
        ButterKnife.bind(this);
        choiceRoomStudent = (ChoiceRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods",1);
        TAG = getIntent().getStringExtra("tag");
        taskId = getIntent().getStringExtra("taskId");
        if(AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getId())){
            collegeId = AppConstants.USERINFO.getCollege().getId();
        }else{
            collegeId = "";
        }
        // Falls back to an empty string so the subtitle set in initTitle never shows "null"; it
        // must be resolved before initTitle runs.
        if(AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())){
            collegeName = AppConstants.USERINFO.getCollege().getXxmc();
        }else{
            collegeName = "";
        }
        initTitle();
        initViews();
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
        // An empty string keeps the default, and a value that parses to 0 is treated as unset; for
        // example, "34.5" sets centerLat to 34.5 while "0" keeps 34.253163. A non-numeric value
        // makes parseDouble throw.
        if(!"".equals(AppConstants.indexCollegeWD)){
            double parseDub = Double.parseDouble(AppConstants.indexCollegeWD);
            if(0 != parseDub){
                centerLat = parseDub;
            }
        }
        if(!"".equals(AppConstants.indexCollegeJD)){
            double parseDub = Double.parseDouble(AppConstants.indexCollegeJD);
            if(0 != parseDub){
                centerLon = parseDub;
            }
        }
        // Gives an initial view before the data arrives; reInitMap later moves to the first
        // building.
        intiMapView(centerLat,centerLon);
        // Starts the request that fills premisesList and draws the markers.
        getCanChoicePremisesAndBedCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu's MapView has to receive the activity's resume, pause and destroy calls to manage
        // its rendering, which is why each lifecycle method forwards to it.
        mvMapview.onResume();
    }

    @Override
    protected void onPause() {
        mvMapview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mvMapview.onDestroy();
        super.onDestroy();
    }

    private void initViews() {
        mvMapview.showZoomControls(true);//显示地图缩放工具
        mBaiduMap = mvMapview.getMap();
        // Routes marker taps, map taps and zoom or pan changes to this activity's callbacks below.
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        myLocationBtn.setOnClickListener(this);
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(0xFFFFFFFF);
        titleTxt.setText("在线选房");
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(0xFFFFFFFF);
        tvTitle2.setText(collegeName);
        // The list-mode text is given its label and click handler but starts hidden, so the
        // rightText branch in onClick only fires once it is made visible.
        rightText.setVisibility(View.GONE);
        rightText.setTextColor(0xFFFFFFFF);
        rightText.setText("列表查看");
        rightText.setOnClickListener(this);
    }


    private void intiMapView(double lat,double lng) {
        // Zoom 18 is above the label threshold of 17, so a finished animation here leads to
        // labelled markers; the built status is also kept in ms.
        ms = new MapStatus.Builder().target(new LatLng(lat, lng)).zoom(18).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    @Override
    public void getLocation(BDLocation location) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back closes the screen. The list text opens the list-based step and finishes this map so
        // it does not stay on the back stack. The location button re-centres on the college
        // centre, not on the device position.
        if (v == leftButton) {
            finish();
        }else if(v == rightText){
            startActivity(new Intent(this,SelectRoomOnlineFirstActivity.class).putExtra(
                    "ifOpenReserveGoods",ifOpenReserveGoods).putExtra("taskId",taskId));
            finish();
            return;
        }else if(v == myLocationBtn){
            intiMapView(this.centerLat,this.centerLon);
            return;
        }
    }


    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Redraws only when the zoom crosses 17. For example, a finish at 16.5 while labels are
        // shown clears and redraws without them, and a finish at 17.2 while unlabelled redraws
        // with them; staying on the same side changes nothing.
        if (mapStatus.zoom >= 17) {
            if (!isShowName) {
                // addOverlaySync only adds markers, so the old set must be cleared first to avoid
                // duplicates.
                mBaiduMap.clear();
                isShowName = true;
                addOverlaySync(isShowName);
            }
        } else {
            if (isShowName && mapStatus.zoom < 17) {
                mBaiduMap.clear();
                isShowName = false;
                addOverlaySync(isShowName);
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The extra-info bundle is attached to each marker by mHandler. A marker without a bundle,
        // without a premises entry or with an empty premises id returns true without navigating.
        if(marker != null){
            Bundle bundle = marker.getExtraInfo();
            if (bundle == null) {
                return true;
            }
            CanChoicePremisesAndBedCount premises = (CanChoicePremisesAndBedCount) bundle.getSerializable("premises");
            if(premises == null || TextUtils.isEmpty(premises.getPremisesId())){
                return true;
            }
            //跳转楼栋详情页面
            Intent intent = new Intent(this, SelectRoomOnlineFirstMapNextActivity.class);
            intent.putExtra("item", premises);
            intent.putExtra("ifOpenReserveGoods",ifOpenReserveGoods);
            intent.putExtra("choiceRoomStudent", choiceRoomStudent);
            intent.putExtra("taskId",taskId);
            intent.putExtra("TAG",TAG);
            // Request code 1101 is matched in onActivityResult.
            startActivityForResult(intent,1101);
        }
        return false;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the next step returns 1102, this screen reports 1102 to its own caller and closes,
        // so the whole selection flow unwinds.
        if(requestCode == 1101 && resultCode == 1102){
            setResult(1102);
            finish();
        }
    }

    /**
     * Clears the map, switches it to the normal map type, animates to the given point at zoom 18
     * and issues a reverse geocode request for it.
     */
    private void reInitMap(double lat,double lng) {
        final LatLng latLng = new LatLng(lat,lng);
        mBaiduMap.clear();
        // 设置地图类型为普通地图
        mBaiduMap.setMapType(1);
        MapStatus mapStatus2 = new MapStatus.Builder().target(latLng).zoom(18).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus2));
        GeoCoder mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        };
        mSearch.setOnGetGeoCodeResultListener(geoCoderResultListener);
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(latLng);
        mSearch.reverseGeoCode(reverseGeoCodeOption);
    }


    private void getCanChoicePremisesAndBedCount(){
        // Every completion path hides the progress indicator: after the response branches, in the
        // JSONException handler and in onFailure.
        showProcess();
        String url= Config.GET_CAN_CHOICE_NEW_NEW_PREMISES;
        RequestParams params= HttpTools.getRequestParams();
        // The user and token ids come from AppConstants.TOKENINFO, and the college comes from
        // AppConstants.indexCollegeId.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,url,params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jso=new JSONObject(result);
                            // Code 200 with a body and a non-empty list stores the list, draws
                            // labelled markers and centres on the first building. An empty list
                            // clears both the list and the map and shows a toast. A null parse
                            // result changes nothing.
                            if (jso.has("code") && jso.optInt("code") == 200) {
                                if (jso.has("body")) {
                                    List<CanChoicePremisesAndBedCount> tempList = JSONBuilder.getBuilder().jsonToObjects(jso.getJSONArray("body").toString(),
                                                    CanChoicePremisesAndBedCount.class);
                                    if(tempList != null){
                                        if(tempList.size() > 0){
                                            premisesList = tempList;
                                            mBaiduMap.clear();
                                            // The markers come from delayed messages that the main
                                            // thread can only handle after this callback returns,
                                            // so the clear inside reInitMap below runs before any
                                            // of them is added.
                                            addOverlaySync(true);
                                            CanChoicePremisesAndBedCount premises = tempList.get(0);
                                            if(premises != null){
                                                reInitMap(premises.getLatitude(),premises.getLongitude());
                                            }
                                        }else{
                                            premisesList.clear();
                                            mBaiduMap.clear();
                                            showCustomToast("没有更多数据了");
                                        }
                                    }
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            }else if(jso.has("code") && jso.has("message")){
                                int code = jso.optInt("code");
                                String msg = jso.optString("message");
                                showCustomToast(""+code+" : "+msg);
                            }else{
                                showCustomToast("发送失败，稍后请重试");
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
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * 添加覆盖物
     */
    Handler mHandler = new Handler() {
        // The handler is created with no looper argument while the activity is initialised on the
        // main thread, so it adds markers on the UI thread. Each marker gets the bundle that
        // onMarkerClick reads back.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 100:
                    MarkerOptions options = (MarkerOptions) msg.obj;
                    Marker marker = (Marker) mBaiduMap.addOverlay(options);
                    Bundle bundle = msg.getData();
                    marker.setExtraInfo(bundle);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The parameter shadows the isShowName field. Each call adds a full new set of markers, which
     * is why callers clear the map first. Each message is posted with a 100 ms delay.
     */
    private void addOverlaySync(final boolean isShowName) {
        new Thread(){
            public void run(){
                for (int i = 0; i < premisesList.size(); i++) {
                    CanChoicePremisesAndBedCount premises = premisesList.get(i);
                    // The label is the building name, a full-width colon, the text for selectable
                    // beds and the count. For example, "A" with 5 beds becomes "A：可选床位:5个".
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromView(createMarkerIcon(R.drawable.can_select_premises_icon, premises.getPremisesName()+"："+"可选床位:"+ premises.getCanChoiceBedCount()+"个", isShowName));
                    LatLng latLng = new LatLng(premises.getLatitude(), premises.getLongitude());
                    //设置Marker覆盖物的图标，相同图案的icon的marker覆盖物可以共用一个BitmapDescriptor对象
                    final MarkerOptions options = new MarkerOptions()
                            .position(latLng)
                            .icon(icon)
                            .zIndex(9)
                            .draggable(false);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("premises", premises);
                    Message message = new Message();
                    message.what = 100;
                    message.setData(bundle);
                    message.obj = options;
                    mHandler.sendMessageDelayed(message, 100);
                }
            };
        }.start();
    }

    /**
     * 创建Marker覆盖物View
     *
     * @param drawableId 图标资源，如果为0，则url加载
     * @param typeName   类别名称
     * @param isShowName 是否显示名称
     */
    private View createMarkerIcon(int drawableId, String typeName, boolean isShowName) {

        // Inflates the marker layout and fills it. A non-zero drawableId uses that resource; 0
        // loads the icon from the media server synchronously. An empty name becomes blank text,
        // and isShowName false sets the label to GONE so only the image remains.
        View markerView = LayoutInflater.from(context).inflate(R.layout.select_marker_view_layout, null);
        ImageView imageView = (ImageView) markerView.findViewById(R.id.type_iv);
        TextView nameTv = (TextView) markerView.findViewById(R.id.type_name_tv);
        if (drawableId != 0) {
            imageView.setImageResource(drawableId);
        } else {
            // Builds the icon URL from the media base URL with ":8080" removed.
            String iconUrl = Config.MEDIA_BASE_URL.replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
            imageView.setImageBitmap(ImageLoader.getInstance().loadImageSync(iconUrl, App.getImageLoaderDisplayOpition()));
        }
        if (!TextUtils.isEmpty(typeName)) {
            nameTv.setText(typeName);
        } else {
            nameTv.setText("");
        }
        if (isShowName)
            nameTv.setVisibility(View.VISIBLE);
        else
            nameTv.setVisibility(View.GONE);
        return markerView;
    }
}
