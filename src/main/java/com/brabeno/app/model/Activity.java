/*
 * Holds one activity record as plain fields with paired getters and setters and no logic of its
 * own. Being Serializable, an instance can be put whole into an Intent or Bundle, but
 * serialization succeeds only if each nested object's class, such as User and the image types, is
 * serializable too.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Activity implements Serializable {

	private String id;
	private int actionRange;
	/**
	 * Each ActivityImage carries its own image list and URLs, separate from the image array below.
	 */
	private List<ActivityImage> activityImages;
	/**
	 * Boxed, so it can stay null when no value was set; unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer activityStatus;
	private String address;
	/**
	 * Read through isAudit, following the bean convention for boolean getters.
	 */
	private boolean audit;
	private int button;
	private String collegeId;
	private String collegeName;
	/**
	 * A boolean flag kept apart from commentCount; nothing here keeps the two consistent.
	 */
	private boolean comment;
	private int commentCount;
	/**
	 * A list of points, held apart from the single latitude and longitude pair below.
	 */
	private List<Coordinate> coordinates;
	/**
	 * Binary floating point, so an amount such as 0.1 is held only approximately; format it before
	 * display.
	 */
	private double cost;
	/**
	 * This and the other time fields are plain strings, with no parsing or format check in this
	 * class.
	 */
	private String createTime;
	private String deadline;
	private String description;
	private String endTime;
	/**
	 * A string, unlike the int counts; it may be null and must be parsed before any arithmetic.
	 */
	private String enrollmentCount;
	/**
	 * Like the other int flags, it reads 0 when never set, so an unset flag and an explicit 0
	 * cannot be told apart.
	 */
	private int ifShowSignEntry;
	private int ifShowSurveyEntry;
	private int ifSign;
	/**
	 * A plain array, while ActivityComment and Ad hold the same ImageContainer type in lists.
	 */
	private ImageContainer[] image;
	/**
	 * An int here, while ActivityComment keeps its like state as a nullable Integer.
	 */
	private int isLiked;
	private int isRailSignIn;
	private int isResearch;
	private int isShare;
	/**
	 * Kept beside the image containers; the setters do not derive one from the other.
	 */
	private String largeImageUrl;
	/**
	 * Defaults to 0.0 when unset, which is also a valid coordinate, so a missing position reads as
	 * a real one.
	 */
	private double latitude;
	private int likeCount;
	private double longitude;
	/**
	 * Defaults to 0 when unset; this class gives that value no special meaning.
	 */
	private int memberLimit;
	private int momentVisible;
	private String nickName;
	private String phone;
	private String reportCount;
	private int reportSetting;
	private int shareCount;
	/**
	 * Another count held as a string, as are enrollmentCount and reportCount.
	 */
	private String signCount;
	private String smallImageUrl;
	private String smallPortrait;
	private String startTime;
	private int surveyCount;
	private String timeBeforeRegistrationClosed;
	private String title;
	private int type;
	/**
	 * The nested User and userId are set independently; nothing in this class keeps them in
	 * agreement.
	 */
	private User user;
	private int userApproveStatus;
	private String userId;
	/**
	 * Nullable like activityStatus; check for null before unboxing.
	 */
	private Integer userInviteStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getActionRange() {
		return actionRange;
	}

	public void setActionRange(int actionRange) {
		this.actionRange = actionRange;
	}

	public List<ActivityImage> getActivityImages() {
		return activityImages;
	}

	public void setActivityImages(List<ActivityImage> activityImages) {
		this.activityImages = activityImages;
	}

	/**
	 * Returns the boxed value; comparing two such results with == compares objects, which matches
	 * by value only within the Integer cache of -128 to 127.
	 */
	public Integer getActivityStatus() {
		return activityStatus;
	}

	public void setActivityStatus(Integer activityStatus) {
		this.activityStatus = activityStatus;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public boolean isAudit() {
		return audit;
	}

	public void setAudit(boolean audit) {
		this.audit = audit;
	}

	public int getButton() {
		return button;
	}

	public void setButton(int button) {
		this.button = button;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public boolean isComment() {
		return comment;
	}

	public void setComment(boolean comment) {
		this.comment = comment;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public List<Coordinate> getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(List<Coordinate> coordinates) {
		this.coordinates = coordinates;
	}

	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEnrollmentCount() {
		return enrollmentCount;
	}

	public void setEnrollmentCount(String enrollmentCount) {
		this.enrollmentCount = enrollmentCount;
	}

	public int getIfShowSignEntry() {
		return ifShowSignEntry;
	}

	public void setIfShowSignEntry(int ifShowSignEntry) {
		this.ifShowSignEntry = ifShowSignEntry;
	}

	public int getIfShowSurveyEntry() {
		return ifShowSurveyEntry;
	}

	public void setIfShowSurveyEntry(int ifShowSurveyEntry) {
		this.ifShowSurveyEntry = ifShowSurveyEntry;
	}

	public int getIfSign() {
		return ifSign;
	}

	public void setIfSign(int ifSign) {
		this.ifSign = ifSign;
	}

	/**
	 * Returns the stored array itself, so a caller can change the elements this activity holds.
	 */
	public ImageContainer[] getImage() {
		return image;
	}

	public void setImage(ImageContainer[] image) {
		this.image = image;
	}

	public int getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}

	public int getIsRailSignIn() {
		return isRailSignIn;
	}

	public void setIsRailSignIn(int isRailSignIn) {
		this.isRailSignIn = isRailSignIn;
	}

	public int getIsResearch() {
		return isResearch;
	}

	public void setIsResearch(int isResearch) {
		this.isResearch = isResearch;
	}

	public int getIsShare() {
		return isShare;
	}

	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getMemberLimit() {
		return memberLimit;
	}

	public void setMemberLimit(int memberLimit) {
		this.memberLimit = memberLimit;
	}

	public int getMomentVisible() {
		return momentVisible;
	}

	public void setMomentVisible(int momentVisible) {
		this.momentVisible = momentVisible;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getReportCount() {
		return reportCount;
	}

	public void setReportCount(String reportCount) {
		this.reportCount = reportCount;
	}

	public int getReportSetting() {
		return reportSetting;
	}

	public void setReportSetting(int reportSetting) {
		this.reportSetting = reportSetting;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public String getSignCount() {
		return signCount;
	}

	public void setSignCount(String signCount) {
		this.signCount = signCount;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getSmallPortrait() {
		return smallPortrait;
	}

	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public int getSurveyCount() {
		return surveyCount;
	}

	public void setSurveyCount(int surveyCount) {
		this.surveyCount = surveyCount;
	}

	public String getTimeBeforeRegistrationClosed() {
		return timeBeforeRegistrationClosed;
	}

	public void setTimeBeforeRegistrationClosed(String timeBeforeRegistrationClosed) {
		this.timeBeforeRegistrationClosed = timeBeforeRegistrationClosed;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public int getUserApproveStatus() {
		return userApproveStatus;
	}

	public void setUserApproveStatus(int userApproveStatus) {
		this.userApproveStatus = userApproveStatus;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns null when no invite status was ever set.
	 */
	public Integer getUserInviteStatus() {
		return userInviteStatus;
	}

	public void setUserInviteStatus(Integer userInviteStatus) {
		this.userInviteStatus = userInviteStatus;
	}
}
