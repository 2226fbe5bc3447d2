package com.brabeno.app.util;

import com.brabeno.app.NetAddressConfig;

/**
 * Static URL string constants for the server endpoints, each built on the
 * base URLs.
 */
public class Config
{

	public static String SOCIAL_BASE_URL = NetAddressConfig.BASE_URL + "/api";

	/**
	 * This holds the same value as SOCIAL_BASE_URL, so it falls under the same declaration-order
	 * rule. While the two are equal, which base a constant uses has no effect on the resulting
	 * URL; only the path after it decides "/app/..." versus "/social/...". If one base is changed
	 * later, every constant built on it moves, even where its path begins with the other module's
	 * prefix.
	 */
	public static String APP_BASE_URL = NetAddressConfig.BASE_URL + "/api";

	// 学校视野本校

	public static String SCHOOL_BENXIAO = SOCIAL_BASE_URL + "/social/campusview/getLatestByCollege";
	// 学校视野全国
	public static String SCHOOL_QUANGUO = SOCIAL_BASE_URL + "/social/campusview/getByLike";
	// 学校视野下一页全国
	public static String SCHOOL_NEXT_QUANGUO = SOCIAL_BASE_URL + "/social/campusview/getNext";

	/**
	 * This is the follow-on page for SCHOOL_BENXIAO, like the other getLatest/getNext pairs in
	 * this class: the getLatest path returns the first page and the getNext path returns later
	 * ones. Keep the two members of each pair on the same resource path, "campusview" here, so
	 * paging continues over the same list.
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
	 * This is the same "compustours/type" resource as SCHOOL_VIEw_GET_ALL, with "AndCount" on the
	 * final segment. The list constants above and below sit in the "compustours" path segment,
	 * while their names use SCHOOL_VIEw. The segment is written the same way in every compustours
	 * constant in this class. Changing its spelling in one place only would send that request to a
	 * different path from the rest.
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
	 * Both "comment/insert" (INSERT_COMMENT_MARKET) and "comment/create" are kept for the flea
	 * comments. This mirrors SEND_COMMENT_FOR_EXPRESSION_WALL and
	 * SEND_COMMENT_FOR_EXPRESSION_WALL_NEW for the lovewalls. The two strings differ only in their
	 * last segment, so moving a caller from one to the other changes the endpoint it reaches.
	 */
	public static String INSERT_COMMENT_MARKET_NEW = APP_BASE_URL
			+ "/app/flea/comment/create";
	// 3. 给指定的交易发起一个点赞
	public static String LIKE_MARKET = APP_BASE_URL
			+ "/app/flea/action/like";
	/**
	 * This is the undo counterpart of LIKE_MARKET, one level under "flea/action". The segment
	 * "cancleLike" is used letter for letter, as in GIVE_UNLIKE_EXPRESSION_WALL_COMMENT. A request
	 * only reaches the path if the string matches exactly, so keep the spelling as it stands when
	 * editing.
	 */
	public static String CANCEL_LIKE_MARKET = APP_BASE_URL
			+ "/app/flea/action/cancleLike";
	// 4. 给指定的交易评论发起一个点赞
	public static String LIKE_MARKET_COMMENT = APP_BASE_URL
			+ "/app/flea/action/likeComment";
	/**
	 * This is the undo counterpart of LIKE_MARKET_COMMENT, built the same way as
	 * CANCEL_LIKE_MARKET: the prefix "cancle" followed by the capitalized like-action name. Any
	 * edit to one of the cancel paths under "flea/action" should be checked against the other,
	 * since the two follow the same pattern.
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

}
