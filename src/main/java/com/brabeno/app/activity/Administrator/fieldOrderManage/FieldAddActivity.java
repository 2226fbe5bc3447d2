/*
 * Form screen that creates a venue, or edits one passed in the intent extra "item". The type,
 * address and duty person are chosen in other activities, and up to three photos and one video can
 * be attached. Saving runs a chain: the video is uploaded first, then the photos are packed on a
 * worker thread and handed back through mHandler for upload, and finally submitData posts the
 * whole Venue as JSON. Each step writes the server ids it gets into the shared item before the
 * next step starts. imageList and videoList back the two grid adapters, and each grid ends with an
 * add cell.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.DepartmentName;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenuePurpose;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.OrganEmployeeBean;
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
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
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
 * 场地 新增、编辑
 */
public class FieldAddActivity extends NormalActivity {
    /**
     * location of venue
     */
    private double longitude = 0;
    /**
     * Together with longitude, a value of zero means no position has been picked; onActivityResult
     * also falls back to zero when the picker returns no coordinate.
     */
    private double latitude = 0;

    /**
     * The request codes must differ so onActivityResult can tell which picker answered;
     * REQUEST_MEDIA is shared by the photo and video pickers.
     */
    private final int REQUEST_PLACE = 1200;
    private final int REQUEST_SELECT_VENUE_PURPOSE = 1300;//场地类型选择
    private final int REQUEST_SELECT_DUTY_MAN = 1400;//责任人选择
    private VideoGridAdapter videoAdapter;
    private GridAdapter photoAdapter;
    /**
     * The three-photo limit is enforced in three places: the picker's max count, the check in
     * onActivityResult, and the hidden add cell in GridAdapter.
     */
    private static final int MAX_PHOTO = 3;
    /**
     * The one-video limit is checked in onActivityResult and hides the add cell in
     * VideoGridAdapter.
     */
    public static final int MAX_VIDEO = 1;

    private String videoSize;
    /**
     * Filled asynchronously by getOperatorInfo; submitData fills creatorName from it only if the
     * response has arrived by then.
     */
    private DepartmentName depNameEntity;
    /**
     * Null for a new venue until save is tapped; every upload step and submitData write into this
     * same object.
     */
    private Venue item;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.tv_creator)
    TextView tvCreator;
    @Bind(R.id.et_venue_name)
    EditText etVenueName;
    @Bind(R.id.tv_venue_type)
    TextView tvVenueType;
    @Bind(R.id.ll_venue_type)
    LinearLayout llVenueType;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.et_venue_area)
    EditText etVenueArea;
    @Bind(R.id.et_venue_capacity)
    EditText etVenueCapacity;
    @Bind(R.id.tv_duty_man)
    TextView tvDutyMan;
    @Bind(R.id.ll_duty_man)
    LinearLayout llDutyMan;
    @Bind(R.id.et_duty_man_phone)
    EditText etDutyManPhone;
    @Bind(R.id.et_contact_tel)
    EditText etContactTel;
    @Bind(R.id.et_remarks)
    EditText etRemarks;
    @Bind(R.id.photo_gridview)
    WarpGridView photoGridview;
    @Bind(R.id.video_gridview)
    WarpGridView videoGridview;

    private static final int REQUEST_MEDIA = 200;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * The base file name for the temporary video thumbnail, saved under FileUtils.SDPATH with a
     * .JPEG suffix and deleted after the upload succeeds or fails.
     */
    private final String VIDEO_THUM_IMG_NAME = "videothum";
    /**
     * Photo count as of the last grid click or delete; the picker may select at most MAX_PHOTO
     * minus this, so with 1 photo the user can pick 2 more.
     */
    private int currentNum = 0;
    /**
     * Comma-terminated id lists for small and large images. getMultipartEntity restarts them with
     * the ids of images kept from the server, and upLoadImage appends the newly returned ids, so a
     * kept "a" plus a new "b" gives "a,b,".
     */
    private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");

    /**
     * Media from the venue being edited; their containers are copied into imageList so they show
     * and can be deleted like new picks.
     */
    private List<ImageContainer> oldImages = new ArrayList<>();//旧的图片数据
    private List<ImageContainer> imageList = new ArrayList<>();//需要显示在界面上的图片数据
    private List<VideoContainer> videoList = new ArrayList<>();//需要显示在界面上的视频数据
    /**
     * Comma-joined video ids with no trailing comma, built in upLoadVideo's success callback.
     */
    private String videoUrl = "", videoImageUrl = "";
    public static final int MEDIA_TYPE_VIDEO = 1;

    /**
     * GridAdapter compares its fixed mediaType against this value, so its photo branch is the one
     * that runs.
     */
    private static final int MEDIA_TYPE_PHOTO = 0;

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there even
     * though getMultipartEntity posts from a worker thread. what 100 carries a multipart body that
     * still needs uploading; what 200 means every image already has an id.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // The worker's progress is closed here because upLoadImage opens its own.
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            } else if (msg.what == 200) {
                //无需上传图片，直接提交数据
                submitData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_add);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        item = (Venue) getIntent().getSerializableExtra("item");
        initViews();
        getOperatorInfo();
    }

    private void initViews() {
        ButterKnife.bind(this);
        photoAdapter = new GridAdapter(context);
        photoGridview.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing add cell opens the picker; tapping an existing photo does
                // nothing, and the size check stops the picker from opening once three photos are
                // attached.
                currentNum = imageList.size();
                if (position == imageList.size() && currentNum < MAX_PHOTO) {
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO - currentNum).build();

                    if (options != null) {
                        MediaPickerActivity.open(FieldAddActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });
        videoAdapter = new VideoGridAdapter(context);
        videoGridview.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
        videoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == videoList.size()) {
                    // The video picker allows a single clip of at most 15 * 1000 ms, which is 15
                    // seconds.
                    MediaOptions options = new MediaOptions.Builder().selectVideo().setMaxVideoDuration(15 * 1000).canSelectMultiVideo(false).build();

                    if (options != null) {
                        MediaPickerActivity.open(FieldAddActivity.this, REQUEST_MEDIA, options);
                    }
                }
            }
        });

        // Edit mode. The type's tag holds the purpose id, and submitData sends that tag instead of
        // the displayed name.
        if (item != null) {
            tvTitle.setText("编辑场地");
            etVenueName.setText(item.getName());
            if (!TextUtils.isEmpty(item.getPurposeName())) {
                tvVenueType.setText(item.getPurposeName());
                tvVenueType.setTag(item.getPurpose());
            } else {
                tvVenueType.setText("");
                tvVenueType.setTag("");
            }
            if (!TextUtils.isEmpty(item.getLocation())) {
                tvAddress.setText(item.getLocation());
            } else {
                tvAddress.setText("");
            }
            // Copying the stored coordinates means an unchanged address keeps its position on
            // save, and the address picker opens at that position.
            longitude = item.getLongitude();
            latitude = item.getLatitude();
            // Range and capacity are turned into text by string concatenation.
            etVenueArea.setText(item.getRange() + "");
            etVenueCapacity.setText(item.getCapacity() + "");
            if (!TextUtils.isEmpty(item.getOfficer())) {
                tvDutyMan.setText(item.getOfficer());
            } else {
                tvDutyMan.setText("");
            }
            if (!TextUtils.isEmpty(item.getOfficerPhone())) {
                etDutyManPhone.setText(item.getOfficerPhone());
            } else {
                etDutyManPhone.setText("");
            }
            if (!TextUtils.isEmpty(item.getContactNum())) {
                etContactTel.setText(item.getContactNum());
            } else {
                etContactTel.setText("");
            }
            if (!TextUtils.isEmpty(item.getRemarks())) {
                etRemarks.setText(item.getRemarks());
            } else {
                etRemarks.setText("");
            }


            //添加图片 视频
            oldImages = item.getImage();
            // Images loaded with the venue carry server ids, which getMultipartEntity uses to skip
            // re-uploading and GridAdapter uses to load by URL instead of by file path.
            if (oldImages != null && oldImages.size() > 0) {
                for (ImageContainer imgconTainer : oldImages) {
                    imageList.add(imgconTainer);
                }
                photoAdapter.notifyDataSetChanged();
            }
            // Videos copied here keep their ids, so upLoadVideo reuses them instead of uploading
            // again.
            List<VideoContainer> video = item.getVideo();
            if (video != null && video.size() > 0) {
                for (VideoContainer videoContainer : video) {
                    videoList.add(videoContainer);
                }
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取 operator 信息
     */
    private void getOperatorInfo() {
        // Sends a GET with the token and user id. On code 200 with a body, it shows the operator's
        // userName and the logged-in user's phone in the creator field. Failures and parse errors
        // leave the field empty and depNameEntity null.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.EQUIP_MGR_GET_SCRAP_OPERATOR_DEP_INFO, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        if (object.has("body")) {
                            depNameEntity = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), DepartmentName.class);
                            if (depNameEntity != null) {
                                tvCreator.setText(depNameEntity.getUserName() + "  " + AppConstants.USERINFO.getPhone());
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
     * Bound to the save button and the three selector rows.
     */
    @OnClick({R.id.btn_save, R.id.ll_venue_type, R.id.ll_address, R.id.ll_duty_man})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save://先上传视频，再上传图片，最后提交数据

                // 提交
                if (TextUtils.isEmpty(etVenueName.getText().toString())) {
                    showCustomToast("场地名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvVenueType.getText().toString())) {
                    showCustomToast("场地类型不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                    showCustomToast("场地地址不能为空");
                    return;
                }
                // A new venue object is created only when save passes validation.
                if (item == null) {
                    item = new Venue();
                }

                // When a video is attached, its file size is shown first, and the upload chain
                // starts only from the button labelled 确定.
                if (videoList.size() > 0) {
                    String fileSize = FileUtils.getFileSize(videoList.get(0).getVideo().getUrl());
                    new AlertDialog.Builder(this).setTitle("温馨提示")
                            .setMessage("提交内容中含有" + fileSize + "的视频信息，是否确认")
                            .setIcon(R.drawable.ic_launcher).setNegativeButton("确定", new DialogInterface.OnClickListener() {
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
                    return;
                } else if (imageList.size() > 0) {
                    // There is no video, so any video ids from an edited venue are cleared; the
                    // photos are decoded and resized on a worker thread.
                    item.setVideoImageUrl("");
                    item.setVideoUrl("");
                    showProcess();
                    new Thread() {
                        public void run() {
                            getMultipartEntity();
                        }
                    }.start();
                } else {
                    // There are no media, so all four media id fields are cleared and the form is
                    // submitted directly.
                    item.setSmallImageUrl("");
                    item.setLargeImageUrl("");
                    item.setVideoImageUrl("");
                    item.setVideoUrl("");
                    submitData();
                }

                break;
            case R.id.ll_venue_type:
                // 选择场地类型
                startActivityForResult(new Intent(context, FieldApplicationActivity.class).putExtra("isSelect", true), REQUEST_SELECT_VENUE_PURPOSE);
                break;
            case R.id.ll_address:
                // 选择地址
                Intent locationIntent = new Intent(this, PickerSchoolCoordActivity.class);
                // Coordinates are passed only when both are nonzero, so an unset position leaves
                // the picker at its own default.
                if (longitude != 0 && latitude != 0) {
                    locationIntent.putExtra("longitude", longitude);
                    locationIntent.putExtra("latitude", latitude);
                }
                startActivityForResult(locationIntent, REQUEST_PLACE);
                break;
            case R.id.ll_duty_man:
                // 选择负责人
                Intent intent = new Intent(context, EmployeeSelectActivity.class);
                String collegeId = AppConstants.USERINFO.getCollegeId();
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeId));
                intent.putExtra("needUserId", true);
                intent.putExtra("closeParent", false);
                startActivityForResult(intent, REQUEST_SELECT_DUTY_MAN);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a cancelled picker leaves the form untouched.
        if (requestCode == REQUEST_PLACE && resultCode == RESULT_OK) {
            // The coordinates are replaced even when no address text comes back, in which case the
            // old address text stays.
            longitude = data.getDoubleExtra("longitude", 0d);
            latitude = data.getDoubleExtra("latitude", 0d);
            String address = data.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                tvAddress.setText(address);
            }
        } else if (requestCode == REQUEST_SELECT_VENUE_PURPOSE && resultCode == RESULT_OK) {
            // 选择场地类型
            VenuePurpose purpose = (VenuePurpose) data.getSerializableExtra("selected");
            if (purpose != null) {
                String typeId = purpose.getId();
                String typeName = purpose.getName();
                // A type without an id is ignored; otherwise the name is shown and the id is kept
                // as the tag.
                if (!TextUtils.isEmpty(typeId)) {
                    tvVenueType.setText(typeName);
                    tvVenueType.setTag(typeId);
                }
            }
        } else if (requestCode == REQUEST_SELECT_DUTY_MAN && resultCode == RESULT_OK) {
            // 选择负责人
            OrganEmployeeBean selectedMan = (OrganEmployeeBean) data.getSerializableExtra("selected");
            if (selectedMan != null) {
                String manId = selectedMan.getUserId();
                String manName = selectedMan.getName();
                // The employee's user id goes into the tag; the phone field is overwritten only
                // when the employee has a telephone.
                if (!TextUtils.isEmpty(manId)) {
                    tvDutyMan.setText(manName);
                    tvDutyMan.setTag(manId);
                }
                String manPhone = selectedMan.getTelephone();
                if (!TextUtils.isEmpty(manPhone)) {
                    etDutyManPhone.setText(manPhone);
                }
            }
        } else if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaSelectedList != null) {
                // Both pickers share REQUEST_MEDIA, so the first item's kind decides whether the
                // whole selection is handled as photos or as videos.
                if (mediaSelectedList.get(0).isPhoto()) {
                    for (MediaItem item : mediaSelectedList) {
                        // Picks beyond the limit are dropped, with one toast for each dropped
                        // item. Both sizes point to the original file; the server makes the real
                        // sizes during upload.
                        if (imageList.size() < MAX_PHOTO) {
                            ImageDetail small = new ImageDetail();
                            small.setUrl(item.getPathOrigin(context));

                            ImageDetail middle = new ImageDetail();
                            middle.setUrl(item.getPathOrigin(context));

                            ImageContainer photo = new ImageContainer();
                            photo.setLarge(middle);
                            photo.setSmall(small);
                            imageList.add(photo);
                        } else {
                            showCustomToast("图片最多选择" + MAX_PHOTO + "个");
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                } else if (mediaSelectedList.get(0).isVideo()) {
                    for (MediaItem item : mediaSelectedList) {
                        // The thumbnail is stored as the picker's URI string for ImageLoader,
                        // while the video keeps its file path, which is used for the size check
                        // and the upload.
                        if (videoList.size() < MAX_VIDEO) {
                            ImageDetail small = new ImageDetail();
                            small.setUrl(item.getUriOrigin().toString());

                            VideoDetail middle = new VideoDetail();
                            middle.setUrl(item.getPathOrigin(context));

                            VideoContainer video = new VideoContainer();
                            video.setVideo(middle);
                            video.setSmall(small);
                            videoList.add(video);
                        } else {
                            showCustomToast("视频最多选择" + MAX_VIDEO + "个");
                        }
                    }
                    videoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
    }
    //视频上传
    private void upLoadVideo() {
        // Checks connectivity before anything else; without a network the chain stops here.
        if (NetworkState.hasInternet(this)) {
            showProcess();
        } else {
            showCustomToast("网络未连接");
            return;
        }
        // These buffers are filled only in the success callback below.
        StringBuffer videoSmalIds = new StringBuffer("");
        StringBuffer videoIds = new StringBuffer("");
        MultipartEntity entity = new MultipartEntity();
        RequestParams requestParams = HttpTools.getRequestParams();
        // A video loaded with the venue (at most MAX_VIDEO, one) already carries its server ids:
        // they are kept and it is not uploaded again.
        boolean loaded = videoList.size() > 0 && !TextUtils.isEmpty(videoList.get(0).getVideo().getId());
        if (loaded) {
            item.setVideoUrl(videoList.get(0).getVideo().getId());
            item.setVideoImageUrl(videoList.get(0).getSmall().getId());
        }
        // If there is no video to upload, this skips straight to the image step or the submit step.
        if(videoList.size()<=0 || loaded){
            stopProcess();
            if(imageList.size()>0){
                showProcess();
                new Thread() {
                    public void run() {
                        getMultipartEntity();
                    }
                }.start();
            }else{
                submitData();
            }
            return;
        }

        int i;
        // For each video, the file is added as a "videos" part, and a thumbnail is extracted,
        // saved under the fixed name and added as a "smalls" part.
        for (i = 0; i < videoList.size(); i++) {//循环得到小视频的图片
            entity.addPart("videos",new FileBody( new File(videoList.get(i).getVideo().getUrl())));
            Bitmap bitmap = AlarmUtil.getVideoThumbnail(videoList.get(i).getVideo().getUrl());
            if(bitmap!=null){
                FileUtils.saveBitmap(bitmap,VIDEO_THUM_IMG_NAME);
            }
            entity.addPart("smalls",new FileBody(new File(FileUtils.SDPATH+VIDEO_THUM_IMG_NAME+".JPEG")));
        }
        try {
            // The user id and token go as text parts; a missing token is sent as "0".
            entity.addPart("userId",new StringBody( AppConstants.USERINFO.getId()));
            entity.addPart("tokenId",new StringBody(  AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.setBodyEntity(entity);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_VIDEO, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                setProcessMsg("上传视频");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // The percentage is current over total, so 512 of 2048 bytes shows 25%.
                if (isUploading)
                    setProcessMsg("进度: " + (int) (((float)current / total) * 100) + "%");
                else
                    setProcessMsg("进度: " + (int) (((float)current / total) * 100) + "%");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                // The temporary thumbnail is removed on success as well as on failure.
                FileUtils.delFile(VIDEO_THUM_IMG_NAME+".JPEG");
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("code") == 200) {
                        // This local list holds the server's reply and hides the field of the same
                        // name inside this callback.
                        List<Video> videoList = JSONBuilder.getBuilder().jsonToObjects(json.getString("result"), Video.class);
                        for (Video video : videoList) {
                            videoSmalIds.append(video.getSmall().getId()+",");
                            videoIds.append(video.getVideo().getId()+",");
                        }
                        videoUrl = videoIds.toString();
                        videoImageUrl = videoSmalIds.toString();
                        // The trailing comma is cut, so the ids v1 and v2 become "v1,v2".
                        videoUrl =  videoUrl.substring(0, videoUrl.length() - 1);
                        videoImageUrl = videoImageUrl.substring(0,videoImageUrl.length() - 1);

                        item.setVideoUrl(videoUrl);
                        item.setVideoImageUrl(videoImageUrl);

                        // Continues the chain the same way as the early exit in upLoadVideo.
                        if(imageList.size()>0){
                            showProcess();
                            new Thread() {
                                public void run() {
                                    getMultipartEntity();
                                }
                            }.start();
                        }else{
                            submitData();
                        }
                    } else {
                        // Any code other than 200 shows the server's message and ends the chain.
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
    }
    /**
     * 将需要上传的图片设置到实体类中
     */
    private void getMultipartEntity() {
        // Runs on a worker thread and reports only through mHandler, so it never touches views
        // directly.
        try {
            MultipartEntity entity = new MultipartEntity();
            // The id buffers are rebuilt from scratch, so a retried save does not repeat ids from
            // an earlier attempt.
            largeId = new StringBuffer();
            smallId = new StringBuffer();
            int count = 0;
            for (int i = 0; i < imageList.size(); i++)
            {
                try {
                    ImageContainer img = imageList.get(i);
                    if (img.getLarge().getId() == null || "".equals(img.getLarge().getId()))//已经绑定过的就不上传
                    {

                        Bitmap newBitMap = null;
                        // Each new image is decoded to at most half of dm.widthPixels by half of
                        // dm.heightPixels and sent under its file name, so "/sdcard/DCIM/a.jpg" is
                        // sent as "a.jpg".
                        newBitMap = BitmapUtil.getResizedBitmap(context, Uri.parse("file://" + img.getLarge().getUrl()), dm.widthPixels / 2, dm.heightPixels / 2);
                        String str = img.getLarge().getUrl();
                        String newStr = str.substring(str.lastIndexOf("/") + 1,
                                str.length());
                        entity.addPart("images", new ByteArrayBody(FileUtils
                                .getByteArrayFromBitmap(newBitMap), newStr));
                        count++;
                    } else {
                        // Images already on the server add their existing ids to the lists without
                        // being uploaded.
                        ImageDetail large = img.getLarge();
                        ImageDetail small = img.getSmall();
                        largeId.append(large.getId() + ",");
                        smallId.append(small.getId() + ",");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Message msg;
            // If any image is new, the body with credentials goes to the main thread to be
            // uploaded. Otherwise the id lists are already complete and are stored in item before
            // the submit message is sent.
            if (count > 0) {
                msg = new Message();
                entity.addPart("userId", new StringBody((AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId())));
                entity.addPart("tokenId", new StringBody((AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId())));
                msg.obj = entity;
                msg.what = 100;
                mHandler.sendMessage(msg);// 回到主线程 上传图片
            } else {
                item.setSmallImageUrl(smallId.toString());
                item.setLargeImageUrl(largeId.toString());
                msg = new Message();
                msg.obj = entity;
                msg.what = 200;
                mHandler.sendMessage(msg);// 回到主线程 提交数据
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     *
     */
    private void upLoadImage(MultipartEntity entity) {
        // Called on the main thread from mHandler; smallId and largeId already hold the ids of the
        // kept images.
        if (NetworkState.hasInternet(this)) {
            showProcess();
        } else {
            showCustomToast("网络未连接");
            return;
        }
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.setBodyEntity(entity);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                setProcessMsg("上传图片");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading)
                    setProcessMsg("进度: " + (int) (((float)current / total) * 100) + "%");
                else
                    setProcessMsg("进度: " + (int) (((float)current / total) * 100) + "%");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                Log.i("info", "result===" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    // New ids are appended after the kept ones, so the lists follow the order of
                    // kept images first, then new images, not the order in the grid.
                    if (json.optInt("code") == 200) {
                        JSONArray results = json.getJSONArray("result");
                        List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(
                                results.toString(), ImageContainer.class);
                        Log.i("info", "imglist-" + imglist);
                        for (ImageContainer imageContainer : imglist) {
                            smallId.append(imageContainer.getSmall().getId() + ",");
                            largeId.append(imageContainer.getLarge().getId() + ",");
                        }
                        item.setSmallImageUrl(smallId.toString());
                        item.setLargeImageUrl(largeId.toString());
                        submitData();
                    } else {
                        // On an error code, the code and message are shown, the chain stops and
                        // nothing is submitted.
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
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Copies the form into item and posts it as a JSON body, with the token as a query
        // parameter.
        String url = Config.VENUE_ADD_EDIT_VENUE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        String venueName = etVenueName.getText().toString();
        String venueType = tvVenueType.getText().toString();
        item.setName(venueName);
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());
        // The purpose is taken from the tag, which holds the id set in edit mode or by the picker.
        if (!TextUtils.isEmpty(venueType)) {
            item.setPurpose(tvVenueType.getTag().toString());
            item.setPurposeName(venueType);
        }
        if (!TextUtils.isEmpty(tvAddress.getText().toString())) {
            item.setLocation(tvAddress.getText().toString());
            item.setLongitude(longitude);
            item.setLatitude(latitude);
        } else {
            item.setLocation("");
        }
        // Range and capacity are parsed only when filled in, so "12.5" becomes 12.5; empty fields
        // keep item's current values.
        if (!TextUtils.isEmpty(etVenueArea.getText().toString())) {
            item.setRange(Double.parseDouble(etVenueArea.getText().toString()));
        }
        if (!TextUtils.isEmpty(etVenueCapacity.getText().toString())) {
            item.setCapacity(Integer.parseInt(etVenueCapacity.getText().toString()));
        }
        if (!TextUtils.isEmpty(tvDutyMan.getText().toString())) {
            item.setOfficer(tvDutyMan.getText().toString());
        } else {
            item.setOfficer("");
        }
        if (!TextUtils.isEmpty(etDutyManPhone.getText().toString())) {
            item.setOfficerPhone(etDutyManPhone.getText().toString());
        } else {
            item.setOfficerPhone("");
        }
        if (!TextUtils.isEmpty(etContactTel.getText().toString())) {
            item.setContactNum(etContactTel.getText().toString());
        } else {
            item.setContactNum("");
        }
        if (!TextUtils.isEmpty(etRemarks.getText().toString())) {
            item.setRemarks(etRemarks.getText().toString());
        } else {
            item.setRemarks("");
        }
        // The creator is always the logged-in user; the creator's name is set only if the operator
        // lookup has returned.
        item.setCreator(AppConstants.USERINFO.getId());
        item.setCreatorPhone(AppConstants.USERINFO.getPhone());
        if (depNameEntity != null) {
            item.setCreatorName(depNameEntity.getUserName());
        }

        // 添加场地、编辑场地
        params.setHeader("Content-Type", "application/json");
        try {
            // The whole item is serialized, including the media id fields written by the earlier
            // upload steps.
            String json = JSONBuilder.getBuilder().toJson(item);
            StringEntity stringEntity = new StringEntity(json, "utf-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String info = responseInfo.result.toString();
                    Logs.log("add/edit  venue *************************" + info);
                    JSONObject obj = new JSONObject(info);
                    // On success, closing the dialog sets FieldMgrListActivity's static
                    // isNeedRefresh flag, so the list screen can tell it should reload, and then
                    // finishes this screen.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        SimpleDialog(context,"提示","保存成功",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FieldMgrListActivity.isNeedRefresh = true;
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                    // Progress is closed after the dialog or toast, whatever code the server
                    // returned.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }


    /**
     * Photo grid adapter. The count is one more than the number of photos because the last cell is
     * the add button.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater; // 视图容器

        private int mediaType = 0;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return imageList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", position + "");
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", position + "");
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, so each delete listener's captured position
            // always matches its cell.
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            final ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);

            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting removes the photo by its captured position and refreshes the grid;
                    // currentNum is updated so the picker's remaining count stays right.
                    imageList.remove(position);
                    notifyDataSetChanged();
                    currentNum = imageList.size();
                }
            });
            convertView.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                if (position == imageList.size()) {
                    holder.image.setBackgroundResource(R.drawable.add_photo_ico);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    // When three photos are attached, the add cell sits at position MAX_PHOTO and
                    // its image is hidden, so there is nothing left to tap.
                    if (position == MAX_PHOTO) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
                    if (imageList.get(position) != null && imageList.get(position).getSmall() != null) {
                        if(TextUtils.isEmpty(imageList.get(position).getSmall().getId())){
                            ImageLoader.getInstance().displayImage("file://"+imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                        }else{
                            ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                        }
                    }
                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }


        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }

    /**
     * Video grid adapter. The count is one more than the number of videos because the last cell is
     * the add button.
     */
    public class VideoGridAdapter extends BaseAdapter {
        private LayoutInflater inflater; // 视图容器
        private int mediaType = 1;

        public VideoGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return videoList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", position + "");
            return videoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", position + "");
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            final ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);

            holder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the only video empties videoList, so save then clears the venue's
                    // video ids.
                    videoList.remove(position);
                    notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);
            if (position == videoList.size()) {
                holder.image.setBackgroundResource(R.drawable.add_video_ico);
                holder.deleteVideoBtn.setVisibility(View.GONE);
                holder.videoPlayBtn.setVisibility(View.GONE);
                // When one video is attached, the whole add cell is hidden, not just its image.
                if (position == MAX_VIDEO) {
                    convertView.setVisibility(View.GONE);
                }
            } else {
                ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
                if (videoList.get(position) != null && videoList.get(position).getSmall() != null) {
                    // The thumbnail is either the picker's URI string or a server URL, and both
                    // are passed to ImageLoader unchanged.
                    ImageLoader.getInstance().displayImage(videoList.get(position).getSmall().getUrl(), imageViewAware,
                            App.getImageLoaderDisplayOpition());
                }
                holder.videoPlayBtn.setVisibility(View.VISIBLE);
                holder.deleteVideoBtn.setVisibility(View.VISIBLE);
            }

            return convertView;
        }


        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }

}
