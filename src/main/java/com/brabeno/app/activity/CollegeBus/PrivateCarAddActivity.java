/*
 * Shows a form for creating or editing a private car record and saves it to the server. onCreate
 * reads an optional "id" extra: if it is present, getCarInfo fetches the car and setDataInfo fills
 * the form and switches it to edit mode, and typing a car number of seven or more characters can
 * load an existing car the same way. On submit, validate checks the required fields. If a new
 * photo was picked, it is encoded on a worker thread, handed to mHandler on the main thread and
 * uploaded, and the returned image ids are stored. After that, doUpdate runs when carDetail is set
 * and doSubmit runs otherwise. A broadcast with action "action_refresh_car_info" reloads the car.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class PrivateCarAddActivity extends NormalActivity{
	

	/**
	 * Request code for the driver picker. It differs from 100, the code used for the media picker,
	 * so onActivityResult can tell the two results apart.
	 */
	private static final int SELECT_DRIVER_REQUEST = 222;
	
	/**
	 * The bound fields stay null until ButterKnife.bind runs in initViews, so nothing may touch
	 * them before that call.
	 */
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.btn_submit)
	TextView btnSubmit;
	@Bind(R.id.tv_tab_2)
	Button tvTab2;
	@Bind(R.id.tv_tab_3)
	Button tvTab3;
	
	@Bind(R.id.iv_pic)
	ImageView ivPic;
	@Bind(R.id.pic_del_btn)
	ImageButton picDelBtn;
	@Bind(R.id.et_carNum)
	EditText etCarNum;
	@Bind(R.id.tv_car_category)
	TextView tvCarCategory;
	@Bind(R.id.tv_driver)
	TextView tvDriver;
	@Bind(R.id.et_seat_count)
	EditText etSeatCount;
	@Bind(R.id.et_color)
	EditText etColor;
	@Bind(R.id.et_tank_vol)
	EditText etTankVol;
	@Bind(R.id.et_brand)
	EditText etBrand;
	@Bind(R.id.et_model)
	EditText etModel;
	@Bind(R.id.tv_situation)
	TextView tvSituation;
	@Bind(R.id.tv_valid_date)
	TextView tvValidDate;
	@Bind(R.id.et_engine_num)
	EditText etEngineNum;
	@Bind(R.id.et_chassis_num)
	EditText etChassisNum;
	@Bind(R.id.et_size)
	EditText etSize;
	@Bind(R.id.et_price)
	EditText etPrice;
	@Bind(R.id.tv_buy_time)
	TextView tvBuyTime;
	@Bind(R.id.et_provider)
	EditText etProvider;
	@Bind(R.id.et_remark)
	EditText etRemark;
	@Bind(R.id.club_tb)
	ToggleButton clubTb;
	@Bind(R.id.change_type_lay)
	LinearLayout changeTypeLay;
	@Bind(R.id.change_type_tb)
	ToggleButton changeTypeTb;
	
	/**
	 * Holds the locally picked photo that still needs uploading. onActivityResult clears the list
	 * before adding one item, so it holds at most one, and a non-empty list makes validate upload
	 * before saving.
	 */
	private List<MediaItem>photos = new ArrayList<MediaItem>();
	/**
	 * Comma-joined image ids from the upload response, or the values loaded from the server car.
	 * They are sent as smallImageUrl and largeImageUrl. Empty strings mean the car has no image.
	 */
	private String smallimgs = "";
	private String largeimgs = "";
	/**
	 * Set to 1 while clubTb is checked and to 0 otherwise by the listener in initViews. doSubmit
	 * always sends it as isVip; doUpdate sends it only while clubTb is enabled.
	 */
	private int clubValue = 0;
	private String driverId = "";
	
	/**
	 * Empty for a new car. It comes from the "id" extra or from a car-number lookup, and
	 * getCarInfo and the tab 3 screen use it.
	 */
	private String carId = "";
	
	/**
	 * Chooses the save path: null leads to doSubmit, which inserts a new Car, and non-null leads
	 * to doUpdate, which edits this same object in place.
	 */
	private Car carDetail = null;
	
	// when false, text changes in the car number field do not trigger a lookup
	private boolean textwatcherEnable = true;
	
	/**
	 * Listens for "action_refresh_car_info" while the activity exists. It is registered in
	 * onCreate and unregistered in onDestroy.
	 */
	private ReceiveMessageBroadcastReciver mBroadcastReciver = new ReceiveMessageBroadcastReciver();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_car_add);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The extra can be absent, giving null; TextUtils.isEmpty below treats null the same as an
		// empty string.
		carId = getIntent().getStringExtra("id");
		
		// Must come before getCarInfo, because setDataInfo writes to the views that initViews
		// binds.
		initViews();
		
		if(!TextUtils.isEmpty(carId)){
			getCarInfo();
		}
		
		mBroadcastReciver = new ReceiveMessageBroadcastReciver();
		registerReceiver();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate, so the receiver cannot call getCarInfo
		// after the activity is gone.
		unregisterReceiver(mBroadcastReciver);
	}
	private void initViews(){
		ButterKnife.bind(this);
		
		// Keeps clubValue in step with the toggle, including changes made by setChecked in
		// setDataInfo.
		clubTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					clubValue = 1;
				}else{
					clubValue = 0;
				}
			}
		});
		
		etCarNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// setDataInfo calls setText on etCarNum, which would fire this watcher. Callers
				// clear textwatcherEnable around setDataInfo so a loaded car does not start
				// another lookup of itself.
				if(textwatcherEnable){
					// Lookup starts at seven characters and repeats on every edit after that. For
					// example, typing a 7-character plate sends one request on the seventh
					// character and another after each further change.
					if(s.toString().length() >= 7){
						getCarInfoByCarNum(s.toString());
					}
				}
				
			}
		});
	}
	
	/**
	 * Loads the car given by carId, fills the form and keeps carDetail as the object to update.
	 * The progress indicator shown here is stopped on every path: success, server error code,
	 * parse error and network failure.
	 */
	private void getCarInfo(){
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Sets a 500 ms cache expiry for this request, so a reload soon after an edit, such as one
		// triggered by the refresh broadcast, fetches fresh data.
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("id",carId);
		
		httpUtils.send(HttpMethod.GET,Config.CAR_GET_BYID,requestParams,new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","get driver Detail"+responseInfo.result);
				try {
					JSONObject jsonObj = new JSONObject(responseInfo.result);
					Log.d("info","code"+String.valueOf(jsonObj.optInt("code")));
					// Code 200 means "body" holds the car. Any other code shows the code and the
					// server message, and the form stays as it is.
					if(jsonObj.optInt("code") == 200){
						JSONObject ros = jsonObj.getJSONObject("body");
						// From here on, submit goes through doUpdate instead of doSubmit.
						carDetail = JSONBuilder.getBuilder().jsonToObject(ros.toString(), Car.class);
						textwatcherEnable = false;
						setDataInfo(carDetail);
						textwatcherEnable = true;
						stopProcess();
					}else{
						stopProcess();
						showCustomToast(jsonObj.optInt("code")+" "+jsonObj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
			
			@Override
			public void onStart() {
				
			}
		});
		
	}
	
	
	/**
	 * Switches the form to edit mode and copies the car into the views. Enabling tabs 2 and 3
	 * opens the seat and insurance screens. Each selector field stores its display text and keeps
	 * the matching id in its view tag, which doSubmit and doUpdate send: vehicleCategory for
	 * category, driverId for driver, situation for status. carDetail is final so the tab 2
	 * listener can pass it on.
	 */
	private void setDataInfo(final Car carDetail){
		tvTitle.setText("私家车信息编辑");
		tvTab2.setEnabled(true);
		tvTab3.setEnabled(true);
		tvTab2.setTextColor(Color.parseColor("#333333"));
		tvTab3.setTextColor(Color.parseColor("#333333"));
		tvTab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,CarSeatSetActivity.class).putExtra("car", carDetail));
			}
		});
		
		String picUrl = "";
		// Any exception here, such as a null or empty image array or a missing large image, leaves
		// picUrl empty, and the placeholder is shown instead.
		try {
			picUrl = carDetail.getImage()[0].getLarge().getUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!TextUtils.isEmpty(picUrl)){
			ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Height is the screen aspect ratio times the width less 40dp. For example, on a
			// 1080×1920 screen where dp2px(40) is 120, (1080/1920)×(1080−120) = 0.5625×960 = 540
			// px.
			ivPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(((float)dm.widthPixels/dm.heightPixels)*(dm.widthPixels-dp2px(40)))));
			ImageLoader.getInstance().displayImage(picUrl, ivPic,
					App.getImageLoaderDisplayOpition());
			picDelBtn.setVisibility(View.VISIBLE);
		}else{
			ivPic.setImageResource(R.drawable.cover_pic);
		}
		
		// Keeps the server's image references so that saving without a new photo sends them back
		// unchanged.
		smallimgs = TextUtils.isEmpty(carDetail.getSmallImageUrl()) ? "":carDetail.getSmallImageUrl();
		largeimgs = TextUtils.isEmpty(carDetail.getLargeImageUrl()) ? "":carDetail.getLargeImageUrl();
		
		etCarNum.setText(carDetail.getCarNum());
		tvCarCategory.setText(carDetail.getCarCategory());
		tvCarCategory.setTag(carDetail.getVehicleCategory());
		tvDriver.setText(carDetail.getDriverName());
		tvDriver.setTag(carDetail.getDriverId());
		etSeatCount.setText(carDetail.getSeatNum()+"");
		etColor.setText(carDetail.getColor());
		etTankVol.setText(carDetail.getEmission());
		etBrand.setText(carDetail.getBrand());
		etModel.setText(carDetail.getModel());
		etEngineNum.setText(carDetail.getEngineNum());
		etChassisNum.setText(carDetail.getChassisNum());
		etSize.setText(carDetail.getSize());
		etPrice.setText(carDetail.getPrice());
		tvBuyTime.setText(carDetail.getBuyDate());
		etProvider.setText(carDetail.getCompanyName());
		tvValidDate.setText(carDetail.getValidDate());
		tvSituation.setText(carDetail.getCarStatus());
		tvSituation.setTag(carDetail.getSituation());
		etRemark.setText(carDetail.getRemark());
		// isVip 1 shows the toggle checked, locked and relabelled, and doUpdate then leaves isVip
		// as loaded. isVip 2 shows it checked. Any other value shows it unchecked. In both of the
		// last two cases the user can change it.
		if(carDetail.getIsVip() != 1){
			if(carDetail.getIsVip() == 2){
				clubTb.setChecked(true);
			}else{
				clubTb.setChecked(false);
			}
			clubTb.setEnabled(true);
		}else{
			clubTb.setChecked(true);
			clubTb.setEnabled(false);
			clubTb.setText("审核中");
		}
		// The layout with changeTypeTb appears only in edit mode. When changeTypeTb is checked,
		// doUpdate stores ps as "0".
		changeTypeLay.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Silent lookup: it shows no progress indicator and no message, and it ignores network
	 * failures, non-200 codes and parse errors. Only a matching result changes the form.
	 */
	private void getCarInfoByCarNum(String carNum){
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("carNum",carNum);
		
		httpUtils.send(HttpMethod.GET,Config.CAR_GET_CAR_INFO_BY_CARNUM,requestParams,new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String jsonStr = responseInfo.result.toString();
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					if(jsonObj.optInt("code") == 200){
						JSONObject ros = jsonObj.getJSONObject("body");
						Car car = JSONBuilder.getBuilder().jsonToObject(ros.toString(), Car.class);
						// carDetail is replaced and the form filled only for a returned car whose
						// ps is "1". doSubmit and doUpdate store "1", and doUpdate stores "0" when
						// changeTypeTb is checked.
						if(car.getPs().equals("1")){
							carDetail = car;
							// carId takes the id from the response body so that tab 3 and later
							// reloads refer to the car found.
							carId = ros.optString("id");
							textwatcherEnable = false;
							setDataInfo(carDetail);
							textwatcherEnable = true;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
		
	}
	

	
/**
 * Receives the clicks wired by the ViewBinder for the ids listed here. The view id selects the
 * action. tv_tab_2 is not listed because setDataInfo gives it its own listener.
 */
@Override
	@OnClick({R.id.tv_tab_3, R.id.iv_pic, R.id.pic_del_btn,R.id.tv_driver, R.id.tv_car_category, R.id.tv_situation, R.id.tv_valid_date
		, R.id.tv_buy_time, R.id.btn_submit})
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.iv_pic:
				// Single-photo picker. Its result comes back to onActivityResult under request
				// code 100.
				MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false)
						.build();
				if (options != null) {
					MediaPickerActivity.open(PrivateCarAddActivity.this, 100, options);
				}
				break;	
			case R.id.tv_situation:
				showCarDicSelectDialog(3, ((TextView)v));
				break;
			case R.id.tv_car_category:
				showCarDicSelectDialog(2, ((TextView)v));

				break;
			case R.id.tv_valid_date:
				// The selector dialogs write the chosen value into the TextView passed to them.
				// validate and the save methods later read it back as text or tag.
				showYearMonthSelecter(((TextView)v));

				break;
			case R.id.tv_buy_time:
				showDateSelecterNormal(((TextView)v));

				break;
			case R.id.btn_submit:
				validate();
				break;	
			case R.id.tv_driver:
				Intent intent = new Intent(context,DriverFilesListActivity.class);
				// isSelect asks the driver list to return a chosen Driver as the "selected" extra,
				// which onActivityResult reads.
				intent.putExtra("isSelect", true);
				startActivityForResult(intent, SELECT_DRIVER_REQUEST);
				break;	
			// Removes the image entirely: it clears the server references and any pending photo.
			// The next save then sends empty image fields, and the view returns to the placeholder
			// at natural height.
			case R.id.pic_del_btn:
				smallimgs = "";
				largeimgs = "";
				photos.clear();
				ivPic.setImageResource(R.drawable.cover_pic);
				ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ivPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				picDelBtn.setVisibility(View.GONE);
				break;	
			case R.id.tv_tab_3:
				// Passes carId as loaded or looked up. For a car not yet saved, it is still empty.
				startActivity(new Intent(context,CarInsuranceListActivity.class).putExtra("carId", carId));
				break;	
		}
	}
	
	/**
	 * Checks nine required fields in form order and stops at the first empty one with a toast.
	 * Size, price, buy time, provider, remark, valid date and driver are optional. It then picks
	 * the save path: kept server images with no new photo update directly; a new photo is uploaded
	 * first; otherwise carDetail decides between update and insert.
	 */
	private void validate(){
		if(TextUtils.isEmpty(etCarNum.getText().toString())){
			showCustomToast("车牌号不能为空");
			return;
		}
		if(TextUtils.isEmpty(tvCarCategory.getText().toString())){
			showCustomToast("车辆类别不能为空");
			return;
		}
		if(TextUtils.isEmpty(etSeatCount.getText().toString())){
			showCustomToast("座位数不能为空");
			return;
		}
		if(TextUtils.isEmpty(etColor.getText().toString())){
			showCustomToast("颜色不能为空");
			return;
		}
		if(TextUtils.isEmpty(etTankVol.getText().toString())){
			showCustomToast("油箱容量不能为空");
			return;
		}
		if(TextUtils.isEmpty(etBrand.getText().toString())){
			showCustomToast("品牌不能为空");
			return;
		}
		if(TextUtils.isEmpty(etModel.getText().toString())){
			showCustomToast("型号不能为空");
			return;
		}
		if(TextUtils.isEmpty(etEngineNum.getText().toString())){
			showCustomToast("发动机号不能为空");
			return;
		}
		if(TextUtils.isEmpty(etChassisNum.getText().toString())){
			showCustomToast("车架号不能为空");
			return;
		}
		
		if(!TextUtils.isEmpty(smallimgs) && !TextUtils.isEmpty(largeimgs)
				&& photos.size() == 0){
			doUpdate(carDetail);
			return;
		}
		if(photos.size() > 0){
			showProcess();
			// Bitmap decoding and encoding run off the main thread. The result returns through
			// mHandler because the upload request and the progress UI are started from the main
			// thread.
			new Thread(){
				@Override
				public void run() {
					getMultipartEntity();
				}
			}.start();
			
		}else{
			if(carDetail != null){
				doUpdate(carDetail);
			}else{
				doSubmit();
			}
		}
	}
	
	/**
	 * Runs on the worker thread started by validate. Each photo is resized using half the screen
	 * width and height as bounds and added as an "images" part. A photo whose read throws
	 * IOException is skipped, and the remaining parts are still sent.
	 */
	private void getMultipartEntity(){
		try {
			MultipartEntity multipartEntity = new MultipartEntity();
			for(int i = 0; i < photos.size(); i++){
				try {
					Bitmap bitmap = BitmapUtil.getResizedBitmap(context, photos.get(i).getUriOrigin(),dm.widthPixels/2,dm.heightPixels/2);
					String picPath1 = photos.get(i).getPathOrigin(context);
					// Uses the file name after the last '/' as the part name. For example,
					// "/storage/DCIM/a.jpg" becomes "a.jpg".
					String name = picPath1.substring(picPath1.lastIndexOf("/")+1, picPath1.length());
					multipartEntity.addPart("images",new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), name));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			// Missing user or token ids are sent as "1".
			multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
			multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "1" : AppConstants.TOKENINFO.getTokenId()));
			Message msg = new Message();
			msg.obj = multipartEntity;
			// what 100 is the only value that mHandler acts on.
			msg.what = 100;
			mHandler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there. It stops the progress indicator started in validate and hands the entity to
	 * upLoadImage, which shows its own.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 100){
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
			}
		}
	};
		
	/**
	 * Posts the multipart entity, but only while the device reports a connection. On code 200 it
	 * stores the returned small and large image ids and continues with the save that carDetail
	 * selects. Other codes and failures show a toast and do not save.
	 */
	private void upLoadImage(final MultipartEntity multipartEntity){
		if(NetworkState.hasInternet(PrivateCarAddActivity.this)){
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams requestParams = HttpTools.getRequestParams();
			requestParams.setBodyEntity(multipartEntity);
			httpUtils.send(HttpMethod.POST, Config.UPLOAD_IMAGE, requestParams,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							setProcessMsg("上传图片");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								// Percent is current over total. For example, 250000 of 1000000
								// bytes shows "25%".
								setProcessMsg("进度: " + ((int) (current / (float) total * 100))
											+ "%");
							} else {
								setProcessMsg("进度: " + ((int) (current / (float) total * 100))
											+ "%");
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String info = responseInfo.result;
							Log.i("info", "result===" + info);
							try {
								JSONObject jsonObject = new JSONObject(info);
								if (jsonObject.optInt("code") == 200) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("result");
									JSONBuilder builder = JSONBuilder
											.getBuilder();

									List<ImageContainer> imglist = builder
											.jsonToObjects(
													jsonArray.toString(),
													ImageContainer.class);
									Log.i("info", "imglist-" + imglist);
									String realsmallids = "";
									String reallargeids = "";
									// Builds comma-joined id lists and then drops the final comma.
									// For example, ids 3 and 4 give "3,4," and then "3,4".
									for (ImageContainer ic : imglist) {
										realsmallids += ic.getSmall().getId() + ",";
										reallargeids += ic.getLarge().getId() + ",";
									}
									smallimgs = realsmallids.substring(0,realsmallids.length() - 1);
									largeimgs = reallargeids.substring(0,reallargeids.length() - 1);

									
									if(carDetail != null){
										doUpdate(carDetail);
									}else{
										doSubmit();
									}
									
								}else{
									showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("图片上传失败,稍后请重试");
						}
					});
		}else{
			showCustomToast("网络未连接");
		}
		
	}

	
	/**
	 * Inserts a new car built only from the form. Optional fields are set only when non-empty, so
	 * empty ones keep the Car defaults. ps is set to "1", collegeId is read from
	 * CollegeBusIndexActivity, and tokenId goes in the query string while the car goes in a JSON
	 * body. On code 200, a dialog whose button finishes the activity is shown.
	 */
	private void doSubmit(){
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		
		Car car = new Car();
		car.setPs("1");
		car.setCollegeId(CollegeBusIndexActivity.collegeId);
		if(tvCarCategory.getTag()!= null && !TextUtils.isEmpty(tvCarCategory.getTag().toString())){
			car.setVehicleCategory(tvCarCategory.getTag().toString());
		}
		if(tvSituation.getTag()!= null && !TextUtils.isEmpty(tvSituation.getTag().toString())){
			car.setSituation(tvSituation.getTag().toString());
		}
		car.setCarNum(etCarNum.getText().toString());
		// The tag is read only when driver text is shown, because onActivityResult and setDataInfo
		// set the text and tag together.
		if(!TextUtils.isEmpty(tvDriver.getText().toString())){
			car.setDriverId(tvDriver.getTag().toString());
		}
		if(!TextUtils.isEmpty(etSeatCount.getText().toString())){
			// Integer.parseInt throws NumberFormatException for text that is not a whole number,
			// such as "4.5", and this method does not catch it.
			car.setSeatNum(Integer.parseInt(etSeatCount.getText().toString()));
		}
		if(!TextUtils.isEmpty(etColor.getText().toString())){
			car.setColor(etColor.getText().toString());
		}
		if(!TextUtils.isEmpty(etTankVol.getText().toString())){
			car.setEmission(etTankVol.getText().toString());
		}
		if(!TextUtils.isEmpty(etBrand.getText().toString())){
			car.setBrand(etBrand.getText().toString());
		}
		if(!TextUtils.isEmpty(etModel.getText().toString())){
			car.setModel(etModel.getText().toString());
		}
		if(!TextUtils.isEmpty(etEngineNum.getText().toString())){
			car.setEngineNum(etEngineNum.getText().toString());
		}
		if(!TextUtils.isEmpty(etChassisNum.getText().toString())){
			car.setChassisNum(etChassisNum.getText().toString());
		}
		if(!TextUtils.isEmpty(etSize.getText().toString())){
			car.setSize(etSize.getText().toString());
		}
		if(!TextUtils.isEmpty(etPrice.getText().toString())){
			car.setPrice(etPrice.getText().toString());
		}
		if(!TextUtils.isEmpty(tvBuyTime.getText().toString())){
			car.setBuyDate(tvBuyTime.getText().toString());
		}
		if(!TextUtils.isEmpty(etProvider.getText().toString())){
			car.setCompanyName(etProvider.getText().toString());
		}
		if(!TextUtils.isEmpty(etRemark.getText().toString())){
			car.setRemark(etRemark.getText().toString());
		}
		if(!TextUtils.isEmpty(tvValidDate.getText().toString())){
			car.setValidDate(tvValidDate.getText().toString());
		}
		if(clubTb.isChecked()){
			car.setIsVip(clubValue);
		}else{
			car.setIsVip(clubValue);
		}
		car.setSmallImageUrl(smallimgs);
		car.setLargeImageUrl(largeimgs);
		
		
		requestParams.setHeader("Content-Type","application/json");
		try {
			requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(car),"utf-8"));
			Log.i("info",JSONBuilder.getBuilder().toJson(car).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		httpUtils.send(HttpMethod.POST, Config.CAR_INSERT,requestParams,new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","do add  car **************************"+responseInfo.result);
				try {
					JSONObject jsonObj = new JSONObject(responseInfo.result);
					// getInt throws when "code" is missing, which lands in the catch and only
					// stops progress.
					int code = jsonObj.getInt("code");
					stopProcess();
					if(code == 200){
						SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								finish();
							}
						});
					}else{
						showCustomToast(jsonObj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("保存失败，请稍后重试..");
				stopProcess();
			}

			@Override
			public void onStart() {
				setProcessMsg("提交数据");
			}
		});
	}
	
	/**
	 * Writes the form into the loaded car and sends it with PUT. Fields the form does not show
	 * keep their server values. Unlike doSubmit, every text field is written even when empty, so
	 * the user can clear a value. An empty driver is sent as "". isVip is written only while
	 * clubTb is enabled, which keeps the locked value 1.
	 */
	private void doUpdate(Car car){
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		
		car.setPs("1");
		car.setCollegeId(CollegeBusIndexActivity.collegeId);
		if(tvCarCategory.getTag()!= null && !TextUtils.isEmpty(tvCarCategory.getTag().toString())){
			car.setVehicleCategory(tvCarCategory.getTag().toString());
		}
		if(tvSituation.getTag()!= null && !TextUtils.isEmpty(tvSituation.getTag().toString())){
			car.setSituation(tvSituation.getTag().toString());
		}
		car.setCarNum(etCarNum.getText().toString());
		if(!TextUtils.isEmpty(tvDriver.getText().toString())){
			car.setDriverId(tvDriver.getTag().toString());
		}else{
			car.setDriverId("");
		}
		if(!TextUtils.isEmpty(etSeatCount.getText().toString())){
			car.setSeatNum(Integer.parseInt(etSeatCount.getText().toString()));
		}
		car.setColor(etColor.getText().toString());
		car.setEmission(etTankVol.getText().toString());
		car.setBrand(etBrand.getText().toString());
		car.setModel(etModel.getText().toString());
		car.setEngineNum(etEngineNum.getText().toString());
		car.setChassisNum(etChassisNum.getText().toString());
		car.setSize(etSize.getText().toString());
		car.setPrice(etPrice.getText().toString());
		car.setBuyDate(tvBuyTime.getText().toString());
		car.setCompanyName(etProvider.getText().toString());
		car.setRemark(etRemark.getText().toString());
		car.setValidDate(tvValidDate.getText().toString());
		if(clubTb.isEnabled()){
			car.setIsVip(clubValue);
		}
		// Overrides the "1" set at the top of this method when the change-type toggle is on.
		if(changeTypeTb.isChecked()){
			car.setPs("0");
		}
		
		car.setSmallImageUrl(smallimgs);
		car.setLargeImageUrl(largeimgs);
		
		
		
		requestParams.setHeader("Content-Type","application/json");
		try {
			requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(car),"utf-8"));
			Log.i("info",JSONBuilder.getBuilder().toJson(car).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		httpUtils.send(HttpMethod.PUT, Config.CAR_UPDATE,requestParams,new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","do update  car **************************"+responseInfo.result);
				try {
					JSONObject jsonObj = new JSONObject(responseInfo.result);
					int code = jsonObj.getInt("code");
					stopProcess();
					if(code == 200){
						SimpleDialog(context, "提示", "编辑成功！", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								finish();
							}
						});
					}else{
						showCustomToast(jsonObj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				// Runs after every parse outcome, so progress is stopped even when the dialog or
				// toast path already stopped it.
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("编辑失败，请稍后重试..");
				stopProcess();
			}

			@Override
			public void onStart() {
				setProcessMsg("提交数据");
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			List<MediaItem> items = MediaPickerActivity.getMediaItemSelected(data);
			if (items != null) {
				// Clears the server references so that the save uploads the new photo and sends
				// only the new ids. Only the first item is used.
				smallimgs = "";
				largeimgs = "";
				photos.clear();
				photos.add(items.get(0));
				String path = items.get(0).getPathOrigin(context);
				
				ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ivPic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(((float)dm.widthPixels/dm.heightPixels)*(dm.widthPixels-dp2px(40)))));
				ImageLoader.getInstance().displayImage("file://" + path,
								ivPic);
				picDelBtn.setVisibility(View.VISIBLE);
			}
		}
		
		if (requestCode == SELECT_DRIVER_REQUEST && resultCode == Activity.RESULT_OK) {
			Driver object = (Driver) data.getSerializableExtra("selected");
			if(object != null){
				tvDriver.setText(object.getName());
				tvDriver.setTag(object.getId());
			}else{
				tvDriver.setText("");
				tvDriver.setTag(null);
			}
		}
		
	}
	
	/**
	 * Subscribes to the single action that the receiver checks.
	 */
	private void registerReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_refresh_car_info");
		registerReceiver(mBroadcastReciver, intentFilter);
	}
	
	/**
	 * Reloads the car through getCarInfo when the refresh action arrives. getCarInfo refills the
	 * form and replaces carDetail with the server copy.
	 */
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("action_refresh_car_info")){
				getCarInfo();
			}
		}
		
	}
}
