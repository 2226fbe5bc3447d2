/*
 * Serializable holder for one step's type code, its list of pictures and a remark; it has getters
 * only, so the fields stay at their defaults unless filled from outside this class.
 */
package com.brabeno.app.activity.Umbrella.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

/**
 * A step of an umbrella borrowing, with pictures.
 */
public class UmbrellaRecordStep implements Serializable {

    /**
     * Boxed Integer, so an absent type reads as null rather than 0.
     */
    private Integer type;
    private List<ImageContainer> image;
    private String remark;

    public Integer getType() {
        return type;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public String getRemark() {
        return remark;
    }
}
