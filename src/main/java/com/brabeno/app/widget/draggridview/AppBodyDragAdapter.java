/*
 * Drives a draggable grid of module settings, where each row shows an icon and a toggle that
 * mirrors the module's display flag. onCreateView inflates a row and wraps it in MyVH, and
 * onBindView tags the row with its position and sets the icon and toggle for the module code.
 * onExchange reorders the list after a drag, and a click on a row flips the toggle and writes the
 * new flag into the entry. The constructor stores the caller's list reference, so reorders and
 * flag changes both land in that one list.
 */
package com.brabeno.app.widget.draggridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.R;
import com.brabeno.app.model.CollegeModuleSet;

import java.util.Collections;
import java.util.List;

public class AppBodyDragAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the rows in display order and is shared by binding, onExchange and the click handlers.
     */
    private List<CollegeModuleSet> moduleSetList;

    public AppBodyDragAdapter(Context context,List<CollegeModuleSet> moduleSetLists){
        mContext = context;
        moduleSetList = moduleSetLists;
    }

    @Override
    public int getCount() {
        return moduleSetList.size();
    }

    @Override
    public Object getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        return 0;
    }

    @Override
    public ViewHolder onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.module_body_config_item_layout,null);
        return new MyVH(view);
    }

    @Override
    public void onBindView(int position, ViewHolder vh) {
        // The click handler reads this tag to find its list entry, so rows must be rebound after
        // an exchange for clicks to hit the moved item.
        vh.itemView.setTag(position);
        CollegeModuleSet collegeModuleSet = moduleSetList.get(position);

        // Any module code not listed here falls through without touching the icon, name or switch
        // of the view.
        switch (collegeModuleSet.getModuleCode()) {
            case 14:
                ((MyVH) vh).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ershoushichang_title_icon));
                ((MyVH) vh).app_name.setText("");
                // A display value of 0 unchecks the switch, and any other value, such as 1 or 2,
                // checks it.
                if(collegeModuleSet.getDisplay() == 0){
                    ((MyVH) vh).app_switch.setChecked(false);
                }else{
                    ((MyVH) vh).app_switch.setChecked(true);
                }
                break;
            case 15:
                ((MyVH) vh).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shiwuzhaoling_icon));
                ((MyVH) vh).app_name.setText("");
                if(collegeModuleSet.getDisplay() == 0){
                    ((MyVH) vh).app_switch.setChecked(false);
                }else{
                    ((MyVH) vh).app_switch.setChecked(true);
                }
                break;
            case 21:
                ((MyVH) vh).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.fuwujiandu_title__icon));
                ((MyVH) vh).app_name.setText("");
                if(collegeModuleSet.getDisplay() == 0){
                    ((MyVH) vh).app_switch.setChecked(false);
                }else{
                    ((MyVH) vh).app_switch.setChecked(true);
                }
                break;
            case 37:
                ((MyVH) vh).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.school_notice_home));
                ((MyVH) vh).app_name.setText("");
                if(collegeModuleSet.getDisplay() == 0){
                    ((MyVH) vh).app_switch.setChecked(false);
                }else{
                    ((MyVH) vh).app_switch.setChecked(true);
                }
                break;
            case 24:
                ((MyVH) vh).app_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.xiaoyuanbaoxiu_title_icon));
                ((MyVH) vh).app_name.setText("");
                if(collegeModuleSet.getDisplay() == 0){
                    ((MyVH) vh).app_switch.setChecked(false);
                }else{
                    ((MyVH) vh).app_switch.setChecked(true);
                }
                break;
        }
    }

    @Override
    public void onExchange(int positionOne, int positionTwo, boolean whether) {
        // Moves the item at positionTwo to positionOne through adjacent swaps
        if(whether){
            // With positionTwo 1 and positionOne 3, the loop swaps (1,2) then (2,3), so the item
            // from 1 ends at 3 and the items at 2 and 3 each shift down one.
            if (positionOne > positionTwo) {
                for (int i = positionTwo; i < positionOne; i++) {
                    Collections.swap(moduleSetList, i, i + 1);
                }
            } else if (positionOne < positionTwo) {
                // With positionTwo 3 and positionOne 1, the loop swaps (3,2) then (2,1), so the
                // item from 3 lands at 1. When the positions are equal, neither branch runs.
                for (int i = positionTwo; i > positionOne; i--) {
                    Collections.swap(moduleSetList, i, i - 1);
                }
            }
        }
    }

    /**
     * Caches the icon, name and switch views of one inflated row, and installs the click handler
     * that edits the bound entry.
     */
    class MyVH extends BaseAdapter.ViewHolder{
        ImageView app_icon;
        TextView app_name;
        ToggleButton app_switch;

        public MyVH(View itemView){
            super(itemView);
            app_icon = (ImageView) itemView.findViewById(R.id.top_middle_icon);
            app_name = (TextView) itemView.findViewById(R.id.top_title);
            app_switch = (ToggleButton) itemView.findViewById(R.id.switch_button);
            // The switch is made visible for every row, whatever the layout sets.
            app_switch.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToggleButton app_switch = (ToggleButton)itemView.findViewById(R.id.switch_button);
                    boolean isChecked = app_switch.isChecked();
                    // Converts the tag set in onBindView back into an index into the shared list.
                    int position = Integer.parseInt(itemView.getTag().toString());
                    CollegeModuleSet collegeModuleSet = moduleSetList.get(position);
                    // The new state is the inverse of the switch, not the stored value. A flag of
                    // 2 shows as checked, so one click stores 0.
                    if(isChecked){
                        app_switch.setChecked(false);
                        collegeModuleSet.setDisplay(0);
                    }else{
                        app_switch.setChecked(true);
                        collegeModuleSet.setDisplay(1);
                    }
                }
            });
        }
    }
}
