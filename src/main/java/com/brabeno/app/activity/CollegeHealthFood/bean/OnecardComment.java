/*
 * Collects a diner's view of one dining card payment: scores for environment, service, quality and
 * price, free text, card and window details, image URLs and per-dish comments. The scores and text
 * fields have setters, while user, createTime, scoreCount and image have getters only. Serializing
 * an instance also serializes its product comments, user and images, so those objects must be
 * Serializable as well.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import java.io.Serializable;
import java.util.List;

/**
 * A comment on a dining card payment.
 */
public class OnecardComment implements Serializable {

    /**
     * The four scores are plain ints with no range check here, so any bounds must be enforced by
     * whoever sets them. Each reads 0 when unset.
     */
    private int environment;
    private int service;
    private int quality;
    private int price;
    private String comment;
    private String cardNo;
    private String recordTime;
    /**
     * windowNo and windowRealNo are separate fields, so setting one never updates the other.
     */
    private String windowNo;
    private String windowRealNo;
    private String largeImageUrl;
    private String smallImageUrl;
    /**
     * The setter stores the caller's list itself rather than a copy, so later changes to that list
     * also show up in this comment.
     */
    private List<OnecardProductComment> productCommentList;
    private User user;
    private String createTime;
    /**
     * scoreCount is a String, not a number, so it must be parsed before any arithmetic.
     */
    private String scoreCount;
    /**
     * This list is separate from the two URL fields above, and nothing here keeps them in step.
     */
    private List<ImageContainer> image;

    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public int getService() {
        return service;
    }

    public void setService(int service) {
        this.service = service;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getWindowNo() {
        return windowNo;
    }

    public void setWindowNo(String windowNo) {
        this.windowNo = windowNo;
    }

    public String getWindowRealNo() {
        return windowRealNo;
    }

    public void setWindowRealNo(String windowRealNo) {
        this.windowRealNo = windowRealNo;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public List<OnecardProductComment> getProductCommentList() {
        return productCommentList;
    }

    public void setProductCommentList(List<OnecardProductComment> productCommentList) {
        this.productCommentList = productCommentList;
    }

    public User getUser() {
        return user;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getScoreCount() {
        return scoreCount;
    }

    public List<ImageContainer> getImage() {
        return image;
    }
}
