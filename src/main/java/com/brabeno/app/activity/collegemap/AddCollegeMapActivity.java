/*
 * Lets the user add a campus spot: it collects a name, a description, a spot type, an optional
 * voice clip of up to 30 seconds and up to nine photos, then submits them to the server.
 * Submitting is a fixed chain. upLoadAudio runs first, and only when a recording exists.
 * getMultipartEntity then packs the photos on a worker thread, and mHandler2 passes that entity
 * back to upLoadImage. upLoadOther runs last and posts the CampusTour as JSON. Each upload step
 * writes the ids the server returns onto the shared campusTour. The picked photos live in the
 * static Bimp.photos list, so cleanCache must empty it whenever this screen is left or the
 * submission succeeds.
 */
package com.brabeno.app.activity.collegemap;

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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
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

public class AddCollegeMapActivity extends NormalActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	
	/**
	 * Caps both the picker's selection count and the size of Bimp.photos; the adapter also uses it
	 * to hide the add cell once the grid is full.
	 */
	private static final int MAX_PHOTO = 9;
    /**
     * Adapter mode value; any other value makes GridAdapter read Bimp.videos instead of
     * Bimp.photos.
     */
    private static final int MEDIA_TYPE_PHOTO = 0;
	/**
	 * Used twice: as the request code for MediaPickerActivity and as the message code mHandler2
	 * checks for a finished photo entity.
	 */
	private static final int REQUEST_MEDIA = 100;
    
    /**
     * The single recording for this screen, or null when there is none; upLoadAudio checks for
     * null to decide whether to send audio at all.
     */
    private File audioFile;
    private MediaRecorder mediaRecorder;
    private TextView playButton;
    
    /**
     * Number of one-second timer ticks since recording started; it is also the label shown on the
     * play button, and a value of zero at stop means the clip is discarded.
     */
    private int recordeSeconds = 0;
    private Button recordButton;
    private TextView submitButton;
    
    private Context mContext;
    private Timer updateTimer;
    
    private ImageButton type_button;
	private ImageView type_icon;
	private ToggleButton isInsertToggleButton;
	private TextView type_name_tv;
    private TextView coolegeNameText;
    private EditText campusNameText;
    private EditText contentEdit;
    private WarpGridView photo_gridview;
    private GridAdapter photoAdapter;
    
    private PowerManager pm;
    private MusicPlayer player;
    private PowerManager.WakeLock mWakeLock;
    
    /**
     * Measured in timer ticks, so 30 means about 30 seconds; mHandler stops the recording when the
     * tick count reaches this value.
     */
    private static final int MAX_RECORD_DURATION = 30; //最长录音时长
	private String campusName;
	private String collegeId;
	private String collegeName;
	private String desContent;
	/**
	 * Builds up across the submit chain: coordinates and college id from the intent, then voice
	 * ids, image ids, and finally the text fields in upLoadOther.
	 */
	private CampusTour campusTour;
	private ProgressDialog progressDialog;
    
    /**
     * Message code that UpTimerTask posts and mHandler checks for each tick.
     */
    private int UPDATE_TIME = 1;
	/**
	 * Mirrors the toggle, default true; upLoadOther sends it as whetherTour 1 or 0.
	 */
	private boolean isInsert = true;
  
    /**
     * Runs on the Timer's own thread, so it only posts a message and leaves all view updates to
     * mHandler.
     */
    class UpTimerTask extends TimerTask{

		@Override
		public void run() {
			mHandler.sendEmptyMessage(UPDATE_TIME);
		}
    	
    }
    
    /**
     * Each tick shows the elapsed time on the play button, e.g. "3'" after three ticks; at 30
     * stopRecording cancels the timer, so the count stops there.
     */
    private Handler mHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		if(msg.what == UPDATE_TIME) {
    			recordeSeconds++;
    			playButton.setText(recordeSeconds + "'");
    			playButton.setVisibility(View.VISIBLE);
    			//最长录制时长控制
    			if(recordeSeconds == MAX_RECORD_DURATION) {
    				stopRecording();
    			}
    		}
    	}
    };

    /**
     * Brings the photo entity built on the worker thread back to this handler's thread; the
     * progress dialog from showProcess is closed before the image upload shows its own.
     */
    private Handler mHandler2 = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(msg.what == REQUEST_MEDIA) {
    			stopProcess();
    			upLoadImage((MultipartEntity) msg.obj);	
    		}
    	}
    };
    
	/**
	 * Reads the extras "name", "latitude", "longitude", "collegeId" and "collegeName"; missing
	 * coordinates default to 0.0 and go into campusTour unchanged.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_college_map_layout);
		mContext = AddCollegeMapActivity.this;
		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		campusTour = new CampusTour();
		Intent intent = getIntent();
		campusName = intent.getStringExtra("name");
		double latitude = intent.getDoubleExtra("latitude", 0.0);
		double longitude = intent.getDoubleExtra("longitude", 0.0);
		collegeId = intent.getStringExtra("collegeId");
		collegeName = intent.getStringExtra("collegeName");
		campusTour.setName(campusName);
		campusTour.setLatitude(latitude);
		campusTour.setLongitude(longitude);
		campusTour.setCollegeId(collegeId);
		initTitle();
		initViews();
	}
	
	private void initTitle() {
		ImageButton backButton = (ImageButton) findViewById(R.id.backBtn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("添加景点");
	    titleTxt.setTextColor(getResources().getColor(R.color.white));
	    titleTxt.setTextSize(22);
	}
	
	@SuppressWarnings("deprecation")
	private void initViews(){
		photo_gridview = (WarpGridView) findViewById(R.id.photo_gridview) ;
		photo_gridview.setSelector(new ColorDrawable(0));
		photoAdapter = new GridAdapter(this);
		photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
		photoAdapter.notifyDataSetChanged();
		photo_gridview.setAdapter(photoAdapter);
		photo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid always ends with one add cell, at index Bimp.photos.size(); only that
				// cell opens the picker, and only below nine photos, asking for the remaining
				// count, e.g. 4 photos allow 5 more.
				if (position == Bimp.photos.size() && position < MAX_PHOTO) {
					MediaOptions options = new MediaOptions.Builder()
							.canSelectMultiPhoto(true)
							.setMaxCount(MAX_PHOTO - Bimp.photos.size())
							.build();
					if (options != null) {
						MediaPickerActivity.open(AddCollegeMapActivity.this, REQUEST_MEDIA, options);
					}
				}
			}
		});
			
		coolegeNameText = (TextView) findViewById(R.id.address_text);
		// With no collegeId extra, the logged-in user's college is used both as the id for later
		// requests and for the displayed name.
		String collegeId = this.collegeId;
		if( collegeId == null || "".equals(collegeId)){
			this.collegeId = AppConstants.USERINFO.getCollegeId();
			coolegeNameText.setText(SelectCollegeActivity.getCollegeNameById(mContext, AppConstants.USERINFO.getCollegeId()));
		}else{
			coolegeNameText.setText(collegeName);
		}
		
		campusNameText = (EditText)findViewById(R.id.school_snice_name);
		campusNameText.setText(campusName);
		
		contentEdit = (EditText) findViewById(R.id.alarm_des_edit);
		recordButton = (Button) findViewById(R.id.record_audio_button);
		recordButton.setOnTouchListener(new VoiceTouch());
		playButton = (TextView) findViewById(R.id.play_audio_button);
		submitButton = (TextView) findViewById(R.id.upload_button);
		
		playButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCancelable(false);
		// Long-pressing the play button opens a small popup whose only action deletes the
		// recording.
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
		type_name_tv.setOnClickListener(this);
		type_button.setOnClickListener(this);
		type_icon.setOnClickListener(this);
		
		isInsertToggleButton = (ToggleButton)findViewById(R.id.is_insert_dy);
		isInsertToggleButton.setOnCheckedChangeListener(this);
	}
		
	@Override
	public void onClick(View v) {		
		switch (v.getId()) {//返回
		case R.id.backBtn:
			cleanCache();
			finish();
			break;
        case R.id.play_audio_button://音频播放按钮
        	// PlayerTool is a shared player, so the address check makes pause and resume apply
        	// only while it holds this recording; any other state starts playback of the file from
        	// the beginning.
        	if( PlayerTool.getInatance().isPlaying() 
        			&& PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())){
        		PlayerTool.getInatance().pause();
        	}else if(PlayerTool.getInatance().isPause() 
        			&& PlayerTool.getInatance().getAddress().equals(audioFile.getAbsolutePath())){//暂停，继续播放
        		PlayerTool.getInatance().setProgressText(playButton);
        		PlayerTool.getInatance().continuePlay();
        	}else{
        		// Stores the clip length text on the button before PlayerTool is given the button
        		// as its progress view.
        		playButton.setTag(recordeSeconds + "'");
        		PlayerTool.getInatance().setProgressText(playButton);
        		PlayerTool.getInatance().Play(audioFile.getAbsolutePath());
        	}	
			break;
		case R.id.upload_button://上传数据
			desContent  = contentEdit.getText().toString();
			campusName = campusNameText.getText().toString();
			// The tag is set only by the type chooser's result, so an unset tag means no type was
			// chosen; the name, the description and the 5000-character limit are checked next, and
			// the upload chain starts only after all of them pass.
			if(type_name_tv.getTag() == null) {
				ToastUtil.showS(mContext, "亲，请选择合适的景点类型");
				return;
			}
			if(campusName == null || campusName.equals("")) {
				ToastUtil.showS(mContext, "亲，为您的美景签个名吧");
				return;
			}
			if(desContent == null || desContent.equals("")) {
				ToastUtil.showS(mContext, "您还没有填写内容描述哦");
				return;
			}
			if(desContent.length() > 5000){
				ToastUtil.showS(mContext, "字数超过5000字，请修改");
				return;
			}
			upLoadAudio();
			break;
		case R.id.type_name_tv:
		case R.id.type_button:
		case R.id.type_icon:
			getCollegeMapType();
			break;
		default:
			break;
		}		
	}
	
	/**
	 * 选择地图类型
	 */
	private void getCollegeMapType() {
		// Fetches the spot types for the current college. On code 200 with a non-empty body it
		// opens ChooseCollegeMapTypeActivity with request code 1050. An empty or unparsable list
		// adds nothing to the screen.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", collegeId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A cache expiry of zero makes every tap fetch the type list again.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpMethod.GET, Config.GET_COLLEGE_MAP_TYPE_WITHOUT_COUNT, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				try {
					JSONObject ob = new JSONObject(json);
					if(ob.getInt("code") == 200) {
						if(ob.has("body")) {
							JSONBuilder builder = JSONBuilder.getBuilder();
							List<CampusTourType> list = builder.jsonToObjects(ob.getString("body"), CampusTourType.class);
							// A null or empty list opens nothing and shows no message; only a
							// missing "body" key gets a toast.
							if(list != null && list.size() >0) {
								Intent intent =  new Intent(mContext,ChooseCollegeMapTypeActivity.class);
								intent.putExtra("data", (Serializable)list);
								startActivityForResult(intent, 1050);
							}
						} else {
							ToastUtil.showS(mContext, "没有可用的地图景点类型");
						}
					} else {
						ToastUtil.showS(mContext, "获取失败：" + ob.getInt("code"));
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showS(mContext, "获取失败：" + e.getMessage());
				}
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showS(mContext, "获取失败，请稍后再试");
			}
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here; only confirming the dialog clears the cached
		// photos and recording and closes the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			new AlertDialog.Builder(this)
            .setTitle("确定退出编辑")
            .setMessage("退出编辑后内容将被清空")
            .setIcon(R.drawable.ic_launcher)
            .setNegativeButton("确定",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	cleanCache();
                        	finish(); // 关闭activity
                        }
            })
            .setPositiveButton("取消",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	dialog.dismiss();
                        }
            }).create().show();// 在按键响应事件中显示此对话框
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The first returned item decides whether the result is treated as photos. Items beyond
    	// the cap are dropped with one toast each, e.g. 7 existing photos plus 4 picked adds 2 and
    	// shows 2 toasts.
    	if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> items = MediaPickerActivity.getMediaItemSelected(data);
            if (items != null) {
                if (items.get(0).isPhoto()) {
                    photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
                    for (MediaItem item : items) {
                    	if(Bimp.photos.size() < MAX_PHOTO){
                    		Bimp.photos.add(item);
                    	}else{
                    		ToastUtil.showL(mContext, "图片最多选择9个");
                    	}
            		}
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        }else if(requestCode == 1050 && resultCode == RESULT_OK){
        	String iconUri = data.getStringExtra("ManageTypeIcon");
	        String manageTypeId = data.getStringExtra("ManageTypeId");//类型id
	        String manageTypeName = data.getStringExtra("ManageTypeName");//类型名称
	        ImageLoader.getInstance().displayImage(iconUri, type_icon, App.getImageLoaderDisplayOpition());
	        type_icon.setVisibility(View.VISIBLE);
	        type_name_tv.setText(manageTypeName);
	        type_name_tv.setTag(manageTypeId);
        }	
        super.onActivityResult(requestCode, resultCode, data);

    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		int viewId = buttonView.getId();
		switch(viewId){
		case R.id.is_insert_dy:
			isInsert = isChecked;
			break;
		}
		
	}
	
	/**
	 * Push-to-talk recording: pressing starts, releasing or cancelling stops. Returning true keeps
	 * this listener receiving the later UP or CANCEL event for the same gesture.
	 */
	class VoiceTouch implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent even) {
			int action = even.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:

				if (player != null && player.isPlaying()) {
					player.stopPlaying();
				}
				// Recording starts only when both the audio and the storage permissions are
				// granted; otherwise a dialog is shown, and the later UP reaches stopRecording
				// with no recorder, which does nothing.
				if(!App.getInstance().checkSelfPermissionGranted(context, "android.permission.RECORD_AUDIO")){
					AudioPermissionUtils.showDialog(mContext);
				}else if(!App.getInstance().checkSelfPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")){
					AudioPermissionUtils.showStrongPermissionDialog(mContext);
				}else{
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

			default:
				break;
			}
			return true;
		}
	}

	private void recordAudio() {
		try {
			Log.i("开始录音", "开始录音");
			// Always the same directory and file name, so the existing file is deleted and
			// recreated and a new recording replaces the previous one.
			String uri = ToolHelper.getSDCardDir() + File.separator + "TaiXueAudio" + File.separator;
			File voiceFile = new File(uri);
			if (!voiceFile.exists()) {
				voiceFile.mkdirs();
			}

			audioFile = new File(uri, "taixue" + ".mp4");

			if (audioFile.exists()) {
				audioFile.delete();
			}

			audioFile.createNewFile();

			startRecording(audioFile.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			if(audioFile != null){
				audioFile.delete();
				audioFile = null;
			}
		}
	}

	/**
	 * Reuses the recorder after reset or creates one. MediaRecorder requires this order: source,
	 * format, encoder, output path, prepare, start; calling them out of order throws
	 * IllegalStateException. The tick timer starts only after start succeeds.
	 */
	private void startRecording(String voicePath) {
		try {
			recordeSeconds = 0;
			if (mediaRecorder != null) {
				mediaRecorder.reset();
			} else {
				mediaRecorder = new MediaRecorder();
			}
			// 设置录音源: 这里设定的是麦克风
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 输出样式
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			// 音频编码
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			// 设置文件输出的路径
			mediaRecorder.setOutputFile(voicePath);
			mediaRecorder.prepare();
			// 开始录音
			mediaRecorder.start();
			createUpTimer();
		} catch (IOException e) {
			e.printStackTrace();
			stopRecording();
		}
	}

	/**
	 * Called from touch release, touch cancel, the 30-second limit and the failure path; once the
	 * recorder is null, later calls do nothing.
	 */
	private void stopRecording() {
		if (mediaRecorder != null) {
			Log.i("停止录音", "停止录音");
			// A clip shorter than one tick is discarded. Releasing without stop avoids
			// MediaRecorder.stop(), which throws a RuntimeException when almost no data was
			// recorded. The play button is hidden and the file deleted.
			if (recordeSeconds > 0) {
				// 停止录音
				mediaRecorder.stop();
				// 释放boject
				 mediaRecorder.release();
				 mediaRecorder = null;
			} else {
				mediaRecorder.release();
				mediaRecorder = null;
				playButton.setVisibility(View.GONE);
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
	 * The null check keeps a single timer: the first tick comes after 1000 ms and then one every
	 * 1000 ms. The screen is held bright for as long as the recording lasts.
	 */
	private void createUpTimer() {
		if (updateTimer == null) {
			updateTimer = new Timer();
			UpTimerTask task = new UpTimerTask();
			updateTimer.schedule(task, 1000, 1000);//延迟1000ms，循环间隔1000ms
			lightOn();
		}
	}
	
	/**
	 * Cancelling the timer also releases the wake lock taken in createUpTimer, so the two stay
	 * paired.
	 */
	private void upTimerCancel() {
		if(updateTimer != null){
			updateTimer.cancel();
			updateTimer = null;
			lightOff();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void lightOn(){
		if (mWakeLock == null) {  
		    // SCREEN_BRIGHT_WAKE_LOCK keeps the screen fully lit; ON_AFTER_RELEASE counts the
		    // release as user activity, so the screen does not switch off the moment recording
		    // ends.
		    mWakeLock= pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,   
		            "bright");  
		    mWakeLock.acquire();  
		}
	}
	
	
	private void lightOff(){
		if (mWakeLock != null) {  
			mWakeLock.release();     
			 mWakeLock = null;   
		}
	}
	
	/**
	 * Bimp's lists are static and outlive this activity, so they are cleared here. Runs on the
	 * back button, on a confirmed back key, and after a successful submission.
	 */
	private void cleanCache(){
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
	
	/**
	 * Shows the photos plus one trailing add cell. With 3 photos, getCount returns 4: positions 0
	 * to 2 show images and position 3 shows the add icon.
	 */
	public class GridAdapter extends BaseAdapter {
		private int mediaType = MEDIA_TYPE_PHOTO;
		private LayoutInflater inflater;
	
		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
	
		public void setMediaType(int type) {
			this.mediaType = type;
		}
	
		public int getMediaType() {
			return mediaType;
		}
	
		@Override
		public int getCount() {
			Log.i("count", (mediaType == MEDIA_TYPE_PHOTO ? Bimp.photos.size()+1 : Bimp.videos.size()+1) + "");
			return mediaType == MEDIA_TYPE_PHOTO ? Bimp.photos.size()+1 : Bimp.videos.size()+1;
		}
	
		@Override
		public Object getItem(int position) {
			Log.i("getItem", position + "");
			return mediaType == MEDIA_TYPE_PHOTO ? Bimp.photos.get(position) : Bimp.videos.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			Log.i("getItemId", position + "");
			return position;
		}
	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is never reused, so each
			// cell's delete listener captures that cell's current position.
			View view = inflater.inflate(R.layout.item_published_grida, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
			holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes by the position captured when this cell was built; the refresh
					// rebuilds every cell, so the captured positions match the list again.
					Bimp.photos.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
			});
			view.setTag(holder);
			if (mediaType == MEDIA_TYPE_PHOTO) {
				// The add cell has no delete button; at nine photos it sits at position 9 and its
				// image is hidden, so no more can be added.
				if (position == Bimp.photos.size()) {
					holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					holder.deletePhotoBtn.setVisibility(View.GONE);
					if (position == MAX_PHOTO) {
						holder.image.setVisibility(View.GONE);
					}
				} else {
					ImageViewAware imageViewAware= new ImageViewAware(holder.image, false);
					ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(),imageViewAware, App.getImageLoaderDisplayOpition());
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
	 * First step of submit. With a recording, it sends the file as "voices" with userId and
	 * tokenId, and a null tokenId is sent as "0". On code 200 the returned ids become voiceUrl and
	 * the photo packing starts. Other codes show the server message and end the chain. Without a
	 * recording it goes straight to photo packing.
	 */
	private void upLoadAudio() {
		MultipartEntity multipartEntity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		if(audioFile != null) {
			multipartEntity.addPart("voices", new FileBody(audioFile));
			try {
				multipartEntity.addPart("userId",	new StringBody(AppConstants.USERINFO.getId()));
				multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.setBodyEntity(multipartEntity);
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpMethod.POST, Config.UPLOAD_AUDIO, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					progressDialog.setMessage("上传音频");
					progressDialog.show();
				}
				
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					
					if (isUploading) {
						// Integer percentage of bytes sent, e.g. 250 of 1000 bytes shows 25%.
						progressDialog.setMessage("音频上传进度: " + (int) (current / (float) total * 100) + "%");
					} else {
						progressDialog.setMessage("音频上传进度: " + (int) (current / (float) total * 100) + "%");
					}

				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					progressDialog.dismiss();
					String result = responseInfo.result; 	
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code") == 200) {
							JSONArray array = object.getJSONArray("result");
							// Joined with a trailing comma after every id, e.g. ids 12 and 15 give
							// "12,15,".
							String idsSparatedByComma = getUploadResultIds(array);
							campusTour.setVoiceUrl(idsSparatedByComma);
							showProcess();
							new Thread(){
								public void run() {
									getMultipartEntity();
								}
							}.start();

						}else {
							ToastUtil.showL(mContext, object.optString("message"));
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
				}
			}.start();

		}
	}
   
	/**
	 * Runs on a worker thread because it decodes and resizes each photo. Every photo becomes one
	 * "images" part; a photo that throws IOException is skipped and the rest continue. The entity
	 * is posted to mHandler2 even with no photos, and upLoadImage then ignores it.
	 */
	private void getMultipartEntity() {
		MultipartEntity multipartEntity = null;
		try {
			multipartEntity = new MultipartEntity();
			for (int i = 0; i < Bimp.photos.size(); i++) {
				try {
					// Each photo is scaled from its original URI to half of dm's widthPixels and
					// heightPixels before its bytes are added.
					Bitmap bitmap = BitmapUtil.getResizedBitmap(mContext, Bimp.photos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
					String path = Bimp.photos.get(i).getPathOrigin(mContext);
					// Part file name is everything after the last slash, e.g. "/sdcard/DCIM/a.jpg"
					// gives "a.jpg".
					String fileName = path.substring(path.lastIndexOf("/") + 1,path.length());
					multipartEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap),fileName));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			multipartEntity.addPart("userId",new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
			multipartEntity.addPart("tokenId",new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
			Message msg = new Message();
			msg.obj = multipartEntity;
			msg.what = REQUEST_MEDIA;
			mHandler2.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With photos, posts the prebuilt entity. On code 200 it collects the small and large id from
	 * each returned container, each followed by a comma, then continues to upLoadOther. With no
	 * photos it continues at once.
	 */
	private void upLoadImage(MultipartEntity multipartEntity) {
		final StringBuffer smallImageIds = new StringBuffer("");
		final StringBuffer largeImageIds = new StringBuffer("");
		
		RequestParams params = HttpTools.getRequestParams();
		if( Bimp.photos.size() >0){
			params.setBodyEntity(multipartEntity);
			HttpTools.getHttpUtils().send(HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {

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
					String result = responseInfo.result; 	
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code") == 200) {	
							JSONBuilder jb = JSONBuilder.getBuilder();
							List<ImageContainer> icList = jb.jsonToObjects(object.getString("result"),ImageContainer.class);
							for (ImageContainer imageContainer : icList) {
								smallImageIds.append(imageContainer.getSmall().getId() +",");
								largeImageIds.append(imageContainer.getLarge().getId() +",");
							}
							campusTour.setSmallImageUrl(smallImageIds.toString());
							campusTour.setLargeImageUrl(largeImageIds.toString());
							upLoadOther();
						}else {
							ToastUtil.showL(mContext, object.optString("message"));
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
		}else{
			upLoadOther();
		}
	}
	
	/**
	 * Final step: copies the form values read at submit onto campusTour, including the type id
	 * from the tag and whetherTour as 1 or 0, and posts it as a UTF-8 JSON body; userId and
	 * tokenId also go in the query string.
	 */
	private void upLoadOther() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		campusTour.setUserId(AppConstants.USERINFO.getId());
		campusTour.setDescription(desContent);
		campusTour.setName(campusName);
		campusTour.setTypeId(type_name_tv.getTag().toString());
		campusTour.setWhetherTour(isInsert==true?1:0);
		StringEntity entity;
		try {
			JSONBuilder builder = JSONBuilder.getBuilder();
			String json = builder.toJson(campusTour);
			entity = new StringEntity(json,"utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpTools.getHttpUtils().send(HttpMethod.POST, Config.CREATE_SHOOL_GUIDE, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				progressDialog.setMessage("上传信息");
				progressDialog.show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				String result = responseInfo.result; 	
				try {
					JSONObject object = new JSONObject(result);
					if (object.optInt("code") == 200) {			
						ToastUtil.showS(mContext, "上传成功");
						// Success clears the static photo list and the recording, broadcasts
						// SchoolGuideActivity.UPDATE_GUIDE and closes the screen.
						cleanCache();
						Intent intent = new Intent();
						intent.setAction(SchoolGuideActivity.UPDATE_GUIDE);
						sendBroadcast(intent);
						finish();
					}else {
						ToastUtil.showL(mContext, object.optString("message"));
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
	 * Reads each element's "id" and appends a comma after it. Any exception stops the loop and
	 * returns the ids gathered so far; an empty array gives an empty string.
	 */
	private String getUploadResultIds(JSONArray array) {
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
	 * Reuses a shared menu layout, hiding every button and divider except delete. The window is
	 * focusable and closes on an outside touch.
	 */
	private void showDeleteAndReportButton(View view) {
		View popView = LayoutInflater.from(mContext).inflate(R.layout.expression_wall_item_more_menu_layout, null);
		popView.setBackgroundDrawable(getResources().getDrawable(R.drawable.com_facebook_tooltip_black_background));
		TextView shareButton = (TextView) popView.findViewById(R.id.share_button);
		TextView deleteButton = (TextView) popView.findViewById(R.id.delete_button);
		TextView reportButton = (TextView) popView.findViewById(R.id.report_button);
		TextView addBlackButton = (TextView) popView.findViewById(R.id.add_black_button);
		
		View dividerShareLine = popView.findViewById(R.id.divider_share_line);
		View dividerLine = popView.findViewById(R.id.divider_line);
		View dividerReportLine = popView.findViewById(R.id.divider_report_line);
		
		shareButton.setVisibility(View.GONE);
		reportButton.setVisibility(View.GONE);
		addBlackButton.setVisibility(View.GONE);
		
		dividerShareLine.setVisibility(View.GONE);
		dividerLine.setVisibility(View.GONE);
		dividerReportLine.setVisibility(View.GONE);
		
		final PopupWindow mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // A window built a moment earlier is not yet showing, so this always takes the show
        // branch.
        if(mPopupWindow.isShowing()){
        	mPopupWindow.dismiss();
        }else{
			int offsetX = 50;
			// Places the popup 50 px right of and 210 px above the anchor's bottom-left corner.
			int offsetY = -210;
        	mPopupWindow.showAsDropDown(view,offsetX,offsetY); 
        }
        
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deleting clears audioFile, so the next submit skips the audio upload; the popup
				// closes even when no recording exists.
				if (audioFile != null) {
					audioFile.delete();
					audioFile = null;
					playButton.setVisibility(View.GONE);
				}
				mPopupWindow.dismiss();
			}
		});
	}
}
