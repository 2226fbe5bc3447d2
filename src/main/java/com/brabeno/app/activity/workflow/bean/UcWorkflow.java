/*
 * One workflow file: its id, number, headline and text, its type and file-type fields, its
 * catalog, the user, the attachments, and the previous and current nodes of its chain. The fields
 * with setters are headline, workflowType, modify, text, collegeId, fileTypeKey, approveMemberIds
 * and attachmentId; all others are only read. workflowStatus is a String id matching the ids of
 * UcWorkflowFileApprovalStatus, and workflowLog is likewise a single String.
 */
package com.brabeno.app.activity.workflow.bean;

import com.brabeno.app.model.User;
import java.io.Serializable;
import java.util.List;

/**
 * A workflow file with its nodes, attachments and status.
 */
public class UcWorkflow implements Serializable {

    private String id;
    private String headline;
    private int workflowType;
    private String createTime;
    /**
     * prevNode and currentNode are both UcWorkflowNode, so the same reply, postil and action data
     * is available for each of them.
     */
    private UcWorkflowNode prevNode;
    private String workflowStatus;
    private User user;
    private String fileTypeName;
    private int modify;
    /**
     * approverNames and approveMemberIds are single Strings rather than lists, so several members
     * have to be packed into one value by whatever fills them.
     */
    private String approverNames;
    private UcWorkflowNode currentNode;
    private List<AttachmentDetail> attachment;
    private String text;
    private String number;
    private String workflowLog;
    private String collegeId;
    private int fileTypeKey;
    private String approveMemberIds;
    /**
     * attachmentId is kept apart from the attachment list, so setting one does not change the
     * other.
     */
    private String attachmentId;
    /**
     * catalog and catalogId have no setters, unlike most of the editable file fields above.
     */
    private String catalog;
    private String catalogId;

    public String getId() {
        return id;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public int getWorkflowType() {
        return workflowType;
    }

    public void setWorkflowType(int workflowType) {
        this.workflowType = workflowType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public UcWorkflowNode getPrevNode() {
        return prevNode;
    }

    public String getWorkflowStatus() {
        return workflowStatus;
    }

    public User getUser() {
        return user;
    }

    public String getFileTypeName() {
        return fileTypeName;
    }

    public int getModify() {
        return modify;
    }

    public void setModify(int modify) {
        this.modify = modify;
    }

    public String getApproverNames() {
        return approverNames;
    }

    public UcWorkflowNode getCurrentNode() {
        return currentNode;
    }

    public List<AttachmentDetail> getAttachment() {
        return attachment;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNumber() {
        return number;
    }

    public String getWorkflowLog() {
        return workflowLog;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getFileTypeKey() {
        return fileTypeKey;
    }

    public void setFileTypeKey(int fileTypeKey) {
        this.fileTypeKey = fileTypeKey;
    }

    public String getApproveMemberIds() {
        return approveMemberIds;
    }

    public void setApproveMemberIds(String approveMemberIds) {
        this.approveMemberIds = approveMemberIds;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getCatalogId() {
        return catalogId;
    }
}
