package com.brabeno.app.util;

import com.brabeno.app.NetAddressConfig;

/**
 * Public static endpoint URL strings, each built on APP_BASE_URL, covering apartment,
 * room, housing authority, goods, online room selection, entrance and print features.
 */
public class Config {

	/**
	 * Read once, when this class is initialized, and every URL below is concatenated from it at
	 * that moment. Reassigning this field or NetAddressConfig.BASE_URL later does not change the
	 * URLs already built. It must stay declared above every field that uses it, because moving it
	 * below them is an illegal forward reference in Java. No slash check is made, so if BASE_URL
	 * is "X", GET_ROOM_USED_TYPE becomes "X/api/app/apartment/setting/room/type/get". A BASE_URL
	 * ending in "/" yields "X//api/...". None of these fields is final, so any assignment
	 * elsewhere replaces the value for every later reader.
	 */
	public static String APP_BASE_URL = NetAddressConfig.BASE_URL + "/api";
	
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
	 * Room attribute updates under /app/houseManage. Each field differs from the others only in
	 * its last path segment.
	 */
	public static String UPDATE_ROOM_FEE = APP_BASE_URL + "/app/houseManage/updateRoomFee";

	/**
	 * The path ends in updateRoomIfAir.
	 */
	public static String UPDATE_ROOM_IF_AIR = APP_BASE_URL + "/app/houseManage/updateRoomIfAir";

	/**
	 * The path ends in updateBedCount.
	 */
	public static String UPDATE_BED_COUNT = APP_BASE_URL + "/app/houseManage/updateBedCount";

	/**
	 * The path ends in updateRoomPurpose.
	 */
	public static String UPDATE_ROOM_PURPOSE = APP_BASE_URL + "/app/houseManage/updateRoomPurpose";

	/**
	 * This is its own path, updateRoomIfAirAndFee, not a mix of UPDATE_ROOM_IF_AIR and
	 * UPDATE_ROOM_FEE. Each field always points at exactly one path.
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
	 * Process settings share the /onLineChoiceRoomTask prefix with the task fields further down.
	 * Here the path ends in getProcessCountByCollegeId, whatever the PUT in the field name
	 * suggests.
	 */
	public static String PUT_GET_PROCESS_COUNT = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getProcessCountByCollegeId";
	/**
	 * The path ends in save. The task field CREATE_ONLINE_SELECT_ROOM_TASK ends in saveTask.
	 * Swapping the two sends the request to the other path.
	 */
	public static String CREATE_PROCESS = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/save";
	/**
	 * The path ends in update. UPDATE_ONLINE_SELECT_ROOM_TASK ends in updateTask, so these two are
	 * not interchangeable.
	 */
	public static String UPDATE_PROCESS = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/update";
	/**
	 * The field name says delete, but the path ends in deletePoint. Keep the path as it is if the
	 * field is renamed.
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
	 * Next-level counterpart of GET_ALREADY_AND_WAIT_AUTH_STUDENT. The path ends in
	 * getNextAlreadyAndWaitChoice.
	 */
	public static String GET_NEXT_ALREADY_AND_WAIT_AUTH_STUDENT = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getNextAlreadyAndWaitChoice";
	/**
	 * The org-scoped variant, ending in getAlreadyAndWaitChoiceStudentByOrgId. The three chosen
	 * and waiting lookups differ only in this last segment.
	 */
	public static String GET_SELECT_AND_WAIT_AUTH_STUDENT_BY_ORGID = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getAlreadyAndWaitChoiceStudentByOrgId";
	
	
	//-------------线上选寝结束------------------
	
	
	//-----------统计---------------------------------------------
	public static String GET_CHOICE_ROOM_YUAN_XI_TJ = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getChoiceRoomFacultyStatistics";
	/**
	 * Statistics grouped by send time. The path segment is getSendTimeStatistics, not a name built
	 * from the field.
	 */
	public static String GET_CHOICE_ROOM_TIME_TJ = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getSendTimeStatistics";
	/**
	 * Statistics grouped by premises. GET_CHOICE_ROOM_PREMISES_TJ_STUDENT_DETIAL is the matching
	 * per-student detail field.
	 */
	public static String GET_CHOICE_ROOM_PREMISES_TJ = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getPremisesStatistics";

	//-----------统计-----(结束)---------------------------------------------
	
	//寝室分配-学生分配-一键入住-分配详情
	public static String GET_CHOICE_ROOM_YUAN_XI_TJ_STUDENT_DETIAL = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getChoiceRoomStudentDetailByFacultyId";
	/**
	 * Per-student detail for the send-time grouping of GET_CHOICE_ROOM_TIME_TJ. The path ends in
	 * getChoiceRoomStudentDetailBySendTime.
	 */
	public static String GET_CHOICE_ROOM_TIME_TJ_STUDENT_DETIAL = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getChoiceRoomStudentDetailBySendTime";
	/**
	 * Per-student detail for the premises grouping of GET_CHOICE_ROOM_PREMISES_TJ. The path ends
	 * in getChoiceRoomStudentDetailByPremisesId.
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
	 * The field name and the path do not line up. This one points at getOnlyCanChoicePremises,
	 * while GET_CAN_CHOICE_PREMISES points at getCanChoicePremises. They are two separate paths.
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
	 * This field and ALLOW_HOUSE_MANAGE sit under /common/role instead of /app. They still go
	 * through APP_BASE_URL, so the full path starts "/api/common/role/...".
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

}
