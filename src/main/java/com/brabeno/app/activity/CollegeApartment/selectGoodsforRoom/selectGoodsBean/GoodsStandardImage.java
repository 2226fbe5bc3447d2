/*
 * Holds a small and a large image URL string and a list of ImageContainer images, each behind a
 * plain getter and setter.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

/**
 * An image of a goods standard.
 */
public class GoodsStandardImage implements Serializable {

    private String smallImageUrl;
    private String largeImageUrl;
    /**
     * Kept by reference and may be null; nothing here fills it from the two URL strings or fills
     * them from it.
     */
    private List<ImageContainer> image;

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }
}
