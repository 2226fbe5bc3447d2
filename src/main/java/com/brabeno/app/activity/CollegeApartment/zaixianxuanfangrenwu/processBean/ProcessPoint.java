/*
 * Describes one step of the room-selection approval process. It holds its id, a type code, its
 * position and who approves it, given by an approver category code and display name, an employee
 * id, a user id and an attached OrganEmployeeBean. All fields are set and read through plain
 * accessors. No link is enforced between the ids and the attached bean.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean;

import com.brabeno.app.model.OrganEmployeeBean;
import java.io.Serializable;

/**
 * One approver step of the room selection process.
 */
public class ProcessPoint implements Serializable {

    private String id;
    /**
     * type and approvePersonType are int codes whose meanings are not defined in this class.
     * Unset, they read as 0.
     */
    private int type;
    /**
     * The step's position within its Process. The value is only stored here; nothing in this class
     * orders steps by it.
     */
    private int sort;
    private int approvePersonType;
    /**
     * The display name is stored apart from approvePersonType, so the two agree only if set
     * together.
     */
    private String approvePersonTypeName;
    private String approvePersonEmployeeId;
    private String approvePersonUserId;
    /**
     * The full employee record attached to the step. It can disagree with approvePersonEmployeeId
     * if only one of them is set.
     */
    private OrganEmployeeBean organEmployeeBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getApprovePersonType() {
        return approvePersonType;
    }

    public void setApprovePersonType(int approvePersonType) {
        this.approvePersonType = approvePersonType;
    }

    public String getApprovePersonTypeName() {
        return approvePersonTypeName;
    }

    public void setApprovePersonTypeName(String approvePersonTypeName) {
        this.approvePersonTypeName = approvePersonTypeName;
    }

    public String getApprovePersonEmployeeId() {
        return approvePersonEmployeeId;
    }

    public void setApprovePersonEmployeeId(String approvePersonEmployeeId) {
        this.approvePersonEmployeeId = approvePersonEmployeeId;
    }

    public String getApprovePersonUserId() {
        return approvePersonUserId;
    }

    public void setApprovePersonUserId(String approvePersonUserId) {
        this.approvePersonUserId = approvePersonUserId;
    }

    public OrganEmployeeBean getOrganEmployeeBean() {
        return organEmployeeBean;
    }

    public void setOrganEmployeeBean(OrganEmployeeBean organEmployeeBean) {
        this.organEmployeeBean = organEmployeeBean;
    }
}
