/*
 * Serializable bean for one vote post: its text and times, owner data both as a User object and as
 * flat fields, int counters and int flags, and arrays of images, items, records and per-item
 * statistics. Every accessor just stores or returns the value and the class derives nothing, so
 * flags and counts stay as the last caller set them.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Vote implements Serializable {

	private String id;
	/**
	 * actionRange and type are plain ints with no range check; unset they read 0.
	 */
	private int actionRange;
	private String collegeId;
	private String collegeName;
	/**
	 * commentCount, likeCount and shareCount are ints that read 0 when unset, while voteCount is a
	 * String and reads null, so code treating all counts alike must handle both.
	 */
	private int commentCount;
	private String createTime;
	private String description;
	/**
	 * expireTime and startTime are Strings and are not compared with the current time here;
	 * isStarted and isFinished are separate ints that do not change when these times are set.
	 */
	private String expireTime;
	/**
	 * image, records, statistics and voteItems are arrays kept by reference: the getters hand out
	 * the stored array itself, so writing into a returned array edits this Vote, and an unset
	 * array is null rather than empty.
	 */
	private ImageContainer[] image;
	/**
	 * isAnon and the other is* fields, like repeatable and momentVisible, are ints, not booleans;
	 * any int is accepted and returned unchanged.
	 */
	private int isAnon;
	private int isFinished;
	private int isLiked;
	private int isShare;
	private int isStarted;
	private int isVoted;
	private String largeImageUrl;
	private int likeCount;
	private int momentVisible;
	private String nickName;
	private VoteRecord[] records;
	private int repeatable;
	private int shareCount;
	private String smallImageUrl;
	private String smallPortrait;
	private String startTime;
	/**
	 * Nothing links statistics to voteItems; their lengths and order are whatever the caller
	 * supplied.
	 */
	private ItemStatistics[] statistics;
	private String title;
	private int type;
	/**
	 * user duplicates userId, nickName and smallPortrait, which are also held as flat fields;
	 * setting one does not update the others, and serializing a Vote also serializes the User, so
	 * User must be Serializable too.
	 */
	private User user;
	private String userId;
	private String voteCount;
	private VoteItem[] voteItems;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public ImageContainer[] getImage() {
		return image;
	}

	public void setImage(ImageContainer[] image) {
		this.image = image;
	}

	public int getIsAnon() {
		return isAnon;
	}

	public void setIsAnon(int isAnon) {
		this.isAnon = isAnon;
	}

	public int getIsFinished() {
		return isFinished;
	}

	public void setIsFinished(int isFinished) {
		this.isFinished = isFinished;
	}

	public int getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}

	public int getIsShare() {
		return isShare;
	}

	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}

	public int getIsStarted() {
		return isStarted;
	}

	public void setIsStarted(int isStarted) {
		this.isStarted = isStarted;
	}

	public int getIsVoted() {
		return isVoted;
	}

	public void setIsVoted(int isVoted) {
		this.isVoted = isVoted;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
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

	public VoteRecord[] getRecords() {
		return records;
	}

	public void setRecords(VoteRecord[] records) {
		this.records = records;
	}

	public int getRepeatable() {
		return repeatable;
	}

	public void setRepeatable(int repeatable) {
		this.repeatable = repeatable;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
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

	public ItemStatistics[] getStatistics() {
		return statistics;
	}

	public void setStatistics(ItemStatistics[] statistics) {
		this.statistics = statistics;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVoteCount() {
		return voteCount;
	}

	public void setVoteCount(String voteCount) {
		this.voteCount = voteCount;
	}

	public VoteItem[] getVoteItems() {
		return voteItems;
	}

	public void setVoteItems(VoteItem[] voteItems) {
		this.voteItems = voteItems;
	}
}
