/*
 * Wraps one page of errand tasks together with the reply's result and reason.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Page of errand tasks: result "0" is success.
 */
public class P2PTaskListResponse implements Serializable {

    private String result;
    private String reason;
    /**
     * Stays null until it is set, so check it before iterating.
     */
    private ArrayList<P2PTask> task;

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

    public ArrayList<P2PTask> getTask() {
        return task;
    }

    public void setTask(ArrayList<P2PTask> task) {
        this.task = task;
    }
}
