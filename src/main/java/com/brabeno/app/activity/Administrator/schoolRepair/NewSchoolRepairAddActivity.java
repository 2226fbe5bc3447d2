/*
 * Collects a campus repair request (area, project, detail address, fault text, up to nine photos
 * and one video, an optional contact and an arrival time) and submits it through a fixed chain of
 * requests. onCreate starts separate GET requests for time slots, user role, area configuration,
 * last address and system settings, and their callbacks fill fields and show or hide rows.
 * Submitting checks the form, builds the photo multipart on a worker thread and passes it to
 * mHandler on the main thread. upLoadImage, upLoadVideo and addArea then run in turn; each moves
 * on when it has nothing to send and stops on failure. Picked media live in the static lists
 * Bimp.photos and Bimp.videos, which the upload steps, both GridAdapter instances and the
 * RecyclerView's photoData all read.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import com.brabeno.app.activity.Administrator.SchoolRepairServer.PickProjectForCreateRepairActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.PickSchoolRepairAcceptAreaListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.NewSchollRepairAddAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.RepairAddress;
import com.brabeno.app.model.RepairHour;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.model.Video;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Screen for filing a repair request; also the click listener for the title bar and every form row
 * wired in initViews.
 */
public class NewSchoolRepairAddActivity extends NormalActivity implements View.OnClickListener {
	
	private GridView photoGridView;
	private GridView videoGridView;
	private ProgressDialog progressDialog;
	/**
	 * Filled by upLoadImage from the server's response. Each id is followed by a comma, so the
	 * string ends with one, for example "11,12,".
	 */
	private String smallImage;  //小图ID字符串（已逗号分隔）
	private String largelImage; //大图ID字符串（已逗号分隔）
	private String videoUrl;    //视频ID字符串（已逗号分隔）
	/**
	 * Never assigned in the shown code, so it stays null.
	 */
	private String videoSize;
	private String videoImageUrl;    //视频缩略图ID字符串（已逗号分隔）
	private GridAdapter photoAdapter; //照片适配器
	private GridAdapter videoAdapter; //视频适配器
	/**
	 * The submit handler only proceeds while this is false. Every failure path in the upload chain
	 * and in addArea sets it back to false.
	 */
	private boolean isSending =false;
	private ImageView tv_image;
	private TextView tv_address;
	/**
	 * Chosen area and building. It can come from the area picker (1101), from getLastAddress, or
	 * be created by the map picker (1103) holding only a detail address. addArea reads it without
	 * a null check, so validation must reject a null value first.
	 */
	private RepairAddress repairAddress;
	private TextView tv_manager;
	/**
	 * Chosen project; its id is sent as projectId, and its inform content fills the notice text.
	 */
	private Project project;
	private TextView tv_reserveTime;
	private TextView tv_fixTime;
	private ImageView rbTime;
	private ImageView rbFixTime;
	private TextView tv_addNotice;
	public static final int MEDIA_TYPE_PHOTO = 0x00;
	public static final int MEDIA_TYPE_VIDEO = 0x01;
	public static final int MAX_PHOTO = 9;
	public static final int MAX_VIDEO = 1;
	/**
	 * Request code for MediaPickerActivity; 0x64 is 100.
	 */
	public static final int REQUEST_MEDIA = 0x64;
	private ToggleButton tb_auto_check;
	private RecyclerView mRecyclerView;
	private NewSchollRepairAddAdapter imageAdapter;
	/**
	 * Backing list of the horizontal RecyclerView. Index 0 is the video slot, the last index is
	 * the add-photo placeholder, and picked photos go between them.
	 */
	private List<MediaItem> photoData;
	private SystemSetting systemSetting;
	private ScrollView scroll_view;
	/**
	 * Base file name of the temporary video thumbnail. It is saved under FileUtils.SDPATH with a
	 * ".JPEG" suffix and deleted once the video upload ends.
	 */
	private final String VIDEO_THUM_IMG_NAME="videothum";
	/**
	 * Arrival time slots, in minutes since midnight. getTime replaces them with the server's list;
	 * addNormalTime supplies defaults when the list is still empty on click.
	 */
	private List<RepairHour> timeData = new ArrayList<>();
	/**
	 * Read from the "fastpublish" extra; publishFinish uses it to decide whether to offer the
	 * repair list after a successful submit.
	 */
	private boolean fastPublish = false;
	/**
	 * Which arrival-time option is selected: 0 for a slot from timeData (tv_reserveTime), 1 for a
	 * fixed date-time (tv_fixTime).
	 */
	private int rbVal = 0;
	/**
	 * Set from the role check; true makes the fixed-time option visible.
	 */
	private boolean isofficer = false;
	private boolean isworker = false;
	/**
	 * True when the college has repair areas configured. Otherwise the detail row opens a map
	 * picker instead of the address dialog.
	 */
	private boolean isset = false;
	/**
	 * Coordinates returned by the map picker. addArea sends them only when no premises id was
	 * chosen.
	 */
	private double longitude;
	private double latitude;
	/**
	 * Notice switch from system settings; 1 shows the full-screen notice dialog.
	 */
	private int repairNoticeStatus = 0;
	private String repairNoticeTxt = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The five network calls run concurrently, so their callbacks can finish in any order.
		// getLastAddress may overwrite repairAddress at any time before the user picks one.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_school_repair_add_layout);
		getTime();
		// Must be read before any callback could reach publishFinish.
		fastPublish = getIntent().getBooleanExtra("fastpublish", false);
		initTitle();
		initViews();
		checkUserIdentify();
		isSetPermiss();
		getLastAddress();
		getSystemSetting();
	}
	
	private void initTitle(){
		ImageButton left_btn = (ImageButton)findViewById(R.id.leftImageButton);
		// The title TextView is looked up through the resource class of the imported io.rong.imkit
		// package rather than this app's R.
		TextView titleTextView = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		left_btn.setVisibility(View.VISIBLE);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText("我要报修");
		titleTextView.setTextColor(getResources().getColor(R.color.white));
		titleTextView.setTextSize(18);
		left_btn.setOnClickListener(this);
		// Title-bar "提交" text; clicking it runs the submit branch of onClick.
		TextView right_btn = (TextView) findViewById(R.id.right_text);
		right_btn.setText("提交");
		right_btn.setTextColor(Color.WHITE);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setOnClickListener(this);
		// The help button is wired to this listener but hidden; onClick has no case for its id.
		TextView right_text2 = (TextView) findViewById(R.id.right_text2);
		right_text2.setText("帮助");
		right_text2.setTextColor(Color.WHITE);
		right_text2.setVisibility(View.GONE);
		right_text2.setOnClickListener(this);
	}
	
	private void initViews(){
		findViewById(R.id.rl_name).setOnClickListener(this);
		findViewById(R.id.rl_manager).setOnClickListener(this);
		findViewById(R.id.rl_unit_code).setOnClickListener(this);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_image = (ImageView) findViewById(R.id.tv_image);
		tv_manager = (TextView) findViewById(R.id.tv_manager);
		tv_reserveTime = (TextView) findViewById(R.id.tv_time);
		tv_fixTime = (TextView) findViewById(R.id.tv_fix_time);
		tv_addNotice = (TextView) findViewById(R.id.tv_repair_add_notice);
		rbTime = (ImageView) findViewById(R.id.rb_time);
		rbFixTime = (ImageView) findViewById(R.id.rb_fix_time);
		// Not cancelable, so the user cannot dismiss the upload progress by tapping outside it or
		// pressing back.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		photoGridView = (GridView) findViewById(R.id.photo_gridview);
		initGridView(photoGridView);
		videoGridView = (GridView) findViewById(R.id.video_gridview);
		initGridView(videoGridView);
		
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(manager);
		photoData = new ArrayList<>();
		//添加视频和添加照片的占位项
		photoData.add(new MediaItem(4, Uri.parse("addVideo")));
		photoData.add(new MediaItem(3, Uri.parse("addPhoto")));
		imageAdapter = new NewSchollRepairAddAdapter(this, photoData);
		mRecyclerView.setAdapter(imageAdapter);
		mRecyclerView.setVisibility(View.VISIBLE);
		
		findViewById(R.id.rl_time).setOnClickListener(this);
		findViewById(R.id.rl_fix_time).setOnClickListener(this);
		tb_auto_check = (ToggleButton) findViewById(R.id.tb_auto_check);
		// Starts unchecked, so by default the signed-in user's phone and nickname are sent as the
		// contact.
		tb_auto_check.setChecked(false);
		findViewById(R.id.rl_sent_name).setVisibility(View.GONE);
		findViewById(R.id.rl_sent_phone).setVisibility(View.GONE);
		// Toggling shows or hides the contact name and phone rows. When shown, the scroll view
		// moves down 200 pixels after 100 ms so the new rows come into view.
		tb_auto_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					findViewById(R.id.rl_sent_name).setVisibility(View.VISIBLE);
					findViewById(R.id.rl_sent_phone).setVisibility(View.VISIBLE);
					// scroll_view is assigned further down in this method. That works because this
					// listener only runs on a later toggle, after the field has been set.
					scroll_view.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							scroll_view.scrollTo(0, scroll_view.getScrollY() + 200);
						}
					}, 100);
				}else{
					findViewById(R.id.rl_sent_name).setVisibility(View.GONE);
					findViewById(R.id.rl_sent_phone).setVisibility(View.GONE);
				}
			}
		});
		// Clears both contact fields so the submit checks start from empty text.
		setTextMsg(R.id.tv_sent_phone, "");
		setTextMsg(R.id.tv_sent_name, "");
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		// repairAddress and project are normally still null here, so nothing is filled until a
		// picker or getLastAddress supplies them.
		setData();
	}
	
	/**
	 * 初始化网格
	 * @param gv
	 */
	private void initGridView(GridView gv){
		// Creates the matching adapter field, either photoAdapter or videoAdapter, depending on
		// which grid is passed. A grid with any other id gets only the click listener.
		if (gv.getId() == R.id.photo_gridview) {
			gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
			photoAdapter = new GridAdapter(this);
			photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
			photoAdapter.notifyDataSetChanged();
			gv.setAdapter(photoAdapter);
		}else if(gv.getId() == R.id.video_gridview){
			gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
			videoAdapter = new GridAdapter(this);
			videoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
			videoAdapter.notifyDataSetChanged();
			gv.setAdapter(videoAdapter);
		}
		// A tap opens the picker only on the trailing add tile, whose position equals the current
		// list size. For example, with three photos the add tile sits at position 3.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position, long id) {
				if (parent.getId() == R.id.photo_gridview) {
					if (position == Bimp.photos.size()) {
						//选择照片
						MediaOptions options =  new MediaOptions.Builder().canSelectMultiPhoto(true).setMaxCount(MAX_PHOTO).build();
						if(options != null){
							MediaPickerActivity.open(NewSchoolRepairAddActivity.this, REQUEST_MEDIA, options);
						}
					}
				}else if (parent.getId() == R.id.video_gridview) {
					if (position == Bimp.videos.size()) {
						//选择视频
						MediaOptions options =  new MediaOptions.Builder()
								.selectVideo()
								.setMaxVideoDuration(15 * 1000)
								.canSelectMultiVideo(false)
								.build();
						if(options != null){
							MediaPickerActivity.open(NewSchoolRepairAddActivity.this, REQUEST_MEDIA, options);
						}
					}
				}
			}
		});
	}

	
	/**
	 * Copies the chosen area and project into the form. The name row reads "area/premises" only
	 * when both parts are non-null. The notice text is cleared when the project has no inform
	 * content, so an earlier project's notice does not linger.
	 */
	private void setData(){
		 if(repairAddress!=null){
			 if(repairAddress.getAreaName()!=null&&repairAddress.getPremisesName()!=null){
				 setTextMsg(R.id.tv_name, repairAddress.getAreaName()+"/"+repairAddress.getPremisesName());
			 }
			 if(repairAddress.getDetailAddress()!=null){
				setTextMsg(R.id.tv_manager, repairAddress.getDetailAddress() );
			 }
		 }
		 if(project!=null){
			 setTextMsg(R.id.tv_unit_code, project.getName());
			 if(project.isInform()&&!TextUtils.isEmpty(project.getInformContent())){
				 tv_addNotice.setText(project.getInformContent());
			 }else{
				 tv_addNotice.setText("");
			 }
		 }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImageButton:
			// Asks before leaving only when media were picked, because confirming clears the
			// shared Bimp lists.
			if(Bimp.photos.size() > 0 || Bimp.videos.size() > 0){
				new AlertDialog.Builder(this)
				.setTitle("确定退出编辑")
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
			}else{
				finish();
			}
			break;
		case R.id.right_text:
			//发布
			if(UIUtil.isFastDoubleClick()){
				return;
			}
			// Checks run in order and stop at the first failure with a toast: area, project,
			// detail address, description length 3 to 500, required media, contact phone and name,
			// then fixed time.
			if (!isSending) {
				
				if(repairAddress==null){
					showCustomToast("请选择区域");
					isSending = false;
					return;
				}
				if(project==null){
					showCustomToast("请选择项目");
					isSending = false;
					return;
				}
				if(TextUtils.isEmpty(getTexts(R.id.tv_manager))){
					showCustomToast("请填写详细地址");
					isSending = false;
					return;
				}
				String message = getEtText(R.id.request_content);
				// An empty description falls through to the final else, which reports that the
				// content cannot be empty.
				if (!TextUtils.isEmpty(message)) {
					if (message.length() < 3) {
						showCustomToast("故障描述内容不少于3个字");
						isSending = false;
						return;
					}
					if (message.length() > 500) {
						// The toast reports the overflow; for example, 520 characters gives 520 -
						// 500 = 20 characters too many.
						showCustomToast("故障描述内容长度最多500字哦^_^，您已超出"+(message.length()-500)+"字~");
						isSending = false;
						return;
					}
					// Media are required only when system settings have loaded and demand images.
					// Before the settings arrive, a report without media passes.
					if (Bimp.videos.size() == 0 && systemSetting != null && systemSetting.isMustUploadRepairImage() && Bimp.photos.size() == 0) {
						showCustomToast("请选择照片或视频");
						isSending = false;
						return;
					}
					boolean isAuto = tb_auto_check.isChecked();
					if(isAuto&&TextUtils.isEmpty(getTexts(R.id.tv_sent_phone))){
						isSending = false;
						showCustomToast("请输入报修人联系电话");
						return;
					}
					String phone = getTexts(R.id.tv_sent_phone);
					// Mobile pattern: 11 digits, a leading 1, then a digit from 3 to 8. Landline
					// pattern: an optional area prefix, then a 7- or 8-digit number starting with
					// 2 to 9, such as "23456789".
					boolean flag = phone.matches("[1][345678]\\d{9}");//手机
					boolean ispice=phone.matches("^(0[0-9]{2,3}/-)?([2-9][0-9]{6,7})+(/-[0-9]{1,4})?$");//座机
					// The phone format matters only when a different contact is entered (isAuto);
					// otherwise the own profile's phone is sent.
					if(!flag&&!ispice&&isAuto){
						findViewById(R.id.right_text).setClickable(true);
						isSending = false;
						showCustomToast("报修人联系电话不正确");
						return;
					}
					if(isAuto&&TextUtils.isEmpty(getTexts(R.id.tv_sent_name))){
						findViewById(R.id.right_text).setClickable(true);
						isSending = false;
						showCustomToast("请输入报修人姓名");
						return;
					}
					if (TextUtils.isEmpty(getTexts(R.id.tv_manager))) {
						findViewById(R.id.right_text).setClickable(true);
						isSending = false;
						showCustomToast("详细地址信息不能为空(宿舍报修请填写宿舍号)");
						return;
					}
					if (repairAddress==null&&isset) {
						findViewById(R.id.right_text).setClickable(true);
						isSending = false;
						showCustomToast("请选择楼宇");
						return;
					}
					// In fixed-time mode the picked time must be present; slot mode may submit
					// without a time.
					if(rbVal ==1&&TextUtils.isEmpty(tv_fixTime.getText().toString())){
						showCustomToast("请设置指定时间");
						isSending = false;
						return;
					}
					// Image resizing and encoding happen on a plain thread so the UI thread stays
					// free. Its result comes back through mHandler.
					showProcess();
					
					new Thread(){
						@Override
						public void run() {
							//整理图片数据
							getMultipartEntity();
						};
					}.start();
					
				} else {
					showCustomToast("故障描述内容不能为空");
					isSending = false;
				}
			}
			
			break;
		case R.id.rl_manager:
			// The detail-address dialog writes into repairAddress, so it needs an area first. When
			// no areas are configured, isSetPermiss replaces this listener with the map picker.
			if(repairAddress!=null){
				showManagerDialog ();
			}else{
				showCustomToast("请先选择故障区域/项目");
			}
			
			break;
		case R.id.rl_name:
			closeSoftKeyboard();
			Intent intent = new Intent(NewSchoolRepairAddActivity.this,PickSchoolRepairAcceptAreaListActivity.class);
			// Passes the current area's premises id as the preselection when one is already
			// chosen.
			intent.putExtra("collegeId", AppConstants.indexCollegeId);
			intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
			if(repairAddress!=null){
				List<String>ids=new ArrayList<String>();
				ids.add(repairAddress.getPremisesId());
				intent.putExtra("ids", (Serializable)ids);
			}
			startActivityForResult(intent, 1101);
			break;
		case R.id.rl_unit_code:
			closeSoftKeyboard();
			// Projects are listed per building, so a premises id is required before the project
			// picker opens.
			if(repairAddress!=null&&!TextUtils.isEmpty(repairAddress.getPremisesId())){
				Intent intent2 = new Intent(NewSchoolRepairAddActivity.this,PickProjectForCreateRepairActivity.class);
				intent2.putExtra("premisesId", repairAddress.getPremisesId());
				intent2.putExtra("premisesName", repairAddress.getPremisesName());
				if(project!=null){
					List<String>ids=new ArrayList<String>();
					ids.add(project.getId());
					intent2.putExtra("ids", (Serializable)ids);
				}
				startActivityForResult(intent2,1106);
			}else{
				showCustomToast("请选择故障区域");
			}
			
			break;
		// Selecting the slot option updates both radio images. If getTime has not delivered slots,
		// the defaults are added first so the dialog is never empty.
		case R.id.rl_time:
			rbVal =0;
			rbTime.setImageResource(R.drawable.rb_checked);
			rbFixTime.setImageResource(R.drawable.rb_not_checked);
			if(timeData != null && timeData.size() > 0){
				showTimeData(timeData);
			}else{
				addNormalTime();
				showTimeData(timeData);
			}
			break;
		case R.id.rl_fix_time:
			rbVal =1;
			rbTime.setImageResource(R.drawable.rb_not_checked);
			rbFixTime.setImageResource(R.drawable.rb_checked);
			// The picked date-time is written into tv_fixTime; submit and addArea read it back
			// from there.
			showDateTimeSelecterAfterNow(tv_fixTime);
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * Runs on the worker thread. Each photo is decoded at most half of dm.widthPixels by
	 * dm.heightPixels and added as an "images" part named after its file. A photo is skipped when
	 * decoding gives null or its name is empty.
	 */
	private void getMultipartEntity(){
		try {
	        MultipartEntity entity = new MultipartEntity();
			for(int i=0; i<Bimp.photos.size(); i++){
				Bitmap bitmap=null;
				bitmap = BitmapUtil.getResizedBitmap(context, Bimp.photos.get(i).getUriOrigin(), dm.widthPixels/2, dm.heightPixels/2);
				String imgName = Bimp.photos.get(i).getPathOrigin(context);
				// Keeps only the text after the last "/" of the original path, so "/a/b/IMG_1.jpg"
				// becomes "IMG_1.jpg".
				imgName = imgName.substring(imgName.lastIndexOf("/")+1, imgName.length());
				if(bitmap!=null && !TextUtils.isEmpty(imgName)){
					entity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), imgName));
				}
			}
			// A missing user or token id is sent as the string "0" instead of failing the part.
			entity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId()==null ? "0" : AppConstants.TOKENINFO.getUserId()));
			entity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()==null ? "0" :AppConstants.TOKENINFO.getTokenId()));
			// what = 100 is the only message code mHandler acts on.
			Message m = new Message();
			m.obj = entity;
			m.what = 100;
			mHandler.sendMessage(m);
    } catch (IOException e) {
        e.printStackTrace();
        // On an encoding failure no message is sent, so the chain stops here.
        isSending=false;
    }
	}
	
	/**
	 * Created during activity construction on the main thread, so the upload steps started from
	 * handleMessage run on the UI thread and can touch dialogs and views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(msg.what == 100){
				// Hides the validation progress before upLoadImage shows its own upload progress
				// dialog.
				stopProcess();
				upLoadImage((MultipartEntity)msg.obj);
			}
		}
	};
	
	
	/**
	 * 上传图片
	 * @param entity
	 */
	private void upLoadImage(MultipartEntity entity) {
		final  StringBuffer sb1=new StringBuffer("");
		final StringBuffer bigSb=new StringBuffer("");
		RequestParams params = HttpTools.getRequestParams();
		if(Bimp.photos.size()>0 ){
			params.setBodyEntity(entity);
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params
					, new RequestCallBack<String>(){
				
				@Override
				public void onStart() {
					progressDialog.setMessage("上传图片");
					progressDialog.show();
				}
				
				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
					if (isUploading ) {
						// Percent = current / total * 100, truncated: for example, 512 of 2048
						// bytes shows 25%.
						progressDialog.setMessage("图片上传进度: " +  (int)((float)current/total*100) + "%");
					}else{
						progressDialog.setMessage("图片上传进度: " +  (int)((float)current/total*100) + "%");
					}
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					progressDialog.dismiss();
					String res = responseInfo.result;
					JSONObject parser;
					try {
						parser = new JSONObject(res);
						if (parser.optInt("code") == 200) {
							// Each returned container gives one small and one large image id.
							// Three images produce strings like "1,2,3,".
							List<ImageContainer> imageContainers = JSONBuilder.getBuilder().jsonToObjects(parser.getString("result"), ImageContainer.class);
							for (ImageContainer imageContainer : imageContainers) {
								sb1.append(imageContainer.getSmall().getId() + ",");
								bigSb.append(imageContainer.getLarge().getId() + ",");
							}
							smallImage=sb1.toString();
							largelImage=bigSb.toString();
							Logs.log("  0＝" + smallImage);
							Logs.log("  0＝" + largelImage);
							showCustomToast("图片上传成功");
							upLoadVideo();
						}else{
							ToastUtil.showL(context,parser.optString("message"));
							isSending=false;
							
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						isSending=false;
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					progressDialog.dismiss();
					isSending=false;
					ToastUtil.showS(context,"图片上传失败");
				}
			});
		}else {
			upLoadVideo();
		}
	}
	/**
	 * 上传视频
	 */
	private void upLoadVideo(){
		final  StringBuffer sb1=new StringBuffer("");
		final StringBuffer bigSb=new StringBuffer("");
		//往entity里添加要上传的文件和参数
		MultipartEntity entity = new MultipartEntity();
		RequestParams params = HttpTools.getRequestParams();
		if(Bimp.videos.size()>0 ){
			for (int i = 0; i<Bimp.videos.size(); i++) {
				entity.addPart("videos", new FileBody(new File(Bimp.videos.get(i).getPathOrigin(context))));
				
				Bitmap bitmap = AlarmUtil.getVideoThumbnail(Bimp.videos.get(i).getPathOrigin(context));
				if(bitmap !=null){
					FileUtils.saveBitmap(bitmap, VIDEO_THUM_IMG_NAME);
				}
				entity.addPart("smalls",new FileBody(new File(FileUtils.SDPATH+VIDEO_THUM_IMG_NAME+".JPEG")));
			}
			
			//上传文件的同时，带上参数
			try {
				// This step takes the user id from USERINFO, while the image step takes it from
				// TOKENINFO.
				entity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
				entity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId()== null? "0" :AppConstants.TOKENINFO.getTokenId()));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				isSending = false;
			}
			
			params.setBodyEntity(entity);
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_VIDEO, params
					, new RequestCallBack<String>(){
				
				@Override
				public void onStart() {
					progressDialog.setMessage("上传视频");
					progressDialog.show();
				}
				
				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
					if (isUploading ) {
						progressDialog.setMessage("视频上传进度: " +  (int)((float)current/total*100) + "%");
					}else{
						progressDialog.setMessage("视频上传进度: " +  (int)((float)current/total*100) + "%");
					}
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					progressDialog.dismiss();
					// The temp thumbnail is removed on both success and failure, so the fixed name
					// is free for the next submit.
					FileUtils.delFile(VIDEO_THUM_IMG_NAME+".JPEG");
					String res = responseInfo.result;
					JSONObject parser;
					try {
						parser = new JSONObject(res);
						if (parser.optInt("code") == 200) {
							// Each response entry pairs a thumbnail id (collected into
							// videoImageUrl) with a video id (collected into videoUrl).
							List<Video> imageContainers = JSONBuilder.getBuilder().jsonToObjects(parser.getString("result"), Video.class);
							for (Video imageContainer : imageContainers) {
								sb1.append(imageContainer.getSmall().getId() + ",");
								bigSb.append(imageContainer.getVideo().getId() + ",");
							}
							videoUrl=bigSb.toString();
							videoImageUrl=sb1.toString();
							
							showCustomToast("视频上传成功");
							addArea();
						}else{
							ToastUtil.showL(context,parser.optString("message"));
							isSending=false;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						isSending=false;
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					FileUtils.delFile(VIDEO_THUM_IMG_NAME+".JPEG");
					progressDialog.dismiss();
					ToastUtil.showS(context,"视频上传失败");
					isSending=false;
				}
			});
		}else {
			// With no video the chain goes straight to the final create request.
			addArea();
		}
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with picked media asks the same discard question as the title button. Returning
        // true consumes the key so the activity stays open until the user confirms.
        if(keyCode == KeyEvent.KEYCODE_BACK  //表示按返回键 时的操作
           && (Bimp.photos.size() > 0 || Bimp.videos.size() > 0)){
        	new AlertDialog.Builder(this).setTitle("确定退出编辑").setMessage("退出编辑后内容将被清空").setIcon(R.drawable.ic_launcher).setNegativeButton("确定", new DialogInterface.OnClickListener() {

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
	 * 清除相关变量
	 */
	private void cleanCache(){
		if(Bimp.photos.size() > 0){
			Bimp.photos.clear();
		}
		
		if (Bimp.videos.size() > 0) {
			Bimp.videos.clear();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1101 returns an area and building from the area picker; 1106 returns a project.
		if (requestCode == 1101 && resultCode == RESULT_OK) {
			if (data!= null) {
				repairAddress = (RepairAddress) data.getSerializableExtra("repairAddress");
				if (repairAddress!=null) {
					setData();
				}
				
			}
		}
		if(requestCode == 1106 && resultCode == RESULT_OK){
			if (data!= null) {
				project = (Project) data.getSerializableExtra("project");
				if (project!=null) {
					setData();
				}
			}
		}
		//多媒体
		if (requestCode == REQUEST_MEDIA) {
			if (resultCode == Activity.RESULT_OK) {
				List<MediaItem> selectTemp = MediaPickerActivity.getMediaItemSelected(data);
				if(selectTemp != null){
					if(selectTemp.get(0).isPhoto()){
						for(MediaItem item : selectTemp){
							// photoData holds two placeholders, so size < 11 allows at most 9
							// photos. With 8 photos the size is 10, one more is inserted, and the
							// next one is rejected with a toast.
							if(photoData.size()<11){
								Bimp.photos.add(item);
								// Inserting at size - 1 keeps the add-photo placeholder last.
								photoData.add(photoData.size()-1, item);
							}else{
								ToastUtil.showL(context,"图片最多选择9个");
							}
						}
						photoAdapter.setMediaType(MEDIA_TYPE_PHOTO);
						photoAdapter.notifyDataSetChanged();
					}
					
					if (selectTemp.get(0).isVideo()) {
						for(MediaItem item : selectTemp){
							if (Bimp.videos.size() < 1) {
								Bimp.videos.add(item);
								// The single video takes index 0, replacing the add-video
								// placeholder.
								photoData.remove(0);
								photoData.add(0,item);
							}else{
								ToastUtil.showL(context,"视频最多选择1个");
							}
						}
						
						videoAdapter.setMediaType(MEDIA_TYPE_VIDEO);
						videoAdapter.notifyDataSetChanged();
					}
					imageAdapter.notifyDataSetChanged();
				}else{
					Log.e("MediaChooseResult", "Error to get media, NULL");
				}
			}
		}
		//选择地址
		if(requestCode == 1103&&data!=null){
			String address=data.getStringExtra("address");
			longitude=data.getDoubleExtra("longitude", 0.0);
			latitude=data.getDoubleExtra("latitude", 0.0);
			if(repairAddress==null){
				repairAddress=new RepairAddress();
			}
			repairAddress.setDetailAddress(address);
			setData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	
	/**
	 * Last step of the chain. It builds a JSON body from the form and the ids gathered by the
	 * upload steps, with nulls replaced by empty strings. It posts with a 15-second socket timeout
	 * and, on code 200, notifies, clears media and shows the success dialog.
	 */
	private void addArea(){
		boolean isAuto = tb_auto_check.isChecked();
		String url = Config.POST_CREATE_REPAIR;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("userId", AppConstants.TOKENINFO.getUserId());
		map.put("collegeId", AppConstants.indexCollegeId);
		map.put("address", repairAddress.getDetailAddress()==null?"":repairAddress.getDetailAddress());
		map.put("description", getEtText(R.id.request_content));
		map.put("smallImageUrl", smallImage==null?"":smallImage);
		map.put("largeImageUrl",largelImage==null?"":largelImage);
		map.put("videoImageUrl",videoImageUrl==null?"":videoImageUrl);
		map.put("videoUrl",videoUrl==null?"":videoUrl);
		// With the contact toggle on, only non-empty entered values are sent. Otherwise the
		// signed-in user's phone and nickname are used.
		if(isAuto){
			if (!TextUtils.isEmpty(getEtText(R.id.tv_sent_name))) {
				map.put("name", getEtText(R.id.tv_sent_name));//传联系人姓名
			}
			if (!TextUtils.isEmpty(getEtText(R.id.tv_sent_phone))) {
				map.put("phone", getEtText(R.id.tv_sent_phone));//传联系人手机
			}
		}else{
			map.put("phone", AppConstants.USERINFO.getPhone());//传联系人手机
			map.put("name", AppConstants.USERINFO.getNickName());//传联系人姓名
		}
		// Only the time of the selected option is sent; with neither filled, arrivalTime is left
		// out.
		if(rbVal == 0&&!TextUtils.isEmpty(tv_reserveTime.getText().toString())){
			map.put("arrivalTime", tv_reserveTime.getText().toString());
		}
		if(rbVal == 1&&!TextUtils.isEmpty(tv_fixTime.getText().toString())){
			map.put("arrivalTime", tv_fixTime.getText().toString());
		}
		// A premises id means the area came from the configured list (type "1", building
		// coordinates). Otherwise type "0" carries the map picker's coordinates, which default to
		// 0.0.
		if(repairAddress!=null&&!TextUtils.isEmpty(repairAddress.getPremisesId())){
			map.put("premisesId", repairAddress.getPremisesId());
			map.put("latitude", repairAddress.getLatitude()+"");
			map.put("longitude", repairAddress.getLongitude()+"");
			map.put("type","1");
		}else{
			map.put("type","0");
			map.put("latitude", latitude+"");
			map.put("longitude", longitude+"");
		}
		if(project!=null){
			map.put("projectId", project.getId());
		}
		params.setHeader("Content-Type", "application/json");
		try {
			// If encoding fails the request is still sent, without this body.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(map), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			isSending = false;
			e.printStackTrace();
		}
		showProcess();
		HttpUtils utils = HttpTools.getHttpUtils();
		//设置超时时间
		utils.configSoTimeout(15*1000);
		utils.send(HttpRequest.HttpMethod.POST, url, 
				params, new RequestCallBack<Object>() {

			
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				isSending = false;
				try {
					String str = responseInfo.result.toString();
					Logs.log("create repair**************************"+str);
					JSONObject parser = new JSONObject(str);
					
					// On success, a broadcast with action "action_demo_changecollege" goes out and
					// four flags are stored before the media lists are cleared. The dialog's
					// button then leads to publishFinish.
					if (parser.has("code") && parser.optInt("code") == 200) {
						isSending = false;
						
						Intent intent = new Intent();
						intent.setAction("action_demo_changecollege");
						sendBroadcast(intent);
						startNofication();
						cleanCache();
						SimpleDialog(context, "提示", "你的报修申请已提交成功，我们将尽快处理！", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								publishFinish();
							}
						});
					}else{
						isSending = false;
						// Error text comes from exceptionInfo.message when present, then from code
						// and message, then a generic retry message.
						if (parser.has("exceptionInfo")) {
							JSONObject exceptionInfo = parser.getJSONObject("exceptionInfo");
							showCustomToast(exceptionInfo.optString("message"));
						}else{
							if(parser.has("code") && parser.has("message")){
								showCustomToast(parser.optInt("code") + " : " + parser.optString("message"));
								
							}else{
								showCustomToast("发送失败，稍后请重试");
							}
						}
					}
					stopProcess();
				} catch (JSONException e) {
					isSending = false;
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				findViewById(R.id.right_text).setClickable(true);
				isSending = false;
				stopProcess();
				showCustomToast("发送失败");
			}
		});
	}
	/**
	 * 通知刷新
	 */
	private void startNofication(){
		
		// Stores the string "true" under four keys in the "repair" group.
		DbHelper.saveData(context, "repair", "repairChange", "true");
		DbHelper.saveData(context, "repair", "repairChange2", "true");
		DbHelper.saveData(context, "repair", "repairChange3", "true");
		DbHelper.saveData(context, "repair", "repairChange4", "true");
	}

	
	/**
	 * Dialog at 60% of the display width (for example, 1080 px gives 648 px) for editing the
	 * detail address. The caller ensures repairAddress is non-null. OK stores the trimmed text
	 * only when it is non-empty, so a blank entry leaves the old address.
	 */
	private void showManagerDialog () {
		View view = LayoutInflater.from(this).inflate(R.layout.sign_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(view);
		Display display = this.getWindowManager().getDefaultDisplay();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
		p.width = (int) (display.getWidth() * 0.6);
		window.setAttributes(p);     //设置生效
		dialog.show();
		final EditText etRequest = (EditText) view.findViewById(R.id.request_content);
		Button cancelBt = (Button) view.findViewById(R.id.cancel_bt);
		Button okBt = (Button) view.findViewById(R.id.ok_bt);
		TextView title2 = (TextView) view.findViewById(R.id.request_title2);
		TextView tvTitle = (TextView) view.findViewById(R.id.request_title);
		tvTitle.setText("请输入详细地址");
		title2.setText("");
		etRequest.setHint("宿舍报修请填写宿舍号（如宿舍211）");
		if(repairAddress!=null){
			String name = repairAddress.getAreaName()==null?"":repairAddress.getAreaName();
			// The subtitle shows "area-premises", with missing parts shown as empty.
			name = name + "-" + (repairAddress.getPremisesName()==null?"":repairAddress.getPremisesName());
			String text =repairAddress.getDetailAddress()==null?"":repairAddress.getDetailAddress();
			title2.setText(name);
			if(!TextUtils.isEmpty(text)){
				etRequest.setText(text);
			}
		}
		okBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String message = etRequest.getText().toString().trim();
				if (!TextUtils.isEmpty(message)) {
					repairAddress.setDetailAddress(message);
					setTextMsg(R.id.tv_manager, message);
				}
			}
		});
		
		//取消按钮
		cancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Asks the server for the user's roles with caching disabled. An officer gets the fixed-time
	 * option made visible. Parse errors and failures only get logged or are ignored, so the option
	 * stays hidden.
	 */
	private void checkUserIdentify() {

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

		HttpUtils utils = HttpTools.getHttpUtils();
		utils.configDefaultHttpCacheExpiry(0);// 不缓存
		utils.send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_REPAIR_COUNT
				, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String res = responseInfo.result;
				LogForYJP.i(TAG, "getSchoolRepairCount-->onSuccess: " + res);
				try {
					JSONObject jsonObj = new JSONObject(res);
					if (jsonObj.getInt("code") == 200) {
						if (jsonObj.has("body")) {
							String body = jsonObj.getString("body");
							JSONObject json = new JSONObject(body);
							if(json.has("officer")){
								isofficer = json.getBoolean("officer");
								if(isofficer){
									rbTime.setVisibility(View.VISIBLE);
									findViewById(R.id.rl_fix_time).setVisibility(View.VISIBLE);
								}
							}
							if(json.has("worker")){
								isworker = json.getBoolean("worker");
							}
						}
					}
				} catch (Exception e) {
					
				}


			}

			@Override
			public void onFailure(HttpException e, String msg) {

				LogForYJP.i(TAG, "getSchoolRepairCount-->onFailure: " + e + " " + msg);
			}
		});
	}
	/**
	 * 查询学校的报修区域设置
	 */
	public void isSetPermiss() {
		String url = Config.GET_IS_REPAIR_SET;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		Logs.log(params);
		HttpUtils utils = HttpTools.getHttpUtils();
		showProcess();
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
			
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				isSending = false;
				stopProcess();
				try {
					String str = responseInfo.result.toString();
					Logs.log("create repair**************************"+str);
					JSONObject parser = new JSONObject(str);
					
					if (parser.has("code") && parser.optInt("code") == 200) {
						if(parser.has("body")){
							isset = parser.getBoolean("body");
							if(isset){
								findViewById(R.id.rl_name).setVisibility(View.VISIBLE);
								findViewById(R.id.rl_unit_code).setVisibility(View.VISIBLE);
							}else{
								//未设置时通过地图选择位置
								findViewById(R.id.rl_manager).setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(context,PickerSchoolCoordActivity.class);
										intent.putExtra("longitude", longitude);
										intent.putExtra("latitude", latitude);
										startActivityForResult(intent, 1103);
									}
								});
							}
						}
					}else if(parser.has("code") && parser.has("message")){
						showCustomToast(parser.optInt("code") + " : " + parser.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				isSending = false;
				stopProcess();
			}
		});
	}
	
	/**
	 * 获取系统设置
	 */
	private void getSystemSetting(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, Config.GET_SYSTEM_SETTING
				, params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String res = responseInfo.result;
						LogForYJP.i(TAG, "getSystemSetting:" + res);
						try {
							JSONObject jsonObj = new JSONObject(res);
							if(jsonObj.optInt("code") == 200){
								systemSetting = JSONBuilder.getBuilder().jsonToObject(jsonObj.optString("body"), SystemSetting.class);
								if(systemSetting != null){
									repairNoticeStatus = systemSetting.getRepairNoticeStatus();
									repairNoticeTxt = systemSetting.getRepairNotice();
									
									if(systemSetting.isHideChargeType()){
										tv_image.setVisibility(View.GONE);
										findViewById(R.id.rl_address).setVisibility(View.GONE);
									}else{
										tv_image.setVisibility(View.GONE);
										findViewById(R.id.rl_address).setVisibility(View.GONE);
									}
									// The isFinishing check avoids showing a dialog while the
									// activity is closing.
									if(repairNoticeStatus==1&&!isFinishing()){
										showNoticeDialog(NewSchoolRepairAddActivity.this, repairNoticeTxt);
									}
								}
								stopProcess();
							}else{
								stopProcess();
								showCustomToast(jsonObj.optInt("code") + ":" + jsonObj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogForYJP.e(TAG, e.toString());
						}finally{
							stopProcess();
						}
					}
					
					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						showCustomToast(e + " " + msg);
					}
				});
	}
	
	/**
	 * 获取上次报修地址
	 */
	private void getLastAddress(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_REPAIR_LAST_ADDRESS
				, params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String res = responseInfo.result;
						LogForYJP.i(TAG, "getLastAddress:" + res);
						try {
							JSONObject jsonObj = new JSONObject(res);
							if(jsonObj.optInt("code") == 200){
								// repairAddress is only replaced when the code is 200.
								repairAddress = JSONBuilder.getBuilder().jsonToObject(jsonObj.optString("body"), RepairAddress.class);
								if(repairAddress != null){
									setData();
								}
								stopProcess();
							}else{
								stopProcess();
								showCustomToast(jsonObj.optInt("code") + ":" + jsonObj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogForYJP.e(TAG, e.toString());
						}finally{
							stopProcess();
						}
					}
					
					@Override
					public void onFailure(HttpException e, String msg) {
						stopProcess();
						showCustomToast(e + " " + msg);
					}
				});
	}
	/**
	 * 报修公告
	 * @param act 用于获取屏幕尺寸的Activity
	 * @param noticeTxt 公告的内容
	 * @return
	 */
	public Dialog showNoticeDialog(Activity act,String noticeTxt){
		final Dialog infoDialog = new Dialog(context,R.style.dialog);
		final View view = LayoutInflater.from(context).inflate(R.layout.school_repair_notice_layout, null);
		TextView mNoticeText = (TextView)view.findViewById(R.id.notice_text);
		mNoticeText.setText(noticeTxt);
		mNoticeText.setMovementMethod(ScrollingMovementMethod.getInstance());       //设置TextView可滚动
		ImageButton leftImageButton =(ImageButton)view.findViewById(R.id.leftImageButton);
		TextView btnClose=(TextView)view.findViewById(R.id.btn_close);
		TextView btnAffirmative=(TextView)view.findViewById(R.id.btn_affirmative);
		leftImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				infoDialog.dismiss();
				finish();
			}
		});
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				infoDialog.dismiss();
				finish();
			}
		});
		btnAffirmative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				infoDialog.dismiss();
			}
		});
		infoDialog.setContentView(view);
		Display display = act.getWindowManager().getDefaultDisplay();
		Window window = infoDialog.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		// Height and width are set to the display's full size, so the dialog covers the screen.
		p.height = 1 * display.getHeight();
		p.width = 1 * display.getWidth();
		window.setAttributes(p); // 设置生效
		infoDialog.show();
		return infoDialog;
	}
	/**
	 * Adds two default slots: 480 to 720 minutes (08:00~12:00) and 780 to 1080 (13:00~18:00). It
	 * appends, so it is only called while timeData is empty.
	 */
	private void addNormalTime(){
	    	RepairHour morning = new RepairHour();
	    	morning.setStartTime(8*60);
	    	morning.setEndTime(12*60);
	    	RepairHour afternoon = new RepairHour();
	    	afternoon.setStartTime(13*60);
	    	afternoon.setEndTime(18*60);
	    	timeData.add(morning);
	    	timeData.add(afternoon);
	    }
	    
	    /**
	     * Replaces timeData only when the server returns a non-empty list. Failures and parse
	     * errors keep the current contents, and the default slots are then added when the list is
	     * first opened.
	     */
	    private void getTime(){
	    	RequestParams params = HttpTools.getRequestParams();
	        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
	        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
	        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
	        HttpUtils utils = HttpTools.getHttpUtils();
	        utils.send(HttpRequest.HttpMethod.GET, Config.GET_REPAIR_TIME, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String res = responseInfo.result;
					try {
						Logs.log(TAG+res);
						 JSONObject json = new JSONObject(res);
						 if(json.getInt("code")==200){
							 if(json.has("body")){
								 String body = json.getString("body");
								 List<RepairHour> list = JSONBuilder.getBuilder().jsonToObjects(body, RepairHour.class);
								 if(list!=null&&list.size()>0){
									 timeData.clear();
									 timeData.addAll(list);
								 }
							 }
						 }
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	    }
	    
	    /**
	     * Turns each slot into "HH:mm~HH:mm" and offers the list in a selection dialog that writes
	     * the choice into tv_reserveTime.
	     */
	    private void showTimeData(List<RepairHour> timeData){
	    	String[] values = new String[timeData.size()];
	    	for(int i=0;i<timeData.size();i++){
	    		RepairHour repairHour =timeData.get(i);
	    		String start = minitesToString(repairHour.getStartTime());
	    		String end = minitesToString(repairHour.getEndTime());
	    		values[i] = start + "~" + end;
	    	}
	    	showSelectDialog(values, values, tv_reserveTime);
	    }
	    
	    /**
	     * Minutes since midnight to zero-padded "HH:mm": 510 gives 8 h and 30 min, so "08:30";
	     * 1080 gives "18:00".
	     */
	    private String minitesToString(int minites){
	    	int hour = minites/60;
	    	String strHour = hour < 10 ? "0" + hour : "" + hour;
	    	int minute = minites%60;
	    	String strMinute = minute < 10 ? "0" + minute : "" + minute;
	    	return strHour + ":" +strMinute; 
	    }
	    
	    private void publishFinish(){
	    	// When the request was filed normally for the user's own college, the screen just
	    	// closes. A fast publish or another college's report is offered a jump to
	    	// SchoolRepairActivity instead.
	    	if(!fastPublish && AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
	    		finish();
	    	}else{
	    		CustomDialog(context, "确认", "是否前往列表查看？", 0);
	        	okButton.setText("立即查看");
	        	okButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(context,SchoolRepairActivity.class);
						intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
						startActivity(intent);
						finish();
					}
				});
	        	cancelButton.setText("不用了");
	        	cancelButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
	    	}
	    }
	    
	    
	    /**
	     * Grid adapter for either photos or videos, selected by mediaType. The cells come straight
	     * from Bimp.photos or Bimp.videos, plus one trailing add tile while there is room.
	     */
	    public class GridAdapter extends BaseAdapter {
	    	
	        private LayoutInflater inflater;
	        private int mediaType = MEDIA_TYPE_PHOTO;
	        public GridAdapter(Context context) {
	            inflater = LayoutInflater.from(context);
	        }
	        
	        public void setMediaType(int type){
	        	this.mediaType = type;
	        }
	        public int getMediaType(){
	        	return mediaType;
	        }
	        
	        @Override
	        public int getCount() {
	        	// The photo grid shows the photos plus an add tile until MAX_PHOTO is reached: 3
	        	// photos give 4 cells, 9 photos give 9 cells. The video grid shows one add cell
	        	// when empty and one video cell otherwise.
	        	if(mediaType == MEDIA_TYPE_PHOTO){
	        		if(Bimp.photos.size() < MAX_PHOTO){
	        			return Bimp.photos.size() + 1;
	        		}else {
	        			return Bimp.photos.size() ;
	        		}
	        	}else{
	        		if(Bimp.videos.size() < 1){
	        			return Bimp.videos.size() + 1;
	        		}else{
	        			return Bimp.videos.size();
	        		}
	        	}
	        }
	        
	        @Override
	        public Object getItem(int index) {
	        	Log.i("getItem", index+"");
	        	MediaItem item = null;
	        	if(mediaType == MEDIA_TYPE_PHOTO){
	        		item = Bimp.photos.get(index);
	        	}else{
	        		item = Bimp.videos.get(index);
	        	}
	        	
	            return item;
	        }
	
	        @Override
	        public long getItemId(int position) {
	        	Log.i("getItemId", position+"");
	            return position;
	        }
	
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            // A fresh cell is inflated on every call, so each cell's delete listeners capture
	            // the position of this call.
	            View view = inflater.inflate(R.layout.item_published_grida,parent, false);
	            ViewHolder viewHolder = new ViewHolder();
	            viewHolder.image = (ImageView) view.findViewById(R.id.item_grida_image);
	            viewHolder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
	            viewHolder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn); 
	            viewHolder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
	            
	            viewHolder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Removes the photo at this cell's position from the shared list, removes
						// the same object from photoData, and refreshes both the grid and the
						// RecyclerView.
						MediaItem removed = Bimp.photos.remove(position);
						photoData.remove(removed);
						photoAdapter.notifyDataSetChanged();
						imageAdapter.notifyDataSetChanged();
					}
				});
	            viewHolder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Clears all videos, since the list holds at most MAX_VIDEO (1).
						Bimp.videos.clear();
						videoAdapter.notifyDataSetChanged();
					}
				});
	            
	            view.setTag(viewHolder);
	            
	            if(mediaType == MEDIA_TYPE_PHOTO){
	            	// The cell at position == list size is the add tile: it shows the add icon and
	            	// hides the delete button.
	            	if (position == Bimp.photos.size()) {
	            		viewHolder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
						viewHolder.deletePhotoBtn.setVisibility(View.GONE);
						if (position == MAX_PHOTO) {
							viewHolder.image.setVisibility(View.GONE);
						}
					} else {
						// The second argument false in ImageViewAware tells Universal Image Loader
						// not to check the view's actual size when loading the thumbnail.
						ImageViewAware baseImageView = new ImageViewAware(viewHolder.image, false);
						ImageLoader.getInstance().displayImage(Bimp.photos.get(position).getUriOrigin().toString(),baseImageView,App.getImageLoaderDisplayOpition());
						viewHolder.deletePhotoBtn.setVisibility(View.VISIBLE);
					}
	            }else if(mediaType == MEDIA_TYPE_VIDEO){
	            	if (position == Bimp.videos.size()) {
	            		viewHolder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					    viewHolder.deleteVideoBtn.setVisibility(View.GONE);
						viewHolder.videoPlayBtn.setVisibility(View.GONE);
						if (position == MAX_VIDEO) {
							viewHolder.image.setVisibility(View.GONE);
						}
					} else {
						ImageViewAware baseImageView = new ImageViewAware(viewHolder.image, false);
						ImageLoader.getInstance().displayImage(Bimp.videos.get(position).getUriOrigin().toString(),baseImageView,App.getImageLoaderDisplayOpition());
						viewHolder.deleteVideoBtn.setVisibility(View.VISIBLE);
						viewHolder.videoPlayBtn.setVisibility(View.VISIBLE);
					}
	            }
	            
	            return view;
	        }       
	
	        /**
	         * Holds the views looked up from one grid cell; it is stored as the view's tag.
	         */
	        public class ViewHolder {
	            public ImageButton deleteVideoBtn;
				public ImageButton deletePhotoBtn;
				public ImageView image;
				public ImageButton videoPlayBtn;
	        }
	    }
}
