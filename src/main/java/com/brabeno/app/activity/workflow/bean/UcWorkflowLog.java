/*
 * One read-only log entry of a workflow: the name, logStatus, creation and read times, interval,
 * reply and an int agree flag. Only agree is an int, so when never set it reads 0 while the
 * Strings read null.
 */
package com.brabeno.app.activity.workflow.bean;

import java.io.Serializable;

/**
 * A log entry of a workflow.
 */
public class UcWorkflowLog implements Serializable {

    private String logStatus;
    private String createTime;
    private String readTime;
    private String interval;
    private int agree;
    private String reply;
    private String name;

    public String getLogStatus() {
        return logStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getInterval() {
        return interval;
    }

    public int getAgree() {
        return agree;
    }

    public String getReply() {
        return reply;
    }

    public String getName() {
        return name;
    }
}
