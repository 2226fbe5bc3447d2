/*
 * Edits an existing campus map spot passed in the "guide" extra: it fills the form from that tour,
 * lets the user keep or remove its photos and add new ones up to four, record a voice clip of at
 * most 30 seconds, pick a spot type in a second activity and set the whetherTour flag. Submitting
 * runs a fixed chain: upLoadAudio posts a new recording if there is one, getMultipartEntity runs
 * on a worker thread to build the image upload, mHandler2 brings it back to the main thread for
 * upLoadImage, and upLoadOther finally PUTs the tour as JSON. The steps share state through
 * fields: campusTour collects the returned voice and image ids, imageList holds the photos, and
 * smallId and largeId gather the id lists. Recording keeps its own state in mediaRecorder,
 * audioFile, recordeSeconds, updateTimer and a wake lock.
 */
package com.brabeno.app.activity.collegemap;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolGuideActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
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

public class EditCollegeMapActivity extends NormalActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	/**
	 * Request code for the media picker, matched in onActivityResult; the type chooser uses the
	 * literal 1050 instead.
	 */
	private static final int REQUEST_MEDIA = 100;
	private  final static int MEDIA_TYPE_PHOTO = 0;
	private TextView submitButton;
	private EditText contentEdit;
	private WarpGridView photo_gridview;
	private EditText campusNameText;
	private TextView coolegeNameText;
	private ImageButton type_button;
	private TextView type_name_tv;
	private ImageView type_icon;
	private CampusTour campusTour;
	private Context mContext;
	//是否插入到动隧
	private ToggleButton isInsertToggleButton;
	/**
	 * The true default is replaced in initViews by campusTour.getWhetherTour()==1, then follows
	 * the toggle, and upLoadOther sends it back as 1 or 0.
	 */
	private boolean isInsert = true;
	//多媒体照片
	private GridAdapter photoAdapter;
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_college_map_layout);
		mContext = this;
		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                campusTour = (CampusTour) getIntent().getSerializableExtra("guide");
		getHasMediaItem();
		initTitle();
		initViews();
	}
	private void initTitle() {
        ImageButton backButton = (ImageButton) findViewById(R.id.title_back_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("编辑地图");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(22);
    }
	/**
	 * Existing images carry server ids in their large detail, and later steps use that id to tell
	 * them apart from new local picks, so these are never uploaded again.
	 */
	private void getHasMediaItem(){
		if(campusTour != null){
			List<ImageContainer> images = campusTour.getImage();
			if(images != null && images.size()>0){
				imageList.addAll(images);
			}
		}
	}
	

	private void initViews() {
		photo_gridview = (WarpGridView) findViewById(R.id.photo_gridview);
		photo_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));// 选择后的颜色为透明色
		photoAdapter = new GridAdapter(this);
		photoAdapter.notifyDataSetChanged();
		photo_gridview.setAdapter(photoAdapter);
		photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int size = imageList.size();
				// The cell after the last image is the add button. The picker may return only 4 -
				// size more photos, e.g. with 1 image kept the limit is 3; at 4 images nothing
				// opens.
				if (position == imageList.size() && size < 4) {
					MediaOptions options;
					options = new MediaOptions.Builder()
							.canSelectMultiPhoto(true)
							.setMaxCount(4 - size)
							.build();

					if(options != null) {
						MediaPickerActivity.open(EditCollegeMapActivity.this,
								REQUEST_MEDIA, options);
					}
				}
			}
		});
		coolegeNameText = (TextView) findViewById(R.id.address_text);
        // The college label uses the tour's own collegeId when it is non-empty, and the logged-in
        // user's college otherwise.
        if(campusTour.getCollegeId() !=null && !"".equals(campusTour.getCollegeId())){
        	coolegeNameText.setText(SelectCollegeActivity.getCollegeNameById(mContext,
					campusTour.getCollegeId()));
        }else{
        	coolegeNameText.setText(SelectCollegeActivity.getCollegeNameById(mContext,
    				AppConstants.USERINFO.getCollegeId()));
        }
		campusNameText = (EditText) findViewById(R.id.school_snice_name);	
		campusNameText.setText(campusTour.getName());	
		contentEdit = (EditText) findViewById(R.id.alarm_des_edit);	
		contentEdit.setText(campusTour.getDescription()==null?"":campusTour.getDescription());	
		recordButton = (Button)findViewById(R.id.record_audio_button);
	
		recordButton.setOnTouchListener(new VoiceTouch());
		playButton = (TextView) findViewById(R.id.play_audio_button);
		// A saved voice is shown only when voiceUrl is non-empty and the first Audio entry exists;
		// its length is shown and tagged as seconds followed by an apostrophe, e.g. 12 becomes
		// "12'".
		if(campusTour.getVoiceUrl()!=null && !"".equals(campusTour.getVoiceUrl())){
			Audio[] audios = campusTour.getVoice();
			if(audios.length>0 && audios[0]!=null){
				int s = audios[0].getSeconds();
				if(s>=0){
					playButton.setText(s+"'");
					playButton.setTag(s+"'");
					playButton.setVisibility(TextView.VISIBLE);
				}
			}
		}
		playButton.setOnClickListener(this);
	
		submitButton = (TextView) findViewById(R.id.upload_button);
		submitButton.setOnClickListener(this);
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCancelable(false);
		// A long press opens a small popup whose only action deletes the current voice, whether
		// saved or newly recorded.
		playButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showDeleteAndReportButton(playButton);
				return true;
			}
		});
		//地图景点类型
		type_name_tv = (TextView) findViewById(R.id.type_name_tv);
		type_button = (ImageButton) findViewById(R.id.type_button);
		type_icon = (ImageView) findViewById(R.id.type_icon);
		type_name_tv.setOnClickListener(this);
		type_button.setOnClickListener(this);
		type_icon.setOnClickListener(this);
		// The type id lives in the tag of type_name_tv. Submitting refuses an empty tag, so a tour
		// without a type name must have a type chosen first.
		if(!TextUtils.isEmpty(campusTour.getTypeIcon())){
			ImageLoader.getInstance().displayImage(campusTour.getTypeIcon(),
					type_icon, App.getImageLoaderDisplayOpition());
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
		isInsert = campusTour.getWhetherTour()==1;
		//是否投放到动隧
	        isInsertToggleButton = (ToggleButton) findViewById(R.id.is_insert_dy);
                isInsertToggleButton.setChecked(isInsert);
		isInsertToggleButton.setOnCheckedChangeListener(this);
	}

	/**
	 * Back, type selection, submit and voice playback are handled here; the three type views all
	 * open the same chooser.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_back_btn:
			cleanCache();
			finish();
			break;
		case R.id.type_button:
		case R.id.type_icon:
		case R.id.type_name_tv:
			getCollegeMapType();
			break;
		case R.id.upload_button:
			// Both values are kept in fields because upLoadOther reads them later, after the
			// asynchronous uploads finish.
			desContent = contentEdit.getText().toString();
		    campusName = campusNameText.getText().toString();
			// Checks run in order (type, name, description, at most 5000 characters), and the
			// first failure shows a toast and stops; only a form that passes all four starts the
			// upload chain.
			if(type_name_tv.getTag() == null || TextUtils.isEmpty(type_name_tv.getTag().toString())){
				ToastUtil.showS(mContext, "亲，请选择合适的景点类型");
				return;
			}
			if(campusName==null || campusName.equals("")){
				ToastUtil.showS(mContext, "亲，为您的美景签个名吧");
				return;
			}
			if(desContent==null || desContent.equals("")){
				ToastUtil.showS(mContext, "您还没有填写内容描述哦");
				return;
			}
			if(desContent.length()>5000){
				ToastUtil.showS(mContext, "字数超过5000字，请修改");
				return;
			}
			upLoadAudio();
			break;
		case R.id.play_audio_button:
			// While the tour still has a saved voice, the button controls that URL; once recording
			// clears voiceUrl, it controls the local audioFile instead.
			if(campusTour.getVoiceUrl()!=null && !"".equals(campusTour.getVoiceUrl())){
				Audio[] audios = campusTour.getVoice();
				if(audios.length>0 && audios[0]!=null){
					String url = audios[0].getUrl();
					// The toggle depends on the player's current address: same clip playing
					// pauses, same clip paused resumes, anything else starts this clip from the
					// beginning.
					if(PlayerTool.getInatance().isPlaying() && PlayerTool.getInatance().getAddress().equals(url)){
						PlayerTool.getInatance().pause();
						return;
					}
					if(PlayerTool.getInatance().isPause() && PlayerTool.getInatance().getAddress().equals(url)){
						PlayerTool.getInatance().setProgressText(playButton);
						PlayerTool.getInatance().continuePlay();
						return;
					}
					playButton.setTag(audios[0].getSeconds()+"'");
					PlayerTool.getInatance().setProgressText(playButton);
					PlayerTool.getInatance().Play(url);
				}
				break;
			}
			// This branch plays the local recording at audioFile using the same pause, resume or
			// start logic as the saved voice.
			if(PlayerTool.getInatance().isPlaying()
					&& PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())){
				PlayerTool.getInatance().pause();
				return;
			}
			if(PlayerTool.getInatance().isPause()
					&& PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())){
				PlayerTool.getInatance().setProgressText(playButton);
				PlayerTool.getInatance().continuePlay();
				return;
			}
			playButton.setTag(recordeSeconds+"'");
			PlayerTool.getInatance().setProgressText(playButton);
			PlayerTool.getInatance().Play(audioFile.getAbsolutePath());
		break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and a confirm dialog is shown instead. Its "确定" action, wired
		// to the negative button, clears the cache and finishes, and "取消" only closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("确定退出编辑")
                    .setMessage("退出编辑后内容将被清空")
                    .setIcon(R.drawable.ic_launcher).setNegativeButton("确定", new DialogInterface.OnClickListener() {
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
                    }).create();
            alertDialog.show();
            return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Loads the spot types for the tour's college. Cache expiry 0 makes every tap go to the
	 * network. On code 200 with a body, a non-empty list opens ChooseCollegeMapTypeActivity under
	 * request code 1050, an empty list does nothing, and a missing body shows a toast.
	 */
	private void getCollegeMapType(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",
				campusTour.getCollegeId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.GET_COLLEGE_MAP_TYPE_WITHOUT_COUNT, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String results = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(results);
							if (jsonObject.getInt("code") == 200) {
								if(jsonObject.has("body")){
									List<CampusTourType> types = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), CampusTourType.class);
									if(types!=null && types.size()>0){
										Intent intent = new Intent(mContext, ChooseCollegeMapTypeActivity.class);
										intent.putExtra("data", (Serializable)types);
										startActivityForResult(intent, 1050);
									}
								}else{
									ToastUtil.showS(mContext, "没有可用的地图景点类型");
								}
							
							} else {
								ToastUtil.showS(mContext, "获取失败："
										+ jsonObject.getInt("code"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showS(mContext, "获取失败："
									+ e.getMessage());
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showS(mContext, "获取失败，请稍后再试");
					}
				});
	}
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> listMedia = MediaPickerActivity.getMediaItemSelected(data);
			if(listMedia!=null){
				// The photo check looks only at the first returned item and treats the whole
				// selection as photos or not.
				boolean isPhoto = listMedia.get(0).isPhoto();
				if(isPhoto){
					for(MediaItem mediaItem:listMedia){
						// Items past the fourth are skipped with one toast each, e.g. 3 kept plus
						// 2 picked adds 1 image and shows the toast once.
						if (imageList.size() < 4){
							ImageDetail small = new ImageDetail();
							// Small and large both get the same local path and no id; this empty
							// id is what marks the image as new for getMultipartEntity and
							// getView.
							small.setUrl(mediaItem.getPathOrigin(mContext));
							ImageDetail large = new ImageDetail();
							large.setUrl(mediaItem.getPathOrigin(mContext));
							ImageContainer container = new ImageContainer();
							container.setLarge(large);
							container.setSmall(small);
							imageList.add(container);
						} else {
							ToastUtil.showL(mContext, "图片最多选择4个");
						}
					}
					photoAdapter.notifyDataSetChanged();
				}
			}else{
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		} else 	if(requestCode == 1050 && resultCode==RESULT_OK){
			//更新地图类型
			String iconUrl = data.getStringExtra("ManageTypeIcon");
			String id = data.getStringExtra("ManageTypeId");
			String title = data.getStringExtra("ManageTypeName");
			ImageLoader.getInstance().displayImage(iconUrl,
					type_icon, App.getImageLoaderDisplayOpition());
				type_icon.setVisibility(View.VISIBLE);
				type_name_tv.setText(title);
				type_name_tv.setTag(id);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * The adapter reads imageList from the activity and always reports one extra cell, the add
	 * button.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		private int mediaType = MEDIA_TYPE_PHOTO;
		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return imageList.size() +1 ;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			View view;
			// Each call inflates a new row and ignores convertView, so every view is bound from
			// scratch.
			view = inflater.inflate(R.layout.item_published_grida, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
			// The listener captures this row's position; after removal notifyDataSetChanged
			// rebuilds every row, so later images move down one index with matching listeners.
			holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imageList.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});
			view.setTag(holder);
			if(mediaType == MEDIA_TYPE_PHOTO) {
				// At position == size this is the add cell. When the list already holds 4 images,
				// that cell is position 4 and its image is hidden, so no add button remains.
				if (position == imageList.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					if(position == 4) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					ImageViewAware imageViewAware=new ImageViewAware(holder.image, false);
					if(imageList.get(
							position).getLarge().getId() != null && !"".equals(imageList.get(
									position).getLarge().getId())){
						ImageLoader.getInstance().displayImage(imageList.get(
								position).getSmall().getUrl(), imageViewAware,
								App.getImageLoaderDisplayOpition());
					}else{
						ImageLoader.getInstance().displayImage("file://"+imageList.get(
								position).getSmall().getUrl(), imageViewAware,
								App.getImageLoaderDisplayOpition());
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
	/**
	 * Only the whetherTour toggle is registered here; its state is kept in isInsert until submit.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.is_insert_dy) {
			isInsert = isChecked;
		}
	}
	////////////////////录音s/////////////////////////////////////////
	private PowerManager pm;
	private PowerManager.WakeLock mWakeLock;
	private TextView playButton;
	private Button recordButton;
	private MediaRecorder mediaRecorder;
	private MusicPlayer player;
	private File audioFile;
	private Timer updateTimer;
	/**
	 * Message code that the timer task posts and mHandler matches; mHandler2 uses 100 for its own
	 * message.
	 */
	private int UPDATE_TIME = 1;
	/**
	 * Counts whole seconds of the current recording, one per timer tick. stopRecording uses zero
	 * to throw away a press that was too short.
	 */
	private int recordeSeconds = 0;
	//录音描述
	private String desContent;
	private String campusName;
	/**
	 * Upper limit in timer ticks; mHandler stops the recording when the count reaches it.
	 */
	private static final int MAX_RECORD_DURATION = 30;

	/**
	 * Runs on the Timer's own thread, so it only posts a message and leaves the view updates to
	 * mHandler.
	 */
	class UpTimerTask extends TimerTask{

		@Override
		public void run() {
			mHandler.sendEmptyMessage(UPDATE_TIME);
		}
		
	}
	
	
	/**
	 * Created with the activity on the main thread, so its handleMessage may touch views. The
	 * timer's first tick comes 1 s after start, so the limit is reached at roughly 30 s, e.g. tick
	 * 30 sets "30'" and calls stopRecording.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == UPDATE_TIME){
				recordeSeconds++;
				playButton.setText( recordeSeconds+"'");
				playButton.setVisibility(TextView.VISIBLE);
				if(recordeSeconds == MAX_RECORD_DURATION ){
					stopRecording();
				}
			}
		}
	};
	
	/**
	 * Always records to the same file, taixue.mp4 in a TaiXueAudio folder under the SD card
	 * directory, deleting any earlier file first, so a new recording replaces the previous one.
	 */
	private void recordAudio() {
		try{
			Log.i("开始录音", "开始录音");
			String filepath = ToolHelper.getSDCardDir()+File.separator+"TaiXueAudio"+File.separator;
			File path = new File(filepath);
			if (!path.exists()) {
				path.mkdirs();
			}
			audioFile = new File(filepath, "taixue.mp4");
			//增加判断文件是否存在
			if(audioFile.exists()){
				audioFile.delete();
			}
			audioFile.createNewFile();
			startRecording(audioFile.getAbsolutePath());
		} catch (Exception e){
			e.printStackTrace();
			if(audioFile != null){
				audioFile.delete();
				audioFile = null;
			}
		}
		
	}
	
	/**
	 * The recorder is reused after reset or created once. Source, format, encoder and output file
	 * are set in the order MediaRecorder's states demand before prepare and start, and the tick
	 * timer is started only after start succeeds.
	 */
	private void startRecording(String fileName) {
		try{
			recordeSeconds = 0;
			if (mediaRecorder != null) {
				mediaRecorder.reset();
			} else {
				mediaRecorder = new MediaRecorder();
			}
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setOutputFile(fileName);
			mediaRecorder.prepare();
			mediaRecorder.start();
			createUpTimer();
		}catch(IOException e){
			e.printStackTrace();
			stopRecording();
		}
		
	}

	/**
	 * The null check makes repeated calls harmless, e.g. the finger lifting after the 30-second
	 * limit has already stopped the recording.
	 */
	private void stopRecording() {
		if (mediaRecorder != null) {
			Log.i("停止录音", "停止录音");
			// A recording with at least one tick is stopped and kept for upload. One released
			// before the first tick, under about a second, is released without stop, and its file
			// and play label are discarded.
			if(recordeSeconds>0){
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaRecorder = null;
			}else{
				// 录音时间过短，丢弃录音文件
				mediaRecorder.release();
				mediaRecorder = null;
				playButton.setVisibility(TextView.GONE);
				playButton.setText("");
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
	 * Press starts a recording once both permissions are granted; release or cancel stops it.
	 * Returning true keeps the ACTION_UP and ACTION_CANCEL events coming to this listener.
	 */
	class VoiceTouch implements View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				//如果正在播放录音先停止
				if (player != null && player.isPlaying()) {
					player.stopPlaying();
				}
				// The microphone permission is checked first and storage second, each with its own
				// dialog; recording starts only when both pass.
				if (!App.getInstance().checkSelfPermissionGranted(context, Manifest.permission.RECORD_AUDIO)) {
			                AudioPermissionUtils.showDialog(mContext);
				} else if (!App.getInstance().checkSelfPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					AudioPermissionUtils.showStrongPermissionDialog(mContext);
				} else {
					// A new recording replaces the saved voice, so voiceUrl and voice are cleared
					// and the play button switches to the local file.
					if(campusTour.getVoiceUrl()!=null && !"".equals(campusTour.getVoiceUrl())){
						campusTour.setVoiceUrl("");
						campusTour.setVoice(null);
						playButton.setText("");
					}
					recordAudio();
				}
				break;
			case MotionEvent.ACTION_MOVE:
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
	/**
	 * Only one timer exists at a time. It first fires after 1000 ms and then every 1000 ms, and
	 * the screen wake lock is taken at the same moment, so upTimerCancel releases both together.
	 */
	private void createUpTimer(){
		if(updateTimer == null){
			updateTimer = new Timer();
			UpTimerTask updateTimerTask = new UpTimerTask();
			updateTimer.schedule(updateTimerTask, 1000, 1000);
		    lightOn();
		}
	}
	private void upTimerCancel(){
		if(updateTimer != null){
			updateTimer.cancel();
			updateTimer = null;
			lightOff();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void lightOn(){
		if(mWakeLock == null){
			// 录音时保持屏幕常亮
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE,  
		            "bright");
			mWakeLock.acquire();
		}
	}
	
	private void lightOff(){
		if(mWakeLock != null){
			mWakeLock.release();
			mWakeLock = null;
		}
	}
	/**
	 * Clears the shared Bimp photo and video lists and deletes the local recording. It runs on the
	 * back button, on confirmed exit and after a successful update.
	 */
	private void cleanCache() {
		if (Bimp.photos.size() > 0) {
	        Bimp.photos.clear();
        }
        if (Bimp.videos.size() > 0) {
	        Bimp.videos.clear();
        }
		if(audioFile != null){
			audioFile.delete();
			audioFile = null;
		}
	}
	/**
	 * This is the first step of the submit chain. With a local recording, it posts the file as
	 * "voices" with userId and tokenId ("0" when the token is null), stores the returned ids as
	 * voiceUrl, then continues with the images. Without one, it goes straight to the images and
	 * voiceUrl keeps its current value, which is empty after a delete or a new recording.
	 */
	private void upLoadAudio() {
		MultipartEntity multipartEntity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		if (null != audioFile) {
			multipartEntity.addPart("voices", new FileBody(audioFile));
			try {
				multipartEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
				multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null?"0":AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.setBodyEntity(multipartEntity);
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST,
					Config.UPLOAD_AUDIO, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							progressDialog.setMessage("上传音频");
							progressDialog.show();
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								// The percentage is the float ratio truncated to int, e.g. 512 of
								// 2048 bytes shows 25%.
								progressDialog.setMessage("音频上传进度: " + (int)((float)current/total*100) + "%");
							} else {
								progressDialog.setMessage("音频上传进度: " + (int)((float)current/total*100) + "%");
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							progressDialog.dismiss();
							String result = responseInfo.result;
							try {
								JSONObject job = new JSONObject(result);
								// Only code 200 continues the chain; any other code shows the
								// server message and stops, leaving the dialog closed.
								if (job.optInt("code") == 200) {
									JSONArray jsonarry = job.getJSONArray("result");
			    					
			    					String resultIds = getUploadResultIds(jsonarry);
			                        campusTour.setVoiceUrl(resultIds);
			    					showProcess();
									// The image step decodes and resizes bitmaps, so it runs on a
									// new thread and not on the main thread.
									new Thread(){
										@Override
										public void run() {
											getMultipartEntity();							
										}
									}.start();
								} else {
									ToastUtil.showL(mContext, job.optString("message"));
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
				@Override
				public void run() {
					getMultipartEntity();							
				}
			}.start();
		}
	}

	/**
	 * Resets both id buffers, then walks imageList in order. Server images append their ids with a
	 * trailing comma, e.g. ids 7 and 9 give "7,9,". Each new image is decoded at half the screen
	 * size and added as an "images" part named by its file name. If any part was added, the entity
	 * goes to mHandler2; otherwise the tour is sent directly.
	 */
	private void getMultipartEntity() {
		MultipartEntity multipartEntity;
		try {
			smallId.setLength(0);
			largeId.setLength(0);
			multipartEntity = null;
			for (int i = 0; i < imageList.size(); i++) {
				try {
					ImageContainer imgContainer = imageList.get(i);
					if(imgContainer.getLarge().getId()==null || "".equals(imgContainer.getLarge().getId())){
						Bitmap smallBitmap = null;
						String phonoPath1 = imgContainer.getLarge().getUrl();
						// New images hold a plain file path, so it is turned into a file URI for
						// the resize call.
						Uri uri = Uri.parse("file://" + phonoPath1);
						smallBitmap = BitmapUtil.getResizedBitmap(mContext,
								uri, dm.widthPixels / 2,
								dm.heightPixels / 2);

						phonoPath1 = imgContainer.getLarge().getUrl();
						String imageName1 = phonoPath1.substring(phonoPath1.lastIndexOf("/")+1, phonoPath1.length());
						if (null == multipartEntity) {
							multipartEntity = new MultipartEntity();
						}
						multipartEntity.addPart("images",new ByteArrayBody(FileUtils.getByteArrayFromBitmap(smallBitmap), imageName1));
					}else{
						ImageDetail large = imgContainer.getLarge();
						ImageDetail small = imgContainer.getSmall();
						largeId.append(large.getId() + ",");
						smallId.append(small.getId() + ",");
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The ids are written only when both buffers hold something; otherwise campusTour
			// keeps the image id values it already had.
			if (!TextUtils.isEmpty(largeId) && !TextUtils.isEmpty(smallId)) {
				campusTour.setSmallImageUrl(smallId.toString());
				campusTour.setLargeImageUrl(largeId.toString());
			}
			// The multipart entity is created lazily, so it stays null when every image is already
			// on the server and no image request is made.
			if (null != multipartEntity){
				multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()==null?"0":AppConstants.TOKENINFO.getUserId()));
				multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()!=null?AppConstants.TOKENINFO.getTokenId():"0"));
				Message msg = new Message();
				msg.obj = multipartEntity;
				msg.what = 100;
				mHandler2.sendMessage(msg);
			}else {
				stopProcess();
				//直接发布
				upLoadOther();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Carries the finished entity under what 100 back to the main thread, closes the progress
	 * shown by showProcess and starts the image upload.
	 */
	private Handler mHandler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==100){
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
			}
		}
	};
	/**
	 * On code 200, the ids returned for the new images are appended after the ids of kept images,
	 * e.g. kept "7," plus new 12 gives "7,12,". The full lists are then stored on campusTour
	 * before the tour is sent.
	 */
	private void upLoadImage(MultipartEntity multipartEntity) {
		RequestParams params = HttpTools.getRequestParams();
		if (null != multipartEntity) {
            params.setBodyEntity(multipartEntity);
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST,
					Config.UPLOAD_IMAGE, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							progressDialog.setMessage("上传图片");
							progressDialog.show();
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								progressDialog.setMessage("图片上传进度: " + (int)((float)current/total*100) + "%");
							} else {
								progressDialog.setMessage("图片上传进度: " + (int)((float)current/total*100) + "%");
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							progressDialog.dismiss();
							String result = responseInfo.result;
							try {
								JSONObject job = new JSONObject(result);
								if (job.optInt("code") == 200) {
									List<ImageContainer> imageList2 = JSONBuilder
											.getBuilder().jsonToObjects(
													job.getString("result"),
													ImageContainer.class);
									for (ImageContainer imageContainer : imageList2) {
										smallId.append(imageContainer.getSmall().getId() + ",");
										largeId.append(imageContainer.getLarge().getId() + ",");
									}
									campusTour.setSmallImageUrl(smallId.toString());
									campusTour.setLargeImageUrl(largeId.toString());
									// 提交景点信息
									upLoadOther();
								} else {
									ToastUtil.showL(mContext, job.optString("message"));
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
		}else {
			//直接发布
			upLoadOther();
		}

	}
	
	/**
	 * These buffers are filled by getMultipartEntity and then extended by upLoadImage, and are
	 * reset only at the start of getMultipartEntity, so each submit rebuilds them.
	 */
	private StringBuffer smallId = new StringBuffer("");
    private StringBuffer largeId = new StringBuffer("");
	/**
	 * Holds at most 4 containers. A kept image has a server id in its large detail, and a new one
	 * has only a local file path in both details.
	 */
	private List<ImageContainer> imageList = new ArrayList<ImageContainer>();
	/**
	 * This is the last step of the chain: it copies the form values and type tag into campusTour,
	 * serializes the whole tour as UTF-8 JSON and PUTs it with userId and tokenId as query
	 * parameters.
	 */
	private void upLoadOther() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		campusTour.setUserId(AppConstants.USERINFO.getId());
		campusTour.setDescription(desContent);
		campusTour.setName(campusName);
		campusTour.setTypeId(type_name_tv.getTag().toString());
		campusTour.setWhetherTour(isInsert?1:0);
                try {
                String jobjString = JSONBuilder.getBuilder().toJson(campusTour);

                StringEntity entity = new StringEntity(jobjString, "utf-8");
                params.setHeader("Content-Type", "application/json");
                params.setBodyEntity(entity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.PUT,
				Config.UPDATE_SCHOOL_GUIDE, params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						progressDialog.setMessage("上传信息");
						progressDialog.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						String result = responseInfo.result;
						try {
							JSONObject job = new JSONObject(result);
							// On code 200 it clears the cache, broadcasts the UPDATE_GUIDE action
							// with the tour id and finishes; any other code or failure leaves the
							// form open, so it can be submitted again.
							if (job.optInt("code") == 200) {
								ToastUtil.showS(mContext, "上传成功");
								cleanCache();
							  Intent intent = new Intent();  
					           intent.putExtra("camusTourId", campusTour.getId());
					           intent.setAction(SchoolGuideActivity.UPDATE_GUIDE);
				            sendBroadcast(intent);  
							  finish();
							} else {
								ToastUtil.showL(mContext, job.optString("message"));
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
	 * Joins the "id" of each object with a trailing comma, e.g. [{"id":"5"},{"id":"8"}] gives
	 * "5,8,". If an element is malformed, it stops there and returns the ids collected so far.
	 */
	private String getUploadResultIds(JSONArray result) {
		StringBuffer buffer = new StringBuffer("");
		try {
			for (int i = 0; i < result.length(); i++) {
				
				buffer.append(result.getJSONObject(i).getString("id") + ",");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}
	/**
	 * Reuses a menu layout and hides everything except delete. A newly built popup is not showing
	 * yet, so it is shown below the view, shifted 50 px right and 210 px up.
	 */
	private void showDeleteAndReportButton(final View view){
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.expression_wall_item_more_menu_layout, null);
		convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.com_facebook_tooltip_black_background));
		TextView shareButton = (TextView)convertView.findViewById(R.id.share_button);
		TextView deleteButton = (TextView)convertView.findViewById(R.id.delete_button);
		TextView reportButton = (TextView)convertView.findViewById(R.id.report_button);
		TextView addBlackButton = (TextView)convertView.findViewById(R.id.add_black_button);
		View share_line = convertView.findViewById(R.id.divider_share_line);
		View delete_line = convertView.findViewById(R.id.divider_line);
		View report_line = convertView.findViewById(R.id.divider_report_line);
		
		shareButton.setVisibility(View.GONE);
		reportButton.setVisibility(View.GONE);
		addBlackButton.setVisibility(View.GONE);
		share_line.setVisibility(View.GONE);
		delete_line.setVisibility(View.GONE);
		report_line.setVisibility(View.GONE);
		final PopupWindow mPopupWindow = new PopupWindow(convertView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
				
				// Delete clears both the saved voice fields and any local recording, so the next
				// submit sends an empty voiceUrl and uploads no audio.
				if(campusTour.getVoiceUrl()!=null && !"".equals(campusTour.getVoiceUrl())){
					campusTour.setVoiceUrl("");
					campusTour.setVoice(null);
					playButton.setVisibility(View.GONE);
					playButton.setText("");
				
				}
			if(audioFile != null){
					audioFile.delete();
					audioFile = null;
					playButton.setVisibility(View.GONE);
					playButton.setText("");
				}
				mPopupWindow.dismiss();
			}
		});
    }
	////////////////////录音e/////////////////////////////////////////
}
