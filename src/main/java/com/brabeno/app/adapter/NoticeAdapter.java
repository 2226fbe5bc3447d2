/*
 * Two-line rows of college bulletins, with the title above the creation time.
 */
package com.brabeno.app.adapter;

import android.content.Context;

import com.brabeno.app.model.CollegeNotice;

import java.util.List;

/**
 * Rows of college bulletins: title and time.
 */
public class NoticeAdapter extends TwoLineAdapter<CollegeNotice> {

    public NoticeAdapter(Context context, List<CollegeNotice> list) {
        super(context, list);
    }

    /**
     * Replaces the list shown and redraws. The list field belongs to TwoLineAdapter, so a null
     * list here counts as no rows.
     */
    public void setList(List<CollegeNotice> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected String title(CollegeNotice item, int position) {
        return item.getTitle();
    }

    @Override
    protected String subtitle(CollegeNotice item, int position) {
        return item.getCreateTime();
    }
}
