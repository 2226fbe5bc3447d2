/*
 * Describes a column: its name, id, sort number, description, the DocumentType entries in it and a
 * typeCount string. Name, sortNo and description can be set; id, typeList and typeCount are only
 * read.
 */
package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A column of the file share with its types.
 */
public class DocumentColumn implements Serializable {

    private String name;
    private String id;
    private int sortNo;
    private String description;
    private List<DocumentType> typeList;
    /**
     * typeCount is text held apart from typeList, so nothing here makes it equal the list's size.
     */
    private String typeCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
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

    public List<DocumentType> getTypeList() {
        return typeList;
    }

    public String getTypeCount() {
        return typeCount;
    }
}
