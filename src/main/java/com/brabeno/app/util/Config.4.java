package com.brabeno.app.util;

import com.brabeno.app.NetAddressConfig;

/**
 * Holds every server endpoint as a full URL string, built once when the class is first
 * initialized. The fields are public static but not final, so they are not compile-time constants.
 * Other classes read them at run time and do not copy the text into their own code, and any code
 * may reassign one. Reassigning a field changes only that field, because no URL below is
 * recomputed from it.
 */
public class Config {

	/**
	 * Read from NetAddressConfig.BASE_URL once, when Config is initialized, so a later change to
	 * BASE_URL is not seen here or in any URL below. Static initializers run top to bottom, so
	 * this field and APP_BASE_URL must stay declared above every field that concatenates them.
	 * Moving a derived field above them is an illegal forward reference that the compiler rejects.
	 */
	public static String SOCIAL_BASE_URL=NetAddressConfig.BASE_URL+"/api";
	/**
	 * Same value as SOCIAL_BASE_URL, so the two prefixes give identical strings. For example,
	 * APP_BASE_URL + "/app/feedback/userFeedback/getById" and SOCIAL_BASE_URL +
	 * "/app/feedback/userFeedback/getById" both become BASE_URL +
	 * "/api/app/feedback/userFeedback/getById". The path after the prefix does not decide which
	 * base a field uses, so giving the two bases different values would move only the fields that
	 * name that base.
	 */
	public static String APP_BASE_URL=NetAddressConfig.BASE_URL+"/api";

	/****************************** 日记 ***********************************/
	//回复日记
	public static String PUT_REPLY_DIARY= SOCIAL_BASE_URL + "/social/diaries/commentReport";
	//删除我发送的日记
	public static String DELET_MY_SEND_DIARY= SOCIAL_BASE_URL + "/social/diaries/deleteDiary";
	//删除我收到的日记
	public static String DELET_MY_RECEIVE_DIARY= SOCIAL_BASE_URL + "/social/diaries/deleteReport";
	//获取我发送的日记列表
	public static String GET_MY_SEND_DIARY_LIST= SOCIAL_BASE_URL + "/social/diaries/getDiaries";
	//根据id和类型获取我发送的日记详情
	public static String GET_MY_SEND_DIARY_DETAIL_BY_ID_AND_TYPE= SOCIAL_BASE_URL + "/social/diaries/getDiaryById";
	//根据id获取我收到的日记详情
	public static String GET_MY_RECEIVE_DIARY_DETAIL_BY_ID= SOCIAL_BASE_URL + "/social/diaries/getReportById";
	//获取我收到的日记列表
	public static String GET_MY_RECEIVE_DIARY_LIST= SOCIAL_BASE_URL + "/social/diaries/getReports";
	//阅读我收到的日记
	public static String PUT_GET_MY_RECEIVE_DIARY= SOCIAL_BASE_URL + "/social/diaries/readReport";
	//给我收到的日记评分
	public static String PUT_SCORE_MY_RECEIVE_DIARY= SOCIAL_BASE_URL + "/social/diaries/scoreReport";
	//发送日报
	public static String POST_SEND_DIARY_DAY= SOCIAL_BASE_URL + "/social/diaries/sentDailyDiary";
	//发送月报
	public static String POST_SEND_DIARY_MONTH= SOCIAL_BASE_URL + "/social/diaries/sentMonthlyDiary";
	//发送周报
	public static String POST_SEND_DIARY_WEEK= SOCIAL_BASE_URL + "/social/diaries/sentWeeklyDiary";
	//日记统计
	public static String GET_DIARY_RECORD= SOCIAL_BASE_URL + "/social/diaries/statisticsDiary";
	//获取日报显示状态
	public static String GET_DIARY_RECEIVE_STATE= SOCIAL_BASE_URL + "/social/diaries/getDailyDiaryDisplay";
	//获取分组成员
	public static String GET_GROUP_MEMBERS= SOCIAL_BASE_URL + "/social/group/member/getAll";
	//根据领导id获取成员
	public static String GET_GROUP_MEMBERS_BY_LEADER_ID= SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/getByLeaderId";
	//获取用户日报
	public static String GET_DIARY_BY_USER= SOCIAL_BASE_URL + "/social/diaries/getDailyReport";
	//根据日期获取昨天的日报
	public static String GET_YESTODAY_DIARY_BY_ID= SOCIAL_BASE_URL + "/social/diaries/getYesDailyDiaryByDate";
	//修改日报
	public static String PUT_UPDATA_DIARY= SOCIAL_BASE_URL + "/social/diaries/updateDailyDiary";
	//根据日期获取收到的日报列表
	public static String GET_RECEIVED_DIARY_LIST_DATE= SOCIAL_BASE_URL + "/social/diaries/getDailyReportsByDate";
	//根据日期分页获取收到的日报
	public static String GET_PAGE_DIARY_REPORTS_BY_DATE= SOCIAL_BASE_URL + "/social/diaries/getPageDailyReportsByDate";
	//编辑评分等级
	public static String POST_GRADE_EDIT= SOCIAL_BASE_URL + "/social/diaries/config/grade/edit";
	//根据分组id获取评分等级
	public static String GET_GRADE_BY_GROUP_ID= SOCIAL_BASE_URL + "/social/diaries/config/grade/getByGroup";
	//根据id获取评分等级
	public static String GET_GRADE_BY_ID= SOCIAL_BASE_URL + "/social/diaries/config/grade/getById";
	//创建领导
	public static String POST_LEADER_CREATE= SOCIAL_BASE_URL + "/social/diaries/config/leadership/leader/create";
	//删除领导
	public static String DELET_LEADER_DELETE= SOCIAL_BASE_URL + "/social/diaries/config/leadership/leader/delete";
	//根据id获取领导
	public static String GET_LEADER_BY_ID= SOCIAL_BASE_URL + "/social/diaries/config/leadership/leader/getById";
	//获取领导配置
	public static String GET_LEADER_CONFIG= SOCIAL_BASE_URL + "/social/diaries/config/leadership/leader/getLeaderConfig";
	//根据用户id获取领导配置
	public static String GET_LEADER_BY_USER_ID= SOCIAL_BASE_URL + "/social/diaries/config/leadership/leader/getLeaderConfigByUserId";
	//修改领导权重
	public static String PUT_LEADER_UPDATE= SOCIAL_BASE_URL + "/social/diaries/config/leadership/leader/updateWeight";
	//批量创建成员
	public static String POST_CREATE_USER= SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/createList";
	//删除成员
	public static String DELET_USER= SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/delete";
	//根据领导配置id删除成员
	public static String DELET_USER_BY_LEADER= SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/deleteByLeaderConfigId";
	//获取领导可选的成员
	public static String GET_USER_BY_LEADER= SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/getAvailableUsersForLeader";
	//获取领导可选的成员
	public static String GET_ALL_MEMBERS_BY_LEADER_ID= SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/getAvailableUsersForLeader";
	//根据id获取成员
	public static String GET_USER_BY_ID= SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/getById";
	//获取成员的领导配置
	public static String GET_USER_LEADER_CONFIG= SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/getLeaderConfig";
	//根据id删除成员
	public static String DELETE_DIARYUSER_BY_ID= SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/delete";

	/************************************** 留言 **************************************************/
	//发表留言
	public static String REPLY= SOCIAL_BASE_URL + "/social/group/replies/reply";
	//删除留言
	public static String DELETE_REPLY= SOCIAL_BASE_URL + "/social/group/replies/delete";
	//根据留言id或是反馈id查询留言列表
	public static String GET_REPLY_LIST_BY_ID= SOCIAL_BASE_URL + "/social/group/replies/findRepliesByBothId";
	//根据模块id查询留言列表
	public static String GET_REPLY= SOCIAL_BASE_URL + "/social/group/replies/findRepliesByModuleId";
	//修改留言
	public static String GET_REPLY_UPDATA= SOCIAL_BASE_URL + "/social/group/replies/update";

	/** 获取广告数量配置 */
	public static String GET_AD_COUNT_CONFIG = SOCIAL_BASE_URL + "/common/config/global/getByKey" ;

	/** 添加图片 */
	public static String CREATE_AD_IMAGE = SOCIAL_BASE_URL + "/common/ad/create" ;

	/** 获取广告列表 */
	public static String GET_AD_LIST = SOCIAL_BASE_URL + "/common/ad/get" ;

	/** 首页提示框内容 */
	public static String GET_HOME_DIALOG_CONTENT = SOCIAL_BASE_URL + "/social/ballute/getLatest" ;

	/** 获取可添加广告的省份和学院列表 */
	public static String GET_CAN_SET_AD_COLLEGE_LIST = SOCIAL_BASE_URL + "/common/ad/getAdProvinceCollege" ;

	/** 编辑广告列表 */
	public static String UPDATE_AD_LIST = SOCIAL_BASE_URL + "/common/ad/update" ;

	/** 删除广告 */
	public static String DELETE_AD_BY_ID = SOCIAL_BASE_URL + "/common/ad/delete" ;

	/** 设置服务部门和受理人 */
	public static String SET_FEEDBACK_SERVICE_DEPT_AND_ACCEPT_USER = APP_BASE_URL + "/app/feedback/setFeedbackServiceDeptAndAcceptUser" ;

	/** 批量设置反馈处理人 */
	public static String FEEDBACK_SERVICE_LIST_SET_ACCEPT_INFO = APP_BASE_URL + "/app/feedback/feedbackServiceListSetAcceptInfo" ;

	/** 批量设置部门和受理人 */
	public static String BATCH_SET_FEEDBACK_ACCEPT_INFO = APP_BASE_URL + "/app/feedback/batchSetFeedbackAcceptInfo" ;

	/** 获取服务组织 */
	public static String GET_SERVICE_ORGANIZATION = APP_BASE_URL + "/app/orgMember/getServiceOrganization" ;

	/** 设置对外开放 */
	public static String PUT_SERVICE_ORGANIZATION = APP_BASE_URL + "/app/orgMember/setServiceOrganizationOpenStatus" ;
	/** 批量设置对外开放 */
	public static String PUT_SERVICE_ORGANIZATION_NEW = APP_BASE_URL + "/app/orgMember/batchSetServiceOrganizationOpenStatus" ;


	/******************************系统设置***********************************************************************************************************************************************************************/

	/** 系统设置接口 */
	public static String POST_SYSTEM_INSERT = APP_BASE_URL + "/app/feedback/setting/system/insert";

	/**
	 * Read side of POST_SYSTEM_INSERT; both sit under /app/feedback/setting/system, and this one
	 * looks the settings up by college id.
	 */
	public static String GET_SYSTEM_INSERT = APP_BASE_URL + "/app/feedback/setting/system/getByCollegeId";

	/**
	 * Update call for the accept list under /app/orgMember. POST_INSERT_ACCEPT creates the list
	 * and GET_ACCEPT reads it.
	 */
	public static String PUT_UPDATA_ACCEPT = APP_BASE_URL + "/app/orgMember/updateAccepts";

	/**
	 * GET_FWJD_DANWEI_LIST holds the same URL string. They are separate fields, so reassigning one
	 * leaves the other at its old value.
	 */
	public static String GET_ACCEPT = APP_BASE_URL + "/app/orgMember/getAcceptByOrgId";

	/** 获取受理人下拉 */
	public static String GET_ALL_MEMBER = APP_BASE_URL + "/app/orgMember/getAllEmpByOrgId";

	/**
	 * Create counterpart of PUT_UPDATA_ACCEPT, under the same /app/orgMember prefix.
	 */
	public static String POST_INSERT_ACCEPT = APP_BASE_URL + "/app/orgMember/insertAccepts";


	/**
	 * Built from APP_BASE_URL with a /social path. It equals SOCIAL_BASE_URL +
	 * "/social/photo/getAll" only while the two bases hold the same value.
	 */
	public static String GET_ALL_PHOTO = APP_BASE_URL + "/social/photo/getAll";//获取默认头像接口

	public static String PUT_SETDEFAULT_ACCEPT = APP_BASE_URL + "/app/orgMember/setDefault";//设置默认受理人


	/******************************角色和权限***********************************************************************************************************************************************************************/
	public static String GET_HOME_COUNT = SOCIAL_BASE_URL + "/common/role/homeCount"; //获取首页统计

	/**
	 * Every role and permission URL in this block joins SOCIAL_BASE_URL with /common/role. The
	 * last four add a /permission segment.
	 */
	public static String GET_ROLE_PAGE = SOCIAL_BASE_URL + "/common/role/getPage"; //获取角色列表

	public static String DELETE_ROLE_BY_ID = SOCIAL_BASE_URL + "/common/role/delete"; //删除角色

	public static String GET_ROLE_BY_ID = SOCIAL_BASE_URL + "/common/role/getById"; //角色详情

	public static String GET_RESOURCE = SOCIAL_BASE_URL + "/common/role/getResource"; //获取菜单列表

	public static String CREATE_ROLE = SOCIAL_BASE_URL + "/common/role/create"; //创建角色

	public static String UPDATE_ROLE = SOCIAL_BASE_URL + "/common/role/update"; //编辑角色

	public static String GET_ROLES = SOCIAL_BASE_URL + "/common/role/getRoles"; //角色下拉

	public static String GET_USER_COLLEGE = SOCIAL_BASE_URL + "/common/role/getUserCollege"; //根据用户id获取所设置的学院id列表

	public static String GET_USER_OVERSEAS_COLLEGE = SOCIAL_BASE_URL + "/common/role/getUserOverseasCollege"; //根据用户id获取所设置的境外学院

	public static String DELETE_USER_COLLEGE = SOCIAL_BASE_URL + "/common/role/deleteUserCollege"; //删除我所设置的学院用户的关系

	public static String GET_COLLEGE_ADMIN_BY_COLLEGEID = SOCIAL_BASE_URL + "/common/role/getCollegeAdminByCollegeId"; //学院管理员

	public static String CHECK_ADMIN = SOCIAL_BASE_URL + "/common/role/checkAdmin"; //验证是否有权限修改学院管理员

	public static String SET_COLLEGE_ADMIN = SOCIAL_BASE_URL + "/common/role/setCollegeAdmin"; //设置管理员

	public static String SET_USER_COLLEGE = SOCIAL_BASE_URL + "/common/role/setUserCollege"; //设置用户和学院的关系

	public static String SET_USER_COLLEGE_ORG = SOCIAL_BASE_URL + "/common/role/setUserCollegeOrg"; //设置用户所管理的部门

	public static String SET_USER_COLLEGE_ORG_USER = SOCIAL_BASE_URL + "/common/role/setUserCollegeOrgUser"; //设置用户所管理的部门和成员

	public static String GET_USER_COLLEGE_ORG_MANAGER_USER_IDS = SOCIAL_BASE_URL + "/common/role/getManagerUserIds"; //获取管理员可以管理的用户

	public static String GET_USER_COLLEGE_ORG_MANAGER_ALL_USER_IDS = SOCIAL_BASE_URL + "/common/role/getAllManagerUserIds"; //获取管理员可以管理的所有用户，不详论权限

	public static String SET_USER = SOCIAL_BASE_URL + "/common/role/setUser"; //设置用户管理员

	public static String VALIDATE_PERMISSION = SOCIAL_BASE_URL + "/common/role/validatePermission"; //判断用户是否已经拥有权限

	public static String CHECK_AUTH_MANAGE = SOCIAL_BASE_URL + "/common/role/authManager"; //判断用户是否为权限管理人员

	public static String ALLOW_ORG = SOCIAL_BASE_URL + "/common/role/allowOrg"; //判断是否可对监管部门进行设置

	public static String GET_COLLEGE_USER = SOCIAL_BASE_URL + "/common/role/getCollegeUser"; //获取学院用户列表

	public static String GET_USERS_BY_COLLEGEID = SOCIAL_BASE_URL + "/common/role/getUsersByCollegeId"; //根据学院id获取用户

	public static String ALLOW_MANAGE = SOCIAL_BASE_URL + "/common/role/allowManage"; //是否可编辑权限（自己单位部门）获取部门列表

	public static String GET_USER_PERMISSION = SOCIAL_BASE_URL + "/common/role/getUserPermission"; //获取已拥有权限

	public static String GET_COLLEGE_ADMIN_PAGE = SOCIAL_BASE_URL + "/common/role/getCollegeAdminPage"; //获取学院的管理员列表

	public static String DELETE_ROLE_USER = SOCIAL_BASE_URL + "/common/role/deleteRoleUser"; //删除学院管理员

	public static String GET_ROLE_BY_PARENT_ID = SOCIAL_BASE_URL + "/common/role/getByParentId"; //根据角色id获取下级角色

	/**
	 * Path is /common/role/permission/validate, which differs from VALIDATE_PERMISSION at
	 * /common/role/validatePermission. Swapping the two fields changes which endpoint is called.
	 */
	public static String VALIDATE  = SOCIAL_BASE_URL + "/common/role/permission/validate";

	/**
	 * The request path ends in getDefault.
	 */
	public static String GET_ALL_PERMISSION  = SOCIAL_BASE_URL + "/common/role/permission/getDefault";

	/**
	 * Per-role lookup on the /common/role/permission path; GET_BY_USER_ID below is the per-user
	 * lookup on the same path.
	 */
	public static String GET_PERMISSION_BY_ROLEID  = SOCIAL_BASE_URL + "/common/role/permission/getByRoleId";

	public static String GET_BY_USER_ID  = SOCIAL_BASE_URL + "/common/role/permission/getByUserId";// 根据用户id获取权限


	/****************************** 签到 ***********************************/

	//根据经办人id查询待处理签到
	public static String GET_UNHANDLE_SIGN_LIST= SOCIAL_BASE_URL + "/social/checkin/getByAssignId";
	//签到
	public static String UPDATE_CHECKIN= SOCIAL_BASE_URL + "/social/checkin/user/updateCheckin";
	//学生签到
	public static String UPDATE_READ= SOCIAL_BASE_URL + "/social/checkin/user/updateRead";
	//根据经办人id查询我的签到列表
	public static String GET_MY_SIGN_LIST= SOCIAL_BASE_URL + "/social/checkin/get";
	//根据经办人id（签到id）查询签到未打卡有效的人
	public static String GET_READ_VALID_CHECKIN= SOCIAL_BASE_URL + "/social/checkin/user/getReadValidCheckin";
	//根据经办人id（签到id）查询签到未打卡无效的人
	public static String GET_READ_INVALID_CHECKIN= SOCIAL_BASE_URL + "/social/checkin/user/getReadInvalidCheckin";
	//请假外出详情
	public static String GET_READ_OUTSIDE_CHECKIN= SOCIAL_BASE_URL + "/social/checkin/user/goout/getUser";
	//请假超时列表
	public static String GET_READ_LEAVEOVERTIME_CHECKIN= SOCIAL_BASE_URL + "/social/checkin/user/leaveOvertime/getList";
	//根据经办人id（签到id）查询签到未打卡的人
	public static String GET_READ_UNCHECKIN= SOCIAL_BASE_URL + "/social/checkin/user/getReadUncheckin";
	//查询用同一设备签到的用户
	public static String GET_SAME_USERS_WITH_SAME_DEVICE= SOCIAL_BASE_URL + "/social/checkin/user/getSameDeviceCheckin";
	//创建签到
	public static String CREATE_SIGN= SOCIAL_BASE_URL + "/social/checkin/create";
	//删除非重复签到
	public static String DELETE_NO_REPEAT_CHECK_IN= SOCIAL_BASE_URL + "/social/checkin/delete";
	//删除重复签到
	public static String DELETE_REPEAT_CHECK_IN= SOCIAL_BASE_URL + "/social/checkin/repeat/delete";
	//删除签到人
	public static String DELETE_CHECK_IN_USER= SOCIAL_BASE_URL + "/social/checkin/user/delete";
	//新增学生
	public static String INSERT_STUDENT= APP_BASE_URL + "/app/orgMember/insertStudent";
	//新增老师
	public static String INSERT_EMPLOYEE= APP_BASE_URL + "/app/orgMember/insertEmployee";
	//创建重复签到
	public static String CREATE_REPEAT_SIGN= SOCIAL_BASE_URL + "/social/checkin/repeat/create";
	//查询签到
	public static String GET_SIGN_DETAIL= SOCIAL_BASE_URL + "/social/checkin/getById";
	//根据任务id查询签到记录列表
	public static String GET_REPEAT_BY_ID= SOCIAL_BASE_URL + "/social/checkin/repeat/getById";
	//签到配置获取签到列表
	public static String GET_CHECK_IN_TASK_LIST= SOCIAL_BASE_URL + "/social/checkin/repeat/get";
	//根据发布人ID 获取普通签到列表
	public static String GET_CHECKIN= SOCIAL_BASE_URL + "/social/checkin/get";
	//根据经办人id（普通签到签到id）查询签到未打卡的人
	public static String GET_UNCHECKIN= SOCIAL_BASE_URL + "/social/checkin/user/getUncheckin";
	//根据签到id查询已签到详情
	public static String GET_READ_CHECKIN= SOCIAL_BASE_URL + "/social/checkin/user/getReadCheckin";

	//修改学院
	public static String UPDATE_COLLEGE= SOCIAL_BASE_URL + "/social/college/update";
	//新增学院
	public static String ADD_COLLEGE= SOCIAL_BASE_URL + "/social/college/create";
	//删除学院
	public static String DELETE_COLLEGE= SOCIAL_BASE_URL + "/social/college/delete";
	//修改学院分校
	public static String UPDATE_CAMPUS= SOCIAL_BASE_URL + "/social/college/updateCampus";
	//新增学院分校
	public static String ADD_CAMPUS= SOCIAL_BASE_URL + "/social/college/insertCampus";
	//新增或修改学院分校
	public static String ADD_OR_UPDATE_CAMPUS= SOCIAL_BASE_URL + "/social/college/insertOrUpdateCampuses";

	//结束重复签到
	public static String PUT_CLOSE_CHECKIN= SOCIAL_BASE_URL + "/social/checkin/repeat/deactiveRepeat";
	//开启重复签到
	public static String PUT_OPEN_CHECKIN= SOCIAL_BASE_URL + "/social/checkin/repeat/activeRepeat";
	//更新重复签到任务
	public static String UPDATE_CHECKIN_TASK= SOCIAL_BASE_URL + "/social/checkin/repeat/update";
	//根据id获取签到人详情
	public static String GET_CHECKIN_LAST_DETAIL= SOCIAL_BASE_URL + "/social/checkin/user/getById";

	//根据创建者id获取考勤记录
	public static String GET_MANAGE_ATTENDANCE= SOCIAL_BASE_URL + "/social/attendance/record/getByCreatorId";
	//根据经办人id获取考勤记录
	public static String GET_MY_ATTENDANCE= SOCIAL_BASE_URL + "/social/attendance/record/getByAssignId";
	//根据创建者id和被考勤者id查询签到列表
	public static String GET_ALL_CHECHIN= SOCIAL_BASE_URL + "/social/checkin/getByCreatorIdUserId";
	//创建考勤
	public static String CREATE__ATTENDANCE= SOCIAL_BASE_URL + "/social/attendance/create";
	//编辑考勤
	public static String EDIT_ATTENDANCE= SOCIAL_BASE_URL + "/social/attendance/update";
	//查询考勤列表
	public static String GET_ATTENDANCES= SOCIAL_BASE_URL + "/social/attendance/get";
	//创建考勤记录
	public static String POST_CREATE_ATTENDANCE= SOCIAL_BASE_URL + "/social/attendance/record/create";
	//根据校区id删除校区
	public static String DELETE_CAMPUS_BY_ID= SOCIAL_BASE_URL + "/social/college/deleteCampusById";
	//根据设置id删除考勤
	public static String DELETE_ATTENDANCE_BY_SETID= SOCIAL_BASE_URL + "/social/attendance/deleteBySetId";
	//根据考勤id删除考勤
	public static String DELETE_ATTENDANCE_BY_ATTENDANCE_ID= SOCIAL_BASE_URL + "/social/attendance/delete";
	//获取反馈责任部门
	public static String GET_ALL_FEEDBACK_DUTYS= SOCIAL_BASE_URL + "/app/feedback/getFeedbackDutys";
	//新增反馈责任部门
	public static String POST_ADD_DUTYS= SOCIAL_BASE_URL + "/app/feedback/insertFeedbackDuty";

	//新增反馈服务项目
	public static String CREATE_SERVICE_PROJECT= APP_BASE_URL + "/app/feedback/insertFeedbackService";
	//修改反馈服务项目
	public static String UPDATE_SERVICE_PROJECT= APP_BASE_URL + "/app/feedback/updateFeedbackService";
	//根据学院id获取已配置的服务项目、
	public static String GET_CONFIGED_SERVICE_PROJECT_BY_COLLEGE_ID= APP_BASE_URL + "/app/feedback/getFeedbackServices";
	//根据id删除服务项目
	public static String DELETE_SERVICE_PROJECT_BY_ID= APP_BASE_URL + "/app/feedback/deleteFeedbackService";
	//根据父级服务id获取子服务项目
	public static String GET_CONFIGED_CHILDS_SERVICE_BY_COLLGEE_ID= APP_BASE_URL + "/app/feedback/getFeedbackServiceChilds";
	//新增服务和监督
	public static String INSERT_SERVICE_AND_SUPERVISION= APP_BASE_URL + "/app/feedback/userFeedback/insert";
	//修改服务和监督
	public static String UPDATE_FEEDBACK= APP_BASE_URL + "/app/feedback/userFeedback/update";
	//删除服务和监督
	public static String DELETE_FEEDBACK= APP_BASE_URL + "/app/feedback/userFeedback/delete";
	//根据分类条件获取对应类型的反馈
	public static String GET_FEEDBACK_LIST_BY_CONDITION = APP_BASE_URL + "/app/feedback/userFeedback/getPageByCondition";
	//新增评论
	public static String INSERT_COMMENT = APP_BASE_URL + "/app/feedback/userFeedback/comment/insert";
	//根据反馈id获取所有评论
	public static String GET_COMMENTS = APP_BASE_URL + "/app/feedback/userFeedback/comment/getByFeedbackId";
	//点赞留言
	public static String LIKE_COMMENT = APP_BASE_URL + "/app/feedback/userFeedback/action/likeComment";
	//踩留言
	public static String STEP_COMMENT = APP_BASE_URL + "/app/feedback/userFeedback/action/stepComment";
	//取消点赞
	public static String CANCLE_LIKE_COMMENT = APP_BASE_URL + "/app/feedback/userFeedback/action/cancleLikeComment";
	//取消踩
	public static String CANCLE_STEP_COMMENT = APP_BASE_URL + "/app/feedback/userFeedback/action/cancleStepComment";
	//删除评论
	public static String DELETE_COMMENT = APP_BASE_URL + "/app/feedback/userFeedback/comment/delete";
	//点赞反馈
	public static String LIKE_FEEDBACK = APP_BASE_URL + "/app/feedback/userFeedback/action/likeFeedback";
	//取消点赞
	public static String CANCLE_LIKE_FEEDBACK = APP_BASE_URL + "/app/feedback/userFeedback/action/cancleLikeFeedback";
	//反馈详情
	public static String GET_FEEDBACK_DETAIL_BY_ID = APP_BASE_URL + "/app/feedback/userFeedback/getById";
	/*********************************服务监督转件*****************************************************************************************************/
	//获取所有服务组织
	public static String GET_FWJD_TRANSFORM_LIST = APP_BASE_URL + "/app/orgMember/getAllServiceOrganization";
	//根据部门id获取受理人列表
	public static String GET_FWJD_DANWEI_LIST = APP_BASE_URL + "/app/orgMember/getAcceptByOrgId";
	//反馈转件
	public static String GET_FWJD_TRANSFORM = APP_BASE_URL + "/app/feedback/userFeedback/accept/transfer";
	//转件详情
	public static String GET_FWJD_TRANSFORM_DETIAL = APP_BASE_URL + "/app/feedback/userFeedback/accept/getById";
	//根据学院id获取所有授权部门
	public static String GET_FWJD_GET_DEPT_SERVICE = APP_BASE_URL + "/app/feedback/userFeedback/getFeedbackDeptService";


}
