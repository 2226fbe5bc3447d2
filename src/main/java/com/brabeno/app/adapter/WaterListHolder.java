/*
 * Holds the row view and looks up its eight text fields once, so binding a row only sets text. If
 * a layout variant lacks one of these ids, findViewById returns null and that field stays null.
 */
package com.brabeno.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.R;

/**
 * Row of the door access lists (access_water_list_adapter_item and its variants).
 */
public class WaterListHolder extends RecyclerView.ViewHolder {

    /**
     * The row itself, as given to the constructor.
     */
    public View view;
    public TextView itemno;
    public TextView itemroomnum;
    public TextView iteminout;
    public TextView itemtimeout;
    public TextView itemmember;
    public TextView itemtime;
    public TextView itemremark;
    public TextView itemabnormal;

    public WaterListHolder(View itemView) {
        super(itemView);
        view = itemView;
        itemno = (TextView) itemView.findViewById(R.id.item_no);
        itemroomnum = (TextView) itemView.findViewById(R.id.item_room_num);
        iteminout = (TextView) itemView.findViewById(R.id.item_in_out);
        itemtimeout = (TextView) itemView.findViewById(R.id.item_time_out);
        itemmember = (TextView) itemView.findViewById(R.id.item_member);
        itemtime = (TextView) itemView.findViewById(R.id.item_time);
        itemremark = (TextView) itemView.findViewById(R.id.item_remark);
        itemabnormal = (TextView) itemView.findViewById(R.id.item_abnormal);
    }
}
