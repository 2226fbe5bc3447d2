/*
 * Serializable name and int count pair, used as one cell in a CollectRowVo's statusVos list; count
 * defaults to 0.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;

/**
 * 设备统计表的一列：状态名称及数量。
 */
public class CollectStatusVo implements Serializable {

    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
