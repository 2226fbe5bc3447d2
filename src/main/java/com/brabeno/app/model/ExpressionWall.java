/*
 * Holds one wall post: its text, creation time, counts, several int flags, the sender as both a
 * User object and an id, and receiver details as a name, an email and a user id. Each accessor
 * reads or writes only its own field, so related values such as sentUser and sentUserId are never
 * reconciled here. Counts arrive as strings, while flags are ints that default to 0.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ExpressionWall implements Serializable {

	private String id;
	/**
	 * An int flag that reads 0 until set; values other than 0 and 1 are accepted as they are.
	 */
	private int allowComment;
	/**
	 * A String, unlike the int counts in FangleComment, so it must be parsed before any
	 * arithmetic. A value such as "12" becomes 12 only after that parse.
	 */
	private String commentCount;
	private String createTime;
	/**
	 * isAnon, isLiked and isNotify are separate ints with no link between them; each defaults to
	 * 0.
	 */
	private int isAnon;
	private int isLiked;
	private int isNotify;
	/**
	 * Also a String, so incrementing it means parsing, adding and storing the result back as text.
	 */
	private String likeCount;
	private String nickName;
	/**
	 * The receiver is described by three separate strings that may each be null; nothing requires
	 * them to refer to the same user.
	 */
	private String receivedEmail;
	private String receivedName;
	private String receivedUserId;
	/**
	 * Held alongside sentUserId without any check that the two match; setting one leaves the other
	 * unchanged.
	 */
	private User sentUser;
	private String sentUserId;
	/**
	 * Stored directly on the post, not read from sentUser.
	 */
	private String smallPortrait;
	private String text;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getAllowComment() {
		return allowComment;
	}

	public void setAllowComment(int allowComment) {
		this.allowComment = allowComment;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getIsAnon() {
		return isAnon;
	}

	public void setIsAnon(int isAnon) {
		this.isAnon = isAnon;
	}

	public int getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}

	public int getIsNotify() {
		return isNotify;
	}

	public void setIsNotify(int isNotify) {
		this.isNotify = isNotify;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getReceivedEmail() {
		return receivedEmail;
	}

	public void setReceivedEmail(String receivedEmail) {
		this.receivedEmail = receivedEmail;
	}

	public String getReceivedName() {
		return receivedName;
	}

	public void setReceivedName(String receivedName) {
		this.receivedName = receivedName;
	}

	public String getReceivedUserId() {
		return receivedUserId;
	}

	public void setReceivedUserId(String receivedUserId) {
		this.receivedUserId = receivedUserId;
	}

	public User getSentUser() {
		return sentUser;
	}

	public void setSentUser(User sentUser) {
		this.sentUser = sentUser;
	}

	public String getSentUserId() {
		return sentUserId;
	}

	public void setSentUserId(String sentUserId) {
		this.sentUserId = sentUserId;
	}

	public String getSmallPortrait() {
		return smallPortrait;
	}

	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
