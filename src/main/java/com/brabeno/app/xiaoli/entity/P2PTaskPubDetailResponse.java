/*
 * Wraps a single errand task's details, as a TaskDetail, together with the reply's result and
 * reason.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

/**
 * One errand task in full: result "0" is success.
 */
public class P2PTaskPubDetailResponse implements Serializable {

    private String result;
    private String reason;
    /**
     * Stays null until it is set; read it only after checking result.
     */
    private TaskDetail task;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public TaskDetail getTask() {
        return task;
    }

    public void setTask(TaskDetail task) {
        this.task = task;
    }
}
