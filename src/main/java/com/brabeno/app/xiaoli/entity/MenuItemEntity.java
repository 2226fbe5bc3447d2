package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

/**
 * A tile of the business circle menu: name, icon and what it opens.
 */
public class MenuItemEntity implements Serializable {

    private String name;
    private String iconurl;
    private String actionurl; // web page
    private String actionandroid; // activity of the app

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getActionurl() {
        return actionurl;
    }

    public void setActionurl(String actionurl) {
        this.actionurl = actionurl;
    }

    public String getActionandroid() {
        return actionandroid;
    }

    public void setActionandroid(String actionandroid) {
        this.actionandroid = actionandroid;
    }
}
