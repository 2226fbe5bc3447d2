/*
 * Describes a type inside a column: its column name and id, name, sort number, description,
 * document count and id. Every field except columnName has a setter, so the caller can build or
 * edit a type.
 */
package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;

/**
 * A file type within a column.
 */
public class DocumentType implements Serializable {

    /**
     * No setter, so changing columnId leaves this name as it was.
     */
    private String columnName;
    private String columnId;
    private String name;
    private int sortNo;
    private String description;
    /**
     * An int, unlike the text typeCount of DocumentColumn, and 0 when unset.
     */
    private int docCount;
    private String id;

    public String getColumnName() {
        return columnName;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
