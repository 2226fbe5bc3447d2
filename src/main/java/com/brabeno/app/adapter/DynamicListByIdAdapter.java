package com.brabeno.app.adapter;

import android.content.Context;

import com.brabeno.app.model.Moment;

import java.util.List;

/**
 * The moments of one user, paged: DynamicListAdapter with further pages added at the end.
 */
public class DynamicListByIdAdapter extends DynamicListAdapter {

    private final List<Moment> moments;

    public DynamicListByIdAdapter(Context context, List<Moment> moments, boolean isMy) {
        super(context, moments, isMy);
        this.moments = moments;
    }

    public void addItemLast(List<Moment> more) {
        moments.addAll(more);
    }
}
