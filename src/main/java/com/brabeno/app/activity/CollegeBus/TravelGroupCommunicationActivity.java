/*
 * Shows a travel group's members on a Baidu map and keeps their positions current. Once the map
 * loads, a periodic location client reports this device's GPS or network fix, and each fix is PUT
 * to the server with the group ID. The returned member list retitles the screen, centers the map
 * once, fits it to members who have moved and redraws their overlays. A settings dialog edits the
 * group's name, end time and refresh interval, PUTs them, and on success restarts the location
 * client with the new interval. The coordinate fields, DEFAULT_WAIT_TIME and mLocationClient are
 * shared between these paths.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarTravelGroup;
import com.brabeno.app.activity.CollegeBus.model.CarTravelGroupUser;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.TempTalkView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * The CommentResultListener side is an empty onSuccess; OnMapLoadedCallback is what starts
 * location updates.
 */
public class TravelGroupCommunicationActivity extends NormalActivity implements CommentResultListener, BaiduMap.OnMapLoadedCallback {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.setting_btn)
    TextView btnSetting;
    @Bind(R.id.sub_title)
    TextView tvSubTitle;
    @Bind(R.id.ll_talk_rec_lay)
    LinearLayout talkRecLay;
    @Bind(R.id.temp_talk_view)
    TempTalkView tempTalkView;
    /**
     * Looked up by hand in onCreate rather than bound, and only on the path with a valid group ID.
     */
    MapView mMapView;
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();
    BaiduMap baiduMap;
    /**
     * Location refresh interval in seconds, multiplied by 1000 in getLocationOption. It starts at
     * 5 and is replaced by the group's interTime in onCreate and after a successful settings
     * update. Being static, the last value set stays for later instances of this activity.
     */
    private static int DEFAULT_WAIT_TIME = 5;
    private MapUtil mapUtil;
    /**
     * True until the first non-empty member list centers the map on the first member; later
     * responses skip centering and only refit to moved members.
     */
    private boolean firstComeIn = true;
    /**
     * Maps user ID to nickname for the members named in the title, at most the first three. It is
     * cleared and refilled on each non-empty response.
     */
    private HashMap<String, String> memberNameMap = new HashMap<>();
    /**
     * Group ID from the intent extra "id". An empty or missing value ends the activity in
     * onCreate, and every location update sends it.
     */
    private String groupId = "";
    /**
     * Optional group passed as "group". When it is null, the title is built from member nicknames
     * and the settings button does nothing.
     */
    private CarTravelGroup ctGroup = null;
    /**
     * Last member list from the server. It is cleared on each code-200 response, so an empty
     * response leaves it empty.
     */
    private List<CarTravelGroupUser> groupUserList = new ArrayList<CarTravelGroupUser>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_group_communication);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//进入时隐藏输入法
        // Both extras are read before binding. Views are bound only on the valid path, so the else
        // branch must not touch any view field.
        groupId = getIntent().getStringExtra("id");
        ctGroup = (CarTravelGroup) getIntent().getSerializableExtra("group");
        if (!TextUtils.isEmpty(groupId)) {
            ButterKnife.bind(this);
            if (ctGroup != null) {
                DEFAULT_WAIT_TIME = ctGroup.getInterTime();
                tvTitle.setText(ctGroup.getName());
                // For example, memCount 4 and group ID 1234 give "(4人,口令1234)".
                tvSubTitle.setText("("+ctGroup.getMemCount()+"人,口令"+groupId +")");
            }
            //语音留言
            talkRecLay.setVisibility(View.GONE);
            // The voice message view stays hidden but still receives the group ID and this
            // activity as its result listener.
            tempTalkView.setVisibility(View.GONE);
            tempTalkView.setGroupId(groupId);
            tempTalkView.setCommentResultListener(this);

            mMapView = (MapView) findViewById(R.id.map_activity_sign);
            mMapView.showZoomControls(true);
            baiduMap = mMapView.getMap();
            // Location starts only from onMapLoaded, so no fix is processed before the map can
            // take overlays and report its size for bounds.
            baiduMap.setOnMapLoadedCallback(this);
        } else {
            // Without a group ID nothing is bound and no map is set up; the activity closes.
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (memberNameMap!=null && memberNameMap.size()>0) {

        }
    }

    /**
     * Reads the current DEFAULT_WAIT_TIME, so callers must set that field first, as groupSetting
     * does.
     */
    private void initLocation() {
        startGetCurrentLocation(DEFAULT_WAIT_TIME);
    }

    /**
     * Last accepted fix, written by MyLocationListener just before it calls updateLocation. Both
     * values are 0 until the first fix.
     */
    private double longitude = 0;
    private double latitude = 0;

    /**
     * Sends this device's latest fix and gets the whole group's positions back in one PUT. It runs
     * once per accepted fix, roughly every DEFAULT_WAIT_TIME seconds while the client is started.
     * Without a connection it only shows a toast.
     */
    private void updateLocation() {
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("groupId", groupId);
            params.addQueryStringParameter("longitude", longitude + "");
            params.addQueryStringParameter("latitude", latitude + "");
            http.send(HttpRequest.HttpMethod.PUT, Config.CAR_TRAVEL_GROUP_UPDATE_LOCATION, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    // Any code other than 200 is shown as a toast with the server message. A body
                    // that is not a JSON array falls into the JSONException branch.
                    String json = objectResponseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray bodyJsonArray = jsonObject.getJSONArray("body");
                            List<CarTravelGroupUser> tempList = JSONBuilder.getBuilder().jsonToObjects(bodyJsonArray.toString(), CarTravelGroupUser.class);
                            // The progress shown in onMapLoaded is hidden on every parsed
                            // response, including a code-200 response with an empty list.
                            stopProcess();
                            groupUserList.clear();
                            if (tempList != null && tempList.size() > 0) {
                                groupUserList.addAll(tempList);
                                String names = "";
                                if (groupUserList != null && groupUserList.size() > 0) {
                                    memberNameMap.clear();
                                    // With more than three members, the title uses the first three
                                    // names plus " 等", so A,B,C,D becomes "A,B,C 等". Otherwise all
                                    // names are used, for example "A,B". The trailing comma is cut
                                    // in both cases.
                                    if (groupUserList.size() > 3) {
                                        for (int i = 0; i < 3; i++) {
                                            names += groupUserList.get(i).getNickName() + ",";
                                            memberNameMap.put(groupUserList.get(i).getUserId(), groupUserList.get(i).getNickName());
                                        }
                                        names = names.substring(0, names.length() - 1) + " 等";
                                    } else {
                                        for (CarTravelGroupUser gu : groupUserList) {
                                            names += gu.getNickName() + ",";
                                            memberNameMap.put(gu.getUserId(), gu.getNickName());
                                        }
                                        names = names.substring(0, names.length() - 1);
                                    }
                                }
                                // With a group object the title keeps the group name; otherwise it
                                // shows the count and names, for example "(4人)A,B,C 等".
                                if (ctGroup==null) {
                                    tvTitle.setText("(" + groupUserList.size() + "人)" + names);
                                }

                                // The map helper is created on the first non-empty list and reused
                                // for every later overlay update.
                                if (mapUtil == null) {
                                    mapUtil = new MapUtil(TravelGroupCommunicationActivity.this, mMapView, 16, false, true, false);
                                }
                                // The first member's coordinates arrive as strings and are parsed
                                // before centering, which happens only once.
                                CarTravelGroupUser user = groupUserList.get(0);
                                if (firstComeIn) {
                                    mapUtil.moveToCenter(new LatLng(Double.parseDouble(user.getLatitude()), Double.parseDouble(user.getLongitude())));
                                    firstComeIn = false;
                                }
                                List<LatLng> points = new ArrayList<LatLng>();
                                // Bounds are built only from members flagged as moved. If none
                                // moved, the camera stays where it is, but overlays are still
                                // redrawn for all members.
                                for (CarTravelGroupUser tgUser : groupUserList) {
                                    //只显示移动过的用户
                                    if (tgUser.isIfMove()) {
                                        points.add(new LatLng(Double.parseDouble(tgUser.getLatitude()), Double.parseDouble(tgUser.getLongitude())));
                                    }
                                }
                                if (points.size()>0) {
                                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                    for (LatLng point : points) {
                                        builder = builder.include(point);
                                    }
                                    // The bounds are fitted to the map view's current width and
                                    // height in pixels.
                                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
                                    mMapView.getMap().animateMapStatus(u);
                                }
                                mapUtil.addOverlayByTravelGroupUsers(groupUserList);
                            }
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
                public void onFailure(HttpException e, String s) {
                    // A transport failure also hides the progress, and the next fix retries the
                    // update.
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * The talk layout case does nothing. The settings button opens the dialog only when a group
     * object came with the intent.
     */
    @OnClick({R.id.ll_talk_rec_lay,R.id.setting_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_talk_rec_lay:
                break;
            case R.id.setting_btn:
                if (ctGroup != null) {
                    showGroupSettingDialog(ctGroup);
                }
                break;
        }
    }

    /**
     * Prefills the dialog from the group. The refresh period field stays empty when interTime is 0
     * or less, so the user must enter a value.
     */
    private void showGroupSettingDialog(final CarTravelGroup tgGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.car_travel_group_setting_dialog_layout, null);
        TextView title = (TextView) v.findViewById(R.id.edit_title_text);
        final EditText etGroupName = (EditText) v.findViewById(R.id.et_group_name);
        final TextView tvEndTime = (TextView) v.findViewById(R.id.tv_end_time);
        final EditText etRefreshPeriod = (EditText) v.findViewById(R.id.et_refresh_period);

        title.setText("同行组编辑");
        etGroupName.setText(tgGroup.getName());
        tvEndTime.setText(tgGroup.getEndTime());
        if (tgGroup.getInterTime()>0) {
            etRefreshPeriod.setText(tgGroup.getInterTime()+"");
        }
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimeSelecterAfterNow(tvEndTime);
            }
        });
        final TextView cancelButton = (TextView) v.findViewById(R.id.cancel_button);
        final TextView okButton = (TextView) v.findViewById(R.id.ok_button);
        // The dialog is stored in the inherited dialog field so the button handlers can dismiss
        // it; touching outside does not close it.
        dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Checks run in order and stop at the first failure: empty name, name over 20 characters
        // (23 characters reports 3 over), empty end time, then empty period.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupName = etGroupName.getText().toString().trim();
                String endTime = tvEndTime.getText().toString().trim();
                String period = etRefreshPeriod.getText().toString().trim();
                if (TextUtils.isEmpty(groupName)) {
                    showCustomToast("请设置名称");
                } else if (!TextUtils.isEmpty(groupName) && groupName.length() > 20) {
                    showCustomToast("名称长度最多20字哦^_^，您已超出"+(groupName.length()-20)+"字~");
                } else if (TextUtils.isEmpty(endTime)) {
                    showCustomToast("请设置截止时间");
                } else if (TextUtils.isEmpty(period)) {
                    showCustomToast("请设置定位刷新间隔");
                } else {
                    // The passed group object itself is changed before the request. Because the
                    // dialog is opened with ctGroup, ctGroup holds the new values whatever the
                    // server replies.
                    tgGroup.setName(groupName);
                    tgGroup.setEndTime(endTime);
                    tgGroup.setInterTime(Integer.parseInt(period));
                    groupSetting(tgGroup);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * PUTs the name, end time, interval and group ID as query parameters. On code 200 it applies
     * the new interval and title on screen.
     */
    private void groupSetting(final CarTravelGroup tGroup) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("name", tGroup.getName());
        params.addQueryStringParameter("endTime", tGroup.getEndTime());
        params.addQueryStringParameter("interTime", tGroup.getInterTime()+"");
        params.addQueryStringParameter("groupId", tGroup.getId());
        http.send(HttpRequest.HttpMethod.PUT, Config.CAR_TRAVEL_GROUP_UPDATE_SETTING, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "travel group setting***" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    if (jsonObject.optInt("code") == 200) {
                        // The interval must be set before initLocation below, which reads it.
                        DEFAULT_WAIT_TIME = tGroup.getInterTime();
                        tvTitle.setText(tGroup.getName());
                        // startGetCurrentLocation only calls requestLocation on a running client,
                        // so the client is stopped first to make start() pick up the new scan
                        // span.
                        // Before the map has loaded there is no client yet; onMapLoaded then
                        // starts location with the new interval.
                        if (mLocationClient != null) {
                            if (mLocationClient.isStarted()) {
                                mLocationClient.stop();
                            }
                            initLocation();
                        }
                    } else {
                        // A non-200 reply shows only the server message; a reply that fails to
                        // parse shows nothing.
                        showCustomToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result for request code 100 that returned OK is handled; the selected media go to
        // the voice message view.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItems != null && mediaItems.size() > 0) {
                tempTalkView.setMediaItems(mediaItems, context);
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
        // The superclass is called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess() {
    }

    //实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //只接受GPS定位或网络定位的结果
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                updateLocation();
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // Progress is shown here and hidden by the first updateLocation response.
        showProcess();
        initLocation();
    }


    /**
     * 开始获取当前位置
     */
    public void startGetCurrentLocation(int interval) {
        // The client is created on the first call and reused. The listener and option are set on
        // every call, and then the client is either started or, if it is already running, asked
        // for one immediate fix.
        if(mLocationClient==null){
            mLocationClient=new LocationClient(context);
        }
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.setLocOption(getLocationOption(interval));
        if(!mLocationClient.isStarted()){
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }
    }

    /**
     * Builds the periodic option: interval in seconds times 1000, so 5 gives a 5000 ms scan span.
     * It uses high accuracy with GPS preferred and asks for bd09ll coordinates, which the Baidu
     * map takes directly.
     */
    private static LocationClientOption getLocationOption(int interval){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");
        option.setScanSpan(1000*interval);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setPriority(LocationClientOption.GpsFirst);   //设置GPS优先
        option.setLocationNotify(false);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(false);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        return option;
    }

    @Override
    protected void onDestroy() {
        // Stopping the client ends the periodic fixes, so no further updateLocation requests start
        // after the activity is destroyed.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
