/*
 * Serializable view object for one user's detail page, shaped for Gson: the user, their photos,
 * whether they are liked, tag info, a detail type and a member type. The member details sit in an
 * untyped Object, so readers must use memberType to choose a cast; the trailing comment lists
 * which bean goes with each value.
 */
package com.brabeno.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLookDetailVo implements Serializable{

	private User user;
	private Photo [] photos;
	/**
	 * Maps the JSON key "liked" onto isLiked, so the field name can differ from the wire name.
	 */
	@SerializedName("liked")
	private boolean isLiked;
	
	private UserTagVo tagInfo;
	private int detailType;
	private int memberType; //0学生1员工2校友
	/**
	 * Declared as Object, so the compiler checks nothing; the cast chosen by memberType must match
	 * what was stored.
	 */
	private Object  memberInfo; //0OrganStudentBean,1OrganEmployeeBean 2AlumniInfo
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public Photo[] getPhotos() {
		return photos;
	}
	public void setPhotos(Photo[] photos) {
		this.photos = photos;
	}
	public boolean isLiked() {
		return isLiked;
	}
	public void setLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}
	public UserTagVo getTagInfo() {
		return tagInfo;
	}
	public void setTagInfo(UserTagVo tagInfo) {
		this.tagInfo = tagInfo;
	}
	public int getDetailType() {
		return detailType;
	}
	public void setDetailType(int detailType) {
		this.detailType = detailType;
	}
	public int getMemberType() {
		return memberType;
	}
	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}
	public Object getMemberInfo() {
		return memberInfo;
	}
	public void setMemberInfo(Object memberInfo) {
		this.memberInfo = memberInfo;
	}
	
	
	
	
}
