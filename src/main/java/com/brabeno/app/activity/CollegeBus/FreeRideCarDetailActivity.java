package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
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
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.FreeRideInfos;
import com.brabeno.app.activity.CollegeBus.model.Seat;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * Detail screen for a free-ride car application, with four tabs: driver, car, insurance and seat
 * map. With both "userId" and "applyId" extras it opens in manager audit mode; otherwise it shows
 * the signed-in user's own application.
 */
public class FreeRideCarDetailActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	/**
	 * Current tab, from 1 to 4, kept in step by the tab change listener. onResume reads it to
	 * reload insurance when tab 3 is shown.
	 */
	private int tag = 1; 
	private Driver driverDetail = null;
	private Car carDetail = null;
	
	/**
	 * Seat map size, read from the first seat in setSeatInfo. column sets the grid's column count.
	 */
	private int row = 1;
	private int column = 1;
	
	private double oprice = 0;
	
	/**
	 * The adapter, "set price" and doMgrApply all use this list object. getAllInfos replaces it
	 * with the server's list before building the adapter, so price edits reach the submitted body.
	 */
	private List<Seat> seatList = new ArrayList<Seat>();
	
	private SeatGridAdapter seatAdapter;
	
	private List<CarInsurance> carInsuranceList = new ArrayList<CarInsurance>();
	private CarInsuranceListAdapter insuranceAdapter;
	
	@Bind(R.id.tv_tab_1)RadioButton tvTab1;
	@Bind(R.id.tv_tab_2)RadioButton tvTab2;
	@Bind(R.id.tv_tab_3)RadioButton tvTab3;
	@Bind(R.id.tv_tab_4)RadioButton tvTab4;
	@Bind(android.R.id.tabs)TabWidget tabs;
	@Bind(R.id.tv_apply_status)TextView tvApplyStatus;
	@Bind(R.id.tv_name)TextView tvName;
	@Bind(R.id.tv_sex)TextView tvSex;
	@Bind(R.id.tv_nation)TextView tvNation;
	@Bind(R.id.tv_height)TextView tvHeight;
	@Bind(R.id.tv_weight)TextView tvWeight;
	@Bind(R.id.tv_blood)TextView tvBlood;
	@Bind(R.id.ivPic)ImageView ivHeadPic;
	@Bind(R.id.tv_phone)TextView tvPhone;
	@Bind(R.id.tv_birthday)TextView tvBirthday;	
	@Bind(R.id.tv_idcard)TextView tvIdcard;
	@Bind(R.id.tv_native)TextView tvNative;
	@Bind(R.id.tv_party)TextView tvParty;
	@Bind(R.id.tv_culture)TextView tvCulture;
	@Bind(R.id.tv_collegemajor)TextView tvCollegemajor;
	@Bind(R.id.tv_address)TextView tvAddress;
	@Bind(R.id.tv_drivelicense)TextView tvDrivelicense;
	@Bind(R.id.tv_dispatchorg)TextView tvDispatchorg;
	@Bind(R.id.tv_allow_type)TextView tvAllowType;
	@Bind(R.id.tv_license_time)TextView tvLicenseTime;
	@Bind(R.id.tv_valid_date)TextView tvValidDate;
	@Bind(R.id.linear1)LinearLayout linear1;
	@Bind(R.id.iv_pic)ImageView ivCarPic;
	@Bind(R.id.iv_attach_pic)ImageView ivAttachPic;
	@Bind(R.id.tv_carNum)TextView tvCarNum;
	@Bind(R.id.tv_car_category)TextView tvCarCategory;
	@Bind(R.id.tv_driver)TextView tvDriver;
	@Bind(R.id.tv_seat_count)TextView tvSeatCount;
	@Bind(R.id.tv_color)TextView tvColor;
	@Bind(R.id.tv_tank_vol)TextView tvTankVol;
	@Bind(R.id.tv_brand)TextView tvBrand;
	@Bind(R.id.tv_model)TextView tvModel;
	@Bind(R.id.tv_situation)TextView tvSituation;
	@Bind(R.id.tv_engine_num)TextView tvEngineNum;
	@Bind(R.id.tv_chassis_num)TextView tvChassisNum;
	@Bind(R.id.tv_size)TextView tvSize;
	@Bind(R.id.tv_price)TextView tvPrice;
	@Bind(R.id.tv_buy_time)TextView tvBuyTime;
	@Bind(R.id.tv_provider)TextView tvProvider;
	@Bind(R.id.tv_car_valid_date)TextView tvCarValidDate;
	@Bind(R.id.tv_remark)TextView tvRemark;
	@Bind(R.id.scrollView2)ScrollView scrollView2;
	@Bind(R.id.linear2)LinearLayout linear2;
	@Bind(R.id.insurance_listView)XSwipeMenuListView insuranceListView;
	@Bind(R.id.btn_add_insurance)TextView btnAddInsurance;
	@Bind(R.id.linear3)LinearLayout linear3;
	@Bind(R.id.seat_grid)GridView seatGrid;
	@Bind(R.id.linear4)LinearLayout linear4;
	@Bind(R.id.et_default_price)EditText etPrice;
	@Bind(R.id.btn_set_price)TextView btnSetPrice;
	@Bind(R.id.price_oper_lay)LinearLayout priceSetLay;
	@Bind(R.id.mgr_btn_lay)LinearLayout mgrBtnLay;
	@Bind(R.id.btn_pass)TextView btnPass;
	@Bind(R.id.btn_refuse)TextView btnRefuse;
	@Bind(android.R.id.tabcontent)FrameLayout tabcontent;
	@Bind(R.id.tabhost)TabHost tabhost;
	@Bind(R.id.btn_edit)TextView btnEdit;
	
	/**
	 * True only when both extras are non-empty. It hides owner actions (add, edit, delete
	 * insurance) and shows the pass and refuse buttons plus seat price editing.
	 */
	private boolean isMgr = false;
	private String userId = "";
	private String applyId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_ride_car_detail);
		
		userId = getIntent().getStringExtra("userId");
		applyId = getIntent().getStringExtra("applyId");
		// Both ids are needed for audit mode. If either is missing, the signed-in user's id
		// replaces userId, so the request loads the user's own application.
		if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(applyId)){
			isMgr = true;
		}else{
			userId = AppConstants.TOKENINFO.getUserId();
		}
		// ButterKnife binds the fields inside initViews, so no bound view is used before this
		// call.
		initViews();
		getAllInfos();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the insurance add or edit screens lands here. Reloading while tab 3 is
		// shown makes the list reflect the change.
		if(tag == 3){
			onRefresh();
		}
	}
	
	private void initViews() {
		ButterKnife.bind(this);	
		// Each radio button switches tabs by index, from 0 to 3. The tab change listener below
		// then fixes colours, checked state and tag.
		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));
		tvTab3.setOnClickListener(new MyOnClickListener(2));
		tvTab4.setOnClickListener(new MyOnClickListener(3));
		
		// TabHost needs setup() before addTab when it is found by id rather than hosted by a
		// TabActivity. The indicators are unused because the radio buttons act as tab headers.
		tabhost.setup();
		tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
		tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear2));
		tabhost.addTab(tabhost.newTabSpec("tab3").setIndicator("3").setContent(R.id.linear3));
		tabhost.addTab(tabhost.newTabSpec("tab4").setIndicator("4").setContent(R.id.linear4));
		
		// The selected tab is white and the others dark. A disabled tab is grey (#999999) unless
		// it is left of the selected one. Tab 4 is enabled in setInsuranceInfo.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
			    if(tabId.equals("tab1")){
			    	tvTab1.setTextColor(Color.parseColor("#ffffff"));
			    	tvTab2.setTextColor(tvTab2.isEnabled()?Color.parseColor("#333333"):Color.parseColor("#999999"));
			    	tvTab3.setTextColor(tvTab3.isEnabled()?Color.parseColor("#333333"):Color.parseColor("#999999"));
			    	tvTab4.setTextColor(tvTab4.isEnabled()?Color.parseColor("#333333"):Color.parseColor("#999999"));
			    	tvTab1.setChecked(true);tvTab2.setChecked(false);
			    	tvTab3.setChecked(false);tvTab4.setChecked(false);
			    	tag = 1;
			    }else if(tabId.equals("tab2")){
			    	tvTab1.setTextColor(Color.parseColor("#333333"));
			    	tvTab2.setTextColor(Color.parseColor("#ffffff"));
			    	tvTab3.setTextColor(tvTab3.isEnabled()?Color.parseColor("#333333"):Color.parseColor("#999999"));
			    	tvTab4.setTextColor(tvTab4.isEnabled()?Color.parseColor("#333333"):Color.parseColor("#999999"));
			    	tvTab1.setChecked(false);tvTab2.setChecked(true);
			    	tvTab3.setChecked(false);tvTab4.setChecked(false);
			    	tag = 2;
			    	
			    }else if(tabId.equals("tab3")){
			    	tvTab1.setTextColor(Color.parseColor("#333333"));
			    	tvTab2.setTextColor(Color.parseColor("#333333"));
			    	tvTab3.setTextColor(Color.parseColor("#ffffff"));
			    	tvTab4.setTextColor(tvTab4.isEnabled()?Color.parseColor("#333333"):Color.parseColor("#999999"));
			    	tvTab1.setChecked(false);tvTab2.setChecked(false);
			    	tvTab3.setChecked(true);tvTab4.setChecked(false);
			    	tag = 3;
			    	// A manager views insurance read-only, so the add button stays hidden even
			    	// after a tab switch.
			    	if(isMgr){
			    		btnAddInsurance.setVisibility(View.GONE);
			    	}
			    }else if(tabId.equals("tab4")){
			    	tvTab1.setTextColor(Color.parseColor("#333333"));
			    	tvTab2.setTextColor(Color.parseColor("#333333"));
			    	tvTab3.setTextColor(Color.parseColor("#333333"));
			    	tvTab4.setTextColor(Color.parseColor("#ffffff"));
			    	tvTab1.setChecked(false);tvTab2.setChecked(false);tvTab3.setChecked(false);tvTab4.setChecked(true);
			    	tag = 4;
			    	// Only a manager sees the default price field and button that fill every seat.
			    	if(isMgr){
			    		priceSetLay.setVisibility(View.VISIBLE);
			    	}
			    }
			}
		});
		
		//处理保险信息
		insuranceListView.setPullRefreshEnable(true);
		// Insurance comes in a single response, so only pull-to-refresh is enabled. onLoadMore
		// just stops the footer.
		insuranceListView.setPullLoadEnable(false);
		insuranceListView.setXListViewListener(this);
		insuranceAdapter = new CarInsuranceListAdapter(context, carInsuranceList);
		insuranceListView.setAdapter(insuranceAdapter);
		insuranceListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CarInsurance insurance = (CarInsurance) parent.getItemAtPosition(position);
				Intent toDetailIntent = new Intent(context, CarInsuranceDetailActivity.class);
				toDetailIntent.putExtra("insurance", insurance);
				// In audit mode the detail screen opens read-only.
				if(isMgr){
					toDetailIntent.putExtra("readOnly", true);
				}
				startActivity(toDetailIntent);
			}
		});
		
	//添加创建右滑菜单
		if(!isMgr){
			// The swipe menu exists only for the owner. Its item order fixes the index in
			// onMenuItemClick: 0 is edit and 1 is delete.
			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					// Only rows of view type 0 get edit and delete actions.
					if (menu.getViewType() == 0) {
							SwipeMenuItem editItem = new SwipeMenuItem(context);
							editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
							editItem.setWidth(dp2px(90));
							editItem.setTitle("编辑");
							editItem.setTitleSize(14);
							editItem.setTitleColor(Color.WHITE);
							menu.addMenuItem(editItem);
							
							SwipeMenuItem delItem = new SwipeMenuItem(context);
							delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
							delItem.setWidth(dp2px(90));
							delItem.setTitle("删除");
							delItem.setTitleSize(14);
							delItem.setTitleColor(Color.WHITE);
							menu.addMenuItem(delItem);
					}
				}

			};
			
			insuranceListView.setMenuCreator(creator);
			insuranceListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

				@Override
				public void onMenuItemClick(int position, SwipeMenu menu, int index) {
					// Position indexes carInsuranceList, the list behind insuranceAdapter, so the
					// swiped row and the item match.
					final CarInsurance insurance = carInsuranceList.get(position);
					
					switch (index) {
					case 0://编辑
						Intent toEditIntent = new Intent(context, CarInsuranceAddActivity.class);
						toEditIntent.putExtra("carId", carDetail.getId());
						toEditIntent.putExtra("insurance", insurance);
						startActivity(toEditIntent);
						break;
					case 1://删除
						// okButton, cancelButton and dialog are read after CustomDialog, so the
						// listeners go on the dialog it just opened.
						CustomDialog(context, "提示", "是否删除该保险信息？", 0);
						okButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								doDeleteInsurance(insurance.getId());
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
					default:
						break;
					}
				}
			});
		}else{
			// Audit mode: show pass and refuse, and hide the add button and status label that
			// belong to the owner.
			mgrBtnLay.setVisibility(View.VISIBLE);
			btnAddInsurance.setVisibility(View.GONE);
			tvApplyStatus.setVisibility(View.GONE);
		}
		
		
	}
	
	
	
	/**
	 * Every id here is routed to this method by the view binder, and each is debounced there.
	 */
	@OnClick({R.id.btn_add_insurance, R.id.btn_pass, R.id.btn_refuse,R.id.btn_set_price ,R.id.btn_edit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_add_insurance://添加保险
			startActivity(new Intent(context, CarInsuranceAddActivity.class).putExtra("carId", carDetail.getId()));
			break;
		case R.id.btn_pass:
			doMgrApply(applyId,true,"");				
			break;
		case R.id.btn_refuse:
			// Refusal needs a reason of at most 200 characters, and InputDialog rejects empty
			// input. content is therefore never empty here, unlike the edit path.
			InputDialog(context, "拒绝申请", "请输入不通过原因", "", new OnDialogClick() {
				
				@Override
				public void onClick(String content) {
					doMgrApply(applyId,false,content);
				}
			}, -1,200);
			
			break;
		case R.id.btn_set_price://设置价格
			// The keyboard is hidden before validation so the toast is not covered.
			setSoftInputOff(view.getWindowToken());
			if(TextUtils.isEmpty(etPrice.getText().toString())){
				showCustomToast("请设置价格");
				return;
			}
			// Empty and non-numeric input are rejected before any seat changes, so a bad value
			// never reaches seatList.
			try {
				Double.parseDouble(etPrice.getText().toString());
			} catch (NumberFormatException e) {
				showCustomToast("请输入正确的价格");
				return;
			}
			double price = Double.parseDouble(etPrice.getText().toString());
			// The price is written to every entry, including driver, door and aisle cells. The
			// list is only sent to the server by doMgrApply.
			for (Seat seat : seatList) {
				seat.setSeatPrice(price);
			}
			if(seatAdapter != null){
				seatAdapter.notifyDataSetChanged();
			}
			break;
			case R.id.btn_edit://编辑
					// An owner who edits an approved application must resubmit it. Confirming
					// sends status 3 with an empty remark, and doMgrApply then opens the add
					// screen.
					CustomDialog(context, "请确认", "编辑信息需要您重新提交申请审核，是否继续？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// An empty remark with isPass false is how doMgrApply tells this path
							// apart from a manager refusal.
							doMgrApply(applyId,false,"");	
						}
					});
					// Only the cancel label changes. Cancel closing the dialog is left to
					// CustomDialog.
					cancelButton.setText("算了");
				break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		// The refresh time uses month-day and time only, for example "03-14 09:05:00".
		if(NetworkState.hasInternet(this)){
			SimpleDateFormat sd = new SimpleDateFormat("MM-dd HH:mm:ss");
			insuranceListView.setRefreshTime(sd.format(new Date()));
			getInsuranceData();
		}else{
			showCustomToast("当前无可用网络");
		}
		
		// The request runs asynchronously, so the header stops at once and does not wait for the
		// response.
		insuranceListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		insuranceListView.stopLoadMore();
	}
	
	//设置司机信息
	private void setDriverInfo(Driver driverDetail){
		tvAllowType.setText(driverDetail.getdModels());
		// Each field shows a display name as text and keeps the matching code in its tag.
		tvAllowType.setTag(driverDetail.getDriveModels());
		String picUrl = driverDetail.getSmallUrl();
		if(!TextUtils.isEmpty(picUrl)){
			ivHeadPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(picUrl, ivHeadPic,App.getPortraitImageLoaderDisplayOpition());
		}else{
			ivHeadPic.setImageResource(R.drawable.home_button_info_normal);
		}
		tvName.setText(driverDetail.getName());
		tvName.setTag(driverDetail.getUserId());
		// Sex code "0" is male and "1" is female. Any other value, including null, clears the text
		// and tag.
		if("0".equals(driverDetail.getSex())){
			tvSex.setText("男");
			tvSex.setTag("0");
		}else if("1".equals(driverDetail.getSex())){
			tvSex.setText("女");
			tvSex.setTag("1");
		}else{
			tvSex.setText("");
			tvSex.setTag(null);
		}
		tvNation.setText(driverDetail.getNationName());
		tvNation.setTag(driverDetail.getNation());
		tvHeight.setText(driverDetail.getHeight());
		tvWeight.setText(driverDetail.getWeight());
		transValue(R.array.blood_item1, R.array.blood_code, tvBlood, driverDetail.getBlood());
		tvPhone.setText(driverDetail.getPhone());
		tvBirthday.setText(driverDetail.getBirthday());
		tvIdcard.setText(driverDetail.getIdCard());
		tvNative.setText(driverDetail.getNativePlace());
		tvParty.setText(driverDetail.getPartyName());
		tvParty.setTag(driverDetail.getParty());
		tvCulture.setText(driverDetail.getDegree());
		tvCulture.setTag(driverDetail.getEduHistory());
		tvCollegemajor.setText(driverDetail.getCollegeName());
		tvAddress.setText(driverDetail.getAddress());
		tvDrivelicense.setText(driverDetail.getDriverLicense());
		tvDispatchorg.setText(driverDetail.getAuthorizedBy());
		tvLicenseTime.setText(driverDetail.getReceivedDate());
		tvValidDate.setText(driverDetail.getUsefulLife());
		// A missing image array, empty array or missing large image is caught, which leaves the
		// URL empty and shows the placeholder.
		String attachUrl = "";
		try {
			attachUrl = driverDetail.getImage()[0].getLarge().getUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!TextUtils.isEmpty(attachUrl)){
			ivAttachPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The height scales the usable width by the screen aspect ratio. On a 1080x1920 screen
			// where 40dp is 120px: 1080/1920 × 960 = 540px.
			ivAttachPic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(((float)dm.widthPixels / dm.heightPixels) * (dm.widthPixels - dp2px(40)))));

			ImageLoader.getInstance().displayImage(attachUrl, ivAttachPic,App.getImageLoaderDisplayOpition());
			final String url = attachUrl;
			ivAttachPic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping the picture opens the full-size image from the same URL in
					// PhotoActivity.
					Uri uri = Uri.parse(url);
					Intent viewIntent = new Intent(context, PhotoActivity.class);
					viewIntent.putExtra("photo", uri);
					startActivity(viewIntent);
				}
			});
		}else{
			ivAttachPic.setImageResource(R.drawable.ic_empty);
		}
	}
	
	//设置车辆信息
	private void setCarInfo(Car carDetail){
		
		String picUrl = "";
		try {
			// Same guarded lookup as the driver attachment. Any failure falls back to the cover
			// placeholder.
			picUrl = carDetail.getImage()[0].getLarge().getUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!TextUtils.isEmpty(picUrl)){
			ivCarPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Same aspect-scaled height as the driver attachment picture.
			ivCarPic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(((float)dm.widthPixels / dm.heightPixels) * (dm.widthPixels - dp2px(40)))));
			ImageLoader.getInstance().displayImage(picUrl, ivCarPic,App.getImageLoaderDisplayOpition());
		}else{
			ivCarPic.setImageResource(R.drawable.cover_pic);
		}
		tvCarNum.setText(carDetail.getCarNum());
		tvCarCategory.setText(carDetail.getCarCategory());
		tvCarCategory.setTag(carDetail.getVehicleCategory());
		tvDriver.setText(carDetail.getDriverName());
		tvDriver.setTag(carDetail.getDriverId());
		tvSeatCount.setText(carDetail.getSeatNum()+"");
		tvColor.setText(carDetail.getColor());
		tvTankVol.setText(carDetail.getEmission());
		tvBrand.setText(carDetail.getBrand());
		tvModel.setText(carDetail.getModel());
		tvEngineNum.setText(carDetail.getEngineNum());
		tvChassisNum.setText(carDetail.getChassisNum());
		tvSize.setText(carDetail.getSize());
		tvPrice.setText(carDetail.getPrice());
		tvBuyTime.setText(carDetail.getBuyDate());
		tvProvider.setText(carDetail.getCompanyName());
		tvSituation.setText(carDetail.getCarStatus());tvSituation.setTag(carDetail.getSituation());
		tvRemark.setText(carDetail.getRemark());
		tvCarValidDate.setText(carDetail.getValidDate());
		// Filling the fields can leave the scroll partway down, so it is reset to the top.
		scrollView2.smoothScrollTo(0, 0);
	}
	//设置保险信息
	private void setInsuranceInfo(List<CarInsurance> list){
		// The insurance tab counts as having data once a non-empty list arrives.
		tvTab4.setEnabled(true);
		tvTab4.setTextColor(Color.parseColor("#333333"));
		// The list is cleared and refilled in place because the adapter holds this same object.
		carInsuranceList.clear();		
		carInsuranceList.addAll(list);
		insuranceAdapter.notifyDataSetChanged();
	}
	
	//设置座位表信息
	private void setSeatInfo(List<Seat> seatList){
		// Callers pass only non-empty lists, so index 0 exists. Every seat is expected to carry
		// the same row and column values.
		row = seatList.get(0).getRow();
		column = seatList.get(0).getColumn();
		seatGrid.setNumColumns(column);
		// The adapter receives the same list as the field, and isMgr turns on per-seat price
		// editing.
		seatAdapter = new SeatGridAdapter(context, seatList, column,isMgr);
		seatGrid.setAdapter(seatAdapter);
		seatAdapter.notifyDataSetChanged();
	}
	
	//获取所有详情信息
	private void getAllInfos(){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();		
		// Cache expiry 0 forces a fresh fetch, so a changed apply status is not served from the
		// cache.
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());		//tokenId必填
		params.addQueryStringParameter("userId", userId);					//userId必填
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		// One request returns driver, car, insurance and seats. Each part is applied only when
		// present and non-empty; otherwise the screen keeps what it had.
		http.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_FREE_RIDE_INFOS_BY_USER_ID, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get all free ride infos" + responseInfo.result );
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(object.optInt("code")));
					if(object.optInt("code") == 200){
						JSONObject resultObj = object.getJSONObject("body");
						FreeRideInfos freeRideInfos = JSONBuilder.getBuilder().jsonToObject(resultObj.toString(), FreeRideInfos.class);
						if(freeRideInfos != null){							 
							 if(freeRideInfos.getDriver() != null){
								 driverDetail = freeRideInfos.getDriver();
								 // Status "1" is under review and "2" is approved. Any other value
								 // leaves the label blank.
								 if(driverDetail.getApplyStatus().equals("1")){
										tvApplyStatus.setText("审核中");
								 }else if(driverDetail.getApplyStatus().equals("2")){
									 tvApplyStatus.setText("审核已通过");
									 // Only the owner of an approved application gets the edit
									 // button.
									 if(!isMgr){
										 btnEdit.setVisibility(View.VISIBLE);
									 }
								 }else{
									 tvApplyStatus.setText("");
								 }
								 setDriverInfo(driverDetail);
							 }
							
							 if(freeRideInfos.getCar() != null){
								 carDetail = freeRideInfos.getCar();
								 setCarInfo(carDetail);
							 }
							 
							 if(freeRideInfos.getCarInsurances() != null && freeRideInfos.getCarInsurances().size() > 0){
								 List<CarInsurance> insuranceList = freeRideInfos.getCarInsurances();
								 setInsuranceInfo(insuranceList);
							 }
							
							if(freeRideInfos.getSeats() != null && freeRideInfos.getSeats().size() > 0){
								// The field now points to the server's list, so later price
								// changes and submissions work on it.
								seatList = freeRideInfos.getSeats();
								setSeatInfo(seatList);
							}
						}
						// The progress dialog is closed on every branch: success, error code, bad
						// JSON and network failure.
						stopProcess();
					}else{
						stopProcess();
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
				showCustomToast("获取数据失败");
			}

		});
	}
	
	//删除保险信息
	private void doDeleteInsurance(String insuranceId){
		// The delete uses the signed-in user's id even in audit mode. The swipe menu that calls
		// this method exists only outside audit mode.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", insuranceId);
		http.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE_INSURANCE, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info","car insurance do delete***"+ responseInfo.result);
				JSONObject resultObj;
				try {
					resultObj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(resultObj.optInt("code")));
					if (resultObj.optInt("code") == 200) {
						showCustomToast("删除成功");
						// A successful delete reloads the insurance list from the server.
						onRefresh();
					} else {
						showCustomToast(resultObj.optInt("code") + " " + resultObj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}
	
	//获取已有保险信息
	private void getInsuranceData(){
		if(carDetail == null){
			return;
		}
		if (NetworkState.hasInternet(this)) {
			 showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // Needs carDetail loaded by getAllInfos, since the car id is read from it.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());	
            params.addQueryStringParameter("carId", carDetail.getId());	
            http.send(HttpRequest.HttpMethod.GET,Config.CAR_GET_INSURANCE, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String content = responseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(content);
                        if (json.optInt("code") == 200) {
                            JSONArray body = json.getJSONArray("body");
                            List<CarInsurance> insuranceList = JSONBuilder.getBuilder().jsonToObjects(body.toString(), CarInsurance.class);
                            stopProcess();
                            // An empty or null result clears the rows already shown.
                            if(insuranceList != null && insuranceList.size() > 0){
                            	setInsuranceInfo(insuranceList);
                            }else{
                            	carInsuranceList.clear();
                            	insuranceAdapter.notifyDataSetChanged();
                            }
                        }else {
                        	 stopProcess();
                        	 showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace(); 
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                	stopProcess();
                	showCustomToast("获取数据失败,稍后请重试");
                }
            });
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	//提交审核结果（通过为2，不通过为3）及座位价格
	private void doMgrApply(String applyId,boolean isPass,String content){
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("applyId", applyId);					
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());		//tokenId必填
			params.addQueryStringParameter("userId", userId);					//userId必填						
			params.addQueryStringParameter("auditor", AppConstants.TOKENINFO.getUserId());					
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);	
			// Status "2" approves and "3" does not approve. Both the refusal and the owner's edit
			// path send "3".
			if(isPass){
				params.addQueryStringParameter("status", "2");	
			}else{
				params.addQueryStringParameter("status", "3");	
			}
			// The manager's refusal reason is sent here; the owner's edit path sends an empty
			// string.
			params.addQueryStringParameter("remarks", content);	
			// Filters go in the query string, and the seat list goes as a JSON body so that seat
			// prices are saved with the status change.
			params.setHeader("Content-Type", "application/json");
			try {
				// The body is {"seats":[...]} holding the current seatList, including any prices
				// edited on tab 4.
				params.setBodyEntity(new StringEntity("{\"seats\":"+JSONBuilder.getBuilder().toJson(seatList)  + "}", "utf-8"));
				Log.i("info", JSONBuilder.getBuilder().toJson(seatList).toString());
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			http.send(HttpRequest.HttpMethod.PUT, Config.CAR_DO_MGR_APPLY_STATUS, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					setProcessMsg("提交信息");
				}
				
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info", "do manage F.R. apply status **************************" + responseInfo.result);
					try {
						JSONObject object = new JSONObject(responseInfo.result);
						// getInt throws if "code" is missing, which ends in the JSONException
						// branch.
						int code = object.getInt("code");
						stopProcess();
						if(code == 200){							
							// isPass false with empty content only comes from the owner's edit
							// confirmation. The user then goes to the add form instead of a toast.
							if(!isPass && TextUtils.isEmpty(content)){
								startActivity(new Intent(context, FreeRideCarAddActivity.class));
								finish();
							}else{
								showCustomToast("处理成功");
								finish();
							}
						}else{
							showCustomToast(object.optInt("code") + " : " + object.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
					// stopProcess also runs after the branches above, so every path closes the
					// dialog.
					stopProcess();
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("操作失败，请稍后重试..");
				}
			});	
		}else{
			showCustomToast("网络未连接");
		}		
	}
	/**
	 * Text input dialog. inputType -1 keeps the layout's input type, and stringLength -1 means no
	 * length limit.
	 */
	public Dialog InputDialog(Context mContext, String title, String hint,String content, final OnDialogClick onDialogClick, int inputType,final int stringLength) {
		final Dialog dialog = new Dialog(mContext, R.style.dialog_style);
		View view = LayoutInflater.from(mContext).inflate(R.layout.simple_dialog_layout, null);
		((TextView) view.findViewById(R.id.dialog_title)).setText(title);
		final EditText editText =((EditText) view.findViewById(R.id.dialog_content));
		editText.setHint(hint);
		editText.setText(content);
		// Tapping the field selects all text, so a prefilled value can be replaced by typing.
		editText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editText.setText(editText.getText().toString());
				editText.selectAll();
			}
		});	
		if(inputType != -1) 
			editText.setInputType(inputType);
		Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
		Button okButton = (Button) view.findViewById(R.id.ok_button);				
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Without a callback, OK just closes the dialog.
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Emptiness and length are checked on the trimmed text, but the callback receives
				// the text as typed.
				if(onDialogClick != null){
					String content = editText.getText().toString().trim();
					if(TextUtils.isEmpty(content)){
						showCustomToast("输入不能为空");
					}else if(stringLength != -1 && content.length() > stringLength){
						showCustomToast("内容不能超过"+stringLength+"字");
					}else{
						// The dialog stays open on invalid input and closes only after the
						// callback runs.
						onDialogClick.onClick(editText.getText().toString());
						setSoftInputOff(v.getWindowToken());
						dialog.dismiss();
					}
				}else{
					setSoftInputOff(v.getWindowToken());
					dialog.dismiss();
				}
			}
		});		
		// This listener replaces the one set above, so cancel also hides the keyboard.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setSoftInputOff(v.getWindowToken());
				dialog.dismiss();
			}
		});
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Touching outside does not close the dialog; only OK or cancel closes it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.addContentView(view, layoutParams);
		dialog.show();
		return dialog;
	}
	
	/**
	 * Seat map cells. Type 0 is a seat with a price, 1 is the driver, 2 is the door and 4 is the
	 * aisle. Any other type gives a blank white cell.
	 */
	class SeatGridAdapter extends BaseAdapter{

		private List<Seat> seatList;
		private Context mContext;
		private int column = 1;
		private boolean isEditPrice = false;
		
		/**
		 * isEditPrice lets a tap on a seat price open an edit dialog. Callers pass isMgr for it.
		 */
		public SeatGridAdapter(Context mContext,List<Seat> seatList,int column,boolean isEditPrice){
			this.mContext = mContext;
			this.seatList = seatList;
			this.column = column;
			this.isEditPrice = isEditPrice;
		}
		@Override
		public int getCount() {
			return seatList.size();
		}

		@Override
		public Object getItem(int position) {
			return seatList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item id is 0 because rows are found by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Row views are reused, so each branch below sets the visibility of both layouts.
			if(convertView == null){				
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.seat_grid_item_layout, parent,false);
				viewHolder.seat_lay = (RelativeLayout) convertView.findViewById(R.id.seat_lay);
				viewHolder.not_seat_lay = (RelativeLayout) convertView.findViewById(R.id.not_seat_lay);
				viewHolder.mainLay = (RelativeLayout) convertView.findViewById(R.id.main_lay);
				viewHolder.seatNo = (TextView) convertView.findViewById(R.id.seat_no);
				viewHolder.price = (TextView) convertView.findViewById(R.id.price);
				viewHolder.ivSpecial = (ImageView) convertView.findViewById(R.id.special_icon);
				viewHolder.specialName = (TextView) convertView.findViewById(R.id.special_name);
				viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final Seat seat = seatList.get(position);
			// Only type 0 shows a seat number and price.
			if(seat.getType() == 0){//普通座位
				viewHolder.seat_lay.setVisibility(View.VISIBLE);
				viewHolder.not_seat_lay.setVisibility(View.GONE);
				viewHolder.seatNo.setText(seat.getSeatNum());
				DecimalFormat longDecimalFormat = new DecimalFormat("#.00");
				String seatPrice = longDecimalFormat.format(seat.getSeatPrice());
				// "#.00" drops the leading zero for values under 1, so 0.5 gives ".50". The "0"
				// prefix turns it into "0.50", and 12 shows "12.00".
				viewHolder.price.setText(seatPrice.startsWith(".")?("0"+seatPrice):seatPrice);
				
				if(isEditPrice){
					final ViewHolder editHolder = viewHolder;
					viewHolder.price.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The dialog is prefilled with the raw double, for example "12.0".
							// Input is numeric with a decimal point and at most 5 characters, such
							// as "99.99".
							InputDialog(mContext, "编辑价格", "", seat.getSeatPrice()+"", new OnDialogClick() {
								
								@Override
								public void onClick(String content) {
									// Only this seat's price and its own price view change,
									// without rebuilding the grid.
									if(!TextUtils.isEmpty(content)){
										try {
											Double.parseDouble(content);
										} catch (NumberFormatException e) {
											showCustomToast("请输入正确的价格");
											return;
										}
										double changedPrice = Double.parseDouble(content);
										seat.setSeatPrice(changedPrice);
										DecimalFormat longDecimalFormat = new DecimalFormat("#.00");
										String price = longDecimalFormat.format(changedPrice);
										editHolder.price.setText(price.startsWith(".")?("0"+price):price);
									}
								}
							}, InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL,5);
						}
					});
				}
				
			}else{//司机、车门、过道等非座位
				viewHolder.seat_lay.setVisibility(View.GONE);
				viewHolder.not_seat_lay.setVisibility(View.VISIBLE);
				// Non-seat cells show an icon and label except the aisle, which uses a background
				// image with the icon hidden.
				switch (seat.getType()) {
				case 1:
					viewHolder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
					viewHolder.ivSpecial.setVisibility(View.VISIBLE);
					viewHolder.ivSpecial.setBackgroundResource(R.drawable.driver);
					viewHolder.specialName.setText("司机");
					break;
				case 2:
					viewHolder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
					viewHolder.ivSpecial.setVisibility(View.VISIBLE);
					viewHolder.ivSpecial.setBackgroundResource(R.drawable.door);
					viewHolder.specialName.setText("车门");
					break;
				case 4:
					viewHolder.not_seat_lay.setBackgroundResource(R.drawable.empty_road_ico);
					viewHolder.ivSpecial.setVisibility(View.INVISIBLE);
					viewHolder.specialName.setText("过道");
					break;
				default:
					viewHolder.not_seat_lay.setBackgroundColor(Color.parseColor("#ffffff"));
					viewHolder.ivSpecial.setVisibility(View.INVISIBLE);
					viewHolder.specialName.setText("");
					break;
				}
			}
			
			return convertView;
		}
		class ViewHolder{
			public RelativeLayout seat_lay;
			public RelativeLayout not_seat_lay;
			public RelativeLayout mainLay;
			public TextView seatNo;
			public TextView price;
			public ImageView ivSpecial;
			public TextView specialName;
			public CheckBox cb;
		}
	}
	/**
	 * Tab index for each header radio button, from 0 to 3, which matches the order of addTab in
	 * initViews.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			tabhost.setCurrentTab(index);
		}
	}
}
