/*
 * Read-only archive catalog entry with its name, id and workflowCount. The count is kept as a
 * String, so it needs parsing before being used as a number.
 */
package com.brabeno.app.activity.workflow.bean;

import java.io.Serializable;

/**
 * An archive catalog of workflow files.
 */
public class UcWorkflowCatalog implements Serializable {

    private String catalog;
    private String id;
    private String workflowCount;

    public String getCatalog() {
        return catalog;
    }

    public String getId() {
        return id;
    }

    public String getWorkflowCount() {
        return workflowCount;
    }
}
