/*
 * Shows colleges as numbered rows in the order given, each with an empty subtitle.
 */
package com.brabeno.app.adapter;

import android.content.Context;

import com.brabeno.app.model.CollegeRankVo;

import java.util.List;

/**
 * The ranking of colleges: place and name.
 */
public class CollegeConditionRankAdapter extends TwoLineAdapter<CollegeRankVo> {

    public CollegeConditionRankAdapter(Context context, List<CollegeRankVo> list) {
        super(context, list);
    }

    /**
     * Replaces the inherited list and redraws the rows. The ranking is just the list order, since
     * nothing here sorts.
     */
    public void setColleges(List<CollegeRankVo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected String title(CollegeRankVo item, int position) {
        // The place is the position plus one, so position 0 reads "1. " followed by the college's
        // Xxmc. A null college still shows its number.
        return (position + 1) + ". " + (item.getCollege() == null ? "" : item.getCollege().getXxmc());
    }

    @Override
    protected String subtitle(CollegeRankVo item, int position) {
        return "";
    }
}
