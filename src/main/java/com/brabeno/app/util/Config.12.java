package com.brabeno.app.util;

import com.brabeno.app.NetAddressConfig;

/**
 * Endpoint URL constants, built on the app base URL.
 */
public class Config {
    /**
     * Every other URL in this class is built from this field while the class is being initialized,
     * so this declaration has to stay above all of them. Java rejects a static initializer that
     * names a static field declared further down, so moving this line below its users stops the
     * build.
     */
    public static String APP_BASE_URL = NetAddressConfig.BASE_URL + "/api";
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

}
