package com.brabeno.app.util;

/**
 * Whether the app went through its start screen in this process: 1 once APPStartActivity ran.
 */
public class AppStatusManage {

    private static final AppStatusManage instance = new AppStatusManage();
    private int appStatus = 0;

    public static AppStatusManage getInstance() {
        return instance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
