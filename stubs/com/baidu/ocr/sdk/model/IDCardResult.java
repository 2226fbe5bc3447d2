/*
 * Stand-in for the Baidu OCR SDK: the fields recognised on an ID card, and the service's raw
 * JSON answer.
 */
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private String jsonRes;
    private Word name;
    private Word gender;
    private Word birthday;
    private Word idNumber;

    public String getJsonRes() {
        return jsonRes;
    }

    public Word getName() {
        return name;
    }

    public Word getGender() {
        return gender;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getIdNumber() {
        return idNumber;
    }
}
