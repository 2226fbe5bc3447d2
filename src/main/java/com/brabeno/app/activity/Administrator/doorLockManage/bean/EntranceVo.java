/*
 * Serializable request that pairs one Entrance, the doorLockManage class from this package, with a
 * list of premises id strings. Both are stored and returned by reference and are null until set.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 保存门禁时提交的门禁和楼栋列表。
 */
public class EntranceVo implements Serializable {

    private Entrance entrance;
    private List<String> premisesIds;

    public Entrance getEntrance() {
        return entrance;
    }

    public void setEntrance(Entrance entrance) {
        this.entrance = entrance;
    }

    public List<String> getPremisesIds() {
        return premisesIds;
    }

    public void setPremisesIds(List<String> premisesIds) {
        this.premisesIds = premisesIds;
    }
}
