package com.brabeno.app.util;

import com.brabeno.app.NetAddressConfig;

/**
 * Every endpoint is built once, by concatenation, when this class is first initialized. The fields
 * are not final, so assigning a new value to NetAddressConfig.BASE_URL or to either base
 * afterwards leaves every derived URL as it was first read.
 */
public class Config {
	
	/**
	 * The bases must stay above all endpoints. Static initializers run in textual order, and a
	 * plain-name forward reference to a base would not compile. BASE_URL must not end in "/", or
	 * every URL gets "//api". With BASE_URL as B, DELETE_ROLE is B + "/api/common/role/delete".
	 */
	public static String SOCIAL_BASE_URL = NetAddressConfig.BASE_URL + "/api";	//社交接口
	
	/**
	 * This holds the same string as SOCIAL_BASE_URL, B + "/api", so today the choice of base does
	 * not change any URL. Changing one base later moves only the constants written against it.
	 */
	public static String APP_BASE_URL = NetAddressConfig.BASE_URL + "/api";	//app接口地址
	
	/**
	 * The role endpoints sit under /common rather than /social, although they are built on
	 * SOCIAL_BASE_URL. With B as BASE_URL this gives B + "/api/common/role/permission/get".
	 */
	public static String GET_PERMISSIONS_BY_USERID_AND_COLLEGEID = SOCIAL_BASE_URL + "/common/role/permission/get";	//根据用户ID和学院ID获取学院权限
	public static String DELETE_ROLE = SOCIAL_BASE_URL + "/common/role/delete";	//删除角色
	public static String GET_ROLE_BY_ROLEID = SOCIAL_BASE_URL + "/common/role/getById";	//根据角色ID获取角色信息
	public static String GET_AUTHORISED_USERS_BY_ROLEID = SOCIAL_BASE_URL + "/common/role/user/getByRoleId";	//根据角色iD获取已经授权管理对象

	/**
	 * Feedback settings and statistics are built on APP_BASE_URL under /app/feedback. For example,
	 * GET_SMS is B + "/api/app/feedback/setting/remindSms/getByCollegeId".
	 */
	public static String PUT_UPDATA_SYSTEM_INSERT = APP_BASE_URL
			+ "/app/feedback/setting/system/update";// 服务回复时效设置
	public static String PUT_UPDATA_KEY_WORDS = APP_BASE_URL
			+ "/app/feedback/setting/system/keyword/insert";// 添加服务关键词
	public static String GET_SMS = APP_BASE_URL
			+ "/app/feedback/setting/remindSms/getByCollegeId";// 获取服务短信设置
	public static String DELETE_FWJD_SMS =  APP_BASE_URL
			+ "/app/feedback/setting/remindSms/delete"; //删除服务短信设置
	public static String PUT_UPDATA_SMS = APP_BASE_URL
			+ "/app/feedback/setting/remindSms/update";//更新短信提醒
	public static String PUT_INSERT_SMS = APP_BASE_URL
			+ "/app/feedback/setting/remindSms/insert";//添加短信提醒
	public static String PUT_UPDATA_SMS_TEMP = APP_BASE_URL
			+ "/app/feedback/setting/remindSms/setTemplate";//更改模板
	public static String GET_PIE_DATA =      APP_BASE_URL
			+ "/app/feedback/statistics/getTypeStatistics";//获取饼图数据
	public static String GET_LEIBIE_AND_ID =      APP_BASE_URL
			+ "/app/feedback/statistics/getTypeStatisticsByDeptId";//获取饼图数据
	public static String GET_LEIBIE_AND_SERVICEID =      APP_BASE_URL
			+ "/app/feedback/statistics/getTypeStatisticsByServiceId";//获取饼图数据
	public static String GET_RECEIVE_DATA =      APP_BASE_URL
			+ "/app/feedback/userFeedback/accept/getFeedbackAccepts";//获取单个受理数据
	public static String GET_NOTE_DATA =      APP_BASE_URL
			+ "/app/feedback/userFeedback/getFeedbackListByCondition";//按条件获取帖子列表
	/**
	 * GET_FWJD_COUNT_APP_HOME resolves to this same getTypeCountInfo path. These are separate
	 * fields, so a route change must be made in both.
	 */
	public static String GET_NOTE_COUNT =      APP_BASE_URL
			+ "/app/feedback/userFeedback/getTypeCountInfo";//获取不同数目
	public static String PUT_NOTE_CLOSE =      APP_BASE_URL
			+ "/app/feedback/userFeedback/admin/close";//关闭帖子
	public static String GET_ALL_NOTES =      APP_BASE_URL
			+ "/app/feedback/userFeedback/admin/postManager";//帖子管理
	public static String POST_CREATE_PHOTO =      APP_BASE_URL
			+ "/social/photo/create";//创建相册
	public static String POST_CREATE_LIKE =      APP_BASE_URL
			+ "/social/photo/like/create";//创建点赞
	public static String DELETE_PHOTO =      APP_BASE_URL
			+ "/social/photo/delete";//删除相册
	public static String DELETE_ZAN =      APP_BASE_URL
			+ "/social/photo/like/delete";//取消点赞
	public static String GET_PHOTO_BY_ID =      APP_BASE_URL
			+ "/social/photo/getById";//根据id相册
	public static String PUT_PHOTO_BY_ID =      APP_BASE_URL
			+ "/social/photo/update";//更新相册
	public static String GET_PIE_DATA2 =      APP_BASE_URL
			+ "/app/feedback/statistics/getDeptStatistics";//获取不同目
	public static String GET_DANWEI_AND_TYPE =      APP_BASE_URL
			+ "/app/feedback/statistics/getDeptStatisticsByType";//获取不同目
	public static String GET_PIE_DATA3 =      APP_BASE_URL
			+ "/app/feedback/statistics/getServiceStatistics";//获取不同目
	public static String GET_PIE_DATA5 =      APP_BASE_URL
			+ "/app/feedback/statistics/getDeptSatisfaction";//获取不同目
	public static String GET_ACCEPT_EFF =      APP_BASE_URL
			+ "/app/feedback/statistics/getAcceptEff";//获取不同目
	public static String GET_FWJD_COUNT_APP_HOME =      APP_BASE_URL
			+ "/app/feedback/userFeedback/getTypeCountInfo";//获取不同目
	/**
	 * This is the only entry in this block built on SOCIAL_BASE_URL. It gives the same string as
	 * its APP_BASE_URL neighbours only while the two bases stay equal.
	 */
	public static String UPDATE_REPEAT_CHECK_IN =      SOCIAL_BASE_URL
			+ "/social/checkin/repeat/update";
	public static String GET_SCHOOL_REPAIR_MATERIAL_PARENT =      APP_BASE_URL
			+ "/app/repair/setting/project/category/get";//获取项目种类
	public static String GET_SCHOOL_FAST_REPAIR_MATERIAL_PARENT =      APP_BASE_URL
			+ "/app/repair/setting/project/category/getForQuickConfig";//获取项目种类
	public static String GET_SCHOOL_REPAIR_PROJECT =      APP_BASE_URL
			+ "/app/repair/setting/project/get";//获取项目
	public static String GET_SCHOOL_PERMISS_UNSET =      APP_BASE_URL
			+ "/app/repair/setting/team/project/getNotSetAreaPermission";//获取未设置片区权限的项目
	public static String CREATE_SCHOOL_REPAIR__MATERIAL_PARENT =      APP_BASE_URL
			+ "/app/repair/setting/project/category/create";//创建项目种类
	public static String CREATE_SCHOOL_REPAIR__PROJECT =      APP_BASE_URL
			+ "/app/repair/setting/project/create";//创建项目
	public static String DELETE_PROJECT_CATEGORY =      APP_BASE_URL
			+ "/app/repair/setting/project/category/delete";//删除项目种类
	public static String DELETE_PROJECT_PARTS =      APP_BASE_URL
			+ "/app/repair/setting/parts/delete";//删除零件
	public static String UPDATE_PROJECT_CATEGORY =      APP_BASE_URL
			+ "/app/repair/setting/project/category/update";//更新项目种类
	public static String UPDATE_PROJECT =      APP_BASE_URL
			+ "/app/repair/setting/project/update";//更新项目
	public static String UPDATE_PROJECT_PARTS =      APP_BASE_URL
			+ "/app/repair/setting/parts/update";//更新零件
	/**
	 * Parts endpoints sit under /app/repair/setting/parts, beside the project tree, not inside it.
	 */
	public static String CREATE_PARTS =      APP_BASE_URL
			+ "/app/repair/setting/parts/create";//创建零件
	public static String GET_SCHOOL_REPAIT_PARTS =      APP_BASE_URL
			+ "/app/repair/setting/parts/get";//获取零件
	public static String GET_TEAMS =      APP_BASE_URL
			+ "/app/repair/setting/team/get";//获取班组
	public static String GET_MEMBERS =      APP_BASE_URL
			+ "/app/repair/setting/team/officer/get";//获取管理人员
	public static String GET_WORKERS =      APP_BASE_URL
			+ "/app/repair/setting/team/worker/get";//获取维修工人
	public static String POST_CREAT_TEAM =      APP_BASE_URL
			+ "/app/repair/setting/team/create";//创建班组
	public static String UPDATA_TEAM =      APP_BASE_URL
			+ "/app/repair/setting/team/update";//更新班组
	public static String POST_CREAT_MEMBER =      APP_BASE_URL
			+ "/app/repair/setting/team/officer/create";//创建管理人员
	public static String POST_CREAT_WORKERS =      APP_BASE_URL
			+ "/app/repair/setting/team/worker/create";//创建工人
	/**
	 * This is the same path as UPDATE_OFFICER, and POST_UPDATE_WORKERS shares its path with
	 * UPDATE_WORKER. Each pair must be kept in step by hand.
	 */
	public static String POST_UPDATE_MEMBER =      APP_BASE_URL
			+ "/app/repair/setting/team/officer/update";//修改管理人员
	public static String POST_UPDATE_WORKERS =      APP_BASE_URL
			+ "/app/repair/setting/team/worker/update";//修改工人
	public static String GET_WORKER_STATUS =      APP_BASE_URL
			+ "/app/repair/setting/team/worker/getWorkerStatus";//获得工人状态
	public static String UPDATE_WORKER_STATUS =      APP_BASE_URL
			+ "/app/repair/setting/team/worker/updateWorkerStatus";//修改工人状态
	public static String DELETE_TEAM =      APP_BASE_URL
			+ "/app/repair/setting/team/delete";//删除班组
	public static String GET_AREA =      APP_BASE_URL
			+ "/app/repair/setting/area/get";//获得片区
	public static String POST_ADD_AREA =      APP_BASE_URL
			+ "/app/repair/setting/area/create";//增加片区
	/**
	 * Delete goes through /app/areaPremises, not the /app/repair/setting/area tree that the area
	 * get, create and update entries use. Moving that tree leaves this path and DELETE_HORSER as
	 * they are.
	 */
	public static String DELETE_AREA =      APP_BASE_URL
			+ "/app/areaPremises/deleteArea";//删除片区
	public static String POST_ADD_HORSER =      APP_BASE_URL
			+ "/app/repair/setting/area/premises/create";//添加楼宇
	public static String GET_HORSER =      APP_BASE_URL
			+ "/app/repair/setting/area/premises/get";//获取楼宇
	/**
	 * This path lies under /app/houseManage, outside the repair settings tree used by the premises
	 * entries around it.
	 */
	public static String GET_STUDENT_PREMISES =      APP_BASE_URL
			+ "/app/houseManage/getPremisesAddress";//获得寝室
	public static String DELETE_HORSER =      APP_BASE_URL
			+ "/app/areaPremises/deletePremises";//删除楼宇
	public static String UPDATE_HORSER =      APP_BASE_URL
			+ "/app/repair/setting/area/premises/update";//更新楼宇
	public static String UPDATE_AREA =      APP_BASE_URL
			+ "/app/repair/setting/area/update";//修改片区
	public static String DELETE_OFFICER =      APP_BASE_URL
			+ "/app/repair/setting/team/officer/delete";//删除管理人员
	public static String DELETE_WORKER =      APP_BASE_URL
			+ "/app/repair/setting/team/worker/delete";//删除维修工人
	public static String UPDATE_OFFICER =      APP_BASE_URL
			+ "/app/repair/setting/team/officer/update";//更新管理人员
	public static String UPDATE_WORKER =      APP_BASE_URL
			+ "/app/repair/setting/team/worker/update";//更新维修工人
	public static String POST_GET_PROJECT_SET =      APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/get";//获取分派设置
	public static String POST_CREAT_PROJECT_SET_ALL =      APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/createAll";//创建类别权限
	public static String POST_CREAT_PROJECT_SET =      APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/create";//创建类别权限
	public static String PUT_CREAT_PROJECT_SET =      APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/update";//更新类别权限

	/**
	 * The repair hour entries live under /app/repair/hour, not /app/repair/setting like the other
	 * repair settings.
	 */
	public static String GET_REPAIR_TIME =      APP_BASE_URL
			+ "/app/repair/hour/getByCollegeId";
	public static String DELETE_REPAIR_TIME =      APP_BASE_URL
			+ "/app/repair/hour/delete";
	public static String UPDATE_REPAIR_TIME =      APP_BASE_URL
			+ "/app/repair/hour/update";
	public static String SAVE_REPAIR_TIME =      APP_BASE_URL
			+ "/app/repair/hour/save";

	//获取工价
	public static String GET_PRICE =      APP_BASE_URL
			+ "/app/repair/setting/labor/get";
    //修改工价
	public static String PUT_PRICE =      APP_BASE_URL
			+ "/app/repair/setting/labor/update";
	//删除工价
	public static String DELETE_PRICE =      APP_BASE_URL
			+ "/app/repair/setting/labor/delete";
	//添加工价
	public static String POST_PRICE =      APP_BASE_URL
			+ "/app/repair/setting/labor/create";
	//获取报修信息
	public static String POST_REPAIR =      APP_BASE_URL
			+ "/app/repair/get";
	//获取报修数目
	public static String POST_REPAIR_COUNT =      APP_BASE_URL
			+ "/app/repair/getCount";
	//获取报修各种状态
	public static String POST_REPAIR_STATE =      APP_BASE_URL
			+ "/app/repair/getCountByTask";
	/**
	 * Task lookups by name share the /app/repair prefix with the count and state entries above.
	 */
	public static String POST_REPAIR_GET_BY_NAME =      APP_BASE_URL
			+ "/app/repair/getByTaskName";

	//发布维修信息前检查
	public static String REPAIR_CHECK_USER =      APP_BASE_URL
			+ "/app/repair/checkUser";
	//发布维修信息
	public static String POST_CREATE_REPAIR =      APP_BASE_URL
			+ "/app/repair/create";
	//判断是否有权限
	public static String GET_IS_REPAIR_SET =      APP_BASE_URL
			+ "/app/repair/isset";
	//删除报修单子
	public static String DELETE_REPAIR =      APP_BASE_URL
			+ "/app/repair/delete";
	//删除店小二
	public static String DELETE_ORG_OFFICER =      APP_BASE_URL
			+ "/app/orgMember/deleteAccept";
	//更新工人位置
	public static String PUT_WORKER_LOC =      APP_BASE_URL
			+ "/app/repair/updateWorkerLocation";
	//更新工人位置
	public static String PUT_WORKER_LOC_NEW =      APP_BASE_URL
			+ "/app/repair/updateWorkerLocationNew";
	//获取工人位置
	public static String GET_WORKER_LOC =      APP_BASE_URL
			+ "/app/repair/getWorkerLocation";
	//获取单子
	public static String GET_REPAIR_BY_ID =      APP_BASE_URL
			+ "/app/repair/getById";
	//结束报修
	public static String PUT_REPAIR_BY_ID =      APP_BASE_URL
			+ "/app/repair/complete";

	/**
	 * The system, message and evaluation settings live under /app/repair/system/setting. This is a
	 * separate tree from /app/repair/setting, and the two are not interchangeable.
	 */
	public static String GET_SYSTEM_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/getSystemSetting";
	public static String UPDATE_SYSTEM_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/updateSystemSetting";
	public static String GET_MESSAGE_SWITCH_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/getMessageSwitchSetting";
	public static String UPDATE_MESSAGE_SWITCH_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/updateMessageSwitchSetting";
	public static String GET_MESSAGE_DETAILS =      APP_BASE_URL
			+ "/app/repair/system/setting/getMessageDetails";
	public static String UPDATE_MESSAGE_DETAIL_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/updateMessageDetailSetting";
	public static String ADD_MESSAGE_DETAIL_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/insertMessageDetailSetting";
	public static String DELETE_MESSAGE_DETAIL_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/deleteMessageDetailSetting";
	public static String DELETE_EVALUATE_OBJECT_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/deleteEvaluateObjectSetting";
	/**
	 * This /social group path is built on SOCIAL_BASE_URL. GET_HOT_GROUPS_BY_USER_ID reaches the
	 * same /social/group tree through APP_BASE_URL.
	 */
	public static String GET_GROUP_COUNT_BY_USER_ID =      SOCIAL_BASE_URL
				+ "/social/group/getUserGroupCount";
		public static String GET_MY_FEED_BACK_COUNT =      APP_BASE_URL
				+ "/app/feedback/userFeedback/getMyFeedbackCount";//获取总服务数目
		public static String GET_FWJD_ALL =      APP_BASE_URL
			+ "/app/feedback/statistics/getDeptReplyEff";//获取不同目
		public static String GET_HFXL_DANWEIID =      APP_BASE_URL
			+ "/app/feedback/statistics/getDeptUserReplyEff";//获取不同目
		public static String GET_MY_REPAIR_BY_USER_ID = APP_BASE_URL
				+ "/app/repair/getByCreatorUserId";//获取我发起的的
		public static String GET_MY_ACCEPT_REPAIR = APP_BASE_URL
				+ "/app/repair/getToDoList";//获取我受理的
		public static String GET_MY_UNSIGN = APP_BASE_URL
				+ "/app/repair/getUnassigned";//获取未分派的
		public static String REPAIR_BATCH_DISPATCH = APP_BASE_URL
				+ "/app/repair/officerDispatch";//批量派单
		public static String GET_NOTICE_COUNT = APP_BASE_URL
				+ "/social/notes/findMyUnReadCount";//获取通知数目
		public static String GET_ALL_RELATED = APP_BASE_URL
				+ "/app/repair/getAllRelated";//工人相关维修
		// 列表统计
		public static String GET_ALL_OFFICE_DATA = APP_BASE_URL
				+ "/app/repair/analysis/team/getByType";
		/**
		 * GET_ALL_OFFICE_DATA5 resolves to this same worker/getByType path.
		 */
		public static String GET_ALL_OFFICE_DATA2 = APP_BASE_URL
				+ "/app/repair/analysis/worker/getByType";
		public static String GET_ALL_OFFICE_DATA3 = APP_BASE_URL
				+ "/app/repair/analysis/premises/getByType";
		public static String GET_ALL_OFFICE_DATA4 = APP_BASE_URL
				+ "/app/repair/analysis/project/getByType";
		public static String GET_ALL_OFFICE_DATA5 = APP_BASE_URL
				+ "/app/repair/analysis/worker/getByType";
		public static String GET_ALL_OFFICE_DATA6 = APP_BASE_URL
				+ "/app/repair/analysis/parts/getByType";
		public static String GET_ALL_OFFICE_DETAIL = APP_BASE_URL
				+ "/app/repair/analysis/repairDetail/get";
		public static String GET_PARTS_LIST_BYID = APP_BASE_URL
				+ "/app/repair/analysis/parts/getRepairsByPartsId";

		/**
		 * GET_RANK_TEAM and GET_RANK_TEAM_SCORE resolve to this same team/get path. A change here
		 * reaches neither of them.
		 */
		public static String GET_ALL_OFFICE_DATA11 = APP_BASE_URL
				+ "/app/repair/analysis/team/get";
		/**
		 * GET_ALL_PERMISTE_DATA31 holds this same premises/get path.
		 */
		public static String GET_ALL_PERMISTE_DATA21 = APP_BASE_URL
				+ "/app/repair/analysis/premises/get";
		public static String GET_ALL_PERMISTE_DATA31 = APP_BASE_URL
				+ "/app/repair/analysis/premises/get";
		public static String GET_ALL_PROJECT_DATA41 = APP_BASE_URL
				+ "/app/repair/analysis/project/get";
		/**
		 * GET_RANK_WORKER and GET_RANK_PERSON_SCORE resolve to this same worker/get path.
		 */
		public static String GET_ALL_PROJECT_DATA51 = APP_BASE_URL
				+ "/app/repair/analysis/worker/get";
		/**
		 * The parts list uses getByTime, while the team, premises, project and worker lists above
		 * use get.
		 */
		public static String GET_ALL_PROJECT_DATA61 = APP_BASE_URL
				+ "/app/repair/analysis/parts/getByTime";

		//报修排行榜
		public static String GET_RANK_TEAM = APP_BASE_URL
				+ "/app/repair/analysis/team/get";
		public static String GET_RANK_PERSON = APP_BASE_URL
				+ "/app/repair/analysis/officer/getByType";
		//报修排行榜
		public static String GET_RANK_PERSON_BY_DATE = APP_BASE_URL
				+ "/app/repair/analysis/officer/get";
		public static String GET_RANK_WORKER = APP_BASE_URL
				+ "/app/repair/analysis/worker/get";
		public static String GET_RANK_TEAM_SCORE = APP_BASE_URL
				+ "/app/repair/analysis/team/get";
		public static String GET_RANK_PERSON_SCORE = APP_BASE_URL
				+ "/app/repair/analysis/worker/get";

		/**
		 * Despite the name, this path is the team userIdentity route under repair settings.
		 */
		public static String GET_SCHOOL_REPAIR_COUNT = APP_BASE_URL
				+ "/app/repair/setting/team/userIdentity";

		/**
		 * Order create and cancel share the /app/repair/order prefix.
		 */
		public static String CREATE_SCHOOL_REPAIR_BILL = APP_BASE_URL
				+ "/app/repair/order/create";

		public static String CANCEL_SCHOOL_REPAIR_BILL = APP_BASE_URL
				+ "/app/repair/order/cancel";

		/**
		 * Like and unlike for workers share the /app/repair/worker/like prefix.
		 */
		public static String POST_WORKER_ZAN = APP_BASE_URL
				+ "/app/repair/worker/like/create";
		public static String POST_WORKER_UNZAN = APP_BASE_URL
				+ "/app/repair/worker/like/delete";

		public static String GET_PROJECT_BY_TEAM = APP_BASE_URL
				+ "/app/repair/setting/team/project/get";
		/**
		 * Deletion goes through premisesProjectOfficer, while GET_PROJECT_BY_TEAM reads from the
		 * team/project path.
		 */
		public static String DELETE_PROJECT_BY_TEAM = APP_BASE_URL
				+ "/app/repair/setting/premisesProjectOfficer/delete";

		/**
		 * This sits directly under /app/repair, not under the settings or analysis trees.
		 */
		public static String GET_CHECK_INFO = APP_BASE_URL
				+ "/app/repair/getLastCheckinInfo";

		public static String POST_REPORT =      APP_BASE_URL
				+ "/social/user/advices/insert";
	public static String GET_REPORT =      APP_BASE_URL
			+ "/social/user/advices/admin/getByLatest";
	public static String GET_REPORT_COUNT =      APP_BASE_URL
			+ "/social/user/advices/admin/getAdviceCount";
	public static String DELETE_REPORT =      APP_BASE_URL
			+ "/social/user/advices/delete";
	public static String PUT_REPORT =      APP_BASE_URL
			+ "/social/user/advices/admin/reply";

	/**
	 * The write uses the bare generalSituation path, and the read at GET_COLLEGE_GENERAL_SITUATION
	 * adds /getByCollegeId. The teacherCategory, teacher and basic/data entries follow the same
	 * bare-path pattern for writes.
	 */
	public static String ADD_SCHOOL_INTRODUCE =      SOCIAL_BASE_URL
			+ "/social/college/basic/generalSituation";
	public static String GET_TEACHERS_BY_COLLEGE_ID =      SOCIAL_BASE_URL
			+ "/social/college/basic/teacherCategory/getByCollegeId";
	public static String INSERT_OR_UPDATE_TEACHER_CATEGORY =      SOCIAL_BASE_URL
			+ "/social/college/basic/teacherCategory";
	public static String DELETE_TEACHER_CATEGORY_BY_CID =      SOCIAL_BASE_URL
			+ "/social/college/basic/teacherCategory/deleteById";
	public static String ADD_TEACHERS_FOR_CATEGORY =      SOCIAL_BASE_URL
			+ "/social/college/basic/teacher";
	public static String GET_TEACHER_BY_CATEGORY_ID=      SOCIAL_BASE_URL
			+ "/social/college/basic/teacher/getByCategoryId";
	public static String DELETE_TEACHER_BY_ID=      SOCIAL_BASE_URL
			+ "/social/college/basic/teacher/deleteById";
	public static String GET_ALL_MAJORS_BY_COLLEGE_ID =      SOCIAL_BASE_URL
			+ "/social/college/faculty/getByCollege";
		public static String DELETE_MAJOR_BY_ID =      SOCIAL_BASE_URL
				+ "/social/college/faculty/delete";
	public static String GET_ALL_MAJOR_BY_FACUTLY =      SOCIAL_BASE_URL
			+ "/social/college/faculty/getByDepartment";
	public static String INSERT_OR_UPDATE_COLLEGE_MAJORS=	SOCIAL_BASE_URL
			+ "/social/college/faculty/saveOrUpdate";
	public static String GET_ALL_MAJOR_BY_FACULTLY_ID =      SOCIAL_BASE_URL
			+ "/social/college/faculty/getByCollegeAndDepartment";
	public static String GET_COLLEGE_BASE_DATA_BY_COLLEGE_ID =      SOCIAL_BASE_URL
			+ "/social/college/basic/data/getByCollegeId";
	public static String UPDATE_COLLEGE_BASE_DATA_BY_COLLEGE_ID =      SOCIAL_BASE_URL
			+ "/social/college/basic/data";
	public static String GET_COLLEGE_GENERAL_SITUATION =      SOCIAL_BASE_URL
			+ "/social/college/basic/generalSituation/getByCollegeId";
	public static String GET_ALL_MAJORS =      SOCIAL_BASE_URL
			+ "/social/college/faculty/getFaculty";
		/**
		 * This /social path is built on APP_BASE_URL, as are GET_NOTICE_COUNT and the photo and
		 * advice entries. Their strings match a SOCIAL_BASE_URL build only while both bases are
		 * equal.
		 */
		public static String GET_HOT_GROUPS_BY_USER_ID = APP_BASE_URL
				+ "/social/group/getFrequentlyGroup";
	/**
	 * The config reads and writes sit under /common, while the dictionary entries that follow sit
	 * under /social. Both are built on APP_BASE_URL.
	 */
	public static String GET_DIC = APP_BASE_URL
			+ "/common/config/getConfigDetailByModel";
	public static String UPDATE_DIC = APP_BASE_URL
			+ "/common/config/updateConfigDetails";
	public static String GET_DIC_INDEX = APP_BASE_URL
			+ "/social/dictionary/get";
	public static String CREATE_OREDIT_DICTIONARY = APP_BASE_URL
			+ "/social/dictionary/auth/create";
	public static String GET_DIC_INDEX_COUNT = APP_BASE_URL
			+ "/social/dictionary/getIndexCount";
	public static String GET_DIC_BY_NAME = APP_BASE_URL
			+ "/social/dictionary/getByName";
	public static String CHECK_DIC_BY_NAME = APP_BASE_URL
			+ "/social/dictionary/checkByName";
	public static String GET_ALL_CHECKIN = APP_BASE_URL
			+ "/social/checkin/statistics/byTime";
	public static String GET_CHECKIN_BY_USER_ID = APP_BASE_URL
			+ "/social/checkin/statistics/byUser";
	public static String GET_DIC_FAVARITE = SOCIAL_BASE_URL
			+ "/social/dictionary/getFavorite";
	/**
	 * This resolves to the same path as GET_DIC_INDEX, which is built on APP_BASE_URL. The two
	 * stay equal only while the bases do, and editing one does not edit the other.
	 */
	public static String GET_DIC_UPLOAD = SOCIAL_BASE_URL
			+ "/social/dictionary/get";
	
}
