package com.brabeno.app.util;

import com.brabeno.app.NetAddressConfig;

public class Config {
	public static String SOCIAL_BASE_URL = NetAddressConfig.BASE_URL + "/api";
	public static String APP_BASE_URL = NetAddressConfig.BASE_URL + "/api";

	public static String PUT_DIC_ACCESS = SOCIAL_BASE_URL
			+ "/social/dictionary/auth/approve";

	public static String PUT_DIC_DISACCESS = SOCIAL_BASE_URL
			+ "/social/dictionary/auth/disapprove";

	public static String GET_DIC_BY_ID = SOCIAL_BASE_URL
			+ "/social/dictionary/getById";

	public static String GET_DIC_REVIEW = SOCIAL_BASE_URL
			+ "/social/dictionary/auth/get";

	public static String GET_DIC_DETAIL = SOCIAL_BASE_URL
			+ "/social/dictionary/auth/getById";

	public static String GET_DIC_COUNT = SOCIAL_BASE_URL
			+ "/social/dictionary/auth/getCount";

	public static String DELETE_AUTH_DIC = SOCIAL_BASE_URL
			+ "/social/dictionary/auth/delete";

	public static String DELETE_FAVARITE = SOCIAL_BASE_URL
			+ "/social/favorites/cancel";

	public static String DELETE_DIC_FAVARITE = SOCIAL_BASE_URL
			+ "/social/favorites/cancel";

	public static String DELETE_DIC = SOCIAL_BASE_URL
			+ "/social/dictionary/delete";

	public static String GET_ADVICE_TYPE_COUNT = SOCIAL_BASE_URL
			+ "/social/user/advices/admin/getAdviceTypeCount";// 获取意见类型待办数量

	public static String GET_MY_TO_DO_LIST = SOCIAL_BASE_URL
			+ "/social/user/task";// 获取我的待办列表

	public static String GET_BUSINESS_LIST = APP_BASE_URL
			+ "/admin/business/getWithAuditCount";// 获取带审批数量的商户列表

	public static String PUT_BUSINESS_APPROVE = APP_BASE_URL
			+ "/admin/business/audit/approve";// 审批商户，允许通过

	public static String PUT_BUSINESS_DISAPPROVE = APP_BASE_URL
			+ "/admin/business/audit/disapprove";// 审批商户，不允许通过

	public static String GET_BUSINESS_BY_ID = APP_BASE_URL
			+ "/admin/business/audit/getById";// 获取待审批商户信息

	public static String POST_INDUSTRY_ADD = APP_BASE_URL
			+ "/admin/business/industry/create";// 商圈档口管理 添加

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

}
