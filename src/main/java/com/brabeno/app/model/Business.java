/*
 * Models one business as a large mutable bean: contact and location data, descriptive text, status
 * ints, meter numbers, and nested objects for its audit, takeout settings, score, newest
 * announcement, cards, coupons, opening hours and images. Two nested static classes, Audit and
 * TakeoutSet, carry extra detail, and Business refers to each through a field. Every accessor
 * reads or writes one field directly, so lists and nested objects are shared by reference, and
 * unset fields read as null, 0, 0.0 or false. BusinessAnnouncement and BusinessCard each hold a
 * Business in turn, so object graphs can contain cycles.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a declared serialVersionUID, as do Audit and TakeoutSet, so each
 * gets a runtime-computed one from its shape. Every object reached through the fields must itself
 * be serializable, or writing fails with NotSerializableException.
 */
public class Business implements Serializable {

	private String id;
	private String address;
	private String announcement;
	/**
	 * The audit object and the auditStatus int are separate; setting one does not change the
	 * other.
	 */
	private Audit audit;
	private int auditStatus;
	private int bindingEnergy;
	private String businessType;
	/**
	 * A single card string kept beside the cards list; the two are set independently.
	 */
	private String card;
	/**
	 * A List of BusinessCard, each of which can hold a Business in turn.
	 */
	private List<BusinessCard> cards;
	/**
	 * A boolean, read through isConcern rather than getConcern, the JavaBeans form for boolean
	 * properties.
	 */
	private boolean concern;
	/**
	 * Like card and cards, coupon and coupons are separate fields with no link between them.
	 */
	private String coupon;
	private List<Coupon> coupons;
	private String createTime;
	private int delivery;
	private String description;
	private int dishes;
	/**
	 * Preformatted text. TakeoutSet has its own distancePresentation, and nothing here copies one
	 * into the other.
	 */
	private String distancePresentation;
	/**
	 * feedbackCount and viewCount are Strings, not numbers, so callers must parse them before
	 * comparing or adding.
	 */
	private String feedbackCount;
	private List<Hours> hours;
	/**
	 * A List here, while Beauty uses an array of the same ImageContainer type.
	 */
	private List<ImageContainer> image;
	private String industryName;
	/**
	 * Coordinates default to 0.0 when unset, which is indistinguishable from a real 0.0 reading.
	 */
	private double latitude;
	private double longitude;
	/**
	 * mobile and phone are two separate strings with no checks on format.
	 */
	private String mobile;
	private String name;
	/**
	 * Holds one BusinessAnnouncement, whose own business field may point back to this object. Java
	 * serialization writes a repeated object once and refers back to it.
	 */
	private BusinessAnnouncement newestAnnouncement;
	/**
	 * operatingStatus, status and auditStatus are three distinct ints, each stored as given.
	 */
	private int operatingStatus;
	private String phone;
	/**
	 * Meter numbers are kept as strings, so leading zeros are preserved.
	 */
	private String powerMeterNo;
	private int recommendRate;
	private boolean reservation;
	/**
	 * The score is a BusinessCommentAmount object, not a number.
	 */
	private BusinessCommentAmount score;
	private String service;
	private String smallImageUrl;
	private int status;
	/**
	 * Points to the nested TakeoutSet class below; null until set.
	 */
	private TakeoutSet takeoutSet;
	private String topDescription;
	private String viewCount;
	private String waterMeterNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAnnouncement() {
		return announcement;
	}

	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	public Audit getAudit() {
		return audit;
	}

	public void setAudit(Audit audit) {
		this.audit = audit;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public int getBindingEnergy() {
		return bindingEnergy;
	}

	public void setBindingEnergy(int bindingEnergy) {
		this.bindingEnergy = bindingEnergy;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public List<BusinessCard> getCards() {
		return cards;
	}

	public void setCards(List<BusinessCard> cards) {
		this.cards = cards;
	}

	public boolean isConcern() {
		return concern;
	}

	public void setConcern(boolean concern) {
		this.concern = concern;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public List<Coupon> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<Coupon> coupons) {
		this.coupons = coupons;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getDelivery() {
		return delivery;
	}

	public void setDelivery(int delivery) {
		this.delivery = delivery;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDishes() {
		return dishes;
	}

	public void setDishes(int dishes) {
		this.dishes = dishes;
	}

	public String getDistancePresentation() {
		return distancePresentation;
	}

	public void setDistancePresentation(String distancePresentation) {
		this.distancePresentation = distancePresentation;
	}

	public String getFeedbackCount() {
		return feedbackCount;
	}

	public void setFeedbackCount(String feedbackCount) {
		this.feedbackCount = feedbackCount;
	}

	public List<Hours> getHours() {
		return hours;
	}

	public void setHours(List<Hours> hours) {
		this.hours = hours;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this Business.
	 */
	public List<ImageContainer> getImage() {
		return image;
	}

	public void setImage(List<ImageContainer> image) {
		this.image = image;
	}

	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BusinessAnnouncement getNewestAnnouncement() {
		return newestAnnouncement;
	}

	public void setNewestAnnouncement(BusinessAnnouncement newestAnnouncement) {
		this.newestAnnouncement = newestAnnouncement;
	}

	public int getOperatingStatus() {
		return operatingStatus;
	}

	public void setOperatingStatus(int operatingStatus) {
		this.operatingStatus = operatingStatus;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPowerMeterNo() {
		return powerMeterNo;
	}

	public void setPowerMeterNo(String powerMeterNo) {
		this.powerMeterNo = powerMeterNo;
	}

	public int getRecommendRate() {
		return recommendRate;
	}

	public void setRecommendRate(int recommendRate) {
		this.recommendRate = recommendRate;
	}

	public boolean isReservation() {
		return reservation;
	}

	public void setReservation(boolean reservation) {
		this.reservation = reservation;
	}

	public BusinessCommentAmount getScore() {
		return score;
	}

	public void setScore(BusinessCommentAmount score) {
		this.score = score;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public TakeoutSet getTakeoutSet() {
		return takeoutSet;
	}

	public void setTakeoutSet(TakeoutSet takeoutSet) {
		this.takeoutSet = takeoutSet;
	}

	public String getTopDescription() {
		return topDescription;
	}

	public void setTopDescription(String topDescription) {
		this.topDescription = topDescription;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getWaterMeterNo() {
		return waterMeterNo;
	}

	public void setWaterMeterNo(String waterMeterNo) {
		this.waterMeterNo = waterMeterNo;
	}

	/**
	 * A business's certification request (licence and identity photos) and its review.
	 */
	public static class Audit implements Serializable {

		/**
		 * backIdImageUrl, frontIdImageUrl, holdIdImageUrl, licenseImageUrl and extraImageUrl are
		 * independent URL strings; none is checked for format or presence.
		 */
		private String backIdImageUrl;
		private String email;
		private String extraImageUrl;
		private String frontIdImageUrl;
		private String holdIdImageUrl;
		private String licenseImageUrl;
		private String licenseName;
		private String licenseNumber;
		/**
		 * licenseType is an int, so an unset type reads as 0.
		 */
		private int licenseType;
		/**
		 * picIdentityNumber is a String, so leading zeros and any letters in it are kept as given.
		 */
		private String picIdentityNumber;
		private String picRealName;
		/**
		 * reason and remark are two separate free-text strings.
		 */
		private String reason;
		private String remark;

		public String getBackIdImageUrl() {
			return backIdImageUrl;
		}

		public void setBackIdImageUrl(String backIdImageUrl) {
			this.backIdImageUrl = backIdImageUrl;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getExtraImageUrl() {
			return extraImageUrl;
		}

		public void setExtraImageUrl(String extraImageUrl) {
			this.extraImageUrl = extraImageUrl;
		}

		public String getFrontIdImageUrl() {
			return frontIdImageUrl;
		}

		public void setFrontIdImageUrl(String frontIdImageUrl) {
			this.frontIdImageUrl = frontIdImageUrl;
		}

		public String getHoldIdImageUrl() {
			return holdIdImageUrl;
		}

		public void setHoldIdImageUrl(String holdIdImageUrl) {
			this.holdIdImageUrl = holdIdImageUrl;
		}

		public String getLicenseImageUrl() {
			return licenseImageUrl;
		}

		public void setLicenseImageUrl(String licenseImageUrl) {
			this.licenseImageUrl = licenseImageUrl;
		}

		public String getLicenseName() {
			return licenseName;
		}

		public void setLicenseName(String licenseName) {
			this.licenseName = licenseName;
		}

		public String getLicenseNumber() {
			return licenseNumber;
		}

		public void setLicenseNumber(String licenseNumber) {
			this.licenseNumber = licenseNumber;
		}

		public int getLicenseType() {
			return licenseType;
		}

		public void setLicenseType(int licenseType) {
			this.licenseType = licenseType;
		}

		public String getPicIdentityNumber() {
			return picIdentityNumber;
		}

		public void setPicIdentityNumber(String picIdentityNumber) {
			this.picIdentityNumber = picIdentityNumber;
		}

		public String getPicRealName() {
			return picRealName;
		}

		public void setPicRealName(String picRealName) {
			this.picRealName = picRealName;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}
	}

	/**
	 * Takeout settings of a business: delivery fee, packing fee, minimum order and delivery time.
	 */
	public static class TakeoutSet implements Serializable {

		/**
		 * Fees and the minimum order are ints, so they hold whole numbers only; this class does
		 * not fix their unit.
		 */
		private int dispatchingFee;
		private String distancePresentation;
		/**
		 * inRange and needTime are boxed Integers and may be null. Assigning a null one to an int
		 * throws NullPointerException on unboxing; for example, int t = set.getNeedTime() throws
		 * when needTime was never set.
		 */
		private Integer inRange;
		private int lowDispatching;
		private Integer needTime;
		private int packFee;

		public int getDispatchingFee() {
			return dispatchingFee;
		}

		public void setDispatchingFee(int dispatchingFee) {
			this.dispatchingFee = dispatchingFee;
		}

		public String getDistancePresentation() {
			return distancePresentation;
		}

		public void setDistancePresentation(String distancePresentation) {
			this.distancePresentation = distancePresentation;
		}

		public Integer getInRange() {
			return inRange;
		}

		public void setInRange(Integer inRange) {
			this.inRange = inRange;
		}

		public int getLowDispatching() {
			return lowDispatching;
		}

		public void setLowDispatching(int lowDispatching) {
			this.lowDispatching = lowDispatching;
		}

		public Integer getNeedTime() {
			return needTime;
		}

		public void setNeedTime(Integer needTime) {
			this.needTime = needTime;
		}

		public int getPackFee() {
			return packFee;
		}

		public void setPackFee(int packFee) {
			this.packFee = packFee;
		}
	}
}
