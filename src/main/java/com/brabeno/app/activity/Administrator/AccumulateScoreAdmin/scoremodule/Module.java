/*
 * Serializable holder for a score module's name and URL, with plain getters and setters and no
 * checks, so either field may be null.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.scoremodule;

import java.io.Serializable;

/**
 * 积分模块：模块名称和模块地址。
 */
public class Module implements Serializable {

    private String moduleUrl;
    private String moduleName;

    public String getModuleUrl() {
        return moduleUrl;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
