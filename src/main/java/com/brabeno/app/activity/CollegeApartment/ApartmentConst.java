package com.brabeno.app.activity.CollegeApartment;

/**
 * Fixed labels of the apartment module.
 */
public class ApartmentConst {

    /**
     * Room-type label by bed count: the count is the index (0 beds up to 4). Callers show a count at
     * or past the end as "四人间".
     */
    public static final String[] MoRen_Room_Bed = {"空房间", "单人间", "双人间", "三人间", "四人间"};

    /**
     * The room types offered in pickers, in ascending order from one bed: the bed count of an entry
     * is its index plus one.
     */
    public static final String[] MoRen_Room_Beds = {"单人间", "双人间", "三人间", "四人间"};
}
