/*
 * Pairs the parameter list with results grouped into inner lists. Both have getters only, and each
 * getter hands out the stored list itself.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The health parameters with the results grouped by examination.
 */
public class HealthParameterResultDisplay implements Serializable {

    private List<HealthParameter> parameterList;
    /**
     * Each inner list is one group of results. Changes made through the returned list change this
     * object's data.
     */
    private List<List<HealthParameterResult>> resultList;

    public List<HealthParameter> getParameterList() {
        return parameterList;
    }

    public List<List<HealthParameterResult>> getResultList() {
        return resultList;
    }
}
