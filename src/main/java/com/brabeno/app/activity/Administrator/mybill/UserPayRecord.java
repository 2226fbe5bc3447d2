/*
 * Holds one payment record for the bill screens as a serializable bean: amounts, order and trade
 * numbers, payee details, the paying user and a map of source-specific fields. Accessors store and
 * return values, including the map and user references, unchanged.
 */
package com.brabeno.app.activity.Administrator.mybill;

import com.brabeno.app.model.User;

import java.io.Serializable;
import java.util.Map;

/**
 * 支付记录（账单）。
 */
public class UserPayRecord implements Serializable {

    private String payTime;
    private int source;
    /**
     * source, scoreRedeem and type are primitive ints, so unset values read as 0.
     */
    private int scoreRedeem;
    private String orderNo;
    /**
     * amount and scoreMoney are doubles and can carry binary rounding; for example, adding 0.1 and
     * 0.2 gives 0.30000000000000004.
     */
    private double amount;
    private String nickName;
    private String payeeName;
    private int type;
    private String payeeSupplier;
    /**
     * Serializing a record also serializes this map, so the map stored here must itself be
     * serializable; this class does not fix its keys.
     */
    private Map<String, String> sourceFeature;
    private String outTradeNo;
    private double scoreMoney;
    /**
     * user is serialized along with the record, so User must be serializable as well.
     */
    private User user;

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getScoreRedeem() {
        return scoreRedeem;
    }

    public void setScoreRedeem(int scoreRedeem) {
        this.scoreRedeem = scoreRedeem;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPayeeSupplier() {
        return payeeSupplier;
    }

    public void setPayeeSupplier(String payeeSupplier) {
        this.payeeSupplier = payeeSupplier;
    }

    public Map<String, String> getSourceFeature() {
        return sourceFeature;
    }

    public void setSourceFeature(Map<String, String> sourceFeature) {
        this.sourceFeature = sourceFeature;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public double getScoreMoney() {
        return scoreMoney;
    }

    public void setScoreMoney(double scoreMoney) {
        this.scoreMoney = scoreMoney;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
