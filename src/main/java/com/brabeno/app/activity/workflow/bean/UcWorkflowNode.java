/*
 * One step of a workflow: the workflow and member it belongs to, the name and portrait, the read
 * and reply times, its reply text and postils, and the current action data. Only reply and
 * postilList can be changed. WorkFlowReplyDialogActivity sets reply and then posts the whole node
 * as JSON, so every other field goes back to the server as it was received.
 */
package com.brabeno.app.activity.workflow.bean;

import com.brabeno.app.model.OrgMemberLookupVo;
import java.io.Serializable;
import java.util.List;

/**
 * A node of a workflow: the member, the action and the reply.
 */
public class UcWorkflowNode implements Serializable {

    private String workflowId;
    private String id;
    private String reply;
    private List<UcWorkflowPostil> postilList;
    private String name;
    private String smallPortrait;
    private String readTime;
    private String replyTime;
    private OrgMemberLookupVo member;
    /**
     * currentAction and current are ints that read 0 when unset, next to the String list
     * currentActionMethodList.
     */
    private int currentAction;
    private List<String> currentActionMethodList;
    private int current;

    public String getWorkflowId() {
        return workflowId;
    }

    public String getId() {
        return id;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public List<UcWorkflowPostil> getPostilList() {
        return postilList;
    }

    public void setPostilList(List<UcWorkflowPostil> postilList) {
        this.postilList = postilList;
    }

    public String getName() {
        return name;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public OrgMemberLookupVo getMember() {
        return member;
    }

    public int getCurrentAction() {
        return currentAction;
    }

    public List<String> getCurrentActionMethodList() {
        return currentActionMethodList;
    }

    public int getCurrent() {
        return current;
    }
}
