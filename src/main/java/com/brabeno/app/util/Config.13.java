package com.brabeno.app.util;

import com.brabeno.app.NetAddressConfig;

/**
 * Holds every server endpoint as a full URL string. Each field is built once, when this class is
 * first initialised, from the values in NetAddressConfig at that moment. Nothing here rebuilds
 * them later, so code that reads a URL gets whatever was computed then. The fields are public,
 * static and not final, so any caller can reassign one. Reassigning a base field does not touch
 * the URLs already built from it.
 */
public class Config {
	/**
	 * This currently equals APP_BASE_URL: both append "/api" to NetAddressConfig.BASE_URL.
	 * Swapping one base for the other changes no URL today, but it would once either definition
	 * changes. Plain concatenation adds no separator, so BASE_URL must not end in "/", or every
	 * URL gets "//" before "api".
	 */
	public static String SOCIAL_BASE_URL = NetAddressConfig.BASE_URL
			+ "/api"; 

	/**
	 * Static fields are initialised in textual order. This line must stay above every field that
	 * reads it; Java rejects a plain-name use before the declaration. Example: with BASE_URL = B,
	 * this is B + "/api", and SAVE_FILE becomes B + "/api/app/document/upload".
	 */
	public static String APP_BASE_URL = NetAddressConfig.BASE_URL + "/api"; 

	/**
	 * This is built from a separate host value, NetAddressConfig.MEDIA_URL, with "/media" rather
	 * than "/api". URLs derived from it can therefore point at a different server than the rest.
	 * The no-trailing-slash rule applies to MEDIA_URL as well.
	 */
	public static String MEDIA_BASE_URL = NetAddressConfig.MEDIA_URL
			+ "/media";
	/**
	 * -----------------------------------文件共享---------------------------------------------
	 */
	public static String SAVE_FILE = APP_BASE_URL + "/app/document/upload";
	public static String EDIT_FILE = APP_BASE_URL + "/app/document/edit";
	public static String GET_FILE_BY_ID = APP_BASE_URL + "/app/document/getById";
	public static String DOWNLOAD_FILE_BY_ID = APP_BASE_URL
			+ "/app/document/download";
	public static String GET_FILE_STATISTICS_HEADER = APP_BASE_URL
			+ "/app/document/statistics/header";
	public static String GET_FILE_STATISTICS_LIST = APP_BASE_URL
			+ "/app/document/statistics";
	public static String GET_MY_FILE_STATISTICS_LIST = APP_BASE_URL
			+ "/app/document/statistics/getUserRecord";
	/**
	 * -----------------------------------校务通讯录---------------------------------------------
	 */
	public static String GET_ALL_COLLEGE_PHONE = APP_BASE_URL
			+ "/app/schoolPhone/getWorkPhone";
	public static String GET_ORG_COLLEGE_PHONE = APP_BASE_URL
			+ "/app/schoolPhone/getWorkPhoneByLevel";
	public static String GET_COMMON_PHONE = APP_BASE_URL
			+ "/app/schoolPhone/getCommonPhone"; // 获取整个校园常用电话通讯录
	public static String GET_ORG_EXPAND_COLLEGE_PHONE = APP_BASE_URL
			+ "/app/schoolPhone/getPhoneByLevel";// 获取更多通讯录
	public static String ADD_COLLEGE_COMMEN_PHONE = APP_BASE_URL
			+ "/app/schoolPhone/insertSchoolPhone"; // 新增通讯信息
	public static String UPDATE_COLLEGE_COMMEN_PHONE = APP_BASE_URL
			+ "/app/schoolPhone/updateSchoolPhone"; // 更新
	public static String GET_SCHOOL_PHONE_LIST = APP_BASE_URL
			+ "/app/schoolPhone/getSchoolPhone";
	public static String DELETE_SCHOOL_PHONE_BY_ID = APP_BASE_URL
			+ "/app/schoolPhone/deleteSchoolPhone";
	/**
	 * -----------------------------------一车通餐饮信息---------------------------------------------
	 */
	public static String GET_CARD_CONFIG_BY_CID = APP_BASE_URL
			+ "/admin/business/collegeMessHallName/get";
	/**
	 * Only the path decides the "/admin" prefix; the base is still APP_BASE_URL. The result is
	 * BASE_URL + "/api/admin/business/collegeMessHallName/delete".
	 */
	public static String DELETE_CARD_CONFIG_BY_ID = APP_BASE_URL
			+ "/admin/business/collegeMessHallName/delete";
	public static String GET_UNCONFIG_WINDOW_BY_CID = APP_BASE_URL
			+ "/admin/business/collegeMessHallName/getAllWindowNo";
	public static String SAVE_CARD_CONFIG = APP_BASE_URL
			+ "/admin/business/collegeMessHallName/save";
	public static String EDIT_CARD_CONFIG = APP_BASE_URL
			+ "/admin/business/collegeMessHallName/edit";

	/**
	 * -----------------------------------数钱的ji器---------------------------------------------
	 */
	public static String GET_CAN_CHOOSE_COLLEGE_FOR_BIZ = SOCIAL_BASE_URL
			+ "/admin/business/collegeApproval/get";
	/**
	 * From here the business account group is built on SOCIAL_BASE_URL, although its "/admin" and
	 * "/social" paths are the same kind as those appended to APP_BASE_URL elsewhere.
	 */
	public static String UPDATE_CHOOSE_COLLEGE_FOR_BIZ = SOCIAL_BASE_URL
			+ "/admin/business/collegeApproval/update";
	public static String GET_MY_CASH_BY_BID = SOCIAL_BASE_URL
			+ "/social/user/account/getBanlance";
	public static String GET_MY_TRANSFER_RECORD_LIST = SOCIAL_BASE_URL
			+ "/social/user/account/getTransferRecord";
	public static String GET_CASH = SOCIAL_BASE_URL
			+ "/social/user/account/transfer";

	// 获取营业时间
	public static String GET_BUSINESS_TAKEOUT_TIME = APP_BASE_URL
			+ "/business/takeout/set/time/businessGet";
	/**
	 * -----------------------------------修改添加维修组成员 用到的类目选择---------------------------------------------
	 */
	public static String DELETE_REPAIR_PROJECT = APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/delete";
	/**
	 * -----------------------------------饭堂点评---------------------------------------------
	 */
	public static String GET_DINING_COMMENT_LIST = APP_BASE_URL
			+ "/app/repast/onecard/comment/getAmountPage";
	public static String GET_DINING_COMMENT_LIST_BY_ID = APP_BASE_URL
			+ "/app/repast/onecard/comment/getByWindowNo";
	public static String GET_DINING_COMMENT_BY_COMMENT_ID = APP_BASE_URL
			+ "/app/repast/onecard/comment/getById";
	public static String GET_COLLEGE_MESSHALL_LIST = APP_BASE_URL
			+ "/app/repast/onecard/recipe/getAllCollegeMessHall";
	public static String GET_COLLEGE_MESSHALL_RECIPE_LIST = APP_BASE_URL
			+ "/app/repast/onecard/recipe/get";

	public static String DELETE_COLLEGE_MESSHALL_RECIPE_BY_ID = APP_BASE_URL
			+ "/app/repast/onecard/recipe/delete";
	public static String SAVE_COLLEGE_MESSHALL_RECIPE = APP_BASE_URL
			+ "/app/repast/onecard/recipe/save";
	public static String SAVE_COLLEGE_MESSHALL_RECIPE_LIST = APP_BASE_URL
			+ "/app/repast/onecard/recipe/saveList";
	public static String GET_COLLEGE_MESSHALL_RECIPE_BY_ID = APP_BASE_URL
			+ "/app/repast/onecard/recipe/getById";
	/**
	 * -----------------------------------维修点评---------------------------------------------
	 */
	public static String GET_SCHOOL_REPAIR_REVIEW_LIST = APP_BASE_URL
			+ "/app/repairReview/getReviewPage";
	public static String GET_MY_SCHOOL_REPAIR_REVIEW_LIST = APP_BASE_URL
			+ "/app/repairReview/getMyReviewPage";
	public static String POST_SCHOOL_REPAIR_REVIEW = APP_BASE_URL
			+ "/app/repairReview/review";
	public static String GET_SCHOOL_REPAIR_REVIEW_DETAIL = APP_BASE_URL
			+ "/app/repairReview/getReviewById";
	/**
	 * -----------------------------------签到出勤---------------------------------------------
	 */
	/*------------------------------------------------签到---------------------------*/
	public static String START_OUTSIDE_CHECKIN = APP_BASE_URL
			+ "/social/checkin/user/goout/start";// 开始外出签到
	public static String RECORD_OUTSIDE_CHECKIN = APP_BASE_URL
			+ "/social/checkin/user/goout/checkin";// 记录轨迹
	public static String COLOSE_OUTSIDE_CHECKIN = APP_BASE_URL
			+ "/social/checkin/user/goout/end";// 结束外出签到

	public static String GET_OUTSIDE_CHECKIN_RECORD = APP_BASE_URL
			+ "/social/checkin/user/goout/getLocationList";// 获取外出签到的某一个点的地址
	/**
	 * Despite its place among the check-in entries, this points at the "/business/client" path
	 * tree.
	 */
	public static String IN_BUSINESS_HOUR = APP_BASE_URL
			+ "/business/client/inBusinessHours";

	public static String CHECKIN_LEAVE = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/ask";// 请假提交
	public static String GET_CHECKIN_LEAVE = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/getByCheckinIdAndUserId";// 获取某一条请假详情，通过checkinRecoredId和userId
	/**
	 * The segment "cancle" is part of the request path, as in CANCEL_CHECKIN_LEAVE_NEW. Renaming
	 * it in the string changes the route.
	 */
	public static String CANCEL_CHECKIN_LEAVE = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/cancle";// 取消请假

	public static String GET_CHECKIN_LEAVE_OVERTIME_DETAIL = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/getApprove";// 获取审批单的审批详情，获取状态
	public static String CHANGE_CHECKIN_LEAVE_OVERTIME_READ_STATE = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/read";// 阅读请假加班申请详情
	public static String PASS_CHECKIN_LEAVE_OVERTIME = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/pass";// 通过请假加班申请
	public static String UNPASS_CHECKIN_LEAVE_OVERTIME = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/reject";// 不通过请假加班申请

	/**
	 * This count comes from "/social/checkin/user/leaveOvertime/getNeedApproveCount".
	 * LEAVE_OVERTIME_APPROVE_COUNT and GET_CHECKIN_LEAVE_OVERTIME_COUNT_NEW both use the
	 * "/sign/leaveOvertime/" path instead.
	 */
	public static String GET_CHECKIN_LEAVE_OVERTIME_COUNT = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/getNeedApproveCount";// 用户请假加班待审批数量


	public static String SAVE_UPDATE_SIGN_NEW = APP_BASE_URL
			+ "/sign/saveOrUpdate"; //申请/编辑签到


	public static String GET_SIGN_DETAIL_NEW = APP_BASE_URL
			+ "/sign/getById"; //获取指定签到


	public static String GET_SIGN_COLLECT_BY_USERID = APP_BASE_URL
			+ "/sign/record/collectUser"; //获取签到历史


	public static String GET_MY_SIGN = APP_BASE_URL
			+ "/sign/mySign"; //获取我的签到


	public static String GET_MY_MANAGE_SIGN = APP_BASE_URL
			+ "/sign/myManage"; //获取我管理的签到

	public static String GET_MY_MANAGE_SIGN_DETAIL = APP_BASE_URL
			+ "/sign/signInfo"; //获取我管理的签到某个详情

	public static String GET_SIGN_RECORD = APP_BASE_URL
			+ "/sign/record/singleByUser"; //获取我的签到某条签到记录

	/**
	 * Holds the same path, "/sign/record/single", as GET_SIGN_DETAIL_BY_TYPE. Changing one
	 * constant leaves the other pointing at the old path.
	 */
	public static String GET_SIGN_RECORD_RANK = APP_BASE_URL
			+ "/sign/record/single"; //获取我的签到当前排名

	public static String POST_NEW_SIGN_RECORD = APP_BASE_URL
			+ "/sign/record/insert"; //签到

	public static String GET_SIGN_RECORD_STATISTICS_BY_USER = APP_BASE_URL
			+ "/sign/record/byUser"; //获取用户的签到记录

	public static String GET_SIGN_COLLECT_MANAGE = APP_BASE_URL
			+ "/sign/record/collect"; //获取管理员查看到数据

	/**
	 * Same string as GET_SIGN_RECORD_RANK. Callers that use either name reach one endpoint.
	 */
	public static String GET_SIGN_DETAIL_BY_TYPE = APP_BASE_URL
			+ "/sign/record/single"; //获取单个

	public static String GET_LEAVE_OVERTIME_LIST = APP_BASE_URL
			+ "/sign/leaveOvertime/getList"; //获取审批列表

	public static String GET_UNSIGN_DETAIL_BY_TYPE = APP_BASE_URL
			+ "/sign/record/unsigned"; //根据类型获取未签到

	public static String DELETE_SIGN_BY_ID = APP_BASE_URL
			+ "/sign/delete"; //删除签到

	/**
	 * The constants ending in _NEW sit under "/sign/..." on APP_BASE_URL. Their counterparts
	 * without the suffix sit under "/social/checkin/user/...". The two sets share no path, so
	 * moving a caller from one name to its _NEW twin changes which server route it hits.
	 */
	public static String START_OUTSIDE_CHECKIN_NEW = APP_BASE_URL
			+ "/sign/goout/start";// 开始外出签到

	public static String GET_OUTSIDE_CHECKIN_RECORD_NEW = APP_BASE_URL
			+ "/sign/goout/getBatchByUserId";// 获取外出签到的地址

	public static String COLOSE_OUTSIDE_CHECKIN_NEW = APP_BASE_URL
			+ "/sign/goout/end";// 结束外出签到

	public static String RECORD_OUTSIDE_CHECKIN_NEW = APP_BASE_URL
			+ "/sign/goout/insert";// 记录轨迹

	/*------------------------------------------------请假加班-----------------------*/
	public static String CHECKIN_LEAVE_NEW = APP_BASE_URL
			+ "/sign/leaveOvertime/ask";// 请假提交

	/**
	 * Identical value to GET_CHECKIN_LEAVE_OVERTIME_COUNT_NEW. The two must be edited together to
	 * stay in step.
	 */
	public static String LEAVE_OVERTIME_APPROVE_COUNT = APP_BASE_URL
			+ "/sign/leaveOvertime/getNeedApproveCount";// 用户请假加班待审批数量

	public static String LEAVE_OVERTIME_APPROVE_LIST = APP_BASE_URL
			+ "/sign/leaveOvertime/getNeedActionPage";// 获取待审批请假加班分页列表

	public static String LEAVE_OVERTIME_HISTORY_LIST = APP_BASE_URL
			+ "/sign/leaveOvertime/getUserHistoryPage";// 获取用户历史请假加班分页列表

	public static String GET_CHECKIN_LEAVE_NEW = APP_BASE_URL
			+ "/sign/leaveOvertime/getById";// 获取某一条请假详情

	public static String CANCEL_CHECKIN_LEAVE_NEW = APP_BASE_URL
			+ "/sign/leaveOvertime/cancle";// 取消请假

	/**
	 * The path segment "approler" is spelled as shown, and the server path must match it exactly.
	 * The pass and reject entries below use the same segment.
	 */
	public static String CHANGE_CHECKIN_LEAVE_OVERTIME_READ_STATE_NEW = APP_BASE_URL
			+ "/sign/leaveOvertime/approler/read";// 阅读请假加班申请详情

	public static String PASS_CHECKIN_LEAVE_OVERTIME_NEW = APP_BASE_URL
			+ "/sign/leaveOvertime/approler/pass";// 通过请假加班申请

	public static String UNPASS_CHECKIN_LEAVE_OVERTIME_NEW = APP_BASE_URL
			+ "/sign/leaveOvertime/approler/reject";// 不通过请假加班申请

	public static String GET_CHECKIN_LEAVE_OVERTIME_NEW_BY_USER = APP_BASE_URL
			+ "/sign/leaveOvertime/getByUser";// 我的考勤统计列表


	/**
	 * Unlike the other "/sign" entries, this one uses SOCIAL_BASE_URL. It matches them only while
	 * the two bases are equal.
	 */
	public static String GET_SAME_USERS_WITH_SAME_DEVICE_NEW = SOCIAL_BASE_URL
			+ "/sign/record/getSameDevice";//返回和我一样的设备所有签到记录

	/**
	 * Same path as LEAVE_OVERTIME_APPROVE_COUNT.
	 */
	public static String GET_CHECKIN_LEAVE_OVERTIME_COUNT_NEW = APP_BASE_URL
			+ "/sign/leaveOvertime/getNeedApproveCount";// 用户请假加班待审批数量


	/*-----------------------------校园报修-----------------*/
	public static String GET_PROJECT_LIST_BY_TEAM_ID = APP_BASE_URL
			+ "/app/repair/setting/team/getProjectsByTeamId";

	public static String GET_PROJECT_CATEGORY_LIST = APP_BASE_URL
			+ "/app/repair/setting/project/category/getCategoryAndProject";

	public static String POST_CREAT_TEAM_NEW = APP_BASE_URL
			+ "/app/repair/setting/team/createHasProject"; // 创建维修队伍

	public static String POST_UPDATE_TEAM_NEW = APP_BASE_URL
			+ "/app/repair/setting/team/updateHasProject";  // 编辑维修队伍

	public static String GET_REPAIR_ACCEPT_LIST = APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/getOrderByTeamId";

	public static String GET_REPAIR_ACCEPT_AREA_LIST = APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/getDetailByTeamId";
	public static String GET_EDIT_REPAIR_ACCEPT_AREA_LIST = APP_BASE_URL
			+ "/app/repair/setting/area/getContainPremisesList";

	public static String EDIT_REPAIR_ACCEPT_AREA_LIST = APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/createRepairAreaPremises";

	public static String EDIT_REPAIR_ACCEPT_PEOPLE_LIST = APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/updateOfficerAndType";

	public static String GET_REPAIR_ACCEPT_LIST_BY_AREA = APP_BASE_URL
			+ "/app/repair/setting/area/getAreaAndPremisesTeam";

	public static String GET_REPAIR_TEAM_LIST_BY_PREMISES = APP_BASE_URL
			+ "/app/repair/setting/area/getTeamAndProjectCountByPremisesId";

	public static String GET_REPAIR_PROJECT_LIST_BY_TEAM = APP_BASE_URL
			+ "/app/repair/setting/area/getProjectByPremisesIdAndTeamId";

	public static String DELETE_POST_TITLE = APP_BASE_URL
			+ "/social/postName/delete";

	public static String CREATE_POST_TITLE = APP_BASE_URL
			+ "/social/postName/insert";

	public static String UPDATE_POST_TITLE = APP_BASE_URL
			+ "/social/postName/update";

	public static String GET_POST_TITLE = APP_BASE_URL
			+ "/social/postName/getAllByContent";
	public static String GET_SCHOOL_REPAIR_LAST_ADDRESS = APP_BASE_URL
			+ "/app/repair/address/getLast";
	public static String GET_COMMON_SCHOOL_REPAIR_ADDRESS_LIST = APP_BASE_URL
			+ "/app/repair/address/get";

	public static String GET_PROJECT_CATEGORY_FOR_CREATE_REPAIR = APP_BASE_URL
			+ "/app/repair/setting/project/category/getCategoryAndProjectByPremisesId";
	/**
	 * -----------------------------------行政通---------------------------------------------
	 */
	public static String GET_WORK_FLOW_ARCHIVED_LIST = APP_BASE_URL
			+ "/app/workflow/getArchived";
	public static String GET_WORK_FLOW_RECEIVED_LIST = APP_BASE_URL
			+ "/app/workflow/getMyReceived";
	public static String GET_WORK_FLOW_SENT_LIST = APP_BASE_URL
			+ "/app/workflow/getMySent";
	/**
	 * This is the only endpoint here built on MEDIA_BASE_URL, so it resolves to MEDIA_URL +
	 * "/media/upload/attachment". It does not change when BASE_URL changes.
	 */
	public static String UPLOAD_ATTACHMENT = MEDIA_BASE_URL
			+ "/upload/attachment";
	// 行政通数据 发送图片
	public static String UPLOAD_ATTACHMENT_OTHER = APP_BASE_URL
			+ "/app/workflow/create";
	public static String GET_WORK_FLOW_DETAIL = APP_BASE_URL
			+ "/app/workflow/getById";
	public static String GET_WORK_FLOW_READ_INFO = APP_BASE_URL
			+ "/app/workflow/getWorkflowReadInfo";
	public static String GET_WORK_FLOW_LOGS = APP_BASE_URL
			+ "/app/workflow/getWorkflowLogList";
	public static String DELETE_WORK_FLOW = APP_BASE_URL
			+ "/app/workflow/delete";
	public static String APPROVE_WORK_FLOW = APP_BASE_URL
			+ "/app/workflow/approve";
	public static String REFUSE_WORK_FLOW = APP_BASE_URL
			+ "/app/workflow/refuse";
	/**
	 * Kept on one line but built the same way: BASE_URL + "/api/app/workflow/reply".
	 */
	public static String REPLY_WORK_FLOW = APP_BASE_URL + "/app/workflow/reply";
	public static String GET_WORK_FLOW_POSTIL_LIST = APP_BASE_URL
			+ "/app/workflow/getWorkflowPostilList";
	
	public static String GET_WORK_FLOW_POSTIL_DETAIL = APP_BASE_URL
			+ "/app/workflow/getWorkflowPostil";
	public static String ADD_WORK_FLOW_POSTIL = APP_BASE_URL
			+ "/app/workflow/postil";
	public static String EDIT_WORK_FLOW_POSTIL = APP_BASE_URL
			+ "/app/workflow/editPostil";
	public static String END_WORK_FLOW_POSTIL = APP_BASE_URL
			+ "/app/workflow/endPostil";
	public static String DELETE_WORK_FLOW_POSTIL = APP_BASE_URL
			+ "/app/workflow/deletePostil";
	public static String GET_WAIT_ARCHIVE_COUNT = APP_BASE_URL
			+ "/app/workflow/getWaitArchiveCount";
	public static String GET_ARCHIVE_CATEGORY_LIST = APP_BASE_URL
			+ "/app/workflow/getCatalogByUserId";
	public static String CREATE_ARCHIVE_CATEGORY = APP_BASE_URL
			+ "/app/workflow/createCatalog";
	public static String EDIT_ARCHIVE_CATEGORY = APP_BASE_URL
			+ "/app/workflow/updateCatalog";
	public static String DELETE_ARCHIVE_CATEGORY = APP_BASE_URL
			+ "/app/workflow/deleteCatalog";
	public static String GET_WAIT_ARCHIVE_LIST = APP_BASE_URL
			+ "/app/workflow/getWaitArchive";
	public static String TO_ARCHIVED = APP_BASE_URL + "/app/workflow/archive";
	public static String MOVE_ARCHIVED = APP_BASE_URL
			+ "/app/workflow/moveArchived";
	/**
	 * -----------------------------------校务通---------------------------------------------
	 */
	public static String GET_ALL_ORG_MEMBERS_BY_COLLEGE = APP_BASE_URL
			+ "/app/orgMember/getOrganizationVoByCollege";

	/**
	 * 拿到小吃类点餐折扣信息
	 */
	public static String GET_RESERVATION_DISCOUNT_INFO = APP_BASE_URL
			+ "/business/client/reservation/getDiscountInfo";

	/**
	 * 详情
	 */
	public static String GET_RESERVATION_DETAIL = APP_BASE_URL
			+ "/business/client/reservation/getById";

	/**
	 * ************************* 人脸系统 ************************
	 */

	public static String GET_FACE_RECOGNIZE_DETAIL = APP_BASE_URL
			+ "/app/face/user/recognize";// 查看识别记录的详情

	public static String CREATE_FACE_USER = APP_BASE_URL
			+ "/app/face/user/add";// 人脸系统--录入人脸

	public static String CREATE_FACE_USER_IMAGE = APP_BASE_URL
			+ "/app/face/user/photo";// 人脸系统--录入人脸。上传图片

	public static String GET_FACE_MACHINE_LIST = APP_BASE_URL
			+ "/app/face/mainframe/list";// 获取人脸机器列表

	public static String GET_FACE_USER_LIST = APP_BASE_URL
			+ "/app/face/user/list";// 根据人脸机器id获取所有人脸列表

	/**
	 * This and BIND_PREMISES_PEOPLES_TO_MACHINE share the prefix "/app/face/user/add", which is
	 * also CREATE_FACE_USER. The three differ only by the "/list" and "/premises/list" suffixes.
	 */
	public static String BIND_ORG_PEOPLES_TO_MACHINE = APP_BASE_URL
			+ "/app/face/user/add/list";// 后台录入

	public static String DELETE_FACE_USER_LIST = APP_BASE_URL
			+ "/app/face/user/delete/list";// 删除人脸

	public static String GET_PREMISES_BIND_COUNT = APP_BASE_URL
			+ "/app/face/user/count/premises";// 获取住户绑定人脸统计

	public static String BIND_PREMISES_PEOPLES_TO_MACHINE = APP_BASE_URL
			+ "/app/face/user/add/premises/list";// 宿舍人脸录入

	/**
	 * Same path, "/app/face/member/photo/photos", as GET_FACE_MEMBER_PHOTOS. Both names reach one
	 * endpoint.
	 */
	public static String GET_BIND_USER_LIST_WITH_TYPE = APP_BASE_URL
			+ "/app/face/member/photo/photos";// 根据人员类型获取已绑定的人员信息

	public static String GET_BIND_UNBIND_COUNT_BY_MEMBER_TYPE = APP_BASE_URL
			+ "/app/face/member/photo/memberPhotoCount";// 根据人员类型获取绑定未绑定人数

	public static String GET_BIND_MEMBER_WITH_TYPE = APP_BASE_URL
			+ "/app/face/member/photo/member/list";// 根据人员类型获取记录

	public static String GET_BIND_MEMBER_WITH_PREMISES = APP_BASE_URL
			+ "/app/face/member/photo/count/premises";// 宿舍绑人脸

	public static String GET_BIND_MEMBER_WITH_FLOOR = APP_BASE_URL
			+ "/app/face/member/photo/count/floor";// 楼层绑人脸

	public static String GET_STUDENTS_WITH_FLOOR = APP_BASE_URL
			+ "/app/face/member/photo/premises/students";// 获取楼层的宿舍情况，包括绑人脸数量

	/**
	 * Duplicates GET_BIND_USER_LIST_WITH_TYPE. Editing one does not update the other.
	 */
	public static String GET_FACE_MEMBER_PHOTOS = APP_BASE_URL
			+ "/app/face/member/photo/photos";// 获取人脸照片

	public static String DELETE_FACE_MEMBER_PHOTOS = APP_BASE_URL
			+ "/app/face/member/photo/delete";// 删除人脸图片

	public static String UPLOAD_FACE_MEMBER_PHOTOS = APP_BASE_URL
			+ "/app/face/member/photo/add";// 上传人脸图片

	/**
	 * ################### 访客相关 ###################
	 */
	public static String UPLOAD_VISITOR_INFO = APP_BASE_URL
			+ "/app/apartment/visitor/insert";// 提交访客信息

	/**
	 * The path segments "my/invitation", "need/audit" and "premises/list" are part of each route.
	 * The server must expose the same nesting.
	 */
	public static String GET_VISITORS = APP_BASE_URL
			+ "/app/apartment/visitor/my/invitation";// 获取我邀请的访客列表

	public static String AUDIT_VISITOR = APP_BASE_URL
			+ "/app/apartment/visitor/audit";// 访客审核

	public static String CANCEL_VISITOR = APP_BASE_URL
			+ "/app/apartment/visitor/cancel";// 撤销访客审核

	public static String GET_VISITED_DETAIL = APP_BASE_URL
			+ "/app/apartment/visitor/byId";// 根据id获取某条详情

	public static String GET_VISITOR_COUNT_BY_PREMISES = APP_BASE_URL
			+ "/app/apartment/visitor/premises/count";// 宿舍访客数量统计

	public static String GET_VISITOR_LIST_BY_PREMISES = APP_BASE_URL
			+ "/app/apartment/visitor/premises/list";// 普通住户宿舍访客记录

	public static String GET_NEW_VISITOR_APPLY = APP_BASE_URL
			+ "/app/apartment/visitor/need/audit";// 新的待审核申请

	public static String VISITOR_LEAVE = APP_BASE_URL
			+ "/app/apartment/visitor/leave";// 上传离开时间

	public static String UPDATE_VISITOR_INFO = APP_BASE_URL
			+ "/app/apartment/visitor/update";// 更新访客信息

	public static String CHECK_HAS_ROOM = APP_BASE_URL
			+ "/app/apartment/visitor/student/stay/info";// 验证是否有宿舍的

	public static String VISIT_HISTORY_LIST = APP_BASE_URL
			+ "/app/apartment/visitor/visit/record";// 来访历史记录

	public static String BY_VISIT_HISTORY_LIST = APP_BASE_URL
			+ "/app/apartment/visitor/interviewee/record";// 被来访返回的记录列表

	public static String VISITOR_LIST_ALL = APP_BASE_URL
			+ "/app/apartment/visitor/person"; // 所有访客列表

}
