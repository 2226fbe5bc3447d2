/*
 * Describes one vehicle in full: identity numbers, seats, driver, look, images, purchase and
 * company details, card machine times, VIP flag and review flags. Most fields have plain setters.
 * id, driverName, image, carCategory, the three audit flags, applyStatus, carStatus and userId
 * have getters only, so this class's API cannot change them. No field is derived from another, and
 * nothing here checks formats or consistency.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;

/**
 * A vehicle of the campus fleet or a private car, with its driver and audit flags.
 */
public class Car implements Serializable {

    private String carNum;
    /**
     * Getter only. The id keeps its default null unless filled by field-level means such as
     * reflection.
     */
    private String id;
    /**
     * A primitive int, so an unset seat count reads as 0.
     */
    private int seatNum;
    /**
     * driverId can be set but driverName has no setter, so changing the driver through this API
     * leaves the old name in place.
     */
    private String driverId;
    private String driverName;
    private String color;
    private String brand;
    /**
     * An array with a getter only. getImage returns the stored array itself, so changes to its
     * elements show in this object.
     */
    private ImageContainer[] image;
    private String carCategory;
    private String emission;
    private String ps;
    /**
     * The three audit flags are read-only booleans. Unset, each is false.
     */
    private boolean maintenanceNeedAudit;
    private boolean insuranceNeedAudit;
    private boolean carNeedAudit;
    /**
     * A string status with no setter. CarApplyRecord, by contrast, lets applyStatus be set.
     */
    private String applyStatus;
    /**
     * The small and large image URLs are kept separately from the image array, and nothing here
     * keeps them consistent.
     */
    private String smallImageUrl;
    private String largeImageUrl;
    private String vehicleCategory;
    private String model;
    private String engineNum;
    private String chassisNum;
    private String size;
    /**
     * price and buyDate are strings, so any arithmetic or date comparison needs parsing by the
     * caller.
     */
    private String price;
    private String buyDate;
    private String companyName;
    /**
     * carStatus has a getter only, unlike situation and remark, which can be set.
     */
    private String carStatus;
    private String situation;
    private String remark;
    /**
     * A string date. This class does not parse it or compare it with the current time.
     */
    private String validDate;
    /**
     * An int rather than a boolean, so values other than 0 and 1 can be stored. Their meaning is
     * not defined here.
     */
    private int isVip;
    private String collegeId;
    /**
     * The card machine number is stored with its install and remove times as strings. The class
     * does not check that removal follows installation.
     */
    private String cardMachineNum;
    private String installTime;
    private String removeTime;
    /**
     * Getter only, so the owning user's id cannot be changed through this class.
     */
    private String userId;

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getId() {
        return id;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public ImageContainer[] getImage() {
        return image;
    }

    public String getCarCategory() {
        return carCategory;
    }

    public String getEmission() {
        return emission;
    }

    public void setEmission(String emission) {
        this.emission = emission;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public boolean isMaintenanceNeedAudit() {
        return maintenanceNeedAudit;
    }

    public boolean isInsuranceNeedAudit() {
        return insuranceNeedAudit;
    }

    public boolean isCarNeedAudit() {
        return carNeedAudit;
    }

    public String getApplyStatus() {
        return applyStatus;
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

    public String getVehicleCategory() {
        return vehicleCategory;
    }

    public void setVehicleCategory(String vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getChassisNum() {
        return chassisNum;
    }

    public void setChassisNum(String chassisNum) {
        this.chassisNum = chassisNum;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCardMachineNum() {
        return cardMachineNum;
    }

    public void setCardMachineNum(String cardMachineNum) {
        this.cardMachineNum = cardMachineNum;
    }

    public String getInstallTime() {
        return installTime;
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    public String getRemoveTime() {
        return removeTime;
    }

    public void setRemoveTime(String removeTime) {
        this.removeTime = removeTime;
    }

    public String getUserId() {
        return userId;
    }
}
