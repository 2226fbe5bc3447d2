package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class CarConfigVo implements Serializable {

    private String configs;

    public String getConfigs() {
        return configs;
    }
}
