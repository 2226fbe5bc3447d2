/*
 * Holds nine independent boolean switches for reminder messages, named check, close, dispatch,
 * evaluate, finish, overhaul, repairing, response and rework. A new instance has all of them
 * false, so every switch reads as off until its setter is called with true. Nothing ties one
 * switch to another.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RemindMessageSwitchSetting implements Serializable {

	/**
	 * Each field follows the JavaBeans boolean pattern, so its getter is isX rather than getX, as
	 * with isCheck for check.
	 */
	private boolean check;
	private boolean close;
	private boolean dispatch;
	private boolean evaluate;
	private boolean finish;
	private boolean overhaul;
	private boolean repairing;
	private boolean response;
	private boolean rework;

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean isClose() {
		return close;
	}

	public void setClose(boolean close) {
		this.close = close;
	}

	public boolean isDispatch() {
		return dispatch;
	}

	public void setDispatch(boolean dispatch) {
		this.dispatch = dispatch;
	}

	public boolean isEvaluate() {
		return evaluate;
	}

	public void setEvaluate(boolean evaluate) {
		this.evaluate = evaluate;
	}

	public boolean isFinish() {
		return finish;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}

	public boolean isOverhaul() {
		return overhaul;
	}

	public void setOverhaul(boolean overhaul) {
		this.overhaul = overhaul;
	}

	public boolean isRepairing() {
		return repairing;
	}

	public void setRepairing(boolean repairing) {
		this.repairing = repairing;
	}

	public boolean isResponse() {
		return response;
	}

	public void setResponse(boolean response) {
		this.response = response;
	}

	public boolean isRework() {
		return rework;
	}

	public void setRework(boolean rework) {
		this.rework = rework;
	}
}
