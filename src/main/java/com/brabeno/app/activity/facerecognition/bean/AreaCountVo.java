/*
 * An area's name and counts, with one PremisesCountVo per building; these counts are Strings,
 * unlike the int counts in FloorCountVo, so they must be parsed before arithmetic.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Face photo counts of an area and its buildings.
 */
public class AreaCountVo implements Serializable {

    private List<PremisesCountVo> premises;
    private String areaName;
    private String reside;
    private String unbind;
    private String bind;

    public List<PremisesCountVo> getPremises() {
        return premises;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getReside() {
        return reside;
    }

    public String getUnbind() {
        return unbind;
    }

    public String getBind() {
        return bind;
    }
}
