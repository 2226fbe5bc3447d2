/*
 * Gathers one floor's figures, its rooms and a list of floors with their own rooms, plus the
 * current floor number, room count, position and last-update details. Fields that a given request
 * does not fill stay null for objects and 0 for allRoomCount, so readers must check before use.
 * The rate fields reuse the nested FloorRatesBean type of HouseManagePremiseDetialBean.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

/**
 * A floor with its rooms and figures. The detail request fills the rooms by side, the list
 * request the figures and all rooms.
 */
public class HouseManageFloorDetialBean implements Serializable {

    /**
     * floorRate and floorRatesBean share a type but are separate fields with separate accessors.
     * Setting one leaves the other as it was, so code must read the one its source filled.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRate;
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    /**
     * leftRooms and rightRooms split the rooms by side, while allRooms holds them in one list. The
     * three lists are independent, so nothing here keeps allRooms in step with the two sides.
     */
    private List<Room> leftRooms;
    private List<Room> rightRooms;
    private List<Room> allRooms;
    /**
     * Each FloorsBean carries its own roomList, so room data can appear both here and in the
     * top-level lists; the class does not link them.
     */
    private List<FloorsBean> floors;
    /**
     * Text rather than a number, so comparing it with a floor's floorNum needs equals, not ==.
     */
    private String currentFloorNum;
    /**
     * Kept apart from the lists, so it can differ from allRooms.size(); the class does not compute
     * it.
     */
    private int allRoomCount;
    private String floorPosition;
    private String updateUserPhone;
    private String updateTime;

    public HouseManagePremiseDetialBean.FloorRatesBean getFloorRate() {
        return floorRate;
    }

    public void setFloorRate(HouseManagePremiseDetialBean.FloorRatesBean floorRate) {
        this.floorRate = floorRate;
    }

    public HouseManagePremiseDetialBean.FloorRatesBean getFloorRatesBean() {
        return floorRatesBean;
    }

    public void setFloorRatesBean(HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean) {
        this.floorRatesBean = floorRatesBean;
    }

    public List<Room> getLeftRooms() {
        return leftRooms;
    }

    public void setLeftRooms(List<Room> leftRooms) {
        this.leftRooms = leftRooms;
    }

    public List<Room> getRightRooms() {
        return rightRooms;
    }

    public void setRightRooms(List<Room> rightRooms) {
        this.rightRooms = rightRooms;
    }

    public List<Room> getAllRooms() {
        return allRooms;
    }

    public void setAllRooms(List<Room> allRooms) {
        this.allRooms = allRooms;
    }

    public List<FloorsBean> getFloors() {
        return floors;
    }

    public void setFloors(List<FloorsBean> floors) {
        this.floors = floors;
    }

    public String getCurrentFloorNum() {
        return currentFloorNum;
    }

    public void setCurrentFloorNum(String currentFloorNum) {
        this.currentFloorNum = currentFloorNum;
    }

    public int getAllRoomCount() {
        return allRoomCount;
    }

    public void setAllRoomCount(int allRoomCount) {
        this.allRoomCount = allRoomCount;
    }

    public String getFloorPosition() {
        return floorPosition;
    }

    public void setFloorPosition(String floorPosition) {
        this.floorPosition = floorPosition;
    }

    public String getUpdateUserPhone() {
        return updateUserPhone;
    }

    public void setUpdateUserPhone(String updateUserPhone) {
        this.updateUserPhone = updateUserPhone;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A floor in the floor list.
     */
    public static class FloorsBean implements Serializable {
        private String id;
        private String premisesId;
        private String floorNum;
        /**
         * An unset status reads as 0; the class assigns no meaning to any value.
         */
        private int status;
        /**
         * Room must be serializable for this floor to serialize, or writing it throws
         * NotSerializableException.
         */
        private List<Room> roomList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPremisesId() {
            return premisesId;
        }

        public void setPremisesId(String premisesId) {
            this.premisesId = premisesId;
        }

        public String getFloorNum() {
            return floorNum;
        }

        public void setFloorNum(String floorNum) {
            this.floorNum = floorNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<Room> getRoomList() {
            return roomList;
        }

        public void setRoomList(List<Room> roomList) {
            this.roomList = roomList;
        }
    }
}
