/*
 * Shows the current user's driver profile. On start it fetches the profile with a GET, fills the
 * text and image views, and records the review state. If there is no profile, or the server
 * answers with code 10301 or 20710, it opens MyDriverLicenseActivity and closes itself. Tapping an
 * image opens the large version in PhotoActivity. The update button uses the review state: it
 * refuses edits while the profile is under review, and for an approved profile it first sends a
 * PUT that sets the status to 3 before opening the edit screen.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.FreeRideInfos;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/***
 * 顺车司机信息详情
 */
public class MyDriverLicenseDetailActivity extends NormalActivity {

	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_sex)
	TextView tvSex;
	@Bind(R.id.tv_nation)
	TextView tvNation;
	@Bind(R.id.tv_height)
	TextView tvHeight;
	@Bind(R.id.tv_weight)
	TextView tvWeight;
	@Bind(R.id.tv_blood)
	TextView tvBlood;
	@Bind(R.id.tv_phone)
	TextView tvPhone;
	@Bind(R.id.tv_idcard)
	TextView tvIdcard;
	@Bind(R.id.tv_birthday)
	TextView tvBirthday;
	@Bind(R.id.tv_native)
	TextView tvNative;
	@Bind(R.id.tv_party)
	TextView tvParty;
	@Bind(R.id.tv_culture)
	TextView tvCulture;
	@Bind(R.id.tv_collegemajor)
	TextView tvCollegemajor;
	@Bind(R.id.tv_address)
	TextView tvAddress;
	@Bind(R.id.tv_drivelicense)
	TextView tvDrivelicense;
	@Bind(R.id.tv_dispatchorg)
	TextView tvDispatchorg;
	@Bind(R.id.tv_allow_type)
	TextView tvAllowType;
	@Bind(R.id.tv_license_time)
	TextView tvLicenseTime;
	@Bind(R.id.tv_valid_date)
	TextView tvValidDate;
	@Bind(R.id.iv_attach_pic)
	ImageView ivAttachPic;
	@Bind(R.id.tv_isvip)
	TextView tvIsvip;
	@Bind(R.id.btn_update)
	TextView btnUpdate;
	@Bind(R.id.ivPic)
	ImageView ivPic;

    /**
     * Stays null until a successful load finds a driver.
     */
    private Driver driverDetail = null;// 司机详情
    /**
     * Large photo URL for the viewer; while it is empty, taps on ivPic do nothing.
     */
    private String piclargeUrl = "";
    /**
     * Set only when the attachment URL could be read; while it is empty, taps on the attachment
     * image do nothing.
     */
    private String attachlargeUrl = "";
	@Bind(R.id.childLayout)
	LinearLayout childLayout;
	@Bind(R.id.scrollView)
	ScrollView scrollView;
	
	/**
	 * Stays -1 unless the server's applyStatus is "1" or "2". At -1 the update button goes
	 * straight to the edit screen.
	 */
	private int applyState = -1;// 1: 审核中 、2:审核通过

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before ButterKnife.bind, and the fields have to be bound before
		// getAllInfos can fill them.
		setContentView(R.layout.activity_my_driver_license_detail);
		initViews();
		getAllInfos();
	}

	private void initViews() {
		ButterKnife.bind(this);
	}

	private void getAllInfos() {
		showProcess();
		HttpUtils mHttpUtils = HttpTools.getHttpUtils();
		// An expiry of 0 makes this GET skip the client's response cache, so the screen always
		// shows the server's current profile and status.
		mHttpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams mParams = HttpTools.getRequestParams();
		mParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		mParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		mParams.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		mHttpUtils.send(HttpRequest.HttpMethod.GET,  Config.CAR_GET_FREE_RIDE_INFOS_BY_USER_ID, mParams,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get all free ride infos" + responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							Log.d("info", "code" + String.valueOf(json.optInt("code")));
							// Only code 200 is parsed. If "body" is missing, getJSONObject throws
							// and the catch just hides the progress indicator, leaving the screen
							// empty.
							if(json.optInt("code") == 200){
								JSONObject body = json.getJSONObject("body");
								FreeRideInfos infos = JSONBuilder.getBuilder().jsonToObject(body.toString(), FreeRideInfos.class);
								if(infos != null){

									if(infos.getDriver() != null){
										driverDetail = infos.getDriver();
                                        
                                        // Any applyStatus other than "1" or "2" leaves applyState
                                        // at its previous value.
                                        if(driverDetail.getApplyStatus().equals("1")){
                                            applyState = 1;
                                        }else if(driverDetail.getApplyStatus().equals("2")){
                                            applyState = 2;
                                        }
										showDetailInfo(driverDetail);
									}
									else {
										// A null driver or null infos both mean there is nothing
										// to show, so the user is sent to the edit screen instead.
										startActivity(new Intent(context, MyDriverLicenseActivity.class));
										finish();
									}
								}
								else {
									startActivity(new Intent(context, MyDriverLicenseActivity.class));
									finish();
								}
								stopProcess();
							}
							else if (json.optInt("code") == 10301
									|| json.optInt("code") == 20710) {
								stopProcess();
								startActivity(new Intent(context, MyDriverLicenseActivity.class));
								finish();
							} else {
								stopProcess();
								showCustomToast(json.optInt("code") + " "
										+ json.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	private void showDetailInfo(Driver driver) {
		// The small URL feeds the on-screen thumbnail, while the large one is kept for the
		// full-screen viewer.
		String imgUrl = driver.getSmallUrl();
		piclargeUrl = driver.getLargeUrl();
		if (!TextUtils.isEmpty(imgUrl)) {
			ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(imgUrl, ivPic,
					App.getPortraitImageLoaderDisplayOpition());
		} else {
			ivPic.setImageResource(R.drawable.home_button_info_normal);
		}
		//姓名
		tvName.setText(driver.getName());
		//性别
		boolean isMale = "0".equals(driver.getSex());
		// A sex code of "0" or "1" picks one of the two labels; any other value, including null,
		// clears the text.
		if (isMale) {
			tvSex.setText("男");
		} else if("1".equals(driver.getSex())) {
			tvSex.setText("女");
		}else{
			tvSex.setText("");
		}
		tvNation.setText(driver.getNationName());
		tvHeight.setText(driver.getHeight());
		tvWeight.setText(driver.getWeight());
		transValue(R.array.blood_item1, R.array.blood_code, tvBlood, driver.getBlood());
		tvPhone.setText(driver.getPhone());
		tvBirthday.setText(driver.getBirthday());
		tvIdcard.setText(driver.getIdCard());
		tvNative.setText(driver.getNativePlace());
		tvParty.setText(driver.getPartyName());
		tvCulture.setText(driver.getDegree());
		tvCollegemajor.setText(driver.getCollegeName());
		tvAddress.setText(driver.getAddress());
		tvDrivelicense.setText(driver.getDriverLicense());
		tvDispatchorg.setText(driver.getAuthorizedBy());
		tvAllowType.setText(driver.getdModels());
		tvLicenseTime.setText(driver.getReceivedDate());
		tvValidDate.setText(driver.getUsefulLife());
		String imgUrl2 = "";
		try {
			// A null image array, an empty array or a null large entry throws here. The catch
			// leaves imgUrl2 empty, so the placeholder is shown and attachlargeUrl keeps its
			// previous value.
			imgUrl2 = driver.getImage()[0].getLarge().getUrl();
			attachlargeUrl = imgUrl2;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(imgUrl2)) {
			ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The height is the screen's width-to-height ratio times the width less 40dp. For
			// example, on a 1080x1920 screen where dp2px(40) returns 120, that is 0.5625 × 960 =
			// 540 px.
			ivAttachPic
					.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							(int) (1f * dm.widthPixels / dm.heightPixels
									* (dm.widthPixels - dp2px(40)))));
			ImageLoader.getInstance().displayImage(imgUrl2, ivAttachPic,
					App.getImageLoaderDisplayOpition());
		} else {
			ivAttachPic.setImageResource(R.drawable.ic_empty);
		}
		// Values 0 to 3 each pick a label; any other value leaves tvIsvip's text unchanged.
		switch (driver.getIsVip()) {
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
	}

	@OnClick({R.id.ivPic, R.id.iv_attach_pic, R.id.btn_update})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.ivPic:
			// Both image cases send the large URL to PhotoActivity as a Uri in the "photo" extra.
			if(!TextUtils.isEmpty(piclargeUrl)){
				final Uri amomentimageUri = Uri.parse(piclargeUrl);
				Intent intent = new Intent(context,PhotoActivity.class);
				intent.putExtra("photo", amomentimageUri );
				startActivity(intent);
			}
			break;
		case R.id.iv_attach_pic:
			if(!TextUtils.isEmpty(attachlargeUrl)){
				final Uri amomentimageUri = Uri.parse(attachlargeUrl);
				Intent intent = new Intent(context,PhotoActivity.class);
				intent.putExtra("photo", amomentimageUri );
				startActivity(intent);
			}
			break;
		case R.id.btn_update:
			
			// Status 1 only shows a notice and returns, so a profile under review cannot be
			// edited.
			if(applyState == 1){
				SimpleDialog(context, "提示", "您的信息正在审核中，不能修改", null);
				return;
			}else if(applyState == 2){
				CustomDialog(context, "请确认", "修改已通过审核的信息，顺车申请需要您重新申请，是否继续？", 0);
				// The listeners are attached after CustomDialog returns. Confirming dismisses the
				// dialog and withdraws the approval before any editing, and cancelling only closes
				// it.
				okButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
						doDisableSFApply();
					}
				});
				cancelButton.setText("算了");
				return;
			}
			// Reached only when applyState is neither 1 nor 2, for example -1 when the status was
			// absent.
			startActivity(new Intent(context, MyDriverLicenseActivity.class));
			finish();
			break;
		}
	}
	
	/**
	 * Sends a PUT with status "3". Only when the server answers with code 200 does it open the
	 * edit screen and finish. Without a network connection it shows a toast and sends nothing.
	 */
	private void doDisableSFApply() {
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils mHttpUtils = HttpTools.getHttpUtils();
			RequestParams mParams = HttpTools.getRequestParams();
			mParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			mParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			mParams.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
			mParams.addQueryStringParameter("status", "3");
			mParams.setHeader("Content-Type", "application/json");

			mHttpUtils.send(HttpRequest.HttpMethod.PUT, Config.CAR_DO_SET_APPLY_STATUS_UNPASS, mParams,
					new RequestCallBack<String>() {

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.d("info", "do set F.R. apply status as 3**************************" + responseInfo.result);
							try {
								JSONObject object = new JSONObject(responseInfo.result);
								// getInt throws when "code" is missing or is not a number, and the
								// catch then just hides the progress indicator.
								int code = object.getInt("code");
								stopProcess();
								if(code == 200 ){
									startActivity(new Intent(context,MyDriverLicenseActivity.class));
									finish();
								}
								else {
									showCustomToast(object.optInt("code") + " : " + object.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
							stopProcess();
						}

						@Override
						public void onStart() {
						}

						@Override
						public void onFailure(HttpException e, String s) {
							// On a transport failure the user stays on this screen with the same
							// state, so they can tap update again.
							stopProcess();
							showCustomToast("操作失败，请稍后重试..");
						}

					});
		}else{
			showCustomToast("网络未连接");
		}
	}
}
