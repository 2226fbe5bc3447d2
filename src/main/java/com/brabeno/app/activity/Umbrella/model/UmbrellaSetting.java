/*
 * Holds one college's umbrella rules: point levels for the start, maximum, warning range, ban and
 * reward, overdue hours for users and administrators, and three extension fields. It is a
 * serializable holder whose accessors only read or store fields. UmbrellaUrgeActivity builds it
 * from the body object of the setting reply through JSONBuilder.jsonToObject and reads only
 * overtimeHour from it.
 */
package com.brabeno.app.activity.Umbrella.model;

import java.io.Serializable;

public class UmbrellaSetting implements Serializable {


   private String id;
   private String collegeId;
   private String collegeName;
   private double initialPoint;//系统初始积分（即用户第一次借伞的积分）
   private double highestPoint;//系统允许的最高积分
   private double warnStartPoint;//系统开始预警（提醒）的积分值
   private double warnEndPoint;//系统开始预警（提醒）的结束积分值
   private double forbiddenPoint;//禁借的积分值（当前积分小于此值，就会禁借，无法进行借伞）
   private double rewardPoint;//系统超过多少积分加一个奖励伞
   /**
    * Shown by UmbrellaUrgeActivity through string concatenation, so 24 appears as 24.0 and 1.5 as
    * 1.5.
    */
   private double overtimeHour;//借伞超过多少小时算逾期
   private double adminOvertimeHour;//管理员的逾期小时数
   private double adminOvertimePoint;

    /**
     * These accessors sit above the rest of the field list; member order in a Java class body does
     * not affect field access.
     */
    public double getAdminOvertimePoint() {
        return adminOvertimePoint;
    }

    public void setAdminOvertimePoint(double adminOvertimePoint) {
        this.adminOvertimePoint = adminOvertimePoint;
    }


    /**
     * Fields the mapper leaves unfilled keep Java defaults: null for the strings, 0 for thirdNum
     * and every double.
     */
    private String firstNum;  //拓展
   private String secondNum;  //拓展
   private int thirdNum;   //拓展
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

   public String getCollegeName() {
      return collegeName;
   }

   public void setCollegeName(String collegeName) {
      this.collegeName = collegeName;
   }

   public double getInitialPoint() {
      return initialPoint;
   }

   public void setInitialPoint(double initialPoint) {
      this.initialPoint = initialPoint;
   }

   public double getHighestPoint() {
      return highestPoint;
   }

   public void setHighestPoint(double highestPoint) {
      this.highestPoint = highestPoint;
   }

   public double getWarnStartPoint() {
      return warnStartPoint;
   }

   public void setWarnStartPoint(double warnStartPoint) {
      this.warnStartPoint = warnStartPoint;
   }

   public double getWarnEndPoint() {
      return warnEndPoint;
   }

   public void setWarnEndPoint(double warnEndPoint) {
      this.warnEndPoint = warnEndPoint;
   }

   public double getForbiddenPoint() {
      return forbiddenPoint;
   }

   public void setForbiddenPoint(double forbiddenPoint) {
      this.forbiddenPoint = forbiddenPoint;
   }

   public double getRewardPoint() {
      return rewardPoint;
   }

   public void setRewardPoint(double rewardPoint) {
      this.rewardPoint = rewardPoint;
   }

   public double getOvertimeHour() {
      return overtimeHour;
   }

   public void setOvertimeHour(double overtimeHour) {
      this.overtimeHour = overtimeHour;
   }

    /**
     * adminOvertimeHour is separate from overtimeHour; UmbrellaUrgeActivity reads only the latter.
     */
    public double getAdminOvertimeHour() {
        return adminOvertimeHour;
    }

    public void setAdminOvertimeHour(double adminOvertimeHour) {
        this.adminOvertimeHour = adminOvertimeHour;
    }

    public String getFirstNum() {
      return firstNum;
   }

   public void setFirstNum(String firstNum) {
      this.firstNum = firstNum;
   }

   public String getSecondNum() {
      return secondNum;
   }

   public void setSecondNum(String secondNum) {
      this.secondNum = secondNum;
   }

   public int getThirdNum() {
      return thirdNum;
   }

   public void setThirdNum(int thirdNum) {
      this.thirdNum = thirdNum;
   }

   public String getCreateTime() {
      return createTime;
   }

   public void setCreateTime(String createTime) {
      this.createTime = createTime;
   }
}
