package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

/**
 * Switches of a business: production "1" shows its products, "0" hides them.
 */
public class BizSwitchResp implements Serializable {

    private String production;

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }
}
