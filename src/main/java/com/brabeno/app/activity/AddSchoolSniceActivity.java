/*
 * Lets the user create a campus scenic spot with a name, a description, a spot type, up to nine
 * photos and an optional voice clip of up to 30 seconds, then submits it to the server in a chain
 * of requests. Intent extras seed a CampusTour object with the name, coordinates and college id,
 * and later steps fill in the rest of it. Submission runs in order: upLoadAudio, if there is a
 * recording, stores the returned ids as the voice URL; a worker thread then builds a multipart
 * body of resized photos and hands it to mHandler2; upLoadImage stores the small and large image
 * ids; upLoadOther posts the whole object as JSON. Each step starts only after the previous one
 * succeeds. Photos live in the static Bimp.photos list, which the grid adapter reads directly and
 * cleanCache empties. Recording is press-and-hold, with a one-second Timer that ticks through
 * mHandler.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourType;
import com.brabeno.app.model.ImageContainer;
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
 * 创建校园景点
 */
public class AddSchoolSniceActivity extends NormalActivity implements View.OnClickListener{
	/**
	 * Shows every entry of Bimp.photos plus one trailing "add" cell.
	 */
	private WarpGridView photo_gridview;
	private GridAdapter photoAdapter;
	private Context mContext;
	private EditText contentEdit;
	private TextView coolegeNameText,submitButton;
	private EditText campusNameText;
	private String campusName;
	private String desContent;
	
	/**
	 * The tick handler stops recording once the seconds counter reaches this value, so a clip
	 * cannot grow past 30 ticks.
	 */
	private static final int MAX_RECORD_DURATION = 30;
	private MediaRecorder mediaRecorder;
	/**
	 * Holds the current recording, always written to the same fixed path. When it is null,
	 * upLoadAudio skips the audio request and goes straight to the photos.
	 */
	private File audioFile;
	/**
	 * Non-null only while the recording tick timer runs; createUpTimer and upTimerCancel use null
	 * as their "not running" flag.
	 */
	private Timer updateTimer;
	private int UPDATE_TIME = 1;
	/**
	 * Counts the ticks of the current recording. stopRecording treats zero as "nothing recorded",
	 * and playback uses the count as the duration label.
	 */
	private int recordeSeconds = 0;
	private TextView playButton;
	private Button recordButton;
	private static final int REQUEST_MEDIA = 100;
	/**
	 * Caps the total size of Bimp.photos across all picker launches, not just a single pick.
	 */
	private static final int MAX_PHOTO = 9;
	private static final int MEDIA_TYPE_PHOTO = 0;
	private ProgressDialog progressDialog;
	private PowerManager pm;
	/**
	 * Held only while the recording timer runs, so the screen stays bright during a take.
	 */
	private PowerManager.WakeLock mWakeLock;
	private MusicPlayer player;

	private ImageButton type_button;
	private ImageView type_icon;
	private TextView type_name_tv;

	/**
	 * Filled in stages: coordinates at creation, voice ids after the audio upload, image ids after
	 * the image upload, and the text fields just before it is serialized.
	 */
	private CampusTour campusTour = new CampusTour();//创建校园景点的对象
	/**
	 * If the collegeId extra is missing or empty, initViews replaces it with the logged-in user's
	 * college.
	 */
	private String collegeId,collegeName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_school_snicelayout);
		mContext=this;
		pm = (PowerManager) getSystemService(POWER_SERVICE);
		Intent intent = getIntent();
		campusName = intent.getStringExtra("name");
		// Missing coordinate extras default to 0.0.
		double latitude = intent.getDoubleExtra("latitude",0.0);
		double longitude = intent.getDoubleExtra("longitude",0.0);
		collegeId = intent.getStringExtra("collegeId");
		collegeName = intent.getStringExtra("collegeName");
		campusTour.setName(campusName);
		campusTour.setLatitude(latitude);
		campusTour.setLongitude(longitude);
		campusTour.setCollegeId(collegeId);
		initTitle();
		initViews();
	}




	/**
	 * The back button shown here goes through onClick, which clears the draft without asking for
	 * confirmation.
	 */
	private void initTitle() {
		ImageButton back = (ImageButton) this.findViewById(R.id.left_btn);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);
		title.setVisibility(View.VISIBLE);
		title.setText("添加景点");
		title.setTextColor(this.getResources().getColor(R.color.white));
		title.setTextSize(22);
	}


	private void initViews() {


		photo_gridview = (WarpGridView) findViewById(R.id.photo_gridview);
		// A fully transparent selector, so tapped grid cells show no highlight.
		photo_gridview.setSelector(new ColorDrawable(0));
		photoAdapter = new GridAdapter(this);
		photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
		photoAdapter.notifyDataSetChanged();
		photo_gridview.setAdapter(photoAdapter);
		photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the trailing add cell opens the picker; its index equals the photo count.
				// Example: with 3 photos, tapping position 3 opens the picker with a limit of 6.
				// With 9 photos the size check blocks the tap.
				if (position == Bimp.photos.size() && Bimp.photos.size() < MAX_PHOTO) {
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(true) // if want select multi photo or video then set true, else set false
							.setMaxCount(MAX_PHOTO - Bimp.photos.size())                   // MaxCount
							.build();   // build MediaOptions
					if (options != null) {
						MediaPickerActivity.open(AddSchoolSniceActivity.this, REQUEST_MEDIA, options);
					}
				}
			}
		});

		coolegeNameText = (TextView) findViewById(R.id.address_text);
		// With no college extra, the field is set to the user's own college, so getCollegeMapType
		// later queries that college.
		if(collegeId != null && !"".equals(collegeId)){
			coolegeNameText.setText(SelectCollegeActivity.getCollegeNameById(mContext, collegeId));

		}else {
			collegeId = AppConstants.USERINFO.getCollegeId();
			coolegeNameText.setText(SelectCollegeActivity.getCollegeNameById(mContext, AppConstants.USERINFO.getCollegeId()));
		}
		
		campusNameText = (EditText) findViewById(R.id.school_snice_name);
		// Pre-filled from the name extra; on submit, onClick reads the edited text back.
		campusNameText.setText(campusName);
		contentEdit = (EditText) findViewById(R.id.alarm_des_edit);
		recordButton = (Button) findViewById(R.id.record_audio_button);
		// Recording is press-and-hold: VoiceTouch starts on press and stops on release.
		recordButton.setOnTouchListener(new VoiceTouch());
		playButton = (TextView) findViewById(R.id.play_audio_button);
		submitButton = (TextView) findViewById(R.id.upload_button);
		playButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		progressDialog = new ProgressDialog(mContext);
		// The single non-cancelable dialog shared by all upload steps; each step's onStart shows
		// it with its own message.
		progressDialog.setCancelable(false);
		// A long press on the clip opens a popup whose only visible action deletes the recording.
		playButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showDeleteAndReportButton(playButton);
				return true;
			}
		});
		type_name_tv = (TextView) findViewById(R.id.type_name_tv);
		type_button = (ImageButton) findViewById(R.id.type_button);
		type_icon = (ImageView) findViewById(R.id.type_icon);
		// All three type views open the spot type chooser.
		type_name_tv.setOnClickListener(this);
		type_button.setOnClickListener(this);
		type_icon.setOnClickListener(this);
	}
	/**
	 * 显示删除按钮
	 */
	private void showDeleteAndReportButton(View anchorView){
		// Reuses an existing menu layout; every entry and divider except delete is hidden below.
		View popWindowView = LayoutInflater.from(mContext).inflate(R.layout.expression_wall_item_more_menu_layout, null);
		popWindowView.setBackgroundDrawable(getResources().getDrawable(R.drawable.com_facebook_tooltip_black_background));
		TextView shareButton = (TextView) popWindowView.findViewById(R.id.share_button);
		TextView deleteButton = (TextView) popWindowView.findViewById(R.id.delete_button);
		TextView report_button = (TextView) popWindowView.findViewById(R.id.report_button);
		TextView add_black_button = (TextView) popWindowView.findViewById(R.id.add_black_button);
		View share_divide_line = popWindowView.findViewById(R.id.divider_share_line);
		View divide_line = popWindowView.findViewById(R.id.divider_line);
		View report_divide_line = popWindowView.findViewById(R.id.divider_report_line);
		shareButton.setVisibility(View.GONE);
		report_button.setVisibility(View.GONE);
		add_black_button.setVisibility(View.GONE);
		share_divide_line.setVisibility(View.GONE);
		divide_line.setVisibility(View.GONE);
		report_divide_line.setVisibility(View.GONE);
		//创建并显示popWindow
		final PopupWindow mPopupWindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Giving the popup a background drawable lets touches outside it dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// The window was just created, so it is never showing yet; this branch always calls
		// showAsDropDown.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			// Offsets the popup 50px to the right and 210px up from the bottom edge of the anchor.
			mPopupWindow.showAsDropDown(anchorView, 50, -210);
		}
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes the file and nulls the field, so submission skips the audio upload; with
				// no recording the popup just closes.
				if(audioFile != null){
					audioFile.delete();
					audioFile = null;
					playButton.setVisibility(View.GONE);
				}
				mPopupWindow.dismiss();
			}
		});

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.type_name_tv:
		case R.id.type_button:
		case R.id.type_icon:
			getCollegeMapType();
			break;

		case R.id.left_btn:
			// Unlike the hardware back key, this clears the photos and audio immediately, with no
			// dialog.
			this.cleanCache();
			finish();
			break;
		case R.id.upload_button:
			// Captured into fields here because upLoadOther reads them later, after the
			// asynchronous upload steps.
			desContent = contentEdit.getText().toString();
			campusName = campusNameText.getText().toString();
			// The tag is set only when the type chooser returns a type id, so a null tag means no
			// type has been picked.
			if(type_name_tv.getTag()==null){
				ToastUtil.showS(mContext,"亲，请选择合适的景点类型");
				break;
			}
			if(campusName == null || campusName.equals("")){
				ToastUtil.showS(mContext,"亲，为您的美景签个名吧");
				break;
			}
			if(desContent == null || desContent.equals("")){
				ToastUtil.showS(mContext,"您还没有填写内容描述哦");
				break;
			}
			// Length is counted in chars: exactly 5000 passes, and 5001 is rejected.
			if(desContent.length() > 5000){
				ToastUtil.showS(mContext,"字数超过5000字，请修改");
				break;
			}
			// Starts the upload chain whether or not a voice clip exists.
			this.upLoadAudio();
			break;
		case R.id.play_audio_button:
			// Compares the player's current address with this clip's path. If this clip is playing
			// it pauses, if it is paused it resumes, and in every other case it plays from the
			// start.
			if(PlayerTool.getInatance().isPlaying() && PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())){
				PlayerTool.getInatance().pause();
			}else if(PlayerTool.getInatance().isPause() && PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())){
				PlayerTool.getInatance().setProgressText(playButton);
				PlayerTool.getInatance().continuePlay();
			}else{
				// The tag carries the duration label; for example, 12 counted seconds gives "12'".
				playButton.setTag(recordeSeconds+"'");
				PlayerTool.getInatance().setProgressText(playButton);
				PlayerTool.getInatance().Play(audioFile.getAbsolutePath());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The "确定" button is the negative button and confirms the exit by clearing the draft;
			// the positive button only closes the dialog. Returning true keeps the activity open
			// until the user confirms.
			new AlertDialog.Builder(this).setTitle("确定退出编辑").setMessage("退出编辑后内容将被清空").setIcon(R.drawable.ic_launcher)
	        .setNegativeButton("确定",new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int which) {
	        			AddSchoolSniceActivity.this.cleanCache();
	         			AddSchoolSniceActivity.this.finish();
	        		}
	        }).setPositiveButton("取消",new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int which) {
	        			dialog.dismiss();
	        		}
	        }).create().show();
			// 等待用户在对话框中确认后再退出
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Has no list of its own; every call reads the static Bimp lists, so any change to them needs
	 * notifyDataSetChanged.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int mediaType = MEDIA_TYPE_PHOTO;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setMediaType(int mediaType) {
			this.mediaType = mediaType;
		}

		public int getMediaType() {
			return this.mediaType;
		}

		/**
		 * One extra cell for the add slot; for example, 9 photos give 10 cells, and getView hides
		 * the tenth.
		 */
		public int getCount() {
			Log.i("count", (mediaType == MEDIA_TYPE_PHOTO ? Bimp.photos.size()+1 : Bimp.videos.size()+1) + "");
			return mediaType == MEDIA_TYPE_PHOTO ? Bimp.photos.size()+1 : Bimp.videos.size()+1;
		}


		public Object getItem(int position) {
			Log.i("getItem", position + "");
			return mediaType == MEDIA_TYPE_PHOTO ? Bimp.photos.get(position) : Bimp.videos.get(position);
		}


		public long getItemId(int position) {
			Log.i("getItemId", position + "");
			return position;
		}


		/**
		 * Inflates a new cell on every call and ignores convertView, so each delete listener is
		 * bound to the position that cell was built for.
		 */
		public View getView(final int position, View convertView, ViewGroup father) {
			View grid = inflater.inflate(R.layout.item_published_grida, father, false);
			final ViewHolder viewHolder = new ViewHolder();

			viewHolder.image = (ImageView) grid.findViewById(R.id.item_grida_image);
			viewHolder.videoPlayBtn = (ImageButton) grid.findViewById(R.id.video_paly_btn);
			viewHolder.deleteVideoBtn = (ImageButton) grid.findViewById(R.id.video_item_delete_btn);
			viewHolder.deletePhotoBtn = (ImageButton) grid.findViewById(R.id.photo_item_delete_btn);
			viewHolder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes by the captured position; the refresh rebuilds every cell, so the
					// remaining cells get their new positions.
					Bimp.photos.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});

			grid.setTag(viewHolder);
			if (mediaType == MEDIA_TYPE_PHOTO) {
				// The add cell sits at the index just after the last photo. At index 9 the list is
				// full, so its image is hidden and no add cell is visible.
				if (position == Bimp.photos.size()) {//添加图片
					viewHolder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					viewHolder.deletePhotoBtn.setVisibility(View.GONE);
					if (position == MAX_PHOTO) {
						viewHolder.image.setVisibility(View.GONE);
					}
				} else {
					// Loads the original URI of the selected item asynchronously into the cell's
					// image.
					ImageViewAware imageAware = new ImageViewAware(viewHolder.image, false);
					ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(), imageAware,
							App.getImageLoaderDisplayOpition());
					viewHolder.deletePhotoBtn.setVisibility(View.VISIBLE);


				}
			}
			return grid;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageButton videoPlayBtn;
			public ImageButton deletePhotoBtn;
			public ImageButton deleteVideoBtn;
		}
	}


	/**
	 * Runs each timer tick on the main thread so it can update the views. Example: the 30th tick
	 * shows "30'" and then stops the recording.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_TIME) {
				recordeSeconds ++;
				playButton.setText(recordeSeconds+"'");
				playButton.setVisibility(View.VISIBLE);
				if (recordeSeconds == MAX_RECORD_DURATION) {
					stopRecording();
				}
			}
		}

	};

	/**
	 * Runs on the Timer's own thread and only posts a tick message to mHandler.
	 */
	class UpTimerTask extends TimerTask {

		@Override
		public void run() {
			mHandler.sendEmptyMessage(UPDATE_TIME);
		}

	}


	/**
	 * Returns true for every event so that, after consuming ACTION_DOWN, the button also receives
	 * the matching UP or CANCEL that stops recording.
	 */
	class VoiceTouch implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//判断是否正在播放音频
				if(player!=null && player.isPlaying()){
					player.stopPlaying();
				}
				//判断有无录音权限
				if (!App.getInstance().checkSelfPermissionGranted(context,
						android.Manifest.permission.RECORD_AUDIO)) {
					AudioPermissionUtils.showDialog(mContext);
				} else if (!App.getInstance().checkSelfPermissionGranted(context,
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					AudioPermissionUtils.showStrongPermissionDialog(mContext);
				} else {
					recordAudio();
				}
				break;
			case MotionEvent.ACTION_UP:
				stopRecording();
				break;
			case MotionEvent.ACTION_CANCEL:
				Log.i("record_test","权限影响录音录音");
				stopRecording();
				break;
			}
			return true;
		}
	}

	/**
	 * Fetches the spot types for collegeId and opens the chooser with request code 1050 when the
	 * list is non-empty. An empty list does nothing, a missing body shows a toast, and a non-200
	 * code or a parse error shows the code or the message.
	 */
	private void getCollegeMapType() {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("function", "1");
		// A zero cache expiry makes the type list refetch on every open rather than reuse a cached
		// GET response.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_MAP_TYPE_WITHOUT_COUNT,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						stopProcess();
						String result = info.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							int code = jsonObject.getInt("code");
							if (code == 200) {
								if(jsonObject.has("body")){
									List<CampusTourType> campusTourTypes  = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"),CampusTourType.class);
									//打开景点类型选择
									if(campusTourTypes != null && campusTourTypes.size() > 0){
										Intent intent = new Intent(mContext,ChooseSchoolGuideTypeActivity.class);
										// The list is passed as a Serializable extra; the chooser
										// returns the picked type to onActivityResult.
										intent.putExtra("data",(Serializable)campusTourTypes);
										startActivityForResult(intent,1050);
									}
								}else {
									ToastUtil.showS(mContext,"没有可用的景点类型");
								}
							} else {
								ToastUtil.showS(mContext, "获取失败："+jsonObject.getInt("code"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showS(mContext, "获取失败："+e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(mContext, "获取失败，请稍后再试");
					}
				});
	}
	/**
	 * Always records to the same file name inside a directory on the SD card, deleting any earlier
	 * file first, so each new take replaces the last one. Any exception deletes the file.
	 */
	private void recordAudio(){
		try {
			Log.i("开始录音","开始录音");
			String temp =  ToolHelper.getSDCardDir() + File.separator +
					"TaiXueAudio" + File.separator;
			File file = new File(temp);
			if (!file.exists()) {
				file.mkdirs();
			}
			audioFile = new File(temp, "taixue.mp4");
			if (audioFile.exists()) {
				audioFile.delete();
			}
			audioFile.createNewFile();
			startRecording(audioFile.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			if(audioFile != null){
				audioFile.delete();
			}
		}

	}
	/**
	 * Resets the tick counter and reuses the recorder after reset(), or creates a new one. The
	 * recorder must be configured in this order — source, format, encoder, output file, prepare,
	 * start — and the tick timer starts only after start() succeeds. If prepare() throws,
	 * stopRecording sees zero ticks and discards the file.
	 */
	private void startRecording(String path){
		try{
			recordeSeconds = 0;
			if (mediaRecorder != null) {
				mediaRecorder.reset();
			} else {
				mediaRecorder = new MediaRecorder();
			}
			//设置音频来源和输出格式
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			//设置编码格式
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			//设置输出文件
			mediaRecorder.setOutputFile(path);
			//准备阶段
			mediaRecorder.prepare();
			// 开始阶段
			mediaRecorder.start();
			createUpTimer();
		}catch (IOException e) {
			e.printStackTrace();
			stopRecording();
		}
	}

	/**
	 * Does nothing without a recorder. stop() is called only after at least one tick; a release
	 * within the first second takes the else branch, which releases without stopping, hides the
	 * play button and deletes the file. Either way, the timer and wake lock are ended.
	 */
	private void stopRecording(){
		if(mediaRecorder != null){
			Log.i("停止录音","停止录音");
			if(recordeSeconds > 0){
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaRecorder = null;
			}else {//如果只是点击了录制按钮而没有录音，就将所有参数置空
				mediaRecorder.release();
				mediaRecorder = null;
				playButton.setVisibility(View.GONE);
				playButton.setText("");
				//点击了录制按钮而没有录制成功的时候删除当前文件
				if(audioFile != null){
					audioFile.delete();
					audioFile = null;
				}

			}
			upTimerCancel();
			recordButton.setText("长按重新录音");
		}
	}

	/**
	 * The null check prevents a second timer. The first tick fires after 1000 ms and then every
	 * 1000 ms, and the wake lock is taken together with the timer.
	 */
	private void createUpTimer() {
		if (updateTimer == null) {
			updateTimer = new Timer();
			UpTimerTask upTimerTask = new UpTimerTask();
			updateTimer.schedule(upTimerTask, 1000, 1000);
			//开启屏幕亮度
			lightOn();
		}
	}
	/**
	 * Nulled after cancel so the next recording creates a new Timer; a cancelled Timer cannot
	 * schedule tasks again.
	 */
	private void upTimerCancel() {
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer = null;
			//关闭屏幕亮度
			lightOff();
		}
	}
	// 开启屏幕亮度
	private void lightOn() {
		// A bright-screen wake lock; ON_AFTER_RELEASE keeps the screen on briefly after release
		// instead of dimming at once.
		if (mWakeLock == null) {
			mWakeLock = pm.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK
							| PowerManager.ON_AFTER_RELEASE, "bright");
			mWakeLock.acquire();
		}
	}
	// 关闭屏幕亮度
	private void lightOff() {
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}

	}

	/**
	 * Clears the static lists so that the next screen using Bimp starts empty, and deletes the
	 * recording file; the audioFile reference itself is left as it was.
	 */
	private void cleanCache(){
		if(Bimp.photos.size()>0){
			Bimp.photos.clear();
		}
		if(Bimp.videos.size()>0){
			Bimp.videos.clear();
		}
		if(audioFile != null){
			audioFile.delete();
		}

	}
	/**
	 * With a recording, posts it as a multipart "voices" file with the user id and the token id
	 * ("0" if the token is null). A 200 response stores the comma-joined ids as the voice URL and
	 * continues to photo preparation. With no recording, it goes straight to photo preparation.
	 */
	private void upLoadAudio() {
		MultipartEntity multipartEntity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		if(audioFile != null){
			multipartEntity.addPart("voices", new FileBody(audioFile));
			try {
				multipartEntity.addPart("userId",new StringBody(AppConstants.USERINFO.getId()));
				multipartEntity.addPart("tokenId",new StringBody((AppConstants.TOKENINFO.getTokenId()==null)?"0":AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.setBodyEntity(multipartEntity);
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_AUDIO, params,
					new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            progressDialog.setMessage("上传音频");
                            progressDialog.show();
                        }
                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading) {
                            if(isUploading){
                                // Percent is computed as a float, then truncated; for example, 150
                                // of 600 bytes shows 25%.
                                progressDialog.setMessage("音频上传进度: "
                                        + (int) ((float) current / total * 100) + "%");
                            }
                            else{
                                progressDialog.setMessage("音频上传进度: "
                                        + (int) ((float) current / total * 100) + "%");
                            }
                        }

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							progressDialog.dismiss();
							String resultInfo = info.result;
							try {
								JSONObject jsonObject = new JSONObject(resultInfo);
								if(jsonObject.optInt("code")==200){
									JSONArray jsonArray = jsonObject.getJSONArray("result");
									String uploadAudioIds = getUploadResultIds(jsonArray);
									campusTour.setVoiceUrl(uploadAudioIds);
									// This spinner covers the worker thread's bitmap work;
									// mHandler2 stops it before the image upload begins.
									showProcess();
									// Resizing and compressing the photos runs off the main
									// thread.
									new Thread(){
										public void run() {
											getMultipartEntity();
										};
									}.start();
								}else{
									ToastUtil.showL(mContext, jsonObject.optString("message"));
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
		}else{
			showProcess();
			new Thread(){
				public void run() {
				getMultipartEntity();
			};
			}.start();
		}

	}


	/**
	 * Runs on the worker thread. Each photo is resized, encoded to bytes and added as an "images"
	 * part named after its original file, so "/a/b/c.jpg" becomes "c.jpg". A photo that throws
	 * IOException is skipped and the others continue. The finished entity is posted to mHandler2
	 * with what = 100.
	 */
	private void getMultipartEntity(){
		try {
			MultipartEntity multipartEntity = new MultipartEntity();
			for(int i = 0; i < Bimp.photos.size(); i++){
				try {
					// Scales the photo to fit within half of dm.widthPixels and dm.heightPixels.
					Bitmap bitmap = BitmapUtil.getResizedBitmap(mContext,Bimp.photos.get(i).getUriOrigin(),dm.widthPixels/2,dm.heightPixels/2);
					String imgPath = Bimp.photos.get(i).getPathOrigin(mContext);
					String fileName = imgPath.substring(imgPath.lastIndexOf("/")+1, imgPath.length());
					multipartEntity.addPart("images",new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), fileName));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// These ids come from TOKENINFO, with "0" used for a null value.
			multipartEntity.addPart("userId",new StringBody((AppConstants.TOKENINFO.getUserId()==null)?"0":AppConstants.TOKENINFO.getUserId()));
			multipartEntity.addPart("tokenId",new StringBody((AppConstants.TOKENINFO.getTokenId()!=null)?AppConstants.TOKENINFO.getTokenId():"0"));
			Message msg = new Message();
			msg.obj = multipartEntity;
			msg.what = 100;
			mHandler2.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	};
	/**
	 * Called on the main thread from mHandler2. With photos, posts the entity, collects the ids
	 * from the response and then calls upLoadOther; with no photos, the entity is ignored and
	 * upLoadOther runs directly.
	 */
	private void upLoadImage(MultipartEntity multipartEntity){
		// Declared final because the request callback appends to them.
		final  StringBuffer smallId = new StringBuffer("");
		final StringBuffer largeId = new StringBuffer("");

		RequestParams params = HttpTools.getRequestParams();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		if(Bimp.photos.size()>0){
			params.setBodyEntity(multipartEntity);
			httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    progressDialog.setMessage("上传图片");
                    progressDialog.show();
                }
				@Override
				public void onLoading(long total, long current,
									  boolean isUploading) {
					if(isUploading){
						progressDialog.setMessage("图片上传进度: "
								+ (int) ((float) current / total * 100) + "%");
					}
					else{
						progressDialog.setMessage("图片上传进度: "
								+ (int) ((float) current / total * 100) + "%");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> info) {
                    progressDialog.dismiss();
					String resultInfo = info.result;
					try {
						JSONObject jsonObject = new JSONObject(resultInfo);
						if(jsonObject.optInt("code")==200){
							List<ImageContainer> imageContainer = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("result"), ImageContainer.class);
							for (ImageContainer image:imageContainer){
								// Each id is followed by a comma, so two images give "s1,s2," with
								// a trailing comma.
								smallId.append(image.getSmall().getId()+",");
								largeId.append(image.getLarge().getId()+",");
							}
							campusTour.setSmallImageUrl(smallId.toString());
							campusTour.setLargeImageUrl(largeId.toString());
							AddSchoolSniceActivity.this.upLoadOther();
						}else{
							ToastUtil.showL(mContext, jsonObject.optString("message"));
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
		}else{//如果没有图片那么不走上传图片的步骤
			AddSchoolSniceActivity.this.upLoadOther();
		}
	}
	/**
	 * The last step of the chain. It copies the user id, the description, the name and the chosen
	 * type id into the CampusTour, marks it as a scenic spot, and posts it as UTF-8 JSON, with
	 * userId and tokenId also sent in the query string.
	 */
	private void upLoadOther(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		campusTour.setUserId(AppConstants.USERINFO.getId());
		campusTour.setDescription(desContent);
		campusTour.setName(campusName);
		// Non-null here, because onClick refuses to submit while this tag is null.
		campusTour.setTypeId(type_name_tv.getTag().toString());
		campusTour.setWhetherTour(1);//景区
		try {
			String jsonString = JSONBuilder.getBuilder().toJson(campusTour);
			StringEntity stringEntity = new StringEntity(jsonString, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.CREATE_SHOOL_GUIDE, params, new RequestCallBack<String>(){
            @Override
            public void onStart() {
                progressDialog.setMessage("上传信息");
                progressDialog.show();
            }
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                progressDialog.dismiss();
                String resultInfo = info.result;
                try {
                    JSONObject jsonObject = new JSONObject(resultInfo);
                    if(jsonObject.optInt("code")==200){
                        ToastUtil.showS(mContext, "上传成功");
                        // After success the draft is cleared and a broadcast lets listeners for
                        // UPDATE_GUIDE refresh before the screen closes. On any failure the screen
                        // and its data stay, and submitting again restarts the chain from the
                        // audio step.
                        AddSchoolSniceActivity.this.cleanCache();
                        Intent intent = new Intent();
                        intent.setAction(SchoolGuideActivity.UPDATE_GUIDE);
						AddSchoolSniceActivity.this.sendBroadcast(intent);
                        AddSchoolSniceActivity.this.finish();
                    }else{
                        ToastUtil.showL(mContext, jsonObject.optString("message"));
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
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
	}

	/**
	 * Brings the entity built on the worker thread back to the main thread, then dismisses the
	 * spinner and starts the image upload.
	 */
	private Handler mHandler2 = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				stopProcess();
				AddSchoolSniceActivity.this.upLoadImage((MultipartEntity) msg.obj);
			}
		};
	};
	/**
	 * 把上传结果中的id拼接成以逗号分隔的字符串
	 */
	private String getUploadResultIds(JSONArray jsonArray){
		// Joins each element's "id" with a trailing comma: [{"id":"a"},{"id":"b"}] gives "a,b,",
		// and an empty array gives "". An error stops the loop but still returns the ids collected
		// so far.
		StringBuffer stringBuffer = new StringBuffer("");
		try {
			for(int i=0;i < jsonArray.length();i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				stringBuffer.append(jsonObject.getString("id")+",");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringBuffer.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Photo results are appended one by one up to MAX_PHOTO, with a toast for each item over
		// the cap; for example, 8 existing photos plus 3 picked adds one photo and shows two
		// toasts. The picker's type is judged by the first item, and a non-photo selection is
		// ignored.
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> selectedFiles = MediaPickerActivity.getMediaItemSelected(data);
			if(selectedFiles != null){
				boolean isPhotoType = selectedFiles.get(0).isPhoto();
				if (isPhotoType) {
					for (MediaItem item : selectedFiles) {
						if (Bimp.photos.size() < MAX_PHOTO) {
							Bimp.photos.add(item);
						}else {
							ToastUtil.showL(mContext, "图片最多选择"+MAX_PHOTO+"个");
						}
					}
					photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
					photoAdapter.notifyDataSetChanged();
				}
			}else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}else if(requestCode == 1050 && resultCode == RESULT_OK){
			// The chooser returns the icon URL, id and name of the picked type. The id goes onto
			// the name view's tag, which gates submission and becomes the type id in upLoadOther.
			String imageUrl = data.getStringExtra("ManageTypeIcon");
			String typeId = data.getStringExtra("ManageTypeId");
			String typeName = data.getStringExtra("ManageTypeName");
			//显示景点类型
			ImageLoader.getInstance().displayImage(imageUrl,type_icon, App.getImageLoaderDisplayOpition());
			type_icon.setVisibility(View.VISIBLE);
			type_name_tv.setText(typeName);
			type_name_tv.setTag(typeId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
