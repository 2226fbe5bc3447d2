/*
 * Serializable settings bean for a college's repair service: approval, display and comment flags,
 * fee rates and payment accounts, required photo uploads, a repair time window with its message,
 * an evaluation item list and a notice. It holds no logic beyond plain getters and setters, so
 * every rule about how these values combine lives in the code that reads them. Most booleans start
 * false, but visible and showMap start true, and the time window fields start at 480 and 1200. No
 * serialVersionUID is declared, so Java derives one from the class structure and adding or
 * removing fields changes it for already serialized copies.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 维修设置
 *
 */
public class SystemSetting implements Serializable{
    /**
     * Record key; null until set, and no other member reads it.
     */
    private String id;
    private String collegeId;  //学校Id
    private boolean autoCheck;  //是否自动审批
    private boolean displayLaborPhone;//是否显示维修工电话
    private boolean repairComment;//是否显示维修工分数
    private boolean commentCheck;//是否需要对提交的评论进行审核
    private boolean chargeFees;//是否收费
    /**
     * Primitive double, so an unset rate reads as 0.0 rather than null and cannot express "not
     * configured".
     */
    private double materialsScale;//材料费
    /**
     * Same as materialsScale: defaults to 0.0 and nothing here limits its range.
     */
    private double laborhourScale;//工时费
    private boolean finishOpen;//e维修完成后是否自动公开
    
    /**
     * Primitive int that defaults to 0 when never set; no member here treats 0 specially.
     */
    private int defaultPraiseLimit;//每天推荐海报赞的次数
    
    private boolean laborLike;//学生是否显示并记录用户的点赞信
	private boolean hideChargeType;// 是否隐藏一般工单和包修工单
    
    private boolean mustUploadRepairImage;//是否必须上传照片
    private boolean mustUploadFinishImage;//是否必须上传照片
	private int status;	//是否启用0未启动,1启动;
	private String creator;
	private String createTime;
	private String lastModifier;
	private String lastModifierTime;
	/**
	 * Flag paired with repairTimeStart, repairTimeEnd and repairTimeMessage; the bean never reads
	 * it itself.
	 */
	private boolean repairTime;
	/**
	 * Field initializer value, kept only if no setter or deserializer overwrites it; nothing here
	 * requires it to be below repairTimeEnd.
	 */
	private int repairTimeStart=480;
	/**
	 * Default kept unless overwritten, as with repairTimeStart.
	 */
	private int repairTimeEnd=1200;
	/**
	 * Starts as an empty string instead of null, so a fresh instance returns "" from
	 * getRepairTimeMessage.
	 */
	private String repairTimeMessage="";
	/**
	 * Null until set; the setter stores the caller's list itself, so later changes to that list
	 * show through this bean.
	 */
	private ArrayList<EvaluateProjectSetting> evaluateList;
	private boolean charge =false;//是否收取手续费
	private String wxAccount;
	private String aliAccount;
	/**
	 * Starts true, unlike most booleans here, which start false.
	 */
	private boolean visible=true;
	/**
	 * Also starts true; isShowMap returns true until setShowMap(false) is called.
	 */
	private boolean showMap = true;
    private String repairNotice;//公告	
    /**
     * Primitive int, reads 0 until set; nothing here checks it against repairNotice.
     */
    private int repairNoticeStatus;
	
	
    public boolean isShowMap() {
		return showMap;
	}

	public void setShowMap(boolean showMap) {
		this.showMap = showMap;
	}

	/**
	 * Renders the fields from id through evaluateList except the time window fields; repairTime,
	 * its window and message, charge, the payment accounts, visible, showMap, the notice fields
	 * and canWorkerClose never appear in the output.
	 */
	@Override
	public String toString() {
		return "SystemSetting{" +
				"id='" + id + '\'' +
				", collegeId='" + collegeId + '\'' +
				", autoCheck=" + autoCheck +
				", displayLaborPhone=" + displayLaborPhone +
				", repairComment=" + repairComment +
				", commentCheck=" + commentCheck +
				", chargeFees=" + chargeFees +
				", materialsScale=" + materialsScale +
				", laborhourScale=" + laborhourScale +
				", finishOpen=" + finishOpen +
				", defaultPraiseLimit=" + defaultPraiseLimit +
				", laborLike=" + laborLike +
				", hideChargeType=" + hideChargeType +
				", mustUploadRepairImage=" + mustUploadRepairImage +
				", mustUploadFinishImage=" + mustUploadFinishImage +
				", status=" + status +
				", creator='" + creator + '\'' +
				", createTime='" + createTime + '\'' +
				", lastModifier='" + lastModifier + '\'' +
				", lastModifierTime='" + lastModifierTime + '\'' +
				", evaluateList=" + evaluateList +
				'}';
	}

	/**
	 * Reads canWorkerClose, which is declared further down; Java field order does not affect
	 * access.
	 */
	public boolean isCanWorkerClose() {
		return canWorkerClose;
	}

	public void setCanWorkerClose(boolean canWorkerClose) {
		this.canWorkerClose = canWorkerClose;
	}

	/**
	 * Defaults to false, so workers cannot close orders unless a setter or deserializer turns it
	 * on.
	 */
	private boolean canWorkerClose;//接单维修工有权关闭工单（差评投诉）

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
	public boolean isAutoCheck() {
		return autoCheck;
	}
	public void setAutoCheck(boolean autoCheck) {
		this.autoCheck = autoCheck;
	}
	public boolean isDisplayLaborPhone() {
		return displayLaborPhone;
	}
	public void setDisplayLaborPhone(boolean displayLaborPhone) {
		this.displayLaborPhone = displayLaborPhone;
	}
	public boolean isRepairComment() {
		return repairComment;
	}
	public void setRepairComment(boolean repairComment) {
		this.repairComment = repairComment;
	}
	public boolean isCommentCheck() {
		return commentCheck;
	}
	public void setCommentCheck(boolean commentCheck) {
		this.commentCheck = commentCheck;
	}
	public boolean isChargeFees() {
		return chargeFees;
	}
	public void setChargeFees(boolean chargeFees) {
		this.chargeFees = chargeFees;
	}
	public double getMaterialsScale() {
		return materialsScale;
	}
	public void setMaterialsScale(double materialsScale) {
		this.materialsScale = materialsScale;
	}
	public double getLaborhourScale() {
		return laborhourScale;
	}
	public void setLaborhourScale(double laborhourScale) {
		this.laborhourScale = laborhourScale;
	}
	public boolean isFinishOpen() {
		return finishOpen;
	}
	public void setFinishOpen(boolean finishOpen) {
		this.finishOpen = finishOpen;
	}
	public int getDefaultPraiseLimit() {
		return defaultPraiseLimit;
	}
	public void setDefaultPraiseLimit(int defaultPraiseLimit) {
		this.defaultPraiseLimit = defaultPraiseLimit;
	}
	public boolean isLaborLike() {
		return laborLike;
	}
	public void setLaborLike(boolean laborLike) {
		this.laborLike = laborLike;
	}
	public boolean isHideChargeType() {
		return hideChargeType;
	}
	public void setHideChargeType(boolean hideChargeType) {
		this.hideChargeType = hideChargeType;
	}
	public boolean isMustUploadRepairImage() {
		return mustUploadRepairImage;
	}
	public void setMustUploadRepairImage(boolean mustUploadRepairImage) {
		this.mustUploadRepairImage = mustUploadRepairImage;
	}
	public boolean isMustUploadFinishImage() {
		return mustUploadFinishImage;
	}
	public void setMustUploadFinishImage(boolean mustUploadFinishImage) {
		this.mustUploadFinishImage = mustUploadFinishImage;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getLastModifier() {
		return lastModifier;
	}
	public void setLastModifier(String lastModifier) {
		this.lastModifier = lastModifier;
	}
	public String getLastModifierTime() {
		return lastModifierTime;
	}
	public void setLastModifierTime(String lastModifierTime) {
		this.lastModifierTime = lastModifierTime;
	}
	public boolean isRepairTime() {
		return repairTime;
	}
	public void setRepairTime(boolean repairTime) {
		this.repairTime = repairTime;
	}
	public int getRepairTimeStart() {
		return repairTimeStart;
	}
	public void setRepairTimeStart(int repairTimeStart) {
		this.repairTimeStart = repairTimeStart;
	}
	public int getRepairTimeEnd() {
		return repairTimeEnd;
	}
	public void setRepairTimeEnd(int repairTimeEnd) {
		this.repairTimeEnd = repairTimeEnd;
	}
	public String getRepairTimeMessage() {
		return repairTimeMessage;
	}
	public void setRepairTimeMessage(String repairTimeMessage) {
		this.repairTimeMessage = repairTimeMessage;
	}
	/**
	 * Returns the stored list itself, not a copy, so callers can change this bean's contents
	 * through it.
	 */
	public ArrayList<EvaluateProjectSetting> getEvaluateList() {
		return evaluateList;
	}
	public void setEvaluateList(
			ArrayList<EvaluateProjectSetting> evaluateList) {
		this.evaluateList = evaluateList;
	}
	public boolean isCharge() {
		return charge;
	}
	public void setCharge(boolean charge) {
		this.charge = charge;
	}
	public String getWxAccount() {
		return wxAccount;
	}
	public void setWxAccount(String wxAccount) {
		this.wxAccount = wxAccount;
	}
	public String getAliAccount() {
		return aliAccount;
	}
	public void setAliAccount(String aliAccount) {
		this.aliAccount = aliAccount;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public String getRepairNotice() {
		return repairNotice;
	}
	public void setRepairNotice(String repairNotice) {
		this.repairNotice = repairNotice;
	}
	public int getRepairNoticeStatus() {
		return repairNoticeStatus;
	}
	public void setRepairNoticeStatus(int repairNoticeStatus) {
		this.repairNoticeStatus = repairNoticeStatus;
	}
	
	
}
