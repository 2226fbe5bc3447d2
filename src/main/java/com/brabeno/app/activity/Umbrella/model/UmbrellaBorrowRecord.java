/*
 * Holds one umbrella borrow record: who borrowed which umbrella, the borrow and return points and
 * times, approving and receiving users, points and overdue figures, and cancel details. Every
 * method either returns a field or stores its argument without checks, so null and any number are
 * kept as given. It implements Serializable so a record can be carried as an intent extra, which
 * is how UmbrellaUrgeActivity receives it. No serialVersionUID is declared, so Java derives one
 * from the class members and adding or removing fields changes it.
 */
package com.brabeno.app.activity.Umbrella.model;

import java.io.Serializable;
import java.util.List;

/**
 * 借伞记录
 */

public class UmbrellaBorrowRecord implements Serializable{

   /**
    * Sent as the recordId of an urge by UmbrellaUrgeActivity.
    */
   private String id;
   private String collegeId;
   /**
    * The borrower; UmbrellaUrgeActivity sends the urge to this user as the receiver.
    */
   private String userId;
   private String nickName;
   private String realName;
   private String phone;
   private String largePortrait;



   private String umbrellaNum;
   private String umbrellaId;

   private String borrowPointId;
   private String borrowPointName;
   /**
    * Times here are kept as strings and never parsed in this class, so their format is whatever
    * the source supplied.
    */
   private String borrowTime;
   private String borrowAppearance;


   public String getBorrowPointNum() {
      return borrowPointNum;
   }

   public void setBorrowPointNum(String borrowPointNum) {
      this.borrowPointNum = borrowPointNum;
   }

   /**
    * Declaring this field after its getter and setter is fine, since Java resolves fields by name
    * across the whole class body, so the order in this file has no effect.
    */
   private String borrowPointNum;
   private String borrowPointPhone;



   private String approvalUserId;
   private String approvalUserName;
   private String approvalUserPhone;

   private String returnAppearance;
   private String returnPointId;
   private String returnPointName;
   private String returnPointNum;
   private String returnPointPhone;
   private String returnTime;

   private String receiveUserId;
   private String receiveUserName;
   private String receiveUserPhone;
   private String createTime;
   private String borrowReturnStatus;
   /**
    * Starts at 0 explicitly; the other numeric fields also start at 0 as Java defaults, so their
    * getters return 0 for anything never set.
    */
   private int status = 0;

   private double score;//扣除的积分
   private int overTime;//超过多久


   /**
    * Writing a record through Serializable also writes this object, umbrellaUserScore and every
    * element of stepList, so those types must be serializable whenever the fields are non-null, or
    * writing fails with NotSerializableException.
    */
   private UmbrellaManagement umbrellaManagement;
   private UmbrellaUserScore umbrellaUserScore;


   /**
    * Returns the stored list itself, so changes a caller makes to it show up in this record; null
    * until setStepList is called.
    */
   public List<UmbrellaRecordStep> getStepList() {
      return stepList;
   }

   private List<UmbrellaRecordStep> stepList;

   private double totalScore;//总积分[单个订单中的总积分]
   private int cancel;//是否是取消订单
   private int overTimeCount;//总共逾期多少次


   /**
    * borrowedTime is a numeric duration, distinct from the string borrowTime above.
    */
   public double getBorrowedTime() {
      return borrowedTime;
   }

   public void setBorrowedTime(double borrowedTime) {
      this.borrowedTime = borrowedTime;
   }

   private double borrowedTime;//借伞时长

   private int urge;//是否催还 0：否，1：是

   public int getUrge() {
      return urge;
   }

   /**
    * Any int is stored; nothing here restricts it to the two values named on the field.
    */
   public void setUrge(int urge) {
      this.urge = urge;
   }

   public int getOverTimeCount() {
      return overTimeCount;
   }

   public void setOverTimeCount(int overTimeCount) {
      this.overTimeCount = overTimeCount;
   }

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

   public String getUserId() {
      return userId;
   }

   public void setUserId(String userId) {
      this.userId = userId;
   }

   public String getNickName() {
      return nickName;
   }

   public void setNickName(String nickName) {
      this.nickName = nickName;
   }

   public String getRealName() {
      return realName;
   }

   public void setRealName(String realName) {
      this.realName = realName;
   }

   public String getPhone() {
      return phone;
   }

   public void setPhone(String phone) {
      this.phone = phone;
   }

   public String getLargePortrait() {
      return largePortrait;
   }

   public void setLargePortrait(String largePortrait) {
      this.largePortrait = largePortrait;
   }

   public String getUmbrellaNum() {
      return umbrellaNum;
   }

   public void setUmbrellaNum(String umbrellaNum) {
      this.umbrellaNum = umbrellaNum;
   }

   public String getUmbrellaId() {
      return umbrellaId;
   }

   public void setUmbrellaId(String umbrellaId) {
      this.umbrellaId = umbrellaId;
   }

   public String getBorrowPointId() {
      return borrowPointId;
   }

   public void setBorrowPointId(String borrowPointId) {
      this.borrowPointId = borrowPointId;
   }

   public String getBorrowPointName() {
      return borrowPointName;
   }

   public void setBorrowPointName(String borrowPointName) {
      this.borrowPointName = borrowPointName;
   }

   public String getBorrowTime() {
      return borrowTime;
   }

   public void setBorrowTime(String borrowTime) {
      this.borrowTime = borrowTime;
   }

   public String getBorrowAppearance() {
      return borrowAppearance;
   }

   public void setBorrowAppearance(String borrowAppearance) {
      this.borrowAppearance = borrowAppearance;
   }

   public String getApprovalUserId() {
      return approvalUserId;
   }

   public void setApprovalUserId(String approvalUserId) {
      this.approvalUserId = approvalUserId;
   }

   public String getApprovalUserName() {
      return approvalUserName;
   }

   public void setApprovalUserName(String approvalUserName) {
      this.approvalUserName = approvalUserName;
   }

   public String getApprovalUserPhone() {
      return approvalUserPhone;
   }

   public void setApprovalUserPhone(String approvalUserPhone) {
      this.approvalUserPhone = approvalUserPhone;
   }

   public String getReturnTime() {
      return returnTime;
   }

   public void setReturnTime(String returnTime) {
      this.returnTime = returnTime;
   }

   public String getReturnAppearance() {
      return returnAppearance;
   }

   public void setReturnAppearance(String returnAppearance) {
      this.returnAppearance = returnAppearance;
   }

   public String getReturnPointId() {
      return returnPointId;
   }

   public void setReturnPointId(String returnPointId) {
      this.returnPointId = returnPointId;
   }

   public String getReturnPointName() {
      return returnPointName;
   }

   public void setReturnPointName(String returnPointName) {
      this.returnPointName = returnPointName;
   }

   public String getReceiveUserId() {
      return receiveUserId;
   }

   public void setReceiveUserId(String receiveUserId) {
      this.receiveUserId = receiveUserId;
   }

   public String getReceiveUserName() {
      return receiveUserName;
   }

   public void setReceiveUserName(String receiveUserName) {
      this.receiveUserName = receiveUserName;
   }

   public String getReceiveUserPhone() {
      return receiveUserPhone;
   }

   public void setReceiveUserPhone(String receiveUserPhone) {
      this.receiveUserPhone = receiveUserPhone;
   }

   public String getCreateTime() {
      return createTime;
   }

   public void setCreateTime(String createTime) {
      this.createTime = createTime;
   }

   /**
    * borrowReturnStatus is a string and separate from the int status; this class never keeps the
    * two in step.
    */
   public String getBorrowReturnStatus() {
      return borrowReturnStatus;
   }

   public void setBorrowReturnStatus(String borrowReturnStatus) {
      this.borrowReturnStatus = borrowReturnStatus;
   }

   public int getStatus() {
      return status;
   }

   public void setStatus(int status) {
      this.status = status;
   }

   /**
    * overTime is an int, so only whole values fit in it.
    */
   public int getOverTime() {
      return overTime;
   }

   public void setOverTime(int overTime) {
      this.overTime = overTime;
   }

   public double getScore() {
      return score;
   }

   public void setScore(double score) {
      this.score = score;
   }

   public double getTotalScore() {
      return totalScore;
   }

   public void setTotalScore(double totalScore) {
      this.totalScore = totalScore;
   }

   public int getCancel() {
      return cancel;
   }

   public void setCancel(int cancel) {
      this.cancel = cancel;
   }

   public UmbrellaManagement getUmbrellaManagement() {
      return umbrellaManagement;
   }

   public void setUmbrellaManagement(UmbrellaManagement umbrellaManagement) {
      this.umbrellaManagement = umbrellaManagement;
   }

   public UmbrellaUserScore getUmbrellaUserScore() {
      return umbrellaUserScore;
   }

   public void setUmbrellaUserScore(UmbrellaUserScore umbrellaUserScore) {
      this.umbrellaUserScore = umbrellaUserScore;
   }

   /**
    * Keeps the given list by reference; later changes the caller makes to that list are visible
    * through getStepList.
    */
   public void setStepList(List<UmbrellaRecordStep> stepList) {
      this.stepList = stepList;
   }

   public String getBorrowPointPhone() {
      return borrowPointPhone;
   }

   public void setBorrowPointPhone(String borrowPointPhone) {
      this.borrowPointPhone = borrowPointPhone;
   }

   public String getReturnPointPhone() {
      return returnPointPhone;
   }

   public void setReturnPointPhone(String returnPointPhone) {
      this.returnPointPhone = returnPointPhone;
   }

   public String getNum() {
      return num;
   }

   public void setNum(String num) {
      this.num = num;
   }

   /**
    * num is separate from umbrellaNum, borrowPointNum and returnPointNum; its getter and setter
    * touch only this field.
    */
   private String num;

   public String getReturnPointNum() {
      return returnPointNum;
   }

   public void setReturnPointNum(String returnPointNum) {
      this.returnPointNum = returnPointNum;
   }

   public String getCancelUserName() {
      return cancelUserName;
   }

   public void setCancelUserName(String cancelUserName) {
      this.cancelUserName = cancelUserName;
   }

   public String getCancelTime() {
      return cancelTime;
   }

   public void setCancelTime(String cancelTime) {
      this.cancelTime = cancelTime;
   }

   /**
    * These two are filled only through their setters; nothing in this class ties them to the
    * cancel flag.
    */
   private String cancelUserName;
   private String cancelTime;

   /**
    * Stored as a plain string; no URL parsing or checking happens here.
    */
   public String getQrUrl() {
      return qrUrl;
   }

   public void setQrUrl(String qrUrl) {
      this.qrUrl = qrUrl;
   }

   private String qrUrl;
}
