/*
 * Holds the user's health profile: portrait, name, sex, peoples, age, birthday, native place,
 * height, weight, bmi and bmiDesc. All of them are Strings behind getters only.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

/**
 * The user's health profile.
 */
public class UserHealthStatus implements Serializable {

    private String smallPortrait;
    private String name;
    private String sex;
    private String peoples;
    /**
     * age and birthday are separate Strings; neither is computed from the other here.
     */
    private String age;
    private String birthday;
    private String nativePlace;
    private String height;
    private String weight;
    /**
     * bmi is stored rather than computed from height and weight, and all three must be parsed
     * before any arithmetic.
     */
    private String bmi;
    private String bmiDesc;

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getPeoples() {
        return peoples;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getBmi() {
        return bmi;
    }

    public String getBmiDesc() {
        return bmiDesc;
    }
}
