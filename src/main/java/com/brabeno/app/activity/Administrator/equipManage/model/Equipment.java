/*
 * Serializable record of one piece of equipment, with identity, classification, ownership,
 * maintenance, purchase, position and image data as plain fields. It has no logic: each setter
 * stores its argument unchanged and each getter returns the stored value, so the object is built
 * field by field, with several id-like fields next to name-like ones. Nested data comes in as
 * lists of ImageContainer and ParameterInEquipment, and
 * EquipmentMaintenancePlanSignRecordInEquipment embeds a whole Equipment. No constructor or method
 * derives one field from another, so all consistency between related fields is up to the code that
 * fills the object.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import com.brabeno.app.model.ImageContainer;

import java.io.Serializable;
import java.util.List;

/**
 * 设备档案。
 */
public class Equipment implements Serializable {

    private String name;
    /**
     * num is text, so it keeps leading zeros and any other characters it is given.
     */
    private String num;
    /**
     * The dates in this class (useDate, safeDate, installDate, buyDate and the maintenance days)
     * are Strings; no parsing or format check happens here, so any text is accepted.
     */
    private String useDate;
    /**
     * useLife is also text rather than a number, so it has to be parsed before it can be used in
     * arithmetic.
     */
    private String useLife;
    private String safeDate;
    /**
     * id may be null until it is set; nothing here generates one.
     */
    private String id;
    /**
     * Null until setImage is called; the stored list is the caller's own, so later changes to it
     * show through getImage.
     */
    private List<ImageContainer> image;
    private String model;
    /**
     * type and typeName are separate fields, and setting one never updates the other. The same
     * holds for supplier and supplierName, company and companyName, proteLever and proteLeverName,
     * runningStatus and runningStatusName, and the other id and name pairs.
     */
    private String type;
    private String typeName;
    private String groupName;
    private String supplier;
    private String supplierName;
    private String company;
    private String companyName;
    private String installDate;
    private String departmentId;
    private String departmentName;
    private String userId;
    private String userName;
    private String phone;
    private String location;
    private String proteLever;
    private String proteLeverName;
    private String param;
    private String remarks;
    private String parameterClassificationName;
    private String parameterClassificationId;
    /**
     * Java serialization writes every element of this list with the object, so each element type
     * must be serializable, or writing fails with NotSerializableException.
     */
    private List<ParameterInEquipment> parameterInEquipments;
    /**
     * pinyin is stored as given and is never computed from name here.
     */
    private String pinyin;
    private String maker;
    /**
     * repairCompany and maintenanceCompany are separate from repairCompanyId and
     * maintenanceCompanyId further down; each of the four is set on its own.
     */
    private String repairCompany;
    private String maintenanceCompany;
    /**
     * maintenanceCycle is an int that defaults to 0; nothing here ties it to
     * lastTimeMaintenanceDay or nextTimeMaintenanceDay, which are set separately as text.
     */
    private int maintenanceCycle;
    private String maintenanceContent;
    /**
     * price is a double, so a decimal amount such as 0.1 is held as the nearest binary fraction,
     * and sums of such amounts can differ slightly from exact decimal results.
     */
    private double price;
    private String buyDate;
    private String runningStatus;
    private String runningStatusName;
    /**
     * use and scrap are ints that default to 0, so an object never given these values reads as 0,
     * the same as one explicitly set to 0.
     */
    private int use;
    private int scrap;
    private String lastTimeMaintenanceDay;
    private String nextTimeMaintenanceDay;
    private String groupId;
    private String maintenanceCompanyId;
    private String repairCompanyId;
    /**
     * latitude and longitude default to 0.0 and range defaults to 0, so an unset position cannot
     * be told apart from one set to zero.
     */
    private double latitude;
    private double longitude;
    private int range;
    /**
     * orderNum is stored as given; nothing in this class sorts by it.
     */
    private int orderNum;
    /**
     * smallImageUrl and largeImageUrl are separate from the image list; neither is filled from the
     * other here.
     */
    private String smallImageUrl;
    private String largeImageUrl;
    private String collegeId;
    private String creator;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public String getUseLife() {
        return useLife;
    }

    public void setUseLife(String useLife) {
        this.useLife = useLife;
    }

    public String getSafeDate() {
        return safeDate;
    }

    public void setSafeDate(String safeDate) {
        this.safeDate = safeDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, not a copy, or null if none was set.
     */
    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getProteLever() {
        return proteLever;
    }

    public void setProteLever(String proteLever) {
        this.proteLever = proteLever;
    }

    public String getProteLeverName() {
        return proteLeverName;
    }

    public void setProteLeverName(String proteLeverName) {
        this.proteLeverName = proteLeverName;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getParameterClassificationName() {
        return parameterClassificationName;
    }

    public void setParameterClassificationName(String parameterClassificationName) {
        this.parameterClassificationName = parameterClassificationName;
    }

    public String getParameterClassificationId() {
        return parameterClassificationId;
    }

    public void setParameterClassificationId(String parameterClassificationId) {
        this.parameterClassificationId = parameterClassificationId;
    }

    /**
     * Returns the stored list itself, not a copy, or null if none was set.
     */
    public List<ParameterInEquipment> getParameterInEquipments() {
        return parameterInEquipments;
    }

    /**
     * Keeps the reference that was passed in, so the caller and this object share one list.
     */
    public void setParameterInEquipments(List<ParameterInEquipment> parameterInEquipments) {
        this.parameterInEquipments = parameterInEquipments;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getRepairCompany() {
        return repairCompany;
    }

    public void setRepairCompany(String repairCompany) {
        this.repairCompany = repairCompany;
    }

    public String getMaintenanceCompany() {
        return maintenanceCompany;
    }

    public void setMaintenanceCompany(String maintenanceCompany) {
        this.maintenanceCompany = maintenanceCompany;
    }

    public int getMaintenanceCycle() {
        return maintenanceCycle;
    }

    public void setMaintenanceCycle(int maintenanceCycle) {
        this.maintenanceCycle = maintenanceCycle;
    }

    public String getMaintenanceContent() {
        return maintenanceContent;
    }

    public void setMaintenanceContent(String maintenanceContent) {
        this.maintenanceContent = maintenanceContent;
    }

    /**
     * Returns the stored double unchanged; no rounding happens here.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getRunningStatus() {
        return runningStatus;
    }

    public void setRunningStatus(String runningStatus) {
        this.runningStatus = runningStatus;
    }

    public String getRunningStatusName() {
        return runningStatusName;
    }

    public void setRunningStatusName(String runningStatusName) {
        this.runningStatusName = runningStatusName;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public int getScrap() {
        return scrap;
    }

    public void setScrap(int scrap) {
        this.scrap = scrap;
    }

    public String getLastTimeMaintenanceDay() {
        return lastTimeMaintenanceDay;
    }

    public void setLastTimeMaintenanceDay(String lastTimeMaintenanceDay) {
        this.lastTimeMaintenanceDay = lastTimeMaintenanceDay;
    }

    public String getNextTimeMaintenanceDay() {
        return nextTimeMaintenanceDay;
    }

    public void setNextTimeMaintenanceDay(String nextTimeMaintenanceDay) {
        this.nextTimeMaintenanceDay = nextTimeMaintenanceDay;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMaintenanceCompanyId() {
        return maintenanceCompanyId;
    }

    public void setMaintenanceCompanyId(String maintenanceCompanyId) {
        this.maintenanceCompanyId = maintenanceCompanyId;
    }

    public String getRepairCompanyId() {
        return repairCompanyId;
    }

    public void setRepairCompanyId(String repairCompanyId) {
        this.repairCompanyId = repairCompanyId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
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

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
