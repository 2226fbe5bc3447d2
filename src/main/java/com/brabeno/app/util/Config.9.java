package com.brabeno.app.util;

import com.brabeno.app.NetAddressConfig;

/**
 * Every URL here is built once, when this class is first initialized, from
 * NetAddressConfig.BASE_URL as it stands at that moment. The fields are not final, so reassigning
 * APP_BASE_URL or SOCIAL_BASE_URL later does not change URLs already built from them. Java rejects
 * a static initializer that reads a later-declared static field by its simple name, so both base
 * fields must stay above every field that uses them.
 */
public class Config {
	/**
	 * Only VENUE_GET_ANNONCEMENT_LIST builds on this base; everything else uses APP_BASE_URL. A
	 * BASE_URL that ends in "/" would produce "//api".
	 */
	public static String SOCIAL_BASE_URL = NetAddressConfig.BASE_URL + "/api";
	/**
	 * This has the same value as SOCIAL_BASE_URL, so "/app/..." paths resolve to BASE_URL +
	 * "/api/app/...". For example, EQUIP_MGR_GET_SUPPLIER_LIST becomes BASE_URL +
	 * "/api/app/maintenance/group/getEquipmentSupplierByCollegeId".
	 */
	public static String APP_BASE_URL = NetAddressConfig.BASE_URL + "/api";

	// 设备管理接口
	public static String EQUIP_MGR_GET_EQUIP_PARAMS_LIST = APP_BASE_URL
			+ "/app/maintenance/group/getEquipmentParametersByCollegeIdAndType";// 获取设备参数列表
	/**
	 * The "/group/" endpoints cover parameters, maintenance staff and partner companies. Each kind
	 * has get, insert and delete paths that differ only in their last segment.
	 */
	public static String EQUIP_MGR_INSERT_EQUIP_PARAMS = APP_BASE_URL
			+ "/app/maintenance/group/insertEquipmentParameters";// 添加设备参数列表
	public static String EQUIP_MGR_INSERT_MAINTAIN_MAN = APP_BASE_URL
			+ "/app/maintenance/group/insertMaintenanceUser";// 添加维保人
	public static String EQUIP_MGR_DELETE_MAINTAIN_MAN = APP_BASE_URL
			+ "/app/maintenance/group/deleteMaintenanceUser";// 删除维保人
	public static String EQUIP_MGR_GET_SUPPLIER_LIST = APP_BASE_URL
			+ "/app/maintenance/group/getEquipmentSupplierByCollegeId";// 获取设备供应商信息列表
	public static String EQUIP_MGR_DELETE_SUPPLIER = APP_BASE_URL
			+ "/app/maintenance/group/deleteEquipmentSupplier";// 删除设备供应商信息
	public static String EQUIP_MGR_INSERT_SUPPLIER = APP_BASE_URL
			+ "/app/maintenance/group/insertEquipmentSupplier";// 增加设备供应商信息
	public static String EQUIP_MGR_GET_INSTALL_CORP_LIST = APP_BASE_URL
			+ "/app/maintenance/group/getInstallationCompanyByCollegeId";// 获取设备安装公司信息
	public static String EQUIP_MGR_DELETE_INSTALL_CORP = APP_BASE_URL
			+ "/app/maintenance/group/deleteInstallationCompany";// 删除安装公司信息
	public static String EQUIP_MGR_INSERT_INSTALL_CORP = APP_BASE_URL
			+ "/app/maintenance/group/insertInstallationCompany";// 添加安装公司信息
	public static String EQUIP_MGR_GET_REPAIR_DEP_LIST = APP_BASE_URL
			+ "/app/maintenance/group/getRepairCompanyByCollegeId";// 获取维修单位信息
	public static String EQUIP_MGR_DELETE_REPAIR_DEP = APP_BASE_URL
			+ "/app/maintenance/group/deleteRepairCompany";// 删除维修单位信息
	public static String EQUIP_MGR_INSERT_REPAIR_DEP = APP_BASE_URL
			+ "/app/maintenance/group/insertRepairCompany";// 添加维修单位信息
	public static String EQUIP_MGR_GET_WEIBAO_DEP_LIST = APP_BASE_URL
			+ "/app/maintenance/group/getMaintenanceCompanyByCollegeId";// 获取维保单位信息
	public static String EQUIP_MGR_DELETE_WEIBAO_DEP = APP_BASE_URL
			+ "/app/maintenance/group/deleteMaintenanceCompany";// 删除维保单位信息
	public static String EQUIP_MGR_INSERT_WEIBAO_DEP = APP_BASE_URL
			+ "/app/maintenance/group/insertMaintenanceCompany";// 添加维保单位信息
	public static String EQUIP_MGR_GET_EQUIPMENT_LIST = APP_BASE_URL
			+ "/app/maintenance/equipment/getEquipmentListByCollegeId";// 获取设备列表
	/**
	 * This points to a different server path than EQUIP_MGR_GET_EQUIPMENT_LIST ("...InPhone").
	 * Pick by caller: multi-select inspection uses this one.
	 */
	public static String EQUIP_MGR_GET_EQUIPMENT_LIST_FOR_MULTI_CHECK = APP_BASE_URL
			+ "/app/maintenance/equipment/getEquipmentListByCollegeIdInPhone";// 获取设备列(多选巡检使用)
	public static String EQUIP_MGR_INSERT_EQUIPMENT = APP_BASE_URL
			+ "/app/maintenance/equipment/createEquipment";// 添加设备
	public static String EQUIP_MGR_DELETE_EQUIPMENT = APP_BASE_URL
			+ "/app/maintenance/equipment/deleteEquipment";// 删除设备
	public static String EQUIP_MGR_SCRAP_EQUIPMENT = APP_BASE_URL
			+ "/app/maintenance/equipment/scrapEquipment";// 停用设备
	public static String EQUIP_GET_EQUIPMENT_BY_ID = APP_BASE_URL
			+ "/app/maintenance/equipment/getEquipmentById";// 根据id获取设备详情
	public static String EQUIP_GET_ON_THE_SPOT_MGR_BY_ID = APP_BASE_URL
			+ "/app/maintenance/equipment/getOnTheSpotManagementById";// 获取设备日常管理项
	public static String EQUIP_MGR_GET_SCRAP_OPERATOR_DEP_INFO = APP_BASE_URL
			+ "/app/maintenance/equipment/getDepartmentNameByUserId";// 获取设备停用操作人所在部门
	public static String EQUIP_CREATE_EQUIPMENT_REPAIR = APP_BASE_URL
			+ "/app/maintenance/equipment/createEquipmentRepair";// 创建报修记录
	public static String EQUIP_CREATE_EQUIPMENT_CHECK_SIGN = APP_BASE_URL
			+ "/app/maintenance/equipment/createEquipmentSignRecord";// 添加设备巡检打卡记录
	/**
	 * This is the multi-select counterpart of EQUIP_CREATE_EQUIPMENT_CHECK_SIGN, on its own path
	 * ("...ByIds").
	 */
	public static String EQUIP_CREATE_EQUIPMENT_CHECK_SIGN_MULTI = APP_BASE_URL
			+ "/app/maintenance/equipment/createEquipmentSignRecordByIds";// 添加设备巡检打卡记录(多选巡检使用)
	public static String EQUIP_GET_EQUIPMENT_CHECK_SIGN_RECORD_LIST = APP_BASE_URL
			+ "/app/maintenance/equipment/getEquipmentSignRecordByPage";// 获取设备打卡记录
	public static String EQUIP_GET_EQUIPMENT_REPORT_REPAIR_RECORD_LIST_BY_ID = APP_BASE_URL
			+ "/app/maintenance/equipment/getEquipmentRepairByPage";// 根据设备Id获取报修记录列表
	public static String EQUIP_GET_COLLEGE_EQUIPMENT_REPORT_REPAIR_RECORD_LIST = APP_BASE_URL
			+ "/app/maintenance/equipment/getEquipmentRepairByCollegeIdAndPage";// 获取所有的设备报修记录列表
	/**
	 * The "/equipmentRoutingInspectionPlan/" controller serves inspection tasks. Maintenance plans
	 * use "/equipmentMaintenance/" instead, so the two families cannot share paths.
	 */
	public static String EQUIP_GET_ALL_EQUIPMENT_BY_COLLEGEID = APP_BASE_URL
			+ "/app/maintenance/equipmentRoutingInspectionPlan/getAllEquipmentNamesByCollegeId";// 根据学院Id获取所有设备列表,巡检任务创建中的特定设备使用
	public static String EQUIP_GET_EQUIPMENT_CHECK_TASK_LIST_BY_COLLEGEID = APP_BASE_URL
			+ "/app/maintenance/equipmentRoutingInspectionPlan/getRoutingInspectionPlanByPage";// 根据学院获取设备巡检任务列表
	public static String EQUIP_DELETE_EQUIPMENT_CHECK_TASK = APP_BASE_URL
			+ "/app/maintenance/equipmentRoutingInspectionPlan/deleteEquipmentRoutingInspectionPlan";// 删除设备巡检任务
	public static String EQUIP_CREATE_EDIT_EQUIPMENT_CHECK_TASK = APP_BASE_URL
			+ "/app/maintenance/equipmentRoutingInspectionPlan/insertEquipmentRoutingInspectionPlan";// 添加或编辑设备巡检任务
	public static String EQUIP_GET_EQUIPMENT_CHECK_TASK_EXECUTE_SITUATION_LIST = APP_BASE_URL
			+ "/app/maintenance/equipmentRoutingInspectionPlan/getEquipmentSignRecordByPlanIdPage";// 获取设备巡检任务执行情况列表
	public static String EQUIP_GET_MY_EQUIPMENT_CHECK_TASK_LIST = APP_BASE_URL
			+ "/app/maintenance/equipmentRoutingInspectionPlan/getMineRoutingInspectionRecordByPage";// 获取我的设备巡检任务列表
	/**
	 * This group check lives under "/equipmentMaintenance/", not "/group/".
	 */
	public static String EQUIP_CHECK_USER_IF_IN_GROUP = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/checkUserIfInGroup";// 判断用户是否在维保组
	/**
	 * Both count endpoints end in "/getCount" and differ only by controller. Swapping the two
	 * constants would return the other task type's count with no error.
	 */
	public static String EQUIP_GET_MY_EQUIPMENT_CHECK_TASK_COUNT = APP_BASE_URL
			+ "/app/maintenance/equipmentRoutingInspectionPlan/getCount";// 获得我要处理的巡检任务数量
	public static String EQUIP_GET_MY_EQUIPMENT_MAINTAIN_TASK_COUNT = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getCount";// 获得我要处理的维保任务数量
	public static String EQUIP_GET_EQUIPMENT_MAINTAINANCE_PLAN_MGR_LIST = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getEquipmentMaintenancePlanByPage";// 获取设备维保计划列表
	public static String EQUIP_DELETE_EQUIPMENT_MAINTAINANCE_PLAN = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/deleteMaintenancePlan";// 删除设备维保计划
	public static String EQUIP_CREATE_EDIT_EQUIPMENT_MAINTAINANCE_PLAN = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/insertEquipmentMaintenancePlan";// 增加或编辑设备维保计划
	public static String EQUIP_GET_MAINTAINANCE_INFOS = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getMaintenanceInfoListByMaintenanceId";// 设备维保设备开始前设备信息获取
	public static String EQUIP_INSERT_EQUIPMENT_MAINTAINANCE_RECORD = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/insertMaintenancePlanRecord";// 录入设备维保执行记录
	/**
	 * This builds exactly the same URL as EQUIP_GET_MY_GROUP_MAINTAIN_TASK_DONE_LIST. Editing one
	 * does not change the other.
	 */
	public static String EQUIP_GET_EQUIPMENT_MAINTAINANCE_RECORD_DETAIL_BY_PLAN_ID = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getEquipmentMaintenancePlanById";// 查看设备维保计划的执行记录详情
	/**
	 * This fetches the same kind of detail as the previous constant, but keyed by sign record id
	 * rather than plan id.
	 */
	public static String EQUIP_GET_EQUIPMENT_MAINTAINANCE_RECORD_DETAIL_BY_SIGN_REC_ID = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getMaintenanceRecordBySignRecordId";// 查看设备维保计划的执行记录详情
	public static String EQUIP_GET_SCRAP_EQUIPMENT_LIST = APP_BASE_URL
			+ "/app/maintenance/equipment/getScrapEquipmentListByCategory";// 获取设备报废列表
	public static String EQUIP_GET_DATA_ANALYSIS = APP_BASE_URL
			+ "/app/maintenance/equipment/getAnalysisByCollegeId";// 获取数据分析
	public static String EQUIP_GET_EQUIP_LIST_BY_CLASSIFICATION_ID = APP_BASE_URL
			+ "/app/maintenance/equipment/getEquipmentListByClassification";// 根据设备分类Id获取设备列表
	public static String EQUIP_BATCH_SIGN = APP_BASE_URL
			+ "/app/maintenance/equipment/createBatchEquipmentSignRecord";// 批量巡检添加
	public static String EQUIP_GET_MAINTAIN_EQUIPS_BY_TASK_ID = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getNotCheckInEquipmentListInRecord";// 获取维保任务下的未添加维保记录的设备列表
	public static String EQUIP_GET_MY_GROUP_MAINTAIN_TASK_LIST = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getMaintenancePlanByUserId";// 我管理的维保组的计划列表
	/**
	 * This has the same path as EQUIP_GET_EQUIPMENT_MAINTAINANCE_RECORD_DETAIL_BY_PLAN_ID.
	 */
	public static String EQUIP_GET_MY_GROUP_MAINTAIN_TASK_DONE_LIST = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getEquipmentMaintenancePlanById";// 获取已完成维保任务--包含设备列表

	/**
	 * The "ParameterClassification" segment keeps its capital P. URL paths compare
	 * case-sensitively, so it must match the server's spelling exactly.
	 */
	public static String EQUIP_PARAMS_GET_ALL_BY_COLLEGE_ID = APP_BASE_URL
			+ "/app/maintenance/ParameterClassification/getEquipmentParameterByCollegeId";// 获取所有的设备参数项
	/**
	 * Lists parameters for a single classification. The previous constant returns every parameter
	 * for the college.
	 */
	public static String EQUIP_PARAMS_GET_PARAMS_BY_CLASSIFICATION_ID = APP_BASE_URL
			+ "/app/maintenance/ParameterClassification/getEquipmentParameterByClassificationId";// 根据分类Id获取设备参数项
	public static String EQUIP_PARAMS_GET_PARAMS_CLASSIFICATION_LIST = APP_BASE_URL
			+ "/app/maintenance/ParameterClassification/getParameterClassificationByCollegeId";// 获取所有的参数项类别列表
	/**
	 * Create and edit share one insert path for both parameters and classifications.
	 */
	public static String EQUIP_PARAMS_ADD_EDIT_PARAM = APP_BASE_URL
			+ "/app/maintenance/ParameterClassification/insertEquipmentParameter";// 添加编辑参数项
	public static String EQUIP_PARAMS_ADD_EDIT_PARAM_CLASSIFICATION = APP_BASE_URL
			+ "/app/maintenance/ParameterClassification/insertParameterClassification";// 添加或编辑参数项类别
	public static String EQUIP_PARAMS_DELETE_PARAM = APP_BASE_URL
			+ "/app/maintenance/ParameterClassification/deleteEquipmentParameter";// 删除设备参数项
	public static String EQUIP_PARAMS_DELETE_PARAM_CLASSIFICATION = APP_BASE_URL
			+ "/app/maintenance/ParameterClassification/deleteParameterClassification";// 删除参数项分类

	// 宿舍楼评分接口
	public static String EVALUATE_CREATE_ITEM_SETTING = APP_BASE_URL
			+ "/app/apartmentEvaluate/createApartmentEvaluate";// 创建评分设置
	public static String EVALUATE_DELETE_ITEM_SETTING = APP_BASE_URL
			+ "/app/apartmentEvaluate/deleteEvaluateSetting";// 删除评分项
	public static String EVALUATE_CREATE_SUB_ITEM_SETTING = APP_BASE_URL
			+ "/app/apartmentEvaluate/deleteEvaluateSub";// 子评分项
	public static String EVALUATE_GET_SETTINGS_BY_COLLEGE_ID = APP_BASE_URL
			+ "/app/apartmentEvaluate/getEvaluateSettingByCollegeId";// 根据学校Id获取所有设置的评分项
	public static String EVALUATE_GET_SETTING_ITEM_BY_ID = APP_BASE_URL
			+ "/app/apartmentEvaluate/getEvaluateSettingById";// 根据Id获取评分项信息
	public static String EVALUATE_GET_ROOM_EVALUATE_SCORE = APP_BASE_URL
			+ "/app/apartmentEvaluate/getEvaluateByRoomId";// 根据房间id获取房间评分信息
	public static String EVALUATE_INSERT_ROOM_EVALUATE = APP_BASE_URL
			+ "/app/apartmentEvaluate/insertEvaluate";// 增加寝室评分信息
	public static String EVALUATE_GET_EVALUATE_RANK = APP_BASE_URL
			+ "/app/apartmentEvaluate/getRankByPremisesIdAndDate";// 获取评分排名信息
	public static String EVALUATE_GET_HISTORY_SCORE = APP_BASE_URL
			+ "/app/apartmentEvaluate/getHistoryScoreByRoomIdAndDate";// 获取历史评分信息

	// 场馆预订
	public static String VENUE_GET_VENUE_PURPOSE_LIST = APP_BASE_URL
			+ "/app/venueBooking/getVenuePurposeByCollegeId";// 根据学院Id获取所有场馆用途
	public static String VENUE_ADD_EDIT_VENUE_PURPOSE = APP_BASE_URL
			+ "/app/venueBooking/insertVenuePurpose";// 创建或编辑场馆用途信息
	public static String VENUE_DELETE_VENUE_PURPOSE = APP_BASE_URL
			+ "/app/venueBooking/deleteVenuePurposeById";// 删除场馆用途
	public static String VENUE_GET_VENUE_FACILITIES_LIST = APP_BASE_URL
			+ "/app/venueBooking/getVenueFacilitiesByCollegeId";// 根据学院Id获取所有场馆设施
	public static String VENUE_ADD_EDIT_VENUE_FACILITIES = APP_BASE_URL
			+ "/app/venueBooking/insertVenueFacilities";// 创建或编辑场馆设施信息
	public static String VENUE_DELETE_VENUE_FACILITIES = APP_BASE_URL
			+ "/app/venueBooking/deleteVenueFacilitiesById";// 删除场馆设施
	public static String VENUE_GET_VENUE_LIST_BY_COLLEGE_ID = APP_BASE_URL
			+ "/app/venueBooking/getVenueListByCollegeId";// 根据学校Id获取所有场馆列表
	public static String VENUE_ADD_EDIT_VENUE = APP_BASE_URL
			+ "/app/venueBooking/insertVenue";// 创建或编辑场馆
	public static String VENUE_DELETE_VENUE = APP_BASE_URL
			+ "/app/venueBooking/deleteVenueById";// 删除场馆
	public static String VENUE_GET_VENUE_LIST_BY_CONDITION = APP_BASE_URL
			+ "/app/venueBooking/getVenueListBySearchContent";// 根据条件获取场馆列表
	/**
	 * "/apply/" paths belong to the booking flow. The similar VENUE_GET_VENUE_LIST_BY_CONDITION is
	 * a separate path outside it.
	 */
	public static String VENUE_APPLY_GET_VENUE_LIST_BY_CONDITION = APP_BASE_URL
			+ "/app/venueBooking/apply/getVenueListBySearch";// 根据查询参数获取场馆列表(我要预定中使用)
	public static String VENUE_APPLY_GET_MY_ORDER_VENUE_LIST = APP_BASE_URL
			+ "/app/venueBooking/apply/getBookingRecordByUserId";// 获取我的场馆预定列表
	/**
	 * Booked time slots are looked up per venue and per date.
	 */
	public static String VENUE_APPLY_GET_VENUE_ORDER_TIME_LIST = APP_BASE_URL
			+ "/app/venueBooking/apply/getBookTimeListByVenueIdAndDate";// 根据场馆id和日期获取场馆的预定时间列表
	public static String VENUE_APPLY_SUBMIT_ORDER = APP_BASE_URL
			+ "/app/venueBooking/apply/insertVenueBookingRecord";// 添加预定申请
	public static String VENUE_GET_VENUE_ORDER_APPLY_LIST = APP_BASE_URL
			+ "/app/venueBooking/apply/getBookingRecordList";// 获取场馆预定申请列表
	/**
	 * Together with VENUE_UPDATE_COLLEGE_ONLINE_PAY_STATUS, this reads and writes a single
	 * per-college online-payment switch.
	 */
	public static String VENUE_CHECK_COLLEGE_IF_ALLOW_ONLINE_PAY = APP_BASE_URL
			+ "/app/venueBooking/checkIfOpenOnlinePay";// 检查学校是否开启了在线支付
	public static String VENUE_UPDATE_COLLEGE_ONLINE_PAY_STATUS = APP_BASE_URL
			+ "/app/venueBooking/updateOnlinePayStatus";// 更新学校在线支付状态
	/**
	 * This is the only endpoint under SOCIAL_BASE_URL and the "/social/" tree. Changing the app
	 * base alone leaves it unchanged.
	 */
	public static String VENUE_GET_ANNONCEMENT_LIST = SOCIAL_BASE_URL
			+ "/social/fangles/findByTypeAndCollegeId";// 场馆公告列表
	/**
	 * A single path handles every step of processing a booking request.
	 */
	public static String VENUE_ORDER_APPLY_MGR_OPERATE = APP_BASE_URL
			+ "/app/venueBooking/apply/bookingRecordStep";// 场馆预订处理
	public static String VENUE_GET_ANALYSIS_COUNT_LIST = APP_BASE_URL
			+ "/app/venueBooking/apply/getBySearchContent";// 场馆预约分析列表
	public static String VENUE_GET_ANALYSIS_DETAIL_LIST = APP_BASE_URL
			+ "/app/venueBooking/apply/getBookingRecordByPurposeId";// 根据场馆用途Id获取场馆预订详情列表
	public static String VENUE_GET_INCOME_ANALYSIS_LIST = APP_BASE_URL
			+ "/app/venueBooking/apply/getIncomeBySearchContent";// 获取场馆收入分析列表

	// 公寓请假接口
	public static String APARTMENT_LEAVE_GET_ALL_APPROVE_SETTING_LIST = APP_BASE_URL
			+ "/app/apartmentLeave/getEvaluateSettingByCollegeId";// 根据学院Id获取所有请假审批设置
	public static String APARTMENT_LEAVE_CREATE_APPROVE_SETTING = APP_BASE_URL
			+ "/app/apartmentLeave/createApartmentSetting";// 添加审批设置
	public static String APARTMENT_LEAVE_DELETE_APPROVE_SETTING = APP_BASE_URL
			+ "/app/apartmentLeave/deleteApartmentSetting";// 删除审批设置
	public static String APARTMENT_LEAVE_USER_ASK_FOR_LEAVE = APP_BASE_URL
			+ "/app/apartmentLeave/createApartmentLeave";// 创建请假记录(用户使用)
	/**
	 * The admin-created leave record uses a different path from the user self-service one above.
	 */
	public static String APARTMENT_LEAVE_ADMIN_ADD_APPLY_RECORD = APP_BASE_URL
			+ "/app/apartmentLeave/createApartmentLeaveApplyRecord";// 创建请假记录(管理员使用)
	public static String APARTMENT_LEAVE_USER_GET_MY_LEAVE = APP_BASE_URL
			+ "/app/apartmentLeave/getMyLeave";// 获取我请假记录
	public static String APARTMENT_LEAVE_ADMIN_GET_ALL_LEAVE = APP_BASE_URL
			+ "/app/apartmentLeave/getInChargeList";// 获取所有请假记录(管理员使用)
	public static String APARTMENT_LEAVE_GET_DETAIL_BY_ID = APP_BASE_URL
			+ "/app/apartmentLeave/getByLeaveId";// 根据请假记录id获取请假记录详情
	public static String APARTMENT_LEAVE_GET_ACCOUNTING_BY_AREA_PREMISES = APP_BASE_URL
			+ "/app/apartmentLeave/getPremisesCount";// 各个公寓楼的区域的请假人数
	/**
	 * Returns whether any dorm leave records are unread.
	 */
	public static String APARTMENT_LEAVE_IF_HAVE_NO_READ = APP_BASE_URL
			+ "/app/apartmentLeave/checkIfHaveNoRead";// 判断宿舍请假是否有未读

	// 巡更打卡系统
	public static String PATROL_SYSTEM_GET_MY_CREATE_LIST = APP_BASE_URL
			+ "/app/patrolSystem/getMinePatrolList";// 获取我管理的巡更打卡任务列表
	public static String PATROL_SYSTEM_GET_TASK_DETAIL = APP_BASE_URL
			+ "/app/patrolSystem/getPatrolSystemById";// 根据Id获取巡更打卡任务详情
	public static String PATROL_SYSTEM_GET_TASK_PERSON_DETAIL = APP_BASE_URL
			+ "/app/patrolSystem/getPatrolSystemPersonById";// 根据id获取巡更打卡人员列表
	public static String PATROL_SYSTEM_CREATE_TASK = APP_BASE_URL
			+ "/app/patrolSystem/createPatrolSetting";// 创建打卡任务
	/**
	 * Locations and assessment times are created on their own paths, separate from
	 * PATROL_SYSTEM_CREATE_TASK.
	 */
	public static String PATROL_SYSTEM_CREATE_PATROL_LOCATIONS = APP_BASE_URL
			+ "/app/patrolSystem/createPatrolLocations";// 创建打卡位置信息
	public static String PATROL_SYSTEM_CREATE_PATROL_TIMES = APP_BASE_URL
			+ "/app/patrolSystem/createPatrolTimes";// 创建打卡考核时间信息
	public static String PATROL_SYSTEM_DELETE_TASK = APP_BASE_URL
			+ "/app/patrolSystem/deletePatrolById";// 删除打卡任务
	/**
	 * Task, location, person and time each have their own delete-by-id path.
	 */
	public static String PATROL_SYSTEM_DELETE_PATROL_LOCATIONS = APP_BASE_URL
			+ "/app/patrolSystem/deletePatrolLocationById";// 删除打卡地点信息
	public static String PATROL_SYSTEM_DELETE_PATROL_PERSON = APP_BASE_URL
			+ "/app/patrolSystem/deletePatrolPersonById";// 删除打卡人员信息
	public static String PATROL_SYSTEM_DELETE_PATROL_TIMES = APP_BASE_URL
			+ "/app/patrolSystem/deletePatrolTimeById";// 删除打卡时间信息
	public static String PATROL_SYSTEM_USER_TASK_LIST = APP_BASE_URL
			+ "/app/patrolSystem/getPatrolBelongMe";// 用户的巡更任务列表
	public static String PATROL_SYSTEM_USER_DO_SIGN_IN = APP_BASE_URL
			+ "/app/patrolSystem/insertPatrolCheckinRecord";// 巡更打卡
	/**
	 * Keyed by task id. PATROL_SYSTEM_GET_SIGN_RECORD_BY_ID below is keyed by check-in id instead.
	 */
	public static String PATROL_SYSTEM_GET_ALL_RECORD_BY_ID = APP_BASE_URL
			+ "/app/patrolSystem/getPatrolSystemRecordById";// 根据巡更打卡任务获取所有打卡记录
	public static String PATROL_SYSTEM_GET_SIGN_RECORD_BY_ID = APP_BASE_URL
			+ "/app/patrolSystem/getRecordById";// 根据签到id获取所有打卡记录
	/**
	 * Returns check-ins for one task over a range of dates.
	 */
	public static String PATROL_SYSTEM_GET_SIGN_HISTORY_RECORDS_BY_ID_AND_DATES = APP_BASE_URL
			+ "/app/patrolSystem/getWeekRecord";// 根据巡更任务，查询该任务一段时间内的签到记录

	// 实习生模式
	public static String TRAINEE_CHECK_USER_IDENTIFICATION = APP_BASE_URL
			+ "/app/trainee/checkUserIsMasterOrTrainee";// 判断用户身份
	public static String TRAINEE_PROJECT_GET_LIST = APP_BASE_URL
			+ "/app/trainee/getTraineeProjectSettingByCollegeId";// 获取实习考核项目列表
	public static String TRAINEE_PROJECT_INSERT = APP_BASE_URL
			+ "/app/trainee/insertTraineeProjectSetting";// 添加实习考核项
	public static String TRAINEE_PROJECT_DELETE = APP_BASE_URL
			+ "/app/trainee/deleteTraineeProjectSetting";// 删除实习考核项
	public static String TRAINEE_IMPRESSION_LABELS_GET_LIST = APP_BASE_URL
			+ "/app/trainee/getTraineeImpressionLabelsByCollegeId";// 获取实习印象标签列表
	public static String TRAINEE_IMPRESSION_LABELS_INSERT = APP_BASE_URL
			+ "/app/trainee/insertTraineeImpressionLabels";// 添加实习印象标签项
	public static String TRAINEE_IMPRESSION_LABELS_DELETE = APP_BASE_URL
			+ "/app/trainee/deleteTraineeImpressionLabels";// 删除实习印象标签项

}
