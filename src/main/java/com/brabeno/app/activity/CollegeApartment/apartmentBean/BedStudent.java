/*
 * Holds one record linking a bed to a person: the bed, user and student ids, the pre-check-in
 * status, and flags for room choosing, move-out and graduation. It also carries the task, college
 * and room-choice details gathered around that link. Each field is private and reached only
 * through a matching getter and setter, and no method checks or derives one value from another. It
 * implements Serializable, so it can go through Java serialization, which succeeds only when the
 * attached student, employee and user objects are serializable too.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.User;

import java.io.Serializable;

/**
 * 床位的学生关联信息；
 */
public class BedStudent implements Serializable {
    /**
     * Identifier of this link record itself, separate from bedId, userId and studentId, which
     * point at the bed and the person.
     */
    private String id;
    //用户id
    private String userId;
    //学生id
    private String studentId;
    //床位id
    private String bedId;
    /**
     * 床位的学生的预入住状态（0：默认，1：申请入住，2：选房中，3：学生看到的已占用，4，分配给学生床位，5：学生已确认入——老师已经分配给了学生）
     */
    private int status;

    //是否来自于选房(默认0为不是，1，为是）；调床默认为0
    private int ifDon;
    /**
     * Student-side details of the occupant, held beside organEmployeeBean; ifEmployee says which
     * of the two the record is about, though nothing here clears the other.
     */
    private OrganStudentBean organStudentBean;//学生bean;
    private OrganEmployeeBean organEmployeeBean;//老师的bean

    private User user;
    /**
     * Creation time kept as a plain string, so no format is checked or parsed here.
     */
    private String createTime;
    private int ifEmployee;//是否是老师,默认0不是1是；

    //学院id
    private String collegeId;

    //任务id
    private String taskId;

    //选择的卧室床位
    private String choiceRoomId;
    /**
     * Stored and returned unchanged; no code here links it to choiceRoomId.
     */
    private String changeRoomId;
    //选房的地点和选了的人，和放弃调床的理由
    private String place;//地点
    /**
     * Participants are held in a single string rather than a list, so any joining or splitting of
     * names happens where it is set and read.
     */
    private String peoples;//参与的人
    private String remark;//放弃调床的理由；

    /**
     * Like ifGraduate and ifBelongToFacultyManager, an int flag that reads 0 until set; the
     * setters accept any int, so values other than 0 and 1 are stored as given.
     */
    private int ifRetreat;//是否已经退宿了（默认0未退宿，1已经退宿了）
    private int ifGraduate;//是否毕业：默认0未毕业，1已经毕业了
    private int ifBelongToFacultyManager;//是否属于本辅导员管辖学生（是为1，默认0）不是；

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getBedId() {
        return bedId;
    }

    public void setBedId(String bedId) {
        this.bedId = bedId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores the pre-check-in code without checking that it falls in 0 to 5; a new instance reads
     * 0, the default state, until this is called.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getIfDon() {
        return ifDon;
    }

    /**
     * ifDon starts at 0, the "not from room choosing" case that bed changes use, so only the
     * room-choosing path has to set 1.
     */
    public void setIfDon(int ifDon) {
        this.ifDon = ifDon;
    }

    public OrganStudentBean getOrganStudentBean() {
        return organStudentBean;
    }

    public void setOrganStudentBean(OrganStudentBean organStudentBean) {
        this.organStudentBean = organStudentBean;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIfEmployee() {
        return ifEmployee;
    }

    public void setIfEmployee(int ifEmployee) {
        this.ifEmployee = ifEmployee;
    }

    public OrganEmployeeBean getOrganEmployeeBean() {
        return organEmployeeBean;
    }

    public void setOrganEmployeeBean(OrganEmployeeBean organEmployeeBean) {
        this.organEmployeeBean = organEmployeeBean;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getChoiceRoomId() {
        return choiceRoomId;
    }

    public void setChoiceRoomId(String choiceRoomId) {
        this.choiceRoomId = choiceRoomId;
    }

    public String getChangeRoomId() {
        return changeRoomId;
    }

    public void setChangeRoomId(String changeRoomId) {
        this.changeRoomId = changeRoomId;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPeoples() {
        return peoples;
    }

    public void setPeoples(String peoples) {
        this.peoples = peoples;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIfRetreat() {
        return ifRetreat;
    }

    public void setIfRetreat(int ifRetreat) {
        this.ifRetreat = ifRetreat;
    }

    public int getIfGraduate() {
        return ifGraduate;
    }

    public void setIfGraduate(int ifGraduate) {
        this.ifGraduate = ifGraduate;
    }

    public int getIfBelongToFacultyManager() {
        return ifBelongToFacultyManager;
    }

    public void setIfBelongToFacultyManager(int ifBelongToFacultyManager) {
        this.ifBelongToFacultyManager = ifBelongToFacultyManager;
    }
}
