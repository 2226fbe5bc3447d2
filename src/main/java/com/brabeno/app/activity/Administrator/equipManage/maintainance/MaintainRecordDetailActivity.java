/*
 * Shows one maintenance sign record read-only. onCreate takes the record from the launching
 * intent, and initViews binds the views, copies the maintainer, status, remark and time into them,
 * builds a grid of videos and photos, then fills the optional maintenance-items and equipment
 * sections. The two show helpers each rebuild their container from scratch out of
 * maintainContentsList or parameterInEquipments, which initViews fills just before calling them.
 * Tapping a grid cell opens a video player, a photo viewer or an image pager, and tapping the
 * maintainer phone dials it. GridAdapter renders the thumbnails for both grids through the shared
 * ImageLoader.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.model.Equipment;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentMaintenancePlanSignRecordInEquipment;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceInfoRecord;
import com.brabeno.app.activity.Administrator.equipManage.model.ParameterInEquipment;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.view.WarpGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 维保记录详情
 */
public class MaintainRecordDetailActivity extends NormalActivity {
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_maintain_man)
	TextView tvMaintainMan;
	@Bind(R.id.tv_rec_time)
	TextView tvRecTime;
	@Bind(R.id.tv_equip_status)
	TextView tvEquipStatus;
	@Bind(R.id.tv_maintain_remark)
	TextView tvMaintainRemark;
	@Bind(R.id.maintain_photo_gridview)
	WarpGridView maintainPhotoGridview;
	@Bind(R.id.maintain_photo_layout)
	RelativeLayout maintainPhotoLayout;
	@Bind(R.id.childLayout)
	LinearLayout childLayout;
	@Bind(R.id.scrollview)
	ScrollView scrollview;
	@Bind(R.id.tv_maintain_man_phone)
	TextView tvMaintainManPhone;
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
	@Bind(R.id.tv_params_classification)
	TextView tvParamsClassification;
	@Bind(R.id.ll_parameters_layout)
	LinearLayout llParametersLayout;
	@Bind(R.id.tv_remark)
	TextView tvRemark;
	@Bind(R.id.equip_photo_gridview)
	WarpGridView equipPhotoGridview;
	@Bind(R.id.photo_layout)
	RelativeLayout photoLayout;
	@Bind(R.id.equip_info_layout)
	LinearLayout equipInfoLayout;
	
	@Bind(R.id.maintain_contents_info_layout)
	LinearLayout maintainContentsInfoLayout;
	@Bind(R.id.ll_maintain_contents_layout)
	LinearLayout llMaintainContentsLayout;
	
	/**
	 * Refilled from the equipment's parameter list just before showDynamicParamsInputs draws it.
	 */
	private List<ParameterInEquipment> parameterInEquipments =
			new ArrayList<ParameterInEquipment>();
	/**
	 * Accumulates the record's maintenance items; showMaintainContents reads it.
	 */
	private List<MaintenanceInfoRecord> maintainContentsList = 
			new ArrayList<MaintenanceInfoRecord>();
	/**
	 * Set once in onCreate from the intent; initViews runs only when it is non-null.
	 */
	private EquipmentMaintenancePlanSignRecordInEquipment record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_record_detail);
		// The launcher must put the record under the key "item" as a Serializable; a missing or
		// null extra shows an error toast and closes the screen before any view is bound.
		record = (EquipmentMaintenancePlanSignRecordInEquipment) getIntent().getSerializableExtra("item");
		if(record != null) {
			initViews();
		}else {
			showCustomToast("参数传递错误");
			finish();
		}
	}
	
	private void initViews() {
		// This call must come first: every view field used below is null until the binder has run,
		// and binding is skipped entirely when onCreate finishes early.
		ButterKnife.bind(this); 
		//维修人信息
		if(!TextUtils.isEmpty(record.getUserName()))
			tvMaintainMan.setText(record.getUserName());
		else
			tvMaintainMan.setText("");
		// An empty phone hides the label rather than clearing it; onViewClicked later reads the
		// number back from this view's text.
		if(!TextUtils.isEmpty(record.getPhone()))
			tvMaintainManPhone.setText(record.getPhone());
		else 
			tvMaintainManPhone.setVisibility(View.GONE);
		//设备状态
		if(!TextUtils.isEmpty(record.getRunningStatusName()))
			tvEquipStatus.setText(record.getRunningStatusName());
		else 
			tvEquipStatus.setText("");
		//记录描述
		if(!TextUtils.isEmpty(record.getRemarks()))
			tvMaintainRemark.setText(record.getRemarks());
		else 
			tvMaintainRemark.setText("");
		//记录时间
		tvRecTime.setText(record.getCreateTime());
		//显示图片、视频
		final List<ImageContainer> images = new ArrayList<>();
		// Videos are added first and still images after them, so grid positions follow that order:
		// with two videos and three images, positions 0 and 1 play video and positions 2 to 4 open
		// photos.
		if(record.getVideo()!=null && record.getVideo().size()>0) {
			for(int i=0; i<record.getVideo().size(); i++) {
				// Each video becomes an ImageContainer whose small side carries the thumbnail URL
				// and id and whose large side carries the video URL; both sides take the video's
				// type, which the click handler checks.
				ImageDetail small = new ImageDetail();
				small.setUrl(record.getVideo().get(i).getSmall().getUrl());
				small.setId(record.getVideo().get(i).getSmall().getId());
				small.setType(record.getVideo().get(i).getVideo().getType());
				ImageDetail large = new ImageDetail();
				large.setUrl(record.getVideo().get(i).getVideo().getUrl());
				large.setType(record.getVideo().get(i).getVideo().getType());
				ImageContainer video = new ImageContainer();
				video.setSmall(small);
				video.setLarge(large);
				images.add(video);
			}
		}
		if(record.getImage()!=null && record.getImage().size()>0){
			images.addAll(record.getImage());
		}
		// The grid is shown only when there is at least one video or image; images is final so the
		// click listener indexes the same list the adapter displays.
		if(images.size()>0) {
			maintainPhotoGridview.setVisibility(View.VISIBLE);
			maintainPhotoGridview.setAdapter(
					new GridAdapter(context,images));
			maintainPhotoGridview.setOnItemClickListener(
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Type 1 on the small side selects the video player, which receives
							// the large URL; any other type falls through to a photo viewer.
							if(images.get(position).getSmall().getType() == 1) {
								Intent intent = new Intent(context, 
										PlayVideoActivty.class);
								intent.putExtra("videoUrl", 
										images.get(position).getLarge().getUrl()); 
								startActivity(intent); 
							}else {
								String imageUrl = images.get(position).getLarge().getUrl();
								Intent intent = null;
								// A URL ending in "gif" opens the GIF viewer and anything else the
								// plain photo viewer; both receive the large URL parsed as a Uri
								// under "photo".
								if(imageUrl.endsWith("gif")) {
									intent = new Intent(context, GifPhotoActivity.class);
								}else {
									intent = new Intent(context, PhotoActivity.class);
								}
								intent.putExtra("photo", Uri.parse(imageUrl));
								startActivity(intent);
							}
						}
					});
		}else {
			maintainPhotoGridview.setVisibility(View.GONE);
		}
		/**
		 * 显示维修内容
		 */
		List<MaintenanceInfoRecord> records = record.getMaintenanceInfoRecord();
		parameterInEquipments.clear();
		if(records!=null && records.size()>0) {
			// The maintenance block is made visible only when the record has items; otherwise it
			// keeps the visibility it was inflated with.
			maintainContentsList.addAll(records);
			llMaintainContentsLayout.setVisibility(View.VISIBLE);
			showMaintainContents();
		}
		//设备信息
		Equipment equip = record.getEquipment();
		// The whole equipment block depends on a non-null equipment; without it these views keep
		// their layout defaults.
		if(equip != null) {
			equipInfoLayout.setVisibility(View.VISIBLE);
			final List<ImageContainer> equipImageList = equip.getImage();
			// Equipment photos open the pager at the tapped position rather than a single viewer;
			// with no photos the whole photo area is hidden.
			if(equipImageList!=null && equipImageList.size()>0){
				GridAdapter adapter = new GridAdapter(context,equipImageList);
				equipPhotoGridview.setAdapter(adapter);
				equipPhotoGridview.setOnItemClickListener(
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							startImagePagerActivity(position,equipImageList);
						}
				});
			}else{
				photoLayout.setVisibility(View.GONE);
			}
			tvEquipName.setText(equip.getName());
			tvEquipNum.setText(equip.getNum());
			if(!TextUtils.isEmpty(equip.getModel()))
				tvEquipModel.setText(equip.getModel());
			else 
				tvEquipModel.setText("");
			//设备分类
			if(!TextUtils.isEmpty(equip.getType())) {
				// For coded fields the tag holds the code and the text its display name; when the
				// code is empty, both tag and text are set to "".
				tvEquipType.setTag(equip.getType());
				tvEquipType.setText(equip.getTypeName());
			}else {
				tvEquipType.setTag("");
				tvEquipType.setText("");
			}
	
			//设备类别
			if(!TextUtils.isEmpty(equip.getGroupName()))
				tvGroupType.setText(equip.getGroupName());
			else
				tvGroupType.setText("");
			//供应商
			if(!TextUtils.isEmpty(equip.getSupplier())) {
				tvSupplier.setTag(equip.getSupplier());
				tvSupplier.setText(equip.getSupplierName());
			}else {
				tvSupplier.setTag("");
				tvSupplier.setText("");
			}
			//安装单位
			if(!TextUtils.isEmpty(equip.getCompany())) {
				tvInstallCom.setTag(equip.getCompany());
				tvInstallCom.setText(equip.getCompanyName());
			}else {
				tvInstallCom.setTag("");
				tvInstallCom.setText("");
			}
			//安装日期
			if(!TextUtils.isEmpty(equip.getInstallDate()))
				tvInstallDate.setText(equip.getInstallDate());
			else
				tvInstallDate.setText("");
			//管理部门
			if(!TextUtils.isEmpty(equip.getDepartmentId())) {
				tvManageOrg.setTag(equip.getDepartmentId());
				tvManageOrg.setText(equip.getDepartmentName());
			}else {
				tvManageOrg.setTag("");
				tvManageOrg.setText("");
			}
	
			//责任人
			if(!TextUtils.isEmpty(equip.getUserId())) {
				tvDutyMan.setTag(equip.getUserId());
				tvDutyMan.setText(equip.getUserName());
			}else {
				tvDutyMan.setTag("");
				tvDutyMan.setText("");
			}
	
			//联系方式
			if(!TextUtils.isEmpty(equip.getPhone()))
				tvDutyManPhone.setText(equip.getPhone());
			else
				tvDutyManPhone.setVisibility(View.GONE);
			//安装地点
			if(!TextUtils.isEmpty(equip.getLocation()))
				tvInstallPlace.setText(equip.getLocation());
			else
				tvInstallPlace.setText("");
			//保质期
			if(!TextUtils.isEmpty(equip.getSafeDate()))
				tvSafeDate.setText(equip.getSafeDate());
			else
				tvSafeDate.setText("");
			//防护等级
			if(!TextUtils.isEmpty(equip.getProteLever())) {
				tvProtectLevel.setTag(equip.getProteLever());
				tvProtectLevel.setText(equip.getProteLeverName());
			}else {
				tvProtectLevel.setTag("");
				tvProtectLevel.setText("");
			}
	
			//寿命
			if(!TextUtils.isEmpty(equip.getUseLife()))
				tvUseLife.setText(equip.getUseLife());
			else
				tvUseLife.setText("");
			//参数
			if(!TextUtils.isEmpty(equip.getParam()))
				tvParam.setText(equip.getParam());
			else
				tvParam.setText("");
			//备注
			if(!TextUtils.isEmpty(equip.getRemarks()))
				tvRemark.setText(equip.getRemarks());
			else
				tvRemark.setText("");
			//参数分类
			if(!TextUtils.isEmpty(equip.getParameterClassificationName())) {
				tvParamsClassification.setText(equip.getParameterClassificationName());
				// The id tag is set only when a name exists: a name without an id gets an empty
				// tag, and with no name the tag is left unchanged.
				if(!TextUtils.isEmpty(equip.getParameterClassificationId()))
					tvParamsClassification.setTag(equip.getParameterClassificationId());
				else
					tvParamsClassification.setTag("");
			}else
				tvParamsClassification.setText("");
			//动态参数
			List<ParameterInEquipment> parameters = equip.getParameterInEquipments();
			// Cleared before refilling so the list holds only this equipment's parameters when
			// showDynamicParamsInputs runs; with no parameters that call just empties the
			// container.
			parameterInEquipments.clear();
			if(parameters!=null && parameters.size()>0) {
				parameterInEquipments.addAll(parameters);
			}
			showDynamicParamsInputs();
		}
		// Scrolls back to the top once all content has been added.
		scrollview.smoothScrollTo(0,0);
	}
	
	/**
	 * Rebuilds maintainContentsInfoLayout with one numbered row per item that has text. Items with
	 * empty content are skipped and do not use up a number: with contents "A", "" and "B", the
	 * rows read 1 and 2.
	 */
	private void showMaintainContents() {
		maintainContentsInfoLayout.removeAllViews();
		if(maintainContentsList!=null && maintainContentsList.size()>0){
			int i=0;
			for (MaintenanceInfoRecord maintenanceContent : maintainContentsList) {
				if(TextUtils.isEmpty(maintenanceContent.getContent()))
					continue;
				i++;
				LinearLayout layout = new LinearLayout(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				layout.setLayoutParams(params);
				// Padding and the number label's margins go through dp2px so they scale with
				// screen density, whereas the content margins below are raw pixels.
				layout.setPadding(dp2px(5), dp2px(10), dp2px(10), dp2px(10));
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.setBackgroundColor(Color.parseColor("#ffffff"));
	
				TextView numTv = new TextView(context);
				numTv.setGravity(Gravity.CENTER_VERTICAL);
				numTv.setText(" "+i+".   ");
				numTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				numTv.setTextColor(Color.BLACK);
				LinearLayout.LayoutParams numParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				numParams.gravity = Gravity.CENTER_VERTICAL;
				numParams.setMargins(dp2px(3), 0, dp2px(5), 0);
				numTv.setLayoutParams(numParams);
	
				TextView contentTv = new TextView(context);
				contentTv.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.LEFT);
				contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				contentTv.setTextColor(Color.BLACK);
				contentTv.setSingleLine(false);
				// TextView applies input filters in setText as well, so content longer than 30
				// characters is cut to its first 30 before display.
				InputFilter[] filters = {new InputFilter.LengthFilter(30)};
				contentTv.setFilters(filters);
				contentTv.setEllipsize(TextUtils.TruncateAt.END);
				if (!TextUtils.isEmpty(maintenanceContent.getContent())) {
					contentTv.setText(maintenanceContent.getContent());
				}
				// Zero width with weight 1 gives the content all the row width the number label
				// leaves over.
				LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				contentParams.gravity = Gravity.CENTER_VERTICAL;
				contentParams.setMargins(5, 0, 5, 0);
				contentTv.setLayoutParams(contentParams);
				layout.addView(numTv);
				layout.addView(contentTv);
				maintainContentsInfoLayout.addView(layout);
			}	
		}
	}
	
	/**
	 * 动态显示参数列表
	 */
	private void showDynamicParamsInputs() {
		// Removes earlier rows, then adds one row per parameter with a grey "name:" label and its
		// value, skipping parameters whose value is empty; each value view's tag holds the
		// parameter id.
		llParametersLayout.removeAllViews();
		if(parameterInEquipments!=null && parameterInEquipments.size()>0) {
			for (ParameterInEquipment parameter : parameterInEquipments) {
				if(TextUtils.isEmpty(parameter.getValue()))
					continue;
				LinearLayout layout = new LinearLayout(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				layout.setLayoutParams(params);
				layout.setPadding(dp2px(5), dp2px(10), dp2px(10), dp2px(10));
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.setBackgroundColor(Color.parseColor("#ffffff"));
	
				TextView keyTv = new TextView(context);
				keyTv.setGravity(Gravity.CENTER_VERTICAL);
				// The label is sized to its text, and the value view beside it takes the remaining
				// width.
				keyTv.setText(" "+parameter.getParameterName()+":");
				keyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				keyTv.setTextColor(Color.parseColor("#666666"));
				LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				keyParams.gravity = Gravity.CENTER_VERTICAL;
				keyParams.setMargins(dp2px(3), 0, dp2px(5), 0);
				keyTv.setLayoutParams(keyParams);
	
				TextView valueTv = new TextView(context);
				valueTv.setTag(parameter.getParameterId());
				valueTv.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.LEFT);
				valueTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				valueTv.setTextColor(Color.BLACK);
				valueTv.setSingleLine(false);
				// As with maintenance content, values are cut to 30 characters.
				InputFilter[] filters = {new InputFilter.LengthFilter(30)};
				valueTv.setFilters(filters);
				valueTv.setEllipsize(TextUtils.TruncateAt.END);
				if (!TextUtils.isEmpty(parameter.getValue())) {
					valueTv.setText(parameter.getValue());
				}
				LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				valueParams.gravity = Gravity.CENTER_VERTICAL;
				valueParams.setMargins(5, 0, 5, 0);
				valueTv.setLayoutParams(valueParams);
				layout.addView(keyTv);
				layout.addView(valueTv);
				llParametersLayout.addView(layout);
			}
		}
	}
	
	
	/**
	 * Opens the image pager over the full equipment image list, starting at the tapped position;
	 * the list goes as a Serializable extra, with ImageConstants set to 2.
	 */
	private void startImagePagerActivity(int position,
			List<ImageContainer> imageList) {
		Intent intent = new Intent(context,
				DynamicListImageActivity.class);
		intent.putExtra("ImageConstants", 2);
		intent.putExtra("positionInner", position);
		intent.putExtra("images", (Serializable)imageList);
		startActivity(intent);
	}

	/**
	 * The generated binder wires this through a debouncing listener; it reads the number back from
	 * the label and dials only when the number is non-empty.
	 */
	@OnClick({R.id.tv_maintain_man_phone})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_maintain_man_phone:
				String phone = tvMaintainManPhone.getText().toString();
				if(!TextUtils.isEmpty(phone)) {
					dialTelephone(phone);
				}
				break;
		}
	}
	
	
	/**
	 * Adapter for both photo grids; it reads only the list given to the two-argument constructor,
	 * which is the one both grids use.
	 */
	public class GridAdapter extends BaseAdapter {

		private LayoutInflater inflater; // 视图容器

		private List<ImageContainer> imageList; // 存放内容
		
		private int mediaType = 0;
		
		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		public GridAdapter(Context context,List<ImageContainer> imageList) { 
			inflater = LayoutInflater.from(context);
			this.imageList= imageList;
		}
		
		/**
		 * The count comes straight from imageList, so the list must be set before the grid asks
		 * for it.
		 */
		public int getCount() {
			return imageList.size();
		}

		public Object getItem(int index) {
			Log.i("getItem", index + "");
			return imageList.get(index);
		}

		/**
		 * The position doubles as the item id.
		 */
		public long getItemId(int index) {
			Log.i("getItemId", index + "");
			return index;
		}

		/**
		 * Inflates a fresh cell on every call instead of reusing convertView, and hides the photo
		 * delete button; the play and video delete buttons are looked up but not changed here.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			convertView = inflater.inflate(
					R.layout.item_published_grida, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
			holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
			holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
			holder.deletePhotoBtn.setVisibility(View.GONE);
			convertView.setTag(holder);
			// The false flag tells the loader not to check the view's actual measured size when
			// decoding.
			ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
			// A null entry or a missing thumbnail hides the image view instead of loading
			// anything.
			if(imageList.get(position)!=null && imageList.get(position).getSmall()!=null){
				// 没有id的是本地文件
				if(TextUtils.isEmpty(imageList.get(position).getSmall().getId())){
					ImageLoader.getInstance() .displayImage("file://" +imageList.get(position).getSmall().getUrl(),
							imageViewAware,
							App.getImageLoaderDisplayOpition());
				}else{
					// Entries with an id hand their URL to the loader unchanged.
					ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(),
							imageViewAware, 
							App.getImageLoaderDisplayOpition());
				}
				holder.image.setVisibility(View.VISIBLE);
			}else {
				holder.image.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Holds the looked-up children of one cell and is stored as that cell's tag.
		 */
		public class ViewHolder {
			public ImageView image;
			public ImageButton videoPlayBtn;
			public ImageButton deleteVideoBtn;
			public ImageButton deletePhotoBtn;
		}
	}

}
