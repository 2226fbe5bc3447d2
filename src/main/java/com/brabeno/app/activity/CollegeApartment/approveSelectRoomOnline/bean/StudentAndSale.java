/*
 * One buyer of a goods standard: the student's name and number, the price, how many they bought
 * and when they paid.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;

/**
 * A student who bought a goods standard.
 */
public class StudentAndSale implements Serializable {

    private String name;
    /**
     * The student number is a string, so leading zeros are kept.
     */
    private String studentNum;
    private double price;
    /**
     * Price and count are kept separately, and the amount paid is not computed here.
     */
    private int count;
    private String payTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
