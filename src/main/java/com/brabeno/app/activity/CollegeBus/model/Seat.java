/*
 * Describes one seat of a car as a Serializable bean: its row and column in the seat grid, type,
 * number, price, reservation code, booking flag and booking user. Most fields have setters, but
 * book and the booked user's name and id can only be read through its methods.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * A seat of a car: place in the grid, type, price and booking state.
 */
public class Seat implements Serializable {

    /**
     * Grid position, with row below; nothing stops two seats from sharing one row and column pair.
     */
    private int column;
    private String id;
    private int type;
    private String seatNum;
    private double seatPrice;
    /**
     * No setter exists, so a new instance stays false here.
     */
    private boolean book;
    /**
     * An int code, separate from the boolean book; the class does not tie the two together.
     */
    private int isReserve;
    private int row;
    private String carId;
    private String bookedUserName;
    private String bookedUserId;

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public double getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(double seatPrice) {
        this.seatPrice = seatPrice;
    }

    public boolean isBook() {
        return book;
    }

    public int getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(int isReserve) {
        this.isReserve = isReserve;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getBookedUserName() {
        return bookedUserName;
    }

    public String getBookedUserId() {
        return bookedUserId;
    }
}
