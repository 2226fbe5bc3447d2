/*
 * Builds a permission-driven admin menu: each section and grid item is shown only when the
 * matching boolean flag is set. onCreate hides every section, starts the suggestion and complaint
 * count requests, and calls getUserPermission. That method sets a few flags from
 * AppConstants.isAdmin, then asks the server for the user's resources and turns on one flag per
 * matching ResourceId. Whether that request succeeds or fails, it posts message 0 to the handler,
 * which calls getDatas and then fillDatas to build the item lists and set visibility. Taps go
 * through onClick and onItemClick, which check a flag again or use an item's "type" before
 * starting the target screen.
 */
package com.brabeno.app.activity.Administrator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.SelectOrgMgrActivity;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.ScoreSetListActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.NewSchoolRepairAreaSetActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.ProjectCategoryActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairMaterialAll;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairPriceActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairSystemSettingActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairTeamActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairTimeActivity;
import com.brabeno.app.activity.Administrator.areapremises.ManageSchoolAreaActivity;
import com.brabeno.app.activity.Administrator.business.BizCoverImageSettingActivity;
import com.brabeno.app.activity.Administrator.business.BusinessAuthenticationActivity;
import com.brabeno.app.activity.Administrator.business.BusinessParmasActivity;
import com.brabeno.app.activity.Administrator.business.BusinessShenPiSelectCollegeActivity;
import com.brabeno.app.activity.Administrator.business.MyBusinessActivity;
import com.brabeno.app.activity.Administrator.cardconfig.CardConfigListActivity;
import com.brabeno.app.activity.Administrator.configvisible.ConfigModuleVisibleActivity;
import com.brabeno.app.activity.Administrator.dataTemplate.DataImportMenuActivity;
import com.brabeno.app.activity.Administrator.dataTemplate.DataTemplateDownloadListActivity;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockManage;
import com.brabeno.app.activity.Administrator.equipManage.basicData.BasicDataSettingActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.EquipRepairCompanyListActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.EquipmentParameterClassificationSettingActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.EquipmentParameterSettingActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.InstallCompanyListActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.MaintainGroupListActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.MaintenanceCompanyListActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.SupplierListActivity;
import com.brabeno.app.activity.Administrator.equipManage.equipmentCheck.EquipmentReportRepairRecordListActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentCheckTaskMgrActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentDataAnalysisActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentMaintainMgrListActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentMgrListActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentScrapMgrListActivity;
import com.brabeno.app.activity.Administrator.equipManage.maintainance.MaintainPlanMgrActivity;
import com.brabeno.app.activity.Administrator.fieldOrderManage.FieldApplicationActivity;
import com.brabeno.app.activity.Administrator.fieldOrderManage.FieldChargeMgrListActivity;
import com.brabeno.app.activity.Administrator.fieldOrderManage.FieldFacilitiesListActivity;
import com.brabeno.app.activity.Administrator.fieldOrderManage.FieldMgrListActivity;
import com.brabeno.app.activity.Administrator.gradeClass.GradeClassConfigActivity;
import com.brabeno.app.activity.Administrator.modulecofig.ModuleConfig;
import com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.CollegeAdminRoleMainActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.SuperAdminRoleMainActivity;
import com.brabeno.app.activity.Advertisment.ADListActivity;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.CollegeContentInputActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.Feedback.FeedBackMgrListActivity;
import com.brabeno.app.activity.Feedback.FeedBackServiceAcceptSettingActivityCopy;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ReceiveUnitSetActivity3;
import com.brabeno.app.activity.ReportListActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.ServiceSuperviseManage.ServiceMenuConfigActivity;
import com.brabeno.app.activity.SystemMessageSetActivity;
import com.brabeno.app.activity.SystemParamsSetActivity;
import com.brabeno.app.activity.TraineeManage.MasterFilesActivity;
import com.brabeno.app.activity.TraineeManage.TraineeImpressionLabelsActivity;
import com.brabeno.app.activity.TraineeManage.TraineeManageOrgListActivity;
import com.brabeno.app.activity.TraineeManage.TraineePostActivity;
import com.brabeno.app.activity.TraineeManage.TraineeProjectActivity;
import com.brabeno.app.activity.TraineeManage.TraineeStageActivity;
import com.brabeno.app.activity.alarm.SetNotifyPeopleActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceRecognizeMainActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.GiftActivity;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理员相关操作界面
 * 
 */
public class AdministratorMainActivity extends NormalActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	
	/**
	 * Log tag used for every LogForYJP call in this activity.
	 */
	private String TAG = AdministratorMainActivity.class.getSimpleName();
	ScrollView scroll_view;
	RelativeLayout general_lay;// 常规
	RelativeLayout ad_set_lay;// 广告画面设置
	RelativeLayout authority_set_lay;// 权限设置
	RelativeLayout organ_user_manage_lay;// 机构用户管理
	RelativeLayout user_manage_lay;// 用户管理
	RelativeLayout rl_name;// 意见反馈
	RelativeLayout report_manage_lay;// 举报管理
	RelativeLayout module_config_lay;// 模块定制
	RelativeLayout visible_college_layout;// 可见学校定制
	RelativeLayout platform_consumption_layout;//平台消费
	RelativeLayout platform_card_config_layout;//餐厅卡配置

	RelativeLayout home_platform_set_lay;//首页平台
	RelativeLayout home_cover_image_set_layout;//首页封面设置
	RelativeLayout base_data_config_layout;// 基础数据配置
	/**
	 * Its adapter is set in fillDatas from homeConfigData. onItemClick reads homeConfigData by the
	 * tapped position, so the list and the adapter must stay the same object.
	 */
	private WarpGridView homeConfigGridView;//首页平台
	/**
	 * Filled by getBaseDataConfig with maps holding "icon", "name" and "type". Only permitted
	 * entries are added, so a position is not a fixed feature; the "type" value is.
	 */
	private List<Map<String, Object>> homeConfigData;
	RelativeLayout app_platform_set_lay;//应用平台
	TextView current_college_name_tv;	//学校名称
	RelativeLayout service_supervise_title_layout,net_repair_title_layout,
			field_order_title_layout,equip_basic_title_layout,
			equip_maintain_title_layout,trainee_title_layout,merchant_title_layout; //系列栏目标题
	/**
	 * Each grid has its own adapter but shares this activity as item listener; onItemClick tells
	 * them apart by the parent view id.
	 */
	private WarpGridView serviceSuperviseGridView,netRepairGridView,fieldOrderGridView,
			equipMgrBasicGridView,equipMgrMaintainGridView,
			traineeGrid,merchant_grid;	//系列栏目列表
	/**
	 * Plain string lists are either complete or empty, because each builder adds all of its
	 * strings under one flag. onItemClick relies on this when it switches on position.
	 */
	private List<String> serviceSupervisionModels,netRepairModels,traineeModels;//分类模型
	/**
	 * Map-based lists hold only the permitted entries, so their clicks route by each map's "type"
	 * value, not by position.
	 */
	private List<Map<String, Object>> fieldOrderModels,equipMgrBasicModels,equipMgrMaintainModels,
			merChantModels;//分类模型
	TextView current_college_name_tv_biz;	//商圈学校名称

	private WarpGridView appConfigGridView;
	private List<Map<String, Object>> appConfigData;
	ImageView actScanButton;

	/**
	 * Both business-circle codes are declared here but read nowhere in this class.
	 */
	public static final int BIZCIR_USER_MODULE_CODE = 29;//商圈
	public static final int BIZCIR_BIZ_USER_MODULE_CODE = 30;//运营模式
	/**
	 * APP_MODULE_CODE and HOME_MODULE_CODE are sent as the "module_code" extra to
	 * ServicePageTopImageConfigListActivity, choosing which cover set that screen edits.
	 */
	public static final int APP_MODULE_CODE = 19;
	public static final int HOME_MODULE_CODE = 20;
	
	/**
	 * Every permission flag starts false. getUserPermission sets some from AppConstants.isAdmin
	 * and the rest from the server's resource list, and getDatas and fillDatas read them
	 * afterwards.
	 */
	private boolean isGuangGaoYeSheZhi = false;
	/*
	 * 权限设置
	 */
	private boolean isQuanXianSheZhi = false;
	/*
	 * 用户管理
	 */
	private boolean isYouQuanYongHuGuanLi = false;
	/**
	 * Set only from AppConstants.isAdmin in getUserPermission, never from the server list.
	 */
	private boolean isOrganYongHuGuanLi = false;
	private boolean isYiJianFanKuiGuanLi = false;
	private boolean isJuBaoGuanLi = false;
	/*
	 * 模块定制
	 */
	private boolean isMoKuaiDingZhi = false;
	private boolean isKeJianXueXiaoDingZhi = false;
	private boolean isActScan = false;
	/**
	 * Both flags come from AppConstants.isAdmin alone: platformConsumption needs the value 2,
	 * diningRoomCardConfig needs 1 or 2.
	 */
	private boolean platformConsumption=false;
	private boolean diningRoomCardConfig=false;
	/*
	 * 大学列表封面设置
	 */
	private boolean isYouQuanFengMianSheZhi = false;
	/*
	 * 高校信息
	 */
	private boolean isGaoXiaoXinXi = false;
	private boolean isCanShuPeiZhi = false;
	/**
	 * True only when AppConstants.isAdmin is 2; adds the third entry to the home-platform grid.
	 */
	private boolean isAccumulatePointsSetting = false;

	private boolean isFengMianSheZhi = false;
	private boolean isXueXiaoXinXi = false;
	private boolean isJiGouGuanLi = false;
	private boolean isZhuCeYongHu = false;
	private boolean isRenYuanGuanLi = false;
	private boolean isXueXiaoGaiKuang = false;
	private boolean isXiaoYuanFengGuang = false;
	private boolean isZhuanYeSheZhi = false;
	private boolean isShiZiLiLiang = false;

	private boolean isYingyongPingTaiSystemConfig = false;
	private boolean isAlarmNotifierSetting=false;
	private boolean isAreaPremisesOperation=false;//区域建筑管理
	private boolean isGradeClassOperation=false;//年级班级管理
	private boolean isLockManage=false;//门禁管理
	private boolean isFaceDetection=false;//人脸检测
	/**
	 * Gate the "type" 14 and 15 entries of the application grid.
	 */
	private boolean isDataTemplateDownload=false; //数据模板下载
	private boolean isDataMultipleImport=false; //数据批量导入

	private boolean isFuWuJianDu=false;
	private boolean isXiaoYuanBaoXiu=false;
	private boolean isShiXiKaoPing=false;

	private boolean isVenueBooking=false;
	private boolean isChangdiYongtu=false;
	private boolean isHuodongPeitao=false;
	private boolean isChangdiGuanli=false;
	private boolean isShoufeiBiaozhun=false;

	private boolean isEquipBasic=false;//设备基础数据
	private boolean isBaoyangBanzu=false;//保养班组
	private boolean isShebeiFenlei=false;//所属系统
	private boolean isShebeiFenZu=false;//设备分组
	private boolean isAnzhuangGongsi=false;//安装公司
	private boolean isGongyingshang=false;//供应商
	private boolean isBaohuDengji=false;//保护等级
	private boolean isYunxingZhuangtai=false;//运行状态
	private boolean isRenwuLeixing=false;//任务类型
	private boolean isShebeiCanshu=false;//设备参数
	private boolean isShebeiCanshuFenlei=false;//设备参数分类
	private boolean isWeixiuDanwei=false;//维修单位
	private boolean isWeibaoDanwei=false;//维保单位
	private boolean isEquipMaintain=false;//设备维保
	private boolean isSheshiShebei=false;//设施设备
	private boolean isTongjiFenxi=false;//统计分析
	private boolean isBaoyangJihua=false;//保养计划
	private boolean isBaoyangWeihu=false;//保养维护
	private boolean isShebeiBaofei=false;//设备报废
	private boolean isShebeiRenwu=false;//设备任务
	private boolean isShebeiBaoxiu=false;//设备报修

	private boolean isShangQuanFengMianSheZhi=false;
	private boolean isShangQuanShouYeCaiDan=false;
	private boolean isShangHuRenZheng=false;
	private boolean isJingYingLeiXing=false;
	private boolean isShangQuanCanShuPeiZhi=false;
	/**
	 * Follows AppConstants.isAdmin == 2 rather than any server resource; gates the approval entry
	 * of the merchant grid.
	 */
	private boolean isShangQuanShenPi=false;
	private boolean isDelivery = false;
	
	/**
	 * Stay 0 until getSuggestCount succeeds. They are passed to ReportListActivity when the
	 * feedback row is tapped.
	 */
	private int unreadSuggest = 0;//未读意见反馈
	private int allSuggest = 0;//所有意见反馈
	
	/**
	 * Filled by getComplainCount and shown as "unread/total" in the report count text.
	 */
	private int unreadReport = 0;//未读举报
	private int allReport = 0;//所有举报

	// 权限获取完成后刷新界面
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == 0 is handled. getDatas must run before fillDatas because fillDatas
			// calls size() on the lists that getDatas builds; those start as null. stopProcess
			// then ends the progress display started in onCreate.
			if (msg.what == 0) {
				getDatas();
				fillDatas();
				stopProcess();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be inflated and found before initViews runs, and the receiver is registered
		// before the count requests so a broadcast arriving meanwhile still refreshes them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_administrator_main);
		registerReceiver();
		initViews();
		// The two count requests run independently of the permission request and update only their
		// own text views. Their results do not affect which sections are shown.
		getSuggestCount();
		getComplainCount();
		// The progress display stays up until the handler, run after the permission request, calls
		// stopProcess.
		showProcess(false);
		// Every section was hidden by initViews, so the menu stays empty until this request's
		// callback posts message 0.
		getUserPermission();
		
	}

	/**
	 * 根据本地权限判断各项管理权限
	 */
	private void getPermissionsByUseridAndCollegeid(){
		/** 广告 **/
		// 广告页面设置
		isGuangGaoYeSheZhi = judgePermission(ResourceId.SOCIAL_ADVERT_OPERATE);
		/** 系统用户 **/
		// 权限设置
		isQuanXianSheZhi = judgePermission(ResourceId.COMMON_PERMISSION_OPERATE);
		// 优权用户管理
		isYouQuanYongHuGuanLi = judgePermission(ResourceId.USER_OPERATE);
		// 意见反馈管理
		isYiJianFanKuiGuanLi = judgePermission(ResourceId.COMMON_ADVICE_OPERATE);
		// 举报管理
		isJuBaoGuanLi = judgePermission(ResourceId.COMMON_REPORT_OPERATE);
		/**优权设置**/
		//模块定制
		isMoKuaiDingZhi = judgePermission(ResourceId.COMMON_MODULE_CUSTOM_OPERATE);
		//可见学校定制
		isKeJianXueXiaoDingZhi = judgePermission(ResourceId.COMMON_COLLEGE_CUSTOM_OPERATE);
		//活动礼品扫码
		isActScan = judgePermission(ResourceId.COMMON_GIFT_OPERATE);
		//优权封面设置
		isYouQuanFengMianSheZhi = judgePermission(ResourceId.SOCIAL_AD_OPERATE);
		//高校信息
		isGaoXiaoXinXi = judgePermission(ResourceId.COLLEGE_INFO_OPERATE);
		//参数配置
		isCanShuPeiZhi = judgePermission(ResourceId.SOCIAL_PARAM_OPERATE);
		// Like the approval flag below, this is derived from AppConstants.isAdmin and not from
		// judgePermission. This method leaves flags such as isZhuCeYongHu, the venue flags and the
		// data-template flags untouched, so they keep whatever value they already had.
		isAccumulatePointsSetting = AppConstants.isAdmin == 2;
		/**应用平台**/
		isFengMianSheZhi = judgePermission(ResourceId.APPLICATION_AD_OPERATE);
		isXueXiaoXinXi = judgePermission(ResourceId.APPLICATION_COLLEGE_OPERATE);
		isJiGouGuanLi = judgePermission(ResourceId.APPLICATION_ORGANIZATION_OPERATE);
		isRenYuanGuanLi = judgePermission(ResourceId.APPLICATION_ORG_MEMBER_OPERATE);
		isXueXiaoGaiKuang = judgePermission(ResourceId.COLLEGE_DESCRIPTION_OPERATE);
		isXiaoYuanFengGuang = judgePermission(ResourceId.APPLICATION_CAMPUSVIEW_OPERATE);
		isZhuanYeSheZhi = judgePermission(ResourceId.APPLICATION_SPECIALTY_OPERATE);
		isShiZiLiLiang = judgePermission(ResourceId.APPLICATION_TEACHER_OPREATE);
		isYingyongPingTaiSystemConfig = judgePermission(ResourceId.APPLICATION_COLLEGE_CONFIG_OPREATE);
		isAlarmNotifierSetting = judgePermission(ResourceId.APPLICATION_COLLEGE_ALARM_USER_OPREATE);
		isAreaPremisesOperation=judgePermission(ResourceId.APPLICATION_AREA_PREMISES_OPREATE);
		isGradeClassOperation=judgePermission(ResourceId.APPLICATION_GRADE_OPREATE);
		isLockManage=judgePermission(ResourceId.APPLICATION_ENTRANCE_OPREATE);
		isFaceDetection=judgePermission(ResourceId.APPLICATION_FACE_OPREATE);
		isFuWuJianDu=judgePermission(ResourceId.FEEDBACK_SET_OPERATE);
		isXiaoYuanBaoXiu=judgePermission(ResourceId.REPAIR_SET_OPERATE);
		isShiXiKaoPing=judgePermission(ResourceId.TRAINEE_SYSTEM_SETTING_OPERATE);
		/**设备**/
		isEquipBasic=judgePermission(ResourceId.EQUIPMENT_BASE);
		isBaoyangBanzu=judgePermission(ResourceId.EQUIPMENT_BASE_MAINTENANCE_GROUP_OPERATE);
		isShebeiFenlei=judgePermission(ResourceId.EQUIPMENT_BASE_CATEGORY_OPERATE);
		isShebeiFenZu=judgePermission(ResourceId.EQUIPMENT_BASE_CATEGORY_OPERATE);
		isAnzhuangGongsi=judgePermission(ResourceId.EQUIPMENT_BASE_INSTALLATION_COMPANY_OPERATE);
		isGongyingshang=judgePermission(ResourceId.EQUIPMENT_BASE_SUPPLIER_OPERATE);
		isBaohuDengji=judgePermission(ResourceId.EQUIPMENT_BASE_PROTECTION_CLASS_OPERATE);
		isYunxingZhuangtai=judgePermission(ResourceId.EQUIPMENT_BASE_RUNNING_STATUS_OPERATE);
		isRenwuLeixing=judgePermission(ResourceId.EQUIPMENT_BASE_TASK_TYPE_OPERATE);
		isEquipMaintain=judgePermission(ResourceId.EQUIPMENT_MANAGE);
		isSheshiShebei=judgePermission(ResourceId.EQUIPMENT_MANAGE_FACILITY_OPERATE);
		isTongjiFenxi=judgePermission(ResourceId.EQUIPMENT_MANAGE_STATISTICS_OPERATE);
		isBaoyangJihua=judgePermission(ResourceId.EQUIPMENT_MANAGE_MAINTENANCE_PLAN_OPERATE);
		isBaoyangWeihu=judgePermission(ResourceId.EQUIPMENT_MANAGE_MAINTENANCE_OPERATE);
		isShebeiBaofei=judgePermission(ResourceId.EQUIPMENT_MANAGE_SCRAP_OPERATE);
		isShebeiRenwu=judgePermission(ResourceId.EQUIPMENT_MANAGE_TASK_OPERATE);
		isShebeiBaoxiu=judgePermission(ResourceId.EQUIPMENT_MANAGE_REPAIRS_OPERATE);
		/**商圈**/
		isShangQuanFengMianSheZhi = judgePermission(ResourceId.BUSINESS_AD_OPERATE);
		isShangQuanShouYeCaiDan = judgePermission(ResourceId.BUSINESS_HOME_ICON_OPERATE);
		isShangHuRenZheng = judgePermission(ResourceId.BUSINESS_BUSINESS_AUDIT_OPERATE);
		isJingYingLeiXing = judgePermission(ResourceId.BUSINESS_INDUSTRY_OPERATE);
		isShangQuanCanShuPeiZhi = judgePermission(ResourceId.BUSINESS_PARAM_OPERATE);
		// Value 2 turns the approval entry on; every other value turns it off.
		if(AppConstants.isAdmin==2){
			isShangQuanShenPi=true;
		}else{
			isShangQuanShenPi = false;
		}
		isDelivery = judgePermission(ResourceId.BUSINESS_DELIVERER_AUDIT_OPERATE);
	}
	
	/**
	 * 获取优权定制用户权限
	 */
	private void getUserPermission() {
		// 机构用户与超级管理员相同
		if (AppConstants.isAdmin == 2) {
			// The organisation-user row needs AppConstants.isAdmin to be 2.
			isOrganYongHuGuanLi = true;
		}else{
			isOrganYongHuGuanLi = false;
		}
		//平台消费
		if (AppConstants.isAdmin == 2) {
			platformConsumption = true;
		}else{
			platformConsumption = false;
		}
		//餐厅卡配置
		if (AppConstants.isAdmin == 1 || AppConstants.isAdmin == 2) {
			diningRoomCardConfig = true;
			}else{
			diningRoomCardConfig = false;
		}
		//从服务器获取用户权限
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		// Asynchronous GET. Both callbacks end by posting message 0, so the menu is drawn whether
		// or not the server answers.
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_USER_PERMISSION, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						LogForYJP.i(TAG, "getUserPermission-->onSuccess: " + responseInfo.result);

						String info = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(info);
							// A code other than 200 skips the loop. The menu is then drawn only
							// from the flags set above from AppConstants.isAdmin.
							if (jsonObject.getInt("code") == 200) {//success
								JSONArray jsonArray = jsonObject.getJSONArray("body");

								// Converts the "body" array into Resource objects. Each Resource's
								// id is compared with a ResourceId constant's id.
								List<Resource> resources = JSONBuilder.getBuilder()
										.jsonToObjects(jsonArray.toString(),
												Resource.class);
								// A null or empty list changes no flag, so the result is the same
								// as a non-200 reply.
								if (resources != null && resources.size() > 0) {
									// 判断权限
									for (Resource resource : resources) {
										/**广告**/
										// 广告页面设置
										if(resource.getId().equals(ResourceId.SOCIAL_ADVERT_OPERATE.getId())){
											isGuangGaoYeSheZhi = true;
										}
										/**系统用户**/
										// 权限设置
										if(resource.getId().equals(ResourceId.COMMON_PERMISSION_OPERATE.getId())){
											isQuanXianSheZhi = true;
										}
										// 优权用户管理
										if(resource.getId().equals(ResourceId.USER_OPERATE.getId())){
											isYouQuanYongHuGuanLi = true;
										}
										// 意见反馈管理
										if(resource.getId().equals(ResourceId.COMMON_ADVICE_OPERATE.getId())){
											isYiJianFanKuiGuanLi = true;
										}
										// 举报管理
										if(resource.getId().equals(ResourceId.COMMON_REPORT_OPERATE.getId())){
											isJuBaoGuanLi = true;
										}
										/**优权设置**/
										//模块定制
										if(resource.getId().equals(ResourceId.COMMON_MODULE_CUSTOM_OPERATE.getId())){
											isMoKuaiDingZhi = true;
										}
										//可见学校定制
										if(resource.getId().equals(ResourceId.COMMON_COLLEGE_CUSTOM_OPERATE.getId())){
											isKeJianXueXiaoDingZhi = true;
										}
										//活动礼品扫码
										if(resource.getId().equals(ResourceId.COMMON_GIFT_OPERATE.getId())){
											isActScan=true;
										}
										//优权封面设置
										if(resource.getId().equals(ResourceId.SOCIAL_AD_OPERATE.getId())){
											isYouQuanFengMianSheZhi = true;
										}
										//高校信息
										if(resource.getId().equals(ResourceId.COLLEGE_INFO_OPERATE.getId())){
											isGaoXiaoXinXi = true;
										}
										//参数配置
										if(resource.getId().equals(ResourceId.SOCIAL_PARAM_OPERATE.getId())){
											isCanShuPeiZhi = true;
										}
										// Recomputed on every pass with the same outcome; it
										// depends only on AppConstants.isAdmin.
										isAccumulatePointsSetting = AppConstants.isAdmin == 2;
										/**应用平台**/
										//封面设置
										if(resource.getId().equals(ResourceId.APPLICATION_AD_OPERATE.getId())){
											isFengMianSheZhi = true;
										}
										//学校信息
										if(resource.getId().equals(ResourceId.APPLICATION_COLLEGE_OPERATE.getId())){
											isXueXiaoXinXi = true;
										}
										//机构管理
										if(resource.getId().equals(ResourceId.APPLICATION_ORGANIZATION_OPERATE.getId())){
											isJiGouGuanLi = true;
										}
										//注册用户
										if(resource.getId().equals(ResourceId.APPLICATION_REGISTER_USER_OPERATE.getId())){
											isZhuCeYongHu = true;
										}
										//人员管理
										if(resource.getId().equals(ResourceId.APPLICATION_ORG_MEMBER_OPERATE.getId())){
											isRenYuanGuanLi = true;
										}
										//学校概况
										if(resource.getId().equals(ResourceId.COLLEGE_DESCRIPTION_OPERATE.getId())){
											isXueXiaoGaiKuang = true;
										}
										//校园风光
										if(resource.getId().equals(ResourceId.APPLICATION_CAMPUSVIEW_OPERATE.getId())){
											isXiaoYuanFengGuang = true;
										}
										//专业设置
										if(resource.getId().equals(ResourceId.APPLICATION_SPECIALTY_OPERATE.getId())){
											isZhuanYeSheZhi = true;
										}
										//师资力量
										if(resource.getId().equals(ResourceId.APPLICATION_TEACHER_OPREATE.getId())){
											isShiZiLiLiang = true;
										}
										//系统参数配置
										if(resource.getId().equals(ResourceId.APPLICATION_COLLEGE_CONFIG_OPREATE.getId())){
											isYingyongPingTaiSystemConfig = true;
										}
										//报警人设置
										if(resource.getId().equals(ResourceId.APPLICATION_COLLEGE_ALARM_USER_OPREATE.getId())){
											isAlarmNotifierSetting = true;
										}
										//区域建筑管理
										if(resource.getId().equals(ResourceId.APPLICATION_AREA_PREMISES_OPREATE.getId())){
											isAreaPremisesOperation = true;
										}
										//年级班级管理
										if(resource.getId().equals(ResourceId.APPLICATION_GRADE_OPREATE.getId())){
											isGradeClassOperation = true;
										}
										//门禁管理
										if(resource.getId().equals(ResourceId.APPLICATION_ENTRANCE_OPREATE.getId())){
											isLockManage = true;
										}
										//人脸检测
										if(resource.getId().equals(ResourceId.APPLICATION_FACE_OPREATE.getId())){
											isFaceDetection = true;
										}
										//模板数据下载
										if(resource.getId().equals(ResourceId.APPLICATION_FACE_OPREATE.getId())){
											isDataTemplateDownload = true;
										}
										//模板数据批量导入
										isDataMultipleImport = false;
										//服务监督
										if(resource.getId().equals(ResourceId.FEEDBACK_SET_OPERATE.getId())){
											isFuWuJianDu = true;
										}
										//校园报修
										if(resource.getId().equals(ResourceId.REPAIR_SET_OPERATE.getId())){
											isXiaoYuanBaoXiu = true;
										}
										//管理实习考评
										if(resource.getId().equals(ResourceId.TRAINEE_SYSTEM_SETTING_OPERATE.getId())){
											isShiXiKaoPing = true;
										}
										/**场地**/
										if(resource.getId().equals(ResourceId.VENUE_BOOKING.getId())){
											isVenueBooking = true;
										}
										if(resource.getId().equals(ResourceId.VENUE_PURPOSE_OPERATE.getId())){
											isChangdiYongtu = true;
										}
										if(resource.getId().equals(ResourceId.VENUE_FACILITIES_OPERATE.getId())){
											isHuodongPeitao = true;
										}
										if(resource.getId().equals(ResourceId.VENUE_MANAGE_OPERATE.getId())){
											isChangdiGuanli = true;
										}
										if(resource.getId().equals(ResourceId.VENUE_CHARGE_OPERATE.getId())){
											isShoufeiBiaozhun = true;
										}
										/*** 设备 ***/
										if(resource.getId().equals(ResourceId.EQUIPMENT_BASE.getId())){
											isEquipBasic = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_BASE_MAINTENANCE_GROUP_OPERATE.getId())){
											isBaoyangBanzu = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_BASE_CATEGORY_OPERATE.getId())){
											isShebeiFenlei = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_BASE_CATEGORY_OPERATE.getId())){
											isShebeiFenZu = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_BASE_INSTALLATION_COMPANY_OPERATE.getId())){
											isAnzhuangGongsi = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_BASE_SUPPLIER_OPERATE.getId())){
											isGongyingshang = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_BASE_PROTECTION_CLASS_OPERATE.getId())){
											isBaohuDengji = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_BASE_RUNNING_STATUS_OPERATE.getId())){
											isYunxingZhuangtai = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_BASE_TASK_TYPE_OPERATE.getId())){
											isRenwuLeixing = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_BASE_CLASSIFICATION_OPERATE.getId())){
											isShebeiCanshu = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_BASE_CLASSIFICATION_TYPE_OPERATE.getId())){
											isShebeiCanshuFenlei = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_BASE_CLASSIFICATION_TYPE_OPERATE.getId())){
											isWeixiuDanwei = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_BASE_CLASSIFICATION_TYPE_OPERATE.getId())){
											isWeibaoDanwei = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_MANAGE.getId())){
											isEquipMaintain = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_MANAGE_FACILITY_OPERATE.getId())){
											isSheshiShebei = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_MANAGE_STATISTICS_OPERATE.getId())){
											isTongjiFenxi = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_MANAGE_MAINTENANCE_PLAN_OPERATE.getId())){
											isBaoyangJihua = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_MANAGE_MAINTENANCE_OPERATE.getId())){
											isBaoyangWeihu = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_MANAGE_SCRAP_OPERATE.getId())){
											isShebeiBaofei = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_MANAGE_TASK_OPERATE.getId())){
											isShebeiRenwu = true;
										}
										if(resource.getId().equals(ResourceId.EQUIPMENT_MANAGE_REPAIRS_OPERATE.getId())){
											isShebeiBaoxiu = true;
										}
										/**商圈**/
										if(resource.getId().equals(ResourceId.BUSINESS_AD_OPERATE.getId())){
											isShangQuanFengMianSheZhi = true;
										}
										if(resource.getId().equals(ResourceId.BUSINESS_HOME_ICON_OPERATE.getId())){
											isShangQuanShouYeCaiDan = true;
										}
										if(resource.getId().equals(ResourceId.BUSINESS_BUSINESS_AUDIT_OPERATE.getId())){
											isShangHuRenZheng = true;
										}
										if(resource.getId().equals(ResourceId.BUSINESS_INDUSTRY_OPERATE.getId())){
											isJingYingLeiXing = true;
										}
										if(resource.getId().equals(ResourceId.BUSINESS_PARAM_OPERATE.getId())){
											isShangQuanCanShuPeiZhi = true;
										}
										if(resource.getId().equals(ResourceId.BUSINESS_DELIVERER_AUDIT_OPERATE.getId())){
											isDelivery = true;
										}
										// Re-derived from AppConstants.isAdmin on every pass. If
										// the list is empty the field keeps its default of false.
										if(AppConstants.isAdmin==2){
											isShangQuanShenPi = true;
										}else{
											isShangQuanShenPi = false;
										}
									}
								}
							}
						} catch (Exception e) {
							// A parse failure keeps every flag set before the exception was
							// thrown. Execution then falls through to the handler post below, so
							// the menu shows that partial set.
							stopProcess();
							e.printStackTrace();
						}
						// Runs after both the success and the exception paths, so the handler
						// always rebuilds the views once per response.
						stopProcess();
						handler.sendEmptyMessage(0);
					}
					
					@Override
					public void onFailure(HttpException e, String msg) {
						// On failure no server flag is set; the handler then draws only the rows
						// enabled by AppConstants.isAdmin.
						showProcess();
						handler.sendEmptyMessage(0);
						LogForYJP.i(TAG, "getUserPermission-->onFailure: " + msg);
					}
				});
	}

	/**
	 * Finds every section and grid, registers the click listeners, then hides all sections. Only
	 * fillDatas makes them visible again.
	 */
	private void initViews() {
		scroll_view=(ScrollView)findViewById(R.id.scroll_view);
		// 常规
		general_lay=(RelativeLayout) findViewById(R.id.general_lay);
		ad_set_lay=(RelativeLayout) findViewById(R.id.ad_set_lay);
		authority_set_lay=(RelativeLayout) findViewById(R.id.authority_set_lay);
		organ_user_manage_lay=(RelativeLayout) findViewById(R.id.organ_user_manage_lay);
		user_manage_lay=(RelativeLayout)findViewById(R.id.user_manage_lay);
		rl_name=(RelativeLayout)findViewById(R.id.rl_name);
		report_manage_lay=(RelativeLayout)findViewById(R.id.report_manage_lay);
		/*** 优权设置 ***/
		module_config_lay=(RelativeLayout) findViewById(R.id.module_config_lay);
		visible_college_layout=(RelativeLayout)findViewById(R.id.visible_college_layout);
		platform_consumption_layout=(RelativeLayout)findViewById(R.id.platform_consumption_layout);
		platform_card_config_layout=(RelativeLayout)findViewById(R.id.platform_card_config_layout);
		/*** 首页平台配置 ***/
		home_platform_set_lay=(RelativeLayout)findViewById(R.id.home_platform_set_lay);
		home_cover_image_set_layout=(RelativeLayout)findViewById(R.id.home_cover_image_set_layout);
		/*** 基础数据配置 ***/
		base_data_config_layout=(RelativeLayout)findViewById(R.id.base_data_config_layout);
		homeConfigGridView=(WarpGridView)findViewById(R.id.base_data_config_grid);
		/*** 应用平台 ***/
		app_platform_set_lay=(RelativeLayout)findViewById(R.id.app_platform_set_lay);
		appConfigGridView = (WarpGridView) findViewById(R.id.app_config_model_grid);
		current_college_name_tv = (TextView) findViewById(R.id.current_college_name_tv);

		service_supervise_title_layout = (RelativeLayout) findViewById(R.id.service_supervise_title_layout);
		net_repair_title_layout = (RelativeLayout) findViewById(R.id.net_repair_title_layout);
		field_order_title_layout = (RelativeLayout) findViewById(R.id.field_order_title_layout);
		equip_basic_title_layout = (RelativeLayout) findViewById(R.id.equip_mgr_basic_title_layout);
		equip_maintain_title_layout = (RelativeLayout) findViewById(R.id.equip_mgr_maintain_title_layout);
		trainee_title_layout = (RelativeLayout) findViewById(R.id.trainee_manage_title_layout);
		merchant_title_layout = (RelativeLayout) findViewById(R.id.merchant_title_layout);

		current_college_name_tv_biz = (TextView) findViewById(R.id.current_college_name_tv_biz);

		serviceSuperviseGridView = (WarpGridView) findViewById(R.id.service_supervise_grid);
		netRepairGridView = (WarpGridView) findViewById(R.id.net_repair_grid);
		fieldOrderGridView = (WarpGridView) findViewById(R.id.field_order_grid);
		equipMgrBasicGridView = (WarpGridView) findViewById(R.id.equip_mgr_basic_grid);
		equipMgrMaintainGridView = (WarpGridView) findViewById(R.id.equip_mgr_maintain_grid);
		traineeGrid = (WarpGridView) findViewById(R.id.trainee_manage_grid);
		merchant_grid = (WarpGridView) findViewById(R.id.merchant_grid);

		// All nine grids share this activity's onItemClick, which switches on the grid's view id.
		homeConfigGridView.setOnItemClickListener(this);
		appConfigGridView.setOnItemClickListener(this);
		serviceSuperviseGridView.setOnItemClickListener(this);
		netRepairGridView.setOnItemClickListener(this);
		fieldOrderGridView.setOnItemClickListener(this);
		equipMgrBasicGridView.setOnItemClickListener(this);
		equipMgrMaintainGridView.setOnItemClickListener(this);
		traineeGrid.setOnItemClickListener(this);
		merchant_grid.setOnItemClickListener(this);

		// Only these three layouts and the scan button below get this activity as click listener
		// here. The other cases in onClick run only for views that route their clicks here some
		// other way.
		organ_user_manage_lay.setOnClickListener(this);
		platform_consumption_layout.setOnClickListener(this);
		platform_card_config_layout.setOnClickListener(this);
		
		actScanButton = (ImageView) findViewById(R.id.act_admin_button);
		actScanButton.setOnClickListener(this);

		// 默认先隐藏布局
		ad_set_lay.setVisibility(View.GONE);
		authority_set_lay.setVisibility(View.GONE);
		user_manage_lay.setVisibility(View.GONE);
		organ_user_manage_lay.setVisibility(View.GONE);
		rl_name.setVisibility(View.GONE);// 意见反馈管理
		report_manage_lay.setVisibility(View.GONE);// 举报管理
		module_config_lay.setVisibility(View.GONE);
		visible_college_layout.setVisibility(View.GONE);
		platform_consumption_layout.setVisibility(View.GONE);
		platform_card_config_layout.setVisibility(View.GONE);
		general_lay.setVisibility(View.GONE);
		actScanButton.setVisibility(View.GONE);
		home_cover_image_set_layout.setVisibility(View.GONE);
		base_data_config_layout.setVisibility(View.GONE);//默认先隐藏基础配置
		home_platform_set_lay.setVisibility(View.GONE);
		app_platform_set_lay.setVisibility(View.GONE);//默认先隐藏应用平台

		service_supervise_title_layout.setVisibility(View.GONE);
		equip_basic_title_layout.setVisibility(View.GONE);
		equip_maintain_title_layout.setVisibility(View.GONE);
		trainee_title_layout.setVisibility(View.GONE);
		net_repair_title_layout.setVisibility(View.GONE);
		field_order_title_layout.setVisibility(View.GONE);
		merchant_title_layout.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds every item list from the current flags. It must run after the flags are final and
	 * before fillDatas reads the lists.
	 */
	private void getDatas() {
		homeConfigData = getBaseDataConfig();
		appConfigData = getAppDataConfig();
		serviceSupervisionModels = getServiceSupervisionModels();
		netRepairModels = getNetRepairModels();

		traineeModels = getTraineeModels();

		fieldOrderModels = getFieldOrderModels();
		equipMgrBasicModels = getEquipBasicModels();
		equipMgrMaintainModels = getEquipMaintainModels();

		merChantModels = getMeChantModels();

	}

	/**
	 * Every row is set to VISIBLE or GONE explicitly, so calling this again after the flags change
	 * re-syncs the screen instead of only adding rows.
	 */
	private void fillDatas() {
		/*** 广告设置 ***/
		if (isGuangGaoYeSheZhi) {
			ad_set_lay.setVisibility(View.VISIBLE);
		}else{
			ad_set_lay.setVisibility(View.GONE);
		}
		/*** 系统用户 ***/
		if (isQuanXianSheZhi) {
			authority_set_lay.setVisibility(View.VISIBLE);
		}else{
			authority_set_lay.setVisibility(View.GONE);
		}
		//优权管理
		if (isYouQuanYongHuGuanLi) {
			user_manage_lay.setVisibility(View.VISIBLE);
		}else{
			user_manage_lay.setVisibility(View.GONE);
		}
		//机构用户管理
		if (isOrganYongHuGuanLi) {
			organ_user_manage_lay.setVisibility(View.VISIBLE);
		}else{
			organ_user_manage_lay.setVisibility(View.GONE);
		}
		//意见反馈
		if (isYiJianFanKuiGuanLi) {
			rl_name.setVisibility(View.VISIBLE);
		}else{
			rl_name.setVisibility(View.GONE);
		}
		//举报管理
		if (isJuBaoGuanLi) {
			report_manage_lay.setVisibility(View.VISIBLE);
		}else{
			report_manage_lay.setVisibility(View.GONE);
		}
		/*** 优权设置 ***/
		//模块配置
		if (isMoKuaiDingZhi) {
			module_config_lay.setVisibility(View.VISIBLE);
		}else{
			module_config_lay.setVisibility(View.GONE);
		}
		//可见学校设置
		if (isKeJianXueXiaoDingZhi) {
			visible_college_layout.setVisibility(View.VISIBLE);
		}else{
			visible_college_layout.setVisibility(View.GONE);
		}
		//平台消费设置
		if (platformConsumption){
			platform_consumption_layout.setVisibility(View.VISIBLE);
		}else{
			platform_consumption_layout.setVisibility(View.GONE);
		}
		//卡设置
		if (diningRoomCardConfig){
			platform_card_config_layout.setVisibility(View.VISIBLE);
		}else{
			platform_card_config_layout.setVisibility(View.GONE);
		}
		//优权设置
		if (isQuanXianSheZhi || isYouQuanYongHuGuanLi || isYiJianFanKuiGuanLi || isJuBaoGuanLi || isMoKuaiDingZhi || isKeJianXueXiaoDingZhi || platformConsumption) {
			general_lay.setVisibility(View.VISIBLE);
		}else{
			general_lay.setVisibility(View.GONE);
		}
		// 优权封面设置
		if (isYouQuanFengMianSheZhi) {
			home_cover_image_set_layout.setVisibility(View.VISIBLE);
		}else{
			home_cover_image_set_layout.setVisibility(View.GONE);
		}
		/*** 基础数据配置 ***/
		if (isGaoXiaoXinXi || isCanShuPeiZhi) {
			base_data_config_layout.setVisibility(View.VISIBLE);
			homeConfigGridView.setAdapter(new GridAdapter(homeConfigData,
					homeConfigGridView));
		}else{
			base_data_config_layout.setVisibility(View.GONE);
		}
		//首页平台配置
		if (isYouQuanFengMianSheZhi || isGaoXiaoXinXi || isCanShuPeiZhi) {
			home_platform_set_lay.setVisibility(View.VISIBLE);
		}else{
			home_platform_set_lay.setVisibility(View.GONE);
		}
		
		// Looks up the college name from the user's college id for the section header.
		current_college_name_tv.setText(SelectCollegeActivity.getCollegeNameById(
				context, AppConstants.USERINFO.getCollegeId()));
		/*** 应用平台设置 ***/
		if (appConfigData.size() == 0) {
			app_platform_set_lay.setVisibility(View.GONE);
		}else{
			app_platform_set_lay.setVisibility(View.VISIBLE);
			appConfigGridView.setAdapter(new GridAdapter(appConfigData, appConfigGridView));
		}

		// Each text-grid section is hidden when its list is empty. Otherwise a fresh adapter is
		// attached over the new list.
		if (serviceSupervisionModels.size() == 0) {
			service_supervise_title_layout.setVisibility(View.GONE);
		} else {
			service_supervise_title_layout.setVisibility(View.VISIBLE);
			serviceSuperviseGridView.setAdapter(new TextGridAdapter(serviceSupervisionModels));
		}
		if (netRepairModels.size() == 0) {
			net_repair_title_layout.setVisibility(View.GONE);
		} else {
			net_repair_title_layout.setVisibility(View.VISIBLE);
			netRepairGridView.setAdapter(new TextGridAdapter(netRepairModels));
		}
		if (traineeModels.size() == 0) {
			trainee_title_layout.setVisibility(View.GONE);
		} else {
			trainee_title_layout.setVisibility(View.VISIBLE);
			traineeGrid.setAdapter(new TextGridAdapter(traineeModels));
		}
		if (fieldOrderModels.size() == 0) {
			field_order_title_layout.setVisibility(View.GONE);
		} else {
			field_order_title_layout.setVisibility(View.VISIBLE);
			fieldOrderGridView.setAdapter(new TextTypeGridAdapter(fieldOrderModels));
		}
		if (equipMgrBasicModels.size() == 0) {
			equip_basic_title_layout.setVisibility(View.GONE);
		} else {
			equip_basic_title_layout.setVisibility(View.VISIBLE);
			equipMgrBasicGridView.setAdapter(new TextTypeGridAdapter(equipMgrBasicModels));
		}
			// The maintenance section is hidden whatever equipMgrMaintainModels holds, so its grid
			// never receives an adapter here.
			equip_maintain_title_layout.setVisibility(View.GONE);//设备维保栏目暂不显示

		current_college_name_tv_biz.setText(SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId()));
		if (merChantModels.size() == 0) {
			merchant_title_layout.setVisibility(View.GONE);
		} else {
			merchant_title_layout.setVisibility(View.VISIBLE);
			// The merchant grid uses the icon adapter and passes itself in, so GridAdapter.getView
			// can tell this grid apart and load the badge counts.
			merchant_grid.setAdapter(new GridAdapter(merChantModels, merchant_grid));
		}

		// 页面打开滑动条默认位置
		scroll_view.smoothScrollTo(0, 0);
	}

	@Override
	public void onClick(View v) {
		// Rows the user lacks permission for get a toast instead of a screen.
		switch (v.getId()) {
		case R.id.act_admin_button://活动扫码

			// The scan screen opens only if the server reports at least one gift activity.
			getAvailableActList();
			
			break;
		case R.id.ad_set_lay://广告画面设置
			startActivity(new Intent(this, ADListActivity.class));
			break;
		case R.id.app_cover_image_set_layout://应用平台封面设置
			Intent appcoverIntent = new Intent(this, ServicePageTopImageConfigListActivity.class);
			appcoverIntent.putExtra("module_code", APP_MODULE_CODE);
			startActivity(appcoverIntent);
			break;
		case R.id.authority_set_lay://权限设置
			if (isQuanXianSheZhi) {
				// 2 opens the super-admin role screen, while 1 and 0 open the college-admin one.
				// Any other value does nothing and shows no toast.
				if (AppConstants.isAdmin == 2){
					startActivity(new Intent(this, SuperAdminRoleMainActivity.class));
				}else if (AppConstants.isAdmin == 1){
					startActivity(new Intent(this, CollegeAdminRoleMainActivity.class));
				}else if (AppConstants.isAdmin == 0){
					startActivity(new Intent(this, CollegeAdminRoleMainActivity.class));
				}
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.home_cover_image_set_layout://大学列表封面设置
			if (isYouQuanFengMianSheZhi) {
				Intent coverIntent = new Intent(this, ServicePageTopImageConfigListActivity.class);
				coverIntent.putExtra("module_code", HOME_MODULE_CODE);
				startActivity(coverIntent);
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.module_config_lay://模块配置
			if (isMoKuaiDingZhi) {
				startActivity(new Intent(context, ModuleConfig.class));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.organ_user_manage_lay: // 机构用户
			if (isOrganYongHuGuanLi) {
				startActivity(new Intent(this, OrganUserListActivity.class));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.platform_card_config_layout://卡配置
		if (diningRoomCardConfig) {
			startActivity(new Intent(context, CardConfigListActivity.class));
		}else{
			showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
		}
		break;
		case R.id.platform_consumption_layout://平台消费
			if (platformConsumption) {
				startActivity(new Intent(context, PlatformConsumptionActivity.class));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.report_manage_lay: // 举报管理
			if (isJuBaoGuanLi) {
				startActivity(new Intent(this, ComplainMgrActivity.class));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.rl_name://意见反馈
			if (isYiJianFanKuiGuanLi) {
				// The counts last fetched by getSuggestCount go in under keys "a" and "b". They
				// are 0 if that request has not yet succeeded.
				startActivity(new Intent(this, ReportListActivity.class).putExtra("a", unreadSuggest).putExtra("b", allSuggest));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.user_manage_lay: // 优权用户管理
			if (isYouQuanYongHuGuanLi) {
				startActivity(new Intent(this, TaiXueUserManagerActivity.class));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.visible_college_layout://可见学校配置
			if (isKeJianXueXiaoDingZhi) {
				startActivity(new Intent(context, ConfigModuleVisibleActivity.class));
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * 获取当前可进行的活动
	 */
	private void getAvailableActList() {
		// Only the token is sent. The reply decides whether the scanner opens or a "no activity"
		// dialog shows.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_GIFT_GET_LIST, params,
			new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "gift get list--onSuccess: " + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// optInt returns 0 when "code" is missing, so such a reply takes the toast
					// branch below.
					if (json.optInt("code") == 200) {
						if (json.has("body")) {
							JSONArray body = json.getJSONArray("body");
							List<GiftActivity> activities = JSONBuilder.getBuilder().jsonToObjects(body.toString(), GiftActivity.class);
							if (activities != null && activities.size() > 0) {
								// The raw "body" JSON is passed on as the "json" extra along with
								// from = "actScan". The capture screen receives the list as text,
								// not as parsed objects.
								startActivity(new Intent(context, CaptureActivity.class).putExtra("from", "actScan").putExtra("json", body.toString()));
							}else {
								SimpleDialog(context, "提示", "当前无礼品扫码活动", null);
							}
						}else {
							SimpleDialog(context, "提示", "当前无礼品扫码活动", null);
						}
					}else {
						// Shows the server's code and message, for example "500 ：" followed by the
						// message text.
						showCustomToast(json.optInt("code") + " ：" + json.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException e, String msg) {
				// Failure only shows a toast; nothing else on screen changes.
				showCustomToast("获取活动信息失败：" + e + "," + msg);
			}
		});	}

	@Override
	public void back(View v) {
		// Close handler for the back control. It finishes this activity and performs no other
		// cleanup.
		this.finish();

	}

	/**
	 * 首页平台配置(高校信息、参数配置、积分设置等)
	 */
	private List<Map<String, Object>> getBaseDataConfig() {
		// Each entry carries "icon" (a drawable id), "name" and "type". The "type" value 0, 1 or 2
		// is what the base_data_config_grid branch of onItemClick switches on.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("icon", R.drawable.college_info_icon);
		map.put("name", "高校信息");
		map.put("type", 0);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("icon", R.drawable.canshupeizhi);
		map2.put("name", "参数配置");
		map2.put("type", 1);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("icon", R.drawable.jfsz_icon);
		map3.put("name", "积分设置");
		map3.put("type", 2);

		// Entries keep the order 0, 1, 2 but skip unpermitted ones. For example, with only
		// isCanShuPeiZhi and isAccumulatePointsSetting set, position 0 is type 1 and position 1 is
		// type 2.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		if (isGaoXiaoXinXi){
			list.add(map);
		}
		if (isCanShuPeiZhi) {
			list.add(map2);
		}
		if (isAccumulatePointsSetting) {
			list.add(map3);
		}
		return list;
	}

	/**
	 * 应用平台数据配置(封面设置，学校信息，机构管理等)
	 */
	private List<Map<String, Object>> getAppDataConfig() {
		// Seventeen candidate entries are built with "type" values 0 to 16. Each value must match
		// a case in the app_config_model_grid switch.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("icon", R.drawable.fengmianshezhi);
		map.put("name", "封面设置");
		map.put("type", 0);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("icon", R.drawable.app_college_info);
		map2.put("name", "学校信息");
		map2.put("type", 1);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("icon", R.drawable.organization_manage_icon);
		map3.put("name", "机构管理");
		map3.put("type", 2);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("icon", R.drawable.user_manage_icon);
		map4.put("name", "人员管理");
		map4.put("type", 3);
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("icon", R.drawable.school_info_icon);
		map5.put("name", "学校概况");
		map5.put("type", 4);

		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("icon", R.drawable.college_scene_admin_icon);
		map6.put("name", "校园风光");
		map6.put("type", 5);
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("icon", R.drawable.major_setting_admin_icon);
		map7.put("name", "专业设置");
		map7.put("type", 6);
		Map<String, Object> map8 = new HashMap<String, Object>();
		map8.put("icon", R.drawable.teacher_team_admin_icon);
		map8.put("name", "师资力量");
		map8.put("type", 7);
		
		Map<String, Object> map9 = new HashMap<String, Object>();
		map9.put("icon", R.drawable.canshupeizhi);
		map9.put("name", "参数配置");
		map9.put("type", 8);
		Map<String, Object> map10 = new HashMap<String, Object>();
		map10.put("icon", R.drawable.alarm_notifiter_setting_icon);
		map10.put("name", "报急人设置");
		map10.put("type", 9);
		Map<String, Object> map11 = new HashMap<String, Object>();
		map11.put("icon", R.drawable.area_premises);
		map11.put("name", "区域建筑");
		map11.put("type", 10);
		Map<String, Object> map12 = new HashMap<String, Object>();
		map12.put("icon", R.drawable.grade_class_icon);
		map12.put("name", "年级班级");
		map12.put("type", 11);
		Map<String, Object> map13 = new HashMap<String, Object>();
		map13.put("icon", R.drawable.door_set_icon);
		map13.put("name", "门禁设置");
		map13.put("type", 12);
		Map<String, Object> map14 = new HashMap<String, Object>();
		map14.put("icon", R.drawable.face_recognize_admin_icon);
		map14.put("name", "人脸识别");
		map14.put("type", 13);
		Map<String, Object> map15 = new HashMap<String, Object>();
		map15.put("icon", R.drawable.data_template_download_icon);
		map15.put("name", "数据模板下载");
		map15.put("type", 14);
		Map<String, Object> map16 = new HashMap<String, Object>();
		map16.put("icon", R.drawable.data_import_icon);
		map16.put("name", "数据批量导入");
		map16.put("type", 15);
		Map<String, Object> mapRegisterUsers = new HashMap<String, Object>();
		mapRegisterUsers.put("icon", R.drawable.group_member_max_count_icon);
		mapRegisterUsers.put("name", "注册用户");
		mapRegisterUsers.put("type", 16);

		// Display order differs from the type numbers. With all flags set, the third cell is area
		// premises (type 10) and the fourth is door access (type 12). This is why clicks read
		// "type" instead of position.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		if (isFengMianSheZhi) {
			list.add(map);
		}
		if (isXueXiaoXinXi) {
			list.add(map2);
		}
		if (isAreaPremisesOperation) {
			list.add(map11);
		}
		if (isLockManage) {
			list.add(map13);
		}
		if (isFaceDetection) {
			list.add(map14);
		}
		if (isJiGouGuanLi) {
			list.add(map3);
		}
		if (isZhuCeYongHu) {
			list.add(mapRegisterUsers);
		}
		if (isRenYuanGuanLi) {
			list.add(map4);
		}
		if (isXueXiaoGaiKuang) {
			list.add(map5);
		}
		if (isZhuanYeSheZhi) {
			list.add(map7);
		}
		if (isGradeClassOperation) {
			list.add(map12);
		}
		if (isYingyongPingTaiSystemConfig) {
			list.add(map9);
		}
		if (isDataTemplateDownload) {
			list.add(map15);
		}
		if (isDataMultipleImport) {
			list.add(map16);
		}
		return list;
	}

	/**
	 * 服务监督管理模型
     */
	private List<String> getServiceSupervisionModels() {
		// All six strings are added under the single flag isFuWuJianDu. Their order must match
		// cases 0 to 5 in the service_supervise_grid branch.
		List<String> list = new ArrayList<>();
		if (isFuWuJianDu) {
			list.add("单位受理设置");
			list.add("服务项目设置");
			list.add("项目受理设置");
			list.add("系统参数");
			list.add("提醒管理");
			list.add("发帖审核");
		}
		return list;
	}

	/**
	 * 校园报修管理模型
     */
	private List<String> getNetRepairModels() {
		// Adds seven strings or none. Their order maps to cases 0 to 6 of the net_repair_grid
		// branch.
		List<String> list = new ArrayList<>();
		if (isXiaoYuanBaoXiu) {
			list.add("承修小组");
			list.add("维修项目");
			list.add("维修区域配置");
			list.add("维修材料");
			list.add("维修工时");
			list.add("维修工价");
			list.add("系统配置");
		}
		return list;
	}

	/**
	 * Adds six strings or none. Their order maps to cases 0 to 5 of the trainee_manage_grid
	 * branch.
	 */
	private List<String> getTraineeModels() {
		List<String> list = new ArrayList<>();
		if (isShiXiKaoPing) {
			list.add("实习项目");
			list.add("印象标签");
			list.add("实习岗位");
			list.add("实习要求");
			list.add("带队师傅");
			list.add("实习学生");
		}
		return list;
	}

	/**
	 * 场地管理模型
     */
	private List<Map<String, Object>> getFieldOrderModels() {
		// Text-only entries, since TextTypeGridAdapter reads just "name". The "type" values 0 to 3
		// route the click.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "场地类型");
		map.put("type", 0);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name", "配套设备");
		map2.put("type", 1);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("name", "场地管理");
		map3.put("type", 2);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("name", "收费标准");
		map4.put("type", 3);

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		if (isChangdiYongtu) {
			list.add(map);
		}
		if (isHuodongPeitao) {
			list.add(map2);
		}
		if (isChangdiGuanli) {
			list.add(map3);
		}
		if (isShoufeiBiaozhun) {
			list.add(map4);
		}

		return list;
	}

	/**
	 * 设备基础信息模型
     */
	private List<Map<String, Object>> getEquipBasicModels() {
		// Twelve entries with "type" 0 to 11. The equip_mgr_basic_grid branch maps types 1, 4, 5,
		// 6 and 11 to BasicDataSettingActivity with different "type" extras.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "保养班组");
		map.put("type", 0);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name", "所属系统");
		map2.put("type", 1);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("name", "安装公司");
		map3.put("type", 2);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("name", "供应商");
		map4.put("type", 3);
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("name", "保护等级");
		map5.put("type", 4);
		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("name", "运行状态");
		map6.put("type", 5);
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("name", "任务类型");
		map7.put("type", 6);
		Map<String, Object> map8 = new HashMap<String, Object>();
		map8.put("name", "设备参数");
		map8.put("type", 7);
		Map<String, Object> map9 = new HashMap<String, Object>();
		map9.put("name", "设备参数分类");
		map9.put("type", 8);
		Map<String, Object> map10 = new HashMap<String, Object>();
		map10.put("name", "维修单位");
		map10.put("type", 9);
		Map<String, Object> map11 = new HashMap<String, Object>();
		map11.put("name", "维保单位");
		map11.put("type", 10);
		Map<String, Object> map12 = new HashMap<String, Object>();
		map12.put("name", "设备分组");
		map12.put("type", 11);

		// The device-group entry (type 11) goes third, right after the category entry, even though
		// its type number is last.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		if (isBaoyangBanzu) {
			list.add(map);
		}
		if (isShebeiFenlei) {
			list.add(map2);
		}
		if (isShebeiFenZu) {
			list.add(map12);
		}
		if (isAnzhuangGongsi) {
			list.add(map3);
		}
		if (isGongyingshang) {
			list.add(map4);
		}
		if (isBaohuDengji) {
			list.add(map5);
		}
		if (isYunxingZhuangtai) {
			list.add(map6);
		}
		if (isRenwuLeixing) {
			list.add(map7);
		}
		if (isShebeiCanshu) {
			list.add(map8);
		}
		if (isShebeiCanshuFenlei) {
			list.add(map9);
		}

		if (isWeixiuDanwei) {
			list.add(map10);
		}
		if (isWeibaoDanwei) {
			list.add(map11);
		}

		return list;
	}

	/**
	 * Seven entries with "type" 0 to 6. They feed a grid that fillDatas keeps hidden.
	 */
	private List<Map<String, Object>> getEquipMaintainModels() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "设备设施");
		map.put("type", 0);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name", "统计分析");
		map2.put("type", 1);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("name", "维保计划");
		map3.put("type", 2);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("name", "保养维护");
		map4.put("type", 3);
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("name", "设备报废");
		map5.put("type", 4);
		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("name", "巡检任务");
		map6.put("type", 5);
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("name", "设备报修");
		map7.put("type", 6);

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (isSheshiShebei) {
			list.add(map);
		}
		if (isTongjiFenxi) {
			list.add(map2);
		}
		if (isBaoyangJihua) {
			list.add(map3);
		}
		if (isBaoyangWeihu) {
			list.add(map4);
		}
		if (isShebeiBaofei) {
			list.add(map5);
		}
		if (isShebeiRenwu) {
			list.add(map6);
		}
		if (isShebeiBaoxiu) {
			list.add(map7);
		}
		return list;
	}

	/**
	 * The "type" values are read twice: GridAdapter uses 2 and 6 to load badge counts, and
	 * onItemClick uses all seven values to pick the screen.
	 */
	private List<Map<String, Object>> getMeChantModels() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("icon", R.drawable.fengmianshezhi);
		map.put("name", "封面设置");
		map.put("type", 0);

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("icon", R.drawable.business_header);
		map2.put("name", "首页菜单");
		map2.put("type", 1);

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("icon", R.drawable.business_auth);
		map3.put("name", "商户认证");
		map3.put("type", 2);

		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("icon", R.drawable.business_type);
		map4.put("name", "经营类型");
		map4.put("type", 3);

		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("icon", R.drawable.canshupeizhi);
		map5.put("name", "参数配置");
		map5.put("type", 4);

		Map<String, Object> mapapproval = new HashMap<String, Object>();
		mapapproval.put("icon", R.drawable.shenpiguanli_icon);
		mapapproval.put("name", "审批管理");
		mapapproval.put("type", 5);

		Map<String, Object> mapdelivery = new HashMap<String, Object>();
		mapdelivery.put("icon", R.drawable.waimaishenhe_icon);
		mapdelivery.put("name", "派送员审核");
		mapdelivery.put("type", 6);

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		if (isShangQuanFengMianSheZhi) {
			list.add(map);
		}

		if (isShangQuanShouYeCaiDan) {
			list.add(map2);
		}

		if (isShangHuRenZheng) {
			list.add(map3);
		}

		if (isJingYingLeiXing) {
			list.add(map4);
		}

		if (isShangQuanCanShuPeiZhi) {
			list.add(map5);
		}

		if(isShangQuanShenPi){
			list.add(mapapproval);
		}

		if (isDelivery){
			list.add(mapdelivery);
		}
		return list;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dispatches on the grid that was tapped. Each branch turns the position into an action
		// for that grid's own list.
		switch (parent.getId()) {
		case R.id.app_config_model_grid://应用平台模块
			// The position indexes appConfigData, which must be the same list the adapter shows;
			// otherwise the wrong "type" is read.
			Map<String, Object> appMap = appConfigData.get(position);
			// The college id and name start as the user's own. Some cases below switch them to the
			// parent college.
			String collegeID = AppConstants.USERINFO.getCollegeId();
			String name = SelectCollegeActivity.getCollegeNameById(context,
					AppConstants.USERINFO.getCollegeId());
			// The "type" is stored as an Integer, so it is read back through toString and
			// parseInt.
			switch (Integer.parseInt(appMap.get("type").toString())) {
			case 0:
				if (isFengMianSheZhi) {
					Intent coverIntent = new Intent(this, ServicePageTopImageConfigListActivity.class);
					coverIntent.putExtra("module_code", APP_MODULE_CODE);
					startActivity(coverIntent);
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 1://学校信息
				if (isXueXiaoXinXi) {
					// If the college has getIfIndependent() == 1, the id and name are replaced by
					// its parent's. A college not found locally keeps the user's own values.
					if (!TextUtils.isEmpty(collegeID)) {
						College college = SelectCollegeActivity.getCollegeById(
								context, collegeID);
						if (college != null&&college.getIfIndependent()==1) {
							collegeID = college.getParentId();
							name=SelectCollegeActivity.getCollegeNameById(
									context, college.getParentId());
						}
						Intent intent = new Intent(context, AddCollegeActivity.class);
						String[] names = {name};
						// AddCollegeActivity takes arrays of names and ids. Here each holds one
						// element, and "pos" is -1.
						String[] ids = {collegeID}; // 只有一个值
						intent.putExtra("names", names);
						intent.putExtra("ids", ids);
						intent.putExtra("pos", -1);
						startActivity(intent);
					} else {
						showCustomToast("您尚未设置学校");
					}
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 2://机构管理
				if (isJiGouGuanLi) {
					// A null or empty college id shows a toast instead of opening the screen.
					if (AppConstants.USERINFO.getCollegeId() != null
							&& !"".equals(AppConstants.USERINFO.getCollegeId())) {
						Intent intent = new Intent(context, SelectOrgMgrActivity.class);
						intent.putExtra("collegeId", collegeID);
						intent.putExtra("collegeName", name);
						startActivity(intent);
					} else {
						showCustomToast("您尚未设置学校");
					}
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 3://人员管理
				if (isRenYuanGuanLi) {
					if (AppConstants.USERINFO.getCollegeId() != null
							&& !"".equals(AppConstants.USERINFO.getCollegeId())) {
						Intent intent = new Intent(context, PeopleMgrMenuActivity.class);
						intent.putExtra("collegeId", collegeID);
						intent.putExtra("collegeName", name);
						startActivity(intent);
					} else {
						showCustomToast("您尚未设置学校");
					}
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 4://学校概况
				// Unlike cases 0 to 3, no permission flag is checked here. The existing summary
				// text is pre-filled as "content", or "" when the college or its summary is
				// missing.
				String pyg = "";
				// 判断是否设置学校
				if (!TextUtils.isEmpty(collegeID)) {
					College college = SelectCollegeActivity.getCollegeById(
							context, collegeID);
					// An independent college is swapped for its parent, both for the id sent out
					// and for the summary text that is read.
					if (college != null && college.getIfIndependent()==1) {
						collegeID=college.getParentId();
						college = SelectCollegeActivity.getCollegeById(
								context, college.getParentId());
					}else {
						college = SelectCollegeActivity.getCollegeById(
								context, collegeID);
					}
					pyg = college != null && college.getLsyg()!=null?college.getLsyg():"";

					// Request code 9222 must match the check in onActivityResult, which stores the
					// edited text. The "limit" extra of 5000 goes to the input screen.
					startActivityForResult(new Intent(context,CollegeContentInputActivity.class)
					.putExtra("title", "添加学校概况介绍")
					.putExtra("content",pyg)
					.putExtra("collegeId", collegeID)
					.putExtra("limit", 5000),9222);
				}else {
					showCustomToast("您尚未设置学校");
				}
				break;
			case 5://校园风光
			// Opens the target screen when checkUserState() returns true and the login screen
			// otherwise. Cases 6 to 8 follow the same pattern.
			if (checkUserState()) {
				Intent intent=new Intent(this, AddSchoolSceneIntroduceActivity.class);
				intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId()) ;
				startActivity(intent);
			} else {
				startActivity(new Intent(context, LoginActivity.class));
			}
				break;
			case 6://专业设置
					if (checkUserState()) {
						if (!TextUtils.isEmpty(collegeID)) {
							College college = SelectCollegeActivity.getCollegeById(
									context, collegeID);
							String departmentId=collegeID;
							// As in case 1, an independent college sends its parent id, here as
							// "collegeId".
							if (college!=null && college.getIfIndependent()==1) {
								departmentId=college.getParentId();
							}
							Intent intent=new Intent(this, FacultyMajorSettingActivity.class);
							intent.putExtra("collegeId", departmentId);
							startActivity(intent);
						}else {
							showCustomToast("您尚未设置学校");
						}

					} else {
						startActivity(new Intent(context, LoginActivity.class));
					}
				break;
			case 7://师资力量
				if (checkUserState()) {
					if (!TextUtils.isEmpty(collegeID)) {
						College college = SelectCollegeActivity.getCollegeById(
								context, collegeID);
						String departmentId=collegeID;
						if (college!=null&&college.getIfIndependent()==1) {
							departmentId=college.getParentId();
						}
						Intent intent=new Intent(context, TeachsActivity.class);
						intent.putExtra("collegeId", departmentId);
						startActivity(intent);
					}else {
						showCustomToast("您尚未设置学校");
					}
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			case 8://参数配置
				if (checkUserState()) {
					Intent intent=new Intent(context,CollegeParamsConfigActivity.class);
					intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId()) ;
					startActivity(intent);
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			case 9://报急人设置
				// Cases 9 to 16 check no flag on tap; the entry is only in the list when its flag
				// was true.
				startActivity(new Intent(this, SetNotifyPeopleActivity.class).putExtra("collegeId", collegeID));
				break;
			case 10://区域建筑
				// An empty college id does nothing, with no toast.
				if (!TextUtils.isEmpty(collegeID)) {
					startActivity(new Intent(this, ManageSchoolAreaActivity.class).putExtra("collegeId", collegeID));
				}
				break;
			case 11://年级班级
				startActivity(new Intent(this, GradeClassConfigActivity.class));
				break;
			case 12://门禁设置
				startActivity(new Intent(this,DoorLockManage.class));
				break;
			case 13://人脸识别
				startActivity(new Intent(this, AdminFaceRecognizeMainActivity.class).putExtra("collegeId", collegeID));
				break;
			case 14://数据模板下载
				startActivity(new Intent(this, DataTemplateDownloadListActivity.class).putExtra("collegeId", collegeID).putExtra("collegeName", name));
				break;
			case 15://模板数据批量导入
				startActivity(new Intent(this, DataImportMenuActivity.class).putExtra("collegeId", collegeID).putExtra("collegeName", name));
				break;
			case 16://注册用户
				startActivity(new Intent(this, CollegeUserListActivity.class).putExtra("collegeId", collegeID).putExtra("collegeName", name));
				break;
			default:
				break;
			}
			break;
		case R.id.base_data_config_grid: //首页平台配置
			// The "type" 0, 1 or 2 from getBaseDataConfig selects the screen. The flag is checked
			// again before opening.
			int index = Integer.parseInt(homeConfigData.get(position).get("type").toString());
			switch (index) {
			case 0: // 高校信息
				if (isGaoXiaoXinXi) {
					startActivity(new Intent(context, CollegeActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 1: // 参数配置
				if (isCanShuPeiZhi) {
					startActivity(new Intent(this, ParamsConfigActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 2: // 积分设置
				if (isAccumulatePointsSetting) {
					startActivity(new Intent(this, ScoreSetListActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			default:
				break;
			}
			break;

		case R.id.service_supervise_grid:
			if (isFuWuJianDu){
				// Here the position is the case value. This holds because
				// getServiceSupervisionModels adds either all six strings in a fixed order or
				// none.
				switch (position) {
					case 0: //单位受理设置
						startActivity(new Intent(context, ReceiveUnitSetActivity3.class).putExtra("title", SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId())));
						break;
					case 1://服务项目设置
						startActivity(new Intent(this, ServiceMenuConfigActivity.class));
						break;
					case 2://项目受理设置
						startActivity(new Intent(this, FeedBackServiceAcceptSettingActivityCopy.class));
						break;
					case 3: //系统参数
						startActivity(new Intent(context, SystemParamsSetActivity.class));
						break;
					case 4: //提醒管理
						startActivity(new Intent(context, SystemMessageSetActivity.class));
						break;
					case 5: //发帖审核
						startActivity(new Intent(context, FeedBackMgrListActivity.class));
						break;
					default:
						break;
				}
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.net_repair_grid://校园报修模块
			if (isXiaoYuanBaoXiu){
				switch (position) {
					case 0: // 承修小组
						startActivity(new Intent(context, SchoolRepairTeamActivity.class));
						break;
					case 1: // 维修项目
						startActivity(new Intent(context, ProjectCategoryActivity.class));
						break;
					case 2: // 维修区域配置
						startActivity(new Intent(context, NewSchoolRepairAreaSetActivity.class));
						break;
					case 3: // 维修材料
						startActivity(new Intent(this, SchoolRepairMaterialAll.class));
						break;
					case 4: // 维修工时
						startActivity(new Intent(context, SchoolRepairTimeActivity.class));
						break;
					case 5: // 维修工价
						startActivity(new Intent(this, SchoolRepairPriceActivity.class));
						break;
					case 6: // 系统配置
						startActivity(new Intent(this, SchoolRepairSystemSettingActivity.class));
						break;

					default:
						break;
				}
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.trainee_manage_grid://管理实习模块
			if (isShiXiKaoPing){
				switch (position) {
					case 0: // 实习项目
						startActivity(new Intent(context, TraineeProjectActivity.class));
						break;
					case 1: // 印象标签
						startActivity(new Intent(context, TraineeImpressionLabelsActivity.class));
						break;
					case 2: // 实习岗位
						startActivity(new Intent(context, TraineePostActivity.class));
						break;
					case 3: // 实习要求
						startActivity(new Intent(context, TraineeStageActivity.class));
						break;
					case 4: // 带队师傅
						startActivity(new Intent(context, MasterFilesActivity.class));
						break;
					case 5: // 实习学生
						startActivity(new Intent(context, TraineeManageOrgListActivity.class));
						break;
					default:
						break;
				}
			}else{
				showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
			}
			break;
		case R.id.field_order_grid://场地管理模块
			// Routed by "type" because getFieldOrderModels skips unpermitted entries and the
			// positions shift.
			int routeIndex = Integer.parseInt(fieldOrderModels.get(position).get("type").toString());
			switch (routeIndex) {
			case 0: // 场地类型
				if (isChangdiYongtu) {
					startActivity(new Intent(context, FieldApplicationActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 1: // 配套设备
				if (isHuodongPeitao) {
					startActivity(new Intent(context, FieldFacilitiesListActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 2: // 场地管理
				if (isChangdiGuanli) {
					startActivity(new Intent(context, FieldMgrListActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 3: // 收费标准
				if (isShoufeiBiaozhun) {
					startActivity(new Intent(context, FieldChargeMgrListActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			default:
				break;
			}
			break;
		case R.id.equip_mgr_basic_grid: //设备基础管理
			// Type 1 sends "type" 0, type 4 sends 1, type 5 sends 2, type 6 sends 3 and type 11
			// sends 4 to BasicDataSettingActivity.
			int equipBasicIndex = Integer.parseInt(equipMgrBasicModels.get(position).get("type").toString());
			switch (equipBasicIndex) {
			case 0: //保养班组
				if (isBaoyangBanzu) {
					startActivity(new Intent(context, MaintainGroupListActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 1: // 所属系统
				if (isShebeiFenlei) {
					startActivity(new Intent(context, BasicDataSettingActivity.class).putExtra("type", 0));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 2: // 安装公司
				if (isAnzhuangGongsi) {
					startActivity(new Intent(context, InstallCompanyListActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 3: // 供应商
				if (isGongyingshang) {
					startActivity(new Intent(context, SupplierListActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 4: // 保护等级
				if (isBaohuDengji) {
					startActivity(new Intent(context, BasicDataSettingActivity.class).putExtra("type", 1));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 5: // 运行状态
				if (isYunxingZhuangtai) {
					startActivity(new Intent(context, BasicDataSettingActivity.class).putExtra("type", 2));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 6: // 任务类型
				if (isRenwuLeixing) {
					startActivity(new Intent(context, BasicDataSettingActivity.class).putExtra("type",3));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 7://设备参数
				if (isShebeiCanshu) {
					startActivity(new Intent(context, EquipmentParameterSettingActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 8://设备参数分类
				if (isShebeiCanshuFenlei) {
					startActivity(new Intent(context, EquipmentParameterClassificationSettingActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 9://维修单位
				if (isWeixiuDanwei) {
					startActivity(new Intent(context, EquipRepairCompanyListActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 10://维保单位
				if (isWeibaoDanwei) {
					startActivity(new Intent(context, MaintenanceCompanyListActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 11://设备分组
				if (isShebeiFenZu) {
					startActivity(new Intent(context, BasicDataSettingActivity.class).putExtra("type",4));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			default:
				break;
			}
			break;
		case R.id.equip_mgr_maintain_grid: //设备维保管理
			// Reached only if this grid gets an adapter, which fillDatas does not attach while the
			// section is hidden.
			int equipMaintainIndex = Integer.parseInt(equipMgrMaintainModels.get(position).get("type").toString());
			switch (equipMaintainIndex) {
			case 0: //设备设施
				if (isSheshiShebei) {
					startActivity(new Intent(context, EquipmentMgrListActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 1: //统计分析
				if (isTongjiFenxi) {
					startActivity(new Intent(context, EquipmentDataAnalysisActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 2: //维保计划
				if (isBaoyangJihua) {
					startActivity(new Intent(context, MaintainPlanMgrActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 3: // 保养维护
				if (isBaoyangWeihu) {
					startActivity(new Intent(context, EquipmentMaintainMgrListActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 4: // 设备报废
				if (isShebeiBaofei) {
					startActivity(new Intent(context, EquipmentScrapMgrListActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 5: // 巡检任务
				if (isShebeiRenwu) {
					startActivity(new Intent(context, EquipmentCheckTaskMgrActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			case 6: // 设备报修
				if (isShebeiBaoxiu) {
					startActivity(new Intent(context, EquipmentReportRepairRecordListActivity.class));
				}else{
					showCustomToast("亲，非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
				}
				break;
			default:
				break;
			}
			break;
		case R.id.merchant_grid: //商圈
			// No flag is checked on tap; an entry exists only when its flag was true in
			// getMeChantModels.
			int merchantIndex = Integer.parseInt(merChantModels.get(position).get("type").toString());
			switch (merchantIndex) {
			case 0: // 商圈封面设置
				startActivity(new Intent(this, BizCoverImageSettingActivity.class));
				break;
			case 1: // 首页菜单
				startActivity(new Intent(context, BizCircleHomeMenuSetActivity.class));
				break;
			case 2: // 商户认证
				// Hides the unread badge on the tapped cell before leaving. The count is fetched
				// again the next time the adapter redraws that cell.
				view.findViewById(R.id.feedback_count).setVisibility(View.GONE);//未读数量隐藏
				startActivity(new Intent(this, BusinessAuthenticationActivity.class));
				break;
			case 3: // 经营类型
				startActivity(new Intent(this, MyBusinessActivity.class));
				break;
			case  4: // 参数配置
				startActivity(new Intent(context, BusinessParmasActivity.class));
				break;
			case 5://审批管理
				startActivity(new Intent(context, BusinessShenPiSelectCollegeActivity.class));
				break;
			case 6://派送员审核
				view.findViewById(R.id.feedback_count).setVisibility(View.GONE);//未读数量隐藏
				//派送员审核界面
				startActivity(new Intent(context, ApplyDeliveryMgrActivity.class));
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 查看反馈
	 **/
	private void getSuggestCount() {
		// The user id and token are sent. On success the feedback row text shows "unread/total".
		String url = Config.GET_REPORT_COUNT;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Failure is ignored, so the counts and text keep their previous values.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
					@Override
					public void onFailure(HttpException e, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String info = responseInfo.result.toString();
						try {
							JSONObject jsonObject = new JSONObject(info);
							if (jsonObject.has("code")) {
								int code = jsonObject.optInt("code");
								// Only a 200 reply that has a "body" updates anything. A missing
								// key leaves that count unchanged, while the text is still
								// rewritten.
								if (code == 200 && jsonObject.has("body")) {
									JSONObject obj = jsonObject
											.getJSONObject("body");
									if (obj != null
											&& obj.has("unReplyCount")) {
										unreadSuggest = obj
												.getInt("unReplyCount");
									}
									if (obj != null&& obj.has("totalCount")) {
										allSuggest = obj.getInt("totalCount");
									}
									// For example, unReplyCount 3 and totalCount 12 show as
									// "3/12".
									setTextMsg(R.id.tv_name, unreadSuggest + "/"+ allSuggest);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 *	查看举报情况
	 * 
	 *
	 */
	private void getComplainCount() {
		// Same flow as getSuggestCount, but it fills the report counters and the report count
		// text.
		String url = Config.COMPLAIN_GET_COUNT;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                   
					@Override
					public void onFailure(HttpException e, String msg) { }

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String info = responseInfo.result.toString();
						try {
							JSONObject jsonObject = new JSONObject(info);
							if (jsonObject.has("code")) {
								int code = jsonObject.optInt("code");
								if (code == 200 && jsonObject.has("body")) {
									JSONObject obj2 = jsonObject.getJSONObject("body");
									if (obj2 != null && obj2.has("unReplyCount")) {
										unreadReport = obj2.getInt("unReplyCount");
									}
									if (obj2 != null&& obj2.has("totalCount")) {
										allReport = obj2.getInt("totalCount");
									}
									// For example, unReplyCount 0 and totalCount 5 show as "0/5".
									setTextMsg(R.id.tv_report_count, unreadReport + "/"+ allReport);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	
	}

	
	/**
	 * Refreshes only the matching counter: "readAdvice" refetches the suggestion counts and
	 * "readComplain" the report counts. Other actions are ignored.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("readAdvice".equals(action)) {
				getSuggestCount();
			} else if ("readComplain".equals(action)) {
				getComplainCount();
			}
		}

	};
	/**
	 * 注册广播接收者
	 */
	private void registerReceiver() {
		// These two action strings must match the ones the broadcasting screens send; any other
		// string is never delivered here.
		IntentFilter filter = new IntentFilter();
		filter.addAction("readAdvice"); // 意见
		filter.addAction("readComplain"); // 举报
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. If this call is removed, the receiver stays
		// registered after the activity is gone.
		unregisterReceiver(receiver);
	}
	/**
	 * Icon and name grid cell. When bound to the merchant grid it also loads a live count into the
	 * cell's badge.
	 */
	class GridAdapter extends BaseAdapter {
		private List<Map<String, Object>> datas;
		private WarpGridView warpGridView;

		public GridAdapter(List<Map<String, Object>> datas,
				WarpGridView warpGridView) {
			super();
			this.datas = datas;
			this.warpGridView = warpGridView;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when the grid supplies one and inflates a new one only when
			// it does not.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.app_grid_item_layout, null);
			}
			ImageView iconView = (ImageView) convertView
					.findViewById(R.id.app_icon);
			TextView nameView = (TextView) convertView
					.findViewById(R.id.app_name);
			TextView mTextView = (TextView) convertView
					.findViewById(R.id.feedback_count);
			// The "icon" value is a drawable resource id, so it is set as the background via
			// Integer.valueOf.
			iconView.setBackgroundResource(Integer.valueOf((datas.get(position)
					.get("icon")).toString()));
			nameView.setText(datas.get(position).get("name").toString());
			// getView can run many times per cell, such as on layout or scrolling. Each run for
			// type 2 or type 6 in the merchant grid sends another count request for that cell's
			// badge.
			if (warpGridView.getId()==R.id.merchant_grid&&(int)datas.get(position).get("type")==2){
				getunAuditCount(mTextView);
			}else if (warpGridView.getId()==R.id.merchant_grid&&(int)datas.get(position).get("type")==6){
				getManageDeliveryApplyCount(mTextView);
			}
			return convertView;
		}
	}

	/**
	 * Single-line cell for the plain string lists. Its positions line up one to one with the
	 * onItemClick cases.
	 */
	class TextGridAdapter extends BaseAdapter {

		private List<String> datas;

		public TextGridAdapter(List<String> datas) {
			super();
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.single_line_text_item_layout, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.model_name_text);
			textView.setText(datas.get(position).toString());
			return convertView;
		}
	}

	/**
	 * Single-line cell that shows only "name" from each map. The "type" values are read by
	 * onItemClick, not here.
	 */
	class TextTypeGridAdapter extends BaseAdapter {

		private List<Map<String, Object>> datas;

		public TextTypeGridAdapter(List<Map<String, Object>> datas) {
			super();
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.single_line_text_item_layout, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.model_name_text);
			textView.setText(datas.get(position).get("name").toString());
			return convertView;
		}
	}

	/**
	 * Fetches one count and writes it into the given badge, for the merchant entry with type 2.
	 */
	private void getunAuditCount(final TextView mTextView) {
		RequestParams params = HttpTools.getRequestParams();
		// An empty token is replaced by the literal "1" before the request is sent.
		params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A default cache expiry of 0 makes repeated GETs fetch again instead of reusing a cached
		// count.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_UNAUDIT_COUNT, params, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String info = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(info);
					// "body" must be a plain number; any other shape throws, is caught and logged,
					// and leaves the badge unchanged.
					if(jsonObject.getInt("code") == 200 && jsonObject.has("body")) {
						int count = jsonObject.getInt("body");
						// Only a positive count shows the badge, for example 4 shows "4". A count
						// of 0 leaves the badge as it already was.
						if(count>0) {
							mTextView.setText(count + "");
							mTextView.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String msg) {
			}

		});
	}
	/**
	 * Same flow as getunAuditCount against another endpoint, for the merchant entry with type 6.
	 */
	private void getManageDeliveryApplyCount(final TextView mTextView) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MANAGE_DELIVERY_APPLY_COUNT, params, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String info = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(info);
					if(jsonObject.getInt("code") == 200 && jsonObject.has("body")) {
						int count = jsonObject.getInt("body");
						if(count>0) {
							mTextView.setText(count + "");
							mTextView.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String msg) {
			}

		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request 9222 from application grid case 4, and only when the result is
		// RESULT_OK. The returned "content" is written into the logged-in user's college object as
		// its summary.
		if (requestCode==9222&&resultCode==RESULT_OK) {
			String lsyg=data.getStringExtra("content");
			String id=data.getStringExtra("collegeId");
	        AppConstants.USERINFO.getCollege().setLsyg(lsyg);
		}
	}
}
