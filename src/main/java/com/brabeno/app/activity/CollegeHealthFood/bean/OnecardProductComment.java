/*
 * Holds one dish's name, star rating, text and images, with ids that tie it to a mess hall recipe,
 * a product and a business. Every field has a getter and a setter. Instances sit inside the
 * product comment list of OnecardComment.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

/**
 * A comment on one dish of a dining card payment.
 */
public class OnecardProductComment implements Serializable {

    private String product;
    /**
     * There is no bounds check on the rating, and an unset rating reads 0.
     */
    private int star;
    private String text;
    /**
     * The recipe, product and business ids are three separate fields. None is derived from
     * another, so each must be set on its own.
     */
    private String collegeMesshallRecipeId;
    private List<ImageContainer> image;
    private String productId;
    private String businessId;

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

    public String getCollegeMesshallRecipeId() {
        return collegeMesshallRecipeId;
    }

    public void setCollegeMesshallRecipeId(String collegeMesshallRecipeId) {
        this.collegeMesshallRecipeId = collegeMesshallRecipeId;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
