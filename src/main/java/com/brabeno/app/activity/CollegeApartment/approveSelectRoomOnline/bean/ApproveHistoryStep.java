/*
 * One entry in an application's approval history, carrying a type name, the content written at
 * that step and its time as text; ApproveDetail keeps a list of these.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;

/**
 * One step of an approval history.
 */
public class ApproveHistoryStep implements Serializable {

    private String typeName;
    private String content;
    /**
     * The time stays a string as received, so ordering steps by it is text ordering unless a
     * caller parses it.
     */
    private String approveTime;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }
}
