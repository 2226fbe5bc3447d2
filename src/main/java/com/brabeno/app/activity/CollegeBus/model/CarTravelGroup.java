/*
 * Holds a travel group's settings and creator along with its CarTravelGroupUser members, as
 * serializable fields with getters and some setters.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

/**
 * A travel group sharing locations, with its members.
 */
public class CarTravelGroup implements Serializable {

    /**
     * interTime is an int that defaults to 0, and this class sets no range on it.
     */
    private int interTime;
    private String name;
    /**
     * memCount is text kept apart from the member list, and nothing here keeps the two in
     * agreement, e.g. memCount can read "3" while the list holds two members.
     */
    private String memCount;
    private String endTime;
    private String id;
    private String createUserId;
    /**
     * The member list has no setter, and its getter returns the stored object, so changes made to
     * it show in this group.
     */
    private List<CarTravelGroupUser> carTravelGroupUsers;
    private String createTime;

    public int getInterTime() {
        return interTime;
    }

    public void setInterTime(int interTime) {
        this.interTime = interTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemCount() {
        return memCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public List<CarTravelGroupUser> getCarTravelGroupUsers() {
        return carTravelGroupUsers;
    }

    public String getCreateTime() {
        return createTime;
    }
}
