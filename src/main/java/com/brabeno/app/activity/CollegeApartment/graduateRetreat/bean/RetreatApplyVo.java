/*
 * Serializable container for a retreat application, holding the list of retreat items, the retreat
 * configuration and the application data. Its accessors for the field applyData are named
 * getRetreatApplyData and setRetreatApplyData, so their names differ from the field.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

import java.io.Serializable;
import java.util.List;

public class RetreatApplyVo implements Serializable {
    private List<RetreatItem> items;

    private RetreatConfig retreatConfig;

    private RetreatApplyData applyData;

    public RetreatConfig getRetreatConfig() {
        return retreatConfig;
    }
    public void setRetreatConfig(RetreatConfig retreatConfig) {
        this.retreatConfig = retreatConfig;
    }
    public List<RetreatItem> getItems() {
        return items;
    }
    public void setItems(List<RetreatItem> items) {
        this.items = items;
    }

    public RetreatApplyData getRetreatApplyData() {
        return applyData;
    }

    public void setRetreatApplyData(RetreatApplyData applyData) {
        this.applyData = applyData;
    }
}
