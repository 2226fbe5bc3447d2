/*
 * A serializable data holder for one room-choice task. It is a set of plain fields with
 * getter/setter pairs, and the setters store values as given without checks. The only logic is in
 * getTaskGoods, which substitutes an empty list when no goods list was set. Times are kept as
 * strings and are never parsed here.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoiceRoomTask implements Serializable{
	private String id;
    private String title;
    /**
     * The three counts are independent ints. Nothing in this class keeps alreadyChoiceCount plus
     * notChoiceCount equal to authorityStudentCount; each setter stores its own value.
     */
    private int authorityStudentCount;
    private int alreadyChoiceCount;
    private int notChoiceCount;
    /**
     * Kept as raw strings. No format, parsing or start-before-end check is applied.
     */
    private String startTime;
    private String endTime;
    //是否预留
    private int ifOpenReserveGoods;
    private int status;
    private int type;
    private String collegeId;
    private String currentTime;
    private int updateBedValidTime;//选床多少分钟解释
    /**
     * orgList and orgListStr are separate fields; neither setter updates the other, so the two can
     * hold different scopes.
     */
    private List<String> orgList;
    //选房任务状态(0.未开启;1.选房进行中,2.选房结束)
    private int closeStatus;
    private int ifOpenAutoApprove;//是否开启自动分房 1是，0否
    private String orgListStr;//范围
    
    private String updateTime;//	string	修改时间
    private String updateUserPhone;//	string	修改人手机号码
    
    private String choiceObject;//选房对象标记:1普通选房对象;9教职工楼选房对象;2.12届毕业生;注意选房对象与年级关系
    private String grade;//年级
    private int goodsCount;//宿舍数,服务单独判断

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIfOpenReserveGoods() {
		return ifOpenReserveGoods;
	}

	public void setIfOpenReserveGoods(int ifOpenReserveGoods) {
		this.ifOpenReserveGoods = ifOpenReserveGoods;
	}

	public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    
    public int getCloseStatus() {
		return closeStatus;
	}

	public void setCloseStatus(int closeStatus) {
		this.closeStatus = closeStatus;
	}
	
	

	public int getIfOpenAutoApprove() {
		return ifOpenAutoApprove;
	}

	public void setIfOpenAutoApprove(int ifOpenAutoApprove) {
		this.ifOpenAutoApprove = ifOpenAutoApprove;
	}

	public String getOrgListStr() {
		return orgListStr;
	}

	public void setOrgListStr(String orgListStr) {
		this.orgListStr = orgListStr;
	}

	public int getAuthorityStudentCount() {
		return authorityStudentCount;
	}

	public void setAuthorityStudentCount(int authorityStudentCount) {
		this.authorityStudentCount = authorityStudentCount;
	}

	public int getAlreadyChoiceCount() {
		return alreadyChoiceCount;
	}

	public void setAlreadyChoiceCount(int alreadyChoiceCount) {
		this.alreadyChoiceCount = alreadyChoiceCount;
	}

	public int getNotChoiceCount() {
		return notChoiceCount;
	}

	public void setNotChoiceCount(int notChoiceCount) {
		this.notChoiceCount = notChoiceCount;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public int getUpdateBedValidTime() {
		return updateBedValidTime;
	}

	public void setUpdateBedValidTime(int updateBedValidTime) {
		this.updateBedValidTime = updateBedValidTime;
	}

	/**
	 * Returns the stored reference, which may be null, unlike getTaskGoods.
	 */
	public List<String> getOrgList() {
		return orgList;
	}

	/**
	 * Stores the caller's list object itself, so later changes the caller makes to that list show
	 * up through getOrgList.
	 */
	public void setOrgList(List<String> orgList) {
		this.orgList = orgList;
	}

	public String getUpdateUserPhone() {
		return updateUserPhone;
	}

	public void setUpdateUserPhone(String updateUserPhone) {
		this.updateUserPhone = updateUserPhone;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getChoiceObject() {
		return choiceObject;
	}

	public void setChoiceObject(String choiceObject) {
		this.choiceObject = choiceObject;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * When taskGoods is null, each call builds a new empty ArrayList that is not stored. Items
	 * added to it are therefore lost: after getTaskGoods().add(x), the next call still returns an
	 * empty list. Call setTaskGoods first if the list must be kept.
	 */
	public List<TaskGoods> getTaskGoods() {
		if(null==taskGoods){
			return new ArrayList<TaskGoods>();
		}
		return taskGoods;
	}

	/**
	 * Passing null is allowed; the getter then reports an empty list instead of null.
	 */
	public void setTaskGoods(List<TaskGoods> taskGoods) {
		this.taskGoods = taskGoods;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	/**
	 * Declared after the methods but is an ordinary field; it is null until setTaskGoods is
	 * called.
	 */
	private List<TaskGoods> taskGoods;
}
