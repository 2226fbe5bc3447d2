/*
 * Holds one card voucher owned by a user as a serializable bean, with a private field and a
 * getter/setter pair for each property. Setters store the value as given and getters return it
 * unchanged, except that the card count is kept as a primitive int behind Integer accessors. Two
 * nested response objects carry the card's details and the business's details alongside the flat
 * fields.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

/**
 * 用户拥有卡券对象
 */
public class CardResp implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4738525140609548248L;
    private String cid;//卡券拥有者userid
    private String cardid;//卡券的商户卡券id
    private String tcid;//拥有的卡券码,一卡券接口拉下来
    private String clientname;//客户姓名
    /**
     * Primitive, so it reads 0 until set and can never hold null, even though its accessors use
     * Integer.
     */
    private int cardnum;//拥有的卡券数量
    private String backimageurl;//卡券的背景URL，此URL为商家上传
    private String barcodeurl;//卡券的二维码图片地址，客户端根据此URL显示图片，并在后台校正核销。
    /**
     * Discount, amount, expiration, points and creation time are kept as raw strings; nothing in
     * this class parses or validates them.
     */
    private String discounts;
    private String amounts;
    private String expriationtime;
    private String points;
    private String creationtime;
    private String bid;//卡券拥有者businessid
    private String bizmemo;//商家名称
    private String cardname;//卡的名称
    private String frontimageurl;//卡券的前景图
    /**
     * Both nested objects stay null until their setters are called; because the class is
     * Serializable, a non-null value here must itself be serializable or writing the instance
     * throws NotSerializableException.
     */
    private CardInfoResp cardinfo;
    private BusinessInfoResp businessinfo;


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getTcid() {
        return tcid;
    }

    public void setTcid(String tcid) {
        this.tcid = tcid;
    }

    public String getClientname() {
        return clientname;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    /**
     * Autoboxes the stored int, so this getter never returns null.
     */
    public Integer getCardnum() {
        return cardnum;
    }

    /**
     * Auto-unboxes the argument, so passing null throws NullPointerException.
     */
    public void setCardnum(Integer cardnum) {
        this.cardnum = cardnum;
    }

    public String getBarcodeurl() {
        return barcodeurl;
    }

    public void setBarcodeurl(String barcodeurl) {
        this.barcodeurl = barcodeurl;
    }

    public String getDiscounts() {
        return discounts;
    }

    public void setDiscounts(String discounts) {
        this.discounts = discounts;
    }

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public String getExpriationtime() {
        return expriationtime;
    }

    public void setExpriationtime(String expriationtime) {
        this.expriationtime = expriationtime;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(String creationtime) {
        this.creationtime = creationtime;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBizmemo() {
        return bizmemo;
    }

    public void setBizmemo(String bizmemo) {
        this.bizmemo = bizmemo;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getFrontimageurl() {
        return frontimageurl;
    }

    public void setFrontimageurl(String frontimageurl) {
        this.frontimageurl = frontimageurl;
    }

    public String getBackimageurl() {
        return backimageurl;
    }

    public void setBackimageurl(String backimageurl) {
        this.backimageurl = backimageurl;
    }

    public CardInfoResp getCardinfo() {
        return cardinfo;
    }

    public void setCardinfo(CardInfoResp cardinfo) {
        this.cardinfo = cardinfo;
    }

    public BusinessInfoResp getBusinessinfo() {
        return businessinfo;
    }

    public void setBusinessinfo(BusinessInfoResp businessinfo) {
        this.businessinfo = businessinfo;
    }
}
