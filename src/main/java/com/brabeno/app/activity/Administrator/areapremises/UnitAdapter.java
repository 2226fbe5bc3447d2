/*
 * Shows premises units as a row of selectable tabs and reports taps to a Handler supplied by the
 * caller. The selected tab is tracked by adapter position in a SparseBooleanArray, which starts
 * with position 0 selected. A tap clears that array, marks the tapped position, and sends message
 * 1001 to the Handler with the position and the unit. The click does not refresh the list itself,
 * so the new selection only shows after the rows are bound again.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesUnit;

import java.util.List;

public class UnitAdapter extends RecyclerView.Adapter<UnitAdapter.UnitHolder> {
    private Context context;
    private Handler mHandler;
    /**
     * Selection state keyed by adapter position; after any click it holds exactly one true entry.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();
    private List<PremisesUnit> mPremisesUnitList;

    public UnitAdapter(Context context,Handler handler,List<PremisesUnit> PremisesUnitList) {
        this.context = context;
        this.mHandler = handler;
        this.mPremisesUnitList = PremisesUnitList;
        // Position 0 is marked selected before any data is known, even when the list is empty.
        mSparseBooleanArray.put(0,true);
    }

    public SparseBooleanArray getmSparseBooleanArray() {
        return mSparseBooleanArray;
    }

    /**
     * Swapping the array changes what the next bind reads, but triggers no refresh here.
     */
    public void setmSparseBooleanArray(SparseBooleanArray mSparseBooleanArray) {
        this.mSparseBooleanArray = mSparseBooleanArray;
    }

    @Override
    public UnitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.unit_adapter_list_item, parent, false);
        return new UnitHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UnitHolder holder, final int position) {
        final PremisesUnit item = mPremisesUnitList.get(position);
        if (item != null){
            if (!TextUtils.isEmpty(item.getNum())){
                // When the number is empty the text is left untouched, so a recycled holder keeps
                // the previous unit's name.
                holder.unitName.setText(item.getNum() + "单元");
            }
            // SparseBooleanArray.get returns false for keys never put, so every unmarked position
            // renders unselected.
            if (mSparseBooleanArray.get(position)){
                // Position 0 is tested before the last position, so in a one-item list the single
                // row gets the first-tab shape, not the last-tab one.
                if (position == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.unit_adapter_item_first_select_shape);
                }else if(position == getItemCount()-1){
                    holder.itemView.setBackgroundResource(R.drawable.unit_adapter_item_last_select_shape);
                }else{
                    holder.itemView.setBackgroundResource(R.drawable.unit_adapter_item_select_shape);
                }
                holder.unitName.setTextColor(Color.WHITE);
            }else{
                if (position == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.unit_adapter_item_first_unselect_shape);
                }else if(position == getItemCount()-1){
                    holder.itemView.setBackgroundResource(R.drawable.unit_adapter_item_last_unselect_shape);
                }else{
                    holder.itemView.setBackgroundResource(R.drawable.unit_adapter_item_unselect_shape);
                }
                holder.unitName.setTextColor(Color.GRAY);
            }
            // The listener captures the position and item from this bind, not the holder's current
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing before putting keeps the selection single: tapping position 2 after
                    // position 0 leaves only key 2 set.
                    mSparseBooleanArray.clear();
                    mSparseBooleanArray.put(position,true);

                    // obtainMessage takes a pooled Message already targeted at this handler; arg1
                    // carries the tapped position and obj the PremisesUnit.
                    Message message = mHandler.obtainMessage();
                    message.what = 1001;
                    message.arg1 = position;
                    message.obj = item;
                    mHandler.sendMessage(message);
                }
            });
        }

    }



    @Override
    public int getItemCount() {
        return mPremisesUnitList.size();
    }



    class UnitHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView unitName;
        public UnitHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            unitName = (TextView) itemView.findViewById(R.id.unit_name);
        }
    }
}
