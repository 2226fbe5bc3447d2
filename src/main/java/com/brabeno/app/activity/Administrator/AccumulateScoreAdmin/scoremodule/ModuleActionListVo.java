/*
 * Serializable wrapper for a list of ModuleAction; the list is stored and returned as the same
 * reference and is null until set.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule;

import java.io.Serializable;
import java.util.List;

/**
 * 批量提交积分配置时的动作列表。
 */
public class ModuleActionListVo implements Serializable {

    private List<ModuleAction> list;

    public List<ModuleAction> getList() {
        return list;
    }

    public void setList(List<ModuleAction> list) {
        this.list = list;
    }
}
