/*
 * Read-only read status of a workflow's members: the all, read and unread lists of nodes, each
 * paired with its own int count. The counts are separate fields, so nothing here ties them to the
 * list sizes.
 */
package com.brabeno.app.activity.workflow.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Who of a workflow's members read it.
 */
public class UcWorkflowNodeReadInfo implements Serializable {

    private int allCount;
    private int readCount;
    private int unReadCount;
    private List<UcWorkflowNode> allList;
    private List<UcWorkflowNode> readList;
    private List<UcWorkflowNode> unReadList;

    public int getAllCount() {
        return allCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public List<UcWorkflowNode> getAllList() {
        return allList;
    }

    public List<UcWorkflowNode> getReadList() {
        return readList;
    }

    public List<UcWorkflowNode> getUnReadList() {
        return unReadList;
    }
}
