/*
 * Holds the server addresses the app calls, as public static strings built once, when the class is
 * first loaded. Three request bases (SOCIAL, APP, SSO) and one media base are derived from
 * NetAddressConfig. Most other fields append a resource path to one of those bases, so an address
 * resolves to BASE_URL + "/api" + path, or to MEDIA_URL + "/media" + path for uploads. Static
 * fields initialize in textual order, so a field can only build on bases declared above it. The
 * fields are not final, so reassigning a base at run time leaves every address already built from
 * it unchanged.
 */
package com.brabeno.app.util;

import com.brabeno.app.NetAddressConfig;

/**
 * Has no methods or constructor; callers read the fields directly. Every address is computed
 * during class initialization, so NetAddressConfig must already hold its final BASE_URL and
 * MEDIA_URL values the first time any field here is read.
 */
public class Config {
    /**
     * SOCIAL, APP and SSO bases hold the same string, BASE_URL + "/api". They are kept as separate
     * fields, so the base a field below builds on decides which group it follows if one base is
     * ever given a different value.
     */
    public static String SOCIAL_BASE_URL = NetAddressConfig.BASE_URL + "/api";
    /**
     * Must stay declared above SHARE_APP_LINK. Initializers run top to bottom, and a forward read
     * through the Config. qualifier compiles but sees null, which would build a link starting with
     * the text "null".
     */
    public static String APP_BASE_URL = NetAddressConfig.BASE_URL + "/api";
    /**
     * Prefixes the login, registration and user-account paths below; for example, USER_LOGIN
     * resolves to BASE_URL + "/api/social/login/login".
     */
    public static String SSO_BASE_URL = NetAddressConfig.BASE_URL + "/api";
    /**
     * Built from MEDIA_URL rather than BASE_URL and ends in /media instead of /api. Only the
     * upload fields (image, video, voice, attachment) build on it, so those requests follow
     * MEDIA_URL independently of BASE_URL.
     */
    public static String MEDIA_BASE_URL = NetAddressConfig.MEDIA_URL + "/media";
    /**
     * Ends in "model=" with no value, so callers append the model value; appending 7 gives
     * APP_BASE_URL + "/shareH5?model=7". Any further query parameters must be joined with "&", not
     * "?".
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
     * Shares the /social/user/auth prefix with the student entry above and differs only in its
     * last segment. It is built on SSO_BASE_URL, like most auth paths.
     */
    public static String AUTH_ALUMNI_ADD_UPDATE=SSO_BASE_URL+"/social/user/auth/alumni";
    /**
     * The third of the student, alumni and employee trio; the three differ only in the final path
     * segment under SSO_BASE_URL + "/social/user/auth/".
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
     * Resolves to SOCIAL_BASE_URL + "/social/homework/delete". It is a different handler from the
     * received-copy delete below, which adds a /received/ segment.
     */
    public static String HOMEWORK_DELETE = SOCIAL_BASE_URL + "/social/homework/delete";

    /**
     * The /received/ segment is what separates this from HOMEWORK_DELETE; both sit under
     * SOCIAL_BASE_URL + "/social/homework".
     */
    public static String HOMEWORK_DELETE_BY_RECEIVE_ID = SOCIAL_BASE_URL + "/social/homework/received/delete";

    /**
     * Points to a rescind path rather than a delete path. DISABLE_MY_SEND_PLAN uses the same
     * rescind action name under /social/group/works/arrangements.
     */
    public static String HOMEWORK_DISABLE_BY_SEND_ID = SOCIAL_BASE_URL + "/social/homework/rescind";

    /**
     * Has no trailing slash, so an assign id cannot be appended directly; it has to be sent
     * outside the path, or joined with an added "/".
     */
    public static String HOMEWORK_GET_BY_ASSIGNID = SOCIAL_BASE_URL + "/social/homework/getHomeworkByAssignId";

    /**
     * Same shape as the assign-id lookup above, but its path segment keys on the creator id.
     */
    public static String HOMEWORK_GET_BY_CREATORID = SOCIAL_BASE_URL + "/social/homework/getHomeworkByCreatorId";

    /**
     * Single-record lookup under /social/homework. Its path and the three user-list paths below
     * all end in a ...ById or ...ByHomeworkId segment.
     */
    public static String HOMEWORK_GET_BY_ID = SOCIAL_BASE_URL + "/social/homework/getHomeworkById";

    /**
     * Returns the users of one homework; the read and unread lists that follow use the same prefix
     * and differ only in their last segment.
     */
    public static String HOMEWORK_GET_USERS_BY_ID = SOCIAL_BASE_URL + "/social/homework/getUsersByHomeworkId";

    /**
     * Read-state counterpart of the user list above; pairs with the unread path on the next field.
     */
    public static String HOMEWORK_GET_READLIST_BY_ID = SOCIAL_BASE_URL + "/social/homework/getReadByHomeworkId";

    /**
     * Unread half of the read/unread pair. The alertUnread path further down is a separate
     * endpoint, not this one.
     */
    public static String HOMEWORK_GET_UNREADLIST_BY_ID = SOCIAL_BASE_URL + "/social/homework/getUnreadByHomeworkId";

	//作业更新已读状态
	public static String HOMEWORK_READ_STATUS = SOCIAL_BASE_URL+ "/social/homework/updateRead";
	//提醒未读作业
	public static String HOMEWORK_UNREAD_NOTIFY = SOCIAL_BASE_URL+ "/social/homework/alertUnread";
	//获取所有国家，按国家查询学校列表
	public static String GET_ALL_NATION = SOCIAL_BASE_URL + "/social/college/getAllNation";
	/**
	 * Grouped with GET_ALL_NATION under SOCIAL_BASE_URL + "/social/college"; takes the nation
	 * picked from that list.
	 */
	public static String GET_COLLEGE_BY_NATION = SOCIAL_BASE_URL + "/social/college/getCollegeByNation";
	/**
	 * Counts per province; GET_PROVINCE_COLLEGE_INFO on the next field lists the colleges behind
	 * one province code.
	 */
	public static String GET_PROVINCE_COLLEGE_COUNT = SOCIAL_BASE_URL + "/social/college/getProvinceCollegeCount";
	/**
	 * Resolves to the same string as GET_COLLEGE_BY_PROVEINCE_CODE further down
	 * (/social/college/getCollegeByProvinceCode), so both constants reach one endpoint.
	 */
	public static String GET_PROVINCE_COLLEGE_INFO = SOCIAL_BASE_URL + "/social/college/getCollegeByProvinceCode";
	/**
	 * Same path as GET_COLLEGE_BY_CITY_CODE below; changing one of the two constants does not
	 * change the other.
	 */
	public static String GET_CITY_COLLEGE_INFO = SOCIAL_BASE_URL + "/social/college/getCollegeByCityCode";
	/**
	 * Keyed lookup by college id. It is not the update or create path, which also live under
	 * /social/college.
	 */
	public static String GET_COLLEGE_INFO_BYID = SOCIAL_BASE_URL + "/social/college/getById";
	/**
	 * Returns the campuses of one college; the next field's path segment is
	 * getDependentCampusesByCollegeId.
	 */
	public static String GET_CAMPUSES_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/college/getCampusesByCollegeId";
	/**
	 * Its path segment reads getDependentCampusesByCollegeId, whatever the field name says;
	 * requests go by that path.
	 */
	public static String GET_ISOLATE_CAMPUSES_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/college/getDependentCampusesByCollegeId";
	/**
	 * Non-paged hot-college list; the next field is the getHotByPage variant under the same
	 * prefix.
	 */
	public static String GET_HOT_COLLEGE = SOCIAL_BASE_URL + "/social/college/getHot";
  /**
   * Paged counterpart of GET_HOT_COLLEGE, also on SOCIAL_BASE_URL.
   */
  public static String GET_HOT_COLLEGE_BY_PAGE = SOCIAL_BASE_URL + "/social/college/getHotByPage";
  /**
   * Lives under the /social/college/faculty subpath, like GET_HOT_FACULTY, rather than directly
   * under /social/college.
   */
  public static String GET_COLLEGE_BY_FACULTY = SOCIAL_BASE_URL + "/social/college/faculty/getCollegeByFaculty";
	/**
	 * Name search on the college module; resolves to BASE_URL + "/api/social/college/getByName".
	 */
	public static String GET_COLLEGE_BY_NAME = SOCIAL_BASE_URL + "/social/college/getByName";
	/**
	 * Second entry under /social/college/faculty, beside the faculty-to-college lookup above.
	 */
	public static String GET_HOT_FACULTY = SOCIAL_BASE_URL + "/social/college/faculty/getHotFaculty";
	/**
	 * City-level counterpart of GET_PROVINCE_COLLEGE_COUNT; GET_COLLEGE_BY_CITY_CODE then lists
	 * one city's colleges.
	 */
	public static String GET_CITY_COLLEGE_COUNT = SOCIAL_BASE_URL + "/social/college/getCityCollegeCount";
	/**
	 * Same path as GET_CITY_COLLEGE_INFO above (/social/college/getCollegeByCityCode).
	 */
	public static String GET_COLLEGE_BY_CITY_CODE = SOCIAL_BASE_URL + "/social/college/getCollegeByCityCode";
	/**
	 * Ranking list on SOCIAL_BASE_URL + "/social/college/getRank".
	 */
	public static String GET_RANK_COLLEGES = SOCIAL_BASE_URL + "/social/college/getRank";
	/**
	 * Same path as GET_PROVINCE_COLLEGE_INFO; both constants resolve to
	 * /social/college/getCollegeByProvinceCode.
	 */
	public static String GET_COLLEGE_BY_PROVEINCE_CODE = SOCIAL_BASE_URL + "/social/college/getCollegeByProvinceCode";
	/**
	 * Switches to APP_BASE_URL and the /app/orgMember module, which most organization and member
	 * fields below share.
	 */
	public static String GET_ORG_BY_COLLEGE = APP_BASE_URL+ "/app/orgMember/getOrganizationByCollege";	//通过学校ID获取组织列表
    /**
     * Differs from GET_ORG_BY_COLLEGE only by the ForAuth suffix in the path.
     */
    public static String GET_ORG_BY_COLLEGE_FOR_AUTH = APP_BASE_URL+ "/app/orgMember/getOrganizationByCollegeForAuth";	//通过学校ID获取组织列表(授权用)
	/**
	 * Same /app/orgMember module; returns departments rather than the organization tree.
	 */
	public static String GET_DEPARTMENT_BY_COLLEGE = APP_BASE_URL+ "/app/orgMember/getDepartment";	//通过学校ID获取部门列表
	//组织成员授权相关
	public static String GET_NEXT_ORG = APP_BASE_URL+"/app/orgMember/getNextOrganization";	//获取下一层组织
	/**
	 * Companion of GET_NEXT_ORG: that path walks child organizations, this one walks their members
	 * one level down.
	 */
	public static String GET_NEXT_MEMBER_ALL = APP_BASE_URL+"/app/orgMember/getNextMemberAll";	//获取下一层组织成员(全角色)
	/**
	 * Create path for the tree that GET_NEXT_ORG reads.
	 */
	public static String ADD_ORG = APP_BASE_URL+"/app/orgMember/insertOrganization"; //添加组织
	/**
	 * Delete counterpart of ADD_ORG under /app/orgMember.
	 */
	public static String DELETE_ORG = APP_BASE_URL+"/app/orgMember/deleteOrganization"; //删除组织信息
	/**
	 * Singular update; UPDATE_ORGS on the next field is the plural updateOrganizations path.
	 */
	public static String UPDATE_ORG = APP_BASE_URL+"/app/orgMember/updateOrganization"; //更新组织信息
	/**
	 * Plural form of UPDATE_ORG; the path ends in updateOrganizations.
	 */
	public static String UPDATE_ORGS = APP_BASE_URL+"/app/orgMember/updateOrganizations"; //更新组织信息
	/**
	 * Scoped to children of one parent organization, per its path getMaxOrderNum under
	 * /app/orgMember.
	 */
	public static String GET_ORG_MAX_ORDERNUM = APP_BASE_URL+"/app/orgMember/getMaxOrderNum"; //获取相同父组织下，子组织最大的排序号码
	/**
	 * Member-level counterpart of GET_ORG_MAX_ORDERNUM; its path segment is getMemberMaxOrderNum.
	 */
	public static String GET_MEMBER_MAX_ORDERNUM = APP_BASE_URL+"/app/orgMember/getMemberMaxOrderNum"; //获取相同组织下，成员最大的排序号码
	//组织成员相关
    public static String GET_ORG_PEOPLE = APP_BASE_URL+"/app/orgMember/getAllMemberByOrgId";	//根据组织id获取组织成员
	/**
	 * Read half of the employee get/update/delete trio that ends at DELETE_EMPLOYEE_INFO.
	 */
	public static String GET_EMPLOYEE_INFO = APP_BASE_URL+"/app/orgMember/getEmployee";	//获取员工信息
	/**
	 * Update path for the record read by GET_EMPLOYEE_INFO.
	 */
	public static String UPDATE_EMPLOYEE_INFO = APP_BASE_URL+"/app/orgMember/updateEmployee";	//更新员工信息
	/**
	 * Delete path closing the employee trio; INSERT_EMPLOYEE further down is the matching create.
	 */
	public static String DELETE_EMPLOYEE_INFO = APP_BASE_URL+"/app/orgMember/deleteEmployee";	//删除员工
	/**
	 * Student counterpart of GET_EMPLOYEE_INFO, same /app/orgMember prefix.
	 */
	public static String GET_STUDENT_INFO = APP_BASE_URL+"/app/orgMember/getStudent";	//获取学生信息
	/**
	 * Update path for the record read by GET_STUDENT_INFO.
	 */
	public static String UPDATE_STUDENT_INFO = APP_BASE_URL+"/app/orgMember/updateStudent";	//更新学生信息
	/**
	 * Delete path for students; INSERT_STUDENT further down is the matching create.
	 */
	public static String DELETE_STUDENT_INFO = APP_BASE_URL+"/app/orgMember/deleteStudent"; //删除学生
	/**
	 * Insert path; the matching update, delete and list paths are UPDATE_AWARD, DELETE_AWARD and
	 * GET_AWARD_LIST.
	 */
	public static String INSERT_AWARD = APP_BASE_URL+"/app/orgMember/insertAward"; //新增奖惩
	/**
	 * Insert path; update, delete and list counterparts are UPDATE_EDU_EXP, DELETE_EDU_EXP and
	 * GET_EDU_EXP_LIST.
	 */
	public static String INSERT_EDU_EXP = APP_BASE_URL+"/app/orgMember/insertEducationExp"; //新增教育经历
	/**
	 * Insert path; update, delete and list counterparts are UPDATE_WORK_EXP, DELETE_WORK_EXP and
	 * GET_WORK_EXP_LIST.
	 */
	public static String INSERT_WORK_EXP = APP_BASE_URL+"/app/orgMember/insertWorkExp"; //新增工作经历
	/**
	 * Update counterpart of INSERT_AWARD.
	 */
	public static String UPDATE_AWARD = APP_BASE_URL+"/app/orgMember/updateAward";	//更新奖惩
	/**
	 * Update counterpart of INSERT_EDU_EXP.
	 */
	public static String UPDATE_EDU_EXP = APP_BASE_URL+"/app/orgMember/updateEducationExp";	//更新教育经历
	/**
	 * Update counterpart of INSERT_WORK_EXP.
	 */
	public static String UPDATE_WORK_EXP = APP_BASE_URL+"/app/orgMember/updateWorkExp";	//更新工作经历
    /**
     * Delete path ends in deleteAwardById, so it targets one record by id.
     */
    public static String DELETE_AWARD = APP_BASE_URL+"/app/orgMember/deleteAwardById"; //删除奖惩经历
    /**
     * Delete by id for education history, path deleteEducationExpById.
     */
    public static String DELETE_EDU_EXP = APP_BASE_URL+"/app/orgMember/deleteEducationExpById"; //删除教育经历
    /**
     * Delete by id for work history, path deleteWorkExpById.
     */
    public static String DELETE_WORK_EXP = APP_BASE_URL+"/app/orgMember/deleteWorkExpById"; //删除工作经历
    /**
     * Alumni records use a nested /app/orgMember/alumni/ subpath, unlike the flat employee and
     * student paths.
     */
    public static String INSERT_ALUMNI = APP_BASE_URL+"/app/orgMember/alumni/insert";	//新建校友信息
    /**
     * Update path in the /alumni/ subpath.
     */
    public static String UPDATE_ALUMNI = APP_BASE_URL+"/app/orgMember/alumni/update";	//更新校友信息
    /**
     * Delete path in the /alumni/ subpath.
     */
    public static String DELETE_ALUMNI_INFO = APP_BASE_URL+"/app/orgMember/alumni/delete";	//删除校友信息
    /**
     * Single lookup in the /alumni/ subpath.
     */
    public static String GET_ALUMNI_INFO_BY_ID = APP_BASE_URL+"/app/orgMember/alumni/getById";	//根据ID获取校友信息
    /**
     * Filtered list in the /alumni/ subpath.
     */
    public static String GET_LIST_BY_INDUSTRY = APP_BASE_URL+"/app/orgMember/alumni/getListByIndustry";	//根据行业获取校友信息
    /**
     * Statistics path in the /alumni/ subpath, used beside the filtered lists.
     */
    public static String GET_ALUMNI_STATISTICS_COUNT = APP_BASE_URL+"/app/orgMember/alumni/getAlumniStatisticsCount";	//获取筛选条件项目的统计数
    
    /**
     * List path matching INSERT_AWARD, UPDATE_AWARD and DELETE_AWARD.
     */
    public static String GET_AWARD_LIST = APP_BASE_URL+"/app/orgMember/getAwardList";	//获取奖惩列表
    /**
     * List path matching the education insert, update and delete fields.
     */
    public static String GET_EDU_EXP_LIST = APP_BASE_URL+"/app/orgMember/getEducationExpList";	//获取教育经历列表
    /**
     * List path matching the work-history insert, update and delete fields.
     */
    public static String GET_WORK_EXP_LIST = APP_BASE_URL+"/app/orgMember/getWorkExpList";	//获取工作经历列表
	//家庭关系相关
	public static String ADD_EMP_FAMILY = APP_BASE_URL+"/app/orgMember/empFamily/add";	//添加成员亲密人信息
	/**
	 * Update counterpart of ADD_EMP_FAMILY under /app/orgMember/empFamily.
	 */
	public static String UPDATE_EMP_FAMILY = APP_BASE_URL+"/app/orgMember/empFamily/update";	//更新成员亲密人信息
	/**
	 * Delete path in the empFamily subpath.
	 */
	public static String DELETE_EMP_FAMILY = APP_BASE_URL+"/app/orgMember/empFamily/delete";	//删除成员亲密人信息
	/**
	 * Per-member lookup; GET_ALL_EMP_FAMILY on the next field is the paged list.
	 */
	public static String GET_EMP_FAMILY = APP_BASE_URL+"/app/orgMember/empFamily/getByEmpId";	//根据成员id获取亲密人信息
	/**
	 * Paged list (getPage) in the empFamily subpath.
	 */
	public static String GET_ALL_EMP_FAMILY = APP_BASE_URL+"/app/orgMember/empFamily/getPage";	//获取成员亲密人列表
  /**
   * Count of a member's extra records, path getExpandCount.
   */
  public static String GET_MEMBER_EXPAND_COUNT = APP_BASE_URL+"/app/orgMember/getExpandCount";	//获取成员扩展信息数量
	
	//报修相关
	public static String GET_FEEDBACK_SERVICES = APP_BASE_URL+"/app/feedback/getFeedbackServices";	//获取所有报修类别
	//获取类别下规则名称列表(二级列表)
	public static String GET_FEEDBACK_SERVICES_BY_TYPE = APP_BASE_URL+"/app/feedback/getFeedbackServicesByType";
  //获取已设置/未设置的报修类别
  public static String GET_SETED_FEEDBACK_SERVICES = APP_BASE_URL+"/app/feedback/getSetedFeedbackServices";
  /**
   * Pairs with GET_SETED_FEEDBACK_SERVICES above; the two differ only by the Un prefix in the
   * path.
   */
  public static String GET_UNSETED_FEEDBACK_SERVICES = APP_BASE_URL+"/app/feedback/getUnSetedFeedbackServices";
  
  /**
   * Resolves to the same string as GET_CONFIGED_CHILDS_SERVICE_BY_COLLGEE_ID further down
   * (/app/feedback/getFeedbackServiceChilds).
   */
  public static String GET_FEEDBACK_SERVICE_CHILDS = APP_BASE_URL+"/app/feedback/getFeedbackServiceChilds";	//获取下级报修规则
	
	//根据基础类型获取员工
	public static String GET_EMPLOYEE_BY_TYPE = APP_BASE_URL+"/app/orgMember/getEmployeeByType";
	//更新员工的基础类型
	public static String UPDATE_EMPLOYEE_TYPE = APP_BASE_URL+"/app/orgMember/updateEmployeeType";
	
	//成员管理相关
	public static String GET_ALL_EMPLOYEE_BY_ORGID = APP_BASE_URL+"/app/orgMember/getAllEmpByOrgId";
	/**
	 * Differs from GET_ALL_EMPLOYEE_BY_ORGID only by the All in getAllEmpByOrgId.
	 */
	public static String GET_EMPLOYEE_BY_ORGID = APP_BASE_URL+"/app/orgMember/getEmpByOrgId";
  /**
   * ForAuth variant of GET_EMPLOYEE_BY_ORGID.
   */
  public static String GET_EMPLOYEE_BY_ORGID_FOR_AUTH = APP_BASE_URL+"/app/orgMember/getEmpByOrgIdForAuth";
	/**
	 * Student counterpart of GET_ALL_EMPLOYEE_BY_ORGID.
	 */
	public static String GET_ALL_STUDENT_BY_ORGID = APP_BASE_URL+"/app/orgMember/getAllStudentByOrgId";
	/**
	 * Path segment getAllOrgEmployeeByOrgId, distinct from getAllEmpByOrgId above.
	 */
	public static String GET_ALL_ORG_EMPLOYEE_BY_ORGID = APP_BASE_URL+"/app/orgMember/getAllOrgEmployeeByOrgId";
	/**
	 * Student counterpart of GET_ALL_ORG_EMPLOYEE_BY_ORGID.
	 */
	public static String GET_ALL_ORG_STUDENT_BY_ORGID = APP_BASE_URL+"/app/orgMember/getAllOrgStudentByOrgId";
	/**
	 * Student counterpart of GET_EMPLOYEE_BY_ORGID.
	 */
	public static String GET_STUDENT_BY_ORGID = APP_BASE_URL+"/app/orgMember/getStudentByOrgId";
  /**
   * ForAuth variant of GET_STUDENT_BY_ORGID.
   */
  public static String GET_STUDENT_BY_ORGID_FOR_AUTH = APP_BASE_URL+"/app/orgMember/getStudentByOrgIdForAuth";
	/**
	 * Organization list for students, path getAllStudentOrganization.
	 */
	public static String GET_ALL_STUDENT_ORG = APP_BASE_URL+"/app/orgMember/getAllStudentOrganization";
	//获取未编组成员列表
	public static String GET_UNGROUPED_MEMBER = APP_BASE_URL+"/app/orgMember/getMember";
	//根据角色和组织，获取对应的审核人员
	public static String GET_ACCEPT_BY_ORG_ID = APP_BASE_URL+"/app/orgMember/getAcceptByOrgId";
	//批量更新员工/学生
	public static String UPDATE_EMPLOYEES = APP_BASE_URL+"/app/orgMember/updateEmployees";
	/**
	 * Batch student update paired with UPDATE_EMPLOYEES on the previous field.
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
   * ForAuth variant of SEARCH_STUDENT; all lookup paths here sit on APP_BASE_URL +
   * "/app/orgMember".
   */
  public static String SEARCH_STUDENT_FOR_AUTH = APP_BASE_URL+"/app/orgMember/lookupStudentForAuth";
	/**
	 * Employee lookup; its ForAuth variant is on the next field.
	 */
	public static String SEARCH_EMPLOYEE = APP_BASE_URL+"/app/orgMember/lookupEmployee";
	/**
	 * ForAuth variant of SEARCH_EMPLOYEE.
	 */
	public static String SEARCH_EMPLOYEE_FOR_AUTH = APP_BASE_URL+"/app/orgMember/lookupEmployeeForAuth";
	/**
	 * Alumni lookup; it has no ForAuth variant in this group.
	 */
	public static String SEARCH_ALUMNI = APP_BASE_URL+"/app/orgMember/lookupAlumni";
	/**
	 * Path segment is lookupForAuth, while the next field uses plain lookup.
	 */
	public static String SEARCH_COLLEGE_ORGMEMBER = APP_BASE_URL+"/app/orgMember/lookupForAuth";
	/**
	 * Plain lookup path; SEARCH_COLLEGE_ORGMEMBER is its ForAuth form.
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


	// 学校视野本校

	public static String SCHOOL_BENXIAO = SOCIAL_BASE_URL + "/social/campusview/getLatestByCollege";
	// 学校视野全国
	public static String SCHOOL_QUANGUO = SOCIAL_BASE_URL + "/social/campusview/getByLike";
	// 学校视野下一页全国
	public static String SCHOOL_NEXT_QUANGUO = SOCIAL_BASE_URL + "/social/campusview/getNext";

	/**
	 * Per-college counterpart of SCHOOL_NEXT_QUANGUO; it pages through getNextByCollege.
	 */
	public static String SCHOOL_NEXT_BENXIAO = SOCIAL_BASE_URL + "/social/campusview/getNextByCollege";
	// 新建学校视野
	public static String CREAT_SCHOOL_VIEW = SOCIAL_BASE_URL + "/social/campusview/create";

	// 删除朋友之间的状态
	public static String CANCEL_SCHOOL_VIEW = SOCIAL_BASE_URL + "/social/campusview/cancel";
	// 删除自己的状态
	public static String DELETE_SCHOOL_VIEW = SOCIAL_BASE_URL + "/social/campusview/delete";

	/**
	 * 根据朋友圈的id获取列表信息
	 */
	public static String ID_SCHOOL_VIEw_MESSAGE = SOCIAL_BASE_URL + "/social/campusview/get";

	/**
	 * 获取评论内容列表
	 */
	public static String SCHOOL_VIEw_COMMENT_MESSAGE = SOCIAL_BASE_URL + "/social/campusview/comment/getLatest";
	/**
	 * 获取评论内容列表下一页
	 */
	public static String SCHOOL_VIEw_COMMENT_NEXT = SOCIAL_BASE_URL + "/social/campusview/comment/getNext";
	/**
	 * 添加点赞
	 */
	public static String SCHOOL_VIEw_DIAN_ZAN = SOCIAL_BASE_URL + "/social/campusview/like/create";
	/**
	 * 删除点赞
	 */
	public static String SCHOOL_VIEw_DELETE_ZAN = SOCIAL_BASE_URL + "/social/campusview/like/delete";

	/**
	 * 创建评论内容
	 */
	public static String SCHOOL_VIEw_CREAT_COMMENT = SOCIAL_BASE_URL + "/social/campusview/comment/create";

	/**
	 * 获取学校视野我发布的
	 */
	public static String SCHOOL_VIEw_MY_PUBLISH = SOCIAL_BASE_URL + "/social/campusview/getLatestMine";
	// 下一页
	public static String SCHOOL_VIEw_MY_PUBLISH_NEXT = SOCIAL_BASE_URL + "/social/campusview/getNextMine";

	// 待处理：即未审核列表
	public static String SCHOOL_VIEw_UNAUTH_LIST = SOCIAL_BASE_URL + "/social/campusview/getLatestUnauth";
	// 待处理：即未审核列表下一页
	public static String SCHOOL_VIEw_UNAUTH_LIST_NEXT = SOCIAL_BASE_URL + "/social/campusview/getNextUnauth";
	// 通过审核
	public static String SCHOOL_VIEw_UNAUTH_YES = SOCIAL_BASE_URL + "/social/campusview/validate";
	// 未通过审核
	public static String SCHOOL_VIEw_UNAUTH_NO = SOCIAL_BASE_URL + "/social/campusview/invalidate";

	// 学校视野点赞人信息列表
	public static String SCHOOL_VIEw_DIANZAN_INFO = SOCIAL_BASE_URL + "/social/campusview/getLikedUser";

	// /删除评论
	public static String SCHOOL_VIEw_DELETE_COMMENT = SOCIAL_BASE_URL + "/social/campusview/comment/delete";

	// /给评论点赞
	public static String SCHOOL_VIEw_COMMENT_LIKE = SOCIAL_BASE_URL + "/social/campusview/comment/like/create";
	// /给评论点赞取消
	public static String SCHOOL_VIEw_COMMENT_LIKE_DELETE = SOCIAL_BASE_URL
			+ "/social/campusview/comment/like/delete";

	// /学校视野点踩
	public static String SCHOOL_VIEw_DIAN_CAI = SOCIAL_BASE_URL + "/social/campusview/step/create";
	// /学校视野取消点踩
	public static String SCHOOL_VIEw_DELETE_CAI = SOCIAL_BASE_URL + "/social/campusview/step/delete";

	// 推荐景点列表接口
	public static String SCHOOL_VIEw_GET_ALL = SOCIAL_BASE_URL + "/social/compustours/type/getAll";
	/**
	 * Resolves to the same string as GET_COLLEGE_MAP_TYPE_WITH_COUNT further down
	 * (/social/compustours/type/getAllAndCount).
	 */
	public static String SCHOOL_VIEw_ALL_ANDCOUNT = SOCIAL_BASE_URL + "/social/compustours/type/getAllAndCount";
	// 推荐景点创建接口
	public static String SCHOOL_VIEw_NEW_CREATE = SOCIAL_BASE_URL + "/social/compustours/type/create";
	// 推荐景点更新接口
	public static String SCHOOL_VIEw_NEW_UPDATE = SOCIAL_BASE_URL + "/social/compustours/type/update";
	// 推荐景点删除接口

	public static String SCHOOL_VIEw_DELETE = SOCIAL_BASE_URL + "/social/compustours/type/delete";

	// 获取预置图标

	public static String SCHOOL_VIEw_GET_ICON = SOCIAL_BASE_URL + "/common/config/getPreinstalled";

	/**
	 * 
	 * 学校之美列表
	 */
	public static String SCHOOL_BEAUTY_ALL = SOCIAL_BASE_URL + "/social/beauty/getByLike";
	/**
	 * 学校之美列表
	 */
	public static String SCHOOL_BEAUTY_SCHOOL_ID = SOCIAL_BASE_URL
			+ "/social/beauty/getByCollegeId";
	/**
	 * 获取学校之美
	 */
	public static String SCHOOL_BEAUTY_TIME = SOCIAL_BASE_URL + "/social/beauty/get";

	/**
	 * 学校之美创建
	 */
	public static String SCHOOL_BEAUTY_CREATE = SOCIAL_BASE_URL + "/social/beauty/create";
	/**
	 * 学校之美删除
	 */
	public static String SCHOOL_BEAUTY_DELETE = SOCIAL_BASE_URL + "/social/beauty/delete";

	/**
	 * 学校之美的点赞
	 */
	public static String SCHOOL_BEAUTY_LIKE = SOCIAL_BASE_URL + "/social/beauty/like/create";

	/**
	 * 学校之美的删除点赞
	 */
	public static String SCHOOL_BEAUTY_UNLIKE = SOCIAL_BASE_URL + "/social/beauty/like/delete";

	/**
	 * 学校之美的信息列表
	 */
	public static String SCHOOL_BEAUTY_BY_INFO_ID = SOCIAL_BASE_URL + "/social/beauty/getById";

	/**
	 * 根据用户获取学校之美
	 */
	public static String SCHOOL_BEAUTY_BY_USER_ID = SOCIAL_BASE_URL + "/social/beauty/getByUserId";

	// 获取主界面信息
	public static String GET_HOME_DATA_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/home/get";

	// 获取首页的模块默认显示的数据条数
	public static String GET_HOME_MENU_COUNT_NEW = SOCIAL_BASE_URL + "/social/home/homeNew";

	// 根据坐标和学校获取最近的爱的告白列表
	public static String GET_NEW_EXPRESSION_WALL_LIST = SOCIAL_BASE_URL
			+ "/social/lovewalls/findLatestList";

	// 获取我发布的告白列表
	public static String GET_MY_SEND_EXPRESSION_WALL_LIST = SOCIAL_BASE_URL
			+ "/social/lovewalls/findMySentList";

	// 发布告白
	public static String SEND_EXPRESSION_WALL = SOCIAL_BASE_URL
			+ "/social/lovewalls";

	// 给告白点赞
	public static String EXPRESSION_ADD_LIKE = SOCIAL_BASE_URL
			+ "/social/lovewalls/";

	// 给告白取消点赞
	public static String EXPRESSION_CANCEL_LIKE = SOCIAL_BASE_URL
			+ "/social/lovewalls/";

	// 删除我发布的告白
	public static String DELETE_MY_EXPRESSION_BY_ID = SOCIAL_BASE_URL
			+ "/social/lovewalls/sent/";

	// 管理员删除告白
	public static String DELETE_EXPRESSION_BY_ID = SOCIAL_BASE_URL
			+ "/social/lovewalls/admin/";

	// 根据id获取一条详细的告白
	public static String GET_EXPRESSION_WALL_BY_ID = SOCIAL_BASE_URL
			+ "/social/lovewalls/";

	// 根据id获取一条详细的告白的评论列表
	public static String GET_EXPRESSION_WALL_COMMENTS_BY_ID = SOCIAL_BASE_URL
			+ "/social/lovewalls/comment/getByLoveWallId";

	// 赞一条评论
	public static String GIVE_LIKE_EXPRESSION_WALL_COMMENT = SOCIAL_BASE_URL
			+ "/social/lovewalls/comment/like";

	// 取消赞一条评论
	public static String GIVE_UNLIKE_EXPRESSION_WALL_COMMENT = SOCIAL_BASE_URL
			+ "/social/lovewalls/comment/cancleLike";

	// 删除一条评论
	public static String DELETE_EXPRESSION_WALL_COMMENT = SOCIAL_BASE_URL
			+ "/social/lovewalls/comment/delete";

	// 给告白发表评论
	public static String SEND_COMMENT_FOR_EXPRESSION_WALL = SOCIAL_BASE_URL
			+ "/social/lovewalls/comment/insert";

	// 给告白发表评论
	public static String SEND_COMMENT_FOR_EXPRESSION_WALL_NEW = SOCIAL_BASE_URL
			+ "/social/lovewalls/comment/create";

	// 根据坐标和学校获取首页九个菜单图标
	public static String GET_APP_HOME = APP_BASE_URL + "/app/home";

	// 获取首页九个模块的未读数和有无数据
	public static String GET_APP_HOME_MODULE_COUNT = APP_BASE_URL + "/app/home/count";

	// 首页获取供应求购是否有数据
	public static String GET_APP_HOME_HAS_DATA = APP_BASE_URL + "/app/home/hasData";

	// 根据学校id获取学校指南列表
	public static String GET_SCHOOL_GUIDS_BY_COLLEGE_ID = SOCIAL_BASE_URL
			+ "/social/compustours/findByCollegeIdByPage";

	// 根据坐标获取学校指南列表
	public static String GET_SCHOOL_GUIDES_BY_LOCATION = SOCIAL_BASE_URL
			+ "/social/compustours/findByCoordinate";

	// 根据学校指南id获取学校指南
	public static String GET_SCHOOL_GUIDE_BY_CAMPUSTOUR_ID = SOCIAL_BASE_URL
			+ "/social/compustours/";

	// 创建学校指南
	public static String CREATE_SHOOL_GUIDE = SOCIAL_BASE_URL + "/social/compustours";

	// 点赞学校指南
	public static String GIVE_LIKE_FOR_SCHOOL_GUIDE = SOCIAL_BASE_URL
			+ "/social/compustours/";

	// 取消点赞学校指南
	public static String CANCEL_LIKE_FOR_SCHOOL_GUIDE = SOCIAL_BASE_URL
			+ "/social/compustours/";
	// 点踩学校指南
	public static String GIVE_STEP_FOR_SCHOOL_GUIDE = SOCIAL_BASE_URL
			+ "/social/compustours/";

	// 取消踩学校指南
	public static String CANCEL_STEP_FOR_SCHOOL_GUIDE = SOCIAL_BASE_URL
			+ "/social/compustours/";

	// 给旅游指南下的评论点赞
	public static String GIVE_COMMENT_LIKE_FOR_SCHOOL_GUIDE = SOCIAL_BASE_URL
			+ "/social/compustours/comments/";

	// 取消给旅游指南下的评论点赞
	public static String CANCEL_COMMENT_LIKE_FOR_SCHOOL_GUIDE = SOCIAL_BASE_URL
			+ "/social/compustours/comments/";

	// 获取旅游指南的评论列表
	public static String GET_COMMENTS_BY_SCHOOL_GUIDE_ID = SOCIAL_BASE_URL
			+ "/social/compustours/comments/findLatest";

	// 给指定旅游指南发起评论
	public static String GIVE_COMMENT_FOR_SCHOOL_GUIDE_BY_ID = SOCIAL_BASE_URL
			+ "/social/compustours/comments";

	// 删除指定旅游指南
	public static String DELETE_SCHOOL_GUIDE_BY_ID = SOCIAL_BASE_URL
			+ "/social/compustours/";

	// 获取指定ID的旅游指南的评论
	public static String GET_COMMENT_BY_COMMENT_ID = SOCIAL_BASE_URL
			+ "/social/compustours/comments/getCommentByTourIdAndId";

	// 删除指定旅游指南的评论
	public static String DELETE_SCHOOL_GUIDE_COMMENT_BY_COMMENT_ID = SOCIAL_BASE_URL
			+ "/social/compustours/comments/";

	// 获取学校指南的中心坐标
	public static String GET_SCHOOL_GUIDE_CENTER_COORD_BY_COLLEGE_ID = SOCIAL_BASE_URL
			+ "/social/compustours/campuscoords/findCampusCoords";

	// 获取我发布过的学校指南列表
	public static String GET_MY_SCHOOL_GUIDES = SOCIAL_BASE_URL
			+ "/social/compustours/findMine";

	// 获取所有旅游指南坐标
	public static String GET_ALL_SCHOOL_GUIDES_COORDS = SOCIAL_BASE_URL
			+ "/social/compustours/getAllCoordinate";

	// 根据坐标获取第一个学校指南
	public static String GET_FIRST_SCHOOL_GUIDE_BY_COORD = SOCIAL_BASE_URL
			+ "/social/compustours/getFirstByCoordinate";

	// 删除校园中心坐标
	public static String DELETE_CENTER_COORD = SOCIAL_BASE_URL
			+ "/social/compustours/campuscoords/deleteCampusCoord";

	// 上传我的校园中心坐标
	public static String UPLOAD_MY_CENTER_COORD = SOCIAL_BASE_URL
			+ "/social/compustours/campuscoords/insertCampusCoord";
	// 更新指定的学校指南信息
	public static String UPDATE_SCHOOL_GUIDE = SOCIAL_BASE_URL
			+ "/social/compustours/update";

	// 获取我加入的圈子和我创建的圈子列表
	public static String GET_GROUPS_BY_USER_ID = SOCIAL_BASE_URL
			+ "/social/group/getGroupByUserId";

	// 根据圈子ID获取圈子信息
	public static String GET_GROUP_INFO_BY_GROUP_ID = SOCIAL_BASE_URL
			+ "/social/group/getGroupById";

	// 根据创建圈子，根据参数传入的用户IDS将其加入为圈子成员
	public static String CREATE_GROUP = SOCIAL_BASE_URL
			+ "/social/group/createAndAddUsers";

	// 根据圈子id获取圈子所有成员
	public static String GET_ALL_GROUP_MEMBERS_BY_ID = SOCIAL_BASE_URL
			+ "/social/group/member/getAll";

	// 获取圈子数量
	public static String CIRCLE_GROUPS_COUNT = SOCIAL_BASE_URL
			+ "/social/group/getGroupCount";

	// 根据圈子id获取信息
	public static String CIRCLE_GROUPS_INFOS_GET = SOCIAL_BASE_URL
			+ "/social/group/getGroup";

	// 将朋友添加到圈子中
	public static String ADD_FRIENDS_TO_GROUP = SOCIAL_BASE_URL
			+ "/social/group/member/addList";
	// 将朋友添加到圈子中，私有接口
	public static String ADD_FRIENDS_TO_GROUP_FOR_STEP_SET = SOCIAL_BASE_URL
			+ "/social/group/step/set";

	// 更新指定的圈群信息
	public static String UPDATE_GROUP_INFO = SOCIAL_BASE_URL
			+ "/social/group/updateGroup";

	// 通过我在去国群群分类，群类型和我所在的学校申请一个圈子加入，而且加入到对应圈群的管理员所属的结点下面
	public static String APPLY_GROUP_GET_IN = SOCIAL_BASE_URL
			+ "/social/group/member/request";

	// 更新我自己当前所在的群中的昵称
	public static String UPDATE_MY_ALIAS_AT_GROUP = SOCIAL_BASE_URL
			+ "/social/group/member/updateAlias";

	// 获取自己附近的群
	public static String GROUP_GET_NEARBY = SOCIAL_BASE_URL
			+ "/social/group/getGroupByLocation";

	// 根据群的id和自己的user_id获取群里的某个成员的信息
	public static String GET_GEOUP_MEMBER_BY_MEMBER_ID = SOCIAL_BASE_URL
			+ "/social/group/member/getById";

	// 根据群的id更新该群的群成员消息免打扰按钮状态
	public static String OPEN_OFF_MESSAGE_DISTRUB = SOCIAL_BASE_URL
			+ "/social/group/member/updateSilence";

	// 根据群的id将自己退出群聊
	public static String EXIT_GROUP = SOCIAL_BASE_URL
			+ "/social/group/memberExit";

	// 转让群主
	public static String TRANSFER_OWNER = SOCIAL_BASE_URL
			+ "/social/group/member/transferOwnership";

	// 群主退出本群
	public static String OWNER_EXIT_GROUP = SOCIAL_BASE_URL
			+ "/social/group/ownerExit";

	// 解散群聊
	public static String DISSMISS_GROUP = SOCIAL_BASE_URL
			+ "/social/group/dismiss";

	// 获取该群中的申请加入的学生
	public static String GET_REQUEST_JOIN_GROUP_MEMBERS = SOCIAL_BASE_URL
			+ "/social/group/member/getRequest";

	// 同意一个人加入本群
	public static String AGREE_JOIN_GROUP = SOCIAL_BASE_URL
			+ "/social/group/member/accept";

	// 拒绝一个人加入本群
	public static String REJEC_JOIN_GROUP = SOCIAL_BASE_URL
			+ "/social/group/member/reject";

	// 赋予某人管理员的权利
	public static String PUT_ASSIGN_ADMIN = SOCIAL_BASE_URL
			+ "/social/group/member/assignAdmin";

	// 取消管理员的权利
	public static String PUT_CANCEL_ADMIN = SOCIAL_BASE_URL
			+ "/social/group/member/unassignAdmin";

	// 根据IDs群主或者管理员将其从群中删除
	public static String DELETE_MEMBER = SOCIAL_BASE_URL
			+ "/social/group/member/delete";

	// 根据群id获取未读数
	public static String GET_UNREAD_COUNT_BY_GROUPID = SOCIAL_BASE_URL
			+ "/social/group/findUnReadCount";

	// 获取我的工作是未读数
	public static String GET_MY_TASK_COUNT = SOCIAL_BASE_URL
			+ "/social/user/taskCount";

	// 获取我发出的签到的所有阅读者信息列表
	public static String GET_READ_CHECH_IN_USERS = SOCIAL_BASE_URL
			+ "/social/checkin/user/getReadCheckin";

	// 获取福步类别列表
	public static String GET_FLEA_MARKET_CATEGORY_LIST = APP_BASE_URL
			+ "/app/flea/getCategory";
	// 获取福步列表
	public static String GET_FLEA_MARKET_LIST = APP_BASE_URL + "/app/flea/getPage";
	// 我的福步
	public static String Get_myfubu = APP_BASE_URL+"/app/flea/getMyFleaMarkinfo";
	// 删除福步
	public static String DELETE_FLEA_MARK =APP_BASE_URL+"/app/flea/deleteFleaMarkInfo";
	// 删除提醒
	public static String DELETE_ALARM =APP_BASE_URL+"/social/alarm/delete";
	/* --------------寻物启事接口---------- */
	/* 新建寻物启事发布接口 */
	public static String LOSTS_ADD_UPDATE = APP_BASE_URL + "/app/losts";
	// 结束寻物启事接口
	public static String CLOSE_LOST = APP_BASE_URL + "/app/losts/";
	// 删除寻物启事评论接口
	public static String DELETE_LOST_COMMENT = APP_BASE_URL + "/app/losts/comments/deleteById";
	// /寻物启事列表
	public static String GET_LOSTS_BY_COLLEGEID = APP_BASE_URL + "/app/losts/getLostsByCollegeId";
	// /我的寻物启事
	public static String Get__lost_myfubu = APP_BASE_URL+"/app/losts/getMyLostList";
	// /寻物启事详情和举报
	public static String LOSTS = APP_BASE_URL+"/app/losts/";
	// /寻物启事评论
	public static String LOSTS_COMMENT = APP_BASE_URL+"/app/losts/comment/insert";
	// 关闭福步接口
	public static String Del_myfubu = APP_BASE_URL+"/app/flea/closeFleaMarkInfo";
	// 福步详情接口
	public static String Xiangqing_fubu = APP_BASE_URL+"/app/flea/getFleaDetail";
	// 福步编辑接口
	public static String bianji_fubu = APP_BASE_URL+"/app/flea/edit";
	// 1.获取某个交易的评论
	public static String GET_COMMENT_MARKET = APP_BASE_URL+"/app/flea/comment/getByFleaMarketId";
	// 2.给指定的交易发起一个评论
	public static String INSERT_COMMENT_MARKET = APP_BASE_URL
			+ "/app/flea/comment/insert";
	/**
	 * Same comment module as INSERT_COMMENT_MARKET but ends in create instead of insert, so the
	 * two reach different handlers.
	 */
	public static String INSERT_COMMENT_MARKET_NEW = APP_BASE_URL
			+ "/app/flea/comment/create";
	// 3. 给指定的交易发起一个点赞
	public static String LIKE_MARKET = APP_BASE_URL
			+ "/app/flea/action/like";
	/**
	 * Undo counterpart of LIKE_MARKET under /app/flea/action.
	 */
	public static String CANCEL_LIKE_MARKET = APP_BASE_URL
			+ "/app/flea/action/cancleLike";
	// 4. 给指定的交易评论发起一个点赞
	public static String LIKE_MARKET_COMMENT = APP_BASE_URL
			+ "/app/flea/action/likeComment";
	/**
	 * Undo counterpart of LIKE_MARKET_COMMENT under /app/flea/action.
	 */
	public static String CANCEL_LIKE_MARKET_COMMENT = APP_BASE_URL
			+ "/app/flea/action/cancleLikeComment";
	// 5. 删除评论
	public static String DELETE_MARKET_COMMENT = APP_BASE_URL
			+ "/app/flea/comment/delete";

	// 福步类别
	public static String leibie_fubu = APP_BASE_URL+"/app/flea/getCategory";

	// 浏览次数
	public static String liulancishu = APP_BASE_URL+"/app/flea/updateReadCount";
	// 失物招领列表
	public static String Shiwuzhaoling_list = APP_BASE_URL+"/app/losts/getPage";

	/**
	 * 爱的告白的私信部分
	 */
	// 创建爱的告白的提醒
	public static String CREATE_NOTE = SOCIAL_BASE_URL + "/social/notes";

	/**
	 * 获取我发出的私信的列表
	 */
	// 获取我发出的私信的列表
	public static String GET_MY_SEND_NOTE = SOCIAL_BASE_URL
			+ "/social/notes/findMySentNotes";

	/**
	 * 获取我收到的私信的列表
	 */
	// 获取我收到的私信的列表
	public static String GET_MY_RECEIVE_NOTE = SOCIAL_BASE_URL
			+ "/social/notes/findMyReceivedNotes";

	/**
	 * 标记一条私信为已读
	 */
	// 标记一条私信为已读
	public static String UPDATE_FOR_READ_NOTE = SOCIAL_BASE_URL
			+ "/social/notes/updateForReadById";

	/**
	 * 删除我发送的提醒
	 */
	// 删除我发送的提醒
	public static String DELETE_SEND_NOTE_BY_ID = SOCIAL_BASE_URL
			+ "/social/notes/deleteMySentNoteById";

	/**
	 * 删除我收到的提醒
	 */
	// 删除我收到的提醒
	public static String DELETE_RECEIVE_NOTE_BY_ID = SOCIAL_BASE_URL
			+ "/social/notes/deleteMyReceivedNoteById";

	/**
	 * 批量删除意见
	 */
	// 批量删除意见
	public static String DELETE_NOTE_BY_IDS = SOCIAL_BASE_URL
			+ "/social/notes/deleteByIds";

	/**
	 * 批量让意见变为已读 /social/notes/readByIds
	 */
	public static String READ_NOTE_BY_IDS = SOCIAL_BASE_URL
			+ "/social/notes/readByIds";

	/**
	 * 获取资源消息回复列表 /social/notes/findReplyFromLoveWall
	 */
	public static String GET_REPLY_NOTE = SOCIAL_BASE_URL
			+ "/social/notes/findReplyFromLoveWall";

	/**
	 * 发送回复消息 /social/notes/replyLoveWall
	 */
	public static String POST_REPLY_NOTE = SOCIAL_BASE_URL
			+ "/social/notes/replyLoveWall";

	/**
	 * 通告 发布通告 /social/group/works/notices/sent
	 */
	public static String POST_SEND_NOTICE = SOCIAL_BASE_URL
			+ "/social/group/works/notices/sent";

	/**
	 * 批量已读收到的通告 /social/group/works/notices/received/readMyReceivedNotice
	 */
	public static String PUT_MY_RECEIVED_NOTICE = SOCIAL_BASE_URL
			+ "/social/group/works/notices/received/readMyReceivedNotice";

	/**
	 * 获取我发布的通告列表 /social/group/works/notices/sent/findMySentNoticeList
	 */
	public static String GET_MY_SEND_NOTICE = SOCIAL_BASE_URL
			+ "/social/group/works/notices/sent/findMySentNoticeList";

	/**
	 * 获取我收到的通告列表 /social/group/works/notices/received/findMyReceivedNoticeList
	 */
	public static String GET_MY_SEND_NOTICE_LIST = SOCIAL_BASE_URL
			+ "/social/group/works/notices/received/findMyReceivedNoticeList";

	/**
	 * 根据id获取一条通告的详细回复情况 /social/group/works/notices/sent/findNoticeDetailById
	 */
	public static String GET_FIND_NOTICE_DETAIL_BY_ID = SOCIAL_BASE_URL
			+ "/social/group/works/notices/sent/findNoticeDetailById";

	/**
	 * 根据id和类别通告回复列表
	 */
	public static String GET_FIND_NOTICE_ALL_REPLY = SOCIAL_BASE_URL
			+ "/social/group/works/notices/received/findAllList";
	/**
	 * 根据id和类别通告回复列表
	 */
	public static String GET_FIND_NOTICE_READ_REPLY = SOCIAL_BASE_URL
			+ "/social/group/works/notices/received/findReadList";
	/**
	 * 根据id和类别通告回复列表
	 */
	public static String GET_FIND_NOTICE_UNREAD_REPLY = SOCIAL_BASE_URL
			+ "/social/group/works/notices/received/findUnReadList";

	
	/**
	 * 发布计划
	 */
	public static String POST_SEND_PLAN = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/newSent";
	
	/**
	 * 已读后台收到的计划
	 */
	public static String PUT_MY_RECEIVED_PLAN = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/received/read/";
	
	/**
	 * 确认完成计划
	 */
	public static String PUT_REPLY_MY_RECEIVED_PLAN = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/received/addReply";
	/**
	 * 获取计划列表
	 */
	public static String GET_MY_RECEIVED_PLAN_LIST = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/received/findMyReceivedWorks";
	
	/**
	 * 根据id获取我计划列表
	 */
	public static String GET_FIND_PLAN_LIST_BY_ID = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/received/findMyReceivedWork";
	
	/**
	 * 根据id删除我收到的计划
	 */
	public static String DELETE_MYRECEIVED_PLAN = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/received/";
	
	/**
	 * 获取我发布的计划列表
	 */
	public static String GET_MY_SEND_PLAN = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/sent/findMySentWorks";
	
	/**
	 * 根据id获取一个我发布的计划详细
	 */
	public static String GET_PLAN_DETAIL_BY_ID = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/sent/findWorkArrangeDetail";
	
	/**
	 * 根据id删除我发布的计划
	 */
	public static String DELETE_MY_SEND_PLAN = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/sent/";
	
	/**
	 * 放弃我收到的计划
	 */
	public static String DISABLE_MY_SEND_PLAN = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/rescind";

	
	/**
	 * 发布收藏
	 */
	public static String POST_ADD_FAVORITE = SOCIAL_BASE_URL
			+ "/social/favorites";
	
	/**
	 * 获取收藏
	 */
	public static String GET_FIND_FAVORITE = SOCIAL_BASE_URL
			+ "/social/favorites";

	/**
	 * 工作汇报回复
	 */
	public static String PUT_REPLY_AND_SOCRE_DIARY = SOCIAL_BASE_URL
			+ "/social/diaries/scoreReportAndComment";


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
	 * Read side of POST_SYSTEM_INSERT, keyed by college id; PUT_UPDATA_SYSTEM_INSERT further down
	 * is the update side.
	 */
	public static String GET_SYSTEM_INSERT = APP_BASE_URL + "/app/feedback/setting/system/getByCollegeId";

	/**
	 * Update path for acceptors; POST_INSERT_ACCEPT below creates them.
	 */
	public static String PUT_UPDATA_ACCEPT = APP_BASE_URL + "/app/orgMember/updateAccepts";

	/**
	 * Same path as GET_ACCEPT_BY_ORG_ID and GET_FWJD_DANWEI_LIST
	 * (/app/orgMember/getAcceptByOrgId); the three constants reach one endpoint.
	 */
	public static String GET_ACCEPT = APP_BASE_URL + "/app/orgMember/getAcceptByOrgId";

	/** 获取受理人下拉 */
	public static String GET_ALL_MEMBER = APP_BASE_URL + "/app/orgMember/getAllEmpByOrgId";

	/**
	 * Create counterpart of PUT_UPDATA_ACCEPT.
	 */
	public static String POST_INSERT_ACCEPT = APP_BASE_URL + "/app/orgMember/insertAccepts";


	/**
	 * Built on APP_BASE_URL although its path is under /social; it resolves to the same string
	 * either way while the bases match.
	 */
	public static String GET_ALL_PHOTO = APP_BASE_URL + "/social/photo/getAll";//获取默认头像接口

	/**
	 * Marks one acceptor as the default, path /app/orgMember/setDefault.
	 */
	public static String PUT_SETDEFAULT_ACCEPT = APP_BASE_URL + "/app/orgMember/setDefault";//设置默认受理人


	/******************************角色和权限***********************************************************************************************************************************************************************/
	public static String GET_HOME_COUNT = SOCIAL_BASE_URL + "/common/role/homeCount"; //获取首页统计

	/**
	 * Paged role list; role paths in this block are on SOCIAL_BASE_URL + "/common/role".
	 */
	public static String GET_ROLE_PAGE = SOCIAL_BASE_URL + "/common/role/getPage"; //获取角色列表

	/**
	 * Same path as DELETE_ROLE further down (/common/role/delete).
	 */
	public static String DELETE_ROLE_BY_ID = SOCIAL_BASE_URL + "/common/role/delete"; //删除角色

	/**
	 * Same path as GET_ROLE_BY_ROLEID further down (/common/role/getById).
	 */
	public static String GET_ROLE_BY_ID = SOCIAL_BASE_URL + "/common/role/getById"; //角色详情

	/**
	 * Resource (menu) list used when building roles, path getResource.
	 */
	public static String GET_RESOURCE = SOCIAL_BASE_URL + "/common/role/getResource"; //获取菜单列表

	/**
	 * Create counterpart of UPDATE_ROLE.
	 */
	public static String CREATE_ROLE = SOCIAL_BASE_URL + "/common/role/create"; //创建角色

	/**
	 * Update counterpart of CREATE_ROLE.
	 */
	public static String UPDATE_ROLE = SOCIAL_BASE_URL + "/common/role/update"; //编辑角色

	/**
	 * Dropdown list of roles, distinct from the paged getPage path.
	 */
	public static String GET_ROLES = SOCIAL_BASE_URL + "/common/role/getRoles"; //角色下拉

	/**
	 * Read side of SET_USER_COLLEGE and DELETE_USER_COLLEGE.
	 */
	public static String GET_USER_COLLEGE = SOCIAL_BASE_URL + "/common/role/getUserCollege"; //根据用户id获取所设置的学院id列表

	/**
	 * Overseas variant of GET_USER_COLLEGE.
	 */
	public static String GET_USER_OVERSEAS_COLLEGE = SOCIAL_BASE_URL + "/common/role/getUserOverseasCollege"; //根据用户id获取所设置的境外学院

	/**
	 * Removes what SET_USER_COLLEGE stores.
	 */
	public static String DELETE_USER_COLLEGE = SOCIAL_BASE_URL + "/common/role/deleteUserCollege"; //删除我所设置的学院用户的关系

	/**
	 * Admins of one college; SET_COLLEGE_ADMIN writes them.
	 */
	public static String GET_COLLEGE_ADMIN_BY_COLLEGEID = SOCIAL_BASE_URL + "/common/role/getCollegeAdminByCollegeId"; //学院管理员

	/**
	 * Permission check before SET_COLLEGE_ADMIN, path checkAdmin.
	 */
	public static String CHECK_ADMIN = SOCIAL_BASE_URL + "/common/role/checkAdmin"; //验证是否有权限修改学院管理员

	/**
	 * Write side of GET_COLLEGE_ADMIN_BY_COLLEGEID.
	 */
	public static String SET_COLLEGE_ADMIN = SOCIAL_BASE_URL + "/common/role/setCollegeAdmin"; //设置管理员

	/**
	 * Write side of GET_USER_COLLEGE.
	 */
	public static String SET_USER_COLLEGE = SOCIAL_BASE_URL + "/common/role/setUserCollege"; //设置用户和学院的关系

	/**
	 * Org-level scope; SET_USER_COLLEGE_ORG_USER extends it to members.
	 */
	public static String SET_USER_COLLEGE_ORG = SOCIAL_BASE_URL + "/common/role/setUserCollegeOrg"; //设置用户所管理的部门

	/**
	 * Adds members to the scope that SET_USER_COLLEGE_ORG sets.
	 */
	public static String SET_USER_COLLEGE_ORG_USER = SOCIAL_BASE_URL + "/common/role/setUserCollegeOrgUser"; //设置用户所管理的部门和成员

	/**
	 * Permission-filtered list; the next field drops that filter.
	 */
	public static String GET_USER_COLLEGE_ORG_MANAGER_USER_IDS = SOCIAL_BASE_URL + "/common/role/getManagerUserIds"; //获取管理员可以管理的用户

	/**
	 * Unfiltered counterpart of GET_USER_COLLEGE_ORG_MANAGER_USER_IDS.
	 */
	public static String GET_USER_COLLEGE_ORG_MANAGER_ALL_USER_IDS = SOCIAL_BASE_URL + "/common/role/getAllManagerUserIds"; //获取管理员可以管理的所有用户，不详论权限

	/**
	 * Path setUser under /common/role.
	 */
	public static String SET_USER = SOCIAL_BASE_URL + "/common/role/setUser"; //设置用户管理员

	/**
	 * Path /common/role/validatePermission, distinct from VALIDATE's
	 * /common/role/permission/validate.
	 */
	public static String VALIDATE_PERMISSION = SOCIAL_BASE_URL + "/common/role/validatePermission"; //判断用户是否已经拥有权限

	/**
	 * Path authManager under /common/role.
	 */
	public static String CHECK_AUTH_MANAGE = SOCIAL_BASE_URL + "/common/role/authManager"; //判断用户是否为权限管理人员

	/**
	 * Path allowOrg under /common/role.
	 */
	public static String ALLOW_ORG = SOCIAL_BASE_URL + "/common/role/allowOrg"; //判断是否可对监管部门进行设置

	/**
	 * College user list, path getCollegeUser.
	 */
	public static String GET_COLLEGE_USER = SOCIAL_BASE_URL + "/common/role/getCollegeUser"; //获取学院用户列表

	/**
	 * Keyed by college id, path getUsersByCollegeId.
	 */
	public static String GET_USERS_BY_COLLEGEID = SOCIAL_BASE_URL + "/common/role/getUsersByCollegeId"; //根据学院id获取用户

	/**
	 * Path allowManage under /common/role.
	 */
	public static String ALLOW_MANAGE = SOCIAL_BASE_URL + "/common/role/allowManage"; //是否可编辑权限（自己单位部门）获取部门列表

	/**
	 * Permissions already held, path getUserPermission.
	 */
	public static String GET_USER_PERMISSION = SOCIAL_BASE_URL + "/common/role/getUserPermission"; //获取已拥有权限

	/**
	 * Paged admin list for one college.
	 */
	public static String GET_COLLEGE_ADMIN_PAGE = SOCIAL_BASE_URL + "/common/role/getCollegeAdminPage"; //获取学院的管理员列表

	/**
	 * Delete counterpart of SET_COLLEGE_ADMIN, path deleteRoleUser.
	 */
	public static String DELETE_ROLE_USER = SOCIAL_BASE_URL + "/common/role/deleteRoleUser"; //删除学院管理员

	/**
	 * Child roles of one role, path getByParentId.
	 */
	public static String GET_ROLE_BY_PARENT_ID = SOCIAL_BASE_URL + "/common/role/getByParentId"; //根据角色id获取下级角色

	/**
	 * Sits under /common/role/permission, a different endpoint from VALIDATE_PERMISSION.
	 */
	public static String VALIDATE  = SOCIAL_BASE_URL + "/common/role/permission/validate";

	/**
	 * Its path ends in getDefault, so requests reach /common/role/permission/getDefault.
	 */
	public static String GET_ALL_PERMISSION  = SOCIAL_BASE_URL + "/common/role/permission/getDefault";

	/**
	 * Permissions of one role, under /common/role/permission.
	 */
	public static String GET_PERMISSION_BY_ROLEID  = SOCIAL_BASE_URL + "/common/role/permission/getByRoleId";

	/**
	 * Per-user counterpart of GET_PERMISSION_BY_ROLEID.
	 */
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
	//app接口地址
	
	public static String GET_PERMISSIONS_BY_USERID_AND_COLLEGEID = SOCIAL_BASE_URL + "/common/role/permission/get";	//根据用户ID和学院ID获取学院权限
	/**
	 * Same path as DELETE_ROLE_BY_ID (/common/role/delete).
	 */
	public static String DELETE_ROLE = SOCIAL_BASE_URL + "/common/role/delete";	//删除角色
	/**
	 * Same path as GET_ROLE_BY_ID (/common/role/getById).
	 */
	public static String GET_ROLE_BY_ROLEID = SOCIAL_BASE_URL + "/common/role/getById";	//根据角色ID获取角色信息
	/**
	 * Sits under /common/role/user rather than /common/role.
	 */
	public static String GET_AUTHORISED_USERS_BY_ROLEID = SOCIAL_BASE_URL + "/common/role/user/getByRoleId";	//根据角色iD获取已经授权管理对象

	/**
	 * Update side of POST_SYSTEM_INSERT and GET_SYSTEM_INSERT under /app/feedback/setting/system.
	 */
	public static String PUT_UPDATA_SYSTEM_INSERT = APP_BASE_URL
			+ "/app/feedback/setting/system/update";// 服务回复时效设置
	/**
	 * Nested /keyword/ subpath under the same system settings.
	 */
	public static String PUT_UPDATA_KEY_WORDS = APP_BASE_URL
			+ "/app/feedback/setting/system/keyword/insert";// 添加服务关键词
	/**
	 * Read side of the remindSms group; insert, update, delete and setTemplate follow.
	 */
	public static String GET_SMS = APP_BASE_URL
			+ "/app/feedback/setting/remindSms/getByCollegeId";// 获取服务短信设置
	/**
	 * Delete path in /app/feedback/setting/remindSms.
	 */
	public static String DELETE_FWJD_SMS =  APP_BASE_URL
			+ "/app/feedback/setting/remindSms/delete"; //删除服务短信设置
	/**
	 * Update path in the remindSms group.
	 */
	public static String PUT_UPDATA_SMS = APP_BASE_URL
			+ "/app/feedback/setting/remindSms/update";//更新短信提醒
	/**
	 * Insert path in the remindSms group.
	 */
	public static String PUT_INSERT_SMS = APP_BASE_URL
			+ "/app/feedback/setting/remindSms/insert";//添加短信提醒
	/**
	 * Template path in the remindSms group, setTemplate.
	 */
	public static String PUT_UPDATA_SMS_TEMP = APP_BASE_URL
			+ "/app/feedback/setting/remindSms/setTemplate";//更改模板
	/**
	 * Base type statistics; the next two fields narrow it by department id and by service id.
	 */
	public static String GET_PIE_DATA =      APP_BASE_URL
			+ "/app/feedback/statistics/getTypeStatistics";//获取饼图数据
	/**
	 * Narrowed by department id (getTypeStatisticsByDeptId).
	 */
	public static String GET_LEIBIE_AND_ID =      APP_BASE_URL
			+ "/app/feedback/statistics/getTypeStatisticsByDeptId";//获取饼图数据
	/**
	 * Narrowed by service id (getTypeStatisticsByServiceId).
	 */
	public static String GET_LEIBIE_AND_SERVICEID =      APP_BASE_URL
			+ "/app/feedback/statistics/getTypeStatisticsByServiceId";//获取饼图数据
	/**
	 * Path under /userFeedback/accept, like the transfer endpoints.
	 */
	public static String GET_RECEIVE_DATA =      APP_BASE_URL
			+ "/app/feedback/userFeedback/accept/getFeedbackAccepts";//获取单个受理数据
	/**
	 * Condition-filtered list, path getFeedbackListByCondition.
	 */
	public static String GET_NOTE_DATA =      APP_BASE_URL
			+ "/app/feedback/userFeedback/getFeedbackListByCondition";//按条件获取帖子列表
	/**
	 * Same path as GET_FWJD_COUNT_APP_HOME (/app/feedback/userFeedback/getTypeCountInfo).
	 */
	public static String GET_NOTE_COUNT =      APP_BASE_URL
			+ "/app/feedback/userFeedback/getTypeCountInfo";//获取不同数目
	/**
	 * Admin path /userFeedback/admin/close.
	 */
	public static String PUT_NOTE_CLOSE =      APP_BASE_URL
			+ "/app/feedback/userFeedback/admin/close";//关闭帖子
	/**
	 * Admin path /userFeedback/admin/postManager.
	 */
	public static String GET_ALL_NOTES =      APP_BASE_URL
			+ "/app/feedback/userFeedback/admin/postManager";//帖子管理
	/**
	 * Built on APP_BASE_URL with a /social/photo path; same string as on SOCIAL_BASE_URL while the
	 * bases match.
	 */
	public static String POST_CREATE_PHOTO =      APP_BASE_URL
			+ "/social/photo/create";//创建相册
	/**
	 * Like path in /social/photo; DELETE_ZAN undoes it.
	 */
	public static String POST_CREATE_LIKE =      APP_BASE_URL
			+ "/social/photo/like/create";//创建点赞
	/**
	 * Delete counterpart of POST_CREATE_PHOTO.
	 */
	public static String DELETE_PHOTO =      APP_BASE_URL
			+ "/social/photo/delete";//删除相册
	/**
	 * Undo of POST_CREATE_LIKE, path /social/photo/like/delete.
	 */
	public static String DELETE_ZAN =      APP_BASE_URL
			+ "/social/photo/like/delete";//取消点赞
	/**
	 * Single album lookup in /social/photo.
	 */
	public static String GET_PHOTO_BY_ID =      APP_BASE_URL
			+ "/social/photo/getById";//根据id相册
	/**
	 * Update path for the album read by GET_PHOTO_BY_ID.
	 */
	public static String PUT_PHOTO_BY_ID =      APP_BASE_URL
			+ "/social/photo/update";//更新相册
	/**
	 * Department statistics, path getDeptStatistics.
	 */
	public static String GET_PIE_DATA2 =      APP_BASE_URL
			+ "/app/feedback/statistics/getDeptStatistics";//获取不同目
	/**
	 * Department statistics narrowed by type.
	 */
	public static String GET_DANWEI_AND_TYPE =      APP_BASE_URL
			+ "/app/feedback/statistics/getDeptStatisticsByType";//获取不同目
	/**
	 * Service statistics, path getServiceStatistics.
	 */
	public static String GET_PIE_DATA3 =      APP_BASE_URL
			+ "/app/feedback/statistics/getServiceStatistics";//获取不同目
	/**
	 * Department satisfaction, path getDeptSatisfaction.
	 */
	public static String GET_PIE_DATA5 =      APP_BASE_URL
			+ "/app/feedback/statistics/getDeptSatisfaction";//获取不同目
	/**
	 * Acceptance efficiency, path getAcceptEff.
	 */
	public static String GET_ACCEPT_EFF =      APP_BASE_URL
			+ "/app/feedback/statistics/getAcceptEff";//获取不同目
	/**
	 * Same path as GET_NOTE_COUNT; the two constants reach one endpoint.
	 */
	public static String GET_FWJD_COUNT_APP_HOME =      APP_BASE_URL
			+ "/app/feedback/userFeedback/getTypeCountInfo";//获取不同目
	/**
	 * Same path as UPDATE_CHECKIN_TASK (/social/checkin/repeat/update).
	 */
	public static String UPDATE_REPEAT_CHECK_IN =      SOCIAL_BASE_URL
			+ "/social/checkin/repeat/update";
	/**
	 * Category list; the next field is the getForQuickConfig variant.
	 */
	public static String GET_SCHOOL_REPAIR_MATERIAL_PARENT =      APP_BASE_URL
			+ "/app/repair/setting/project/category/get";//获取项目种类
	/**
	 * Quick-config variant of the category list.
	 */
	public static String GET_SCHOOL_FAST_REPAIR_MATERIAL_PARENT =      APP_BASE_URL
			+ "/app/repair/setting/project/category/getForQuickConfig";//获取项目种类
	/**
	 * Project list under a category, /app/repair/setting/project/get.
	 */
	public static String GET_SCHOOL_REPAIR_PROJECT =      APP_BASE_URL
			+ "/app/repair/setting/project/get";//获取项目
	/**
	 * Projects without an area permission, under /setting/team/project.
	 */
	public static String GET_SCHOOL_PERMISS_UNSET =      APP_BASE_URL
			+ "/app/repair/setting/team/project/getNotSetAreaPermission";//获取未设置片区权限的项目
	/**
	 * Create path for project categories.
	 */
	public static String CREATE_SCHOOL_REPAIR__MATERIAL_PARENT =      APP_BASE_URL
			+ "/app/repair/setting/project/category/create";//创建项目种类
	/**
	 * Create path for projects.
	 */
	public static String CREATE_SCHOOL_REPAIR__PROJECT =      APP_BASE_URL
			+ "/app/repair/setting/project/create";//创建项目
	/**
	 * Same path as DELETE_PROJECT_CATOGARY (/app/repair/setting/project/category/delete).
	 */
	public static String DELETE_PROJECT_CATEGORY =      APP_BASE_URL
			+ "/app/repair/setting/project/category/delete";//删除项目种类
	/**
	 * Delete path for parts; parts create, update and get follow.
	 */
	public static String DELETE_PROJECT_PARTS =      APP_BASE_URL
			+ "/app/repair/setting/parts/delete";//删除零件
	/**
	 * Update path for project categories.
	 */
	public static String UPDATE_PROJECT_CATEGORY =      APP_BASE_URL
			+ "/app/repair/setting/project/category/update";//更新项目种类
	/**
	 * Update path for projects.
	 */
	public static String UPDATE_PROJECT =      APP_BASE_URL
			+ "/app/repair/setting/project/update";//更新项目
	/**
	 * Update path for parts.
	 */
	public static String UPDATE_PROJECT_PARTS =      APP_BASE_URL
			+ "/app/repair/setting/parts/update";//更新零件
	/**
	 * Create path for parts.
	 */
	public static String CREATE_PARTS =      APP_BASE_URL
			+ "/app/repair/setting/parts/create";//创建零件
	/**
	 * Read path for parts.
	 */
	public static String GET_SCHOOL_REPAIT_PARTS =      APP_BASE_URL
			+ "/app/repair/setting/parts/get";//获取零件
	/**
	 * Read path for repair teams.
	 */
	public static String GET_TEAMS =      APP_BASE_URL
			+ "/app/repair/setting/team/get";//获取班组
	/**
	 * Team officers, /setting/team/officer/get.
	 */
	public static String GET_MEMBERS =      APP_BASE_URL
			+ "/app/repair/setting/team/officer/get";//获取管理人员
	/**
	 * Team workers, /setting/team/worker/get.
	 */
	public static String GET_WORKERS =      APP_BASE_URL
			+ "/app/repair/setting/team/worker/get";//获取维修工人
	/**
	 * Create path for teams; POST_CREAT_TEAM_NEW further down is the createHasProject variant.
	 */
	public static String POST_CREAT_TEAM =      APP_BASE_URL
			+ "/app/repair/setting/team/create";//创建班组
	/**
	 * Update path for teams.
	 */
	public static String UPDATA_TEAM =      APP_BASE_URL
			+ "/app/repair/setting/team/update";//更新班组
	/**
	 * Create path for officers.
	 */
	public static String POST_CREAT_MEMBER =      APP_BASE_URL
			+ "/app/repair/setting/team/officer/create";//创建管理人员
	/**
	 * Create path for workers.
	 */
	public static String POST_CREAT_WORKERS =      APP_BASE_URL
			+ "/app/repair/setting/team/worker/create";//创建工人
	/**
	 * Same path as UPDATE_OFFICER (/app/repair/setting/team/officer/update).
	 */
	public static String POST_UPDATE_MEMBER =      APP_BASE_URL
			+ "/app/repair/setting/team/officer/update";//修改管理人员
	/**
	 * Same path as UPDATE_WORKER (/app/repair/setting/team/worker/update).
	 */
	public static String POST_UPDATE_WORKERS =      APP_BASE_URL
			+ "/app/repair/setting/team/worker/update";//修改工人
	/**
	 * Read side of UPDATE_WORKER_STATUS.
	 */
	public static String GET_WORKER_STATUS =      APP_BASE_URL
			+ "/app/repair/setting/team/worker/getWorkerStatus";//获得工人状态
	/**
	 * Write side of GET_WORKER_STATUS.
	 */
	public static String UPDATE_WORKER_STATUS =      APP_BASE_URL
			+ "/app/repair/setting/team/worker/updateWorkerStatus";//修改工人状态
	/**
	 * Delete path for teams.
	 */
	public static String DELETE_TEAM =      APP_BASE_URL
			+ "/app/repair/setting/team/delete";//删除班组
	/**
	 * Area list in /app/repair/setting/area.
	 */
	public static String GET_AREA =      APP_BASE_URL
			+ "/app/repair/setting/area/get";//获得片区
	/**
	 * Create path for areas in the repair settings.
	 */
	public static String POST_ADD_AREA =      APP_BASE_URL
			+ "/app/repair/setting/area/create";//增加片区
	/**
	 * Leaves the repair settings prefix for /app/areaPremises/deleteArea; same path as
	 * DELETE_ITEM_AREA.
	 */
	public static String DELETE_AREA =      APP_BASE_URL
			+ "/app/areaPremises/deleteArea";//删除片区
	/**
	 * Premises create under /setting/area/premises.
	 */
	public static String POST_ADD_HORSER =      APP_BASE_URL
			+ "/app/repair/setting/area/premises/create";//添加楼宇
	/**
	 * Premises read under /setting/area/premises.
	 */
	public static String GET_HORSER =      APP_BASE_URL
			+ "/app/repair/setting/area/premises/get";//获取楼宇
	/**
	 * Path /app/houseManage/getPremisesAddress, outside the repair module.
	 */
	public static String GET_STUDENT_PREMISES =      APP_BASE_URL
			+ "/app/houseManage/getPremisesAddress";//获得寝室
	/**
	 * Path /app/areaPremises/deletePremises, outside the repair settings prefix.
	 */
	public static String DELETE_HORSER =      APP_BASE_URL
			+ "/app/areaPremises/deletePremises";//删除楼宇
	/**
	 * Premises update under /setting/area/premises.
	 */
	public static String UPDATE_HORSER =      APP_BASE_URL
			+ "/app/repair/setting/area/premises/update";//更新楼宇
	/**
	 * Area update under /setting/area.
	 */
	public static String UPDATE_AREA =      APP_BASE_URL
			+ "/app/repair/setting/area/update";//修改片区
	/**
	 * Officer delete.
	 */
	public static String DELETE_OFFICER =      APP_BASE_URL
			+ "/app/repair/setting/team/officer/delete";//删除管理人员
	/**
	 * Worker delete.
	 */
	public static String DELETE_WORKER =      APP_BASE_URL
			+ "/app/repair/setting/team/worker/delete";//删除维修工人
	/**
	 * Same path as POST_UPDATE_MEMBER.
	 */
	public static String UPDATE_OFFICER =      APP_BASE_URL
			+ "/app/repair/setting/team/officer/update";//更新管理人员
	/**
	 * Same path as POST_UPDATE_WORKERS.
	 */
	public static String UPDATE_WORKER =      APP_BASE_URL
			+ "/app/repair/setting/team/worker/update";//更新维修工人
	/**
	 * Read path under /setting/premisesProjectOfficer.
	 */
	public static String POST_GET_PROJECT_SET =      APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/get";//获取分派设置
	/**
	 * Bulk create (createAll) in premisesProjectOfficer.
	 */
	public static String POST_CREAT_PROJECT_SET_ALL =      APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/createAll";//创建类别权限
	/**
	 * Single create in premisesProjectOfficer.
	 */
	public static String POST_CREAT_PROJECT_SET =      APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/create";//创建类别权限
	/**
	 * Update in premisesProjectOfficer.
	 */
	public static String PUT_CREAT_PROJECT_SET =      APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/update";//更新类别权限

	/**
	 * Repair hours read, keyed by college id.
	 */
	public static String GET_REPAIR_TIME =      APP_BASE_URL
			+ "/app/repair/hour/getByCollegeId";
	/**
	 * Repair hours delete.
	 */
	public static String DELETE_REPAIR_TIME =      APP_BASE_URL
			+ "/app/repair/hour/delete";
	/**
	 * Repair hours update.
	 */
	public static String UPDATE_REPAIR_TIME =      APP_BASE_URL
			+ "/app/repair/hour/update";
	/**
	 * Repair hours save, separate from update.
	 */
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
	 * Lookup by task name in /app/repair.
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
	 * Read side of UPDATE_SYSTEM_SETTING.
	 */
	public static String GET_SYSTEM_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/getSystemSetting";
	/**
	 * Write side of GET_SYSTEM_SETTING.
	 */
	public static String UPDATE_SYSTEM_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/updateSystemSetting";
	/**
	 * Read side of the message switch setting.
	 */
	public static String GET_MESSAGE_SWITCH_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/getMessageSwitchSetting";
	/**
	 * Write side of GET_MESSAGE_SWITCH_SETTING.
	 */
	public static String UPDATE_MESSAGE_SWITCH_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/updateMessageSwitchSetting";
	/**
	 * Read side of the message detail settings.
	 */
	public static String GET_MESSAGE_DETAILS =      APP_BASE_URL
			+ "/app/repair/system/setting/getMessageDetails";
	/**
	 * Update path for message details.
	 */
	public static String UPDATE_MESSAGE_DETAIL_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/updateMessageDetailSetting";
	/**
	 * Insert path for message details.
	 */
	public static String ADD_MESSAGE_DETAIL_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/insertMessageDetailSetting";
	/**
	 * Delete path for message details.
	 */
	public static String DELETE_MESSAGE_DETAIL_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/deleteMessageDetailSetting";
	/**
	 * Delete path for evaluate-object settings.
	 */
	public static String DELETE_EVALUATE_OBJECT_SETTING =      APP_BASE_URL
			+ "/app/repair/system/setting/deleteEvaluateObjectSetting";
	/**
	 * SOCIAL_BASE_URL group path getUserGroupCount.
	 */
	public static String GET_GROUP_COUNT_BY_USER_ID =      SOCIAL_BASE_URL
				+ "/social/group/getUserGroupCount";
		/**
		 * Count path under /userFeedback.
		 */
		public static String GET_MY_FEED_BACK_COUNT =      APP_BASE_URL
				+ "/app/feedback/userFeedback/getMyFeedbackCount";//获取总服务数目
		/**
		 * Department reply efficiency, path getDeptReplyEff.
		 */
		public static String GET_FWJD_ALL =      APP_BASE_URL
			+ "/app/feedback/statistics/getDeptReplyEff";//获取不同目
		/**
		 * Per-user reply efficiency within a department, path getDeptUserReplyEff.
		 */
		public static String GET_HFXL_DANWEIID =      APP_BASE_URL
			+ "/app/feedback/statistics/getDeptUserReplyEff";//获取不同目
		/**
		 * Repairs created by a user, path getByCreatorUserId.
		 */
		public static String GET_MY_REPAIR_BY_USER_ID = APP_BASE_URL
				+ "/app/repair/getByCreatorUserId";//获取我发起的的
		/**
		 * To-do list path getToDoList.
		 */
		public static String GET_MY_ACCEPT_REPAIR = APP_BASE_URL
				+ "/app/repair/getToDoList";//获取我受理的
		/**
		 * Unassigned repairs, path getUnassigned.
		 */
		public static String GET_MY_UNSIGN = APP_BASE_URL
				+ "/app/repair/getUnassigned";//获取未分派的
		/**
		 * Batch dispatch path officerDispatch.
		 */
		public static String REPAIR_BATCH_DISPATCH = APP_BASE_URL
				+ "/app/repair/officerDispatch";//批量派单
		/**
		 * Built on APP_BASE_URL although the path is /social/notes.
		 */
		public static String GET_NOTICE_COUNT = APP_BASE_URL
				+ "/social/notes/findMyUnReadCount";//获取通知数目
		/**
		 * Path /app/repair/getAllRelated.
		 */
		public static String GET_ALL_RELATED = APP_BASE_URL
				+ "/app/repair/getAllRelated";//工人相关维修
		// 列表统计
		public static String GET_ALL_OFFICE_DATA = APP_BASE_URL
				+ "/app/repair/analysis/team/getByType";
		/**
		 * Same path as GET_ALL_OFFICE_DATA5 (/app/repair/analysis/worker/getByType).
		 */
		public static String GET_ALL_OFFICE_DATA2 = APP_BASE_URL
				+ "/app/repair/analysis/worker/getByType";
		/**
		 * Premises analysis by type.
		 */
		public static String GET_ALL_OFFICE_DATA3 = APP_BASE_URL
				+ "/app/repair/analysis/premises/getByType";
		/**
		 * Project analysis by type.
		 */
		public static String GET_ALL_OFFICE_DATA4 = APP_BASE_URL
				+ "/app/repair/analysis/project/getByType";
		/**
		 * Same path as GET_ALL_OFFICE_DATA2.
		 */
		public static String GET_ALL_OFFICE_DATA5 = APP_BASE_URL
				+ "/app/repair/analysis/worker/getByType";
		/**
		 * Parts analysis by type; GET_PARTS_LIST_BYID drills into one part.
		 */
		public static String GET_ALL_OFFICE_DATA6 = APP_BASE_URL
				+ "/app/repair/analysis/parts/getByType";
		/**
		 * Repair detail under /analysis/repairDetail.
		 */
		public static String GET_ALL_OFFICE_DETAIL = APP_BASE_URL
				+ "/app/repair/analysis/repairDetail/get";
		/**
		 * Repairs per part id.
		 */
		public static String GET_PARTS_LIST_BYID = APP_BASE_URL
				+ "/app/repair/analysis/parts/getRepairsByPartsId";

		/**
		 * Same path as GET_RANK_TEAM and GET_RANK_TEAM_SCORE (/app/repair/analysis/team/get).
		 */
		public static String GET_ALL_OFFICE_DATA11 = APP_BASE_URL
				+ "/app/repair/analysis/team/get";
		/**
		 * Same path as GET_ALL_PERMISTE_DATA31.
		 */
		public static String GET_ALL_PERMISTE_DATA21 = APP_BASE_URL
				+ "/app/repair/analysis/premises/get";
		/**
		 * Same path as GET_ALL_PERMISTE_DATA21.
		 */
		public static String GET_ALL_PERMISTE_DATA31 = APP_BASE_URL
				+ "/app/repair/analysis/premises/get";
		/**
		 * Project analysis, /analysis/project/get.
		 */
		public static String GET_ALL_PROJECT_DATA41 = APP_BASE_URL
				+ "/app/repair/analysis/project/get";
		/**
		 * Same path as GET_RANK_WORKER and GET_RANK_PERSON_SCORE
		 * (/app/repair/analysis/worker/get).
		 */
		public static String GET_ALL_PROJECT_DATA51 = APP_BASE_URL
				+ "/app/repair/analysis/worker/get";
		/**
		 * Parts analysis by time, path getByTime.
		 */
		public static String GET_ALL_PROJECT_DATA61 = APP_BASE_URL
				+ "/app/repair/analysis/parts/getByTime";

		//报修排行榜
		public static String GET_RANK_TEAM = APP_BASE_URL
				+ "/app/repair/analysis/team/get";
		/**
		 * Officer ranking by type; GET_RANK_PERSON_BY_DATE is /officer/get.
		 */
		public static String GET_RANK_PERSON = APP_BASE_URL
				+ "/app/repair/analysis/officer/getByType";
		//报修排行榜
		public static String GET_RANK_PERSON_BY_DATE = APP_BASE_URL
				+ "/app/repair/analysis/officer/get";
		/**
		 * Same path as GET_ALL_PROJECT_DATA51.
		 */
		public static String GET_RANK_WORKER = APP_BASE_URL
				+ "/app/repair/analysis/worker/get";
		/**
		 * Same path as GET_RANK_TEAM.
		 */
		public static String GET_RANK_TEAM_SCORE = APP_BASE_URL
				+ "/app/repair/analysis/team/get";
		/**
		 * Same path as GET_RANK_WORKER.
		 */
		public static String GET_RANK_PERSON_SCORE = APP_BASE_URL
				+ "/app/repair/analysis/worker/get";

		/**
		 * Path /setting/team/userIdentity.
		 */
		public static String GET_SCHOOL_REPAIR_COUNT = APP_BASE_URL
				+ "/app/repair/setting/team/userIdentity";

		/**
		 * Create path for repair orders.
		 */
		public static String CREATE_SCHOOL_REPAIR_BILL = APP_BASE_URL
				+ "/app/repair/order/create";

		/**
		 * Cancel path for repair orders.
		 */
		public static String CANCEL_SCHOOL_REPAIR_BILL = APP_BASE_URL
				+ "/app/repair/order/cancel";

		/**
		 * Like on a worker.
		 */
		public static String POST_WORKER_ZAN = APP_BASE_URL
				+ "/app/repair/worker/like/create";
		/**
		 * Undo of POST_WORKER_ZAN.
		 */
		public static String POST_WORKER_UNZAN = APP_BASE_URL
				+ "/app/repair/worker/like/delete";

		/**
		 * Projects of a team.
		 */
		public static String GET_PROJECT_BY_TEAM = APP_BASE_URL
				+ "/app/repair/setting/team/project/get";
		/**
		 * Same path as DELETE_REPAIR_PROJECT (/app/repair/setting/premisesProjectOfficer/delete).
		 */
		public static String DELETE_PROJECT_BY_TEAM = APP_BASE_URL
				+ "/app/repair/setting/premisesProjectOfficer/delete";

		/**
		 * Path getLastCheckinInfo in /app/repair.
		 */
		public static String GET_CHECK_INFO = APP_BASE_URL
				+ "/app/repair/getLastCheckinInfo";

		/**
		 * Built on APP_BASE_URL with a /social/user/advices path; GET_ADVICE_TYPE_COUNT uses
		 * SOCIAL_BASE_URL for the same module.
		 */
		public static String POST_REPORT =      APP_BASE_URL
				+ "/social/user/advices/insert";
	/**
	 * Admin read path in /social/user/advices.
	 */
	public static String GET_REPORT =      APP_BASE_URL
			+ "/social/user/advices/admin/getByLatest";
	/**
	 * Admin count path in the advices module.
	 */
	public static String GET_REPORT_COUNT =      APP_BASE_URL
			+ "/social/user/advices/admin/getAdviceCount";
	/**
	 * Delete path in the advices module.
	 */
	public static String DELETE_REPORT =      APP_BASE_URL
			+ "/social/user/advices/delete";
	/**
	 * Admin reply path in the advices module.
	 */
	public static String PUT_REPORT =      APP_BASE_URL
			+ "/social/user/advices/admin/reply";

	/**
	 * Write path; GET_COLLEGE_GENERAL_SITUATION reads the same generalSituation path plus
	 * /getByCollegeId.
	 */
	public static String ADD_SCHOOL_INTRODUCE =      SOCIAL_BASE_URL
			+ "/social/college/basic/generalSituation";
	/**
	 * Teacher categories per college.
	 */
	public static String GET_TEACHERS_BY_COLLEGE_ID =      SOCIAL_BASE_URL
			+ "/social/college/basic/teacherCategory/getByCollegeId";
	/**
	 * Path has no verb segment (/social/college/basic/teacherCategory).
	 */
	public static String INSERT_OR_UPDATE_TEACHER_CATEGORY =      SOCIAL_BASE_URL
			+ "/social/college/basic/teacherCategory";
	/**
	 * Delete by id for teacher categories.
	 */
	public static String DELETE_TEACHER_CATEGORY_BY_CID =      SOCIAL_BASE_URL
			+ "/social/college/basic/teacherCategory/deleteById";
	/**
	 * Path /social/college/basic/teacher with no verb segment.
	 */
	public static String ADD_TEACHERS_FOR_CATEGORY =      SOCIAL_BASE_URL
			+ "/social/college/basic/teacher";
	/**
	 * Teachers of one category.
	 */
	public static String GET_TEACHER_BY_CATEGORY_ID=      SOCIAL_BASE_URL
			+ "/social/college/basic/teacher/getByCategoryId";
	/**
	 * Delete by id for teachers.
	 */
	public static String DELETE_TEACHER_BY_ID=      SOCIAL_BASE_URL
			+ "/social/college/basic/teacher/deleteById";
	/**
	 * Majors per college, under /social/college/faculty.
	 */
	public static String GET_ALL_MAJORS_BY_COLLEGE_ID =      SOCIAL_BASE_URL
			+ "/social/college/faculty/getByCollege";
		/**
		 * Delete path in /social/college/faculty.
		 */
		public static String DELETE_MAJOR_BY_ID =      SOCIAL_BASE_URL
				+ "/social/college/faculty/delete";
	/**
	 * Majors per department, path getByDepartment.
	 */
	public static String GET_ALL_MAJOR_BY_FACUTLY =      SOCIAL_BASE_URL
			+ "/social/college/faculty/getByDepartment";
	/**
	 * Combined save-or-update path.
	 */
	public static String INSERT_OR_UPDATE_COLLEGE_MAJORS=	SOCIAL_BASE_URL
			+ "/social/college/faculty/saveOrUpdate";
	/**
	 * Narrowed by both college and department.
	 */
	public static String GET_ALL_MAJOR_BY_FACULTLY_ID =      SOCIAL_BASE_URL
			+ "/social/college/faculty/getByCollegeAndDepartment";
	/**
	 * Read side of UPDATE_COLLEGE_BASE_DATA_BY_COLLEGE_ID.
	 */
	public static String GET_COLLEGE_BASE_DATA_BY_COLLEGE_ID =      SOCIAL_BASE_URL
			+ "/social/college/basic/data/getByCollegeId";
	/**
	 * Path /social/college/basic/data with no verb segment.
	 */
	public static String UPDATE_COLLEGE_BASE_DATA_BY_COLLEGE_ID =      SOCIAL_BASE_URL
			+ "/social/college/basic/data";
	/**
	 * Read side of ADD_SCHOOL_INTRODUCE.
	 */
	public static String GET_COLLEGE_GENERAL_SITUATION =      SOCIAL_BASE_URL
			+ "/social/college/basic/generalSituation/getByCollegeId";
	/**
	 * Path /social/college/faculty/getFaculty.
	 */
	public static String GET_ALL_MAJORS =      SOCIAL_BASE_URL
			+ "/social/college/faculty/getFaculty";
		/**
		 * Built on APP_BASE_URL with a /social/group path.
		 */
		public static String GET_HOT_GROUPS_BY_USER_ID = APP_BASE_URL
				+ "/social/group/getFrequentlyGroup";
	/**
	 * Same path as GET_CONFIG_DETAIL_BY_MODEL.
	 */
	public static String GET_DIC = APP_BASE_URL
			+ "/common/config/getConfigDetailByModel";
	/**
	 * Same path as ADD_UPDATE_CONFIG.
	 */
	public static String UPDATE_DIC = APP_BASE_URL
			+ "/common/config/updateConfigDetails";
	/**
	 * Same path as GET_DIC_UPLOAD (/social/dictionary/get); this one uses APP_BASE_URL, that one
	 * SOCIAL_BASE_URL.
	 */
	public static String GET_DIC_INDEX = APP_BASE_URL
			+ "/social/dictionary/get";
	/**
	 * Create path under /social/dictionary/auth.
	 */
	public static String CREATE_OREDIT_DICTIONARY = APP_BASE_URL
			+ "/social/dictionary/auth/create";
	/**
	 * Index count path.
	 */
	public static String GET_DIC_INDEX_COUNT = APP_BASE_URL
			+ "/social/dictionary/getIndexCount";
	/**
	 * Lookup by name; CHECK_DIC_BY_NAME is a separate endpoint.
	 */
	public static String GET_DIC_BY_NAME = APP_BASE_URL
			+ "/social/dictionary/getByName";
	/**
	 * Name check path checkByName.
	 */
	public static String CHECK_DIC_BY_NAME = APP_BASE_URL
			+ "/social/dictionary/checkByName";
	/**
	 * Built on APP_BASE_URL with a /social/checkin/statistics path.
	 */
	public static String GET_ALL_CHECKIN = APP_BASE_URL
			+ "/social/checkin/statistics/byTime";
	/**
	 * Per-user check-in statistics.
	 */
	public static String GET_CHECKIN_BY_USER_ID = APP_BASE_URL
			+ "/social/checkin/statistics/byUser";
	/**
	 * Favorites of the dictionary module on SOCIAL_BASE_URL.
	 */
	public static String GET_DIC_FAVARITE = SOCIAL_BASE_URL
			+ "/social/dictionary/getFavorite";
	/**
	 * Same path as GET_DIC_INDEX.
	 */
	public static String GET_DIC_UPLOAD = SOCIAL_BASE_URL
			+ "/social/dictionary/get";


	/**
	 * Approve path under /social/dictionary/auth.
	 */
	public static String PUT_DIC_ACCESS = SOCIAL_BASE_URL
			+ "/social/dictionary/auth/approve";

	/**
	 * Disapprove counterpart of PUT_DIC_ACCESS.
	 */
	public static String PUT_DIC_DISACCESS = SOCIAL_BASE_URL
			+ "/social/dictionary/auth/disapprove";

	/**
	 * Dictionary entry by id.
	 */
	public static String GET_DIC_BY_ID = SOCIAL_BASE_URL
			+ "/social/dictionary/getById";

	/**
	 * Review list under /auth.
	 */
	public static String GET_DIC_REVIEW = SOCIAL_BASE_URL
			+ "/social/dictionary/auth/get";

	/**
	 * Review detail by id under /auth.
	 */
	public static String GET_DIC_DETAIL = SOCIAL_BASE_URL
			+ "/social/dictionary/auth/getById";

	/**
	 * Review count under /auth.
	 */
	public static String GET_DIC_COUNT = SOCIAL_BASE_URL
			+ "/social/dictionary/auth/getCount";

	/**
	 * Delete path under /auth.
	 */
	public static String DELETE_AUTH_DIC = SOCIAL_BASE_URL
			+ "/social/dictionary/auth/delete";

	/**
	 * Same path as DELETE_DIC_FAVARITE (/social/favorites/cancel).
	 */
	public static String DELETE_FAVARITE = SOCIAL_BASE_URL
			+ "/social/favorites/cancel";

	/**
	 * Same path as DELETE_FAVARITE.
	 */
	public static String DELETE_DIC_FAVARITE = SOCIAL_BASE_URL
			+ "/social/favorites/cancel";

	/**
	 * Delete path for dictionary entries, outside /auth.
	 */
	public static String DELETE_DIC = SOCIAL_BASE_URL
			+ "/social/dictionary/delete";

	/**
	 * SOCIAL_BASE_URL path in the advices admin module.
	 */
	public static String GET_ADVICE_TYPE_COUNT = SOCIAL_BASE_URL
			+ "/social/user/advices/admin/getAdviceTypeCount";// 获取意见类型待办数量

	/**
	 * Path /social/user/task.
	 */
	public static String GET_MY_TO_DO_LIST = SOCIAL_BASE_URL
			+ "/social/user/task";// 获取我的待办列表

	/**
	 * Same path as GET_BIZ_LIST (/admin/business/getWithAuditCount).
	 */
	public static String GET_BUSINESS_LIST = APP_BASE_URL
			+ "/admin/business/getWithAuditCount";// 获取带审批数量的商户列表

	/**
	 * Approve path under /admin/business/audit.
	 */
	public static String PUT_BUSINESS_APPROVE = APP_BASE_URL
			+ "/admin/business/audit/approve";// 审批商户，允许通过

	/**
	 * Disapprove counterpart of PUT_BUSINESS_APPROVE.
	 */
	public static String PUT_BUSINESS_DISAPPROVE = APP_BASE_URL
			+ "/admin/business/audit/disapprove";// 审批商户，不允许通过

	/**
	 * Audit detail by id.
	 */
	public static String GET_BUSINESS_BY_ID = APP_BASE_URL
			+ "/admin/business/audit/getById";// 获取待审批商户信息

	/**
	 * Industry create under /admin/business/industry.
	 */
	public static String POST_INDUSTRY_ADD = APP_BASE_URL
			+ "/admin/business/industry/create";// 商圈档口管理 添加

	/**
	 * Its path is /business/merchant/product/category/edit, not under /admin/business/industry.
	 */
	public static String POST_INDUSTRY_EDIT = APP_BASE_URL
			+ "/business/merchant/product/category/edit";// 编辑

	// -----------------------------客户端--------------------------------

	/**
	 * 获取指定学校或者指定商家类型的商家列表
	 */
	public static String CLIENT_GET_BUSINESS_LIST = APP_BASE_URL
			+ "/business/client/get";

	/**
	 * 获取指定学校&商家类型推荐列表
	 */
	public static String CLIENT_GET_BUSINESS_RECOMMEND_LIST = APP_BASE_URL
			+ "/business/client/getHome";

	/**
	 * 获取指定分类商品列表(包含子级分类) 根据商家名称模糊查询商品列表
	 */
	public static String CLIENT_GET_SORT_PRODUCT_LIST = APP_BASE_URL
			+ "/business/client/product/getList";

	/**
	 * 根据学校ID，返回公告列表
	 */
	public static String CLIENT_GET_ANNOUNCEMENT_LIST = APP_BASE_URL
			+ "/business/client/announcement/getByCollege";

	/**
	 * 未领取优惠卡列表
	 */
	public static String CLIENT_NOT_GET_DISCOUNT_LIST = APP_BASE_URL
			+ "/business/client/card/getUnObtainCards";

	/**
	 * 关注商户&领取优惠卡
	 */
	public static String CONCERN_AND_OBTAIN_CARD = APP_BASE_URL
			+ "/business/client/concern";

	/**
	 * 领取优惠卡（所属商家的专属优惠卡需先关注了该商家，才能领取该类型的优惠卡）
	 */
	public static String CLIENT_GRAB_CARD = APP_BASE_URL
			+ "/business/client/card/grab";

	/**
	 * 获取指定学校指定类型优惠卡列表（类型包含：学校全部、商家专属，不包含：已领取）
	 */
	public static String CLIENT_GET_DISCOUNT_LIST_NEAR_COLLEGE = APP_BASE_URL
			+ "/business/client/card/getCardsByCollegeId";

	/**
	 * 获取=我的优惠卡-分类页面=需要的值：1.列表 2.领取数量
	 */
	public static String CLIENT_GET_MY_DISCOUNT_LIST = APP_BASE_URL
			+ "/business/client/card/getCards";

	/**
	 * 获取=我的优惠卡-点击某一条的详情=数据
	 */
	public static String CLIENT_GET_MY_DISCOUNT_DETAIL = APP_BASE_URL
			+ "/business/client/card/getMyCardById";

	/**
	 * 获取=商家优惠详情=数据
	 */
	public static String CLIENT_GET_BUSINESS_CARD_DETAIL = APP_BASE_URL
			+ "/business/client/card/getCardById";

	/**
	 * 查询商家信息
	 */
	public static String CLIENT_GET_BUSINESS_BY_ID = APP_BASE_URL
			+ "/business/client/getById";

	/**
	 * 获取商圈行业列表
	 */
	public static String CLIENT_GET_BUSINESS_INDUSTRY = APP_BASE_URL
			+ "/business/client/industry/get";

	/**
	 * 获取商圈行业列表页
	 */
	public static String ADMIN_GET_BUSINESS_INDUSTRY = APP_BASE_URL
			+ "/admin/business/industry/get";

	/**
	 * 编辑商圈行业列表页
	 */
	public static String EDIT_BIZ_MENU = APP_BASE_URL
			+ "/admin/business/industry/edit";

	/**
	 * 关注商家
	 */
	public static String CLIENT_BUSINESS_CONCERN = APP_BASE_URL
			+ "/business/client/concern";

	/**
	 * 取消关注商家
	 */
	public static String CLIENT_BUSINESS_CONCERN_CANCEL = APP_BASE_URL
			+ "/business/client/concern/cancle";

	/**
	 * 我关注的商家列表
	 */
	public static String CLIENT_BUSINESS_MY_CONCERNED = APP_BASE_URL
			+ "/business/client/concern/getMyBusinessList";

	/**
	 * 经营-左侧栏分类以及对应的商品信息获取
	 */
	public static String CLIENT_GET_CATEGORY_AND_PRODUCTS = APP_BASE_URL
			+ "/business/client/product/category/get";

	/**
	 * Path /business/client/product/get, next to the category-and-products path above.
	 */
	public static String CLIENT_GET_PRODUCTS = APP_BASE_URL
			+ "/business/client/product/get";

	/**
	 * 根据商品ID,返回商品信息
	 */
	public static String CLIENT_GET_PROCUCT_BY_ID = APP_BASE_URL
			+ "/business/client/product/getById";

	/**
	 * 返回相册分类信息 以及对应图片信息（用于显示在商家首页）
	 */
	public static String CLIENT_GET_ALL_PHOTO_BY_BUSINESSID = APP_BASE_URL
			+ "/business/client/photo/getAllByBusinessId";

	/**
	 * 保存收货地址
	 */
	public static String SAVE_ADDRESS = APP_BASE_URL
			+ "/business/client/deliveryAddress/saveAddress";

	/**
	 * 编辑收货地址
	 */
	public static String UPDATE_ADDRESS = APP_BASE_URL
			+ "/business/client/deliveryAddress/updateAddress";

	/**
	 * 删除收货地址
	 */
	public static String DELETE_ADDRESS = APP_BASE_URL
			+ "/business/client/deliveryAddress/deleteAddress";

	/**
	 * 获取我的收货地址分页列表
	 */
	public static String GET_ADDRESS_PAGE = APP_BASE_URL
			+ "/business/client/deliveryAddress/getAddressPage";

	/**
	 * 通过用户id获取最后设置的收货地址
	 */
	public static String GET_LAST_ADDRESS_BY_USERID = APP_BASE_URL
			+ "/business/takeout/set/getLastAddress";

	/**
	 * 根据收货地址获取当前订单的送货距离以及送货费
	 */
	public static String GET_DISTANCE_BY_ADDRESSID = APP_BASE_URL
			+ "/business/takeout/set/getByAddressId";

	/**
	 * 提交订单
	 */
	public static String SAVE_DELIVERY = APP_BASE_URL
			+ "/business/takeout/client/saveDish";

	/**
	 * 通过ID查询订单详情
	 */
	public static String GET_DELIVERY_BY_ID = APP_BASE_URL
			+ "/business/client/delivery/getByIdUser";

	/**
	 * 查询订单详情
	 */
	public static String GET_DELIVERY_BY_ID_NEW = APP_BASE_URL
			+ "/business/takeout/client/getById";

	/*
	 * 查询订单状态log日志
	 */
	public static String GET_DELIVERY_LOG_BY_ID = APP_BASE_URL
			+ "/business/takeout/business/getDeliveryLog";

	/*
	 * 获取该订单配送员位置
	 */
	public static String GET_DELIVERY_LOCATION_BY_ID = APP_BASE_URL
			+ "/business/takeout/deliveryman/getLocation";

	/**
	 * 获取订单列表分页
	 */
	public static String GET_DELIVERY_PAGE = APP_BASE_URL
			+ "/business/client/delivery/getPage";

	/**
	 * 获取外卖订单列表分页
	 */
	public static String GET_DELIVERY_PAGE_NEW = APP_BASE_URL
			+ "/business/takeout/client/getPage";

	/* 获取订单列表分页For配送员 */
	public static String GET_DELIVERY_PAGE_FOR_DELIVERY_MAN = APP_BASE_URL
			+ "/business/takeout/deliveryman/getPage";

	/**
	 * 取消订单
	 */
	public static String CANCEL_DELIVERY = APP_BASE_URL
			+ "/business/client/delivery/cancelDelivery";

	/**
	 * 取消外卖订单
	 */
	public static String CANCEL_DELIVERY_NEW = APP_BASE_URL
			+ "/business/takeout/client/cancle";

	/**
	 * 保存订单评论
	 */
	public static String SAVE_DELIVERY_COMMENT = APP_BASE_URL
			+ "/business/client/delivery/saveDeliveryComment";

	/* 当前配送员一个月的收入明细 */
	public static String GET_DELIVERY_INCOME_STATISTICS = APP_BASE_URL
			+ "/business/takeout/deliveryman/getStatistics";

	/* 获取配送员历史收入分页列表 */
	public static String GET_DELIVERY_INCOME_STATISTICS_LIST = APP_BASE_URL
			+ "/business/takeout/deliveryman/getPayoffPage";

	/**
	 * 查询行业档口分类的列表
	 */
	public static String GET_INDUSTRY = APP_BASE_URL
			+ "/business/merchant/industry/get";

	/**
	 * 获取系统预装图片
	 */
	public static String GET_SYSTEM_PICTURES = APP_BASE_URL
			+ "/common/config/getPreinstalled";

	/**
	 * 查询需要审核或经营户数量最多的省列表
	 */
	public static String GET_PROVINCES = APP_BASE_URL
			+ "/admin/business/getProvinceCount";

	/**
	 * 查询该省的地级市列表
	 */
	public static String GET_CITYS = APP_BASE_URL
			+ "/admin/business/getCityCount";

	/**
	 * 查询该省的县级市列表
	 */
	public static String GET_DISTRICTS = APP_BASE_URL
			+ "/admin/business/getDistrictCount";

	/**
	 * 获取商户列表
	 */
	public static String GET_BIZ_LIST = APP_BASE_URL
			+ "/admin/business/getWithAuditCount";

	/**
	 * 获取带有商家数量的省份列表
	 */
	public static String GET_PROVINCE = APP_BASE_URL
			+ "/admin/business/getProvinceCount";
	/**
	 * 获取带有商家数量的地级市列表
	 */
	public static String GET_CITY = APP_BASE_URL
			+ "/admin/business/getCityCount";
	/**
	 * 获取带有商家数量的县级市列表
	 */
	public static String GET_CITY_AREA = APP_BASE_URL
			+ "/admin/business/getDistrictCount";

	/**
	 * 编辑商圈档口管理
	 */
	public static String POST_UPDATE_INDUSTRY = APP_BASE_URL
			+ "/admin/business/industry/edit";
	/**
	 * 删除一级行业分类
	 */
	public static String DELET_INDUSTRY_BIG = APP_BASE_URL
			+ "/admin/business/industry/delete";

	/**
	 * 排序修改商圈档口管理
	 */
	public static String DELET_INDUSTRY_SMALL = APP_BASE_URL
			+ "/admin/business/industry/update";
	/**
	 * 获取商家信息
	 */
	public static String GET_INDUSTRY_DETAIL = APP_BASE_URL
			+ "/admin/business/getById";
	/**
	 * 根据id修改商家的状态
	 */
	public static String PUT_BUSINESS_UPDATE = APP_BASE_URL
			+ "/admin/business/update";
	/**
	 * 根据id锁定商家信息
	 */
	public static String PUT_BUSINESS_LOCK = APP_BASE_URL
			+ "/admin/business/lock";

	/**
	 * 解除商家信息锁定
	 */
	public static String PUT_BUSINESS_UNLOCK = APP_BASE_URL
			+ "/admin/business/unlock";

	/**
	 * 获取商品分类
	 */
	public static String GET_GOODS_CATEGORY = APP_BASE_URL
			+ "/business/merchant/product/category/get";
	/**
	 * 增加预约
	 */
	public static String PUT_BUSINESS_ADD_RESERVATION = APP_BASE_URL
			+ "/business/client/reservation/create";

	/**
	 * 取消预约
	 */
	public static String CLIENT_CANCEL_RESEVATION = APP_BASE_URL
			+ "/business/client/reservation/cancel";

	/**
	 * 获取预约单分页
	 */
	public static String GET_BUSINESS_RESERVATION = APP_BASE_URL
			+ "/business/client/reservation/getPage";

	/**
	 * 根据BusinessId获取反馈列表
	 */
	public static String GET_BUSINESS_FEEDBACK_LIST = APP_BASE_URL
			+ "/business/client/feedback/getByBusinessIdAndUserId";

	/**
	 * 获取优惠券列表
	 */
	public static String GET_CARD_LIST = APP_BASE_URL
			+ "/business/client/coupon/getCouponsByCollegeId";

	/**
	 * 获取关注的优惠卡列表
	 */
	public static String GET_CONCERN_CARD_LIST = APP_BASE_URL
			+ "/business/client/coupon/getCouponsByConcern";
	/**
	 * Home coupon list in /business/client/coupon.
	 */
	public static String GET_HOME_COUPONS_LIST = APP_BASE_URL
			+ "/business/client/coupon/getHomeCoupons";

	/**
	 * 获取卡券里面的行业列表
	 */
	public static String GET_INDUSTRY_FOR_COUPON = APP_BASE_URL
			+ "/business/client/coupon/getCouponIndustry";
	/**
	 * 获取未领取卡列表 注意:此接口获取未领取的优惠 可能忽略所属商家
	 */
	public static String GET_UNGET_CARD_LIST = APP_BASE_URL
			+ "/business/client/card/getUnObtainCards";
	/**
	 * 获取我的卡券（优惠券和优惠卡）列表
	 */
	public static String GET_MY_CARD_LIST = APP_BASE_URL
			+ "/business/client/coupon/getMyCoupons";
	/**
	 * 删除我的卡券
	 */
	public static String DELETE_MY_CARD_LIST = APP_BASE_URL
			+ "/business/client/coupon/delete";
	/**
	 * 领取卡券
	 */
	public static String GET_CARD = APP_BASE_URL
			+ "/business/client/coupon/obtain";

	/**
	 * 获取卡券/优惠券详情
	 */
	public static String GET_CARD_DETAIL_BY_ID = APP_BASE_URL
			+ "/business/client/coupon/getById";

	/**
	 * 关注商家
	 */
	public static String POST_CARD_BY_ID = APP_BASE_URL
			+ "/business/client/concern";

	/**
	 * 取消关注
	 */
	public static String POST_CANCEL_CARD = APP_BASE_URL
			+ "/business/client/concern/cancle";

	/**
	 * 通过ID获取预约
	 */
	public static String POST_RESERVATION_BY_ID = APP_BASE_URL
			+ "/business/client/reservation/getById";

	/**
	 * 获取用户拥有的优惠券/优惠卡的个数
	 */
	public static String GET_CARD_COUPON_COUNT = APP_BASE_URL
			+ "/business/client/dishes/getMyCardAndCoupon";

	/**
	 * 根据商家id获取反馈建议
	 */
	public static String GET_FEEDBAKC_LIST_BY_BUSID = APP_BASE_URL
			+ "/business/client/feedback/getByBusinessId";

	/**
	 * 删除反馈
	 */
	public static String DELETE_FEED_BACK_BY_ID = APP_BASE_URL
			+ "/business/client/feedback/delete";
	/**
	 * 用户提交反馈
	 */
	public static String CREATE_USER_FADEBACK = APP_BASE_URL
			+ "/business/client/feedback";
	/**
	 * 判断是否有新版本
	 */
	public static String CHECK_NEW_VERSION = APP_BASE_URL
			+ "/appFile/version/check";
	/**
	 * 获取可使用的优惠卡
	 */
	public static String GET_CAN_USE_DISCOUNT = APP_BASE_URL
			+ "/business/client/dishes/getCardList";
	/**
	 * 获取可使用的优惠券
	 */
	public static String GET_CAN_USE_COUPON = APP_BASE_URL
			+ "/business/client/dishes/getCouponList";

	/**
	 * 获取用户订单列表分页
	 */
	public static String GET_DISHES_PAGE_BY_USERID = APP_BASE_URL
			+ "/business/client/dishes/status/getList";

	/**
	 * 根据商家获取用户订单列表分页
	 */
	public static String GET_DISHES_PAGE_BY_BUSID = APP_BASE_URL
			+ "/business/client/dishes/status/getListByBusinessId";

	/**
	 * Path /business/client/dishes/status/saveDish.
	 */
	public static String CREATE_DISHES_NEW = APP_BASE_URL
			+ "/business/client/dishes/status/saveDish";

	/**
	 * 首页获取选送地址（原取货地址更名）
	 */
	public static String SELECT_TAKE_SITE_LIST = APP_BASE_URL
			+ "/business/takesite/range/list";

	/**
	 * 获取配置在线点单的功能是否可用
	 */
	public static String GET_SUPPORT_ONLINE_PAY = APP_BASE_URL
			+ "/business/client/getSupportOnlinePay";

	/**
	 * 外卖相关参数获取
	 */
	public static String GET_BUSINESS_DISHES_PARAMS_CONFIG = APP_BASE_URL
			+ "/business/merchant/dishes/config/get";

	/**
	 * 请求某一条订单的详情
	 */
	public static String GET_DISHES_DETAIL_BY_ID = APP_BASE_URL
			+ "/business/client/dishes/status/getById";

	/**
	 * 取消订单
	 */
	public static String CANCEL_DISHES = APP_BASE_URL
			+ "/business/client/dishes/status/cancle";

	/**
	 * 申请退款
	 */
	public static String APPLY_REFUND = APP_BASE_URL
			+ "/business/client/dishes/status/applyRefund";

	/**
	 * 申请退款new
	 */
	public static String APPLY_REFUND_NEW = APP_BASE_URL
			+ "/business/client/dishes/status/new/applyRefund";

	/**
	 * 确认已收货
	 */
	public static String CONFIRM_GOODS = APP_BASE_URL
			+ "/business/client/dishes/status/confirmGoods";

	/**
	 * 确认已收货
	 */
	public static String DELIVERY_CONFIRM_GOODS = APP_BASE_URL
			+ "/business/takeout/client/confirmGoods";

	/**
	 * 提交评论
	 */
	public static String POST_DISHES_COMMENT = APP_BASE_URL
			+ "/business/client/dishes/status/comment";

	/*
	 * 获取订单状态 数量
	 */
	public static String GET_STATE_COUNT = APP_BASE_URL
			+ "/business/client/dishes/status/getStatusCount";

	/**
	 * 获取外卖订单各种状态的数量
	 */
	public static String GET_DELIVERY_STATE_COUNT = APP_BASE_URL
			+ "/business/takeout/client/getStatusCount";

	/**
	 * 获取各个订单的数量
	 */
	public static String GET_ALL_PAY_TOP_COUNT = APP_BASE_URL
			+ "/business/client/getUserCount";

	/**
	 * 获取外卖订单各种状态的数量for配送员
	 */
	public static String GET_DELIVERY_STATE_COUNT_FOR_DELIVERY_MAN = APP_BASE_URL
			+ "/business/takeout/deliveryman/getStatusCount";

	/**
	 * 抢单
	 */
	public static String GRAB_DELIVERY_FOR_DELIVERY_MAN = APP_BASE_URL
			+ "/business/takeout/deliveryman/grab";

	/**
	 * 配送员接单
	 */
	public static String ACCEPT_DELIVERY_FOR_DELIVERY_MAN = APP_BASE_URL
			+ "/business/takeout/deliveryman/receive";
	/**
	 * 取货
	 */
	public static String GET_GOODS_FOR_DELIVERY_MAN = APP_BASE_URL
			+ "/business/takeout/deliveryman/claim";
	/**
	 * 送货 收货
	 */
	public static String RECEIVE_FOR_DELIVERY_MAN = APP_BASE_URL
			+ "/business/takeout/deliveryman/delivery";
	/*
	 * 提交配送员位置
	 */
	public static String RECORD_LOCATION_DELIVERY_MAN = APP_BASE_URL
			+ "/business/takeout/deliveryman/recordLocation";

	/**
	 * 获取外卖协议url
	 */
	public static String DELIVERY_PROTOCOL_URL = APP_BASE_URL
			+ "/business/takeout/commitments/getDeliveryProtocol";
	/**
	 * 健康证说明url
	 */
	public static String HEALTH_PROTOCOL_URL = APP_BASE_URL
			+ "/business/takeout/commitments/getHealth";

	/**
	 * 查询配置表 是否配置了 历史反馈
	 */
	public static String IS_CONFIG_FEEDBACK = APP_BASE_URL
			+ "/app/feedback/userFeedback/isset";
	/**
	 * 获取未领取卡券总数
	 */
	public static String GET_UNOBTAIN_COUNT = APP_BASE_URL
			+ "/business/client/card/getUnObtainCount";
	/**
	 * 获取商圈未审核总数
	 */
	public static String GET_UNAUDIT_COUNT = APP_BASE_URL
			+ "/admin/business/audit/getUnAuditCount";

	/**
	 * 获取需要配送员审批记录数量
	 */
	public static String GET_MANAGE_DELIVERY_APPLY_COUNT = APP_BASE_URL
			+ "/business/takeout/deliverymanApply/getNeedManageCount";

	/**
	 * 获取优惠卡和优惠券列表及总数
	 */
	public static String GET_CARD_COUPON__COUNT = APP_BASE_URL
			+ "/business/client/dishes/getCardAndCouponList";
	/**
	 * 获取用户申请成为配送员的状态
	 */
	public static String GET_APPLY_DELIVERY_STATE = APP_BASE_URL
			+ "/business/takeout/deliverymanApply/checkApply";
	/**
	 * 获取当前学校的可抢单数量
	 */
	public static String GET_DELIVERY_COUNT = APP_BASE_URL
			+ "/business/takeout/deliveryman/getCanGrabCount";

	/**
	 * 获取当前配送员和抢单数量
	 */
	public static String GET_BOOLEAN_DELIVERY_AND_COUNT = APP_BASE_URL
			+ "/business/takeout/deliveryman/checkGrabCount";

	/**
	 * 通过用户Id 获取用户申请配送员信息
	 */
	public static String GET_APPLY_DELIVERY_INFO_BY_UID = APP_BASE_URL
			+ "/business/takeout/deliverymanApply/getByUserId";

	/**
	 * 用户申请成为配送员
	 */
	public static String APPLY_DELIVERY = APP_BASE_URL
			+ "/business/takeout/deliverymanApply/insertOrUpdate";

	/**
	 * 根据国家获取行政列表
	 */
	public static String APPLY_DELIVERY_NATION = APP_BASE_URL
			+ "/business/takeout/deliverymanApply/nation";
	/**
	 * 根据省获取行政列表
	 */
	public static String APPLY_DELIVERY_PROVINCE = APP_BASE_URL
			+ "/business/takeout/deliverymanApply/province";
	/**
	 * 根据区县获取行政列表
	 */
	public static String APPLY_DELIVERY_COLLEGE = APP_BASE_URL
			+ "/business/takeout/deliverymanApply/college";

	/**
	 * 获取配送员申请审批列表
	 */
	public static String GET_APPLY_DELIVERY_LIST = APP_BASE_URL
			+ "/business/takeout/deliverymanApply/getPage";

	/**
	 * 通过配送员申请
	 */
	public static String PASS_APPLY_DELIVERY = APP_BASE_URL
			+ "/business/takeout/deliverymanApply/approve";

	/**
	 * 拒绝配送员申请
	 */
	public static String UNPASS_APPLY_DELIVERY = APP_BASE_URL
			+ "/business/takeout/deliverymanApply/fail";

	/**
	 * 保存通知
	 */
	public static String SAVE_NOTICE = APP_BASE_URL
			+ "/app/notice/saveNotice";
	/**
	 * 更新通知
	 */
	public static String UPDATE_NOTICE = APP_BASE_URL
			+ "/app/notice/update";

	/**
	 * 获取通知列表
	 */
	public static String GET_NOTICE_PAGE = APP_BASE_URL
			+ "/app/notice/getPage";

	/**
	 * 通过Id获取通知
	 */
	public static String GET_NOTICE_BY_ID=APP_BASE_URL
			+ "/app/notice/getById";


	/**
	 * 通过Id删除通知
	 */
	public static String DELETE_NOTICE_BY_ID=APP_BASE_URL
			+ "/app/notice/delete";
	/**
	 * 获取学校各模块配置
	 */
	public static String GET_SCHOOL_MODULES=SOCIAL_BASE_URL
			+ "/social/college/module/get";
	/**
	 * 更新学校模块配置
	 */
	public static String UPDATE_MODULE_CONFIG=SOCIAL_BASE_URL
			+ "/social/college/module/updateAll";
	/**
	 * 群提示是否有有新的消息
	 */
	public static String GROUP_HAS_UN_READ=SOCIAL_BASE_URL
			+ "/social/group/hasUnRead";
	/**
	 * 上报异常记录
	 */
	public static String REPORT_EXCEPTION=SOCIAL_BASE_URL
			+ "/common/abnormal/insert";
	/**
	 * 删除维修项目
	 */
	public static String DELETE_PROJECT_CATOGARY_ITEM=APP_BASE_URL
			+ "/app/repair/setting/project/delete";
	/**
	 * 删除维修项目分类
	 */
	public static String DELETE_PROJECT_CATOGARY =APP_BASE_URL
			+ "/app/repair/setting/project/category/delete";

	// ------------------------------------快递服务
	/**
	 * 获取缓存codetoken
	 */
	public static String EXPRESS_GET_TOKEN = "http://uniexpress.com.cn/mapi/index.php?act=user&act_2=get_token";
	/**
	 * 获取各种数量 GET
	 */
	public static String EXPRESS_GET_COUNT = "http://uniexpress.com.cn/mapi/index.php?act=uc_center";
	/**
	 * 获取我的快件列表
	 */
	public static String EXPRESS_GET_MY_EXPRESS = "http://uniexpress.com.cn/mapi/index.php?act=uc_waybill";
	/**
	 * 获取我的代排列表
	 */
	public static String EXPRESS_GET_MY_SEND = "http://uniexpress.com.cn/mapi/index.php?act=uc_sendbill";
	/**
	 * 快递服务网点列表 GET
	 */
	public static String EXPRESS_GET_SEND_POINT = "http://uniexpress.com.cn/mapi/index.php?act=conf&act_2=fwz";
	/**
	 * 快递公司列表 GET
	 */
	public static String EXPRESS_GET_SEND_COMPANYS = "http://uniexpress.com.cn/mapi/index.php?act=conf&act_2=delivery_fee";

	/**
	 * 获取地区列表 GET
	 */
	public static String EXPRESS_GET_AREA = "http://uniexpress.com.cn/mapi/index.php?act=conf&act_2=region";
	/**
	 * 获取快递时间段 GET
	 */
	public static String EXPRESS_GET_PICK_TIME = "http://uniexpress.com.cn/mapi/index.php?act=conf&act_2=pick_time";
	/**
	 * 提交代排信息。 POST
	 */
	public static String EXPRESS_SAVE = "http://uniexpress.com.cn/mapi/index.php?act=uc_sendbill&act_2=save";
	/**
	 * 获取派件信息
	 */
	public static String EXPRESS_GET_DETAIL_BY_ID = "http://uniexpress.com.cn/mapi/index.php?act=uc_waybill&act_2=paijian";
	/**
	 * 获取代排详情
	 */
	public static String EXPRESS_GET_SEND_EXPRESS_DETAIL_BY_ID = "http://uniexpress.com.cn/mapi/index.php?act=uc_sendbill&act_2=detail";
	/**
	 * 取消派件
	 */
	public static String EXPRESS_CANCLE_PAI_JIAN = "http://uniexpress.com.cn/mapi/index.php?act=uc_waybill&act_2=do_cancel_paijian";
	/**
	 * 提交派件
	 */
	public static String EXPRESS_PAI_JIAN = "http://uniexpress.com.cn/mapi/index.php?act=uc_waybill&act_2=do_paijian";
	

	// ------------------------------------

	/**
	 * 加入黑名单
	 */
	public static String LOVE_WALL_ADD_BLACK_LIST = SOCIAL_BASE_URL
			+ "/social/lovewalls/blacklist/add";

	/**
	 * 获取黑名单
	 */
	public static String GET_LOVE_WALL_BLACK_LIST = SOCIAL_BASE_URL
			+ "/social/lovewalls/blacklist/get";

	/**
	 * 移除黑名单
	 */
	public static String REMOVE_BLACK = SOCIAL_BASE_URL
			+ "/social/lovewalls/blacklist/delete";

	/**
	 * 提醒老师
	 */
	public static String POST_ATATION = APP_BASE_URL
			+ "/social/group/works/arrangements/remind";

	/**
	 * 获取公告
	 */
	public static String GET_ANNOUNCEMENT_BY_ID = APP_BASE_URL
			+ "/business/client/announcement/getById";

	/**
	 * 获取对应所有用户学校
	 */
	public static String GET_ALL_USER_COLLEGE = SOCIAL_BASE_URL
			+ "/social/college/display/getAllCollege";

	/**
	 * 获取所有可见的高校
	 */
	public static String GET_CAN_VISIBLE_COLLEGE = SOCIAL_BASE_URL
			+ "/social/college/display/getDisplayColleges";
	/**
	 * 获取首页可显示高校
	 */
	public static String GET_HOME_PAGE_SELECT_COLLEGE = SOCIAL_BASE_URL
			+ "/social/college/display/getHomeColleges";

	/**
	 * 设置可见高校
	 */
	public static String SET_VISIBLE_COLLEGE = SOCIAL_BASE_URL
			+ "/social/college/display/set";

	/**
	 * 获取选择的高校行数
	 */
	public static String GET_VISIBLE_COLLEGE_COUNT = SOCIAL_BASE_URL
			+ "/social/college/display/getSetCount";
	/**
	 * 获取我的群组数量
	 */
	public static String GET_MY_GROUP_COUN = SOCIAL_BASE_URL
			+ "/social/group/getMyGroupCount";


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


	// 设备管理接口
	public static String EQUIP_MGR_GET_EQUIP_PARAMS_LIST = APP_BASE_URL
			+ "/app/maintenance/group/getEquipmentParametersByCollegeIdAndType";// 获取设备参数列表
	/**
	 * Insert counterpart of EQUIP_MGR_GET_EQUIP_PARAMS_LIST.
	 */
	public static String EQUIP_MGR_INSERT_EQUIP_PARAMS = APP_BASE_URL
			+ "/app/maintenance/group/insertEquipmentParameters";// 添加设备参数列表
	/**
	 * Insert path for maintenance users.
	 */
	public static String EQUIP_MGR_INSERT_MAINTAIN_MAN = APP_BASE_URL
			+ "/app/maintenance/group/insertMaintenanceUser";// 添加维保人
	/**
	 * Delete counterpart of EQUIP_MGR_INSERT_MAINTAIN_MAN.
	 */
	public static String EQUIP_MGR_DELETE_MAINTAIN_MAN = APP_BASE_URL
			+ "/app/maintenance/group/deleteMaintenanceUser";// 删除维保人
	/**
	 * Supplier list per college.
	 */
	public static String EQUIP_MGR_GET_SUPPLIER_LIST = APP_BASE_URL
			+ "/app/maintenance/group/getEquipmentSupplierByCollegeId";// 获取设备供应商信息列表
	/**
	 * Supplier delete.
	 */
	public static String EQUIP_MGR_DELETE_SUPPLIER = APP_BASE_URL
			+ "/app/maintenance/group/deleteEquipmentSupplier";// 删除设备供应商信息
	/**
	 * Supplier insert.
	 */
	public static String EQUIP_MGR_INSERT_SUPPLIER = APP_BASE_URL
			+ "/app/maintenance/group/insertEquipmentSupplier";// 增加设备供应商信息
	/**
	 * Installation company list per college.
	 */
	public static String EQUIP_MGR_GET_INSTALL_CORP_LIST = APP_BASE_URL
			+ "/app/maintenance/group/getInstallationCompanyByCollegeId";// 获取设备安装公司信息
	/**
	 * Installation company delete.
	 */
	public static String EQUIP_MGR_DELETE_INSTALL_CORP = APP_BASE_URL
			+ "/app/maintenance/group/deleteInstallationCompany";// 删除安装公司信息
	/**
	 * Installation company insert.
	 */
	public static String EQUIP_MGR_INSERT_INSTALL_CORP = APP_BASE_URL
			+ "/app/maintenance/group/insertInstallationCompany";// 添加安装公司信息
	/**
	 * Repair company list per college.
	 */
	public static String EQUIP_MGR_GET_REPAIR_DEP_LIST = APP_BASE_URL
			+ "/app/maintenance/group/getRepairCompanyByCollegeId";// 获取维修单位信息
	/**
	 * Repair company delete.
	 */
	public static String EQUIP_MGR_DELETE_REPAIR_DEP = APP_BASE_URL
			+ "/app/maintenance/group/deleteRepairCompany";// 删除维修单位信息
	/**
	 * Repair company insert.
	 */
	public static String EQUIP_MGR_INSERT_REPAIR_DEP = APP_BASE_URL
			+ "/app/maintenance/group/insertRepairCompany";// 添加维修单位信息
	/**
	 * Maintenance company list per college.
	 */
	public static String EQUIP_MGR_GET_WEIBAO_DEP_LIST = APP_BASE_URL
			+ "/app/maintenance/group/getMaintenanceCompanyByCollegeId";// 获取维保单位信息
	/**
	 * Maintenance company delete.
	 */
	public static String EQUIP_MGR_DELETE_WEIBAO_DEP = APP_BASE_URL
			+ "/app/maintenance/group/deleteMaintenanceCompany";// 删除维保单位信息
	/**
	 * Maintenance company insert.
	 */
	public static String EQUIP_MGR_INSERT_WEIBAO_DEP = APP_BASE_URL
			+ "/app/maintenance/group/insertMaintenanceCompany";// 添加维保单位信息
	/**
	 * Device list per college under /app/maintenance/equipment.
	 */
	public static String EQUIP_MGR_GET_EQUIPMENT_LIST = APP_BASE_URL
			+ "/app/maintenance/equipment/getEquipmentListByCollegeId";// 获取设备列表
	/**
	 * InPhone variant of the device list.
	 */
	public static String EQUIP_MGR_GET_EQUIPMENT_LIST_FOR_MULTI_CHECK = APP_BASE_URL
			+ "/app/maintenance/equipment/getEquipmentListByCollegeIdInPhone";// 获取设备列(多选巡检使用)
	/**
	 * Device create.
	 */
	public static String EQUIP_MGR_INSERT_EQUIPMENT = APP_BASE_URL
			+ "/app/maintenance/equipment/createEquipment";// 添加设备
	/**
	 * Device delete.
	 */
	public static String EQUIP_MGR_DELETE_EQUIPMENT = APP_BASE_URL
			+ "/app/maintenance/equipment/deleteEquipment";// 删除设备
	/**
	 * Path scrapEquipment.
	 */
	public static String EQUIP_MGR_SCRAP_EQUIPMENT = APP_BASE_URL
			+ "/app/maintenance/equipment/scrapEquipment";// 停用设备
	/**
	 * Device detail by id.
	 */
	public static String EQUIP_GET_EQUIPMENT_BY_ID = APP_BASE_URL
			+ "/app/maintenance/equipment/getEquipmentById";// 根据id获取设备详情
	/**
	 * Path getOnTheSpotManagementById.
	 */
	public static String EQUIP_GET_ON_THE_SPOT_MGR_BY_ID = APP_BASE_URL
			+ "/app/maintenance/equipment/getOnTheSpotManagementById";// 获取设备日常管理项
	/**
	 * Path getDepartmentNameByUserId.
	 */
	public static String EQUIP_MGR_GET_SCRAP_OPERATOR_DEP_INFO = APP_BASE_URL
			+ "/app/maintenance/equipment/getDepartmentNameByUserId";// 获取设备停用操作人所在部门
	/**
	 * Repair record create.
	 */
	public static String EQUIP_CREATE_EQUIPMENT_REPAIR = APP_BASE_URL
			+ "/app/maintenance/equipment/createEquipmentRepair";// 创建报修记录
	/**
	 * Single sign-record create.
	 */
	public static String EQUIP_CREATE_EQUIPMENT_CHECK_SIGN = APP_BASE_URL
			+ "/app/maintenance/equipment/createEquipmentSignRecord";// 添加设备巡检打卡记录
	/**
	 * ByIds variant of the sign-record create.
	 */
	public static String EQUIP_CREATE_EQUIPMENT_CHECK_SIGN_MULTI = APP_BASE_URL
			+ "/app/maintenance/equipment/createEquipmentSignRecordByIds";// 添加设备巡检打卡记录(多选巡检使用)
	/**
	 * Paged sign records.
	 */
	public static String EQUIP_GET_EQUIPMENT_CHECK_SIGN_RECORD_LIST = APP_BASE_URL
			+ "/app/maintenance/equipment/getEquipmentSignRecordByPage";// 获取设备打卡记录
	/**
	 * Paged repair records per device.
	 */
	public static String EQUIP_GET_EQUIPMENT_REPORT_REPAIR_RECORD_LIST_BY_ID = APP_BASE_URL
			+ "/app/maintenance/equipment/getEquipmentRepairByPage";// 根据设备Id获取报修记录列表
	/**
	 * Paged repair records per college.
	 */
	public static String EQUIP_GET_COLLEGE_EQUIPMENT_REPORT_REPAIR_RECORD_LIST = APP_BASE_URL
			+ "/app/maintenance/equipment/getEquipmentRepairByCollegeIdAndPage";// 获取所有的设备报修记录列表
	/**
	 * Under /equipmentRoutingInspectionPlan.
	 */
	public static String EQUIP_GET_ALL_EQUIPMENT_BY_COLLEGEID = APP_BASE_URL
			+ "/app/maintenance/equipmentRoutingInspectionPlan/getAllEquipmentNamesByCollegeId";// 根据学院Id获取所有设备列表,巡检任务创建中的特定设备使用
	/**
	 * Paged plans per college.
	 */
	public static String EQUIP_GET_EQUIPMENT_CHECK_TASK_LIST_BY_COLLEGEID = APP_BASE_URL
			+ "/app/maintenance/equipmentRoutingInspectionPlan/getRoutingInspectionPlanByPage";// 根据学院获取设备巡检任务列表
	/**
	 * Plan delete.
	 */
	public static String EQUIP_DELETE_EQUIPMENT_CHECK_TASK = APP_BASE_URL
			+ "/app/maintenance/equipmentRoutingInspectionPlan/deleteEquipmentRoutingInspectionPlan";// 删除设备巡检任务
	/**
	 * Insert path used for both create and edit.
	 */
	public static String EQUIP_CREATE_EDIT_EQUIPMENT_CHECK_TASK = APP_BASE_URL
			+ "/app/maintenance/equipmentRoutingInspectionPlan/insertEquipmentRoutingInspectionPlan";// 添加或编辑设备巡检任务
	/**
	 * Paged sign records per plan.
	 */
	public static String EQUIP_GET_EQUIPMENT_CHECK_TASK_EXECUTE_SITUATION_LIST = APP_BASE_URL
			+ "/app/maintenance/equipmentRoutingInspectionPlan/getEquipmentSignRecordByPlanIdPage";// 获取设备巡检任务执行情况列表
	/**
	 * Paged records of the current user.
	 */
	public static String EQUIP_GET_MY_EQUIPMENT_CHECK_TASK_LIST = APP_BASE_URL
			+ "/app/maintenance/equipmentRoutingInspectionPlan/getMineRoutingInspectionRecordByPage";// 获取我的设备巡检任务列表
	/**
	 * Path checkUserIfInGroup under /equipmentMaintenance.
	 */
	public static String EQUIP_CHECK_USER_IF_IN_GROUP = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/checkUserIfInGroup";// 判断用户是否在维保组
	/**
	 * Count under /equipmentRoutingInspectionPlan.
	 */
	public static String EQUIP_GET_MY_EQUIPMENT_CHECK_TASK_COUNT = APP_BASE_URL
			+ "/app/maintenance/equipmentRoutingInspectionPlan/getCount";// 获得我要处理的巡检任务数量
	/**
	 * Count under /equipmentMaintenance.
	 */
	public static String EQUIP_GET_MY_EQUIPMENT_MAINTAIN_TASK_COUNT = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getCount";// 获得我要处理的维保任务数量
	/**
	 * Paged maintenance plans.
	 */
	public static String EQUIP_GET_EQUIPMENT_MAINTAINANCE_PLAN_MGR_LIST = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getEquipmentMaintenancePlanByPage";// 获取设备维保计划列表
	/**
	 * Maintenance plan delete.
	 */
	public static String EQUIP_DELETE_EQUIPMENT_MAINTAINANCE_PLAN = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/deleteMaintenancePlan";// 删除设备维保计划
	/**
	 * Insert path used for both create and edit of plans.
	 */
	public static String EQUIP_CREATE_EDIT_EQUIPMENT_MAINTAINANCE_PLAN = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/insertEquipmentMaintenancePlan";// 增加或编辑设备维保计划
	/**
	 * Path getMaintenanceInfoListByMaintenanceId.
	 */
	public static String EQUIP_GET_MAINTAINANCE_INFOS = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getMaintenanceInfoListByMaintenanceId";// 设备维保设备开始前设备信息获取
	/**
	 * Insert path for plan records.
	 */
	public static String EQUIP_INSERT_EQUIPMENT_MAINTAINANCE_RECORD = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/insertMaintenancePlanRecord";// 录入设备维保执行记录
	/**
	 * Same path as EQUIP_GET_MY_GROUP_MAINTAIN_TASK_DONE_LIST (getEquipmentMaintenancePlanById).
	 */
	public static String EQUIP_GET_EQUIPMENT_MAINTAINANCE_RECORD_DETAIL_BY_PLAN_ID = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getEquipmentMaintenancePlanById";// 查看设备维保计划的执行记录详情
	/**
	 * Record lookup by sign-record id.
	 */
	public static String EQUIP_GET_EQUIPMENT_MAINTAINANCE_RECORD_DETAIL_BY_SIGN_REC_ID = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getMaintenanceRecordBySignRecordId";// 查看设备维保计划的执行记录详情
	/**
	 * Scrapped devices by category.
	 */
	public static String EQUIP_GET_SCRAP_EQUIPMENT_LIST = APP_BASE_URL
			+ "/app/maintenance/equipment/getScrapEquipmentListByCategory";// 获取设备报废列表
	/**
	 * Analysis per college.
	 */
	public static String EQUIP_GET_DATA_ANALYSIS = APP_BASE_URL
			+ "/app/maintenance/equipment/getAnalysisByCollegeId";// 获取数据分析
	/**
	 * Devices per classification id.
	 */
	public static String EQUIP_GET_EQUIP_LIST_BY_CLASSIFICATION_ID = APP_BASE_URL
			+ "/app/maintenance/equipment/getEquipmentListByClassification";// 根据设备分类Id获取设备列表
	/**
	 * Batch sign-record create.
	 */
	public static String EQUIP_BATCH_SIGN = APP_BASE_URL
			+ "/app/maintenance/equipment/createBatchEquipmentSignRecord";// 批量巡检添加
	/**
	 * Path getNotCheckInEquipmentListInRecord.
	 */
	public static String EQUIP_GET_MAINTAIN_EQUIPS_BY_TASK_ID = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getNotCheckInEquipmentListInRecord";// 获取维保任务下的未添加维保记录的设备列表
	/**
	 * Plans per user id.
	 */
	public static String EQUIP_GET_MY_GROUP_MAINTAIN_TASK_LIST = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getMaintenancePlanByUserId";// 我管理的维保组的计划列表
	/**
	 * Same path as EQUIP_GET_EQUIPMENT_MAINTAINANCE_RECORD_DETAIL_BY_PLAN_ID.
	 */
	public static String EQUIP_GET_MY_GROUP_MAINTAIN_TASK_DONE_LIST = APP_BASE_URL
			+ "/app/maintenance/equipmentMaintenance/getEquipmentMaintenancePlanById";// 获取已完成维保任务--包含设备列表

	/**
	 * Under /app/maintenance/ParameterClassification.
	 */
	public static String EQUIP_PARAMS_GET_ALL_BY_COLLEGE_ID = APP_BASE_URL
			+ "/app/maintenance/ParameterClassification/getEquipmentParameterByCollegeId";// 获取所有的设备参数项
	/**
	 * Parameters per classification id.
	 */
	public static String EQUIP_PARAMS_GET_PARAMS_BY_CLASSIFICATION_ID = APP_BASE_URL
			+ "/app/maintenance/ParameterClassification/getEquipmentParameterByClassificationId";// 根据分类Id获取设备参数项
	/**
	 * Classification list per college.
	 */
	public static String EQUIP_PARAMS_GET_PARAMS_CLASSIFICATION_LIST = APP_BASE_URL
			+ "/app/maintenance/ParameterClassification/getParameterClassificationByCollegeId";// 获取所有的参数项类别列表
	/**
	 * Insert path used for add and edit.
	 */
	public static String EQUIP_PARAMS_ADD_EDIT_PARAM = APP_BASE_URL
			+ "/app/maintenance/ParameterClassification/insertEquipmentParameter";// 添加编辑参数项
	/**
	 * Insert path for classifications, used for add and edit.
	 */
	public static String EQUIP_PARAMS_ADD_EDIT_PARAM_CLASSIFICATION = APP_BASE_URL
			+ "/app/maintenance/ParameterClassification/insertParameterClassification";// 添加或编辑参数项类别
	/**
	 * Parameter delete.
	 */
	public static String EQUIP_PARAMS_DELETE_PARAM = APP_BASE_URL
			+ "/app/maintenance/ParameterClassification/deleteEquipmentParameter";// 删除设备参数项
	/**
	 * Classification delete.
	 */
	public static String EQUIP_PARAMS_DELETE_PARAM_CLASSIFICATION = APP_BASE_URL
			+ "/app/maintenance/ParameterClassification/deleteParameterClassification";// 删除参数项分类

	// 宿舍楼评分接口
	public static String EVALUATE_CREATE_ITEM_SETTING = APP_BASE_URL
			+ "/app/apartmentEvaluate/createApartmentEvaluate";// 创建评分设置
	/**
	 * Delete path deleteEvaluateSetting.
	 */
	public static String EVALUATE_DELETE_ITEM_SETTING = APP_BASE_URL
			+ "/app/apartmentEvaluate/deleteEvaluateSetting";// 删除评分项
	/**
	 * Its path ends in deleteEvaluateSub.
	 */
	public static String EVALUATE_CREATE_SUB_ITEM_SETTING = APP_BASE_URL
			+ "/app/apartmentEvaluate/deleteEvaluateSub";// 子评分项
	/**
	 * Settings per college.
	 */
	public static String EVALUATE_GET_SETTINGS_BY_COLLEGE_ID = APP_BASE_URL
			+ "/app/apartmentEvaluate/getEvaluateSettingByCollegeId";// 根据学校Id获取所有设置的评分项
	/**
	 * Setting by id.
	 */
	public static String EVALUATE_GET_SETTING_ITEM_BY_ID = APP_BASE_URL
			+ "/app/apartmentEvaluate/getEvaluateSettingById";// 根据Id获取评分项信息
	/**
	 * Scores per room id.
	 */
	public static String EVALUATE_GET_ROOM_EVALUATE_SCORE = APP_BASE_URL
			+ "/app/apartmentEvaluate/getEvaluateByRoomId";// 根据房间id获取房间评分信息
	/**
	 * Room evaluate insert.
	 */
	public static String EVALUATE_INSERT_ROOM_EVALUATE = APP_BASE_URL
			+ "/app/apartmentEvaluate/insertEvaluate";// 增加寝室评分信息
	/**
	 * Rank by premises id and date.
	 */
	public static String EVALUATE_GET_EVALUATE_RANK = APP_BASE_URL
			+ "/app/apartmentEvaluate/getRankByPremisesIdAndDate";// 获取评分排名信息
	/**
	 * History by room id and date.
	 */
	public static String EVALUATE_GET_HISTORY_SCORE = APP_BASE_URL
			+ "/app/apartmentEvaluate/getHistoryScoreByRoomIdAndDate";// 获取历史评分信息

	// 场馆预订
	public static String VENUE_GET_VENUE_PURPOSE_LIST = APP_BASE_URL
			+ "/app/venueBooking/getVenuePurposeByCollegeId";// 根据学院Id获取所有场馆用途
	/**
	 * Insert path for purposes, used for create and edit.
	 */
	public static String VENUE_ADD_EDIT_VENUE_PURPOSE = APP_BASE_URL
			+ "/app/venueBooking/insertVenuePurpose";// 创建或编辑场馆用途信息
	/**
	 * Purpose delete by id.
	 */
	public static String VENUE_DELETE_VENUE_PURPOSE = APP_BASE_URL
			+ "/app/venueBooking/deleteVenuePurposeById";// 删除场馆用途
	/**
	 * Facilities per college.
	 */
	public static String VENUE_GET_VENUE_FACILITIES_LIST = APP_BASE_URL
			+ "/app/venueBooking/getVenueFacilitiesByCollegeId";// 根据学院Id获取所有场馆设施
	/**
	 * Insert path for facilities, used for create and edit.
	 */
	public static String VENUE_ADD_EDIT_VENUE_FACILITIES = APP_BASE_URL
			+ "/app/venueBooking/insertVenueFacilities";// 创建或编辑场馆设施信息
	/**
	 * Facility delete by id.
	 */
	public static String VENUE_DELETE_VENUE_FACILITIES = APP_BASE_URL
			+ "/app/venueBooking/deleteVenueFacilitiesById";// 删除场馆设施
	/**
	 * Venues per college.
	 */
	public static String VENUE_GET_VENUE_LIST_BY_COLLEGE_ID = APP_BASE_URL
			+ "/app/venueBooking/getVenueListByCollegeId";// 根据学校Id获取所有场馆列表
	/**
	 * Insert path for venues, used for create and edit.
	 */
	public static String VENUE_ADD_EDIT_VENUE = APP_BASE_URL
			+ "/app/venueBooking/insertVenue";// 创建或编辑场馆
	/**
	 * Venue delete by id.
	 */
	public static String VENUE_DELETE_VENUE = APP_BASE_URL
			+ "/app/venueBooking/deleteVenueById";// 删除场馆
	/**
	 * Search path getVenueListBySearchContent.
	 */
	public static String VENUE_GET_VENUE_LIST_BY_CONDITION = APP_BASE_URL
			+ "/app/venueBooking/getVenueListBySearchContent";// 根据条件获取场馆列表
	/**
	 * Under the /apply/ subpath, unlike the search above.
	 */
	public static String VENUE_APPLY_GET_VENUE_LIST_BY_CONDITION = APP_BASE_URL
			+ "/app/venueBooking/apply/getVenueListBySearch";// 根据查询参数获取场馆列表(我要预定中使用)
	/**
	 * Bookings per user id under /apply.
	 */
	public static String VENUE_APPLY_GET_MY_ORDER_VENUE_LIST = APP_BASE_URL
			+ "/app/venueBooking/apply/getBookingRecordByUserId";// 获取我的场馆预定列表
	/**
	 * Times per venue id and date.
	 */
	public static String VENUE_APPLY_GET_VENUE_ORDER_TIME_LIST = APP_BASE_URL
			+ "/app/venueBooking/apply/getBookTimeListByVenueIdAndDate";// 根据场馆id和日期获取场馆的预定时间列表
	/**
	 * Booking record insert.
	 */
	public static String VENUE_APPLY_SUBMIT_ORDER = APP_BASE_URL
			+ "/app/venueBooking/apply/insertVenueBookingRecord";// 添加预定申请
	/**
	 * Booking record list under /apply.
	 */
	public static String VENUE_GET_VENUE_ORDER_APPLY_LIST = APP_BASE_URL
			+ "/app/venueBooking/apply/getBookingRecordList";// 获取场馆预定申请列表
	/**
	 * Read side of VENUE_UPDATE_COLLEGE_ONLINE_PAY_STATUS.
	 */
	public static String VENUE_CHECK_COLLEGE_IF_ALLOW_ONLINE_PAY = APP_BASE_URL
			+ "/app/venueBooking/checkIfOpenOnlinePay";// 检查学校是否开启了在线支付
	/**
	 * Write side of VENUE_CHECK_COLLEGE_IF_ALLOW_ONLINE_PAY.
	 */
	public static String VENUE_UPDATE_COLLEGE_ONLINE_PAY_STATUS = APP_BASE_URL
			+ "/app/venueBooking/updateOnlinePayStatus";// 更新学校在线支付状态
	/**
	 * Built on SOCIAL_BASE_URL with a /social/fangles path, outside /app/venueBooking.
	 */
	public static String VENUE_GET_ANNONCEMENT_LIST = SOCIAL_BASE_URL
			+ "/social/fangles/findByTypeAndCollegeId";// 场馆公告列表
	/**
	 * Path bookingRecordStep under /apply.
	 */
	public static String VENUE_ORDER_APPLY_MGR_OPERATE = APP_BASE_URL
			+ "/app/venueBooking/apply/bookingRecordStep";// 场馆预订处理
	/**
	 * Search path under /apply.
	 */
	public static String VENUE_GET_ANALYSIS_COUNT_LIST = APP_BASE_URL
			+ "/app/venueBooking/apply/getBySearchContent";// 场馆预约分析列表
	/**
	 * Booking records per purpose id.
	 */
	public static String VENUE_GET_ANALYSIS_DETAIL_LIST = APP_BASE_URL
			+ "/app/venueBooking/apply/getBookingRecordByPurposeId";// 根据场馆用途Id获取场馆预订详情列表
	/**
	 * Income search under /apply.
	 */
	public static String VENUE_GET_INCOME_ANALYSIS_LIST = APP_BASE_URL
			+ "/app/venueBooking/apply/getIncomeBySearchContent";// 获取场馆收入分析列表

	// 公寓请假接口
	public static String APARTMENT_LEAVE_GET_ALL_APPROVE_SETTING_LIST = APP_BASE_URL
			+ "/app/apartmentLeave/getEvaluateSettingByCollegeId";// 根据学院Id获取所有请假审批设置
	/**
	 * Approval setting create.
	 */
	public static String APARTMENT_LEAVE_CREATE_APPROVE_SETTING = APP_BASE_URL
			+ "/app/apartmentLeave/createApartmentSetting";// 添加审批设置
	/**
	 * Approval setting delete.
	 */
	public static String APARTMENT_LEAVE_DELETE_APPROVE_SETTING = APP_BASE_URL
			+ "/app/apartmentLeave/deleteApartmentSetting";// 删除审批设置
	/**
	 * User-side leave create.
	 */
	public static String APARTMENT_LEAVE_USER_ASK_FOR_LEAVE = APP_BASE_URL
			+ "/app/apartmentLeave/createApartmentLeave";// 创建请假记录(用户使用)
	/**
	 * Admin-side create path createApartmentLeaveApplyRecord.
	 */
	public static String APARTMENT_LEAVE_ADMIN_ADD_APPLY_RECORD = APP_BASE_URL
			+ "/app/apartmentLeave/createApartmentLeaveApplyRecord";// 创建请假记录(管理员使用)
	/**
	 * Current user's records.
	 */
	public static String APARTMENT_LEAVE_USER_GET_MY_LEAVE = APP_BASE_URL
			+ "/app/apartmentLeave/getMyLeave";// 获取我请假记录
	/**
	 * Admin list path getInChargeList.
	 */
	public static String APARTMENT_LEAVE_ADMIN_GET_ALL_LEAVE = APP_BASE_URL
			+ "/app/apartmentLeave/getInChargeList";// 获取所有请假记录(管理员使用)
	/**
	 * Detail by leave id.
	 */
	public static String APARTMENT_LEAVE_GET_DETAIL_BY_ID = APP_BASE_URL
			+ "/app/apartmentLeave/getByLeaveId";// 根据请假记录id获取请假记录详情
	/**
	 * Path getPremisesCount.
	 */
	public static String APARTMENT_LEAVE_GET_ACCOUNTING_BY_AREA_PREMISES = APP_BASE_URL
			+ "/app/apartmentLeave/getPremisesCount";// 各个公寓楼的区域的请假人数
	/**
	 * Path checkIfHaveNoRead.
	 */
	public static String APARTMENT_LEAVE_IF_HAVE_NO_READ = APP_BASE_URL
			+ "/app/apartmentLeave/checkIfHaveNoRead";// 判断宿舍请假是否有未读

	// 巡更打卡系统
	public static String PATROL_SYSTEM_GET_MY_CREATE_LIST = APP_BASE_URL
			+ "/app/patrolSystem/getMinePatrolList";// 获取我管理的巡更打卡任务列表
	/**
	 * Task detail by id.
	 */
	public static String PATROL_SYSTEM_GET_TASK_DETAIL = APP_BASE_URL
			+ "/app/patrolSystem/getPatrolSystemById";// 根据Id获取巡更打卡任务详情
	/**
	 * Person list by id.
	 */
	public static String PATROL_SYSTEM_GET_TASK_PERSON_DETAIL = APP_BASE_URL
			+ "/app/patrolSystem/getPatrolSystemPersonById";// 根据id获取巡更打卡人员列表
	/**
	 * Task create; locations and times have their own create paths below.
	 */
	public static String PATROL_SYSTEM_CREATE_TASK = APP_BASE_URL
			+ "/app/patrolSystem/createPatrolSetting";// 创建打卡任务
	/**
	 * Location create for a task.
	 */
	public static String PATROL_SYSTEM_CREATE_PATROL_LOCATIONS = APP_BASE_URL
			+ "/app/patrolSystem/createPatrolLocations";// 创建打卡位置信息
	/**
	 * Time create for a task.
	 */
	public static String PATROL_SYSTEM_CREATE_PATROL_TIMES = APP_BASE_URL
			+ "/app/patrolSystem/createPatrolTimes";// 创建打卡考核时间信息
	/**
	 * Task delete by id.
	 */
	public static String PATROL_SYSTEM_DELETE_TASK = APP_BASE_URL
			+ "/app/patrolSystem/deletePatrolById";// 删除打卡任务
	/**
	 * Location delete by id.
	 */
	public static String PATROL_SYSTEM_DELETE_PATROL_LOCATIONS = APP_BASE_URL
			+ "/app/patrolSystem/deletePatrolLocationById";// 删除打卡地点信息
	/**
	 * Person delete by id.
	 */
	public static String PATROL_SYSTEM_DELETE_PATROL_PERSON = APP_BASE_URL
			+ "/app/patrolSystem/deletePatrolPersonById";// 删除打卡人员信息
	/**
	 * Time delete by id.
	 */
	public static String PATROL_SYSTEM_DELETE_PATROL_TIMES = APP_BASE_URL
			+ "/app/patrolSystem/deletePatrolTimeById";// 删除打卡时间信息
	/**
	 * Path getPatrolBelongMe.
	 */
	public static String PATROL_SYSTEM_USER_TASK_LIST = APP_BASE_URL
			+ "/app/patrolSystem/getPatrolBelongMe";// 用户的巡更任务列表
	/**
	 * Check-in record insert.
	 */
	public static String PATROL_SYSTEM_USER_DO_SIGN_IN = APP_BASE_URL
			+ "/app/patrolSystem/insertPatrolCheckinRecord";// 巡更打卡
	/**
	 * Records by task id.
	 */
	public static String PATROL_SYSTEM_GET_ALL_RECORD_BY_ID = APP_BASE_URL
			+ "/app/patrolSystem/getPatrolSystemRecordById";// 根据巡更打卡任务获取所有打卡记录
	/**
	 * Records by sign id.
	 */
	public static String PATROL_SYSTEM_GET_SIGN_RECORD_BY_ID = APP_BASE_URL
			+ "/app/patrolSystem/getRecordById";// 根据签到id获取所有打卡记录
	/**
	 * Path getWeekRecord.
	 */
	public static String PATROL_SYSTEM_GET_SIGN_HISTORY_RECORDS_BY_ID_AND_DATES = APP_BASE_URL
			+ "/app/patrolSystem/getWeekRecord";// 根据巡更任务，查询该任务一段时间内的签到记录

	// 实习生模式
	public static String TRAINEE_CHECK_USER_IDENTIFICATION = APP_BASE_URL
			+ "/app/trainee/checkUserIsMasterOrTrainee";// 判断用户身份
	/**
	 * Project settings per college.
	 */
	public static String TRAINEE_PROJECT_GET_LIST = APP_BASE_URL
			+ "/app/trainee/getTraineeProjectSettingByCollegeId";// 获取实习考核项目列表
	/**
	 * Project setting insert.
	 */
	public static String TRAINEE_PROJECT_INSERT = APP_BASE_URL
			+ "/app/trainee/insertTraineeProjectSetting";// 添加实习考核项
	/**
	 * Project setting delete.
	 */
	public static String TRAINEE_PROJECT_DELETE = APP_BASE_URL
			+ "/app/trainee/deleteTraineeProjectSetting";// 删除实习考核项
	/**
	 * Label list per college.
	 */
	public static String TRAINEE_IMPRESSION_LABELS_GET_LIST = APP_BASE_URL
			+ "/app/trainee/getTraineeImpressionLabelsByCollegeId";// 获取实习印象标签列表
	/**
	 * Label insert.
	 */
	public static String TRAINEE_IMPRESSION_LABELS_INSERT = APP_BASE_URL
			+ "/app/trainee/insertTraineeImpressionLabels";// 添加实习印象标签项
	/**
	 * Label delete.
	 */
	public static String TRAINEE_IMPRESSION_LABELS_DELETE = APP_BASE_URL
			+ "/app/trainee/deleteTraineeImpressionLabels";// 删除实习印象标签项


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
	 * Paged variant of GET_CHARGE_RECORD_LIST; built on SOCIAL_BASE_URL with an /app/energy path.
	 */
	public static String GET_CHARGE_RECORD_PAGE = SOCIAL_BASE_URL + "/app/energy/devInfo/getChargeRecordPage";
	/**
	 * Detail path in /app/energy/devInfo.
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
	 * New variant of GET_PREMISE_LIST, path getPremisesNew.
	 */
	public static String GET_PREMISE_LIST_NEW = APP_BASE_URL + "/app/areaPremises/getPremisesNew";
	// 获取楼宇详情-某楼宇
	public static String GET_PREMISE_DETIAL_BY_ID = APP_BASE_URL + "/app/areaPremises/getPremisesById";
	// 获取楼宇详情(包含单元) -某楼宇
	public static String GET_UNIT_PREMISE_DETIAL_BY_ID = APP_BASE_URL + "/app/areaPremises/getPremisesHasUnitById";
	// 创建楼宇
	public static String CREATE_ITEM_PREMISE = APP_BASE_URL + "/app/areaPremises/createPremises";
	/**
	 * New variant of CREATE_ITEM_PREMISE, path createPremisesNew.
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

	
	//房屋管理($BASE_URL/api/app/houseManage)------------------------------
	
	// 获取房间使用类型
    public static String GET_ROOM_USED_TYPE = APP_BASE_URL + "/app/apartment/setting/room/type/get";

    // 新建房间使用类型
    public static String CREATE_USED_ROOM = APP_BASE_URL + "/app/apartment/setting/room/type/create";

    // 删除房间使用类型
    public static String DELETE_USED_ROOM = APP_BASE_URL + "/app/apartment/setting/room/type/delete";

    // 管理量单位类型-获取
    public static String GET_MANAGER_TYPE = APP_BASE_URL + "/app/apartment/setting/apartment/manage/type/get";

    // 管理量单位类型-删除
    public static String DELETE_MANAGER_TYPE = APP_BASE_URL + "/app/apartment/setting/apartment/manage/type/delete";

    // 管理量单位类型-添加
    public static String CREATE_MANAGER_TYPE = APP_BASE_URL + "/app/apartment/setting/apartment/manage/type/create";

    //初始化床位
	public static String INIT_BED = APP_BASE_URL + "/app/houseManage/initBed";

    //设置固定资产归属
	public static String SET_FIXED_ASSETS_PREMISES = APP_BASE_URL + "/app/houseManage/room/setFixedAssetsAndPremisesId";

    //设置公共图片-场所
	public static String SET_PUBLIC_IMG_PREMISES = APP_BASE_URL + "/app/houseManage/room/setPublicImageByPremisesId";

    //设置寝管认识-场所
	public static String SET_STAFF_PUBLIC_IMG_PREMISES = APP_BASE_URL + "/app/houseManage/room/setStaffPublicImageByPremisesId";
	
	//获取组织架构学生
	public static String GET_ORG_STUDENT = APP_BASE_URL + "/app/houseManage/searchStudent";
	
	//寝室床位下添加单学生
	public static String POST_ORG_BED_SINGLE_STUDENT = APP_BASE_URL + "/app/houseManage/bedStudent/create";
	
	//寝室床位下添加多学生
	public static String POST_ORG_BED_STUDENT = APP_BASE_URL + "/app/houseManage/bedStudentList/create";
	
	//获取分配策略（查询）
	public static String GET_DISTRIBUTE_RULE = APP_BASE_URL + "/app/housingRule/get";
	
	//删除入住分配策略
	public static String DELETE_DISTRIBUTE_RULE =  APP_BASE_URL + "/app/housingRule/delete";
	
	//入住分配--保存策略
	public static String SAVE_DISTRIBUTE_RULE =  APP_BASE_URL + "/app/housingRule/saveBatch";
	
	//获取省
	public static String GET_PROVINCE_RULE =  APP_BASE_URL + "/app/housingRule/getProvince";
	
	//获取指定的市
	public static String GET_PROVINCE_CITY_RULE =  APP_BASE_URL + "/app/housingRule/getCityByProvinceCode";
	
	//删除指定床位内的学生
	public static String DELETE_DISTRIBUTE_BED =  APP_BASE_URL + "/app/houseManage/deleteBedById";

	//删除指定固定资产
	public static String DELETE_FIXASSETS_BY_ID =  APP_BASE_URL + "/app/houseManage/deleteFixedAssetsById";

	//寝室分配-空置床位
	public static String POST_DISTRIBUTE_BED =  APP_BASE_URL + "/app/houseManage/bed/empty";
	
	//寝室管理-新建场所公共照片
	public static String POST_SET_PUBLIC_IMG =  APP_BASE_URL + "/app/houseManage/room/setPublicImage";

	/**
	 * Path updateRoomFee under /app/houseManage.
	 */
	public static String UPDATE_ROOM_FEE = APP_BASE_URL + "/app/houseManage/updateRoomFee";

	/**
	 * Path updateRoomIfAir.
	 */
	public static String UPDATE_ROOM_IF_AIR = APP_BASE_URL + "/app/houseManage/updateRoomIfAir";

	/**
	 * Path updateBedCount.
	 */
	public static String UPDATE_BED_COUNT = APP_BASE_URL + "/app/houseManage/updateBedCount";

	/**
	 * Path updateRoomPurpose.
	 */
	public static String UPDATE_ROOM_PURPOSE = APP_BASE_URL + "/app/houseManage/updateRoomPurpose";

	/**
	 * Combined air-and-fee update path.
	 */
	public static String UPDATE_ROOM_IFAIR_FEE = APP_BASE_URL + "/app/houseManage/updateRoomIfAirAndFee";


	//寝室分配-个人信息统计-民族统计
	public static String GET_NATION_STATISTICS = APP_BASE_URL + "/app/houseManage/getNationStatistics";
	
	//寝室分配-个人信息统计-年龄统计
	public static String GET_AGE_STATISTICS = APP_BASE_URL + "/app/houseManage/getAgeStatistics";
	
	//寝室分配-个人信息统计-专业统计
	public static String GET_MAJOR_STATISTICS = APP_BASE_URL + "/app/houseManage/getMajorStatistics";
	
	//寝室分配-个人信息统计-年级统计
	public static String GET_GRADE_STATISTICS = APP_BASE_URL + "/app/houseManage/getGradeStatistics";

	//寝室分配-个人信息统计-类型统计
	public static String GET_TYPE_STATISTICS = APP_BASE_URL + "/app/houseManage/getTypeStatistics";
	
	//寝室分配-个人信息统计-届别统计
	public static String GET_GRADUATE_STATISTICS = APP_BASE_URL + "/app/houseManage/getGraduateStatistics";
	
	
	//寝室分配-个人信息统计-获取民族个人信息
	public static String GET_NATION_PAGE = APP_BASE_URL + "/app/houseManage/getNationPage";
	
	//寝室分配-个人信息统计-获取年龄个人信息
	public static String GET_AGE_PAGE = APP_BASE_URL + "/app/houseManage/getAgePage";
	
	//寝室分配-个人信息统计-获取专业个人信息
	public static String GET_MAJOR_PAGE = APP_BASE_URL + "/app/houseManage/getMajorPage";
	
	//寝室分配-个人信息统计-获取年级个人信息
	public static String GET_GRADE_PAGE = APP_BASE_URL + "/app/houseManage/getGradePage";
	
	//寝室分配-个人信息统计-获取类型个人信息
	public static String GET_TYPE_PAGE = APP_BASE_URL + "/app/houseManage/getTypePage";
	
	//寝室分配-个人信息统计-获取届别个人信息
	public static String GET_GRADUATE_PAGE = APP_BASE_URL + "/app/houseManage/getGraduatePage";

	//房屋管理(完)-------------------------------
	
	
	//寝室分配-权限设置---------------------------
	//获取部分组织架构（二级）--------------
	public static String GET_ROOMS_AUTH = APP_BASE_URL + "/app/housingAuthority/getFacultyListByUserIdAndCollegeId";
	//获取部分组织架构（末级）--------------
	public static String GET_ROOMS_AUTH_NEW = APP_BASE_URL + "/app/housingAuthority/getFacultyListByUserIdAndCollegeIdLast";

	//获取下级组织架构--------------
	public static String GET_ROOMS_AUTH_NEXT = APP_BASE_URL + "/app/housingAuthority/getNextFacultyListById";
	
	//获取寝室楼
	public static String GET_AUTH_AREA_PREMISES = APP_BASE_URL + "/app/housingAuthority/getAlreadyAuthorityAreaPremises";
	
	//获取楼层
	public static String GET_AUTH_AREA_PREMISES_FLOOR = APP_BASE_URL + "/app/housingAuthority/getAlreadyAuthorityFloorByPremisesId";

	//获取楼层（指定楼层下有权限的房间）
	public static String GET_AUTH_AREA_PREMISES_FLOOR_ROOM = APP_BASE_URL + "/app/housingAuthority/getAlreadyAuthorityRoomByFloorId";
	
	//获取寝室楼----------
	public static String GET_ADD_AUTH_AREA_PREMISES = APP_BASE_URL + "/app/housingAuthority/getAuthorityAreaPremises";
	
	//获取楼层----------
	public static String GET_ADD_AUTH_AREA_PREMISES_FLOOR = APP_BASE_URL + "/app/housingAuthority/getAuthorityFloorByPremisesId";
	
	//获取楼层下的额寝室床位----------
	public static String GET_ADD_AUTH_AREA_PREMISES_FLOOR_PICTRUE = APP_BASE_URL + "/app/housingAuthority/getBedByFloorId";

	//获取楼层下的额寝室床位----------
	public static String GET_ADD_AUTH_AREA_PREMISES_FLOOR_PICTRUE_LOOK = APP_BASE_URL + "/app/housingAuthority/getBedByFloorIdLook";
	
	//添加权限床位----------
	public static String SAVE_AUTH_BED = APP_BASE_URL + "/app/housingAuthority/saveBedAuthority";
	
	//删除权限床位----------
	public static String DELETE_AUTH_BED = APP_BASE_URL + "/app/housingAuthority/removeBedAuthority";
	
	//删除权限楼层----------
	public static String DELETE_AUTH_FLOOR = APP_BASE_URL + "/app/housingAuthority/removeBedAuthorityByFloorId";
	//寝室分配-权限设置(完)------------------------------------
	
	
	//宿舍用品---------------
	//物品列表-按照角色获取
	public static String GET_GOODS_LIST = APP_BASE_URL + "/app/apartment/goods/getGoodsListByCollegeId";
	//是否在售 修改
	public static String UPDATE_GOODS_IFOPEN = APP_BASE_URL + "/app/apartment/goods/updateGoodsIfOpen";
	
	//添加物品
	public static String SAVE_GOODS = APP_BASE_URL + "/app/apartment/goods/save";
	
	//修改物品
	public static String UPDATE_GOODS = APP_BASE_URL + "/app/apartment/goods/updateGoods";
	
	//删除物品
	public static String DELELT_GOODS = APP_BASE_URL + "/app/apartment/goods/deleteGoodsById";
	
	//删除子项
	public static String DELELT_CHILD_GOODS = APP_BASE_URL + "/app/apartment/goods/deleteStandardById";
	
	//获取物品详情
	public static String GET_GOODS_DETIAL = APP_BASE_URL + "/app/apartment/goods/getById";
	//判断转账号、转账用户的数量
	public static String GET_IF_USER_ACCOUNT = APP_BASE_URL + "/app/apartment/goods/getIfUserAndAccountList";

	//获取物品子详情（物品成本+供应商）
	public static String GET_GOODS_DETIAL_BY_STANDARDID = APP_BASE_URL + "/app/apartment/goods/getStandardByStandardId";
	
	//流程设置----------------------------------
	public static String POST_GET_PROCESS = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getProcessByCollegeId";
	/**
	 * Count counterpart of POST_GET_PROCESS.
	 */
	public static String PUT_GET_PROCESS_COUNT = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getProcessCountByCollegeId";
	/**
	 * Save path under /onLineChoiceRoomTask; the change-room task uses the same segment names.
	 */
	public static String CREATE_PROCESS = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/save";
	/**
	 * Update path under /onLineChoiceRoomTask.
	 */
	public static String UPDATE_PROCESS = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/update";
	/**
	 * Path deletePoint, removing one node.
	 */
	public static String DELETE_PROCESS = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/deletePoint";
	
	//流程设置(结束)---------------------------------------
	
	
	//-------------线上选寝设置------------------
	//新建线上选寝任务
	public static String CREATE_ONLINE_SELECT_ROOM_TASK = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/saveTask";
	
	//修改线上选寝任务
	public static String UPDATE_ONLINE_SELECT_ROOM_TASK = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/updateTask";
	
	//删除、终止线上选寝任务
	public static String DELETE_ONLINE_SELECT_ROOM_TASK = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/deleteTask";
	
	//获取选寝任务信息
	public static String GET_ONLINE_SELECT_ROOM_TASK = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getTask";
	
	//获取未入住组织架构
	public static String GET_ORG_NOT_HAS_BED = APP_BASE_URL + "/app/orgMember/getOrganizationNotHasBedByCollege";

	//获取下级未入住组织架构
	public static String GET_ORG_NOT_HAS_BED_NEXT = APP_BASE_URL + "/app/orgMember/getNextOrganizationNotHasBed";
	
	//判断是否有选寝任务
	public static String GET_ONLINE_SELECT_ROOM_TASK_IF_START = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getTaskIfStart"; 
	//-------------线上选寝设置(完)----------------
	
	//-------------线上选寝(辅导员)--------------
	//获取辅导员宿舍楼数据
	public static String GET_APARTMENT_INDEX = APP_BASE_URL + "/app/apartment/index/getApartmentIndex";
	
	//辅导员获取下辖学生----------------
	public static String GET_ORG_AUTH_STUDENT = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getOrganizationAuthorityStudent";
	
	//辅导员获取下级辖学生----------------
	public static String GET_NEXT_ORG_AUTH_STUDENT = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getNextOrganizationAuthorityStudent";

	//辅导员获取指定组织架构下的全部学生----------------
	public static String GET_AUTH_STUDENT_BY_ORGID = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getAuthorityStudentByOrgId";
	//辅导员获取指定辖学生已选、未选寝室学生----------------
	public static String GET_ALREADY_AND_WAIT_AUTH_STUDENT = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getAlreadyAndWaitChoice";
	/**
	 * Next-level variant of GET_ALREADY_AND_WAIT_AUTH_STUDENT.
	 */
	public static String GET_NEXT_ALREADY_AND_WAIT_AUTH_STUDENT = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getNextAlreadyAndWaitChoice";
	/**
	 * Per-org variant of the already-and-wait list.
	 */
	public static String GET_SELECT_AND_WAIT_AUTH_STUDENT_BY_ORGID = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getAlreadyAndWaitChoiceStudentByOrgId";
	
	
	//-------------线上选寝结束------------------
	
	
	//-----------统计---------------------------------------------
	public static String GET_CHOICE_ROOM_YUAN_XI_TJ = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getChoiceRoomFacultyStatistics";
	/**
	 * Send-time statistics.
	 */
	public static String GET_CHOICE_ROOM_TIME_TJ = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getSendTimeStatistics";
	/**
	 * Premises statistics.
	 */
	public static String GET_CHOICE_ROOM_PREMISES_TJ = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getPremisesStatistics";

	//-----------统计-----(结束)---------------------------------------------
	
	//寝室分配-学生分配-一键入住-分配详情
	public static String GET_CHOICE_ROOM_YUAN_XI_TJ_STUDENT_DETIAL = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getChoiceRoomStudentDetailByFacultyId";
	/**
	 * Send-time detail, pairing with GET_CHOICE_ROOM_TIME_TJ.
	 */
	public static String GET_CHOICE_ROOM_TIME_TJ_STUDENT_DETIAL = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getChoiceRoomStudentDetailBySendTime";
	/**
	 * Premises detail, pairing with GET_CHOICE_ROOM_PREMISES_TJ.
	 */
	public static String GET_CHOICE_ROOM_PREMISES_TJ_STUDENT_DETIAL = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getChoiceRoomStudentDetailByPremisesId";

	
	//---------门禁设备、门禁权限、安全事件---------------------
	//门禁设备
    //获取设备数量
	public static String GET_ENTRANCE_COUNT= APP_BASE_URL + "/app/entrance/count";

	//通过场所划分来获取门禁数量
	public static String GET_ENTRANCE_DOOR_LOCK_SET_AREA_PREMISES = APP_BASE_URL + "/app/entrance/countByPremises";

	//显示指定划分类型第场所内的门禁
	public static String GET_ENTRANCE_DOOR_LOCK_SHOW_AREA_PREMISES = APP_BASE_URL + "/app/entrance/showByPremises";

	//新建门禁
	public static String GET_ENTRANCE_DOOR_LOCK_INSERT = APP_BASE_URL + "/app/entrance/insert";

	//通过主控sn码添加主控
	public static String GET_ENTRANCE_DOOR_LOCK_INSERT_BY_SN = APP_BASE_URL + "/app/entrance/insertBySn";

	//修改门禁
	public static String GET_ENTRANCE_DOOR_LOCK_UPDATE = APP_BASE_URL + "/app/entrance/update";

	//获取门禁详情列表（一个门禁下有多少个门锁）
	public static String GET_ENTRANCE_DOOR_LOCK_DETIAL_LIST = APP_BASE_URL + "/app/entrance/getPage";

	//通过门禁来查找门锁数量
	public static String GET_DOOR_LOCK_COUNT_BY_ENTRANCE = APP_BASE_URL + "/app/entrance/countByEntrance";

	//获取主控信息
	public static String GET_ENTRANCE_DOOR_LOCK_GET_BY_SN = APP_BASE_URL + "/app/entrance/getBySn";

	//通过门禁来查找门锁列表
	public static String GET_ENTRANCE_INSIDE_LIST = APP_BASE_URL + "/app/entrance/inside";

	//获取门禁授权学生列表
	public static String GET_ENTRANCE_STUDENT_LIST = APP_BASE_URL + "/app/entrance/getEntranceStudnet";

	//获取门禁授权教职工列表
	public static String GET_ENTRANCE_EMPLOYEE_LIST = APP_BASE_URL + "/app/entrance/getEntranceEmployee";

	//查询所有已授权门禁（门禁权限-门锁列表-主控-学生列表）
	public static String GET_ENTRANCE_STUDENT_LIST_BY_CONTROLLER = APP_BASE_URL + "/app/entrance/getStudnetBySn";

	//获取安全事件列表
	public static String GET_PREMISES_STATEMENT_LIST = APP_BASE_URL + "/app/entrance/statement/getPremisesStatement";

	//人脸抓拍
	public static String GET_FACE_RECOGNITION_PHOTO = APP_BASE_URL + "/app/face/statement/photo";

	//检查是否有新的安全事件
	public static String GET_PREMISES_STATEMENT_CHECK_NEW = APP_BASE_URL + "/app/entrance/statement/checkNew";

	//获取安全事件列表-非法入侵
	public static String GET_UNNORMAL_STATEMENT_LIST = APP_BASE_URL + "/app/entrance/statement/getUnnormalStatement";

	//获取安全事件列表-人员长滞留
	public static String GET_TIMEOUT_STATEMENT_LIST = APP_BASE_URL + "/app/entrance/statement/getTimeoutStatement";

	//获取安全事件列表-陌生人入侵
	public static String GET_STRANGER_STATEMENT_LIST = APP_BASE_URL + "/app/entrance/statement/getStrangerStatement";

	//获取安全事件列表-成员入侵
	public static String GET_MEMBER_STATEMENT_LIST = APP_BASE_URL + "/app/entrance/statement/getMemberStatement";

	//获取安全事件列表-我的安全事件
	public static String GET_MY_STATEMENT_LIST = APP_BASE_URL + "/app/entrance/statement/getMyStatement";

	//获取陌生人员信息
	public static String GET_STATEMENT_STRANGER_INFO = APP_BASE_URL + "/app/entrance/statement/getLastStranger";

	//获取通过主控sn码获取最新事件
	public static String GET_STATEMENT_LIST_BY_CONTROLLER = APP_BASE_URL + "/app/entrance/statement/getBySn";

	//删除门禁
	public static String DELETE_DOOR_LOCK = APP_BASE_URL + "/app/entrance/delete";

	//删除权限人员
	public static String DELETE_MEMBERS = APP_BASE_URL + "/app/entrance/deleteMembers";

	//权限搜索学生
	public static String GET_NEED_AUTH_SEARCH_STUDENT = APP_BASE_URL + "/app/entrance/searchStudent";

	//权限搜索教职工
	public static String GET_NEED_AUTH_SEARCH_EMPLOYEE = APP_BASE_URL + "/app/entrance/searchEmployee";

	//添加权限
	public static String POST_ADD_AUTH_MEMBERS = APP_BASE_URL + "/app/entrance/addMembers";

	//设置出入模式（入出，只出，只入）
	public static String POST_SET_IN_OUT = APP_BASE_URL + "/app/entrance/set/set";

	//获取设置出入模式数据
	public static String GET_SET_IN_OUT_DATA = APP_BASE_URL + "/app/entrance/set/get";

	//远程开锁
	public static String POST_REMOTE_OPEN = APP_BASE_URL + "/app/entrance/remoteOpen";

	//远程设置是否可用
	public static String PUT_LOCK_UPDATE_ENABLE = APP_BASE_URL + "/app/entrance/updateEnabled";

	//获取空气保障配置
	public static String GET_APARTMENT_AIR = APP_BASE_URL + "/app/apartment/air/get";

	//新增空气保障配置
	public static String SAVE_APARTMENT_AIR = APP_BASE_URL + "/app/apartment/air/save";

	//设置空气保障
	public static String UPDATE_APARTMENT_AIR = APP_BASE_URL + "/app/apartment/air/update";

	//---------门禁设备、门禁权限、安全事件---------(完)
	
	//-------------线上选寝------------------
	//通知设置-获取选寝通知
	public static String GET_ONLINE_SELECT_ROOM_NOTICE = APP_BASE_URL + "/app/apartment/choiceRoomNotice/getNotice";
	
	//通知设置(提交)
	public static String PUT_ONLINE_SELECT_ROOM_NOTICE = APP_BASE_URL + "/app/apartment/choiceRoomNotice/update";
	
	//获取选寝注意事项
	public static String GET_ONLINE_SELECT_ROOM_STUDENT_THINGS = APP_BASE_URL + "/app/apartment/onLineChoiceRoom/getChoiceRoomStudent";
	
	//获取可选寝场所
	public static String GET_CAN_CHOICE_PREMISES = APP_BASE_URL + "/app/apartment/onLineChoiceRoom/getCanChoicePremises";

	/**
	 * Path getOnlyCanChoicePremises; the change-room module has a same-named path under
	 * /onLineChangeRoom.
	 */
	public static String GET_CAN_CHOICE_NEW_NEW_PREMISES = APP_BASE_URL + "/app/apartment/onLineChoiceRoom/getOnlyCanChoicePremises";

	//获取可选场所数据
	public static String GET_CAN_CHOICE_PREMISES_AND_BED_COUNT = APP_BASE_URL + "/app/apartment/onLineChoiceRoom/getCanChoicePremisesAndBedCount";
	
	//获取可选楼层数据
	public static String GET_CAN_CHOICE_Floor_AND_BED_COUNT = APP_BASE_URL + "/app/apartment/onLineChoiceRoom/getCanChoiceFloorAndBedCount";
	
	//根据场所获取房间号
	public static String GET_CAN_CHOICE_ROOM = APP_BASE_URL + "/app/apartment/onLineChoiceRoom/getCanChoiceRoom";
	
	//提交申请
	public static String SAVE_CHOICE_ROOM = APP_BASE_URL + "/app/apartment/onLineChoiceRoom/sendApply";
	//-------------线上选寝结束------------------
	
	public static String ALLOW_HOUSE_MANAGE = APP_BASE_URL + "/common/role/allowHouseManage";
	/**
	 * Built on APP_BASE_URL, while most /common/role paths above use SOCIAL_BASE_URL.
	 */
	public static String ALLOW_HOUSE = APP_BASE_URL + "/common/role/allowHouse";
	
	//获取锁宿空床位数据
	public static String GET_LOCK_BED_STUDENT = APP_BASE_URL + "/app/apartment/onLineChoiceRoom/getLockBedStudent";
	
	//修改空气配置
	public static String PUT_UPDATE_IF_AIR_LOCK = APP_BASE_URL + "/app/apartment/onLineChoiceRoom/updateIfAirLock";
	
	//-------------员工开通公寓后的数据统计接口-----------------------
	//床位数统计
    public static String GET_BED_NUM_PRINT = APP_BASE_URL + "/app/apartment/print/getBedNumPrint";

    //商品销售量
    public static String GET_GOODS_SALE_PRINT = APP_BASE_URL + "/app/apartment/print/getGoodsSalePrint";

    //距离入住时间(寝室)
    public static String GET_PAY_TIME_PRINT = APP_BASE_URL + "/app/apartment/print/getPayTimePrint";

    //学号在住
    public static String GET_STU_NO_PRINT = APP_BASE_URL + "/app/apartment/print/getStudentNoPrint";

    //在住供应商
    public static String GET_SUPPLIER_PRINT = APP_BASE_URL + "/app/apartment/print/getSupplier";

    //安排入住数据统计(按照院系)
    public static String GET_PRINT_FACULTY = APP_BASE_URL + "/app/apartment/print/getFacultyPrint";

    //安排入住数据统计(按照场所)
    public static String GET_PRINT_PREMISES = APP_BASE_URL + "/app/apartment/print/getPremisesPrint";

    //安排入住数据统计(按照时间)
    public static String GET_PRINT_TIME = APP_BASE_URL + "/app/apartment/print/getSendTimePrint";

    //公寓经营统计-院系床位数
    public static String GET_BED_NUM_PRINT_BY_FACULTY = APP_BASE_URL + "/app/apartment/goodssell/print/faculty";

    //公寓经营统计-楼栋床位数
    public static String GET_BED_NUM_PRINT_BY_AREA = APP_BASE_URL + "/app/apartment/goodssell/print/area";

    //公寓经营统计-物品销售量
    public static String GET_BED_NUM_PRINT_BY_GOODS = APP_BASE_URL + "/app/apartment/goodssell/print/goodsSell";

    //公寓经营统计-总入住人数
    public static String GET_BED_NUM_PRINT_BY_STUCOUNT = APP_BASE_URL + "/app/apartment/goodssell/print/buildingAllStuCount";

    //公寓经营统计-入住学生购买物品数
    public static String GET_BED_NUM_PRINT_BY_BUY_STUCOUNT = APP_BASE_URL + "/app/apartment/goodssell/print/buildingGoodsStuCount";

    //公寓经营统计-院系入住学生数
    public static String GET_BED_NUM_PRINT_BY_FACULTY_STUCOUNT = APP_BASE_URL + "/app/apartment/goodssell/print/facultyStuCount";

    //我的寝室-查看寝室详情
    public static String GET_MY_ROOM_DETIAL_BY_USER_ID = APP_BASE_URL + "/app/myRoom/getMyRoomDetailByUserId";
	
	//-------------员工开通公寓后的数据统计接口(结束)-----------------------
	
	//人员管理--------------------------------------------------------------------
	
	//住宿详情
	public static String GET_CHECK_IN_PERSON_PAGE = APP_BASE_URL + "/app/personManage/getCheckInPersonPage";

    //住宿-详情学生
    public static String GET_PERSON_DIMPLE_DETIAL = APP_BASE_URL + "/app/houseManage/getPersonDetail";

    //场所下人员退宿
	public static String DELETE_PREMISES_PERSON_DETIAL = APP_BASE_URL + "/app/houseManage/removeStudentBatch";

	//获取工作人员列表
	public static String GET_WORKER_PERSONNEL_LIST = APP_BASE_URL + "/app/workerPersonnel/getWorkerPersonnelList";
	//人员管理（完）----------------------------------------------------------------------

    /**
     * 新增楼栋设置页面----分院
     *
     */
    public static String GET_THING_APARTMENT_FACULTY = APP_BASE_URL + "/app/personManage/getApartmentFaculty";
    /**
     * 新增楼栋设置页面----专业
     *
     */
    public static String GET_THING_APARTMENT_MAJOR = APP_BASE_URL + "/app/personManage/getApartmentMajor";

    /**
     * 新增楼栋设置页面--年级
     *
     */
    public static String GET_THING_APARTMENT_GRADE = APP_BASE_URL + "/app/personManage/getApartmentGrade";


    /**
     * 新增楼栋设置页面--班级
     *
     */
    public static String GET_THING_APARTMENT_CLASS = APP_BASE_URL + "/app/personManage/getApartmentClass";

    /**
     * 新增楼栋设置页面--导入的条件
     *
     */
    public static String GET_THING_APARTMENT_EXPORT_CONDITION = APP_BASE_URL + "/app/personManage/bedStudent/getExportCondition";



    /**
     * 在线选寝新面----获取商品列表和购物车列表
     *
     */
    public static String GET_GOODS_LIST_AND_CAR_COUNT = APP_BASE_URL + "/app/apartment/onLineChoiceGoods/getGoodsListAndCarCount";

    /**
     * 在线选寝新面----获取购物车列表
     *
     */
    public static String GET_CAR_LIST = APP_BASE_URL + "/app/apartment/onLineChoiceGoods/getCarList";
    /**
     * 在线选寝新面----删除选中的购物车商品
     *
     */
    public static String DELETE_CAR_BY_ID = APP_BASE_URL + "/app/apartment/onLineChoiceGoods/deleteCarById";
    /**
     * 在线选寝新面----点击加入购物车按钮
     *
     */
    public static String POST_CHIOCE_GOODS_CAR = APP_BASE_URL + "/app/apartment/onLineChoiceGoods/saveChoiceGoodsCar";
    /**
     * 在线选寝新面----根据ID获取在线选寝商品详情
     *
     */
    public static String GET_GOODS_DETIAL_BY_ID = APP_BASE_URL + "/app/apartment/onLineChoiceGoods/getById";

    /**
     * 在线选寝新面----获取售货数据列表
     *
     */
    public static String GET_SALE_LIST = APP_BASE_URL + "/app/apartment/onLineChoiceGoods/getSaleList";

    /**
     * 在线选寝新面----根据标准id获取售货详情
     *
     */
    public static String GET_SALE_DETIAL_BY_STANDARDID = APP_BASE_URL + "/app/apartment/onLineChoiceGoods/getSaleDetailByStandardId";

    /**
     * 在线选寝新面----获取开放的房间商品
     *
     */
    public static String GET_ROOM_GOODS_BY_TASK = APP_BASE_URL + "/app/apartment/goods/getOpenGoods";

    /**
     * 意向调查/舍长----审批数量
     *
     */
    public static String GET_APPROVE_WAIT_COUNT = APP_BASE_URL + "/app/apartment/choiceRoomApprove/getApproveList";
    /**
     * 意向调查/舍长----在线选寝待审批列表
     *
     */
    public static String GET_APPROVE_ONLINE_SELECT_ROOM_TASK = APP_BASE_URL + "/app/apartment/choiceRoomApprove/getWaitAlreadyApproveList";

    /**
     * 意向调查/舍长----审批详情页面
     *
     */
    public static String GET_APPROVE_DETIAL= APP_BASE_URL + "/app/apartment/choiceRoomApprove/getApproveDetail";
    /**
     * 意向调查/舍长----审批历史记录
     *
     */
    public static String GET_HISTORY_APPROVE_LIST = APP_BASE_URL + "/app/apartment/choiceRoomApprove/getHistoryChoiceRoomList";

    /**
     * 意向调查/舍长----根据审批id获取房间详情
     *
     */
    public static String GET_ROOM_DETIAL_BY_CHOICEROOMID= APP_BASE_URL + "/app/apartment/choiceRoomApprove/getRoomDetailByChoiceRoomId";
    /**
     * 意向调查/舍长----通过审批请求
     *
     */
    public static String POST_AGREE_APPROVE_DETIAL= APP_BASE_URL + "/app/apartment/choiceRoomApprove/agreeApprove";
    /**
     * 意向调查/舍长----拒绝审批请求
     *
     */
    public static String POST_DISAGREE_APPROVE_DETIAL= APP_BASE_URL + "/app/apartment/choiceRoomApprove/disAgreeApprove";
    /**
     * 换寝申请----待审批列表
     *
     */
    public static String GET_APPROVE_ONLINE_CHANGE_ROOM_TASK = APP_BASE_URL + "/app/apartment/changeRoomApprove/getWaitAlreadyApproveList";

    /**
     * 换寝申请----获取换寝详情页
     *
     */
    public static String GET_APPROVE_ONLINE_CHANGE_ROOM_DETIAL = APP_BASE_URL + "/app/apartment/changeRoomApprove/getApproveDetail";

    /**
     * 换寝申请----同意
     *
     */
    public static String GET_APPROVE_ONLINE_CHANGE_ROOM_DETIAL_AGREE = APP_BASE_URL + "/app/apartment/changeRoomApprove/agreeApprove";

    /**
     * 换寝申请----拒绝
     *
     */
    public static String GET_APPROVE_ONLINE_CHANGE_ROOM_DETIAL_DISAGREE = APP_BASE_URL + "/app/apartment/changeRoomApprove/disAgreeApprove";

    /**
     * 换寝申请----审批历史记录
     *
     */
    public static String GET_APPROVE_ONLINE_CHANGE_ROOM_HISTORY = APP_BASE_URL + "/app/apartment/changeRoomApprove/getHistoryChoiceRoomList";

    /**
     * 换寝申请----根据床位id获取房间详情
     *
     */
    public static String GET_APPROVE_ONLINE_CHANGE_ROOM_ROOM_DETIAL = APP_BASE_URL + "/app/apartment/changeRoomApprove/getRoomDetailByBedId";

    /**
     * 入住申请----获取审批流程
     *
     */
    public static String GET_BED_CHECK_IN_APPROVE_LIST = APP_BASE_URL + "/app/apartment/applybed/process/get";
    /**
     * 入住申请----保存审批流程
     *
     */
    public static String SET_BED_CHECK_IN_APPROVE_LIST = APP_BASE_URL + "/app/apartment/applybed/process/save";
    /**
     * 入住申请----获取待审批列表
     *
     */
    public static String GET_BED_CHECK_IN_LIST = APP_BASE_URL + "/app/apartment/applybed/list";
    /**
     * 入住申请----获取待审批历史列表
     *
     */
    public static String GET_BED_CHECK_IN_HISTORY_LIST = APP_BASE_URL + "/app/apartment/applybed/history/list";
    /**
     * 入住申请----获取待审批详情
     *
     */
    public static String GET_BED_CHECK_IN_DETAIL = APP_BASE_URL + "/app/apartment/applybed/info";
    /**
     * 入住申请----审批同意入住
     *
     */
    public static String BED_CHECK_IN_PASS = APP_BASE_URL + "/app/apartment/applybed/agree";
    /**
     * 入住申请----审批拒绝入住
     *
     */
    public static String BED_CHECK_IN_REFUSE = APP_BASE_URL + "/app/apartment/applybed/refuse";
    /**
     * 入住申请----待审批-重新安排寝室
     *
     */
    public static String BED_CHECK_IN_REPLAN = APP_BASE_URL + "/app/apartment/applybed/replan";
    /**
     * 入住申请----待审批-重新安排寝室- 获取校区
     *
     */
    public static String BED_CHECK_IN_REPLAN_GET_AREA = APP_BASE_URL + "/app/apartment/applybed/choice/area";
    /**
     * 入住申请----待审批-重新安排寝室- 获取楼栋
     *
     */
    public static String BED_CHECK_IN_REPLAN_GET_PREMISES = APP_BASE_URL + "/app/apartment/applybed/choice/premises";
    /**
     * 入住申请----待审批-重新安排寝室- 获取楼栋楼层
     *
     */
    public static String BED_CHECK_IN_REPLAN_GET_FLOOR = APP_BASE_URL + "/app/apartment/applybed/choice/floor";
    /**
     * 入住申请----待审批-重新安排寝室- 获取楼栋房间
     *
     */
    public static String BED_CHECK_IN_REPLAN_GET_ROOM = APP_BASE_URL + "/app/apartment/applybed/choice/room";
    /**
     * 入住申请----待审批-重新安排寝室- 获取楼栋床位
     *
     */
    public static String BED_CHECK_IN_REPLAN_GET_BED = APP_BASE_URL + "/app/apartment/applybed/choice/bed";




    /**
     * 换寝通知----获取换寝通知
     *
     */
    public static String GET_CHANGE_ROOM_NOTICE = APP_BASE_URL + "/app/apartment/changeRoomNotice/getNotice";
    /**
     * 换寝申请----取消换寝申请
     *
     */
    public static String GET_CHANGE_CANCEL_APPLY = APP_BASE_URL + "/app/apartment/onLineChangeRoom/cancelApply";
    /**
     * 换寝通知----保存换寝通知
     *
     */
    public static String UPDATE_CHANGE_ROOM_NOTICE = APP_BASE_URL + "/app/apartment/changeRoomNotice/update";

    /**
     * 换寝设置-----获取换寝开放状态，时间，备注
     *
     */
    public static String GET_CHANGE_ROOM_TASK = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/getTask";
    /**
     * 换寝设置-----换寝开放按钮，修改IF_OPEN字段值
     *
     */
    public static String UPDATE_CHANGE_ROOM_TASK_IF_OPEN = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/updateIfOpen";
    /**
     * 换寝设置-----根据学院ID获取换寝审核流程
     *
     */
    public static String GET_CHANGE_ROOM_TASK_PREOCESS = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/getProcessByCollegeId";
    /**
     * 换寝设置-----保存换寝流程
     *
     */
    public static String SAVE_CHANGE_ROOM_TASK_PREOCESS = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/save";
    /**
     * 换寝设置-----修改换寝流程
     *
     */
    public static String UPDATE_CHANGE_ROOM_TASK_PREOCESS = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/update";
    /**
     * 换寝设置-----删除流程节点
     *
     */
    public static String DELETE_CHANGE_ROOM_TASK_PREOCESS = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/deletePoint";
    /**
     * 换寝----获取当前学生的换寝床位
     *
     */
    public static String GET_CHANGE_ROOM_STUDENT = APP_BASE_URL + "/app/apartment/onLineChangeRoom/getChangeRoomStudent";
    /**
     * 换寝----获取可换寝楼栋
     *
     */
    public static String GET_CHOICE_PREMISES_CHANGE_ROOM = APP_BASE_URL + "/app/apartment/onLineChangeRoom/getOnlyCanChoicePremises";
    /**
     * 换寝----获取楼层列表以及可选床位数
     *
     */
    public static String GET_CHOICE_FLOOR_CHANGE_ROOM= APP_BASE_URL + "/app/apartment/onLineChangeRoom/getCanChangeFloorAndBedCount";
    /**
     * 换寝----获取可换寝房间列表
     *
     */
    public static String GET_CHOICE_ROOM_CHANGE_ROOM= APP_BASE_URL + "/app/apartment/onLineChangeRoom/getCanChangeRoom";
    /**
     * 换寝---发送换寝申请
     *
     */
    public static String SEND_APPLY_CHOICE_ROOM_CHANGE_ROOM= APP_BASE_URL + "/app/apartment/onLineChangeRoom/sendApply";
    /**
     * 换寝---手动换寝详情
     *
     */
    public static String GET_HAND_ONLINE_CHANGE_ROOM_DETIAL= APP_BASE_URL + "/app/apartment/onLineChangeRoom/getManualChangeRoom";
    /**
     *     换寝---获取床位详情
     *
     */
    public static String GET_HAND_ONLINE_CHANGE_ROOM_BED_DETIAL= APP_BASE_URL + "/app/apartment/onLineChangeRoom/getBedDetail";
    /**
     *     换寝---保存换寝申请
     *
     */
    public static String POST_SAVE_CHANGE_ROOM= APP_BASE_URL + "/app/apartment/onLineChangeRoom/saveChangeRoom";
    /**
     *     学生换寝主页
     *
     */
    public static String GET_STUDENT_CHANGE_ROOM_PAGE= APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/getStudentChangeRoomPage";
    /**
     * 线上换寝
     * 设置--管理员进入换寝页面
     */
    public static String GET_MANAGE_CHANGE_ROOM_PAGE= APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/getManageChangeRoomPage";
    /**
     * 换寝detial页面
     */
    public static String GET_CHANGE_ROOM_DETIAL= APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/getChangeRoomDetail";
    /**
     * 换寝记录
     */
    public static String GET_CHANGE_ROOM_RECORD= APP_BASE_URL + "/app/apartment/onLineChangeRoom/getChangeRoomRecord";


    /*#################退寝############################*/
    /**
     * 离校获取层楼栋列表及人数
     *
     */
    public static String GET_FLOOR_RETREAT_ROOM = APP_BASE_URL + "/app/retreatRoom/getRetreatRoom";
    /**
     * 离校获取待离校学生列表
     *
     */
    public static String GET_FLOOR_RETREAT_ROOM_PERSON = APP_BASE_URL + "/app/retreatRoom/getRetreatPersonList";
    /**
     * 离校	批量办离校
     *
     */
    public static String POST_SUBMIT_RETREAT_BATCH = APP_BASE_URL + "/app/retreatRoom/submitRetreatBatch";
    /**
     * 离校	获取离校主页
     *
     */
    public static String GET_RETREAT_PAGE = APP_BASE_URL + "/app/retreatRoom/getRetreatPage";
    /**
     * 离校  单个办离校
     *
     */
    public static String POST_SUBMIT_RETREAT = APP_BASE_URL + "/app/retreatRoom/submitRetreat";

    /**
     * 根据id获取离校详情
     *
     */
    public static String GET_RETREAT_DETIAL_BY_ID = APP_BASE_URL + "/app/retreatRoom/getRetreatDetailById";
    /**
     * 宿管根据楼栋获取待离校学生
     *
     */
    public static String GET_PREMISES_RETREAT_ROOM_PERSON= APP_BASE_URL + "/app/retreatRoom/getPremisesRetreatPersonList";
    /**
     * 离校-----毕业生页面列表
     *
     */
    public static String GET_READY_GRADUATE_LIST= APP_BASE_URL + "/app/retreatRoom/getGraduate";


    /**
     * 离寝申请页面---申请数据
     *
     */
    public static String GET_APPLY_DATA= APP_BASE_URL + "/app/retreatRoom/apply/data";

    /**
     * 离校---获取归还物品
     *
     */
    public static String GET_APPLY_EQUIP_ITEM_DATA= APP_BASE_URL + "/app/retreat/manage/item/get";
    /**
     * 离校---新增归还物品
     *
     */
    public static String GET_APPLY_EQUIP_ITEM_DATA_INSERT= APP_BASE_URL + "/app/retreat/manage/item/insert";
    /**
     * 离校---删除归还物品
     *
     */
    public static String GET_APPLY_EQUIP_ITEM_DATA_DELETE= APP_BASE_URL + "/app/retreat/manage/item/delete";
    /**
     * 离校---修改归还物品
     *
     */
    public static String GET_APPLY_EQUIP_ITEM_DATA_UPDATE= APP_BASE_URL + "/app/retreat/manage/item/update";
    /**
     * 离校---设置---获取配置
     *
     */
    public static String GET_GRADUATE_RETREAT_CONFIGS= APP_BASE_URL + "/app/retreat/manage/config/get";
    /**
     * 离校---设置---更新配置
     *
     */
    public static String UPDATE_GRADUATE_RETREAT_CONFIGS= APP_BASE_URL + "/app/retreat/manage/config/update";
    /**
     * 离校---设置---获取离校通知
     *
     */
    public static String GET_GRADUATE_RETREAT_NOTICE= APP_BASE_URL + "/app/retreat/manage/notice/get";

    /**
     * 离校---设置---更新离校通知
     *
     */
    public static String UPDATE_GRADUATE_RETREAT_NOTICE= APP_BASE_URL + "/app/retreat/manage/notice/update";
    /**
     * 离校---申请页面---校验申请
     *
     */
    public static String GET_APPLY_CHECK= APP_BASE_URL + "/app/retreatRoom/apply/check";
    /**
     * 离校---申请页面---离校通知
     *
     */
    public static String GET_APPLY_NOTICE= APP_BASE_URL + "/app/retreat/manage/notice/get";
    /**
     * 离校---申请页面---保存申请
     *
     */
    public static String POST_APPLY_RETREAT= APP_BASE_URL + "/app/retreatRoom/apply/insert";
    /**
     * 离校---申请详情
     *
     */
    public static String GET_APPLY_DETAIL= APP_BASE_URL + "/app/retreatRoom/getRetreatDetailById";

    /**
     * 离校---审批申请
     */
    public static String AUDIT_RETREATROOM_APPLY= APP_BASE_URL + "/app/retreatRoom/apply/audit";
    /**
     * 离校申请---各校区楼栋数目
     *
     */
    public static String GET_RETREAT_ROOM_APPLY_AREA_PREMISES_COUNT= APP_BASE_URL + "/app/retreatRoom/apply/area/count";
    /**
     * 离校申请---楼层数目
     */
    public static String GET_RETREAT_ROOM_APPLY_FLOOR_COUNT= APP_BASE_URL + "/app/retreatRoom/apply/floor/count";
    /**
     * 离校申请---分页列表
     */
    public static String GET_RETREAT_ROOM_APPLY_LIST_PAGE= APP_BASE_URL + "/app/retreatRoom/apply/page";
    /*分院管理，*/
    /**
     * 设置分院管理员
     */
    public static String PUT_HOUSE_SET_DON= APP_BASE_URL + "/app/houseManage/setDon";
    /**
     * 取消分院管理员
     */
    public static String PUT_HOUSE_CANCEL_DON= APP_BASE_URL + "/app/houseManage/cancelDon";

    /**
     *
     * 食谱类型
     *
     */
    /**
     * 查询
     */
    public static String GET_FOOD_TYPE= APP_BASE_URL + "/app/repast/foodtype/get";
    /**
     * 删除
     */
    public static String DELETE_FOOD_TYPE= APP_BASE_URL + "/app/repast/foodtype/delete";
    /**
     * 新增、编辑
     */
    public static String SAVE_OR_UPDATE_FOOD_TYPE= APP_BASE_URL + "/app/repast/foodtype/save";

    /**
     *
     * 营养类型
     *
     */
    /**
     * 查询
     */
    public static String GET_NUTRIENT_ELEMENT= APP_BASE_URL + "/app/repast/nutrientelement/get";
    /**
     * 删除
     */
    public static String DELETE_NUTRIENT_ELEMENT= APP_BASE_URL + "/app/repast/nutrientelement/delete";
    /**
     * 新增、编辑
     */
    public static String SAVE_OR_UPDATE_NUTRIENT_ELEMENT= APP_BASE_URL + "/app/repast/nutrientelement/save";

    /**
     *
     * 食材
     *
     */
    /**
     * 根据食材id查食材详情
     */
    public static String GET_FOODMATERIAL_BY_ID= APP_BASE_URL + "/app/repast/foodmaterial/getById";
    /**
     * 新增食材
     */
    public static String SAVE_FOOD_MATTERIAL= APP_BASE_URL + "/app/repast/foodmaterial/save";
    /**
     * 编辑食材
     */
    public static String EDIT_FOOD_MATERIAL= APP_BASE_URL + "/app/repast/foodmaterial/edit";
    /**
     * 删除食材
     */
    public static String DELETE_FOOD_MATERIAL= APP_BASE_URL + "/app/repast/foodmaterial/delete";
    /**
     * 查询食材列表
     */
    public static String GET_FOOD_MATERIAL= APP_BASE_URL + "/app/repast/foodmaterial/get";
    /**
     * 查询单位
     */
    public static String GET_NUTRIENT_UNIT= APP_BASE_URL + "/app/repast/unit/get";

    /**
     *
     * 食谱管理
     *
     */
    /**
     * 食谱列表查询
     */
    public static String GET_RECIPE_LIST= APP_BASE_URL + "/app/repast/recipe/get";
    /**
     * 删除食谱
     */
    public static String DELETE_RECIPE_BY_ID= APP_BASE_URL + "/app/repast/recipe/delete";
    /**
     * 根据id查询食谱详情
     */
    public static String GET_RECIPE_BY_ID= APP_BASE_URL + "/app/repast/recipe/getById";
    /**
     * 新增、编辑食谱
     */
    public static String ADD_OR_EDIT_RECIPE= APP_BASE_URL + "/app/repast/recipe/save";
    /**
     * 营养(元素)参考
     */
    public static String GET_NUTRIENT_ELEMENT_RANK= APP_BASE_URL + "/app/repast/nutrientelement/getRank";

    /**
     *
     * 个人健康
     *
     */
    /**
     * BMI列表
     */
    public static String GET_BMI_LIST= APP_BASE_URL + "/app/repast/health/bmi/get";
    /**
     * 根据主键删除BMI
     */
    public static String DELETE_BMI_BY_ID= APP_BASE_URL + "/app/repast/health/bmi/delete";

    /**
     *
     * 健康参数
     *
     */
    /**
     * 健康参数列表
     */
    public static String GET_HEALTH_PARAMS_LIST= APP_BASE_URL + "/app/repast/health/parameter/get";
    /**
     * 创建或修改健康参数
     */
    public static String SAVE_HEALTH_PARAM= APP_BASE_URL + "/app/repast/health/parameter/save";
    /**
     * 根据主键删除健康参数
     */
    public static String DELETE_HEALTH_PARAM= APP_BASE_URL + "/app/repast/health/parameter/delete";

    /**
     *
     * 个人-健康管理
     *
     */
    /**
     * 健康信息数量查询
     */
    public static String GET_USER_HEALTH_INFO_COUNT= APP_BASE_URL + "/app/repast/health/result/getCount";
    /**
     * 健康信息列表查询
     */
    public static String GET_USER_HEALTH_INFO_LIST= APP_BASE_URL + "/app/repast/health/result/get";
    /**
     * 创建或修改学生的某条健康信息
     */
    public static String SAVE_USER_HEALTH_INFO= APP_BASE_URL + "/app/repast/health/result/save";
    /**
     * 删除一条学生的某条健康信息
     */
    public static String DELETE_USER_HEALTH_INFO= APP_BASE_URL + "/app/repast/health/result/delete";

    /**
     *
     * 个人-我的健康
     *
     */
    /**
     * 获取我的健康信息
     */
    public static String GET_MY_HEALTH_INFO= APP_BASE_URL + "/app/repast/health/user/get";
    /**
     * 更改我的健康信息
     */
    public static String UPDATE_MY_HEALTH_INFO= APP_BASE_URL + "/app/repast/health/user/update";



    /**
     * 查询其他配置列表
     */
    public static String GET_OTHER_CONFIG_LIST= APP_BASE_URL + "/app/repast/foodmaterial/cost/get";
    /**
     * 新增或修改其他配置
     */
    public static String ADD_OR_UPDATE_OTHER_CONFIG= APP_BASE_URL + "/app/repast/foodmaterial/cost/save";

    /**
     * 个人--查询用户所能吃的东西
     */
    public static String GET_USER_CAN_EAT = APP_BASE_URL + "/app/repast/recipe/estimate";
    /**
     * 个人--获取评分
     */
    public static String GET_START_RATE = APP_BASE_URL + "/app/repast/starrate/get";
    /**
     * 个人--对分月统计获取是否允许评分--根据状态值判断
     */
    public static String GET_START_RATE_SECTION = APP_BASE_URL + "/app/repast/starrate/getSection";
    /**
     * 个人--设置评分
     */
    public static String EDIT_START_RATE = APP_BASE_URL + "/app/repast/starrate/edit";
    /**
     * 个人--设置分月评分是否开启标志
     */
    public static String EDIT_START_RATE_SECTION = APP_BASE_URL + "/app/repast/starrate/editSection";

    /**
     * 个人--获取菜谱成本列表
     */
    public static String GET_RECIPE_PRICE_LIST = APP_BASE_URL + "/app/repast/cost/get";
    /**
     * 个人--根据id获取菜谱成本
     */
    public static String GET_RECIPE_PRICE_BY_ID = APP_BASE_URL + "/app/repast/cost/getById";
    /**
     * 个人--保存菜谱相关成本信息
     */
    public static String SAVE_RECIPE_PRICE= APP_BASE_URL + "/app/repast/cost/save";

    /**
     * 个人--获取我的点评列表
     */
    public static String GET_MY_DINING_LIST = APP_BASE_URL + "/app/repast/business/comment/get";
    /**
     * 个人--获取我点评的商户的留言列表
     */
    public static String GET_MY_COMMENT_LIST = APP_BASE_URL + "/app/repast/business/comment/getComment";

    //获取学生交易的金额合计
    public static String GET_MY_PAY_AMOUNT = APP_BASE_URL + "/app/repast/user/consumption/getAmount";

    //获取学生交易列表
    public static String GET_MY_PAY_LIST = APP_BASE_URL + "/app/repast/user/consumption/get";

    //查询我的账单
    public static String GET_MY_BILL = APP_BASE_URL + "/social/user/account/record/get";
    //查询平台账单
    public static String GET_PLATFORM_BILL = APP_BASE_URL + "/social/user/account/record/view";

    //商户留言
    public static String GET_COMMENT_BUSINESS_LIST = APP_BASE_URL + "/business/client/comment/get";
    //产品留言
    public static String GET_COMMENT_PRODUCT_LIST = APP_BASE_URL + "/business/client/product/comment/get";
    //获取校园卡消费水平
    public static String GET_CONSUMPTION_LEVEL = APP_BASE_URL + "/app/repast/onecard/getConsumptionLevel";
    //查询商家收入
    public static String GET_BUSINESS_COME_IN = APP_BASE_URL + "/app/repast/onecard/getBusinessIncome";
    //获取低消费人群
    public static String GET_LOW_COST_PEOPLE = APP_BASE_URL + "/app/repast/onecard/getLowConsumptionPerson";
    //查询低消费平均值
    public static String GET_LOW_COST_AVAGE = APP_BASE_URL + "/app/repast/onecard/getLowConsumptionAverage";
    //查询人消费交易记录
    public static String GET_LOW_COST_PAY_RECORD = APP_BASE_URL + "/app/repast/onecard/getPersonConsumption";
    //获取我的校园卡信息
    public static String GET_MY_CARD_INFO = APP_BASE_URL + "/app/repast/onecard/getUserConsumption";
    //查询用户校园卡信息
    public static String QUERY_USER_CARD_INFO = APP_BASE_URL + "/app/repast/onecard/queryUserConsumption";
    //校园卡点评接口
    public static String ONE_CARD_COMMENT = APP_BASE_URL + "/app/repast/onecard/comment";
    //校园卡点评接口,新接口
    public static String ONE_CARD_COMMENT_NEW = APP_BASE_URL + "/app/repast/onecard/newComment";
    //查询商户营运情况
    public static String GET_BUSINESS_OPERATING = APP_BASE_URL + "/app/repast/business/operating/get";
    //获取商户营运记录
    public static String GET_BUSINESS_OPERATING_LIST = APP_BASE_URL + "/app/repast/business/operating/getRecord";
    //获取商户下所有窗口号
    public static String GET_WINDOWCARD_OPERATING_LIST = APP_BASE_URL + "/app/repast/business/operating/getWindowNo";
    //获取交易详情
    public static String GET_PAY_DETAIL = APP_BASE_URL + "/social/user/account/record/getDetail";


    /* 后台管理。评分配置 */
    /**
     * 评分配置-获取可用模块
     */
    public static String GET_SCORE_MODULE = APP_BASE_URL + "/common/module/score/getModule";
    /**
     * 评分配置-获取模块可用方法
     */
    public static String GET_ACTION_LIST_BY_MODULE_URL = APP_BASE_URL + "/common/module/score/getActionByModuleUrl";
    /**
     * 评分配置-增加配置
     */
    public static String ADD_SCORE_CONFIG = APP_BASE_URL + "/common/module/score/record";
    /**
     * 评分配置-获取所有已设置
     */
    public static String GET_CONFIGED_SCORE_LIST = APP_BASE_URL + "/common/module/score/getAll";
    /**
     * 评分配置-删除一条已设置
     */
    public static String DELETE_CONFIGED_SCORE_MODULE = APP_BASE_URL + "/common/module/score/delete";
    /**
     * 评分配置-获取评分来源列表
     */
    public static String GET_SCORE_COME_FROM = APP_BASE_URL + "/common/user/score/getList";
    /**
     * 评分配置-获取用户得分
     */
    public static String GET_SCORE_BY_USER_ID = APP_BASE_URL + "/common/user/score/get";
    /**
     * 获取文库分页
     */
    public static String GET_FILE_MENU_TYPE = APP_BASE_URL + "/app/document/page";
    /**
     * 获取档案资料或表格类型列表
     */
    public static String GET_FILE_TYPE = APP_BASE_URL + "/app/document/type/get";
    /**
     * 获取档案资料或表格列表
     */
    public static String GET_FILE_LIST = APP_BASE_URL + "/app/document/get";
    /**
     * 根据id删除档案资料或表格
     */
    public static String DELETE_FILE_BY_ID = APP_BASE_URL + "/app/document/delete";
    /**
     * 根据id删除资料或表格类型
     */
    public static String DELETE_FILE_TYPE_BY_ID = APP_BASE_URL + "/app/document/type/delete";
    /**
     * 保存资料或表格类型
     */
    public static String SAVE_FILE_TYPE = APP_BASE_URL + "/app/document/type/save";
    /**
     * 创建或编辑列（部门）
     */
    public static String SAVE_FILE_MENU = APP_BASE_URL + "/app/document/column/save";
    /**
     * 获取列（部门）
     */
    public static String GET_FILE_MENU = APP_BASE_URL + "/app/document/column/get";
    /**
     * 删除列（部门）
     */
    public static String DELETE_FILE_MENU = APP_BASE_URL + "/app/document/column/delete";

	/**
	 * -----------------------------------文件共享---------------------------------------------
	 */
	public static String SAVE_FILE = APP_BASE_URL + "/app/document/upload";
	/**
	 * Edit path for files saved by SAVE_FILE.
	 */
	public static String EDIT_FILE = APP_BASE_URL + "/app/document/edit";
	/**
	 * File by id.
	 */
	public static String GET_FILE_BY_ID = APP_BASE_URL + "/app/document/getById";
	/**
	 * Download path under /app/document.
	 */
	public static String DOWNLOAD_FILE_BY_ID = APP_BASE_URL
			+ "/app/document/download";
	/**
	 * Statistics header path.
	 */
	public static String GET_FILE_STATISTICS_HEADER = APP_BASE_URL
			+ "/app/document/statistics/header";
	/**
	 * Statistics list path.
	 */
	public static String GET_FILE_STATISTICS_LIST = APP_BASE_URL
			+ "/app/document/statistics";
	/**
	 * Per-user record path.
	 */
	public static String GET_MY_FILE_STATISTICS_LIST = APP_BASE_URL
			+ "/app/document/statistics/getUserRecord";
	/**
	 * -----------------------------------校务通讯录---------------------------------------------
	 */
	public static String GET_ALL_COLLEGE_PHONE = APP_BASE_URL
			+ "/app/schoolPhone/getWorkPhone";
	/**
	 * Path getWorkPhoneByLevel.
	 */
	public static String GET_ORG_COLLEGE_PHONE = APP_BASE_URL
			+ "/app/schoolPhone/getWorkPhoneByLevel";
	/**
	 * Path under /app/schoolPhone.
	 */
	public static String GET_COMMON_PHONE = APP_BASE_URL
			+ "/app/schoolPhone/getCommonPhone"; // 获取整个校园常用电话通讯录
	/**
	 * Path getPhoneByLevel.
	 */
	public static String GET_ORG_EXPAND_COLLEGE_PHONE = APP_BASE_URL
			+ "/app/schoolPhone/getPhoneByLevel";// 获取更多通讯录
	/**
	 * Insert path.
	 */
	public static String ADD_COLLEGE_COMMEN_PHONE = APP_BASE_URL
			+ "/app/schoolPhone/insertSchoolPhone"; // 新增通讯信息
	/**
	 * Update counterpart of ADD_COLLEGE_COMMEN_PHONE.
	 */
	public static String UPDATE_COLLEGE_COMMEN_PHONE = APP_BASE_URL
			+ "/app/schoolPhone/updateSchoolPhone"; // 更新
	/**
	 * List path getSchoolPhone.
	 */
	public static String GET_SCHOOL_PHONE_LIST = APP_BASE_URL
			+ "/app/schoolPhone/getSchoolPhone";
	/**
	 * Delete path.
	 */
	public static String DELETE_SCHOOL_PHONE_BY_ID = APP_BASE_URL
			+ "/app/schoolPhone/deleteSchoolPhone";
	/**
	 * -----------------------------------一车通餐饮信息---------------------------------------------
	 */
	public static String GET_CARD_CONFIG_BY_CID = APP_BASE_URL
			+ "/admin/business/collegeMessHallName/get";
	/**
	 * Delete path under /admin/business/collegeMessHallName.
	 */
	public static String DELETE_CARD_CONFIG_BY_ID = APP_BASE_URL
			+ "/admin/business/collegeMessHallName/delete";
	/**
	 * Path getAllWindowNo.
	 */
	public static String GET_UNCONFIG_WINDOW_BY_CID = APP_BASE_URL
			+ "/admin/business/collegeMessHallName/getAllWindowNo";
	/**
	 * Save path.
	 */
	public static String SAVE_CARD_CONFIG = APP_BASE_URL
			+ "/admin/business/collegeMessHallName/save";
	/**
	 * Edit path.
	 */
	public static String EDIT_CARD_CONFIG = APP_BASE_URL
			+ "/admin/business/collegeMessHallName/edit";

	/**
	 * -----------------------------------数钱的ji器---------------------------------------------
	 */
	public static String GET_CAN_CHOOSE_COLLEGE_FOR_BIZ = SOCIAL_BASE_URL
			+ "/admin/business/collegeApproval/get";
	/**
	 * Built on SOCIAL_BASE_URL with an /admin/business path.
	 */
	public static String UPDATE_CHOOSE_COLLEGE_FOR_BIZ = SOCIAL_BASE_URL
			+ "/admin/business/collegeApproval/update";
	/**
	 * Path /social/user/account/getBanlance.
	 */
	public static String GET_MY_CASH_BY_BID = SOCIAL_BASE_URL
			+ "/social/user/account/getBanlance";
	/**
	 * Transfer record list.
	 */
	public static String GET_MY_TRANSFER_RECORD_LIST = SOCIAL_BASE_URL
			+ "/social/user/account/getTransferRecord";
	/**
	 * Path /social/user/account/transfer.
	 */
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
	/**
	 * Comments by window number.
	 */
	public static String GET_DINING_COMMENT_LIST_BY_ID = APP_BASE_URL
			+ "/app/repast/onecard/comment/getByWindowNo";
	/**
	 * Comment by id.
	 */
	public static String GET_DINING_COMMENT_BY_COMMENT_ID = APP_BASE_URL
			+ "/app/repast/onecard/comment/getById";
	/**
	 * Mess hall list.
	 */
	public static String GET_COLLEGE_MESSHALL_LIST = APP_BASE_URL
			+ "/app/repast/onecard/recipe/getAllCollegeMessHall";
	/**
	 * Recipe list.
	 */
	public static String GET_COLLEGE_MESSHALL_RECIPE_LIST = APP_BASE_URL
			+ "/app/repast/onecard/recipe/get";

	/**
	 * Recipe delete.
	 */
	public static String DELETE_COLLEGE_MESSHALL_RECIPE_BY_ID = APP_BASE_URL
			+ "/app/repast/onecard/recipe/delete";
	/**
	 * Single recipe save.
	 */
	public static String SAVE_COLLEGE_MESSHALL_RECIPE = APP_BASE_URL
			+ "/app/repast/onecard/recipe/save";
	/**
	 * List save, saveList.
	 */
	public static String SAVE_COLLEGE_MESSHALL_RECIPE_LIST = APP_BASE_URL
			+ "/app/repast/onecard/recipe/saveList";
	/**
	 * Recipe by id.
	 */
	public static String GET_COLLEGE_MESSHALL_RECIPE_BY_ID = APP_BASE_URL
			+ "/app/repast/onecard/recipe/getById";
	/**
	 * -----------------------------------维修点评---------------------------------------------
	 */
	public static String GET_SCHOOL_REPAIR_REVIEW_LIST = APP_BASE_URL
			+ "/app/repairReview/getReviewPage";
	/**
	 * Current user's reviews.
	 */
	public static String GET_MY_SCHOOL_REPAIR_REVIEW_LIST = APP_BASE_URL
			+ "/app/repairReview/getMyReviewPage";
	/**
	 * Review submit.
	 */
	public static String POST_SCHOOL_REPAIR_REVIEW = APP_BASE_URL
			+ "/app/repairReview/review";
	/**
	 * Review by id.
	 */
	public static String GET_SCHOOL_REPAIR_REVIEW_DETAIL = APP_BASE_URL
			+ "/app/repairReview/getReviewById";
	/**
	 * -----------------------------------签到出勤---------------------------------------------
	 */
	/*------------------------------------------------签到---------------------------*/
	public static String START_OUTSIDE_CHECKIN = APP_BASE_URL
			+ "/social/checkin/user/goout/start";// 开始外出签到
	/**
	 * Old checkin module path /goout/checkin; RECORD_OUTSIDE_CHECKIN_NEW is the /sign variant.
	 */
	public static String RECORD_OUTSIDE_CHECKIN = APP_BASE_URL
			+ "/social/checkin/user/goout/checkin";// 记录轨迹
	/**
	 * Old checkin module path; the /sign variant is COLOSE_OUTSIDE_CHECKIN_NEW.
	 */
	public static String COLOSE_OUTSIDE_CHECKIN = APP_BASE_URL
			+ "/social/checkin/user/goout/end";// 结束外出签到

	/**
	 * Old checkin module path; the /sign variant is GET_OUTSIDE_CHECKIN_RECORD_NEW.
	 */
	public static String GET_OUTSIDE_CHECKIN_RECORD = APP_BASE_URL
			+ "/social/checkin/user/goout/getLocationList";// 获取外出签到的某一个点的地址
	/**
	 * Path /business/client/inBusinessHours.
	 */
	public static String IN_BUSINESS_HOUR = APP_BASE_URL
			+ "/business/client/inBusinessHours";

	/**
	 * Old checkin module; the /sign variant is CHECKIN_LEAVE_NEW.
	 */
	public static String CHECKIN_LEAVE = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/ask";// 请假提交
	/**
	 * Old checkin module lookup.
	 */
	public static String GET_CHECKIN_LEAVE = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/getByCheckinIdAndUserId";// 获取某一条请假详情，通过checkinRecoredId和userId
	/**
	 * Old checkin module path; the /sign variant is CANCEL_CHECKIN_LEAVE_NEW.
	 */
	public static String CANCEL_CHECKIN_LEAVE = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/cancle";// 取消请假

	/**
	 * Old checkin module path getApprove.
	 */
	public static String GET_CHECKIN_LEAVE_OVERTIME_DETAIL = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/getApprove";// 获取审批单的审批详情，获取状态
	/**
	 * Old checkin module path; the /sign variant is CHANGE_CHECKIN_LEAVE_OVERTIME_READ_STATE_NEW.
	 */
	public static String CHANGE_CHECKIN_LEAVE_OVERTIME_READ_STATE = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/read";// 阅读请假加班申请详情
	/**
	 * Old checkin module path; the /sign variant is PASS_CHECKIN_LEAVE_OVERTIME_NEW.
	 */
	public static String PASS_CHECKIN_LEAVE_OVERTIME = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/pass";// 通过请假加班申请
	/**
	 * Old checkin module path; the /sign variant is UNPASS_CHECKIN_LEAVE_OVERTIME_NEW.
	 */
	public static String UNPASS_CHECKIN_LEAVE_OVERTIME = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/reject";// 不通过请假加班申请

	/**
	 * Old checkin module path; the /sign variant is GET_CHECKIN_LEAVE_OVERTIME_COUNT_NEW.
	 */
	public static String GET_CHECKIN_LEAVE_OVERTIME_COUNT = APP_BASE_URL
			+ "/social/checkin/user/leaveOvertime/getNeedApproveCount";// 用户请假加班待审批数量


	/**
	 * /sign paths have no /social or /app prefix, so this resolves to BASE_URL +
	 * "/api/sign/saveOrUpdate".
	 */
	public static String SAVE_UPDATE_SIGN_NEW = APP_BASE_URL
			+ "/sign/saveOrUpdate"; //申请/编辑签到


	/**
	 * /sign module detail by id.
	 */
	public static String GET_SIGN_DETAIL_NEW = APP_BASE_URL
			+ "/sign/getById"; //获取指定签到


	/**
	 * Path /sign/record/collectUser.
	 */
	public static String GET_SIGN_COLLECT_BY_USERID = APP_BASE_URL
			+ "/sign/record/collectUser"; //获取签到历史


	/**
	 * Path /sign/mySign.
	 */
	public static String GET_MY_SIGN = APP_BASE_URL
			+ "/sign/mySign"; //获取我的签到


	/**
	 * Path /sign/myManage.
	 */
	public static String GET_MY_MANAGE_SIGN = APP_BASE_URL
			+ "/sign/myManage"; //获取我管理的签到

	/**
	 * Path /sign/signInfo.
	 */
	public static String GET_MY_MANAGE_SIGN_DETAIL = APP_BASE_URL
			+ "/sign/signInfo"; //获取我管理的签到某个详情

	/**
	 * Path /sign/record/singleByUser.
	 */
	public static String GET_SIGN_RECORD = APP_BASE_URL
			+ "/sign/record/singleByUser"; //获取我的签到某条签到记录

	/**
	 * Same path as GET_SIGN_DETAIL_BY_TYPE (/sign/record/single).
	 */
	public static String GET_SIGN_RECORD_RANK = APP_BASE_URL
			+ "/sign/record/single"; //获取我的签到当前排名

	/**
	 * Record insert in /sign.
	 */
	public static String POST_NEW_SIGN_RECORD = APP_BASE_URL
			+ "/sign/record/insert"; //签到

	/**
	 * Path /sign/record/byUser.
	 */
	public static String GET_SIGN_RECORD_STATISTICS_BY_USER = APP_BASE_URL
			+ "/sign/record/byUser"; //获取用户的签到记录

	/**
	 * Path /sign/record/collect.
	 */
	public static String GET_SIGN_COLLECT_MANAGE = APP_BASE_URL
			+ "/sign/record/collect"; //获取管理员查看到数据

	/**
	 * Same path as GET_SIGN_RECORD_RANK.
	 */
	public static String GET_SIGN_DETAIL_BY_TYPE = APP_BASE_URL
			+ "/sign/record/single"; //获取单个

	/**
	 * List path under /sign/leaveOvertime.
	 */
	public static String GET_LEAVE_OVERTIME_LIST = APP_BASE_URL
			+ "/sign/leaveOvertime/getList"; //获取审批列表

	/**
	 * Path /sign/record/unsigned.
	 */
	public static String GET_UNSIGN_DETAIL_BY_TYPE = APP_BASE_URL
			+ "/sign/record/unsigned"; //根据类型获取未签到

	/**
	 * Delete in /sign.
	 */
	public static String DELETE_SIGN_BY_ID = APP_BASE_URL
			+ "/sign/delete"; //删除签到

	/**
	 * /sign variant of START_OUTSIDE_CHECKIN.
	 */
	public static String START_OUTSIDE_CHECKIN_NEW = APP_BASE_URL
			+ "/sign/goout/start";// 开始外出签到

	/**
	 * /sign variant of GET_OUTSIDE_CHECKIN_RECORD.
	 */
	public static String GET_OUTSIDE_CHECKIN_RECORD_NEW = APP_BASE_URL
			+ "/sign/goout/getBatchByUserId";// 获取外出签到的地址

	/**
	 * /sign variant of COLOSE_OUTSIDE_CHECKIN.
	 */
	public static String COLOSE_OUTSIDE_CHECKIN_NEW = APP_BASE_URL
			+ "/sign/goout/end";// 结束外出签到

	/**
	 * /sign variant of RECORD_OUTSIDE_CHECKIN.
	 */
	public static String RECORD_OUTSIDE_CHECKIN_NEW = APP_BASE_URL
			+ "/sign/goout/insert";// 记录轨迹

	/*------------------------------------------------请假加班-----------------------*/
	public static String CHECKIN_LEAVE_NEW = APP_BASE_URL
			+ "/sign/leaveOvertime/ask";// 请假提交

	/**
	 * Same path as GET_CHECKIN_LEAVE_OVERTIME_COUNT_NEW.
	 */
	public static String LEAVE_OVERTIME_APPROVE_COUNT = APP_BASE_URL
			+ "/sign/leaveOvertime/getNeedApproveCount";// 用户请假加班待审批数量

	/**
	 * Paged path getNeedActionPage.
	 */
	public static String LEAVE_OVERTIME_APPROVE_LIST = APP_BASE_URL
			+ "/sign/leaveOvertime/getNeedActionPage";// 获取待审批请假加班分页列表

	/**
	 * Paged path getUserHistoryPage.
	 */
	public static String LEAVE_OVERTIME_HISTORY_LIST = APP_BASE_URL
			+ "/sign/leaveOvertime/getUserHistoryPage";// 获取用户历史请假加班分页列表

	/**
	 * /sign variant of GET_CHECKIN_LEAVE.
	 */
	public static String GET_CHECKIN_LEAVE_NEW = APP_BASE_URL
			+ "/sign/leaveOvertime/getById";// 获取某一条请假详情

	/**
	 * /sign variant of CANCEL_CHECKIN_LEAVE.
	 */
	public static String CANCEL_CHECKIN_LEAVE_NEW = APP_BASE_URL
			+ "/sign/leaveOvertime/cancle";// 取消请假

	/**
	 * Under /leaveOvertime/approler.
	 */
	public static String CHANGE_CHECKIN_LEAVE_OVERTIME_READ_STATE_NEW = APP_BASE_URL
			+ "/sign/leaveOvertime/approler/read";// 阅读请假加班申请详情

	/**
	 * Under /approler.
	 */
	public static String PASS_CHECKIN_LEAVE_OVERTIME_NEW = APP_BASE_URL
			+ "/sign/leaveOvertime/approler/pass";// 通过请假加班申请

	/**
	 * Under /approler.
	 */
	public static String UNPASS_CHECKIN_LEAVE_OVERTIME_NEW = APP_BASE_URL
			+ "/sign/leaveOvertime/approler/reject";// 不通过请假加班申请

	/**
	 * Path /sign/leaveOvertime/getByUser.
	 */
	public static String GET_CHECKIN_LEAVE_OVERTIME_NEW_BY_USER = APP_BASE_URL
			+ "/sign/leaveOvertime/getByUser";// 我的考勤统计列表


	/**
	 * Built on SOCIAL_BASE_URL while the other /sign fields use APP_BASE_URL.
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

	/**
	 * Path getCategoryAndProject.
	 */
	public static String GET_PROJECT_CATEGORY_LIST = APP_BASE_URL
			+ "/app/repair/setting/project/category/getCategoryAndProject";

	/**
	 * createHasProject variant of POST_CREAT_TEAM.
	 */
	public static String POST_CREAT_TEAM_NEW = APP_BASE_URL
			+ "/app/repair/setting/team/createHasProject"; // 创建维修队伍

	/**
	 * updateHasProject variant of UPDATA_TEAM.
	 */
	public static String POST_UPDATE_TEAM_NEW = APP_BASE_URL
			+ "/app/repair/setting/team/updateHasProject";  // 编辑维修队伍

	/**
	 * Path getOrderByTeamId.
	 */
	public static String GET_REPAIR_ACCEPT_LIST = APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/getOrderByTeamId";

	/**
	 * Path getDetailByTeamId.
	 */
	public static String GET_REPAIR_ACCEPT_AREA_LIST = APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/getDetailByTeamId";
	/**
	 * Path /setting/area/getContainPremisesList.
	 */
	public static String GET_EDIT_REPAIR_ACCEPT_AREA_LIST = APP_BASE_URL
			+ "/app/repair/setting/area/getContainPremisesList";

	/**
	 * Path createRepairAreaPremises.
	 */
	public static String EDIT_REPAIR_ACCEPT_AREA_LIST = APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/createRepairAreaPremises";

	/**
	 * Path updateOfficerAndType.
	 */
	public static String EDIT_REPAIR_ACCEPT_PEOPLE_LIST = APP_BASE_URL
			+ "/app/repair/setting/premisesProjectOfficer/updateOfficerAndType";

	/**
	 * Path getAreaAndPremisesTeam.
	 */
	public static String GET_REPAIR_ACCEPT_LIST_BY_AREA = APP_BASE_URL
			+ "/app/repair/setting/area/getAreaAndPremisesTeam";

	/**
	 * Path getTeamAndProjectCountByPremisesId.
	 */
	public static String GET_REPAIR_TEAM_LIST_BY_PREMISES = APP_BASE_URL
			+ "/app/repair/setting/area/getTeamAndProjectCountByPremisesId";

	/**
	 * Keyed by premises id and team id.
	 */
	public static String GET_REPAIR_PROJECT_LIST_BY_TEAM = APP_BASE_URL
			+ "/app/repair/setting/area/getProjectByPremisesIdAndTeamId";

	/**
	 * Built on APP_BASE_URL with a /social/postName path.
	 */
	public static String DELETE_POST_TITLE = APP_BASE_URL
			+ "/social/postName/delete";

	/**
	 * Insert path in /social/postName.
	 */
	public static String CREATE_POST_TITLE = APP_BASE_URL
			+ "/social/postName/insert";

	/**
	 * Update path in /social/postName.
	 */
	public static String UPDATE_POST_TITLE = APP_BASE_URL
			+ "/social/postName/update";

	/**
	 * Path getAllByContent; GET_POST_INFO_BY_TYPE is getByContent.
	 */
	public static String GET_POST_TITLE = APP_BASE_URL
			+ "/social/postName/getAllByContent";
	/**
	 * Path /app/repair/address/getLast.
	 */
	public static String GET_SCHOOL_REPAIR_LAST_ADDRESS = APP_BASE_URL
			+ "/app/repair/address/getLast";
	/**
	 * Path /app/repair/address/get.
	 */
	public static String GET_COMMON_SCHOOL_REPAIR_ADDRESS_LIST = APP_BASE_URL
			+ "/app/repair/address/get";

	/**
	 * Keyed by premises id.
	 */
	public static String GET_PROJECT_CATEGORY_FOR_CREATE_REPAIR = APP_BASE_URL
			+ "/app/repair/setting/project/category/getCategoryAndProjectByPremisesId";
	/**
	 * -----------------------------------行政通---------------------------------------------
	 */
	public static String GET_WORK_FLOW_ARCHIVED_LIST = APP_BASE_URL
			+ "/app/workflow/getArchived";
	/**
	 * Path getMyReceived.
	 */
	public static String GET_WORK_FLOW_RECEIVED_LIST = APP_BASE_URL
			+ "/app/workflow/getMyReceived";
	/**
	 * Path getMySent.
	 */
	public static String GET_WORK_FLOW_SENT_LIST = APP_BASE_URL
			+ "/app/workflow/getMySent";
	/**
	 * Built on MEDIA_BASE_URL, so it resolves to MEDIA_URL + "/media/upload/attachment".
	 */
	public static String UPLOAD_ATTACHMENT = MEDIA_BASE_URL
			+ "/upload/attachment";
	// 行政通数据 发送图片
	public static String UPLOAD_ATTACHMENT_OTHER = APP_BASE_URL
			+ "/app/workflow/create";
	/**
	 * Detail by id under /app/workflow.
	 */
	public static String GET_WORK_FLOW_DETAIL = APP_BASE_URL
			+ "/app/workflow/getById";
	/**
	 * Path getWorkflowReadInfo.
	 */
	public static String GET_WORK_FLOW_READ_INFO = APP_BASE_URL
			+ "/app/workflow/getWorkflowReadInfo";
	/**
	 * Path getWorkflowLogList.
	 */
	public static String GET_WORK_FLOW_LOGS = APP_BASE_URL
			+ "/app/workflow/getWorkflowLogList";
	/**
	 * Delete under /app/workflow.
	 */
	public static String DELETE_WORK_FLOW = APP_BASE_URL
			+ "/app/workflow/delete";
	/**
	 * Approve path.
	 */
	public static String APPROVE_WORK_FLOW = APP_BASE_URL
			+ "/app/workflow/approve";
	/**
	 * Refuse path.
	 */
	public static String REFUSE_WORK_FLOW = APP_BASE_URL
			+ "/app/workflow/refuse";
	/**
	 * Reply path.
	 */
	public static String REPLY_WORK_FLOW = APP_BASE_URL + "/app/workflow/reply";
	/**
	 * Postil list.
	 */
	public static String GET_WORK_FLOW_POSTIL_LIST = APP_BASE_URL
			+ "/app/workflow/getWorkflowPostilList";
	
	/**
	 * Postil detail.
	 */
	public static String GET_WORK_FLOW_POSTIL_DETAIL = APP_BASE_URL
			+ "/app/workflow/getWorkflowPostil";
	/**
	 * Postil create.
	 */
	public static String ADD_WORK_FLOW_POSTIL = APP_BASE_URL
			+ "/app/workflow/postil";
	/**
	 * Postil edit.
	 */
	public static String EDIT_WORK_FLOW_POSTIL = APP_BASE_URL
			+ "/app/workflow/editPostil";
	/**
	 * Postil end.
	 */
	public static String END_WORK_FLOW_POSTIL = APP_BASE_URL
			+ "/app/workflow/endPostil";
	/**
	 * Postil delete.
	 */
	public static String DELETE_WORK_FLOW_POSTIL = APP_BASE_URL
			+ "/app/workflow/deletePostil";
	/**
	 * Path getWaitArchiveCount.
	 */
	public static String GET_WAIT_ARCHIVE_COUNT = APP_BASE_URL
			+ "/app/workflow/getWaitArchiveCount";
	/**
	 * Catalog list per user.
	 */
	public static String GET_ARCHIVE_CATEGORY_LIST = APP_BASE_URL
			+ "/app/workflow/getCatalogByUserId";
	/**
	 * Catalog create.
	 */
	public static String CREATE_ARCHIVE_CATEGORY = APP_BASE_URL
			+ "/app/workflow/createCatalog";
	/**
	 * Catalog update.
	 */
	public static String EDIT_ARCHIVE_CATEGORY = APP_BASE_URL
			+ "/app/workflow/updateCatalog";
	/**
	 * Catalog delete.
	 */
	public static String DELETE_ARCHIVE_CATEGORY = APP_BASE_URL
			+ "/app/workflow/deleteCatalog";
	/**
	 * Path getWaitArchive.
	 */
	public static String GET_WAIT_ARCHIVE_LIST = APP_BASE_URL
			+ "/app/workflow/getWaitArchive";
	/**
	 * Path /app/workflow/archive.
	 */
	public static String TO_ARCHIVED = APP_BASE_URL + "/app/workflow/archive";
	/**
	 * Path moveArchived.
	 */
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

	/**
	 * Path /app/face/user/add.
	 */
	public static String CREATE_FACE_USER = APP_BASE_URL
			+ "/app/face/user/add";// 人脸系统--录入人脸

	/**
	 * Path /app/face/user/photo.
	 */
	public static String CREATE_FACE_USER_IMAGE = APP_BASE_URL
			+ "/app/face/user/photo";// 人脸系统--录入人脸。上传图片

	/**
	 * Path /app/face/mainframe/list.
	 */
	public static String GET_FACE_MACHINE_LIST = APP_BASE_URL
			+ "/app/face/mainframe/list";// 获取人脸机器列表

	/**
	 * Path /app/face/user/list.
	 */
	public static String GET_FACE_USER_LIST = APP_BASE_URL
			+ "/app/face/user/list";// 根据人脸机器id获取所有人脸列表

	/**
	 * Path /app/face/user/add/list.
	 */
	public static String BIND_ORG_PEOPLES_TO_MACHINE = APP_BASE_URL
			+ "/app/face/user/add/list";// 后台录入

	/**
	 * Path /app/face/user/delete/list.
	 */
	public static String DELETE_FACE_USER_LIST = APP_BASE_URL
			+ "/app/face/user/delete/list";// 删除人脸

	/**
	 * Path /app/face/user/count/premises.
	 */
	public static String GET_PREMISES_BIND_COUNT = APP_BASE_URL
			+ "/app/face/user/count/premises";// 获取住户绑定人脸统计

	/**
	 * Path /app/face/user/add/premises/list.
	 */
	public static String BIND_PREMISES_PEOPLES_TO_MACHINE = APP_BASE_URL
			+ "/app/face/user/add/premises/list";// 宿舍人脸录入

	/**
	 * Same path as GET_FACE_MEMBER_PHOTOS (/app/face/member/photo/photos).
	 */
	public static String GET_BIND_USER_LIST_WITH_TYPE = APP_BASE_URL
			+ "/app/face/member/photo/photos";// 根据人员类型获取已绑定的人员信息

	/**
	 * Path memberPhotoCount.
	 */
	public static String GET_BIND_UNBIND_COUNT_BY_MEMBER_TYPE = APP_BASE_URL
			+ "/app/face/member/photo/memberPhotoCount";// 根据人员类型获取绑定未绑定人数

	/**
	 * Path /member/photo/member/list.
	 */
	public static String GET_BIND_MEMBER_WITH_TYPE = APP_BASE_URL
			+ "/app/face/member/photo/member/list";// 根据人员类型获取记录

	/**
	 * Path /member/photo/count/premises.
	 */
	public static String GET_BIND_MEMBER_WITH_PREMISES = APP_BASE_URL
			+ "/app/face/member/photo/count/premises";// 宿舍绑人脸

	/**
	 * Path /member/photo/count/floor.
	 */
	public static String GET_BIND_MEMBER_WITH_FLOOR = APP_BASE_URL
			+ "/app/face/member/photo/count/floor";// 楼层绑人脸

	/**
	 * Path /member/photo/premises/students.
	 */
	public static String GET_STUDENTS_WITH_FLOOR = APP_BASE_URL
			+ "/app/face/member/photo/premises/students";// 获取楼层的宿舍情况，包括绑人脸数量

	/**
	 * Same path as GET_BIND_USER_LIST_WITH_TYPE.
	 */
	public static String GET_FACE_MEMBER_PHOTOS = APP_BASE_URL
			+ "/app/face/member/photo/photos";// 获取人脸照片

	/**
	 * Photo delete.
	 */
	public static String DELETE_FACE_MEMBER_PHOTOS = APP_BASE_URL
			+ "/app/face/member/photo/delete";// 删除人脸图片

	/**
	 * Photo add.
	 */
	public static String UPLOAD_FACE_MEMBER_PHOTOS = APP_BASE_URL
			+ "/app/face/member/photo/add";// 上传人脸图片

	/**
	 * ################### 访客相关 ###################
	 */
	public static String UPLOAD_VISITOR_INFO = APP_BASE_URL
			+ "/app/apartment/visitor/insert";// 提交访客信息

	/**
	 * Path /app/apartment/visitor/my/invitation.
	 */
	public static String GET_VISITORS = APP_BASE_URL
			+ "/app/apartment/visitor/my/invitation";// 获取我邀请的访客列表

	/**
	 * Path /visitor/audit.
	 */
	public static String AUDIT_VISITOR = APP_BASE_URL
			+ "/app/apartment/visitor/audit";// 访客审核

	/**
	 * Path /visitor/cancel.
	 */
	public static String CANCEL_VISITOR = APP_BASE_URL
			+ "/app/apartment/visitor/cancel";// 撤销访客审核

	/**
	 * Path /visitor/byId.
	 */
	public static String GET_VISITED_DETAIL = APP_BASE_URL
			+ "/app/apartment/visitor/byId";// 根据id获取某条详情

	/**
	 * Path /visitor/premises/count.
	 */
	public static String GET_VISITOR_COUNT_BY_PREMISES = APP_BASE_URL
			+ "/app/apartment/visitor/premises/count";// 宿舍访客数量统计

	/**
	 * Path /visitor/premises/list.
	 */
	public static String GET_VISITOR_LIST_BY_PREMISES = APP_BASE_URL
			+ "/app/apartment/visitor/premises/list";// 普通住户宿舍访客记录

	/**
	 * Path /visitor/need/audit.
	 */
	public static String GET_NEW_VISITOR_APPLY = APP_BASE_URL
			+ "/app/apartment/visitor/need/audit";// 新的待审核申请

	/**
	 * Path /visitor/leave.
	 */
	public static String VISITOR_LEAVE = APP_BASE_URL
			+ "/app/apartment/visitor/leave";// 上传离开时间

	/**
	 * Path /visitor/update.
	 */
	public static String UPDATE_VISITOR_INFO = APP_BASE_URL
			+ "/app/apartment/visitor/update";// 更新访客信息

	/**
	 * Path /visitor/student/stay/info.
	 */
	public static String CHECK_HAS_ROOM = APP_BASE_URL
			+ "/app/apartment/visitor/student/stay/info";// 验证是否有宿舍的

	/**
	 * Path /visitor/visit/record.
	 */
	public static String VISIT_HISTORY_LIST = APP_BASE_URL
			+ "/app/apartment/visitor/visit/record";// 来访历史记录

	/**
	 * Path /visitor/interviewee/record.
	 */
	public static String BY_VISIT_HISTORY_LIST = APP_BASE_URL
			+ "/app/apartment/visitor/interviewee/record";// 被来访返回的记录列表

	public static String VISITOR_LIST_ALL = APP_BASE_URL
			+ "/app/apartment/visitor/person"; // 所有访客列表
}
