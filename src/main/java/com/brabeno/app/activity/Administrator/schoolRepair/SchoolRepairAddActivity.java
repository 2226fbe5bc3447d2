/*
 * Builds and submits a repair request form. onCreate starts fetching the service hours. The first
 * onResume reads the passed area and project, asks whether repair areas are configured, and loads
 * the school settings. Submitting validates the form; if photos wait in the static Bimp.photos
 * list, it encodes them into a multipart entity, passes it through mHandler, uploads it, and only
 * then calls addArea with the returned image ids. Without photos it calls addArea directly.
 * addArea posts the request as JSON, sets change flags, clears the photo cache and ends through
 * publishFinish. Results from the area, media and map pickers arrive in onActivityResult and
 * update the shared fields.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.SchollRepairAddAdapter;
import com.brabeno.app.model.EvaluateProjectSetting;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.RepairHour;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.CheckInput;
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class SchoolRepairAddActivity extends NormalActivity implements OnClickListener {

	/**
	 * Request code that onActivityResult matches for media-picker results.
	 */
	public static final int REQUEST_MEDIA = 100;
	/**
	 * Upper bound on Bimp.photos; onActivityResult stops adding once this many photos are held.
	 */
	public static final int MAX_PHOTO = 9;
	private TextView tv_manager;//详细地址
	private TextView tv_address;//费用说明
	private ImageView tv_image;
	/**
	 * Comma-joined image ids from the upload response, sent as smallImageUrl and largeImageUrl;
	 * they stay null until an upload succeeds, and addArea then sends "".
	 */
	private String smallImage, largelImage;
	/**
	 * Coordinates returned by the map picker (request 1103). They are sent only when no premises
	 * is selected, and they default to 0 if the picker never returned them.
	 */
	private double latitude, longitude;
	private String address;
	private PowerManager pm;
	//加载中
	private ProgressDialog progressDialog;
	/**
	 * Raw detail text typed in the address dialog, without the area-premises prefix shown in
	 * tv_manager; it is sent as "address".
	 */
	private String addressNo;
	private ToggleButton tb_auto_check;
	private TextView tv_reserveTime;
	private TextView tv_fixTime;
	private ScrollView scroll_view;
	private RadioButton rbTime, rbFixTime;
	/**
	 * Makes the one-time setup in onResume run only on the first resume after onCreate, so
	 * returning from a picker does not rebuild the views or reset the selections.
	 */
	private boolean isOnCreate;
	private PremisesProjectOfficer selectPremisesProjectOfficer;//选中的项目
	private Premises selectPremises;//选中的区域

	private SchollRepairAddAdapter imageAdapter;

	private RecyclerView mRecyclerView;
	/**
	 * Adapter backing list; it always ends with the "addPhoto" placeholder, and picked photos are
	 * inserted before it.
	 */
	private List<MediaItem> photoData;
	private SystemSetting systemSetting;
	private ArrayList<EvaluateProjectSetting> evaluateProjectSettings;
	/**
	 * Service time slots, filled by getTime or by the addNormalTime defaults.
	 */
	private List<RepairHour> timeData = new ArrayList<>();
	/**
	 * Checked before a submit proceeds and reset to false on every failure path.
	 */
	private boolean isSending = false;
	/**
	 * Server flag from isSetPermiss; when true, addArea requires a selected premises.
	 */
	private boolean isset = false;
	/**
	 * Intent extra read in onCreate; publishFinish uses it to decide whether to offer the repair
	 * list.
	 */
	private boolean fastPublish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_add_layout);
		// Fired before any view exists; the callback only fills timeData, so it does not depend on
		// initViews having run.
		getTime();
		fastPublish = getIntent().getBooleanExtra("fastpublish",false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			// Selections are read here instead of in onCreate, together with the view setup, so
			// that setData can fill the labels right after initViews.
			selectPremises = (Premises) getIntent().getSerializableExtra("item");
			selectPremisesProjectOfficer = (PremisesProjectOfficer) getIntent().getSerializableExtra("item2");
			isOnCreate = false;
			initTitle();
			initViews();
			isSetPermiss();
			getSystemSetting();
		}

	}

	private void initTitle() {
		ImageButton cancleBtn = (ImageButton) findViewById(R.id.left_back_bt);
		TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		cancleBtn.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("我要报修");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18.0F);
		cancleBtn.setOnClickListener(this);
		TextView submitBtn = (TextView) findViewById(R.id.right_text1);
		submitBtn.setText("提交");
		submitBtn.setTextColor(0xffffffff);
		submitBtn.setVisibility(View.VISIBLE);
		submitBtn.setOnClickListener(this);
		TextView rightBtn = (TextView) findViewById(R.id.right_text2);
		rightBtn.setText("帮助");
		rightBtn.setTextColor(0xffffffff);
		rightBtn.setVisibility(View.GONE);
		rightBtn.setOnClickListener(this);
	}

	private void initViews() {
		findViewById(R.id.rl_name).setOnClickListener(this);
		findViewById(R.id.rl_manager).setOnClickListener(this);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_image = (ImageView) findViewById(R.id.tv_image);
		tv_manager = (TextView) findViewById(R.id.tv_manager);
		tv_reserveTime = (TextView) findViewById(R.id.tv_time);
		tv_fixTime = (TextView) findViewById(R.id.tv_fix_time);
		rbTime = (RadioButton) findViewById(R.id.rb_time);
		rbFixTime = (RadioButton) findViewById(R.id.rb_fix_time);

		// Not cancelable, so the upload progress cannot be dismissed with back while the request
		// runs.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
		photoData = new ArrayList<>();
		// Seeds the list with one placeholder item; inserts in onActivityResult go at size()-1 so
		// the placeholder stays last.
		photoData.add(new MediaItem(3,Uri.parse("addPhoto")));
		imageAdapter = new SchollRepairAddAdapter(this,photoData);
		mRecyclerView.setAdapter(imageAdapter);
		mRecyclerView.setVisibility(View.VISIBLE);



		findViewById(R.id.rl_time).setOnClickListener(this);
		findViewById(R.id.rl_fix_time).setOnClickListener(this);
		tb_auto_check = (ToggleButton) findViewById(R.id.tb_auto_check);
		tb_auto_check.setChecked(false);
		findViewById(R.id.rl_sent_name).setVisibility(View.GONE);
		findViewById(R.id.rl_sent_phone).setVisibility(View.GONE);
		// Reveals the contact name and phone rows only when this toggle is on; addArea then
		// requires and sends those values instead of the logged-in user's.
		tb_auto_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					findViewById(R.id.rl_sent_name).setVisibility(View.VISIBLE);
					findViewById(R.id.rl_sent_phone).setVisibility(View.VISIBLE);
					// The 100 ms delay lets the newly visible rows lay out before scrolling 200 px
					// further. scroll_view is read only when this fires, after it has been
					// assigned below.
					scroll_view.postDelayed(new Runnable() {
						@Override
						public void run() {
							scroll_view.scrollTo(0, scroll_view.getScrollY() + 200);
						}
					}, 100L);
				}else {
					findViewById(R.id.rl_sent_name).setVisibility(View.GONE);
					findViewById(R.id.rl_sent_phone).setVisibility(View.GONE);
				}
			}
		});

		setTextMsg(R.id.tv_sent_phone, "");
		setTextMsg(R.id.tv_sent_name, "");

		scroll_view = (ScrollView) findViewById(R.id.scroll_view);

		setData();
	}

	/**
	 * Refreshes the labels from the current selections and settings. It is called again after the
	 * area picker returns and after getSystemSetting succeeds, so a later hideChargeType value
	 * takes effect.
	 */
	private void setData() {
		if (selectPremises != null && selectPremises.getName() != null && selectPremisesProjectOfficer != null &&
				selectPremisesProjectOfficer.getProject() != null && selectPremisesProjectOfficer.getProject().getName() != null) {
			// Label joins premises and project, e.g. premises "Block 3" and project "Water" give
			// "Block 3/Water".
			setTextMsg(R.id.tv_name, selectPremises.getName() + "/" + selectPremisesProjectOfficer.getProject().getName());
			String area = "", premises = "";
			if (selectPremisesProjectOfficer.getArea() != null && selectPremisesProjectOfficer.getArea().getName() != null) {
				area = selectPremisesProjectOfficer.getArea().getName();
			}
			if(selectPremises.getName() != null) premises = selectPremises.getName();
		}
		if (selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getProject() != null && selectPremisesProjectOfficer.getProject().getName() != null){
			setTextMsg(R.id.tv_unit_code, selectPremisesProjectOfficer.getProject().getName());
		}
		// The charge-type image and address row are shown unless settings hide them. The
		// cost-option branch below then picks the image, or hides it when there is no project or
		// the option is neither 0 nor 1.
		if (systemSetting != null && systemSetting.isHideChargeType()) {
			tv_image.setVisibility(View.GONE);
			findViewById(R.id.rl_address).setVisibility(View.GONE);
		} else {
			tv_image.setVisibility(View.VISIBLE);
			findViewById(R.id.rl_address).setVisibility(View.VISIBLE);
		}
		// Cost option 1 shows the fee image and 0 the free image. If hideChargeType already hid
		// tv_image, setting the resource leaves it hidden.
		if(selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getCostOption() == 1){
			tv_image.setImageResource(R.drawable.school_repair_fee);
			tv_address.setVisibility(View.GONE);
		}else if(selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getCostOption() == 0){
			tv_image.setImageResource(R.drawable.school_repair_free);
			tv_address.setVisibility(View.GONE);
		}else{
			tv_image.setVisibility(View.GONE);
			tv_address.setVisibility(View.GONE);
		}



	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back_bt://返回
			// Asks for confirmation only when photos or videos are pending, because confirming
			// clears the shared Bimp lists before finishing.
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
		case R.id.right_text1://提交
			// Ignores the second of two rapid taps.
			if(UIUtil.isFastDoubleClick()){
				return;
			}
			// Disabled at once so taps during validation or upload cannot start a second submit;
			// every failing path below re-enables it.
			findViewById(R.id.right_text1).setEnabled(false);
			if(!isSending)
			{
				if(selectPremisesProjectOfficer == null){
					showCustomToast("请选择项目");
					findViewById(R.id.right_text1).setEnabled(true);
					return;
				}
				if(selectPremises == null){
					showCustomToast("请选择区域");
					findViewById(R.id.right_text1).setEnabled(true);
					return;
				}
				//无详细地址
				if(TextUtils.isEmpty(getTexts(R.id.tv_manager))){
					showCustomToast("请填写详细地址");
					isSending = false;
					findViewById(R.id.right_text1).setEnabled(true);
					return;
				}
				//无报修内容
				String content = getEtText(R.id.request_content);
				if(!TextUtils.isEmpty(content))
				{
					//不足3个字
					if(content.length() < 3){
						showCustomToast("故障描述内容不少于3个字");
						isSending = false;
						findViewById(R.id.right_text1).setEnabled(true);
						return;
					}else if(content.length() > 500){
						showCustomToast("故障描述内容长度最多500字哦^_^，您已超出"+(content.length()-500)+"字~");
						isSending = false;
						findViewById(R.id.right_text1).setEnabled(true);
						return;
					}
					// When settings demand an image, at least one photo must be in Bimp.photos
					// before anything is sent.
					if (systemSetting != null && systemSetting.isMustUploadRepairImage()) {
						if (Bimp.photos.size() == 0) {
							showCustomToast("请选择照片");
							isSending = false;
							findViewById(R.id.right_text1).setEnabled(true);
							return;
						}
					}
					//提交报修

					if(Bimp.photos.size() > 0){
						showProcess();
						getMultipartEntity();
					}else{
						addArea();
					}
					
				}else{
					showCustomToast("故障描述内容不能为空");
					isSending = false;
					findViewById(R.id.right_text1).setEnabled(true);
					return;
				}

			}
			break;
		case R.id.rl_manager: //自定义详细地址
			// The dialog prefixes the typed text with area and premises names, so both must be
			// chosen first. When isSetPermiss reports no configured areas, this row's listener is
			// replaced with the map picker.
			if (selectPremises == null || selectPremises.getName() == null || selectPremisesProjectOfficer == null ||
					selectPremisesProjectOfficer.getProject() == null || selectPremisesProjectOfficer.getProject().getName() == null){
				showCustomToast("请先选择故障区域/项目");
				return;
			}
			showManagerDialog();
			break;
		case R.id.rl_name:
			closeSoftKeyboard();
			// The area picker answers with result code 1102, handled in onActivityResult.
			startActivityForResult(new Intent(this,SchoolRepairAreaSelectActivity.class),1101);
			break;
		case R.id.rl_time:
			rbTime.setChecked(true);
			rbFixTime.setChecked(false);
			// Falls back to the two default slots when getTime has not supplied any, for example
			// when that request failed.
			if(timeData != null && timeData.size() > 0){
				showTimeData(timeData);
			}else {
				addNormalTime();
				showTimeData(timeData);
			}
			break;
		case R.id.rl_fix_time:
			rbTime.setChecked(false);
			rbFixTime.setChecked(true);
			showDateTimeSelecterAfterNow(tv_fixTime);
			break;
		case R.id.rl_unit_code:
			closeSoftKeyboard();
			startActivityForResult(new Intent(this,SchoolRepairAreaSelectActivity.class),1101);
			break;
		default:
			break;
		}
	}

	//获取相片
	private void getMultipartEntity() {
		try {
			MultipartEntity multipartEntity = new MultipartEntity();
			for (int i = 0; i < Bimp.photos.size(); i++) {
				// Each photo is scaled to half the dm display width and height before encoding,
				// which keeps the multipart body smaller than the originals.
				Bitmap bitmap = BitmapUtil.getResizedBitmap(context,Bimp.photos.get(i).getUriOrigin(),dm.widthPixels/2,dm.heightPixels/2);
				String filePath = Bimp.photos.get(i).getPathOrigin(context);
				// Uses the text after the last '/', e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg"; a
				// path without '/' gives lastIndexOf -1, so substring starts at 0 and keeps the
				// whole path.
				String filename = filePath.substring(filePath.lastIndexOf("/")+1,filePath.length());
				ByteArrayBody body = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), filename);
				// Every photo is added under the same part name "images", so the server receives
				// them as one repeated field in list order.
				multipartEntity.addPart("images", body);
			}
			// Missing userId or tokenId is sent as "0" rather than omitted.
			StringBody fileDesc = new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0"
					: AppConstants.TOKENINFO.getUserId());
			multipartEntity.addPart("userId", fileDesc);
			StringBody fileType = new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO
					.getTokenId() : "0");
			multipartEntity.addPart("tokenId", fileType);
			// The entity is posted to mHandler with what 100 instead of being uploaded here, so
			// the upload starts from that handler's message loop.
			Message msg = new Message();
			msg.obj = multipartEntity;
			msg.what = 100;
			mHandler.sendMessage(msg);

		} catch (IOException e) {
			e.printStackTrace();
			findViewById(R.id.right_text1).setEnabled(true);
		}

	}
	//通过Handler执行上传
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				// Closes the showProcess spinner before upLoadImage opens its own progressDialog.
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
			}
		}
	};	
	
	private void upLoadImage(MultipartEntity multipartEntity){
		// Ids are appended with a trailing comma, e.g. small ids 5 and 7 become "5,7,".
		final StringBuffer smallId = new StringBuffer("");
		final StringBuffer largeId = new StringBuffer("");
		RequestParams params = HttpTools.getRequestParams();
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
					// Percent is current over total; 512 of 2048 bytes shows 25%.
					progressDialog.setMessage("图片上传进度: " + (int) (((float) current / (float) total) * 100) + "%");
				} else {
					progressDialog.setMessage("图片上传进度: " + (int) (((float) current / (float) total) * 100) + "%");
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				try {
					String json = responseInfo.result;
					JSONObject jsonObject = new JSONObject(json);
					// On code 200, "result" is read as a list of ImageContainer, each giving one
					// small and one large id; their joined ids are stored before addArea sends
					// them.
					if (jsonObject.optInt("code") == 200) {

						List<ImageContainer> temp = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("result"), ImageContainer.class);
						for(ImageContainer ic:temp)
						{
							smallId.append(ic.getSmall().getId()+",");
							largeId.append(ic.getLarge().getId()+",");
						}
						smallImage = smallId.toString();
						largelImage = largeId.toString();
						Logs.log("  0＝" + smallImage);
						Logs.log("  0＝" + largelImage);
						showCustomToast("图片上传成功");
						addArea();
					}
					else
					{
						// Server rejection re-enables submit and shows the server's message; the
						// photos stay in Bimp.photos so a retry re-uploads them.
						findViewById(R.id.right_text1).setEnabled(true);
						ToastUtil.showL(context,jsonObject.optString("message"));		
					}

				} catch (JSONException e) {
					e.printStackTrace();
					isSending = false;
					findViewById(R.id.right_text1).setEnabled(true);
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				progressDialog.dismiss();
				isSending = false;
				ToastUtil.showS(context, "图片上传失败");
				findViewById(R.id.right_text1).setEnabled(true);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back with pending media shows the same confirmation as the title-bar back button and
			// returns true so the default finish is skipped; otherwise the key is passed on.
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
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Empties the shared static photo and video lists so the next form starts with no media.
	 */
	private void cleanCache(){
		if(Bimp.photos.size() > 0){
			Bimp.photos.clear();
		}
		if (Bimp.videos.size() > 0){
			Bimp.videos.clear();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Area picker result replaces both selections, even with null if the extras are absent,
		// then refreshes the labels.
		if(requestCode == 1101 && resultCode == 1102  && data != null){
			selectPremises = (Premises)data.getSerializableExtra("item");
			selectPremisesProjectOfficer = (PremisesProjectOfficer)data.getSerializableExtra("item2");
			setData();
		}
		if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
			List<MediaItem> selectedList =
					MediaPickerActivity.getMediaItemSelected(data);
			if (selectedList != null) {
				// Do something with selected photos...
				if (selectedList.get(0).isPhoto()){
					for(MediaItem item : selectedList){
						if (Bimp.photos.size() < MAX_PHOTO){
							Bimp.photos.add(item);
							photoData.add(photoData.size() - 1, item);
						}else {
							ToastUtil.showL(context, "图片最多选择" + MAX_PHOTO + "个");
							break;
						}

					}
				}
				imageAdapter.notifyDataSetChanged();

			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		}
		// Map picker result; the result code is not checked, and missing coordinates default to 0.
		if (requestCode == 1103 && data != null) {
			address = data.getStringExtra("address");
			longitude = data.getDoubleExtra("longitude", 0);
			latitude = data.getDoubleExtra("latitude", 0);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Second validation stage, run after any photo upload and right before posting. Each failure
	 * re-enables submit, resets isSending and returns without sending.
	 */
	private void addArea() {
		boolean isautoCheck = tb_auto_check.isChecked();
		if(isautoCheck && TextUtils.isEmpty(getTexts(R.id.tv_sent_phone))){
			findViewById(R.id.right_text1).setEnabled(true);
			showCustomToast("请输入报修人联系电话");
			isSending = false;
			return;
		}
		String phoneNo = getTexts(R.id.tv_sent_phone);
		if (isautoCheck && !TextUtils.isEmpty(phoneNo)){
			if (!CheckInput.isMobileNO(phoneNo)){
				findViewById(R.id.right_text1).setEnabled(true);
				showCustomToast("报修人联系电话格式不正确");
				isSending = false;
				return;
			}
		}

		if(isautoCheck && TextUtils.isEmpty(getTexts(R.id.tv_sent_name))){
			findViewById(R.id.right_text1).setEnabled(true);
			showCustomToast("请输入报修人姓名");
			isSending = false;
			return;
		}

		if(TextUtils.isEmpty(getTexts(R.id.tv_manager))){
			findViewById(R.id.right_text1).setEnabled(true);
			showCustomToast("请选择地址");
			isSending = false;
			return;
		}

		// A premises is mandatory only when the server reported configured repair areas (isset).
		if (this.selectPremises == null && isset) {
			findViewById(R.id.right_text1).setEnabled(true);
			showCustomToast("请选择楼宇");
			isSending = false;
			return;
		}

		// A fixed-time choice with no value set blocks submission. The reserve-time radio with an
		// empty value is allowed and simply sends no arrivalTime.
		if (rbFixTime.isChecked() && TextUtils.isEmpty(tv_fixTime.getText().toString())){
			findViewById(R.id.right_text1).setEnabled(true);
			showCustomToast("请设置指定时间");
			isSending = false;
			return;
		}

		String url = Config.POST_CREATE_REPAIR;//保存添加

		//封装需要上传的信息
		RequestParams params = HttpTools.getRequestParams();
		// Identity goes both as query parameters and inside the JSON body.
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		Map<String,Object> map = new HashMap<>();
		map.put("userId", AppConstants.TOKENINFO.getUserId());
		map.put("collegeId", AppConstants.indexCollegeId);
		map.put("address", addressNo == null ? "" : addressNo);
		map.put("description",getEtText(R.id.request_content));
		map.put("smallImageUrl",smallImage == null ? "" : smallImage);
		map.put("largeImageUrl",largelImage == null ? "" : largelImage);
		//关于电话
		if (isautoCheck) {
			if (!TextUtils.isEmpty(getEtText(R.id.tv_sent_name)))
				map.put("name", getEtText(R.id.tv_sent_name));
			if (!TextUtils.isEmpty(getEtText(R.id.tv_sent_phone)))
				map.put("phone", getEtText(R.id.tv_sent_phone));
		}else{
			map.put("phone",AppConstants.USERINFO.getPhone());
			map.put("name", AppConstants.USERINFO.getNickName());
		}
		// The radios are kept exclusive by the row listeners, so at most one of these sets
		// arrivalTime.
		if (rbTime.isChecked() && !TextUtils.isEmpty(tv_reserveTime.getText().toString())) {
			map.put("arrivalTime", tv_reserveTime.getText().toString());
		}
		if (rbFixTime.isChecked() && !TextUtils.isEmpty(tv_fixTime.getText().toString())) {
			map.put("arrivalTime", tv_fixTime.getText().toString());
		}
		//位置
		if (selectPremises != null) {
			map.put("premisesId", selectPremises.getId());
			map.put("latitude", "" + selectPremises.getLatitude());
			map.put("longitude", "" + selectPremises.getLongitude());
			map.put("type", "1");
		}else {
			map.put("type","0");
			map.put("latitude", "" + latitude);
			map.put("longitude", "" + longitude);
		}
		if (selectPremisesProjectOfficer != null && selectPremisesProjectOfficer.getProject() != null){
			map.put("projectId", selectPremisesProjectOfficer.getProject().getId());
		}

		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(map),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			findViewById(R.id.right_text1).setClickable(true);
			e.printStackTrace();
		}
		Logs.log(params);

		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Socket timeout of 15000 ms for this post only.
		httpUtils.configSoTimeout(15000);
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				isSending = false;
				try {
					String result = responseInfo.result.toString();
					Logs.log("create repair**************************"+result);
					JSONObject json = new JSONObject(result);
					// Success requires a "code" of 200. It sets the change flags, clears cached
					// media and shows a confirmation whose button leads to publishFinish.
					if (json.has("code") && json.optInt("code") == 200) {
						findViewById(R.id.right_text1).setClickable(true);
						startNofication();
						cleanCache();
						SimpleDialog(context, "提示", "你的报修申请已提交成功，我们将尽快处理！", new OnClickListener() {

							@Override
							public void onClick(View v) {
								publishFinish();
							}
						});
					}else{
						findViewById(R.id.right_text1).setEnabled(true);
						// Shows "code : message" when the server sent both, otherwise a generic
						// failure text.
						if (json.has("code") && json.has("message"))
							showCustomToast(json.optInt("code") +" : "+json.optString("message"));
						else
							showCustomToast("发送失败，稍后请重试");
					}
					stopProcess();
				} catch (JSONException e) {
					findViewById(R.id.right_text1).setEnabled(true);
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				findViewById(R.id.right_text1).setEnabled(true);
				isSending = false;
				stopProcess();
				showCustomToast("发送失败");
			}
		});
	}

	//标记报修数据已变更
	private void startNofication() {
		DbHelper.saveData(context,"repair", "repairChange", "true");
		DbHelper.saveData(context,"repair", "repairChange2", "true");
		DbHelper.saveData(context,"repair", "repairChange3", "true");
		DbHelper.saveData(context,"repair", "repairChange4", "true");
	}

	private void showManagerDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.sign_dialog,
				null);// 得到加载view
		final Dialog dialog = new Dialog(this, R.style.dialog);// 创建自定义样式dialog
		dialog.setContentView(view);// 设置内容
		Display display =getWindowManager().getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Dialog width is 60% of the display, e.g. 648 px on a 1080 px wide screen.
		lp.width = (int) (display.getWidth() * 0.6);
		dialogWindow.setAttributes(lp);
		dialog.show();
		//实例化
		final EditText request_content = (EditText) view.findViewById(R.id.request_content);//请输入详细地址
		Button cancel_bt = (Button) view.findViewById(R.id.cancel_bt);
		Button ok_bt = (Button) view.findViewById(R.id.ok_bt);
		final TextView request_title2= (TextView) view.findViewById(R.id.request_title2);

		TextView request_title = (TextView) view.findViewById(R.id.request_title);
		request_title.setText("请输入详细地址");
		// The grey header shows "area-premises" and the field is prefilled with the previous
		// addressNo so the entry can be edited.
		if(selectPremises != null && selectPremises.getName() != null && selectPremisesProjectOfficer != null &&
				selectPremisesProjectOfficer.getProject() != null && selectPremisesProjectOfficer.getProject().getName() != null) {
			String area = "", premises = "";
			if(selectPremisesProjectOfficer.getArea() != null && selectPremisesProjectOfficer.getArea().getName()!= null) area = selectPremisesProjectOfficer.getArea().getName();
			if(selectPremises.getName() != null) premises = selectPremises.getName();
			if (!TextUtils.isEmpty(addressNo)){
				request_content.setText(addressNo);
			}
			request_title2.setText(area+"-"+premises);
		}else{
			request_title2.setText("");
		}
		request_content.setHint("如宿舍1102");

		//设置监听
		ok_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Empty or whitespace-only input leaves the current address unchanged. Otherwise
				// the label is the header plus the text with no separator, e.g. "North-Block 3"
				// and "1102" give "North-Block 31102".
				String text = request_content.getText().toString().trim();
				if (!TextUtils.isEmpty(text)) {
					addressNo=text;
					setTextMsg(R.id.tv_manager, request_title2.getText().toString().trim()+text);

				}
			}
		});

		cancel_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	//查询是否是已设置报修区域
	public void isSetPermiss() {

		String url = Config.GET_IS_REPAIR_SET;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
		Logs.log(params);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.GET, url,params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				isSending = false;
				stopProcess();
				try {
					String result = responseInfo.result.toString();
					Logs.log("create repair**************************"+result);
					JSONObject json = new JSONObject(result);
					if (json.has("code") && json.optInt("code") == 200) {
						if (json.has("body")){
							isset = json.getBoolean("body");
							// Configured areas reveal the area-selection row. Otherwise the
							// address row stops opening the text dialog and opens the map picker,
							// seeded with the current coordinates and answered under request 1103.
							if (isset){
								findViewById(R.id.rl_name).setVisibility(View.VISIBLE);
							}else {
								findViewById(R.id.rl_manager).setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(context, PickerSchoolCoordActivity.class);
										intent.putExtra("longitude", longitude);
										intent.putExtra("latitude", latitude);

										startActivityForResult(intent, 1103);
									}
								});
							}
						}
					} else {

						if (json.has("code") && json.has("message"))
							showCustomToast(json.optInt("code") +" : "+json.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				isSending = false;
				stopProcess();
				showCustomToast("发送失败");
			}
		});
	}
	/*
   * ********************** 获取当前学校的系统设置 *********************
   */
	private void getSystemSetting() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_SYSTEM_SETTING, params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast(e + " " + s);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getSystemSetting:" + responseInfo.result);
						try {
							JSONObject json=new JSONObject(responseInfo.result);
							if(json.optInt("code")== 200){
								systemSetting = JSONBuilder.getBuilder().jsonToObject(
										json.optString("body"), SystemSetting.class);
								if (systemSetting != null) {
									evaluateProjectSettings = systemSetting.getEvaluateList();
									setData();
								}
								stopProcess();
							}else{
								stopProcess();
								showCustomToast(json.optInt("code") + ":"
										+ json.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
							LogForYJP.e(TAG, e.toString());
						} finally{
							stopProcess();
						}
					}
				});
	}
//-------------------获取时间-------------------
private void getTime(){
	RequestParams params = HttpTools.getRequestParams();
	params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
	params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
	params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

	HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_REPAIR_TIME,
			params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException e, String s) {


				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String json = responseInfo.result;
					try {
						Logs.log(TAG+json);
						JSONObject mJSONObject = new JSONObject(json);
						if (mJSONObject.getInt("code") == 200) {
							if (mJSONObject.has("body")){
								List<RepairHour> temp = JSONBuilder.getBuilder().jsonToObjects(mJSONObject.getString("body"),RepairHour.class);
								if (temp != null && temp.size() > 0){
									timeData.clear();
									timeData.addAll(temp);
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
	 * Default slots in minutes after midnight: 480 to 720 and 780 to 1080, shown as 08:00~12:00
	 * and 13:00~18:00.
	 */
	private void addNormalTime() {
		RepairHour hour1 = new RepairHour();
		hour1.setStartTime(8 * 60);
		hour1.setEndTime(12 * 60);
		RepairHour hour2 = new RepairHour();
		hour2.setStartTime(13 * 60);
		hour2.setEndTime(18 * 60);
		timeData.add(hour1);
		timeData.add(hour2);
	}

	private void showTimeData(List<RepairHour> data) {
		// Each slot becomes an "HH:mm~HH:mm" label; the same array is passed twice to
		// showSelectDialog together with tv_reserveTime.
		String[] serverData = new String[data.size()];
		for (int i = 0; i < data.size(); i ++){
			serverData[i] = minitesToString(data.get(i).getStartTime()) + "~" + minitesToString(data.get(i).getEndTime());
		}
		showSelectDialog(serverData, serverData, tv_reserveTime);
	}

	/**
	 * Splits minutes into zero-padded hour and minute, e.g. 485 gives "08:05". Hours do not wrap,
	 * so 1500 gives "25:00".
	 */
	private String minitesToString(int minutes) {
		int hour = minutes/60;
		String h = hour < 10 ? "0" + hour : "" + hour;
		int min = minutes%60;
		String m = min < 10 ? "0" + min : "" + min;
		return h + ":" + m;
	}

	private void publishFinish() {
		// The list is offered when the form came from the quick-publish entry or when the selected
		// college is not the user's own; otherwise the screen just closes.
		if(fastPublish || !AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
			CustomDialog(context, "确认", "是否前往列表查看？", 0);
			okButton.setText("立即查看");
			okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Before opening the list, switches back to the user's own college and
					// broadcasts "action_demo_changecollege", so the list opens for that college.
					if (!AppConstants.indexCollegeId.equals(AppConstants.USERINFO.getCollegeId())){
						AppConstants.indexCollegeId = AppConstants.USERINFO.getCollegeId();
						Intent intent = new Intent();
						intent.setAction("action_demo_changecollege");
						sendBroadcast(intent);
					}
					Intent intent = new Intent(context, SchoolRepairActivity.class);
					intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context , AppConstants.indexCollegeId));
					startActivity(intent);
					finish();
				}
			});
			cancelButton.setText("不用了");
			cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
		}else {
			finish();
		}
	}

}
