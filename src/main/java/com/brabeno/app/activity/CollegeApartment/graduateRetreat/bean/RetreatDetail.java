/*
 * Serializable pair that joins a resident's HandChangeStudentDetial, from the changeRoom package,
 * with a RetreatRoom from the retreatRoom package. It only holds the two references and builds
 * neither.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.HandChangeStudentDetial;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRoom;
import java.io.Serializable;

/**
 * A check-out application with its resident.
 */
public class RetreatDetail implements Serializable {

    /**
     * Both references are kept as given, not copied, so a change made through a getter shows in
     * this bean too.
     */
    private HandChangeStudentDetial apartmentStudentDetail;
    private RetreatRoom retreatRoom;

    public HandChangeStudentDetial getApartmentStudentDetail() {
        return apartmentStudentDetail;
    }

    public void setApartmentStudentDetail(HandChangeStudentDetial apartmentStudentDetail) {
        this.apartmentStudentDetail = apartmentStudentDetail;
    }

    public RetreatRoom getRetreatRoom() {
        return retreatRoom;
    }

    public void setRetreatRoom(RetreatRoom retreatRoom) {
        this.retreatRoom = retreatRoom;
    }
}
