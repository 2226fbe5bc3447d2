package com.brabeno.app.util;

import com.brabeno.app.NetAddressConfig;

/**
 * Holds the server endpoint URLs, grouped by module. Every field is public, static and not final,
 * and is built by string concatenation when the class is first initialized. Reassigning a base
 * field later does not change URLs already built from it, because each derived field keeps the
 * string it got at that moment. Paths ending in "/" expect the caller to append an id, for example
 * the user update and find paths. Paths without a trailing slash would merge an appended value
 * into their last segment.
 */
public class Config {
    /**
     * Base for the social module endpoints. All three bases currently add the same "/api" suffix
     * to NetAddressConfig.BASE_URL. For example, BASE_URL "X" gives "X/api", and USER_LOGIN then
     * becomes "X/api/social/login/login". If BASE_URL is null, string concatenation yields
     * "null/api" rather than throwing.
     */
    public static String SOCIAL_BASE_URL = NetAddressConfig.BASE_URL + "/api";
    /**
     * Base for app endpoints. It has the same value as the other two bases, so choosing APP over
     * SSO or SOCIAL changes nothing until the suffixes differ. SHARE_APP_LINK depends on this
     * field being declared first.
     */
    public static String APP_BASE_URL = NetAddressConfig.BASE_URL + "/api";
    /**
     * Base for login, user and authentication endpoints, and most of the non-activity paths below
     * use it. Several admin and business paths here also hang off this base, not a separate one.
     */
    public static String SSO_BASE_URL = NetAddressConfig.BASE_URL + "/api";
    /**
     * Media files use their own host setting, NetAddressConfig.MEDIA_URL, and a "/media" suffix,
     * not "/api". Media paths therefore cannot be built from the three API bases above.
     */
    public static String MEDIA_BASE_URL = NetAddressConfig.MEDIA_URL + "/media";
    /**
     * Uses the qualified name Config.APP_BASE_URL, so the compiler will not catch a forward
     * reference here. If this line is moved above APP_BASE_URL, it compiles but reads null and
     * yields "null/shareH5?model=". The value ends with "model=", so callers append the model
     * value directly. With BASE_URL "X", the result is "X/api/shareH5?model=" followed by that
     * value.
     */
    public static String SHARE_APP_LINK = Config.APP_BASE_URL + "/shareH5?model=";
    //用户登陆
    public static String USER_LOGIN = SSO_BASE_URL + "/social/login/login";
    //使用学号登陆
    public static String USER_LOGIN_WITH_NUMBER = SSO_BASE_URL + "/social/login/ldap/login";
    /**第三方系统单点登录**/
    public static String USER_LOGIN_FOR_XJCSA = SSO_BASE_URL + "/social/login/xjau/sso";
    /**获取维修检查任务的id列表**/
    public static String GET_USER_TASKIDS = SSO_BASE_URL + "/app/repair/repair/getCheckTaskIdList";

    //将RegistrationID加入推送列表中
    public static String SEND_JPUSH_REGID = SSO_BASE_URL + "/social/login/sendRegId";
    //注销登出
    public static String USER_LOGOUT = SSO_BASE_URL + "/social/login/logoff";

    //发布二手市场信息
    public static String Markt_fabu = APP_BASE_URL + "/app/flea/create";
    //用户注册
    public static String USER_REGISTER = SSO_BASE_URL + "/social/login/register";
    /*注册时如果有需要绑定的手机号，则使用此接口*/
    public static String USER_REGISTER_BIND_MOBILE_PHONE = SSO_BASE_URL + "/social/login/ldap/register";
    // 登陆时候检查手机是否绑定
    public static String CHECK_PHONE = SSO_BASE_URL + "/social/login/check/";

    //根据手机号获取绑定的用户
    public static String GET_USER_BY_PHONE = SSO_BASE_URL + "/social/user/getByPhone";

    //获取验证码，手机号拼接在路径中
    public static String SEND_CODE = SSO_BASE_URL + "/social/login/code/";

    //忘记密码获取验证码，手机号拼接在路径中
    public static String FORGETPASS_SEND_CODE = SSO_BASE_URL + "/social/login/code/notCheck/";
    //忘记密码更新用户密码
    public static String FORGETPASS_UPDATE_USER_PWD = SSO_BASE_URL + "/social/login/forgetPassword";

    //插入预警信息
    public static String INSERT_WARNNING = SSO_BASE_URL + "/social/user/warn/insert";
    /**按用户统计预警数量**/
    public static String GET_WARNNING_COUNT = SSO_BASE_URL + "/social/user/warn/countByUserId";

    /**获取管理人员列表**/
    public static String GET_MANAGE_USER = SSO_BASE_URL + "/social/user/manageUser";
    /**获取管理人员统计**/
    public static String GET_MANAGE_COUNT = SSO_BASE_URL + "/social/user/manageCount";

    /**获取用户管理中的国家列表（包括国家名称以及用户数量）**/
    public static String TAIXUE_USER_MANGER_GET_NATION_LIST_AND_USERCOUNT = SSO_BASE_URL + "/social/user/nation";
    /**获取用户管理中的省份列表（包括省份名称以及用户数量）**/
    public static String TAIXUE_USER_MANGER_GET_PROVINCE_LIST_AND_USERCOUNT = SSO_BASE_URL + "/social/user/province";
    /**获取用户管理中的学院列表（包括学院名称以及用户数量）**/
    public static String TAIXUE_USER_MANGER_GET_COLLEGE_LIST_AND_USERCOUNT = SSO_BASE_URL + "/social/user/college";

    /**按国家获取申诉统计信息**/
    public static String GET_SOCIAL_USER_AUTH_APPEAL_NATION = SSO_BASE_URL + "/social/user/auth/appeal/nation";
    /**按省份获取申诉统计信息**/
    public static String GET_SOCIAL_USER_AUTH_APPEAL_PROVINCE = SSO_BASE_URL + "/social/user/auth/appeal/province";
    /**按学院获取申诉统计信息**/
    public static String GET_SOCIAL_USER_AUTH_APPEAL_COLLEGE = SSO_BASE_URL + "/social/user/auth/appeal/college";

    //修改用户信息，Url 结尾需要加上用户ID
    public static String UPDATE_USER_INFO = SSO_BASE_URL + "/social/user/update/";
    //查找用户信息，用户ID拼接在url中
    public static String FIND_USER_INFO = SSO_BASE_URL + "/social/user/get/";
    //修改用户密码
    public static String UPDATE_USER_PWD = SSO_BASE_URL + "/social/user/update/password";
    // 提交账号注销申请
    public static String ACCOUNT_CANCELLATION = SSO_BASE_URL + "/social/user/cancellation/doCancel";
    //修改用户手机号
    public static String UPDATE_USER_PHONE = SSO_BASE_URL + "/social/user/update/";
    //查询用户兴趣列表
    public static String USER_INTEREST = SSO_BASE_URL + "/social/user/get/interests";

    //按条件查找用户
    public static String FIND_USERBYCONDITION = SSO_BASE_URL + "/social/user/getUserByDetail";

    //获取用户列表
    public static String GET_USER_PAGE = SSO_BASE_URL + "/social/user/getUserPage";

    //范乐接口根路径，用于更新已读状态
    public static String FANGLE_NEW_UPDATE= SOCIAL_BASE_URL + "/social/fangles/";
    //按学院查询范乐
    public static String FANGLE_FINDBYCOLLEGE = SOCIAL_BASE_URL +"/social/fangles/findByCollegeId";
    // 按学院和类型查询范乐
    public static String FANGLE_FINDBYCOLLEGETYPE = SOCIAL_BASE_URL + "/social/fangles/findByCollegeIdAndType";
    //按类型查询范乐
    public static String FANGLE_FINDBYTYPE = SOCIAL_BASE_URL + "/social/fangles/findByType";
    //根据用户id查询范乐
    public static String FANGLE_FINDBYUSERID = SOCIAL_BASE_URL +"/social/fangles/findByUserId";
    // 根据用户id和学院id查询范乐
    public static String FANGLE_FINDBYUSERIDCOLLEGE =SOCIAL_BASE_URL + "/social/fangles/findByUserIdAndCollegeId";
    //查询最新的一条范乐
    public static String FANGLE_FINDLATEST =SOCIAL_BASE_URL + "/social/fangles/findLatest";

    //按学院查询下一条范乐
    public static String FANGLE_FINDNEXTBYCOLLEGE =SOCIAL_BASE_URL + "/social/fangles/findNextByCollegeId";
    // 按用户查询下一条范乐
    public static String FANGLE_FINDNEXTBYUSERID =SOCIAL_BASE_URL + "/social/fangles/findNextByUserId";
    //查询最新一条之后的范乐
    public static String FANGLE_FINDNEXTLATEST =SOCIAL_BASE_URL + "/social/fangles/findNextLatest";


    //置顶的范乐
    public static String FANGLE_FINDTOP =SOCIAL_BASE_URL + "/social/fangles/findTop";

    //阅读、删除范乐，URL后拼接主键id
    public static String FANGLE_READ_DELETE = SOCIAL_BASE_URL + "/social/fangles/";

    //根据范乐id查询评论
    public static String FANGLE_COMMENT_LIST =SOCIAL_BASE_URL + "/social/fangles/comment/getByFangleId";
    //新建评论
    public static String FANGLE_COMMENT_INSERT =SOCIAL_BASE_URL + "/social/fangles/comment/insert";
    //以bean对象新建评论
    public static String FANGLE_COMMENT_INSERT_BEAN =SOCIAL_BASE_URL + "/social/fangles/comment/insertBean";
    //删除评论
    public static String FANGLE_COMMENT_DELETE =SOCIAL_BASE_URL + "/social/fangles/comment/delete";

    //新建喜欢该评论（赞）
    public static String FANGLE_COMMENT_LIKE =SOCIAL_BASE_URL + "/social/fangles/action/likeComment";
    //删除对该评论得赞 （取消赞）
    public static String FANGLE_COMMENT_LIKE_CANCEL =SOCIAL_BASE_URL + "/social/fangles/action/cancleLikeComment";


    /**禁用用户**/
    public static String DISABLED_USER = SSO_BASE_URL + "/social/user/disabled";
    /**取消禁用用户**/
    public static String UNDISABLED_USER = SSO_BASE_URL + "/social/user/unDisabled";
    /**解锁用户**/
    public static String UNLOCK_USER = SSO_BASE_URL + "/social/user/unlock";


    //删除用户
    public static String DELETE_USER = SSO_BASE_URL + "/social/user/delete/";

    //身份认证
    //提交三方认证
    public static String AUTH_POST_THREE_AUTH = SSO_BASE_URL + "/social/user/auth/threeAuth";
    //发起人员身份认证复审申请接口
    public static String AUTH_APPEAL = APP_BASE_URL + "/social/user/auth/appeal";
    //人员身份认证复审申请复核接口
    public static String AUTH_APPEAL_REAPPLY = APP_BASE_URL + "/social/user/auth/appeal/update";
    //获取所有人员身份信息配置列表
    public static String AUTH_GET_AUTH_LIST = SSO_BASE_URL + "/social/user/auth/getAuthList";
    //用户设置默认身份信息
    public static String AUTH_SET_DEFAULT_AUTH = SSO_BASE_URL + "/social/user/auth/setDefaultAuth";
    //获取用户所有已通过审核的校内身份信息列表
    public static String AUTH_GETINFOBYUSERID = SSO_BASE_URL + "/social/user/auth";
    //获取用户默认身份信息
    public static String AUTH_GET_SUCCESSINFO_BYUSERID = SSO_BASE_URL + "/social/user/auth/success";
    //通过姓名和性别查询该用户是否是校内员工
    public static String SEARCH_ORG_MEMBER = SSO_BASE_URL + "/social/user/auth/searchOrgMember";
    //按姓名查询商户列表
    public static String SEARCH_ORG_MEMBER_FOR_BUSINESS = SSO_BASE_URL + "/admin/business/audit/matching";
    /**获取人员身份信息**/
    public static String GET_ALL_AUTH_INFOR = SSO_BASE_URL + "/social/user/auth/all/success";
    //申诉驳回
    public static String FAIL = SSO_BASE_URL + "/social/user/auth/appeal/fail";
    //申诉不通过
    public static String REJECT = SSO_BASE_URL + "/social/user/auth/appeal/reject";
    //申诉中新建人员
    public static String CREATE_MEMBER = SSO_BASE_URL + "/social/user/auth/appeal/memberCreate";
    //通过申诉
    public static String APPROVE = SSO_BASE_URL + "/social/user/auth/appeal/approve";

    //获取申诉列表
    public static String GET_APPEAL_PAGE = SSO_BASE_URL + "/social/user/auth/getAppealPage";
    // 新增或编辑学生、校友、员工信息
    public static String AUTH_STUDENT_ADD_UPDATE=SSO_BASE_URL+"/social/user/auth/student";
    /**
     * Alumni version of the add-or-edit call above. It differs from the student path only in its
     * final segment.
     */
    public static String AUTH_ALUMNI_ADD_UPDATE=SSO_BASE_URL+"/social/user/auth/alumni";
    /**
     * Employee version of the same add-or-edit call. The student, alumni and employee paths should
     * be kept in step if the shared prefix changes.
     */
    public static String AUTH_EMPLOYEE_ADD_UPDATE=SSO_BASE_URL+"/social/user/auth/employee";
    //通过姓名查找用户
    public static String FIND_AUTH_USER = SSO_BASE_URL + "/social/user/findUsersByName";

    //找人相关接口
    //根据复杂的参数来查找人
    public static String FIND_PERSON_BY_ADVANCED = SSO_BASE_URL + "/social/user/lookup/findPersonByAdvanced";
    //根据查找内容来查找人信息
    public static String FIND_PERSON_BY_CONTENT = SSO_BASE_URL + "/social/user/lookup/findPersonByContent";
    //按类型显示可能感兴趣的人
    public static String FIND_PERSON_DIY_MAY_INTEREST = SSO_BASE_URL + "/social/user/lookup/findPersonByType";
    //根据id来获取person
    public static String FIND_PERSON_BY_ID = SSO_BASE_URL + "/social/user/lookup/findPersonById";
    //根据用户id来获取person
    public static String FIND_PERSON_BY_USERID = SSO_BASE_URL + "/social/user/lookup/findPersonByUserId";
    //喜欢
    public static String FIND_PERSON_LIKE = SSO_BASE_URL + "/social/user/lookup/like";
    //取消喜欢
    public static String FIND_PERSON_DISLIKE = SSO_BASE_URL + "/social/user/lookup/like/dislike";
    //我喜欢的列表
    public static String FIND_PERSON_MY_LIKELIST = SSO_BASE_URL + "/social/user/lookup/like/getMyLikeList";
    //喜欢我的列表
    public static String FIND_PERSON_LIKEMELIST = SSO_BASE_URL + "/social/user/lookup/like/getLikedMeList";
    //显示用户对人信息的偏好设置
    public static String FIND_PERSON_GET_PREFER_SETTING = SSO_BASE_URL + "/social/user/lookup/preference/getByUserId";
    //偏好设置
    public static String FIND_PERSON_SET_PREFER_SETTING = SSO_BASE_URL + "/social/user/lookup/preference/set";
    //删除部分历史标签
    public static String FIND_PERSON_DELETE_TAG = SSO_BASE_URL + "/social/user/lookup/tag/deleteSome";
    //显示已有历史标签
    public static String FIND_PERSON_GET_MY_TAG_HISTORY = SSO_BASE_URL + "/social/user/lookup/tag/getHistoryTagList";
    //获取所有标签
    public static String FIND_PERSON_GET_ALL_TAG = SSO_BASE_URL + "/social/user/lookup/tag/getTags";
    //添加标签
    public static String FIND_PERSON_ADD_TAG = SSO_BASE_URL + "/social/user/lookup/tag/set";
    /**邀请非平台用户**/
    public static String INVITE_NOT_TAIXUE_USER = SSO_BASE_URL + "/social/user/invite";

    //投诉模块
    // 用户投诉
    public static String COMPLAIN=SSO_BASE_URL+"/social/user/reports/insert";
    //商户点单举报
    public static String BUSINESS_COMPLAIN=SSO_BASE_URL+"/business/client/dishes/status/complain";
    /**按模块编码获取投诉列表**/
    public static String COMPLAIN_GET_BY_MODULE_CODE = SSO_BASE_URL + "/social/user/reports/admin/getByModuleCode";
    /**按模块id获取投诉列表**/
    public static String COMPLAIN_GET_BY_MODULE_ID = SSO_BASE_URL + "/social/user/reports/admin/getByModuleId";
    /**投诉统计数据（管理员页面显示）**/
    public static String COMPLAIN_GET_COUNT_INFO = SSO_BASE_URL + "/social/user/reports/admin/getCountInfo";
    /**获取投诉统计**/
    public static String COMPLAIN_GET_COUNT = SSO_BASE_URL + "/social/user/reports/getReportCount";
    /**获取待处理的投诉（需手动处理的）**/
    public static String COMPLAIN_GET_MANUAL_LIST = SSO_BASE_URL + "/social/user/reports/admin/getManualList";

    /**获取系统自动关闭的投诉列表**/
    public static String COMPLAIN_GET_AUTO_LIST = SSO_BASE_URL + "/social/user/reports/admin/getAutoCloseList";
    /**获取所有数量**/
    public static String COMPLAIN_GET_ALL_COUNT_INFO = SSO_BASE_URL + "/social/user/reports/admin/getReportCountInfo";
    /**投诉获取后，打开发布的内容**/
    public static String COMPLAIN_OPEN_CONTENT = SSO_BASE_URL + "/social/user/reports/admin/open";
    /**投诉获取后，删除发布的内容**/
    public static String COMPLAIN_DELETE_CONTENT = SSO_BASE_URL + "/social/user/reports/admin/delete";
    /**回复投诉**/
    public static String COMPLAIN_REPLY = SSO_BASE_URL + "/social/user/reports/admin/reply";

    /*删除投诉信息*/
    public static String COMPLAIN_DELETE = SSO_BASE_URL + "/social/user/reports/delete";

    /**根据用户id和模块id获取投诉信息 **/
    public static String COMPLAIN_GET_BY_USERID_AND_MODULEID = SSO_BASE_URL + "/social/user/reports/getByUserIdAndModuleId";


    //活动模块
    //创建活动
    public static String CREATE_ACTIVITY = SOCIAL_BASE_URL + "/social/activity/create";
    //获取活动列表
    public static String ACTIVITY_GET_LIST = SOCIAL_BASE_URL + "/social/activity/getPage";
    /**获取我的活动列表**/
    public static String ACTIVITY_GET_MY_LIST = SOCIAL_BASE_URL + "/social/activity/getMyPage";
    //发表活动签到
    public static String ACTIVITY_SIGN_COMMIT = SOCIAL_BASE_URL + "/social/activity/sign";
    //获取活动好友签到列表
    public static String ACTIVITY_SIGN_LIST = SOCIAL_BASE_URL + "/social/activity/sign/getFriendSignPage";
    //提交活动调查问卷
    public static String ACTIVITY_SURVEY_COMMIT = SOCIAL_BASE_URL + "/social/activity/survey/save";
    //获取被邀请的活动列表
    public static String ACTIVITY_GET_INVITED_LIST = SOCIAL_BASE_URL + "/social/activity/member/getByUserId";
    //获取活动推荐列表
    public static String ACTIVITY_GET_RECOMMEND_LIST = SOCIAL_BASE_URL + "/social/activity/getRecommendPage";
    //获取活动参加者列表
    public static String ACTIVITY_GET_MEMBER_LIST = SOCIAL_BASE_URL + "/social/activity/getMemberPage";
    //设置活动参加者数量上限
    public static String ACTIVITY_UPDATE_MEMBER_LIMIT = SOCIAL_BASE_URL + "/social/activity/activity/updateMemberLimit";
    //删除活动成员
    public static String ACTIVITY_MEMBER_DELETE = SOCIAL_BASE_URL + "/social/activity/member/delete";
    //管理员获取活动签到列表
    public static String ACTIVITY_SIGN_MANAGE = SOCIAL_BASE_URL + "/social/activity/member/getSignPage";
    //获取活动签到地图
    public static String ACTIVITY_SIGN_USER_MAP = SOCIAL_BASE_URL + "/social/activity/sign/userList";
    //获取活动问卷调查统计信息
    public static String ACTIVITY_SURVEY_STATISTICS = SOCIAL_BASE_URL + "/social/activity/survey/statistics";
    //分享活动到社区
    public static String ACTIVITY_SHARE = SOCIAL_BASE_URL + "/social/activity/share/create";
    //查询所有活动
    public static String ACTIVITY_LIST_ALL = SOCIAL_BASE_URL + "/social/activity/get";
    //查询进行中的活动
    public static String ACTIVITY_LIST_ONGOING = SOCIAL_BASE_URL + "/social/activity/getOngoing";
    //查询报名已结束的活动
    public static String ACTIVITY_LIST_FINISHED = SOCIAL_BASE_URL + "/social/activity/getClosedRegistration";
    //获得活动详情
    public static String ACTIVITY_DETAIL_BYID = SOCIAL_BASE_URL + "/social/activity/getById";
    //给活动点赞
    public static String ACTIVITY_LIKE_CREATE = SOCIAL_BASE_URL + "/social/activity/like/create";
    //给活动取消点赞
    public static String ACTIVITY_LIKE_DELETE = SOCIAL_BASE_URL + "/social/activity/like/delete";
    //获取所有点赞用户
    public static String ACTIVITY_ALL_LIKED_USER = SOCIAL_BASE_URL + "/social/activity/getLikedUsers";
    //评论点赞
    public static String ACTIVITY_COMMENT_LIKE_CREATE = SOCIAL_BASE_URL + "/social/activity/comment/like/create";
    //取消评论点赞
    public static String ACTIVITY_COMMENT_LIKE_DELETE = SOCIAL_BASE_URL + "/social/activity/comment/like/delete";
    //获取评论
    public static String ACTIVITY_COMMENT_GET = SOCIAL_BASE_URL + "/social/activity/comment/get";
    //新建评论
    public static String ACTIVITY_COMMENT_CREATE =SOCIAL_BASE_URL + "/social/activity/comment/create";
    //删除评论
    public static String ACTIVITY_COMMENT_DELETE =SOCIAL_BASE_URL + "/social/activity/comment/delete";
    //根据创建者（发起者）id获取该用户发布的活动
    public static String ACTIVITY_GETBYAUTHORID = SOCIAL_BASE_URL + "/social/activity/getByAuthorId";
    //根据参与id获取该用户参与的活动
    public static String ACTIVITY_GET_BY_MEMBERID = SOCIAL_BASE_URL + "/social/activity/getByMemberId";
    //删除发布的活动
    public static String ACTIVITY_DELETE = SOCIAL_BASE_URL + "/social/activity/delete";
    //活动报名
    public static String ACTIVITY_REGISTER = SOCIAL_BASE_URL + "/social/activity/member/register";
    //取消活动报名
    public static String ACTIVITY_REGISTER_CANCEL = SOCIAL_BASE_URL + "/social/activity/member/remove";
    //接受邀请
    public static String ACTIVITY_ACCEPT_INVITE = SOCIAL_BASE_URL + "/social/activity/member/acceptInvite";
    //拒绝邀请
    public static String ACTIVITY_DECLINE_INVITE = SOCIAL_BASE_URL + "/social/activity/member/declineInvite";
    //通过申请
    public static String ACTIVITY_APPROVE = SOCIAL_BASE_URL + "/social/activity/member/approve";
    //拒绝申请
    public static String ACTIVITY_DISAPPROVE = SOCIAL_BASE_URL + "/social/activity/member/disapprove";
    //平台消息，待处理活动列表获得
    public static String ACTIVITY_PROCESSING = SOCIAL_BASE_URL + "/social/activity/member/getProcessing";
    //平台消息，已通过活动列表获得
    public static String ACTIVITY_GET_APPROVE = SOCIAL_BASE_URL + "/social/activity/member/getApprove";
    //平台消息，未通过的活动列表获得
    public static String ACTIVITY_GET_DISAPPROVE = SOCIAL_BASE_URL + "/social/activity/member/getDisapprove";
    //获取活动邀请列表
    public static String ACTIVITY_GET_INVITE = SOCIAL_BASE_URL + "/social/activity/member/getInvite";
    //获取活动成员数量
    public static String ACTIVITY_GET_MEMBER_COUNT = SOCIAL_BASE_URL + "/social/activity/member/getCount";
    //获取礼物列表
    public static String ACTIVITY_GIFT_GET_LIST = SOCIAL_BASE_URL + "/social/gift/activity/list";
    //检查是否能领取礼物
    public static String ACTIVITY_GIFT_CHECK = SOCIAL_BASE_URL + "/social/gift/check";
    //领取礼物
    public static String ACTIVITY_GIFT_TAKE = SOCIAL_BASE_URL + "/social/gift/receive";

    //vote module
    //创建投票
    public static String VOTE_CREATE = SOCIAL_BASE_URL + "/social/votes";
    //对投票点赞
    public static String VOTE_LIKE = SOCIAL_BASE_URL + "/social/votes/like";
    //对投票取消点赞
    public static String VOTE_CANCEL_LIKE = SOCIAL_BASE_URL + "/social/votes/cancleLike";
    //对投票发表评论
    public static String VOTE_COMMENT = SOCIAL_BASE_URL + "/social/votes/comment";
    //对投票评论点赞
    public static String VOTE_COMMENT_LIKE = SOCIAL_BASE_URL + "/social/votes/comment/like";
    //对投票评论取消点赞
    public static String VOTE_COMMENT_CANCEL_LIKE = SOCIAL_BASE_URL + "/social/votes/comment/cancleLike";
    //删除投票评论
    public static String VOTE_COMMENT_DELETE = SOCIAL_BASE_URL + "/social/votes/comment/delete";
    //根据投票id获取投票评论
    public static String VOTE_GET_COMMENT_BY_VOTEID = SOCIAL_BASE_URL + "/social/votes/comment/getByVoteId";
    //转发投票
    public static String VOTE_SHARE = SOCIAL_BASE_URL + "/social/votes/share";
    //根据投票id获取该投票的投票记录
    public static String VOTE_GET_RECORD_BY_VOTEID = SOCIAL_BASE_URL + "/social/votes/record/getByVoteId";
    //根据投票选项id获取该投票选项的记录
    public static String VOTE_GET_RECORD_BY_ITEMID = SOCIAL_BASE_URL + "/social/votes/record/getByItemId";
    //获取全部的投票
    public static String VOTE_FIND_ALL = SOCIAL_BASE_URL + "/social/votes/findAll";
    //获取进行中的投票
    public static String VOTE_FIND_ONGOING = SOCIAL_BASE_URL + "/social/votes/findUnderway";
    //获取已经结束的投票
    public static String VOTE_FIND_FINISHED = SOCIAL_BASE_URL + "/social/votes/findFinished";
    //个人发起的投票
    public static String VOTE_MY_PUBLISHED = SOCIAL_BASE_URL + "/social/votes/findIPublished";
    //根据投票id获取投票详情或根据投票id删除投票
    public static String VOTE_GET_OR_DELETE = SOCIAL_BASE_URL + "/social/votes/";
    //创建投票记录（提交选择）
    public static String VOTE_RECORD = SOCIAL_BASE_URL + "/social/votes/record";

    //作业模块
    public static String HOMEWORK_CREATE = SOCIAL_BASE_URL + "/social/homework/newCreate";

    /**
     * Deletes a homework item. No id is part of the path, so the target must be sent some other
     * way than by appending it.
     */
    public static String HOMEWORK_DELETE = SOCIAL_BASE_URL + "/social/homework/delete";

    /**
     * Deletes the receiver's copy under "received". It is keyed by the receive id, not the
     * homework id used by the plain delete above.
     */
    public static String HOMEWORK_DELETE_BY_RECEIVE_ID = SOCIAL_BASE_URL + "/social/homework/received/delete";

    /**
     * The name says "disable by send id", but the server path is "rescind". The two names refer to
     * the same endpoint, so search for both when tracing this call.
     */
    public static String HOMEWORK_DISABLE_BY_SEND_ID = SOCIAL_BASE_URL + "/social/homework/rescind";

    /**
     * Lists homework by assign id.
     */
    public static String HOMEWORK_GET_BY_ASSIGNID = SOCIAL_BASE_URL + "/social/homework/getHomeworkByAssignId";

    /**
     * Lists homework by the id of the user who created it.
     */
    public static String HOMEWORK_GET_BY_CREATORID = SOCIAL_BASE_URL + "/social/homework/getHomeworkByCreatorId";

    /**
     * Fetches one homework item. Unlike VOTE_GET_OR_DELETE, this path has no trailing slash, so
     * the id is not appended to it.
     */
    public static String HOMEWORK_GET_BY_ID = SOCIAL_BASE_URL + "/social/homework/getHomeworkById";

    /**
     * Lists the users attached to a homework item.
     */
    public static String HOMEWORK_GET_USERS_BY_ID = SOCIAL_BASE_URL + "/social/homework/getUsersByHomeworkId";

    /**
     * Lists who has read a homework item. It is the counterpart of the unread list below, and both
     * take the homework id.
     */
    public static String HOMEWORK_GET_READLIST_BY_ID = SOCIAL_BASE_URL + "/social/homework/getReadByHomeworkId";

    /**
     * Lists who has not yet read a homework item.
     */
    public static String HOMEWORK_GET_UNREADLIST_BY_ID = SOCIAL_BASE_URL + "/social/homework/getUnreadByHomeworkId";
}
