/*
 * Describes one shared file: its id, headline, type and column by name and id, a DocumentMetadata
 * with the file details, keywords, spec, summary, fee, download count, order id, author id and
 * User, college and creation time. The headline, typeId, columnId, keywords, spec, summary and fee
 * have setters, so a caller can fill them on an object before passing it on; the rest have getters
 * only and keep their defaults unless filled some other way.
 */
package com.brabeno.app.activity.FileShare.bean;

import com.brabeno.app.model.User;
import java.io.Serializable;

/**
 * A shared file with its type, column, metadata and author.
 */
public class Document implements Serializable {

    private String id;
    private String headline;
    private String typeName;
    /**
     * typeName and columnName have no setters, so setting typeId or columnId does not change the
     * names read back.
     */
    private String typeId;
    private String columnName;
    private String columnId;
    private DocumentMetadata metadata;
    private String keywords;
    private String spec;
    private String summary;
    /**
     * fee is a double here, while downloadCount is text.
     */
    private double fee;
    private String downloadCount;
    private String docOrderId;
    private String userId;
    /**
     * user and userId are stored apart, and nothing in this class keeps them in step.
     */
    private User user;
    private String collegeName;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public DocumentMetadata getMetadata() {
        return metadata;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getDocOrderId() {
        return docOrderId;
    }

    public String getUserId() {
        return userId;
    }

    public User getUser() {
        return user;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
