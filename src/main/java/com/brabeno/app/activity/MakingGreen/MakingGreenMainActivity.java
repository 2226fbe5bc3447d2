/*
 * Shows the campus green zones on a Baidu map and routes to their management screens. Once the map
 * has loaded, getData fetches the zone list, fits the map to the zone centres and posts one
 * labelled marker per zone through the handler; the handler adds each marker and attaches the zone
 * to it as extra info. Tapping a marker reads that zone back, redraws the markers, outlines the
 * zone and opens an info window. The window pages through the zone's green users and links to its
 * album, remarks, work records and details. The title menu and the green-user check lead to other
 * screens, and zone picks come back through onActivityResult.
 */
package com.brabeno.app.activity.MakingGreen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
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
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.VideoContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创绿进绿地图主页
 */
public class MakingGreenMainActivity extends NormalActivity implements BaiduMap.OnMarkerClickListener {
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.mgr_btn)
    TextView mgrBtn;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.green_user_entrance_btn)
    Button greenUserEntraceBtn;
    @Bind(R.id.mv_mapview)
    MapView mMapView;
    @Bind(R.id.map_layout)
    RelativeLayout mapLayout;
    private BaiduMap mBaiduMap;
    private MapUtil mapUtil;
    private InfoWindow infoWindow;
    /**
     * These request codes tell onActivityResult whether the zone picker was opened for managing or
     * for checking; both codes start the same picker.
     */
    private final int REQUEST_MGR_MANAGE = 6001;
    private final int REQUEST_MGR_CHECK = 6002;
    private PopupWindow mPopupWindow;
    /**
     * True while this screen's info window is on the map; showInfoWindow and the close button keep
     * it in step with their show and hide calls.
     */
    private boolean isShow = false;

    /**
     * Index of the green user shown in the open info window; its left and right buttons share it,
     * and it is reset to 0 whenever a window is built.
     */
    private int userIndex = 0;
    /**
     * Holds the last answer from checkIfGreenUser.
     */
    private boolean isGreenUser = false;
    private double localLongitude = 0d;//本地当前经度
    private double localLatitude = 0d;//本地当前纬度
    /**
     * Zones from the latest successful fetch; onMarkerClick reuses this list to redraw every
     * marker.
     */
    private List<GreenZone> greenZoneList = new ArrayList<>();

    /**
     * Adds markers on this handler's thread. Each message carries the MarkerOptions in obj and a
     * Bundle holding the zone under "item", and that Bundle becomes the marker's extra info for
     * onMarkerClick to read. Messages whose obj is null or of any other type are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.obj==null){
                return;
            }
            if(msg.obj instanceof MarkerOptions){
                MarkerOptions overlay = (MarkerOptions)msg.obj;
                Marker marker = (Marker) mBaiduMap.addOverlay(overlay);
                marker.setExtraInfo(msg.getData());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_making_green_main);
        initViews();
    }
    private void initViews() {
        // Binding must come first, because every later step reads the bound views.
        ButterKnife.bind(this);
        // The manage button is made visible only when the user holds the green system setting
        // permission.
        if(judgePermission(ResourceId.GREEN_SYSTEM_SETTING_OPERATE)){
            mgrBtn.setVisibility(View.VISIBLE);
        }
        mapUtil = new MapUtil(context,mMapView,18,true,true,false);
        mBaiduMap = mMapView.getMap();
        // Fetching waits for the map's load callback, so the bounds fit and the markers are
        // applied only after the map has loaded.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                getData();
            }
        });
        mBaiduMap.setOnMarkerClickListener(this);
    }
    private void getData() {
        // Requests only the first page of zones for the current college and token, showing a
        // progress indicator until the reply arrives.
        showProcess();
        String url = Config.GREEN_MGR_GET_GREEN_ZONE_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("curPage", "1");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> info) {
                        try {
                            String json = info.result.toString();
                            Logs.log("get green zone list**************************"+json);
                            JSONObject obj = new JSONObject(json);
                            // Only code 200 is parsed: body.list is turned into GreenZone objects
                            // that replace greenZoneList, and a null or empty result leaves the
                            // list empty.
                            if(obj.has("code")&&obj.optInt("code")==200){
                                JSONObject body = obj.getJSONObject("body");
                                JSONArray zoneList = body.getJSONArray("list");
                                List<GreenZone> list = JSONBuilder.getBuilder().jsonToObjects(zoneList.toString(), GreenZone.class);
                                stopProcess();
                                greenZoneList.clear();
                                if(null!=list&&list.size()>0){
                                    greenZoneList.addAll(list);
                                }
                                // With zones, the map is fitted to their centres before the
                                // markers are posted; with none, mapUtil is rebuilt with its last
                                // constructor flag true instead of false.
                                if(greenZoneList.size()>0){
                                    adjustAllZone(greenZoneList);
                                    addZoneCenterPointOverlays(greenZoneList);
                                }else{
                                    mapUtil = new MapUtil(context,mMapView,18,true,true,true);
                                }


                            }else if(obj.has("code")&&obj.has("message")){
                                showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                            }else{
                                showCustomToast("获取数据失败");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // A malformed body ends the progress indicator without showing the
                            // user any message.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败，稍后请重试");
                    }
                });

    }


    private void showTitleMenu() {
        // Builds the manage popup each time the manage button is tapped and drops it below the top
        // layout.
        LayoutInflater inflater = LayoutInflater.from(MakingGreenMainActivity.this);
        RelativeLayout topMenus = (RelativeLayout) findViewById(R.id.top_layout);
        View view = inflater.inflate(R.layout.green_manage_menu_popwindow, null);
        LinearLayout configBtn = (LinearLayout) view.findViewById(R.id.config_btn);
        LinearLayout greenMgrBtn = (LinearLayout) view.findViewById(R.id.green_mgr_btn);
        LinearLayout greenCheckBtn = (LinearLayout) view.findViewById(R.id.green_check_btn);

        mPopupWindow = new PopupWindow(view,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the focusable popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if(mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }else{
            mPopupWindow.showAsDropDown(topMenus);
        }

        // Each entry dismisses the popup after starting its screen. The two picker entries differ
        // only in their request code, which decides where onActivityResult sends the chosen zone.
        configBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,GreenZoneSettingActivity.class));
                mPopupWindow.dismiss();
            }
        });
        greenMgrBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context,SelectGreenZoneActivity.class),REQUEST_MGR_MANAGE);
                mPopupWindow.dismiss();
            }
        });
        greenCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context,SelectGreenZoneActivity.class),REQUEST_MGR_CHECK);
                mPopupWindow.dismiss();
            }
        });

    }

    @OnClick({R.id.back, R.id.mgr_btn, R.id.green_user_entrance_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mgr_btn:
                showTitleMenu();
                break;
            case R.id.green_user_entrance_btn:
                //绿化员
                checkIfGreenUser();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Replies with any other request code, or without RESULT_OK, are ignored, so cancelling
        // the picker leaves this map as it is.
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns zoneId and zoneName; for checking it also
        // returns the chosen GreenZone under "selected", which is forwarded as "item".
        if (requestCode == REQUEST_MGR_MANAGE && resultCode == RESULT_OK) {
            String zoneId = data.getStringExtra("zoneId");
            String zoneName = data.getStringExtra("zoneName");
            startActivity(new Intent(context,GreenManageIndexActivity.class).putExtra("zoneId",zoneId)
                    .putExtra("zoneName",zoneName)
            );
        }else if (requestCode == REQUEST_MGR_CHECK && resultCode == RESULT_OK) {
            String zoneId = data.getStringExtra("zoneId");
            String zoneName = data.getStringExtra("zoneName");
            GreenZone zone = (GreenZone)data.getSerializableExtra("selected");
            startActivity(new Intent(context,GreenInspectIndexActivity.class).putExtra("zoneId",zoneId)
                    .putExtra("zoneName",zoneName).putExtra("item",zone));
        }
    }

    private void checkIfGreenUser() {
        // Asks the server whether the logged-in user is a green user for the current college. With
        // code 200 and a body, the body's boolean either opens the green-user home or shows a
        // refusal dialog, and code 200 without a body shows a not-found dialog. Any other code
        // shows nothing, and a missing code or bad JSON throws an exception that is only printed.
        String url = Config.GREEN_CHECK_USER_IF_GREEN_USER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        String json = info.result;
                        try {
                            JSONObject obj = new JSONObject(json);
                            if (obj.getInt("code") == 200) {
                                if(obj.has("body")){
                                    isGreenUser = obj.optBoolean("body");
                                    if(isGreenUser){
                                        startActivity(new Intent(context,GreenUserIndexActivity.class));
                                    }else{
                                        SimpleDialog(context,"提示","抱歉，您不是绿化员哦~",null);
                                    }
                                }else{
                                    SimpleDialog(context,"提示","抱歉，查询不到您的相关信息",null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Only a network-level failure produces this toast; server-side refusals
                        // are handled in onSuccess.
                        showCustomToast("检查身份失败，稍后请重试");
                    }
                });
    }



    /**
     * 处理区域标注Marker的点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A null marker is ignored and the click is passed on by returning false.
        if(marker==null){
            return false;
        }
        // Only markers added by the handler carry a bundle with the zone under "item"; any marker
        // without it falls through to return false.
        Bundle info = marker.getExtraInfo();
        if (null != info) {
            Serializable serializable = info.getSerializable("item");
            if(serializable!=null){
                GreenZone mZone = (GreenZone) serializable;
                if(mZone!=null){
                    // Redrawing clears the map first, which removes the previous zone's outline.
                    // The markers come back later through the handler, while the new outline is
                    // drawn right away.
                    addZoneCenterPointOverlays(greenZoneList);
                    List<Coordinate> coordinateList = mZone.getCoordinates();
                    if(null!=coordinateList&&coordinateList.size()>0){
                        // The zone's outline is drawn only when it has coordinates, using two
                        // fixed colour strings.
                        mapUtil.drawPolygon(coordinateList,"#ff0000","#805599E5");
                    }
                    double lat = mZone.getLatitude();
                    double lg = mZone.getLongitude();
                    // A zero latitude or longitude counts as missing, and the map is not
                    // recentred; for example, (0, 120.1) leaves the camera where it is.
                    if(lat!=0&&lg!=0){
                        LatLng latLng = new LatLng(lat,lg);
                        mapUtil.moveToCenter(latLng);
                    }
                    // The window anchors at the tapped marker's position rather than at the zone's
                    // stored centre.
                    showInfoWindow(marker.getPosition(),mZone);

                }
            }
        }
        return false;
    }

    /**
     * 增加区域中心点覆盖物
     */
    public void addZoneCenterPointOverlays(final List<GreenZone> zoneList) {
        // Clears every overlay, then posts the marker building to the handler, so the loop runs
        // after the current call returns, and each marker is added in a further message. For
        // example, three zones give one posted runnable and three messages, each of which adds one
        // marker.
        mBaiduMap.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < zoneList.size(); i++) {
                    GreenZone point = zoneList.get(i);
                    //配置图片显示
                    View view = createPointInfoWindow(point);
                    // The zone's name label view is rendered into a bitmap that serves as the
                    // marker icon.
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                    //位置标注
                    LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(latLng)
                            .icon(bitmap).zIndex(9).draggable(false);
                    Bundle bundle = new Bundle();
                    // The zone travels in the message's data bundle, and the handler attaches that
                    // bundle to the marker.
                    bundle.putSerializable("item", point);
                    Message mes = handler.obtainMessage();
                    mes.setData(bundle);
                    mes.obj = markerOptions;
                    handler.sendMessage(mes);
                }

            }
        });

    }
    /**
     * 调整地图来适应全部的区域
     */
    private void adjustAllZone(List<GreenZone> list) {
        // Uses only each zone's centre point, not its outline coordinates, so a zone's edges can
        // fall outside the fitted view.
        List<LatLng> gpsList = new ArrayList<>();
        for(GreenZone l : list){
            LatLng latLng = new LatLng(l.getLatitude(),l.getLongitude());
            gpsList.add(latLng);
        }

        if(gpsList.size()>0){
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for(LatLng latLng : gpsList){
                builder = builder.include(latLng);
            }
            // The bounds are fitted to the map view's current width and height; an empty list
            // makes no map change.
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
            mMapView.getMap().animateMapStatus(msu);
        }
    }
    private View createPointInfoWindow(GreenZone track) {
        // Reuses a point layout and hides its status text, so only the zone name is shown on the
        // marker.
        View view = LayoutInflater.from(context).inflate(R.layout.patrol_user_record_point_map_info_layout,null);
        TextView tvPointName = (TextView) view.findViewById(R.id.item_point_name);
        TextView tvPointState = (TextView) view.findViewById(R.id.item_status);
        tvPointState.setVisibility(View.GONE);
        tvPointName.setText(track.getName());
        return view;
    }

    private void showInfoWindow(LatLng point, final GreenZone mZone) {
        // Offset passed to each InfoWindow built below, relative to the marker point.
        int yOffset = -35;

        View view = LayoutInflater.from(context).inflate(R.layout.green_zone_map_info_layout, null);
        ImageView close = (ImageView) view.findViewById(R.id.close_btn);
        final TextView tvZoneAlbum = (TextView) view.findViewById(R.id.item_zone_album);
        final TextView tvZoneRemark = (TextView) view.findViewById(R.id.item_zone_remark);
        final TextView tvWorkRecord = (TextView) view.findViewById(R.id.item_work_rec);
        TextView tvDetail = (TextView) view.findViewById(R.id.item_detail);
        TextView tvZoneName = (TextView) view.findViewById(R.id.item_zone_name);
        TextView tvArea = (TextView) view.findViewById(R.id.item_zone_area);
        final TextView tvUserName = (TextView) view.findViewById(R.id.item_user_name);
        final TextView tvFacultyName = (TextView) view.findViewById(R.id.item_faculty_name);
        final TextView tvMajorName = (TextView) view.findViewById(R.id.item_major_name);
        final ImageView userHead = (ImageView) view.findViewById(R.id.item_user_icon);

        final LinearLayout btnLeft = (LinearLayout) view.findViewById(R.id.btn_left);
        // The left button starts hidden because paging always begins at the first user.
        btnLeft.setVisibility(View.INVISIBLE);
        final LinearLayout btnRight = (LinearLayout) view.findViewById(R.id.btn_right);

        tvZoneName.setText(mZone.getName());
        tvArea.setText(mZone.getArea()+"m\u00b2");
        // The index is reset so the new window starts at the first user, whatever the previous
        // window was showing.
        userIndex = 0;
        final List<GreenUsers> usersList = mZone.getGreenUsers();
        // With no users, the user fields and the right button are left as the layout defines them,
        // and no paging listeners are attached.
        if(usersList!=null&&usersList.size()>0){
            // With one user, neither button is shown. With three users, paging starts at 0 with
            // only right shown; right gives 1 with both shown; right again gives 2 and hides
            // right; left gives 1 and shows right; left again gives 0 and hides left.
            if(usersList.size()==1){
                btnRight.setVisibility(View.INVISIBLE);
            }else{
                btnRight.setVisibility(View.VISIBLE);
                final LinearLayout rightBtnCopy = btnRight;
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fast double taps are ignored, so one tap cannot skip a user.
                        if(UIUtil.isFastDoubleClick()){
                            return;
                        }
                        userIndex++;
                        btnLeft.setVisibility(View.VISIBLE);
                        // Right is hidden on reaching the last index, so the index cannot run past
                        // the list.
                        if(userIndex==usersList.size()-1){
                            rightBtnCopy.setVisibility(View.INVISIBLE);
                        }
                        GreenUsers user = usersList.get(userIndex);
                        if(!TextUtils.isEmpty(user.getImageUrl())){
                            ImageLoader.getInstance().displayImage(user.getImageUrl(),userHead, App.getPortraitImageLoaderDisplayOpition());
                        }else{
                            userHead.setImageResource(R.drawable.home_button_info_normal);
                        }
                        tvUserName.setText(user.getName());
                        String facultyName = user.getFacultyName();
                        String majorName = user.getMajorName();
                        tvFacultyName.setText(TextUtils.isEmpty(facultyName)?"":facultyName);
                        tvMajorName.setText(TextUtils.isEmpty(majorName)?"":majorName);
                    }
                });
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(UIUtil.isFastDoubleClick()){
                            return;
                        }
                        userIndex--;
                        rightBtnCopy.setVisibility(View.VISIBLE);
                        // Left is hidden on reaching index 0, so the index cannot go negative.
                        if(userIndex==0){
                            btnLeft.setVisibility(View.INVISIBLE);
                        }
                        GreenUsers user = usersList.get(userIndex);
                        if(!TextUtils.isEmpty(user.getImageUrl())){
                            ImageLoader.getInstance().displayImage(user.getImageUrl(),userHead,App.getPortraitImageLoaderDisplayOpition());
                        }else{
                            userHead.setImageResource(R.drawable.home_button_info_normal);
                        }
                        tvUserName.setText(user.getName());
                        String facultyName = user.getFacultyName();
                        String majorName = user.getMajorName();
                        tvFacultyName.setText(TextUtils.isEmpty(facultyName)?"":facultyName);
                        tvMajorName.setText(TextUtils.isEmpty(majorName)?"":majorName);
                    }
                });
            }

            // The first user is filled in directly. An empty image URL falls back to a built-in
            // icon, and an empty faculty or major name shows as blank text.
            GreenUsers user = usersList.get(userIndex);
            if(!TextUtils.isEmpty(user.getImageUrl())){
                ImageLoader.getInstance().displayImage(user.getImageUrl(),userHead,App.getPortraitImageLoaderDisplayOpition());
            }else{
                userHead.setImageResource(R.drawable.home_button_info_normal);
            }
            tvUserName.setText(user.getName());

            String facultyName = user.getFacultyName();
            String majorName = user.getMajorName();
            tvFacultyName.setText(TextUtils.isEmpty(facultyName)?"":facultyName);
            tvMajorName.setText(TextUtils.isEmpty(majorName)?"":majorName);
        }
        // The album holds the zone's images followed by one entry per video. For a video, the
        // small entry holds its thumbnail URL and the large entry its video URL, and both take the
        // video's type. For example, two images and one video give three entries, with the video
        // last.
        final List<ImageContainer> albumList = new ArrayList<>();
        if(null!=mZone.getImage()&&mZone.getImage().size()>0){
            albumList.addAll(mZone.getImage());
        }
        if(null!=mZone.getVideo()&&mZone.getVideo().size()>0){
            for(int i=0;i<mZone.getVideo().size();i++){
                ImageDetail smallImage = new ImageDetail();
                smallImage.setUrl(mZone.getVideo().get(i).getSmall().getUrl());
                smallImage.setType(mZone.getVideo().get(i).getVideo().getType());
                ImageDetail largeImage = new ImageDetail();
                largeImage.setUrl(mZone.getVideo().get(i).getVideo().getUrl());
                largeImage.setType(mZone.getVideo().get(i).getVideo().getType());
                ImageContainer imageContainer = new ImageContainer();
                imageContainer.setSmall(smallImage);
                imageContainer.setLarge(largeImage);
                albumList.add(imageContainer);
            }
        }
        // The album link is shown only when there is at least one entry; it opens the image viewer
        // at position 0 with the combined list.
        if(albumList.size()>0){
            tvZoneAlbum.setVisibility(View.VISIBLE);
            tvZoneAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,DynamicListImageActivity.class);
                    intent.putExtra("ImageConstants",2);
                    intent.putExtra("positionInner",0);
                    intent.putExtra("images", (Serializable) albumList);
                    startActivity(intent);
                }
            });
        }else{
            tvZoneAlbum.setVisibility(View.GONE);
        }

        // The remarks, work record and detail links ignore fast double taps; the remarks link
        // shows the zone's remarks in a dialog.
        tvZoneRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UIUtil.isFastDoubleClick()){
                    return;
                }
                SimpleDialog(context,"实习内容",mZone.getRemarks(),null);
            }
        });
        tvWorkRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UIUtil.isFastDoubleClick()){
                    return;
                }
                // Work records are looked up by the zone's id and name.
                startActivity(new Intent(context,GreenWorkRecordListActivity.class)
                        .putExtra("zoneId",mZone.getId())
                        .putExtra("zoneName",mZone.getName()));
            }
        });
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UIUtil.isFastDoubleClick()){
                    return;
                }
                // The detail screen receives the whole zone object under "item".
                startActivity(new Intent(context, GreenZoneDetailActivity.class)
                        .putExtra("item",mZone));
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is hidden only if this screen marked it as shown, and then the flag
                // is cleared.
                if (isShow) {
                    mBaiduMap.hideInfoWindow();
                    isShow = false;
                }
            }
        });
        // Any open window is hidden before the new one is shown; both branches end with isShow set
        // to true.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
            isShow = false;
            infoWindow = new InfoWindow(view, point, yOffset);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        } else {
            infoWindow = new InfoWindow(view, point, yOffset);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        }
    }
}
