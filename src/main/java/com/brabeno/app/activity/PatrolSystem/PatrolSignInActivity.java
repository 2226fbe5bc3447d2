/*
 * Shows one patrol checkpoint on a Baidu map and lets the user sign in there, either by GPS
 * position inside a radius or by scanning the point's QR code, optionally with one photo and one
 * video. Intent extras fix the point, its time window, the sign-in method and whether attachments
 * are required. An existing record id is fetched once the map has loaded and is drawn as a marker.
 * A sign-in first checks position and time and asks for a reason when either check fails. It then
 * runs in strict order: a background thread packs the photos, a handler starts the image upload,
 * that upload's success starts the video upload, and that upload's success posts the JSON record
 * built from the collected ids.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PatrolSystem.model.PatrolCheckinRecord;
import com.brabeno.app.activity.PatrolSystem.model.PatrolLocations;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Video;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * @Description: 巡逻签到点位界面
 */
public class PatrolSignInActivity extends NormalActivity implements BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener{
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.tv_point_name)
    TextView tvPointName;
    @Bind(R.id.tv_time_range)
    TextView tvTimeRange;
    @Bind(R.id.map_activity_sign)
    MapView mMapView;
    @Bind(R.id.my_location_btn)
    Button myLocationBtn;
    @Bind(R.id.check_in_area_btn)
    Button checkInAreaBtn;
    @Bind(R.id.btn_sign_in_qr)
    TextView btnSignInQr;
    @Bind(R.id.btn_sign_in_gps)
    TextView btnSignInGps;
    @Bind(R.id.tv_sign_info)
    TextView tvSignInfo;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.attach_layout)
    LinearLayout attachLayout;
    /**
     * Created only when picture is 1. Its notifyDataSetChanged calls sit behind that same check,
     * or are reached only through the picker that the adapter itself opens.
     */
    private AttachAdapter imageAdapter;
    /**
     * REQUEST_MEDIA and REQUEST_SCAN_QRCODE tell apart the two results handled in
     * onActivityResult.
     */
    private final int REQUEST_MEDIA = 100;
    private final int REQUEST_SCAN_QRCODE = 500;

    /**
     * MAX_PHOTO only feeds toast text. The number of photos is actually limited by the photoData
     * size check in onActivityResult.
     */
    private final int MAX_PHOTO = 1; // 图片最多1张
    private final int MAX_VIDEO = 1; // 视频最大1个
    private final int MEDIA_TYPE_PHOTO = 0; // 标识：图片
    private final int MEDIA_TYPE_VIDEO = 1; // 标识：视频
    private final String VIDEO_THUM_IMG_NAME = "videothum"; // 视频缩略图文件名

    /**
     * tmpPhotos and tmpVideos hold the picked items that will be uploaded. photoData holds the
     * same items plus placeholder tiles for display, so the two must be changed together.
     */
    private List<MediaItem> tmpPhotos = new ArrayList<MediaItem>(); // 用于存储图片
    private List<MediaItem> tmpVideos = new ArrayList<MediaItem>(); // 用于存储视频

    private ProgressDialog progressDialog; // 像用户显示进度消息

    private boolean isSending = false; // 提交中标识

    /**
     * smallImage and largelImage receive the comma-terminated id lists returned by the image
     * upload, and videoImageUrl and videoUrl receive those of the video upload. commitSign copies
     * all four into the record, and showRecordInfo clears them.
     */
    private String smallImage = ""; // 图片(小)
    private String largelImage = ""; // 图片(大图)
    /**
     * Tile order: index 0 is the video slot (the add-video placeholder or the chosen video), and
     * the last index is the add-photo placeholder. Picked photos are inserted just before that
     * last tile.
     */
    private List<MediaItem> photoData = new ArrayList<MediaItem>();
    private String videoImageUrl = ""; // 视频(截图)
    private String videoUrl = ""; // 视频（url）
    /**
     * The checkpoint comes from the "item" extra. onCreate finishes the activity when it is
     * absent, so all later code relies on it being set.
     */
    private PatrolLocations locItem = null;

    private String startTime = "";
    private String endTime = "";
    private String timeId = "";
    private String recordId = "";
    /**
     * Radius around the checkpoint, used both for the drawn circle and for the GPS containment
     * check. It is 0 when the extra is absent.
     */
    private int range = 0;
    /**
     * 1 means GPS sign-in and anything else means QR. It is set once in initViews from the string
     * extra and sent as the record's type.
     */
    private int type = 0;
    private int picture;
    /**
     * The current record, either loaded by getRecordData or returned after a sign-in. commitSign
     * reuses and overwrites it, so any field it does not set carries over from the earlier record.
     */
    private PatrolCheckinRecord checkinRec = null;
    /**
     * Tracks whether an info window is on the map, so that showInfoWindow and the close button
     * know when to hide it.
     */
    private boolean isShow = false;

    private BaiduMap mBaiduMap;
    private InfoWindow infoWindow;
    private MapUtil mapUtil;

    /**
     * When true, showRecordInfo hides both sign-in buttons and the attachment row, so the screen
     * only shows the record.
     */
    private boolean readOnly = false;

    /**
     * Everything in initViews dereferences locItem, so it runs only after the extra has been
     * checked. Without the extra the activity shows a toast and finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_sign_in);
        locItem = (PatrolLocations) getIntent().getSerializableExtra("item");
        if (locItem != null) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    /**
     * Reads the remaining extras, binds the views, wires the map callbacks and prepares the map
     * and the attachment row. This must happen before any click or map callback, because those use
     * the fields set here.
     */
    private void initViews() {
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        timeId = getIntent().getStringExtra("timeId");
        recordId = getIntent().getStringExtra("recordId");
        range = getIntent().getIntExtra("range", 0);
        picture = getIntent().getIntExtra("picture", 0);//是否需要上传图片
        readOnly = getIntent().getBooleanExtra("readOnly", false);
        String typeStr = getIntent().getStringExtra("type");

        // Binding must happen before any bound field is used, and mMapView is used on the next
        // line.
        ButterKnife.bind(this);
        mBaiduMap = mMapView.getMap();
        // This callback defers the record fetch until onMapLoaded, so the record's marker is drawn
        // on a ready map.
        mBaiduMap.setOnMapLoadedCallback(this);//加载百度地图
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMarkerClickListener(this);

        // A single dialog shows both image and video upload progress, and it cannot be cancelled
        // by the user.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        // Only the exact string "1" selects GPS. Null, empty or any other value leaves type at 0
        // and shows the QR button instead.
        if (!TextUtils.isEmpty(typeStr) && typeStr.equals("1")) {
            type = 1;
            btnSignInQr.setVisibility(View.GONE);
            btnSignInGps.setVisibility(View.VISIBLE);
        } else {
            btnSignInQr.setVisibility(View.VISIBLE);
            btnSignInGps.setVisibility(View.GONE);
        }

        tvPointName.setText("巡逻点位：" + locItem.getName());
        // Each missing bound is shown as unlimited, matching how isTimeInValid treats a missing
        // bound.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            tvTimeRange.setText("时间范围：" + startTime + " - " + endTime);
        } else if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            tvTimeRange.setText("时间范围：" + startTime + " - " + "不限");
        } else if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            tvTimeRange.setText("时间范围：" + "不限" + " - " + endTime);
        } else {
            tvTimeRange.setText("时间范围：" + "不限");
        }

        mMapView.showZoomControls(false); // 隐藏缩放控制条
        // mapUtil's getLatitude and getLongitude are read later as the device position, both for
        // the GPS check and for the submitted record.
        mapUtil = new MapUtil(context, mMapView, 18);// 地图初始化

        // The radius circle is drawn only for GPS sign-in. QR points show just the aim point.
        if (type == 1){
            mapUtil.drawCircle(locItem.getLatitude(), locItem.getLongitude(), range);
        }
        mapUtil.drawAimPoint(locItem.getLatitude(), locItem.getLongitude());

        /**
         * 图片视频上传
         */
        if (picture == 1) {
            attachLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            photoData = new ArrayList<MediaItem>();
            // The list starts as exactly these two tiles, and the size checks in onActivityResult
            // and the adapter rely on that: a size of 3 means one photo has been added.
            photoData.add(new MediaItem(4, Uri.parse("addVideo"))); // 4: 添加视频
            photoData.add(new MediaItem(3, Uri.parse("addPhoto"))); // 3: 添加图片
            imageAdapter = new AttachAdapter(context, photoData);
            mRecyclerView.setAdapter(imageAdapter);
        }

    }

    /**
     * Loads the record named by recordId and, on code 200, makes it current and displays it.
     * Without a connection it only shows a toast, and a JSON error only closes the progress
     * indicator.
     */
    private void getRecordData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            //网络请求
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("recordId", recordId);

            httpUtils.send(HttpRequest.HttpMethod.GET, Config.PATROL_SYSTEM_GET_SIGN_RECORD_BY_ID, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // Success is read from the code field of the reply body, so a delivered
                        // reply can still carry an error code and message, which are shown as a
                        // toast.
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject body = jsonObject.getJSONObject("body");
                            PatrolCheckinRecord entity = JSONBuilder.getBuilder().jsonToObject(body.toString(), PatrolCheckinRecord.class);
                            // A body that does not convert into a record leaves the screen
                            // unchanged, but the progress indicator is still stopped.
                            if (entity != null) {
                                checkinRec = entity;
                                titleText.setText("巡逻签到点位查看");
                                showRecordInfo();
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
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取签到记录数据失败,稍后请重试");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Redraws the screen for checkinRec, which must be non-null. Attachments are reset so that a
     * repeated sign-in starts from empty picks and does not resend the ids of the previous upload.
     */
    private void showRecordInfo() {
        if (picture == 1) {
            smallImage = "";
            largelImage = "";
            videoImageUrl = "";
            videoUrl = "";
            // photoData is cleared in place rather than replaced, because the adapter holds this
            // same list instance.
            photoData.clear();
            photoData.add(new MediaItem(4, Uri.parse("addVideo")));
            photoData.add(new MediaItem(3, Uri.parse("addPhoto")));
            imageAdapter.notifyDataSetChanged();
            tmpPhotos.clear();
            tmpVideos.clear();
        }

        // The visible button is relabelled for signing again, and it stays usable unless readOnly
        // hides it below.
        if (type == 1) {
            btnSignInGps.setText("再次签到");
        } else {
            btnSignInQr.setText("再次签到");
        }
        tvSignInfo.setVisibility(View.VISIBLE);
        // The method text follows the activity's type, not any type stored in the record.
        tvSignInfo.setText("已于" + checkinRec.getCreateTime() + " " + (type == 1 ? "GPS签到" : "扫码签到"));
        if (readOnly) {
            btnSignInGps.setVisibility(View.GONE);
            btnSignInQr.setVisibility(View.GONE);
            attachLayout.setVisibility(View.GONE);
        }

        // Drawing clears the map first, so the circle and aim point are redrawn inside
        // addRecordOverlay.
        addRecordOverlay(checkinRec);
        mapUtil.moveToCenter(new LatLng(checkinRec.getLatitude(), checkinRec.getLongitude()));
    }

    /**
     * One handler serves the four bound buttons and dispatches on the view id.
     */
    @OnClick({R.id.btn_sign_in_gps, R.id.btn_sign_in_qr, R.id.check_in_area_btn, R.id.my_location_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_in_gps:
                // The sign-in buttons get an extra fast-double-click guard, so a second tap cannot
                // start a second check or scan.
                if (UIUtil.isFastDoubleClick()){
                    return;
                }
                gpsSign();//GPS定位签到
                break;
            case R.id.btn_sign_in_qr:
                if (UIUtil.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(context, CaptureActivity.class);
                // The scanner's result comes back in onActivityResult under REQUEST_SCAN_QRCODE,
                // with a "pointId" extra.
                startActivityForResult(intent, REQUEST_SCAN_QRCODE);
                break;
            case R.id.check_in_area_btn:
                mapUtil.moveToCenter(new LatLng(locItem.getLatitude(), locItem.getLongitude()));
                break;
            case R.id.my_location_btn:
                // Starts a location request through the application object. Nothing here waits for
                // its result.
                App.getInstance().startGetCurrentLocation(context);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            // Whether the batch is handled as photos or as video is decided by its first item
            // only.
            List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
            if (mSelected != null) {
                if (mSelected.get(0).isPhoto()) {
                    for (MediaItem mediaItem : mSelected) {
                        // photoData starts with two placeholder tiles, so "size below 3" allows
                        // exactly one photo. With tiles [video, add-photo] the photo goes in at
                        // index 1, the size becomes 3, and every further pick is refused with the
                        // toast.
                        if (photoData.size() < 3) {
                            tmpPhotos.add(mediaItem);
                            photoData.add(photoData.size() - 1, mediaItem);
                        } else {
                            ToastUtil.showL(context, "图片最多选择" + MAX_PHOTO + "个");
                        }
                    }
                }
                if (mSelected.get(0).isVideo()) {
                    for (MediaItem mediaItem : mSelected) {
                        if (tmpVideos.size() < MAX_VIDEO) {
                            tmpVideos.add(mediaItem);
                            // Replaces the video slot at index 0. MAX_VIDEO of 1 blocks a second
                            // video until the current one is deleted and tmpVideos is cleared.
                            photoData.remove(0);
                            photoData.add(0, mediaItem);

                        } else {
                            ToastUtil.showL(context, "视频最多选择" + MAX_VIDEO + "个");
                        }
                    }
                }
                imageAdapter.notifyDataSetChanged();

            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        } else if (requestCode == REQUEST_SCAN_QRCODE && resultCode == RESULT_OK) {
            String pointId = data.getStringExtra("pointId");
            if (!TextUtils.isEmpty(pointId)) {
                // The scanned code must carry this point's id. A code for another point opens a
                // notice, and no sign-in happens.
                if (locItem.getId().equals(pointId)) {
                    qrCodeSign();
                } else {
                    SimpleDialog(context, "提示", "当前二维码不是该点位的二维码", null);
                }
            } else {
                showCustomToast("二维码检测有误");
            }
        }
    }

    /**
     * Runs once the map is ready. Only a non-empty recordId means there is an existing record to
     * show; otherwise the screen waits for a new sign-in.
     */
    @Override
    public void onMapLoaded() {
        if (!TextUtils.isEmpty(recordId)) {
            getRecordData();
        }
    }

    /**
     * 判断当前是否在有效的签到时间
     * 1. 如果开始时间,结束时间都存在,判断当前时间是否在范围内
     * 2. 如果开始时间存在,结束时间不存在,判断当前时间是否大于开始时间
     * 3. 如果开始时间不存在,结束时间存在,判断当前时间是否小于结束时间
     * 4. 如果开始时间,结束时间都不存在,均为有效
     * @param  startTime
     * @param  endTime
     * @return true 为有效,false为无效
     */
    private boolean isTimeInValid(String startTime, String endTime) {
        // Each bound is placed on today's date and parsed as yyyy-MM-dd HH:mm:ss, so times are
        // expected as HH:mm. For example, startTime "08:00" and endTime "10:30" return true at
        // 09:15 and false at 10:31, and both bounds are inclusive.
        long nowTime = new Date().getTime();
        long startTs = 0;
        long endTs = 0;
        // SimpleDateFormat uses the device's default time zone, so the bounds are compared against
        // local wall-clock time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            String st = TimeUtils.getDateString()+ " " + startTime + ":00";
            String et = TimeUtils.getDateString()+ " " + endTime + ":00";

            try {
                startTs = dateFormat.parse(st).getTime();
                endTs = dateFormat.parse(et).getTime();
                Logs.log(" 1=" + st + "  2="+ et);
                Logs.log(" start=" + startTs);
                Logs.log(" nowss=" + nowTime);
                Logs.log(" endss=" + endTs);
                if (nowTime >= startTs && nowTime <= endTs) {
                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reached only when parsing fails. An unparsable bound counts as outside the window,
            // so the user is asked for a reason.
            return false;
        }else if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)){
            String st = TimeUtils.getDateString()+ " " + startTime + ":00";

            try {
                startTs = dateFormat.parse(st).getTime();
                Logs.log(" 1=" + st + "  2="+ endTime);
                Logs.log(" start=" + startTs);
                Logs.log(" nowss=" + nowTime);
                if (nowTime >= startTs) {
                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }else if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){

            String et = TimeUtils.getDateString()+ " " + endTime + ":00";
            try {
                endTs = dateFormat.parse(et).getTime();
                Logs.log(" 1=" + startTime + "  2="+ et);
                Logs.log(" nowss=" + nowTime);
                Logs.log(" endss=" + endTs);
                if (nowTime <= endTs) {
                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            // With no bounds at all, any time is accepted.
            return true;
        }
    }

    /**
     *提交签到信息
     */
    private void submitSignInfo() {
        // Every sign-in path ends here, either after the checks pass or after the reason dialog.
        // When attachments are required, at least one photo or video must be picked, otherwise
        // nothing is sent.
        if (tmpVideos.size() == 0 && tmpPhotos.size() == 0 && picture == 1) {
            showCustomToast("请选择照片或视频");
            isSending = false;
            return;
        }
        showProcess();

        // Photo decoding and compression run off the main thread. getMultipartEntity hands its
        // result back through mHandler, which continues the upload chain on the main thread.
        new Thread() {
            @Override
            public void run() {
                getMultipartEntity();
            }
        }.start();
    }

    /**
     * Holds the result of the last check in gpsSign or qrCodeSign. A false value survives through
     * the reason dialog and makes commitSign send status 1.
     */
    private boolean isValid = false;
    /**
     * The reason typed in the exception dialog, sent as remarks. It is cleared when all checks
     * pass.
     */
    private String signMsg = "";

    /**
     * GPS定位签到
     */
    private void gpsSign() {
        // A latitude of exactly 0 is taken to mean there is no position yet, and the sign-in
        // stops.
        if (mapUtil != null && mapUtil.getLatitude() == 0d || mapUtil.getLatitude() == 0d){
            showCustomToast("定位失败，请稍后重试");
            return;
        }

        //1。判断是否在有效范围内
        isValid = SpatialRelationUtil.isCircleContainsPoint(new LatLng(locItem.getLatitude(),
                locItem.getLongitude()), range, new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude()));

        // Position is checked before time. When it fails, the reason dialog opens and the time
        // check is skipped, so an out-of-range sign-in is sent with status 1 whatever the time.
        if (!isValid) {
            showManagerDialog(isValid, 0);
            return;
        }
        //2.判断是有在有效签到时间内
        isValid = isTimeInValid(startTime, endTime);
        // Only a position inside the radius and a time inside the window go straight to submission
        // with no remark.
        if(!isValid) {
            showManagerDialog(isValid, 1);
            return;
        }else{
            signMsg = "";
            submitSignInfo();
        }

    }

    /**
     * 二维码签到
     */
    private void qrCodeSign() {
        //判断是有在有效签到时间内
        isValid = isTimeInValid(startTime, endTime);

        // QR sign-in skips the radius check, since the scanned code already matched the point.
        // Only the time window is checked.
        if(!isValid) {
            showManagerDialog(isValid, 1);
            return;
        }else{
            signMsg = "";
            submitSignInfo();
        }
    }

    /**
     * Asks for a reason before an out-of-range (type 0) or out-of-window (type 1) sign-in. This
     * type parameter hides the field of the same name. The isValid parameter is not read;
     * submission uses the isValid field.
     */
    private void showManagerDialog(boolean isValid, int type) {
        View layout = LayoutInflater.from(this).inflate(R.layout.sign_dialog, null);//获取自定义布局
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(layout);

        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is 60% of the display width, e.g. 648 px on a 1080 px wide display.
        lp.width = (int) (display.getWidth() * 0.6);
        dialogWindow.setAttributes(lp);
        dialog.show();

        TextView requestTitle = (TextView) layout.findViewById(R.id.request_title);
        requestTitle.setText("签到异常提醒");
        final TextView requestTitle2 = (TextView) layout.findViewById(R.id.request_title2);
        final EditText requestContent = (EditText) layout.findViewById(R.id.request_content);
        Button cancel = (Button) layout.findViewById(R.id.cancel_bt);
        Button ok = (Button) layout.findViewById(R.id.ok_bt);

        if (type == 0){
            requestTitle2.setText("您当前不在有效范围内，是否确认签到？");
            requestContent.setHint("请输入签到异常原因(150字以内)");
        }else if (type == 1){
            requestTitle2.setText("当前时间不在有效签到时间范围内，是否确认签到？");
            requestContent.setHint("请输入签到异常原因(150字以内)");
        }


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = requestContent.getText().toString().trim();
                // An empty or whitespace-only reason keeps the dialog open. The reason is stored
                // in signMsg before submitSignInfo, and commitSign reads it at the end of the
                // chain.
                if (!TextUtils.isEmpty(content)) {
                    signMsg = content;
                    submitSignInfo();
                    dialog.dismiss();
                } else {
                    showCustomToast("原因不能为空哦^_^");
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Last step of the chain: builds the record from the current state and the upload ids, then
     * posts it as JSON. It must run after the uploads finish, because it reads the id fields they
     * fill.
     */
    private void commitSign() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        // A record loaded earlier is reused, so any of its fields not overwritten below are sent
        // again.
        if (checkinRec == null) {
            checkinRec = new PatrolCheckinRecord();
        }
        checkinRec.setDate(TimeUtils.getDateString()); //当前的日期
        checkinRec.setUserId(AppConstants.TOKENINFO.getUserId());
        checkinRec.setCollegeId(AppConstants.indexCollegeId);
        checkinRec.setTaskId(locItem.getTaskId());
        checkinRec.setLocationId(locItem.getId());
        checkinRec.setTimeId(timeId);
        checkinRec.setType(type); //1:GPS 0:二维码
        checkinRec.setRemarks(signMsg);
        // Status is 0 only when the last check passed. A sign-in confirmed through the reason
        // dialog sends 1.
        checkinRec.setStatus(isValid? 0:1); //0（正常） 1(异常)
        // The position is sent for QR sign-ins too, taken from mapUtil at submit time.
        checkinRec.setLatitude(mapUtil.getLatitude());
        checkinRec.setLongitude(mapUtil.getLongitude());
        checkinRec.setSmallImageUrl(smallImage); //拍照
        checkinRec.setLargeImageUrl(largelImage); //拍照
        checkinRec.setVideoImageUrl(videoImageUrl);
        checkinRec.setVideoUrl(videoUrl);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        params.setHeader("Content-Type", "application/json");

        try {
            // The body is the record's JSON in UTF-8, matching the Content-Type header set above.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(checkinRec), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(checkinRec).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        showProcess();

        httpUtils.send(HttpRequest.HttpMethod.POST, Config.PATROL_SYSTEM_USER_DO_SIGN_IN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "patrol user do sign in：" + responseInfo.result);

                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);

                    // getInt throws when code is missing, which lands in the catch block and only
                    // closes the progress indicator.
                    if (jsonObject.getInt("code") == 200) {

                        showCustomToast("签到成功");
                        // RESULT_OK tells the calling screen that a sign-in succeeded.
                        setResult(RESULT_OK);
                        if (jsonObject.has("body")) {
                            JSONObject body = jsonObject.getJSONObject("body");
                            PatrolCheckinRecord entity = JSONBuilder.getBuilder().jsonToObject(body.toString(), PatrolCheckinRecord.class);
                            if (entity != null) {
                                checkinRec = entity;
                                // Showing the returned record clears the picks and uploaded ids,
                                // so another sign-in starts fresh.
                                showRecordInfo();
                            }
                        }
                    } else {
                        showCustomToast(jsonObject.getString("message"));
                    }
                    stopProcess();
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "onFailure：" + s + e);
            }
        });

    }

    /**
     * 将所选文件打包
     *
     */
    private void getMultipartEntity() {
        // Runs on the worker thread started by submitSignInfo. Each picked photo is decoded with
        // half of dm's widthPixels and heightPixels as the target size, turned into bytes and
        // added as an "images" part. userId and tokenId are added with "0" in place of null, and
        // the entity goes to mHandler with what set to 100.
        MultipartEntity multipartEntity;
        try {
            multipartEntity = new MultipartEntity();
            for (int i = 0; i < tmpPhotos.size(); i++) {

                Bitmap bitmap = BitmapUtil.getResizedBitmap(context, tmpPhotos.get(i).getUriOrigin(), dm.widthPixels / 2,
                        dm.heightPixels / 2);
                String path = tmpPhotos.get(i).getPathOrigin(context);
                // The file name is the text after the last slash of the original path. A photo
                // whose bitmap or name is missing is skipped without notice.
                String filename = path.substring(path.lastIndexOf("/") + 1, path.length());

                if (bitmap != null && !TextUtils.isEmpty(filename)) {
                    ByteArrayBody bodyBitmap = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), filename);
                    multipartEntity.addPart("images", bodyBitmap);
                }
            }

            multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0"
                    : AppConstants.TOKENINFO.getUserId()));
            multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0"
                    : AppConstants.TOKENINFO.getTokenId()));
            Message msg = new Message();
            msg.obj = multipartEntity;
            msg.what = 100;
            // The entity crosses to the main thread here. An IOException instead ends the chain
            // with no upload.
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
            isSending = false;
        }
    }

    // 图片上传
    private void upLoadImage(MultipartEntity entity) {
        // Uploads the packed photos, stores the returned ids and then starts upLoadVideo. With no
        // picked photos it goes straight to the video step. Any failure ends the chain before
        // commitSign.
        final StringBuffer smallId = new StringBuffer("");
        final StringBuffer largeId = new StringBuffer("");
        RequestParams params = HttpTools.getRequestParams();
        if (tmpPhotos.size() > 0) {
            params.setBodyEntity(entity);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    progressDialog.setMessage("上传图片");
                    progressDialog.show();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // The percentage is current over total bytes, e.g. 250000 of 1000000 shows
                        // 25%.
                        progressDialog.setMessage("图片上传进度: " + (int) (((float) current / (float) total) * 100) + "%");
                    } else {
                        progressDialog.setMessage("图片上传进度: " + (int) (((float) current / (float) total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    progressDialog.dismiss();
                    final String result = responseInfo.result;

                    JSONObject obj;
                    try {
                        obj = new JSONObject(result);
                        if (obj.optInt("code") == 200) {
                            List<ImageContainer> images = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"),
                                    ImageContainer.class);

                            for (int i = 0; i < images.size(); i++) {
                                // Each id is followed by a comma, so two images with small ids 12
                                // and 34 give "12,34,", and commitSign sends that exact string.
                                smallId.append(images.get(i).getSmall().getId() + ",");

                                largeId.append(images.get(i).getLarge().getId() + ",");
                            }
                            smallImage = smallId.toString().toString();
                            largelImage = largeId.toString().toString();
                            Logs.log("  0＝" + smallImage);
                            Logs.log("  0＝" + largelImage);
                            showCustomToast("图片上传成功");
                            // The video step starts only after the image ids are stored, so
                            // commitSign sees both.
                            upLoadVideo();// 图片上传成功继续视频上传

                        } else {
                            ToastUtil.showL(context, obj.optString("message"));
                            isSending = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isSending = false;
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    progressDialog.dismiss();
                    isSending = false;
                    ToastUtil.showS(context, "图片上传失败");

                }
            });
        } else {

            upLoadVideo();// 无图片时直接上传视频

        }

    }

    // 视频上传
    private void upLoadVideo() {
        // Uploads the picked video with a thumbnail and stores the returned ids, then calls
        // commitSign. With no video it calls commitSign at once.
        final StringBuffer smallId = new StringBuffer("");
        final StringBuffer videoId = new StringBuffer("");

        MultipartEntity entity = new MultipartEntity();
        RequestParams params = HttpTools.getRequestParams();
        if (tmpVideos.size() > 0) {
            for (int i = 0; i < tmpVideos.size(); i++) {
                // Each video is sent as a "videos" file part, and its thumbnail as a "smalls" part
                // read from one fixed file name under FileUtils.SDPATH.
                entity.addPart("videos", new FileBody(new File(tmpVideos.get(i).getPathOrigin(context))));
                Bitmap bt = AlarmUtil.getVideoThumbnail(tmpVideos.get(i).getPathOrigin(context));
                if (bt != null) {
                    FileUtils.saveBitmap(bt, VIDEO_THUM_IMG_NAME);
                }

                entity.addPart("smalls", new FileBody(new File(FileUtils.SDPATH + VIDEO_THUM_IMG_NAME + ".JPEG")));
            }
            try {
                // userId here comes from USERINFO, while the other requests take it from
                // TOKENINFO.
                entity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
                entity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0"
                        : AppConstants.TOKENINFO.getTokenId()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                isSending = false;
            }

            params.setBodyEntity(entity);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_VIDEO, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    progressDialog.setMessage("上传视频");
                    progressDialog.show();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        progressDialog.setMessage("视频上传进度: " + (int) (((float) current / (float) total) * 100) + "%");
                    } else {
                        progressDialog.setMessage("视频上传进度: " + (int) (((float) current / (float) total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    progressDialog.dismiss();
                    // The thumbnail file is deleted after both success and failure.
                    FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
                    final String result = responseInfo.result;

                    JSONObject obj;
                    try {
                        obj = new JSONObject(result);
                        if (obj.optInt("code") == 200) {
                            List<Video> videos = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), Video.class);

                            for (int i = 0; i < videos.size(); i++) {
                                smallId.append(videos.get(i).getSmall().getId() + ",");
                                videoId.append(videos.get(i).getVideo().getId() + ",");
                            }
                            // These ids use the same comma-terminated format as the image ids.
                            videoUrl = videoId.toString().toString();
                            videoImageUrl = smallId.toString();
                            showCustomToast("视频上传成功");

                            commitSign();

                        } else {
                            ToastUtil.showL(context, obj.optString("message"));
                            isSending = false;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        isSending = false;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
                    progressDialog.dismiss();
                    ToastUtil.showS(context, "视频上传失败");
                    isSending = false;

                }
            });
        } else {

            commitSign();

        }
    }

    /**
     * Created with the activity on the main thread, so the upload chain resumes there. A what
     * value of 100 marks the packed entity from getMultipartEntity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }
    };

    /**
     * Adds the marker built in addRecordOverlay and attaches the message's bundle as its extra
     * info, which onMarkerClick reads back under "item".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null && msg.obj instanceof MarkerOptions) {
                MarkerOptions options = (MarkerOptions) msg.obj;
                Marker marker = (Marker) (mBaiduMap.addOverlay(options)); // 添加marker
                marker.setExtraInfo(msg.getData());
            }
        }
    };

    /**
     * clear() removes every overlay, including the radius circle and the aim point, which is why
     * both are drawn again at the end. The marker is built inside a posted Runnable, so it is
     * added after this method returns.
     */
    public void addRecordOverlay(final PatrolCheckinRecord recordItem) {
        mBaiduMap.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 构建标记
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(createRecordInfoWindow(recordItem));

                LatLng ll = new LatLng(recordItem.getLatitude(), recordItem.getLongitude()); // 定义Maker坐标点
                // The marker's icon is the rendered view from createRecordInfoWindow, so the
                // marker itself shows the sign-in time and status.
                MarkerOptions options = new MarkerOptions().position(ll).icon(descriptor).zIndex(9).draggable(false);

                Bundle bundle = new Bundle();
                // The record travels in the bundle so that a later marker click can show its
                // attachments.
                bundle.putSerializable("item", recordItem);

                Message msg = handler.obtainMessage();
                msg.setData(bundle);
                msg.obj = options;
                handler.sendMessage(msg);
            }
        });

        if (type == 1){
            mapUtil.drawCircle(locItem.getLatitude(), locItem.getLongitude(), range);
        }
        mapUtil.drawAimPoint(locItem.getLatitude(), locItem.getLongitude());
    }

    /**
     * Renders the record's time, status text and an attachment hint into a view that becomes the
     * marker icon.
     */
    private View createRecordInfoWindow(PatrolCheckinRecord record) {

        View recordView = LayoutInflater.from(context).inflate(R.layout.patrol_check_in_map_info_layout,null);
        TextView tvCheckinTime = (TextView) recordView.findViewById(R.id.item_check_time);
        TextView tvStatus = (TextView) recordView.findViewById(R.id.item_status);
        TextView tvAttach = (TextView) recordView.findViewById(R.id.item_attach);

        tvCheckinTime.setText(record.getCreateTime());
        // This local range is the record's own value, not the activity's radius field of the same
        // name. A value of 1 adds the out-of-range wording.
        int range = record.getRange();

        int status = record.getStatus();
        // Red is the default colour, and only status 1 with a range other than 1 turns green.
        // Statuses 2 and 3 add early or late wording, and any other status leaves the text empty.
        tvStatus.setTextColor(Color.parseColor("#ff0000"));
        if (status == 1) {
            if (range == 1) {
                tvStatus.setText("范围外签到");
            } else {
                tvStatus.setTextColor(Color.parseColor("#11BF73"));
                tvStatus.setText("正常签到");
            }
        } else if (status == 2) {
            if (range == 1) {
                tvStatus.setText("范围外/提前签到");
            } else {
                tvStatus.setText("提前签到");
            }
        } else if (status == 3) {
            if (range == 1) {
                tvStatus.setText("范围外/延时签到");
            } else {
                tvStatus.setText("延时签到");
            }
        } else{
            tvStatus.setText("");
        }

        String smallUrl = "";
        try {
            // Catching every exception turns a missing image array, an empty one or a null entry
            // into an empty URL.
            smallUrl = record.getImage()[0].getLarge().getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String videoImageUrl = "";
        try {
            videoImageUrl = record.getVideo()[0].getVideo().getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String remarkStr = "";
        if (!TextUtils.isEmpty(record.getRemarks())){
            remarkStr = record.getRemarks();
        }
        // The hint shows under the same condition that onMarkerClick uses to open the detail
        // window.
        if(TextUtils.isEmpty(smallUrl) && TextUtils.isEmpty(videoImageUrl) && TextUtils.isEmpty(remarkStr)){
            tvAttach.setVisibility(View.GONE);
        }else{
            tvAttach.setVisibility(View.VISIBLE);
        }
        return recordView;
    }

    /**
    * info窗口
    * */
    private void showInfoWindow(LatLng latLngLiteral, final String imageUrl , final String videoUrl, final String remarkStr) {

        // Builds a detail window with remark, photo and video rows, hides each row whose value is
        // empty, and shows the window at the marker position.
        View infoView = LayoutInflater.from(context).inflate(R.layout.patrol_sign_attach_info_window_layout,null);
        ImageView closeBtn = (ImageView) infoView.findViewById(R.id.close_btn);
        final TextView tvRemark = (TextView) infoView.findViewById(R.id.item_remark);
        final TextView tvPhoto = (TextView) infoView.findViewById(R.id.item_photo);
        final TextView tvVideo = (TextView) infoView.findViewById(R.id.item_video);
        if(remarkStr.equals("")){
            tvRemark.setVisibility(View.GONE);
        }else{
            tvRemark.setVisibility(View.VISIBLE);
        }

        tvRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleDialog(context,"签到备注",remarkStr,null);
            }
        });

        if(imageUrl.equals("")){
            tvPhoto.setVisibility(View.GONE);
        }else{
            tvPhoto.setVisibility(View.VISIBLE);
        }

        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // URLs ending in gif open the animated viewer, and everything else opens the plain
                // photo viewer.
                if (imageUrl.endsWith("gif")) {
                    intent = new Intent(context, GifPhotoActivity.class);
                } else {
                    intent = new Intent(context, PhotoActivity.class);
                }
                intent.putExtra("photo", Uri.parse(imageUrl));
                startActivity(intent);
            }
        });

        if(videoUrl.equals("")){
            tvVideo.setVisibility(View.GONE);
        }else{
            tvVideo.setVisibility(View.VISIBLE);
        }
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PlayVideoActivty.class);
                intent.putExtra("videoUrl", videoUrl);
                startActivity(intent);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    mBaiduMap.hideInfoWindow();
                    isShow = false;
                }
            }
        });

        // Only one window is kept: an open one is hidden before the new one is shown, placed with
        // a y offset of -100 from the point.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
            isShow = false;
            infoWindow = new InfoWindow(infoView, latLngLiteral, -100);
            mBaiduMap.showInfoWindow(infoWindow); // 显示此infoWindow
            isShow = true;
        } else {
            infoWindow = new InfoWindow(infoView, latLngLiteral, -100);
            mBaiduMap.showInfoWindow(infoWindow); // 显示此infoWindow
            isShow = true;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map or a POI hides an open detail window.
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
        // Markers without a record in their extra info are ignored.
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null && bundle.getSerializable("item") != null) {
                PatrolCheckinRecord item = (PatrolCheckinRecord) bundle.getSerializable("item");

                if (item != null) {
                    LatLng latlng = marker.getPosition();

                    String pictureUrl = "";
                    try {
                        pictureUrl = item.getImage()[0].getLarge().getUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String videoUrlStr = "";
                    try {
                        videoUrlStr = item.getVideo()[0].getVideo().getUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String remarkStr = "";
                    if (!TextUtils.isEmpty(item.getRemarks())){
                        remarkStr = item.getRemarks();
                    }
                    // The window opens only when there is at least one of photo, video or remark
                    // to show.
                    if(!TextUtils.isEmpty(pictureUrl) || !TextUtils.isEmpty(videoUrlStr) || !TextUtils.isEmpty(remarkStr)){
                        showInfoWindow(latlng, pictureUrl, videoUrlStr, remarkStr);
                    }
                }

            }
        }
        return false;
    }

    /**
     * Shows photoData as tiles. photos is the same list object as photoData, so changes made here
     * or in the activity are seen by both.
     */
    class AttachAdapter extends RecyclerView.Adapter<AttachAdapter.ViewHolder> {
        private Context context;
        private List<MediaItem> photos;

        public AttachAdapter(Context context, List<MediaItem> photos) {
            this.context = context;
            this.photos = photos;
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        // 条目类型 1:图片 2:视频 3:添加图片 4:添加视频
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The click listeners capture position at bind time. Every change to the list calls
            // notifyDataSetChanged, so all rows are rebound and positions stay current.
            if (photos.get(position).getType() == 2) {
                holder.iv_play.setVisibility(View.VISIBLE);
            } else {
                holder.iv_play.setVisibility(View.GONE);
            }
            if (photos.get(position).getType() == 1) {
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image,
                        App.getImageLoaderDisplayOpition());
                holder.iv_delete.setVisibility(View.VISIBLE);
            } else if (photos.get(position).getType() == 2) {
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image,
                        App.getImageLoaderDisplayOpition());
                holder.iv_delete.setVisibility(View.VISIBLE);
            } else if (photos.get(position).getType() == 3) {
                holder.iv_image.setImageResource(R.drawable.upload_image);
                holder.iv_delete.setVisibility(View.GONE);
            } else if (photos.get(position).getType() == 4) {
                holder.iv_image.setImageResource(R.drawable.upload_video);
                holder.iv_delete.setVisibility(View.GONE);
            }
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photos.get(position).getType() == 1) {

                        // Tapping a photo tile removes it from both the tiles and the upload list,
                        // the same as its delete icon does.
                        tmpPhotos.remove(photos.remove(position));
                        notifyDataSetChanged();
                    } else if (photos.get(position).getType() == 2) {
                        photos.remove(position);
                        // Removing the video puts the add-video placeholder back at index 0,
                        // restoring the tile order that onActivityResult expects.
                        photos.add(0, new MediaItem(4, Uri.parse("addVideo")));
                        notifyDataSetChanged();
                        if (tmpVideos != null) {
                            tmpVideos.clear();
                        }
                    } else if (photos.get(position).getType() == 3) {
                        // With at most one photo present, the list has at most 3 tiles. The picker
                        // allows 9 selections, but onActivityResult keeps only what fits.
                        if (photos.size() <= 3) {
                            MediaOptions mOpts = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(9).build();
                            if (mOpts != null) {
                                MediaPickerActivity.open(PatrolSignInActivity.this, REQUEST_MEDIA, mOpts);
                            }
                        } else {
                            ToastUtil.showL(context, "最多" + MAX_PHOTO + "张图片");
                        }
                    } else if (photos.get(position).getType() == 4) {
                        MediaOptions mOpts = new MediaOptions.Builder().selectVideo().setMaxVideoDuration(15000)
                                .canSelectMultiVideo(false).build();
                        if (mOpts != null) {
                            MediaPickerActivity.open(PatrolSignInActivity.this, REQUEST_MEDIA, mOpts);
                        }
                    }

                }
            });


            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A photo is removed only when a picked item with the same URI string is
                    // found, which keeps photoData and tmpPhotos in step.
                    if (photos.get(position).getType() == 1) {
                        if (tmpPhotos != null) {
                            for (int i=0; i < tmpPhotos.size();i++) {
                                if (photos.get(position).getUriOrigin() != null &&
                                        tmpPhotos.get(i).getUriOrigin() != null && tmpPhotos.get(i).getUriOrigin().toString().equals(photos.get(position).getUriOrigin().toString())) {
                                    tmpPhotos.remove(i);
                                    photos.remove(position);
                                    break;
                                }
                            }
                        }
                        notifyDataSetChanged();

                    } else if (photos.get(position).getType() == 2) {
                        photos.remove(position);
                        photos.add(0, new MediaItem(4, Uri.parse("addVideo")));
                        notifyDataSetChanged();
                        if (tmpVideos != null) {
                            tmpVideos.clear();
                        }
                    }

                }
            });


        }

        //创建条目
        @Override
        public PatrolSignInActivity.AttachAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the root's layout_width and layout_height attributes
            // are not applied.
            View itemView = View.inflate(parent.getContext(), R.layout.work_reply_imageview_item, null);
            ViewHolder holder = new ViewHolder(itemView);
            return holder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView iv_image;
            public ImageView iv_delete;
            public ImageView iv_play;

            /**
             * The three image views are looked up once per holder, so binding does not search the
             * view tree again.
             */
            public ViewHolder(View item) {
                super(item);
                iv_image = (ImageView) item.findViewById(R.id.iv_image);
                iv_play = (ImageView) item.findViewById(R.id.iv_play);
                iv_delete = (ImageView) item.findViewById(R.id.iv_delete);

            }
        }

    }

}
