/*
 * A RecyclerView adapter that reports zero items, so RecyclerView gets no rows to create or bind
 * from it.
 */
package com.brabeno.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class PremisecRecycleAdapter extends RecyclerView.Adapter<PremisecRecycleAdapter.PremisecRecycleHolder>{

    @Override
    public PremisecRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(PremisecRecycleHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Holds only the item view passed in and caches none of its child views.
     */
    public static class PremisecRecycleHolder  extends  RecyclerView.ViewHolder{
        public PremisecRecycleHolder(View v) {
            super(v);
        }
    }

}
