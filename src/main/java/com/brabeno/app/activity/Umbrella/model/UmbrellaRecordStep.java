package com.brabeno.app.activity.Umbrella.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

public class UmbrellaRecordStep implements Serializable {

    private int type;
    private List<ImageContainer> image;
    private String remark;

    public int getType() {
        return type;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public String getRemark() {
        return remark;
    }
}
