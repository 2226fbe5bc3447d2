/*
 * Lets the user place, rename and delete named patrol points for one task on a Baidu map, then
 * returns the edited list to the caller. The points arrive as an intent extra next to the task id,
 * and pointsList is the working copy. Every change to pointsList is followed by a full redraw
 * through addOverlayByPatrolPoints plus the user's own marker at the latest location fix. The
 * isShow flag switches between two modes. In picking mode a centre crosshair and OK button create
 * a new point through a naming popup. In edit mode, tapping a point's marker opens an info window
 * to rename or delete it, and deleting a point that has an id first goes through a server DELETE
 * request.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PatrolSystem.model.PatrolLocations;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for location fixes, marker taps and geocoder results, so all of those
 * callbacks read and write the same fields below.
 */
public class PatrolLocationSettingActivity extends NormalActivity implements App.YDTLocationListener, BaiduMap.OnMapClickListener,
        BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.mMapview)
    MapView mMapView;
    @Bind(R.id.location_iv)
    ImageView mAim;
    @Bind(R.id.my_location_btn)
    Button myLocationBtn;
    @Bind(R.id.aim_pick_ok)
    Button aimPickOk;
    @Bind(R.id.btn_set_done_commit)
    TextView btnSetDoneCommit;
    private BaiduMap mBaiduMap;
    MapUtil mapUtil;
    /**
     * Last map status built by intiMapView; it is replaced on every recentre.
     */
    private MapStatus ms;
    private InfoWindow infoWindow;
    private PopupWindow mPopupWindow;
    /**
     * Holds the red marker for the device location or the last search hit. addOverlay replaces the
     * reference each time, and the map clear at the start of each redraw removes the old marker
     * from the map.
     */
    private Marker pickMarker;
    private String taskId = "";
    /**
     * True in edit mode, where onMarkerClick opens the edit window; false in picking mode.
     * initView sets it false, so the screen opens in picking mode.
     */
    private boolean isShow = true;
    private String city = "";
    /**
     * Coordinates of the most recent location fix. Every redraw re-adds the user's marker here,
     * whatever point is being edited.
     */
    double longitude, latitude;
    /**
     * Working list of points. A marker's "pos" extra is this list's index as of the last redraw.
     */
    private List<PatrolLocations> pointsList = new ArrayList<>();
    //地址转坐标
    private GeoCoder mSearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_location_setting);
        //设置和隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A missing or empty taskId ends the screen with an error toast, since each new point is
        // stamped with this id.
        taskId = getIntent().getStringExtra("taskId");
        if (!TextUtils.isEmpty(taskId)) {
            // Existing points, if any, seed the working list; a null or empty extra leaves it
            // empty.
            List<PatrolLocations> locations = (List<PatrolLocations>) getIntent().getSerializableExtra("locations");
            if (locations != null && locations.size() > 0) {
                pointsList.addAll(locations);
            }
            // initTitle must run first because it performs the ButterKnife binding that initView
            // relies on.
            initTitle();
            initView();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Registers this activity as the receiver before requesting a fix, so the result reaches
        // getLocation. This runs on each resume, so returning to the screen recentres the map and
        // redraws the markers.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
        super.onResume();
    }

    private void initTitle() {
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("点位设置");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);

        // The add-point action stays hidden until picking mode ends through the naming popup.
        rightText.setVisibility(View.GONE);
        rightText.setText("添加点位");
        rightText.setTextSize(15);
        rightText.setTextColor(getResources().getColor(R.color.white));
    }

    private void initView() {
        //编辑搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. It hides the keyboard and geocodes
                // the entered text within the city of the last fix; that city is empty until a fix
                // arrives. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Blank or whitespace-only input shows a prompt instead of searching, though
                    // the untrimmed text is what gets geocoded.
                    if (searchEdit.getText() != null && !searchEdit.getText().toString().trim().equals("")) {
                        addressToCoord(city, searchEdit.getText().toString());
                    } else {
                        ToastUtil.showS(context, "请输入查询条件");
                    }
                    return true;
                }
                return false;
            }
        });
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        // Starts in picking mode: the crosshair, location button, pick button and search box are
        // shown, and the done button is hidden.
        mAim.setVisibility(View.VISIBLE);
        myLocationBtn.setVisibility(View.VISIBLE);
        aimPickOk.setVisibility(View.VISIBLE);
        searchEdit.setVisibility(View.VISIBLE);
        btnSetDoneCommit.setVisibility(View.GONE);
        isShow = false;
    }

    //初始化地图定位设置
    private void intiMapView(double latitude, double longitude) {
        // Centres on the given point at zoom level 18 with an animated move.
        ms = new MapStatus.Builder().target(new LatLng(latitude, longitude)).zoom(18).build();
        // Fetches the map lazily in case initView has not set it yet.
        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setOnMarkerClickListener(this);
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    /**
     * Places the red location marker and tags it with "isMine" but no "item" extra, so
     * onMarkerClick ignores taps on it.
     */
    private void addOverlay(double lat, double lng) {
        LatLng ll = new LatLng(lat, lng);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.red_location);
        // 构建MarkerOptions，用于在地图上添加Marker
        OverlayOptions options = new MarkerOptions()
                .position(ll)
                .icon(bitmap)
                .zIndex(9)
                .draggable(false);
        // 在地图上添加Marker，并显示
        pickMarker = (Marker) (mBaiduMap.addOverlay(options));
        Bundle mbundle = new Bundle();
        mbundle.putBoolean("isMine", true);
        pickMarker.setExtraInfo(mbundle);
    }

    @OnClick({R.id.left_button, R.id.aim_pick_ok, R.id.btn_set_done_commit, R.id.right_text, R.id.my_location_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            // Ends the pick by hiding the pick button and showing the done button, then asks for a
            // name.
            case R.id.aim_pick_ok:
                aimPickOk.setVisibility(View.GONE);
                btnSetDoneCommit.setVisibility(View.VISIBLE);
                // The target pixel is the screen centre raised by 20 dp. On a 1080x1920 screen
                // where dp2px(20) is 60, this is pixel (540, 900), which the projection converts
                // to map coordinates.
                int[] screenCenter = new int[]{dm.widthPixels / 2,
                        dm.heightPixels / 2 - dp2px(20)};
                Point p = new Point(screenCenter[0], screenCenter[1]);
                LatLng pt = mBaiduMap.getProjection().fromScreenLocation(p);
                showPopWindow("", pt.latitude, pt.longitude);
                break;
            case R.id.btn_set_done_commit:
                // Only a non-empty list is returned, under the same extra key that onCreate reads.
                if(pointsList.size()>0){
                    Intent intent = new Intent();
                    intent.putExtra("locations", (Serializable) pointsList);
                    //返回给调用的页面onActivityResult();
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    ToastUtil.showS(context,"您还没有设置站点");
                }
                break;
            // Re-enters picking mode, which also makes onMarkerClick ignore taps.
            case R.id.right_text:
                mAim.setVisibility(View.VISIBLE);
                myLocationBtn.setVisibility(View.VISIBLE);
                aimPickOk.setVisibility(View.VISIBLE);
                searchEdit.setVisibility(View.VISIBLE);
                btnSetDoneCommit.setVisibility(View.GONE);
                isShow = false;
                break;
            case R.id.my_location_btn:
                // Requests a new fix; getLocation then recentres and redraws as it does on resume.
                App.getInstance().startGetCurrentLocation(context);
                break;
        }
    }

    @Override
    public void getLocation(BDLocation bdLocation) {
        if (null != bdLocation) {
            latitude = bdLocation.getLatitude() ;
            longitude = bdLocation.getLongitude() ;
            city = bdLocation.getCity();
            // Recentres, redraws the existing points and then adds the user's marker. The point
            // markers are posted through handler, so they appear only after this method returns.
            intiMapView(bdLocation.getLatitude(),bdLocation.getLongitude());
            if (pointsList != null && pointsList.size() > 0) {
                addOverlayByPatrolPoints(pointsList);
            }
            addOverlay(latitude,longitude);
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // The edit window opens only in edit mode and only for markers that carry an "item" extra,
        // which addOverlayByPatrolPoints attaches to point markers.
        if (marker != null&&isShow) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null && bundle.getSerializable("item")!= null) {
                showDialog(marker, (PatrolLocations) bundle.getSerializable("item"), bundle.getInt("pos"));
            }
        }
        return false;
    }

    private void showDialog(final Marker marker, final PatrolLocations sta, final int pos) {
        // Closes a naming popup still open from picking mode and restores map scrolling before the
        // edit window is shown.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
        }
        hideDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.ele_car_station_setting_dialog_layout, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        final EditText editText = (EditText) view.findViewById(R.id.edit_text);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_button);
        TextView okBtn = (TextView) view.findViewById(R.id.ok_button);
        TextView delBtn = (TextView) view.findViewById(R.id.del_button);
        delBtn.setVisibility(View.VISIBLE);
        title.setText("点位名称");
        if (!TextUtils.isEmpty(sta.getName())) {
            editText.setText(sta.getName());
        }
        // The info window is anchored at the marker's position with a y offset of -50.
        infoWindow = new InfoWindow(view, marker.getPosition(), -50);
        mBaiduMap.showInfoWindow(infoWindow);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showS(context, "请输入点位名称");
                } else {
                    // Names must be unique among the other points. The point being edited is
                    // skipped by reference, since new points have no id yet.
                    for (PatrolLocations elePark : pointsList) {
                        if (elePark != sta) {
                            if (elePark.getName().equals(name)) {
                                showCustomToast("点位名称【" + name + "】已存在");
                                return;
                            }
                        }
                    }
                    sta.setName(name);
                    // pos was fixed when the markers were last drawn. Every edit redraws, so pos
                    // still matches the list index.
                    pointsList.set(pos, sta);
                    addOverlayByPatrolPoints(pointsList);
                    addOverlay(latitude, longitude);
                    hideDialog();
                }
            }
        });
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // okButton, cancelButton and dialog are not declared in this class. The listeners
                // below are attached to them after CustomDialog is called.
                CustomDialog(context, "提示", "是否删除该点位？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A point with an id is deleted on the server first and removed locally
                        // only on success. A point without an id is just dropped from the list and
                        // redrawn.
                        if(!TextUtils.isEmpty(sta.getId())){
                            doDelete(sta.getId(), sta);
                        }else{
                            pointsList.remove(sta);
                            addOverlayByPatrolPoints(pointsList);
                            addOverlay(latitude, longitude);
                            dialog.dismiss();
                            hideDialog();
                        }
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        hideDialog();
                    }
                });
            }
        });
    }

    private void showPopWindow(String stationName, final double latitude, final double longitude) {
        //PopupWindow显示和隐藏
        hideDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.ele_car_station_setting_dialog_layout, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        final EditText editText = (EditText) view.findViewById(R.id.edit_text);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_button);
        TextView okBtn = (TextView) view.findViewById(R.id.ok_button);
        title.setText("点位名称");

        if (!TextUtils.isEmpty(stationName)) {
            editText.setText(stationName);
        }
        // Replaces any popup still showing and restores scrolling before the new one is built.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
        }

        mPopupWindow = new PopupWindow(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // A freshly built window is not yet showing, so this branch shows it and locks map
        // scrolling. Each path that dismisses the popup unlocks scrolling again.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
        } else {
            // Offsets come from the crosshair's position. With mAim at x=500, y=800 the shift is
            // (-500/2-100, -800/2-130) = (-350, -530) from the drop-down anchor.
            mPopupWindow.showAsDropDown(mAim, -(int) mAim.getX()/2-100, -(int) mAim.getY()/2-130);
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(false);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the pick and switches to edit mode. The pick button stays hidden
                // and the done button stays visible.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
                }
                mAim.setVisibility(View.GONE);
                myLocationBtn.setVisibility(View.GONE);
                searchEdit.setVisibility(View.GONE);
                rightText.setVisibility(View.VISIBLE);
                isShow = true;
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stationName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(stationName)) {
                    ToastUtil.showS(context, "请输入点位名称");
                } else {
                    // Every existing point is compared here, because the new point is not in the
                    // list yet.
                    for (PatrolLocations elePark : pointsList) {
                        if (elePark.getName().equals(stationName)) {
                            showCustomToast("点位名称【" + stationName + "】已存在");
                            return;
                        }
                    }
                    // Sort numbers continue from the last list entry. If the last sortNum is 4,
                    // the new point gets 5; an empty list gives -1+1 = 0.
                    int sortNum = -1;
                    if (pointsList.size() > 0) {
                        sortNum = pointsList.get(pointsList.size() - 1).getSortNum();
                    }
                    PatrolLocations points = new PatrolLocations();
                    points.setTaskId(taskId);
                    points.setSortNum(sortNum+1);
                    points.setCollegeId(AppConstants.indexCollegeId);
                    points.setName(stationName);
                    // The new point takes the crosshair coordinates passed in, not the device
                    // location.
                    points.setLatitude(latitude);
                    points.setLongitude(longitude);
                    pointsList.add(points);
                    addOverlayByPatrolPoints(pointsList);
                    // The parameters latitude and longitude shadow the fields, so the outer
                    // instance is named to put the user's marker at the last fix.
                    addOverlay(PatrolLocationSettingActivity.this.latitude, PatrolLocationSettingActivity.this.longitude);
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                        mBaiduMap.getUiSettings().setScrollGesturesEnabled(true);
                    }
                    mAim.setVisibility(View.GONE);
                    myLocationBtn.setVisibility(View.GONE);
                    searchEdit.setVisibility(View.GONE);
                    rightText.setVisibility(View.VISIBLE);
                    isShow = true;
                }
            }
        });
    }

    private void doDelete(String id, final PatrolLocations sta) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The request sends the session token, user id and point id as query parameters.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.PATROL_SYSTEM_DELETE_PATROL_LOCATIONS, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "patrol do delete point***" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + jsonObject.optInt("code"));
                    // Only code 200 removes the point, redraws, and closes both the confirmation
                    // and the edit window. Any other code shows the code and the server's message
                    // and leaves everything open.
                    if (jsonObject.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        pointsList.remove(sta);
                        addOverlayByPatrolPoints(pointsList);
                        addOverlay(latitude, longitude);
                        dialog.dismiss();
                        hideDialog();
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }

                } catch (JSONException e) {
                    // A body that is not JSON is only logged. The progress indicator was already
                    // stopped above, and the point is kept.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure keeps the point and leaves both dialogs open.
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }
        });
    }

    /**
     * Closes the map info window used by showDialog; it does not touch the naming popup.
     */
    private void hideDialog() {
        mBaiduMap.hideInfoWindow();
    }

    //搜索地址
    private void addressToCoord(String city, String addr) {
        // Each search creates a new geocoder and stores it in mSearch, which onDestroy releases.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mSearch.geocode(new GeoCodeOption().city(city).address(addr));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or any error code shows a not-found toast.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //无法找到对应的位置
            ToastUtil.showS(context, "未找到对应位置");
        } else {
            //获取经纬度
            final LatLng la = result.getLocation();
            if (la != null) {
                // A hit recentres the map and moves the red marker there. It creates no patrol
                // point; the user still picks one with the crosshair.
                intiMapView(la.latitude, la.longitude);
                addOverlay(la.latitude, la.longitude);
            }
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Handled the same way as forward geocoding results.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showS(context, "未找到对应位置");
        } else {
            final LatLng la = result.getLocation();
            if (la != null) {
                intiMapView(la.latitude, la.longitude);
                addOverlay(la.latitude, la.longitude);
            }
        }
    }

    /**
     * Clears every overlay at once, including the user's marker, then posts the marker building to
     * handler. Callers can therefore add their own marker right after this returns. Each point's
     * icon is rendered from a name label view, and its message carries the list index as "pos" and
     * the point as "item".
     */
    public void addOverlayByPatrolPoints(final List<PatrolLocations> stationList) {
        mBaiduMap.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The loop runs later on the handler's thread and reads stationList then, so it
                // draws the list as it is at that moment.
                for (int i = 0; i < stationList.size(); i++) {
                    PatrolLocations point = stationList.get(i);
                    String name = point.getName();
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(createPointInfoWindow(point));
                    LatLng ll = new LatLng(point.getLatitude(), point.getLongitude());
                    OverlayOptions options = new MarkerOptions()
                            .position(ll)
                            .icon(bitmap)
                            .zIndex(9)
                            .draggable(false);
                    Bundle mbundle = new Bundle();
                    mbundle.putInt("pos", i);
                    mbundle.putSerializable("item", point);
                    // Each marker is sent as its own message, with the MarkerOptions in obj and
                    // the extras bundle as data.
                    Message message = handler.obtainMessage();
                    message.setData(mbundle);
                    message.obj = options;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Builds the label view that fromView turns into the marker icon; the label shows only the
     * point's name.
     */
    private View createPointInfoWindow(PatrolLocations data) {
        View view = LayoutInflater.from(context).inflate(R.layout.patrol_points_map_info_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_station_name);
        tv.setText(data.getName());
        return view;
    }

    /**
     * Created while the activity is constructed, so it uses that thread's looper. It acts only on
     * messages whose obj is a MarkerOptions and turns each one into a map marker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null && msg.obj instanceof MarkerOptions) {
                MarkerOptions options = (MarkerOptions) msg.obj;
                Marker marker = (Marker) (mBaiduMap.addOverlay(options));
                // Attaching the bundle is what lets onMarkerClick find the point and its index
                // later.
                marker.setExtraInfo(msg.getData());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放地点搜索
        if (mSearch != null) {
            mSearch.destroy();
        }
    }
}
