package com.brabeno.app.activity.BodyCheck.model;

import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import java.io.Serializable;
import java.util.List;

public class PhysicalExamVo implements Serializable {

    private Physical physical;
    private List<PhysicalExam> physicalExams;

    public void setPhysical(Physical physical) {
        this.physical = physical;
    }

    public void setPhysicalExams(List<PhysicalExam> physicalExams) {
        this.physicalExams = physicalExams;
    }
}
