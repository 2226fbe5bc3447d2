/*
 * Records a maintenance sign-in for the plan passed in the `plan` extra. The record combines a
 * location fix, an operator name fetched from the server, a running status, equipment, a remark,
 * checked maintenance items, up to three photos and one video. Child screens return the chosen
 * values through `onActivityResult`, which stores names as view text and IDs as view tags. On
 * submit, uploads run in a fixed chain: video first, then photos, then the record. The photo body
 * is built on a background thread and handed back through `mHandler`. Each upload step stores the
 * server IDs it receives in fields that `submitReport` reads when it builds the JSON body.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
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
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.basicData.BasicDataSettingActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.DepartmentName;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentClassification;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentMaintenancePlanSignRecord;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceInfoList;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceInfoRecord;
import com.brabeno.app.activity.ContentInputActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Video;
import com.brabeno.app.model.VideoContainer;
import com.brabeno.app.model.VideoDetail;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * The activity receives location fixes from the app-wide locator through `getLocation`, after
 * registering itself in `initLocation`.
 */
public class UploadMaintainRecordActivity extends NormalActivity implements App.YDTLocationListener{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.mv_mapView)
    MapView mvMapView;
    @Bind(R.id.btn_refresh_loc)
    TextView btnRefreshLoc;
    @Bind(R.id.ll_map)
    LinearLayout llMap;
    @Bind(R.id.tv_check_loc)
    TextView tvCheckLoc;
    @Bind(R.id.tv_check_operator)
    TextView tvCheckOperator;
    /**
     * `getLocation` replaces this helper on each accepted fix that has non-zero coordinates.
     */
    private MapUtil mapUtil;
    /**
     * A coordinate of zero means no fix has been stored yet, and submission checks for this.
     */
    private double localLongitude = 0;
    private double localLatitude = 0;
    /**
     * These hold the address parts of the last accepted fix, with missing parts stored as empty
     * strings.
     */
    private String city;
    private String province;
    private String district;
    private String street;
    @Bind(R.id.tv_equip_status)
    TextView tvEquipStatus;
    @Bind(R.id.ll_equip_status)
    LinearLayout llEquipStatus;
    /**
     * Each request code is matched in `onActivityResult` to decide which view gets the returned
     * value.
     */
    private final int REQUEST_SELECT_EQUIP = 222;
    private final int REQUEST_DESC_INPUT = 333;
    private final int REQUEST_SELECT_RUNNING_STATE = 5002;
    /**
     * The photo picker and the video picker share this request code. The result is told apart by
     * the type of the first returned item.
     */
    private static final int REQUEST_MEDIA = 200;
    /**
     * This caps the photo grid, while the add handler in `onActivityResult` enforces the same
     * limit with a literal 3.
     */
    private static final int MAX_PHOTO = 3;
    private static final int MEDIA_TYPE_PHOTO = 0;
    /**
     * The video thumbnail is written under `FileUtils.SDPATH` with this base name plus `.JPEG`,
     * and deleted once the video upload finishes either way.
     */
    private final String VIDEO_THUM_IMG_NAME = "videothum";
    @Bind(R.id.photo_gridview)
    WarpGridView photoGridview;
    @Bind(R.id.video_gridview)
    WarpGridView videoGridview;
    /**
     * This is recomputed from `imageList.size()` before opening the picker and after each delete,
     * so it tracks the list rather than counting independently.
     */
    private int currentNum = 0;
    private PicGridAdapter photoAdapter;
    /**
     * Each selected photo gets a container whose large and small entries both hold the same local
     * path. No ID is set, and the adapter relies on that to load the image from a file.
     */
    private List<ImageContainer> imageList = new ArrayList<>();
    private VideoGridAdapter videoAdapter;
    /**
     * These are comma-joined server IDs set by `upLoadImage`. They stay empty when no photos were
     * uploaded and are copied as-is into the submitted record.
     */
    private String smallimgs = "";
    private String largeimgs = "";
    /**
     * `onActivityResult` limits this list to one video, and the video adapter hides its add tile
     * once it holds one.
     */
    private List<VideoContainer> videoList = new ArrayList<>();
    /**
     * These are filled from the video upload response. Both stay empty when the record has no
     * video.
     */
    private String videoUrl = "";
    private String videoImageUrl = "";
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    /**
     * The operator name is filled asynchronously by `getOperatorInfo`. The record's user name is
     * sent only when the fetch succeeded before submit.
     */
    private String operatorName = "";

    @Bind(R.id.ll_maintain_contents_layout)
    LinearLayout llMaintainContents;
    @Bind(R.id.maintain_contents_layout)
    LinearLayout maintainContentsLayout;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;
    @Bind(R.id.tv_maintain_equip)
    TextView tvMaintainEquip;
    @Bind(R.id.ll_maintain_equip)
    LinearLayout llMaintainEquip;

    /**
     * This is the plan read from the launching intent. Its plan ID drives the contents request,
     * and its number, ID and due date are copied into the submitted record.
     */
    private EquipmentMaintenancePlanSignRecord emPlan;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * `cbList` is rebuilt alongside the layout. It skips null entries of `maintainContentsList`,
     * so its positions can differ from the source list.
     */
    private List<MaintenanceInfoList> maintainContentsList = new ArrayList<>();
    private List<CheckBox> cbList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before binding, because binding looks up every view by ID.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_maintain_record);
        ButterKnife.bind(this);
        // The keyboard stays hidden on entry, so it does not cover the form before the user taps a
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        emPlan = (EquipmentMaintenancePlanSignRecord)getIntent().getSerializableExtra("plan");
        // All setup depends on the plan, since the contents request needs its ID; without one, a
        // toast is shown and the screen closes.
        if(emPlan != null){
            initViews();
            initLocation();
            getOperatorInfo();
            getMaintainContens();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        ButterKnife.bind(this);
        // The grids show one more tile than there are items, and the last tile acts as the add
        // button.
        photoAdapter = new PicGridAdapter(context);
        photoGridview.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();

        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The count is recomputed before the check so that photos deleted since the last
                // pick are counted correctly.
                currentNum = imageList.size();
                // Only the trailing add tile opens the picker, and it requests just the remaining
                // slots. For example, with 2 photos, tapping position 2 allows 3 − 2 = 1 more.
                if(position == imageList.size() && currentNum < MAX_PHOTO){
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO-currentNum).build();
                    if (options != null) {
                        MediaPickerActivity.open(UploadMaintainRecordActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });

        videoAdapter = new VideoGridAdapter(context);
        videoGridview.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
        videoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Tapping the add tile opens a single-video picker capped at 15 × 1000 ms, which
                // is 15 seconds.
                if(position == videoList.size()){
                    MediaOptions options = new MediaOptions.Builder().selectVideo().setMaxVideoDuration(15*1000).canSelectMultiVideo(false).build();
                    if (options != null) {
                        MediaPickerActivity.open(UploadMaintainRecordActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });
    }

    /**
     * This fetches the current user's department info with the stored token and user ID. Only a
     * response with code 200 and a `body` changes state, and failures leave the operator line
     * empty.
     */
    private void getOperatorInfo(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.EQUIP_MGR_GET_SCRAP_OPERATOR_DEP_INFO, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            DepartmentName department = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), DepartmentName.class);
                            if (department != null) {
                                operatorName = department.getUserName();
                                // The name comes from the response, but the phone number comes
                                // from the locally stored user info.
                                tvCheckOperator.setText(department.getUserName() + "  " +AppConstants.USERINFO.getPhone());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {}
        });
    }

    /**
     * This requests the maintenance items for the plan ID. The result is appended to
     * `maintainContentsList` and turned into checkboxes; request failures are ignored.
     */
    private void getMaintainContens(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", emPlan.getMaintenancePlanId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_MAINTAINANCE_INFOS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray body = jsonObject.getJSONArray("body");
                            List<MaintenanceInfoList> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), MaintenanceInfoList.class);
                            // The contents section becomes visible only when at least one item
                            // arrives, so an empty list keeps it hidden.
                            if(list != null && list.size() > 0){
                                maintainContentsList.addAll(list);
                                showMaintainContentsSelect();
                                llMaintainContents.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {}
        });

    }

    /**
     * This rebuilds the checkbox column from scratch, replacing both the layout's children and
     * `cbList`, so calling it again does not duplicate boxes.
     */
    private void showMaintainContentsSelect() {
        cbList = new ArrayList<CheckBox>();
        maintainContentsLayout.removeAllViews();
        for (int i = 0; i<this.maintainContentsList.size(); i++) {
            MaintenanceInfoList object = maintainContentsList.get(i);
            // Null items are skipped. Checkbox IDs come from the list index, so they can have
            // gaps.
            if (object==null) {
                continue;
            }

            String fId = object.getId();
            CheckBox cb = new CheckBox(this.context);
            cb.setChecked(false);
            // The ID is the list position and the tag is the item's ID. `submitReport` sends only
            // the checked boxes' text, not these values.
            cb.setId(i);
            cb.setTag(fId);
            cb.setButtonDrawable(R.drawable.checkbox_style);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cb.setLayoutParams(params);
            cb.setText(object.getContent());
            // The text size is set in dip units so it scales with screen density.
            cb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            cb.setTextColor(Color.parseColor("#666666"));

            cbList.add(cb);
            maintainContentsLayout.addView(cb);
        }
    }

    private void initLocation() {
        // The listener is registered before the location request starts, so the first fix is
        // delivered to this activity.
        App.getInstance().setYDTLocationListener(UploadMaintainRecordActivity.this);
        App.getInstance().startGetCurrentLocation(UploadMaintainRecordActivity.this);
    }

    @Override
    public void getLocation(BDLocation location) {
        // Only GPS and network fixes are accepted. Any other result, or null, leaves the previous
        // coordinates and address unchanged.
        if (null != location && (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
            localLongitude = location.getLongitude();
            localLatitude = location.getLatitude();
            // Each missing address part becomes an empty string, so the concatenated address never
            // contains the text "null".
            if (!TextUtils.isEmpty(location.getCity())) {
                city = location.getCity();
            } else {
                city = "";
            }
            if (!TextUtils.isEmpty(location.getProvince())) {
                province = location.getProvince();
            } else {
                province = "";
            }
            if (!TextUtils.isEmpty(location.getDistrict())) {
                district = location.getDistrict();
            } else {
                district = "";
            }
            if (!TextUtils.isEmpty(location.getStreet())) {
                street = location.getStreet();
            } else {
                street = "";
            }
            // The parts are joined with no separator, and this text is also sent as the record's
            // location.
            tvCheckLoc.setText(city+district+street);
            // The map is shown only when both coordinates are non-zero. Each accepted fix builds a
            // new map helper, then centres the map on the point and marks it.
            if (localLatitude != 0 && localLongitude != 0) {
                mapUtil = new MapUtil(context, mvMapView, 16, true, true, false);
                LatLng llA = new LatLng(localLatitude, localLongitude);
                mapUtil.moveToCenterAndAddMarker(llA);
                llMap.setVisibility(View.VISIBLE);
            } else {
                llMap.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.btn_do_submit, R.id.btn_refresh_loc, R.id.ll_equip_status, R.id.tv_remark, R.id.ll_maintain_equip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_do_submit:
                // A running status is required. Its text and its ID tag are set together in
                // `onActivityResult`, and `submitReport` reads that tag.
                if(TextUtils.isEmpty(tvEquipStatus.getText().toString())){
                    showCustomToast("请选择运作状态");
                    break;
                }

                // Submission is blocked until a fix has stored coordinates.
                if(localLatitude == 0 && localLatitude == 0){
                    showCustomToast("未获取到定位信息");
                    break;
                }

                // This picks the upload chain. With a video, a confirmation showing the file size
                // leads to `upLoadVideo`, which continues on to photos and the report. With photos
                // only, the body is built off the main thread. Otherwise the record is submitted
                // directly.
                if(videoList.size() > 0){
                    String sizeInfo = FileUtils.getFileSize(videoList.get(0).getVideo().getUrl());
                    // The button that starts the upload is the negative one and the dismiss action
                    // is the positive one; only their positions in the dialog depend on this
                    // choice.
                    new AlertDialog.Builder(UploadMaintainRecordActivity.this).setTitle("温馨提示")
                            .setMessage("提交内容中含有" + sizeInfo + "的视频信息，是否确认")
                            .setIcon(R.drawable.ic_launcher)
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    upLoadVideo();
                                }
                            }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    if(imageList.size() > 0){
                        showProcess();
                        // Decoding and resizing the photos happens on a worker thread. The
                        // finished body comes back to the main thread through `mHandler`.
                        new Thread() {
                            public void run() {
                                getMultipartEntity();
                            }
                        }.start();
                    } else {
                        submitReport();
                    }
                }
                break;
            case R.id.ll_maintain_equip:
                // This throttle skips the tap when it follows the previous one too quickly, so the
                // selection screen is not opened twice.
                if (UIUtil.isFastDoubleClick()) {
                    break;
                }
                // The equipment list opens in selection mode with the plan attached. Its result
                // sets the equipment names as text and the IDs as the tag.
                startActivityForResult(new Intent(context, EquipmentClassificationListActivity.class).putExtra("rec", emPlan).putExtra("isSelect", true).putExtra("from", "maintainSelect"), REQUEST_SELECT_EQUIP);
                break;
            case R.id.btn_refresh_loc:
                // This requests a fresh fix, which arrives again through `getLocation` and updates
                // the address and map.
                App.getInstance().startGetCurrentLocation(context);
                break;
            case R.id.ll_equip_status:
                // The basic-data list opens in selection mode for type 2, and the chosen entry
                // becomes the running status.
                startActivityForResult(new Intent(context, BasicDataSettingActivity.class)
                        .putExtra("type", 2).putExtra("isSelect", true), REQUEST_SELECT_RUNNING_STATE);
                break;
            case R.id.tv_remark:
                // The remark editor gets the current text and a 500-character limit. Its result
                // replaces the remark only when it is non-empty.
                Intent intentt = new Intent(context, ContentInputActivity.class);
                intentt.putExtra("title", "备注");
                intentt.putExtra("content", tvRemark.getText().toString());
                intentt.putExtra("limit", 500);
                startActivityForResult(intentt, REQUEST_DESC_INPUT);
                break;
        }
    }

    /**
     * The video grid always has one more cell than videos, and that last cell is the add tile.
     */
    public class VideoGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int mediaType = MEDIA_TYPE_PHOTO;

        public VideoGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return videoList.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            Log.i("getItem", "" + i);
            return videoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            Log.i("getItemId", "" + i);
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final int position = i;
            view = inflater.inflate(R.layout.item_published_grida,
                    viewGroup, false);
            final ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view
                    .findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) view
                    .findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) view
                    .findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) view
                    .findViewById(R.id.photo_item_delete_btn);
            holder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing the video and refreshing brings the add tile back, because the grid
                    // is capped at one video.
                    videoList.remove(i);
                    VideoGridAdapter.this.notifyDataSetChanged();
                }
            });
            view.setTag(holder);

            // When the add tile sits at position 1, one video is already selected, so the whole
            // cell is hidden to enforce the single-video limit.
            if (position == videoList.size()) {
                holder.image.setBackgroundResource(R.drawable.add_video_ico);
                holder.deleteVideoBtn.setVisibility(View.GONE);
                holder.videoPlayBtn.setVisibility(View.GONE);
                if (position == 1) {
                    view.setVisibility(View.GONE);
                }
            } else {
                // The thumbnail source is the picker's URI string stored as the video's small
                // image, and it is loaded through the shared image loader.
                ImageViewAware ava = new ImageViewAware(holder.image, false);
                if(videoList.get(position) != null && videoList.get(position).getSmall() != null){
                    ImageLoader.getInstance().displayImage(videoList.get(position).getSmall().getUrl(), ava, App.getImageLoaderDisplayOpition());
                }
                holder.videoPlayBtn.setVisibility(View.VISIBLE);
                holder.deleteVideoBtn.setVisibility(View.VISIBLE);
            }
            return view;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }

    /**
     * The photo grid mirrors the video grid, with one trailing add tile and a cap of `MAX_PHOTO`
     * photos.
     */
    public class PicGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int mediaType = MEDIA_TYPE_PHOTO;

        public PicGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imageList.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            Log.i("getItem", "" + i);
            return imageList.get(i);
        }

        @Override
        public long getItemId(int i) {
            Log.i("getItemId", "" + i);
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final int position = i;
            view = inflater.inflate(R.layout.item_published_grida,
                    viewGroup, false);
            final ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view
                    .findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) view
                    .findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) view
                    .findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) view
                    .findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete handler updates `currentNum` after removing the photo, so the
                    // next pick offers the right number of free slots.
                    imageList.remove(i);
                    PicGridAdapter.this.notifyDataSetChanged();
                    currentNum = imageList.size();
                }
            });
            view.setTag(holder);

            // Once 3 photos fill positions 0 to 2, the add tile at position 3 hides its image
            // view; the cell itself stays in the layout.
            if (position == imageList.size()) {
                holder.image.setBackgroundResource(R.drawable.add_photo_ico);
                holder.deletePhotoBtn.setVisibility(View.GONE);
                if (position == MAX_PHOTO) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                ImageViewAware ava = new ImageViewAware(holder.image, false);
                if(imageList.get(position) != null && imageList.get(position).getSmall() != null){
                    if(TextUtils.isEmpty(imageList.get(position).getSmall().getId())){
                        ImageLoader.getInstance().displayImage("file://"+ imageList.get(position).getSmall().getUrl(), ava, App.getImageLoaderDisplayOpition());
                    }else{
                        ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), ava, App.getImageLoaderDisplayOpition());
                    }
                }
                holder.deletePhotoBtn.setVisibility(View.VISIBLE);
            }
            return view;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }

    /**
     * This uploads the video as a multipart POST with a thumbnail for each video. On success it
     * moves on to photos or the report, and without network it only shows a toast.
     */
    private void upLoadVideo() {
        if(NetworkState.hasInternet(UploadMaintainRecordActivity.this)){
            showProcess();
            final StringBuffer smallId = new StringBuffer("");
            final StringBuffer videoId = new StringBuffer("");

            MultipartEntity multipartEntity = new MultipartEntity();
            RequestParams params = HttpTools.getRequestParams();

            // With no video, the method falls through to the same photo-or-report branch used by
            // the submit button.
            if(videoList.size() <= 0){
                stopProcess();
                if(imageList.size() > 0){
                    showProcess();
                    new Thread() {
                        public void run() {
                            getMultipartEntity();
                        }
                    }.start();
                } else {
                    submitReport();
                }

                return;
            }
            // Each video adds a `videos` part and a `smalls` part. The thumbnail is saved under
            // the fixed name and read back from `SDPATH`, and if no bitmap was produced the part
            // still points at that path.
            for(int i=0;i<videoList.size();i++){
                multipartEntity.addPart("videos",new FileBody(new File(videoList.get(i).getVideo().getUrl())));
                Bitmap bitmap = AlarmUtil.getVideoThumbnail(videoList.get(i).getVideo().getUrl());

                if (null != bitmap) {
                    FileUtils.saveBitmap(bitmap, VIDEO_THUM_IMG_NAME);
                }
                multipartEntity.addPart("smalls",
                        new FileBody(new File(FileUtils.SDPATH + VIDEO_THUM_IMG_NAME + ".JPEG")));
            }

            try {
                // The user ID comes from the stored user info. The token falls back to "0" when it
                // is null.
                multipartEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
                multipartEntity.addPart("tokenId",
                        new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0"
                                : AppConstants.TOKENINFO.getTokenId()));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            params.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_VIDEO, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    setProcessMsg("上传视频");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // The percentage is current over total in float. For example, 512 of 2048
                        // bytes gives (int)(0.25 × 100) = 25.
                        int s = (int) ((float) current / total * 100);
                        setProcessMsg("进度: " + s + "%");
                    } else {
                        int s = (int) ((float) current / total * 100);
                        setProcessMsg("进度: " + s + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    // The thumbnail file is deleted on both success and failure, so the next run
                    // starts from a fresh file.
                    FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
                    String result = responseInfo.result;
                    JSONObject json;
                    try {
                        json = new JSONObject(result);
                        if(json.optInt("code")==200){
                            // The response's `result` array holds one entry per uploaded video.
                            // This local list shadows the `videoList` field inside the loop.
                            List<Video> videoList = JSONBuilder.getBuilder().jsonToObjects(json.getString("result"), Video.class);
                            for(Video s : videoList){
                                smallId.append(s.getSmall().getId()+",");
                                videoId.append(s.getVideo().getId()+",");
                            }
                            videoUrl = videoId.toString();
                            videoImageUrl = smallId.toString();
                            // IDs are joined with a trailing comma and then trimmed. For example,
                            // "v1," becomes "v1" and "v1,v2," becomes "v1,v2".
                            videoUrl = videoUrl.substring(0, videoUrl.length()-1);
                            videoImageUrl = videoImageUrl.substring(0, videoImageUrl.length()-1);

                            //先上传视频再上传图片
                            if(imageList.size() > 0){
                                showProcess();
                                new Thread() {
                                    public void run() {
                                        getMultipartEntity();
                                    }
                                }.start();
                            } else {
                                submitReport();
                            }
                        }else{
                            // A non-200 code shows the server message and ends the chain, leaving
                            // `videoUrl` unchanged.
                            ToastUtil.showL(context, json.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");

                    stopProcess();
                    ToastUtil.showS(context, "视频上传失败");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Created during activity construction on the main thread, this handler runs `upLoadImage` on
     * that thread. Message 100 carries the finished multipart body.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // The progress dialog is closed here and reopened by `upLoadImage`.
                stopProcess();
                MultipartEntity multipartEntity = (MultipartEntity) msg.obj;
                upLoadImage(multipartEntity);
            }
        }
    };

    /**
     * This runs on a worker thread. Each photo is resized to half of `dm`'s width and height and
     * added as an `images` part named after its file. A photo that throws `IOException` is left
     * out and the rest continue.
     */
    private void getMultipartEntity() {
        MultipartEntity multipartEntity;
        try {
            multipartEntity = new MultipartEntity();
            Bitmap newBitmap;
            for (int k = 0; k < imageList.size(); k++) {
                try {
                    ImageContainer imageContainer = imageList.get(k);
                    newBitmap = BitmapUtil.getResizedBitmap(context, Uri.parse("file://"+imageContainer.getLarge().getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);
                    String name = imageContainer.getLarge().getUrl();
                    // The file name is the text after the last slash. For example,
                    // "/sdcard/DCIM/a.jpg" becomes "a.jpg".
                    name = name.substring(name.lastIndexOf("/") + 1,
                            name.length());
                    ByteArrayBody body = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(newBitmap), name);
                    multipartEntity.addPart("images",body);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // User ID and token each fall back to "1" when null, unlike the video upload's "0"
            // token fallback.
            multipartEntity.addPart("userId", new StringBody((AppConstants.TOKENINFO.getUserId() == null ? "1"
                    : AppConstants.TOKENINFO.getUserId())));
            multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ?
                    AppConstants.TOKENINFO.getTokenId()
                    : "1"));

            Message msg = new Message();
            msg.obj = multipartEntity;
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This posts the prepared photo body. On success it stores the returned small and large image
     * IDs and then submits the record.
     */
    private void upLoadImage(MultipartEntity entity) {
        if(NetworkState.hasInternet(UploadMaintainRecordActivity.this)){
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(entity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        int s = (int) ((float) current / total * 100);
                        setProcessMsg("进度: " + s + "%");
                    } else {
                        int s = (int) ((float) current / total * 100);
                        setProcessMsg("进度: " + s + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();

                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    JSONObject json;
                    try {
                        json = new JSONObject(result);
                        if(json.optInt("code")==200){
                            JSONArray tempArabbiy = json.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(tempArabbiy.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            String smallimg = "";
                            String largeimg = "";
                            for (ImageContainer s : imglist) {
                                smallimg += s.getSmall().getId() + ",";
                                largeimg += s.getLarge().getId() + ",";
                            }
                            // The trailing comma is trimmed just as for videos. For example,
                            // "s1,s2," becomes "s1,s2".
                            smallimgs = smallimg.substring(0, smallimg.length() - 1);
                            largeimgs = largeimg.substring(0, largeimg.length() - 1);
                            submitReport();
                        }else{
                            // A non-200 code shows the code and message and does not submit the
                            // record.
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("图片上传失败,稍后请重试");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * This builds the sign-in record from the plan, the form views and the upload results. It
     * POSTs the record as a JSON body, with the token and the plan's due date as query parameters.
     */
    private void submitReport(){
        String submitUrl = Config.EQUIP_INSERT_EQUIPMENT_MAINTAINANCE_RECORD;

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("shouldCheckInDate", emPlan.getShouldCheckInDate());
        params.setHeader("Content-Type", "application/json");

        EquipmentMaintenancePlanSignRecord rec = new EquipmentMaintenancePlanSignRecord();
        // The record ID is copied only when the plan already has one; otherwise the server
        // receives the record without an ID.
        if(!TextUtils.isEmpty(emPlan.getId())){
            rec.setId(emPlan.getId());
        }
        rec.setNum(emPlan.getNum());
        rec.setMaintenancePlanId(emPlan.getMaintenancePlanId());
        // The tag holds the status ID set with the text in `onActivityResult`. Submit is allowed
        // only after the text is set.
        rec.setRunningStatusId(tvEquipStatus.getTag().toString());
        rec.setRunningStatusName(tvEquipStatus.getText().toString());
        rec.setLatitude(localLatitude);
        rec.setLongitude(localLongitude);
        rec.setLocation(tvCheckLoc.getText().toString());
        rec.setUserId(AppConstants.TOKENINFO.getUserId());
        if(!TextUtils.isEmpty(operatorName)){
            rec.setUserName(operatorName);
        }
        // Equipment is optional, and IDs and names are sent only when a selection was made.
        if(tvMaintainEquip.getTag() != null && !TextUtils.isEmpty(tvMaintainEquip.getTag().toString())){
            rec.setEquipmentIds(tvMaintainEquip.getTag().toString());
        }
        if(!TextUtils.isEmpty(tvMaintainEquip.getText().toString())){
            rec.setEquipmentNames(tvMaintainEquip.getText().toString());
        }

        rec.setPhone(AppConstants.USERINFO.getPhone());
        rec.setRemarks(tvRemark.getText().toString());
        // Each of these four values is the empty string when nothing of that kind was uploaded.
        rec.setSmallImageUrl(smallimgs);
        rec.setLargeImageUrl(largeimgs);
        rec.setVideoUrl(videoUrl);
        rec.setVideoImageUrl(videoImageUrl);
        //保养记录
        if(cbList != null && cbList.size()>0){
            List<MaintenanceInfoRecord> menList = new ArrayList<>();
            for(CheckBox cb : cbList){
                if(cb.isChecked()){
                    MaintenanceInfoRecord m = new MaintenanceInfoRecord();
                    m.setContent(cb.getText().toString());
                    menList.add(m);
                }
            }

            rec.setMaintenanceInfoRecord(menList);
        }

        params.setHeader("Content-Type", "application/json");
        String body = null;
        try {
            // The record is serialized to JSON and wrapped as a UTF-8 string entity. If the
            // encoding fails, the body entity is not set.
            body = JSONBuilder.getBuilder().toJson(rec);
            StringEntity sbody = new StringEntity(body, "utf-8");
            params.setBodyEntity(sbody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, submitUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            Logs.log("创建保养记录签到*************************"+json);
                            JSONObject jsonObject = new JSONObject(json);
                            // On success, a dialog is shown, and dismissing it sets the plan
                            // list's static refresh flag and closes this screen.
                            if(jsonObject.has("code") && jsonObject.optInt("code") == 200){
                                SimpleDialog(context, "提示", "上报保养记录成功", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        MyMaintainPlanListActivity.isNeedRefresh = true;
                                        finish();
                                    }
                                });
                            }else{
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }
                            // The progress dialog is closed in both the success and the error-code
                            // branches.
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {
                        stopProcess();
                        showCustomToast("提交数据失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens return early, so none of the cases below touches a null `data`.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case REQUEST_MEDIA:
                List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
                if (mediaItems != null) {
                    // The first item decides whether the batch is photos or videos. Each picker is
                    // opened for just one type.
                    if (mediaItems.get(0).isPhoto()) {//图片
                         for (MediaItem item : mediaItems) {
                             // Photos past the third are not added, and each one rejected this way
                             // shows its own toast.
                             if(imageList != null && imageList.size() < 3){
                                 ImageDetail iditem = new ImageDetail();
                                 // The small and large entries share the original path, and the
                                 // missing ID marks the photo as a local file for the adapter.
                                 iditem.setUrl(item.getPathOrigin(context));
                                 ImageDetail smimg = new ImageDetail();
                                 smimg.setUrl(item.getPathOrigin(context));
                                 ImageContainer container = new ImageContainer();
                                 container.setLarge(iditem);
                                 container.setSmall(smimg);
                                 imageList.add(container);
                             }else{
                                 showCustomToast("图片最多选择" + 3 + "个");
                             }
                         }
                        photoAdapter.notifyDataSetChanged();
                    } else if (mediaItems.get(0).isVideo()) {
                        for (MediaItem item : mediaItems) {
                            // Only one video is kept. Its small entry stores the picker URI for
                            // display, and its video entry stores the file path used for the
                            // upload and the size shown in the dialog.
                            if(videoList != null && videoList.size() < 1){
                                ImageDetail bnImageBean = new ImageDetail();
                                bnImageBean.setUrl(item.getUriOrigin().toString());
                                VideoDetail iditem = new VideoDetail();
                                iditem.setUrl(item.getPathOrigin(context));
                                VideoContainer container = new VideoContainer();
                                container.setVideo(iditem);
                                container.setSmall(bnImageBean);
                                videoList.add(container);
                            }else{
                                showCustomToast("视频最多选择" + 1 + "个");
                            }
                        }
                        videoAdapter.notifyDataSetChanged();
                    }
                } else {
                    Log.e("MediaChooseResult", "Error to get media, NULL");
                }
                break;
            case REQUEST_SELECT_EQUIP:
                String ids  = data.getStringExtra("ids");
                String names = data.getStringExtra("names");
                // An empty ID result leaves the previous equipment selection in place.
                if (!TextUtils.isEmpty(ids)) {
                    tvMaintainEquip.setText(names);
                    tvMaintainEquip.setTag(ids);
                }
                break;
            case REQUEST_SELECT_RUNNING_STATE:
                EquipmentClassification ec = (EquipmentClassification)data.getSerializableExtra("selected");
                if(ec != null){
                    String sid  = ec.getId();
                    String sname = ec.getName();
                    // Status text and ID are set together, so the tag read in `submitReport`
                    // matches the displayed name.
                    if (!TextUtils.isEmpty(sid)) {
                        tvEquipStatus.setText(sname);
                        tvEquipStatus.setTag(sid);
                    }
                }

                break;
            case REQUEST_DESC_INPUT:
                String content = data.getStringExtra("content");
                // An empty result keeps the previous remark, so the editor cannot clear it.
                if (!TextUtils.isEmpty(content)) {
                    tvRemark.setText(content);
                }
                break;
        }
    }
}
