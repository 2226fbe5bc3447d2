/*
 * Holds one errand task as strings: the publisher's id, name and picture, the description,
 * payment, viewer count, creation time and status, plus a list of picture addresses. Being
 * Serializable, it can be put into an Intent or Bundle, and every field stays null until it is
 * set.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An errand task in the list.
 */
public class P2PTask implements Serializable {

    private String task_id;
    private String issuer_id;
    private String issuer_name;
    private String issuer_pic;
    private String description;
    /**
     * Payment and viewer count are numbers kept as text and must be parsed before any arithmetic.
     */
    private String payment;
    private String viewer_num;
    private String creationtime; // Unix seconds
    private String status; // 0 open, 1 taken, 2 done, 3 expired
    /**
     * An ArrayList of strings, the type that a string-list Intent extra takes.
     */
    private ArrayList<String> image_url;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getIssuer_id() {
        return issuer_id;
    }

    public void setIssuer_id(String issuer_id) {
        this.issuer_id = issuer_id;
    }

    public String getIssuer_name() {
        return issuer_name;
    }

    public void setIssuer_name(String issuer_name) {
        this.issuer_name = issuer_name;
    }

    public String getIssuer_pic() {
        return issuer_pic;
    }

    public void setIssuer_pic(String issuer_pic) {
        this.issuer_pic = issuer_pic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getViewer_num() {
        return viewer_num;
    }

    public void setViewer_num(String viewer_num) {
        this.viewer_num = viewer_num;
    }

    public String getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(String creationtime) {
        this.creationtime = creationtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<String> getImage_url() {
        return image_url;
    }

    public void setImage_url(ArrayList<String> image_url) {
        this.image_url = image_url;
    }
}
