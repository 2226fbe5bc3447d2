/*
 * Serializable record of one action under a score module: its name, the parent's name, a URL and a
 * score. Score is a primitive double, so it reads 0.0 until set, while the three strings stay
 * null.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule;

import java.io.Serializable;

/**
 * 积分模块下的动作及其积分配置。
 */
public class ModuleAction implements Serializable {

    private double score;
    private String name;
    private String parentName;
    private String url;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
