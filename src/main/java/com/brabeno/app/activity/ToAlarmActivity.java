/*
 * Collects an emergency report (type, location, description, a voice clip of up to 30 seconds, up
 * to 4 photos and 1 video) and uploads it as a chain of requests. The chain runs audio, then
 * photos, then video, then the report JSON. Each step runs only after the previous one succeeds
 * with code 200, and each stores the returned ids in the shared alarm object. Selected media live
 * in the static lists Bimp.photos and Bimp.videos, which the two grids read and which cleanCache
 * empties on exit or after a successful submit. Recording is press-and-hold on a button. A Timer
 * posts one tick per second to mHandler, which counts seconds on the main thread and stops at the
 * limit. Location arrives through the getLocation callback or from the address picker's result,
 * and both fill the same fields later sent with the report.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocation;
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
import com.brabeno.app.model.Alarm;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Video;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.AudioPermissionUtils;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.ToolHelper;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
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
 * Implements the location listener so that getLocation can fill the address fields once App
 * delivers a fix.
 */
public class ToAlarmActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {
    /**
     * One request code serves both the photo picker and the video picker; onActivityResult tells
     * them apart by checking the type of the first returned item.
     */
    private static final int REQUEST_MEDIA = 100;
    private GridView photoGridView;
    private GridAdapter photoAdapter;

    private Spinner alarmTypeSpinner;
    private ImageButton alarmTypeButton;
    private TextView alarmAddress;
    private TextView alarmCity;
    private ImageButton addressButton;
    private EditText alarmDesEdit;
    private TextView tv_wordCount;
    private TextView playAudioButton;
    private Button recordAudioButton;
    private GridView videoGridView;
    private GridAdapter videoAdapter;
    private TextView uploadButton;

    /**
     * Non-null only between startRecording and stopRecording; stopRecording uses a null check to
     * ignore releases that never started a recording.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Holds the current recording, or null when there is none; upLoadAudio skips the audio request
     * entirely when this is null.
     */
    private File audioFile;
    /**
     * The coordinates stay 0.0 until the first location fix or picker result, and are sent
     * unchanged with the report.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private String city;
    private String district;
    private String street;
    private String province;
    /**
     * Holds the spinner position rather than a stored id, so it depends on the row order of the
     * spinner's list.
     */
    private int type = 0;
    private PowerManager pm;
    private Context mContext;
    private ProgressDialog progressDialog;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Non-null only while a recording timer is running; createUpTimer checks this so that a second
     * press cannot start a second timer.
     */
    private Timer updateTimer;
    /**
     * Message code that the timer task sends and mHandler recognises as a one-second tick.
     */
    private int UPDATE_TIME = 1;
    ;
    /**
     * Seconds counted by mHandler ticks; a value of 0 at stop means the press lasted under one
     * second, and the clip is discarded.
     */
    private int recordeSeconds = 0;
    private static final int MAX_RECORD_DURATION = 30;//录音最长30s
    private static final int MAX_PHOTO = 4;//最多4张照片
    private static final int MAX_VIDEO = 1;//最多1个视频
    private static final int MEDIA_TYPE_PHOTO = 0;
    private static final int MEDIA_TYPE_VIDEO = 1;
    /**
     * Human-readable size of the selected video, shown in the confirmation dialog before upload.
     */
    private String videoSize;
    /**
     * The fixed file name for the video thumbnail, written under FileUtils.SDPATH with a .JPEG
     * extension and deleted after the video request finishes.
     */
    private final String VIDEO_THUM_IMG_NAME = "videothum";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_alarm_layout);
        mContext = this;
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        initTitle();
        initViews();
        initLocation();
    }

    private void initTitle() {
        ImageButton back_imageview = (ImageButton) findViewById(R.id.title_back_imageview);
        TextView title_text = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        back_imageview.setVisibility(View.VISIBLE);
        title_text.setVisibility(View.VISIBLE);
        title_text.setText("我要报急");
        title_text.setTextColor(getResources().getColor(R.color.white));
        title_text.setTextSize(22);
        back_imageview.setOnClickListener(this);
    }

    private void initViews() {
        alarmTypeSpinner = (Spinner) findViewById(R.id.alarm_type_spinner);
        // Loads ConfigDetail rows whose model equals "1", ordered by orderNum; their values become
        // the spinner entries, so the spinner position maps to this order.
        List<ConfigDetail> typeList = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "1", "orderNum", false);
        // Starts as an empty array, so the spinner gets an empty adapter rather than null when no
        // rows exist.
        String[] typesArray = new String[0];
        if (typeList != null && typeList.size() > 0) {
            int typesSize = typeList.size();
            typesArray = new String[typesSize];
            for (int i = 0; i < typesSize; i++) {
                typesArray[i] = typeList.get(i).getValue();
            }
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, typesArray);
        alarmTypeSpinner.setAdapter(spinnerAdapter);
        //添加事件Spinner事件监听
        alarmTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the zero-based position. For example, choosing the third entry sends type
                // 2 in the report.
                type = position;
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        alarmTypeButton = (ImageButton) findViewById(R.id.alarm_type_button);
        alarmAddress = (TextView) findViewById(R.id.address_text);
        alarmCity = (TextView) findViewById(R.id.city_text);
        addressButton = (ImageButton) findViewById(R.id.address_button);
        alarmAddress.setText("正在定位");
        alarmCity.setText("");
        alarmAddress.setOnClickListener(this);
        alarmCity.setOnClickListener(this);
        addressButton.setOnClickListener(this);
        tv_wordCount = (TextView) findViewById(R.id.wordcount);
        alarmDesEdit = (EditText) findViewById(R.id.alarm_des_edit);
        alarmDesEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 解决scrollview中嵌套EditText导致不能上下滑动的问题
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Hands scrolling back to the parent when the finger lifts; returning false lets
                // the EditText still handle the touch itself.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        alarmDesEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts untrimmed characters for display, while the upload check counts trimmed
                // text, so leading or trailing spaces can make the two figures differ.
                int wordCount = s.toString().length();
                // Going over 1000 only turns the counter red; typing is not blocked, and the limit
                // is enforced when upload is pressed.
                if (wordCount > 1000) {
                    tv_wordCount.setTextColor(Color.RED);
                } else {
                    tv_wordCount.setTextColor(Color.BLACK);
                }
                tv_wordCount.setText("(" + wordCount + "/1000)");
            }
        });
        playAudioButton = (TextView) findViewById(R.id.play_audio_button);
        recordAudioButton = (Button) findViewById(R.id.record_audio_button);
        // Press starts recording and release stops it (see VoiceTouch).
        recordAudioButton.setOnTouchListener(new VoiceTouch());
        playAudioButton.setOnClickListener(this);
        // Long-press opens a small popup whose only action deletes the recording.
        playAudioButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteAndReportButton(playAudioButton);
                return true;
            }
        });
        photoGridView = (GridView) this.findViewById(R.id.photo_gridview);
        initGridView(photoGridView);
        videoGridView = (GridView) this.findViewById(R.id.video_gridview);
        initGridView(videoGridView);
        uploadButton = (TextView) findViewById(R.id.upload_button);//上传
        uploadButton.setOnClickListener(this);
        // A single non-cancellable dialog is reused by every upload step; each request's onStart
        // shows it and its callbacks dismiss it.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(false);
    }

    private void initLocation() {
        App app = App.getInstance();
        // Registers the listener before starting location so that the first fix reaches
        // getLocation.
        app.setYDTLocationListener(this);
        app.startGetCurrentLocation(this);//初始化定位
    }

    /**
     * Chooses the adapter by view id: each grid gets its own GridAdapter fixed to photo or video
     * mode. Both grids share one click listener that opens the picker from the trailing "add"
     * cell.
     */
    private void initGridView(GridView gridView) {
        if (gridView.getId() == R.id.photo_gridview) {
            gridView.setSelector(new ColorDrawable(0x00000000));
            photoAdapter = new GridAdapter(this);
            photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
            photoAdapter.notifyDataSetChanged();
            gridView.setAdapter(photoAdapter);

        } else if (gridView.getId() == R.id.video_gridview) {
            gridView.setSelector(new ColorDrawable(0x00000000));
            videoAdapter = new GridAdapter(this);
            videoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
            videoAdapter.notifyDataSetChanged();
            gridView.setAdapter(videoAdapter);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View view, int position, long arg3) {
                if (av.getId() == R.id.photo_gridview) {
                    // The cell at index size() is the trailing add cell; taps on existing
                    // thumbnails do nothing here.
                    if (position == Bimp.photos.size()) {
                        // The picker may return up to MAX_PHOTO items per pick; onActivityResult
                        // still caps the total held, so repeated picks cannot exceed 4.
                        MediaOptions bundle = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO).build();
                        if (bundle != null) {
                            MediaPickerActivity.open(ToAlarmActivity.this, REQUEST_MEDIA, bundle);
                        }
                    }
                } else if (av.getId() == R.id.video_gridview) {
                    if (position == Bimp.videos.size()) {
                        MediaOptions bundle = new MediaOptions.Builder().selectVideo()
                                .setMaxVideoDuration(15000)//最大时长
                                .canSelectMultiVideo(false)
                                .build();
                        if (bundle != null) {
                            MediaPickerActivity.open(ToAlarmActivity.this, REQUEST_MEDIA, bundle);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // The title back button discards everything without asking, unlike the hardware back
            // key, which confirms first in onKeyDown.
            case R.id.title_back_imageview://返回
            case R.id.title_lefttext:
                cleanCache();
                finish();
                break;
            case R.id.address_button:
            case R.id.address_text:
            case R.id.city_text:
                // Passes the current location so the picker opens there; request code 0 is checked
                // in onActivityResult to read the chosen address back.
                intent = new Intent(this, PickerToAlarmAddressActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("city", city);
                intent.putExtra("province", province);
                intent.putExtra("district", district);
                intent.putExtra("street", street);
                startActivityForResult(intent, 0);
                break;
            case R.id.play_audio_button:
                // Same-file checks make the button a toggle: tapping while this recording plays
                // pauses it, and tapping while paused resumes it.
                if (PlayerTool.getInatance().isPlaying() && PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())) {
                    PlayerTool.getInatance().pause();
                    return;
                }
                if (PlayerTool.getInatance().isPause() && PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())) {
                    PlayerTool.getInatance().setProgressText(playAudioButton);
                    PlayerTool.getInatance().continuePlay();
                    return;
                }
                // When neither check matches, playback starts from the beginning; the tag carries
                // the recorded length, for example "12'" for a 12-second clip.
                playAudioButton.setTag(recordeSeconds + "'");
                PlayerTool.getInatance().setProgressText(playAudioButton);
                PlayerTool.getInatance().Play(audioFile.getAbsolutePath());
                break;
            default:
                break;
            case R.id.upload_button://上传
                // The limit uses the trimmed length. For example, 1005 characters after trimming
                // gives a toast saying the text is 5 over, and nothing is sent.
                if (!TextUtils.isEmpty(alarmDesEdit.getText().toString().trim()) && alarmDesEdit.getText().toString().trim().length() > 1000) {
                    showCustomToast("警情描述最多1000字哦^_^，您已超出" + (alarmDesEdit.getText().toString().trim().length() - 1000) + "字~");
                    return;
                }
                // With a video selected, the user must confirm a dialog showing its size before
                // any request is sent; without a video the chain starts at once.
                if (Bimp.videos.size() > 0) {
                    for (int i = 0; i < Bimp.videos.size(); i++) {

                        // The video list is capped at MAX_VIDEO, so this loop runs once and
                        // videoSize ends up holding that one file's size.
                        videoSize = FileUtils.getFileSize(Bimp.videos.get(i).getPathOrigin(mContext));
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(ToAlarmActivity.this);
                    // The button labelled 确定 is attached as the negative button and starts the
                    // chain; 取消 only closes the dialog.
                    builder.setTitle("温馨提示").setMessage("提交内容中含有" + videoSize + "的视频信息，是否确认").setIcon(R.drawable.ic_launcher)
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
                break;

        }
    }

    /**
     * Runs on a background thread started from upLoadAudio. It resizes each photo to half of
     * dm.widthPixels by half of dm.heightPixels, encodes it to bytes and adds it as an "images"
     * part, then adds the user and token ids. The finished entity is posted to mHandler2, which
     * starts the image request on the main thread.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity multipartEntity = new MultipartEntity();
            for (int i = 0; i < Bimp.photos.size(); i++) {
                // A photo whose decode throws IOException is skipped, and the remaining photos are
                // still added.
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Bimp.photos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                    String pathName = Bimp.photos.get(i).getPathOrigin(context);
                    // Keeps only the text after the last slash as the part's file name; for
                    // example, ".../DCIM/a.jpg" becomes "a.jpg".
                    String fileName = pathName.substring(pathName.lastIndexOf("/") + 1, pathName.length());
                    multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), fileName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Here userId comes from TOKENINFO with "0" as the fallback, whereas the audio and
            // video steps read it from USERINFO.
            multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
            multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "0"));
            // what = 100 is the only code mHandler2 acts on, and the entity travels in obj.
            Message msg = new Message();
            msg.obj = multipartEntity;
            msg.what = 100;
            mHandler2.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * First link of the upload chain. With a recording, it posts the file as "voices" together
     * with the user and token ids, and on code 200 stores the returned ids as the voice URL before
     * moving on. Either way the next step is building the photo entity on a background thread,
     * with showProcess called before it; mHandler2 calls stopProcess when the entity is ready.
     */
    private void upLoadAudio() {
        MultipartEntity multipartEntity = new MultipartEntity();
        RequestParams params = HttpTools.getRequestParams();
        if (audioFile != null) {
            multipartEntity.addPart("voices", new FileBody(audioFile));
            try {
                multipartEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
                multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_AUDIO, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    progressDialog.setMessage("上传音频");
                    progressDialog.show();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // The percentage is current divided by total as a float, times 100,
                        // truncated; for example, 512 of 2048 bytes shows 25%. Both branches
                        // produce the same text.
                        progressDialog.setMessage("音频上传进度: " + (int) (current / (float) total * 100) + "%");
                    } else {
                        progressDialog.setMessage("音频上传进度: " + (int) (current / (float) total * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    progressDialog.dismiss();
                    String resultMsg = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(resultMsg);
                        int code = jsonObject.optInt("code");
                        // Only code 200 advances the chain. Any other code shows the server's
                        // message and stops, leaving earlier results already stored in alarm.
                        if (code == 200) {
                            JSONArray resultArray = jsonObject.getJSONArray("result");
                            String resultId = getUploadResultIds(resultArray);
                            // For example, ids "7" and "9" are stored as "7,9," with a trailing
                            // comma.
                            alarm.setVoiceUrl(resultId);
                            showProcess();
                            new Thread() {
                                public void run() {
                                    getMultipartEntity();
                                }

                                ;
                            }.start();
                        } else {
                            String message = jsonObject.optString("message");
                            ToastUtil.showL(mContext, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    progressDialog.dismiss();
                    ToastUtil.showS(mContext, "音频上传失败");
                }
            });
        } else {
            showProcess();
            new Thread() {
                public void run() {
                    getMultipartEntity();
                }

                ;
            }.start();
        }
    }

    /**
     * Fields are set on this object step by step across the chain, and it lives for the whole
     * activity, so a retry after a failed step sends values stored by earlier successful steps
     * again.
     */
    private Alarm alarm = new Alarm();

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views and start the next HTTP request.
     */
    private Handler mHandler2 = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }

        ;

    };

    /**
     * Second link: skips straight to the video step when no photos are selected. Otherwise it
     * posts the prepared entity and, on code 200, records the small and large image ids before
     * calling upLoadVideo.
     */
    private void upLoadImage(MultipartEntity multipartEntity) {
        final StringBuffer images = new StringBuffer("");
        final StringBuffer smallImages = new StringBuffer("");
        RequestParams params = HttpTools.getRequestParams();
        if (Bimp.photos.size() > 0) {
            params.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    progressDialog.setMessage("上传图片");
                    progressDialog.show();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        progressDialog.setMessage("图片上传进度: " + (int) (current / (float) total * 100) + "%");
                    } else {
                        progressDialog.setMessage("图片上传进度: " + (int) (current / (float) total * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    progressDialog.dismiss();
                    String resultMsg = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(resultMsg);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            List<ImageContainer> imageList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString(
                                    "result"), ImageContainer.class);
                            for (ImageContainer image : imageList) {
                                // Each returned container contributes its small id and its large
                                // id, each followed by a comma, so both strings list the images in
                                // the same order.
                                smallImages.append(image.getSmall().getId() + ",");
                                images.append(image.getLarge().getId() + ",");
                            }
                            alarm.setSmallImageUrl(smallImages.toString());
                            alarm.setLargeImageUrl(images.toString());
                            upLoadVideo();
                        } else {
                            String message = jsonObject.optString("message");
                            ToastUtil.showL(mContext, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    progressDialog.dismiss();
                    ToastUtil.showS(mContext, "图片上传失败");
                }
            });
        } else {
            upLoadVideo();
        }
    }

    /**
     * Third link: skips to the final step when no video is selected. For each video it sends the
     * file as "videos" and a generated thumbnail as "smalls", then on code 200 records the video
     * and thumbnail ids and calls upLoadOther.
     */
    private void upLoadVideo() {
        final StringBuffer videos = new StringBuffer("");
        final StringBuffer smallImages = new StringBuffer("");
        MultipartEntity multipartEntity = new MultipartEntity();
        RequestParams params = HttpTools.getRequestParams();
        if (Bimp.videos.size() > 0) {
            for (int i = 0; i < Bimp.videos.size(); i++) {
                multipartEntity.addPart("videos", new FileBody(new File(Bimp.videos.get(i).getPathOrigin(mContext))));
                // The thumbnail is saved under the fixed name and read back from FileUtils.SDPATH
                // with the .JPEG extension on the next line.
                FileUtils.saveBitmap(AlarmUtil.getVideoThumbnail(Bimp.videos.get(i).getPathOrigin(mContext)), VIDEO_THUM_IMG_NAME);
                multipartEntity.addPart("smalls", new FileBody(new File(FileUtils.SDPATH + VIDEO_THUM_IMG_NAME + ".JPEG")));
            }
            try {
                multipartEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
                multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.setBodyEntity(multipartEntity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_VIDEO, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    progressDialog.setMessage("上传视频");
                    progressDialog.show();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        progressDialog.setMessage("视频上传进度: " + (int) (current / (float) total * 100) + "%");
                    } else {
                        progressDialog.setMessage("视频上传进度: " + (int) (current / (float) total * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    progressDialog.dismiss();
                    // The thumbnail file is removed on both success and failure, so it never
                    // outlasts one request.
                    FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
                    String resultMsg = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(resultMsg);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            List<Video> videoList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("result"), Video.class);
                            for (Video video : videoList) {
                                smallImages.append(video.getSmall().getId() + ",");
                                videos.append(video.getVideo().getId() + ",");
                            }
                            alarm.setVideoUrl(videos.toString());
                            alarm.setVideoImageUrl(smallImages.toString());
                            upLoadOther();
                        } else {
                            String message = jsonObject.optString("message");
                            ToastUtil.showL(mContext, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
                    progressDialog.dismiss();
                    ToastUtil.showS(mContext, "视频上传失败");
                }
            });
        } else {
            upLoadOther();
        }

    }

    /**
     * Final link: fills alarm with user id, spinner type, trimmed description, address and
     * coordinates, serialises it to JSON and posts it with tokenId as a query parameter. On code
     * 200 it clears the selected media and recording, returns RESULT_OK with "ismine" set to true,
     * and finishes.
     */
    private void upLoadOther() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        alarm.setUserId(AppConstants.USERINFO.getId());
        alarm.setType(type);
        alarm.setDescription(alarmDesEdit.getText().toString().trim().isEmpty() ? "" : alarmDesEdit.getText().toString().trim());
        // Plain string concatenation, so a field that is still null appears as the text "null" in
        // the address; province is not included.
        alarm.setAddress(city + district + street);
        alarm.setLatitude(latitude);
        alarm.setLongitude(longitude);
        try {
            String JsonParam = JSONBuilder.getBuilder().toJson(alarm);
            StringEntity se = new StringEntity(JsonParam, "utf-8");
            // The body is the UTF-8 JSON text, so the header declares JSON explicitly instead of
            // form encoding.
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(se);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.INSERT_ALARM, params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
                progressDialog.setMessage("上传信息");
                progressDialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                String resultMsg = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(resultMsg);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        ToastUtil.showS(mContext, "上传成功");
                        cleanCache();
                        Intent intent = new Intent();
                        intent.putExtra("ismine", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        String message = jsonObject.optString("message");
                        ToastUtil.showL(mContext, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                progressDialog.dismiss();
                ToastUtil.showS(mContext, "上传失败");
            }
        });
    }

    /**
     * Joins the "id" of each element, each followed by a comma; for example,
     * [{"id":"7"},{"id":"9"}] gives "7,9,". If an element lacks "id", the exception ends the loop
     * and the ids gathered so far are returned.
     */
    private String getUploadResultIds(JSONArray resultArray) {
        StringBuffer sb = new StringBuffer("");
        try {
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject audioJson = resultArray.getJSONObject(i);
                String uploadId = audioJson.getString("id");
                sb.append(uploadId + ",");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Intercepts the hardware back key and asks for confirmation; confirming clears the media
     * lists and the recording, then finishes. Returning true keeps the default back handling from
     * closing the screen before the user answers.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ToAlarmActivity.this);
            builder.setTitle("确定退出编辑").setMessage("退出编辑后内容将被清空").setIcon(R.drawable.ic_launcher)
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
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Press-and-hold recording: ACTION_DOWN starts recording only when both permissions are
     * granted, otherwise it shows a permission dialog. Up and cancel both stop. Returning true
     * keeps this view receiving the rest of the gesture, so the up event arrives here.
     */
    class VoiceTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //检查录音权限
                    if (!App.getInstance().checkSelfPermissionGranted(context, "android.permission.RECORD_AUDIO")) {
                        AudioPermissionUtils.showDialog(mContext);
                    } else if (!App.getInstance().checkSelfPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        AudioPermissionUtils.showStrongPermissionDialog(mContext);
                    } else {
                        recordAudio();
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // If recording never started (for example, a permission was missing),
                    // mediaRecorder is null and stopRecording does nothing.
                    stopRecording();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.i("record_test", "权限影响录音录音");
                    stopRecording();
                    break;

                default:
                    break;
            }
            return true;
        }

    }

    ;

    /**
     * Always writes to the same file, taixue.mp4 in a TaiXueAudio folder on the SD card, deleting
     * any earlier file first, so a new recording replaces the previous one. If any step throws,
     * the file is deleted and audioFile reset to null so that upload skips audio.
     */
    private void recordAudio() {
        try {
            Log.i("开始录音", "开始录音");
            String path = ToolHelper.getSDCardDir() + File.separator + "TaiXueAudio" + File.separator;
            //先创建文件夹
            File dirFile = new File(path);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            audioFile = new File(path, "taixue.mp4");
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
     * Resets the seconds counter, then configures the recorder in the order MediaRecorder
     * requires: source, then format, then encoder, then output file, then prepare, then start. The
     * one-second timer starts only after start succeeds.
     */
    private void startRecording(String path) {
        try {
            recordeSeconds = 0;
            if (mediaRecorder != null) {
                mediaRecorder.reset();
            } else {
                mediaRecorder = new MediaRecorder();
            }

            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
            createUpTimer();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * A clip of at least one tick is stopped and released, and the file is kept for playback and
     * upload. A clip released before the first tick (recordeSeconds 0) is never stopped; its file
     * is deleted and the play button hidden. In both cases the timer and wake lock end.
     */
    private void stopRecording() {
        if (mediaRecorder != null) {
            Log.i("停止录音", "停止录音");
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
            upTimerCancel();
            recordAudioButton.setText("长按重新录音");
        }
    }

    /**
     * The first tick fires after 1000 ms and then every 1000 ms. The screen wake lock is taken
     * together with the timer, and upTimerCancel releases both.
     */
    private void createUpTimer() {
        if (updateTimer == null) {
            updateTimer = new Timer();
            TimerTask updateTask = new UpTimerTask();
            updateTimer.schedule(updateTask, 1000, 1000);
            lightOn();
        }
    }

    private void upTimerCancel() {
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
            lightOff();
        }
    }

    /**
     * Runs on the Timer's own thread, so it only posts a message; counting and view updates happen
     * in mHandler on the main thread.
     */
    class UpTimerTask extends java.util.TimerTask {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(UPDATE_TIME);
        }
    }

    //更新录音时长
    private Handler mHandler = new Handler() {
        // Each tick adds one second and shows it on the play button. On reaching
        // MAX_RECORD_DURATION (30 ticks, about 30 seconds after start), the recording stops by
        // itself, just as if the button had been released.
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_TIME) {
                recordeSeconds++;
                playAudioButton.setText(recordeSeconds + "'");
                playAudioButton.setVisibility(View.VISIBLE);
                if (recordeSeconds == MAX_RECORD_DURATION) {
                    stopRecording();
                }

            }
        }
    };

    /**
     * Keeps the screen bright while recording; the null check makes sure only one lock is
     * acquired, and lightOff releases it.
     */
    private void lightOn() {
        if (mWakeLock == null) {
            // 录音期间保持屏幕常亮
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "bright");
            mWakeLock.acquire();
        }
    }

    private void lightOff() {
        if (null != mWakeLock) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * A null location is ignored. Otherwise the street goes in the address line and province plus
     * city plus district in the city line, and the coordinates replace the defaults used by the
     * picker and the report.
     */
    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            city = location.getCity();
            province = location.getProvince();
            district = location.getDistrict();
            street = location.getStreet();
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            alarmAddress.setText(street);
            alarmCity.setText(province + city + district);
        }
    }

    /**
     * Request code 0 returns from the address picker; province is not read back, so it keeps its
     * earlier value, and the city line then shows only city plus district.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            longitude = data.getDoubleExtra("longitude", 0.0);
            latitude = data.getDoubleExtra("latitude", 0.0);
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            street = data.getStringExtra("street");
            alarmCity.setText(city + district);
            alarmAddress.setText(street);
        } else if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> itemSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (itemSelectedList == null) {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            } else {
                // The type of the first returned item decides which list receives the whole batch.
                // Items past the cap are dropped with a toast each; for example, with 3 photos
                // held and 2 picked, the first is added and the second shows the toast.
                if (itemSelectedList.get(0).isPhoto()) {
                    for (MediaItem temp : itemSelectedList) {
                        if (Bimp.photos.size() < MAX_PHOTO) {
                            Bimp.photos.add(temp);
                        } else {
                            ToastUtil.showL(mContext, "图片最多选择" + MAX_PHOTO + "个");
                        }
                    }
                    photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
                    photoAdapter.notifyDataSetChanged();
                }
                if (itemSelectedList.get(0).isVideo()) {
                    for (MediaItem temp : itemSelectedList) {
                        if (Bimp.videos.size() < MAX_VIDEO) {
                            Bimp.videos.add(temp);
                        } else {
                            ToastUtil.showL(mContext, "视频最多选择" + MAX_VIDEO + "个");
                        }
                    }
                    videoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
                    videoAdapter.notifyDataSetChanged();
                }
            }
        }
        // Calls the superclass after handling both request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows either Bimp.photos or Bimp.videos depending on mediaType. getCount returns the list
     * size plus one, because the last cell is the "add" cell that opens the picker.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int mediaType = MEDIA_TYPE_PHOTO;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setMediaType(int type) {
            this.mediaType = type;
        }

        public int getMediaType() {
            return this.mediaType;
        }

        @Override
        public int getCount() {
            Log.i("count", "" + (mediaType == MEDIA_TYPE_PHOTO ? (Bimp.photos.size() + 1) : (Bimp.videos.size() + 1)));
            return mediaType == MEDIA_TYPE_PHOTO ? (Bimp.photos.size() + 1) : (Bimp.videos.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", "" + position);
            return mediaType == MEDIA_TYPE_PHOTO ? Bimp.photos.get(position) : Bimp.videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", "" + position);
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call, so the delete listeners below always capture
            // the current position.
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            ;
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            ;
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            ;
            // Removing by the captured position changes the shared static list, and
            // notifyDataSetChanged redraws the grid; the video list below is handled the same way.
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bimp.photos.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });
            holder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bimp.videos.remove(position);
                    videoAdapter.notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                // The cell at index size() is the add cell. When the list is full it is hidden;
                // for example, with 4 photos, position 4 is the add cell and equals MAX_PHOTO.
                if (position == Bimp.photos.size()) {
                    holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    if (position == MAX_PHOTO) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageViewAware imageAware = new ImageViewAware(holder.image, false);
                    // Loads the thumbnail asynchronously from the item's original URI.
                    ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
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
                    ImageViewAware imageAware = new ImageViewAware(holder.image, false);
                    ImageLoader.getInstance().displayImage(Bimp.videos.get(position).getUriOrigin().toString(), imageAware, App.getImageLoaderDisplayOpition());
                    holder.deleteVideoBtn.setVisibility(View.VISIBLE);
                    holder.videoPlayBtn.setVisibility(View.VISIBLE);
                }
            }


            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton deletePhotoBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton videoPlayBtn;
        }

    }

    /**
     * The media lists are static, so clearing them here is what makes the next opening of this
     * screen start empty; the recording file is deleted as well.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reuses a shared menu layout with every action hidden except delete, and shows it as a fresh
     * popup offset 50 pixels right and 210 pixels up from the play button. Delete removes the
     * recording file and hides the play button, so upload then skips audio.
     */
    private void showDeleteAndReportButton(View showPostionView) {
        View viewToolBar = LayoutInflater.from(mContext).inflate(R.layout.expression_wall_item_more_menu_layout, null);
        viewToolBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.com_facebook_tooltip_black_background));
        TextView share_button = (TextView) viewToolBar.findViewById(R.id.share_button);
        TextView delete_button = (TextView) viewToolBar.findViewById(R.id.delete_button);
        TextView report_button = (TextView) viewToolBar.findViewById(R.id.report_button);
        TextView add_black_button = (TextView) viewToolBar.findViewById(R.id.add_black_button);
        View divider_share_line = viewToolBar.findViewById(R.id.divider_share_line);
        View divider_line = viewToolBar.findViewById(R.id.divider_line);
        View divider_report_line = viewToolBar.findViewById(R.id.divider_report_line);
        share_button.setVisibility(View.GONE);
        report_button.setVisibility(View.GONE);
        add_black_button.setVisibility(View.GONE);
        divider_share_line.setVisibility(View.GONE);
        divider_line.setVisibility(View.GONE);
        divider_report_line.setVisibility(View.GONE);
        // 设置宽度
        final PopupWindow mPopupWindow = new PopupWindow(viewToolBar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置背景
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // The popup was created just above, so it is not yet showing and this check always takes
        // the show branch.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();// 关闭
        } else {
            mPopupWindow.showAsDropDown(showPostionView, 50, -210);
        }
        delete_button.setVisibility(View.VISIBLE);
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioFile != null) {
                    audioFile.delete();
                    audioFile = null;
                    playAudioButton.setVisibility(View.GONE);
                }
                mPopupWindow.dismiss();
            }
        });
    }

}
