/*
 * Lists delivery areas by name only, and the subtitle is always empty.
 */
package com.brabeno.app.adapter;

import android.content.Context;

import com.brabeno.app.model.ExpressSendArea;

import java.util.List;

/**
 * Rows of the areas the campus express delivers to.
 */
public class ExpressSendAreaAdapter extends TwoLineAdapter<ExpressSendArea> {

    public ExpressSendAreaAdapter(Context context, List<ExpressSendArea> list) {
        super(context, list);
    }

    /**
     * Swaps in a new list and refreshes the rows, after which the previous list is no longer read.
     */
    public void setList(List<ExpressSendArea> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected String title(ExpressSendArea item, int position) {
        return item.getName();
    }

    @Override
    protected String subtitle(ExpressSendArea item, int position) {
        return "";
    }
}
