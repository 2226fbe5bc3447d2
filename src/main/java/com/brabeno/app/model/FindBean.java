/*
 * Nests four static classes three levels deep: a friendship holds a User and an int status, and
 * each entry in the list holds member info, which in turn holds an organization with only a name.
 * Being static, each nested class can be created alone, for example new FindBean.FriendshipBean(),
 * without an outer instance.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FindBean implements Serializable {

	private FriendshipBean friendship;
	private List<UserLookDetailVoListBean> userLookDetailVoList;

	public FriendshipBean getFriendship() {
		return friendship;
	}

	public void setFriendship(FriendshipBean friendship) {
		this.friendship = friendship;
	}

	public List<UserLookDetailVoListBean> getUserLookDetailVoList() {
		return userLookDetailVoList;
	}

	public void setUserLookDetailVoList(List<UserLookDetailVoListBean> userLookDetailVoList) {
		this.userLookDetailVoList = userLookDetailVoList;
	}

	/**
	 * Its status is an int whose values are not defined here; friend is null until set.
	 */
	public static class FriendshipBean implements Serializable {

		private User friend;
		private int status;

		public User getFriend() {
			return friend;
		}

		public void setFriend(User friend) {
			this.friend = friend;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}

	public static class UserLookDetailVoListBean implements Serializable {

		/**
		 * The type is spelled with its outer class, which names the same class as MemberInfoBean
		 * does inside this class.
		 */
		private UserLookDetailVoListBean.MemberInfoBean memberInfo;
		private int memberType;

		public UserLookDetailVoListBean.MemberInfoBean getMemberInfo() {
			return memberInfo;
		}

		public void setMemberInfo(UserLookDetailVoListBean.MemberInfoBean memberInfo) {
			this.memberInfo = memberInfo;
		}

		public int getMemberType() {
			return memberType;
		}

		public void setMemberType(int memberType) {
			this.memberType = memberType;
		}

		public static class MemberInfoBean implements Serializable {

			private String collegeId;
			private String name;
			/**
			 * Reading the organization's name needs null checks at each level, since memberInfo
			 * and organization both start as null.
			 */
			private UserLookDetailVoListBean.MemberInfoBean.OrganizationBean organization;
			private String program;
			/**
			 * sex is free text; no set of values is enforced here.
			 */
			private String sex;

			public String getCollegeId() {
				return collegeId;
			}

			public void setCollegeId(String collegeId) {
				this.collegeId = collegeId;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public UserLookDetailVoListBean.MemberInfoBean.OrganizationBean getOrganization() {
				return organization;
			}

			public void setOrganization(UserLookDetailVoListBean.MemberInfoBean.OrganizationBean organization) {
				this.organization = organization;
			}

			public String getProgram() {
				return program;
			}

			public void setProgram(String program) {
				this.program = program;
			}

			public String getSex() {
				return sex;
			}

			public void setSex(String sex) {
				this.sex = sex;
			}

			public static class OrganizationBean implements Serializable {

				private String name;

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}
			}
		}
	}
}
