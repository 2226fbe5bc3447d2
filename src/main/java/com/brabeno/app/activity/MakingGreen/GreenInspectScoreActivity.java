/*
 * Lets an inspector score a green zone from 1 to 10, pick a green worker, write a remark and
 * attach up to three photos and one video, then submits it all as one inspection record. A submit
 * runs a chain of steps, each skipped when it has nothing to do: upLoadVideo sends the video,
 * getMultipartEntity compresses the photos on a worker thread, mHandler brings the result back to
 * the main thread for upLoadImage, and submitReport posts the record. The picked media live in
 * imageList and videoList, which onActivityResult fills and the two grid adapters display. The
 * upload steps store the server ids as comma-joined strings in fields that submitReport reads. The
 * screen needs a zoneId extra and closes at once without one.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.brabeno.app.activity.MakingGreen.model.GreenInspect;
import com.brabeno.app.activity.MakingGreen.model.GreenUsers;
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
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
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
 * 绿化巡检-检查打分
 */
public class GreenInspectScoreActivity extends NormalActivity {

    /**
     * Caps imageList in three places: the picker's remaining count, the add loop in
     * onActivityResult, and the hiding of the add cell in PicGridAdapter.
     */
    private static final int MAX_PHOTO = 3;//最大发图数
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.tv_green_users)
    TextView tvGreenUsers;
    @Bind(R.id.ll_green_users)
    LinearLayout llGreenUsers;
    @Bind(R.id.et_score)
    EditText etScore;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.photo_gridview)
    WarpGridView photoGridview;
    @Bind(R.id.video_gridview)
    WarpGridView videoGridview;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Request code for SelectGreenZoneUserActivity. Both media pickers use the literal 100
     * instead, and onActivityResult checks this code first.
     */
    private final int REQUEST_SELECT_GREEN_USER = 6000; //选择绿化员请求码

    /**
     * Preselected worker from the launching intent. Later choices arrive in onActivityResult and
     * are written straight to tvGreenUsers, whose tag holds the id that submitReport sends.
     */
    private GreenUsers greenUser = null;
    private String zoneId = "";
    private String zoneName = "";
    private PicGridAdapter photoAdapter;
    private VideoGridAdapter videoAdapter;
    /**
     * Base name of the temporary thumbnail file. Each video's frame is saved under this one name
     * and deleted when the upload ends, whether it succeeds or fails.
     */
    private final String VIDEO_THUM_IMG_NAME = "videothum";
    /**
     * Number of photos already held. It is recomputed before the picker opens and after a delete,
     * and it sizes the picker's limit: with 1 photo held, the picker allows 3 - 1 = 2 more.
     */
    private int currentNum = 0;
    private List<ImageContainer> imageList = new ArrayList<ImageContainer>();
    /**
     * Comma-joined server ids filled by upLoadImage. They stay "" when no photos are attached, and
     * that is the value submitReport sends.
     */
    private String smallimgs = "";
    private String largeimgs = "";
    private List<VideoContainer> videoList = new ArrayList<VideoContainer>();
    private String videoUrl = "";//视频id，逗号分隔
    private String videoImageUrl = "";//视频缩略图id，逗号分隔

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_inspect_score);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains
        // edit fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        greenUser = (GreenUsers) getIntent().getSerializableExtra("greenUser");
        zoneId = getIntent().getStringExtra("zoneId");
        zoneName = getIntent().getStringExtra("zoneName");
        // Without a zoneId the views are never bound; the screen shows a "parameter error" toast
        // and finishes.
        if (!TextUtils.isEmpty(zoneId)) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * Binds the views before anything touches them, then fills the title and the preselected
     * worker, and wires the score watcher and both media grids.
     */
    private void initViews() {
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(zoneName)) {
            titleTxtBottom.setText(zoneName);
        }
        if (greenUser != null) {
            String id = greenUser.getId();
            String name = greenUser.getName();
            if (!TextUtils.isEmpty(name)) {
                tvGreenUsers.setText(name);
                // The tag carries the worker id apart from the shown name. Submit validation
                // checks the text, while submitReport sends the tag.
                tvGreenUsers.setTag(id);
            } else {
                tvGreenUsers.setText("");
                tvGreenUsers.setTag("");
            }
        }
        // Turns the typed score into a level label, so the score field and tvLevel stay consistent
        // with each other.
        etScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that cannot be parsed, such as ".", leaves value at 0, which falls into the
                // reject branch below.
                double value = 0;
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        value = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Ranges: [1,4] is 不合格 (fail), (4,8] is 合格 (pass), (8,10] is 优秀 (excellent).
                    // For example, "4.5" gives 合格, and "10" gives 优秀.
                    if (value >= 1 && value <= 4) {
                        tvLevel.setText("不合格");
                    } else if (value > 4 && value <= 8) {
                        tvLevel.setText("合格");
                    } else if (value > 8 && value <= 10) {
                        tvLevel.setText("优秀");
                    } else {
                        // Out-of-range input such as "0.5" or "11" clears both fields and shows a
                        // toast. Clearing the field fires this watcher again with empty text,
                        // which only clears tvLevel.
                        tvLevel.setText("");
                        etScore.setText("");
                        showCustomToast("请输入1-10分以内分值");
                    }
                } else {
                    tvLevel.setText("");
                }
            }
        });

        //图片
        photoAdapter = new PicGridAdapter(context);
        // The grid shows one extra cell after the photos, because PicGridAdapter.getCount returns
        // size + 1; that last cell is the add button.
        photoGridview.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentNum = imageList.size();
                // Only the trailing add cell opens the picker, and only below MAX_PHOTO; tapping a
                // thumbnail does nothing. With 2 photos, position 2 is the add cell and the picker
                // allows 1 more.
                if (position == imageList.size() && currentNum < MAX_PHOTO) {
                    MediaOptions options = new MediaOptions.Builder()
                            .canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO - currentNum).build();
                    if (options != null) {
                        // The photo and video pickers share result code 100. onActivityResult
                        // tells them apart by the kind of the first returned item.
                        MediaPickerActivity.open(GreenInspectScoreActivity.this, 100, options);
                    }
                }
            }
        });

        //视频
        videoAdapter = new VideoGridAdapter(context);
        videoGridview.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
        videoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position videoList.size() is the add cell. Once a video is held,
                // VideoGridAdapter hides that cell, so it cannot be tapped again.
                if (position == videoList.size()) {
                    MediaOptions options = new MediaOptions.Builder()
                            .selectVideo()
                            .setMaxVideoDuration(15 * 1000)
                            .canSelectMultiVideo(false).build();
                    if (options != null) {
                        MediaPickerActivity.open(GreenInspectScoreActivity.this, 100, options);
                    }
                }
            }
        });
    }

    /**
     * Handles all three clickable views and dispatches on the view id.
     */
    @OnClick({R.id.leftButton, R.id.ll_green_users, R.id.btn_do_submit})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.ll_green_users:
                intent = new Intent(context, SelectGreenZoneUserActivity.class);
                intent.putExtra("zoneId", zoneId);
                intent.putExtra("zoneName", zoneName);
                startActivityForResult(intent, REQUEST_SELECT_GREEN_USER);
                break;
            case R.id.btn_do_submit:
                // Guards against a second submit tap starting a second upload chain while the
                // first is still running.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // Checks the worker, then the score, then the remark, and stops at the first one
                // missing. A non-empty score has already passed the watcher's 1–10 check.
                if (TextUtils.isEmpty(tvGreenUsers.getText().toString())) {
                    showCustomToast("请选择绿化员");
                    return;
                }
                if (TextUtils.isEmpty(etScore.getText().toString())) {
                    showCustomToast("请输入评分");
                    return;
                }
                if (TextUtils.isEmpty(etRemark.getText().toString())) {
                    showCustomToast("请输入评语");
                    return;
                }
                // Picks where the chain starts. If there is a video, it asks for confirmation and
                // uploads it first; otherwise photos are compressed off the main thread; with no
                // media, the record is posted directly.
                if (videoList.size() > 0) {
                    // Only the first video's size is shown, because onActivityResult keeps at most
                    // one video.
                    String videoSize = FileUtils.getFileSize(videoList.get(0).getVideo()
                            .getUrl());
                    new AlertDialog.Builder(this).setTitle("温馨提示")
                            .setMessage("提交内容中含有" + videoSize + "的视频信息，是否确认")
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
                            }).create().show();
                } else if (imageList.size() > 0) {
                    showProcess();
                    // Bitmap decoding and compression run on a plain thread. The result comes back
                    // through mHandler, because the upload and the progress UI run on the main
                    // thread.
                    new Thread() {
                        public void run() {
                            getMultipartEntity();
                        }
                    }.start();
                } else {
                    submitReport();
                }
                break;
        }
    }

    /**
     * Posts every held video, each with a frame thumbnail, as one multipart request. On a 200
     * reply it stores the returned ids and moves on to photos or to the final submit. Without
     * network it only shows a toast and sends nothing.
     */
    private void upLoadVideo() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            // These are final StringBuffers so that the anonymous callback can append the returned
            // ids to them.
            final StringBuffer smallIds = new StringBuffer("");
            final StringBuffer videoIds = new StringBuffer("");
            MultipartEntity multipartEntity = new MultipartEntity();
            RequestParams params = HttpTools.getRequestParams();
            if (videoList.size() > 0) {
                for (int i = 0; i < videoList.size(); i++) {
                    multipartEntity.addPart("videos", new FileBody(
                            new File(videoList.get(i).getVideo().getUrl())));
                    // The thumbnail is written to SDPATH under the fixed name, and that path is
                    // attached as the "smalls" part. When no frame can be read, nothing is saved,
                    // but the path is still attached.
                    Bitmap bitmap = AlarmUtil.getVideoThumbnail(videoList.get(i)
                            .getVideo().getUrl());
                    if (bitmap != null) {
                        FileUtils.saveBitmap(bitmap, VIDEO_THUM_IMG_NAME);
                    }
                    multipartEntity.addPart("smalls", new FileBody(
                            new File(FileUtils.SDPATH
                                    + (VIDEO_THUM_IMG_NAME + ".JPEG"))));
                }
                try {
                    // The user id comes from USERINFO here, while the photo step uses TOKENINFO. A
                    // null token is sent as "0".
                    multipartEntity.addPart("userId", new StringBody(
                            AppConstants.USERINFO.getId()));
                    multipartEntity
                            .addPart(
                                    "tokenId",
                                    new StringBody(
                                            AppConstants.TOKENINFO.getTokenId() == null ? "0"
                                                    : AppConstants.TOKENINFO
                                                    .getTokenId()));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.setBodyEntity(multipartEntity);
                HttpUtils httpUtils = HttpTools.getHttpUtils();
                httpUtils.send(HttpRequest.HttpMethod.POST,
                        Config.UPLOAD_VIDEO, params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onStart() {
                                setProcessMsg("上传视频");
                            }

                            @Override
                            public void onLoading(long total, long current,
                                                  boolean isUploading) {
                                if (isUploading) {
                                    // Shows progress as a whole percentage of the transfer. For
                                    // example, 512 of 2048 bytes gives (int)(0.25 * 100) = 25%.
                                    setProcessMsg("进度: "
                                            + (int) (((float) current / total) * 100)
                                            + "%");
                                } else {
                                    setProcessMsg("进度: "
                                            + (int) (((float) current / total) * 100)
                                            + "%");
                                }
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                stopProcess();
                                // The temporary thumbnail is removed as soon as any reply arrives,
                                // before the reply code is checked.
                                FileUtils
                                        .delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
                                String resultJson = responseInfo.result;
                                JSONObject ob = null;
                                try {
                                    ob = new JSONObject(resultJson);
                                    if (ob.optInt("code") == 200) {
                                        JSONBuilder jb = JSONBuilder
                                                .getBuilder();
                                        // This local list shadows the videoList field, so the
                                        // picked videos stay in the field after the upload.
                                        List<Video> videoList = jb
                                                .jsonToObjects(
                                                        ob.getString("result"), Video.class);
                                        for (Video video : videoList) {
                                            smallIds.append(video.getSmall()
                                                    .getId() + ",");
                                            videoIds.append(video.getVideo()
                                                    .getId() + ",");
                                        }
                                        videoUrl = videoIds.toString();
                                        videoImageUrl = smallIds.toString();
                                        // Drops the trailing comma left by the append loop. For
                                        // example, ids 7 and 9 give "7,9," and then "7,9".
                                        videoUrl = videoUrl.substring(0,
                                                videoUrl.length() - 1);
                                        videoImageUrl = videoImageUrl
                                                .substring(0, videoImageUrl
                                                        .length() - 1);
                                        // Continues the chain exactly as onViewClicked does when
                                        // there is no video.
                                        if (imageList.size() > 0) {
                                            showProcess();
                                            new Thread() {
                                                public void run() {
                                                    getMultipartEntity();
                                                }
                                            }.start();
                                        } else {
                                            submitReport();
                                        }
                                    } else {
                                        // A non-200 reply shows the server message and ends the
                                        // chain. The progress view was already stopped above.
                                        String message = ob.optString("message");
                                        ToastUtil.showL(context, message);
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
            } else {
                // Reached only when videoList is empty. It then behaves like the no-video branches
                // in onViewClicked.
                stopProcess();
                if (imageList.size() > 0) {
                    showProcess();
                    new Thread() {
                        public void run() {
                            getMultipartEntity();
                        }
                    }.start();
                } else {
                    submitReport();
                }
            }
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 在子线程中压缩图片并组装上传实体，交给主线程上传
     */
    private void getMultipartEntity() {
        // Runs on the worker thread. A failure on one photo skips only that photo; an encoding
        // error on the id fields skips the whole upload, because no message is then sent.
        try {
            MultipartEntity multipartEntity = new MultipartEntity();
            for (int i = 0; i < imageList.size(); i++) {
                ImageContainer image = imageList.get(i);
                String newFileName;
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Uri.parse("file://"
                                    + image.getLarge().getUrl()), dm.widthPixels / 2,
                            dm.heightPixels / 2);
                    String name = image.getLarge().getUrl();
                    // Names the part after the file's last path segment, so "/sdcard/DCIM/a.jpg"
                    // becomes "a.jpg".
                    newFileName = name.substring(name.lastIndexOf("/") + 1,
                            name.length());
                    multipartEntity.addPart("images",
                            new ByteArrayBody(FileUtils
                                    .getByteArrayFromBitmap(bitmap),
                                    newFileName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Null ids are sent as "1" here, unlike the "0" used for the token in upLoadVideo.
            multipartEntity.addPart("userId", new StringBody(
                    AppConstants.TOKENINFO.getUserId() == null ? "1"
                            : AppConstants.TOKENINFO.getUserId()));
            multipartEntity.addPart("tokenId", new StringBody(
                    AppConstants.TOKENINFO.getTokenId() == null ? "1"
                            : AppConstants.TOKENINFO.getTokenId()));
            // Hands the finished entity to the main thread. what = 100 is the only case that
            // mHandler handles.
            Message msg = new Message();
            msg.obj = multipartEntity;
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Created as a field initializer, so the Handler is tied to the thread that constructs the
     * activity, which is the main thread, and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 100:
                    // Stops the progress view here because upLoadImage shows it again for the
                    // upload.
                    stopProcess();
                    upLoadImage((MultipartEntity) message.obj);
                    break;
            }
        }
    };

    /**
     * 上传图片
     *
     * @param multipartEntity
     */
    private void upLoadImage(MultipartEntity multipartEntity) {
        // Posts the compressed photos to UPLOAD_IMAGE. On a 200 reply it stores the small and
        // large ids and calls submitReport, which ends the chain.
        if (NetworkState.hasInternet(this)) {
            showProcess();

            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(multipartEntity);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String resultJson = responseInfo.result;
                    Log.i("info", "result===" + resultJson);
                    JSONObject ob = null;
                    try {
                        ob = new JSONObject(resultJson);
                        if (ob.optInt("code") == 200) {
                            JSONArray jsa = null;
                            try {
                                // Each returned ImageContainer carries the ids of a small and a
                                // large copy. Their order follows the server's reply.
                                jsa = ob.getJSONArray("result");
                                JSONBuilder jb = JSONBuilder.getBuilder();
                                List<ImageContainer> imglist = jb.jsonToObjects(jsa.toString(), ImageContainer.class);
                                Log.i("info", "imglist-" + imglist);
                                String smallimgIds = "";
                                String largeimgIds = "";
                                for (ImageContainer container : imglist) {
                                    smallimgIds += container.getSmall().getId() + ",";
                                    largeimgIds += container.getLarge().getId() + ",";
                                }
                                // Trims the trailing comma. For example, "11,12," becomes "11,12",
                                // and the same is done for the large ids.
                                smallimgs = smallimgIds.substring(0, smallimgIds.length() - 1);
                                largeimgs = largeimgIds.substring(0, largeimgIds.length() - 1);
                                submitReport();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        } else {
                            // A non-200 reply shows the code and message, and the chain stops
                            // without submitting.
                            showCustomToast(ob.optInt("code") + " " + ob.optString("message"));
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
     * 执行提交数据任务
     */
    private void submitReport() {
        // Sends the inspection as a JSON body, with tokenId also in the query string. Media id
        // fields are "" when nothing of that kind was uploaded.
        String url = Config.GREEN_INSPECT_ADD;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        GreenInspect greenInspect = new GreenInspect();
        greenInspect.setZoneId(zoneId);
        // The tag was set either from the intent's greenUser or from the picked worker in
        // onActivityResult.
        greenInspect.setGreenUserId(tvGreenUsers.getTag().toString());
        greenInspect.setCollegeId(AppConstants.indexCollegeId);
        // Rounds the score to one decimal with HALF_UP. For example, 7.25 is exact in binary and
        // becomes 7.3; 8 stays 8.0.
        double score = Double.parseDouble(etScore.getText().toString());
        BigDecimal bd = new BigDecimal(score);
        score = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        greenInspect.setScore(score);
        // The level text is the label the score watcher last wrote, so it matches the score being
        // sent.
        greenInspect.setLever(tvLevel.getText().toString());
        greenInspect.setRemark(etRemark.getText().toString());
        greenInspect.setOperaterUserId(AppConstants.TOKENINFO.getUserId());
        greenInspect.setRemark(etRemark.getText().toString());
        greenInspect.setSmallImageUrl(smallimgs);
        greenInspect.setLargeImageUrl(largeimgs);
        greenInspect.setVideoUrl(videoUrl);
        greenInspect.setVideoImageUrl(videoImageUrl);
        params.setHeader("Content-Type", "application/json");
        try {
            String pms = JSONBuilder.getBuilder().toJson(greenInspect);
            params.setBodyEntity(new StringEntity(pms, "utf-8"));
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
                    String resultJson = responseInfo.result.toString();
                    Logs.log("green add inspect*************************" + resultJson);
                    JSONObject ob = new JSONObject(resultJson);
                    if (ob.has("code") && ob.optInt("code") == 200) {
                        // On success a dialog opens. Its button sets
                        // GreenInspectIndexActivity.isNeedRefresh and finishes this screen.
                        SimpleDialog(context, "提示", "巡检打分成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GreenInspectIndexActivity.isNeedRefresh = true;
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(ob.optInt("code") + " " + ob.optString("message"));
                    }
                    // Progress stops right after the dialog or toast is shown, on both the success
                    // and the error reply.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return replaces the worker. A picked worker with an empty name clears
        // both the text and the tag, which makes submit ask for a worker again.
        if (requestCode == REQUEST_SELECT_GREEN_USER && resultCode == RESULT_OK) {
            GreenUsers greenUser = (GreenUsers) data.getSerializableExtra("selected");
            if (greenUser != null) {
                String id = greenUser.getId();
                String name = greenUser.getName();
                if (!TextUtils.isEmpty(name)) {
                    tvGreenUsers.setText(name);
                    tvGreenUsers.setTag(id);
                } else {
                    tvGreenUsers.setText("");
                    tvGreenUsers.setTag("");
                }
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // Code 100 comes from either picker, so the branch below decides between photos and
            // videos.
            List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
            if (mSelected != null) {
                // The kind of the first item decides the branch for the whole batch, because each
                // picker was opened for only one kind.
                if (mSelected.get(0).isPhoto()) {
                    for (MediaItem item : mSelected) {
                        // Items beyond MAX_PHOTO are dropped, with one toast each. For example,
                        // with 2 held and 3 picked, 1 is added and 2 toasts show.
                        if (imageList.size() < MAX_PHOTO) {
                            ImageDetail detail = new ImageDetail();
                            detail.setUrl(item.getPathOrigin(context));
                            ImageDetail detail2 = new ImageDetail();
                            detail2.setUrl(item.getPathOrigin(context));
                            ImageContainer ic = new ImageContainer();
                            ic.setLarge(detail);
                            ic.setSmall(detail2);
                            imageList.add(ic);
                        } else {
                            showCustomToast("图片最多选择" + MAX_PHOTO + "个");
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                } else if (mSelected.get(0).isVideo()) {
                    for (MediaItem item : mSelected) {
                        // Keeps at most one video, matching the add cell that VideoGridAdapter
                        // hides.
                        if (videoList.size() < 1) {
                            ImageDetail small = new ImageDetail();
                            // The small entry keeps the content URI for the grid thumbnail, while
                            // the video entry keeps the file path that upLoadVideo reads.
                            small.setUrl(item.getUriOrigin().toString());
                            VideoDetail vd = new VideoDetail();
                            vd.setUrl(item.getPathOrigin(context));
                            VideoContainer vc = new VideoContainer();
                            vc.setVideo(vd);
                            vc.setSmall(small);
                            videoList.add(vc);
                        } else {
                            showCustomToast("视频最多选择" + 1 + "个");
                        }
                    }
                    videoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
    }

    /**
     * Shows the held video followed by a trailing add cell, and reads the activity's videoList
     * directly.
     */
    public class VideoGridAdapter extends BaseAdapter {
        private int mediaType = 0;
        private LayoutInflater mInflater;

        public VideoGridAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The extra slot is the add cell, so an empty list still shows one cell.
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
            // A new cell is inflated on every call, so each cell's delete listener captures its
            // own position.
            View view = mInflater.inflate(R.layout.item_published_grida,
                    parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
            holder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the video at the captured position and redraws, which brings the add
                    // cell back.
                    videoList.remove(position);
                    notifyDataSetChanged();
                }
            });
            view.setTag(holder);
            if (position == videoList.size()) {
                holder.image.setBackgroundResource(R.drawable.add_video_ico);
                holder.deleteVideoBtn.setVisibility(View.GONE);
                holder.videoPlayBtn.setVisibility(View.GONE);
                // When the add cell sits at position 1, a video is already held, so the whole cell
                // is hidden.
                if (position == 1) {
                    view.setVisibility(View.GONE);
                }
            } else {
                ImageViewAware imageAware = new ImageViewAware(holder.image, false);
                if (videoList.get(position) != null && videoList.get(position).getSmall() != null) {
                    ImageLoader.getInstance().displayImage(videoList.get(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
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
     * Shows the held photos followed by a trailing add cell, backed directly by the activity's
     * imageList.
     */
    public class PicGridAdapter extends BaseAdapter {
        private int mediaType = 0;
        private LayoutInflater mInflater;

        public PicGridAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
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
            View view = mInflater.inflate(R.layout.item_published_grida,
                    parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageList.remove(position);
                    notifyDataSetChanged();
                    // Keeps currentNum in step with the list after a delete.
                    currentNum = imageList.size();
                }
            });
            view.setTag(holder);
            if (position == imageList.size()) {
                holder.image.setBackgroundResource(R.drawable.add_photo_ico);
                holder.deletePhotoBtn.setVisibility(View.GONE);
                // With MAX_PHOTO photos the add cell lands at position 3, and only its image is
                // hidden.
                if (position == MAX_PHOTO) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                ImageViewAware imageAware = new ImageViewAware(holder.image, false);
                if (imageList.get(position) != null && imageList.get(position).getSmall() != null) {
                    if (TextUtils.isEmpty(imageList.get(position).getSmall().getId())) {
                        ImageLoader.getInstance().displayImage("file://" + imageList.get(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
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
}
