/*
 * Holds one int state plus two lists of states, one per side. The lists hold boxed Integer values,
 * so an element can be null, and unboxing it into an int throws NullPointerException.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

/**
 * Room points of a floor, by side.
 */
public class FloorPoints implements Serializable {

    private int mainState;
    private List<Integer> leftState;
    private List<Integer> rightState;

    public int getMainState() {
        return mainState;
    }

    public void setMainState(int mainState) {
        this.mainState = mainState;
    }

    public List<Integer> getLeftState() {
        return leftState;
    }

    public void setLeftState(List<Integer> leftState) {
        this.leftState = leftState;
    }

    public List<Integer> getRightState() {
        return rightState;
    }

    public void setRightState(List<Integer> rightState) {
        this.rightState = rightState;
    }
}
