/*
 * Holds one task of an approval process: the owning process id, task type, role code, plan and
 * sort integers, and the people involved as an assigned user id, an employee bean and an audit
 * user id. getRoleName turns the role code into its label on each read.
 */
package com.brabeno.app.activity.CollegeApartment.bedCheckIn.bean;

import com.brabeno.app.model.OrganEmployeeBean;

import java.io.Serializable;

//审批流程实体
public class ApplyProcessTask implements Serializable {
    private long id;
    private long processId;
    private int type;//任务类型
    private int role;//角色(班级负责人,年级负责人,专业负责人,学院负责人,楼宇管理员,指定人员)
    private String roleName;//角色名字

    /**
     * assignUserId and employee are separate fields; nothing in this class keeps them in step, so
     * callers set both when a person is designated.
     */
    private String assignUserId;//指定人员的用户id

    private int plan;
    private int sort;

    private OrganEmployeeBean employee;//指定Bean

    private String auditUserId;//审核人ID

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProcessId() {
        return processId;
    }

    public void setProcessId(long processId) {
        this.processId = processId;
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

    /**
     * The field is reset to null before the switch, so setRoleName never affects what this
     * returns. Roles 1 to 6 give a label, and every other code gives null.
     */
    public String getRoleName() {
        roleName = null;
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

    public String getAssignUserId() {
        return assignUserId;
    }

    public void setAssignUserId(String assignUserId) {
        this.assignUserId = assignUserId;
    }

    public int getPlan() {
        return plan;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public OrganEmployeeBean getEmployee() {
        return employee;
    }

    public void setEmployee(OrganEmployeeBean employee) {
        this.employee = employee;
    }

    public String getAuditUserId() {
        return auditUserId;
    }

    public void setAuditUserId(String auditUserId) {
        this.auditUserId = auditUserId;
    }
}
