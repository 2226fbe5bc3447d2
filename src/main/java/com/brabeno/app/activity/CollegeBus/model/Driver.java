/*
 * Holds a driver's profile as flat fields: identity and personal details, licence data, images,
 * college links and the int licence flags. Most text fields have both a getter and a setter, but a
 * few, among them id and applyStatus, can only be read. No method derives one field from another,
 * so related fields such as names and their matching codes must be set by the caller together.
 * Because each flag field begins with a single lowercase letter, its accessors keep that letter,
 * as in getsDriver and settDriver.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;

/**
 * A driver of the fleet or of free rides, with the licences held (dDriver, sDriver, tDriver: 1 when held).
 */
public class Driver implements Serializable {

    private String name;
    private String id;
    /**
     * dModels and driveModels are separate fields, and setDriveModels does not touch dModels,
     * which has no setter.
     */
    private String dModels;
    private String driveModels;
    /**
     * Two pairs of image URLs exist, smallUrl and largeUrl and smallImageUrl and largeImageUrl,
     * each with its own setters, and nothing here copies one pair into the other.
     */
    private String smallUrl;
    private String largeUrl;
    private String userId;
    private String sex;
    /**
     * nationName and partyName have only getters, while nation and party can be set, so setNation
     * or setParty leaves the matching name as it was.
     */
    private String nationName;
    private String nation;
    /**
     * height, weight and birthday are text, so numeric or date use needs parsing first, e.g.
     * Integer.parseInt("175") gives 175, while a non-numeric value throws NumberFormatException.
     */
    private String height;
    private String weight;
    private String blood;
    private String phone;
    private String birthday;
    private String idCard;
    private String nativePlace;
    private String partyName;
    private String party;
    private String degree;
    private String eduHistory;
    private String collegeName;
    private String address;
    private String driverLicense;
    /**
     * authorizedBy, receivedDate and usefulLife are plain text with no format checks in this
     * class.
     */
    private String authorizedBy;
    private String receivedDate;
    private String usefulLife;
    /**
     * image is an array, unlike the List used by the other models here, and getImage returns the
     * array itself, so writing into it changes this driver's images.
     */
    private ImageContainer[] image;
    /**
     * isVip is an int with a setter, its values are not interpreted here, and it defaults to 0.
     */
    private int isVip;
    /**
     * The accessors for this flag are getsDriver and setsDriver, built from the field name with
     * its lowercase first letter kept.
     */
    private int sDriver;
    private String collegeId;
    private String smallImageUrl;
    private String largeImageUrl;
    /**
     * As with sDriver, the accessors are gettDriver and settDriver.
     */
    private int tDriver;
    /**
     * applyStatus and licenseNeedAudit have only getters, so the class gives no way to change
     * them, and licenseNeedAudit defaults to false.
     */
    private String applyStatus;
    private boolean licenseNeedAudit;
    /**
     * A newly built Driver has all three flags at 0 until setdDriver, setsDriver or settDriver is
     * called.
     */
    private int dDriver;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getdModels() {
        return dModels;
    }

    public String getDriveModels() {
        return driveModels;
    }

    public void setDriveModels(String driveModels) {
        this.driveModels = driveModels;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNationName() {
        return nationName;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBlood() {
        return blood;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public String getDegree() {
        return degree;
    }

    public String getEduHistory() {
        return eduHistory;
    }

    public void setEduHistory(String eduHistory) {
        this.eduHistory = eduHistory;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getAuthorizedBy() {
        return authorizedBy;
    }

    public void setAuthorizedBy(String authorizedBy) {
        this.authorizedBy = authorizedBy;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public String getUsefulLife() {
        return usefulLife;
    }

    public void setUsefulLife(String usefulLife) {
        this.usefulLife = usefulLife;
    }

    public ImageContainer[] getImage() {
        return image;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getsDriver() {
        return sDriver;
    }

    public void setsDriver(int sDriver) {
        this.sDriver = sDriver;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public int gettDriver() {
        return tDriver;
    }

    public void settDriver(int tDriver) {
        this.tDriver = tDriver;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public boolean isLicenseNeedAudit() {
        return licenseNeedAudit;
    }

    public int getdDriver() {
        return dDriver;
    }

    public void setdDriver(int dDriver) {
        this.dDriver = dDriver;
    }
}
