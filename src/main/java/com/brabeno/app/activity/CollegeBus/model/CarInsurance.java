/*
 * Records one insurance policy of a car: its type, period, company, fee, agent and phone,
 * description, images and review status. It is linked to a Car by carId. Most fields have setters,
 * while id, applyStatus, overdue and image are read-only through this API.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

/**
 * An insurance policy of a car.
 */
public class CarInsurance implements Serializable {

    private String id;
    private String applyStatus;
    /**
     * An int code whose values are not defined in this class. It reads as 0 when unset.
     */
    private int type;
    /**
     * startDate and endDate are strings, and this class does not check their order.
     */
    private String startDate;
    private String endDate;
    private String company;
    /**
     * overdue is a string kept as given. It is not derived from endDate here.
     */
    private String overdue;
    /**
     * fee is a double held in binary floating point, and it reads as 0 when unset.
     */
    private double fee;
    private String agent;
    private String phone;
    private String description;
    /**
     * The image list and the small and large URLs are separate fields. Setting one does not update
     * the others.
     */
    private List<ImageContainer> image;
    private String carId;
    private String smallImageUrl;
    private String largeImageUrl;

    public String getId() {
        return id;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOverdue() {
        return overdue;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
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
}
