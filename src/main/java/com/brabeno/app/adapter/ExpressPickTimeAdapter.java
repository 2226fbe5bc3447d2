/*
 * Shows pick-up times as rows titled by the time, with the fee underneath.
 */
package com.brabeno.app.adapter;

import android.content.Context;

import com.brabeno.app.model.ExpressPickTime;

import java.util.List;

/**
 * Rows of the pick-up times of the campus express: the time and its fee.
 */
public class ExpressPickTimeAdapter extends TwoLineAdapter<ExpressPickTime> {

    public ExpressPickTimeAdapter(Context context, List<ExpressPickTime> list) {
        super(context, list);
    }

    /**
     * Replaces the inherited list and redraws the rows at once.
     */
    public void setList(List<ExpressPickTime> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected String title(ExpressPickTime item, int position) {
        return item.getTitle();
    }

    @Override
    protected String subtitle(ExpressPickTime item, int position) {
        // A null fee leaves the subtitle empty instead of showing the fee label followed by null.
        return item.getPaijian_fee() == null ? "" : "派件费: " + item.getPaijian_fee();
    }
}
