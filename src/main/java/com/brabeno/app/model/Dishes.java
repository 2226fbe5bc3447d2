/*
 * Holds one order record as a flat mutable bean: business and delivery address, appointment
 * fields, a product list, fees and prices, a coupon and a card, comments, a take-site location,
 * refund steps, and two action/status sets, one for the client and one for takeout. No method
 * computes anything, so totals, fees and discounts are stored as received and never reconciled
 * with the product list. Primitive numeric fields read 0 when unset, boxed ones read null, and
 * list fields are shared by reference.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding,
 * removing or renaming members changes that id and makes previously serialized instances
 * unreadable.
 */
public class Dishes implements Serializable {

	private String id;
	/**
	 * business and businessId are separate fields, so nothing keeps them pointing at the same
	 * business.
	 */
	private DeliveryAddress address;
	private String appointmentDate;
	private String appointmentInfo;
	private String appointmentTime;
	/**
	 * beforePrice and scoreMoney are primitive doubles, so a missing value reads 0.0. totalPrice
	 * is a boxed Double and can be null, so the result of getTotalPrice must be null-checked
	 * before unboxing.
	 */
	private double beforePrice;
	private Business business;
	private String businessId;
	private String cancleReason;
	/**
	 * clientActionList and takeoutClientActionList both hold DishesAction items, each an
	 * api/button pair, beside the matching clientStatus and takeoutClientStatus Strings; nothing
	 * ties a status to its list.
	 */
	private List<DishesAction> clientActionList;
	private List<ClientRefundStep> clientRefundSteps;
	private String clientStatus;
	/**
	 * commentCount is kept independently of dishesCommentList, so it need not equal that list's
	 * size.
	 */
	private int commentCount;
	private String createTime;
	private User deliveryMan;
	private String deskNumber;
	/**
	 * dishesCard and dishesCoupon are single references that stay null until set; a DishesCard
	 * holds a card id and a reduce amount.
	 */
	private DishesCard dishesCard;
	/**
	 * dishesCommentList and dishesProductList are stored by reference and returned as-is, so
	 * callers that iterate them must handle null and share the same list.
	 */
	private List<DishesComment> dishesCommentList;
	private DishesCoupon dishesCoupon;
	private List<DishesProduct> dishesProductList;
	/**
	 * dispatchingFee and packFee are boxed Integers while the prices are doubles, so adding them
	 * to a price needs a null check and a widening conversion. For example, a packFee of 2 and a
	 * totalPrice of 10.5 give 12.5 only after both are unboxed.
	 */
	private Integer dispatchingFee;
	private String fetchGoodsTime;
	private String number;
	private Integer packFee;
	/**
	 * payType and userCount are primitive ints that default to 0 when absent.
	 */
	private int payType;
	private String refuseRefundReason;
	private String remark;
	private double scoreMoney;
	private List<DishesAction> takeoutClientActionList;
	private String takeoutClientStatus;
	/**
	 * takeSiteId is a long and the take-site coordinates are primitive doubles, so an unset site
	 * reads as id 0 at latitude 0.0 and longitude 0.0 rather than as null.
	 */
	private long takeSiteId;
	private double takeSiteLatitude;
	private String takeSiteLocationName;
	private double takeSiteLongitude;
	private String takeSiteName;
	/**
	 * timeInterval, appointmentDate and appointmentTime are Strings, so any time arithmetic
	 * requires parsing them first.
	 */
	private String timeInterval;
	private Double totalPrice;
	private int userCount;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public DeliveryAddress getAddress() {
		return address;
	}

	public void setAddress(DeliveryAddress address) {
		this.address = address;
	}

	public String getAppointmentDate() {
		return appointmentDate;
	}

	public void setAppointmentDate(String appointmentDate) {
		this.appointmentDate = appointmentDate;
	}

	public String getAppointmentInfo() {
		return appointmentInfo;
	}

	public void setAppointmentInfo(String appointmentInfo) {
		this.appointmentInfo = appointmentInfo;
	}

	public String getAppointmentTime() {
		return appointmentTime;
	}

	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	public double getBeforePrice() {
		return beforePrice;
	}

	public void setBeforePrice(double beforePrice) {
		this.beforePrice = beforePrice;
	}

	public Business getBusiness() {
		return business;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getCancleReason() {
		return cancleReason;
	}

	public void setCancleReason(String cancleReason) {
		this.cancleReason = cancleReason;
	}

	public List<DishesAction> getClientActionList() {
		return clientActionList;
	}

	public void setClientActionList(List<DishesAction> clientActionList) {
		this.clientActionList = clientActionList;
	}

	public List<ClientRefundStep> getClientRefundSteps() {
		return clientRefundSteps;
	}

	public void setClientRefundSteps(List<ClientRefundStep> clientRefundSteps) {
		this.clientRefundSteps = clientRefundSteps;
	}

	public String getClientStatus() {
		return clientStatus;
	}

	public void setClientStatus(String clientStatus) {
		this.clientStatus = clientStatus;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public User getDeliveryMan() {
		return deliveryMan;
	}

	public void setDeliveryMan(User deliveryMan) {
		this.deliveryMan = deliveryMan;
	}

	public String getDeskNumber() {
		return deskNumber;
	}

	public void setDeskNumber(String deskNumber) {
		this.deskNumber = deskNumber;
	}

	public DishesCard getDishesCard() {
		return dishesCard;
	}

	public void setDishesCard(DishesCard dishesCard) {
		this.dishesCard = dishesCard;
	}

	public List<DishesComment> getDishesCommentList() {
		return dishesCommentList;
	}

	public void setDishesCommentList(List<DishesComment> dishesCommentList) {
		this.dishesCommentList = dishesCommentList;
	}

	public DishesCoupon getDishesCoupon() {
		return dishesCoupon;
	}

	public void setDishesCoupon(DishesCoupon dishesCoupon) {
		this.dishesCoupon = dishesCoupon;
	}

	public List<DishesProduct> getDishesProductList() {
		return dishesProductList;
	}

	public void setDishesProductList(List<DishesProduct> dishesProductList) {
		this.dishesProductList = dishesProductList;
	}

	public Integer getDispatchingFee() {
		return dispatchingFee;
	}

	public void setDispatchingFee(Integer dispatchingFee) {
		this.dispatchingFee = dispatchingFee;
	}

	public String getFetchGoodsTime() {
		return fetchGoodsTime;
	}

	public void setFetchGoodsTime(String fetchGoodsTime) {
		this.fetchGoodsTime = fetchGoodsTime;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public Integer getPackFee() {
		return packFee;
	}

	public void setPackFee(Integer packFee) {
		this.packFee = packFee;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getRefuseRefundReason() {
		return refuseRefundReason;
	}

	public void setRefuseRefundReason(String refuseRefundReason) {
		this.refuseRefundReason = refuseRefundReason;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getScoreMoney() {
		return scoreMoney;
	}

	public void setScoreMoney(double scoreMoney) {
		this.scoreMoney = scoreMoney;
	}

	public List<DishesAction> getTakeoutClientActionList() {
		return takeoutClientActionList;
	}

	public void setTakeoutClientActionList(List<DishesAction> takeoutClientActionList) {
		this.takeoutClientActionList = takeoutClientActionList;
	}

	public String getTakeoutClientStatus() {
		return takeoutClientStatus;
	}

	public void setTakeoutClientStatus(String takeoutClientStatus) {
		this.takeoutClientStatus = takeoutClientStatus;
	}

	public long getTakeSiteId() {
		return takeSiteId;
	}

	public void setTakeSiteId(long takeSiteId) {
		this.takeSiteId = takeSiteId;
	}

	public double getTakeSiteLatitude() {
		return takeSiteLatitude;
	}

	public void setTakeSiteLatitude(double takeSiteLatitude) {
		this.takeSiteLatitude = takeSiteLatitude;
	}

	public String getTakeSiteLocationName() {
		return takeSiteLocationName;
	}

	public void setTakeSiteLocationName(String takeSiteLocationName) {
		this.takeSiteLocationName = takeSiteLocationName;
	}

	public double getTakeSiteLongitude() {
		return takeSiteLongitude;
	}

	public void setTakeSiteLongitude(double takeSiteLongitude) {
		this.takeSiteLongitude = takeSiteLongitude;
	}

	public String getTakeSiteName() {
		return takeSiteName;
	}

	public void setTakeSiteName(String takeSiteName) {
		this.takeSiteName = takeSiteName;
	}

	public String getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(String timeInterval) {
		this.timeInterval = timeInterval;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
