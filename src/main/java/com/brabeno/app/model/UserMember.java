/*
 * Serializable record of one user's member authentication in a college: ids, the member type, the
 * user and college, one bean per member kind, matching auth records, an appeal, a deliveryman
 * application, an inch photo and the status codes for authentication and appeals. Apart from
 * accessors, its one piece of logic is the static getName, which uses type to choose among
 * studentBean, employeeBean and alumniInfo and returns that bean's name. Nothing ties type to the
 * beans: setting type without the matching bean makes getName return null. Like SystemSetting, it
 * declares no serialVersionUID, so structural changes change the derived one.
 */
package com.brabeno.app.model;

import com.brabeno.app.applyDelivery.client.DeliverymanApply;

import java.io.Serializable;

/**
 * 用户认证会员实体类
 */

public class UserMember implements Serializable {
	private String userId;
	private String collegeId;
	/**
	 * Besides its meaning for callers, this value decides which bean getName reads; any value
	 * other than 0, 1 or 2 makes getName return null.
	 */
	private int type;//0学生,1员工,2校友
	private User user;
	
	private OrganEmployeeBean employeeBean;
	private OrganStudentBean studentBean;
	private AlumniInfo alumniInfo;
	private UserAuthEmployee userAuthEmployee;
	private UserAuthStudent userAuthStudent;
	private UserAuthAlumni userAuthAlumni;
	private Appeal appeal;
	
	private College college;
	/**状态（1 = 申诉审核中，2 = 申诉成功，3 = 申诉失败）*/
	private int authType;
	
	private String authId;
	/**如果是申诉者，0：未申诉，1：审核中，2:申诉成功，3：申诉失败*/
	private int ifAppeal;
	/**认证状态，1为验证中，2为成功，3为失败*/
	private int authStatus;
	private UserMemberInchPhoto inchPhoto;

	public String getUserId() {
		return userId;
	}




	public void setUserId(String userId) {
		this.userId = userId;
	}




	public String getCollegeId() {
		return collegeId;
	}




	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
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




	public OrganEmployeeBean getEmployeeBean() {
		return employeeBean;
	}




	public void setEmployeeBean(OrganEmployeeBean employeeBean) {
		this.employeeBean = employeeBean;
	}




	public OrganStudentBean getStudentBean() {
		return studentBean;
	}




	public void setStudentBean(OrganStudentBean studentBean) {
		this.studentBean = studentBean;
	}




	public AlumniInfo getAlumniInfo() {
		return alumniInfo;
	}




	public void setAlumniInfo(AlumniInfo alumniInfo) {
		this.alumniInfo = alumniInfo;
	}




	public UserAuthEmployee getUserAuthEmployee() {
		return userAuthEmployee;
	}




	public void setUserAuthEmployee(UserAuthEmployee userAuthEmployee) {
		this.userAuthEmployee = userAuthEmployee;
	}




	public UserAuthStudent getUserAuthStudent() {
		return userAuthStudent;
	}




	public void setUserAuthStudent(UserAuthStudent userAuthStudent) {
		this.userAuthStudent = userAuthStudent;
	}




	public UserAuthAlumni getUserAuthAlumni() {
		return userAuthAlumni;
	}




	public void setUserAuthAlumni(UserAuthAlumni userAuthAlumni) {
		this.userAuthAlumni = userAuthAlumni;
	}




	public Appeal getAppeal() {
		return appeal;
	}




	public void setAppeal(Appeal appeal) {
		this.appeal = appeal;
	}




	public College getCollege() {
		return college;
	}




	public void setCollege(College college) {
		this.college = college;
	}




	public int getAuthType() {
		return authType;
	}




	public void setAuthType(int authType) {
		this.authType = authType;
	}




	public String getAuthId() {
		return authId;
	}




	public void setAuthId(String authId) {
		this.authId = authId;
	}




	public int getIfAppeal() {
		return ifAppeal;
	}




	public void setIfAppeal(int ifAppeal) {
		this.ifAppeal = ifAppeal;
	}




	public int getAuthStatus() {
		return authStatus;
	}




	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}




	public UserMemberInchPhoto getInchPhoto() {
		return inchPhoto;
	}




	public void setInchPhoto(UserMemberInchPhoto inchPhoto) {
		this.inchPhoto = inchPhoto;
	}




	/**
	 * Static rather than instance so it can accept null; for example a member with type 1 and an
	 * employeeBean returns that bean's name, type 1 without an employeeBean returns null, and type
	 * 5 returns null.
	 */
	public static String getName(UserMember um) {
		// Null becomes -1, which matches no case, so a null argument returns null instead of
		// throwing.
		switch (um != null ? um.getType() : -1) {
			case 0:
				if (um.getStudentBean() != null) {
					return um.getStudentBean().getName();
				}
				// Each break skips the other beans: a type 0 member with only alumniInfo set still
				// gets null, not the alumni name.
				break;
			case 1:
				if (um.getEmployeeBean() != null) {
					return um.getEmployeeBean().getName();
				}
				break;
			case 2:
				if (um.getAlumniInfo() != null) {
					return um.getAlumniInfo().getName();
				}
				break;
		}
		// Reached for a null member, an unmatched type or a missing bean, so callers must handle
		// null.
		return null;
	}

	/**配送员*/
	private DeliverymanApply deliveryman;

	public DeliverymanApply getDeliveryman() {
		return deliveryman;
	}

	public void setDeliveryman(DeliverymanApply deliveryman) {
		this.deliveryman = deliveryman;
	}
}
