package com.brabeno.app.util;

import com.brabeno.app.NetAddressConfig;

/**
 * 配置类
 */
public class Config
{
  /** 社交SERVICE服务器地址 */
  public static String SOCIAL_BASE_URL = NetAddressConfig.BASE_URL + "/api";
  
  /** APP服务器地址 */
  public static String APP_BASE_URL = NetAddressConfig.BASE_URL + "/api";
  
  /** SSO服务器地址 */
  public static String SSO_BASE_URL = NetAddressConfig.BASE_URL + "/api";

    //多媒体类型上传地址
    public static String MEDIA_BASE_URL = NetAddressConfig.MEDIA_URL+ "/media";
	//作业更新已读状态
	public static String HOMEWORK_READ_STATUS = SOCIAL_BASE_URL+ "/social/homework/updateRead";
	//提醒未读作业
	public static String HOMEWORK_UNREAD_NOTIFY = SOCIAL_BASE_URL+ "/social/homework/alertUnread";
	//获取所有国家，按国家查询学校列表
	public static String GET_ALL_NATION = SOCIAL_BASE_URL + "/social/college/getAllNation";
	/**
	 * Each URL below is built once, when the class initialises, from the base value at that
	 * moment. The fields are not final, so changing SOCIAL_BASE_URL or APP_BASE_URL later does not
	 * change the strings already built from it. For example, "<base>" becomes
	 * "<base>/api/social/college/getCollegeByNation".
	 */
	public static String GET_COLLEGE_BY_NATION = SOCIAL_BASE_URL + "/social/college/getCollegeByNation";
	public static String GET_PROVINCE_COLLEGE_COUNT = SOCIAL_BASE_URL + "/social/college/getProvinceCollegeCount";
	public static String GET_PROVINCE_COLLEGE_INFO = SOCIAL_BASE_URL + "/social/college/getCollegeByProvinceCode";
	/**
	 * This shares its path with GET_COLLEGE_BY_CITY_CODE below, so both names reach one endpoint.
	 */
	public static String GET_CITY_COLLEGE_INFO = SOCIAL_BASE_URL + "/social/college/getCollegeByCityCode";
	public static String GET_COLLEGE_INFO_BYID = SOCIAL_BASE_URL + "/social/college/getById";
	public static String GET_CAMPUSES_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/college/getCampusesByCollegeId";
	public static String GET_ISOLATE_CAMPUSES_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/college/getDependentCampusesByCollegeId";
	public static String GET_HOT_COLLEGE = SOCIAL_BASE_URL + "/social/college/getHot";
  /**
   * This is the paged form of GET_HOT_COLLEGE and has its own path, "getHotByPage".
   */
  public static String GET_HOT_COLLEGE_BY_PAGE = SOCIAL_BASE_URL + "/social/college/getHotByPage";
  public static String GET_COLLEGE_BY_FACULTY = SOCIAL_BASE_URL + "/social/college/faculty/getCollegeByFaculty";
	public static String GET_COLLEGE_BY_NAME = SOCIAL_BASE_URL + "/social/college/getByName";
	public static String GET_HOT_FACULTY = SOCIAL_BASE_URL + "/social/college/faculty/getHotFaculty";
	public static String GET_CITY_COLLEGE_COUNT = SOCIAL_BASE_URL + "/social/college/getCityCollegeCount";
	/**
	 * This resolves to the same URL as GET_CITY_COLLEGE_INFO above. If you change the path, change
	 * both, or callers of the two names will hit different endpoints.
	 */
	public static String GET_COLLEGE_BY_CITY_CODE = SOCIAL_BASE_URL + "/social/college/getCollegeByCityCode";
	public static String GET_RANK_COLLEGES = SOCIAL_BASE_URL + "/social/college/getRank";
	/**
	 * This resolves to the same URL as GET_PROVINCE_COLLEGE_INFO above. The two names must keep
	 * the same path, or callers will split across endpoints.
	 */
	public static String GET_COLLEGE_BY_PROVEINCE_CODE = SOCIAL_BASE_URL + "/social/college/getCollegeByProvinceCode";
	/**
	 * SOCIAL_BASE_URL, APP_BASE_URL and SSO_BASE_URL all hold the same value. So the prefix chosen
	 * here does not change the final URL; only the "/app" or "/social" part of the path does.
	 */
	public static String GET_ORG_BY_COLLEGE = APP_BASE_URL+ "/app/orgMember/getOrganizationByCollege";	//通过学校ID获取组织列表
    /**
     * This is the "ForAuth" variant of the call above. It keeps its own path, and the two are not
     * interchangeable just because their comments match.
     */
    public static String GET_ORG_BY_COLLEGE_FOR_AUTH = APP_BASE_URL+ "/app/orgMember/getOrganizationByCollegeForAuth";	//通过学校ID获取组织列表(授权用)
	public static String GET_DEPARTMENT_BY_COLLEGE = APP_BASE_URL+ "/app/orgMember/getDepartment";	//通过学校ID获取部门列表
	//组织成员授权相关
	public static String GET_NEXT_ORG = APP_BASE_URL+"/app/orgMember/getNextOrganization";	//获取下一层组织
	/**
	 * "getNextMemberAll" is a separate path from GET_NEXT_ORG. One returns the next level's
	 * members, the other its organisations.
	 */
	public static String GET_NEXT_MEMBER_ALL = APP_BASE_URL+"/app/orgMember/getNextMemberAll";	//获取下一层组织成员(全角色)
	public static String ADD_ORG = APP_BASE_URL+"/app/orgMember/insertOrganization"; //添加组织
	public static String DELETE_ORG = APP_BASE_URL+"/app/orgMember/deleteOrganization"; //删除组织信息
	public static String UPDATE_ORG = APP_BASE_URL+"/app/orgMember/updateOrganization"; //更新组织信息
	/**
	 * This is the plural "updateOrganizations" path, separate from UPDATE_ORG's single
	 * "updateOrganization". The shared comment does not make them the same call.
	 */
	public static String UPDATE_ORGS = APP_BASE_URL+"/app/orgMember/updateOrganizations"; //更新组织信息
	/**
	 * The path name "getMaxOrderNum" is for child organisations. Members use the separate
	 * "getMemberMaxOrderNum" path below.
	 */
	public static String GET_ORG_MAX_ORDERNUM = APP_BASE_URL+"/app/orgMember/getMaxOrderNum"; //获取相同父组织下，子组织最大的排序号码
	public static String GET_MEMBER_MAX_ORDERNUM = APP_BASE_URL+"/app/orgMember/getMemberMaxOrderNum"; //获取相同组织下，成员最大的排序号码
	//组织成员相关
    public static String GET_ORG_PEOPLE = APP_BASE_URL+"/app/orgMember/getAllMemberByOrgId";	//根据组织id获取组织成员
	public static String GET_EMPLOYEE_INFO = APP_BASE_URL+"/app/orgMember/getEmployee";	//获取员工信息
	public static String UPDATE_EMPLOYEE_INFO = APP_BASE_URL+"/app/orgMember/updateEmployee";	//更新员工信息
	public static String DELETE_EMPLOYEE_INFO = APP_BASE_URL+"/app/orgMember/deleteEmployee";	//删除员工
	public static String GET_STUDENT_INFO = APP_BASE_URL+"/app/orgMember/getStudent";	//获取学生信息
	public static String UPDATE_STUDENT_INFO = APP_BASE_URL+"/app/orgMember/updateStudent";	//更新学生信息
	public static String DELETE_STUDENT_INFO = APP_BASE_URL+"/app/orgMember/deleteStudent"; //删除学生
	public static String INSERT_AWARD = APP_BASE_URL+"/app/orgMember/insertAward"; //新增奖惩
	public static String INSERT_EDU_EXP = APP_BASE_URL+"/app/orgMember/insertEducationExp"; //新增教育经历
	public static String INSERT_WORK_EXP = APP_BASE_URL+"/app/orgMember/insertWorkExp"; //新增工作经历
	public static String UPDATE_AWARD = APP_BASE_URL+"/app/orgMember/updateAward";	//更新奖惩
	public static String UPDATE_EDU_EXP = APP_BASE_URL+"/app/orgMember/updateEducationExp";	//更新教育经历
	public static String UPDATE_WORK_EXP = APP_BASE_URL+"/app/orgMember/updateWorkExp";	//更新工作经历
    public static String DELETE_AWARD = APP_BASE_URL+"/app/orgMember/deleteAwardById"; //删除奖惩经历
    public static String DELETE_EDU_EXP = APP_BASE_URL+"/app/orgMember/deleteEducationExpById"; //删除教育经历
    public static String DELETE_WORK_EXP = APP_BASE_URL+"/app/orgMember/deleteWorkExpById"; //删除工作经历
    public static String INSERT_ALUMNI = APP_BASE_URL+"/app/orgMember/alumni/insert";	//新建校友信息
    public static String UPDATE_ALUMNI = APP_BASE_URL+"/app/orgMember/alumni/update";	//更新校友信息
    public static String DELETE_ALUMNI_INFO = APP_BASE_URL+"/app/orgMember/alumni/delete";	//删除校友信息
    public static String GET_ALUMNI_INFO_BY_ID = APP_BASE_URL+"/app/orgMember/alumni/getById";	//根据ID获取校友信息
    public static String GET_LIST_BY_INDUSTRY = APP_BASE_URL+"/app/orgMember/alumni/getListByIndustry";	//根据行业获取校友信息
    public static String GET_ALUMNI_STATISTICS_COUNT = APP_BASE_URL+"/app/orgMember/alumni/getAlumniStatisticsCount";	//获取筛选条件项目的统计数
    
    /**
     * The three list calls here each pair with an insert, update and delete path above. They share
     * the "/app/orgMember" prefix but each has its own name.
     */
    public static String GET_AWARD_LIST = APP_BASE_URL+"/app/orgMember/getAwardList";	//获取奖惩列表
    public static String GET_EDU_EXP_LIST = APP_BASE_URL+"/app/orgMember/getEducationExpList";	//获取教育经历列表
    public static String GET_WORK_EXP_LIST = APP_BASE_URL+"/app/orgMember/getWorkExpList";	//获取工作经历列表
	//家庭关系相关
	public static String ADD_EMP_FAMILY = APP_BASE_URL+"/app/orgMember/empFamily/add";	//添加成员亲密人信息
	public static String UPDATE_EMP_FAMILY = APP_BASE_URL+"/app/orgMember/empFamily/update";	//更新成员亲密人信息
	public static String DELETE_EMP_FAMILY = APP_BASE_URL+"/app/orgMember/empFamily/delete";	//删除成员亲密人信息
	public static String GET_EMP_FAMILY = APP_BASE_URL+"/app/orgMember/empFamily/getByEmpId";	//根据成员id获取亲密人信息
	public static String GET_ALL_EMP_FAMILY = APP_BASE_URL+"/app/orgMember/empFamily/getPage";	//获取成员亲密人列表
  /**
   * "getExpandCount" is one path for the count of a member's extra records. It is separate from
   * the per-type list calls.
   */
  public static String GET_MEMBER_EXPAND_COUNT = APP_BASE_URL+"/app/orgMember/getExpandCount";	//获取成员扩展信息数量
	
	//报修相关
	public static String GET_FEEDBACK_SERVICES = APP_BASE_URL+"/app/feedback/getFeedbackServices";	//获取所有报修类别
	//获取类别下规则名称列表(二级列表)
	public static String GET_FEEDBACK_SERVICES_BY_TYPE = APP_BASE_URL+"/app/feedback/getFeedbackServicesByType";
  //获取已设置/未设置的报修类别
  public static String GET_SETED_FEEDBACK_SERVICES = APP_BASE_URL+"/app/feedback/getSetedFeedbackServices";
  /**
   * The mixed case in "getUnSetedFeedbackServices" is part of the path string. Keep it exactly as
   * written, alongside "getSetedFeedbackServices" above.
   */
  public static String GET_UNSETED_FEEDBACK_SERVICES = APP_BASE_URL+"/app/feedback/getUnSetedFeedbackServices";
  
  /**
   * "getFeedbackServiceChilds" is a separate path from "getFeedbackServicesByType". Each returns
   * its own level of the repair rules.
   */
  public static String GET_FEEDBACK_SERVICE_CHILDS = APP_BASE_URL+"/app/feedback/getFeedbackServiceChilds";	//获取下级报修规则
	
	//根据基础类型获取员工
	public static String GET_EMPLOYEE_BY_TYPE = APP_BASE_URL+"/app/orgMember/getEmployeeByType";
	//更新员工的基础类型
	public static String UPDATE_EMPLOYEE_TYPE = APP_BASE_URL+"/app/orgMember/updateEmployeeType";
	
	//成员管理相关
	public static String GET_ALL_EMPLOYEE_BY_ORGID = APP_BASE_URL+"/app/orgMember/getAllEmpByOrgId";
	/**
	 * "getEmpByOrgId" differs from the "getAllEmpByOrgId" path above by the "All" segment only, so
	 * keep the two apart when editing.
	 */
	public static String GET_EMPLOYEE_BY_ORGID = APP_BASE_URL+"/app/orgMember/getEmpByOrgId";
  /**
   * "ForAuth" variants sit next to their plain forms throughout the org member calls, and each has
   * its own path.
   */
  public static String GET_EMPLOYEE_BY_ORGID_FOR_AUTH = APP_BASE_URL+"/app/orgMember/getEmpByOrgIdForAuth";
	/**
	 * "getAllStudentByOrgId" is a separate path from "getStudentByOrgId" further down.
	 */
	public static String GET_ALL_STUDENT_BY_ORGID = APP_BASE_URL+"/app/orgMember/getAllStudentByOrgId";
	/**
	 * "getAllOrgEmployeeByOrgId" differs from "getAllEmpByOrgId" in its path, even though both
	 * names mention employees by organisation id.
	 */
	public static String GET_ALL_ORG_EMPLOYEE_BY_ORGID = APP_BASE_URL+"/app/orgMember/getAllOrgEmployeeByOrgId";
	public static String GET_ALL_ORG_STUDENT_BY_ORGID = APP_BASE_URL+"/app/orgMember/getAllOrgStudentByOrgId";
	public static String GET_STUDENT_BY_ORGID = APP_BASE_URL+"/app/orgMember/getStudentByOrgId";
  /**
   * This is the "ForAuth" form of GET_STUDENT_BY_ORGID, with the path "getStudentByOrgIdForAuth".
   */
  public static String GET_STUDENT_BY_ORGID_FOR_AUTH = APP_BASE_URL+"/app/orgMember/getStudentByOrgIdForAuth";
	/**
	 * "getAllStudentOrganization" takes no org id in its path, unlike the other student calls in
	 * this group.
	 */
	public static String GET_ALL_STUDENT_ORG = APP_BASE_URL+"/app/orgMember/getAllStudentOrganization";
	//获取未编组成员列表
	public static String GET_UNGROUPED_MEMBER = APP_BASE_URL+"/app/orgMember/getMember";
	//根据角色和组织，获取对应的审核人员
	public static String GET_ACCEPT_BY_ORG_ID = APP_BASE_URL+"/app/orgMember/getAcceptByOrgId";
	//批量更新员工/学生
	public static String UPDATE_EMPLOYEES = APP_BASE_URL+"/app/orgMember/updateEmployees";
	/**
	 * This is the batch partner of UPDATE_EMPLOYEES. It uses the plural "updateStudents" path,
	 * separate from the single UPDATE_STUDENT_INFO.
	 */
	public static String UPDATE_STUDENTS = APP_BASE_URL+"/app/orgMember/updateStudents";
	
	//获取有权限的限制了的类型并且数量大于0的组织人员数量:管理员或者辅导员
	public static String GET_MEMBER_ORG_COUNT = APP_BASE_URL+"/app/orgMember/getMemberOrgCountByCollegeId";
	
	//获取有权限的组织人员数量不管组织:管理员或者辅导员
	public static String GET_MEMBER_MGR_COUNT = APP_BASE_URL+"/app/orgMember/getMemberCountByCollegeId";
  
	//搜索相关：
	//获取学生列表
	public static String SEARCH_STUDENT = APP_BASE_URL+"/app/orgMember/lookupStudent";
  /**
   * This is the "ForAuth" form of SEARCH_STUDENT, with the path "lookupStudentForAuth".
   */
  public static String SEARCH_STUDENT_FOR_AUTH = APP_BASE_URL+"/app/orgMember/lookupStudentForAuth";
	public static String SEARCH_EMPLOYEE = APP_BASE_URL+"/app/orgMember/lookupEmployee";
	/**
	 * This is the "ForAuth" form of SEARCH_EMPLOYEE, with the path "lookupEmployeeForAuth".
	 */
	public static String SEARCH_EMPLOYEE_FOR_AUTH = APP_BASE_URL+"/app/orgMember/lookupEmployeeForAuth";
	public static String SEARCH_ALUMNI = APP_BASE_URL+"/app/orgMember/lookupAlumni";
	/**
	 * Despite the plain name, this points at the "lookupForAuth" endpoint. The plain "lookup"
	 * endpoint is SEARCH_COLLEGE_ORGMEMBER_FOR_SELECT below.
	 */
	public static String SEARCH_COLLEGE_ORGMEMBER = APP_BASE_URL+"/app/orgMember/lookupForAuth";
	/**
	 * This points at the plain "lookup" endpoint, not the "ForAuth" one used by the constant
	 * above.
	 */
	public static String SEARCH_COLLEGE_ORGMEMBER_FOR_SELECT = APP_BASE_URL+"/app/orgMember/lookup";
	//用户激活相关
	//检查是否允许自动激活
	public static String CHECK_IS_AUTO_ACTIVATE = APP_BASE_URL+"/social/login/checkActive/";
	//可认证的学校列表
	public static String SELECT_COLLEGES_FOR_ACTIVATE = APP_BASE_URL+"/social/login/getActiveColleges";
	//提交认证信息
	public static String USER_ACTIVATE = APP_BASE_URL+"/social/login/active";
	
	//服务介绍相关
	public static String GET_POST_INFO_BY_TYPE = APP_BASE_URL+"/social/postName/getByContent";
	// 通过用户的UserId获取第三方用户的OrgMember信息
	public static String GET_ORG_MEMBER_BY_USER_ID = APP_BASE_URL + "/app/orgMember/getMemberByUserId";
	
	// 第三方根据Model获取对应的数据
	public static String GET_CONFIG_DETAIL_BY_MODEL = APP_BASE_URL + "/common/config/getConfigDetailByModel";
	// 第三方根据appId获取所有的Config信息
	public static String GET_ALL_CONFIG_DETAIL = APP_BASE_URL + "/common/config/getAllConfigDetail";
	// 第三方添加／更新Config信息
	public static String ADD_UPDATE_CONFIG = APP_BASE_URL + "/common/config/updateConfigDetails";
	// 第三方删除Config信息
	public static String DELETE_CONFIG = APP_BASE_URL + "/common/config/deleteConfigDetail";
	// 获取所有全局配置数据
	public static String GLOBAL_CONFIG_GET_ALL = APP_BASE_URL + "/common/config/global/getAll";
	// 根据Config的Key获取配置数据
	public static String GLOBAL_CONFIG_GET_BY_KEY = APP_BASE_URL + "/common/config/global/getByKey";
	// 根据Config的Key更新配置数据
	public static String GLOBAL_CONFIG_UPDATE = APP_BASE_URL + "/common/config/global/update";
	// 通过学校Id获取对应的配置数据 
	public static String COLLEGE_CONFIG_GET = APP_BASE_URL + "/social/college/config/get";
  // 通过学校Id获取对应的配置数据 (新方法)
  public static String COLLEGE_CONFIG_GET_NEW = APP_BASE_URL + "/common/postauth/check";
	// 根据学校Id获取所有相关学校的配置信息
	public static String COLLEGE_CONFIG_GET_ALL = APP_BASE_URL + "/social/college/config/lists";
  // 通过学校ID获取对应的配置数据（新方法）
  public static String GET_HOME_DATA_BY_COLLEGE_ID_NEW = SOCIAL_BASE_URL + "/common/postauth/get";
	// 更新学校配置信息
	public static String COLLEGE_CONFIG_UPDATE = APP_BASE_URL + "/social/college/config/updates";
	// 更新学校配置信息（新方法）
	public static String COLLEGE_CONFIG_UPDATE_NEW = APP_BASE_URL + "/common/postauth/edit";
  // 学校配置权限设置
  public static String COLLEGE_CONFIG_AUTH_SETTING = APP_BASE_URL + "/common/postauth/authSetting";

  //获取所有更新后的学校信息状态
  public static String GET_UPDATE_COLLEGE = SOCIAL_BASE_URL + "/social/college/getUpdates";

  //获取全部的预警信息
  public static String GET_ALL_ALARM = SOCIAL_BASE_URL + "/social/alarm/get";
  //分页获取预警信息
  public static String GET_ALL_ALARM_BY_PAGE = SOCIAL_BASE_URL + "/social/alarm/getPage";
  //获取我的预警信息
  public static String My_ALARM = SOCIAL_BASE_URL + "/social/alarm/getByUserId";
  //添加预警信息
  public static String INSERT_ALARM = SOCIAL_BASE_URL + "/social/alarm/create";
  //添加预警协助人
  public static String INSERT_ALARM_HELPER = SOCIAL_BASE_URL + "/social/alarm/alarmHelper/create";
  //解除预警
  public static String DISARM_ALARM = SOCIAL_BASE_URL + "/social/alarm/disarm";
  //取消预警
  public static String CANCEL_ALARM = SOCIAL_BASE_URL + "/social/alarm/cancel";
  //更新预警详情
  public static String UPDATE_ALARM = SOCIAL_BASE_URL + "/alarm/updateAlarm";
  //获取预警协助人列表
  public static String GET_ALARM_HELPER_LIST = SOCIAL_BASE_URL + "/social/alarm/alarmHelper/get";
  //取消预警协助人
  public static String CANCEL_ALARM_HELPER = SOCIAL_BASE_URL + "/social/alarm/alarmHelper/cancel";
  //通过预警Id获取预警详情
  public static String GET_ALARM_BY＿ALARM_ID = SOCIAL_BASE_URL + "/social/alarm/getById";
  //通过坐标点获取预警地址为该点的预警
  public static String GET_ALARM_LIST_BY_LOCATION = SOCIAL_BASE_URL+ "/social/alarm/getByLocation";

  //上传图片
  public static String UPLOAD_IMAGE = MEDIA_BASE_URL+ "/upload/image";
  //上传视频
  public static String UPLOAD_VIDEO = MEDIA_BASE_URL+ "/upload/video";
  //上传语音
  public static String UPLOAD_AUDIO = MEDIA_BASE_URL+ "/upload/voice";

  //获取融云token
  public static String GET_RONG_COULD_TOKEN = SOCIAL_BASE_URL + "/social/im/getToken";
  //获取通讯录好友列表
  public static String GET_FRIENDS_LIST_BY_USERID = SOCIAL_BASE_URL + "/social/friend/getContactList";
  //获取用户详细信息
  public static String GET_USER_DETAIL_BY_ID = SOCIAL_BASE_URL + "/social/user/getById";
  //获取好友详细信息(从通讯录页面进入)
  public static String GET_FRIEND_DETAIL_BY_FID = SOCIAL_BASE_URL + "/social/friend/getFriendDetail";
  //获取好友详细信息(根据用户表ID)
  public static String GET_USER_DETAIL_BY_FID = SOCIAL_BASE_URL + "/social/user/lookup/findUserDetailAndDbInfo";
  //获取好友请求列表信息
  public static String GET_REQUEST_FRIENDS_LIST = SOCIAL_BASE_URL + "/social/friend/getFriendRequestList";
  //上传通讯录进行匹配
  public static String PIPEI_CONTACTS_LIST = SOCIAL_BASE_URL + "/social/friend/getFriendByContactList";
  //添加好友，发送请求
  public static String ADD_FRIEND_AND_SEND_REQUEST = SOCIAL_BASE_URL + "/social/friend/create";
  //接受好友请求
  public static String ACCEPT_FRIEND_REQUEST = SOCIAL_BASE_URL + "/social/friend/accept";
  //拒绝好友请求
  public static String REJEC_FRIEND_REQUEST = SOCIAL_BASE_URL + "/social/friend/reject";
  //通过search查找用户
  public static String GET_FRIENDS_BY_SEARCH_CONTENT = SSO_BASE_URL + "/social/user/getBySearchContent";
  //获取我是否能看见好友圈
  public static String GET_IS_ALLOW_SEE_EACHOTHER = SOCIAL_BASE_URL + "/social/friend/hidden/get";
  //设置我是否能看见彼此的朋友圈
  public static String SET_IS_ALLOW_SEE_EACHOTHER = SOCIAL_BASE_URL + "/social/friend/hidden/set";
  //通过friendId删除好友
  public static String DELETE_FRIEND = SOCIAL_BASE_URL + "/social/friend/delete";
  //通过指定位置找到所有用户
  public static String GET_FRIENDS_BY_LOCATION = SSO_BASE_URL + "/social/user/getUserByLocation";
  //上传当前位置
  public static String UPLOAD_CURRENT_LOCATION = SSO_BASE_URL + "/social/user/update/location";
  //清除自己的位置信息
  public static String CLEAN_LOCATION_BY_USER_ID = SSO_BASE_URL + "/social/user/clearLocation";
  //更改好友别名
  public static String UPDATE_FRIEND_ALIAS = SOCIAL_BASE_URL + "/social/friend/updateAlias";
  //朋友圈评论
  public static String DYNAMIC_CREAT_COMMENT = SOCIAL_BASE_URL + "/social/moment/comment/create";
  //朋友圈点赞
  public static String DYNAMIC_CREAT_DIANZAN = SOCIAL_BASE_URL + "/social/moment/like/create";
  //朋友圈取消点赞
  public static String DYNAMIC_DELITE_ZAN = SOCIAL_BASE_URL + "/social/moment/like/delete";
  //分页获取朋友圈评论列表
  public static String DYNAMIC_COMMENT_PAGE = SOCIAL_BASE_URL + "/social/moment/comment/get";
  //朋友圈对评论点赞
  public static String DYNAMIC_COMMENT_ZAN = SOCIAL_BASE_URL + "/social/moment/comment/like/create";
  //朋友圈对评论取消点赞
  public static String DYNAMIC_COMMENT_DELETE_ZAN = SOCIAL_BASE_URL + "/social/moment/comment/like/delete";
  //获取一条朋友圈信息
  public static String DYNAMIC_MASSAGE_ID = SOCIAL_BASE_URL + "/social/moment/getById";
  //获取朋友圈列表
  public static String DYNAMIC_LIST_NEW = SOCIAL_BASE_URL + "/social/moment/getAll";
  //获取该学校下的朋友圈列表
  public static String DYNAMIC_GET_BY_COLLEGE = SOCIAL_BASE_URL + "/social/moment/getByCollege";
  //根据条件获取朋友圈列表
  public static String DYNAMIC_GET_BY_CONDITION = SOCIAL_BASE_URL + "/social/moment/getByCondition";
  //获取好友的朋友圈
  public static String DYNAMIC_GET_BY_FRIEND= SOCIAL_BASE_URL + "/social/moment/getByFriend";
  //获取个人发布的朋友圈信息
  public static String DYNAMIC_ID_PUBLISH_INFO = SOCIAL_BASE_URL + "/social/moment/getByUserId";
  //赞过该朋友圈的所有人
  public static String DYNAMIC_ZAN_ALL = SOCIAL_BASE_URL + "/social/moment/getLikedUser";
  //删除该条朋友圈信息
  public static String DYNAMIC_ID_DELETE = SOCIAL_BASE_URL + "/social/moment/delete";
  //删除该条评论
  public static String DYNAMIC_COMMENT_DELETE = SOCIAL_BASE_URL + "/social/moment/comment/delete";
  //获取与我相关的消息
  public static String DYNAMIC_MY_RELATE_INFO = SOCIAL_BASE_URL + "/social/user/related/getByUserId";
  //获取我的新未读消息
  public static String DYNAMIC_MY_RELATE_INFO_NO = SOCIAL_BASE_URL + "/social/user/related/getUnreadByUserId";
  //获取我的朋友圈的新消息数量
  public static String DYNAMIC_MY_RELATE_COUNT = SOCIAL_BASE_URL + "/social/user/related/getUnreadCount";
  //分页返回关键字列表
  public static String DYNAMIC_GET_KEY_WORD_LIST = SOCIAL_BASE_URL + "/social/moment/getAllKeywordPage";
  //根据时间关键字和参与人员获取关键列表
  public static String DYNAMIC_FILTER_GET_KEY_WORD_LIST_BY_CONDITION = SOCIAL_BASE_URL + "/social/moment/getStartEndTimeAndKeyword";
  //朋友圈筛选-获取所有参与朋友圈的学校列表
  public static String DYNAMIC_FILTER_GET_COLLEGE_LIST = SOCIAL_BASE_URL + "/social/moment/getCollegeAndCommentCount";
  //朋友圈筛选-根据userId获取所有参与朋友圈的人员列表
  public static String DYNAMIC_GET_PART_IN_BY_USERID = SOCIAL_BASE_URL + "/social/moment/getPartInByUserId";
  //获取朋友圈列表-new
  public static String DYNAMIC_GET_LIST_BY_CONDITION = SOCIAL_BASE_URL + "/social/moment/getByConditionNew";

  //获取热门校园圈
  public static String SCHOOL_BYHOT = SOCIAL_BASE_URL + "/social/campusview/getByHot";
  //获取最新校园圈
  public static String SCHOOL_ZUIXIN = SOCIAL_BASE_URL + "/social/campusview/getLatest";
  //根据学校获取最新校园圈列表
  public static String SCHOOL_ZUIXIN_COLLEGE = SOCIAL_BASE_URL + "/social/campusview/getLatestByCollege";

}
