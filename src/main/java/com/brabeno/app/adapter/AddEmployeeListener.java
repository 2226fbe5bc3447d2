package com.brabeno.app.adapter;

import com.brabeno.app.model.OrganEmployeeBean;

/**
 * Told of the employee picked in a list.
 */
public interface AddEmployeeListener {

    void getEmployee(OrganEmployeeBean employee);
}
