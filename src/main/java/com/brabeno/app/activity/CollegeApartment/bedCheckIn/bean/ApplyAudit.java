/*
 * Holds one audit step of an application: ids tying it to the application, process and task,
 * integer codes for task type, acting role and action, plus remark, planned bed, operator and
 * time. The getters of stepName and roleName build text from the action and role codes, and
 * getStepName calls getRoleName to prefix the acting role. Both getters overwrite their field on
 * every call when the code is in range. So a value given to setStepName or setRoleName only
 * survives a read when the code is outside the handled range.
 */
package com.brabeno.app.activity.CollegeApartment.bedCheckIn.bean;

import java.io.Serializable;

//审核实体
public class ApplyAudit implements Serializable{
    private long id;
    private long applyId;
    private long processId;
    private long taskId;
    private int type;//任务类型
    private int role;//角色(1.班级负责人/2.年级负责人/3.专业负责人/4.学院负责人/5.楼宇管理员/6.指定人员)
    private int action;//动作 1.提交申请/2.撤销申请/3.审核通过/4.拒绝申请/5.安排
    private String auditRemark;//审核评论
    private String auditPlanBedId;
    private String operatorId;
    private String optime;

    /**
     * The fields below are for display: stepName and roleName are filled from the codes by their
     * getters, while planBed and operatorName are only changed through their setters.
     */
    private String stepName;
    private String roleName;
    private String planBed;
    private String operatorName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getApplyId() {
        return applyId;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public long getProcessId() {
        return processId;
    }

    public void setProcessId(long processId) {
        this.processId = processId;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getAuditPlanBedId() {
        return auditPlanBedId;
    }

    public void setAuditPlanBedId(String auditPlanBedId) {
        this.auditPlanBedId = auditPlanBedId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    /**
     * Actions 1 and 2 give fixed labels, while 3, 4 and 5 put the role label in front; for example
     * role 5 with action 5 gives "楼宇管理员已安排". Any other action returns whatever stepName last held.
     */
    public String getStepName() {
        switch (action){
            case 1:
                stepName = "提交申请";
                break;
            case 2:
                stepName = "撤销申请";
                break;
            case 3:
                stepName = getRoleName() + "审核通过";
                break;
            case 4:
                stepName = getRoleName() + "拒绝申请";
                break;
            case 5:
                stepName = getRoleName() + "已安排";
                break;
        }
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    /**
     * Roles 1 to 6 map to fixed labels; any other code returns the last stored value, either from
     * setRoleName or from an earlier call, or null if neither has happened.
     */
    public String getRoleName() {
        switch (role){
            case 1:
                roleName = "班级负责人";
                break;
            case 2:
                roleName = "年级负责人";
                break;
            case 3:
                roleName = "专业负责人";
                break;
            case 4:
                roleName = "学院负责人";
                break;
            case 5:
                roleName = "楼宇管理员";
                break;
            case 6:
                roleName = "指定人员";
                break;
        }
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getPlanBed() {
        return planBed;
    }

    public void setPlanBed(String planBed) {
        this.planBed = planBed;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
