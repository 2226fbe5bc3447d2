/*
 * Shows one patrol member's check-ins for a single patrol time slot, both as map markers and as a
 * per-location list. onCreate reads the serialized time slot and its records from the launching
 * intent. initViews binds the views and, using the first record's task id, calls getPointData,
 * which fetches the task detail, keeps the matching time slot's locations, may append placeholder
 * records for unsigned locations and hands them to addRecordOverlays. Markers are built in a
 * posted Runnable and added in handler's handleMessage, each carrying its source object in a
 * Bundle. patrolCheckinRecords and patrolLocationsList are shared state that the list toggle in
 * onViewClicked merges into listCheckinRecords for PointAdapter.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PatrolSystem.model.PatrolCheckinRecord;
import com.brabeno.app.activity.PatrolSystem.model.PatrolLocations;
import com.brabeno.app.activity.PatrolSystem.model.PatrolSetting;
import com.brabeno.app.activity.PatrolSystem.model.PatrolSystem;
import com.brabeno.app.activity.PatrolSystem.model.PatrolTimeSetting;
import com.brabeno.app.activity.PatrolSystem.model.PetrolTimeAndRecord;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * Registered as the map-loaded, map-click and marker-click listener in initViews. The bound fields
 * below are filled by the generated binder only when initViews runs, and stay null if onCreate
 * finishes early.
 */
public class PatrolUserSignRecordsActivity extends NormalActivity implements BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_switch_list)
    TextView btnSwitchList;
    @Bind(R.id.tv_time_range)
    TextView tvTimeRange;
    @Bind(R.id.map_view)
    MapView mMapView;
    @Bind(R.id.my_location_btn)
    Button myLocationBtn;
    @Bind(R.id.check_in_area_btn)
    Button checkInAreaBtn;
    @Bind(R.id.map_layout)
    RelativeLayout mapLayout;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.list_layout)
    LinearLayout listLayout;

    /**
     * Time slot with its check-in records, taken from the intent extra "item"; onCreate finishes
     * the activity when it is missing, so the methods reached after that may treat it as non-null.
     */
    private PetrolTimeAndRecord timeAndRecord = null;
    /**
     * Task-level range setting. It starts at 1 and is replaced by the patrol setting's range when
     * getPointData succeeds. PointAdapter sends this field, not a record's own range, to the
     * sign-in screen.
     */
    private int range = 1;
    /**
     * Records drawn on the map: a copy of the intent's records, possibly followed by placeholder
     * records with status -1 that getPointData appends.
     */
    private List<PatrolCheckinRecord> patrolCheckinRecords = new ArrayList<>();
    /**
     * Same list instance that is handed to PointAdapter, so onViewClicked refills it in place and
     * calls notifyDataSetChanged rather than giving the adapter a new list.
     */
    private List<PatrolLocations> listCheckinRecords = new ArrayList<>();
    private PointAdapter adapter;
    /**
     * 地图工具类
     */
    private MapUtil mapUtil;
    /**
     * 地图控件
     */
    private BaiduMap mBaiduMap;
    private String personName;
    private InfoWindow mInfoWindow;
    /**
     * Locations of the time slot matched in getPointData; empty until that request succeeds, which
     * leaves the list view and the check-in-area button with nothing to show.
     */
    private List<PatrolLocations> patrolLocationsList = new ArrayList<>();
    /**
     * True while showInfoWindow's popup is on the map; showInfoWindow and the popup's close button
     * read it to decide whether a popup must be hidden first.
     */
    private boolean isShow = false;
    /**
     * Created while the activity is built, so handleMessage runs on that thread and every overlay
     * is added there. Each message carries MarkerOptions in obj and a Bundle in its data; the
     * Bundle becomes the marker's extra info, tying each marker back to the record or location
     * that produced it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages whose obj is not MarkerOptions are ignored, so no marker is added for them.
            if (msg.obj != null && msg.obj instanceof MarkerOptions) {
                MarkerOptions markerOptions = (MarkerOptions) msg.obj;
                Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                marker.setExtraInfo(msg.getData());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_user_sign_records);
        // The time slot is required: without it a toast is shown and the activity finishes before
        // any view is bound, which is why onResume, onPause and onDestroy check mMapView for null.
        timeAndRecord = (PetrolTimeAndRecord) getIntent().getSerializableExtra("item");
        if (timeAndRecord != null) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity lifecycle forwarded to it; the null check covers the
        // early-finish path where binding never happened.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own pause handling runs.
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending marker messages and Runnables are dropped first, so handleMessage never adds
        // overlays to a map that has already been destroyed.
        handler.removeCallbacksAndMessages(null);
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Runs only when timeAndRecord is present. It binds the views, fills the header texts,
     * configures the map and its listeners, copies the records and starts the detail request, then
     * attaches the list adapter.
     */
    private void initViews() {
        ButterKnife.bind(this);
        personName = getIntent().getStringExtra("personName");
        // With no person name the title keeps the layout's default text.
        if (!TextUtils.isEmpty(personName)) {
            titleText.setText(personName + "的巡逻定位");
        }
        String startTime = timeAndRecord.getStartTime();
        String endTime = timeAndRecord.getEndTime();
        // Four cases cover which ends of the range are present; a missing end is shown as an open
        // bound. For example, a start time with no end time gives the start followed by the
        // open-end label, and neither gives the single open-range label.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            tvTimeRange.setText("时间范围：" + startTime + " - " + endTime);
        } else if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            tvTimeRange.setText("时间范围：" + startTime + " - 不限");
        } else if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            tvTimeRange.setText("时间范围：不限 - " + endTime);
        } else {
            tvTimeRange.setText("时间范围：不限");
        }
        //初始化地图对象
        mBaiduMap = mMapView.getMap();
        //设置地图监听
        mBaiduMap.setOnMapLoadedCallback(this);
        // These registrations route map taps, POI taps and marker taps to onMapClick,
        // onMapPoiClick and onMarkerClick on this activity.
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMarkerClickListener(this);
        mMapView.showZoomControls(false);
        //定位
        mapUtil = new MapUtil(context, mMapView, 18, false);

        // Records are copied into patrolCheckinRecords, so placeholders appended later go into the
        // copy and not into the intent's list. Only the first record's task id is used. With no
        // records, or an empty task id, no request is made and the map gets no markers.
        List<PatrolCheckinRecord> checkinRecordList = timeAndRecord.getPatrolCheckinRecords();
        if (checkinRecordList != null && checkinRecordList.size() > 0) {
            patrolCheckinRecords.clear();
            patrolCheckinRecords.addAll(checkinRecordList);
            PatrolCheckinRecord rec = checkinRecordList.get(0);
            String taskId = rec.getTaskId();
            if (!TextUtils.isEmpty(taskId)) {
                getPointData(taskId);
            }
        }
        // The adapter receives listCheckinRecords, which stays empty until the list view is first
        // opened, together with the slot's start time, end time and id, which it forwards to the
        // sign-in screen.
        adapter = new PointAdapter(context, listCheckinRecords,
                timeAndRecord.getStartTime(), timeAndRecord.getEndTime(), timeAndRecord.getTimeId());
        listView.setAdapter(adapter);
    }

    /**
     * Sends a GET for the task detail carrying the token id, user id, college id and task id. The
     * progress indicator is shown before sending and stopped on each outcome: success, non-200
     * code, JSON error and transport failure. Without a network connection only a toast is shown
     * and nothing is sent.
     */
    private void getPointData(String taskId) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("id", taskId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.PATROL_SYSTEM_GET_TASK_DETAIL,
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> info) {
                            String result = info.result.toString();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Only code 200 counts as success; any other code is shown to the
                                // user together with the response's message text.
                                if (jsonObject.optInt("code") == 200) {
                                    JSONObject body = jsonObject.getJSONObject("body");
                                    PatrolSystem patrolSystem = JSONBuilder.getBuilder()
                                            .jsonToObject(body.toString(), PatrolSystem.class);
                                    if (patrolSystem != null) {
                                        PatrolSetting patrolSetting = patrolSystem.getPatrolSetting();
                                        if (patrolSetting != null) {
                                            // Range keeps its default of 1 when the response
                                            // carries no patrol setting.
                                            range = patrolSetting.getRange();
                                        }
                                        List<PatrolTimeSetting> timeSettings = patrolSystem.getTimeSettingList();
                                        if (timeSettings != null && timeSettings.size() > 0) {
                                            // Scans the task's time settings for the one whose id
                                            // equals this slot's time id; only that one is used
                                            // and the loop stops after it. When no setting
                                            // matches, neither the locations nor the map are
                                            // updated.
                                            for (PatrolTimeSetting timeSetting : timeSettings) {
                                                if (timeAndRecord.getTimeId().equals(timeSetting.getId())) {
                                                    List<PatrolLocations> pointList = timeSetting.getLocationsList();
                                                    // Cleared even when the matched setting has no
                                                    // locations, so the field reflects only the matched
                                                    // setting.
                                                    patrolLocationsList.clear();
                                                    if (pointList != null && pointList.size() > 0) {
                                                        patrolLocationsList.addAll(pointList);
                                                        // Placeholders are added only when there are fewer
                                                        // records than locations. listTemp snapshots the
                                                        // real records, so placeholders appended inside the
                                                        // loop are never compared against. Example:
                                                        // locations A, B and C with one record for A gives 1
                                                        // < 3; B and C each get a placeholder with status -1
                                                        // and the location's name and coordinates, and three
                                                        // markers are drawn.
                                                        if (patrolCheckinRecords.size() < patrolLocationsList.size()) {
                                                            List<PatrolCheckinRecord> listTemp = new ArrayList<>();
                                                            listTemp.addAll(patrolCheckinRecords);
                                                            for (PatrolLocations patrolLocations : patrolLocationsList) {
                                                                String locId = patrolLocations.getId();
                                                                boolean isSign = false;
                                                                for (PatrolCheckinRecord patrolCheckinRecord : listTemp) {
                                                                    if (patrolCheckinRecord.getLocationId().equals(locId)) {
                                                                        isSign = true;
                                                                    }
                                                                }
                                                                if (!isSign) {
                                                                    PatrolCheckinRecord checkinRecord = new PatrolCheckinRecord();
                                                                    checkinRecord.setLocationName(patrolLocations.getName());
                                                                    // Status -1 marks a location as not signed;
                                                                    // createRecPointInfoWindow draws it with the black
                                                                    // icon.
                                                                    checkinRecord.setStatus(-1);
                                                                    checkinRecord.setLongitude(patrolLocations.getLongitude());
                                                                    checkinRecord.setLatitude(patrolLocations.getLatitude());
                                                                    patrolCheckinRecords.add(checkinRecord);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Runs for the matched setting even when it has no
                                                    // locations, so the map is redrawn with whatever
                                                    // records exist.
                                                    addRecordOverlays(patrolCheckinRecords);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("获取点位数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接,获取点位数据失败");
        }
    }

    /**
     * Draws one marker per location and stores the location under "loc" in the marker's extra
     * info. Building is deferred through handler.post, and each marker is then added by
     * handleMessage, so markers are added on the handler's thread in list order.
     */
    public void addPointOverlays(final List<PatrolLocations> locList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                //循环画点
                for (int i = 0; i < locList.size(); i++) {
                    PatrolLocations loc = locList.get(i);
                    View view = createPointInfoWindow(loc);
                    //定义标注点图片
                    BitmapDescriptor copyBitmap = BitmapDescriptorFactory.fromView(view);
                    //定义位置
                    LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                    //构造丰富参数对象
                    MarkerOptions copyOverlay = new MarkerOptions().position(latLng)
                            .icon(copyBitmap).zIndex(9).draggable(false);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("loc", loc);
                    final Message msg = handler.obtainMessage();
                    msg.setData(bundle);
                    msg.obj = copyOverlay;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Builds the label view for a location marker. The status text is hidden when any record in
     * patrolCheckinRecords has this location's id and shown otherwise, so only unsigned locations
     * display it; the search stops at the first match.
     */
    private View createPointInfoWindow(PatrolLocations loc) {
        View view = LayoutInflater.from(context).inflate(R.layout.patrol_user_record_point_map_info_layout, null);
        TextView itemName = (TextView) view.findViewById(R.id.item_point_name);
        TextView itemStatus = (TextView) view.findViewById(R.id.item_status);
        itemName.setText(loc.getName());
        String locId = loc.getId();
        boolean isSign =false;
        for (PatrolCheckinRecord patrolCheckinRecord: patrolCheckinRecords) {
            if(patrolCheckinRecord.getLocationId().equals(locId)){
                isSign = true;
                break;
            }
        }
        if (isSign) {
            itemStatus.setVisibility(View.GONE);
        }else {
            itemStatus.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Picks the marker icon from the record: status -1 is black, status 1 is blue when the
     * record's range is 0 and red otherwise, and statuses 2 and 3 are red. Any other status leaves
     * the icon the layout defines. For example, status 1 with range 1 gives the red icon.
     */
    private View createRecPointInfoWindow(PatrolCheckinRecord checkinRecord) {
        View view = LayoutInflater.from(context).inflate(R.layout.patrol_user_record_point_map_info_layout, null);
        TextView itemName = (TextView) view.findViewById(R.id.item_point_name);
        TextView itemStatus = (TextView) view.findViewById(R.id.item_status);
        ImageView itemLoc = (ImageView) view.findViewById(R.id.item_location_icon);
        itemName.setText(checkinRecord.getLocationName());
        int status = checkinRecord.getStatus();
        switch (status) {
            case -1:
                itemLoc.setBackgroundResource(R.drawable.loc_black_ico);
                break;
            case 1:
                if (checkinRecord.getRange() == 0) {
                    itemLoc.setBackgroundResource(R.drawable.loc_blue_ico);
                } else {
                    itemLoc.setBackgroundResource(R.drawable.loc_red_ico);
                }
                break;
            case 2:
                itemLoc.setBackgroundResource(R.drawable.loc_red_ico);
                break;
            case 3:
                itemLoc.setBackgroundResource(R.drawable.loc_red_ico);
                break;
        }
        return view;
    }

    /**
     * Removes all existing overlays at once, then queues one marker per record with the record
     * stored under "item" in its extra info. Because clear runs before the post, old markers are
     * gone before any new one is added.
     */
    public void addRecordOverlays(final List<PatrolCheckinRecord> checkinRecordList) {
        mBaiduMap.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                //循环画点
                for (int i = 0; i < checkinRecordList.size(); i++) {
                    PatrolCheckinRecord record = checkinRecordList.get(i);
                    View view = createRecPointInfoWindow(record);
                    //定义标注点图片
                    BitmapDescriptor copyBitmap = BitmapDescriptorFactory.fromView(view);
                    //定义位置
                    LatLng latLng = new LatLng(record.getLatitude(), record.getLongitude());
                    //构造丰富参数对象
                    MarkerOptions copyOverlay = new MarkerOptions().position(latLng)
                            .icon(copyBitmap).zIndex(9).draggable(false);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", record);
                    final Message msg = handler.obtainMessage();
                    msg.setData(bundle);
                    msg.obj = copyOverlay;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Builds a detail view for a signed record: status 1 is labelled abnormal in red and any other
     * status normal in green; type 0 is shown as a code-scan sign-in on the blue background and
     * any other type as GPS on the green one.
     */
    private View createRecordInfoWindow(PatrolCheckinRecord loc) {
        View view = LayoutInflater.from(context).inflate(R.layout.patrol_user_record_map_info_layout, null);
        TextView itemName = (TextView) view.findViewById(R.id.item_point_name);
        TextView itemCheckTime = (TextView) view.findViewById(R.id.item_check_time);
        TextView itemStatus = (TextView) view.findViewById(R.id.item_status);
        TextView itemAttach = (TextView) view.findViewById(R.id.item_attach);
        TextView itemType = (TextView) view.findViewById(R.id.item_type);
        itemName.setText(loc.getLocationName());
        itemCheckTime.setText(loc.getCreateTime());
        if (loc.getStatus() == 1) {
            itemStatus.setText("异常");
            itemStatus.setTextColor(Color.parseColor("#ff0000"));
        } else {
            itemStatus.setText("正常");
            itemStatus.setTextColor(Color.parseColor("#11BF73"));
        }
        int type = loc.getType();
        if (type == 0) {
            itemType.setText("扫码");
            itemType.setBackgroundResource(R.drawable.dark_blue_text_bg_fill);
        } else {
            itemType.setText("GPS");
            itemType.setBackgroundResource(R.drawable.dark_green_text_bg);
        }
        String largePho = "";
        String video = "";
        String remark = "";
        // The first image's large url and the first video's url are read inside try blocks, so a
        // missing array, an empty array or a missing nested object all fall back to an empty
        // string.
        try {
            largePho = loc.getImage()[0].getLarge().getUrl();
        } catch (Exception e) {
            largePho = "";
            e.printStackTrace();
        }
        try {
            video = loc.getVideo()[0].getVideo().getUrl();
        } catch (Exception e) {
            video = "";
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(loc.getRemarks())) {
            remark = loc.getRemarks();
        } else {
            remark = "";
        }
        // The attachment hint appears when at least one of image, video or remark is non-empty.
        if (TextUtils.isEmpty(largePho) && TextUtils.isEmpty(video) && TextUtils.isEmpty(remark)) {
            itemAttach.setVisibility(View.GONE);
        } else {
            itemAttach.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Shows a single attachment popup at ll, offset by -160 on the y axis. Each of the remark,
     * photo and video rows is hidden when its string is empty; all three arguments must be
     * non-null because equals is called on them. A popup already shown is hidden first, so at most
     * one is on the map at a time.
     */
    private void showInfoWindow(LatLng ll, final String imageUrl, final String videoUrl, final String remark) {
        View view = LayoutInflater.from(context).inflate(R.layout.patrol_sign_attach_info_window_layout, null);
        final ImageView closeBtn = (ImageView) view.findViewById(R.id.close_btn);
        final TextView itemRemark = (TextView) view.findViewById(R.id.item_remark);
        final TextView itemPhoto = (TextView) view.findViewById(R.id.item_photo);
        final TextView itemVideo = (TextView) view.findViewById(R.id.item_video);
        if (remark.equals("")) {
            itemRemark.setVisibility(View.GONE);
        } else {
            itemRemark.setVisibility(View.VISIBLE);
        }
        itemRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDialog(context, "签到备注", remark, null);
            }
        });
        if (imageUrl.equals("")) {
            itemPhoto.setVisibility(View.GONE);
        } else {
            itemPhoto.setVisibility(View.VISIBLE);
        }
        itemPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Urls ending in "gif" open the gif viewer and all others the photo viewer; both
                // receive the url as a Uri under "photo".
                if (imageUrl.endsWith("gif")) {
                    intent = new Intent(context, GifPhotoActivity.class);
                } else {
                    intent = new Intent(context, PhotoActivity.class);
                }
                Uri uri = Uri.parse(imageUrl);
                intent.putExtra("photo", uri);
                startActivity(intent);
            }
        });
        if (videoUrl.equals("")) {
            itemVideo.setVisibility(View.GONE);
        } else {
            itemVideo.setVisibility(View.VISIBLE);
        }
        itemVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlayVideoActivty.class);
                intent.putExtra("videoUrl", videoUrl);
                startActivity(intent);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the popup only when isShow says one is up, then clears the flag so the
                // next showInfoWindow call does not hide again.
                if (isShow) {
                    mBaiduMap.hideInfoWindow();
                    isShow = false;
                }
            }
        });

        if (isShow) {
            mBaiduMap.hideInfoWindow();
            isShow = false;
            mInfoWindow = new InfoWindow(view, ll, -160);
            mBaiduMap.showInfoWindow(mInfoWindow);
            isShow = true;
        } else {
            mInfoWindow = new InfoWindow(view, ll, -160);
            mBaiduMap.showInfoWindow(mInfoWindow);
            isShow = true;
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping anywhere on the map hides the popup when one is shown.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
        return true;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            marker.getExtraInfo();
        }
        return false;
    }


    /**
     * Single handler for the three buttons, told apart by view id; the binder already debounces
     * these clicks.
     */
    @OnClick({R.id.btn_switch_list, R.id.my_location_btn, R.id.check_in_area_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_switch_list:
                // Extra guard against repeated taps on the list toggle.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // The button's own text acts as the mode flag: the first label means the map is
                // showing, so a tap switches to the list and changes the label; any other text
                // switches back to the map.
                if (btnSwitchList.getText().toString().equals("列表查看")) {
                    btnSwitchList.setText("地图查看");
                    listCheckinRecords.clear();
                    // The list is rebuilt from scratch each time it is opened. Each location has
                    // the record with a matching location id attached, the last match winning when
                    // several share that id; locations without a match keep the record they
                    // already carry. If either list is empty the list view shows nothing.
                    if(patrolCheckinRecords.size()>0&&patrolLocationsList!=null
                            &&patrolLocationsList.size()>0){
                        for (PatrolLocations locations : patrolLocationsList) {
                            for (PatrolCheckinRecord patrolCheckinRecord : patrolCheckinRecords) {
                                if(locations.getId().equals(patrolCheckinRecord.getLocationId())){
                                    locations.setPatrolCheckinRecord(patrolCheckinRecord);
                                }
                            }
                            listCheckinRecords.add(locations);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    mapLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.VISIBLE);
                } else {
                    btnSwitchList.setText("列表查看");
                    mapLayout.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.my_location_btn:
                // Finding the current location is delegated to the application object.
                App.getInstance().startGetCurrentLocation(context);
                break;
            case R.id.check_in_area_btn:
                // Fits the camera to all patrol locations: a bounds box is grown to include each
                // point, and the map animates so the box fills the map view's current width and
                // height. Nothing happens when no locations have been loaded.
                List<LatLng> pointList = new ArrayList<>();
                for (PatrolLocations patrolLocations : patrolLocationsList) {
                    pointList.add(new LatLng(patrolLocations.getLatitude(), patrolLocations.getLongitude()));
                }
                if (pointList.size() > 0) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (LatLng line : pointList) {
                        builder = builder.include(line);
                    }
                    MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngBounds(
                            builder.build(), mMapView.getWidth(), mMapView.getHeight());
                    mMapView.getMap().animateMapStatus(mapStatus);
                }
                break;
        }
    }

    /**
     * Lists patrol locations in order, each with its attached check-in record; the list it holds
     * is the activity's listCheckinRecords, filled by onViewClicked.
     */
    class PointAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<PatrolLocations> list;
        private Context context;
        private String startTime;
        private String endTime;
        private String timeId;

        public PointAdapter(Context context, List<PatrolLocations> list,
                            String startTime, String endTime, String timeId) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
            this.startTime = startTime;
            this.endTime = endTime;
            this.timeId = timeId;
        }

        public List<PatrolLocations> getList() {
            return list;
        }

        public void setList(List<PatrolLocations> list) {
            // Replaces the list and refreshes at once; a null list makes getCount return 0 and
            // getItemId return 0.
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list == null ? null : list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position itself serves as the item id.
            return list == null ? 0 : i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh holder is created on every call but is replaced by the tagged one when a
            // view is recycled; child views are only looked up for newly inflated rows.
            ViewHolder vh = new ViewHolder();
            if (view == null) {
                view = inflater.inflate(R.layout.patrol_system_task_user_sign_record_point_list_item, viewGroup, false);
                vh.index = (TextView) view.findViewById(R.id.item_index);
                vh.point = (TextView) view.findViewById(R.id.item_point);
                vh.checkTime = (TextView) view.findViewById(R.id.item_check_time);
                vh.abnormal = (TextView) view.findViewById(R.id.item_abnormal);
                vh.operate = (TextView) view.findViewById(R.id.item_operate);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            final PatrolLocations item = list.get(i);
            // The index is 1-based: position 0 shows 1.
            vh.index.setText((i + 1) + "");
            if (!TextUtils.isEmpty(item.getName())) {
                vh.point.setText(item.getName());
            } else {
                vh.point.setText("");
            }
            final PatrolCheckinRecord checkRec = item.getPatrolCheckinRecord();
            if (checkRec != null) {
                if (!TextUtils.isEmpty(checkRec.getCreateTime())) {
                    // The space between date and time becomes a line break, so the check time
                    // spans two lines.
                    vh.checkTime.setText(checkRec.getCreateTime().replace(" ", "\n"));
                } else {
                    vh.checkTime.setText("");
                }
                vh.checkTime.setTextColor(Color.parseColor("#333333"));
                int range = checkRec.getRange();
                int status = checkRec.getStatus();

                // The badge starts visible and red; only status 1 with a range other than 1
                // switches to the blue normal badge. A range of 1 adds the out-of-range prefix to
                // statuses 1, 2 and 3, and any other status hides the badge.
                vh.abnormal.setVisibility(View.VISIBLE);
                vh.abnormal.setBackgroundResource(R.drawable.red_text_bg_all);
                if (status == 1) {
                    if (range == 1) {
                        vh.abnormal.setText("范围外签到");
                    } else {
                        vh.abnormal.setBackgroundResource(R.drawable.blue_text_bg_all);
                        vh.abnormal.setText("正常签到");
                    }
                } else if (status == 2) {
                    if (range == 1) {
                        vh.abnormal.setText("范围外\n提前签到");
                    } else {
                        vh.abnormal.setText("提前签到");
                    }
                } else if (status == 3) {
                    if (range == 1) {
                        vh.abnormal.setText("范围外\n延时签到");
                    } else {
                        vh.abnormal.setText("延时签到");
                    }
                } else {
                    vh.abnormal.setText("");
                    vh.abnormal.setVisibility(View.GONE);
                }
                vh.operate.setText("查看");
                vh.operate.setVisibility(View.VISIBLE);
            } else {
                // No record for this location: the check-time cell shows the not-signed text in
                // red and the operate button is made invisible.
                vh.abnormal.setVisibility(View.GONE);
                vh.checkTime.setText("未签到");
                vh.checkTime.setTextColor(Color.parseColor("#ff0000"));
                vh.operate.setText("");
                vh.operate.setVisibility(View.INVISIBLE);
            }
            // Opens the sign-in screen read-only for this location. The range extra is the
            // activity's range field, because the record's range is a local of the block above;
            // the record id is added only when a record exists, and type is sent as a string.
            vh.operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PatrolSignInActivity.class);
                    intent.putExtra("item", item);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    intent.putExtra("timeId", timeId);
                    intent.putExtra("range", range);
                    intent.putExtra("type",timeAndRecord.getType()+"");
                    intent.putExtra("readOnly", true);
                    if (checkRec!=null){
                        intent.putExtra("recordId",checkRec.getId());
                    }
                    startActivity(intent);
                }
            });
            return view;
        }

        class ViewHolder {
            public TextView index;
            public TextView point;
            public TextView checkTime;
            public TextView abnormal;
            public TextView operate;
        }
    }
}
