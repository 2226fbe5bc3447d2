/*
 * Serializable holder for one Premises and its list of PremisesUnit. Both are stored and returned
 * by reference with no copy or check, so either may be null, and edits to the returned list change
 * this object.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

import com.brabeno.app.model.Premises;

import java.io.Serializable;
import java.util.List;

/**
 * 楼栋及其各单元的楼层房间信息。
 */
public class PremisesHasUnitDetail implements Serializable {

    private List<PremisesUnit> premisesUnits;
    private Premises premises;

    public List<PremisesUnit> getPremisesUnits() {
        return premisesUnits;
    }

    public void setPremisesUnits(List<PremisesUnit> premisesUnits) {
        this.premisesUnits = premisesUnits;
    }

    public Premises getPremises() {
        return premises;
    }

    public void setPremises(Premises premises) {
        this.premises = premises;
    }
}
