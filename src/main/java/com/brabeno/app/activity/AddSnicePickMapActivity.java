/*
 * Shows campus tour entries as map markers and lets the user choose a map point and name it as a
 * new spot for a college. The user can move the map by picking a search suggestion, using their
 * own location or returning to the college centre, then the coordinate under a fixed screen point
 * is read and a naming popup opens. A submitted name, its coordinates and the college are passed
 * to AddSchoolSniceActivity. Markers are built on a worker thread and added through mHandler, and
 * a finished zoom that crosses level 18 rebuilds them with or without name labels. Tapping a
 * marker looks up the first guide at its coordinates on the server and shows a naming info window.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 地图选点起名页面
 **/
public class AddSnicePickMapActivity extends NormalActivity implements BaiduMap.OnMapStatusChangeListener
        ,View.OnClickListener,BaiduMap.OnMarkerClickListener, App.YDTLocationListener {

    private LayoutInflater inflater;
    private Button myLocationBtn,schoolCenterBtn,okPickButton,cancelPickButton;
    private ImageView location_iv;

    /**
     * An empty or missing college id hides the school-centre button in initViews; the id is also
     * forwarded to the naming screen.
     */
    private String collegeId = "";//学校id
    /**
     * College centre coordinates from the intent; a zero in either one aborts onCreate, and the
     * school-centre button moves the map back here.
     */
    private double centerLat = 0.0;
    private double centerLon = 0.0;
    private String collegeName = "";//学校名称
    /**
     * True while the marker info window from showDialog is on screen; hideDialog only calls
     * hideInfoWindow when it is set.
     */
    private boolean isShow = false;

    /**
     * Replaced in onCreate by the static list held on SchoolGuideActivity, so the markers and
     * hasSniceByLocation read that shared list rather than a separate copy.
     */
    private List<CampusTour> campusTourList = new ArrayList<CampusTour>();
    /**
     * Last coordinates the map was moved to from a search pick or a location fix.
     */
    private double myLat = 0.0;
    private double myLon = 0.0;
    /**
     * Set from the isMyLoc extra; when true, onCreate requests a location fix and getLocation
     * recentres the map on it.
     */
    private boolean isMyLocation = false;
    //自定义广播接收器
    private BroadcastReceiver receiver  = new SchoolGuideUpdateReceiver();
    private LinearLayout pickSniceLayout;

    private BaiduMap mBaiduMap;
    private com.baidu.mapapi.map.MapView mMapView;
    private Context mContext;
    private MapStatus ms;
    /**
     * Whether the markers currently show their name labels; it only flips when a finished zoom
     * crosses 18, so each crossing causes one redraw.
     */
    private boolean isShowName = false;
    private InfoWindow infoWindow;
    private PopupWindow mPopupWindow;
    EditText mIvSearch;
    private ListView searchList;
    /**
     * Backing list for SearchResultAdapter; it is cleared before each new query and refilled by
     * the latest suggestion callback.
     */
    private List<SuggestionResult.SuggestionInfo> result = new ArrayList<SuggestionResult.SuggestionInfo>();
    private SearchResultAdapter adapter = new SearchResultAdapter();
    /**
     * Most recent suggestion search; each callback compares its own instance to this field to tell
     * whether it still belongs to the latest query.
     */
    private SuggestionSearch mSuggestionSearch;
    private boolean searListIsScrollTop = false;
    /**
     * Default city for suggestion queries, replaced by the city extra in onCreate.
     */
    private String city = "西安";
    //创建Handler对象
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    MarkerOptions op = (MarkerOptions) msg.obj;
                    Marker m = (Marker) mBaiduMap.addOverlay(op);
                    m.setExtraInfo(msg.getData());
                    break;
                case 200:
                    String s = (String) msg.obj;
                    // Empty text clears and hides the suggestion list instead of querying; this is
                    // also how the list goes away after a picked suggestion clears mIvSearch.
                    if(TextUtils.isEmpty(s)){
                        result.clear();
                        adapter.notifyDataSetChanged();
                        searchList.setVisibility(View.GONE);
                    }
                    else{
                        getSuggestionResultFromBaidu(s, city);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_snice_pick_address_layout);
        mContext = this;
        registerReceiver();
        inflater = LayoutInflater.from(mContext);
        // Extras read here: college id and name, centre coordinates, the city for searches, and
        // whether to start on the user's location.
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        centerLat = getIntent().getDoubleExtra("centerLat",0);
        centerLon = getIntent().getDoubleExtra("centerLon",0);
        city = getIntent().getStringExtra("city");
        isMyLocation = getIntent().getBooleanExtra("isMyLoc",false);
        campusTourList = SchoolGuideActivity.campusTourList;
        // A zero latitude or longitude is treated as missing; the user is told and the activity is
        // finished.
        if(centerLat ==0.0 ||centerLon ==0.0 ){
            ToastUtil.showS(mContext,"地图中心位置错误，操作结束");
            finish();
        }

        // initViews has to run before intiMapView and addOverlaySync because it assigns mMapView
        // and mBaiduMap; markers start without labels because isShowName is false.
        initTitle();
        initViews();
        intiMapView(centerLat,centerLon);
        addOverlaySync(isShowName);

        // The listener is registered before the request so that the fix is delivered to
        // getLocation.
        if(isMyLocation) {
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
        }
    }

    /**
     * Shows the back button and sets the title to the college name in white at size 22.
     */
    private void initTitle() {
        ImageButton imageButtonReturn = (ImageButton) findViewById(R.id.returnImgBtn);
        imageButtonReturn.setVisibility(View.VISIBLE);
        imageButtonReturn.setOnClickListener(this);
        TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(collegeName);
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(22);
    }




    /**
     * Binds the map and its marker and status listeners, the pick and cancel buttons, the location
     * buttons, and the search box with its suggestion list.
     */
    private void initViews() {
        mMapView = (com.baidu.mapapi.map.MapView) findViewById(R.id.mv_mapview);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        pickSniceLayout = (LinearLayout) findViewById(R.id.pick_snice_bottom_layout);
        cancelPickButton = (Button) findViewById(R.id.cancel_snice_pick);
        okPickButton = (Button) findViewById(R.id.ok_snice_pick);
        cancelPickButton.setOnClickListener(this);
        okPickButton.setOnClickListener(this);
        myLocationBtn = (Button) findViewById(R.id.my_location_btn);
        schoolCenterBtn = (Button) findViewById(R.id.school_center_btn);
        myLocationBtn.setOnClickListener(this);
        schoolCenterBtn.setOnClickListener(this);
        location_iv = (ImageView) findViewById(R.id.location_iv);
        if(collegeId == null || "".equals(collegeId)){
            schoolCenterBtn.setVisibility(View.GONE);
        }

        mIvSearch = (EditText)findViewById(R.id.iv_search);
        mIvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each edit starts a thread that waits 200 ms and then posts the current text as
                // message 200. Edits are not merged, so every keystroke queries, and replies to
                // older queries are filtered out in getSuggestionResultFromBaidu.
                new Thread(){//开启子线程
                    public void run() {
                        try {
                            sleep(200);
                            Message msg = new Message();
                            msg.obj = s.toString();
                            msg.what = 200;
                            mHandler.sendMessage(msg);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });

        searchList = (ListView) findViewById(R.id.search_location_list);
        searchList.setAdapter(adapter);

        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                // A suggestion without a point cannot be centred on and is rejected with a toast.
                LatLng centerPoint = result.get(position).pt;
                if(centerPoint != null){
                    // Clearing the box sends an empty string through the watcher, which later
                    // empties and hides the list.
                    mIvSearch.setText("");
                    InputMethodManager imm = (InputMethodManager)mIvSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow (mIvSearch.getApplicationWindowToken() , 0);
                    }
                    myLon = centerPoint.longitude;
                    myLat = centerPoint.latitude;
                    intiMapView(myLat,myLon);
                }
                else{
                    showCustomToast("该地址无效，请重新选择");
                }
            }
        });
    }

    /**
     * Starts a suggestion query for the text within the given city. Each call creates its own
     * search instance and makes it current, so a reply to an earlier instance is dropped and that
     * instance destroyed. The current instance fills the list and then destroys itself.
     */
    private void getSuggestionResultFromBaidu(String cs,String city){
        result.clear();
        final SuggestionSearch search = SuggestionSearch.newInstance();
        mSuggestionSearch = search;
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            public void onGetSuggestionResult(SuggestionResult res) {
                // Only the latest query updates the list; older callbacks just release their search.
                if (search != mSuggestionSearch) {
                    search.destroy();
                    return;
                }
                // A null result or a null suggestion list shows a not-found toast and leaves the
                // list empty, because it was cleared when the query started.
                if (res == null || res.getAllSuggestions() == null) {
                    ToastUtil.showL(mContext,"未找到结果");
                }
                else{
                    for (SuggestionResult.SuggestionInfo s : res.getAllSuggestions()){
                        result.add(s);
                    }
                    adapter.notifyDataSetChanged();
                    searchList.setVisibility(View.VISIBLE);
                }
                search.destroy();
            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(cs).city(city));
    }

    /**
     * Shows each suggestion's key as the address line and its city followed by its district as the
     * second line, reusing recycled rows.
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_location_list_item_layout, null);
            }
            TextView cityText = (TextView) convertView.findViewById(R.id.city_text);
            TextView addressText = (TextView) convertView.findViewById(R.id.address_text);
            addressText.setText(result.get(position).key);
            cityText.setText(result.get(position).city+result.get(position).district);
            return convertView;
        }
    }

    /**
     * 将地图移动到指定坐标
     */
    private void intiMapView(double latitude,double longitude) {
        // Always zooms to level 16 around the target. If the map reference is missing, it is
        // fetched and its listeners are attached again first.
        ms = new MapStatus.Builder().target(new LatLng(latitude,longitude)).zoom(16).build();
        if(mBaiduMap == null){
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setOnMarkerClickListener(this);
            mBaiduMap.setOnMapStatusChangeListener(this);
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }


    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Labels appear at zoom 18 and above. For example, a zoom that finishes going from 17 to
        // 18.5 clears all overlays, sets isShowName and rebuilds every marker with its name;
        // zooming back to 17 clears and rebuilds them without names. Moves that stay on one side
        // of 18 do nothing.
        if(mapStatus.zoom >= 18){
            if(isShowName == false){
                mBaiduMap.clear();
                isShowName = true;
                addOverlaySync(isShowName);
            }
        }else{
            if(isShowName == true && mapStatus.zoom<18){
                mBaiduMap.clear();
                isShowName = false;
                addOverlaySync(isShowName);
            }
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }


    /**
     * 给地图添加marker覆盖物
     */
    private void addOverlaySync(final boolean isShow) {
        // The worker thread builds each marker view, including the blocking image loads in
        // createMarkerIcon, then posts it as message 100 with a 100 ms delay so the handler adds
        // the overlay on the main thread. Each bundle holds its CampusTour under campustour, which
        // lets onMarkerClick tell tour markers apart.
        new Thread(){
            public void run() {
                for (int i = 0; i < campusTourList.size(); i++) {

                    BitmapDescriptor desc = BitmapDescriptorFactory.fromView(createMarkerIcon(campusTourList.get(i).getTypeIcon(),campusTourList.get(i).getResume(),isShow));
                    LatLng llB = new LatLng(campusTourList.get(i).getLatitude(), campusTourList.get(i).getLongitude());
                    MarkerOptions optionsB = new MarkerOptions().position(llB).icon(desc).zIndex(9).draggable(false);
                    Bundle bundleB = new Bundle();
                    bundleB.putSerializable("campustour", campusTourList.get(i));
                    //创建Message对象
                    Message msg = new Message();
                    //设置要传递的整数，还可以传递对象
                    msg.what = 100;
                    msg.setData(bundleB);
                    msg.obj = optionsB;
                    //发送消息
                    mHandler.sendMessageDelayed(msg,100);
                }
            }
        }.start();
	}


    /**
     * 生成marker图标的 view
     */
    private View createMarkerIcon(String typeIcon,String resumeStr,boolean showName) {
        // Inflates the marker layout; the image load below blocks, which is why addOverlaySync
        // calls this from its worker thread.
        View layout = LayoutInflater.from(context).inflate(R.layout.daoyou_marker_view_layout, null);
        CircleImageView typeImage = (CircleImageView) layout.findViewById(R.id.type_iv);
        TextView typeNameView = (TextView) layout.findViewById(R.id.type_name_tv);
        if(!TextUtils.isEmpty(typeIcon)){
            typeImage.setImageBitmap(ImageLoader.getInstance().loadImageSync(typeIcon,App.getImageLoaderDisplayOpition()));
        }else{
            // Without a type icon, a default image is loaded from the media base URL with its
            // :8080 text removed.
            String campusmaptype = Config.MEDIA_BASE_URL.replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
            typeImage.setImageBitmap(ImageLoader.getInstance().loadImageSync(campusmaptype,App.getImageLoaderDisplayOpition()));
        }
        if(!TextUtils.isEmpty(resumeStr)){
            typeNameView.setText(resumeStr);
        }else{
            typeNameView.setText("");
        }

        // The label is visible only when showName is true; an empty or null resume gives an empty
        // label.
        if(showName){
            typeNameView.setVisibility(View.VISIBLE);
        }else{
            typeNameView.setVisibility(View.GONE);
        }

        return layout;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnImgBtn://返回
                finish();
                break;
            // Requests a location fix for this activity; the map moves when getLocation receives
            // it.
            case R.id.my_location_btn:
                App.getInstance().startGetCurrentLocation(this);
                break;
            case R.id.school_center_btn:
                // Moves back to the college centre taken from the intent.
                intiMapView(centerLat,centerLon);
                break;
            case R.id.ok_snice_pick:
                // The pick point is centred horizontally and 20 dp above the vertical centre of
                // the display metrics. For example, on a 1080 by 1920 screen where 20 dp is 60 px,
                // the point is (540, 900), which is then converted to map coordinates.
                int[] mMapCenter = new int[2];
                mMapCenter[0] = dm.widthPixels / 2;
                mMapCenter[1] = dm.heightPixels / 2-dp2px(20);

                Point point = new Point(mMapCenter[0], mMapCenter[1]);//屏幕中心
                LatLng centerPoint = mBaiduMap.getProjection().fromScreenLocation(point);
                // An exact match with an existing tour supplies its name for the popup title;
                // otherwise the empty string selects the plain prompt.
                String centerTitleName = hasSniceByLocation(centerPoint.latitude,centerPoint.longitude);
                showPopWindow(centerTitleName,centerPoint.latitude,centerPoint.longitude);
                break;
            case R.id.cancel_snice_pick:
                // Cancel closes only the marker info window.
                hideDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 判断当前坐标是否已有景点，有则返回其名称，否则返回空字符串
     */
    private String  hasSniceByLocation(double latitude_B, double longitude_B){
        // Compares doubles with ==, so only a tour with exactly the same latitude and longitude
        // matches, and the first match in list order wins.
        for(CampusTour campusTour:campusTourList){
            double lat = campusTour.getLatitude();
            double lon = campusTour.getLongitude();
            if(lat == latitude_B && lon == longitude_B){
                return campusTour.getName();
            }
        }
        return "";
    }

    private void showPopWindow(String name, final double latitude, final double longitude){
        // Closes any marker info window first so that only one naming prompt is on screen.
        hideDialog();
        View view = inflater.inflate(R.layout.show_pick_scnice_dialog_layout, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.dialog_title);
        final EditText nameEditText = (EditText) view.findViewById(R.id.edit_text);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        if(!name.equals("")){
            titleTextView.setText("已有童鞋给我起名："+name+"\n"+" 小主您可以给我起一个更准确的名字哦^_^");
        }else{
            titleTextView.setText("小主您可以给我起一个名字哦^^_^");
        }

        if(mPopupWindow!=null&&mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
        }
        mPopupWindow = new PopupWindow(view);
        mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));
        // However the popup is dismissed, map panning is turned back on here.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
            }
        });
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();// 关闭
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
        }else {
            // The offsets come from location_iv's position, with the int cast applied before
            // halving. For example, x 501.0 and y 800.0 give offsets -350 and -530. Panning is
            // turned off while the popup is up so the chosen point stays fixed.
            mPopupWindow.showAsDropDown(location_iv, -(int) location_iv.getX()/2-100, -(int) location_iv.getY()/2-130);
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(false);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();// 关闭
                    mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
                }
            }
        });
        // An empty name is refused. Otherwise the name, the captured coordinates and the college
        // id and name go to AddSchoolSniceActivity and the popup closes; this activity stays open
        // beneath it.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputName = nameEditText.getText().toString();
                if(inputName == null || inputName.equals("")){
                    ToastUtil.showS(mContext,"请先起个名字吧，亲");
                }else{
                    Intent intent = new Intent(AddSnicePickMapActivity.this,AddSchoolSniceActivity.class);
                    intent.putExtra("name",inputName);
                    intent.putExtra("latitude",latitude);
                    intent.putExtra("longitude",longitude);
                    intent.putExtra("collegeId",collegeId);
                    intent.putExtra("collegeName",collegeName);
                    startActivity(intent);
                    if (mPopupWindow!=null&&mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();// 关闭
                        mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
                    }

                }
            }
        });

    }


    /**
     * Centres the map on the tapped marker and shows the naming prompt as an info window at the
     * marker with a y offset of -50. On submit, the coordinates come from the marker, not from the
     * screen point. isShow is set last so that hideDialog can close the window.
     */
    private void showDialog(String name,final Marker marker){
        if(mPopupWindow!=null&&mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
        View view = inflater.inflate(R.layout.show_pick_scnice_dialog_layout, null);
        TextView  titleTextView = (TextView) view.findViewById(R.id.dialog_title);
        final EditText nameEditText = (EditText) view.findViewById(R.id.edit_text);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        if(!name.equals("")){
            titleTextView.setText("已有童鞋给我起名："+name+"\n"+" 小主您可以给我起一个更准确的名字哦^_^");
        }else{
            titleTextView.setText("小主您可以给我起一个名字哦^^_^");
        }

        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
        infoWindow = new InfoWindow(view, marker.getPosition(), -50);
        mBaiduMap.showInfoWindow(infoWindow);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputName = nameEditText.getText().toString();
                LatLng centerPoint = marker.getPosition();
                if(inputName == null || inputName.equals("")){
                    ToastUtil.showS(mContext,"请先起个名字吧，亲");
                }else{
                    Intent intent = new Intent(AddSnicePickMapActivity.this,AddSchoolSniceActivity.class);
                    intent.putExtra("name",inputName);
                    intent.putExtra("latitude",centerPoint.latitude);
                    intent.putExtra("longitude",centerPoint.longitude);
                    intent.putExtra("collegeId",collegeId);
                    intent.putExtra("collegeName",collegeName);
                    startActivity(intent);
                    hideDialog();
                }
            }
        });

        isShow = true;
    }
    /**
     * Closes only the info window from showDialog; the popup from showPopWindow is dismissed
     * separately.
     */
    private void hideDialog(){
        if(isShow){mBaiduMap.hideInfoWindow();}
        isShow = false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker with no extra info only closes any open info window. A marker added by the
        // handler carries a bundle and starts a server lookup at its position. The method returns
        // false in every case.
        if(marker!=null)
        if(marker.getExtraInfo()==null){
            if(isShow){
                mBaiduMap.hideInfoWindow();
                isShow = false;
            }

        }else{
            getFirstSchoolGuideByCoord(marker.getPosition().latitude, marker.getPosition().longitude,marker);
        }
        return false;
    }



    /**
     * Sends a GET with the coordinates as query parameters. showDialog opens with the tour's name
     * only when the code is 200 and the body parses to a CampusTour. Any other code shows the
     * server's code and message, and a missing body or null parse shows a no-data toast.
     */
    private void getFirstSchoolGuideByCoord(double latitude, double longitude,final Marker marker) {

        // Without a network connection the request is skipped, so the marker gets no dialog.
        if(!NetworkState.hasInternet(this)){
            ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
            return;
        }

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("longitude",""+longitude);
        params.addQueryStringParameter("latitude",""+latitude);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FIRST_SCHOOL_GUIDE_BY_COORD, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if(code == 200){
                        if(jsonObject.has("body")){
                            CampusTour campusTour = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), CampusTour.class);
                            if(campusTour != null){
                                String name = campusTour.getName();
                                List<ImageContainer> imList = campusTour.getImage();
                                String smallImg = "";
                                if(imList != null && imList.size()>0){
                                    ImageContainer injamge = imList.get(0);
                                    if(injamge != null){
                                        if(injamge.getSmall() != null){
                                            smallImg = injamge.getSmall().getUrl();
                                        }
                                    }
                                }
                                Audio[] voiceArrays = campusTour.getVoice();
                                String voiceStr = "";
                                if(voiceArrays != null && voiceArrays.length>0){
                                    Audio audio = voiceArrays[0];
                                    if(audio != null){
                                        voiceStr = audio.getUrl();
                                    }
                                }
                                String scnic = "";
                                if(campusTour != null){
                                    scnic = campusTour.getName();
                                    showDialog(scnic,marker);
                                }

                            }else{
                                ToastUtil.showS(mContext,"没有数据哦，亲");
                            }
                        }else{
                            ToastUtil.showS(mContext,"没有数据哦，亲");
                        }

                    }else{
                        ToastUtil.showS(mContext,"访问错误："+jsonObject.getInt("code")+"-"+jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"解析数据发生异常");
                }

            }
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showS(mContext,"获取导游失败，请重试");
            }
        });
    }




    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate and forwards destruction to the map
        // view, just as onResume and onPause forward their events.
        super.onDestroy();
        unregisterReceiver(receiver);
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Listens for the guide-update action so that the receiver can close this screen.
     */
    private void registerReceiver() {
        // 创建
        IntentFilter filter = new IntentFilter();
        // 指定 BroadcastReceiver 监听的 Action
        filter.addAction(SchoolGuideActivity.UPDATE_GUIDE);
        // 注册 BroadcastReceiver
        registerReceiver(receiver, filter);
    }

    class SchoolGuideUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) { // 重写 onReceive 方法
            // An update broadcast finishes the activity.
            if (intent.getAction().equals(SchoolGuideActivity.UPDATE_GUIDE)) {
                Log.i("更新校园导游广播", "更新校园导游广播");
                 finish();
            }
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            myLat = location.getLatitude();
            myLon = location.getLongitude();
            intiMapView(myLat,myLon);
        }
    }
}
