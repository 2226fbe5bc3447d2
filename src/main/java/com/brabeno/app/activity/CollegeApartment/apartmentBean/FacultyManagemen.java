/*
 * Records one manager's assignment to an organisational scope, together with who edited it and
 * when it was created. Every field is a String behind a plain getter and setter, so ids and the
 * time are kept as text, and each is null until set.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * A manager of a faculty, major, grade or class.
 */
public class FacultyManagemen implements Serializable {

    private String id;
    private String collegeId;
    /**
     * editor and editorName are separate fields; setting one leaves the other unchanged, so code
     * that changes the editor must set both to keep them matched.
     */
    private String editor;
    private String editorName;
    /**
     * Each id sits beside its name in a separate field: facultyId and facultyName, majorId and
     * majorName, classId and className. The pairs are not linked, so updating an id does not
     * update its name.
     */
    private String facultyId;
    private String facultyName;
    private String majorId;
    private String majorName;
    /**
     * The grade is held only by name, with no matching id field.
     */
    private String gradeName;
    private String className;
    private String classId;
    /**
     * The manager is referenced both by employee id and by user id; the two are independent
     * strings, and nothing here checks that they point to the same person.
     */
    private String managerEmployeeId;
    private String managerUserId;
    private String managerName;
    private String phone;
    /**
     * Text, not a date type, so any date handling must parse it first.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getEditorName() {
        return editorName;
    }

    public void setEditorName(String editorName) {
        this.editorName = editorName;
    }

    public String getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(String facultyId) {
        this.facultyId = facultyId;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getManagerEmployeeId() {
        return managerEmployeeId;
    }

    public void setManagerEmployeeId(String managerEmployeeId) {
        this.managerEmployeeId = managerEmployeeId;
    }

    public String getManagerUserId() {
        return managerUserId;
    }

    public void setManagerUserId(String managerUserId) {
        this.managerUserId = managerUserId;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
