package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * The bus module's settings, as one array.
 */
public class CarConfigVo implements Serializable {

    private CarConfig[] configs;

    public CarConfig[] getConfigs() {
        return configs;
    }
}
