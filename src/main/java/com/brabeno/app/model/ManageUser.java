/*
 * Pairs a nested last-login record with two counters, one held as text and one as a primitive int
 * that reads 0 when never set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ManageUser implements Serializable {

	/**
	 * Null until setLastLoginInfo is called, so getLastLoginInfo().getCreateTime() needs a null
	 * check first.
	 */
	private LastLoginInfo lastLoginInfo;
	private String loginCount;
	private int warnCount;

	public LastLoginInfo getLastLoginInfo() {
		return lastLoginInfo;
	}

	public void setLastLoginInfo(LastLoginInfo lastLoginInfo) {
		this.lastLoginInfo = lastLoginInfo;
	}

	public String getLoginCount() {
		return loginCount;
	}

	public void setLoginCount(String loginCount) {
		this.loginCount = loginCount;
	}

	public int getWarnCount() {
		return warnCount;
	}

	public void setWarnCount(int warnCount) {
		this.warnCount = warnCount;
	}

	/**
	 * The user's last login.
	 */
	public static class LastLoginInfo implements Serializable {

		/**
		 * Kept as a string; no date parsing or format check happens here.
		 */
		private String createTime;

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}
}
