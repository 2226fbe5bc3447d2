/*
 * Serializable row of figures with references to a Team, TeamOfficer, TeamWorker, Premises and
 * Project: repair and rework counts, a rework percentage, paid and unpaid counts and sales,
 * average minutes and score, and a feedback count. AnalysisTotalVo uses this type both for each
 * row and for the total. Each accessor passes one field through. No value is computed or checked
 * here, so the percentage and totals hold whatever the sender set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AnalysisVo implements Serializable {

	/**
	 * The officer averages are floats, while averageWorkerRepairMin and averageScore are ints, so
	 * those two drop any fraction when filled from a float result.
	 */
	private float averageOfficerAuditMin;
	private float averageOfficerResponseMin;
	private int averageScore;
	private int averageWorkerRepairMin;
	private int feedbackCount;
	private TeamOfficer officer;
	/**
	 * paidCount, repairCount, reworkCount and unpaidCount are floats although they are counts. A
	 * float holds every whole number exactly only up to 16,777,216.
	 */
	private float paidCount;
	private float paidSales;
	private Premises premises;
	private Project project;
	private float repairCount;
	private float reworkCount;
	/**
	 * Stored as given and not derived from reworkCount and repairCount, so it can disagree with
	 * them. Whether it is a fraction or a value out of 100 is not fixed here.
	 */
	private double reworkPercentage;
	private Team team;
	/**
	 * totalSales is not checked against paidSales plus unpaidSales.
	 */
	private float totalSales;
	private float unpaidCount;
	private float unpaidSales;
	private TeamWorker worker;

	public float getAverageOfficerAuditMin() {
		return averageOfficerAuditMin;
	}

	public void setAverageOfficerAuditMin(float averageOfficerAuditMin) {
		this.averageOfficerAuditMin = averageOfficerAuditMin;
	}

	public float getAverageOfficerResponseMin() {
		return averageOfficerResponseMin;
	}

	public void setAverageOfficerResponseMin(float averageOfficerResponseMin) {
		this.averageOfficerResponseMin = averageOfficerResponseMin;
	}

	public int getAverageScore() {
		return averageScore;
	}

	public void setAverageScore(int averageScore) {
		this.averageScore = averageScore;
	}

	public int getAverageWorkerRepairMin() {
		return averageWorkerRepairMin;
	}

	public void setAverageWorkerRepairMin(int averageWorkerRepairMin) {
		this.averageWorkerRepairMin = averageWorkerRepairMin;
	}

	public int getFeedbackCount() {
		return feedbackCount;
	}

	public void setFeedbackCount(int feedbackCount) {
		this.feedbackCount = feedbackCount;
	}

	public TeamOfficer getOfficer() {
		return officer;
	}

	public void setOfficer(TeamOfficer officer) {
		this.officer = officer;
	}

	public float getPaidCount() {
		return paidCount;
	}

	public void setPaidCount(float paidCount) {
		this.paidCount = paidCount;
	}

	public float getPaidSales() {
		return paidSales;
	}

	public void setPaidSales(float paidSales) {
		this.paidSales = paidSales;
	}

	public Premises getPremises() {
		return premises;
	}

	public void setPremises(Premises premises) {
		this.premises = premises;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public float getRepairCount() {
		return repairCount;
	}

	public void setRepairCount(float repairCount) {
		this.repairCount = repairCount;
	}

	public float getReworkCount() {
		return reworkCount;
	}

	public void setReworkCount(float reworkCount) {
		this.reworkCount = reworkCount;
	}

	public double getReworkPercentage() {
		return reworkPercentage;
	}

	public void setReworkPercentage(double reworkPercentage) {
		this.reworkPercentage = reworkPercentage;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public float getTotalSales() {
		return totalSales;
	}

	public void setTotalSales(float totalSales) {
		this.totalSales = totalSales;
	}

	public float getUnpaidCount() {
		return unpaidCount;
	}

	public void setUnpaidCount(float unpaidCount) {
		this.unpaidCount = unpaidCount;
	}

	public float getUnpaidSales() {
		return unpaidSales;
	}

	public void setUnpaidSales(float unpaidSales) {
		this.unpaidSales = unpaidSales;
	}

	public TeamWorker getWorker() {
		return worker;
	}

	public void setWorker(TeamWorker worker) {
		this.worker = worker;
	}
}
