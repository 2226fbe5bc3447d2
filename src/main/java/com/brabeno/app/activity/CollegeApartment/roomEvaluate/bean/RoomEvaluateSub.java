/*
 * Holds one scored item: its id, a parent id, an info id, a description, an int score and a list
 * of ImageContainer images, each behind a plain getter and setter.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

/**
 * An evaluation item of a room with its score.
 */
public class RoomEvaluateSub implements Serializable {

    private String id;
    /**
     * parentId and infoId are plain strings; no lookup or check happens here.
     */
    private String parentId;
    private String infoId;
    private String description;
    /**
     * Defaults to 0, and any int is accepted.
     */
    private int score;
    private List<ImageContainer> image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    /**
     * The image list is kept by reference and may be null, so callers reading it must allow for
     * that.
     */
    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }
}
