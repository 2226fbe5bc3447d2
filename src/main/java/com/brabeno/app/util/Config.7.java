package com.brabeno.app.util;

import com.brabeno.app.NetAddressConfig;

/**
 * API endpoint URL constants.
 */
public class Config {
	/**
	 * Every endpoint below is built by string concatenation once, when this class is first
	 * initialized, and NetAddressConfig.BASE_URL is read at that moment. Assigning a new value to
	 * BASE_URL or to this field later does not rebuild any endpoint string that was already
	 * computed. For example, with a base of X this field holds "X/api", and
	 * IS_ADD_STRANGER_PERMISSION holds "X/api/social/group/stranger/allow". This field and
	 * APP_BASE_URL must stay declared above every constant that uses them. Java rejects a forward
	 * reference by simple name in a static initializer, so that order is enforced at compile time.
	 * Every path suffix below starts with "/" and "/api" has none at the end, which joins each
	 * piece with exactly one slash. If BASE_URL ends in "/", every URL would contain "//" before
	 * "api". If BASE_URL is null, Java concatenation produces the text "null/api" rather than
	 * throwing.
	 */
	public static String SOCIAL_BASE_URL = NetAddressConfig.BASE_URL
			+ "/api";

	/**
	 * This holds the same value as SOCIAL_BASE_URL: BASE_URL plus "/api". As written, choosing one
	 * base or the other for an endpoint gives the same URL. The "/app/..." paths use this field,
	 * and the "/social", "/manage", "/platform" and "/common" paths use SOCIAL_BASE_URL. Keep that
	 * split when adding endpoints, so that changing only one of the two bases moves the matching
	 * group and leaves the other in place.
	 */
	public static String APP_BASE_URL = NetAddressConfig.BASE_URL
			+ "/api";

	/**
	 * 是否允许新的陌生人消息
	 */
	public static String IS_ADD_STRANGER_PERMISSION = SOCIAL_BASE_URL
			+ "/social/group/stranger/allow";
	/**
	 * 获取陌生人列表
	 */
	public static String GET_STRANGER_LIST = SOCIAL_BASE_URL
			+ "/social/group/stranger/page";
	/**
	 * 获取组织下的所有成员
	 */
	public static String GET_MEMBER_LIST_ALL = APP_BASE_URL
			+ "/app/orgMember/all";
	/**
	 * 获取小组信息
	 */
	public static String GET_TEAM_GROUP_HOME = SOCIAL_BASE_URL
			+ "/social/group/getHome";

	/**
	 * 获取小组高级信息
	 */
	public static String GET_TEAM_GROUP_HOME_MORE = SOCIAL_BASE_URL
			+ "/social/group/getHomeMore";

	/**
	 * 获取小组群成员
	 */
	public static String GET_TEAM_GROUP_HOME_GROUP = SOCIAL_BASE_URL
			+ "/social/group/getHomeGroup";

	/**
	 * 获取老师未发表日志的学生名单
	 */
	public static String GET_UNREPORT_MEMBER_LIST = SOCIAL_BASE_URL
			+ "/social/diaries/getUnReportList";

	/**
	 * 提醒指定学生发表日志
	 */
	public static String REMIND_UNREPORT_MEMBER = SOCIAL_BASE_URL
			+ "/social/diaries/remind";

	/**
	 * 获取老师组织消息未读数
	 */
	public static String GET_TEAM_GROUP_UNREAD_COUNT = SOCIAL_BASE_URL
			+ "/social/group/homeUnRead";

	/**
	 * 获取学生人数，今日访问学生数，学生访问次数
	 */
	public static String GET_VISIT_USER_MEMBER = SOCIAL_BASE_URL
			+ "/manage/vitality/getVisitUserNumber";

	/**
	 * 获取今日学生访问次数
	 */
	public static String GET_VISIT_USER_TIMES = SOCIAL_BASE_URL
			+ "/manage/vitality/getVisitUserTime";

	/**
	 * 获取个人活跃度
	 */
	public static String GET_USER_VISIT_BY_ID = SOCIAL_BASE_URL
			+ "/manage/vitality/getUserData";

	/**
	 * 获取学院访问榜排名
	 */
	public static String GET_COLLEGE_VISIT_RANK = SOCIAL_BASE_URL
			+ "/manage/vitality/getCollegeVisit";

	/**
	 * 获取模块访问榜排名
	 */
	public static String GET_MODULE_VISIT_RANK = SOCIAL_BASE_URL
			+ "/platform/statistics";

	/**
	 * 获取学院学生列表
	 */
	public static String GET_COLLEGE_USER_LIST = SOCIAL_BASE_URL
			+ "/manage/vitality/getCollegeUser";

	/**
	 * 获取学院学生活跃度列表
	 */
	public static String GET_COLLEGE_USER_LIFE_LIST = SOCIAL_BASE_URL
			+ "/manage/vitality/getCollegeActiveUser";

	/**
	 * 创建接收闹钟通知者
	 */
	public static String CREATE_NOTIFIER_TO_ALARM = SOCIAL_BASE_URL
			+ "/social/alarm/notifier/create";

	/**
	 * 删除接受闹钟通知者
	 */
	public static String DELETE_NOTIFIER_TO_ALARM = SOCIAL_BASE_URL
			+ "/social/alarm/notifier/delete";

	/**
	 * 获取接收闹钟通知者列表
	 */
	public static String GET_NOTIFIER_TO_ALARM = SOCIAL_BASE_URL
			+ "/social/alarm/notifier/get";
	
	
	//积分兑换管理
	/**
	 * 积分兑换 平台管理员积分兑换记录统计
	 */
	public static String GET_PLATFORM_USE_SCORE_RECORD = SOCIAL_BASE_URL
			+ "/common/scoreRedeem/platform/getRecord";
	/**
	 * 积分兑换 平台管理员积分兑换学生统计
	 */
	public static String GET_PLATFORM_USE_SCORE_INFO = SOCIAL_BASE_URL
			+ "/common/scoreRedeem/platform/getRecordInfo";
	/**
	 * 获取积分兑换设置
	 */
	public static String GET_PLATFORM_USE_SCORE_ROLE = SOCIAL_BASE_URL
			+ "/common/scoreRedeem/set/get";
	/**
	 * 保存积分兑换设置
	 */
	public static String SAVE_PLATFORM_USE_SCORE_ROLE = SOCIAL_BASE_URL
			+ "/common/scoreRedeem/set/update";
	/**
	 * 积分兑换 学生使用积分统计
	 */
	public static String GET_USER_USE_SCORE_INFO = SOCIAL_BASE_URL
			+ "/common/scoreRedeem/user/getRecordInfo";
	/**
	 * 积分兑换 学生使用积分记录
	 */
	public static String GET_USER_USE_SCORE_RECORD = SOCIAL_BASE_URL
			+ "/common/scoreRedeem/user/getRecord";
	/**
	 * 获取可用积分
	 */
	public static String GET_USER_ENABLE_SCORE = SOCIAL_BASE_URL
			+ "/common/scoreRedeem/user/getScore";
	
	// 校园大事记(Memorabilia)接口


	/**
	 * 获取历史上的今天接口
	 */
	public static String MEMORABILIA_GET_TODAY_HISTORY = SOCIAL_BASE_URL
			+ "/social/memorabilia/getTodayEvent";
	/**
	 * 获取以往事件列表接口
	 */
	public static String MEMORABILIA_GET_HISTORY_EVENT = SOCIAL_BASE_URL
			+ "/social/memorabilia/getHistoryEventByPage";
	/**
	 * 获取同行的大事记列表接口
	 */
	public static String MEMORABILIA_GET_INDUSTRY_EVENT = SOCIAL_BASE_URL
			+ "/social/memorabilia/getIndustyEventByPage";
	/**
	 * 获取本校的大事记列表接口
	 */
	public static String MEMORABILIA_GET_COLLEGE_EVENT = SOCIAL_BASE_URL
			+ "/social/memorabilia/getCollegeEventByPage";
	/**
	 * 创建校园大事记
	 */
	public static String MEMORABILIA_CREATE = SOCIAL_BASE_URL
			+ "/social/memorabilia/insert";
	/**
	 * 修改校园大事记
	 */
	public static String MEMORABILIA_UPDATE = SOCIAL_BASE_URL
			+ "/social/memorabilia/update";
	/**
	 * 删除校园大事记
	 */
	public static String MEMORABILIA_DELELE = SOCIAL_BASE_URL
			+ "/social/memorabilia/delete";
	/**
	 * 获取校园大事记详情接口
	 */
	public static String MEMORABILIA_GET_BY_ID = SOCIAL_BASE_URL
			+ "/social/memorabilia/getById";
	/**
	 * 判断是否可以修改或删除大事记
	 */
	public static String MEMORABILIA_CHECK_CAN_OPERATE = SOCIAL_BASE_URL
			+ "/social/memorabilia/canOperate";
	/**
	 * 分享大事记接口
	 */
	public static String MEMORABILIA_SHARE_OPERATE = SOCIAL_BASE_URL
			+ "/social/memorabilia/share/create";
	/**
	 * 点赞
	 */
	public static String MEMORABILIA_LIKE = SOCIAL_BASE_URL
			+ "/social/memorabilia/like/create";
	/**
	 * 取消点赞
	 */
	public static String MEMORABILIA_CANCEL_LIKE = SOCIAL_BASE_URL
			+ "/social/memorabilia/like/delete";
	/**
	 * likeComment 赞评论
	 */
	public static String MEMORABILIA_COMMENT_LIKE = SOCIAL_BASE_URL
			+ "/social/memorabilia/comment/like/create";

	/**
	 * cancelLikeComment 取消对评论的赞
	 */
	public static String MEMORABILIA_COMMENT_CANCEL_LIKE = SOCIAL_BASE_URL
			+ "/social/memorabilia/comment/like/delete";

	/**
	 * commentMemorabilia 评论大事记
	 */
	public static String MEMORABILIA_COMMENT_CREATE = SOCIAL_BASE_URL
			+ "/social/memorabilia/comment/create";

	/**
	 * deleteMemorabiliaComment 删除大事记评论接口
	 */
	public static String MEMORABILIA_COMMENT_DELETE = SOCIAL_BASE_URL
			+ "/social/memorabilia/comment/delete";
	/**
	 * 获取评论列表
	 */
	public static String MEMORABILIA_COMMENT_GET_LIST = SOCIAL_BASE_URL
			+ "/social/memorabilia/comment/get";
	/**
	 * 获取点赞列表
	 */
	public static String MEMORABILIA_GET_LIKE_USERS = SOCIAL_BASE_URL
			+ "/social/memorabilia/getLikedUsers";
	/**
	 * 内容搜索
	 */
	public static String MEMORABILIA_GET_SEARCH_CONTENT_LIST = SOCIAL_BASE_URL
			+ "/social/memorabilia/getEventBySearchContentAndPage";
	
	// 广告管理的接口

	/**
	 * 创建广告
	 */
	public static String AD_CREATE = SOCIAL_BASE_URL
			+ "/platform/welcomead/create";
	/**
	 * 更新广告
	 */
	public static String AD_UPDATE = SOCIAL_BASE_URL
			+ "/platform/welcomead/update";
	/**
	 * 删除广告
	 */
	public static String AD_DELETE = SOCIAL_BASE_URL
			+ "/platform/welcomead/delete";
	/**
	 * 获取广告
	 */
	public static String AD_GET = SOCIAL_BASE_URL + "/platform/welcomead/pop";
	/**
	 * 获取所有广告
	 */
	public static String AD_GET_ALL = SOCIAL_BASE_URL
			+ "/platform/welcomead/getAll";
	
	//校车管理员接口
	
	/**
	 * 根据模块ID获取字典列表，val 是 1 表示 车辆状态， 2 表示车辆类型， 3表示司机类型
	 */
	public static String GET_ALL_COLLEGE_BUS_DIC = APP_BASE_URL
			+ "/app/schoolcar/getCarConfig";
	/**
	 * 创建司机
	 */
	public static String DRIVER_INSERT = APP_BASE_URL
			+ "/app/schoolcar/insertDriver";
	/**
	 * 根据组织ID和司机类型获取司机列表（分页）
	 */
	public static String GET_ALL_DRIVERS_PAGE = APP_BASE_URL
			+ "/app/schoolcar/getAllDriverByPage";
	/**
	 * 根据组织ID获取所有司机类型
	 */
	public static String GET_DRIVE_MODELS = APP_BASE_URL
			+ "/app/schoolcar/getAllDriverType";
	/**
	 * 修改司机基本信息
	 */
	public static String DRIVER_UPDATE = APP_BASE_URL
			+ "/app/schoolcar/updateDriver";
	/**
	 * 删除司机
	 */
	public static String DRIVER_DELETE = APP_BASE_URL
			+ "/app/schoolcar/deleteDriver";
	/**
	 * 查看司机信息
	 */
	public static String DRIVER_GET_BYID = APP_BASE_URL
			+ "/app/schoolcar/DriverGetById";
	/**
	 * 根据司机用户ID和校车服务ID查询是否存在该司机信息
	 */
	public static String DRIVER_GET_BY_USERID_AND_COLLEGEID = APP_BASE_URL
			+ "/app/schoolcar/driverGetByUserIdAndCollegeId";
	/**
	 * 获取一个组织下的所有车辆列表(分页)
	 */
	public static String GET_ALL_CARS_PAGE = APP_BASE_URL
			+ "/app/schoolcar/getAllCarByPage";
	/**
	 * 根据组织ID创建车辆
	 */
	public static String CAR_INSERT = APP_BASE_URL
			+ "/app/schoolcar/insertCar";
	/**
	 * 修改车辆信息
	 */
	public static String CAR_UPDATE = APP_BASE_URL
			+ "/app/schoolcar/updateCar";
	/**
	 * 根据ID删除车辆信息
	 */
	public static String CAR_DELETE = APP_BASE_URL
			+ "/app/schoolcar/deleteCar";
	/**
	 * 根据ID查询车辆信息
	 */
	public static String CAR_GET_BYID = APP_BASE_URL
			+ "/app/schoolcar/CarGetById";
	/**
	 * 校车设置座位
	 */
	public static String CAR_SET_SEAT = APP_BASE_URL
			+ "/app/schoolcar/insertSeats";
	/**
	 * 校车获取座位
	 */
	public static String CAR_GET_SEAT = APP_BASE_URL
			+ "/app/schoolcar/getAllSeat";
	/**
	 * 校车获取所有地点
	 */
	public static String CAR_GET_ALL_STATION = APP_BASE_URL
			+ "/app/schoolcar/getAllStation";
	/**
	 * 批量设置校车地点
	 */
	public static String CAR_INSERT_STATIONS = APP_BASE_URL
			+ "/app/schoolcar/insertStations";
	/**
	 * 删除站点
	 */
	public static String CAR_DELELE_STATION = APP_BASE_URL
			+ "/app/schoolcar/deleteStation";
	/**
	 * 用户校车预约日程表获取
	 */
	public static String CAR_GET_SCHEDULE = APP_BASE_URL
			+ "/app/schoolcar/getSchedule";
	
	/**
	 * 获取线路列表
	 */
	public static String CAR_GET_VIA_SCHEDULE_LIST= APP_BASE_URL
			+ "/app/schoolcar/getViaSchedule";
	/**
	 * 创建或者更新发车日程安排表日程信息详情接口
	 */
	public static String CAR_INSERT_OR_UPDATE_SCHEDULE= APP_BASE_URL
			+ "/app/schoolcar/insertSchedule";
	/**
	 * 删除发车日程安排表日程信息详情接口
	 */
	public static String CAR_DELETE_SCHEDULE= APP_BASE_URL
			+ "/app/schoolcar/deleteSchedule";
	/**
	 * 获取保险
	 */
	public static String CAR_GET_INSURANCE = APP_BASE_URL
			+ "/app/schoolcar/getInsuranceByCarId";
	/**
	 * 创建保险
	 */
	public static String CAR_INSERT_INSURANCE = APP_BASE_URL
			+ "/app/schoolcar/insertInsurance";
	/**
	 * 更新保险
	 */
	public static String CAR_UPDATE_INSURANCE = APP_BASE_URL
			+ "/app/schoolcar/updateInsurance";
	/**
	 * 删除保险
	 */
	public static String CAR_DELETE_INSURANCE = APP_BASE_URL
			+ "/app/schoolcar/deleteInsurance";
	/**
	 * 调度表
	 */
	public static String CAR_ALL_DISPATCHING = APP_BASE_URL
			+ "/app/schoolcar/getAllCarDispatching";
	/**
	 * 获取可派车列表
	 */
	public static String CAR_DISPATCH_GET_CAR_LIST = APP_BASE_URL
			+ "/app/schoolcar/getCarList";
	/**
	 * 获取可用司机列表
	 */
	public static String CAR_DISPATCH_GET_DRIVER_LIST = APP_BASE_URL
			+ "/app/schoolcar/getDriverList";
	/**
	 * 创建调度单
	 */
	public static String CAR_INSERT_DRIVING_RECORD = APP_BASE_URL
			+ "/app/schoolcar/insertDrivingRecord";
	/**
	 * 修改调度单
	 */
	public static String CAR_UPDATE_DRIVING_RECORD = APP_BASE_URL
			+ "/app/schoolcar/updateDrivingRecord";
	/**
	 * 临时调度
	 */
	public static String CAR_TEMP_DISPATCHING = APP_BASE_URL
			+ "/app/schoolcar/getTemporaryList";
	/**
	 * 删除调度单
	 */
	public static String CAR_DELETE_DRIVING_RECORD = APP_BASE_URL
			+ "/app/schoolcar/deleteDrivingRecordById";
	/**
	 * 根据司机ID和行程日期(当day)获取行程列表信息
	 */
	public static String CAR_GET_PLAN_LIST_BY_DRIVERID = APP_BASE_URL
			+ "/app/schoolcar/getPlanListByDriverId";
	/**
	 * 校车订票已经预约,但是还没确认提交的列表
	 */
	public static String CAR_INDEX_GET_ORDER_SEAT_LIST = APP_BASE_URL
			+ "/app/schoolcar/getBookConfirm";
	/**
	 *校车订票确认提交行程
	 */
	public static String CAR_CONFIRM_THE_PLAN = APP_BASE_URL
			+ "/app/schoolcar/updateBookTypeAndTeacherBookTime";
	/**
	 * 取消提交行程
	 */
	public static String CAR_CANCEL_THE_PLAN = APP_BASE_URL
			+ "/app/schoolcar/cancelScheduledRecord";
	/**
	 * 校车订票 可提供的座位列表
	 */
	public static String CAR_GET_SEAT_TO_BOOK = APP_BASE_URL
			+ "/app/schoolcar/bookTicket";
	/**
	 * 校车订票完成订票，未确认提交
	 */
	public static String CAR_INSERT_SEAT_BILL = APP_BASE_URL
			+ "/app/schoolcar/insertCarBill";
	/**
	 * 校车订票 0费用完成订票
	 */
	public static String CAR_INSERT_SEAT_BILL_ZERO_FEE = APP_BASE_URL
			+ "/app/schoolcar/insertCarBillWhenCostZero";
	/**
	 * 校车订票取消提交后删除座位预订记录
	 */
	public static String CAR_DELETE_SEAT_BILL = APP_BASE_URL
			+ "/app/schoolcar/deleteCarBill";
	/**
	 * 校车确认提交列表
	 */
	public static String CAR_CONFIRMED_LIST = APP_BASE_URL
			+ "/app/schoolcar/getAlreadyConfirmListByUserId";
	/**
	 *校车进站后出发
	 */
	public static String CAR_GO_OUT = APP_BASE_URL
			+ "/app/schoolcar/setOut";
	/**
	 * 校车进站后出发，返回已经出发的行程列表
	 */
	public static String CAR_OUTWARD_RUNNING_LIST = APP_BASE_URL
			+ "/app/schoolcar/getArriveListByUserId";
	/**
	 * 校车到站
	 */
	public static String CAR_ARRIVE_TARGET = APP_BASE_URL
			+ "/app/schoolcar/arriveStation";
	/**
	 * 获取班次运行状态
	 */
	public static String CAR_GET_RUNNING_STATE_BY_DATE = APP_BASE_URL
			+ "/app/schoolcar/getRunningStateByDate";
	/**
	 * 根据车队老板ID获取所有乘城信息并且筛选出没有发布过乘城信息的路线
	 * (过滤已经发布过拼车请求的用户)
	 */
	public static String CAR_GET_FREE_RIDE_INFOS_BY_USER_ID = APP_BASE_URL
			+ "/app/schoolcar/getInformationsByUserId";
	/**
	 * 创建拼车信息
	 */
	public static String CAR_CREATE_FREE_RIDE_APPLY_RECORD = APP_BASE_URL
			+ "/app/schoolcar/createApplyRecord";
	/**
	 * 获取搭车记录列表
	 */
	public static String CAR_GET_FREE_RIDE_APPLY_STATUS = APP_BASE_URL
			+ "/app/schoolcar/getApplyRecordByStatus";
	/**
	 * 更新搭车申请状态
	 */
	public static String CAR_DO_MGR_APPLY_STATUS = APP_BASE_URL
			+ "/app/schoolcar/updateApplyStatus";
	/**
	 * 取消搭车
	 */
	public static String CAR_DO_SET_APPLY_STATUS_UNPASS = APP_BASE_URL
			+ "/app/schoolcar/updateApplyStatusByUserId";
	/**
	 * 获取拼车信息
	 */
	public static String CAR_GET_FREE_RIDE_CAR_INFOS = APP_BASE_URL
			+ "/app/schoolcar/getCarpoolByUserId";
	/**
	 * 获取准备好的号牌、乘车点、时间信息 (发车地点) (班次也在里面)
	 */
	public static String CAR_GET_FREE_RIDE_CAR_INFOS_READY_ARRIVE = APP_BASE_URL
			+ "/app/schoolcar/getCarpoolInfoByUserId";
	/**
	 * 获取调度列表地址 带分页
	 */
	public static String CAR_FREE_RIDE_CAR_GET_DISPATCH_LIST = APP_BASE_URL
			+ "/app/schoolcar/getLiftListByUserId";
	/**
	 * 获取已完成列表地址 带分页
	 */
	public static String CAR_FREE_RIDE_CAR_GET_FINISHED_LIST = APP_BASE_URL
			+ "/app/schoolcar/getLiftArriveListByUserId";
	/**
	 * 提交调度，创建派车记录 提交行程
	 */
	public static String CAR_FREE_RIDE_CAR_DISPATCH = APP_BASE_URL
			+ "/app/schoolcar/insertCarpoolRecords";
	/**
	 * 取消拼车调度，删除调度列表
	 */
	public static String CAR_CANCEL_FREE_RIDE_CAR_DISPATCH = APP_BASE_URL
			+ "/app/schoolcar/cancleCarpoolRecord";
	/**
	 * 获取学校车牌列表
	 */
	public static String CAR_GET_COLLEGE_ALL_BUS_CARNUM = APP_BASE_URL
			+ "/app/schoolcar/getCarNumByCollegeId";
	/**
	 * 获取学校司机名字列表
	 */
	public static String CAR_GET_COLLEGE_ALL_BUS_DRIVER = APP_BASE_URL
			+ "/app/schoolcar/getDriverNameByCollegeId";
	/**
	 * 校车司机拼车乘车记录获取 到车申请记录列表
	 */
	public static String CAR_GET_TAKE_RECORD_BY_USERID = APP_BASE_URL
			+ "/app/schoolcar/getTakeRecordByUserId";
	/**
	 * 乘车申请Marker计数
	 */
	public static String CAR_GET_CARPOOL_SIGN_BY_USERID = APP_BASE_URL
			+ "/app/schoolcar/getCarPoolSignByUserId";
	/**
	 * 校车司机行程出发前检测，是否需要调度
	 */
	public static String CAR_CHECK_IF_NEED_SCHEDULE_DISPATCH = APP_BASE_URL
			+ "/app/schoolcar/checkIfHaveInNext3Days";
	/**
	 * 初始化车辆信息
	 */
	public static String CAR_GET_CAR_INFO_BY_CARNUM = APP_BASE_URL
			+ "/app/schoolcar/CarGetByCarNum";
	/**
	 * 初始化加油记录
	 */
	public static String CAR_GET_RECORD_BY_USERID = APP_BASE_URL
			+ "/app/schoolcar/getRecordByUserId";
	/**
	 * 加油记录列表
	 */
	public static String CAR_GET_ALL_FEUL_UP_RECORD_BY_USERID = APP_BASE_URL
			+ "/app/schoolcar/getAllRecordByUserId";

	/**
	 * 初始化加油记录获取最近一次行程单
	 */
	public static String CAR_GET_RECENT_DRIVING_RECORD_LIST_FOR_FEUL_UP = APP_BASE_URL
			+ "/app/schoolcar/getLastTimeRecordByUserId";

	/**
	 * 加油记录提交
	 */
	public static String CAR_INSERT_PETROL = APP_BASE_URL
			+ "/app/schoolcar/insertPetrol";
	/**
	 * 获取某一条加油记录详情
	 */
	public static String CAR_GET_PETROL_RECORD_BY_ID = APP_BASE_URL
			+ "/app/schoolcar/getPetrolById";
	/**
	 * 删除加油记录
	 */
	public static String CAR_DELETE_PETROL = APP_BASE_URL
			+ "/app/schoolcar/deletePetrolById";
	/**
	 * 输入保养记录，初始化获取最后一次输入的表显里程数
	 * (加油记录和保养记录共用这个)
	 */
	public static String CAR_GET_LAST_READING = APP_BASE_URL
			+ "/app/schoolcar/getPetrolLastReading";
	/**
	 * 初始化保养记录，输入上一次更新里程数日期
	 */
	public static String CAR_GET_LAST_MAINTAIN_DATE_AND_READING = APP_BASE_URL
			+ "/app/schoolcar/getLastMaintenanceDate";
	/**
	 * 输入保养记录，点击提交保养记录
	 */
	public static String CAR_INSERT_MAINTAIN_RECORD = APP_BASE_URL
			+ "/app/schoolcar/insertCarMaintenance";
	/**
	 * 删除某一条保养记录
	 */
	public static String CAR_DELETE_MAINTAIN_RECORD = APP_BASE_URL
			+ "/app/schoolcar/deleteCarMaintenance";
	/**
	 * 保养记录列表
	 */
	public static String CAR_GET_MAINTAIN_RECORD_LIST_BY_CONDITION = APP_BASE_URL
			+ "/app/schoolcar/getCarMaintenanceByCondition";

	/**
	 * 俱乐部获取公告列表
	 */
	public static String CAR_GET_ALL_CLUB_NOTICE_LIST = APP_BASE_URL
			+ "/app/schoolcar/getAllCarNoticeByPage";

	/**
	 * 俱乐部获取公告详情
	 */
	public static String CAR_GET_CLUB_NOTICE_BY_ID = APP_BASE_URL
			+ "/app/schoolcar/getByCarNoticeId";

	/**
	 * 俱乐部公告点赞
	 */
	public static String CAR_LIKE_CLUB_NOTICE = APP_BASE_URL
			+ "/app/schoolcar/likeCarNotice";

	/**
	 * 俱乐部公告取消点赞
	 */
	public static String CAR_CANCEL_LIKE_CLUB_NOTICE = APP_BASE_URL
			+ "/app/schoolcar/cancleLikeCarNotice";
	/**
	 * 俱乐部创建公告
	 */
	public static String CAR_CREATE_CLUB_NOTICE = APP_BASE_URL
			+ "/app/schoolcar/insertCarNotice";
	/**
	 * 俱乐部删除公告
	 */
	public static String CAR_DELETE_CLUB_NOTICE = APP_BASE_URL
			+ "/app/schoolcar/deleteCarNotice";
	/**
	 * 俱乐部评论列表
	 */
	public static String CAR_GET_ALL_CLUB_NOTICE_COMMENT_LIST = APP_BASE_URL
			+ "/app/schoolcar/getCommentsByCarNoticeId";
	/**
	 * 俱乐部创建评论
	 */
	public static String CAR_CREATE_CLUB_NOTICE_COMMENT = APP_BASE_URL
			+ "/app/schoolcar/createCarNoticeComment";
	/**
	 * 俱乐部删除评论
	 */
	public static String CAR_DELETE_CLUB_NOTICE_COMMENT = APP_BASE_URL
			+ "/app/schoolcar/deleteCarNoticeComment";

	/**
	 * 俱乐部对评论点赞
	 */
	public static String CAR_LIKE_CLUB_NOTICE_COMMENT = APP_BASE_URL
			+ "/app/schoolcar/likeCarNoticeComment";
	/**
	 * 俱乐部对评论取消点赞
	 */
	public static String CAR_CANCEL_LIKE_CLUB_NOTICE_COMMENT = APP_BASE_URL
			+ "/app/schoolcar/cancleCarNoticeCommentLike";
	/**
	 * 俱乐部车辆申请列表
	 */
	public static String CAR_GET_CAR_CLUB_APPLY_LIST = APP_BASE_URL
			+ "/app/schoolcar/getVipCarListByStatus";

	/**
	 * 俱乐部车辆审核
	 */
	public static String CAR_AUDIT_CLUB_CAR = APP_BASE_URL
			+ "/app/schoolcar/auditingVipCar";
	/**
	 * 俱乐部证书申请列表
	 */
	public static String CAR_GET_LICENSE_CLUB_APPLY_LIST = APP_BASE_URL
			+ "/app/schoolcar/getVipDriverListByStatus";
	/**
	 * 俱乐部证书审核
	 */
	public static String CAR_AUDIT_CLUB_LICENSE = APP_BASE_URL
			+ "/app/schoolcar/auditingVipDriver";
	/**
	 * 车队服务 是否有自由行创建，同条件下拼车创建
	 */
	public static String CAR_GET_TRAVEL_GROUP_BY_USERID = APP_BASE_URL
			+ "/app/schoolcar/getGroupByUserId";
	/**
	 * 车队服务 第一次创建自由行
	 */
	public static String CAR_CREATE_TRAVEL_GROUP = APP_BASE_URL
			+ "/app/schoolcar/createCarTravelGroups";
	/**
	 * 车队服务 创建自由行时，更新讨论组ID
	 */
	public static String CAR_UPDATE_DISCUSSID_BY_GROUP_ID = APP_BASE_URL
			+ "/app/schoolcar/updateDiscussId";
	/**
	 * 车队服务 获取讨论组ID和车队老板的用户ID
	 */
	public static String CAR_GET_DISCUSSID_BY_GROUP_ID = APP_BASE_URL
			+ "/app/schoolcar/getDiscussIdByGroupId";
	/**
	 * 车队服务 加入自由行小组
	 */
	public static String CAR_JOIN_TRAVEL_GROUP = APP_BASE_URL
			+ "/app/schoolcar/createCarTravelGroupUser";
	/**
	 * 车队服务 退出自由行
	 */
	public static String CAR_QUIT_TRAVEL_GROUP = APP_BASE_URL
			+ "/app/schoolcar/quiteCarTravelGroup";
	/**
	 * 车队服务 解散自由行
	 */
	public static String CAR_DISSOLVE_TRAVEL_GROUP = APP_BASE_URL
			+ "/app/schoolcar/deleteCarTravelGroup";

	/**
	 * 车队服务 修改自由行群位置
	 */
	public static String CAR_TRAVEL_GROUP_UPDATE_LOCATION = APP_BASE_URL
			+ "/app/schoolcar/updateLocation";

	/**
	 * 车队服务 修改自由行群设置
	 */
	public static String CAR_TRAVEL_GROUP_UPDATE_SETTING = APP_BASE_URL
			+ "/app/schoolcar/updateNameEtc";
	/**
	 * 车队服务 车辆收益列表
	 */
	public static String CAR_GET_CAR_ACCOUNTING_BY_DATE = APP_BASE_URL
			+ "/app/schoolcar/getCarAccountByDate";
	/**
	 * 车队服务 车辆收益详情
	 */
	public static String CAR_GET_CAR_ACCOUNTING_DETAIL_BY_CARID = APP_BASE_URL
			+ "/app/schoolcar/getDetailByCarId";
	/**
	 * 车队服务 司机收益列表
	 */
	public static String CAR_GET_DRIVER_ACCOUNTING_BY_DATE = APP_BASE_URL
			+ "/app/schoolcar/getDriverAccountByDate";
	/**
	 * 车队服务 司机收益详情
	 */
	public static String CAR_GET_DRIVER_ACCOUNTING_DETAIL_BY_USERID = APP_BASE_URL
			+ "/app/schoolcar/getDetailByUserId";
	
	/**
	 * 校车 实时定位可以被观看的 行程列表
	 */
	public static String CAR_GET_BUS_LOCATIONS_BY_COLLEGE_ID= APP_BASE_URL
			+ "/app/schoolcar/getLocationsByCollegeId";
	/**
	 * 校车 实时定位上传位置
	 */
	public static String CAR_BUS_UPDATE_LOCATION = APP_BASE_URL
			+ "/app/schoolcar/updateDrivingRecordLocation";
	
	/**
	 * 查询是否可编辑行程信息
	 */
	public static String CAR_CHECK_IF_CAN_EDIT_SEATS = APP_BASE_URL
			+ "/app/schoolcar/checkIfCanEditSeats";
}
