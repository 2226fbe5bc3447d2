package com.brabeno.app.util;

import com.brabeno.app.NetAddressConfig;

/**
 * Holds the full request URL for each server endpoint the app calls, as public static String
 * fields.
 */
public class Config {

    /** APP服务路径 */

    public static String APP_BASE_URL = NetAddressConfig.BASE_URL
            + "/api";
// 校园车
    //获取我的车票列表
    public static String CAR_GET_MY_TICKET_LIST = APP_BASE_URL + "/app/schoolcar/getNotTakeRecordByUserId";
    //获取车票详情
    public static String CAR_GET_MY_TICKET_DETAIL = APP_BASE_URL + "/app/schoolcar/getMineTicket";
    //获取校园车在线状态
    public static String CAR_GET_CAR_STATE_LIST = APP_BASE_URL + "/app/schoolcar/getOnlineCarState";
    //获取校园车详情
    public static String CAR_GET_CAR_STATE_DETAIL = APP_BASE_URL + "/app/schoolcar/getOnlineCarStateById";
    //获取司机在线状态
    public static String CAR_GET_DRIVER_STATE_LIST = APP_BASE_URL + "/app/schoolcar/getOnlineDriverState";
    //创建或更新发车点
    public static String CAR_CREATE_OR_UPDATE_CAMPUS_POINT = APP_BASE_URL + "/app/schoolcar/createDeparture";
    //删除校车发车点
    public static String CAR_DELETE_CAMPUS_POINT = APP_BASE_URL + "/app/schoolcar/deleteDepartureSetting";
    //获取校车发车点列表
    public static String CAR_GET_CAMPUS_POINT_LIST = APP_BASE_URL + "/app/schoolcar/getDepartureSettingByCollegeId";

 //校历
    //创建自定义节假日
    public static String CALENDAR_CREATE_TYPE = APP_BASE_URL + "/app/calendar/createType";
    //删除自定义假日
    public static String CALENDAR_DELETE_TYPE = APP_BASE_URL + "/app/calendar/deleteCalendarType";
    //获取该负责点下所有的校历类型（包括自定义的）
    public static String CALENDAR_GET_TYPE_LIST = APP_BASE_URL + "/app/calendar/calendarTypeGetByCollegeId";
    //修改自定义节假日
    public static String CALENDAR_UPDATE_TYPE = APP_BASE_URL + "/app/calendar/updateCalendarType";
    //创建校历数据
    public static String CALENDAR_CREATE_CALENDAR_DATA = APP_BASE_URL + "/app/calendar/createCalendar";
    //根据负责点id获取所有学年学期及其名称
    public static String CALENDAR_GET_TERM_AND_NAME_BY_COLLEGEID = APP_BASE_URL + "/app/kalendar/getNameByCollegeId";
    //根据负责点id获取所有学年学期详情
    public static String CALENDAR_GET_BY_COLLEGEID = APP_BASE_URL + "/app/kalendar/getCalendarByCollegeId";
    //根据学年学期ID获取详情
    public static String CALENDAR_GET_DETAIL_BY_TERM_ID = APP_BASE_URL + "/app/kalendar/getCalendarById";
    //根据负责点id和时间获取节、假期相关信息
    public static String CALENDAR_GET_DATE_DETAIL = APP_BASE_URL + "/app/kalendar/getFestivalAndMemByDate";
    //根据id获取节、假期详情
    public static String CALENDAR_GET_FESTIVAL_DETAIL = APP_BASE_URL + "/app/kalendar/getFestivalById";
    //新建校历
    public static String CALENDAR_CREATE = APP_BASE_URL + "/app/kalendar/createCalendar";

    //删除校历
    public static String CALENDAR_DELETE_TERM = APP_BASE_URL + "/app/kalendar/deleteCalendar";
    //删除假期
    public static String CALENDAR_DELETE_VACATION = APP_BASE_URL + "/app/kalendar/deleteVacation";
    //删除节日
    public static String CALENDAR_DELETE_FESTIVAL = APP_BASE_URL + "/app/kalendar/deleteFestival";

    //根据状态获取校历申请列表
    public static String CALENDAR_GET_LIST_BY_APPLY_STATUS = APP_BASE_URL + "/app/calendar/getListByApplyStatus";
    //根据申请单id获取申请单详情
    public static String CALENDAR_GET_DETAIL_BY_ID = APP_BASE_URL + "/app/calendar/calendarGetById";
    //执行审核
    public static String CALENDAR_DO_AUDIT = APP_BASE_URL + "/app/calendar/updateApplyStatus";
    //获取欢迎页引导页按钮
    public static String GET_LOGIN_GUIDE_BUTTON = APP_BASE_URL + "/social/welcome/getLatest";

    //生成体检
    public static String BODYCHECK_CREATE_EXAM = APP_BASE_URL + "/app/physicalExam/createPhysicalExam";
    //获取体检任务列表
    public static String BODYCHECK_GET_EXAM_TASK = APP_BASE_URL + "/app/physicalExam/getExamTask";
    //获取任务详情
    public static String BODYCHECK_GET_EXAM_TASK_BY_ID = APP_BASE_URL + "/app/physicalExam/getExamTaskById";
    //获取进行中的体检列表
    public static String BODYCHECK_GET_IN_PROGRESS_EXAM_TASKS = APP_BASE_URL + "/app/physicalExam/getInProcessExamTask";
    //执行预约
    public static String BODYCHECK_DO_ORDER_APPLY = APP_BASE_URL + "/app/physicalExam/physicalExamApply";
    //根据申请状态获取体检申请列表
    public static String BODYCHECK_GET_APPLY_LIST_BY_STATUS = APP_BASE_URL + "/app/physicalExam/getStuApplyByStatus";

    //根据id获取体检详情
    public static String BODYCHECK_GET_ITEM_DETAIL_BY_ID = APP_BASE_URL + "/app/physicalExam/getPhysicalExamById";
    //根据项目id获取学生预约信息
    public static String BODYCHECK_GET_ITEM_STU_LIST_BY_TIME = APP_BASE_URL + "/app/physicalExam/getStuApplyByProjectId";
    //根据体检id获取预约详情
    public static String BODYCHECK_GET_ORDER_INFO_BY_ITEM_ID = APP_BASE_URL + "/app/physicalExam/getDetailByExamId";
    //开始体检接口
    public static String BODYCHECK_START_CHECK = APP_BASE_URL + "/app/physicalExam/startExamination";
    //根据项目id获取体检信息
    public static String BODYCHECK_GET_EXAM_DETAIL_BY_PROJECT_ID = APP_BASE_URL + "/app/physicalExam/getExamDetailByProjectId";
    //撤销体检接口
    public static String BODYCHECK_CANCEL_CHECK = APP_BASE_URL + "/app/physicalExam/revokeExamination";
    //根据检索内容查询学生
    public static String BODYCHECK_GET_STU_BY_SEARCH_CONTENT = APP_BASE_URL + "/app/physicalExam/getStuBySearchContent";
    //批量更新学生状态
    public static String BODYCHECK_MULTIPLE_USE_NUMBER = APP_BASE_URL + "/app/physicalExam/updateStuStatus";
    //获取我的体检记录
    public static String BODYCHECK_GET_MY_RECORD = APP_BASE_URL + "/app/physicalExam/getMineExams";
    //判断体检是否冲突
    public static String BODYCHECK_CHECK_IF_CONFLICT = APP_BASE_URL + "/app/physicalExam/checkIfConflict";
    //删除体检批次
    public static String BODYCHECK_CHECK_DELETE_PHYSICAL_BY_ID = APP_BASE_URL + "/app/physicalExam/deletePhysicalByIdAndCollegeId";
    //删除体检项目
    public static String BODYCHECK_CHECK_DELETE_PROJECT_BY_ID = APP_BASE_URL + "/app/physicalExam/deleteProjectById";
    //学生自助开始体检
    public static String BODYCHECK_CHECK_STUDENT_SCAN = APP_BASE_URL + "/app/physicalExam/startExamByStuSelf";
    //检测用户是否已完成缴费
    public static String BODYCHECK_CHECK_STUDENT_CHECK_IF_PAY = APP_BASE_URL + "/app/physicalExam/checkIfPay";
    //获取体检须知信息
    public static String BODYCHECK_CHECK_GET_NOTICE = APP_BASE_URL + "/app/physicalExamNotice/getNotice";
    //更新体检须知信息
    public static String BODYCHECK_CHECK_UPDATE_NOTICE = APP_BASE_URL + "/app/physicalExamNotice/update";
    //根据体检批次id获取账户信息
    public static String BODYCHECK_CHECK_GET_ACCOUNT_BY_PHYSICAL_ID = APP_BASE_URL + "/app/physicalCampusCount/getAccountByPhysicalId";
    //获取刷新人数
    public static String BODYCHECK_CHECK_GET_REFRESH_NUM = APP_BASE_URL + "/app/physicalExam/getRefreshNum";
    //删除申请记录
    public static String BODYCHECK_CHECK_DELETE_APPLY_RECORD = APP_BASE_URL + "/app/physicalExam/deleteApplyRecord";
    //根据组织id获取已选择和待选择学生
    public static String BODYCHECK_CHECK_GET_ALREADY_AND_WAIT_STUDENT_BY_ORGID = APP_BASE_URL + "/app/physicalCampusCount/getAlreadyAndWaitChoiceStudentByOrgId";
    //根据体检批次id获取已选择和待选择学生人数
    public static String BODYCHECK_CHECK_GET_PHYSICAL_ALREADY_AND_WAIT_CHOICE = APP_BASE_URL + "/app/physicalCampusCount/getPhysicalAlreadyAndWaitChoice";
    //获取下一级的已选择和待选择学生人数
    public static String BODYCHECK_CHECK_GET_PHYSICAL_NEXT_ALREADY_AND_WAIT_CHOICE = APP_BASE_URL + "/app/physicalCampusCount/getPhysicalNextAlreadyAndWaitChoice";
    //查询体检是否有异常信息人员
    public static String BODYCHECK_CHECK_CHECK_IF_HAVE_ABNORMAL_INFO = APP_BASE_URL + "/app/physicalAbnormal/checkIfHaveAbnormalInfo";
    //获取体检异常信息
    public static String BODYCHECK_CHECK_GET_PHYSICAL_ABNORMAL = APP_BASE_URL + "/app/physicalAbnormal/getPhysicalAbnormal";
    //获取订单信息（打印用）
    public static String BODYCHECK_CHECK_GET_ORDER_INFO_PRINT = APP_BASE_URL + "/app/physicalExamPrint/getPhysicalStuPrint";
    //根据用户id获取异常人数
    public static String BODYCHECK_CHECK_GET_ABNORMAL_COUNT_BY_USER_ID = APP_BASE_URL + "/app/physicalAbnormal/getAbnormalCountByUserId";
    //生成项目体检
    public static String BODYCHECK_CHECK_CREATE_PROJECT_EXAM = APP_BASE_URL + "/app/physicalExam/createProjectExam";
    //判断是否已发送异常信息
    public static String BODYCHECK_CHECK_IF_SEND_ABNORMAL_INFO = APP_BASE_URL + "/app/physicalAbnormal/checkIfSendAbnormalInfo";
    //创建异常信息
    public static String BODYCHECK_CHECK_CREATE_ABNORMAL_INFO = APP_BASE_URL + "/app/physicalAbnormal/createAbnormalInfo";
    //根据用户id获取异常信息
    public static String BODYCHECK_CHECK_GET_ABNORMAL_INFO_BY_USERID = APP_BASE_URL + "/app/physicalAbnormal/getAbnormalMessageByUserId";
    //发送异常信息提醒
    public static String BODYCHECK_CHECK_SEND_ABNORMAL_INFO_MSG = APP_BASE_URL + "/app/physicalAbnormal/sendAbnormalMessage";

    //头像认证

    //国家级
    public static String AUTH_PORTRAIT_NATION = APP_BASE_URL + "/social/user/auth/inchPhoto/nation";
    //省级
    public static String AUTH_PORTRAIT_PROVINCE = APP_BASE_URL + "/social/user/auth/inchPhoto/province";
    //负责点
    public static String AUTH_PORTRAIT_COLLEGE = APP_BASE_URL + "/social/user/auth/inchPhoto/college";
    //管理员权限获取头像认证分页信息
    public static String AUTH_PORTRAIT_GET_PAGE = APP_BASE_URL + "/social/user/auth/inchPhoto/getPage";
    //管理员权限审核通过
    public static String AUTH_PORTRAIT_MGR_APPROVE = APP_BASE_URL + "/social/user/auth/inchPhoto/approve";
    //管理员权限审核不通过
    public static String AUTH_PORTRAIT_MGR_FAIL = APP_BASE_URL + "/social/user/auth/inchPhoto/fail";
    //用户更新信息接口
    public static String AUTH_PORTRAIT_USER_UPDATE = APP_BASE_URL + "/social/user/auth/inchPhoto/userUpdate";
    //根据用户id获取司机信息
    public static String ELE_CAR_GET_DRIVER_LICENSE_BY_USERID = APP_BASE_URL + "/app/schoolcar/getdDriverByUserId";

    //电动车
    //获取所有站点
    public static String ELE_CAR_GET_ALL_STATION = APP_BASE_URL + "/app/schoolcar/getAllBatteryCarStations";
    //获取定位参数
    public static String ELE_CAR_GET_DRIVER_LOC_PARAMS = APP_BASE_URL + "/app/schoolcar/getBatteryCarLocationSetting";
    //保存定位参数
    public static String ELE_CAR_SET_DRIVER_LOC_PARAMS = APP_BASE_URL + "/app/schoolcar/insertBatteryCarLocationSetting";
    //出车
    public static String ELE_CAR_GO_OUT = APP_BASE_URL + "/app/schoolcar/batteryCarOut";
    //获取出车信息
    public static String ELE_CAR_GET_GO_OUT_INFO = APP_BASE_URL + "/app/schoolcar/getBatteryCarOut";
    //根据记录id获取缴费记录
    public static String ELE_CAR_GET_PAY_RECORD_LIST_BY_RECORDID = APP_BASE_URL + "/app/schoolcar/getBatteryPayRecordByRecordId";
    //根据日期获取车辆记录
    public static String ELE_CAR_GET_CAR_RECORDS_BY_DATE = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarRecordsByDate";
    //到达
    public static String ELE_CAR_STOP_RUNNING = APP_BASE_URL + "/app/schoolBatteryCar/arriveBatteryCar";
    //检测站点是否在使用中
    public static String ELE_CAR_CHECK_STOP_IF_IN_USE = APP_BASE_URL + "/app/schoolBatteryCar/checkStationIfInUse";
    //根据排班id获取路线站点列表
    public static String ELE_CAR_GET_STOPS_BY_SCHEDULEID = APP_BASE_URL + "/app/schoolBatteryCar/getCarWayStationsByScheduleId";
    //根据车辆记录id获取车辆信息
    public static String ELE_CAR_GET_CAR_BY_RECORDID = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarRecordByRecordId";
    //根据用户id获取用户的车辆信息
    public static String ELE_CAR_GET_CAR_BY_USERID = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarByUserId";
    //获取该负责点下所有车辆，用于收费管理
    public static String ELE_CAR_GET_ALL_CAR_FOR_PAYMENT_MGR = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarByCollegeId";
    //修改车票单价
    public static String ELE_CAR_UDPATE_TICKET_PRICE = APP_BASE_URL + "/app/schoolBatteryCar/updateBatteryCarPrice";
    //获取车票单价
    public static String ELE_CAR_GET_TICKET_PRICE = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarPrice";
    //根据单子id修改单子上下车地点
    public static String ELE_CAR_UPDATE_BILL_LOCATION = APP_BASE_URL + "/app/schoolBatteryCar/updateCarBillLocationByBillId";
    //电动车乘车记录
    public static String ELE_CAR_GET_TAKE_RECORD_LIST = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryTakeRecordByUserId";
    //检测用户是否在支付范围内
    public static String ELE_CAR_CHECK_IF_NEAR_BEFORE_PAY = APP_BASE_URL + "/app/schoolBatteryCar/checkUserIfInRange";
    //电动车司机我的收入列表
    public static String ELE_CAR_DRIVER_GET_MY_INCOME_LIST = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryIncomeByDriverId";
    //管理员权限下获取车辆收入列表
    public static String ELE_CAR_INCOME_MGR_CAR_LIST = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarIncomeList";
    //管理员权限下获取司机收入列表
    public static String ELE_CAR_INCOME_MGR_DRIVER_LIST = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarDriverIncomeList";
    //管理员权限某辆车的收入列表
    public static String ELE_CAR_INCOME_LIST_BY_CARID = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryIncomeByCarId";
    //管理员权限某一司机的收入记录
    public static String ELE_CAR_INCOME_LIST_BY_DRIVERID = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarIncomeByDriverId";
    //判断用户是不是电动车司机
    public static String ELE_CAR_CHECK_IF_ELE_CAR_DRIVER = APP_BASE_URL + "/app/schoolBatteryCar/checkUserIfBatteryDriver";

    //公寓统计
    //查询公寓统计数据
    public static String APARTMENT_ACCOUNTING_ALL = APP_BASE_URL + "/app/apartment/collect";
    //生日信息
    public static String APARTMENT_ACCOUNTING_GET_BIRTHDAY_DATA = APP_BASE_URL + "/app/apartment/collect/birthday";
    //住宿人员学历统计信息
    public static String APARTMENT_ACCOUNTING_STUDY_EXP = APP_BASE_URL + "/app/apartment/collect/education";
    //住宿人员学院统计信息
    public static String APARTMENT_ACCOUNTING_FACULTY = APP_BASE_URL + "/app/apartment/collect/faculty";
    //住宿人员年级统计信息
    public static String APARTMENT_ACCOUNTING_GRADE = APP_BASE_URL + "/app/apartment/collect/grade";
    //住宿人员信息
    public static String APARTMENT_ACCOUNTING_PEOPLES = APP_BASE_URL + "/app/apartment/collect/people";
    //住宿人员布局信息
    public static String APARTMENT_ACCOUNTING_PEOPLES_LAYOUT = APP_BASE_URL + "/app/apartment/collect/people/layout";
    //住宿房型信息
    public static String APARTMENT_ACCOUNTING_ROOM_TYPE = APP_BASE_URL + "/app/apartment/collect/roomType";
    //住宿房型信息分页
    public static String APARTMENT_ACCOUNTING_ROOM_TYPE_LIST = APP_BASE_URL + "/app/apartment/collect/roomTypePage";

//钥匙借用
    //申请借用钥匙
    public static String APARTMENT_KEY_APPLY_BORROW = APP_BASE_URL + "/app/borrowKey/borrowKey";
    //查询当前用户的住房信息
    public static String APARTMENT_KEY_GET_MY_ROOM_INFO = APP_BASE_URL + "/app/borrowKey/getMyRoomInfoByUserId";
    //管理员权限下获取管理列表
    public static String APARTMENT_KEY_GET_MGR_LIST = APP_BASE_URL + "/app/borrowKey/getManageList";
    //获取宿舍楼所有钥匙借用记录
    public static String APARTMENT_KEY_GET_MGR_ALL_RECORD_LIST = APP_BASE_URL + "/app/borrowKey/getByPremisesId";
    //获取钥匙借用详情
    public static String APARTMENT_KEY_GET_BORROW_DETAIL = APP_BASE_URL + "/app/borrowKey/getBorrowDetail";
    //获取管理详情
    public static String APARTMENT_KEY_GET_MGR_DETAIL = APP_BASE_URL + "/app/borrowKey/getManageDetail";
    //检测当前用户是否有未归还钥匙的申请
    public static String APARTMENT_KEY_CHECK_IF_HAVE_NOT_RETURN = APP_BASE_URL + "/app/borrowKey/checkIfHaveNoReturn";
    //宿舍管理员获取历史记录列表
    public static String APARTMENT_KEY_MGR_GET_HISTORY_RECORD_LIST = APP_BASE_URL + "/app/borrowKey/getMineBorrowList";
    //宿舍管理员审核借用钥匙的申请
    public static String APARTMENT_KEY_MGR_AUDIT = APP_BASE_URL + "/app/borrowKey/borrowKeyRecord";
    //我的借用钥匙记录
    public static String APARTMENT_KEY_GET_MY_BORROW_RECORD_LIST = APP_BASE_URL + "/app/borrowKey/getMineRecord";
    //借用人执行撤销申请
    public static String APARTMENT_KEY_DO_CANCEL = APP_BASE_URL + "/app/borrowKey/revokeBorrow";
    //检测当前用户是否有未读的申请
    public static String APARTMENT_KEY_CHECK_IF_HAVE_NO_READ = APP_BASE_URL + "/app/borrowKey/checkIfHaveNoRead";
    //获取借还钥匙时间
    public static String APARTMENT_KEY_GET_BORROW_KEY_TIME = APP_BASE_URL + "/app/borrowKeyTime/getAllByCollegeId";
    //保存时间
    public static String APARTMENT_KEY_SAVE_TIME = APP_BASE_URL + "/app/borrowKeyTime/insertOrUpdateList";
    //删除时间
    public static String APARTMENT_KEY_DELETE_TIME = APP_BASE_URL + "/app/borrowKeyTime/deleteById";

   //宿舍户型管理
    //获取宿舍户型列表
    public static String PROPERTY_HOUSE_MODEL_LIST = APP_BASE_URL + "/app/apartment/property/housetype/get";
    //新建或修改户型接口
    public static String PROPERTY_HOUSE_MODEL_ADD_OR_UPDATE = APP_BASE_URL + "/app/apartment/property/housetype/save";
    //删除户型
    public static String PROPERTY_HOUSE_MODEL_DELETE = APP_BASE_URL + "/app/apartment/property/housetype/delete";
   //教职工宿舍管理
    //获取各个区域的房间统计
    public static String GET_STAFF_HOUSE_RES_LIST = APP_BASE_URL + "/app/staffHouseManage/getAreaRoomCountList";
    //获取宿舍楼房间统计
    public static String GET_STAFF_HOUSE_RES_PREMISES_LIST = APP_BASE_URL + "/app/staffHouseManage/getPremisesRoomCountList";
    //获取楼层房间统计
    public static String GET_STAFF_FLOOR_ROOM_LIST = APP_BASE_URL + "/app/staffHouseManage/getFloorRoomCountList";
    //根据负责点id和搜索内容查询宿舍人员
    public static String GET_ROOM_STAFF_LIST_BY_SEARCHCONTENT_AND_COLLEGEID = APP_BASE_URL + "/app/staffHouseManage/staff/getByCollegeIdAndSearch";
    //设置房间类型
    public static String UPDATE_STAFF_FLOOR_ROOM_TYPE_LIST = APP_BASE_URL + "/app/staffHouseManage/updateRoomType";
    //设置户型
    public static String DO_SET_HOUSE_MODEL = APP_BASE_URL + "/app/apartment/property/housetype/setRoomIdsProperty";
    //教职工宿舍楼详情
    public static String GET_STAFF_PREMISES_DETAIL = APP_BASE_URL + "/app/houseManage/getStaffApartmentPremisesDetail";
    //获取教职工宿舍楼层详情列表
    public static String GET_STAFF_FLOOR_DETAIL_LIST = APP_BASE_URL + "/app/houseManage/getStaffApartmentFloorDetailList";
    //通过选择添加宿舍人员
    public static String STAFF_HOUSE_MANAGE_ADD_BY_SELECT = APP_BASE_URL + "/app/staffHouseManage/staff/add";
    //给房间添加人
    public static String STAFF_HOUSE_MANAGE_ADD_MEMBER = APP_BASE_URL + "/app/staffHouseManage/staff/addEmpFamilyToRoom";
    //删除宿舍人员
    public static String STAFF_HOUSE_MANAGE_DELETE = APP_BASE_URL + "/app/staffHouseManage/staff/delete";
    //获取宿舍人员信息
    public static String STAFF_HOUSE_MANAGE_GET = APP_BASE_URL + "/app/staffHouseManage/staff/get";
    //设置户主
    public static String STAFF_HOUSE_MANAGE_SET_HOST = APP_BASE_URL + "/app/staffHouseManage/staff/setHouseholder";
    //查询教职工
    public static String STAFF_HOUSE_MANAGE_SEARCH_EMP = APP_BASE_URL + "/app/orgMember/lookupAll";
    //设备管理

    //根据负责点id获取所有维修组
    public static String EQUIP_MGR_GET_MAINTAIN_GROUP_LIST = APP_BASE_URL + "/app/maintenance/group/getMaintenanceGroupByCollegeId";
    //根据维修组id获取组内成员及成员信息
    public static String EQUIP_MGR_GET_MAINTAIN_GROUP_USER_LIST = APP_BASE_URL + "/app/maintenance/group/getMaintenanceUserByGroupId";
    //创建维修组-修改维修组
    public static String EQUIP_MGR_ADD_MAINTAIN_GROUP = APP_BASE_URL + "/app/maintenance/group/createMaintenanceGroup";
    //删除维修组
    public static String EQUIP_MGR_DELETE_MAINTAIN_GROUP = APP_BASE_URL + "/app/maintenance/group/deleteMaintenance";
    //删除设备参数
    public static String EQUIP_MGR_DELETE_EQUIP_PARAMS = APP_BASE_URL + "/app/maintenance/group/deleteEquipmentParameters";

}
