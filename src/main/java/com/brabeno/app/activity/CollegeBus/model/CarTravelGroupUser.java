/*
 * Describes one group member by display fields, a User object and the position the member reports,
 * tied to its group by groupId.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.User;
import java.io.Serializable;

/**
 * A member of a travel group and the position it reports.
 */
public class CarTravelGroupUser implements Serializable {

    private String smallImageUrl;
    private String nickName;
    private String createTime;
    private User user;
    /**
     * Latitude and longitude are text here, unlike the double fields of CarWayStation, so numeric
     * use needs Double.parseDouble, which throws NumberFormatException on non-numeric text and
     * NullPointerException on null.
     */
    private String latitude;
    private String longitude;
    private String userId;
    /**
     * ifMove has only an is-getter and defaults to false.
     */
    private boolean ifMove;
    private String groupId;

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public User getUser() {
        return user;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isIfMove() {
        return ifMove;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
