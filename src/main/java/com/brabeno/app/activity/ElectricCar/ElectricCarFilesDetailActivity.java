/*
 * Shows one vehicle record, fetched by the id passed in the Intent, and offers actions on it.
 * onCreate reads the extras and binds views. onResume calls getDetailData, which sends a GET,
 * parses the body into a Car, keeps it in mDetail and fills every field through showDetailInfo.
 * Taps reach onClick, which opens the edit screen, the insurance list or the full-size photo, or
 * asks for confirmation and then calls doDelete to send a DELETE. The isMgr and readOnly extras
 * decide which button row is visible and are passed on so linked screens open read-only.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.CarInsuranceListActivity;
import com.brabeno.app.activity.CollegeBus.CarSeatDetailActivity;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

public class ElectricCarFilesDetailActivity extends NormalActivity{
	@Bind(R.id.tv_tab_2)
	Button tvTab2;
	@Bind(R.id.tv_tab_3)
	Button tvTab3;
	@Bind(R.id.iv_pic)
	ImageView ivPic;
	@Bind(R.id.tv_carNum)
	TextView tvCarNum;
	@Bind(R.id.tv_car_category)
	TextView tvCarCategory;
	@Bind(R.id.tv_driver)
	TextView tvDriver;
	@Bind(R.id.tv_seat_count)
	TextView tvSeatCount;
	@Bind(R.id.tv_color)
	TextView tvColor;
	@Bind(R.id.tv_tank_vol)
	TextView tvTankVol;
	@Bind(R.id.tv_brand)
	TextView tvBrand;
	@Bind(R.id.tv_model)
	TextView tvModel;
	@Bind(R.id.tv_engine_num)
	TextView tvEngineNum;
	@Bind(R.id.tv_chassis_num)
	TextView tvChassisNum;
	@Bind(R.id.tv_price)
	TextView tvPrice;
	@Bind(R.id.tv_buy_time)
	TextView tvBuyTime;
	@Bind(R.id.tv_provider)
	TextView tvProvider;
	@Bind(R.id.tv_situation)
	TextView tvSituation;
	@Bind(R.id.tv_valid_date)
	TextView tvValidDate;
	@Bind(R.id.tv_remark)
	TextView tvRemark;
	@Bind(R.id.tv_machine_num)
	TextView tvMachineNum;
	@Bind(R.id.tv_install_time)
	TextView tvInstallTime;
	@Bind(R.id.tv_remove_time)
	TextView tvRemoveTime;
	@Bind(R.id.tv_isvip)
	TextView tvIsvip;

	@Bind(R.id.edit_btn_lay)
	LinearLayout editBtnLay;
	@Bind(R.id.btn_update)
	Button btnUpdate;
	@Bind(R.id.btn_delete)
	Button btnDelete;

	@Bind(R.id.mgr_btn_lay)
	LinearLayout mgrBtnLay;
	@Bind(R.id.btn_pass)
	TextView btnPass;
	@Bind(R.id.btn_refuse)
	TextView btnRefuse;
	@Bind(R.id.tv_size)
	TextView tvSize;

	/**
	 * Record id taken from the "id" extra. It is sent as the query parameter for fetch, edit,
	 * insurance list and delete.
	 */
	private String Id ="";
	/**
	 * Stays empty until a record with at least one image loads. onClick checks it before opening
	 * the photo viewer.
	 */
	private String piclargeUrl ="";
	/**
	 * isMgr wins over isReadOnly in initViews. When both are false, the layout's default
	 * visibility for the button rows is kept.
	 */
	private boolean isMgr = false;
	private boolean isReadOnly = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electric_car_files_detail);
		Id = getIntent().getStringExtra("id");
		isMgr =  getIntent().getBooleanExtra("isMgr",false);
		isReadOnly = getIntent().getBooleanExtra("readOnly",false);
		// A null or empty id ends the screen with an error toast. Finishing inside onCreate skips
		// onStart and onResume, so getDetailData never runs without an id.
		if(Id == null || "".equals(Id)){
			this.showCustomToast("参数传递错误");
			this.finish();
			return;
		}
		// initViews is reached only with a valid id, so the views are bound only on this path.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The record is fetched again on every resume, so changes made in the seat or insurance
		// screens show up on return.
		getDetailData();
	}

	private void getDetailData(){
		// The progress indicator is stopped on each outcome below: success, server error code,
		// JSON parse failure and transport failure.
		this.showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Cached responses for this request expire after 500, which xUtils counts in milliseconds,
		// so a quick resume may reuse the previous answer.
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("id", Id);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_BYID,params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info","get car Detail"+responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(object.optInt("code")));
					// Only a "code" of 200 counts as success. For any other value the code and
					// "message" are shown together, for example "500 error".
					if (object.optInt("code") == 200) {
						JSONObject jsonObject = object.getJSONObject("body");
						// The body is re-serialised and mapped onto Car. The result is kept in
						// mDetail before display, so later clicks read the same object.
						Car detail = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), Car.class);
						mDetail = detail;
						showDetailInfo(detail);
						stopProcess();
					} else { //失败
						stopProcess();
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (JSONException e1) {
					stopProcess();
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Latest loaded record. It is null until the first successful fetch.
	 */
	private Car mDetail;
	private void showDetailInfo(final Car mDetail){

		String piclist = "";
		try{
			// A null or empty image array, or a missing large entry, throws here and is caught.
			// piclist then stays empty and the default cover is shown instead.
			piclist = mDetail.getImage()[0].getLarge().getUrl();
			piclargeUrl = piclist;
		}catch(Exception e){
			e.printStackTrace();
		}
		if(!TextUtils.isEmpty(piclist)) {
			ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Height is the screen's width-to-height ratio times the width left after a 40dp
			// margin. For a 1080x1920 display, and assuming dp2px(40) returns 120, this gives
			// 0.5625 × 960 = 540 px.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dm.widthPixels / ((float) dm.heightPixels) * (dm.widthPixels - dp2px(40))));
			ivPic.setLayoutParams(layoutParams);
			ImageLoader.getInstance().displayImage(piclist, ivPic, App.getImageLoaderDisplayOpition());
		}else{
			ivPic.setImageResource(R.drawable.cover_pic);
		}
		tvCarNum.setText(mDetail.getCarNum());
		tvCarCategory.setText(mDetail.getCarCategory());
		// The display text and the underlying code are kept apart: the text goes to setText and
		// the code is stored as the view's tag, as for driver and situation below.
		tvCarCategory.setTag(mDetail.getVehicleCategory());
		tvDriver.setText(mDetail.getDriverName());
		tvDriver.setTag(mDetail.getDriverId());
		// Concatenating with "" turns the numeric seat count into text, so setText does not treat
		// it as a resource id.
		tvSeatCount.setText(""+mDetail.getSeatNum());
		tvColor.setText(mDetail.getColor());
		tvTankVol.setText(mDetail.getEmission());
		tvBrand.setText(mDetail.getBrand());
		tvModel.setText(mDetail.getModel());
		tvEngineNum.setText(mDetail.getEngineNum());
		tvChassisNum.setText(mDetail.getChassisNum());
		tvSize.setText(mDetail.getSize());
		tvPrice.setText(mDetail.getPrice());
		tvBuyTime.setText(mDetail.getBuyDate());
		tvProvider.setText(mDetail.getCompanyName());
		tvValidDate.setText(mDetail.getValidDate());
		tvSituation.setText(mDetail.getCarStatus());
		tvSituation.setTag(mDetail.getSituation());
		tvRemark.setText(mDetail.getRemark());
		tvMachineNum.setText(mDetail.getCardMachineNum());
		tvInstallTime.setText(mDetail.getInstallTime());
		tvRemoveTime.setText(mDetail.getRemoveTime());
		// Each of the codes 0 to 3 gets a fixed label. Any other value leaves the text that was
		// already in the view.
		int isVip = mDetail.getIsVip();
		switch (isVip){
			case 0:
				tvIsvip.setText("未加入");
				break;
			case 1:
				tvIsvip.setText("申请中");
				break;
			case 2:
				tvIsvip.setText("已加入");
				break;
			case 3:
				tvIsvip.setText("申请未通过");
				break;
		}

		// The seat tab gets its listener only after a record has loaded, because it passes the
		// whole Car object to the seat screen. It is re-attached on each reload.
		tvTab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isReadOnly) {
					startActivity(new Intent(context, CarSeatDetailActivity.class).putExtra("car", mDetail).putExtra("readOnly", true));
				}else{
					startActivity(new Intent(context, CarSeatDetailActivity.class).putExtra("car", mDetail));
				}
			}
		});
	}

	private void initViews() {
		ButterKnife.bind(this);
		// ButterKnife.bind must come first, since both layouts are null until bound.
		if(isMgr){
			editBtnLay.setVisibility(View.GONE);
			mgrBtnLay.setVisibility(View.VISIBLE);
		}else if(isReadOnly){
			editBtnLay.setVisibility(View.GONE);
			mgrBtnLay.setVisibility(View.GONE);
		}
	}

	@Override
	@OnClick({R.id.iv_pic,R.id.btn_update,R.id.btn_delete,R.id.tv_tab_3,R.id.btn_pass,R.id.btn_refuse})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.btn_update:
				// The edit screen receives only the id, and this screen closes. The record is
				// therefore loaded fresh when the user comes back to it.
				startActivity(new Intent(context,ElectricCarFilesAddActivity.class).putExtra("id",Id));
				this.finish();
				break;
			case R.id.btn_delete:
				// okButton, cancelButton and dialog are inherited fields that are used right after
				// CustomDialog. The delete request is sent only from the confirm button.
				CustomDialog(context, "提示", "是否执行删除？", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doDelete(Id);
						dialog.dismiss();
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				break;
			case R.id.iv_pic:
				// The viewer opens only when the last load found a large image URL. Otherwise the
				// tap does nothing.
				if(!TextUtils.isEmpty(piclargeUrl)){
					Uri uri = Uri.parse(piclargeUrl);
					Intent intent = new Intent(context, PhotoActivity.class);
					intent.putExtra("photo",uri);
					startActivity(intent);
				}
				break;
			case R.id.tv_tab_3:
				// The insurance list is keyed by carId and inherits read-only mode from this
				// screen.
				if(isReadOnly){
					startActivity(new Intent(context, CarInsuranceListActivity.class).putExtra("carId",Id).putExtra("readOnly",true));
				}
				else {
					startActivity(new Intent(context, CarInsuranceListActivity.class).putExtra("carId", Id));
				}
				break;
		}
	}

	//删除车辆档案
	private void doDelete(String carId){
		// The delete request is authenticated with the stored token and user id, and the record id
		// goes in the query string.
		this.showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		final RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id",carId);

		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE,params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The indicator is stopped before parsing, so it also closes when the body is not
				// valid JSON.
				stopProcess();
				Log.d("Info", "car do delete***" + responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(object.optInt("code")));
					// On code 200 the screen closes after the toast. Any other code leaves it open
					// and shows the code and the server message.
					if (object.optInt("code") == 200) {
						showCustomToast("删除成功");
						finish();
					} else { //失败
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}
}
