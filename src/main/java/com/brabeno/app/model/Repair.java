/*
 * Holds one repair record with everything shown about it in one place. That covers who reported it
 * and where, the project and category, the assigned team and worker, review details, media,
 * current and past tasks, and the actions allowed next. Several related items appear both as
 * objects and as id strings, such as premises and premisesId, team and teamId, and area and
 * areaId. Each setter fills only its own field, so nothing keeps such a pair in step. No value is
 * computed or validated; every setter stores its argument and every list is kept by reference.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Repair implements Serializable {

	private String id;
	/**
	 * activities and tasks are separate lists, stored as given, and null when not set.
	 */
	private List<ActivityVo> activities;
	private String address;
	private Area area;
	/**
	 * Stored as set, not built here from area and premises, so it can disagree with their names.
	 */
	private String areaAndPremisesName;
	private String areaId;
	private String arrivalTime;
	/**
	 * availableActions and shortcutActions are plain string lists. This class does not check that
	 * shortcut entries also appear in availableActions.
	 */
	private List<String> availableActions;
	private ProjectCategory category;
	/**
	 * charged reads false on a new instance and is set apart from costOption.
	 */
	private boolean charged;
	private String collegeId;
	/**
	 * A double here, whereas Premises and PremisesProjectOfficer hold costOption as an int.
	 * Copying across needs a cast that drops the fractional part, so 1.5 becomes 1.
	 */
	private double costOption;
	private String createTime;
	/**
	 * currTaskId and currUploadTaskId are separate ids. Nothing here ties either one to an entry
	 * of tasks.
	 */
	private String currTaskId;
	private String currUploadTaskId;
	/**
	 * degree, significance, reviewStatus and timeout are ints that read 0 on a new instance, so 0
	 * cannot be told apart from not set.
	 */
	private int degree;
	private String description;
	/**
	 * image, largeImageUrl and smallImageUrl are set independently. Neither URL is derived from
	 * the list.
	 */
	private List<ImageContainer> image;
	private String largeImageUrl;
	/**
	 * latitude and longitude are primitive doubles defaulting to 0.0, which is itself a valid
	 * coordinate. An unset location therefore reads as the point 0,0.
	 */
	private double latitude;
	private double longitude;
	private String name;
	private String nickName;
	private String phone;
	private Premises premises;
	private String premisesId;
	private Project project;
	/**
	 * The review fields are set one by one. Changing reviewStatus does not clear reviewReason,
	 * reviewCreateTime or the reviewer's name and phone.
	 */
	private String reviewCreateTime;
	private String reviewReason;
	private int reviewStatus;
	private String reviewUserName;
	private String reviewUserPhone;
	private String serialNumber;
	private List<String> shortcutActions;
	private int significance;
	private String smallImageUrl;
	private String smallPortrait;
	private Summary summary;
	private String taskName;
	private List<HistoricTaskVo> tasks;
	private Team team;
	/**
	 * teamId and teamName sit beside team and are set apart from it, so they may differ from the
	 * team object's own values.
	 */
	private String teamId;
	private String teamName;
	private int timeout;
	private User user;
	private List<Video> video;
	/**
	 * Only the worker's id is held, with no worker object, unlike user.
	 */
	private String workerUserId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<ActivityVo> getActivities() {
		return activities;
	}

	public void setActivities(List<ActivityVo> activities) {
		this.activities = activities;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public String getAreaAndPremisesName() {
		return areaAndPremisesName;
	}

	public void setAreaAndPremisesName(String areaAndPremisesName) {
		this.areaAndPremisesName = areaAndPremisesName;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public List<String> getAvailableActions() {
		return availableActions;
	}

	public void setAvailableActions(List<String> availableActions) {
		this.availableActions = availableActions;
	}

	public ProjectCategory getCategory() {
		return category;
	}

	public void setCategory(ProjectCategory category) {
		this.category = category;
	}

	public boolean isCharged() {
		return charged;
	}

	public void setCharged(boolean charged) {
		this.charged = charged;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public double getCostOption() {
		return costOption;
	}

	public void setCostOption(double costOption) {
		this.costOption = costOption;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCurrTaskId() {
		return currTaskId;
	}

	public void setCurrTaskId(String currTaskId) {
		this.currTaskId = currTaskId;
	}

	public String getCurrUploadTaskId() {
		return currUploadTaskId;
	}

	public void setCurrUploadTaskId(String currUploadTaskId) {
		this.currUploadTaskId = currUploadTaskId;
	}

	public int getDegree() {
		return degree;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<ImageContainer> getImage() {
		return image;
	}

	public void setImage(List<ImageContainer> image) {
		this.image = image;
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

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public Premises getPremises() {
		return premises;
	}

	public void setPremises(Premises premises) {
		this.premises = premises;
	}

	public String getPremisesId() {
		return premisesId;
	}

	public void setPremisesId(String premisesId) {
		this.premisesId = premisesId;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public String getReviewCreateTime() {
		return reviewCreateTime;
	}

	public void setReviewCreateTime(String reviewCreateTime) {
		this.reviewCreateTime = reviewCreateTime;
	}

	public String getReviewReason() {
		return reviewReason;
	}

	public void setReviewReason(String reviewReason) {
		this.reviewReason = reviewReason;
	}

	public int getReviewStatus() {
		return reviewStatus;
	}

	public void setReviewStatus(int reviewStatus) {
		this.reviewStatus = reviewStatus;
	}

	public String getReviewUserName() {
		return reviewUserName;
	}

	public void setReviewUserName(String reviewUserName) {
		this.reviewUserName = reviewUserName;
	}

	public String getReviewUserPhone() {
		return reviewUserPhone;
	}

	public void setReviewUserPhone(String reviewUserPhone) {
		this.reviewUserPhone = reviewUserPhone;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public List<String> getShortcutActions() {
		return shortcutActions;
	}

	public void setShortcutActions(List<String> shortcutActions) {
		this.shortcutActions = shortcutActions;
	}

	public int getSignificance() {
		return significance;
	}

	public void setSignificance(int significance) {
		this.significance = significance;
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

	public Summary getSummary() {
		return summary;
	}

	public void setSummary(Summary summary) {
		this.summary = summary;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public List<HistoricTaskVo> getTasks() {
		return tasks;
	}

	public void setTasks(List<HistoricTaskVo> tasks) {
		this.tasks = tasks;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<Video> getVideo() {
		return video;
	}

	public void setVideo(List<Video> video) {
		this.video = video;
	}

	public String getWorkerUserId() {
		return workerUserId;
	}

	public void setWorkerUserId(String workerUserId) {
		this.workerUserId = workerUserId;
	}
}
