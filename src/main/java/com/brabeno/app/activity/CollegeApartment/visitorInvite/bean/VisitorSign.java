/*
 * Describes one visit record. It covers who came (name, sex, birthday, card, relation, department,
 * carried items and reason), whom they visited (building, room, student number, faculty and the
 * interviewee's contact details), when they came and left, and how the visit was audited. Every
 * field is reached only through a plain getter and setter pair with no validation, so any value,
 * including null strings and codes outside the noted ranges, is stored as given. Times are kept as
 * strings and never parsed here. The audit trail reuses RetreatAuditStep from the graduate-retreat
 * beans.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.bean;

import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatAuditStep;
import java.io.Serializable;
import java.util.List;

/**
 * A visit: the visitor, the resident visited, the times and the audit.
 */
public class VisitorSign implements Serializable {

    /**
     * The record's own id, distinct from userId and createUserId below. Nothing in this class ties
     * these ids together.
     */
    private String id;
    private String collegeId;
    /**
     * userId and createUserId are kept apart, so the account the visit belongs to and the account
     * that entered it can differ, for example when a manager enters the visit.
     */
    private String userId;
    private String createUserId;
    /**
     * A freshly built instance holds 0, which is none of the values listed in the note.
     */
    private int type;// 1 invited by a student, 2 QR code, 3 entered by a manager
    private String name;
    /**
     * Stored as an int here while VisitorPerson keeps sex as a String, so moving a value between
     * them needs a conversion. An unset value reads as 0.
     */
    private int sex;// 0 male
    private String birthday;
    private String portrait;
    /**
     * An int code whose values are not defined in this class. It reads as 0 when unset.
     */
    private int cardType;
    private String cardNo;
    private String relation;
    private String department;
    private String carry;
    private String reason;
    /**
     * visitTime and leaveTime are plain strings. This class neither parses them nor checks that
     * leaving comes after visiting.
     */
    private String visitTime;
    private String leaveTime;
    /**
     * premisesId and premisesName are stored separately, so they match only if both are set from
     * the same building.
     */
    private String premisesId;
    private String premisesName;
    private String room;
    private String studentNo;
    private String facultyName;
    /**
     * The interviewee fields describe the resident being visited, separate from the visitor's own
     * name, sex and portrait above.
     */
    private String intervieweeName;
    private String intervieweePhone;
    private String intervieweePortrait;
    private int intervieweeSex;
    /**
     * An unset record reads 0, which the note gives as waiting.
     */
    private int auditResult;// 0 waiting, 1 passed, 2 refused, 3 withdrawn
    /**
     * auditName, auditPhone and auditTime record who audited and when, as strings. They are
     * independent of auditResult and of the audits list.
     */
    private String auditName;
    private String auditPhone;
    private String auditTime;
    private String createTime;
    /**
     * The step-by-step audit history, typed with RetreatAuditStep from the graduate-retreat beans.
     * Any change to that type therefore changes this record's shape too.
     */
    private List<RetreatAuditStep> audits;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCarry() {
        return carry;
    }

    public void setCarry(String carry) {
        this.carry = carry;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getIntervieweeName() {
        return intervieweeName;
    }

    public void setIntervieweeName(String intervieweeName) {
        this.intervieweeName = intervieweeName;
    }

    public String getIntervieweePhone() {
        return intervieweePhone;
    }

    public void setIntervieweePhone(String intervieweePhone) {
        this.intervieweePhone = intervieweePhone;
    }

    public String getIntervieweePortrait() {
        return intervieweePortrait;
    }

    public void setIntervieweePortrait(String intervieweePortrait) {
        this.intervieweePortrait = intervieweePortrait;
    }

    public int getIntervieweeSex() {
        return intervieweeSex;
    }

    public void setIntervieweeSex(int intervieweeSex) {
        this.intervieweeSex = intervieweeSex;
    }

    public int getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }

    public String getAuditName() {
        return auditName;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }

    public String getAuditPhone() {
        return auditPhone;
    }

    public void setAuditPhone(String auditPhone) {
        this.auditPhone = auditPhone;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show in this object. It
     * is null until set.
     */
    public List<RetreatAuditStep> getAudits() {
        return audits;
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes by the caller are
     * visible here.
     */
    public void setAudits(List<RetreatAuditStep> audits) {
        this.audits = audits;
    }
}
