/*
 * Edits an existing campus scenic spot, a CampusTour passed in the "guide" extra: its name,
 * description, type, up to four photos and one voice clip of at most 30 seconds. Submitting runs a
 * chain of steps. onClick validates the form, then upLoadAudio posts any new recording and stores
 * the returned ids in voiceUrl. getMultipartEntity then runs on a worker thread to pack new photos
 * and collect the ids of photos already on the server; mHandler2 hands that entity back to the
 * main thread for upLoadImage, and upLoadOther finally PUTs the whole CampusTour as JSON.
 * Recording is driven by a touch listener and a one-second Timer that posts ticks to mHandler,
 * with a screen wake lock held while the timer runs.
 */
package com.brabeno.app.activity;

import android.Manifest;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.brabeno.app.activity.schoolguide.ChooseSchoolGuideTypeActivity;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourType;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.AudioPermissionUtils;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MusicPlayer;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.ToolHelper;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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
 * 编辑景点
 *
 */
public class EditSchoolSniceActivity extends NormalActivity implements View.OnClickListener {
	private EditText campusNameText;

	private EditText contentEdit;
	private Button recordButton;
	private TextView playButton;
	private TextView submitButton;
	private TextView coolegeNameText;

	/**
	 * GridAdapter's mediaType starts at 0 and is compared with this value, so getView takes the
	 * photo branch.
	 */
	private static final int MEDIA_TYPE_PHOTO = 0;

	/**
	 * Request code for MediaPickerActivity, matched in onActivityResult; 1050 is the separate code
	 * used for the type chooser.
	 */
	private static final int REQUEST_MEDIA = 100;
	/**
	 * 最大录音时长30秒
	 */
	private static final int MAX_RECORD_DURATION = 30;
	/**
	 * The what value each timer tick posts; mHandler reacts only to messages carrying it.
	 */
	private int UPDATE_TIME = 1;

	// 录音变量
	private int recordeSeconds = 0;
	/**
	 * Non-null only while a recording's timer runs; createUpTimer and upTimerCancel use null as
	 * the "not running" flag.
	 */
	private Timer updateTimer;
	/**
	 * Kept between recordings and reset before reuse; stopRecording sets it back to null, which
	 * makes later stop calls no-ops.
	 */
	private MediaRecorder mediaRecorder;
	/**
	 * 录音文件
	 */
	private File audioFile;
	private MusicPlayer player;

	/**
	 * Not cancelable, and shared by every upload step, each of which replaces its message before
	 * showing it.
	 */
	private ProgressDialog progressDialog;

	private Context mContext;

	private static final int MAX_PHOTO = 4;// 图片最大数

	private String campusName;// 景点名称

	private String desContent;// 内容描述

	/**
	 * Besides being the spot under edit, it collects the request as it is built: voiceUrl and the
	 * image id strings are written into it step by step, and it is serialized whole at the end.
	 */
	private CampusTour campusTour;//修改的景点
	private TextView type_name_tv;
	private ImageButton type_button; // 选择校园图标类型
	private ImageView type_icon;

	/**
	 * Holds both photos already on the server (their large ImageDetail has an id) and newly picked
	 * local files (no id); every later step tells them apart by that id.
	 */
	private List<ImageContainer> imageList;// 需要展示的图片集合
	/**
	 * Comma-terminated ids, e.g. kept ids a and b give "a,b,"; shared between getMultipartEntity
	 * and upLoadImage, so new ids are appended after the kept ones.
	 */
	private StringBuffer smallId;//上传到服务器返回的图片id集合
	private StringBuffer largeId;

	private GridAdapter photoAdapter;
	private WarpGridView photo_gridview;


	private PowerManager pm;
	/**
	 * Held only while recording, so the screen stays bright during a press-and-hold; see lightOn
	 * and lightOff.
	 */
	private PowerManager.WakeLock mWakeLock;

	/**
	 * Created on the main thread as a field, so handleMessage runs there; it carries the entity
	 * built on the worker thread to upLoadImage. The wait dialog is closed first because
	 * upLoadImage shows progressDialog.
	 */
	private Handler mHandler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 100 is the what value getMultipartEntity uses when at least one new photo needs
			// uploading.
			if(msg.what == 100){
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
			}
		}

	};

	/**
	 * Each tick adds one second and shows it, e.g. "7'"; when the count reaches
	 * MAX_RECORD_DURATION (30) the recording stops itself.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_TIME) {
				recordeSeconds++;
				playButton.setText(recordeSeconds + "'");
				playButton.setVisibility(View.VISIBLE);
				if (recordeSeconds == MAX_RECORD_DURATION) {
					stopRecording();
				}
			}
		}
	};

	/**
	 * Order matters: imageList must exist before getHasMediaItem fills it, and campusTour must be
	 * read before both getHasMediaItem and initViews use it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_school_snicelayout);
		mContext = this;
		imageList = new ArrayList<ImageContainer>();
		smallId = new StringBuffer("");
		largeId = new StringBuffer("");
		pm = (PowerManager)getSystemService(POWER_SERVICE);
		campusTour = (CampusTour)getIntent().getSerializableExtra("guide");
		getHasMediaItem();
		initTitle();
		initViews();

	}

	/**
	 * Shows the back button and sets the title bar text, colour and size.
	 */
	private void initTitle(){
		ImageButton left = (ImageButton)findViewById(R.id.left_back_btn);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView titleTextView = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText("编辑景点");
		titleTextView.setTextColor(getResources().getColor(R.color.white));
		titleTextView.setTextSize(22f);
	}

	/**
	 * Copies the spot's existing server photos into imageList so the grid shows them and their ids
	 * are kept on submit.
	 */
	private void getHasMediaItem(){
		if(campusTour != null){
			List<ImageContainer> list = campusTour.getImage();
			if(list != null && list.size() > 0){
				imageList.addAll(list);
			}
		}
	}

	/**
	 * Wires every view and fills the form from campusTour; the grid's last cell acts as the "add
	 * photo" button.
	 */
	private void initViews(){
		photo_gridview = (WarpGridView) findViewById(R.id.photo_gridview);
		photo_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new GridAdapter(this);
		photoAdapter.notifyDataSetChanged();
		photo_gridview.setAdapter(photoAdapter);
		photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int i = imageList.size();
				// Only a tap on the extra last cell opens the picker, and only while there is
				// room; the limit is what is left, e.g. 1 photo allows up to 3 more.
				if (position == imageList.size() && i < MAX_PHOTO) {
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO - i).build();
					if (options != null) {
						MediaPickerActivity.open(EditSchoolSniceActivity.this, REQUEST_MEDIA, options);
					}
				}
			}
		});
		coolegeNameText = (TextView) findViewById(R.id.address_text);
		// The college name comes from the spot's collegeId, falling back to the logged-in user's
		// college when it is empty.
		if(campusTour.getCollegeId() != null && !"".equals(campusTour.getCollegeId())){
			coolegeNameText.setText(SelectCollegeActivity.getCollegeNameById(mContext,campusTour.getCollegeId()));
		}else{
			coolegeNameText.setText(SelectCollegeActivity.getCollegeNameById(mContext,AppConstants.USERINFO.getCollegeId()));
		}
		campusNameText = (EditText) findViewById(R.id.school_snice_name);
		campusNameText.setText(campusTour.getName());
		contentEdit = (EditText) findViewById(R.id.alarm_des_edit);
		contentEdit.setText(campusTour.getDescription() == null ? "" : campusTour.getDescription());
		recordButton = (Button) findViewById(R.id.record_audio_button);
		recordButton.setOnTouchListener(new VoiceTouch());

		playButton = (TextView) findViewById(R.id.play_audio_button);
		// An existing voice clip is shown only when voiceUrl is non-empty and the voice array has
		// a first entry; the tag holds the same duration text, e.g. "12'".
		if(campusTour.getVoiceUrl() != null  && !"".equals(campusTour.getVoiceUrl())){
			Audio[] audios = campusTour.getVoice();
			if(audios.length > 0 && audios[0] != null){
				int sec = audios[0].getSeconds();
				if(sec >= 0){
					playButton.setText(sec  + "'");
					playButton.setTag(sec  + "'");
					playButton.setVisibility(View.VISIBLE);
				}
			}
		}
		playButton.setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.upload_button);
		submitButton.setOnClickListener(this);

		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCancelable(false);

		// A long press on the clip opens a popup offering only "delete".
		playButton.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				showDeleteAndReportButton(playButton);
				return true;
			}
		});
		type_name_tv = (TextView)findViewById(R.id.type_name_tv);
		type_button = (ImageButton)findViewById(R.id.type_button);
		type_icon = (ImageView)findViewById(R.id.type_icon);
		type_name_tv.setOnClickListener(this);
		type_button.setOnClickListener(this);
		type_icon.setOnClickListener(this);
		// The type name's tag holds the type id; with no type name the placeholder is shown and
		// the tag stays empty, which blocks submission until a type is chosen.
		if(!TextUtils.isEmpty(campusTour.getTypeIcon())){
			ImageLoader.getInstance().displayImage(campusTour.getTypeIcon(), type_icon, App
					.getImageLoaderDisplayOpition());
			type_icon.setVisibility(View.VISIBLE);
		}else{
			type_icon.setVisibility(View.INVISIBLE);
		}
		if(!TextUtils.isEmpty(campusTour.getTypeName())){
			type_name_tv.setText(campusTour.getTypeName());
			type_name_tv.setTag(campusTour.getTypeId());
		}else{
			type_name_tv.setText("请选择");
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_back_btn: {
				cleanCache();
				finish();
				break;
			}
			case R.id.play_audio_button:// 录音播放或者暂停
				// A server clip plays from its URL, otherwise the local recording plays. With the
				// same address already loaded the tap toggles pause and resume; any other address
				// starts fresh.
				if(campusTour.getVoiceUrl() != null  && !"".equals(campusTour.getVoiceUrl())){
					Audio[] audios = campusTour.getVoice();
					if(audios.length > 0 && audios[0] != null){
						String address = audios[0].getUrl();
						if (PlayerTool.getInatance().isPlaying()
								&& PlayerTool.getInatance().getAddress().equals(address)) {
							PlayerTool.getInatance().pause();
						}else if (PlayerTool.getInatance().isPause()
								&& PlayerTool.getInatance().getAddress().equals(address)) {
							PlayerTool.getInatance().setProgressText(playButton);
							PlayerTool.getInatance().continuePlay();
						}else{
							playButton.setTag(audios[0].getSeconds()  + "'");
							PlayerTool.getInatance().setProgressText(playButton);
							PlayerTool.getInatance().Play(address);
						}
					}
				}else{
					if (PlayerTool.getInatance().isPlaying()
							&& PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())) {
						PlayerTool.getInatance().pause();
					}else if (PlayerTool.getInatance().isPause()
							&& PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())) {
						PlayerTool.getInatance().setProgressText(playButton);
						PlayerTool.getInatance().continuePlay();
					}else{
						playButton.setTag(recordeSeconds  + "'");
						PlayerTool.getInatance().setProgressText(playButton);
						PlayerTool.getInatance().Play(audioFile.getAbsolutePath());
					}
				}

				break;
			case R.id.type_name_tv: //选择景点类型
			case R.id.type_icon:
			case R.id.type_button:
				// All three type views open the chooser through getCollegeMapType.
				getCollegeMapType();
				break;
			case R.id.upload_button: {// 提交
				desContent = contentEdit.getText().toString();
				campusName = campusNameText.getText().toString();
				// Checks run in order (type, name, description, at most 5000 characters), and the
				// first failure shows a toast and stops the submit.
				if(type_name_tv.getTag() == null || TextUtils.isEmpty(type_name_tv.getTag().toString())){
					ToastUtil.showS(mContext,"亲，请选择合适的景点类型");
					return;
				}
				if (campusName == null || campusName.equals("")) {
					ToastUtil.showS(mContext, "亲，为您的美景签个名吧");
					return;
				}
				if (desContent == null || desContent.equals("")) {
					ToastUtil.showS(mContext, "您还没有填写内容描述哦");
					return;
				}
				if(desContent.length() > 5000){
					ToastUtil.showS(mContext, "字数超过5000字，请修改");
					return;
				}
				// Starts the submit chain; each step calls the next one from its success path.
				upLoadAudio();//先上传音频
				break;
			}
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			new AlertDialog.Builder(this)
					.setTitle("确定退出编辑")
					.setMessage("退出编辑后内容将被清空")
					.setIcon(R.drawable.ic_launcher)
					.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									cleanCache();
									EditSchoolSniceActivity.this.finish();
								}
							}

					)
					.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
								}
							}
					).create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker result's type is judged from its first item only. Each photo becomes a
		// container whose small and large entries both point at the local path and carry no id.
		if(requestCode == REQUEST_MEDIA && resultCode == RESULT_OK){
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {
				MediaItem item = mMediaSelectedList.get(0);
				if (item.isPhoto()) {
					for(MediaItem item2 : mMediaSelectedList){
						// Items past MAX_PHOTO are dropped with a toast each; e.g. with 3 photos
						// and 2 picked, the first is added and the second shows the toast.
						if (imageList.size() < MAX_PHOTO) {
							ImageDetail small = new ImageDetail();
							small.setUrl(item2.getPathOrigin(mContext));
							ImageDetail large = new ImageDetail();
							large.setUrl(item2.getPathOrigin(mContext));
							ImageContainer container = new ImageContainer();
							container.setLarge(large);
							container.setSmall(small);
							imageList.add(container);
						}else{
							ToastUtil.showL(mContext, "图片最多选择"+MAX_PHOTO+"个");
						}
					}
					photoAdapter.notifyDataSetChanged();
				}
			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}else if(requestCode == 1050 && resultCode == RESULT_OK){
			String typeIcon = data.getStringExtra("ManageTypeIcon");
			String typeId = data.getStringExtra("ManageTypeId");
			String typeName = data.getStringExtra("ManageTypeName");

			ImageLoader.getInstance().displayImage(typeIcon,type_icon, App
					.getImageLoaderDisplayOpition());
			type_icon.setVisibility(View.VISIBLE);
			type_name_tv.setText(typeName);
			type_name_tv.setTag(typeId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	获取学校地图的类型列表
	 */
	private void getCollegeMapType(){
		// Fetches the college's spot types and opens ChooseSchoolGuideTypeActivity with them for
		// result 1050. A zero cache expiry means a fresh list on every tap.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", campusTour.getCollegeId());
		params.addQueryStringParameter("function","1");
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET,Config.GET_COLLEGE_MAP_TYPE_WITHOUT_COUNT,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					int code = obj.getInt("code");
					if(code == 200){
						if(obj.has("body")){
							List<CampusTourType> list = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"),
									CampusTourType.class);
							// An empty or null list opens nothing and shows no message; a missing
							// "body" shows a toast instead.
							if(list != null && list.size() > 0){
								Intent it = new Intent(mContext,ChooseSchoolGuideTypeActivity.class);
								it.putExtra("data", (Serializable)list);
								startActivityForResult(it, 1050);
							}
						}else{
							ToastUtil.showS(mContext,"没有可用的景点类型");
						}
					}else{
						ToastUtil.showS(mContext,"获取失败："+code);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showS(mContext,"获取失败："+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext,"获取失败，请稍后再试");
			}
		});
	}

	/**
	 * Uses one fixed file path, so every new recording replaces the previous file; on any failure
	 * the file is deleted.
	 */
	private void recordAudio() {
		try {
			Log.i("开始录音", "开始录音");
			String sdcardPath = ToolHelper.getSDCardDir() + File.separator + "TaiXueAudio" + File.separator;
			File file2 = new File(sdcardPath);
			if (!file2.exists()) {
				file2.mkdirs();
			}
			audioFile = new File(sdcardPath, "taixue" + ".mp4");
			if (audioFile.exists()) {
				audioFile.delete();
			}
			audioFile.createNewFile();
			startRecording(audioFile.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			if (audioFile != null) {
				audioFile.delete();
			}
		}
	}

	/**
	 * 开始录音
	 * @param file
	 */
	private void startRecording(String file) {
		// The counter is reset before starting. The MediaRecorder setters must run in this order
		// (source, format, encoder, output file, prepare, start), and the timer starts only after
		// start succeeds.
		try {
			recordeSeconds = 0;
			if (mediaRecorder != null) {
				// 复用已有的录音器前先调用reset(),使它回到未初始化的状态。
				mediaRecorder.reset();
			} else {
				mediaRecorder = new MediaRecorder();
			}
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setOutputFile(file);
			mediaRecorder.prepare();
			mediaRecorder.start();

			/*
			 * 每秒更新一次ui
			 */
			createUpTimer();
		} catch (IOException e) {
			e.printStackTrace();
			// recordeSeconds is still 0 here, so stopRecording releases the recorder and deletes
			// the empty file.
			stopRecording();
		}
	}

	/**
	 * Called from touch-up, touch-cancel and the 30th tick, and made a no-op by the null check
	 * once the recorder is gone. With at least one tick the file is kept. With none, e.g. a tap
	 * under a second, stop is skipped and the file and play button are discarded.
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
				playButton.setVisibility(View.GONE);
				playButton.setText("");
				if (audioFile != null) {
					audioFile.delete();
					audioFile = null;
				}
			}
			upTimerCancel();
			recordButton.setText("长按重新录音");
		}
	}

	/**
	 * First tick after 1000 ms, then every 1000 ms; the null guard prevents a second timer, and
	 * the wake lock is taken together with it.
	 */
	private void createUpTimer() {
		if (updateTimer == null) {
			updateTimer = new Timer();
			{
				updateTimer.schedule(new UpTimerTask(), 1000, 1000);
			}
			lightOn();
		}

	}

	/**
	 * Releases the wake lock together with the timer, so the two are always held as a pair.
	 */
	private void upTimerCancel() {
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer = null;
			lightOff();
		}
	}
	/**
	 *  录音时保持屏幕点亮
	  */
	private void lightOn() {
		// Bright-screen lock with ON_AFTER_RELEASE, acquired without a timeout, so lightOff is the
		// only release.
		if (mWakeLock == null) {
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "bright");
			mWakeLock.acquire();
		}
	}

	private void lightOff() {
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	/**
	 * Runs on the Timer's own thread, so it only posts a message and leaves all view work to
	 * mHandler.
	 */
	class UpTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(UPDATE_TIME);
		}
	}

	/**
	 * Press-and-hold recording. Returning true keeps the listener receiving the matching up and
	 * cancel events.
	 */
	class VoiceTouch implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					/*
					 * 按住录音的时候需要关闭播放功能
					 */
					if (player != null && player.isPlaying()) {
						player.stopPlaying();
					}
					// Recording starts only when both microphone and storage permissions are
					// granted; each missing one shows its own dialog instead.
					if (!App.getInstance().checkSelfPermissionGranted(context,
							Manifest.permission.RECORD_AUDIO)) {
						AudioPermissionUtils.showDialog(mContext);
					}else if(!App.getInstance().checkSelfPermissionGranted(context,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)){
						AudioPermissionUtils.showStrongPermissionDialog(mContext);
					}else{
						// Starting a new recording discards the spot's server clip by clearing
						// voiceUrl and voice.
						if(campusTour.getVoiceUrl() != null  && !"".equals(campusTour.getVoiceUrl())){
							campusTour.setVoiceUrl("");
							campusTour.setVoice(null);
							playButton.setText("");
						}
						recordAudio();
					}
					break;

				case MotionEvent.ACTION_UP:// 放开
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

	/**
	 * Clears the shared Bimp photo and video lists and deletes the local recording; called on exit
	 * and after a successful update.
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
		}

	}
	/**
	 * 上传录音，没有录音时直接处理图片
	 */
	private void upLoadAudio() {
		// Only a new local recording is uploaded, with userId and tokenId ("0" when the token id
		// is null). Without one, an existing server clip keeps its voiceUrl and the chain goes
		// straight to photo packing.
		MultipartEntity multipartEntity = new MultipartEntity();
		RequestParams requestParams = HttpTools.getRequestParams();
		if(audioFile != null){
			multipartEntity.addPart("voices", new FileBody(audioFile));
			try {
				multipartEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
				multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0": AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			requestParams.setBodyEntity(multipartEntity);
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_AUDIO, requestParams, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					progressDialog.setMessage("上传音频");
					progressDialog.show();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						// Percentage from bytes sent, e.g. 512 of 2048 gives 25%.
						progressDialog.setMessage("音频上传进度: " + ((int) (((float) current / (float) total) * 100)) + "%");
					} else {
						progressDialog.setMessage("音频上传进度: " + ((int) (((float) current / (float) total) * 100)) + "%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					progressDialog.dismiss();
					String result = responseInfo.result;
					try {
						JSONObject obj = new JSONObject(result);
						int code = obj.optInt("code");
						if (code == 200) {
							// The returned ids replace voiceUrl, e.g. two entries give "a,b,".
							JSONArray array = obj.getJSONArray("result");
							String ids = getUploadResultIds(array);
							campusTour.setVoiceUrl(ids);
							showProcess();
							// Photo packing decodes and compresses bitmaps, so it runs on a worker
							// thread behind the wait dialog.
							new Thread() {
								@Override
								public void run() {
									getMultipartEntity();
								}
							}.start();
						} else {
							ToastUtil.showL(mContext, obj.optString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					progressDialog.dismiss();
					ToastUtil.showS(mContext, "音频上传失败");
				}
			});
		}else{
			showProcess();
			new Thread() {
				@Override
				public void run() {
					getMultipartEntity();
				}
			}.start();
		}
	}
	/**
	 * 封装需要上传的新图片，已在服务器上的图片直接记录id
	 */
	private void getMultipartEntity() {
		// Both id buffers are emptied first, so submitting again does not repeat ids from an
		// earlier try.
		try {
			smallId.setLength(0);
			largeId.setLength(0);
			if(imageList != null && imageList.size() > 0){
				Bitmap bitmap;
				MultipartEntity multipartEntity = null;
				for (int i = 0; i < imageList.size(); i++) {
					try {
						ImageContainer container = imageList.get(i);
						// A photo without a large id is new. It is resized with BitmapUtil to half
						// of dm's widthPixels and heightPixels and added as an "images" part named
						// after the last path segment, e.g. "/sdcard/DCIM/a.jpg" becomes "a.jpg".
						if(container.getLarge().getId() == null || "".equals(container.getLarge().getId())){
							bitmap = BitmapUtil.getResizedBitmap(mContext, Uri.parse("file://"+container.getLarge().getUrl()), dm.widthPixels /2, dm.heightPixels / 2);
							String fileName = container.getLarge().getUrl();
							fileName = fileName.substring(fileName.lastIndexOf("/")+1,fileName.length());
							if(multipartEntity == null){
								multipartEntity = new MultipartEntity();
							}
							multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), fileName));
						}else{
							ImageDetail large = container.getLarge();
							ImageDetail small = container.getSmall();
							largeId.append(large.getId() + ",");
							smallId.append(small.getId() + ",");
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Only kept ids are set now; upLoadImage appends the ids of new photos after them.
				campusTour.setSmallImageUrl(smallId.toString());
				campusTour.setLargeImageUrl(largeId.toString());
				// The entity exists only when at least one new photo was found; it goes to
				// mHandler2 with what 100, otherwise the chain skips straight to upLoadOther.
				if(multipartEntity != null){
					multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0": AppConstants.TOKENINFO.getUserId()));
					multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "0"));
					Message msg = new Message();
					msg.obj = multipartEntity;
					msg.what = 100;
					mHandler2.sendMessage(msg);
				}else{
					stopProcess();
					upLoadOther();
				}
			}else{
				// No pictures at all: both id lists stay empty, and the request goes
				// straight to upLoadOther.
				smallId.append("");
				largeId.append("");
				campusTour.setSmallImageUrl(smallId.toString());
				campusTour.setLargeImageUrl(largeId.toString());
				stopProcess();
				upLoadOther();
			}
			return;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传图片集
	 */
	private void upLoadImage(MultipartEntity multipartEntity) {
		// Posts the new photos. On code 200 the "result" list is parsed and each small and large
		// id is appended after the kept ones, e.g. kept "3," plus new "7," gives "3,7,", before
		// upLoadOther runs.
		RequestParams requestParams = HttpTools.getRequestParams();
		if(multipartEntity != null){
			requestParams.setBodyEntity(multipartEntity);
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, requestParams, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					progressDialog.setMessage("上传图片");
					progressDialog.show();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						progressDialog.setMessage("图片上传进度: " + ((int) (((float) current / (float) total) * 100)) + "%");
					} else {
						progressDialog.setMessage("图片上传进度: " + ((int) (((float) current / (float) total) * 100)) + "%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					progressDialog.dismiss();
					String result = responseInfo.result;
					try {
						JSONObject obj = new JSONObject(result);
						int code = obj.optInt("code");
						if (code == 200) {
							List<ImageContainer> imageResult = JSONBuilder.getBuilder().jsonToObjects(obj.getString("result"), ImageContainer.class);
							for(ImageContainer result2 : imageResult){
								smallId.append(result2.getSmall().getId() + ",");
								largeId.append(result2.getLarge().getId() + ",");
							}
							campusTour.setSmallImageUrl(smallId.toString());
							campusTour.setLargeImageUrl(largeId.toString());
							upLoadOther();
						} else {
							ToastUtil.showL(mContext, obj.optString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					progressDialog.dismiss();
					ToastUtil.showS(mContext, "图片上传失败");
				}
			});
		}else{
			upLoadOther();
		}
	}
	/**
	 * 上传其他信息
	 */
	private void upLoadOther() {
		// Final step: copies the form into campusTour, including the type id from the tag, sets
		// whetherTour to 1, and PUTs the whole object as UTF-8 JSON with userId and tokenId as
		// query parameters.
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		campusTour.setUserId(AppConstants.USERINFO.getId());
		campusTour.setDescription(desContent);
		campusTour.setName(campusName);
		campusTour.setTypeId(type_name_tv.getTag().toString());
		campusTour.setWhetherTour(1);
		String json;
		try {
			json = JSONBuilder.getBuilder().toJson(campusTour);
			StringEntity entity;
			entity = new StringEntity(json,"utf-8");
			requestParams.setHeader("Content-Type", "application/json");
			requestParams.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.UPDATE_SCHOOL_GUIDE, requestParams, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				progressDialog.setMessage("上传信息");
				progressDialog.show();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				String result = responseInfo.result;
				try {
					JSONObject obj = new JSONObject(result);
					int code = obj.optInt("code");
					// On success it clears the caches and broadcasts UPDATE_GUIDE with the spot id
					// under "camusTourId", then closes. Failures only toast, so the form stays
					// open for another try.
					if (code == 200) {
						ToastUtil.showS(mContext, "上传成功");
						cleanCache();
						Intent it = new Intent();
						it.putExtra("camusTourId", campusTour.getId());
						it.setAction(SchoolGuideActivity.UPDATE_GUIDE);
						sendBroadcast(it);//发送广播通知
						finish();
					} else {
						ToastUtil.showL(mContext, obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				progressDialog.dismiss();
				ToastUtil.showS(mContext, "上传失败");
			}
		});
	}
	/**
	 * 解析上传结果返回的id集合
	 * @param array
	 * @return
	 */
	private String getUploadResultIds(JSONArray array) {
		// Joins each object's "id" with a trailing comma, e.g. [{"id":"a"},{"id":"b"}] gives
		// "a,b,"; an empty array gives "", and a parse error returns what was collected up to that
		// point.
		StringBuffer ids = new StringBuffer("");
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				ids.append(object.getString("id") + ",");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ids.toString();
	}

	/**
	 * Reuses a shared menu layout with every entry hidden except delete, shown in a focusable
	 * popup that closes on an outside touch and is placed 50 px right of and 210 px above the
	 * anchor's bottom.
	 */
	private void showDeleteAndReportButton(View view) {
		View deleteView = LayoutInflater.from(mContext).inflate(R.layout.expression_wall_item_more_menu_layout, null);
		deleteView.setBackgroundDrawable(getResources().getDrawable(R.drawable.com_facebook_tooltip_black_background));
		TextView shareButton = (TextView) deleteView.findViewById(R.id.share_button);
		TextView deleteButton = (TextView) deleteView.findViewById(R.id.delete_button);
		TextView reportButton = (TextView) deleteView.findViewById(R.id.report_button);
		TextView addToBlackButton = (TextView)deleteView.findViewById(R.id.add_black_button);
		View divider_share_line = deleteView.findViewById(R.id.divider_share_line);
		View divider_line = deleteView.findViewById(R.id.divider_line);
		View divider_report_line = deleteView.findViewById(R.id.divider_report_line);
		shareButton.setVisibility(View.GONE);
		reportButton.setVisibility(View.GONE);
		addToBlackButton.setVisibility(View.GONE);
		divider_share_line.setVisibility(View.GONE);
		divider_line.setVisibility(View.GONE);
		divider_report_line.setVisibility(View.GONE);
		final PopupWindow mPopupWindow = new PopupWindow(deleteView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(view, 50, -210);
		}
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete removes both kinds of clip, the server reference and the local file, and
				// hides the play button.
				if(campusTour.getVoiceUrl() != null  && !"".equals(campusTour.getVoiceUrl())){
					campusTour.setVoiceUrl("");
					campusTour.setVoice(null);
					playButton.setVisibility(View.GONE);
					playButton.setText("");
				}
				if (audioFile != null) {
					audioFile.delete();
					audioFile = null;
					playButton.setVisibility(View.GONE);
					playButton.setText("");
				}
				mPopupWindow.dismiss();
			}
		});
	}

	/**
	 * Photo grid backed directly by the activity's imageList, with one extra cell for adding
	 * photos.
	 */
	public class GridAdapter extends BaseAdapter{
		private LayoutInflater inflater; // 视图容器
		private int mediaType = 0; // 标识媒体文件类型；0 表示图片

		public GridAdapter (Context context){
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// One more than the photo count; the extra last cell is the add button.
			return imageList.size()+1;
		}

		@Override
		public Object getItem(int position) {
			Log.i("getItem",""+position);
			return imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			Log.i("getItemId",""+position);
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 声明变量【布局】
			View publishedGridView = inflater.inflate(R.layout.item_published_grida, parent, false);

			final ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) publishedGridView.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) publishedGridView.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) publishedGridView.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) publishedGridView.findViewById(R.id.photo_item_delete_btn);
			// Removes the photo at the position captured for this cell and redraws the grid.
			holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imageList.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});
			// 绑定视图控件及设置相关资源
			publishedGridView.setTag(holder);
			// 判断当前的媒体类别是否为照片
			if (mediaType == MEDIA_TYPE_PHOTO){
				// 最后一项为添加图片的按钮
				if (position == imageList.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					// When all MAX_PHOTO slots are full the add cell sits at position 4 and is
					// hidden, e.g. 4 photos give 5 cells with the last one invisible.
					if (position == (MAX_PHOTO)) {
						holder.image.setVisibility(View.GONE);
					}
				} else{
					ImageViewAware aware = new ImageViewAware(holder.image,false);
					if(imageList.get(position).getLarge().getId() != null && !"".equals(imageList.get(position).getLarge().getId())){
						ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(),aware,App
								.getImageLoaderDisplayOpition());
					}else{
						ImageLoader.getInstance().displayImage("file://"+imageList.get(position).getSmall().getUrl(),aware,App
								.getImageLoaderDisplayOpition());
					}
					holder.deletePhotoBtn.setVisibility(View.VISIBLE);
				}
			}
			return publishedGridView;
		}

		/**
		 * Attached as the cell's tag; getView uses only image and deletePhotoBtn.
		 */
		public class ViewHolder {
			public ImageView image;
			public ImageButton videoPlayBtn;
			public ImageButton deleteVideoBtn;
			public ImageButton deletePhotoBtn;
		}
	}

}
