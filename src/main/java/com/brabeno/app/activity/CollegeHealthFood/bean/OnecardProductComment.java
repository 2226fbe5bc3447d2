package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

public class OnecardProductComment implements Serializable {

    private String product;
    private int star;
    private String text;
    private String collegeMesshallRecipeId;
    private List<ImageContainer> image;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCollegeMesshallRecipeId(String collegeMesshallRecipeId) {
        this.collegeMesshallRecipeId = collegeMesshallRecipeId;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }
}
