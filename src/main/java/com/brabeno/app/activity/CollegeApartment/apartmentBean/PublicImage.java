/*
 * Pairs a list of room ids with a list of image groups to apply to them; both lists are held by
 * reference, so the getters return the very lists stored and changes made through them show in the
 * bean.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Public images to set on rooms.
 */
public class PublicImage implements Serializable {

    private ArrayList<String> roomIds;
    private List<RoomImage> roomPublicImageList;

    public ArrayList<String> getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(ArrayList<String> roomIds) {
        this.roomIds = roomIds;
    }

    public List<RoomImage> getRoomPublicImageList() {
        return roomPublicImageList;
    }

    public void setRoomPublicImageList(List<RoomImage> roomPublicImageList) {
        this.roomPublicImageList = roomPublicImageList;
    }
}
