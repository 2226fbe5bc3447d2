/*
 * Holds the state of one sign group: its id, name, remark and a signId string, plus mirrored
 * sign-in and sign-out halves. Each half has two booleans (signin and signedin, signout and
 * signedout), int start, end and result fields, a time string and two count strings. All values
 * are stored unchecked, so readers combine them themselves.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SignGroup implements Serializable {

	private String id;
	private String name;
	private String remark;
	/**
	 * Primitive booleans default to false, so an object never set reads signin false and signedin
	 * false.
	 */
	private boolean signedin;
	/**
	 * Counts are Strings while start, end and result are ints; arithmetic on counts needs parsing
	 * first, e.g. parsing "4" and "6" and adding them gives 10.
	 */
	private String signedinCount;
	private boolean signedout;
	private String signedoutCount;
	private String signId;
	private boolean signin;
	/**
	 * Start and end are stored as given; this class does not compare them, and it fixes no unit
	 * for either.
	 */
	private int signinEnd;
	/**
	 * Result is an int that defaults to 0 when never set, the same as an explicit 0.
	 */
	private int signinResult;
	private int signinStart;
	private String signinTime;
	private boolean signout;
	/**
	 * Mirrors the sign-in fields; sign-out values are set independently, so one half may be filled
	 * while the other keeps its defaults.
	 */
	private int signoutEnd;
	private int signoutResult;
	private int signoutStart;
	private String signoutTime;
	private String unsignedinCount;
	private String unsignedoutCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isSignedin() {
		return signedin;
	}

	public void setSignedin(boolean signedin) {
		this.signedin = signedin;
	}

	public String getSignedinCount() {
		return signedinCount;
	}

	public void setSignedinCount(String signedinCount) {
		this.signedinCount = signedinCount;
	}

	public boolean isSignedout() {
		return signedout;
	}

	public void setSignedout(boolean signedout) {
		this.signedout = signedout;
	}

	public String getSignedoutCount() {
		return signedoutCount;
	}

	public void setSignedoutCount(String signedoutCount) {
		this.signedoutCount = signedoutCount;
	}

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public boolean isSignin() {
		return signin;
	}

	public void setSignin(boolean signin) {
		this.signin = signin;
	}

	public int getSigninEnd() {
		return signinEnd;
	}

	public void setSigninEnd(int signinEnd) {
		this.signinEnd = signinEnd;
	}

	public int getSigninResult() {
		return signinResult;
	}

	public void setSigninResult(int signinResult) {
		this.signinResult = signinResult;
	}

	public int getSigninStart() {
		return signinStart;
	}

	public void setSigninStart(int signinStart) {
		this.signinStart = signinStart;
	}

	public String getSigninTime() {
		return signinTime;
	}

	public void setSigninTime(String signinTime) {
		this.signinTime = signinTime;
	}

	public boolean isSignout() {
		return signout;
	}

	public void setSignout(boolean signout) {
		this.signout = signout;
	}

	public int getSignoutEnd() {
		return signoutEnd;
	}

	public void setSignoutEnd(int signoutEnd) {
		this.signoutEnd = signoutEnd;
	}

	public int getSignoutResult() {
		return signoutResult;
	}

	public void setSignoutResult(int signoutResult) {
		this.signoutResult = signoutResult;
	}

	public int getSignoutStart() {
		return signoutStart;
	}

	public void setSignoutStart(int signoutStart) {
		this.signoutStart = signoutStart;
	}

	public String getSignoutTime() {
		return signoutTime;
	}

	public void setSignoutTime(String signoutTime) {
		this.signoutTime = signoutTime;
	}

	public String getUnsignedinCount() {
		return unsignedinCount;
	}

	public void setUnsignedinCount(String unsignedinCount) {
		this.unsignedinCount = unsignedinCount;
	}

	public String getUnsignedoutCount() {
		return unsignedoutCount;
	}

	public void setUnsignedoutCount(String unsignedoutCount) {
		this.unsignedoutCount = unsignedoutCount;
	}
}
