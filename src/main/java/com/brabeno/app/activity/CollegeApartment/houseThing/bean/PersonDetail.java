/*
 * Serializable full profile of one resident. It holds identity and photo, contact details,
 * schooling labels, ethnicity and origin, and the current premises, room and bed. It also holds
 * room state: a room leader flag, a check-out flag and id, a goWhere code with goTime, and a count
 * of change records. Strings hold text as received; ints default to 0 when unset, so 0 also means
 * "not set".
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;

/**
 * Detail of a resident.
 */
public class PersonDetail implements Serializable {

    /**
     * studentId and userId are two distinct identifiers held side by side; nothing here maps one
     * to the other.
     */
    private String studentId;
    private String userId;
    private String name;
    /**
     * Only "0" is given a meaning by the field comment. Compare it as a string; null and other
     * values have no meaning assigned here.
     */
    private String sex;// "0" male
    private String imageUrl;
    /**
     * birthday is a string that is not parsed here, so this class does no age or date math.
     */
    private String birthday;
    private String phone;
    private String studentNo;
    private String studentType;
    private String eduSystem;
    private String faculty;
    private String programName;
    private String gradeName;
    private String classRealName;
    private String peoples;
    private String sourcePlace;
    private String nativePlace;
    private String premisesName;
    private String roomNum;
    /**
     * bedNum and bedDetail are separate strings; nothing here builds one from the other.
     */
    private String bedNum;
    private String bedDetail;
    /**
     * An unset ifDon stays 0, so it never reads as room leader unless it is set to 1.
     */
    private int ifDon;// 1 room leader
    /**
     * ifRetreat is an int flag whose values are not mapped here; retreatId is null unless set, so
     * check it before using it as a key.
     */
    private int ifRetreat;
    private String retreatId;
    /**
     * goWhere is a raw int code and goTime is its time as a string; neither is parsed or checked
     * here.
     */
    private int goWhere;
    private String goTime;
    /**
     * changeRecordCount is a plain count that defaults to 0.
     */
    private int changeRecordCount;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getStudentType() {
        return studentType;
    }

    public void setStudentType(String studentType) {
        this.studentType = studentType;
    }

    public String getEduSystem() {
        return eduSystem;
    }

    public void setEduSystem(String eduSystem) {
        this.eduSystem = eduSystem;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassRealName() {
        return classRealName;
    }

    public void setClassRealName(String classRealName) {
        this.classRealName = classRealName;
    }

    public String getPeoples() {
        return peoples;
    }

    public void setPeoples(String peoples) {
        this.peoples = peoples;
    }

    public String getSourcePlace() {
        return sourcePlace;
    }

    public void setSourcePlace(String sourcePlace) {
        this.sourcePlace = sourcePlace;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public String getBedDetail() {
        return bedDetail;
    }

    public void setBedDetail(String bedDetail) {
        this.bedDetail = bedDetail;
    }

    public int getIfDon() {
        return ifDon;
    }

    public void setIfDon(int ifDon) {
        this.ifDon = ifDon;
    }

    public int getIfRetreat() {
        return ifRetreat;
    }

    public void setIfRetreat(int ifRetreat) {
        this.ifRetreat = ifRetreat;
    }

    public String getRetreatId() {
        return retreatId;
    }

    public void setRetreatId(String retreatId) {
        this.retreatId = retreatId;
    }

    public int getGoWhere() {
        return goWhere;
    }

    public void setGoWhere(int goWhere) {
        this.goWhere = goWhere;
    }

    public String getGoTime() {
        return goTime;
    }

    public void setGoTime(String goTime) {
        this.goTime = goTime;
    }

    public int getChangeRecordCount() {
        return changeRecordCount;
    }

    public void setChangeRecordCount(int changeRecordCount) {
        this.changeRecordCount = changeRecordCount;
    }
}
