/*
 * Does the same pairing as PublicImage but against floor ids instead of room ids, keeping the
 * RoomImage list type for the images; the getters hand back the stored lists themselves, and each
 * list stays null until its setter is called.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Public images to set on floors.
 */
public class PublicImageAndFloors implements Serializable {

    private ArrayList<String> floorIds;
    private List<RoomImage> roomPublicImageList;

    public ArrayList<String> getFloorIds() {
        return floorIds;
    }

    public void setFloorIds(ArrayList<String> floorIds) {
        this.floorIds = floorIds;
    }

    public List<RoomImage> getRoomPublicImageList() {
        return roomPublicImageList;
    }

    public void setRoomPublicImageList(List<RoomImage> roomPublicImageList) {
        this.roomPublicImageList = roomPublicImageList;
    }
}
