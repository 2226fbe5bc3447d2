package com.brabeno.app.activity.workflow.bean;

/**
 * Approval states of a workflow file. The id is the value of UcWorkflow.workflowStatus, the
 * description the label the lists show.
 */
public enum UcWorkflowFileApprovalStatus {
    WAIT_APPROVE("0", "待批"),
    ALREADY_APPROVE("1", "批准"),
    ALREADY_REFUSE("2", "驳回"),
    PREV_REFUSE("3", "上级驳回"),
    WAIT_MODIFY("4", "待修改"),
    ALREADY_MODIFY("5", "已修改"),
    UN_READ("6", "未读"),
    READ("7", "已读"),
    FLOWING("8", "流转中"),
    FAIL("9", "失败"),
    PASSED("10", "已完成"),
    ARCHIVED("11", "已存档"),
    END("12", "流程结束");

    private final String id;
    private final String description;

    UcWorkflowFileApprovalStatus(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
