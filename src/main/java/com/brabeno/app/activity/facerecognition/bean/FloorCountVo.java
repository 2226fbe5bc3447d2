/*
 * Per-floor room, resident and collected counts as ints, with the floor id, the floor number as
 * text and the premisesId.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

/**
 * Face photo counts of a floor.
 */
public class FloorCountVo implements Serializable {

    private String floorId;
    private String floorNum;
    private String premisesId;
    /**
     * The counts are primitives, so a missing value reads as 0.
     */
    private int room;
    private int reside;
    private int collect;

    public String getFloorId() {
        return floorId;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public int getRoom() {
        return room;
    }

    public int getReside() {
        return reside;
    }

    public int getCollect() {
        return collect;
    }
}
