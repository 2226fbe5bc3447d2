package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

/**
 * The seats of a bus run as the booking screen loads them, with the driver's phone.
 */
public class Book implements Serializable {

    private List<ImageContainer> image;
    private List<Seat> seatList;
    private String driverPhone;

    public List<ImageContainer> getImage() {
        return image;
    }

    public List<Seat> getSeatList() {
        return seatList;
    }

    public String getDriverPhone() {
        return driverPhone;
    }
}
