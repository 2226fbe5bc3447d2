package com.brabeno.app.util;

import com.brabeno.app.NetAddressConfig;

/*
 * Static URL constants for the app's trainee, green-zone, patrol, visitor, security, umbrella,
 * energy, grade, class and house-management endpoints.
 */
public class Config {
	// social 根地址
	public static String SOCIAL_BASE_URL = NetAddressConfig.BASE_URL + "/api";

	// app 根地址
	public static String APP_BASE_URL = NetAddressConfig.BASE_URL + "/api";

	// 学生实习 获取学院岗位设置
	public static String TRAINEE_POST_GET_LIST = APP_BASE_URL + "/app/trainee/getTraineePostSettingByCollegeId";
	// 学生实习 - 添加岗位
	public static String TRAINEE_POST_INSERT = APP_BASE_URL + "/app/trainee/insertTraineePostSetting";
	// 学生实习 - 删除岗位
	public static String TRAINEE_POST_DELETE = APP_BASE_URL + "/app/trainee/deleteTraineePostSetting";

	// 学生实习 获取学院阶段设置
	public static String TRAINEE_STAGE_GET_LIST = APP_BASE_URL + "/app/trainee/getTraineeStageByCollegeId";
	// 学生实习 - 添加阶段
	public static String TRAINEE_STAGE_INSERT = APP_BASE_URL + "/app/trainee/insertTraineeStage";
	// 学生实习 - 删除阶段
	public static String TRAINEE_STAGE_DELETE = APP_BASE_URL + "/app/trainee/deleteTraineeStage";

	// 学生实习 获取师傅列表
	public static String TRAINEE_MASTER_GET_LIST = APP_BASE_URL + "/app/trainee/getTraineeMaster";
	// 学生实习 添加师傅
	public static String TRAINEE_MASTER_INSERT = APP_BASE_URL + "/app/trainee/insertTraineeMaster";
	// 学生实习 移除师傅
	public static String TRAINEE_MASTER_DELETE = APP_BASE_URL + "/app/trainee/deleteTraineeMaster";
	// 学生实习 获取年级列表
	public static String TRAINEE_STUDENT_GET_GRADE_LIST = APP_BASE_URL + "/app/trainee/getTraineeStudentGrade";
	// 学生实习 获取学部列表
	public static String TRAINEE_STUDENT_GET_FACULTY_LIST = APP_BASE_URL + "/app/trainee/getTraineeStudentFaculty";
	// 学生实习 获取专业列表
	public static String TRAINEE_STUDENT_GET_MAJOR_LIST = APP_BASE_URL + "/app/trainee/getTraineeStudentMajor";
	// 学生实习 根据条件搜索学生列表
	public static String TRAINEE_STUDENT_GET_LIST_BY_CONDITION = APP_BASE_URL + "/app/trainee/getTraineeStudentBySearchContent";
	// 学生实习 学生 添加修改学生
	public static String TRAINEE_STUDENT_INSERT_OR_UPDATE = APP_BASE_URL + "/app/trainee/insertTraineeStudent";
	// 学生实习 学生 删除学生
	public static String TRAINEE_DELETE_TRAINEE_STUDENT = APP_BASE_URL + "/app/trainee/deleteTraineeStudent";
	// 学生实习 学生 根据学生ID获取详情
	public static String TRAINEE_GET_TRAINEE_STUDENT_BY_ID = APP_BASE_URL + "/app/trainee/getTraineeStudentById";

	// 学生实习 师傅 添加学生
	public static String TRAINEE_MASTER_INSERT_STUDENT = APP_BASE_URL + "/app/trainee/traineeMasterAddStu";
	// 学生实习 师傅 获取年级学生的人数
	public static String TRAINEE_MASTER_GET_GRADE_STUDENT_COUNT = APP_BASE_URL + "/app/trainee/getStudentBelongMasterInfo";
	// 学生实习 师傅 获取某阶段某年级的学生
	public static String TRAINEE_MASTER_GET_STUDENT_LIST_BY_STAGE_ID = APP_BASE_URL + "/app/trainee/getTraineeStudentByStageAndGrade";
	// 获取学生在阶段中的项目列表
	public static String TRAINEE_GET_STUDENT_PROJECTS_LIST_BY_IN_STAGE = APP_BASE_URL + "/app/trainee/getTraineeStudentProjectInStage";
	// 学生实习 实训项目 添加实训项目
	public static String TRAINEE_ADD_STUDENT_PROJECT_IN_STAGE = APP_BASE_URL + "/app/trainee/addTraineeStudentProjectInStage";
	// 学生实习 实训项目 删除一个实训项目
	public static String TRAINEE_DELETE_STUDENT_PROJECT_IN_STAGE = APP_BASE_URL + "/app/trainee/deleteTraineeStudentProjectInStage";
	// 学生实习 师傅 添加/修改师傅对学生的评语
	public static String TRAINEE_INSERT_UPDATE_EMPLOYEE_COMMENT = APP_BASE_URL + "/app/trainee/updateEmployeeComment";
	// 学生实习 师傅 添加/修改师傅对学生的印象
	public static String TRAINEE_INSERT_UPDATE_MASTER_IMPRESSION = APP_BASE_URL + "/app/trainee/updateMasterImpressions";
	// 学生实习 师傅 为学生实训项目打分
	public static String TRAINEE_SCORING_PROJECT = APP_BASE_URL + "/app/trainee/scoringProject";
	// 学生实习 更新阶段
	public static String TRAINEE_UPDATE_STAGE = APP_BASE_URL + "/app/trainee/updateTraineeStage";
	// 学生实习 师傅 获取徒弟所在的年级信息
	public static String TRAINEE_MASTER_GET_STUDENT_GRADE_INFO = APP_BASE_URL + "/app/trainee/getStudentGradeInfoByUserId";
	// 学生实习 师傅 获取学生所在的岗位等自身信息
	public static String TRAINEE_MASTER_GET_STUDENT_POST_INFO = APP_BASE_URL + "/app/trainee/getStudentPostInfoByMasterId";
	// 学生实习 师傅 搜索师傅下面的学生
	public static String TRAINEE_MASTER_GET_STUDENT_LIST_BY_SEARCH_CONTENT = APP_BASE_URL + "/app/trainee/getTraineeStudentByMasterIdAndSearchContent";
	// 学生实习 根据学生的USERID获取学生信息
	public static String TRAINEE_GET_TRAINEE_STUDENT_BY_USER_ID = APP_BASE_URL + "/app/trainee/getTraineeStudentByUserId";
	// 学生实习 获取老师下的学生
	public static String TRAINEE_GET_TRAINEE_STUDENT_LIST_BY_TEACHER_USER_ID = APP_BASE_URL + "/app/trainee/getStudentInTeacher";

	// 学生实习 学生 签到
	public static String TRAINEE_STUDENT_DO_SIGN = APP_BASE_URL + "/app/trainee/insertStudentSignRecord";
	// 学生实习 学生 获取签到记录列表
	public static String TRAINEE_STUDENT_GET_SIGN_RECORD_LIST = APP_BASE_URL + "/app/trainee/getStudentSignRecordByStageRecordId";

	/*----------------- 绿色学校系列 begin ---------------*/
	// 绿色学校管理员 创建绿色园区
	public static String GREEN_MGR_CREATE_GREEN_ZONE = APP_BASE_URL + "/app/schoolGreen/green/createGreenZone";
	// 绿色学校管理员 获取绿色园区列表
	public static String GREEN_MGR_GET_GREEN_ZONE_LIST = APP_BASE_URL + "/app/schoolGreen/green/getGreenZoneByCollegeIdAndEmployeeId";
	// 绿色学校管理员 删除绿色园区
	public static String GREEN_MGR_DELETE_GREEN_ZONE = APP_BASE_URL + "/app/schoolGreen/green/deleteGreenZone";
	// 绿色学校 校验该用户是否为绿色园区用户
	public static String GREEN_CHECK_USER_IF_GREEN_USER = APP_BASE_URL + "/app/schoolGreen/green/checkUserIfGreenUser";
	// 绿色学校 删除绿色园区用户
	public static String GREEN_DELETE_GREEN_USER = APP_BASE_URL + "/app/schoolGreen/green/deleteGreenUser";
	// 绿色学校 绿色园区用户 获取该用户的所有绿色园区
	public static String GREEN_USER_GET_GREEN_ZONE_LIST = APP_BASE_URL + "/app/schoolGreen/green/getGreenZoneByUserId";
	// 绿色学校 绿色园区用户 获取该用户在某绿色园区下的签到记录
	public static String GREEN_USER_GET_SIGN_RECORD_LIST = APP_BASE_URL + "/app/schoolGreen/green/getRecordByZoneIdAndGreenUserId";
	// 绿色学校 绿色园区用户 签到
	public static String GREEN_USER_DO_SIGN = APP_BASE_URL + "/app/schoolGreen/green/greenZoneSign";
	// 绿色学校 获取某绿色园区下的所有绿色园区用户
	public static String GREEN_MANAGE_GET_GREEN_USERS_BY_ZONEID = APP_BASE_URL + "/app/schoolGreen/green/getGreenUsersByZoneId";
	// 绿色学校 获取绿色园区下某一绿色园区用户的巡检记录
	public static String GREEN_MANAGE_GET_INSPECT_RECORD_BY_ZONEID = APP_BASE_URL + "/app/schoolGreen/green/getGreenInspectByZoneIdAndGreenUserId";
	// 绿色学校 创建绿色园区巡检记录
	public static String GREEN_INSPECT_ADD = APP_BASE_URL + "/app/schoolGreen/green/createGreenInspect";
	/*----------------- 绿色学校系列 end ---------------*/

	/*---------------巡查车辆系列 begin--------------*/
	
	// 获取巡查车辆待巡查任务列表
	public static String CAR_PATROL_GET_TASK_START_LIST = APP_BASE_URL + "/app/vehiclePatrol/getVehiclePatrolTaskStart";
	// 获取巡查车辆进行中任务列表
	public static String CAR_PATROL_GET_TASK_END_LIST = APP_BASE_URL + "/app/vehiclePatrol/getVehiclePatrolTaskEnd";
	// 获取历史巡查记录列表
	public static String CAR_PATROL_GET_HISTORY_LIST = APP_BASE_URL + "/app/vehiclePatrol/getVehiclePatrolRecordSByCollegeId";
	// 巡逻车头部数据统计 (待巡逻和进行中全部数据)
	public static String CAR_PATROL_GET_MAIN_PAGE_COUNTS = APP_BASE_URL + "/app/vehiclePatrol/getVehiclePatrolTaskStartAndEndCount";
	// 出发巡逻
	public static String CAR_PATROL_SET_OFF = APP_BASE_URL + "/app/vehiclePatrol/createVehiclePatrolTaskRecord";
	// 到达目的地
	public static String CAR_PATROL_ARRIVE = APP_BASE_URL + "/app/vehiclePatrol/updateVehiclePatrolTaskRecord";
	// 获取任务历史数据
	public static String CAR_PATROL_ACTION_RECORD_LIST = APP_BASE_URL + "/app/vehiclePatrol/getVehiclePatrolTaskRecord";
	// 获取巡逻车辆运动记录 通过车子IMEI号
	public static String CAR_PATROL_GET_PATROL_GPS_DETAIL = NetAddressConfig.BASE_URL + "/gps/record/imei";
	/*---------------巡查车辆系列 end-----------------*/

	/*---------------机修系列 begin-------------------*/
	// 获取任务列表
	public static String MECHANICS_MY_TASK_LIST = APP_BASE_URL + "/app/Mechanics/mechanicsTaskRecord/getMechanicsTaskRecordByUserId";
	// 根据workZoneId获取vehicleWorkZone
	public static String MECHANICS_GET_VEHICLE_WORK_ZONE_BY_ID = APP_BASE_URL + "/app/Mechanics/MechanicsClassification/getVehicleZoneById";
	/*---------------机修系列 end---------------------*/
	
	
	/*--------------访客系列 begin-------------------*/
	// 管理员 获取访客记录 (分页)
	public static String VISITOR_MANAGE_GET_RECORD_BY_PAGE = APP_BASE_URL + "/app/visitRegistration/visitRegistrationRecord/getVisitRecordByPage";
	// 获取登记点信息
	public static String VISITOR_MANAGE_GET_ALL_POINTS = APP_BASE_URL + "/app/visitRegistration/visitRegistrationPoint/getRegistrationPointAll";
	// 更新记录
	public static String VISITOR_MANAGE_UPDATE_RECORD = APP_BASE_URL + "/app/visitRegistration/visitRegistrationRecord/update";
	// 添加记录备注
	public static String VISITOR_MANAGE_RECORD_ADD_REMARK = APP_BASE_URL + "/app/visitRegistration/visitRegistrationRecord/createRemarks";
	
	/*---------------访客系列 end-----------------*/


	/*--------------巡更系列 begin---------------*/
	// 获取安保人员今日任务列表
	public static String SECURITY_GUARD_GET_TASK_LIST = APP_BASE_URL + "/app/SecurityPatrol/SecurityTask/getDailyTaskByUserId";
	// 获取学校的安保任务列表
	public static String SECURITY_GUARD_GET_TASK_PAST_LIST = APP_BASE_URL + "/app/SecurityPatrol/SecurityTask/getTaskByCollegeId";
	// 安保人员签到
	public static String SECURITY_GUARD_DO_SIGN = APP_BASE_URL + "/app/SecurityPatrol/SecurityRecord/sign";
	/*--------------巡更系列 end---------------*/

	/*--------------雨伞借用系列 begin---------------*/
	// 获取雨伞借用审核列表
	public static String GET_UMBRELLA_AUDIT_LIST = APP_BASE_URL + "/app/umbrella/umbrellaBorrowRecords/getByCollegeId";
	// 对审核进行确认操作
	public static String UMBRELLA_DO_AUDIT = APP_BASE_URL + "/app/umbrella/umbrellaBorrowRecords/confirmAction";
	// 根据UmbrellaID获取雨伞借还信息
	public static String UMBRELLA_GET_INFO_BY_ID = APP_BASE_URL + "/app/umbrella/umbrellaBorrowRecords/getRecordByUmbrellaId";
	// 根据借记录ID获取雨伞借还信息
	public static String UMBRELLA_GET_INFO_BY_RECORD_ID = APP_BASE_URL + "/app/umbrella/umbrellaBorrowRecords/getRecordById";
	// 获取自己管理的服务点列表
	public static String UMBRELLA_GET_MINE_SERVICE_POINTS = APP_BASE_URL + "/app/umbrella/umbrellaServicePoint/getMinePoint";
	// 根据条件获取归还列表
	public static String UMBRELLA_GET_RETURN_LIST_BY_CONDITION = APP_BASE_URL + "/app/umbrella/umbrellaBorrowRecords/getBySearchContent";
	// 执行归还操作
	public static String UMBRELLA_DO_RETURN = APP_BASE_URL + "/app/umbrella/umbrellaBorrowRecords/returnAction";
	// 获取逾期列表
	public static String UMBRELLA_GET_OVERTIME_LIST = APP_BASE_URL + "/app/umbrella/umbrellaBorrowRecords/getOverTimeList";
	// 获取管理员设置信息
	public static String UMBRELLA_GET_SETTING = APP_BASE_URL + "/app/umbrella/umbrellaSetting/getByCollegeId";
	// 执行催一下操作
	public static String UMBRELLA_DO_URGE = APP_BASE_URL + "/app/umbrella/umbrellaUrge/sendUrge";
	// 获取借记录列表
	public static String UMBRELLA_GET_RECORD_LIST = APP_BASE_URL + "/app/umbrella/umbrellaBorrowRecords/getBorrowList";
	// 校验用户是否有操作权限
	public static String UMBRELLA_CHECK_PERMISSION = APP_BASE_URL + "/app/umbrella/umbrellaBorrowRecords/checkUseIfHaveRole";
	/*--------------雨伞借用系列 end---------------*/

	
	/*-------------院教务管理员系列 begin------------------*/
	// 获取教务管理员首页列表
	public static String GET_FACULTY_MANAGER_INDEX_LIST = SOCIAL_BASE_URL + "/app/facultyManagemen/getFacultyManagemenList";
	// 获取可被分配的学院及教务人员列表
	public static String GET_FACULTY_MANAGER_ORG_LIST = SOCIAL_BASE_URL + "/app/facultyManagemen/getFacultyBelongUser";
	// 添加教务管理员
	public static String ADD_FACULTY_MANAGER = SOCIAL_BASE_URL + "/app/facultyManagemen/createFacultyManagemen";
	// 删除某用户的管理学院
	public static String DELETE_FACULTY_MANAGER = SOCIAL_BASE_URL + "/app/facultyManagemen/deleteByUserId";
	// 删除某部门下的教务
	public static String DELETE_FACULTY_MANAGER_ORG = SOCIAL_BASE_URL + "/app/facultyManagemen/deleteByFacultyId";
	/*-------------院教务管理员系列 end-----------------*/

	
	/*
	 * 地图信息
	 */
	// 通过学校collegeId 获取地图附属信息列表
	public static String GET_COLLEGE_MAP_BY_CID = SOCIAL_BASE_URL +"/social/compustours/map/findByCollegeId";
	// 获取携带数量的地图类别列表
	public static String GET_COLLEGE_MAP_TYPE_WITH_COUNT = SOCIAL_BASE_URL + "/social/compustours/type/getAllAndCount";
	//获取地图类别列表
	public static String GET_COLLEGE_MAP_TYPE_WITHOUT_COUNT = SOCIAL_BASE_URL + "/social/compustours/type/getAll";
	/*
	 * 节能管理
	 */

	// 获取主页和分户部分的能耗信息
	public static String GET_COLLEGE_NENGHAO_DETIAL = SOCIAL_BASE_URL + "/app/energy/devInfo/queryByLoginName";
	//通过户号获取主页和分户部分的能耗信息
	public static String GET_HOUSE_NENGHAO_DETIAL = SOCIAL_BASE_URL + "/app/energy/devInfo/queryByNum";
	// 通过userId和分院id获取主页和分户部分的能耗信息
	public static String GET_HOUSE_NENGHAO_QUERY_BY_USERID_AND_COLLEGEID = SOCIAL_BASE_URL + "/app/energy/devInfo/queryByUserIdAndCollegeId";
	//查询历史用量数据
	public static String GET_HOUSE_NENGHAO_HISTORY = SOCIAL_BASE_URL + "/app/energy/devInfo/getMeterUseData";
	//查询历史充值记录
	public static String GET_CHARGE_RECORD_LIST = SOCIAL_BASE_URL + "/app/energy/devInfo/getChargeRecord";
	/**
	 * Built from SOCIAL_BASE_URL, which, like APP_BASE_URL, is NetAddressConfig.BASE_URL + "/api".
	 * The result is BASE_URL + "/api/app/energy/devInfo/getChargeRecordPage". Java joins these
	 * strings once, when Config is first loaded, in the order the fields are declared. Reassigning
	 * SOCIAL_BASE_URL or NetAddressConfig.BASE_URL after that leaves this value on the old host,
	 * so a host switch at runtime must also reassign every derived field. SOCIAL_BASE_URL must
	 * stay declared above this line, or the concatenation would read null and yield
	 * "null/app/energy/...".
	 */
	public static String GET_CHARGE_RECORD_PAGE = SOCIAL_BASE_URL + "/app/energy/devInfo/getChargeRecordPage";
	/**
	 * Shares the devInfo prefix with GET_CHARGE_RECORD_LIST and GET_CHARGE_RECORD_PAGE. The three
	 * paths differ only in the last segment, so a change to the devInfo prefix must be made in all
	 * of them. The value becomes BASE_URL + "/api/app/energy/devInfo/getChargeRecordDetail". It is
	 * fixed at class load like the other fields and does not track later changes to the base
	 * fields.
	 */
	public static String GET_CHARGE_RECORD_DETAIL = SOCIAL_BASE_URL + "/app/energy/devInfo/getChargeRecordDetail";
	//获取学生是否允许充值
	public static String GET_STUDENT_CHARGE_STATE = SOCIAL_BASE_URL + "/app/energy/getStudentIfCanRecharge";
	//更新允许充值开关
	public static String UPDATE_STUDENT_CHARGE_SWITCH = SOCIAL_BASE_URL + "/app/energy/updateStudentIfCanRecharge";
	//获取服务费率
	public static String GET_SERVICE_FEE = SOCIAL_BASE_URL + "/app/alipay/getRate";
	//商家绑定表号
	public static String BIND_METER_NO = APP_BASE_URL + "/business/merchant/energy/bindingMeterNo";
	//商家获取其绑定表号
	public static String GET_METER_NO = APP_BASE_URL + "/business/merchant/energy/getMeterNo";
	/*
	 * 维修管理
	 */
	// 获取已完结的工单
	public static String GET_FINISHED_REPAIR_LIST = APP_BASE_URL + "/app/repair/repair/getPrintRepairPage";

	/*
	 * 班级管理
	 */
	// 获取学院年级详情
	public static String GET_GRADE_BY_CID = APP_BASE_URL + "/social/college/grade/getByCollegeId";
	// 保存年级
	public static String SAVE_GRADE_BY_CID = APP_BASE_URL + "/social/college/grade/save";
	// 修改年级
	public static String EDIT_GRADE_BY_CID = APP_BASE_URL + "/social/college/grade/update";
	// 删除年级
	public static String DELETE_GRADE_BY_CID = APP_BASE_URL + "/social/college/grade/delete";
	// 获取学院班级详情
	public static String GET_CLASS_BY_CID = APP_BASE_URL + "/social/college/class/getByCollegeId";
	// 保存班级
	public static String SAVE_CLASS_BY_CID = APP_BASE_URL + "/social/college/class/save";
	// 修改班级
	public static String EDIT_CLASS_BY_CID = APP_BASE_URL + "/social/college/class/update";
	// 删除班级
	public static String DELETE_CLASS_BY_CID = APP_BASE_URL + "/social/college/class/delete";

	/*
	 * 宿舍管理
	 */
	// 获取宿舍区域列表
	public static String GET_COLLEGE_HOUSE_MANAGE_AREALIST = APP_BASE_URL+ "/app/houseManage/getAreaRateList";
	// 获取楼宇信息列表
	public static String GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST = APP_BASE_URL+ "/app/houseManage/getPremisesRateList";
	// 楼层信息列表
	public static String GET_COLLEGE_HOUSE_MANAGE_FLOOR_LIST = APP_BASE_URL+ "/app/houseManage/getFloorRateList";
	// 获取楼宇单元详情
	public static String GET_HOUSE_MANAGE_DETIAL_PREMISES = APP_BASE_URL + "/app/houseManage/getApartmentPremisesDetail";
	// 通过宿舍编号查询人员
	public static String GET_HOUSE_MANAGE_MEMBER_BY_ROOM_NUM = APP_BASE_URL + "/app/houseManage/getRoomListByRoomNum";
	// 通过楼宇ID 获取管理员信息
	public static String GET_HOUSE_MANAGER_BY_PRIMISE_ID = APP_BASE_URL + "/app/houseManage/getManagerByPremisesId";
	// 创建舍楼管理员
	public static String CREATE_HOUSE_MANAGER = APP_BASE_URL + "/app/houseManage/manager/create";
	// 删除舍楼管理员
	public static String DELETE_HOUSE_MANAGER = APP_BASE_URL + "/app/houseManage/deleteManagerById";
	// 修改楼宇扩展信息
	public static String UPDATA_HOUSE_MANAGER_PREMISESEXTEND = APP_BASE_URL + "/app/houseManage/updatePremisesExtend";
	// 创建楼宇楼层信息
	public static String CREATE_HOUSE_MANAGER_PREMISES_FLOOR = APP_BASE_URL + "/app/houseManage/floor/create";
	// 删除楼宇楼层信息
	public static String DELETE_HOUSE_MANAGER_PREMISES_FLOOR = APP_BASE_URL + "/app/houseManage/deleteFloorById";
	// 获取楼层详细信息
	public static String GET_APARTMENT_FLOOR_DETIAL = APP_BASE_URL	+ "/app/houseManage/getApartmentFloorDetail";
	// 获取楼层水电信息
	public static String GET_APARTMENT_FLOOR_WATER_ECL = APP_BASE_URL+ "/app/houseManage/getWaterElectricity";
	// 获取某一楼层下的详细宿舍列表
	public static String GET_APARTMENT_FLOOR_DETIAL_LIST = APP_BASE_URL+ "/app/houseManage/getApartmentFloorDetailList";
	// 修改某一楼层下的详细宿舍顺序
	public static String UPDATE_FLOOR_ROOM_SORT = APP_BASE_URL + "/app/houseManage/updateRoomSort";
	// 获取楼宇类别列表
	public static String GET_PREMISE_LIST_TYPE = APP_BASE_URL+ "/app/apartment/setting/premises/type/get";
	// 删除某条具体的楼宇类别
	public static String DELETE_PREMISE_TYPE = APP_BASE_URL+ "/app/apartment/setting/premises/type/delete";
	// 创建一条楼宇类别
	public static String CREATE_PREMISE_TYPE = APP_BASE_URL+ "/app/apartment/setting/premises/type/create";
	// 获取空间类别列表
	public static String GET_SPACE_LIST_TYPE = APP_BASE_URL+ "/app/apartment/setting/space/type/get";
	// 删除某条具体的空间类别
	public static String DELETE_SPACE_TYPE = APP_BASE_URL+ "/app/apartment/setting/space/type/delete";
	// 创建一条空间类别
	public static String CREATE_SPACE_TYPE = APP_BASE_URL+ "/app/apartment/setting/space/type/create";
	// 通过楼宇ID获取入口列表
	public static String GET_ENTRANCE_LIST_BY_PREMISESID = APP_BASE_URL+ "/app/entrance/getByPremisesId";
	// 获取区域列表
	public static String GET_AREA_LIST = APP_BASE_URL + "/app/areaPremises/getArea";
	// 删除区域
	public static String DELETE_ITEM_AREA = APP_BASE_URL + "/app/areaPremises/deleteArea";
	// 修改区域信息
	public static String CHANGE_AREA_THING = APP_BASE_URL + "/app/areaPremises/updateArea";
	// 创建区域
	public static String CREATE_ITEM_AREA = APP_BASE_URL + "/app/areaPremises/createArea";
	// 获取区域排序最大值
	public static String GET_AREA_MAX_SORT = APP_BASE_URL + "/app/areaPremises/getAreaMaxSort";
	// 获取楼宇排序最大值
	public static String GET_PREMISE_MAX_SORT = APP_BASE_URL + "/app/areaPremises/getPremisesMaxSort";
	// 获取楼宇列表-某区
	public static String GET_PREMISE_LIST = APP_BASE_URL + "/app/areaPremises/getPremises";
	/**
	 * This is a separate path, getPremisesNew, and GET_PREMISE_LIST above still points at
	 * getPremises. The two constants are independent strings, so editing one never changes the
	 * other, and each caller picks one by name. It is built from APP_BASE_URL, so the result is
	 * BASE_URL + "/api/app/areaPremises/getPremisesNew". Since the field is public and not final,
	 * any code can overwrite it, and all later readers then see the new value.
	 */
	public static String GET_PREMISE_LIST_NEW = APP_BASE_URL + "/app/areaPremises/getPremisesNew";
	// 获取楼宇详情-某楼宇
	public static String GET_PREMISE_DETIAL_BY_ID = APP_BASE_URL + "/app/areaPremises/getPremisesById";
	// 获取楼宇详情(包含单元) -某楼宇
	public static String GET_UNIT_PREMISE_DETIAL_BY_ID = APP_BASE_URL + "/app/areaPremises/getPremisesHasUnitById";
	// 创建楼宇
	public static String CREATE_ITEM_PREMISE = APP_BASE_URL + "/app/areaPremises/createPremises";
	/**
	 * This path, createPremisesNew, is distinct from CREATE_ITEM_PREMISE's createPremises; both
	 * stay available, and renaming either leaves the other untouched. The value is BASE_URL +
	 * "/api/app/areaPremises/createPremisesNew", fixed when Config loads. It must stay below
	 * APP_BASE_URL in the file, because a forward read of a static field during class
	 * initialization sees null.
	 */
	public static String CREATE_ITEM_PREMISE_NEW = APP_BASE_URL + "/app/areaPremises/createPremisesNew";
	// 修改一条楼宇的信息
	public static String UPDATE_ITEM_PREMISE = APP_BASE_URL + "/app/areaPremises/updatePremises";
	// 获取指定楼宇下的人数
	public static String GET_PEOPLE_COUNT_IN_PREMISE = APP_BASE_URL + "/app/areaPremises/getCountByPremiseId";
	// 获取宿舍详情
	public static String GET_ROOM_DETIAL_BY_ID = APP_BASE_URL + "/app/houseManage/getRoomDetailByRoomId";
	// 创建宿舍
	public static String CREATE_ITEM_ROOM = APP_BASE_URL + "/app/houseManage/room/create";
	// 更新宿舍
	public static String UPDATE_ITEM_ROOM = APP_BASE_URL + "/app/houseManage/room/update";
	// 删除宿舍
	public static String DELETE_ITEM_ROOM = APP_BASE_URL + "/app/houseManage/deleteRoomById";
	// 获取当前学校的宿舍资源列表
	public static String GET_HOUSE_RES_LIST = APP_BASE_URL + "/app/houseManage/getAreaRoomCountList";
	// 获取当前区域某楼宇下的宿舍情况
	public static String GET_HOUSE_RES_PREMISES_LIST = APP_BASE_URL	+ "/app/houseManage/getPremisesRoomCountList";
	// 获取当前楼宇某楼层下的宿舍情况
	public static String GET_FLOOR_ROOM_LIST = APP_BASE_URL+ "/app/houseManage/getFloorRoomCountList";
	// 更新宿舍类型
	public static String UPDATE_FLOOR_ROOM_TYPE_LIST = APP_BASE_URL + "/app/houseManage/updateRoomType";

}
