/*
 * Holds a business's id, name text, phone, intro and coordinates as strings, with a getter and
 * setter for each. Being Serializable, it can be put into an Intent or Bundle.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

/**
 * The business behind a card.
 */
public class BusinessInfoResp implements Serializable {

    private String bid;
    private String memo; // name
    private String tel;
    private String intro;
    /**
     * Latitude and longitude are kept as text and must be parsed into numbers before any
     * arithmetic.
     */
    private String latitude;
    private String longitude;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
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
}
