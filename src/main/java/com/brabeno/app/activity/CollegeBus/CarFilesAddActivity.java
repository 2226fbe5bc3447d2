/*
 * Shows a form for one car record and saves it to the server, either inserting a new record or
 * editing a loaded one. When the intent carries an "id" extra, getCarInfo loads the record and
 * setDataInfo fills the form. Typing a plate of seven or more characters also looks up a matching
 * record. Submitting runs validate, which either saves directly or, when a new photo was picked,
 * builds a multipart body on a worker thread, hands it to the main thread through mHandler,
 * uploads it, and then saves with the returned image IDs. photos, smallimgs, largeimgs and
 * carDetail are shared across these steps and decide whether an update or an insert is sent. A
 * receiver registered in onCreate and removed in onDestroy reloads only the seat count when the
 * refresh action arrives.
 */
package com.brabeno.app.activity.CollegeBus;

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
import com.lidroid.xutils.http.client.HttpRequest;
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

public class CarFilesAddActivity  extends NormalActivity {
	/**
	 * Request code for the driver picker. onActivityResult tells it apart from 100, which is the
	 * code passed to the media picker.
	 */
	private static final int SELECT_DRIVER_REQUEST = 222;

	@Bind(R.id.tv_title)
	TextView tvTitle;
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
	@Bind(R.id.et_engine_num)
	EditText etEngineNum;
	@Bind(R.id.et_chassis_num)
	EditText etChassisNum;
	@Bind(R.id.et_price)
	EditText etPrice;
	@Bind(R.id.tv_buy_time)
	TextView tvBuyTime;
	@Bind(R.id.et_provider)
	EditText etProvider;
	@Bind(R.id.tv_situation)
	TextView tvSituation;
	@Bind(R.id.tv_valid_date)
	TextView tvValidDate;
	@Bind(R.id.et_remark)
	EditText etRemark;
	@Bind(R.id.et_machine_num)
	EditText etMachineNum;
	@Bind(R.id.tv_install_time)
	TextView tvInstallTime;
	@Bind(R.id.tv_remove_time)
	TextView tvRemoveTime;
	@Bind(R.id.club_tb)
	ToggleButton clubTb;
	@Bind(R.id.tv_join_club_time)
	TextView tvJoinClubTime;
	@Bind(R.id.ll_join_club_time)
	LinearLayout llJoinClubTime;
	@Bind(R.id.change_type_lay)
	LinearLayout changeTypeLay;
	@Bind(R.id.change_type_tb)
	ToggleButton changeTypeTb;
	@Bind(R.id.et_size)
	EditText etSize;

	/**
	 * Holds at most one picked photo, because onActivityResult clears the list before adding to
	 * it. A non-empty list is what makes validate upload before saving.
	 */
	private List<MediaItem> photos = new ArrayList<MediaItem>();
	/**
	 * Comma-separated IDs of the small and large images sent with the car. They are filled from a
	 * loaded record or from an upload response, and emptied when a new photo is picked or the
	 * picture is deleted.
	 */
	private String smallimgs = "";
	private String largeimgs = "";
	/**
	 * The isVip value written by doSubmit and, when allowed, by doUpdate. It starts at 0 and only
	 * the clubTb listener changes it: 1 when checked, 0 otherwise. setChecked in setDataInfo also
	 * fires that listener.
	 */
	private int clubValue = 0;
	private String driverId = "";
	/**
	 * Server ID taken from the launching intent's "id" extra. Null or empty means a new car. It is
	 * also passed to the insurance list.
	 */
	private String carId = "";
	/**
	 * The loaded or looked-up record. When it is non-null, saving edits it in place and sends it
	 * with PUT; otherwise a new Car is sent with POST.
	 */
	private Car carDetail = null;
	/**
	 * Switched off while setDataInfo writes the plate number, so filling etCarNum from a record
	 * does not start another lookup by plate.
	 */
	private boolean textwatcherEnable = true;
	/**
	 * Set by the receiver so that the next setDataInfo call changes only the seat count and leaves
	 * the other inputs as the user left them. carDetail itself is still replaced by the reload.
	 */
	private boolean isNeedRefreshSeatCount = false;
	public static final String ACTION_REFRESH_CAR_INFO = "action_refresh_car_info";
	private ReceiveMessageBroadcastReciver mBroadcastReciver = new ReceiveMessageBroadcastReciver();

	/**
	 * Carries the multipart body built on the worker thread back to the thread that created this
	 * handler, the activity's main thread. Only what 100 is acted on, and upLoadImage then runs on
	 * the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				// The progress is stopped first because upLoadImage shows it again for the upload
				// request.
				stopProcess();
				upLoadImage((MultipartEntity) msg.obj);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_files_add);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// getStringExtra gives null when the extra is absent, and TextUtils.isEmpty below treats
		// null and "" the same way.
		carId = getIntent().getStringExtra("id");

		// Views must be bound before getCarInfo runs, because its callback writes into them.
		initViews();
		if (!TextUtils.isEmpty(carId)) {
			getCarInfo();
		}
		mBroadcastReciver = new ReceiveMessageBroadcastReciver();
		registerReceiver();

	}

	private void initViews() {
		// Binding through the generated binder fills every bound field and wires onClick. The
		// listeners added below depend on those fields being set.
		ButterKnife.bind(this);

		clubTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {//千车会
					clubValue = 1;
				} else {
					clubValue = 0;
				}
			}
		});

		etCarNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// For example, a plate typed one character at a time starts a lookup at the
				// seventh character, and again on every later change while the length stays at
				// seven or more. Text written by setDataInfo is skipped because the flag is off
				// during that call.
				if (textwatcherEnable) {
					if (s.toString().length() >= 7) {
						//输入车牌号完成时，按车牌号查询车辆信息
						getCarInfoByCarNum(s.toString());
					}
				}
			}
		});
	}

	//获取车信息
	private void getCarInfo() {
		showProcess();
		HttpUtils httpUtil = HttpTools.getHttpUtils();
		// Sets xUtils' HTTP cache expiry to 500 milliseconds, so a repeat of the same GET within
		// that time may be answered from the cache.
		httpUtil.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("id", carId);
		httpUtil.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_BYID, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onFailure(HttpException e, String errerInfo) {
				stopProcess();
				showCustomToast("获取数据失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","get driver Detail" + responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					Log.d("info","code" + object.optInt("code"));
					// Only a "code" of 200 inside the JSON counts as success. Any other code is
					// shown together with the server's message.
					if (object.optInt("code") == 200) {
						JSONObject obj = object.getJSONObject("body");
						// The "body" object is mapped straight to Car and replaces carDetail, even
						// when the reload is only meant to refresh the seat count.
						carDetail = JSONBuilder.getBuilder().jsonToObject(obj.toString(), Car.class);
						textwatcherEnable = false;
						setDataInfo(carDetail);
						textwatcherEnable = true;
						stopProcess();
					} else {
						stopProcess();
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Works in two modes chosen by isNeedRefreshSeatCount. After a seat broadcast it sets only
	 * etSeatCount and resets the flag. Otherwise it switches the screen to edit mode and fills
	 * every input from the given car.
	 */
	private void setDataInfo(final Car carDetail) {
		if (isNeedRefreshSeatCount) {
			etSeatCount.setText("" + carDetail.getSeatNum());
			isNeedRefreshSeatCount = false;
		} else {
			tvTitle.setText("通勤车信息编辑");
			// The seat and insurance tabs are turned on here, once a record exists. Tab 2 passes
			// the Car and tab 3 passes carId.
			tvTab2.setEnabled(true);
			tvTab3.setEnabled(true);
			tvTab2.setTextColor(Color.parseColor("#333333"));
			tvTab3.setTextColor(Color.parseColor("#333333"));

			tvTab2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The carDetail used here is the parameter captured when the form was filled,
					// not the field, so the seat screen receives the object from that fill.
					startActivity(new Intent(context, CarSeatSetActivity.class).putExtra("car", carDetail));
				}
			});

			//设置图片
			String large = "";
			// A gap anywhere in getImage()[0].getLarge().getUrl(), such as an empty array or a
			// null part, is caught and leaves large empty, which falls back to the cover
			// placeholder.
			try {
				large = carDetail.getImage()[0].getLarge().getUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(large)) {
				ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置图片展示方式
				// The height is dm's width-to-height ratio times (widthPixels − dp2px(40)). For
				// example, with widthPixels 1080, heightPixels 1920 and dp2px(40) giving 120, the
				// height is 0.5625 × 960 = 540.
				ivPic.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						(int) (((float) this.dm.widthPixels / this.dm.heightPixels) * (this.dm.widthPixels -
								this.dp2px(40)))));

				ImageLoader.getInstance().displayImage(large,
						ivPic, App.getImageLoaderDisplayOpition());
				picDelBtn.setVisibility(View.VISIBLE);
			} else {
				ivPic.setImageResource(R.drawable.cover_pic);
			}

			// The existing image IDs are kept so validate can tell an unchanged picture (both
			// strings set, no new photo) from a new one.
			smallimgs = TextUtils.isEmpty(carDetail.getSmallImageUrl()) ? "" : carDetail.getSmallImageUrl();
			largeimgs = TextUtils.isEmpty(carDetail.getLargeImageUrl()) ? "" : carDetail.getLargeImageUrl();
			etCarNum.setText(carDetail.getCarNum());
			tvCarCategory.setText(carDetail.getCarCategory());
			// The label goes into the text and the code sent to the server goes into the tag.
			// doSubmit and doUpdate read the tag, not the text.
			tvCarCategory.setTag(carDetail.getVehicleCategory());
			tvDriver.setText(carDetail.getDriverName());
			tvDriver.setTag(carDetail.getDriverId());
			etSeatCount.setText("" + carDetail.getSeatNum());
			etColor.setText(carDetail.getColor());
			etTankVol.setText(carDetail.getEmission());
			etModel.setText(carDetail.getModel());
			etBrand.setText(carDetail.getBrand());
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
			etMachineNum.setText(carDetail.getCardMachineNum());
			tvInstallTime.setText(carDetail.getInstallTime());
			tvRemoveTime.setText(carDetail.getRemoveTime());

			// isVip 1 locks the toggle checked and disabled with a status label. isVip 2 shows it
			// checked but editable. Any other value unchecks it. Because setChecked runs the
			// listener, clubValue becomes 1 for values 1 and 2 and 0 otherwise.
			if (carDetail.getIsVip() == 1) {//审核中
				clubTb.setChecked(true);
				clubTb.setEnabled(false);
				clubTb.setText("审核中");
			} else if (carDetail.getIsVip() == 2) {
				clubTb.setChecked(true);
				clubTb.setEnabled(true);
			} else {
				clubTb.setChecked(false);
				clubTb.setEnabled(true);
			}

			// Shown only in edit mode. changeTypeTb is read by doUpdate, which sends ps "1" when
			// it is checked.
			changeTypeLay.setVisibility(View.VISIBLE);
		}
	}

	private void getCarInfoByCarNum(String carNum) {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// AppConstants.TOKENINFO must already be set, because the user ID is read from it
		// directly.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("carNum", carNum);
		// On failure the form is left unchanged and nothing is shown. No progress indicator was
		// started for this request.
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_CAR_INFO_BY_CARNUM, params, new RequestCallBack<Object>() {
			@Override
			public void onFailure(HttpException e, String errerInfo) {
			}

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				// The callback is typed Object, so the result is turned into a String before it is
				// parsed.
				String json = responseInfo.result.toString();
				try {
					JSONObject object = new JSONObject(json);
					int code = object.optInt("code");
					if (code == 200) {
						JSONObject obj = object.getJSONObject("body");
						// carDetail is replaced only for a car whose ps is "0", which is then shown
						// and updated by the next save.
						Car found = JSONBuilder.getBuilder().jsonToObject(obj.toString(), Car.class);
						if ("0".equals(found.getPs())) {
							carDetail = found;
							textwatcherEnable = false;
							setDataInfo(carDetail);
							textwatcherEnable = true;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * This is the single entry point for the eleven clickable IDs wired by the view binder. The
	 * seat tab is not listed because setDataInfo gives it its own listener.
	 */
	@OnClick({R.id.tv_tab_3, R.id.iv_pic, R.id.pic_del_btn, R.id.tv_car_category, R.id.tv_driver,
			R.id.tv_buy_time, R.id.tv_valid_date, R.id.tv_install_time, R.id.tv_remove_time,
			R.id.tv_situation, R.id.btn_submit})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_submit:
				validate();
				break;
			case R.id.tv_tab_3:
				// Passes carId, which is filled only when the screen was opened with an "id"
				// extra.
				startActivity(new Intent(context, CarInsuranceListActivity.class).putExtra("carId", carId));
				break;
			case R.id.iv_pic:
				//选择相册
				MediaOptions options = new MediaOptions.Builder()
						.canSelectMultiPhoto(false)
						.build();

				if (options != null) {
					// 100 is the request code that onActivityResult matches for the picked photo.
					// Single selection keeps photos to one item.
					MediaPickerActivity.open(CarFilesAddActivity.this, 100, options);
				}
				break;
			case R.id.pic_del_btn:
				// With both ID strings and photos cleared, the next save sends empty image fields:
				// through doUpdate if carDetail is set, or doSubmit otherwise.
				smallimgs = "";
				largeimgs = "";
				photos.clear();
				ivPic.setImageResource(R.drawable.cover_pic);
				ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);//设置图片展示方式
				ivPic.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT));
				picDelBtn.setVisibility(View.GONE);
				break;
			case R.id.tv_car_category:/**车辆类别**/
				showCarDicSelectDialog(2, tvCarCategory);
				break;
			case R.id.tv_driver:/**负责司机**/
				Intent intent = new Intent(context, DriverFilesListActivity.class);
				intent.putExtra("isSelect", true);
				intent.putExtra("selectType", 0);
				// The driver list opens in selection mode, and its result arrives in
				// onActivityResult under SELECT_DRIVER_REQUEST.
				startActivityForResult(intent, SELECT_DRIVER_REQUEST);
				break;
			case R.id.tv_buy_time:/**购买日期**/
				showDateSelecterNormal(tvBuyTime);
				break;
			case R.id.tv_valid_date:/**行驶证有效期**/
				// The validity date uses the year-month picker, while the other three dates use
				// the normal date picker.
				showYearMonthSelecter(tvValidDate);
				break;
			case R.id.tv_install_time:/**安装日期**/
				showDateSelecterNormal(tvInstallTime);
				break;
			case R.id.tv_remove_time:/**移除日期**/
				showDateSelecterNormal(tvRemoveTime);
				break;
			case R.id.tv_situation:/**车辆状况**/
				showCarDicSelectDialog(3, tvSituation);
				break;
			default:
				break;
		}
	}

	/**
	 * Checks the nine required inputs in order and stops at the first empty one with a toast. Only
	 * when all are filled does it choose a save path.
	 */
	private void validate() {
		if (TextUtils.isEmpty(etCarNum.getText().toString())) {
			showCustomToast("车牌号不能为空");
			return;
		}
		if (TextUtils.isEmpty(tvCarCategory.getText().toString())) {
			showCustomToast("车辆类别不能为空");
			return;
		}
		if (TextUtils.isEmpty(etSeatCount.getText().toString())) {
			showCustomToast("座位数不能为空");
			return;
		}
		if (TextUtils.isEmpty(etColor.getText().toString())) {
			showCustomToast("颜色不能为空");
			return;
		}
		if (TextUtils.isEmpty(etTankVol.getText().toString())) {
			showCustomToast("油箱容量不能为空");
			return;
		}
		if (TextUtils.isEmpty(etBrand.getText().toString())) {
			showCustomToast("品牌不能为空");
			return;
		}
		if (TextUtils.isEmpty(etModel.getText().toString())) {
			showCustomToast("型号不能为空");
			return;
		}
		if (TextUtils.isEmpty(etEngineNum.getText().toString())) {
			showCustomToast("发动机号不能为空");
			return;
		}
		if (TextUtils.isEmpty(etChassisNum.getText().toString())) {
			showCustomToast("车架号不能为空");
			return;
		}

		// There are three paths. If both ID strings are set and no photo is pending, the loaded
		// car is updated with its existing IDs. If a new photo is pending, it is uploaded first
		// and the save happens in upLoadImage's callback. Otherwise there is no picture, and the
		// code updates when carDetail exists and inserts when it does not.
		if (!TextUtils.isEmpty(smallimgs) && !TextUtils.isEmpty(largeimgs) && photos.size() == 0) {
			//图片没发生变更
			doUpdate(carDetail);
			return;

		} else {
			//图片有变更的时候
			if (photos.size() > 0) {
				//上传图片
				showProcess();
				// Resizing and encoding the photo run on a plain thread off the main thread. The
				// progress shown just before stays up until mHandler receives the body.
				new Thread() {
					@Override
					public void run() {
						getMultipartEntity();
					}
				}.start();
			} else {
				//只更新其他信息
				if (carDetail != null) {
					doUpdate(carDetail);
				} else {
					doSubmit();
				}
			}
		}
	}

	/**
	 * Runs on the worker thread started by validate. It touches no views and posts its result to
	 * mHandler, so all UI work continues on the main thread.
	 */
	private void getMultipartEntity() {
		try {
			MultipartEntity mpEntity = new MultipartEntity();
			for (int i = 0; i < photos.size(); i++) {
				try {
					// The requested size is half of dm.widthPixels and dm.heightPixels; for
					// example, 1080 × 1920 asks for 540 × 960.
					Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
							photos.get(i).getUriOrigin(),
							dm.widthPixels / 2,
							dm.heightPixels / 2);
					String path = photos.get(i).getPathOrigin(context);
					// The part's file name is the last path segment; for example,
					// "/sdcard/DCIM/a.jpg" gives "a.jpg".
					String pathNum = path.substring(path.lastIndexOf("/") + 1, path.length());
					mpEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), pathNum));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			mpEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
			mpEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "1"));

			// The body is posted with what 100, the only code mHandler acts on.
			Message msg = new Message();
			msg.obj = mpEntity;
			msg.what = 100;
			mHandler.sendMessage(msg);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	private void upLoadImage(MultipartEntity mpEntity) {
		// Connectivity is checked first. With no network only a toast is shown and nothing is
		// saved.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.setBodyEntity(mpEntity);
			http.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							setProcessMsg("上传图片");
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							if (isUploading) {
								// The percentage is current / total × 100, truncated; for example,
								// 300 of 1200 bytes shows 25%.
								setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
							} else {
								setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							stopProcess();
							String json = responseInfo.result;
							Log.i("info", "result===" + json);
							try {
								JSONObject object = new JSONObject(json);
								if (object.optInt("code") == 200) {
									// The "result" array holds one entry per uploaded image, each
									// with a small and a large ID.
									JSONArray array = object.getJSONArray("result");
									List<ImageContainer> imgList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
									Log.i("info", "imglist-" + imgList);
									String sIds = "";
									String bIds = "";
									for (ImageContainer i : imgList) {
										sIds += i.getSmall().getId() + ",";
										bIds += i.getLarge().getId() + ",";
									}
									// Dropping the last character removes the trailing comma; for
									// example, IDs 11 and 12 build "11,12," and become "11,12".
									smallimgs = sIds.substring(0, sIds.length() - 1);
									largeimgs = bIds.substring(0, bIds.length() - 1);
									// The save starts only after the new IDs are stored, so the
									// record carries them. carDetail chooses between update and
									// insert, as in validate.
									if (carDetail != null) {
										doUpdate(carDetail);
									} else {
										doSubmit();
									}
								} else {
									showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Builds a new Car from the form and POSTs it as JSON. Empty optional inputs are left unset
	 * rather than sent as empty strings.
	 */
	private void doSubmit() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		Car car = new Car();
		// getCarInfoByCarNum adopts a found car only when its ps is "0".
		car.setPs("0");//默认车辆不存在
		// collegeId is read from a static field of CollegeBusIndexActivity, so that field must
		// already hold a value when this screen saves.
		car.setCollegeId(CollegeBusIndexActivity.collegeId);
		if (tvCarCategory.getTag() != null && !TextUtils.isEmpty(tvCarCategory.getTag().toString())) {
			car.setVehicleCategory(tvCarCategory.getTag().toString());//车辆类别
		}
		if (tvSituation.getTag() != null && !TextUtils.isEmpty(tvSituation.getTag().toString())) {
			car.setSituation(tvSituation.getTag().toString());//车辆状况
		}
		car.setCarNum(etCarNum.getText().toString());//车牌号
		if (!TextUtils.isEmpty(tvDriver.getText().toString())) {
			// The driver tag is read whenever the driver label is non-empty. setDataInfo and
			// onActivityResult always set the label and tag together.
			car.setDriverId(tvDriver.getTag().toString());//司机id
		}
		if (!TextUtils.isEmpty(etSeatCount.getText().toString())) {
			// The seat count is sent as an int, so the text is parsed here.
			car.setSeatNum(Integer.parseInt(etSeatCount.getText().toString()));//座位数
		}
		if (!TextUtils.isEmpty(etColor.getText().toString())) {
			car.setColor(etColor.getText().toString());//颜色
		}
		if (!TextUtils.isEmpty(etTankVol.getText().toString())) {
			car.setEmission(etTankVol.getText().toString());//排量
		}
		if (!TextUtils.isEmpty(etBrand.getText().toString())) {
			car.setBrand(etBrand.getText().toString());//品牌
		}
		if (!TextUtils.isEmpty(etModel.getText().toString())) {
			car.setModel(etModel.getText().toString());//型号
		}
		if (!TextUtils.isEmpty(etEngineNum.getText().toString())) {
			car.setEngineNum(etEngineNum.getText().toString());//发动机号
		}
		if (!TextUtils.isEmpty(etChassisNum.getText().toString())) {
			car.setChassisNum(etChassisNum.getText().toString());//车架号
		}
		if (!TextUtils.isEmpty(etSize.getText().toString())) {
			car.setSize(etSize.getText().toString());
		}
		if (!TextUtils.isEmpty(etPrice.getText().toString())) {
			car.setPrice(etPrice.getText().toString());//价格
		}
		if (!TextUtils.isEmpty(tvBuyTime.getText().toString())) {
			car.setBuyDate(tvBuyTime.getText().toString());//购买日期
		}
		if (!TextUtils.isEmpty(etProvider.getText().toString())) {
			car.setCompanyName(etProvider.getText().toString());//购买供应商
		}
		if (!TextUtils.isEmpty(etRemark.getText().toString())) {
			car.setRemark(etRemark.getText().toString());//备注
		}
		if (!TextUtils.isEmpty(tvValidDate.getText().toString())) {
			car.setValidDate(tvValidDate.getText().toString());//行驶证有效期
		}
		if (!TextUtils.isEmpty(etMachineNum.getText().toString())) {
			car.setCardMachineNum(etMachineNum.getText().toString());//刷卡机编号
		}
		if (!TextUtils.isEmpty(tvInstallTime.getText().toString())) {
			car.setInstallTime(tvInstallTime.getText().toString());//安装时间
		}
		if (!TextUtils.isEmpty(tvRemoveTime.getText().toString())) {
			car.setRemoveTime(tvRemoveTime.getText().toString());//移除时间
		}

		if (clubTb.isChecked()){
			car.setIsVip(clubValue);//是否千车会（0否，1是）
		}else {
			car.setIsVip(clubValue);//是否千车会（0否，1是）
		}

		car.setSmallImageUrl(smallimgs);//小图
		car.setLargeImageUrl(largeimgs);//大图

		// The body is the Car serialized to JSON and encoded as UTF-8, matching the JSON content
		// type set just before.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(
					JSONBuilder.getBuilder().toJson(car), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(car).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.CAR_INSERT, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				setProcessMsg("提交数据");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("保存失败，请稍后重试..");
				stopProcess();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "do add  car **************************" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.getInt("code");
					// A reply that parses stops the progress first. Code 200 opens a dialog whose
					// button closes the screen; any other code shows the code and the message.
					stopProcess();
					if (code == 200) {
						SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						});
					} else {
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Copies the form onto the given Car and sends it with PUT. Unlike doSubmit, empty text inputs
	 * are written as empty strings, and an empty driver label sends an empty driver ID, so a
	 * cleared input replaces its loaded value.
	 */
	private void doUpdate(final Car car) {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		// ps is reset to "0" on every call, and only a checked changeTypeTb below changes it to
		// "1".
		car.setPs("0");//默认车辆不存在
		car.setCollegeId(CollegeBusIndexActivity.collegeId);
		if (tvCarCategory.getTag() != null && !TextUtils.isEmpty(tvCarCategory.getTag().toString())) {
			car.setVehicleCategory(tvCarCategory.getTag().toString());//车辆类别
		}
		if (tvSituation.getTag() != null && !TextUtils.isEmpty(tvSituation.getTag().toString())) {
			car.setSituation(tvSituation.getTag().toString());//车辆状况
		}
		car.setCarNum(etCarNum.getText().toString());//车牌号
		if (!TextUtils.isEmpty(tvDriver.getText().toString())) {
			car.setDriverId(tvDriver.getTag().toString());//司机id
		} else {
			car.setDriverId("");
		}
		if (!TextUtils.isEmpty(etSeatCount.getText().toString())) {
			car.setSeatNum(Integer.parseInt(etSeatCount.getText().toString()));//座位数
		}
		car.setColor(etColor.getText().toString());//颜色
		car.setEmission(etTankVol.getText().toString());//排量
		car.setBrand(etBrand.getText().toString());//品牌
		car.setModel(etModel.getText().toString());//型号
		car.setEngineNum(etEngineNum.getText().toString());//发动机号
		car.setChassisNum(etChassisNum.getText().toString());//车架号
		car.setSize(etSize.getText().toString());
		car.setPrice(etPrice.getText().toString());//价格
		car.setBuyDate(tvBuyTime.getText().toString());//购买日期
		car.setCompanyName(etProvider.getText().toString());//购买供应商
		car.setRemark(etRemark.getText().toString());//备注
		car.setValidDate(tvValidDate.getText().toString());//行驶证有效期
		car.setCardMachineNum(etMachineNum.getText().toString());//刷卡机编号
		car.setInstallTime(tvInstallTime.getText().toString());//安装时间
		car.setRemoveTime(tvRemoveTime.getText().toString());//移除时间
		// While the toggle is disabled (isVip 1 on load), clubValue is not written, so the car
		// keeps the isVip it was loaded with. An approved car that stays checked keeps its value too.
		if (clubTb.isEnabled() && !(clubTb.isChecked() && car.getIsVip() == 2)){
			car.setIsVip(clubValue);//是否千车会（0否，1是）
		}

		if (changeTypeTb.isChecked()) {//设置车辆Ps为1
			car.setPs("1");
		}

		car.setSmallImageUrl(smallimgs);//小图
		car.setLargeImageUrl(largeimgs);//大图

		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(
					JSONBuilder.getBuilder().toJson(car), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(car).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.CAR_UPDATE, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				setProcessMsg("提交数据");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("编辑失败，请稍后重试..");
				stopProcess();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "do update  car **************************" + responseInfo.result);
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.getInt("code");
					stopProcess();
					if (code == 200) {
						SimpleDialog(context, "提示", "编辑成功！", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						});
					} else if (code == 20708) {
						SimpleDialog(context, "提示", jsonObject.optString("message"), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								changeTypeTb.setChecked(false);
							}
						});
					} else {
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}

				stopProcess();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked photo replaces the current one and clears the stored image IDs, so validate
		// takes the upload path on the next save.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			List<MediaItem> select = MediaPickerActivity.getMediaItemSelected(data);
			if (select != null) {
				smallimgs = "";
				largeimgs = "";
				photos.clear();
				// Only the first selected item is kept.
				photos.add(select.get(0));
				String path = select.get(0).getPathOrigin(context);
				ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置图片展示方式
				ivPic.setLayoutParams(new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) (((float) this.dm.widthPixels / this.dm.heightPixels) * (this.dm.widthPixels -
								this.dp2px(40)))));
				ImageLoader.getInstance().displayImage(
						"file://" + path, ivPic);
				picDelBtn.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == SELECT_DRIVER_REQUEST && resultCode == RESULT_OK) {
			Driver driver = (Driver) data.getSerializableExtra("selected");
			// A null "selected" extra clears both label and tag. doSubmit then sends no driver,
			// and doUpdate sends an empty driver ID.
			if (driver != null) {
				tvDriver.setText(driver.getName());
				tvDriver.setTag(driver.getId());
			} else {
				tvDriver.setText("");
				tvDriver.setTag(null);
			}
		}
	}

	/**
	 * Reacts only to ACTION_REFRESH_CAR_INFO. It marks the next fill as seat-count-only and
	 * reloads the record by carId.
	 */
	private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_REFRESH_CAR_INFO)) {//座位数设置完成。
				isNeedRefreshSeatCount = true;
				getCarInfo();
			}
		}
	}

	/**
	 * Registers the receiver for the refresh action alone. onDestroy undoes the registration.
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_REFRESH_CAR_INFO);
		registerReceiver(mBroadcastReciver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the registration made in onCreate, so the receiver stops
		// getting broadcasts once the activity is destroyed.
		unregisterReceiver(mBroadcastReciver);
	}
}
