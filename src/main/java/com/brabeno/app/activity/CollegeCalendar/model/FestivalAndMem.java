/*
 * Pairs the Festival list and the Memorabilia list of one calendar date in a read-only
 * Serializable bean; a new instance holds null for both lists.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import com.brabeno.app.model.Memorabilia;
import java.io.Serializable;
import java.util.List;

/**
 * The festivals and memorabilia of one calendar date.
 */
public class FestivalAndMem implements Serializable {

    private List<Festival> festivals;
    private List<Memorabilia> memorabilias;

    public List<Festival> getFestivals() {
        return festivals;
    }

    public List<Memorabilia> getMemorabilias() {
        return memorabilias;
    }
}
