/*
 * Serializable table row made of a type id and name, a list of CollectStatusVo cells and an int
 * total.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;
import java.util.List;

/**
 * 设备统计表的一行：设备类别及各状态数量。
 */
public class CollectRowVo implements Serializable {

    private String typeName;
    private List<CollectStatusVo> statusVos;
    private String typeId;
    /**
     * Stored on its own; no code here adds up the counts in statusVos, so total matches them only
     * if the filler sets it that way.
     */
    private int total;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<CollectStatusVo> getStatusVos() {
        return statusVos;
    }

    public void setStatusVos(List<CollectStatusVo> statusVos) {
        this.statusVos = statusVos;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
