/*
 * Holds one physical-exam entry as a serializable bean with plain fields, each with a getter and a
 * setter. Gson fills it from JSON, as the SerializedName on isBook shows. Nothing is computed
 * here: every accessor reads or writes its field directly, so counts such as notChoiceCount and
 * alreadyChoiceCount are only as consistent as the data that set them.
 */
package com.brabeno.app.activity.BodyCheck.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Desc:体检信息
 */
public class PhysicalExam implements Serializable {
    /**
     * When a key is missing from the JSON, the String and List fields stay null and the int fields
     * stay 0, so a 0 here cannot be told apart from an absent value.
     */
    private String id;
    private String projectId;
    private String examName;
    private String location;
    private String attention;
    private String createTime;
    private int iconNum;//展示几个头像
    private int notChoiceCount;//可选申报项
    private int alreadyChoiceCount;//已选申报项
    private int alreadyCheckCount;
    /**
     * Has no access modifier, so other classes in this package can read or replace the list
     * without the accessors; the setter stores the caller's list reference itself rather than a
     * copy.
     */
    List<ProjectExam> projectExams;
    private int numBeforeMine;
    private String  arrivedTime;
    private int numPlate;
    private  int averageTime;

    /**
     * Nothing in this class derives estimatedTime from averageTime or numBeforeMine; each value is
     * stored exactly as it was set.
     */
    private int estimatedTime;
    /**
     * Maps the JSON key "book" onto isBook; without the annotation Gson would expect a key named
     * "isBook".
     */
    @SerializedName("book")
    private boolean isBook;
    private String myOrderTime;

    public int getMixStatus() {
        return mixStatus;
    }

    public void setMixStatus(int mixStatus) {
        this.mixStatus = mixStatus;
    }

    private int mixStatus;//0 不是混检，1，是接收的混检项

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIconNum() {
        return iconNum;
    }

    public void setIconNum(int iconNum) {
        this.iconNum = iconNum;
    }

    public int getNotChoiceCount() {
        return notChoiceCount;
    }

    public void setNotChoiceCount(int notChoiceCount) {
        this.notChoiceCount = notChoiceCount;
    }

    public int getAlreadyChoiceCount() {
        return alreadyChoiceCount;
    }

    public void setAlreadyChoiceCount(int alreadyChoiceCount) {
        this.alreadyChoiceCount = alreadyChoiceCount;
    }

    public int getAlreadyCheckCount() {
        return alreadyCheckCount;
    }

    public void setAlreadyCheckCount(int alreadyCheckCount) {
        this.alreadyCheckCount = alreadyCheckCount;
    }

    public List<ProjectExam> getProjectExams() {
        return projectExams;
    }

    public void setProjectExams(List<ProjectExam> projectExams) {
        this.projectExams = projectExams;
    }

    public boolean isBook() {
        return isBook;
    }

    public void setBook(boolean book) {
        isBook = book;
    }

    public int getNumPlate() {
        return numPlate;
    }

    public void setNumPlate(int numPlate) {
        this.numPlate = numPlate;
    }

    public int getAverageTime() {
        return averageTime;
    }

    public void setAverageTime(int averageTime) {
        this.averageTime = averageTime;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(int estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getMyOrderTime() {
        return myOrderTime;
    }

    public void setMyOrderTime(String myOrderTime) {
        this.myOrderTime = myOrderTime;
    }

    public int getNumBeforeMine() {
        return numBeforeMine;
    }

    public void setNumBeforeMine(int numBeforeMine) {
        this.numBeforeMine = numBeforeMine;
    }


}
