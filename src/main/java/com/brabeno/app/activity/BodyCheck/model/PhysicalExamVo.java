/*
 * Pairs a Physical with a list of PhysicalExam, both settable.
 */
package com.brabeno.app.activity.BodyCheck.model;

import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import java.io.Serializable;
import java.util.List;

/**
 * A physical-exam project with its exams, as sent when a project is created.
 */
public class PhysicalExamVo implements Serializable {

    private Physical physical;
    /**
     * Needed because Physical has no setter for its own exams list.
     */
    private List<PhysicalExam> physicalExams;

    public Physical getPhysical() {
        return physical;
    }

    public void setPhysical(Physical physical) {
        this.physical = physical;
    }

    public List<PhysicalExam> getPhysicalExams() {
        return physicalExams;
    }

    public void setPhysicalExams(List<PhysicalExam> physicalExams) {
        this.physicalExams = physicalExams;
    }
}
