/*
 * Shows one equipment check record, passed in the launching Intent under "item", together with the
 * equipment it belongs to. onCreate reads the record, then initViews binds the views and fills the
 * check section straight from the record, and getDetailData sends an HTTP GET with the record's
 * equipment id and fills the equipment fields from the response. The response also fills a photo
 * grid and a list of parameter rows built in code. Both photo grids use GridAdapter and open
 * DynamicListImageActivity on tap, and both phone fields go to onViewClicked. The map view's
 * lifecycle is forwarded from onResume, onPause and onDestroy.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.model.Equipment;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentSignRecord;
import com.brabeno.app.activity.Administrator.equipManage.model.ParameterInEquipment;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 执行情况详情*/
public class ExecuteSituationDetailActivity extends NormalActivity {
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_running_state)
	TextView tvRunningState;
	@Bind(R.id.tv_check_time)
	TextView tvCheckTime;
	@Bind(R.id.tv_check_man)
	TextView tvCheckMan;
	@Bind(R.id.tv_check_man_phone)
	TextView tvCheckManPhone;
	@Bind(R.id.tv_check_loc)
	TextView tvCheckLoc;
	@Bind(R.id.mv_mapView)
	MapView mvMapView;
	@Bind(R.id.tv_check_remark)
	TextView tvCheckRemark;
	@Bind(R.id.check_photo_gridview)
	WarpGridView checkPhotoGridview;
	@Bind(R.id.tv_equip_name)
	TextView tvEquipName;
	@Bind(R.id.tv_equip_num)
	TextView tvEquipNum;
	@Bind(R.id.tv_equip_model)
	TextView tvEquipModel;
	@Bind(R.id.tv_equip_type)
	TextView tvEquipType;
	@Bind(R.id.tv_group_type)
	TextView tvGroupType;
	@Bind(R.id.tv_install_date)
	TextView tvInstallDate;
	@Bind(R.id.tv_install_com)
	TextView tvInstallCom;
	@Bind(R.id.tv_install_place)
	TextView tvInstallPlace;
	@Bind(R.id.tv_supplier)
	TextView tvSupplier;
	@Bind(R.id.tv_duty_man)
	TextView tvDutyMan;
	@Bind(R.id.tv_duty_man_phone)
	TextView tvDutyManPhone;
	@Bind(R.id.tv_protect_level)
	TextView tvProtectLevel;
	@Bind(R.id.tv_use_life)
	TextView tvUseLife;
	@Bind(R.id.tv_safe_date)
	TextView tvSafeDate;
	@Bind(R.id.tv_manage_org)
	TextView tvManageOrg;
	@Bind(R.id.tv_param)
	TextView tvParam;
	@Bind(R.id.tv_remark)
	TextView tvRemark;
	@Bind(R.id.tv_params_classification)
	TextView tvParamsClassification;
	@Bind(R.id.ll_parameters_layout)
	LinearLayout llParametersLayout;
	@Bind(R.id.equip_photo_gridview)
	WarpGridView equipPhotoGridview;
	@Bind(R.id.photo_layout)
	RelativeLayout photoLayout;
	@Bind(R.id.check_photo_layout)
	LinearLayout checkPhotoLayout;
	@Bind(R.id.scrollview)
	ScrollView scrollview;
	/**
	 * Set once in onCreate; when it is null the activity finishes, so every later method relies on
	 * it being non-null.
	 */
	private EquipmentSignRecord checkRecord;
	private GridAdapter checkPhotoAdapter;
	private GridAdapter equipPhotoAdapter;
	private MapUtil mapUtil;
	/**
	 * Replaced by the record's image list in initViews; the grid's click listener reads this field
	 * when tapped, so the list passed on is the one held at that moment.
	 */
	private List<ImageContainer> checkImageList = new ArrayList<>();
	/**
	 * Replaced by the equipment's image list when the response arrives, and read by the equipment
	 * grid's click listener in the same way.
	 */
	private List<ImageContainer> equipImageList = new ArrayList<>();
	/**
	 * Filled in place (cleared, then added to) on each response, so showDynamicParamsInputs always
	 * sees the latest equipment's parameters.
	 */
	private List<ParameterInEquipment> parameterInEquipments = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_execute_situation_detail);
		// getSerializableExtra returns null when no "item" extra was sent, which takes the error
		// branch below; an extra of another type fails the cast here.
		checkRecord = (EquipmentSignRecord)getIntent().getSerializableExtra("item");
		if(checkRecord != null){
			initViews();
			getDetailData();
		}else {
			showCustomToast("参数传递错误");
			// Finishes before initViews, so ButterKnife.bind never runs and mvMapView stays null;
			// the null checks in onResume, onPause and onDestroy exist for this path.
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(mvMapView != null){
			mvMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		if(mvMapView != null){
			// The map is paused before super.onPause and destroyed before super.onDestroy, while
			// the activity is still in a valid state.
			mvMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if(mvMapView != null){
			mvMapView.onDestroy();
		}
		super.onDestroy();
	}

	private void initViews() {
		// Must come before any bound field is read; the binder throws if the layout lacks one of
		// the bound ids.
		ButterKnife.bind(this);
		// Shows the record's running status until the equipment response arrives, which overwrites
		// this text with the equipment's running status name.
		tvRunningState.setText(checkRecord.getRunningStatus());
		tvCheckTime.setText(checkRecord.getRealCheckInDate());
		tvCheckMan.setText(checkRecord.getUserName());
		// An empty phone hides the view, and a hidden view takes no clicks, so onViewClicked only
		// sees the check-man phone when it is non-empty.
		if(!TextUtils.isEmpty(checkRecord.getPhone())){
			tvCheckManPhone.setText(checkRecord.getPhone());
			tvCheckManPhone.setVisibility(View.VISIBLE);
		}else {
			tvCheckManPhone.setText("");
			tvCheckManPhone.setVisibility(View.GONE);
		}
		tvCheckLoc.setText(checkRecord.getLocation());
		tvCheckRemark.setText(checkRecord.getRemarks());
		checkImageList = checkRecord.getImage();
		// A null or empty list hides the whole check-photo section and no adapter is created.
		if(checkImageList != null && checkImageList.size() > 0){
			checkPhotoAdapter = new GridAdapter(context, checkImageList);
			checkPhotoGridview.setAdapter(checkPhotoAdapter);
			checkPhotoGridview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					startImagePagerActivity(position,checkImageList);
				}
			});
		}else {
			checkPhotoLayout.setVisibility(View.GONE);
		}
		double lat = checkRecord.getLatitude();
		double lon = checkRecord.getLongitude();
		// A zero in either coordinate counts as no location: latitude 0.0 with longitude 116.4
		// still hides the map instead of placing a marker.
		if(lat != 0.0 && lon != 0.0){
			mapUtil = new MapUtil(context, mvMapView, 16, true, true, false);
			LatLng latLng = new LatLng(lat, lon);
			mapUtil.moveToCenterAndAddMarker(latLng);
		}else{
			mvMapView.setVisibility(View.GONE);
		}
	}
	
	private void getDetailData(){
		// Without a connection only a toast is shown; the equipment fields keep their layout
		// defaults and nothing retries.
		if (NetworkState.hasInternet(ExecuteSituationDetailActivity.this)) {
			showProcess();
			final HttpUtils httpUtils=HttpTools.getHttpUtils();
			// Sets a short xUtils response cache expiry on the HttpUtils from HttpTools before
			// this GET.
			httpUtils.configCurrentHttpCacheExpiry(500);
			String url = Config.EQUIP_GET_EQUIPMENT_BY_ID;
			RequestParams params = HttpTools.getRequestParams();
			// AppConstants.TOKENINFO must already hold a login; the user id and token go with the
			// equipment id as query parameters.
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("id", checkRecord.getEquipmentId());
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}
				
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", "get equip detail by id" + responseInfo.result);
					try {
						JSONObject result = new JSONObject(responseInfo.result);
						Log.d("info", "code" + String.valueOf(result.optInt("code")));
						// Only code 200 is handled; any other code shows the code and message,
						// e.g. {"code":401,"message":"expired"} gives the toast "401 expired", and
						// a missing code reads as 0.
						if(result.optInt("code") == 200){
							// getJSONObject throws when "body" is missing or not an object; the
							// catch below then stops the progress indicator without any toast.
							JSONObject body = result.getJSONObject("body");
							Equipment equipment = JSONBuilder.getBuilder().jsonToObject(body.toString(), Equipment.class);
							if(equipment != null){
								//显示照片
								equipImageList = equipment.getImage();
								// An equipment with no photos hides the equipment photo section;
								// otherwise the grid gets a new adapter on each response.
								if(equipImageList == null || equipImageList.size() < 1){
									photoLayout.setVisibility(View.GONE);
								}else {
									equipPhotoAdapter = new GridAdapter(context, equipImageList);
									equipPhotoGridview.setAdapter(equipPhotoAdapter);
									equipPhotoGridview.setOnItemClickListener(new OnItemClickListener() {
										
										@Override
										public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {
											startImagePagerActivity(position,equipImageList);
										}
									});
								}
								//显示基本信息内容
								//设备名称
								tvEquipName.setText(equipment.getName());
								//设备编号
								tvEquipNum.setText(equipment.getNum());
								//设备型号
								if(!TextUtils.isEmpty(equipment.getModel())){
									tvEquipModel.setText(equipment.getModel());
								}else {
									tvEquipModel.setText("");
								}
								//设备类型
								if(!TextUtils.isEmpty(equipment.getType())){
									// For id/name pairs the tag holds the id and the text holds
									// the display name; when the id is empty both are cleared,
									// even if a name is present.
									tvEquipType.setTag(equipment.getType());
									tvEquipType.setText(equipment.getTypeName());
								}else {
									tvEquipType.setTag("");
									tvEquipType.setText("");
								}
								//设备组
								if(!TextUtils.isEmpty(equipment.getGroupName())){
									tvGroupType.setText(equipment.getGroupName());
								}else {
									tvGroupType.setText("");
								}
								
								//设备供应商
								if(!TextUtils.isEmpty(equipment.getSupplier())){
									tvSupplier.setTag(equipment.getSupplier());
									tvSupplier.setText(equipment.getSupplierName());
								}else {
									tvSupplier.setTag("");
									tvSupplier.setText("");
								}
								
								//安装公司
								if(!TextUtils.isEmpty(equipment.getCompany())){
									tvInstallCom.setTag(equipment.getCompany());
									tvInstallCom.setText(equipment.getCompanyName());
								}else {
									tvInstallCom.setTag("");
									tvInstallCom.setText("");
								}
								//安装时间
								if(!TextUtils.isEmpty(equipment.getInstallDate())){
									tvInstallDate.setText(equipment.getInstallDate());
								}else {
									tvInstallDate.setText("");
								}
								//管理部门
								if(!TextUtils.isEmpty(equipment.getDepartmentId())){
									tvManageOrg.setTag(equipment.getDepartmentId());
									tvManageOrg.setText(equipment.getDepartmentName());
								}else {
									tvManageOrg.setTag("");
									tvManageOrg.setText("");
								}
								//负责人员
								if(!TextUtils.isEmpty(equipment.getUserId())){
									tvDutyMan.setTag(equipment.getUserId());
									tvDutyMan.setText(equipment.getUserName());
								}else {
									tvDutyMan.setTag("");
									tvDutyMan.setText("");
								}
								//负责人员联系方式
								if(!TextUtils.isEmpty(equipment.getPhone())){
									// onViewClicked dials whatever text this view shows; an empty
									// phone hides the view instead.
									tvDutyManPhone.setText(equipment.getPhone());
								}else {
									tvDutyManPhone.setVisibility(View.GONE);
								}
								//安装地点
								if(!TextUtils.isEmpty(equipment.getLocation())){
									tvInstallPlace.setText(equipment.getLocation());
								}else {
									tvInstallPlace.setText("");
								}
								//安全日期
								if(!TextUtils.isEmpty(equipment.getSafeDate())){
									tvSafeDate.setText(equipment.getSafeDate());
								}else {
									tvSafeDate.setText("");
								}
								//保护等级
								if(!TextUtils.isEmpty(equipment.getProteLever())){
									tvProtectLevel.setTag(equipment.getProteLever());
									tvProtectLevel.setText(equipment.getProteLeverName());
								}else {
									tvProtectLevel.setTag("");
									tvProtectLevel.setText("");
								}
								//使用年限
								if(!TextUtils.isEmpty(equipment.getUseLife())){
									tvUseLife.setText(equipment.getUseLife());
								}else {
									tvUseLife.setText("");
								}
								//运行状态
								if(!TextUtils.isEmpty(equipment.getRunningStatus())){
									tvRunningState.setTag(equipment.getRunningStatus());
									tvRunningState.setText(equipment.getRunningStatusName());
								}else {
									tvRunningState.setTag("");
									tvRunningState.setText("");
								}
								//运行参数
								if(!TextUtils.isEmpty(equipment.getParam())){
									tvParam.setText(equipment.getParam());
								}else{
									tvParam.setText("");
								}
								//备注
								if(!TextUtils.isEmpty(equipment.getRemarks())){
									tvRemark.setText(equipment.getRemarks());
								}else {
									tvRemark.setText("");
								}
								//参数分组
								if(!TextUtils.isEmpty(equipment.getParameterClassificationName())){
									tvParamsClassification.setText(equipment.getParameterClassificationName());
									if(!TextUtils.isEmpty(equipment.getParameterClassificationId())){
										tvParamsClassification.setTag(equipment.getParameterClassificationId());
									}else {
										tvParamsClassification.setTag("");
									}
								}else{
									tvParamsClassification.setText("");
								}
								//动态参数
								List<ParameterInEquipment> list = equipment.getParameterInEquipments();
								// Clearing first keeps a repeat response from stacking old
								// parameters in front of the new ones.
								parameterInEquipments.clear();
								if(list != null && list.size() > 0){
									parameterInEquipments.addAll(list);
								}
								showDynamicParamsInputs();
								// Returns to the top after new content has changed the page
								// height.
								scrollview.smoothScrollTo(0, 0);
							}else {
								// A body that JSONBuilder cannot map to an Equipment shows this
								// toast and leaves the fields as they were.
								showCustomToast("无法查找到此设备信息");
							}
							stopProcess();
						}else{
							stopProcess();
							showCustomToast(result.optInt("code")+" "+result.optString("message"));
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
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Rebuilds one row per parameter that has a value: a grey label "name:" and a black value that
	 * takes the remaining width. Removing all views first makes repeat calls replace the rows
	 * instead of adding to them. Parameters with an empty value get no row.
	 */
	private void showDynamicParamsInputs(){
		llParametersLayout.removeAllViews();
		if(parameterInEquipments != null && parameterInEquipments.size() > 0){
			for(ParameterInEquipment item : parameterInEquipments){
				if(TextUtils.isEmpty(item.getValue())){
					continue;
				}
				//创建该行的容器
				LinearLayout layout = new LinearLayout(context);
				LayoutParams lp2 = new  LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				//设置边距
				lp2.setMargins(0, 0, 0, 0);
				layout.setLayoutParams(lp2);
				// Padding is converted through dp2px, while the value's side margins further down
				// are raw pixels.
				layout.setPadding(dp2px(5), dp2px(10), dp2px(10), dp2px(10));
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.setBackgroundColor(Color.parseColor("#ffffff"));
				//参数名称
				TextView tvLable = new TextView(context);
				tvLable.setGravity(Gravity.CENTER_VERTICAL);
				// The leading space and trailing colon frame the name, e.g. "Voltage" shows as "
				// Voltage:".
				tvLable.setText(" "+item.getParameterName()+":");
				tvLable.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tvLable.setTextColor(Color.parseColor("#666666"));
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER_VERTICAL;
				lp.setMargins(dp2px(3), 0, dp2px(5), 0);
				tvLable.setLayoutParams(lp);
				//参数值
				TextView tvInput = new TextView(context);
				// The tag keeps the parameter id next to its displayed value.
				tvInput.setTag(item.getParameterId());
				tvInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				tvInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tvInput.setTextColor(Color.BLACK);
				tvInput.setSingleLine(false);
				// TextView applies its filters in setText as well, so a 45-character value shows
				// only its first 30 characters.
				tvInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
				tvInput.setEllipsize(TextUtils.TruncateAt.END);
				if(!TextUtils.isEmpty(item.getValue())){
					tvInput.setText(item.getValue());
				}
				// Width 0 with weight 1 gives the value all the width left after the label's
				// wrap-content width and margins.
				LayoutParams lparam = new LayoutParams(0,
						LayoutParams.WRAP_CONTENT, 1);
				lparam.gravity = Gravity.CENTER_VERTICAL;
				lparam.setMargins(5, 0, 5, 0);
				tvInput.setLayoutParams(lparam);
				layout.addView(tvLable);
				layout.addView(tvInput);
				llParametersLayout.addView(layout);
			}
		}
		
	}
	
	/**
	 * Opens the image viewer at the tapped index; the list is passed as a Serializable extra, so
	 * each ImageContainer in it must be serializable as well.
	 */
	private void startImagePagerActivity(int position, List<ImageContainer> imageUrls) {
		Intent intent = new Intent(context, DynamicListImageActivity.class);
		intent.putExtra("ImageConstants", 2);
		intent.putExtra("positionInner", position);
		intent.putExtra("images", (Serializable) imageUrls);

		startActivity(intent);
	}

	/**
	 * Both phone views route here, and the view's id picks the number to dial.
	 */
	@OnClick({R.id.tv_check_man_phone, R.id.tv_duty_man_phone})
	public void onViewClicked(View view) {
		String number = "";
		switch (view.getId()) {
			case R.id.tv_check_man_phone:
				// Dials the record's phone without a check, since this view is hidden (and takes
				// no clicks) when that phone is empty.
				number = checkRecord.getPhone();
				dialTelephone(number);
				break;
			case R.id.tv_duty_man_phone:
				// Reads the shown text rather than the equipment object, which this activity does
				// not keep after the response.
				number = tvDutyManPhone.getText().toString();
				if(!TextUtils.isEmpty(number)){
					dialTelephone(number);
				}
				break;
		}
	}

	/**
	 * Grid adapter for image thumbnails; this activity always builds it with a list, from which
	 * getCount and getItem read directly.
	 */
	public class  GridAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 视图容器
		private List<ImageContainer> imageList;
		private int mediaType = 0;
		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		public GridAdapter(Context context, List<ImageContainer> imageList) {
			inflater = LayoutInflater.from(context);
			this.imageList = imageList;
		}

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Object getItem(int position) {
			Log.i("getItem", position+"");
			return imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			Log.i("getItemId", position+"");
			return position;
		}

		/**
		 * Inflates a new item view on every call instead of reusing convertView, so the holder
		 * stored as the tag is never read back.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			convertView = inflater.inflate(R.layout.item_published_grida,
					parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton)convertView.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
			// Hidden because this screen only displays images; the two video buttons keep whatever
			// visibility the item layout gives them.
			holder.deletePhotoBtn.setVisibility(View.GONE);
			convertView.setTag(holder);
			ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
			if(imageList.get(position) != null && imageList.get(position).getSmall() != null){
				if(TextUtils.isEmpty(imageList.get(position).getSmall().getId())){ //id不存在，说明是本地加载
					ImageLoader.getInstance().displayImage("file://"+imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
				}else{
					ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
				}
				holder.image.setVisibility(View.VISIBLE);
			}else {
				// A null entry or a missing thumbnail leaves the cell in place with its image
				// hidden.
				holder.image.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Holds the looked-up item views; the only instances are created and attached as tags in
		 * getView.
		 */
		public class ViewHolder {
			public ImageView image;
			public ImageButton videoPlayBtn,deleteVideoBtn,deletePhotoBtn;
		}
	}
}
