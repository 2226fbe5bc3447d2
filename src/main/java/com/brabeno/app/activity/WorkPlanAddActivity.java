/*
 * Lets a user compose and publish a work arrangement for a group: a title, body text, receivers,
 * an optional voice clip, up to nine photos and one video. Picked media sit in the static lists
 * Bimp.photos and Bimp.videos, mirrored in photoData for the horizontal RecyclerView and shown by
 * two GridAdapters. Publishing runs as a strict chain: audio upload, photo compression on a worker
 * thread, image upload, video upload, then addPlan, each step storing returned ids in the shared
 * WorkArrange wa before starting the next. Voice is recorded while the record button is held, with
 * a one-second Timer counting up to a 30-second cap. A confirmed back press or onDestroy clears
 * the shared lists and deletes the recording.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.WorkPlanAddAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Video;
import com.brabeno.app.model.WorkArrange;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.AudioPermissionUtils;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.ToolHelper;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Acts as its own click listener for the title bar, the receiver picker, the confirm dialog
 * buttons and the play button; onClick dispatches on the view id.
 */
public class WorkPlanAddActivity extends NormalActivity implements OnClickListener {
    public static final int MAX_PHOTO = 9;
    public static final int MAX_VIDEO = 1;
    public static final int MEDIA_TYPE_PHOTO = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    public static final int REQUEST_MEDIA = 100;
    /**
     * Upper bound in timer ticks; mHandler stops the recorder when recordeSeconds reaches this
     * value, so a clip lasts at most about 30 seconds.
     */
    private static final int MAX_RECORD_DURATION = 30; // 最大录音时长
    /**
     * Set in onCreate and cleared on the first onResume, so intent extras are read and views are
     * built once per activity instance rather than on every resume.
     */
    private boolean isOnCreate = false;
    private String groupId;//组ID
    private GridView photoGridView;//图片的Grid
    private GridView videoGridView;//视频的Grid
    private EditText et_title;
    private EditText et_content;
    /**
     * The single recording file; null means no clip exists, and upLoadAudio then goes straight to
     * the photo step.
     */
    private File audioFile;
    private Button recordAudioButton;
    private TextView playAudioButton;
    private ProgressDialog progressDialog;
    private GridAdapter photoAdapter;
    private GridAdapter videoAdapter;
    private PowerManager pm;
    private PowerManager.WakeLock mWakeLock;
    private boolean checkAble = false;
    /**
     * Message code the timer task posts to mHandler; each such message counts one second of
     * recording.
     */
    private int UPDATE_TIME = 1;
    /**
     * Seconds recorded so far, reset by startRecording; it is also the duration label shown on the
     * play button.
     */
    private int recordeSeconds = 0;
    private MediaRecorder mediaRecorder;
    private Timer updateTimer;
    /**
     * Base name of the temporary thumbnail file written for each video before upload and deleted
     * once the video request ends.
     */
    private final String VIDEO_THUM_IMG_NAME = "videothum";
    /**
     * Payload built up across the upload chain; each upload step stores its returned ids here, and
     * addPlan adds the text fields before serialising it as JSON.
     */
    private WorkArrange wa;
    private TextView tv_select_receiver;
    /**
     * Receiver ids, either passed in by the launching intent or returned by SelectMembersActivity
     * as friendIds; publishing is refused while this is empty.
     */
    private String ids;
    private static final int REQUEST_INVITE = 200;// 回调binding码

    private static final int REQUEST_INVITE_BACK = 201;// 返回码
    private WorkPlanAddAdapter imageAdapter;
    /**
     * Items for the RecyclerView: index 0 is the video slot, the last entry is the add-photo
     * placeholder, and picked photos are inserted between them.
     */
    private List<MediaItem> photoData;
    /**
     * Human-readable size of the selected video, shown in the confirmation dialog before the
     * upload starts.
     */
    private String videoSize;
    private RecyclerView mRecyclerView;

    /**
     * Created here so wa is never null; the confirm branch of onClick replaces it before each
     * publish.
     */
    public WorkPlanAddActivity() {
        wa = new WorkArrange();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.work_plan_send_layout);
        // Views are looked up later, in onResume; here only the layout and the PowerManager used
        // for the wake lock are set up.
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // groupId scopes both receiver selection and the plan itself; ids may be preset by the
            // caller, and the receiver label reflects that.
            groupId = getIntent().getStringExtra("groupId");
            ids = getIntent().getStringExtra("ids");
            checkAble = getIntent().getBooleanExtra("checkAble", false);
            initTitle();
            initViews();
        }

    }

    /**
     * Configures the shared title bar: the back button and the publish text both route to onClick,
     * and the left text label is hidden.
     */
    private void initTitle() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.gologo_button);
        TextView title = (TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);

        backBtn.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("发布工作安排");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        backBtn.setOnClickListener(this);
        TextView submitText = (TextView) findViewById(R.id.gotxt_topbutton);
        submitText.setText("发布");
        submitText.setTextColor(Color.WHITE);
        submitText.setVisibility(View.VISIBLE);
        submitText.setOnClickListener(this);

        TextView backText = (TextView) findViewById(R.id.title_lefttext);
        backText.setText("返回");
        backText.setTextSize(16);
        backText.setTextColor(Color.WHITE);
        backText.setVisibility(View.GONE);
        backText.setOnClickListener(this);
    }

    /**
     * 界面的初始化
     */
    private void initViews() {
        tv_select_receiver = (TextView) findViewById(R.id.tv_select_receiver);
        if(TextUtils.isEmpty(ids)){
            tv_select_receiver.setText("已选择0人");
        }else{
            tv_select_receiver.setText("已选择1人");
        }
        tv_select_receiver.setOnClickListener(this);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        playAudioButton = (TextView) findViewById(R.id.play_audio_button);
        recordAudioButton = (Button) findViewById(R.id.record_audio_button);
        // Recording is driven by raw touch events, so pressing the button starts a recording and
        // releasing it stops the recording.
        recordAudioButton.setOnTouchListener(new VoiceTouch());
        playAudioButton.setOnClickListener(this);
        // A long press opens a popup whose only visible action deletes the current recording.
        playAudioButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteAndReportButton(playAudioButton);
                return true;
            }
        });
        photoGridView = (GridView) findViewById(R.id.photo_gridview);
        initGridView(photoGridView);
        videoGridView = (GridView) findViewById(R.id.video_gridview);
        initGridView(videoGridView);
        // The user cannot dismiss it with back or an outside touch; the upload callbacks dismiss
        // it themselves.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        photoData = new ArrayList<MediaItem>();
        // Two placeholder items seed the list. A video pick replaces index 0 and photo picks are
        // inserted before the last entry, so the placeholders stay at both ends.
        photoData.add(new MediaItem(4, Uri.parse("addVideo")));
        photoData.add(new MediaItem(3, Uri.parse("addPhoto")));
        imageAdapter = new WorkPlanAddAdapter(this, photoData);
        mRecyclerView.setAdapter(imageAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);

    }

    /**
     * 加载GridView的适配器和绑定
     *
     * @param gridView 图片或视频的GridView
     */
    private void initGridView(GridView gridView) {
        // Serves both grids: the view id decides which adapter field is filled and which media
        // type that adapter shows.
        if (gridView.getId() == R.id.photo_gridview) {
            // A transparent selector removes the default highlight on tap.
            gridView.setSelector(new ColorDrawable(0));
            photoAdapter = new GridAdapter(this);
            photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
            photoAdapter.notifyDataSetChanged();
            gridView.setAdapter(photoAdapter);
        } else if (gridView.getId() == R.id.video_gridview) {
            gridView.setSelector(new ColorDrawable(0));
            videoAdapter = new GridAdapter(this);
            videoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
            videoAdapter.notifyDataSetChanged();
            gridView.setAdapter(videoAdapter);
        }
        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (parent.getId() == R.id.photo_gridview) {
                    // Only the trailing add cell, whose position equals the list size, opens the
                    // picker; taps on existing thumbnails do nothing.
                    if (position == Bimp.photos.size()) {
                        // Multi-select is capped at MAX_PHOTO per pick; onActivityResult enforces
                        // the overall cap.
                        MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
                                .setMaxCount(MAX_PHOTO).build();
                        if (options != null) {
                            MediaPickerActivity.open(WorkPlanAddActivity.this, REQUEST_MEDIA, options);
                        }
                    }
                } else if (parent.getId() == R.id.video_gridview) {
                    if (position == Bimp.videos.size()) {
                        // Allows a single video, limited by the picker to 15 seconds (15 * 1000
                        // ms).
                        MediaOptions options = new MediaOptions.Builder().selectVideo().setMaxVideoDuration(15 * 1000)
                                .canSelectMultiVideo(false).build();
                        if (options != null) {
                            MediaPickerActivity.open(WorkPlanAddActivity.this, REQUEST_MEDIA, options);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gotxt_topbutton:// 发布工作安排
                // The checks run in this order: groupId, title, receivers, content. The first
                // failure shows a toast and stops.
                if (TextUtils.isEmpty(groupId)) {
                    showCustomToast("id不能为空");
                    return;
                }
                String title = et_title.getText().toString();
                String content = et_content.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    showCustomToast("标题不能为空");
                    return;
                } else {
                    // Length is measured on the trimmed text: a title that is 35 characters after
                    // trimming reports 35 - 30 = 5 too many. A title of only spaces passes,
                    // because isEmpty sees the untrimmed text and the length check is skipped when
                    // the trimmed text is empty.
                    if (!TextUtils.isEmpty(title.trim())) {
                        if (title.trim().length() > 30) {
                            showCustomToast("标题长度最多30字哦^_^，您已超出" + (title.trim().length() - 30) + "字~");
                            return;
                        }
                    }
                }
                if (TextUtils.isEmpty(ids)) {
                    showCustomToast("没有选择接收人");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    showCustomToast("内容不能为空");
                    return;
                } else {
                    if (!TextUtils.isEmpty(content.trim())) {
                        // Follows the same rule as the title with an 8000-character limit, so 8012
                        // trimmed characters reports 12 too many.
                        if (content.trim().length() > 8000) {
                            showCustomToast("内容长度最多8000字哦^_^，您已超出" + (content.trim().length() - 8000)
                                    + "字~");
                            return;
                        }
                    }
                }
                // Publishing needs a second confirmation; the base-class dialog buttons route back
                // into this onClick as btn_yes and btn_no.
                CustomDialog(context, "提示", "是否确认发送该工作安排？", 0);
                okButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);
                break;
            case R.id.gologo_button: // 直接返回，取消工作安排编辑的内容
                finish();
                break;
            case R.id.btn_yes: // 发布工作安排
                // Starts from an empty WorkArrange, so fields set by an earlier attempt are
                // discarded before the chain refills them.
                wa = new WorkArrange();
                if (Bimp.videos.size() > 0) {
                    // Only the last video's size is kept, which is the single video when the
                    // selection holds one.
                    for (int i = 0; i < Bimp.videos.size(); i++) {
                        videoSize = FileUtils.getFileSize(Bimp.videos.get(i).getPathOrigin(context));
                    }
                    // The confirm action sits on the negative button and cancel on the positive
                    // one; only the confirm button continues to upLoadAudio.
                    new AlertDialog.Builder(WorkPlanAddActivity.this).setTitle("温馨提示")
                            .setMessage("提交内容中含有" + videoSize + "的视频信息，是否确认")
                            .setIcon(R.drawable.ic_launcher)
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    upLoadAudio();
                                }
                            }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    upLoadAudio();
                }
                // The base-class confirmation dialog closes at once; the video-size dialog, if
                // shown, is a separate dialog and stays open until answered.
                dialog.dismiss();
                break;
            case R.id.btn_no:
                dialog.dismiss();
                break;
            case R.id.tv_select_receiver:
                closeSoftKeyboard();
                // The current ids are passed along so the member picker can show them as selected;
                // the result comes back in onActivityResult under REQUEST_INVITE.
                Intent intent5 = new Intent(context, SelectMembersActivity.class);
                intent5.putExtra("groupId", groupId);
                intent5.putExtra("type", "workPlanAdd");
                intent5.putExtra("ids", ids);
                startActivityForResult(intent5, REQUEST_INVITE);
                break;
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.play_audio_button:
                // Works as a three-way toggle: pause if this file is playing, resume if this file
                // is paused, otherwise start it from the beginning. Comparing the player's address
                // keeps another clip's playback state from being applied to this file.
                if (PlayerTool.getInatance().isPlaying()
                        && PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())) {
                    PlayerTool.getInatance().pause();
                } else if (PlayerTool.getInatance().isPause()
                        && PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())) {
                    PlayerTool.getInatance().setProgressText(playAudioButton);
                    PlayerTool.getInatance().continuePlay();
                } else {
                    // The tag holds the recorded length as text; 12 seconds becomes "12'".
                    playAudioButton.setTag(recordeSeconds + "'");
                    PlayerTool.getInatance().setProgressText(playAudioButton);
                    PlayerTool.getInatance().Play(audioFile.getAbsolutePath());
                }
                break;
        }
    }

    /**
     * 将选择的图片设为MultipartEntity
     */
    private void getMultipartEntity() {
        // Called on a worker thread started by upLoadAudio, so photo decoding and resizing stay
        // off the UI thread. The finished entity goes back to mHandler2 as message 100.
        MultipartEntity multipartEntity;
        try {
            multipartEntity = new MultipartEntity();
            for (int i = 0; i < Bimp.photos.size(); i++) {
                try {
                    // 在请求接口那里就压缩
                    Bitmap bzimg = BitmapUtil.getResizedBitmap(context, Bimp.photos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                    // The part's file name is the path after the last slash, so /sdcard/DCIM/a.jpg
                    // gives a.jpg.
                    ByteArrayBody body = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bzimg), Bimp.photos.get(i)
                            .getPathOrigin(context)
                            .substring(Bimp.photos.get(i).getPathOrigin(context).lastIndexOf("/") + 1,
                                    Bimp.photos.get(i).getPathOrigin(context).length())); // 压缩图片
                    multipartEntity.addPart("images", body);
                } catch (IOException e) {
                    // A photo that fails to load is left out, and the remaining photos still
                    // upload.
                    e.printStackTrace();
                }
            }
            // Missing ids fall back to the string "0", so StringBody always receives a value.
            multipartEntity.addPart("userId",
                    new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
            multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO
                    .getTokenId() : "0"));
            Message m = new Message();
            m.obj = multipartEntity;
            m.what = 100;
            // Posting through the Handler moves the next step onto the main thread, where
            // upLoadImage and the progress dialog can be touched.
            mHandler2.sendMessage(m);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传语音到服务器，当语音上传成功后，上传图片
     */
    private void upLoadAudio() {
        MultipartEntity multipartEntity;
        multipartEntity = new MultipartEntity();// 专门用来存储上传信息的
        RequestParams params = HttpTools.getRequestParams();
        // When there is a clip, its ids must come back before the photos start; without one, the
        // photo step starts directly.
        if (audioFile != null) {
            multipartEntity.addPart("voices", new FileBody(audioFile));// 录音文件
            try {
                // userId here comes from USERINFO.getId() with no "0" fallback, unlike the photo
                // entity, which reads TOKENINFO.
                multipartEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
                multipartEntity.addPart("tokenId",
                        new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpMethod.POST, Config.UPLOAD_AUDIO, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    progressDialog.dismiss();
                    String info = responseInfo.result;
                    try {
                        JSONObject jo = new JSONObject(info);
                        // Only code 200 continues the chain; any other code shows the server
                        // message, and publishing ends there.
                        if (jo.optInt("code") == 200) {
                            JSONArray array = jo.getJSONArray("result");
                            // The ids are joined with a trailing comma, for example "7,9,".
                            String uploaderAudioIds = getUploadResultIds(array);
                            wa.setVoiceUrl(uploaderAudioIds);
                            // 上传图片
                            showProcess(); // 显示加载框
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    getMultipartEntity();
                                }
                            };
                            thread.start();
                        } else {
                            ToastUtil.showL(context, jo.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // The percentage is current over total in float arithmetic, truncated, so
                        // 512 of 2048 bytes gives 25%. Both branches show the same text.
                        progressDialog.setMessage("音频上传进度: " + (int) (((float) current / total) * 100) + "%");
                    } else {
                        progressDialog.setMessage("音频上传进度: " + (int) (((float) current / total) * 100) + "%");
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed audio upload ends the chain, and no later step is attempted.
                    progressDialog.dismiss();
                    Logs.log("info=" + s);
                    ToastUtil.showS(context, "音频上传失败");
                }

                @Override
                public void onStart() {
                    progressDialog.setMessage("上传音频");
                    progressDialog.show();
                }
            });
        } else {
            // 没有上传语音的情况,也走上传图片流程
            showProcess(); // 显示加载框
            Thread thread = new Thread() {
                @Override
                public void run() {
                    getMultipartEntity();
                }
            };
            thread.start();
        }

    }

    /**
     * 将图片上传到服务器
     *
     * @param multipartEntity 包含图片的上传内容
     */
    private void upLoadImage(MultipartEntity multipartEntity) {
        // The StringBuffers are final so the anonymous callback can append to them.
        final StringBuffer smallId = new StringBuffer("");
        final StringBuffer bigId = new StringBuffer("");
        RequestParams params = HttpTools.getRequestParams();
        // Without photos, the entity built by getMultipartEntity is dropped and the video step
        // runs at once.
        if (Bimp.photos.size() > 0) {
            params.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    progressDialog.dismiss();
                    String info = responseInfo.result;
                    try {
                        JSONObject jo = new JSONObject(info);
                        if (jo.optInt("code") == 200) {
                            // Each returned container has a small and a large image, and their ids
                            // go into separate comma-terminated lists; two photos give something
                            // like "s1,s2," and "l1,l2,".
                            List<ImageContainer> imageList = JSONBuilder.getBuilder().jsonToObjects(jo.getString("result"),
                                    ImageContainer.class);
                            for (ImageContainer image : imageList) {
                                smallId.append(image.getSmall().getId() + ",");
                                bigId.append(image.getLarge().getId() + ",");
                            }
                            wa.setSmallImageUrl(smallId.toString());
                            wa.setLargeImageUrl(bigId.toString());

                            // The next link in the chain starts only after the image ids are
                            // stored in wa.
                            upLoadVideo();
                        } else {
                            ToastUtil.showL(context, jo.optString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        progressDialog.setMessage("图片上传进度: " + (int) (((float) current / total) * 100) + "%");
                    } else {
                        progressDialog.setMessage("图片上传进度: " + (int) (((float) current / total) * 100) + "%");
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    progressDialog.dismiss();
                    ToastUtil.showS(context, "图片上传失败");
                }

                @Override
                public void onStart() {
                    progressDialog.setMessage("上传图片");
                    progressDialog.show();
                }
            });
        } else {// 用户没有选择图片，走上传视频流程
            upLoadVideo();
        }
    }

    /**
     * 将视频及其缩略图上传到服务器，成功后发布工作安排
     */
    private void upLoadVideo() {
        // id collects thumbnail ids and videoId collects video ids, both comma-terminated.
        final StringBuffer id = new StringBuffer("");
        final StringBuffer videoId = new StringBuffer("");
        MultipartEntity multipartEntity = new MultipartEntity();// 专门用来存储上传信息的
        RequestParams params = HttpTools.getRequestParams();
        if (Bimp.videos.size() > 0) {
            for (int i = 0; i < Bimp.videos.size(); i++) {
                multipartEntity.addPart("videos", new FileBody(new File(Bimp.videos.get(i).getPathOrigin(context))));
                // Every video writes its thumbnail under the same fixed file name, and that one
                // path is attached as the "smalls" part for each video.
                Bitmap bitmap = AlarmUtil.getVideoThumbnail(Bimp.videos.get(i).getPathOrigin(context));
                if (bitmap != null) {
                    FileUtils.saveBitmap(bitmap, VIDEO_THUM_IMG_NAME);
                }
                multipartEntity.addPart("smalls", new FileBody(new File(FileUtils.SDPATH + VIDEO_THUM_IMG_NAME + ".JPEG")));
            }
            try {
                multipartEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
                multipartEntity.addPart("tokenId",
                        new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpMethod.POST, Config.UPLOAD_VIDEO, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    progressDialog.dismiss();
                    // The temporary thumbnail is removed after both success and failure.
                    FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
                    String info = responseInfo.result;
                    try {
                        JSONObject jo = new JSONObject(info);
                        if (jo.optInt("code") == 200) {
                            List<Video> videoList = JSONBuilder.getBuilder().jsonToObjects(jo.getString("result"), Video.class);
                            for (Video video : videoList) {
                                id.append(video.getSmall().getId() + ",");
                                videoId.append(video.getVideo().getId() + ",");
                            }
                            wa.setVideoUrl(videoId.toString());
                            wa.setVideoImageUrl(id.toString());

                            // The text is read again here, after the uploads, so the fields'
                            // current contents are what gets sent.
                            String title = et_title.getText().toString();
                            String content = et_content.getText().toString();
                            addPlan(title, content);
                        } else {
                            ToastUtil.showL(context, jo.optString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        progressDialog.setMessage("视频上传进度: " + (int) (((float) current / total) * 100) + "%");
                    } else {
                        progressDialog.setMessage("视频上传进度: " + (int) (((float) current / total) * 100) + "%");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
                    progressDialog.dismiss();
                    ToastUtil.showS(context, "视频上传失败");
                }

                @Override
                public void onStart() {
                    progressDialog.setMessage("上传视频");
                    progressDialog.show();
                }
            });
        } else {
            // 用户没有选择任何视频信息
            String title = et_title.getText().toString();
            String content = et_content.getText().toString();
            addPlan(title, content);

        }

    }

    /**
     * Receives the compressed photo entity from the worker thread; what code 100 is the only
     * message it handles.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {// 资源获取得到消息
                stopProcess();
                MultipartEntity multipartEntity = (MultipartEntity) msg.obj;
                upLoadImage(multipartEntity);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1002 is the result code this screen accepts from the member picker; count defaults to 0
        // when the extra is absent.
        if (requestCode == REQUEST_INVITE && resultCode == 1002) {
            ids = data.getStringExtra("friendIds");
            int count = data.getIntExtra("count", 0);
            tv_select_receiver.setText("已选择" + count + "人");
        } else if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            final List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItems != null) {// 获取到了多媒体列表
                // Only the first item's type is checked when choosing the branch.
                if (mediaItems.get(0).isPhoto()) {
                    for (MediaItem mediaItem : mediaItems) {
                        // photoData holds two placeholders plus the photos, so the cap of
                        // MAX_PHOTO + 2 = 11 entries allows nine photos. Each item past the cap is
                        // dropped with its own toast.
                        if (photoData.size() < MAX_PHOTO + 2) {
                            Bimp.photos.add(mediaItem);
                            // Inserting at size() - 1 keeps the add-photo placeholder last:
                            // [addVideo, addPhoto] plus A becomes [addVideo, A, addPhoto].
                            photoData.add(photoData.size() - 1, mediaItem);
                        } else {
                            ToastUtil.showL(context, "图片最多选择" + MAX_PHOTO + "个");
                        }
                    }
                    photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
                    photoAdapter.notifyDataSetChanged();
                }
                if (mediaItems.get(0).isVideo()) {
                    for (MediaItem mediaItem : mediaItems) {
                        // Once one video is held, further videos are refused; the accepted one
                        // replaces whatever sits at index 0 of photoData.
                        if (Bimp.videos.size() < MAX_VIDEO) {
                            Bimp.videos.add(mediaItem);
                            photoData.remove(0);
                            photoData.add(0, mediaItem);
                        } else {
                            ToastUtil.showL(context, "视频最多选择" + MAX_VIDEO + "个");
                        }
                    }
                    videoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
                    videoAdapter.notifyDataSetChanged();
                }
                // The RecyclerView adapter is refreshed for either kind of media.
                imageAdapter.notifyDataSetChanged();
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }
    }

    /**
     * 添加工作计划
     *
     * @param title 标题
     * @param desc  内容
     */
    private void addPlan(String title, String desc) {
        // Query parameters carry the credentials and the group, and the body is wa serialised to
        // JSON, so every upload id must already be set.
        HttpUtils http = HttpTools.getHttpUtils();

        RequestParams params = HttpTools.getRequestParams();

        String url = Config.POST_SEND_PLAN;

        showProcess();
        wa.setTitle(title);
        wa.setContent(desc);
        wa.setGroupId(groupId);
        wa.setUserId(AppConstants.TOKENINFO.getUserId());
        // The send date is the device's current day, formatted as yyyy-MM-dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(new Date());
        wa.setSendDate(dateString);
        wa.setReceivedIds(ids);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);

        Logs.log("ids=" + ids);
        params.setHeader("Content-Type", "application/json");
        try {
            StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(wa), "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i("info", "doAddArrange**************************" + " userID: " + AppConstants.TOKENINFO.getUserId());
        Log.i("info", "doAddArrange**************************" + " groupId:" + "   22");
        Log.i("info", "doAddArrange**************************" + JSONBuilder.getBuilder().toJson(wa));

        http.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("info", "doAddArrange**************************" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // A missing code is treated as 0, which falls into the failure branch.
                    int status = json.has("code") ? json.getInt("code") : 0;
                    if (status == 200) {
                        showCustomToast("发送成功.");
                        // Result code 103 tells the caller that a plan was sent before this screen
                        // closes.
                        setResult(103);
                        finish();
                    } else {
                        if (json.has("code") && json.has("message")) {
                            showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                // Runs on every path through onSuccess, including after a JSON parse error.
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("发送失败，稍后请重试");
                stopProcess();
            }
        });
    }

    /**
     * Reads the id of each object in the array into a comma-terminated string, so [{id:7},{id:9}]
     * gives "7,9,". If an element has no id, the ids read before it are returned.
     */
    private String getUploadResultIds(JSONArray array) {
        StringBuffer audioUploaderId = new StringBuffer("");
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String id = jsonObject.getString("id");
                audioUploaderId.append(id + ",");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String uploaderAudioIds = audioUploaderId.toString();
        return uploaderAudioIds;
    }

    /**
     * 开始录音
     */
    private void recordAudio() {
        try {
            Log.i("开始录音", "开始录音");
            // The file name is fixed, so each new recording deletes and replaces the previous one.
            String path = ToolHelper.getSDCardDir() + File.separator + "TaiXueAudio" + File.separator;
            File audioDir = new File(path);
            if (!audioDir.exists()) {
                audioDir.mkdirs();
            }

            audioFile = new File(path, "taixue" + ".mp4");

            if (audioFile.exists()) {
                audioFile.delete();
            }
            audioFile.createNewFile();

            startRecording(audioFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            if (audioFile != null) {
                audioFile.delete();
                audioFile = null;
            }
        }
    }

    /**
     * 开始录音
     *
     * @param outputFile 录音输出文件路径
     */
    private void startRecording(String outputFile) {
        try {
            recordeSeconds = 0;
            // An existing recorder is reset and reused; otherwise a new one is created.
            if (mediaRecorder != null) {
                mediaRecorder.reset();
            } else {
                mediaRecorder = new MediaRecorder();
            }

            // MediaRecorder requires this order: source, output format, encoder, output file, then
            // prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(outputFile);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // The timer starts only after recording begins; createUpTimer does nothing if a timer
            // is already running.
            createUpTimer();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        // Does nothing when no recorder is active, which is the case when recording never started
        // for lack of permission.
        if (mediaRecorder != null) {
            Log.i("停止录音", "停止录音");
            // With no completed tick, the recorder is released without calling stop, the clip is
            // discarded and the play button is hidden; MediaRecorder.stop can throw when almost
            // nothing was recorded.
            if (recordeSeconds > 0) {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
            } else {
                mediaRecorder.release();
                mediaRecorder = null;
                playAudioButton.setVisibility(View.GONE);
                playAudioButton.setText("");
                if (audioFile != null) {
                    audioFile.delete();
                    audioFile = null;
                }
            }
            // Cancelling the timer also releases the wake lock.
            upTimerCancel();
            recordAudioButton.setText("长按重新录音");
        }
    }

    private void createUpTimer() {
        if (updateTimer == null) {
            updateTimer = new Timer();
            UpTimerTask updateTask = new UpTimerTask();
            // The first tick comes after one second and then every second after that, so holding
            // for 2.5 seconds produces two ticks.
            updateTimer.schedule(updateTask, 1000, 1000);
            // 录音的时候开启屏幕长亮
            lightOn();
        }
    }

    private void upTimerCancel() {
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
            // 录音完毕关闭屏幕长亮
            lightOff();
        }
    }

    // 打开屏幕常亮
    @SuppressWarnings("deprecation")
    private void lightOn() {
        // The lock is created only while none is held, so repeated calls acquire it once.
        if (mWakeLock == null) {
            // Keeps the screen bright during recording; ON_AFTER_RELEASE lets it stay on briefly
            // after the lock is released.
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "bright");
            mWakeLock.acquire();
        }
    }

    // 关闭屏幕常亮
    private void lightOff() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Runs on the Timer's thread, so it only posts a message and leaves the counting and UI
     * updates to mHandler on the main thread.
     */
    class UpTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(UPDATE_TIME);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_TIME) {
                recordeSeconds++;
                // The play button shows the running length, for example "5'" after five ticks.
                playAudioButton.setText(recordeSeconds + "'");
                playAudioButton.setVisibility(View.VISIBLE);
                // At the 30th tick recording stops on its own, even if the button is still held.
                if (recordeSeconds == MAX_RECORD_DURATION) {
                    stopRecording();
                }
            }
        }
    };

    /**
     * Clears the static lists shared with the adapters, so a later screen starts with no picked
     * media.
     */
    private void cleanCache() {
        if (Bimp.photos.size() > 0) {
            Bimp.photos.clear();
        }
        if (Bimp.videos.size() > 0) {
            Bimp.videos.clear();
        }
        if (audioFile != null) {
            audioFile.delete();
            audioFile = null;
        }
    }

    private void showDeleteAndReportButton(View v) {
        // The popup reuses an existing menu layout with every entry except delete hidden.
        View layout = LayoutInflater.from(context).inflate(R.layout.expression_wall_item_more_menu_layout, null);
        layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.com_facebook_tooltip_black_background));
        TextView share_button = (TextView) layout.findViewById(R.id.share_button);
        TextView delete_button = (TextView) layout.findViewById(R.id.delete_button);
        TextView report_button = (TextView) layout.findViewById(R.id.report_button);
        TextView add_black_button = (TextView) layout.findViewById(R.id.add_black_button);
        View divider_share_line = layout.findViewById(R.id.divider_share_line);
        View divider_line = layout.findViewById(R.id.divider_line);
        View divider_report_line = layout.findViewById(R.id.divider_report_line);

        share_button.setVisibility(View.GONE);
        report_button.setVisibility(View.GONE);
        add_black_button.setVisibility(View.GONE);
        divider_share_line.setVisibility(View.GONE);
        divider_line.setVisibility(View.GONE);
        divider_report_line.setVisibility(View.GONE);
        final PopupWindow mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        // A non-null background drawable is what lets a PopupWindow close on an outside touch on
        // older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // The window was created just above, so isShowing is false here; it is shown below the
        // view, offset 50 to the right and 210 up.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(v, 50, -210);
        }
        delete_button.setVisibility(View.VISIBLE);
        delete_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deleting clears audioFile, so a later publish skips the audio upload.
                if (audioFile != null) {
                    audioFile.delete();
                    audioFile = null;
                    playAudioButton.setVisibility(View.GONE);
                }
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 长按录音的触摸类
     */
    class VoiceTouch implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean returnValue = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // RECORD_AUDIO is checked first, then storage; each missing permission opens
                    // its own dialog.
                    if (App.getInstance().checkSelfPermissionGranted(context, "android.permission.RECORD_AUDIO")) {
                        if (App.getInstance().checkSelfPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            recordAudio();
                        } else {
                            AudioPermissionUtils.showStrongPermissionDialog(context);
                        }
                    } else {
                        AudioPermissionUtils.showDialog(context);
                    }
                    // Returning true claims the gesture, so ACTION_UP and ACTION_CANCEL reach this
                    // listener.
                    return true;
                case MotionEvent.ACTION_UP:
                    stopRecording();
                    returnValue = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                // Cancel is handled like release, so the recorder and timer are not left running.
                case MotionEvent.ACTION_CANCEL:
                    Log.i("record_test", "权限影响录音录音");
                    stopRecording();
                    break;
            }

            return returnValue;
        }

    }

    /**
     * Shows either Bimp.photos or Bimp.videos depending on mediaType, plus a trailing add cell
     * while the list is below its cap.
     */
    public class GridAdapter extends BaseAdapter {
        private int mediaType = MEDIA_TYPE_PHOTO;
        private LayoutInflater inflater; // 视图容器

        public void setMediaType(final int mediaType) {
            this.mediaType = mediaType;
        }

        public int getMediaType() {
            return mediaType;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            if (mediaType == MEDIA_TYPE_PHOTO) {
                // Three photos give four cells and nine photos give nine, so the add cell
                // disappears at the cap.
                return (Bimp.photos.size() < MAX_PHOTO) ? Bimp.photos.size() + 1 : Bimp.photos.size();
            } else {
                return (Bimp.videos.size() < MAX_VIDEO) ? Bimp.videos.size() + 1 : Bimp.videos.size();
            }
        }

        public Object getItem(int position) {
            Log.i("getItem", position + "");
            return mediaType == MEDIA_TYPE_PHOTO ? Bimp.photos.get(position) : Bimp.videos.get(position);
        }

        public long getItemId(int position) {
            Log.i("getItemId", position + "");
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every position; the passed-in convertView is not reused.
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            final GridAdapter.ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            // The click handlers capture this row's position, and each deletion refreshes its grid
            // so positions are recomputed.
            holder.deletePhotoBtn.setOnClickListener(new OnClickListener() {// 删除图片按钮点击事件
                @Override
                public void onClick(View v) {
                    // Deletion here changes Bimp.photos and photoData. Video deletion below changes
                    // only Bimp.videos.
                    MediaItem removed = Bimp.photos.remove(position);
                    photoData.remove(removed);
                    photoAdapter.notifyDataSetChanged();
                    imageAdapter.notifyDataSetChanged();
                }
            });
            holder.deleteVideoBtn.setOnClickListener(new OnClickListener() {// 删除视频按钮点击事件
                @Override
                public void onClick(View v) {
                    Bimp.videos.remove(position);
                    videoAdapter.notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                // The position equal to the list size is the add cell; it shows the add icon and
                // no delete button.
                if (position == Bimp.photos.size()) {
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    if (position == MAX_PHOTO) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    // Thumbnails load asynchronously from the item's original Uri.
                    ImageViewAware aware = new ImageViewAware(holder.image, false);
                    ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(), aware,
                            App.getImageLoaderDisplayOpition());
                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }
            } else if (mediaType == MEDIA_TYPE_VIDEO) {
                if (position == Bimp.videos.size()) {
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deleteVideoBtn.setVisibility(View.GONE);
                    holder.videoPlayBtn.setVisibility(View.GONE);
                    if (position == MAX_VIDEO) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageViewAware aware = new ImageViewAware(holder.image, false);
                    ImageLoader.getInstance().displayImage(Bimp.videos.get(position).getUriOrigin().toString(), aware,
                            App.getImageLoaderDisplayOpition());
                    holder.deleteVideoBtn.setVisibility(View.VISIBLE);
                    holder.videoPlayBtn.setVisibility(View.VISIBLE);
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted and always consumed; only confirming in the dialog clears the picked
        // media and the recording and then closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(WorkPlanAddActivity.this).setTitle("确定退出编辑")
                    .setMessage("退出编辑后内容将被清空")
                    .setIcon(R.drawable.ic_launcher)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cleanCache();
                            finish();
                        }
                    }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
            // 由对话框决定是否退出
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clearing here as well means picked media do not carry into the next screen when the
        // activity ends by other routes, such as after a successful send.
        cleanCache();
        super.onDestroy();
    }

}
