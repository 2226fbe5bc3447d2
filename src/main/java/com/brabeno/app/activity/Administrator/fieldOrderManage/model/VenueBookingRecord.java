/*
 * Holds one venue booking as a serializable bean that travels inside the booked-info extra to the
 * detail screen. That screen reads most of the fields for display, branches on bookStatus, and
 * sends id to the server when an administrator acts on the booking. Accessors store and return
 * values, including list references, unchanged.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.model;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆预订记录。
 */
public class VenueBookingRecord implements Serializable {

    private String bookNum;
    private String venueName;
    /**
     * Each entry becomes one booking-time line in the detail text; a null list prints no time
     * lines at all.
     */
    private List<BookDateList> bookDateLists;
    private String operatorName;
    private String company;
    /**
     * date and createTime are unparsed strings, and only createTime is shown on the detail screen,
     * as the application time.
     */
    private String date;
    private String purposeName;
    /**
     * peopleCount is an int, so an unset value displays as 0.
     */
    private int peopleCount;
    private String phone;
    private String operatorUserId;
    private int type;
    private String facilitiesId;
    /**
     * totalMoney is shown as the venue fee and totalCost as the facility fee, each followed by 元.
     * Both are doubles, so 80 prints as 80.0.
     */
    private double totalCost;
    private double totalMoney;
    /**
     * openingTimes is separate from the per-day times inside bookDateLists, and the detail screen
     * uses only the latter.
     */
    private List<VenueOpeningTimes> openingTimes;
    private String createTime;
    /**
     * The detail screen uses these status codes: 0 awaiting approval, 1 booked, 2 cancellation
     * awaiting confirmation, 3 closed. It offers actions only at 0 and 2.
     */
    private int bookStatus;
    /**
     * The detail screen sends this value as the id parameter when it approves or refuses a booking
     * or handles its cancellation.
     */
    private String id;
    private String venueId;
    private String collegeId;

    public String getBookNum() {
        return bookNum;
    }

    public void setBookNum(String bookNum) {
        this.bookNum = bookNum;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public List<BookDateList> getBookDateLists() {
        return bookDateLists;
    }

    public void setBookDateLists(List<BookDateList> bookDateLists) {
        this.bookDateLists = bookDateLists;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public void setOperatorUserId(String operatorUserId) {
        this.operatorUserId = operatorUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFacilitiesId() {
        return facilitiesId;
    }

    public void setFacilitiesId(String facilitiesId) {
        this.facilitiesId = facilitiesId;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<VenueOpeningTimes> getOpeningTimes() {
        return openingTimes;
    }

    public void setOpeningTimes(List<VenueOpeningTimes> openingTimes) {
        this.openingTimes = openingTimes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(int bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
