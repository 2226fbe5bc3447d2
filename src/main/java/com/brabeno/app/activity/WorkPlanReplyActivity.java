/*
 * Composes a reply from text, one recorded voice clip, picked photos and one picked video, then
 * sends it as a new reply or as an update to a ReplyItem passed in the launch intent. Sending is a
 * chain of asynchronous steps: voice upload, a photo multipart built on a worker thread and handed
 * back through mHandler2, photo upload, video upload, and finally upLoadOther, which posts or PUTs
 * the reply carrying the ids gathered in the shared alarm object. Picked media live in the static
 * lists Bimp.photos and Bimp.videos, mirrored in photoData for the horizontal RecyclerView, and
 * cleanCache empties them when leaving or after a successful send. Voice recording follows press
 * and release on the record button, with a one-second Timer posting to mHandler that counts
 * seconds, stops at the limit and holds a bright-screen wake lock while it runs.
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
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.LinearLayout;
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
import com.brabeno.app.adapter.WorkReplyAdapter;
import com.brabeno.app.model.Alarm;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Reply;
import com.brabeno.app.model.ReplyItem;
import com.brabeno.app.model.Video;
import com.brabeno.app.model.Voice;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.AudioPermissionUtils;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MusicPlayer;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.ToolHelper;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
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

public class WorkPlanReplyActivity extends NormalActivity implements OnClickListener {

	/**
	 * Used as GridAdapter media types; getCount and getView test the raw values 0 and 1, so these
	 * constants must keep those values.
	 */
	public static final int MEDIA_TYPE_PHOTO = 0;
	public static final int MEDIA_TYPE_VIDEO = 1;
	private EditText alarmDesEdit;
	private Button playAudioButton;
	private Button recordAudioButton;
	private GridView photoGridView;
	private GridView videoGridView;
	private TextView uploadButton;
	private Context mContext;
	private MusicPlayer player;
	private MediaRecorder mediaRecorder;
	private File audioFile;
	private String videoSize;
	/**
	 * Request code shared by the photo and video picker launches; onActivityResult tells them
	 * apart by the type of the first returned item.
	 */
	public static final int REQUEST_MEDIA = 100;
	private ProgressDialog progressDialog;
	private Timer updateTimer;
	/**
	 * Message code that UpTimerTask posts to mHandler once per second during recording.
	 */
	private int UPDATE_TIME = 1;
	/**
	 * Whole seconds elapsed in the current recording; startRecording resets it, and a value of 0
	 * at stop means the clip is discarded.
	 */
	private int recordeSeconds = 0;
	/**
	 * mHandler stops the recording when the counter reaches this many seconds.
	 */
	private static final int MAX_RECORD_DURATION = 30;
	/**
	 * Base name of the video thumbnail, saved with a ".JPEG" suffix under FileUtils.SDPATH and
	 * deleted in both video upload callbacks.
	 */
	private final String VIDEO_THUM_IMG_NAME = "videothum";
	public static final int MAX_VIDEO = 1;
	public static final int MAX_PHOTO = 9;
	private RecyclerView mRecyclerView;
	private WorkReplyAdapter imageAdapter;
	/**
	 * Backing list of the RecyclerView: index 0 is the video slot (type 2 existing thumbnail, type
	 * 4 "addVideo" placeholder, or a picked video), followed by photos and, except when nine
	 * existing images fill it, a trailing type 3 "addPhoto" placeholder.
	 */
	private List<MediaItem> photoData;
	/**
	 * Set in onCreate so that onResume reads the intent and builds the views only on the first
	 * resume.
	 */
	private boolean isOnCreate;
	private PowerManager pm;
	private PowerManager.WakeLock mWakeLock;

	private GridAdapter photoAdapter;

	private GridAdapter videoAdapter;

	/**
	 * Collects the comma-terminated id strings returned by each upload step; sendNote copies them
	 * into the new reply.
	 */
	private Alarm alarm = new Alarm();
	/**
	 * Reply being edited; when non-null the chain ends in upData instead of sendNote, and the
	 * upload steps write the new media lists into it.
	 */
	private ReplyItem item;
	private String id;
	private String groupId;
	private String sentUserId;
	// 添加来自作业的回复
	private String fromHomework = null;
	private int type = 0;
	/** 组类型 */
	private int groupType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are only inflated here; binding and intent parsing wait for the first onResume.
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.reply_layout);
		mContext = this;
		pm = (PowerManager) getSystemService(POWER_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			// The three ids read here must all be non-null, or the send button only shows "id为空".
			fromHomework = getIntent().getStringExtra("fromHomework");
			id = getIntent().getStringExtra("id");
			groupId = getIntent().getStringExtra("groupId");
			sentUserId = getIntent().getStringExtra("sentUserId");
			item = (ReplyItem) getIntent().getSerializableExtra("item");
			groupType = getIntent().getIntExtra("groupType", 0);
			initTitle();
			initViews();
		}
	}

	/**
	 * 初始化界面title
	 */
	private void initTitle() {
		// The right-hand title text "发送" is the send trigger handled under title_rightText in
		// onClick; the back text is hidden but still routed to the same handler.
		ImageButton backbtn = (ImageButton) findViewById(R.id.title_left);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		backbtn.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("回复");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);

		backbtn.setOnClickListener(this);

		TextView upload = (TextView) findViewById(R.id.title_rightText);
		upload.setText("发送");
		upload.setTextColor(0xffffffff);
		upload.setVisibility(View.VISIBLE);

		upload.setOnClickListener(this);
		
		TextView backTextView = (TextView) findViewById(R.id.title_lefttext);
		backTextView.setText("返回");
		backTextView.setTextSize(16);
		backTextView.setTextColor(Color.WHITE);
		backTextView.setVisibility(View.GONE);
		
		backTextView.setOnClickListener(this);
		

	}

	/**
	 * 初始化界面
	 */
	private void initViews() {

		// Wires the recording controls, the two media grids and the RecyclerView strip, and
		// prefills the strip and text from item when editing.
		alarmDesEdit = (EditText) findViewById(R.id.alarm_des_edit);
		playAudioButton = (Button) findViewById(R.id.play_audio_button);
		recordAudioButton = (Button) findViewById(R.id.record_audio_button);

		recordAudioButton.setOnTouchListener(new VoiceTouch());
		playAudioButton.setOnClickListener(this);
		playAudioButton.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// A long press on the play button opens a popup whose only action deletes the
				// current recording.
				showDeleteAndReportButton(playAudioButton);
				return true;
			}
		});

		photoGridView = (GridView) findViewById(R.id.photo_gridview);
		initGridView(photoGridView);
		videoGridView = (GridView) findViewById(R.id.video_gridview);
		initGridView(videoGridView);
		uploadButton = (TextView) findViewById(R.id.upload_button);
		// The in-layout upload button is hidden; sending goes through the title bar text.
		uploadButton.setVisibility(View.GONE);
		uploadButton.setOnClickListener(this);
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCancelable(false);
		
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(linearLayoutManager );
		photoData = new ArrayList<MediaItem>();
		
		// Worked cases: an item with a video thumbnail and 3 images gives [type 2, type 1 ×3, type
		// 3] of size 5; with 9 images it gives the video slot plus 9 images and no add slot; with
		// no image list, an empty one or more than 9 images only the "addPhoto" placeholder
		// follows the video slot.
		if (item!=null) {
			if(item.getVideoImageUrl()!=null){
				MediaItem mediaItem = new MediaItem(2, Uri.parse(item.getVideoImageUrl()));
				photoData.add(mediaItem);
			}else{
				MediaItem mediaItem = new MediaItem(4, Uri.parse("addVideo"));
				photoData.add(mediaItem);
			}
			if (item.getImage()!=null&&item.getImage().size()>0&&item.getImage().size()<9) {
				for (ImageContainer image : item.getImage()) {
					MediaItem mediaItem = new MediaItem(1, Uri.parse(image.getSmall().getUrl()));
					photoData.add(mediaItem);
				}
				MediaItem mediaItem = new MediaItem(3, Uri.parse("addPhoto"));
				photoData.add(mediaItem);
			}else {
				if (item.getImage()!=null&&item.getImage().size()==9) {
					for (ImageContainer image : item.getImage()) {
						MediaItem mediaItem = new MediaItem(1, Uri.parse(image.getSmall().getUrl()));
						photoData.add(mediaItem);
					}
				}else {
					MediaItem mediaItem = new MediaItem(3, Uri.parse("addPhoto"));
					photoData.add(mediaItem);
				}
			}
			
			// A null text clears the field so the editor never shows stale input.
			if(item.getText()!=null){
				alarmDesEdit.setText(item.getText());
			}else{
				alarmDesEdit.setText("");
			}
		}else {
			MediaItem mediaItem = new MediaItem(4, Uri.parse("addVideo"));
			photoData.add(mediaItem);
			MediaItem mediaItem1 = new MediaItem(3, Uri.parse("addPhoto"));
			photoData.add(mediaItem1);
		}		
		// The adapter receives photoData itself, so later adds and removes on photoData are
		// followed by imageAdapter.notifyDataSetChanged.
		imageAdapter = new WorkReplyAdapter(this,photoData);
		mRecyclerView.setAdapter(imageAdapter);
		mRecyclerView.setVisibility(View.VISIBLE);
	}

	/**
	 * Chooses the adapter by view id; both adapters read the static Bimp lists and hold no data of
	 * their own.
	 */
	private void initGridView(GridView gridView) {
		if (gridView.getId() == R.id.photo_gridview) {
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			photoAdapter = new GridAdapter(this);
			photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
			photoAdapter.notifyDataSetChanged();
			gridView.setAdapter(photoAdapter);
		} else if (gridView.getId() == R.id.video_gridview) {
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			videoAdapter = new GridAdapter(this);
			videoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
			videoAdapter.notifyDataSetChanged();
			gridView.setAdapter(videoAdapter);
		}
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (parent.getId() == R.id.photo_gridview) {// 选择图片
					// Position equal to the list size is the trailing "add" cell that getCount
					// appends while under the cap.
					if (position == Bimp.photos.size()) {
						MediaOptions mediaOptions = new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO).build();
						if (mediaOptions != null) {
							MediaPickerActivity.open(WorkPlanReplyActivity.this, REQUEST_MEDIA, mediaOptions);
						}
					}
				} else if (parent.getId() == R.id.video_gridview) {// 选择视频
					if (position == Bimp.videos.size()) {
						// Video picking is limited to one clip of at most 15 000 ms.
						MediaOptions mediaOptions = new MediaOptions.Builder().selectVideo().setMaxVideoDuration(15 * 1000).canSelectMultiVideo(false)
								.build();
						if (mediaOptions != null) {
							MediaPickerActivity.open(WorkPlanReplyActivity.this, REQUEST_MEDIA, mediaOptions);
						}

					}
				}
			}
		});
	}

	/**
	 * Press starts a recording after permission checks, release or cancel stops it; returning true
	 * consumes every event so the button keeps receiving the UP event.
	 */
	class VoiceTouch implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (player != null && player.isPlaying()) {
					player.stopPlaying();
				}
				// Audio permission is checked first and storage second; if either is missing only
				// a dialog is shown, and the following release calls stopRecording, which does
				// nothing while mediaRecorder is null.
				if (!App.getInstance().checkSelfPermissionGranted(context, Manifest.permission.RECORD_AUDIO)) {
					AudioPermissionUtils.showDialog(mContext);
				} else {
					if (!App.getInstance().checkSelfPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						AudioPermissionUtils.showStrongPermissionDialog(mContext);
					} else {
						recordAudio();
					}
				}

				break;

			case MotionEvent.ACTION_UP:
				stopRecording();
				break;
			case MotionEvent.ACTION_CANCEL:
				Log.i("record_test", "权限影响录音录音");
				stopRecording();
				break;
			}
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_audio_button:
			// Toggles playback of audioFile: pause if PlayerTool is playing this path, resume if
			// it is paused on this path, otherwise start from the beginning.
			if (PlayerTool.getInatance().isPlaying() && PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())) {
				PlayerTool.getInatance().pause();
				return;
			} else {
				if (PlayerTool.getInatance().isPause() && PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())) {
					PlayerTool.getInatance().setProgressText(playAudioButton);
					PlayerTool.getInatance().continuePlay();
					return;
				}
			}
			// The tag carries the recorded length for the progress text, e.g. 12 seconds gives
			// "12'".
			playAudioButton.setTag(recordeSeconds + "'");
			PlayerTool.getInatance().setProgressText(playAudioButton);
			PlayerTool.getInatance().Play(audioFile.getAbsolutePath());
			break;
		case R.id.title_rightText:
			//第一个判断条件判断录音，视频，图片，以及内容
			if (TextUtils.isEmpty(alarmDesEdit.getText().toString()) && audioFile == null && Bimp.photos.size() == 0 && Bimp.videos.size() == 0&& playAudioButton.getVisibility() == View.GONE) {
				showCustomToast("请至少填写一项.");
				return;
			}
			//添加来自作业的回复时，发提交的内容时判空
			if(sentUserId!=null && id!=null&& groupId!=null){
				if (TextUtils.isEmpty(alarmDesEdit.getText().toString()) && audioFile == null && Bimp.photos.size() == 0 && Bimp.videos.size() == 0&& playAudioButton.getVisibility() == View.GONE) {
					showCustomToast("回复的内容不能为空");
					return;
				} else if(!TextUtils.isEmpty(alarmDesEdit.getText().toString().trim())&&alarmDesEdit.getText().toString().trim().length()>8000){
					showCustomToast("内容长度最多8000字哦^_^，您已超出"+(alarmDesEdit.getText().toString().trim().length()-8000)+"字~");
					return;
				}
				//判断有没有视频信息
				if (Bimp.videos.size() > 0) {
					for (int i = 0; i < Bimp.videos.size(); i++) {
						videoSize = FileUtils.getFileSize(Bimp.videos.get(i).getPathOrigin(mContext));
					}
					new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("提交内容中含有" + videoSize + "的视频信息，是否确认").setIcon(R.drawable.ic_launcher)
							.setNegativeButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Pruning runs before the chain so upLoadImage later appends
									// new images to the kept ones only.
									removeDeletedImage();
									upLoadAudio();
								}
							}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();

								}
							}).create().show();
				} else {
					// 发布编辑功能后，还需删除没有被删除的图片信息
					removeDeletedImage();
					upLoadAudio();
				}
			}else{
				showCustomToast("id为空");
				return;
			}
			break;
		case R.id.title_lefttext:
			cleanCache();
			finish();
			break;
		case R.id.title_left:
			cleanCache();
			finish();
			break;
		}
	}

	/**
	 * In edit mode, drops each existing image whose small URL no longer matches any photoData URI,
	 * and empties the video list when slot 0 is back to the "addVideo" placeholder. Example:
	 * images A, B, C with photoData holding A and C removes B at i = 1, then i-- makes the loop
	 * check C, which shifted into index 1.
	 */
	private void removeDeletedImage() {
		if (item != null) {
			List<ImageContainer> images = item.getImage();
			for (int i = 0; images != null && i < images.size(); i++) {
				boolean have = false;
				for (int j = 0; j < photoData.size(); j++) {
					if (images.get(i).getSmall().getUrl().equals(photoData.get(j).getUriOrigin().toString())) {
						have = true;
						break;
					}
				}
				if (!have) {
					images.remove(i);
					i--;
				}
			}
			item.setImage(images);
			// 删除了视频字段
			List<Video> videos = item.getVideo();
			if (videos != null && videos.size() > 0 && "addVideo".equals(photoData.get(0).getUriOrigin().toString())) {
				List<Video> newVideos = new ArrayList<Video>();
				item.setVideo(newVideos);
			}
		}
	}

	/**
	 * Runs on a worker thread: each picked photo is decoded at half the screen size, re-encoded to
	 * bytes and added as an "images" part named after its file, e.g. ".../DCIM/a.jpg" gives
	 * "a.jpg". A photo that throws IOException is skipped, and the entity is handed to mHandler2
	 * with code 100.
	 */
	private void getMultipartEntity() {
		try {
			MultipartEntity multipartEntity = new MultipartEntity();
			for (int i = 0; i < Bimp.photos.size(); i++) {
				try {
					Bitmap bitmap = BitmapUtil.getResizedBitmap(context, Bimp.photos.get(i).getUriOrigin(), dm.widthPixels / 2,
							dm.heightPixels / 2);
					String photoPath = Bimp.photos.get(i).getPathOrigin(context);
					String filename = photoPath.substring(photoPath.lastIndexOf("/") + 1, photoPath.length());
					multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), filename));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Missing user or token ids are sent as "0".
			multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
			multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));

			// The entity goes through the handler so stopProcess and upLoadImage run on the thread
			// that owns the dialog and views.
			Message msg = new Message();
			msg.obj = multipartEntity;
			msg.what = 100;
			mHandler2.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * First step of the send chain. With a recording, the file is posted as "voices"; on code 200
	 * the returned ids go into alarm and, when editing, replace item's voice list, then the photo
	 * step starts. A failure or other code shows a toast and no later step runs. Without a
	 * recording it goes straight to the photo step.
	 */
	private void upLoadAudio() {
		MultipartEntity multipartEntity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		if (audioFile != null) {
			multipartEntity.addPart("voices", new FileBody(audioFile));
			try {

				// The user id here comes from USERINFO, while the photo entity takes it from
				// TOKENINFO.
				multipartEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
				multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.setBodyEntity(multipartEntity);
			HttpUtils sender = HttpTools.getHttpUtils();
			sender.send(HttpMethod.POST, Config.UPLOAD_AUDIO, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					progressDialog.setMessage("上传音频");
					progressDialog.show();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						// Percent is truncated, e.g. 300 of 1200 bytes shows 25; both branches
						// show the same text.
						progressDialog.setMessage("音频上传进度: " + (int) (current / (float) total * 100) + "%");
					} else
						progressDialog.setMessage("音频上传进度: " + (int) (current / (float) total * 100) + "%");
				}

				@Override
				public void onSuccess(ResponseInfo<String> result) {
					progressDialog.dismiss();
					String info = result.result;
					try {
						JSONObject json = new JSONObject(info);
						int code = json.optInt("code");
						if (code == 200) {
							JSONArray jsonArray = json.getJSONArray("result");
							// Ids are joined with a trailing comma, e.g. "7,9,".
							String voiceIds = getUploadResultIds(jsonArray);
							alarm.setVoiceUrl(voiceIds);// 存入音频id

							if (item != null) {
								List<Voice> newM = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Voice.class);
								if (newM != null && newM.size() > 0) {
									item.setVoice(newM);
								}
							}

							// Building the photo entity decodes bitmaps, so it is moved off the
							// main thread.
							showProcess();
							new Thread() {
								@Override
								public void run() {
									getMultipartEntity();
								}
							}.start();
						} else {
							ToastUtil.showL(mContext, json.optString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					progressDialog.dismiss();
					Logs.log("info=" + msg);
					ToastUtil.showS(mContext, "音频上传失败");
				}
			});
		} else {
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
	 * Created during construction on the main thread, so its messages run there; code 100 carries
	 * the finished photo entity.
	 */
	private Handler mHandler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				stopProcess();
				MultipartEntity multipartEntity = (MultipartEntity) msg.obj;
				upLoadImage(multipartEntity);
				break;
			}
		}
	};

	/**
	 * With picked photos, posts the prebuilt entity; on code 200 the small and large ids are
	 * joined into comma-terminated strings (ids 5 and 6 give "5,6,") and, when editing, the new
	 * containers are appended to item's image list. Any other code or a failure ends the chain.
	 * Without photos it goes straight to the video step.
	 */
	private void upLoadImage(MultipartEntity multipartEntity) {
		StringBuffer smallId = new StringBuffer("");
		StringBuffer largeId = new StringBuffer("");
		RequestParams params = HttpTools.getRequestParams();
		// 判断会不会只有文字
		if (Bimp.photos.size() > 0) {
			params.setBodyEntity(multipartEntity);
			HttpUtils sender = HttpTools.getHttpUtils();
			sender.send(HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					progressDialog.setMessage("上传图片");
					progressDialog.show();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						progressDialog.setMessage("图片上传进度: " + (int) (current / (float) total * 100) + "%");
					} else
						progressDialog.setMessage("图片上传进度: " + (int) (current / (float) total * 100) + "%");
				}

				@Override
				public void onSuccess(ResponseInfo<String> result) {
					progressDialog.dismiss();
					String info = result.result;
					try {
						JSONObject json = new JSONObject(info);
						int code = json.optInt("code");
						if (code == 200) {// 上传成功
							List<ImageContainer> newM = JSONBuilder.getBuilder().jsonToObjects(json.getString("result"), ImageContainer.class);
							for (ImageContainer imageContainer : newM) {
								smallId.append(imageContainer.getSmall().getId() + ",");
								largeId.append(imageContainer.getLarge().getId() + ",");

							}
							alarm.setSmallImageUrl(smallId.toString());
							alarm.setLargeImageUrl(largeId.toString());
							if (item != null) {
								if (newM != null && newM.size() > 0) {
									List<ImageContainer> oldM = item.getImage();
									if (oldM == null) {
										oldM = new ArrayList<ImageContainer>();
									}
									oldM.addAll(newM);
									item.setImage(oldM);
								}
							}
							upLoadVideo();
						} else {
							ToastUtil.showL(mContext, json.optString("message"));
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
	 * For each picked video adds the file as "videos" and its thumbnail as "smalls"; the thumbnail
	 * is written under the fixed name and deleted after success or failure. On code 200 the ids go
	 * into alarm, item's video list is replaced when editing, and upLoadOther runs.
	 */
	private void upLoadVideo() {
		StringBuffer smallId = new StringBuffer("");
		StringBuffer videoId = new StringBuffer("");
		MultipartEntity multipartEntity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		// 判断有没有视频信息
		if (Bimp.videos.size() > 0) {
			for (int i = 0; i < Bimp.videos.size(); i++) {
				multipartEntity.addPart("videos", new FileBody(new File(Bimp.videos.get(i).getPathOrigin(mContext))));
				Bitmap bitmap = AlarmUtil.getVideoThumbnail(Bimp.videos.get(i).getPathOrigin(mContext));
				if (bitmap != null) {
					FileUtils.saveBitmap(bitmap, VIDEO_THUM_IMG_NAME);
				}
				multipartEntity.addPart("smalls", new FileBody(new File(FileUtils.SDPATH + VIDEO_THUM_IMG_NAME + ".JPEG")));
			}
			try {
				multipartEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
				multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.setBodyEntity(multipartEntity);
			HttpUtils sender = HttpTools.getHttpUtils();
			sender.send(HttpMethod.POST, Config.UPLOAD_VIDEO, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					progressDialog.setMessage("上传视频");
					progressDialog.show();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					if (isUploading) {
						progressDialog.setMessage("视频上传进度: " + (int) (current / (float) total * 100) + "%");
					} else
						progressDialog.setMessage("视频上传进度: " + (int) (current / (float) total * 100) + "%");
				}

				@Override
				public void onSuccess(ResponseInfo<String> result) {
					progressDialog.dismiss();
					FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
					String info = result.result;
					try {
						JSONObject json = new JSONObject(info);
						int code = json.optInt("code");
						if (code == 200) {// 上传成功
							List<Video> newM = JSONBuilder.getBuilder().jsonToObjects(json.getString("result"), Video.class);
							for (Video video : newM) {
								smallId.append(video.getSmall().getId() + ",");
								videoId.append(video.getVideo().getId() + ",");

							}
							alarm.setVideoUrl(videoId.toString());
							alarm.setVideoImageUrl(smallId.toString());
							if (item != null) {
								if (newM != null && newM.size() > 0) {
									item.setVideo(newM);
								}
							}
							upLoadOther();
						} else {
							ToastUtil.showL(mContext, json.optString("message"));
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
	 * 提交新的回复
	 */
	private void sendNote(String note) {
		// Posts a new reply as JSON built from a Reply object. Module code is 16 unless
		// fromHomework is non-empty, in which case it is 7. On code 200 the shared media lists are
		// cleared, result 1001 is set only outside the homework path, and the screen closes.
		HttpUtils httputils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.REPLY;

		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("groupType", groupType+"");
		params.addQueryStringParameter("reply", note);

		Reply replyInfo = new Reply();
		replyInfo.setGroupType(groupType);
		replyInfo.setGroupId(groupId);
		replyInfo.setSentUserId(AppConstants.TOKENINFO.getUserId());
		replyInfo.setReceivedUserId(sentUserId);
		replyInfo.setText(note);
		if(fromHomework==null || "".equals(fromHomework))
		{
			replyInfo.setModuleCode(16);
		}else
		{
			replyInfo.setModuleCode(7);
		}
		replyInfo.setModuleId(id);
		replyInfo.setLargeImageUrl(alarm.getLargeImageUrl());
		replyInfo.setSmallImageUrl(alarm.getSmallImageUrl());
		replyInfo.setVideoUrl(alarm.getVideoUrl());
		replyInfo.setVideoImageUrl(alarm.getVideoImageUrl());
		replyInfo.setVoiceUrl(alarm.getVoiceUrl());

		// The reply travels in the JSON body; the query parameters repeat the credentials and
		// text.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(replyInfo), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		showProcess();
		httputils.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logs.log("回复**************************" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if (json.has("code")) {
						int code = json.getInt("code");
						if (code == 200) {
							showCustomToast("发送成功！");
							cleanCache();
							if(fromHomework == null || "".equals(fromHomework))
							{
								//如果不是来自作业模块的回复，则要更新作业列表
								setResult(1001);
							}
							finish();
						} else {
							showCustomToast(json.optInt("code") + " : " + json.optString("message"));
						}
					} else {
						showCustomToast("发送失败，稍后请重试");
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				// Runs after every success path; the JSON error path calls stopProcess once
				// already.
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("发送失败，稍后请重试");
				stopProcess();
			}
		});
	}

	/**
	 * 提交服务器更新已有回复
	 */
	private void upData(String note) {
		if (sentUserId != null && id != null && groupId != null) {
			if (TextUtils.isEmpty(alarmDesEdit.getText().toString()) && audioFile == null && Bimp.photos.size() == 0 && Bimp.videos.size() == 0&& playAudioButton.getVisibility() == View.GONE) {
				showCustomToast("回复的内容不能为空");
				return;
			}
			HttpUtils httputils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.GET_REPLY_UPDATA;

			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("groupId", groupId);
			params.addQueryStringParameter("groupType", groupType+"");
			params.addQueryStringParameter("reply", note);

			item.setText(note);
			Logs.log(" image.size=" + (item.getImage() == null ? 0 : item.getImage().size()));

			params.setHeader("Content-Type", "application/json");
			try {
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			showProcess();
			httputils.send(HttpMethod.PUT, url, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logs.log("更新**************************" + responseInfo.result);
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						if (json.has("code")) {
							int code = json.getInt("code");
							if (code == 200) {
								showCustomToast("发送成功！");
								cleanCache();
								if(fromHomework == null || "".equals(fromHomework))
								{
									setResult(1001);
								}
								finish();
							} else {
								showCustomToast(json.optInt("code") + " : " + json.optString("message"));
							}
						} else {
							showCustomToast("发送失败，稍后请重试");
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
					stopProcess();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showCustomToast("发送失败，稍后请重试");
					stopProcess();
				}
			});
		} else {
			showCustomToast("id为空");
		}
	}

	/**
	 * 媒体上传完成后提交文字内容：编辑已有回复时更新，否则新建回复
	 */
	private void upLoadOther() {
		// Whitespace-only text is sent as an empty string.
		String note = "";
		if (!alarmDesEdit.getText().toString().trim().isEmpty()) {
			note = alarmDesEdit.getText().toString().trim();
		}
		if (item != null) {
			upData(note);
		} else {
			sendNote(note);
		}
	}

	/**
	 * Joins each element's "id" with a trailing comma, e.g. [{"id":"a"},{"id":"b"}] gives "a,b,";
	 * an empty array gives "", and a malformed element stops the loop and returns what was joined
	 * so far.
	 */
	private String getUploadResultIds(JSONArray jsonArray) {
		StringBuffer buffer = new StringBuffer("");
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				String id = obj.getString("id");
				buffer.append(id + ",");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The key is consumed, so only "确定" closes the screen.
			new AlertDialog.Builder(this).setTitle("确定退出编辑").setMessage("退出编辑后内容将被清空").setIcon(R.drawable.ic_launcher)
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
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each tick adds one second and shows it on the play button, e.g. release after 3 ticks leaves
	 * "3'"; at MAX_RECORD_DURATION it stops the recording itself.
	 */
	private Handler mHandler = new Handler() {

		@Override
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
	 * Each recording replaces the same file in a fixed folder under the SD card directory; on any
	 * exception the partly created file is deleted.
	 */
	private void recordAudio() {
		try {
			Log.i("开始录音", "开始录音");
			String audioPath = ToolHelper.getSDCardDir() + File.separator + "TaiXueAudio" + File.separator;
			File audioPathFile = new File(audioPath);
			if (!audioPathFile.exists()) {
				audioPathFile.mkdirs();
			}
			audioFile = new File(audioPath, "taixue.mp4");
			if (audioFile.exists())
				audioFile.delete();

			audioFile.createNewFile();
			startRecording(audioFile.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			if (audioFile != null)
				audioFile.delete();
		}

	}

	/**
	 * A leftover recorder is reset and reused, otherwise a new one is made; source, format,
	 * encoder and output must be set in this order before prepare and start. The counting timer
	 * starts only after start succeeds.
	 */
	private void startRecording(String saveTo) {

		try {
			recordeSeconds = 0;
			if (mediaRecorder != null) {
				mediaRecorder.reset();
			} else {
				mediaRecorder = new MediaRecorder();
			}
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setOutputFile(saveTo);
			mediaRecorder.prepare();
			mediaRecorder.start();
			createUpTimer();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * After at least one tick, stop() finalizes the file; with zero seconds stop() is skipped,
	 * since MediaRecorder.stop throws a RuntimeException when no valid data was recorded, and the
	 * clip is discarded, hiding the play button and deleting the file.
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
	 * The null check prevents a second timer; the first tick comes after 1 s and then every 1 s,
	 * with the screen kept bright meanwhile.
	 */
	private void createUpTimer() {
		if (updateTimer == null) {
			updateTimer = new Timer();
			UpTimerTask locationTimerTask = new UpTimerTask();
			updateTimer.schedule(locationTimerTask, 1000, 1000);
			lightOn();
		}
	}

	private void lightOn() {
		if (mWakeLock == null) {
			// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness; ON_AFTER_RELEASE
			// lets it stay on a little after release.
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "bright");
			mWakeLock.acquire();
		}
	}

	/**
	 * Cancelling the timer also releases the wake lock, keeping the two paired.
	 */
	private void upTimerCancel() {
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer = null;
			lightOff();
		}
	}

	private void lightOff() {
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	/**
	 * Runs on the Timer thread, so it only posts to mHandler and leaves the views alone.
	 */
	class UpTimerTask extends TimerTask {

		@Override
		public void run() {
			mHandler.sendEmptyMessage(UPDATE_TIME);
		}

	}

	/**
	 * Grid view over Bimp.photos or Bimp.videos chosen by mediaType; getCount appends one "add"
	 * cell while under the cap, e.g. 3 photos give 4 cells with position 3 as the add cell, and 9
	 * photos give 9 cells.
	 */
	public class GridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private int mediaType = 0;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setMediaType(int mediaType) {
			this.mediaType = mediaType;
		}

		public int getMediaType() {
			return mediaType;
		}

		public int getCount() {
			if (mediaType == 0) {
				if (Bimp.photos.size() < MAX_PHOTO) {
					return Bimp.photos.size() + 1;
				}
				return Bimp.photos.size();
			} else {
				if (Bimp.videos.size() < MAX_VIDEO) {
					return Bimp.videos.size() + 1;
				}
				return Bimp.videos.size();
			}
		}

		public Object getItem(int position) {
			Log.i("getItem", position + "");
			if (mediaType == 0) {
				return Bimp.photos.get(position);
			} else {
				return Bimp.videos.get(position);
			}
		}

		public long getItemId(int position) {
			Log.i("getItemId", position + "");
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new view is inflated for every position; the holder is stored as a tag but not
			// reused.
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			final ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);

			holder.deletePhotoBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The removed photo object is also removed from photoData so the strip and the
					// grid stay in step; position is the one captured when the cell was bound.
					MediaItem removed = Bimp.photos.remove(position);
					photoData.remove(removed);
					photoAdapter.notifyDataSetChanged();
					imageAdapter.notifyDataSetChanged();
				}
			});

			holder.deleteVideoBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bimp.videos.remove(position);
					videoAdapter.notifyDataSetChanged();
				}
			});
			convertView.setTag(holder);
			if (mediaType == 0) {// 显示图片

				if (position == Bimp.photos.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					if (position == MAX_PHOTO) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					ImageViewAware image = new ImageViewAware(holder.image, false);
					ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(), image,
							App.getImageLoaderDisplayOpition());
					holder.deletePhotoBtn.setVisibility(View.VISIBLE);
				}
			} else if (mediaType == 1) {// 显示视频

				if (position == Bimp.videos.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deleteVideoBtn.setVisibility(View.GONE);
					holder.videoPlayBtn.setVisibility(View.GONE);
					if (position == MAX_VIDEO) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					ImageViewAware image = new ImageViewAware(holder.image, false);
					ImageLoader.getInstance().displayImage(Bimp.videos.get(position).getUriOrigin().toString(), image,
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
			public ImageButton deletePhotoBtn;
			public ImageButton deleteVideoBtn;

		}
	}

	/**
	 * The first returned item decides the type. Photos are inserted before the last photoData
	 * entry, the "addPhoto" placeholder, while photoData has fewer than 11 entries: from [video
	 * slot, addPhoto], picking 3 photos gives [video slot, p1, p2, p3, addPhoto]. A video replaces
	 * slot 0 only while Bimp.videos is empty.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> mediaList = MediaPickerActivity.getMediaItemSelected(data);
			if (mediaList != null) {
				if (mediaList.get(0).isPhoto()) {
					for (MediaItem item : mediaList) {
						if (photoData.size() < 11) {
							Bimp.photos.add(item);
							photoData.add(photoData.size()-1, item);
						} else {
							ToastUtil.showL(mContext, "图片最多选择9个");
						}
					}
					photoAdapter.setMediaType(0);
					photoAdapter.notifyDataSetChanged();
				}
				if (mediaList.get(0).isVideo()) {
					for (MediaItem item : mediaList) {
						if (Bimp.videos.size() < 1) {
							Bimp.videos.add(item);
							//替换第一个
							photoData.remove(0);
							photoData.add(0, item);
						} else {
							ToastUtil.showL(mContext, "视频最多选择1个");
						}
					}
					videoAdapter.setMediaType(1);
					videoAdapter.notifyDataSetChanged();
				}
				imageAdapter.notifyDataSetChanged();
			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Clears the static lists so the next screen using them starts empty; the recording file is
	 * deleted but audioFile keeps its reference.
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
	 * Reuses a menu layout with everything but delete hidden, shown 50 px right and 210 px above
	 * the anchor's bottom; delete removes the recording and hides the play button.
	 */
	private void showDeleteAndReportButton(View anchor) {
		// 消息内容长按底部弹出操作
		View popupView = LayoutInflater.from(mContext).inflate(R.layout.expression_wall_item_more_menu_layout, null);
		popupView.setBackgroundDrawable(getResources().getDrawable(R.drawable.com_facebook_tooltip_black_background));
		TextView shareButton = (TextView) popupView.findViewById(R.id.share_button);
		TextView deleteButton = (TextView) popupView.findViewById(R.id.delete_button);
		TextView reportButton = (TextView) popupView.findViewById(R.id.report_button);
		TextView addBlackButton = (TextView) popupView.findViewById(R.id.add_black_button);
		View divider2 = popupView.findViewById(R.id.divider_share_line);
		View divider5 = popupView.findViewById(R.id.divider_line);
		View divider6 = popupView.findViewById(R.id.divider_report_line);

		shareButton.setVisibility(View.GONE);
		reportButton.setVisibility(View.GONE);
		addBlackButton.setVisibility(View.GONE);
		divider2.setVisibility(View.GONE);
		divider5.setVisibility(View.GONE);
		divider6.setVisibility(View.GONE);

		final PopupWindow mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(anchor, 50, -210);
		}
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setOnClickListener(new OnClickListener() {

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
