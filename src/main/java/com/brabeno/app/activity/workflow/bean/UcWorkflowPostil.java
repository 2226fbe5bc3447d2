/*
 * One postil on a workflow's text: the marked text and the postil itself, the range it covers, who
 * wrote it and when, and the workflow and node it belongs to. startIndex, endIndex and length are
 * Strings, so they must be parsed before being used to slice the text. The range fields, length,
 * text, postil, workflowId and workflowNodeId have setters; id, userId, member and createTime are
 * only read.
 */
package com.brabeno.app.activity.workflow.bean;

import com.brabeno.app.model.OrgMemberLookupVo;
import java.io.Serializable;

/**
 * A postil on a range of a workflow's text.
 */
public class UcWorkflowPostil implements Serializable {

    /**
     * The range is stored as start and end plus a separate length, and the setters do not keep
     * these in step, so a caller that sets one must set the others to match.
     */
    private String startIndex;
    private String endIndex;
    private String userId;
    private String text;
    private OrgMemberLookupVo member;
    private String createTime;
    private String postil;
    private String id;
    private String length;
    private String workflowId;
    private String workflowNodeId;

    public String getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    public String getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(String endIndex) {
        this.endIndex = endIndex;
    }

    public String getUserId() {
        return userId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public OrgMemberLookupVo getMember() {
        return member;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPostil() {
        return postil;
    }

    public void setPostil(String postil) {
        this.postil = postil;
    }

    public String getId() {
        return id;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }

    public String getWorkflowNodeId() {
        return workflowNodeId;
    }

    public void setWorkflowNodeId(String workflowNodeId) {
        this.workflowNodeId = workflowNodeId;
    }
}
