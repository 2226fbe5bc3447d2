/*
 * Records an equipment inspection sign-in. onCreate reads from the Intent a single equipment id, a
 * comma-separated id list, record ids or a prepared EquipmentSignRecord; it then starts location
 * and fetches the operator's name. Location fixes fill the coordinates, the address label and the
 * map, while the picked running state and up to three photos come back through onActivityResult.
 * On submit, any photos are resized into a multipart body on a worker thread and handed to
 * mHandler on the main thread for upload. The returned image ids go into the record before
 * submitReport posts it as JSON.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.basicData.BasicDataSettingActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.DepartmentName;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentClassification;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentSignRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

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
 * Implementing App.YDTLocationListener lets App deliver fixes to getLocation once initLocation has
 * registered this activity.
 */
public class EquipmentCheckSignActivity extends NormalActivity implements App.YDTLocationListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_check_operator)
    TextView tvCheckOperator;
    @Bind(R.id.tv_check_loc)
    TextView tvCheckLoc;
    @Bind(R.id.btn_refresh_loc)
    TextView btnRefreshLoc;
    @Bind(R.id.mv_mapView)
    MapView mvMapView;
    @Bind(R.id.ll_map)
    LinearLayout llMap;
    @Bind(R.id.tv_equip_status)
    TextView tvEquipStatus;
    @Bind(R.id.ll_equip_status)
    LinearLayout llEquipStatus;
    @Bind(R.id.photo_gridview)
    WarpGridView photoGridview;
    @Bind(R.id.et_remark)
    TextView etRemark;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Both stay 0 until a GPS or network fix is accepted, and the submit check treats a zero
     * latitude as having no location yet.
     */
    private double localLongitude = 0d, localLatitude = 0d;// 地图定位的经纬度
    private String city, province, district, street;
    private MapUtil mapUtil;
    private final int REQUEST_DESC_INPUT = 333;// 描述输入请求码
    private final int REQUEST_SELECT_RUNNING_STATE = 5002;// 选择运行状态请求码
    private EquipmentSignRecord equipSign;//签到对象
    private GridAdapter photoAdapter;
    /**
     * Mirrors imageList.size(); it is refreshed before the picker opens and after a delete, and is
     * used to work out how many more photos may be picked.
     */
    private int currentNum = 0;
    // 要上传的图片信息
    private List<ImageContainer> imageList = new ArrayList<ImageContainer>();
    private static final int MEDIA_TYPE_PHOTO = 0;
    private static final int REQUEST_MEDIA = 200;
    /**
     * Caps the photos at three in three places: the picker is given MAX_PHOTO - currentNum,
     * onActivityResult drops extras, and the add cell hides once three are present.
     */
    private static final int MAX_PHOTO = 3;
    /**
     * Comma-separated server image ids filled in after a successful upload; with no photos
     * attached they stay empty and the record is sent with empty image fields.
     */
    private String smallimgs = "";
    private String largeimgs = "";
    private String equipId = "";//设备id
    private String equipmentIds = "";//多条设备id，逗号分隔
    private String recordIds = "";//多条签到记录id，逗号分隔
    private String operatorName = "";
    private String taskRemark = "";
    /**
     * Only tested for emptiness: when it is non-empty, a successful submit sets
     * MyEquipmentCheckTaskListActivity.isNeedRefresh.
     */
    private String fromTask = "";//是否是从巡检任务跳转过来的

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_check_sign);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        equipId = getIntent().getStringExtra("equipId");
        equipmentIds = getIntent().getStringExtra("equipmentIds");
        recordIds = getIntent().getStringExtra("recordIds");
        fromTask = getIntent().getStringExtra("fromTask");
        taskRemark = getIntent().getStringExtra("taskRemark");
        equipSign = (EquipmentSignRecord) getIntent().getSerializableExtra("signRecord");
        // At least one of the four inputs must be present. Otherwise the screen finishes before
        // any view is bound, and the return keeps the rest of onCreate from running after finish.
        if (TextUtils.isEmpty(equipId) && TextUtils.isEmpty(equipmentIds)
                && TextUtils.isEmpty(recordIds) && equipSign == null) {
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        // initViews must come first because it binds the fields that getLocation and the operator
        // lookup callback write into.
        initViews();
        initLocation();
        getOperatorInfo();
    }

    private void initViews() {
        ButterKnife.bind(this);
        photoAdapter = new GridAdapter(context);
        photoGridview.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        // 照片的点击事件
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the last cell, where position equals imageList.size(), is the add cell, so
                // taps on photo cells do nothing. For example, with one photo a tap on position 1
                // opens the picker allowing two more.
                currentNum = imageList.size();
                if (position == imageList.size()) {
                    if (currentNum < MAX_PHOTO) {
                        MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
                                .setMaxCount(MAX_PHOTO - currentNum).build();

                        if (options != null) {
                            MediaPickerActivity.open(EquipmentCheckSignActivity.this, REQUEST_MEDIA, options);
                        }
                    }
                }
            }
        });
        // A remark handed over from a task prefills the remark field, and the user can still edit
        // it.
        if (!TextUtils.isEmpty(taskRemark)) {
            etRemark.setText(taskRemark);
        }
    }

    private void getOperatorInfo() {
        // Sends tokenId and userId as query parameters. Only a code 200 response with a body
        // updates the screen; failures and parse errors are ignored, which leaves operatorName
        // empty.
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.EQUIP_MGR_GET_SCRAP_OPERATOR_DEP_INFO, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            DepartmentName info = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), DepartmentName.class);
                            if (info != null) {
                                // operatorName is later copied into the record by submitReport;
                                // the label also appends the phone number from USERINFO.
                                operatorName = info.getUserName();
                                tvCheckOperator.setText(info.getUserName() + "  " + AppConstants.USERINFO.getPhone());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 获取定位
     */
    private void initLocation() {
        // The listener is registered before the request is started so that the first fix reaches
        // getLocation.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    @Override
    public void getLocation(BDLocation Location) {
        // Only GPS and network fix types are accepted; any other result leaves the previous
        // coordinates, label and map unchanged.
        if (Location != null && (Location.getLocType() == BDLocation.TypeGpsLocation || Location.getLocType() == BDLocation.TypeNetWorkLocation)) {
            localLongitude = Location.getLongitude();// 经度
            localLatitude = Location.getLatitude();// 纬度
            // Null or empty address parts become "" so that the joined label never shows the text
            // null.
            city = !TextUtils.isEmpty(Location.getCity()) ? Location.getCity() : "";
            province = !TextUtils.isEmpty(Location.getProvince()) ? Location.getProvince() : "";
            district = !TextUtils.isEmpty(Location.getDistrict()) ? Location.getDistrict() : "";
            street = !TextUtils.isEmpty(Location.getStreet()) ? Location.getStreet() : "";
            // 设置地理位置
            tvCheckLoc.setText(city + district + street);
            // A zero coordinate is treated as no position and hides the map. Otherwise a new
            // MapUtil is built on each accepted fix, then centred on the point with a marker.
            if (localLatitude == 0d || localLongitude == 0d) {
                llMap.setVisibility(View.GONE);
            } else {
                // 展示地图
                mapUtil = new MapUtil(context, mvMapView, 16, true, true, false);
                LatLng point = new LatLng(localLatitude, localLongitude);
                mapUtil.moveToCenterAndAddMarker(point);
                llMap.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.btn_refresh_loc, R.id.ll_equip_status, R.id.btn_do_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh_loc:
                // Asks for a fresh fix; the result comes back through getLocation, which rewrites
                // the coordinates, label and map.
                App.getInstance().startGetCurrentLocation(context);
                break;
            case R.id.ll_equip_status:
                // Opens the basic data list in selection mode; the chosen item is handled under
                // REQUEST_SELECT_RUNNING_STATE in onActivityResult.
                startActivityForResult(new Intent(context, BasicDataSettingActivity.class).putExtra("type", 2)
                        .putExtra("isSelect", true), REQUEST_SELECT_RUNNING_STATE);
                break;
            case R.id.btn_do_submit:
                // Checks run in order: a running state must be chosen, then a latitude must be
                // present, then photos decide whether an upload comes first. With no photos,
                // submitReport is called directly with empty image ids.
                if (TextUtils.isEmpty(tvEquipStatus.getText().toString())) {
                    showCustomToast("请选择运作状态");
                } else if (localLatitude == 0d && localLatitude == 0d) {
                    showCustomToast("未获取到定位信息");
                } else if (imageList.size() > 0) {
                    showProcess();
                    // Bitmap decoding and compression run off the main thread. The finished entity
                    // returns through mHandler because the upload call and the UI updates are made
                    // from the main thread.
                    new Thread() {
                        public void run() {
                            getMultipartEntity();
                        }

                        ;
                    }.start();
                } else {
                    submitReport();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 生成上传文件的实体，并通过 mHandler 发出
     */
    private void getMultipartEntity() {
        // For each photo, the image is decoded at no more than half of dm's width and height. Its
        // bytes are added under the part name images, with the file name taken after the last
        // slash; for example, /sdcard/DCIM/a.jpg becomes a.jpg.
        try {
            MultipartEntity multipartEntity = new MultipartEntity();
            for (int i = 0; i < imageList.size(); i++) {
                try {
                    ImageContainer imageDetail = imageList.get(i);
                    Uri imageUri = Uri.parse("file://" + imageDetail.getLarge().getUrl());
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, imageUri,
                            dm.widthPixels / 2, dm.heightPixels / 2);
                    String url = imageDetail.getLarge().getUrl();
                    String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                    multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), fileName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // userId and tokenId fall back to "1" when the token info holds null.
            multipartEntity
                    .addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            multipartEntity
                    .addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
            Message msg = new Message();
            msg.obj = multipartEntity;
            // 100 is the only what value that mHandler acts on.
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built, so handleMessage runs
     * on the main looper.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(final android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // Hides the progress shown before the worker thread started; upLoadImage shows its
                // own progress again.
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }
    };

    /**
     * 请求服务器
     *
     * @param multipartEntity
     */
    private void upLoadImage(MultipartEntity multipartEntity) {
        // Without connectivity, only a toast is shown and nothing is sent.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.setBodyEntity(multipartEntity);
            HttpUtils utils = HttpTools.getHttpUtils();
            String service = Config.UPLOAD_IMAGE;
            utils.send(HttpRequest.HttpMethod.POST, service, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    // Both branches show the same percentage; for example, 512 bytes of 2048 gives
                    // (int)(0.25 * 100) = 25%.
                    if (isUploading) {
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // On code 200 the result array is parsed and each container's small and
                        // large ids are joined with commas, the trailing comma then cut off. For
                        // example, ids 11 and 12 give "11,12". The record is then submitted.
                        if (obj.optInt("code") == 200) {
                            JSONArray array = obj.getJSONArray("result");
                            List<ImageContainer> imgList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imgList);
                            String smallIds = "";
                            String largeIds = "";
                            for (ImageContainer imageContainer : imgList) {
                                smallIds += imageContainer.getSmall().getId() + ",";
                                largeIds += imageContainer.getLarge().getId() + ",";
                            }
                            smallimgs = smallIds.substring(0, smallIds.length() - 1);
                            largeimgs = largeIds.substring(0, largeIds.length() - 1);
                            submitReport();
                        } else {
                            // Any other code shows the code and message, and the sign-in is not
                            // submitted.
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 提交巡检签到
     */
    private void submitReport() {
        String serviceURL = Config.EQUIP_CREATE_EQUIPMENT_CHECK_SIGN;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.setHeader("Content-Type", "application/json");
        // A record passed in the Intent is reused and only updated. A new record gets the college
        // id plus either the single equipment id on the record or the comma list as a query
        // parameter; equipId wins when both are set.
        if (equipSign == null) {
            equipSign = new EquipmentSignRecord();
            equipSign.setCollegeId(AppConstants.USERINFO.getCollegeId());
            if (!TextUtils.isEmpty(equipId)) {
                equipSign.setEquipmentId(equipId);
            } else if (!TextUtils.isEmpty(equipmentIds)) {
                requestParams.addQueryStringParameter("equipmentIds", equipmentIds);
            }
        }
        // Record ids switch the endpoint to the multi-record URL and are sent as a query
        // parameter, whether or not the record was new.
        if (!TextUtils.isEmpty(recordIds)) {
            serviceURL = Config.EQUIP_CREATE_EQUIPMENT_CHECK_SIGN_MULTI;
            requestParams.addQueryStringParameter("recordIds", recordIds);
        }
        // The running-state id is read from the tag that onActivityResult sets together with the
        // text, and the submit check requires that text.
        equipSign.setRunningStatus(tvEquipStatus.getTag().toString());
        equipSign.setRunningStatusName(tvEquipStatus.getText().toString());
        equipSign.setLatitude(localLatitude);
        equipSign.setLongitude(localLongitude);
        equipSign.setLocation(tvCheckLoc.getText().toString());
        equipSign.setUserId(AppConstants.TOKENINFO.getUserId());
        // The user name is only overwritten when the operator lookup succeeded, so a passed-in
        // record otherwise keeps its own name.
        if (!TextUtils.isEmpty(operatorName)) {
            equipSign.setUserName(operatorName);
        }
        equipSign.setPhone(AppConstants.USERINFO.getPhone());
        equipSign.setRemarks(etRemark.getText().toString());
        equipSign.setSmallImageUrl(smallimgs);
        equipSign.setLargeImageUrl(largeimgs);
        // The check-in time is taken at the moment of submission, not when the screen opened.
        equipSign.setRealCheckInDate(TimeUtils.getDateString());
        requestParams.setHeader("Content-Type", "application/json");
        try {
            // The body is the whole record serialized as UTF-8 JSON after every setter has run,
            // matching the Content-Type header.
            String json = JSONBuilder.getBuilder().toJson(equipSign);
            StringEntity bodyEntity = new StringEntity(json, "utf-8");
            requestParams.setBodyEntity(bodyEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        HttpUtils utils = HttpTools.getHttpUtils();
        Logs.log(requestParams);
        utils.send(HttpRequest.HttpMethod.POST, serviceURL, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("创建设备巡检签到*************************" + result);
                    JSONObject obj = new JSONObject(result);
                    // Success needs code 200. The dialog's button sets RESULT_OK and finishes, so
                    // the caller only sees success after the user acknowledges it.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        SimpleDialog(context, "提示", "巡检提交成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(RESULT_OK);
                                if (!TextUtils.isEmpty(fromTask)) {
                                    MyEquipmentCheckTaskListActivity.isNeedRefresh = true;
                                }
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker or selection leaves the current state
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_RUNNING_STATE:
                    EquipmentClassification selected = (EquipmentClassification) data.getSerializableExtra("selected");
                    if (selected != null) {
                        String id = selected.getId();
                        String name = selected.getName();
                        // An empty id keeps the previous selection. Text and tag are set together
                        // so that submitReport reads the id that matches the shown name.
                        if (!TextUtils.isEmpty(id)) {
                            tvEquipStatus.setText(name);
                            tvEquipStatus.setTag(id);
                        }
                    }
                    break;
                case REQUEST_MEDIA:
                    List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
                    if (mSelected != null) {
                        // The first item's type decides for the whole batch; if it is not a photo,
                        // nothing is added.
                        if (mSelected.get(0).isPhoto()) {
                            for (MediaItem mediaItem : mSelected) {
                                // Items past the cap are dropped with one toast each. For example,
                                // with two photos already held and three picked, one is added and
                                // two toasts appear.
                                if (imageList.size() < MAX_PHOTO) {
                                    // Large and small both point at the original local path, and
                                    // the small id stays empty; getView uses that empty id to load
                                    // the image as a local file.
                                    ImageDetail largeDetail = new ImageDetail();
                                    largeDetail.setUrl(mediaItem.getPathOrigin(context));
                                    ImageDetail smallDetail = new ImageDetail();
                                    smallDetail.setUrl(mediaItem.getPathOrigin(context));
                                    ImageContainer image = new ImageContainer();
                                    image.setLarge(largeDetail);
                                    image.setSmall(smallDetail);
                                    imageList.add(image);
                                } else {
                                    showCustomToast("图片最多选择" + MAX_PHOTO + "个");
                                }
                            }

                            photoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                    }
                    break;
            }
        }
    }

    /**
     * Backs the photo grid from the activity's imageList, with one extra trailing cell used to add
     * photos.
     */
    public class GridAdapter extends BaseAdapter {
        /**
         * 视频和图片
         */

        private int mediaType = MEDIA_TYPE_PHOTO;

        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * The extra cell is the add-photo cell, so with no photos the count is 1.
         */
        public int getCount() {//返回布局个数的总数
            return imageList.size() + 1;
        }

        /**
         * 从数据集中获取对应位置的数据。
         */
        public Object getItem(int position) {
            Log.i("getItem", "" + position);
            return imageList.get(position);
        }

        public long getItemId(int position) {
            Log.i("getItemId", "" + position);
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call and convertView is ignored, so the holder and
            // the delete listener always match this position.
            View view = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the position captured when this view was built.
                    // notifyDataSetChanged then rebuilds every cell, so the captured positions are
                    // current again.
                    imageList.remove(position);
                    notifyDataSetChanged();
                    currentNum = imageList.size();
                }
            });
            view.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                // The cell after the last photo is the add cell. When three photos are present
                // that cell is at position 3 and is hidden, so no fourth can be added.
                if (position == imageList.size()) {
                    holder.image.setBackgroundResource(R.drawable.add_photo_ico);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    if (position == MAX_PHOTO) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    // 异步加载图片
                    ImageViewAware awareImage = new ImageViewAware(holder.image,
                            false);
                    if (imageList.get(position) != null
                            && imageList.get(position).getSmall() != null) {
                        if (TextUtils.isEmpty(imageList.get(position).getSmall().getId())) {
                            ImageLoader.getInstance().displayImage(
                                    "file://" + imageList.get(position).getSmall().getUrl(),
                                    awareImage, App.getImageLoaderDisplayOpition());
                        } else {
                            ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(),
                                    awareImage, App.getImageLoaderDisplayOpition());
                        }
                    }
                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }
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
}
