/*
 * Shows the school-bus management menu and hides each entry the current user lacks permission for.
 * onCreate inflates the layout, binds the rows and starts a progress display. A worker thread then
 * fills ten boolean flags by checking one ResourceId each and posts message 0. The handler
 * receives that message on the main thread, so showMenu can set each row to VISIBLE or GONE
 * safely, and then it stops the progress. The flags are written before the message is sent and
 * read only after it arrives. A tap on a visible row opens that row's list or settings screen.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;

/**
 * 校车管理
 */
public class CollegeBusAdminMgrActivity extends NormalActivity {

	
	@Bind(R.id.ll_car_files_set)
	LinearLayout llCarFilesSet;
	@Bind(R.id.ll_driver_files_set)
	LinearLayout llDriverFilesSet;
	@Bind(R.id.ll_bus_route_and_stop)
	LinearLayout llBusRouteAndStop;
	@Bind(R.id.ll_bus_plan_set)
	LinearLayout llBusPlanSet;
	@Bind(R.id.ll_bus_fr_drive_apply)
	LinearLayout llBusFrDriveApply;
	@Bind(R.id.ll_club_car_apply)
	LinearLayout llClubCarApply;
	@Bind(R.id.ll_club_license_apply)
	LinearLayout llClubLicenseApply;
	@Bind(R.id.ll_bus_running_calculate)
	LinearLayout llBusRunningCalculate;
	@Bind(R.id.ll_schedule_set)
	LinearLayout llScheduleSet;
	@Bind(R.id.ll_campus_point_set)
	LinearLayout llCampusPointSet;
	/**
	 * Every flag starts true, but getPermissionsByUseridAndCollegeid overwrites all ten before
	 * showMenu reads any of them, so these initial values never decide visibility.
	 */
	private boolean isPaiCheJiHua = true;		//排车计划
	private boolean isShunCheShenPi = true;//顺车申请审批
	private boolean isHuiYuanCheLiangShenQingShenPi = true;//会员车辆申请审批
	private boolean isHuiYuanJiaZhaoShenQingShenPi = true;//会员驾照申请审批
	private boolean isXiaoCheShouZhiHeSuan = true;//校车收支核算
	private boolean isCheLiangDangAn = true;		//车辆档案
	private boolean isJiaShiYuanDangAn = true;	//驾驶员档案
	private boolean isZhanDianSheZhi = true;		//站点线路设置
	private boolean isShiKeBiaoSheZhi = true;		//时刻表设置
	private boolean isXiaoQuFaCheDianSheZhi = true;		//校区发车点设置
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view has to be set before ButterKnife.bind, because bind looks up each row
		// by id in that layout and fails if a row is missing.
		setContentView(R.layout.activity_college_bus_admin_mgr);
		ButterKnife.bind(this);
		showProcess(false);
		// The permission checks run on this worker thread, which touches no views. It hands over
		// to the main thread only through handler.sendEmptyMessage(0), and only after all ten
		// flags are set.
		new Thread(){
			public void run() {
				getPermissionsByUseridAndCollegeid();
				handler.sendEmptyMessage(0);
			};
		}.start();
		
	}
	
	@Override
	@OnClick({R.id.ll_car_files_set,R.id.ll_bus_fr_drive_apply,R.id.ll_club_car_apply,
		R.id.ll_club_license_apply,R.id.ll_driver_files_set,R.id.ll_bus_route_and_stop,
		R.id.ll_bus_plan_set,R.id.ll_bus_running_calculate,R.id.ll_schedule_set,R.id.ll_campus_point_set
	})
	public void onClick(View v){
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_car_files_set:					//车辆档案
			intent = new Intent(context,CarFilesListActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_driver_files_set:				//司机档案设置
			intent = new Intent(context,DriverFilesListActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_bus_route_and_stop:		//车辆路线与站次设置
			intent = new Intent(context,StationSetActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_bus_plan_set:					//车辆排车计划设置
			intent = new Intent(context,SendCarMenuActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_bus_fr_drive_apply:		//顺车申请审批
			intent = new Intent(context,FreeRideApplyListActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_club_car_apply:			//会员车辆申请审批
			intent = new Intent(context,CarApplyListActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_club_license_apply:	//会员驾照申请审批
			intent = new Intent(context,DriverLicenseApplyListActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_bus_running_calculate:	//校车收支核算
			intent = new Intent(context,DataAccountingActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_schedule_set:			//时刻表设置
			intent = new Intent(context,ScheduleListActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_campus_point_set:  //校区发车点设置
			intent = new Intent(context,CampusPointSetActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
		
	/**
	 * This Handler is created as an instance field while the activity is built, so it is tied to
	 * the main thread's looper. That is what lets handleMessage update views. Only what == 0 is
	 * acted on; any other message is ignored.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				showMenu();
				stopProcess();
			}
		};
	};
	
	/**
	 * GONE takes a row out of the layout entirely, so the rows that remain close up with no blank
	 * gaps. Each row follows its own flag, for example isShunCheShenPi false hides
	 * llBusFrDriveApply.
	 */
	private void showMenu(){
		if(isPaiCheJiHua){
			llBusPlanSet.setVisibility(View.VISIBLE);
		}else{
			llBusPlanSet.setVisibility(View.GONE);
		}
		if(isShunCheShenPi){
			llBusFrDriveApply.setVisibility(View.VISIBLE);
		}else{
			llBusFrDriveApply.setVisibility(View.GONE);
		}
		if(isHuiYuanCheLiangShenQingShenPi){
			llClubCarApply.setVisibility(View.VISIBLE);
		}else{
			llClubCarApply.setVisibility(View.GONE);
		}
		if(isHuiYuanJiaZhaoShenQingShenPi){
			llClubLicenseApply.setVisibility(View.VISIBLE);
		}else{
			llClubLicenseApply.setVisibility(View.GONE);
		}
		// The running-calculation row is set to GONE unconditionally, so it never appears on this
		// screen whatever the permission lookup returns.
		llBusRunningCalculate.setVisibility(View.GONE);
		if(isCheLiangDangAn){
			llCarFilesSet.setVisibility(View.VISIBLE);
		}else{
			llCarFilesSet.setVisibility(View.GONE);
		}
		if(isJiaShiYuanDangAn){
			llDriverFilesSet.setVisibility(View.VISIBLE);
		}else{
			llDriverFilesSet.setVisibility(View.GONE);
		}
		if(isZhanDianSheZhi){
			llBusRouteAndStop.setVisibility(View.VISIBLE);
		}else{
			llBusRouteAndStop.setVisibility(View.GONE);
		}
		if(isShiKeBiaoSheZhi){
			llScheduleSet.setVisibility(View.VISIBLE);
		}else{
			llScheduleSet.setVisibility(View.GONE);
		}
		if(isXiaoQuFaCheDianSheZhi){
			llCampusPointSet.setVisibility(View.VISIBLE);
		}else{
			llCampusPointSet.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Each flag is paired with one ResourceId constant, for example isPaiCheJiHua with
	 * CAR_DISPATCH_OPERATE. It is set to whatever judgePermission returns for that id. The call
	 * runs on the worker thread started in onCreate.
	 */
	private void getPermissionsByUseridAndCollegeid(){
		isPaiCheJiHua = judgePermission(ResourceId.CAR_DISPATCH_OPERATE);
		isShunCheShenPi = judgePermission(ResourceId.CAR_FREE_RIDE_APPROVE_OPERATE);
		isHuiYuanCheLiangShenQingShenPi = judgePermission(ResourceId.CAR_MEMBER_CAR_APPROVE_OPERATE);
		isHuiYuanJiaZhaoShenQingShenPi = judgePermission(ResourceId.CAR_MEMBER_DRIVER_APPROVE_OPERATE);
		isXiaoCheShouZhiHeSuan = judgePermission(ResourceId.CAR_STATISTICS_OPERATE);
		isCheLiangDangAn = judgePermission(ResourceId.CAR_INFO_OPERATE);
		isJiaShiYuanDangAn = judgePermission(ResourceId.CAR_DRIVER_INFO_OPERATE);
		isZhanDianSheZhi = judgePermission(ResourceId.CAR_STATION_OPERATE);
		isShiKeBiaoSheZhi = judgePermission(ResourceId.CAR_SCHEDULE_OPERATE);
		isXiaoQuFaCheDianSheZhi= judgePermission(ResourceId.CAR_STARTING_STATION_OPERATE);
		
	}
	
	

}
