/*
 * Serializable holder for one Premises and its table data: titleList holds the column titles and
 * each String[] in contentList holds one row. Nothing here ties a row's length to the length of
 * titleList, so code that draws the table must not assume that they match.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

import com.brabeno.app.model.Premises;

import java.io.Serializable;
import java.util.List;

/**
 * 楼栋详情：楼栋信息和按楼层/房间排好的表格数据。
 */
public class PremiseDetialBean implements Serializable {

    private Premises premises;
    private String[] titleList;
    private List<String[]> contentList;

    public Premises getPremises() {
        return premises;
    }

    public void setPremises(Premises premises) {
        this.premises = premises;
    }

    public String[] getTitleList() {
        return titleList;
    }

    public void setTitleList(String[] titleList) {
        this.titleList = titleList;
    }

    public List<String[]> getContentList() {
        return contentList;
    }

    public void setContentList(List<String[]> contentList) {
        this.contentList = contentList;
    }
}
