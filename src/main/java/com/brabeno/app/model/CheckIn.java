/*
 * Describes one check-in task as a serializable bean: its schedule both as time strings and as
 * minute ints, its repeat settings, the group and assigned users, a list of Coordinate, and
 * several int tallies of check-ins. It also embeds one CheckInUser record and a Group object.
 * Every accessor stores or returns the field as given, with no validation, no derived values and
 * no copying of the coordinate list.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CheckIn implements Serializable {

	private String id;
	/**
	 * An int with no unit stated in this class; it defaults to 0 when unset.
	 */
	private int advanceTime;
	/**
	 * assignIds and assignUserCount are separate strings; the class neither splits the ids nor
	 * counts them.
	 */
	private String assignIds;
	private String assignUserCount;
	private CheckInUser checkinUser;
	private List<Coordinate> coordinates;
	private String createTime;
	private String description;
	/**
	 * endMin, startMin and standardMin are ints held beside the matching time strings. Setting one
	 * form leaves the other unchanged, so callers must keep both in step.
	 */
	private int endMin;
	private String endTime;
	private int gooutCount;
	/**
	 * The Group object and groupId are set separately and may disagree, or be null, independently.
	 */
	private Group group;
	private String groupId;
	private int invalidCheckinCount;
	/**
	 * isRepeated, isRepeatedOn and isUserCheckedin are int flags rather than booleans; none is
	 * range-checked, and each reads 0 until set.
	 */
	private int isRepeated;
	private int isRepeatedOn;
	private int isUserCheckedin;
	private int leaveOvertimeCount;
	private String name;
	private String nickName;
	/**
	 * repeatDay and repeatId are free strings; nothing here parses them or relates them to
	 * isRepeated.
	 */
	private String repeatDay;
	private String repeatId;
	private int standardMin;
	private String standardTime;
	private int startMin;
	private String startTime;
	/**
	 * An int with no allowed values defined in this class; an unset value reads as 0.
	 */
	private int type;
	private int unCheckinCount;
	private String userId;
	/**
	 * Typed only as Serializable, so any serializable object fits; readers must know the actual
	 * type and cast, and a wrong guess throws ClassCastException.
	 */
	private Serializable users;
	/**
	 * The valid, invalid, unchecked, go-out and leave-overtime tallies are independent ints; their
	 * sum is not checked against any assigned user count.
	 */
	private int validCheckinCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getAdvanceTime() {
		return advanceTime;
	}

	public void setAdvanceTime(int advanceTime) {
		this.advanceTime = advanceTime;
	}

	public String getAssignIds() {
		return assignIds;
	}

	public void setAssignIds(String assignIds) {
		this.assignIds = assignIds;
	}

	public String getAssignUserCount() {
		return assignUserCount;
	}

	public void setAssignUserCount(String assignUserCount) {
		this.assignUserCount = assignUserCount;
	}

	public CheckInUser getCheckinUser() {
		return checkinUser;
	}

	public void setCheckinUser(CheckInUser checkinUser) {
		this.checkinUser = checkinUser;
	}

	public List<Coordinate> getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(List<Coordinate> coordinates) {
		this.coordinates = coordinates;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getEndMin() {
		return endMin;
	}

	public void setEndMin(int endMin) {
		this.endMin = endMin;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getGooutCount() {
		return gooutCount;
	}

	public void setGooutCount(int gooutCount) {
		this.gooutCount = gooutCount;
	}

	public Group getGroup() {
		return group;
	}

	public void setGroup(Group group) {
		this.group = group;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getInvalidCheckinCount() {
		return invalidCheckinCount;
	}

	public void setInvalidCheckinCount(int invalidCheckinCount) {
		this.invalidCheckinCount = invalidCheckinCount;
	}

	public int getIsRepeated() {
		return isRepeated;
	}

	public void setIsRepeated(int isRepeated) {
		this.isRepeated = isRepeated;
	}

	public int getIsRepeatedOn() {
		return isRepeatedOn;
	}

	public void setIsRepeatedOn(int isRepeatedOn) {
		this.isRepeatedOn = isRepeatedOn;
	}

	public int getIsUserCheckedin() {
		return isUserCheckedin;
	}

	public void setIsUserCheckedin(int isUserCheckedin) {
		this.isUserCheckedin = isUserCheckedin;
	}

	public int getLeaveOvertimeCount() {
		return leaveOvertimeCount;
	}

	public void setLeaveOvertimeCount(int leaveOvertimeCount) {
		this.leaveOvertimeCount = leaveOvertimeCount;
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

	public String getRepeatDay() {
		return repeatDay;
	}

	public void setRepeatDay(String repeatDay) {
		this.repeatDay = repeatDay;
	}

	public String getRepeatId() {
		return repeatId;
	}

	public void setRepeatId(String repeatId) {
		this.repeatId = repeatId;
	}

	public int getStandardMin() {
		return standardMin;
	}

	public void setStandardMin(int standardMin) {
		this.standardMin = standardMin;
	}

	public String getStandardTime() {
		return standardTime;
	}

	public void setStandardTime(String standardTime) {
		this.standardTime = standardTime;
	}

	public int getStartMin() {
		return startMin;
	}

	public void setStartMin(int startMin) {
		this.startMin = startMin;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUnCheckinCount() {
		return unCheckinCount;
	}

	public void setUnCheckinCount(int unCheckinCount) {
		this.unCheckinCount = unCheckinCount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Serializable getUsers() {
		return users;
	}

	public void setUsers(Serializable users) {
		this.users = users;
	}

	public int getValidCheckinCount() {
		return validCheckinCount;
	}

	public void setValidCheckinCount(int validCheckinCount) {
		this.validCheckinCount = validCheckinCount;
	}
}
