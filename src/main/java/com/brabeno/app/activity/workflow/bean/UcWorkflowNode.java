package com.brabeno.app.activity.workflow.bean;

import java.io.Serializable;
import java.util.List;

public class UcWorkflowNode implements Serializable {

    private String workflowId;
    private String id;
    private String reply;
    private List<UcWorkflowPostil> postilList;
    private String name;
    private String smallPortrait;
    private String readTime;
    private String replyTime;
    private BEAN? member;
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

    public BEAN? getMember() {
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
