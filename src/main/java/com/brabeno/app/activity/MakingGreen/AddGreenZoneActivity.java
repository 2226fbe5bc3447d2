/*
 * Lets a user create or edit a green zone (name, area, boundary, responsible employee, green
 * staff, remarks, up to three photos and one video) and posts it as JSON. The boundary, employee,
 * staff and media screens are opened for results, and onActivityResult folds their answers into
 * shared lists and labels. Submitting validates the form, then chains steps: the video upload when
 * a video exists, then new photos packed on a worker thread and handed back through mHandler, then
 * submitData. The GreenZone from the "item" extra, or a fresh one in create mode, is filled in
 * place and becomes the request body.
 */
package com.brabeno.app.activity.MakingGreen;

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
import com.brabeno.app.activity.MakingGreen.model.GreenUsers;
import com.brabeno.app.activity.MakingGreen.model.GreenZone;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.SetSignBoundActivity;
import com.brabeno.app.model.Coordinate;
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
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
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

public class AddGreenZoneActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.et_zone_name)
    EditText etZoneName;
    @Bind(R.id.tv_zone_district)
    TextView tvZoneDistrict;
    @Bind(R.id.ll_zone_district)
    LinearLayout llZoneDistrict;
    @Bind(R.id.et_zone_area)
    EditText etZoneArea;
    @Bind(R.id.tv_duty_man)
    TextView tvDutyMan;
    @Bind(R.id.ll_duty_man)
    LinearLayout llDutyMan;
    @Bind(R.id.tv_green_users)
    TextView tvGreenUsers;
    @Bind(R.id.ll_green_users)
    LinearLayout llGreenUsers;
    @Bind(R.id.photo_gridview)
    WarpGridView photoGridview;
    @Bind(R.id.video_gridview)
    WarpGridView videoGridview;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Request codes for startActivityForResult. The two computed ones come to 5005 and 5006, and
     * the media picker uses the literal 100, so all four stay distinct in onActivityResult.
     */
    private final int REQUEST_BOUND = 2000; // 绑定围栏
    private final int REQUEST_SELECT_DUTY_MAN = 100 * 50+5;
    private final int REQUEST_SET_GREEN_USERS = 100 * 50+6;
    /**
     * Boundary points from the boundary screen; submit refuses to continue while this is empty.
     * onActivityResult can replace the list object itself, so read the field each time rather than
     * keeping a reference.
     */
    private List<Coordinate> coordinates = new ArrayList<>();
    /**
     * Green staff for the zone. Loading and results both clear and refill this same list object,
     * and the label shows its size.
     */
    private List<GreenUsers> greenUsersList = new ArrayList<>();
    /**
     * Null means create mode until submit creates a new GreenZone. In edit mode it is the object
     * from the intent, and the submit steps overwrite its fields before it is serialized.
     */
    private GreenZone item;
    private PicGridAdapter photoAdapter;
    /**
     * Photo cap used by the grid click handler and the adapter; onActivityResult applies the same
     * cap with the literal 3.
     */
    private static final int MAX_PHOTO = 3;
    /**
     * Name, without extension, under which the video thumbnail is saved. The upload reads it back
     * as FileUtils.SDPATH plus this name plus ".JPEG" and deletes it once the request finishes.
     */
    private final String VIDEO_THUM_IMG_NAME = "videothum";
    /**
     * Photo count as of the last grid tap or delete, used to work out how many more photos the
     * picker may return.
     */
    private int currentNum = 0;
    private List<ImageContainer> oldImages = new ArrayList<ImageContainer>();
    /**
     * Photos shown in the grid. An entry whose large image has no id is a local file still to
     * upload; an entry with an id is already on the server and only contributes its ids.
     */
    private List<ImageContainer> imageList = new ArrayList<ImageContainer>();
    // 保存上传成功的图片id
    private StringBuffer smallId = new StringBuffer("");
    /**
     * getMultipartEntity resets both buffers and fills them with the ids of existing photos.
     * upLoadImage's callback then appends the new ids, so each buffer ends up as a
     * comma-terminated list such as "7,9,10,".
     */
    private StringBuffer largeId = new StringBuffer("");
    private VideoGridAdapter videoAdapter;
    /**
     * Videos shown in the video grid; the picker result adds at most one. Entries follow the same
     * id rule as imageList.
     */
    private List<VideoContainer> videoList = new ArrayList<VideoContainer>();

    /**
     * Comma-joined video and thumbnail ids with the trailing comma removed. They are copied into
     * item before photos are uploaded or the form is submitted.
     */
    private String videoUrl = "";
    private String videoImageUrl = "";
    /**
     * Stored apart from the duty-man label's tag, which holds the user id. An employee chosen
     * without a user id still sets this.
     */
    private String employeeId;//员工Id

    /**
     * The optional "item" extra is read before initViews, because initViews fills the form from it
     * when present. The keyboard stays hidden on entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_green_zone);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        item = (GreenZone) getIntent().getSerializableExtra("item");
        initViews();
    }

    /**
     * Binding comes first because everything below touches bound fields. Then the grids are wired,
     * and in edit mode the form is filled from item.
     */
    private void initViews(){
        ButterKnife.bind(this);
        photoAdapter = new PicGridAdapter(context);
        photoGridview.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Refreshed from the list so that the remaining-slot count reflects deletions.
                currentNum = imageList.size();
                // Only the trailing add cell at position imageList.size() opens the picker, and
                // only below the cap. With one photo, tapping position 1 opens the picker allowing
                // 3 - 1 = 2 more.
                if(position==imageList.size() && currentNum < MAX_PHOTO){
                    MediaOptions mediaOptions = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO-currentNum).build();
                    if (mediaOptions != null) {
                        MediaPickerActivity.open(AddGreenZoneActivity.this, 100, mediaOptions);
                    }
                }
            }
        });
        videoAdapter = new VideoGridAdapter(context);
        videoGridview.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
        videoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The trailing add cell; the adapter hides it once one video exists.
                if(position==videoList.size()){
                    // The limit of 15 * 1000 ms equals 15 seconds, for a single video. Request
                    // code 100 is shared with photos, and onActivityResult tells the two apart by
                    // the type of the first returned item.
                    MediaOptions mediaOptions = new MediaOptions.Builder().selectVideo().setMaxVideoDuration(15 * 1000).canSelectMultiVideo(false).build();
                    if (mediaOptions != null) {
                        MediaPickerActivity.open(AddGreenZoneActivity.this, 100, mediaOptions);
                    }
                }
            }
        });

        /**---------编辑时显示数据-----*/
        if(item != null){
            titleTxt.setText("编辑绿化区域");
            etZoneName.setText(item.getName());
            // Concatenating with "" turns the stored number into the text shown in the field.
            etZoneArea.setText(item.getArea()+"");
            List<Coordinate> itemCo = item.getCoordinates();
            // Points are appended to the still-empty list, and the label is marked as set only
            // when at least one point exists.
            if(itemCo != null && itemCo.size()>0){
                coordinates.addAll(itemCo);
                tvZoneDistrict.setText("已设置");
            }
            // An empty label counts as "no duty man" for validation at submit.
            if (!TextUtils.isEmpty(item.getEmployeeName())) {
                tvDutyMan.setText(item.getEmployeeName());
            } else {
                tvDutyMan.setText("");
            }
            // The duty-man label's tag carries the user id, which submitData reads back with
            // toString. An empty string is stored instead of nothing, so that read works.
            if (!TextUtils.isEmpty(item.getUserId())) {
                tvDutyMan.setTag(item.getUserId());
            } else {
                tvDutyMan.setTag("");
            }

            if (!TextUtils.isEmpty(item.getEmployeeId())) {
                employeeId = item.getEmployeeId();
            } else {
                employeeId = "";
            }
            List<GreenUsers> itemUP = item.getGreenUsers();
            greenUsersList.clear();
            if (itemUP != null && itemUP.size() > 0) {
                greenUsersList.addAll(itemUP);
            }
            // With no staff the label stays empty, and submit then asks for staff.
            if (greenUsersList.size() == 0) {
                tvGreenUsers.setText("");
            } else {
                tvGreenUsers.setText("已设置" + greenUsersList.size() + "人");
            }
            // Remarks are required at submit, so an item without remarks must be completed before
            // saving.
            if (!TextUtils.isEmpty(item.getRemarks())) {
                etRemark.setText(item.getRemarks());
            } else {
                etRemark.setText("");
            }
            // 编辑状态时显示图片和视频
            oldImages = item.getImage();
            // oldImages keeps the item's own list. Only its entries are copied into imageList, so
            // removing a photo from the grid leaves oldImages unchanged.
            if(oldImages != null && oldImages.size() > 0){
                for(ImageContainer imageContainer : oldImages){
                    imageList.add(imageContainer);
                }
                photoAdapter.notifyDataSetChanged();
            }
            // Videos are copied the same way into videoList.
            List<VideoContainer> vl = item.getVideo();
            if(vl != null && vl.size()>0){
                for(VideoContainer videoContainer : vl){
                    videoList.add(videoContainer);
                }
                videoAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * One handler serves the back button, the three selection rows and submit, branching on the
     * clicked view's id.
     */
    @OnClick({R.id.left_button, R.id.ll_zone_district, R.id.ll_duty_man, R.id.ll_green_users,  R.id.btn_do_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;

            case R.id.ll_zone_district:
                // 设置区域边界
                Intent bound = new Intent(context, SetSignBoundActivity.class );
                // An existing boundary is passed so the boundary screen can start from it; nothing
                // is passed when the list is empty.
                if(coordinates!=null && coordinates.size()>0){
                    bound.putExtra("coordinates", (Serializable) coordinates);
                }
                startActivityForResult(bound, REQUEST_BOUND);
                break;

            case R.id.ll_duty_man:
                Intent intent=new Intent(context, EmployeeSelectActivity.class);
                // The employee picker is scoped to the currently selected college. It is asked to
                // return the user id and not to close this screen.
                String selectedCollegeId= AppConstants.indexCollegeId;
                intent.putExtra("collegeId",selectedCollegeId);
                intent.putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(context,selectedCollegeId));
                intent.putExtra("needUserId",true);
                intent.putExtra("closeParent",false);
                startActivityForResult(intent, REQUEST_SELECT_DUTY_MAN);

                break;

            case R.id.ll_green_users:
                Intent intent1 = new Intent(context, GreenUserSettingActivity.class);
                // The current staff list goes to the staff screen as a Serializable for editing;
                // nothing is passed when the list is empty.
                if (greenUsersList != null && greenUsersList.size() > 0) {
                    intent1.putExtra("people", (Serializable) greenUsersList);
                }
                startActivityForResult(intent1, REQUEST_SET_GREEN_USERS);
                break;

            case R.id.btn_do_submit:  // 提交数据
                // Ignores a rapid repeat tap so the upload chain starts once.
                if(UIUtil.isFastDoubleClick()) return;

                // Validation stops at the first failing field with a toast, in this order: name,
                // boundary, area, duty man, staff, remarks. Only the name is trimmed, so blank
                // spaces still pass the other text checks.
                if(TextUtils.isEmpty(etZoneName.getText().toString().trim())){
                    showCustomToast("区域名称不能为空");
                    return;
                }

                if(coordinates == null || coordinates.size()==0){
                    showCustomToast("请设置区域范围");
                    return;
                }

                if(TextUtils.isEmpty(etZoneArea.getText().toString())){
                    showCustomToast("请输入面积");
                    return;
                }

                if(TextUtils.isEmpty(tvDutyMan.getText().toString())){
                    showCustomToast("请设置责任人");
                    return;
                }

                if(TextUtils.isEmpty(tvGreenUsers.getText().toString())){
                    showCustomToast("请设置绿化员");
                    return;
                }

                if(TextUtils.isEmpty(etRemark.getText().toString())){
                    showCustomToast("管理要求不能为空");
                    return;
                }

                // Create mode gets a fresh GreenZone here so the upload callbacks have an object
                // to write ids into.
                if(item == null)
                    item = new GreenZone();

                // With a video, nothing is sent until the dialog showing the size of the first
                // video's file is answered. The button labelled 确定, registered as the negative
                // button, starts upLoadVideo, which carries on to photos and submit; the other
                // button only dismisses.
                if (videoList.size() > 0) {
                    String fileSize = FileUtils.getFileSize(videoList.get(0).getVideo().getUrl());
                    new AlertDialog.Builder(this).setTitle("温馨提示")
                            .setMessage("提交内容中含有" + fileSize + "的视频信息，是否确认")
                            .setIcon(R.drawable.ic_launcher)
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    upLoadVideo();
                                }
                            })
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                    return;
                }
                // Without a video, the video fields are cleared so that ids loaded in edit mode
                // are not sent. Photo packing decodes and compresses bitmaps, so it runs on a new
                // thread, and mHandler resumes the chain.
                if(imageList.size() > 0) {
                    item.setVideoImageUrl("");
                    item.setVideoUrl("");
                    showProcess();
                    new Thread(){
                        public void run() {
                            getMultipartEntity();
                        };
                    }.start();
                    return;
                }else{
                    // With no media at all, all four URL fields are cleared and the form is
                    // submitted directly.
                    item.setSmallImageUrl("");
                    item.setLargeImageUrl("");
                    item.setVideoImageUrl("");
                    item.setVideoUrl("");
                }
                submitData();

                break;

            default:
                break;
        }
    }

    // 上传视频
    private void upLoadVideo() {
        // Without a connection only a toast appears and nothing else happens.
        if(NetworkState.hasInternet(this)){
            showProcess();
            // These locals shadow the smallId field, so video and thumbnail ids never mix into the
            // photo id buffers.
            final StringBuffer smallId = new StringBuffer("");
            final StringBuffer videoId = new StringBuffer("");
            MultipartEntity entity = new MultipartEntity();
            RequestParams params = HttpTools.getRequestParams();
            if (videoList.size() > 0) {//有视频上传
                int count = 0;
                for (int i = 0; i < videoList.size(); i++) {
                    try {
                        // A video without a server id is a local file. It gets a file part plus a
                        // generated thumbnail part, while an uploaded video only contributes its
                        // ids.
                        if (videoList.get(i).getVideo().getId() == null
                                || "".equals(videoList.get(i).getVideo().getId())) {
                            FileBody video = new FileBody(new File(
                                    videoList.get(i).getVideo().getUrl()));
                            entity.addPart("videos", video);
                            //视频截图封面
                            String path = videoList.get(i).getVideo().getUrl();
                            Bitmap bitmap = AlarmUtil.getVideoThumbnail(path);
                            if(bitmap!=null){
                                // The thumbnail is written under the fixed name and then read back
                                // from FileUtils.SDPATH as a JPEG file part.
                                FileUtils.saveBitmap(bitmap, VIDEO_THUM_IMG_NAME);
                            }
                            entity.addPart("smalls", new FileBody(new File(
                                    FileUtils.SDPATH + VIDEO_THUM_IMG_NAME + ".JPEG")));
                        } else {
                            count++;
                            smallId.append(videoList.get(i).getSmall().getId() + ",");
                            videoId.append(videoList.get(i).getVideo().getId() + ",");
                        }
                    } catch (Exception e) {
                        // A failure on one video is printed, and the loop continues with the next.
                        e.printStackTrace();
                    }
                }
                // When any video already has server ids, those ids are joined into item and the
                // flow moves on to photos or submit, then returns before the entity is posted. For
                // example, "12," becomes "12".
                if(count>0){
                    videoUrl = videoId.toString();
                    videoImageUrl = smallId.toString();
                    videoUrl = videoUrl.substring(0, videoUrl.length() - 1);
                    videoImageUrl = videoImageUrl.substring(0, videoImageUrl.length() - 1);
                    item.setVideoUrl(videoUrl);
                    item.setVideoImageUrl(videoImageUrl);
                    if (imageList.size() > 0) {
                        showProcess();
                        new Thread() {
                            public void run() {
                                getMultipartEntity();
                            };
                        }.start();
                    } else {
                        submitData();
                    }
                    return;
                }
            } else {
                // An empty video list stops the progress display shown above and continues as if
                // there were no video.
                stopProcess();
                if(imageList.size() > 0){
                    showProcess();
                    new Thread(){
                        public void run() {
                            getMultipartEntity();
                        };
                    }.start();
                    return;
                }

                submitData();
                return;
            }
            try {
                // The identity parts follow the file parts; a missing token id is sent as "0".
                entity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
                entity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0"
                        : AppConstants.TOKENINFO.getTokenId()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.setBodyEntity(entity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_VIDEO, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传视频");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            // The percentage is computed from bytes, so 512 of 2048 shows 25%;
                            // both branches show the same text.
                            if (isUploading) {
                                setProcessMsg("进度: "+((int) (current / (float) total * 100))+"%");
                            } else {
                                setProcessMsg("进度: "+((int) (current / (float) total * 100))+"%");
                            }

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The thumbnail file is deleted after success here and after failure
                            // below.
                            stopProcess();
                            FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
                            String json = responseInfo.result;
                            try {
                                JSONObject result = new JSONObject(json);
                                // Code 200 means success. The returned Video list is joined into
                                // ids with the last comma cut, so "3,4," becomes "3,4", and then
                                // the chain continues to photos or submit.
                                if (result.optInt("code") == 200) {
                                    List<Video> vl = JSONBuilder.getBuilder().jsonToObjects(
                                            result.getString("result"), Video.class);
                                    for (Video v : vl) {
                                        smallId.append(v.getSmall().getId() + ",");
                                        videoId.append(v.getVideo().getId() + ",");
                                    }
                                    videoUrl = videoId.toString();
                                    videoImageUrl = smallId.toString();
                                    videoUrl = videoUrl.substring(0, videoUrl.length() - 1);
                                    videoImageUrl = videoImageUrl.substring(0, videoImageUrl.length() - 1);
                                    item.setVideoUrl(videoUrl);
                                    item.setVideoImageUrl(videoImageUrl);
                                    if (imageList.size() > 0) {
                                        showProcess();
                                        new Thread() {
                                            public void run() {
                                                getMultipartEntity();
                                            }

                                            ;
                                        }.start();
                                    }else{
                                        submitData();
                                    }

                                } else {
                                    // For any other code the server message is shown and the chain
                                    // stops, so nothing is submitted.
                                    ToastUtil.showL(context, result.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // On failure the thumbnail is removed, the spinner is stopped and the
                            // chain ends.
                            FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
                            stopProcess();
                            ToastUtil.showS(context, "视频上传失败");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Runs on a worker thread. It builds a multipart body from new photos and collects the ids of
     * existing ones, then posts to mHandler: what 100 with the entity when at least one new photo
     * needs uploading, or 200 when none does.
     */
    @SuppressWarnings("deprecation")
    private void getMultipartEntity() {
        try {
            MultipartEntity entity = new MultipartEntity();
            byte[] bt = null;
            int count = 0;
            // 添加图片
            largeId = new StringBuffer();
            // Both buffers are recreated on every run, so a resubmit after a failed upload does
            // not repeat ids.
            smallId = new StringBuffer();
            for (int i = 0; i < imageList.size(); i++) {
                try {
                    ImageContainer imageContainer = imageList.get(i);
                    // A large image without an id marks a local photo picked in this session.
                    if (imageContainer.getLarge().getId() == null
                            || "".equals(imageContainer.getLarge().getId())) {
                        // 添加本地新图片，压缩为屏幕宽高的一半
                        Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
                                Uri.parse("file://" + imageContainer.getLarge().getUrl()), dm.widthPixels / 2,
                                dm.heightPixels / 2);
                        // The photo is decoded within half the screen size held in dm, so a
                        // 1080x1920 screen gives bounds of 540x960, and is then compressed to
                        // bytes.
                        bt = FileUtils.getByteArrayFromBitmap(bitmap);
                        String path = imageContainer.getLarge().getUrl();
                        // The part's file name is the text after the last slash, so
                        // "/sdcard/DCIM/a.jpg" gives "a.jpg".
                        String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                        entity.addPart("images", new ByteArrayBody(bt, name));
                        count++;
                    } else {
                        // 添加服务器上的图片
                        ImageDetail large = imageContainer.getLarge();
                        // Existing photos send no bytes; each adds its ids with a trailing comma.
                        ImageDetail small = imageContainer.getSmall();
                        largeId.append(large.getId() + ",");
                        smallId.append(small.getId() + ",");
                    }

                } catch (IOException e) {
                    // A photo that cannot be read is left out, and the loop goes on with the rest.
                    e.printStackTrace();
                }
            }
            // Identity parts are added only when there is something to upload; a null user or
            // token id is sent as "0".
            if (count > 0) {
                entity.addPart(
                        "userId",
                        new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0"
                                : AppConstants.TOKENINFO.getUserId()));
                entity.addPart(
                        "tokenId",
                        new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0"
                                : AppConstants.TOKENINFO.getTokenId()));
                // The entity travels in a Message so that the upload starts from mHandler instead
                // of this worker thread.
                Message msg = new Message();
                msg.obj = entity;
                msg.what = 100;
                mHandler.sendMessage(msg);
            } else {
                // With no new photos, the existing ids go straight into item with their trailing
                // commas kept, for example "7,8,".
                item.setSmallImageUrl(smallId.toString());
                item.setLargeImageUrl(largeId.toString());
                Message msg = new Message();
                msg.obj = entity;
                msg.what = 200;
                mHandler.sendMessage(msg);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Created while the activity is being constructed on the main thread, so the no-argument
     * constructor binds it to that looper. what 100 stops the spinner before upLoadImage shows its
     * own; what 200 submits at once.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            } else if (msg.what == 200) {
                submitData();
            }
        }

    };

    /**
     * Posts the photo entity to Config.UPLOAD_IMAGE and then calls submitData on success. New ids
     * are appended after the existing ones already in the field buffers: existing "7," plus new 9
     * and 10 gives "7,9,10,".
     */
    private void upLoadImage(MultipartEntity entity) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(entity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            // Progress is shown as a percentage of total bytes, the same in both
                            // directions.
                            if (isUploading) {
                                setProcessMsg("进度: "+((int) (current / (float) total * 100))+"%");
                            } else {
                                setProcessMsg("进度: "+((int) (current / (float) total * 100))+"%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String json = responseInfo.result;
                            Log.i("info", "result===" + json);
                            try {
                                JSONObject result = new JSONObject(json);
                                // Only code 200 is treated as success; the "result" array is
                                // mapped to ImageContainer objects.
                                if (result.optInt("code") == 200) {
                                    JSONArray j = result.getJSONArray("result");
                                    List<ImageContainer> il = JSONBuilder.getBuilder().jsonToObjects(
                                            j.toString(), ImageContainer.class);
                                    Log.i("info", "imglist-" + il);
                                    for (ImageContainer imageContainer : il) {
                                        smallId.append(imageContainer.getSmall().getId() + ",");
                                        largeId.append(imageContainer.getLarge().getId() + ",");
                                    }
                                    item.setSmallImageUrl(smallId.toString());
                                    item.setLargeImageUrl(largeId.toString());
                                    submitData();
                                } else {
                                    // Any other code shows the code and message, and the chain
                                    // stops without submitting.
                                    showCustomToast(result.optInt("code") + " "
                                            + result.optString("message"));
                                }
                            } catch (JSONException e) {
                                // Unparsable JSON stops the spinner and ends the chain.
                                stopProcess();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A failed request ends the chain with a toast.
                            stopProcess();
                            showCustomToast("图片上传失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }


    // 提交数据
    private void submitData() {
        // The final step of the chain copies the form into item, serializes it as JSON and posts
        // it, with the token id also in the query string. Create and edit use the same endpoint.
        String url = Config.GREEN_MGR_CREATE_GREEN_ZONE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");

        // 对象参数
        String name = etZoneName.getText().toString();

        String str = etZoneArea.getText().toString();
        // An empty area stays 0.0. Text starting with a dot gets a leading zero, so ".5" becomes
        // "0.5" and then 0.5. The text must parse as a double.
        double d = 0.0;
        if (!TextUtils.isEmpty(str)) {
            if (str.startsWith(".")) { // 以.开头处理一下
                str = "0" + str;
            }
            d = Double.parseDouble(str);
        }
        item.setName(name);

        item.setArea(d);

        // The college is the globally selected one, not one chosen on this screen.
        item.setCollegeId(AppConstants.indexCollegeId);

        // The name comes from the label and the user id from its tag; without a duty man, only the
        // user id is cleared.
        if(!TextUtils.isEmpty(tvDutyMan.getText().toString())){
            item.setEmployeeName(tvDutyMan.getText().toString());
            item.setUserId(tvDutyMan.getTag().toString());
        } else {
            item.setUserId("");
        }
        // An empty employee id is sent as "" rather than left unset.
        if(!TextUtils.isEmpty(employeeId)){
            item.setEmployeeId(employeeId);
        }else{
            item.setEmployeeId("");
        }

        item.setCoordinates(coordinates);
        // 根据边界求中心点
        Coordinate rc = MapUtil.getCenterPointFromListOfCoordinates(coordinates);
        // The centre comes from the boundary points, which validation guarantees are not empty.
        item.setLongitude(rc.getLongitude());

        item.setLatitude(rc.getLatitude());

        item.setGreenUsers(greenUsersList);

        if(!TextUtils.isEmpty(etRemark.getText().toString())){
            item.setRemarks(etRemark.getText().toString());
        } else {
            item.setRemarks("");
        }

        params.setHeader("Content-Type", "application/json");

        try {
            // item is serialized as it stands, so every field set earlier, including the upload
            // ids, goes into the body.
            String value = JSONBuilder.getBuilder().toJson(item);
            StringEntity entity = new StringEntity(value, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        // The response is read as an object and turned into text before JSON parsing.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonString = responseInfo.result.toString();
                    Logs.log( "add/edit  green zone *************************" + jsonString);
                    JSONObject jsonObject = new JSONObject(jsonString);

                    // Success needs a "code" of 200. The dialog button sets the static
                    // GreenZoneSettingActivity.isNeedRefresh flag and then closes this screen.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        SimpleDialog(context,"提示", "保存成功", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                GreenZoneSettingActivity.isNeedRefresh=true;
                                finish();
                            }
                        });
                    } else {
                        // Any other code shows the code and message, and the form stays open for
                        // another try.
                        showCustomToast(jsonObject.optInt("code") + " "
                                + jsonObject.optString("message"));
                    }
                    // The spinner stops after either outcome of a parsed response.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request stops the spinner and leaves the form as it is.
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }

    /**
     * Merges the results of the four screens opened from here, each matched by request code and
     * only when the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BOUND && resultCode == RESULT_OK) {
            // A missing result clears the points, so submit asks for a boundary again.
            if(data == null){
                showCustomToast("设置电子围栏失败");
                if(tvZoneDistrict.getText().toString().equals("已设置"))
                    tvZoneDistrict.setHint("未设置");
                coordinates.clear();
            } else {
                // The returned "coords" list replaces the field's list object instead of being
                // copied into it.
                tvZoneDistrict.setText("已设置");
                coordinates = (List<Coordinate>) data.getSerializableExtra("coords");
                Log.i("COORDS",coordinates.toString());
            }
        } else if (requestCode == REQUEST_SELECT_DUTY_MAN && resultCode == RESULT_OK) {
            // The selected employee's id is always stored. A selection without a user id still
            // fills the label, with an empty tag.
            OrganEmployeeBean b=(OrganEmployeeBean)data.getSerializableExtra("selected");
            if (b != null) {
                employeeId = b.getId();
                String userId = b.getUserId();
                String employeeName=b.getName();
                //没有UserId,也可以选中为责任人
                if (!TextUtils.isEmpty(userId)) {
                    tvDutyMan.setText(employeeName);
                    tvDutyMan.setTag(userId);
                } else {
                    tvDutyMan.setText(employeeName);
                    tvDutyMan.setTag("");
                }
            }

        } else if (requestCode == REQUEST_SET_GREEN_USERS && resultCode == RESULT_OK) {
            // The staff list is replaced completely; two people show as "已设置2人".
            List<GreenUsers> glist = (List<GreenUsers>) data.getSerializableExtra("people");
            greenUsersList.clear();
            if (glist != null && glist.size() > 0) {
                greenUsersList.addAll(glist);
            }
            // An empty result leaves the label blank, which submit treats as no staff.
            if (greenUsersList.size() == 0) {
                tvGreenUsers.setText("");
            } else {
                tvGreenUsers.setText("已设置" + greenUsersList.size() + "人");
            }

        } else if (requestCode == 100
                && resultCode == RESULT_OK ) {
            // One request code serves both grids, so the type of the first item decides whether
            // the batch is photos or videos.
            List<MediaItem> listMedia = MediaPickerActivity.getMediaItemSelected(data);
            if (listMedia != null) {
                if(listMedia.get(0).isPhoto()){ // 选择图片
                    for (MediaItem item : listMedia) {
                        // Photos stop at three, with a toast for each extra item. With two in the
                        // grid, picking two adds one and shows one toast. Large and small both
                        // point at the local path, with no id, so they count as new.
                        if(imageList.size()<3){
                            ImageDetail image = new ImageDetail();
                            image.setUrl(item.getPathOrigin(context));
                            ImageDetail small = new ImageDetail();
                            small.setUrl(item.getPathOrigin(context));
                            ImageContainer container = new ImageContainer();
                            container.setLarge(image);
                            container.setSmall(small);
                            imageList.add(container);
                        }else {
                            showCustomToast("图片最多选择3个");
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                } else if(listMedia.get(0).isVideo()){ // 选择视频
                    for (MediaItem item : listMedia) {
                        // Only one video is kept. Its thumbnail uses the content URI string, while
                        // the file path is what gets uploaded.
                        if(videoList.size()<1){
                            ImageDetail image = new ImageDetail();
                            image.setUrl(item.getUriOrigin().toString());
                            VideoDetail v = new VideoDetail();
                            v.setUrl(item.getPathOrigin(context));
                            VideoContainer container = new VideoContainer();
                            container.setVideo(v);
                            container.setSmall(image);
                            videoList.add(container);
                        }else{
                            showCustomToast("视频最多选择1个");
                        }
                    }
                    videoAdapter.notifyDataSetChanged();
                }

            } else {
                // A null selection is only logged; the lists stay unchanged.
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }

        }

    }

    // 图片
    public class PicGridAdapter extends BaseAdapter {
        /**
         * Shows imageList plus one trailing add cell, reading the outer list directly, so
         * notifyDataSetChanged is enough after the list changes.
         */
        private LayoutInflater inflater;
        private int mediaType = 0;
        public PicGridAdapter(Context context) {
            super();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One extra cell for adding, so two photos give three cells.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh cell and ignores convertView; the holder only groups the
            // subviews of this one cell.
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            // The listener captures this position. Every refresh rebuilds all cells, so positions
            // match the list again after notifyDataSetChanged.
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    imageList.remove(position);
                    notifyDataSetChanged();
                    currentNum = imageList.size();
                }
            });

            convertView.setTag(holder);
            // The add cell loses its delete button. Once the list holds MAX_PHOTO photos, the add
            // cell sits at position 3 and its image is hidden.
            if (position == imageList.size()) {
                holder.image.setBackgroundResource(R.drawable.add_photo_ico);
                holder.deletePhotoBtn.setVisibility(View.GONE);
                if (position == MAX_PHOTO) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                ImageViewAware iva = new ImageViewAware(holder.image, false);
                if(imageList.get(position)!=null && imageList.get(position).getSmall()!=null){
                    if(TextUtils.isEmpty(imageList.get(position).getSmall().getId())){
                        ImageLoader.getInstance().displayImage("file://"+imageList.get(position).getSmall().getUrl(),
                                iva, App.getImageLoaderDisplayOpition());
                    }else{
                        ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(),
                                iva, App.getImageLoaderDisplayOpition());
                    }
                }
                holder.deletePhotoBtn.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Both adapters inflate item_published_grida, so each holder carries the photo and video
         * buttons and each adapter uses its own subset.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageButton deletePhotoBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton videoPlayBtn;
        }

    }
    // 视频
    public class VideoGridAdapter extends BaseAdapter {
        /**
         * Shows videoList plus a trailing add cell, following the same pattern as the photo
         * adapter. The add cell is hidden entirely once one video exists.
         */
        private LayoutInflater inflater;
        private int mediaType = 0;
        public VideoGridAdapter(Context context) {
            super();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One extra cell for adding, so one video gives two cells.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh cell; convertView is not reused.
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            holder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes the entry at the captured position. upLoadVideo reads only
                    // videoList, so a removed video is not sent.
                    videoList.remove(position);
                    notifyDataSetChanged();
                }
            });

            convertView.setTag(holder);
            // The add cell shows neither play nor delete buttons.
            if (position == videoList.size()) {
                holder.image.setBackgroundResource(R.drawable.add_video_ico);
                holder.deleteVideoBtn.setVisibility(View.GONE);
                holder.videoPlayBtn.setVisibility(View.GONE);
                // Position 1 means one video is already listed, so the whole add cell is hidden.
                if (position == 1) {
                    convertView.setVisibility(View.GONE);
                }
            } else {
                ImageViewAware iva = new ImageViewAware(holder.image, false);
                if(videoList.get(position)!=null && videoList.get(position).getSmall()!=null){
                    // The small image's URL is used as given; for a picked video it is the content
                    // URI string set in onActivityResult.
                    ImageLoader.getInstance().displayImage(videoList.get(position).getSmall().getUrl(),
                            iva, App.getImageLoaderDisplayOpition());
                }
                holder.videoPlayBtn.setVisibility(View.VISIBLE);
                holder.deleteVideoBtn.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Holder for one cell of the video grid; its layout also carries the photo delete button,
         * which this adapter leaves alone.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageButton deletePhotoBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton videoPlayBtn;
        }

    }
}
