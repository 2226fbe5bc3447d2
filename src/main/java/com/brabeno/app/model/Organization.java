/*
 * Serializable data holder for one organization record, made only of private fields with a public
 * getter and setter for each. No method does more than read or write its own field, so no field is
 * computed from another and no call order is needed. Each field starts at its Java default (null
 * for references, 0 for ints, false for booleans) until its setter runs. Related values, such as
 * an employee object and that employee's separate id, name and phone strings, are stored
 * independently and only agree if callers set them together.
 */
package com.brabeno.app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping any field changes that value, and bytes written by the old shape then fail to read
 * with InvalidClassException. Every non-null reference field must also hold a serializable object,
 * or writing the instance throws NotSerializableException.
 */
public class Organization implements Serializable {

	/**
	 * The class does not override equals or hashCode, so two instances with the same id are still
	 * unequal and hash apart in sets and maps.
	 */
	private String id;
	/**
	 * A primitive int reads 0 when never set, so an unset count cannot be told apart from a real
	 * count of zero.
	 */
	private int acceptCount;
	/**
	 * Setting acceptEmp does not fill acceptEmployeeId, acceptEmployeeName or acceptEmployeePhone,
	 * and setting those does not change acceptEmp. A caller that changes one must update the
	 * others itself or they drift apart.
	 */
	private OrganEmployeeBean acceptEmp;
	private String acceptEmployeeId;
	private String acceptEmployeeName;
	private String acceptEmployeePhone;
	/**
	 * adminEmployee and adminEmployeeId are likewise separate, and neither setter touches the
	 * other field.
	 */
	private OrganEmployeeBean adminEmployee;
	private String adminEmployeeId;
	/**
	 * Kept as a String, unlike the int counts below, and never parsed here. Arithmetic on it needs
	 * Integer.parseInt, which throws NumberFormatException on null or on text such as "3 " with a
	 * trailing space.
	 */
	private String childOrgCount;
	private String code;
	private String collegeId;
	/**
	 * The common and open flags are primitive booleans, so unset reads false. Their getters use
	 * the "is" prefix from the JavaBeans convention.
	 */
	private boolean common1;
	private boolean common2;
	private String creator;
	private boolean department;
	private String description;
	/**
	 * empCount, memberCount and stuCount are separate ints. Nothing checks that they are
	 * non-negative or consistent with each other.
	 */
	private int empCount;
	private String employeeName;
	private String employeeTelephone;
	private String lastModifier;
	/**
	 * Held as plain text, with no date parsing or format check.
	 */
	private String lastModifierTime;
	/**
	 * level and leverBelowFaculty are independent ints; neither is derived from the other or from
	 * parentId.
	 */
	private int level;
	private int leverBelowFaculty;
	private int memberCount;
	private String name;
	private boolean open1;
	private boolean open2;
	private int orderNum;
	/**
	 * parentId and parentNameAll are unrelated strings here. Nothing checks that the parent exists
	 * or that following parents cannot loop back to this record.
	 */
	private String parentId;
	private String parentNameAll;
	private String serviceNames;
	private boolean serviceOrg;
	/**
	 * serviceType and serviceOrg are set separately, and no rule here ties a type value to the
	 * flag.
	 */
	private int serviceType;
	/**
	 * Each standard code (class, grade, major) sits beside its own name string. Changing the code
	 * leaves the matching name unchanged.
	 */
	private String standardClass;
	private String standardClassName;
	private String standardGrade;
	private String standardGradeName;
	private String standardMajor;
	private String standardMajorName;
	private int stuCount;
	private String workAddress;
	private String workDuty;
	private String workPhone1;
	private String workPhone2;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getAcceptCount() {
		return acceptCount;
	}

	public void setAcceptCount(int acceptCount) {
		this.acceptCount = acceptCount;
	}

	public OrganEmployeeBean getAcceptEmp() {
		return acceptEmp;
	}

	/**
	 * Every setter stores its argument as given, with no null check or validation. Getters for
	 * object fields return the same instance, so changes made through a returned OrganEmployeeBean
	 * appear in this record too.
	 */
	public void setAcceptEmp(OrganEmployeeBean acceptEmp) {
		this.acceptEmp = acceptEmp;
	}

	public String getAcceptEmployeeId() {
		return acceptEmployeeId;
	}

	public void setAcceptEmployeeId(String acceptEmployeeId) {
		this.acceptEmployeeId = acceptEmployeeId;
	}

	public String getAcceptEmployeeName() {
		return acceptEmployeeName;
	}

	public void setAcceptEmployeeName(String acceptEmployeeName) {
		this.acceptEmployeeName = acceptEmployeeName;
	}

	public String getAcceptEmployeePhone() {
		return acceptEmployeePhone;
	}

	public void setAcceptEmployeePhone(String acceptEmployeePhone) {
		this.acceptEmployeePhone = acceptEmployeePhone;
	}

	public OrganEmployeeBean getAdminEmployee() {
		return adminEmployee;
	}

	public void setAdminEmployee(OrganEmployeeBean adminEmployee) {
		this.adminEmployee = adminEmployee;
	}

	public String getAdminEmployeeId() {
		return adminEmployeeId;
	}

	public void setAdminEmployeeId(String adminEmployeeId) {
		this.adminEmployeeId = adminEmployeeId;
	}

	public String getChildOrgCount() {
		return childOrgCount;
	}

	public void setChildOrgCount(String childOrgCount) {
		this.childOrgCount = childOrgCount;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public boolean isCommon1() {
		return common1;
	}

	public void setCommon1(boolean common1) {
		this.common1 = common1;
	}

	public boolean isCommon2() {
		return common2;
	}

	public void setCommon2(boolean common2) {
		this.common2 = common2;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public boolean isDepartment() {
		return department;
	}

	public void setDepartment(boolean department) {
		this.department = department;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getEmpCount() {
		return empCount;
	}

	public void setEmpCount(int empCount) {
		this.empCount = empCount;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getEmployeeTelephone() {
		return employeeTelephone;
	}

	public void setEmployeeTelephone(String employeeTelephone) {
		this.employeeTelephone = employeeTelephone;
	}

	public String getLastModifier() {
		return lastModifier;
	}

	public void setLastModifier(String lastModifier) {
		this.lastModifier = lastModifier;
	}

	public String getLastModifierTime() {
		return lastModifierTime;
	}

	public void setLastModifierTime(String lastModifierTime) {
		this.lastModifierTime = lastModifierTime;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLeverBelowFaculty() {
		return leverBelowFaculty;
	}

	public void setLeverBelowFaculty(int leverBelowFaculty) {
		this.leverBelowFaculty = leverBelowFaculty;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isOpen1() {
		return open1;
	}

	public void setOpen1(boolean open1) {
		this.open1 = open1;
	}

	public boolean isOpen2() {
		return open2;
	}

	public void setOpen2(boolean open2) {
		this.open2 = open2;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentNameAll() {
		return parentNameAll;
	}

	public void setParentNameAll(String parentNameAll) {
		this.parentNameAll = parentNameAll;
	}

	public String getServiceNames() {
		return serviceNames;
	}

	public void setServiceNames(String serviceNames) {
		this.serviceNames = serviceNames;
	}

	public boolean isServiceOrg() {
		return serviceOrg;
	}

	public void setServiceOrg(boolean serviceOrg) {
		this.serviceOrg = serviceOrg;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public String getStandardClass() {
		return standardClass;
	}

	public void setStandardClass(String standardClass) {
		this.standardClass = standardClass;
	}

	public String getStandardClassName() {
		return standardClassName;
	}

	public void setStandardClassName(String standardClassName) {
		this.standardClassName = standardClassName;
	}

	public String getStandardGrade() {
		return standardGrade;
	}

	public void setStandardGrade(String standardGrade) {
		this.standardGrade = standardGrade;
	}

	public String getStandardGradeName() {
		return standardGradeName;
	}

	public void setStandardGradeName(String standardGradeName) {
		this.standardGradeName = standardGradeName;
	}

	public String getStandardMajor() {
		return standardMajor;
	}

	public void setStandardMajor(String standardMajor) {
		this.standardMajor = standardMajor;
	}

	public String getStandardMajorName() {
		return standardMajorName;
	}

	public void setStandardMajorName(String standardMajorName) {
		this.standardMajorName = standardMajorName;
	}

	public int getStuCount() {
		return stuCount;
	}

	public void setStuCount(int stuCount) {
		this.stuCount = stuCount;
	}

	public String getWorkAddress() {
		return workAddress;
	}

	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}

	public String getWorkDuty() {
		return workDuty;
	}

	public void setWorkDuty(String workDuty) {
		this.workDuty = workDuty;
	}

	public String getWorkPhone1() {
		return workPhone1;
	}

	public void setWorkPhone1(String workPhone1) {
		this.workPhone1 = workPhone1;
	}

	public String getWorkPhone2() {
		return workPhone2;
	}

	public void setWorkPhone2(String workPhone2) {
		this.workPhone2 = workPhone2;
	}
}
