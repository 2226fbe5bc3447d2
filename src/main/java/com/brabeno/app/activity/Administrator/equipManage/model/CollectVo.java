/*
 * Serializable container pairing a dynamicTitles list of CollectStatusVo entries with a list of
 * CollectRowVo rows; both lists start null and are reached only through plain getters and setters.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;
import java.util.List;

public class CollectVo implements Serializable {

    private List<CollectStatusVo> dynamicTitles;
    private List<CollectRowVo> list;

    public List<CollectStatusVo> getDynamicTitles() {
        return dynamicTitles;
    }

    public void setDynamicTitles(List<CollectStatusVo> dynamicTitles) {
        this.dynamicTitles = dynamicTitles;
    }

    public List<CollectRowVo> getList() {
        return list;
    }

    public void setList(List<CollectRowVo> list) {
        this.list = list;
    }
}
