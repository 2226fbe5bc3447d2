/*
 * Holds one door access record for a building. It says where the passage happened (college,
 * building, entrance and door), when, in which direction and whether it was refused, along with
 * abnormality and type codes and the minutes away. It also says who passed, with the member kind,
 * ids, name, number, photo, card, sex, birthday and study details. Most fields are Strings kept as
 * given, so optime, inOut and valid hold display text rather than parsed values, and the int codes
 * read 0 when unset.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;

/**
 * One door access record: who passed which door of a building, when and how.
 */
public class AccessWaterBean implements Serializable {

    private String id;
    private String collegeId;
    private String premisesId;
    private String premisesName;
    private String entranceId;
    private String entranceName;
    private String doorNo;
    /**
     * The time is kept as a string, so a caller comparing records by time must parse it. String
     * order matches time order only when every value uses the same fixed-width format.
     */
    private String optime;// time of passage
    /**
     * Compared as text, so a check on direction must match the exact string, character for
     * character. A null value means the direction was never set.
     */
    private String inOut;// "进门" or "出门"
    private String valid;// "禁止" when access was refused
    /**
     * Int codes for the kind of abnormality and the record type. Both default to 0, and this class
     * defines no named values for them.
     */
    private int unnormalType;
    private int type;
    /**
     * An int count of minutes, so 90 means an hour and a half. Because an unset field also reads
     * 0, "no time away" cannot be told apart from "not given".
     */
    private int timeout;// minutes away
    private String remark;
    /**
     * The member kind is an int code, kept separate from memberId, memberName and memberNo, which
     * are all strings.
     */
    private int memberType;
    private String memberId;
    private String memberName;
    private String memberNo;
    private String memberPhoto;
    private String cardNo;
    /**
     * An int, unlike the String sex fields of the room change beans, so values must be converted
     * before they can be compared across them. An unset value reads 0, which cannot be told apart
     * from a 0 that was set.
     */
    private int sex;// 1 male, 0 female
    private String birthday;
    private String peoples;
    /**
     * Apartment, organization, major and grade are free text as received, and the class keeps no
     * link between them and premisesId or premisesName.
     */
    private String apartmentInfo;
    private String organization;
    private String major;
    private String grade;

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

    public String getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public String getEntranceName() {
        return entranceName;
    }

    public void setEntranceName(String entranceName) {
        this.entranceName = entranceName;
    }

    public String getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(String doorNo) {
        this.doorNo = doorNo;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getInOut() {
        return inOut;
    }

    public void setInOut(String inOut) {
        this.inOut = inOut;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public int getUnnormalType() {
        return unnormalType;
    }

    public void setUnnormalType(int unnormalType) {
        this.unnormalType = unnormalType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getMemberPhoto() {
        return memberPhoto;
    }

    public void setMemberPhoto(String memberPhoto) {
        this.memberPhoto = memberPhoto;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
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

    public String getPeoples() {
        return peoples;
    }

    public void setPeoples(String peoples) {
        this.peoples = peoples;
    }

    public String getApartmentInfo() {
        return apartmentInfo;
    }

    public void setApartmentInfo(String apartmentInfo) {
        this.apartmentInfo = apartmentInfo;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
